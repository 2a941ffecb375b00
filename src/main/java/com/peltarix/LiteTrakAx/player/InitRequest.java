/*
 * INIT request carrying a media path and a texture id. Its configured flag starts false.
 */
package com.peltarix.LiteTrakAx.player;

public final class InitRequest extends Request {

    public String path;
    public int textureId;
    public boolean configured;

    public InitRequest(String path, int textureId) {
        super(Command.INIT);
        this.path = path;
        this.textureId = textureId;
        this.configured = false;
    }
}
