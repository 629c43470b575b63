package com.garlevel.runner.model;

/**
 * A shape whose behaviour lives in its own class; classId is its 1-byte code in the level file.
 */
public abstract class CustomShape extends Shape {

	private int classId;

	public abstract void reset();

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getClassId() {
		return classId;
	}
}
