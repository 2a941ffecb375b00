package com.samsung.samm.lib;

/**
 * Stands in for a SAMM library interface (obfuscated name) that
 * com.samsung.spen.listener.NullSettingsListener implements.
 */
public interface b {
    int N();
    String M();
    int O();
}
