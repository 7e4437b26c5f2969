// Stand-in for the ad service's provider names (no ad network here).
package com.doodlemobile.helper;

public enum AdsType {
	Admob, UnityAds
}
