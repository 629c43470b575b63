package com.garlevel.miniframework.controls;

import com.garlevel.miniframework.Component;

/**
 * A control the game draws itself. The menu loader makes one for each custom entry of a menu
 * file; it is laid out by its preferred size and painted in its own coordinates.
 */
public abstract class CustomControl extends Component {

	public CustomControl() {
	}

	public CustomControl(int id) {
		super(id);
	}

	public abstract int getClassCode();
}
