package com.mivorio.dev706873.app814191;

/**
 * Ad placement settings.
 */
public final class AdConfig {
    private AdConfig() {}

    /** Where on a screen a banner goes. */
    public enum Location {
        CONTENT
    }
}
