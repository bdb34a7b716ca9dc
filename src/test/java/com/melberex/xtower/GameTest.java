/*
 * Robolectric tests that enter XTower through the menu and check the game screen frame by frame.
 * They cover the textured background, vibration, the HUD lines and camera offset as the tower
 * grows, and how each of the three game types ends. They also check the Game Over dialog's
 * positive, negative and neutral buttons, pausing on focus loss and the ad banner's placement.
 * Each test begins with startMenu and startGame, then moves the world and the clock with drop,
 * frame and advance.
 */
package com.melberex.xtower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.RectF;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

/** The game screen's jobs, XTower started from the menu. */
public class GameTest extends GameTestSupport {
	@Test
	public void towerGrowsAndTheCameraAndHudFollowIt() {
		startGame(startMenu(), 0);
		ShadowLegacyCanvas canvas = frame();
		assertTrue(canvas.getDrawnPaint().getShader() instanceof BitmapShader);
		assertEquals(64, BitmapFactory.decodeResource(game.getResources(), R.drawable.pattern8_pattern_43a).getWidth());
		drop(0, 250);
		// A drop vibrates for 10 ms.
		assertEquals(10, vibrator().getMilliseconds());
		// Each pass lets the last box settle for 50 frames, then drops the next one 60 units above
		// the current height. The loop stops once the tower passes 260 or after 11 passes, which
		// bounds it if boxes fall off.
		for(int boxes = 1; height() < 260 && boxes < 12; boxes++) {
			frames(50);
			drop(0, height() + 60);
		}
		canvas = frames(50);
		// The HUD lines in draw order: 0 is the type name, 1 the max height, 2 the lost count, 3
		// the current height and 5 the seconds; index 4 is not checked.
		List<String> hud = texts(canvas);
		assertEquals(game.getString(R.string.game_type_00), hud.get(0));
		assertEquals("Height: " + Math.round(game.mEngine.max_height) + " m", hud.get(1));
		assertEquals("Lost: 0", hud.get(2));
		assertEquals(Math.round(height()) + " m", hud.get(3));
		assertTrue(hud.get(5).matches("\\d+ s"));
		// The camera has risen, so the platform's top is drawn lower by its offset.
		assertTrue(Engine.fYOffset2 > 0);
		RectF platform = new RectF();
		canvas.getDrawnPath(0).computeBounds(platform, true);
		// Path 0 is the platform, the first polygon drawn.
		assertEquals(Engine.fYOffset1 + Engine.fYOffset2, platform.top, 0.01);
	}

	@Test
	public void modesEndAsTheirRulesSay() {
		MainMenu menu = startMenu();
		startGame(menu, 0);
		// Type 0 shows no Game Over after a lost box and 121 s of play.
		drop(-140, 250);
		frames(60);
		advance(121000);
		frame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		startGame(menu, 1);
		frames(10);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// In type 1, one lost box ends the game.
		drop(-140, 250);
		frames(60);
		assertGameOver();

		// Clears the latest dialog, so the type 2 checks can't see type 1's Game Over.
		ShadowAlertDialog.reset();
		startGame(menu, 2);
		// Type 2 is still running just past 119 s and is over once about 120 s have passed.
		advance(119000);
		frame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		advance(1000);
		frame();
		assertGameOver();
	}

	/**
	 * Fails unless the latest alert is showing with the title "Game Over", and returns it so the
	 * caller can press a button.
	 */
	private AlertDialog assertGameOver() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Game Over", shadowOf(dialog).getTitle());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs any work the click posted to the main thread before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameOverRestartsAFreshGameOrReturnsToTheMenu() {
		startGame(startMenu(), 1);
		drop(-140, 250);
		frames(60);
		// The positive button restarts in the same activity, with height, lost count and seconds
		// back at zero.
		click(assertGameOver(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(game.isFinishing());
		ShadowLegacyCanvas canvas = frame();
		assertEquals(Arrays.asList("Height: 0 m", "Lost: 0"), texts(canvas).subList(1, 3));
		assertEquals("0 s", texts(canvas).get(5));
		drop(-140, 250);
		// Cleared after the drop, so the 10 ms seen later comes from the frames in which the box
		// is lost, not from the drop.
		ShadowVibrator.reset();
		frames(60);
		assertEquals(1, lost());
		assertEquals(10, vibrator().getMilliseconds());

		// The negative button finishes the game activity.
		click(assertGameOver(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void gameOverSubmitSendsMaxHeightAndMode() {
		startGame(startMenu(), 2);
		float boxHeight = Engine.nextBlocH;
		drop(0, 250);
		frames(60);
		advance(120000);
		frame();
		click(assertGameOver(), AlertDialog.BUTTON_NEUTRAL);
		// One box on the platform gives a max height of about one box height.
		assertEquals(boxHeight, game.mEngine.max_height, 0.5);
		// The stub server logs the score as the max height truncated to an int, and type 2 is sent
		// as mode 1.
		assertEquals("score " + (int) game.mEngine.max_height + " mode 1", ShadowLog.getLogsForTag("ScoreloopManager").get(0).msg);
		assertTrue(game.isFinishing());
	}

	@Test
	public void focusLossPausesAndRestartBeginsAgain() {
		startGame(startMenu(), 0);
		drop(0, 250);
		frames(20);
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		// While focus is lost, ten frames after 10 s draw the same HUD texts, so the clock and the
		// world stand still. Once focus returns, the seconds line carries on from the paused
		// value.
		decor.dispatchWindowFocusChanged(false);
		ShadowLegacyCanvas paused = frame();
		advance(10000);
		assertEquals(texts(paused), texts(frames(10)));
		decor.dispatchWindowFocusChanged(true);
		assertEquals(texts(paused).get(5), texts(frame()).get(5));

		// Going through stop and restart begins a new game: only the platform is drawn and the
		// timer reads 0 s.
		controller.pause().stop().restart().start().resume();
		ShadowLegacyCanvas canvas = frame();
		assertEquals(Arrays.asList(PhysicsTest.PLATFORM), fills(canvas));
		assertEquals("0 s", texts(canvas).get(5));
	}

	@Test
	public void adBannerLiesOverTheBottomAndItsListenerIsTold() {
		startGame(startMenu(), 0);
		FrameLayout frame = (FrameLayout) content(game);
		// Child 1 of the content frame is the banner. Attaching it makes the AdView report a
		// failed ad, which SimpleAdListener logs under the tag "AdView".
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getChildAt(1).getLayoutParams();
		assertEquals(48, params.height);
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(frame.getHeight(), frame.getChildAt(1).getBottom());
		assertEquals("onFailedToReceiveAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
	}
}
