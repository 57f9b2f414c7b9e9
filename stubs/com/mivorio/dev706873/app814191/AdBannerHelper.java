/*
 * Stand-in for the ad network's banners. No ad network is part of this build: no banner is ever
 * served, so the ad areas stay empty.
 */
package com.mivorio.dev706873.app814191;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerHelper {
	private AdBannerHelper() {}

	public static void loadBanner(Activity activity, LinearLayout adLayout) {
		loadBanner(activity, adLayout, AdConfig.Location.CONTENT);
	}

	public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Location location) {
	}

	public static void loadContentAd(Activity activity, LinearLayout adLayout) {
		loadBanner(activity, adLayout, AdConfig.Location.CONTENT);
	}

	public static void notifyScreenCreated() {
	}

	public static void onInterstitialFinished() {
	}
}
