/*
 * Shows a splash screen: a white background with a bitmap, scaled to fit and centred, drawn while
 * a timer runs. Each frame queues another redraw until the timer reaches 5000, then asks the
 * hosting Splashscreen to close.
 */
package com.melberex.xtower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class SplashscreenView extends View {
	private Context	mContext;
	private Bitmap	mBitmap;
	float			mX, mY;
	private Engine.Timer	timer;
	public SplashscreenView(Context context) {
		super(context);
		mContext = context;
		timer = new Engine.Timer();
		timer.reset();
		timer.stopAt(-1);
		timer.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The cast requires the view's context to be a Splashscreen.
		if(timer.getTime() >= 5000) {
			((Splashscreen)mContext).close();
		} else if(timer.getTime() <= 0) {
			timer.start();
		}
		
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
		if(timer.getTime()>0 && timer.getTime() < 5000)
			canvas.drawBitmap(mBitmap, mX, mY, null);
		// Requesting a redraw from every onDraw keeps the timer check running without another
		// thread.
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Scales by the smaller ratio to keep the 320x480 aspect; for 480x800, min(1.5, 1.667)=1.5
		// gives 480x720, so mX=0 and mY=40.
		float ratio_x = w / 320.0f;
		float ratio_y = h / 480.0f;
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xstudios320x480);
		mBitmap = Bitmap.createScaledBitmap(mBitmap, (int)(320*Math.min(ratio_x, ratio_y)), (int)(480*Math.min(ratio_x, ratio_y)), true);
		mX = (w - mBitmap.getWidth()) / 2.0f;
		mY = (h - mBitmap.getHeight()) / 2.0f;
	}		
}
