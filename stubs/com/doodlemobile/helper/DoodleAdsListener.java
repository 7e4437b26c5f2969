// Stand-in for the ad service's callback interface: what the app gives and hears back.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {

	Activity getActivity();

	BannerConfig[] getAdmobBannerConfigs();

	int onAdaptiveBannerHeight(int width);

	DAdsConfig[] getInterstitialConfigs();

	void onInterstitialAdLoaded();

	void onInterstitialAdLoadError(AdsType provider, int error);

	void onInterstitialAdClosed();

	DAdsConfig[] getVideoAdsConfigs();

	void onVideoAdLoadError(AdsType provider, int error);

	void onVideoAdsReady(AdsType type);

	void onVideoAdsSkipped(AdsType type);

	void onVideoShowStart(AdsType type);

	void onVideoAdShowFailed(AdsType type);

	void onVideoAdsClosed(AdsType type);
}
