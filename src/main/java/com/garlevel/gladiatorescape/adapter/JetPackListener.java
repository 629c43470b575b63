/*
 * Callback with one no-argument notification, stepJumped, for implementers.
 */
package com.garlevel.gladiatorescape.adapter;

public interface JetPackListener {
	
	public void stepJumped();
}
