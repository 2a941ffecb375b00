/*
 * Stands in for the SAMM library's drawn object. It holds no extras, so a temporary extra reads
 * as its default.
 */
package com.samsung.samm.common;

public class SObject {
    public String getTempStringExtra(String key, String defaultValue) {
        return defaultValue;
    }
}
