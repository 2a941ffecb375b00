package com.peltarix.LiteTrakAx;

/**
 * Raw resource ids; SplashView reads splashscreen whole.
 */
public final class R$raw {
    public static final int max = 0x7f040000;
    public static final int splashscreen = 0x7f040001;
    
}
