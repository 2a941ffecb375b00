/*
 * Request with an int result, for any command. The value starts at -1 until one is stored.
 */
package com.peltarix.LiteTrakAx.player;

public final class IntRequest extends Request {

    public int value = -1;

    public IntRequest(Command type) {
        super(type);
    }
}
