/*
 * GET_RESOLUTION request. Width and height stay 0 until setResolution stores both together.
 */
package com.peltarix.LiteTrakAx.player;

public final class ResolutionRequest extends Request {

    public int width = 0;
    public int height = 0;

    public ResolutionRequest() {
        super(Command.GET_RESOLUTION);
    }

    public final void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
