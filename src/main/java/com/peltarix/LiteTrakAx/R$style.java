package com.peltarix.LiteTrakAx;

/**
 * Generated style ids; regenerate these rather than edit them.
 */
public final class R$style {
    public static final int Theme_FullScreen = 0x7f060000;
    
}
