/*
 * Hosts the game in a custom View that runs its own frame loop. Each onDraw advances the engine,
 * paints the background, lets the engine draw, shows the game-over dialog when needed and
 * invalidates the view to schedule the next frame. Size, focus and touch events are passed on to
 * the engine's shared fields and methods.
 */
package com.melberex.xtower;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {
	private Context mContext;
	private int mCloudsPosX = 0;
	private int mCloudsPosY = 0;
	private Bitmap mBitmapClouds;
	private Shader mCloudsShader;
	private Paint mCloudsPaint;

	public GameView(Context c) {
		super(c);
		mContext = c;
		Bitmap clouds = BitmapFactory.decodeResource(getResources(),R.drawable.pattern8_pattern_43a);
		// Keeps a 16-bit copy for the tiled shader and frees the decoded original.
		mBitmapClouds = clouds.copy(Bitmap.Config.RGB_565, false);
		clouds.recycle();
		mCloudsShader = new BitmapShader(mBitmapClouds, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mCloudsPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		((XTower)mContext).mEngine.update();
		super.onDraw(canvas);
		if(ApplicationPreferences.getInstance().getBackgroundAnimation()) {
			mCloudsPosX -= 1;
			// The clouds drift left one pixel per frame and follow the camera scroll; the second
			// translate restores the canvas before the engine draws.
			mCloudsPosY = (int) Engine.fYOffset2;
			canvas.translate(mCloudsPosX, mCloudsPosY);
			mCloudsPaint.setShader(mCloudsShader);
			canvas.drawPaint(mCloudsPaint);
			canvas.translate(-mCloudsPosX, -mCloudsPosY);
		} else {
			canvas.drawColor(0xFFB2C0C3);
		}
		((XTower)mContext).mEngine.draw(canvas);
		if(((XTower)mContext).mEngine.gameover()) {
			((Activity) mContext).showDialog(XTower.DIALOG_GAMEOVER);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Engine.scrW =  w;
		// Keeps 48 px off the bottom of the play area and puts the physics origin at the
		// horizontal centre, 30 px above that edge.
		Engine.scrH = h-48;
		Engine.fXOffset1 = w/2;
		Engine.fYOffset1 = Engine.scrH - 30;
		Engine.nextBlocX = Engine.scrW/2 - Engine.nextBlocW/2;
		Engine.nextBlocY = 20;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!hasFocus) {
			((XTower)mContext).mEngine.pause();
		} else {
			((XTower)mContext).mEngine.resume();
		}
	}
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
    	return ((XTower)mContext).mEngine.onTouchEvent(event);
    }
}
