// Stand-in for the Scoreloop game score server: there is no server, so a submitted score and its
// mode are written to the log under the tag ScoreloopManager and the observer is answered at once.
package com.scoreloop.android.coreui;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class ScoreloopManager {
	public static void submitScore(Integer score, int mode, RequestControllerObserver observer) {
		Log.i("ScoreloopManager", "score " + score + " mode " + mode);
		observer.requestControllerDidReceiveResponse(new RequestController());
	}
}
