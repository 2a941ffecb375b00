/*
 * An SObjectEventListener that ignores selection, change, deletion, insertion and undo/redo
 * events, and leaves the wrapper it holds untouched.
 */
package com.samsung.spen.canvas;

import com.samsung.samm.common.SObject;
import com.samsung.samm.common.SObjectStroke;
import com.samsung.spensdk.listener.SObjectEventListener;

final class NoOpObjectEventListener implements SObjectEventListener {
   final CanvasViewWrapper wrapper;

   NoOpObjectEventListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onObjectSelected(SObject sObject, boolean selected) {
   }

   @Override
   public final void onObjectChanged(SObject sObject, boolean byUndo, boolean byRedo) {
   }

   @Override
   public final void onObjectDeleted(SObject sObject, boolean byUndo, boolean byRedo, boolean remove) {
   }

   @Override
   public final void onUndoRedo(boolean undo) {
   }

   /**
    * Returns false for every stroke; ObjectEventListener.onStrokeInserting returns this same value
    * when this listener is the wrapper's sObjectEventListener.
    */
   @Override
   public final boolean onStrokeInserting(SObjectStroke stroke) {
      return false;
   }

   @Override
   public final void onObjectInserted(SObject sObject, boolean byUndo, boolean byRedo) {
   }
}
