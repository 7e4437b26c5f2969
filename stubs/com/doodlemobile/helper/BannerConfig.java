// Stand-in for the ad service's banner placement (no ad network here).
package com.doodlemobile.helper;

public class BannerConfig {

	public final AdsType type;
	public final String id;

	public BannerConfig(AdsType type, String id) {
		this.type = type;
		this.id = id;
	}
}
