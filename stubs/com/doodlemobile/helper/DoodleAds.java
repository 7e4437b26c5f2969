// Stand-in for the ad service, which cannot be had here: no ad network. It reads the app's
// placements, reports the first video ready at once, and closes each ad as soon as it is shown.
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {

	public enum VideoShowStrategy {
		FirstFirst
	}

	public static int IMMERSIVE_MODE = 0;

	private static VideoShowStrategy videoShowStrategy;
	private static DoodleAdsListener listener;
	private static boolean interstitialReady;
	private static AdsType videoType;

	public static void setVideoShowStrategy(VideoShowStrategy strategy) {
		videoShowStrategy = strategy;
	}

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		BannerConfig[] banners = adsListener.getAdmobBannerConfigs();
		DAdsConfig[] interstitials = adsListener.getInterstitialConfigs();
		DAdsConfig[] videos = adsListener.getVideoAdsConfigs();
		Log.i("DoodleAds", "set up with " + banners.length + " banner, " + interstitials.length
				+ " interstitial, " + videos.length + " video placements, " + videoShowStrategy);
		interstitialReady = interstitials.length > 0;
		videoType = videos.length > 0 ? videos[0].type : null;
		if (videoType != null) {
			adsListener.onVideoAdsReady(videoType);
		}
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
	}

	public static void showBanner(boolean show) {
		Log.i("DoodleAds", show ? "banner shown" : "banner hidden");
	}

	public static boolean hasInterstitialAdsReady() {
		return listener != null && interstitialReady;
	}

	public static void showInterstitial() {
		if (hasInterstitialAdsReady()) {
			listener.onInterstitialAdClosed();
		}
	}

	public static boolean isVideoAdsReady() {
		return listener != null && videoType != null;
	}

	public static void showVideoAds() {
		if (isVideoAdsReady()) {
			listener.onVideoShowStart(videoType);
			listener.onVideoAdsClosed(videoType);
		} else if (listener != null) {
			listener.onVideoAdShowFailed(videoType);
		}
	}
}
