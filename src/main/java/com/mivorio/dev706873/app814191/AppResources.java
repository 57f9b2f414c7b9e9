package com.mivorio.dev706873.app814191;

/**
 * Resource ids that the views read under names of their own.
 */
public final class AppResources {
    private AppResources() {}

    public static final class StyleableAttrs {
        /**
         * 0: aspectFit flags (width = 1, height = 2), 1: heightRatio, 2: ratioParent, 3: widthRatio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttrs() {}
    }
}
