package com.peltarix.LiteTrakAx;

/**
 * Layout ids for setContentView; ShareActivity uses activity_share.
 */
public final class R$layout {
    public static final int activity_main = 0x7f030000;
    public static final int activity_share = 0x7f030001;
    public static final int activity_textentry = 0x7f030002;
    
}
