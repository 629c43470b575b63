package com.garlevel.runner;

import com.garlevel.runner.model.AddedShape;

/**
 * Told by RunnerManager when a placement enters the screen, is hit, leaves the screen, and when
 * the level blob is used up.
 */
public interface RunnerListener {

	public void shapeCollisionOcurrent(AddedShape addedShape);

	public void shapeRemovedFromScreen(AddedShape addedShape);

	public void shapeEnteredInScreen(AddedShape addedShape);

	public void levelOver();
}
