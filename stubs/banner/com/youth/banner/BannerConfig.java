// Stand-in for Banner 1.4 (com.youth.banner), not served: indicator gravity constants.
package com.youth.banner;

public class BannerConfig {
    /** Indicator at the bottom right; Banner.setIndicatorGravity also takes 5 (left) and 6 (centre). */
    public static final int RIGHT = 7;
}
