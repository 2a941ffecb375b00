/*
 * Operation codes carried by each Request. The entries after GET_OUT query player information.
 */
package com.peltarix.LiteTrakAx.player;

public enum Command {
    INIT,
    SEEK,
    PUT_IN,
    GET_OUT,
    // player info
    GET_DURATION,
    GET_BITRATE,
    GET_CHANNEL_COUNT,
    GET_SAMPLE_RATE,
    GET_RESOLUTION
}
