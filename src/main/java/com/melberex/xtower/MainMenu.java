/*
 * Builds a two-line list from three pairs of string resources, one row per game type. A click
 * hands the row's position to XTower as the game type and then starts it. The options menu has one
 * entry, which opens a multi-choice dialog over five ApplicationPreferences flags. That dialog's
 * neutral button opens a second dialog with a seek bar for the bloc offset. Both dialogs write
 * each change to the ApplicationPreferences singleton as it happens, so their OK buttons only
 * dismiss.
 */
package com.melberex.xtower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Lists the game types by name and description; picking one starts XTower with that type. The
 * options menu opens the settings that ApplicationPreferences stores.
 */
public class MainMenu extends ListActivity {
	static final int DIALOG_OPTIONS = 1;
	static final int DIALOG_BLOC_OFFSET = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each row is {name resource, description resource}, and the row order fixes the list
		// positions, so reordering rows changes which game type each position starts.
		int[][] types = {
				{R.string.game_type_00, R.string.game_type_00_desc},
				{R.string.game_type_01, R.string.game_type_01_desc},
				{R.string.game_type_02, R.string.game_type_02_desc}};
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for(int[] type : types) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", getString(type[0]));
			item.put("desc", getString(type[1]));
			items.add(item);
		}
		// simple_list_item_2 supplies text1 and text2, and the two arrays pair "name" with text1
		// and "desc" with text2 by index.
		setListAdapter(new SimpleAdapter(this, items, android.R.layout.simple_list_item_2,
				new String[] {"name", "desc"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list position is the game type.
		XTower.setGameType(position);
		// setGameType is static and runs before startActivity, so the chosen type is already
		// stored when the activity is asked to start.
		startActivity(new Intent(this, XTower.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item gets no id, and onOptionsItemSelected does not check which item was chosen, so
		// any item opens the options dialog.
		menu.add(R.string.options);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showDialog(DIALOG_OPTIONS);
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Read once when a dialog is built and captured by the listeners below, which write to it
		// later.
		final ApplicationPreferences appPref = ApplicationPreferences.getInstance();
		switch(id) {
		// Android calls onCreateDialog only the first time an id is shown, so the initial checks
		// reflect the preferences at that moment; afterwards the dialog keeps its own checked
		// states.
		case DIALOG_OPTIONS:
			// Each change is stored at once through the matching setter.
			return new AlertDialog.Builder(this)
					.setTitle(R.string.options)
					.setMultiChoiceItems(
							new String[] {
									ApplicationPreferences.SFX_TEXT,
									ApplicationPreferences.VIBRATE_TEXT,
									ApplicationPreferences.KEEP_SCREEN_ON_TEXT,
									ApplicationPreferences.BACKGROUND_ANIMATION_TEXT,
									ApplicationPreferences.LEFT_HAND_TEXT},
							new boolean[] {
									appPref.getSfx(),
									appPref.getVibrate(),
									appPref.getKeepScreenOn(),
									appPref.getBackgroundAnimation(),
									appPref.getLeftHand()},
							new DialogInterface.OnMultiChoiceClickListener() {
								public void onClick(DialogInterface dialog, int which, boolean isChecked) {
									// which indexes the label and state arrays above; 0 to 3 map
									// to their setters, and every other index, here only 4, sets
									// left hand.
									switch(which) {
									case 0: appPref.setSfx(isChecked); break;
									case 1: appPref.setVibrate(isChecked); break;
									case 2: appPref.setKeepScreenOn(isChecked); break;
									case 3: appPref.setBackgroundAnimation(isChecked); break;
									default: appPref.setLeftHand(isChecked); break;
									}
								}
							})
					.setNeutralButton(ApplicationPreferences.BLOC_OFFSET_TEXT, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// A button click dismisses the options dialog, and the offset dialog
							// opens in its place.
							showDialog(DIALOG_BLOC_OFFSET);
						}
					})
					.setPositiveButton(android.R.string.ok, null)
					.create();
		case DIALOG_BLOC_OFFSET:
			View view = getLayoutInflater().inflate(R.layout.seekbar_dialog, null);
			final TextView value = (TextView) view.findViewById(R.id.seekbar_value);
			SeekBar seekbar = (SeekBar) view.findViewById(R.id.seekbar);
			// The bar's range is 0 to BLOC_OFFSET_MAX.
			seekbar.setMax(ApplicationPreferences.BLOC_OFFSET_MAX);
			seekbar.setProgress(appPref.getBlocOffset());
			value.setText(String.valueOf(appPref.getBlocOffset()));
			// The listener is attached after the initial setProgress, so opening the dialog does
			// not write the offset back.
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// fromUser is not checked, so a drag and a programmatic setProgress both update
				// the label and the preference; setProgress(80) shows "80" and stores 80.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					value.setText(String.valueOf(progress));
					appPref.setBlocOffset(progress);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			return new AlertDialog.Builder(this)
					.setTitle(ApplicationPreferences.BLOC_OFFSET_TEXT)
					.setView(view)
					.setPositiveButton(android.R.string.ok, null)
					.create();
		default:
			// An unknown id yields no dialog.
			return null;
		}
	}
}
