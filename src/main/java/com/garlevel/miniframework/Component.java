package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Common base of containers and controls: an id from the menu file, a laid-out box in screen
 * coordinates and the flags the screens switch. paint draws in the component's own coordinates;
 * the container translates the canvas to the box's top-left first.
 */
public abstract class Component {

	protected int id = -1;
	protected int x, y, width, height;
	protected boolean visible = true;
	protected boolean selectable = true;
	protected boolean clickable;
	protected boolean skipParentWrapSizeCalc;
	/** Percent of the parent's inner size; 0 means the preferred size. */
	protected int widthWeight, heightWeight;
	protected boolean pressed;
	protected Container parent;

	public Component() {
	}

	public Component(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Only key focus would use this; touch goes by visibility and setClickable. */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/** Leaves this component out of the parent's wrap-size pass. */
	public void setSkipParentWrapSizeCalc(boolean skip) {
		this.skipParentWrapSizeCalc = skip;
	}

	public abstract int getPreferredWidth();

	public abstract int getPreferredHeight();

	public abstract void paint(Canvas canvas, Paint paint);

	/** Drawn pressed while touched, and when it is the child its container selected. */
	protected boolean isHighlighted() {
		return pressed || (parent != null && parent.isSelectedChild(this));
	}

	/** A tap fires the click event 0, then event 4. */
	protected void onTap() {
		fireEvent(0);
		fireEvent(4);
	}

	/** Events of the whole tree go to the root's EventManager. */
	protected void fireEvent(int eventId) {
		Component root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		EventManager manager = ((Container) root).eventManager;
		if (manager != null) {
			manager.event(new Event(eventId, this));
		}
	}

	void measure(int availW, int availH) {
		width = widthWeight > 0 ? availW * widthWeight / 100 : getPreferredWidth();
		height = heightWeight > 0 ? availH * heightWeight / 100 : getPreferredHeight();
	}

	boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
