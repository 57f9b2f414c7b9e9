/*
 * Ties an interstitial ad to an action the caller wants run, using the AdActionMode that
 * subclasses report through getState to decide when it runs: before the ad, right after the
 * request, after dismissal, or after dismissal or failure. Subclasses supply the ad mechanics and
 * call onAdDismissed or onAdFailed; each runs the pending action when the mode asks for it and
 * tells AdBannerHelper the interstitial finished. Static fields hold audio state shared by all
 * helpers, which AudioServiceReceiver updates.
 */
package com.mivorio.dev706873.app814191;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	/**
	 * Holds at most one action; runPendingAction clears it after running, and a newer requestShow
	 * replaces an action not yet run.
	 */
	private Runnable pendingAction;

	boolean ready = true;

	static Context appContext;
	static AudioItem lastAudioItem;
	static AudioServiceReceiver audioReceiver;
	static boolean audioPending;

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract boolean isLoaded();
	protected abstract void loadAd();
	protected abstract int getState();
	protected abstract boolean canShow();
	protected abstract boolean isShowing();
	protected abstract boolean canShowInActivity(Activity activity);
	protected void onAdLoaded() { }

	protected final void onAdDismissed() {
		if (getState() == AdActionMode.AFTER_DISMISS || getState() == AdActionMode.AFTER_DISMISS_OR_FAIL) {
			runPendingAction();
		}
		AdBannerHelper.onInterstitialFinished();
	}

	protected final void onAdFailed() {
		if (getState() == AdActionMode.AFTER_DISMISS_OR_FAIL) {
			runPendingAction();
		}
		AdBannerHelper.onInterstitialFinished();
	}

	/**
	 * In AFTER_DISMISS mode with canShow true, the action waits for onAdDismissed; when canShow is
	 * false it runs at once in any mode. In BEFORE_AD mode it runs first, and a later
	 * runPendingAction finds nothing left, though onInterstitialFinished may be called a second
	 * time.
	 */
	public final boolean requestShow(Runnable action) {
		pendingAction = action;

		if (getState() == AdActionMode.BEFORE_AD) {
			runPendingAction();
			AdBannerHelper.onInterstitialFinished();
		}

		boolean shown = canShow();
		if (!shown || getState() == AdActionMode.AFTER_REQUEST) {
			runPendingAction();
			AdBannerHelper.onInterstitialFinished();
		}

		return shown;
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the Paused state acts: while audioPending is set, it stores the broadcast's
			// item in lastAudioItem and clears the flag.
			if (intent != null && "".equals(intent.getAction())) {
				String stateString = intent.getStringExtra("");
				switch (AudioService.State.valueOf(stateString)) {
					case Preparing:
					case Stopped:
					case Playing:
						//do nothing
						break;
					case Paused:
						if (audioPending) {
							lastAudioItem = intent.getParcelableExtra("");
							audioPending = false;
						}
						break;
					default: { /* do nothing */ }
				}
			}
		}
	}
}
