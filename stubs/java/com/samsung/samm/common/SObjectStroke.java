/*
 * Stands in for the SAMM library's stroke object.
 */
package com.samsung.samm.common;

public class SObjectStroke extends SObject {
}
