/*
 * Holds the ad network, analytics and in-app key identifiers as static constants, plus a check
 * that rejects blank or placeholder IDs.
 */
package com.Quaviro.BikeRace3D;

public class Var
{
	public static final String UnityAdsID = "YOUR_UNITY_ADS_ID";

	/***< PUT YOUR ADMOB ID HERE >***/
	public static final String ADMOB_Banner = "YOUR_ADMOB_BANNER_ID";

	/***< PUT YOUR FLURRY ANALYTICS ID HERE >***/
	
   public static final String FLURRY_ID = "YOUR_FLURRY_ID";
   
	/***< PUT YOUR FACEBOOK HERE >***/
	public final static String[] FBInterstitials = 
	{
		"YOUR_FB_INTERSTITIAL_ID_1",
		"YOUR_FB_INTERSTITIAL_ID_2",
		"YOUR_FB_INTERSTITIAL_ID_3",
	};
	/***< PUT YOUR ADMOB HERE >***/
	public final static String[] AdmobInterstitials = 
	{
		"YOUR_ADMOB_INTERSTITIAL_ID_1",
		"YOUR_ADMOB_INTERSTITIAL_ID_2",
		"YOUR_ADMOB_INTERSTITIAL_ID_3",
	};
	
	/**
	 * Like the other ID arrays, these may hold several IDs to choose from.
	 */
	public static final String[] FacebookVideoIds =
	{
		"YOUR_FB_VIDEO_ID_1",
		"YOUR_FB_VIDEO_ID_2",
		"YOUR_FB_VIDEO_ID_3",
	};

	public final static String[] AdmobVideoIds =
	{
		 "YOUR_ADMOB_VIDEO_ID_1",
		 "YOUR_ADMOB_VIDEO_ID_2",
		 "YOUR_ADMOB_VIDEO_ID_3",
	};

	/**
	 * False for null, for an empty string and for the literal "XXXXXXXXXXXXXX"; any other string
	 * passes.
	 */
	public static boolean IsValid(String id)
	{
		return id != null && !id.equals("") && !id.equals("XXXXXXXXXXXXXX");
	}

	/**
	 * Not final and starts as null until code assigns it.
	 */
	public static String base64EncodedPublicKey;
}
