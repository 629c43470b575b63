package com.garlevel.gladiatorescape.adapter;

/**
 * Receives menu, soft-key and item events by index.
 */
public interface GameEventListener {

	public void listenMenu(int index);

	public void listenSoftKeys(int index);

	public void itemClicked(int index);
}
