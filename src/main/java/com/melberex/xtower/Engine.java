/*
 * Runs one tower-stacking session on a native physics world, reached through the handle mPhysicPtr
 * that create obtains and destroy releases. On each frame the view first calls update, which steps
 * the physics, reads the height and lost count, scrolls the camera, checks the end rule for the
 * game type and holds the rate to 20 frames per second. It then calls draw, which stores the
 * canvas in mCanvas for the static drawing helpers, calls drawPhysic and overlays the preview
 * block, height markers and texts. Touches move the preview and, on release, add it as a box.
 */
package com.melberex.xtower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Canvas.EdgeType;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

public class Engine {
	public int createdCount = 0;
	public float max_height = 0;

	private boolean mPause = false;
	private Context mContext = null;
	public boolean mGameOver = false;
	private float mCurHeight = 0;
	private int lastLostCount = 0;
	
	protected long mPhysicPtr = 0;
	protected native long createPhysic(boolean sfx);
	protected native void destroyPhysic(long ptr);
	protected native void drawPhysic(long ptr);
	protected native void updatePhysic(long ptr);
	protected native boolean addBox(long ptr, float x, float y, float width, float height);
	protected native void setGravity(long ptr, float x, float y);
	protected native float getCurHeight(long ptr);
	protected native boolean canCreate(long ptr);
	protected native int getLostCount(long ptr);
	protected native boolean isBoxCollideShapes(long ptr, float x, float y, float width, float height);	

	static {
		System.loadLibrary("xtower");
	}
	
	Engine() {}
	
	public boolean gameover() {
		return mGameOver;
	}
	
	void create(Context c) {
		mGameOver = false;
		mPause = false;
		canCreate = true;
		mContext = c; 
		// The sound setting is only passed in here, so a later change takes effect at the next
		// create.
		mPhysicPtr = createPhysic(ApplicationPreferences.getInstance().getSfx());
		
		play_timer.reset();
		// -1 turns off the end time checked in Timer.getTime, so the play clock runs without
		// limit.
		play_timer.stopAt(-1);
		play_timer.start();
		
		createdCount = 0;
		max_height = 0;
		lastLostCount = 0;
		
		fXOffset2 = 0;
		fYOffset2 = 0;
		mCurHeight = 0;
		
		mPaint.setStyle(Style.STROKE);
		mPaint.setAntiAlias(true);
		
		switch(XTower.getGameType()) {
		case XTower.TYPE_00:
			mGameName = (String) mContext.getResources().getText(R.string.game_type_00);
			break;
		case XTower.TYPE_01:
			mGameName = (String) mContext.getResources().getText(R.string.game_type_01);
			break;
		case XTower.TYPE_02:
			mGameName = (String) mContext.getResources().getText(R.string.game_type_02);
			break;
		default:
			mGameName = "XTower";
			break;
		}
		
		// Preview sides are 30, 40 or 50, since Math.random()*3 truncates to 0, 1 or 2.
		nextBlocW = 10*(3+(int) (Math.random()*3.0));
		nextBlocH = 10*(3+(int) (Math.random()*3.0));
		// Centres the preview near the top of the view; this depends on scrW, which
		// GameView.onSizeChanged sets and re-centres.
		nextBlocX = scrW/2 - nextBlocW/2;
		nextBlocY = 20;
	}
	void destroy() {
		destroyPhysic(mPhysicPtr);
	}
	
	public static float scrW = 0;	
	public static float scrH = 0;
	/**
	 * Screen coordinates are (physics + Offset1, with y negated) * ratio + Offset2. The Offset1
	 * pair places the physics origin on screen, and fYOffset2 is the camera scroll. For example,
	 * with ratios of 1, scrW 480 and scrH 752, fYOffset1 is 722, so physics (0,0) lands at screen
	 * (240,722).
	 */
	public static float fXRatio=1, fYRatio=1;
	public static float fXOffset1=0, fYOffset1=0;
	public static float fXOffset2=0, fYOffset2=0;
	/**
	 * Set at the start of draw; the static shape helpers and the drawFps-style methods draw on it,
	 * so they only work once draw has run.
	 */
	public static Canvas mCanvas;
	private static final Path mPath = new Path();
	static final Timer play_timer = new Timer();
	private boolean canCreate;
	
	static float nextBlocW = 0, nextBlocH = 0;
	static float nextBlocX = 0, nextBlocY = 0;
	public static final Paint mPaint = new Paint();

	public void draw(Canvas c) {
		mCanvas = c;
		drawPhysic(mPhysicPtr);
		
		// Reset to FILL because onDrawFillNGone leaves the shared paint in STROKE style.
		mPaint.setStyle(Style.FILL);
		// Converts the preview centre to physics coordinates, the inverse of the mapping in
		// onDrawFillNGone, and tints the preview reddish when it overlaps existing shapes.
		if(isBoxCollideShapes(mPhysicPtr,
				(nextBlocX - fXOffset2 + nextBlocW/2)/fXRatio - fXOffset1,
				(-(nextBlocY - fYOffset2 + nextBlocH/2)/fYRatio) + fYOffset1,
				nextBlocW,
				nextBlocH)) {
			mPaint.setColor(0x33992222);
		} else {
			mPaint.setColor(0x33222222);
		}
		c.drawRect(nextBlocX, nextBlocY, nextBlocX+nextBlocW, nextBlocY+nextBlocH, mPaint);
		
		mPaint.setTextAlign(Align.LEFT);
		mPaint.setColor(0xFF222255);
		c.drawText(mGameName, 5, 15, mPaint);
		mPaint.setTextAlign(Align.RIGHT);
		c.drawText(mMaxHeightText, scrW-5, 15, mPaint);
		c.drawText(mLostCountText, scrW-5, 30, mPaint);
		
		mPaint.setColor(Color.BLUE);
		// Blue marker at the current height, placed with the same y mapping as the shapes. A
		// vertical line runs down to scrH + 48, the full view height.
		c.drawLine(
				scrW/2 - 100, fYOffset2 + (-mCurHeight+fYOffset1)*fYRatio,
				scrW/2 - 60, fYOffset2 + (-mCurHeight+fYOffset1)*fYRatio,
				mPaint
				);
		c.drawLine(
				scrW/2 - 100, fYOffset2 + (-mCurHeight+fYOffset1)*fYRatio,
				scrW/2 - 100, scrH + 48,
				mPaint
				);
		
		mPaint.setTextAlign(Align.RIGHT);
		c.drawText(mCurHeightText, scrW/2-60, -5+fYOffset2 + (-mCurHeight+fYOffset1)*fYRatio, mPaint);
		
		// The record only rises while new blocks may be added, so a height reached while creation
		// is blocked is not counted.
		if(canCreate) max_height = Math.max(max_height, mCurHeight);
		
		mPaint.setColor(Color.RED);
		mPaint.setTextAlign(Align.LEFT);
		c.drawLine(
				scrW/2 + 100, fYOffset2 + (-max_height+fYOffset1)*fYRatio,
				scrW/2 + 60, fYOffset2 + (-max_height+fYOffset1)*fYRatio,
				mPaint
				);
		c.drawLine(
				scrW/2 + 100, fYOffset2 + (-max_height+fYOffset1)*fYRatio,
				scrW/2 + 100, scrH + 48,
				mPaint
				);
		c.drawText(mMaxHeight2Text, scrW/2+60, -5+fYOffset2 + (-max_height+fYOffset1)*fYRatio, mPaint);

		mPaint.setTextAlign(Align.CENTER);
		mPaint.setColor(0xFF222255);
		c.drawText(mPlayTimerText, scrW/2, 15, mPaint);
	}

	public void update() {
		if(!mPause) {
			updatePhysic(mPhysicPtr);
			canCreate = canCreate(mPhysicPtr);
			mCurHeight = getCurHeight(mPhysicPtr);

			// current height snapped to steps of 98
			int v = Math.round(mCurHeight/98) * 98;
			
			final float inc = 2;
			// The camera moves up 2 px per frame until the view centre reaches the snapped height,
			// and moves back down when the centre is above it, never going below 0. Example: with
			// scrH 752, a height of 500 snaps to 490, so fYOffset2 climbs to 112, the point where
			// 112 + 376 + 2 is no longer below 490.
			if(fYOffset2 + scrH/2 + inc < v ) {
				fYOffset2 += inc;
			} else if(fYOffset2 > 0 && fYOffset2 + scrH/2 - inc > v ) {
				// The downward step is the excess divided by 98, with a minimum of 2; an excess of
				// 490 gives a 5 px step per frame.
				fYOffset2 -= Math.max(inc, (fYOffset2 + scrH/2 - v)/98);
				if(fYOffset2 < 0) fYOffset2 = 0;
			}
			
			switch(XTower.getGameType()) {
			case XTower.TYPE_01:
				// In this mode a single lost block ends the game.
				if(getLostCount(mPhysicPtr) > 0) {
					mGameOver = true;
				}
				break;
			case XTower.TYPE_02:
				// 2 * 60 * 1000 ms is two minutes of play time.
				if(play_timer.getTime() > 2 * 60 * 1000) {
					mGameOver = true;
				}
				break;
			default:
				break;
			}
			// Vibrates for 10 ms when the lost count has risen above the last recorded value.
			if(lastLostCount < getLostCount(mPhysicPtr) && ApplicationPreferences.getInstance().getVibrate()) {
				((Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
				lastLostCount = getLostCount(mPhysicPtr);
			}
			
			mMaxHeightText = "Height: " + Math.round(max_height) + " m";
			mMaxHeight2Text = String.valueOf(Math.round(max_height)) + " m";
			mLostCountText = "Lost: " + getLostCount(mPhysicPtr);
			mCurHeightText = String.valueOf(Math.round(mCurHeight)) + " m";
			mPlayTimerText = String.valueOf(Math.round(play_timer.getTime()/1000)) + " s";
			
			// Caps the frame rate by blocking until 1/20 s has passed since the previous call.
			setFps(20);
		}
	}
	private String	mCurHeightText;
	private String	mMaxHeight2Text;
	private String	mPlayTimerText;
	private String	mMaxHeightText;
	private String	mLostCountText;
	private String	mGameName;
	
	public boolean onTouchEvent(MotionEvent event) {
		// A release while creation is allowed drops a box at the preview centre, converted to
		// physics coordinates. A new size is picked only when addBox succeeds, but the preview
		// returns to the top centre either way.
		if(canCreate && event.getAction() == MotionEvent.ACTION_UP) {
			createdCount++;
			if(ApplicationPreferences.getInstance().getVibrate())
				((Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
			if(addBox(mPhysicPtr,
					(nextBlocX + nextBlocW/2 - fXOffset2)/fXRatio - fXOffset1,
					(-(nextBlocY + nextBlocH/2 - fYOffset2)/fYRatio) + fYOffset1,
					nextBlocW,
					nextBlocH)) {
				nextBlocW = 10*(3+(int) (Math.random()*3.0));
				nextBlocH = 10*(3+(int) (Math.random()*3.0));
			}
			nextBlocX = scrW/2 - nextBlocW/2;
			nextBlocY = 20;
		} else if(event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			nextBlocX = scrW/2 - nextBlocW/2;
			nextBlocY = 20;
		} else {
			// Down and move events make the preview follow the finger, offset by the bloc offset
			// so it stays visible. It sits to the right of the finger for left-handers, to the
			// left otherwise, and always above it.
			if(ApplicationPreferences.getInstance().getLeftHand()) {
				nextBlocX = event.getX() + nextBlocW/2 + ApplicationPreferences.getInstance().getBlocOffset();
			} else {
				nextBlocX = event.getX() - nextBlocW/2 - ApplicationPreferences.getInstance().getBlocOffset();
			}
			nextBlocY = event.getY() - nextBlocH/2 - ApplicationPreferences.getInstance().getBlocOffset();
		}
        return true;
	}

	private static float fps_current_time = 0;
	private static float fps_last_time = 0;
	public static float fps1 = 0;
	public static float fps2 = 0;
    /**
     * fps1 is the rate since the previous call. The loop then spins until at least 1/_fps seconds
     * have passed since that call, so at 20 each frame lasts at least 0.05 s. fps_current_time
     * holds the moment of return, and the next call measures from there.
     */
    static void setFps(int _fps) {
        fps_last_time = fps_current_time;
        fps_current_time = SystemClock.uptimeMillis();
        fps_current_time /= 1000;
        fps1 = 1 / (fps_current_time - fps_last_time);
        do {
            fps_current_time  = SystemClock.uptimeMillis();
            fps_current_time /= 1000;
            fps2 = 1 / (fps_current_time - fps_last_time);
        } while (fps2 > _fps);
    }
    public void drawFps() {
    	mPaint.setColor(Color.BLACK);
        mCanvas.drawText("fps: " + Math.round(fps1), 5, 30, mPaint);
    }
    public void drawCurHeight() {
    	mPaint.setColor(Color.BLUE);
    	mCanvas.drawText(String.valueOf(Math.round(mCurHeight)) + " m", 5, -5+fYOffset2 + (-mCurHeight+fYOffset1)*fYRatio, mPaint);
    }
    public void drawMaxHeight(int i) {
    	if(i==0) {
	    	mPaint.setColor(Color.RED);
	    	mPaint.setTextAlign(Align.RIGHT);
	        mCanvas.drawText(String.valueOf(Math.round(max_height)) + " m", scrW-5, -5+fYOffset2 + (-max_height+fYOffset1)*fYRatio, mPaint);
	    	mPaint.setTextAlign(Align.LEFT);
    	} else {
	    	mPaint.setColor(0xFF000055);
	    	mPaint.setTextAlign(Align.RIGHT);
	        mCanvas.drawText("Height: " + Math.round(max_height) + " m", scrW-5, 15, mPaint);
	    	mPaint.setTextAlign(Align.LEFT);
    	}
    }
    public void drawLostCount() {
    	mPaint.setColor(0xFF000055);
    	mPaint.setTextAlign(Align.RIGHT);
        mCanvas.drawText("Lost: " + getLostCount(mPhysicPtr), scrW-5, 30, mPaint);
    	mPaint.setTextAlign(Align.LEFT);
    }
    public void drawCreatedCount() {
    	mPaint.setColor(0xFF005500);
    	mPaint.setTextAlign(Align.RIGHT);
        mCanvas.drawText("Created: " + createdCount, scrW-5, 45, mPaint);
    	mPaint.setTextAlign(Align.LEFT);
    }
    
    /**
     * Maps a physics point by shifting x and negating y around the Offset1 origin, without
     * applying the ratio or the camera scroll.
     */
    public static final void onDrawCircleShape(float x, float y, float r) {
		mCanvas.drawCircle(fXOffset1 + x, -y + fYOffset1, r, mPaint);
	}
	public static final void onDrawSegmentShape(float ax, float ay, float bx, float by) {
		mCanvas.drawLine(fXOffset1 + ax, -ay + fYOffset1, fXOffset1 + bx, -by + fYOffset1, mPaint);
	}
	public static final void onDrawPolyShape(int vertexCount) {
	}
	/**
	 * verts holds vertexCount x,y pairs in physics units. The path is closed back to the first
	 * vertex and filled only when it is not entirely off the canvas. It is then always outlined in
	 * translucent black, which leaves the paint in STROKE style.
	 */
	public static final void onDrawFillNGone(float[] verts, int vertexCount, int color) {
		mPaint.setColor(color);
		mPaint.setStyle(Style.FILL);
		mPath.reset();
		mPath.moveTo(
				(verts[0] + fXOffset1)*fXRatio + fXOffset2,
				(-verts[1] + fYOffset1)*fYRatio + fYOffset2
		);
		for(int i=2; i<vertexCount*2; i+=2) {
			mPath.lineTo(
					(verts[i+0] + fXOffset1)*fXRatio + fXOffset2,
					(-verts[i+1] + fYOffset1)*fYRatio + fYOffset2
			);
		}
		mPath.lineTo(
				(verts[0] + fXOffset1)*fXRatio + fXOffset2,
				(-verts[1] + fYOffset1)*fYRatio + fYOffset2
		);
		if(!mCanvas.quickReject(mPath, EdgeType.AA)) {
			mCanvas.drawPath(mPath, mPaint);
		}
		mPaint.setARGB(50, 0, 0, 0);
		mPaint.setStyle(Style.STROKE);
		mCanvas.drawPath(mPath, mPaint);
	}
	public final void onDrawPolyShapeLine(float ax, float ay, float bx, float by) {
		mCanvas.drawLine(fXOffset1 + ax, -ay + fYOffset1, fXOffset1 + bx, -by + fYOffset1, mPaint);
	}
	
	public void pause() {
		mPause = true;
		// getStatus applies the stopAt deadline before the status is compared.
		if(play_timer.getStatus() == Timer.TIMER_RUNNING)
			play_timer.pause();
	}
	public void resume() {
		mPause = false;
		if(play_timer.getStatus() == Timer.TIMER_PAUSED)
			play_timer.resume();
	}

	/**
	 * Stopwatch measured in milliseconds of uptime. old_time is the reference point, and time is
	 * the last measured elapsed value, refreshed only inside getTime while running.
	 */
	static class Timer {
		private long old_time;
		private long time;
		private long timer_end;
		private int t_stat;
		public static final int TIMER_STOPPED = 0;
		public static final int TIMER_PAUSED = 1;
		public static final int TIMER_RUNNING = 2;
		
		
		Timer() {
			reset();
		}
		
		public void reset() {
			old_time = SystemClock.uptimeMillis();
			time = old_time;
			t_stat = TIMER_STOPPED;			
		}
		
		public void pause() {
			t_stat = TIMER_PAUSED;
		}
		public void resume() {
			if(t_stat == TIMER_STOPPED) {
				old_time = SystemClock.uptimeMillis();				
			} else if (t_stat == TIMER_PAUSED) {
				// Moving the reference back by the frozen elapsed value leaves the pause out of
				// the count. Example: paused at 5000 ms and resumed at uptime 90000, old_time
				// becomes 85000 and time continues from 5000.
				old_time = SystemClock.uptimeMillis() - time;
			}
			time = SystemClock.uptimeMillis() - old_time;
			t_stat = TIMER_RUNNING;
		}
		
		public void start() {
			old_time = SystemClock.uptimeMillis();
			t_stat = TIMER_RUNNING;
		}
		public void stop() {
			t_stat = TIMER_STOPPED;			
		}
		
		public void stopAt(long t) {
			timer_end = t;
		}

		public long getTime() {
			// A deadline of -1 never triggers; otherwise, reaching the deadline stops the timer
			// and freezes time.
			if(timer_end > -1 && time >= timer_end) {
				t_stat = TIMER_STOPPED;
			} else if(t_stat == TIMER_RUNNING) {
				time = SystemClock.uptimeMillis() - old_time;
			}			
			return time;
		}

		public int getStatus() {
			this.getTime();
			return t_stat;
		}
	}
}
