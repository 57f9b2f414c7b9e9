/*
 * Stand-in for the ad network's interstitial ads. No ad network is part of this build: this helper
 * never has an ad, so requestShow runs the pending action at once.
 */
package com.mivorio.dev706873.app814191;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected int getState() {
		return AdActionMode.AFTER_DISMISS_OR_FAIL;
	}

	@Override
	protected boolean canShow() {
		return false;
	}

	@Override
	protected boolean isShowing() {
		return false;
	}

	@Override
	protected boolean canShowInActivity(Activity activity) {
		return false;
	}
}
