package com.Quaviro.BikeRace3D;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, as the README says: Robolectric builds the manifest's launcher
 * activity through create, start, resume and window attach, then this prints what the screen holds.
 * Not part of the test run: mvn -B -ntp test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent)
				.create().start().resume().visible().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("== " + activity.getTitle() + ": " + intent.getComponent().getClassName());
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			System.out.println("content view " + i + ": " + child.getClass().getName() + " "
					+ child.getWidth() + "x" + child.getHeight() + (child.getId() == R.id.fake_loading ? " (fake loading screen)" : ""));
		}
		RelativeLayout.LayoutParams logo = (RelativeLayout.LayoutParams) activity.findViewById(R.id.logo).getLayoutParams();
		System.out.println("logo: " + logo.width + "x" + logo.height + " at left " + logo.leftMargin + ", top " + logo.topMargin);
		System.out.println("time left on the loading screen: " + activity.internalGetTimeLeft() + " ms");
		System.out.println("A/B type B: " + activity.GetFlurryTypeIsB() + ", video ready: " + activity.internalIsVideoAdsReady());
	}
}
