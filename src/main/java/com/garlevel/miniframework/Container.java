package com.garlevel.miniframework;

import java.util.Vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A row or column of components. Visible children are placed one after another along the axis,
 * the group centred in the container and each child centred across it. The container's own
 * size is its weight of the parent, or else wraps the children that are not skipped (hidden
 * ones included), plus padding, and is at least its background image's size. The background
 * image and the PNG box are stretched over the container.
 */
public class Container extends Component {

	protected Vector<Component> children = new Vector<Component>();
	protected boolean vertical = true;
	/** Padding and gap in screen pixels (scaled from the master size at load). */
	protected int padX, padY, gap;
	protected Bitmap background, backgroundPressed;
	protected CornersPNGBox box;
	protected EventManager eventManager;
	protected int selectedIndex = -1;
	private Component pressedComponent;
	private int wrapWidth, wrapHeight;

	public Container() {
	}

	public Container(int id) {
		super(id);
	}

	void add(Component c) {
		c.parent = this;
		children.addElement(c);
	}

	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	/**
	 * Marks the index-th child as the default one; it is drawn highlighted. Fires nothing. The
	 * flag is false at every call site and nothing here depends on it.
	 */
	public void selectChild(int index, boolean b) {
		selectedIndex = index;
	}

	boolean isSelectedChild(Component c) {
		return selectedIndex >= 0 && selectedIndex < children.size() && children.elementAt(selectedIndex) == c;
	}

	public int getPreferredWidth() {
		return wrapWidth;
	}

	public int getPreferredHeight() {
		return wrapHeight;
	}

	void measure(int availW, int availH) {
		int ownW = widthWeight > 0 ? availW * widthWeight / 100 : availW;
		int ownH = heightWeight > 0 ? availH * heightWeight / 100 : availH;
		int main = 0, cross = 0, n = 0;
		for (int i = 0; i < children.size(); i++) {
			Component c = children.elementAt(i);
			c.measure(ownW - 2 * padX, ownH - 2 * padY);
			if (c.skipParentWrapSizeCalc) {
				continue;
			}
			main += vertical ? c.height : c.width;
			cross = Math.max(cross, vertical ? c.width : c.height);
			n++;
		}
		if (n > 1) {
			main += gap * (n - 1);
		}
		wrapWidth = (vertical ? cross : main) + 2 * padX;
		wrapHeight = (vertical ? main : cross) + 2 * padY;
		if (background != null) {
			wrapWidth = Math.max(wrapWidth, background.getWidth());
			wrapHeight = Math.max(wrapHeight, background.getHeight());
		}
		super.measure(availW, availH);
	}

	void placeChildren() {
		int innerW = width - 2 * padX;
		int innerH = height - 2 * padY;
		int total = 0, n = 0;
		for (int i = 0; i < children.size(); i++) {
			Component c = children.elementAt(i);
			if (c.visible) {
				total += vertical ? c.height : c.width;
				n++;
			}
		}
		if (n > 1) {
			total += gap * (n - 1);
		}
		int pos = vertical ? y + padY + (innerH - total) / 2 : x + padX + (innerW - total) / 2;
		for (int i = 0; i < children.size(); i++) {
			Component c = children.elementAt(i);
			if (!c.visible) {
				continue;
			}
			if (vertical) {
				c.x = x + padX + (innerW - c.width) / 2;
				c.y = pos;
				pos += c.height + gap;
			} else {
				c.x = pos;
				c.y = y + padY + (innerH - c.height) / 2;
				pos += c.width + gap;
			}
			if (c instanceof Container) {
				((Container) c).placeChildren();
			}
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		Bitmap bg = isHighlighted() && backgroundPressed != null ? backgroundPressed : background;
		if (bg != null) {
			canvas.drawBitmap(bg, null, new Rect(0, 0, width, height), paint);
		}
		if (box != null) {
			box.paint(canvas, 0, 0, width, height, paint);
		}
	}

	/**
	 * Paints this container and every visible descendant in screen coordinates. The alpha is set
	 * to 255 first: MainMenu.paintMenu hands over a paint with colour 0.
	 */
	public void paintUI(Canvas canvas, Paint paint) {
		if (!visible) {
			return;
		}
		paint.setAlpha(255);
		paintTree(canvas, paint);
	}

	private void paintTree(Canvas canvas, Paint paint) {
		paintAt(this, canvas, paint);
		for (int i = 0; i < children.size(); i++) {
			Component c = children.elementAt(i);
			if (!c.visible) {
				continue;
			}
			if (c instanceof Container) {
				((Container) c).paintTree(canvas, paint);
			} else {
				paintAt(c, canvas, paint);
			}
		}
	}

	private static void paintAt(Component c, Canvas canvas, Paint paint) {
		canvas.save();
		canvas.translate(c.x, c.y);
		c.paint(canvas, paint);
		canvas.restore();
	}

	/** The deepest visible, clickable component under the point, or null. */
	Component findTapTarget(int px, int py) {
		if (!visible) {
			return null;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			Component c = children.elementAt(i);
			if (!c.visible) {
				continue;
			}
			if (c instanceof Container) {
				Component hit = ((Container) c).findTapTarget(px, py);
				if (hit != null) {
					return hit;
				}
			} else if (c.clickable && c.contains(px, py)) {
				return c;
			}
		}
		return clickable && contains(px, py) ? this : null;
	}

	public void pointerPressed(int x, int y) {
		pressedComponent = findTapTarget(x, y);
		if (pressedComponent != null) {
			pressedComponent.pressed = true;
		}
	}

	/** Dragging off the pressed component lets it go without a tap. */
	public void pointerDragged(int x, int y) {
		if (pressedComponent != null && findTapTarget(x, y) != pressedComponent) {
			pressedComponent.pressed = false;
			pressedComponent = null;
		}
	}

	/** A release on the component that was pressed is a tap. */
	public void pointerReleased(int x, int y) {
		Component c = pressedComponent;
		pressedComponent = null;
		if (c != null) {
			c.pressed = false;
			if (findTapTarget(x, y) == c) {
				c.onTap();
			}
		}
	}

	// The menus are touch-only: no key routing reaches a container at run time.
	public void keyPressed(int key, int code) {
	}

	public void keyReleased(int key, int code) {
	}

	public void keyRepeated(int key, int code) {
	}

	/** Lets go of any pressed component in the tree. */
	void releasePressed() {
		pressedComponent = null;
		pressed = false;
		for (int i = 0; i < children.size(); i++) {
			Component c = children.elementAt(i);
			c.pressed = false;
			if (c instanceof Container) {
				((Container) c).releasePressed();
			}
		}
	}

	/** Drops the tree, its images and the event manager. */
	public void cleanup() {
		for (int i = 0; i < children.size(); i++) {
			Component c = children.elementAt(i);
			if (c instanceof Container) {
				((Container) c).cleanup();
			}
		}
		children.removeAllElements();
		background = backgroundPressed = null;
		box = null;
		eventManager = null;
		pressedComponent = null;
	}
}
