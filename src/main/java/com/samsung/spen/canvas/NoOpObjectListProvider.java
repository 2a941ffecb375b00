/*
 * An SObjectListManager that stores nothing: lookups and selection return null, addObject and
 * getObjectId return -1, deleteObject returns false, and undo, redo and visibility changes do
 * nothing.
 */
package com.samsung.spen.canvas;

import com.samsung.samm.common.SObject;
import com.samsung.spen.internal.objectlist.SObjectListManager;

final class NoOpObjectListProvider implements SObjectListManager {
   final CanvasViewWrapper wrapper;

   NoOpObjectListProvider(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final int getObjectId(SObject sObject) {
      return -1;
   }

   @Override
   public final SObject getObject(int id) {
      return null;
   }

   @Override
   public final SObject selectObject(SObject sObject, boolean selected) {
      return null;
   }

   @Override
   public final void undo() {
   }

   @Override
   public final int addObject(SObject sObject) {
      // ObjectEventListener.onObjectInserted treats a negative id as failure and returns before
      // writing the id back or notifying listeners.
      return -1;
   }

   @Override
   public final void redo() {
   }

   @Override
   public final void setObjectVisible(SObject sObject, boolean visible) {
   }

   @Override
   public final boolean deleteObject(SObject sObject) {
      return false;
   }
}
