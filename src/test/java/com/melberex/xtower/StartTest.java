/*
 * Robolectric tests of the path into a game. The splash opens the main menu exactly once at 5 s.
 * The menu lists three game types and starts the one picked. The options dialogs store their
 * choices, and a game started afterwards follows them.
 */
package com.melberex.xtower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

public class StartTest extends GameTestSupport {
	@Test
	public void launcherOpensTheMenuOnceAfterFiveSeconds() {
		ActivityController<Splashscreen> splash = Robolectric.buildActivity(Splashscreen.class).setup();
		View splashView = content(splash.get());
		advance(4900);
		splashView.draw(new Canvas());
		// At 4.9 s a drawn frame must not yet open the menu.
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		advance(100);
		splashView.draw(new Canvas());
		// Both frames after 5 s call close, but only one intent appears because the first call has
		// already finished the splash.
		splashView.draw(new Canvas());
		Intent menu = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), menu.getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void menuListsTheTypesAndStartsThePickedOne() {
		MainMenu menu = startMenu();
		assertEquals(3, menu.getListAdapter().getCount());
		View second = menu.getListAdapter().getView(1, null, menu.getListView());
		assertEquals(menu.getString(R.string.game_type_01), ((TextView) second.findViewById(android.R.id.text1)).getText());
		assertEquals(menu.getString(R.string.game_type_01_desc), ((TextView) second.findViewById(android.R.id.text2)).getText());

		startGame(menu, 2);
		assertEquals(2, XTower.getGameType());
		assertEquals("Two Minutes", texts(frame()).get(0));
	}

	@Test
	public void optionsAreStoredAndReadByTheGame() throws ReflectiveOperationException {
		MainMenu menu = startMenu();
		Menu options = new RoboMenu(menu);
		// The menu is built and selected by hand on a RoboMenu; idling the looper lets showDialog
		// build the options dialog.
		menu.onCreateOptionsMenu(options);
		assertEquals(menu.getString(R.string.options), options.getItem(0).getTitle());
		menu.onOptionsItemSelected(options.getItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ApplicationPreferences.LEFT_HAND_TEXT, shadowOf(dialog).getItems()[4]);
		assertTrue(dialog.getListView().isItemChecked(0));
		assertFalse(dialog.getListView().isItemChecked(4));
		// Sounds, Vibrate, Keep Screen On and Background Animation off; Left-hander on.
		for(int item = 0; item < 5; item++) shadowOf(dialog).clickOnItem(item);

		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog offsetDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The offset dialog opens at the stored 50, and setting 80 goes through the listener,
		// which updates both the label and the preference.
		assertEquals(50, ((SeekBar) offsetDialog.findViewById(R.id.seekbar)).getProgress());
		((SeekBar) offsetDialog.findViewById(R.id.seekbar)).setProgress(80);
		assertEquals("80", ((TextView) offsetDialog.findViewById(R.id.seekbar_value)).getText().toString());

		startGame(menu, 0);
		// Keep Screen On was unchecked, so the game's window lacks FLAG_KEEP_SCREEN_ON.
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		ShadowLegacyCanvas canvas = frame();
		// With left hand on and offset 80, a touch at (100, 200) puts the preview's left edge at
		// 100 + half the box width + 80 and its top at 200 - half the box height - 80.
		assertEquals(100 + Engine.nextBlocW / 2 + 80, canvas.getDrawnRect(0).left, 0.01);
		assertEquals(200 - Engine.nextBlocH / 2 - 80, canvas.getDrawnRect(0).top, 0.01);
		// With Background Animation off, nothing is drawn with drawPaint.
		assertNull(canvas.getDrawnPaint());
		touch(MotionEvent.ACTION_UP, 100, 200);
		frames(40);
		// With sounds and vibration off, the drop and its landing play neither create nor collide
		// and do not vibrate.
		assertFalse(sounds().wasResourcePlayed(R.raw.create));
		assertFalse(sounds().wasResourcePlayed(R.raw.collide));
		assertEquals(0, vibrator().getMilliseconds());
	}
}
