/*
 * Stands in for the S Pen SDK's object event listener.
 */
package com.samsung.spensdk.listener;

import com.samsung.samm.common.SObject;
import com.samsung.samm.common.SObjectStroke;

/**
 * Callbacks for object selection, change, deletion, insertion and undo.
 */
public interface SObjectEventListener {
    void onObjectSelected(SObject sObject, boolean selected);
    void onObjectChanged(SObject sObject, boolean byUndo, boolean byRedo);
    void onObjectDeleted(SObject sObject, boolean byUndo, boolean byRedo, boolean remove);
    void onUndoRedo(boolean undo);
    boolean onStrokeInserting(SObjectStroke stroke);
    void onObjectInserted(SObject sObject, boolean byUndo, boolean byRedo);
}
