package com.melberex.xtower;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.content.Context;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;

/** Starts the app as Android does and plays XTower frame by frame on Robolectric's frozen clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
	protected ActivityController<XTower> controller;
	protected XTower game;
	protected GameView view;

	/**
	 * Engine's frame wait keeps the last frame's time in a static field, and Robolectric's clock
	 * starts again at each test: a time left by an earlier test could make the wait endless.
	 */
	@Before
	public void resetFrameTime() throws ReflectiveOperationException {
		Field lastFrame = Engine.class.getDeclaredField("fps_current_time");
		lastFrame.setAccessible(true);
		lastFrame.setFloat(null, 0);
	}

	static void advance(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	static View content(android.app.Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Starts the launcher activity and lets 5 s pass; returns the main menu that it opens. */
	protected MainMenu startMenu() {
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		advance(5000);
		content(splash).draw(new Canvas());
		return Robolectric.buildActivity(MainMenu.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	/** Picks the game type in the menu and starts the XTower that it opens. */
	protected void startGame(MainMenu menu, int type) {
		shadowOf(menu.getListView()).performItemClick(type);
		controller = Robolectric.buildActivity(XTower.class, shadowOf(menu).getNextStartedActivity()).setup();
		game = controller.get();
		view = (GameView) ((ViewGroup) content(game)).getChildAt(0);
	}

	/** Lets Engine's 50 ms frame wait pass and draws one frame, as the view's loop does. */
	protected ShadowLegacyCanvas frame() {
		advance(60);
		Canvas canvas = new Canvas();
		view.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		return (ShadowLegacyCanvas) shadowOf(canvas);
	}

	protected ShadowLegacyCanvas frames(int count) {
		ShadowLegacyCanvas canvas = frame();
		for(int i = 1; i < count; i++) canvas = frame();
		return canvas;
	}

	protected void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags with the right hand so that the preview's centre is at physics (x, y), and releases. */
	protected void drop(float x, float y) {
		int offset = ApplicationPreferences.getInstance().getBlocOffset();
		float touchX = Engine.scrW / 2 + x + offset;
		float touchY = Engine.fYOffset1 - y + Engine.fYOffset2 + offset;
		touch(MotionEvent.ACTION_DOWN, touchX, touchY);
		touch(MotionEvent.ACTION_UP, touchX, touchY);
	}

	protected float height() {
		return game.mEngine.getCurHeight(game.mEngine.mPhysicPtr);
	}

	protected int lost() {
		return game.mEngine.getLostCount(game.mEngine.mPhysicPtr);
	}

	static List<String> texts(ShadowLegacyCanvas canvas) {
		List<String> texts = new ArrayList<String>();
		for(int i = 0; i < canvas.getTextHistoryCount(); i++) texts.add(canvas.getDrawnTextEvent(i).text);
		return texts;
	}

	/** The fill colours of the polygons that the native world drew. */
	static List<Integer> fills(ShadowLegacyCanvas canvas) {
		List<Integer> fills = new ArrayList<Integer>();
		for(int i = 0; i < canvas.getPathPaintHistoryCount(); i++) {
			Paint paint = canvas.getDrawnPathPaint(i);
			if(paint.getStyle() == Paint.Style.FILL) fills.add(paint.getColor());
		}
		return fills;
	}

	static ShadowSoundPool sounds() throws ReflectiveOperationException {
		Field pool = Sfx.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	protected ShadowVibrator vibrator() {
		return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
	}
}
