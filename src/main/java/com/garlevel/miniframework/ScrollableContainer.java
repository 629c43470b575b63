package com.garlevel.miniframework;

/**
 * The container type of a menu's root and of the boxes the screens resize by weight. The menus
 * fit the screen, so nothing scrolls.
 */
public class ScrollableContainer extends Container {

	/** Screen size the root is laid out in; set by Util.loadContainer on the root. */
	int screenWidth, screenHeight;

	public ScrollableContainer() {
	}

	public ScrollableContainer(int id) {
		super(id);
	}

	/** Width as a percentage of the parent's inner width. */
	public void setWidthWeight(int percent) {
		widthWeight = percent;
	}

	/** Height as a percentage of the parent's inner height. */
	public void setHeightWeight(int percent) {
		heightWeight = percent;
	}

	/** Lays the tree out on the screen, the root centred. */
	void layout() {
		measure(screenWidth, screenHeight);
		x = (screenWidth - width) / 2;
		y = (screenHeight - height) / 2;
		placeChildren();
	}
}
