package com.youth.banner;

/**
 * Stand-in for the youth Banner library's BannerConfig: the indicator style and position codes the
 * screens pass (the same numbers some screens pass as literals).
 */
public class BannerConfig {
    public static final int NUM_INDICATOR = 2;
    public static final int RIGHT = 7;
}
