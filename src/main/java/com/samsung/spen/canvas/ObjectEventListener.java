/*
 * Turns canvas object events that carry ObjectInfo into SObject events. Each handler first keeps
 * the wrapper's objectListManager in step, then passes the matching SObject to the wrapper's
 * sObjectEventListener and, for selection, to objectSelectListener. The selection, deletion,
 * change and stroke-check handlers, and the list part of onObjectInserted, run only while
 * objectListEnabled is true and a manager is set; onUndoRedo always drives the manager's undo or
 * redo. The ObjectInfo id links a canvas object to its list entry: a negative id marks an
 * unregistered object, and onObjectInserted writes back the id that addObject assigns. Most
 * failures are logged under the tag CanvasViewWrapper and end the handler before any listener is
 * notified.
 */
package com.samsung.spen.canvas;

import android.util.Log;

import com.samsung.samm.common.SObject;
import com.samsung.samm.common.SObjectStroke;
import com.samsung.sdraw.FillColorInfo;
import com.samsung.sdraw.ObjectChangeListener;
import com.samsung.sdraw.ObjectInfo;
import com.samsung.sdraw.StrokeInfo;

final class ObjectEventListener implements ObjectChangeListener {
   final CanvasViewWrapper wrapper;

   ObjectEventListener(CanvasViewWrapper wrapper) {
      this.wrapper = wrapper;
   }

   @Override
   public final void onObjectSelected(ObjectInfo info, boolean selected) {
      if(this.wrapper.objectListEnabled && this.wrapper.objectListManager != null) {
         int id = info.getID();
         // A negative id means the canvas object was never registered, so there is no SObject to
         // select.
         if(id < 0) {
            Log.e("CanvasViewWrapper", "Unknown object selected");
         } else {
            SObject sObject = this.wrapper.objectListManager.getObject(id);
            if(sObject == null) {
               Log.e("CanvasViewWrapper", "Fail to get/create SObject");
            } else {
               // selectObject returns the entry the list holds after the update; on null the error
               // is logged but both listeners are still called and receive null.
               SObject selectedObject = this.wrapper.objectListManager.selectObject(sObject, selected);
               if(selectedObject == null) {
                  Log.e("CanvasViewWrapper", "Fail to Update SObject List");
               }

               if(this.wrapper.sObjectEventListener != null) {
                  this.wrapper.sObjectEventListener.onObjectSelected(selectedObject, selected);
               }

               if(this.wrapper.objectSelectListener != null) {
                  this.wrapper.objectSelectListener.onObjectSelected(selectedObject, selected);
               }

            }
         }
      }
   }

   @Override
   public final void onObjectInserted(ObjectInfo info, boolean byUndo, boolean byRedo) {
      // Raw stroke points and event time reach strokeListener before the object-list checks and
      // separately from them, so drawn strokes are reported even while the list is disabled.
      if(this.wrapper.strokeListener != null && info instanceof StrokeInfo) {
         StrokeInfo strokeInfo = (StrokeInfo)info;
         this.wrapper.strokeListener.onStrokeDrawn(strokeInfo.points, strokeInfo.event_time);
      }

      if(this.wrapper.objectListEnabled && this.wrapper.objectListManager != null) {
         int id = info.getID();
         SObject sObject;
         if(id < 0) {
            // New object: create its SObject and register it in the list
            sObject = PenTypeMapper.createSObject(info);
            if(sObject == null) {
               Log.e("CanvasViewWrapper", "Fail to create SObject");
               return;
            }

            // addObject assigns the list id; a negative result ends the insert with no log and no
            // notification.
            int newId = this.wrapper.objectListManager.addObject(sObject);
            if(newId < 0) {
               return;
            }

            // Writing the id back lets later select, change and delete events for this canvas
            // object find the same SObject.
            info.setID(newId);
            // For fill objects, the fill image path cached in the SObject's temporary extras is
            // copied into the canvas info.
            if(info instanceof FillColorInfo) {
               ((FillColorInfo)info).cachePath = sObject.getTempStringExtra("SAMM___LIBRARY___FILL___IMAGE___PATH___KEY", null);
            }
         } else {
            sObject = this.wrapper.objectListManager.getObject(id);
            if(sObject == null) {
               Log.e("CanvasViewWrapper", "Fail to get SObject");
               return;
            }

            // If exactly one of byUndo and byRedo is set, the existing SObject is shown again. If
            // both are set, the event is logged and dropped. If neither is set, a known object was
            // inserted directly: fills first refresh the SObject from the info.
            if(byUndo && !byRedo) {
               this.wrapper.objectListManager.setObjectVisible(sObject, true);
            } else if(!byUndo && byRedo) {
               this.wrapper.objectListManager.setObjectVisible(sObject, true);
            } else {
               if(byUndo || byRedo) {
                  Log.e("CanvasViewWrapper", "Unexpected Insert.");
                  return;
               }

               if(info instanceof FillColorInfo) {
                  if(!PenTypeMapper.updateSObject(info, sObject)) {
                     Log.e("CanvasViewWrapper", "Fail to Update SObject Filling");
                     return;
                  }

                  ((FillColorInfo)info).cachePath = sObject.getTempStringExtra("SAMM___LIBRARY___FILL___IMAGE___PATH___KEY", null);
               }

               this.wrapper.objectListManager.setObjectVisible(sObject, true);
            }
         }

         // Reached only after the list step succeeds, so new, undone, redone and re-inserted
         // objects all notify here.
         if(this.wrapper.sObjectEventListener != null) {
            this.wrapper.sObjectEventListener.onObjectInserted(sObject, byUndo, byRedo);
         }

      }
   }

   @Override
   public final void onObjectDeleted(ObjectInfo info, boolean byUndo, boolean byRedo, boolean remove) {
      if(this.wrapper.objectListEnabled && this.wrapper.objectListManager != null) {
         int id = info.getID();
         // An unregistered object has no list entry, so its deletion is only logged.
         if(id < 0) {
            Log.e("CanvasViewWrapper", "Unknown object deleted");
         } else {
            SObject sObject = this.wrapper.objectListManager.getObject(id);
            if(sObject != null) {
               // Every accepted case hides the SObject; if both flags are set, the handler returns
               // before any removal or notification.
               if(byUndo && !byRedo) {
                  this.wrapper.objectListManager.setObjectVisible(sObject, false);
               } else if(!byUndo && byRedo) {
                  this.wrapper.objectListManager.setObjectVisible(sObject, false);
               } else {
                  if(byUndo || byRedo) {
                     Log.e("CanvasViewWrapper", "Unexpected Insert.");
                     return;
                  }

                  this.wrapper.objectListManager.setObjectVisible(sObject, false);
               }

               // When remove is set the entry is also dropped from the list. If that fails the
               // listener is not told; otherwise it receives the hidden SObject with the same
               // flags.
               if(remove && !this.wrapper.objectListManager.deleteObject(sObject)) {
                  Log.e("CanvasViewWrapper", "Fail to Delete SObject List");
               } else {
                  if(this.wrapper.sObjectEventListener != null) {
                     this.wrapper.sObjectEventListener.onObjectDeleted(sObject, byUndo, byRedo, remove);
                  }

               }
            }
         }
      }
   }

   @Override
   public final void onUndoRedo(boolean undo) {
      // Undo and redo run on the list first, so sObjectEventListener is notified only after the
      // list has changed.
      if(undo) {
         this.wrapper.objectListManager.undo();
      } else {
         this.wrapper.objectListManager.redo();
      }

      if(this.wrapper.sObjectEventListener != null) {
         this.wrapper.sObjectEventListener.onUndoRedo(undo);
      }

   }

   @Override
   public final boolean onStrokeInserting(StrokeInfo info) {
      if(this.wrapper.objectListEnabled && this.wrapper.objectListManager != null) {
         // Stroke checking also needs strokeCheckEnabled. The stroke becomes a fresh SObject that
         // is not added to the list. Only an SObjectStroke result is offered to
         // sObjectEventListener, and its answer is returned.
         if(this.wrapper.strokeCheckEnabled) {
            SObject sObject = PenTypeMapper.createSObject(info);
            if(sObject == null) {
               Log.e("CanvasViewWrapper", "Fail to create SObject");
            } else {
               if(!(sObject instanceof SObjectStroke)) {
                  return false;
               }

               if(this.wrapper.sObjectEventListener != null) {
                  return this.wrapper.sObjectEventListener.onStrokeInserting((SObjectStroke)sObject);
               }
            }
         }

         // All other paths, including a failed conversion or a missing listener, return false.
         return false;
      } else {
         return false;
      }
   }

   @Override
   public final void onObjectChanged(ObjectInfo info, boolean byUndo, boolean byRedo) {
      if(this.wrapper.objectListEnabled && this.wrapper.objectListManager != null) {
         int id = info.getID();
         if(id < 0) {
            Log.e("CanvasViewWrapper", "Unknown object changed");
         } else {
            SObject sObject = this.wrapper.objectListManager.getObject(id);
            if(sObject == null) {
               Log.e("CanvasViewWrapper", "Fail to get SObject");
            } else {
               // The SObject is updated in place from the changed info; if that fails, listeners
               // are not notified.
               if(!PenTypeMapper.updateSObject(info, sObject)) {
                  Log.e("CanvasViewWrapper", "Fail to Update SObject List");
                  return;
               }

               if(this.wrapper.sObjectEventListener != null) {
                  this.wrapper.sObjectEventListener.onObjectChanged(sObject, byUndo, byRedo);
                  return;
               }
            }

         }
      }
   }
}
