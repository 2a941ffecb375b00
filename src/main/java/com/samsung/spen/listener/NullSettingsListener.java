/*
 * Answers the three queries with 0, null and 0, and holds a ListenerHolder it never reads.
 */
package com.samsung.spen.listener;

final class NullSettingsListener implements com.samsung.samm.lib.b {
    final ListenerHolder holder;

    NullSettingsListener(final ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int N() {
        return 0;
    }

    @Override
    public final String M() {
        return null;
    }

    @Override
    public final int O() {
        return 0;
    }
}
