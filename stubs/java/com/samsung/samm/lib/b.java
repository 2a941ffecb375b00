/*
 * Stands in for a SAMM library interface (obfuscated name) that
 * com.samsung.spen.listener.NullSettingsListener implements.
 */
package com.samsung.samm.lib;

public interface b {
    int N();
    String M();
    int O();
}
