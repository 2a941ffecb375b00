package com.peltarix.LiteTrakAx.player;

public final class InitRequest extends Request {

    public String path;
    public int timeout;
    /**
     * Starts false; the constructor never takes it.
     */
    public boolean flag;

    public InitRequest(String path, int timeout) {
        super(Command.INIT);
        this.path = path;
        this.timeout = timeout;
        this.flag = false;
    }
}
