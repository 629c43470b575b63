/*
 * Callback that receives the selected in-game menu entry as an int.
 */
package com.garlevel.gladiatorescape.adapter;

public interface InGameMenuListener {
	
	
	
	public void listenInGameMenu(int selectedMenu);
	
	
	
}
