/*
 * SEEK request for a target position, with completed starting false.
 */
package com.peltarix.LiteTrakAx.player;

public final class SeekRequest extends Request {

    public long position;
    public boolean completed;

    public SeekRequest(long position) {
        super(Command.SEEK);
        this.position = position;
        this.completed = false;
    }
}
