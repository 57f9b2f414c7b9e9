package com.mivorio.dev706873.app814191;

/**
 * The largest bitmap the display can draw, as MaxTextureSizeLinearLayout records it; 0 until then.
 */
public final class MaxTextureSize {
    public static int width;
    public static int height;

    private MaxTextureSize() {}
}
