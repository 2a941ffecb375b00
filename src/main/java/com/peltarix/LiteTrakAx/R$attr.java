package com.peltarix.LiteTrakAx;

/**
 * Generated attribute ids; this package defines none.
 */
public final class R$attr {
}
