/*
 * GET_OUT request whose data array starts null until output bytes are stored.
 */
package com.peltarix.LiteTrakAx.player;

public final class ByteArrayRequest extends Request {

    public byte[] data = null;

    public ByteArrayRequest() {
        super(Command.GET_OUT);
    }
}
