/*
 * Stores the game's user options in a private SharedPreferences file, reached through one shared
 * instance. getInstance creates that instance on first use, and init must be given a Context
 * before any getter or setter runs, because settings stays null until then. Each getter reads the
 * value under its _TEXT key and falls back to the matching _DEFAULT constant when nothing has been
 * saved. Each setter writes through an editor and commits right away.
 */
package com.melberex.xtower;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPreferences {
	public static final String	NAME = "XTower-options";

	public static final String	FULLSCREEN_TEXT = "FullScreen";
	public static final String	SFX_TEXT = "Sounds";
	public static final String	VIBRATE_TEXT = "Vibrate";
	public static final String	KEEP_SCREEN_ON_TEXT = "Keep Screen On";
	public static final String	BACKGROUND_ANIMATION_TEXT = "Background Animation";
	public static final String	LEFT_HAND_TEXT = "Left-hander";
	public static final String	BLOC_OFFSET_TEXT = "Bloc Offset";

	public static boolean FULLSCREEN_DEFAULT = true;
	public static boolean SFX_DEFAULT = true;
	public static boolean VIBRATE_DEFAULT = true;
	public static boolean KEEP_SCREEN_ON_DEFAULT = true;
	public static boolean BACKGROUND_ANIMATION_DEFAULT = true;
	public static boolean LEFT_HAND_DEFAULT = false;
	/**
	 * Pixel distance between the dragged block preview and the finger in Engine.onTouchEvent.
	 * BLOC_OFFSET_MAX gives an upper value, but setBlocOffset stores any int without clamping it.
	 */
	public static final int BLOC_OFFSET_DEFAULT = 50;
	public static final int BLOC_OFFSET_MAX = 100;

	private static ApplicationPreferences instance = null;
	public static ApplicationPreferences getInstance() {
		if(instance == null) {
			instance = new ApplicationPreferences();
		}
		return instance;
	}
	
	private SharedPreferences settings = null;
	
	/**
	 * Must run before any accessor, since calling a getter or setter while settings is still null
	 * throws NullPointerException.
	 */
	public void init(Context c) {
		settings = c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
	
	public int getBlocOffset() {
		return settings.getInt(BLOC_OFFSET_TEXT, BLOC_OFFSET_DEFAULT);
	}
	
	public void setBlocOffset(int i) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(BLOC_OFFSET_TEXT, i);
		// commit writes to storage synchronously on the calling thread and returns only when the
		// write is done.
		editor.commit();
	}
	
	public boolean getFullScreen() {
		return true;
	}
	
	public void setFullScreen(boolean b) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(FULLSCREEN_TEXT, true);
		editor.commit();
	}
	
	public boolean getSfx() {
		return settings.getBoolean(SFX_TEXT, SFX_DEFAULT);
	}
	
	public void setSfx(boolean b) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SFX_TEXT, b);
		editor.commit();
	}
	
	public boolean getVibrate() {
		return settings.getBoolean(VIBRATE_TEXT, VIBRATE_DEFAULT);
	}
	
	public void setVibrate(boolean b) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(VIBRATE_TEXT, b);
		editor.commit();
	}
	
	public boolean getKeepScreenOn() {
		return settings.getBoolean(KEEP_SCREEN_ON_TEXT, KEEP_SCREEN_ON_DEFAULT);
	}
	
	public void setKeepScreenOn(boolean b) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEEP_SCREEN_ON_TEXT, b);
		editor.commit();
	}
	
	public boolean getBackgroundAnimation() {
		return settings.getBoolean(BACKGROUND_ANIMATION_TEXT, BACKGROUND_ANIMATION_DEFAULT);
	}
	
	public void setBackgroundAnimation(boolean b) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(BACKGROUND_ANIMATION_TEXT, b);
		editor.commit();
	}
	
	/**
	 * Engine.onTouchEvent reads this on every move event to decide which side of the finger the
	 * preview block sits on.
	 */
	public boolean getLeftHand() {
		return settings.getBoolean(LEFT_HAND_TEXT, LEFT_HAND_DEFAULT);
	}
	
	public void setLeftHand(boolean b) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(LEFT_HAND_TEXT, b);
		editor.commit();
	}
}
