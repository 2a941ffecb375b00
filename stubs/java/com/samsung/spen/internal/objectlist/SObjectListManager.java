/*
 * Stands in for the S Pen SDK's object list: the methods NoOpObjectListProvider implements.
 */
package com.samsung.spen.internal.objectlist;

import com.samsung.samm.common.SObject;

public interface SObjectListManager {
    int getObjectId(SObject sObject);
    SObject getObject(int id);
    SObject selectObject(SObject sObject, boolean selected);
    void undo();
    int addObject(SObject sObject);
    void redo();
    void setObjectVisible(SObject sObject, boolean visible);
    boolean deleteObject(SObject sObject);
}
