/*
 * Stands in for the canvas renderer's object event listener.
 */
package com.samsung.sdraw;

public interface ObjectChangeListener {
    void onObjectSelected(ObjectInfo info, boolean selected);
    void onObjectInserted(ObjectInfo info, boolean byUndo, boolean byRedo);
    void onObjectDeleted(ObjectInfo info, boolean byUndo, boolean byRedo, boolean remove);
    void onUndoRedo(boolean undo);
    boolean onStrokeInserting(StrokeInfo info);
    void onObjectChanged(ObjectInfo info, boolean byUndo, boolean byRedo);
}
