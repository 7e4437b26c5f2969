/*
 * Hosts the Unity game in an Android activity and serves as its platform bridge. The Unity side
 * calls the public internal*, flurry*, bonus, share and notification methods, and this class
 * answers through UnityPlayer.UnitySendMessage to the object named by UnityPlatformObjName.
 * onCreate reads stored flags, loads the static daily-bonus state and asks for ad consent, and
 * only then starts the DoodleAds helper, with this activity as its config source and listener.
 * Requests that touch views or ads become message codes posted to myHandler, so they run on the
 * activity's thread rather than the caller's. Stored state lives in three SharedPreferences files:
 * one for the ads-free and notification flags, one for the daily bonus, and Unity's player prefs
 * for the A/B group.
 */
package com.Quaviro.BikeRace3D;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements DoodleAdsListener, so the ad helper gets its unit lists from the get*Configs methods
 * and reports load, show and close events to the on* callbacks below.
 */
public class MainActivity extends UnityPlayerActivity implements DoodleAdsListener {

	/**
	 * Every UnitySendMessage in this class targets the scene object with this name, so a renamed
	 * object on the Unity side needs this value changed with it.
	 */
	public static String UnityPlatformObjName = "Platform"; // unity平台接口的name

	public static final int MSG_CALL_BILLING = 100001; // 请提示调用BILLING的msg
														// what

	private static final String ABTest_CurType_Key = "CurrType_ABTest16012";

	/**
	 * A/B group: 1 is the new-install group that GetFlurryTypeIsB checks, and 2 is everyone else.
	 * It stays 2 until SetABTestFlurryName reads the stored value.
	 */
	private int CurABType = 2;

	private RelativeLayout fakeLoading;

	/**
	 * Wall-clock deadline in milliseconds, set to one second after the splash is shown. It is 0
	 * until ShowFakeLoading runs.
	 */
	private long endLoadingTime;

	private SharedPreferences prefs;

	private int ScreenWidth;
	private int ScreenHeight;

	/**
	 * Guards initAds, which can be reached from the immediate consent check and also from the
	 * consent-form callback.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			// Measured before super.onCreate, so getPhoneMemory has a value from the start. A
			// failure leaves it at 0.
			phoneMemory = _GetPhoneMemory(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			API_LEVEL = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		try {
			// Called again from onWindowFocusChanged, so the bars are hidden once more after focus
			// returns.
			HideBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

		// ads free
		prefs = getSharedPreferences("adsFree", MODE_PRIVATE); // only this app can read these preferences
		// Defaults to false, so ads show until setAdsFree(true) has been stored.
		adsFree = prefs.getBoolean("adsFree", false);

		isNotificationOn = prefs.getBoolean("notification", true);

		// 初始化daily bonus
		MainActivity.init(this);
		
		// Consent is requested after the bonus prefs are loaded. Ads are started only from inside
		// startGda, once consent allows it.
		startGda();

		// Facebook setup runs only on API 15 and above. Any exception from the SDK is logged and
		// startup continues.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

			try {
				FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
				FacebookSdk.sdkInitialize(getApplicationContext());
				AppEventsLogger.activateApp(this);
			}catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}

		try {
			// Runs last: it reads the A/B group from Unity's prefs, then sets the version name and
			// builds the analytics agent.
			SetABTestFlurryName();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void startGda()
	{
		// Requests a consent status update without marking the user as under the age of consent.
		ConsentRequestParameters params = new ConsentRequestParameters
                .Builder().setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // If the update succeeds, the form is shown only when one is required, and ads start if
        // the resulting status allows them. If it fails, only a warning is logged, and ads stay
        // off unless the check below passes.
        consentInformation.requestConsentInfoUpdate(this, params, () -> {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, (FormError formError) -> {
                if (formError != null) {
                    Log.w("doodle", String.format("%s: %s",
                            formError.getErrorCode(),
                            formError.getMessage()));
                }
                if (consentInformation.canRequestAds()) {
                    initAds();
                }
            });
        }, (FormError formError) -> {
            Log.w("doodle", String.format("%s: %s",
                        formError.getErrorCode(),
                        formError.getMessage()));
        });
        // Checks consent stored from an earlier session straight away, so ads can start without
        // waiting for the update. The AtomicBoolean in initAds stops the later callback from
        // starting them a second time.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
	}
	
	private void initAds(){
        // 只初始化一次
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
		// Passes consent to Unity Ads through its metadata before the ad helper is started.
		MetaData metaData = new MetaData(this);
        metaData.set("privacy.consent", true);
        metaData.commit();

		DoodleAds.setVideoShowStrategy(DoodleAds.VideoShowStrategy.FirstFirst);
		// Passes this activity twice: as the host activity, and as the DoodleAdsListener whose
		// config and callback methods are defined below.
		DoodleAds.onCreate(this, this);
	}

	/** 取得ABTest的版本 **/
	protected int GetABtest() {

		// Opens Unity's own player-prefs file, so the choice can depend on keys the game has
		// written.
		SharedPreferences prefs = getSharedPreferences(getPackageName() + ".v2.playerprefs", Activity.MODE_PRIVATE);

		// The group is decided once and stored, and later calls only read it back, so a player
		// never changes group. For example, a fresh install with no "Toturial" key gets 1, while
		// an update where the key already exists gets 2.
		if (!prefs.contains(ABTest_CurType_Key)) {
			// 以下逻辑是unity关于是否第一次打开游戏的判断
			boolean hasTutorial = prefs.contains("Toturial");

			if (!hasTutorial) // 新安装
			{
				prefs.edit().putInt(ABTest_CurType_Key, 1).commit();
			} else {
				prefs.edit().putInt(ABTest_CurType_Key, 2).commit();
			}

		}

		return prefs.getInt(ABTest_CurType_Key, 2);
	}

	/**
	 * 设置Flurry的版本号
	 **/
	protected void SetABTestFlurryName() {

		CurABType = GetABtest();

		// Falls back to "Unkown" if the package lookup fails. A null versionName would become the
		// text "null" through the string concatenation below.
		String versionName = "Unkown";
		PackageManager manager = this.getPackageManager();

		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "Unkown";
		}

		FlurryAgent.setVersionName("" + versionName);

		new FlurryAgent.Builder().withLogEnabled(false).build(this, "YOUR_FLURRY_API_KEY");
	}

	/** 供unity调用，判断是否为B版本 **/
	public boolean GetFlurryTypeIsB() {
		// True only for players placed in group 1, meaning those with no tutorial key when
		// GetABtest first ran.
		return CurABType == 1;
	}

	/**
	 * 显示showfakeloading 
	 **/
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Adds the splash overlay each time the window is attached. The call also restarts the
		// one-second timer that internalGetTimeLeft reads.
		ShowFakeLoading();
	}

	void ShowFakeLoading() {

		LayoutInflater inflater = getLayoutInflater();
		View vfakeLoading = inflater.inflate(R.layout.main, null);

		DisplayMetrics dm = new DisplayMetrics();

		// From API 17 on, the real metrics cover the full physical screen including system-bar
		// areas. Older versions fall back to the app area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		} else
			getWindowManager().getDefaultDisplay().getMetrics(dm);

		int statusBarHeight = 0;
		// On API 28 and above, the top safe inset of a display cutout is subtracted, so the logo
		// is placed in the area below the cutout. Missing insets raise an exception, which the
		// catch absorbs, leaving the inset at 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				DisplayCutout displayCutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
				if (displayCutout != null) {
					statusBarHeight = displayCutout.getSafeInsetTop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ScreenWidth = dm.widthPixels;
		ScreenHeight = dm.heightPixels - statusBarHeight;

		// Scales a 720x1280 design to the screen using the smaller ratio, so the logo fits both
		// ways. Example: a 1080x2340 screen with no cutout gives rateW 1.5 and rateH about 1.83,
		// so rate is 1.5 and the logo is 885x408.
		float rateW = ScreenWidth / 720f;
		float rateH = ScreenHeight / 1280f;

		float rate = rateW;
		if (rate > rateH)
			rate = rateH;

		ImageView imv_logo = vfakeLoading.findViewById(R.id.logo);
		int logo_w = (int) (rate * 590f);
		int logo_h = (int) (rate * 272f);

		RelativeLayout.LayoutParams lp_logo = new RelativeLayout.LayoutParams(imv_logo.getLayoutParams());
		// Puts the logo's centre at half the width and 30% of the height. With the example above,
		// the left margin is 540 - 442.5, truncated to 97, and the top margin is 702 - 204 = 498.
		lp_logo.setMargins((int) (ScreenWidth * 0.5f - logo_w * 0.5f), (int) (ScreenHeight * 0.3f - logo_h * 0.5f), 0, 0);
		lp_logo.width = logo_w;
		lp_logo.height = logo_h;
		imv_logo.setLayoutParams(lp_logo);

		// Laid over the existing content and filling the window. fakeLoading then refers to the
		// layout's root view, so the handler can hide it.
		addContentView(vfakeLoading, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		fakeLoading = findViewById(R.id.fake_loading);

		endLoadingTime = System.currentTimeMillis() + 1000;

	}

	// 以下是gda相关
		@Override
		public BannerConfig[] getAdmobBannerConfigs()
		{
			return new BannerConfig[]
					{ 
							new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID" ),
					};
		}

		@Override
		public DAdsConfig[] getInterstitialConfigs()
		{
			// Three interstitial units, read from indices 0 to 2, so Var.AdmobInterstitials needs
			// at least three entries.
			return new DAdsConfig[]{
	                new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[0]),
	                new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[1]),
	                new DAdsConfig(AdsType.Admob, Var.AdmobInterstitials[2]),

	        };
		}

		@Override
		public void onInterstitialAdLoaded() {

		}

		@Override
		public void onInterstitialAdLoadError(AdsType provider, int error) {


		}

		@Override
		public void onInterstitialAdClosed() {
			try {
				// Tells the Unity side that the interstitial has closed, passing the argument "1".
				UnityPlayer.UnitySendMessage(UnityPlatformObjName, "InterstitialAdCallBack", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public DAdsConfig[] getVideoAdsConfigs() {
			// Four rewarded-video sources, in this order: two AdMob units, the Unity Ads
			// "rewardedVideo" placement, then a third AdMob unit. Var.AdmobVideoIds needs at least
			// three entries.
			return new DAdsConfig[] {
	                new DAdsConfig(AdsType.Admob, Var.AdmobVideoIds[0]),
	                new DAdsConfig(AdsType.Admob, Var.AdmobVideoIds[1]),
	                new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo"),
	                new DAdsConfig(AdsType.Admob, Var.AdmobVideoIds[2]),
	        };
	    }

		@Override
		public void onVideoAdLoadError(AdsType provider, int error) {

		}

	    @Override
		public void onVideoAdsReady(AdsType type) {
	        try {
				// Sends the provider as text. The concatenation gives "null" rather than throwing
				// when type is null.
				UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsReadyCallBack", ""+type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onVideoAdsSkipped(AdsType type) {
			try {
				UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsSkipCallBack", type.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onVideoShowStart(AdsType type) {
			try {
				// Logs a "VideoAds" analytics event that maps the key "show" to the provider's
				// name.
				flurryLogEventMap("VideoAds", "show", type.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    }
		
	    @Override
	    public void onVideoAdShowFailed(AdsType type) {
	    	
	    }
		
		@Override
		public void onVideoAdsClosed(AdsType type) {
			try {
				UnityPlayer.UnitySendMessage(UnityPlatformObjName, "VideoAdsClosedCallBack", type.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The analytics session follows the visible lifetime of the activity: it opens here and
		// closes in onStop.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The ad helper receives each pause, resume and destroy event after the activity's own
		// handling.
		DoodleAds.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		DoodleAds.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        DoodleAds.onDestroy();

	}

	/// 以下是广告相关，这个是和unity关联的接口
	// 设置通知
	public void SetAndroidNotify() {

		ClearNotification();

		// The hour comes from the device's default time zone. At or after 19:00 the reminder is
		// scheduled with isNight true, and before that with false. Hour and minute are passed as 0
		// in both branches.
		Calendar calendar = Calendar.getInstance();
		int hour24 = calendar.get(Calendar.HOUR_OF_DAY); // 当前的小时
		if (hour24 >= 19) // 晚上七点之后 第二天通知
		{
			setNotificationAlarm(true, 0, 0);
		} else // 当天推送
		{
			setNotificationAlarm(false, 0, 0);

		}
	}

	// 请求显示横幅广告
	public void internalShowAdsBanner() {
		// Ads-free users get no banner. Hiding is never blocked, so a banner shown earlier can
		// still be removed.
		if (adsFree)
			return;
		myHandler.sendEmptyMessage(HANDLER_ShowBanner);
	}

	// 请求隐藏横幅广告
	public void internalHideAdsBanner() {
		myHandler.sendEmptyMessage(HANDLER_HideBanner);
	}


	// 判断过场广告是否已经准备就绪
	public boolean internalShowInterstitialAdsReady() {
		if (adsFree)
			return false;
		return DoodleAds.hasInterstitialAdsReady();
	}

	// 请求显示一个过场广告
	public void internalShowAdsInterstitial() {
		if (adsFree)
			return;
		myHandler.sendEmptyMessage(HANDLER_ShowInterstitial);
	}

	// 显示视频广告
	public void internalShowVideoAds() {
		// Unlike banners and interstitials, video ads are not checked against adsFree, so rewarded
		// videos stay available after ads are removed.
		myHandler.sendEmptyMessage(HANDLER_ShowVideoAds);
	}

	public boolean internalIsVideoAdsReady() {
		return DoodleAds.isVideoAdsReady();
	}


	// 判断是否用户已经去除广告了
	public boolean internalIsAdsFree() {
		return adsFree;
	}
	
	// 获取剩余的时间
	public long internalGetTimeLeft() {
		// Milliseconds left on the splash timer. The value turns negative once the deadline
		// passes, for example -500 half a second after it. Before ShowFakeLoading has set the
		// deadline, it is a very large negative number.
		return endLoadingTime - System.currentTimeMillis();
	}

	// 以下是其他相关

	public void internalHideFakeLoading() {
		// If the splash was never created, fakeLoading is null, and the resulting exception is
		// caught in handleMessage.
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}

	public void internalMoreGames() {
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}

	// 调用评分
	public void internalRating() {
		Log.i("tag", " rating game");
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}

	// / 以下是flurry相关
	public void flurryLogEvent(String eventname) {
		FlurryAgent.logEvent(eventname);
	}

	public void flurryLogEventMap(String eventname, String eventStage, String eventValue) {

		Map<String, String> params = new HashMap<String, String>();
		// Sends a single-entry map: eventStage is the key and eventValue is the value.
		params.put(eventStage, eventValue);

		FlurryAgent.logEvent(eventname, params);

	}

	public void internalBilling(String param) {
	}

	public void internalCreateBilling(String param) {
	}

	/************************************* / 以下是daily bonus相关 *************************/

	public int internalGetBonusCount() {
		// Passes whole seconds since the epoch, the unit in which the bonus methods count days.
		return GetBonusCount(System.currentTimeMillis() / 1000);
	}

	public int internalGetBonusAlreadyGet() {
		return GetBonusAlreadyGot();
	}

	public void internalSetBonusCount() {
		SetBonusCount(System.currentTimeMillis() / 1000);
	}

	public long internalGetServerTime() {
		return 0;
	}

	/**
	 * Seconds per day. Days are counted as timepoint / XDAY, so day boundaries fall at UTC
	 * midnight rather than local midnight.
	 */
	private static final long XDAY = 24 * 60 * 60L;

	/**
	 * bonusCount is -1 until the first claim has been stored. bonusTime is the epoch second of the
	 * last claim, or 0 if there is none. Both are static, so they are shared across instances, and
	 * they are only loaded once init has run.
	 */
	private static int bonusCount;
	private static long bonusTime;
	private static SharedPreferences preferences;

	/**
	 * Must run before any bonus method. Before it, bonusCount is 0 rather than -1, and
	 * SetBonusCount fails on a null preferences.
	 */
	public static void init(Context context) {
		preferences = context.getSharedPreferences(".dmgames_prefs", MODE_PRIVATE);


		InitDailyBonus();
	}

	private static void InitDailyBonus() {
		bonusCount = preferences.getInt("BonusCount", -1);
		bonusTime = preferences.getLong("BonusTime", 0);
	}

	public static int GetBonusAlreadyGot() {
		return bonusCount;
	}

	/**
	 * Returns 0 if no bonus was ever claimed. Otherwise it returns bonusCount + 1 when the current
	 * day index is at least one past the last claim's day, and -1 on the same day or for a
	 * non-positive timepoint. Example: with bonusCount 2 claimed on day 19000, a timepoint on day
	 * 19001 gives 3, and one still on day 19000 gives -1.
	 */
	public static int GetBonusCount(long timepoint) {
		int result = -1;

		if (timepoint <= 0) {
			return result;
		}

		// With no stored time, the current time is used, which makes the day difference 0.
		long time = bonusTime == 0 ? timepoint : bonusTime;

		result = ((timepoint / XDAY - time / XDAY) >= 1) ? (bonusCount + 1) : result;



		// A player who never claimed gets 0 even on the same day, so the first bonus is offered
		// for any positive timepoint.
		return bonusCount == -1 ? 0 : result;
	}

	/**
	 * The first call starts the count at 0 and stamps the time. Later calls add one and restamp
	 * only when the day index has moved forward, so several calls on one day count once and a
	 * clock set backward changes nothing. Example: count 2 stamped on day 19000, then a call on
	 * day 19003, gives 3, because skipped days are not counted.
	 */
	public static void SetBonusCount(long timepoint) {
		if (timepoint <= 0)
			return;
		long time = bonusTime == 0 ? timepoint : bonusTime;
		long diff = timepoint / XDAY - time / XDAY;

		if (bonusCount == -1) {
			bonusCount = 0;
			bonusTime = timepoint;
			// commit writes synchronously, so the claim is stored before the method returns.
			preferences.edit().putInt("BonusCount", bonusCount).commit();
			preferences.edit().putLong("BonusTime", bonusTime).commit();
		} else {
			if (diff > 0) {
				bonusCount++;
				bonusTime = timepoint;
				preferences.edit().putInt("BonusCount", bonusCount).commit();
				preferences.edit().putLong("BonusTime", bonusTime).commit();
			}
		}
	}

	// 以下是分享相关
	public void shareImage(final String path, final String prefix, final int score) {
		// Builds and launches the chooser on the UI thread, so this works when it is called from a
		// non-UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				boolean isText = true;
				// An image is shared only when path names an existing regular file, exposed
				// through the FileProvider authority made of the package name plus
				// ".fileprovider". A null, empty or missing path falls back to a text message.
				if (path != null && !path.equals("")) {
					File f = new File(path);
					if (f.exists() && f.isFile()) {
						sharingIntent.setType("image/png");
						sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", f));
						isText = false;
					}
				}
				if (isText) {
					sharingIntent.setType("text/plain");
					// The text begins with the caller's prefix, quotes the app name, states the
					// score and ends with this package's store page.
					String shareText = prefix + "\"" + getString(R.string.app_name) + "\" This game is so AWESOME！"
							+ "My best score is "+score+",come and beat me now！"
							+"Download from Google Play!"
							+" https://play.google.com/store/apps/details?id=" + getPackageName()
							+ "&referrer=utm_source%3Dshare";
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
				}
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));
			}
		});
	}


	public void showToastLong(String message) {
		try {
			// Posted to the handler, so the toast is shown on the activity's thread. The handler
			// ignores a null message.
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToastShort(String message) {
		try {
			myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes for myHandler. Each request method sends one, and handleMessage maps it to the
	 * matching view or ad call.
	 */
	private final int  HANDLER_FAKE_LOADING_HIDE = 1;
	private final int  HANDLER_ShowBanner = 2;
	private final int  HANDLER_HideBanner = 3;
	private final int  HANDLER_ShowInterstitial = 4;
	private final int  HANDLER_ShowVideoAds = 5;
	
	private final int  HANDLER_BILLING_CREATE = 8;
	
	private final int  HANDLER_SHOW_TOAST_LONG = 9;
	private final int  HANDLER_SHOW_TOAST_SHORT = 10;
	
	private final int  HANDLER_MOREGAMES = 11;
	private final int  HANDLER_RATING = 12;
	
	
	/**
	 * Built with the no-argument Handler constructor while the activity is being constructed, so
	 * it is bound to the main thread's Looper.
	 */
	private MyHandler myHandler = new MyHandler();

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			try {


				// An exception from any case is caught below and only logged, so a failed request
				// never reaches the caller. Codes without a case are ignored.
				switch (msg.what) {

				case HANDLER_FAKE_LOADING_HIDE: {
					fakeLoading.setVisibility(View.GONE);
				}
					break;
				
				case HANDLER_ShowBanner:
				{
					DoodleAds.showBanner(true);
				}
					break;
				case HANDLER_HideBanner:
				{
					DoodleAds.showBanner(false);
				}
					break;
				case HANDLER_ShowInterstitial:
				{
					DoodleAds.showInterstitial();
				}
					break;
				case HANDLER_ShowVideoAds:
				{
					DoodleAds.showVideoAds();
				}
					break;
				
				case HANDLER_MOREGAMES:
				case HANDLER_RATING: {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Rating opens this app's store page, and more-games opens a publisher search.
					// If no store app can handle the intent, a toast is shown instead.
					intent.setData(Uri.parse(msg.what == HANDLER_RATING ? "market://details?id=" + getPackageName() : "market://search?q=pub:Quaviro"));
					try {
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
					}
				}
					break;

				case HANDLER_SHOW_TOAST_LONG:
					if (msg.obj != null) {
						Toast.makeText(MainActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
					}
					break;

				case HANDLER_SHOW_TOAST_SHORT:
					if (msg.obj != null) {
						Toast.makeText(MainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					}
					break;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private long phoneMemory = 0;
	/**
	 * Stays 8 only if reading SDK_INT failed in onCreate.
	 */
	private int API_LEVEL = 8;

	public int getAPILevel() {
		return API_LEVEL;
	}

	public long getPhoneMemory() {
		return phoneMemory;
	}

	private boolean isNotificationOn = true;

	public boolean isNotificationOn() {
		return isNotificationOn;
	}

	/**
	 * The stored flag only gates setNotificationAlarm. Turning it off here does not cancel
	 * reminders that are already scheduled.
	 */
	public void setNotificationStatus(boolean status) {
		isNotificationOn = status;
		try {
			prefs.edit().putBoolean("notification", status).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ClearNotification() {
		MyReceiver.cancelAll(this);
	}

	public void setNotificationAlarm(boolean isNight, int hour, int minute) {
		// Pending reminders are cancelled even when notifications are off. A new one is added only
		// while the flag is on.
		MyReceiver.cancelAll(this);

		if (isNotificationOn)
		{
			MyReceiver.add(this,isNight,hour,minute);

		}
	}

	public long  _GetPhoneMemory(Context context) {
		long m = 0;
		try {

			ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			m = mi.availMem;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		// Shifting the available bytes right by 20 gives whole mebibytes, so 3221225472 bytes
		// becomes 3072. Any failure yields 0.
		return m >> 20;

	}

	public boolean CheckNetworkAccess() {

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// Returns false both when there is no active network and on an exception, so callers
			// cannot tell these cases apart.
			return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	private boolean adsFree;

	/**
	 * Ignores calls that don't change the flag. Otherwise it stores the flag in the prefs file
	 * that onCreate reads, so the choice survives restarts.
	 */
	public void setAdsFree(boolean in_adsFree) {
		if (adsFree == in_adsFree)
			return;
		adsFree = in_adsFree;
		try {
			prefs.edit().putBoolean("adsFree", adsFree).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applies immersive mode each time focus returns, for example after a dialog or an ad
		// screen closes.
		if (hasFocus) {
			HideBar();
		}
	}

	void HideBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			DoodleAds.IMMERSIVE_MODE  = 1;
			View contentView = findViewById(android.R.id.content);
			// Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe show them
			// briefly without clearing the flags, and the LAYOUT flags keep the content laid out
			// full-screen. Below API 19 nothing is changed.
			int newVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			contentView.setSystemUiVisibility(newVisibility);

		}
	}

	void InitPurchase() {
	}


	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public int onAdaptiveBannerHeight(int width) {
		return 0;
	}

}
