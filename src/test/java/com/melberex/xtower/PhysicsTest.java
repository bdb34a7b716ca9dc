/*
 * Robolectric tests of the native physics world through XTower's touch, update and draw path, each
 * first starting game type 0 from the menu. They check that a dropped box lands and raises the
 * height, and that a box overlapping a standing one is refused. They also check that the preview
 * colour marks overlap, that no second box is made while one falls, and that a box beside the
 * platform is lost and counted. Results are read from the sounds played, the fill colours of drawn
 * polygons, the HUD text and Engine's height and lost counts.
 */
package com.melberex.xtower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The native world as XTower uses it: touch to drop, update and draw frame by frame. */
public class PhysicsTest extends GameTestSupport {
	/**
	 * ARGB fills for the platform polygon and for boxes, which fills() returns in draw order.
	 */
	static final int PLATFORM = 0xFF555566, BOX = 0xFFD08030;

	@Before
	public void start() {
		startGame(startMenu(), 0);
	}

	@Test
	public void droppedBoxLandsOnThePlatformAndRaisesTheHeight() throws ReflectiveOperationException {
		float boxHeight = Engine.nextBlocH;
		drop(0, 250);
		assertTrue(sounds().wasResourcePlayed(R.raw.create));
		frames(60);
		assertEquals(boxHeight, height(), 0.5);
		assertTrue(sounds().wasResourcePlayed(R.raw.collide));
		assertEquals(Arrays.asList(PLATFORM, BOX), fills(frame()));
		assertEquals(0, lost());
	}

	@Test
	public void boxWhereAnotherStandsIsRefused() throws ReflectiveOperationException {
		drop(0, 250);
		frames(60);
		float width = Engine.nextBlocW, boxHeight = Engine.nextBlocH;
		// At half the tower height over x 0, the box would overlap the standing one, so it is
		// refused with the error sound and the next box keeps its size.
		drop(0, height() / 2);
		assertTrue(sounds().wasResourcePlayed(R.raw.error));
		assertEquals(width, Engine.nextBlocW, 0);
		assertEquals(boxHeight, Engine.nextBlocH, 0);
		assertEquals(Arrays.asList(PLATFORM, BOX), fills(frame()));
	}

	@Test
	public void previewTurnsRedOverAShape() {
		touch(MotionEvent.ACTION_MOVE, Engine.scrW / 2 + 50, Engine.fYOffset1 + 50);
		assertEquals(0x33992222, frame().getDrawnRect(0).paint.getColor());
		touch(MotionEvent.ACTION_MOVE, Engine.scrW / 2 + 50, 100);
		assertEquals(0x33222222, frame().getDrawnRect(0).paint.getColor());
	}

	@Test
	public void noBoxIsDroppedWhileTheLastOneFalls() {
		drop(0, 250);
		frame();
		assertFalse(game.mEngine.canCreate(game.mEngine.mPhysicPtr));
		assertEquals(0, height(), 0);
		drop(60, 250);
		assertEquals(1, game.mEngine.createdCount);
		assertEquals(2, fills(frame()).size());
	}

	@Test
	public void boxBesideThePlatformIsLostAndCounted() throws ReflectiveOperationException {
		drop(-140, 250);
		ShadowLegacyCanvas canvas = frames(60);
		assertEquals(1, lost());
		assertEquals(0, height(), 0);
		assertTrue(sounds().wasResourcePlayed(R.raw.destroyed));
		assertEquals(Arrays.asList(PLATFORM), fills(canvas));
		assertTrue(texts(canvas).contains("Lost: 1"));
	}
}
