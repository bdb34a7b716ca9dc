/*
 * Hosts one game session: onCreate applies window preferences, creates sound effects and the
 * engine, then layers a fixed-size ad banner over a full-screen game view. The game-over dialog
 * restarts the engine, leaves, or submits the engine's max height as a score before leaving.
 * onRestart rebuilds the engine, and onDestroy releases both the engine and the sound effects. The
 * game type is static, so it outlives any single activity instance and is read when a score is
 * submitted.
 */
package com.melberex.xtower;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;
import com.scoreloop.android.coreui.ScoreloopManager;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class XTower extends Activity {
    /**
     * Each callback only forwards to the superclass, adding no behaviour of its own.
     */
    class XTowerListener extends SimpleAdListener {
    	@Override
    	public void onFailedToReceiveAd(final AdView adView) {
    		super.onFailedToReceiveAd(adView);
    	}

    	@Override
    	public void onFailedToReceiveRefreshedAd(final AdView adView) {
    		super.onFailedToReceiveRefreshedAd(adView);
    	}

    	@Override
    	public void onReceiveAd(final AdView adView) {
    		super.onReceiveAd(adView);
    	}

    	@Override
    	public void onReceiveRefreshedAd(final AdView adView) {
    		super.onReceiveRefreshedAd(adView);
    	}
    }

    /**
     * Both callbacks are empty, so the outcome of a score submission is never reported.
     */
    private class ScoreSubmitObserver implements RequestControllerObserver {	
    	@Override
    	public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
    	}

    	@Override
    	public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
    	}
    }
    
    public static final int TYPE_00 = 0;
    public static final int TYPE_01 = 1;
    public static final int TYPE_02 = 2;

    public static int getGameType() {
		return mGame_type;
	}
	
	public static void setGameType(int gameType) {
		mGame_type = gameType;
	}

    final Engine 	mEngine = new Engine();
	static final int DIALOG_GAMEOVER = 1;
	private static int mGame_type = TYPE_00;
    
    /**
     * Destroying before creating gives the engine fresh state each time the activity comes back
     * after being stopped.
     */
    @Override
    protected void onRestart() {
    	super.onRestart();
    	mEngine.destroy();
    	mEngine.create(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ApplicationPreferences appPref = ApplicationPreferences.getInstance();
        if(appPref.getFullScreen()) {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if(appPref.getKeepScreenOn()) {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        Sfx.create(this);
        mEngine.create(this);

        GameView 	mRenderView = new GameView(this);
        AdView		adView = new AdView(this);
        adView.setKeywords("melberex chipmunk falling blocks iphone market tetris casual puzzle android physic physics addictive game");
        adView.setAdListener(new XTowerListener());

		// FrameLayout draws later children on top, so the 320x48 banner sits over the bottom of
		// the game view.
		FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(320, 48, Gravity.BOTTOM);
		FrameLayout fLayout = new FrameLayout(this);
		fLayout.addView(mRenderView);
		fLayout.addView(adView, lParam);			
        setContentView(fLayout);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case DIALOG_GAMEOVER:
            // Being non-cancelable, the dialog can only be closed through one of its three
            // buttons.
            dialog = new AlertDialog.Builder(XTower.this)
            			.setCancelable(false) 			
            			.setTitle(getResources().getText(R.string.game_over))
			            .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
			                	// Restarts in place: the engine is torn down and created again
			                	// within the same activity.
			                	mEngine.destroy();
			                	System.gc();
			                	mEngine.create(XTower.this);
			                }
			            })
			            .setNegativeButton("Menu", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
			                	finish();
			                }
			            })
			            .setNeutralButton("Submit Score", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
			                	// Clears the engine's game-over flag, then submits max_height
			                	// truncated to an int under mode getGameType() minus one.
			                	mEngine.mGameOver = false;
			                	/* Post Score */
			                	ScoreloopManager.submitScore(
			                			Integer.valueOf((int)mEngine.max_height), 
			                			getGameType()-1, 
			                			new ScoreSubmitObserver());
			                	finish();
			                }
			            })
			            .create();
            break;			            
        default:
            // Any id other than DIALOG_GAMEOVER yields no dialog.
            dialog = null;
        }
        return dialog;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases the engine before the sound pool; once Sfx.destroy has run, Sfx.create must run
    	// before any further sound plays.
    	mEngine.destroy();
    	Sfx.destroy();
    }
}
