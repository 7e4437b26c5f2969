// Stand-in for the Unity engine's player, which cannot be had here: a plain view that the
// activity shows, with no engine behind it. Messages to the game are logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	/** The activity that the game's scripts call into. */
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}
}
