/*
 * Base player request. It carries a command and a one-count latch; a thread awaiting the latch
 * blocks until one countDown.
 */
package com.peltarix.LiteTrakAx.player;

import java.util.concurrent.CountDownLatch;

abstract public class Request {

    public Command type;
    public CountDownLatch latch;

    public Request(Command type) {
        this.type = type;
        latch = new CountDownLatch(1);
    }
}
