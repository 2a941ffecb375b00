/*
 * PUT_IN request whose long value starts at -3 until one is stored.
 */
package com.peltarix.LiteTrakAx.player;

public final class PutInRequest extends Request {

    public long value = -3;

    public PutInRequest() {
        super(Command.PUT_IN);
    }
}
