/*
 * Stands in for the S Pen SDK's object selection listener that CanvasViewWrapper holds (no import
 * names it; the call of ObjectEventListener).
 */
package com.samsung.spensdk.listener;

import com.samsung.samm.common.SObject;

public interface SObjectSelectListener {
    void onObjectSelected(SObject sObject, boolean selected);
}
