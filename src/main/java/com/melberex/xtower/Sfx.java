/*
 * Loads four sound effects into one shared static SoundPool and plays them on request, each play
 * gated by the sound-effects preference. create must run before any play or destroy call, since
 * every method dereferences the static pool; destroy unloads the sounds and releases the pool.
 */
package com.melberex.xtower;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sfx {
	/**
	 * Sound IDs stay 0 until create stores what load returns.
	 */
	private static SoundPool 		mSoundPool;
	private static int				mSoundCollision = 0;
	private static int 				mSoundCreate    = 0;
	private static int 				mSoundDestroy   = 0;
	private static int 				mSoundError     = 0;
	
	public static void create(Context c) {
		// Allows up to 16 overlapping streams on the music audio stream.
		mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		mSoundCreate = mSoundPool.load(c, R.raw.create, 1);
		mSoundCollision = mSoundPool.load(c, R.raw.collide, 1);
		mSoundDestroy = mSoundPool.load(c, R.raw.destroyed, 1);
		mSoundError = mSoundPool.load(c, R.raw.error, 1);

	}

	public static void playMusic() {}
	
	public static void playSoundCreate() {
		// Plays only while preferences enable effects: full volume on both channels, priority 1,
		// no loop, normal rate.
		if(ApplicationPreferences.getInstance().getSfx()) {
			mSoundPool.play(mSoundCreate, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	public static void playSoundError() {
		if(ApplicationPreferences.getInstance().getSfx()) {
			mSoundPool.play(mSoundError, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
	
	public static void playSoundCollision() {
    	if(ApplicationPreferences.getInstance().getSfx()) {
    		mSoundPool.play(mSoundCollision, 1.0f, 1.0f, 1, 0, 1.0f);
    	}
	}

	public static void playSoundDestroy() {
    	if(ApplicationPreferences.getInstance().getSfx()) {
    		mSoundPool.play(mSoundDestroy, 1.0f, 1.0f, 1, 0, 1.0f);
    	}
	}
	
	/**
	 * After release, create must be called again before any sound can play.
	 */
	public static void destroy() {
		mSoundPool.unload(mSoundCollision);
		mSoundPool.unload(mSoundCreate);
		mSoundPool.unload(mSoundDestroy);
		mSoundPool.unload(mSoundError);
		mSoundPool.release();
	}
}
