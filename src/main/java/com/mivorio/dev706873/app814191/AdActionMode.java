package com.mivorio.dev706873.app814191;

/**
 * When InterstitialHelperBase runs the action that waits on an interstitial.
 */
public final class AdActionMode {
    /** Before the ad is shown. */
    public static final int BEFORE_AD = 0;
    /** Right after the ad is asked for. */
    public static final int AFTER_REQUEST = 1;
    /** When the ad is dismissed. */
    public static final int AFTER_DISMISS = 2;
    /** When the ad is dismissed or fails. */
    public static final int AFTER_DISMISS_OR_FAIL = 3;

    private AdActionMode() {}
}
