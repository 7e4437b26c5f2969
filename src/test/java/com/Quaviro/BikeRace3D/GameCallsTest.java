/*
 * Robolectric tests of MainActivity's methods that the game calls. start() runs a fresh activity
 * through its whole lifecycle, and results are read back from log lines, started intents, toasts
 * and shadowed system services. The "DoodleAds" and "Unity" log tags come from the ad and player
 * library classes under stubs. Preferences written by one start() are still there for the next one
 * within a test, and some tests depend on that. idle() drains the main looper before results are
 * read.
 */
package com.Quaviro.BikeRace3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.doodlemobile.helper.AdsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** The game's calls on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	private static MainActivity start() {
		// setup() drives create, start, resume and visible, so each call yields a new activity on
		// the same application and the same saved preferences.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> log(String tag) {
		// Keeps only message texts, in logged order; ShadowLog holds everything since the test
		// began, including lines written during setup.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void abTypeIsBForFreshInstallsAndKept() {
		assertTrue(start().GetFlurryTypeIsB());
		SharedPreferences unityPrefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.Quaviro.BikeRace3D.v2.playerprefs", 0);
		unityPrefs.edit().putInt("Toturial", 1).commit();
		// Still B on relaunch: the type chosen on the first launch outlasts a Toturial key written
		// afterwards.
		assertTrue(start().GetFlurryTypeIsB());

		// Clearing removes what earlier launches stored, so this launch sees only the Toturial key
		// and picks the other type.
		unityPrefs.edit().clear().putInt("Toturial", 1).commit();
		assertFalse(start().GetFlurryTypeIsB());
	}

	@Test
	public void bannerRequestsReachAdsService() {
		MainActivity activity = start();
		activity.internalShowAdsBanner();
		activity.internalHideAdsBanner();
		idle();
		// subList(1, 3) skips entry 0, the set-up line that the ad library logs during onCreate.
		assertEquals(List.of("banner shown", "banner hidden"), log("DoodleAds").subList(1, 3));
	}

	@Test
	public void interstitialClosesBackToGame() {
		MainActivity activity = start();
		assertTrue(activity.internalShowInterstitialAdsReady());
		activity.internalShowAdsInterstitial();
		idle();
		// The ad library closes the interstitial as soon as it is shown, so the game hears only
		// the close callback, with argument 1.
		assertTrue(log("Unity").contains("Platform.InterstitialAdCallBack(1)"));
	}

	@Test
	public void rewardedVideoCallbacksReachGame() {
		MainActivity activity = start();
		assertTrue(activity.internalIsVideoAdsReady());
		activity.internalShowVideoAds();
		idle();
		activity.onVideoAdsSkipped(AdsType.UnityAds);
		// Nothing reaches the game for show start. The ready line comes from ad set-up, since the
		// first video placement is Admob, and the skip keeps the provider it was given.
		assertEquals(List.of("Platform.VideoAdsReadyCallBack(Admob)", "Platform.VideoAdsClosedCallBack(Admob)",
				"Platform.VideoAdsSkipCallBack(UnityAds)"), log("Unity"));
	}

	@Test
	public void adsFreeIsKeptAndStopsBannerAndInterstitialButNotVideo() {
		// The flag set on one activity is read back by the next, so it is persisted rather than
		// held per instance.
		start().setAdsFree(true);
		MainActivity activity = start();
		assertTrue(activity.internalIsAdsFree());
		assertFalse(activity.internalShowInterstitialAdsReady());
		activity.internalShowAdsBanner();
		activity.internalShowAdsInterstitial();
		activity.internalShowVideoAds();
		idle();
		assertFalse(log("DoodleAds").contains("banner shown"));
		assertFalse(log("Unity").contains("Platform.InterstitialAdCallBack(1)"));
		// Videos still play while ads-free: the close callback reaches the game.
		assertTrue(log("Unity").contains("Platform.VideoAdsClosedCallBack(Admob)"));
	}

	@Test
	public void dailyBonusRisesAtMostOncePerDay() {
		MainActivity activity = start();
		assertEquals(0, activity.internalGetBonusCount());
		activity.internalSetBonusCount();
		assertEquals(0, activity.internalGetBonusAlreadyGet());
		// Taking today's bonus turns the offered count into -1, while the stored count stays 0.
		assertEquals(-1, activity.internalGetBonusCount());

		// Seconds, not milliseconds: the static bonus methods take Unix time in seconds.
		long tomorrow = System.currentTimeMillis() / 1000 + 24 * 60 * 60;
		// A timestamp one day later offers the next count, 1.
		assertEquals(1, MainActivity.GetBonusCount(tomorrow));
		MainActivity.SetBonusCount(tomorrow);
		// A second claim on the same day must not add to the count: a new launch reads 1, not 2.
		MainActivity.SetBonusCount(tomorrow + 1);
		assertEquals(-1, activity.internalGetBonusCount());
		assertEquals(1, start().internalGetBonusAlreadyGet());
	}

	@Test
	public void shareSendsImageWhenFileExistsElseTextWithScore() throws Exception {
		MainActivity activity = start();
		File image = File.createTempFile("shot", ".png");
		Files.write(image.toPath(), new byte[] {42});
		// An existing file goes out as an image/png stream behind a content URI; reading back byte
		// 42 proves the URI resolves to that file.
		activity.shareImage(image.getPath(), "", 7);
		// The started intent is a chooser, with the real send intent in EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals(42, activity.getContentResolver().openInputStream(stream).read());

		// A missing file and an empty path both fall back to plain text carrying the score and
		// this app's store page.
		for (String path : new String[] {image.getPath() + ".gone", ""}) {
			activity.shareImage(path, "Hi ", 7);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("text/plain", send.getType());
			String text = send.getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.contains("My best score is 7") && text.contains("details?id=com.Quaviro.BikeRace3D"));
		}
	}

	@Test
	public void toastsShowWithTheirLengthsAndNullIsDropped() {
		MainActivity activity = start();
		activity.showToastLong("long");
		idle();
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		activity.showToastShort("short");
		activity.showToastLong(null);
		idle();
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		// A null text shows nothing: only two toasts are counted, and the latest one is still the
		// short toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * The first call must start an activity with exactly uri. checkActivities(true) then makes
	 * Robolectric throw for intents that no installed activity resolves, so the second call takes
	 * the failure path, which must toast "Market Not Work".
	 */
	private static void assertStoreOpensElseToast(MainActivity activity, Runnable call, String uri) {
		call.run();
		idle();
		assertEquals(uri, shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		call.run();
		idle();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		MainActivity activity = start();
		assertStoreOpensElseToast(activity, activity::internalRating, "market://details?id=com.Quaviro.BikeRace3D");
	}

	@Test
	public void moreGamesOpensPublishersStoreList() {
		MainActivity activity = start();
		assertStoreOpensElseToast(activity, activity::internalMoreGames, "market://search?q=pub:Quaviro");
	}

	@Test
	public void deviceFactsComeFromTheSystem() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3 << 30 bytes is 3 GiB, and getPhoneMemory reports 3072, so it answers in megabytes.
		memory.availMem = 3L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		MainActivity activity = start();
		// The SDK level Robolectric emulates here, which this test expects to be 35.
		assertEquals(35, activity.getAPILevel());
		assertEquals(3072, activity.getPhoneMemory());

		assertTrue(activity.CheckNetworkAccess());
		// With no active network, CheckNetworkAccess turns false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
	}

	@Test
	public void idIsValidUnlessMissingOrXFilled() {
		assertFalse(Var.IsValid(null));
		assertFalse(Var.IsValid(""));
		// An id made only of X characters counts as unset, just like null or empty.
		assertFalse(Var.IsValid("XXXXXXXXXXXXXX"));
		assertTrue(Var.IsValid(Var.ADMOB_Banner));
	}
}
