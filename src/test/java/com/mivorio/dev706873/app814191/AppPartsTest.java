/*
 * Checks three parts in Robolectric: that Glide is set to prefer ARGB_8888 decoding, when
 * InterstitialHelperBase runs a waiting action under each AdActionMode, and how the audio receiver
 * clears the static audioPending flag. ScriptedInterstitial replaces the helper's ad hooks with
 * fixed answers, so requestShow and the ad callbacks can be driven directly.
 */
package com.mivorio.dev706873.app814191;

import static org.junit.Assert.*;

import android.content.Intent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Glide module, the interstitial helper's modes and the audio receiver. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /** An interstitial whose mode and ad availability the test sets. */
    private static final class ScriptedInterstitial extends InterstitialHelperBase {
        final int mode;
        final boolean adAvailable;

        ScriptedInterstitial(int mode, boolean adAvailable) {
            this.mode = mode;
            this.adAvailable = adAvailable;
        }

        /**
         * isLoaded, canShow and canShowInActivity all follow adAvailable, so false means no ad can
         * show at all.
         */
        @Override protected boolean isLoaded() { return adAvailable; }
        @Override protected void loadAd() { }
        @Override protected int getState() { return mode; }
        @Override protected boolean canShow() { return adAvailable; }
        @Override protected boolean isShowing() { return false; }
        @Override protected boolean canShowInActivity(android.app.Activity activity) { return adAvailable; }
    }

    /**
     * A one-element array lets the lambda count its runs. The count carries through the whole
     * test, so each assertion adds to the earlier total.
     */
    private final int[] runs = new int[1];
    private final Runnable action = () -> runs[0]++;

    @Test
    public void manifestGlideModuleAsksForArgb8888() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // The format Glide was built with is read by reflection.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }

    @Test
    public void pendingActionRunsOnceWhereItsModeSays() {
        // before the ad and right after the request: at once, even when the ad shows
        assertTrue(new ScriptedInterstitial(AdActionMode.BEFORE_AD, true).requestShow(action));
        assertEquals(1, runs[0]);
        new ScriptedInterstitial(AdActionMode.AFTER_REQUEST, true).requestShow(action);
        assertEquals(2, runs[0]);

        // after dismissal: not on failure
        ScriptedInterstitial afterDismiss = new ScriptedInterstitial(AdActionMode.AFTER_DISMISS, true);
        afterDismiss.requestShow(action);
        // A failure in AFTER_DISMISS mode leaves the count at 2. Only the first of the two
        // dismissals runs the action, so the count reaches 3, not 4.
        afterDismiss.onAdFailed();
        assertEquals(2, runs[0]);
        afterDismiss.onAdDismissed();
        afterDismiss.onAdDismissed();
        assertEquals(3, runs[0]);

        // after dismissal or failure: on failure too
        ScriptedInterstitial orFail = new ScriptedInterstitial(AdActionMode.AFTER_DISMISS_OR_FAIL, true);
        orFail.requestShow(action);
        assertEquals(3, runs[0]);
        orFail.onAdFailed();
        assertEquals(4, runs[0]);

        // no ad to show: at once, whatever the mode
        assertFalse(new ScriptedInterstitial(AdActionMode.AFTER_DISMISS, false).requestShow(action));
        assertEquals(5, runs[0]);
    }

    @Test
    public void pausedAudioTakesThePendingItem() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // audioPending is static, so the test sets it itself rather than depend on earlier tests.
        // A Playing state leaves it set; Paused clears it.
        InterstitialHelperBase.audioPending = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioService.State.Playing.name()));
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", AudioService.State.Paused.name()));
        assertFalse(InterstitialHelperBase.audioPending);
    }
}
