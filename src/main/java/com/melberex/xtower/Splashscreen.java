package com.melberex.xtower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher activity: loads the settings and shows SplashscreenView, which calls close after 5 s.
 */
public class Splashscreen extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPreferences.getInstance().init(this);
		setContentView(new SplashscreenView(this));
	}

	/**
	 * The view calls this on every frame after 5 s, so the menu is opened only while the splash is
	 * not yet finishing.
	 */
	public void close() {
		if(!isFinishing()) {
			startActivity(new Intent(this, MainMenu.class));
			finish();
		}
	}
}
