package com.peltarix.LiteTrakAx;

/**
 * Generated drawable ids; regenerate these rather than edit them.
 */
public final class R$drawable {
    public static final int icon = 0x7f020000;
    
}
