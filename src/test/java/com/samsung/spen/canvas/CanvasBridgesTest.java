/*
 * Checks the bridge listeners that carry canvas events from CanvasViewWrapper to the SDK listeners
 * set on its public fields, with Recorder proxies that log each call as text. The first test
 * compares the whole call log; the second walks one stroke through insert, select, delete, undo
 * and change, using a small list-backed object manager, and checks both the ids written back into
 * the StrokeInfo and the list's contents.
 */
package com.samsung.spen.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.text.Layout;

import com.samsung.Recorder;
import com.samsung.samm.common.SObject;
import com.samsung.samm.common.SObjectStroke;
import com.samsung.sdraw.CanvasPenSettings;
import com.samsung.sdraw.ColorChangeListener;
import com.samsung.sdraw.FillColorInfo;
import com.samsung.sdraw.ObjectInfo;
import com.samsung.sdraw.StrokeInfo;
import com.samsung.sdraw.TouchEventListener;
import com.samsung.spen.internal.objectlist.SObjectListManager;
import com.samsung.spensdk.listener.PenSettingChangeListener;
import com.samsung.spensdk.listener.SObjectEventListener;
import com.samsung.spensdk.listener.SObjectSelectListener;
import com.samsung.spensdk.listener.StrokeListener;
import com.samsung.spensdk.listener.TextSettingChangeListener;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasBridgesTest {

	// The app's object list: ids are positions; a deleted object leaves a null.
	static final class ObjectList implements SObjectListManager {
		final ArrayList<SObject> objects = new ArrayList<>();
		final HashSet<SObject> visible = new HashSet<>();
		/**
		 * Records undo and redo calls in order.
		 */
		final ArrayList<String> steps = new ArrayList<>();

		public int getObjectId(SObject o) { return objects.indexOf(o); }
		/**
		 * An id past the end gives null rather than throwing.
		 */
		public SObject getObject(int id) { return id < objects.size() ? objects.get(id) : null; }
		public SObject selectObject(SObject o, boolean selected) { return o; }
		public void undo() { steps.add("undo"); }
		/**
		 * The new object starts visible; its id is its index, so the first insert returns 0.
		 */
		public int addObject(SObject o) { objects.add(o); visible.add(o); return objects.size() - 1; }
		public void redo() { steps.add("redo"); }
		public void setObjectVisible(SObject o, boolean v) { if (v) visible.add(o); else visible.remove(o); }
		/**
		 * Clears the slot instead of removing it so later ids keep their positions; true only when
		 * an object was there.
		 */
		public boolean deleteObject(SObject o) { return objects.set(objects.indexOf(o), null) != null; }
	}

	@Test
	public void canvasEventsReachTheSdkListenersMapped() {
		CanvasViewWrapper wrapper = new CanvasViewWrapper();
		Recorder sdk = new Recorder();
		// Nothing set: dropped, or taken by the no-op defaults.
		new TouchListenerBridge(wrapper).onTouched(1f, 2f);
		new SettingsSyncListener(wrapper).onTextSizeChanged(9);
		// With no listener set, the hover bridge still reports the event as handled.
		assertTrue(new HoverListener(wrapper).onHover(null, null));

		wrapper.touchEventListener = sdk.as(TouchEventListener.class);
		wrapper.colorChangeListener = sdk.as(ColorChangeListener.class);
		wrapper.penSettingChangeListener = sdk.as(PenSettingChangeListener.class);
		wrapper.textSettingChangeListener = sdk.as(TextSettingChangeListener.class);
		new TouchListenerBridge(wrapper).onTouched(1f, 2f);
		new ColorConverterListener(wrapper).onColorChanged(0x112233);
		SettingsSyncListener sync = new SettingsSyncListener(wrapper);
		// Before penSettingViewInfo is set this refresh sends nothing; the expected log holds one
		// alpha and colour pair, from the second refresh.
		sync.onPenSettingRefreshed();
		// Alpha 0x80 gives onPenAlphaChanged[128] and also the top byte of the colour: 0x80 << 24
		// | 0x00FF0000 = 0x80FF0000.
		wrapper.penSettingViewInfo = new CanvasPenSettings(0x00FF0000, 0x80);
		sync.onPenSettingRefreshed();
		// ALIGN_CENTER reaches the SDK as 2.
		sync.onTextAlignmentChanged(Layout.Alignment.ALIGN_CENTER);
		// The filling colour change does not appear in the expected log.
		sync.onFillingColorChanged(7);
		// The log prints ints in decimal, so the hex values are concatenated as ints to match;
		// 0x80FF0000 prints as a negative number.
		assertEquals("[onTouched[1.0, 2.0], onColorChanged[" + 0x112233 + "], onPenAlphaChanged[128], onPenColorChanged["
				+ 0x80FF0000 + "], onTextAlignmentChanged[2]]", sdk.calls.toString());
	}

	@Test
	public void objectEventsKeepTheObjectListInStep() {
		CanvasViewWrapper wrapper = new CanvasViewWrapper();
		ObjectEventListener events = new ObjectEventListener(wrapper);
		StrokeInfo stroke = new StrokeInfo();
		stroke.points = new PointF[] {new PointF(1, 2)};
		stroke.event_time = 7;
		// The default list refuses the object, so it keeps no id.
		events.onObjectInserted(stroke, false, false);
		assertEquals(-1, stroke.getID());

		ObjectList list = new ObjectList();
		// onStrokeInserting answers true, so a stroke check that reaches this listener passes.
		Recorder sdk = new Recorder().answer("onStrokeInserting", true);
		wrapper.objectListManager = list;
		wrapper.objectListEnabled = true;
		wrapper.sObjectEventListener = sdk.as(SObjectEventListener.class);
		wrapper.strokeListener = sdk.as(StrokeListener.class);
		events.onObjectInserted(stroke, false, false);
		// The id the list returned, 0, is written back into the StrokeInfo.
		assertEquals(0, stroke.getID());
		SObject sObject = list.objects.get(0);
		assertTrue(sObject instanceof SObjectStroke);
		assertTrue(sdk.has("onStrokeDrawn[[PointF(1.0, 2.0)], 7]"));
		assertTrue(sdk.has("onObjectInserted[" + sObject + ", false, false]"));
		// Stroke checks stay off until strokeCheckEnabled is set; then the listener's true comes
		// through.
		assertFalse(events.onStrokeInserting(stroke));
		wrapper.strokeCheckEnabled = true;
		assertTrue(events.onStrokeInserting(stroke));

		// Selected: both listeners hear it. Deleted without remove: hidden; an undo brings it back;
		// with remove: gone from the list.
		Recorder select = new Recorder();
		wrapper.objectSelectListener = select.as(SObjectSelectListener.class);
		events.onObjectSelected(stroke, true);
		assertTrue(sdk.has("onObjectSelected[" + sObject + ", true]"));
		assertTrue(select.has("onObjectSelected[" + sObject + ", true]"));
		events.onObjectDeleted(stroke, false, false, false);
		assertFalse(list.visible.contains(sObject));
		// Inserting again with the first flag true makes the hidden object visible.
		events.onObjectInserted(stroke, true, false);
		assertTrue(list.visible.contains(sObject));
		// Records an undo in the list; the deletion after it clears slot 0.
		events.onUndoRedo(true);
		events.onObjectDeleted(stroke, false, true, true);
		assertNull(list.objects.get(0));
		assertEquals("[undo]", list.steps.toString());
		assertTrue(sdk.has("onObjectDeleted[" + sObject + ", false, true, true]"));

		FillColorInfo fill = new FillColorInfo();
		// The fill takes id 1, the next slot.
		events.onObjectInserted(fill, false, false);
		// An unknown id, a gone object, both undo and redo, or a change of another kind tell nobody.
		int known = sdk.calls.size();
		events.onObjectSelected(new StrokeInfo(), true);
		events.onObjectChanged(stroke, false, false);
		events.onObjectInserted(fill, true, true);
		StrokeInfo asFill = new StrokeInfo();
		asFill.setID(fill.getID());
		events.onObjectChanged(asFill, false, false);
		assertEquals(known, sdk.calls.size());
		ObjectInfo changed = new ObjectInfo();
		changed.setID(fill.getID());
		// A plain ObjectInfo with the fill's id is reported as a change of the object stored at
		// index 1.
		events.onObjectChanged(changed, false, false);
		assertTrue(sdk.has("onObjectChanged[" + list.objects.get(1) + ", false, false]"));
	}
}
