package com.peltarix.LiteTrakAx;

public final class R {

}
