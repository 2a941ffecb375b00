package com.samsung.samm.common;

/**
 * Stands in for the SAMM library's stroke object.
 */
public class SObjectStroke extends SObject {
}
