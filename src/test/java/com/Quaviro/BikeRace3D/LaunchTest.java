/*
 * Launches MainActivity the way the system does, from the manifest's launcher intent, on a 360x780
 * dp xxhdpi screen, which is 1080x2340 px. The tests then check first-launch state: the Unity
 * player as the content view, keep-screen-on and fullscreen flags, immersive mode handed to the ad
 * library, and a single ad set-up. They also check the fake loading screen, whose logo is scaled
 * to the screen and which counts down from one second until it is hidden.
 */
package com.Quaviro.BikeRace3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.doodlemobile.helper.DoodleAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** The host starts the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class LaunchTest {

	private MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.Quaviro.BikeRace3D");
		// Fails early if the manifest names any other launcher activity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void startsUnityPlayerAndSetsUpAdsOnceAfterConsent() {
		MainActivity activity = launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		// The player's constructor records the activity it was given, so this shows MainActivity
		// built it.
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotEquals(0, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
		assertEquals(1, DoodleAds.IMMERSIVE_MODE);
		// Exactly one Unity message: the ad library reports a ready video on every set-up, so one
		// line means ads were set up once.
		assertEquals("[Platform.VideoAdsReadyCallBack(Admob)]", ShadowLog.getLogsForTag("Unity").stream()
				.map(item -> item.msg).collect(Collectors.toList()).toString());
	}

	@Test
	public void fakeLoadingCoversPlayerForOneSecondUntilHidden() throws InterruptedException {
		MainActivity activity = launch();

		RelativeLayout fakeLoading = activity.findViewById(R.id.fake_loading);
		assertEquals(View.VISIBLE, fakeLoading.getVisibility());
		// 1080x2340: rate 1.5, so the 590x272 logo is 885x408, centred, its centre at 30% height.
		RelativeLayout.LayoutParams logo = (RelativeLayout.LayoutParams) activity.findViewById(R.id.logo).getLayoutParams();
		assertEquals(885, logo.width);
		assertEquals(408, logo.height);
		// (1080 - 885) / 2 = 97.5, truncated to 97.
		assertEquals(97, logo.leftMargin);
		// 30% of 2340 is 702; minus half of 408 (204) gives 498.
		assertEquals(498, logo.topMargin);

		long left = activity.internalGetTimeLeft();
		// The countdown starts at no more than 1000 ms and runs on the wall clock, so 20 ms of
		// sleep must lower it.
		assertTrue(left <= 1000 && left > 0);
		Thread.sleep(20);
		assertTrue(activity.internalGetTimeLeft() < left);

		activity.internalHideFakeLoading();
		shadowOf(Looper.getMainLooper()).idle();
		// Hidden means GONE, so the cover takes no layout space at all.
		assertEquals(View.GONE, fakeLoading.getVisibility());
	}
}
