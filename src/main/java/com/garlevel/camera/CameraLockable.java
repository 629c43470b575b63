package com.garlevel.camera;

/**
 * An object the camera or BoxUtil can follow; lockedObjectIsOf gives its lock type (Constant).
 */
public interface CameraLockable {

	public int getX();

	public int getY();

	public int getWidth();

	public int getHeight();

	public int getAllignment();

	public int lockedObjectIsOf();
}
