/*
 * Request with a long result, for any command. The value starts at -1 until one is stored.
 */
package com.peltarix.LiteTrakAx.player;

public final class LongRequest extends Request {

    public long value = -1;

    public LongRequest(Command type) {
        super(type);
    }
}
