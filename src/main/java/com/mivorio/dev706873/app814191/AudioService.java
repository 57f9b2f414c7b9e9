package com.mivorio.dev706873.app814191;

/**
 * The states that audio playback reports to InterstitialHelperBase.AudioServiceReceiver.
 */
public final class AudioService {
    private AudioService() {}

    public enum State {
        Preparing, Stopped, Playing, Paused
    }
}
