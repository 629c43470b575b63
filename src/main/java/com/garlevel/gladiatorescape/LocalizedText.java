/*
 * Runs the language-selection screen. The constructor loads the index-0 texts of textinitial and
 * builds a font from flagfont12.GT together with the select-text string. loadScreen then registers
 * that font and the screen's images with the ResourceManager and loads the languageExport.menuex
 * container. Container events with id 4 go to languageSelected, which records a language index,
 * switches the canvas to the menu-loading state and cleans up the container. The pointer, key and
 * paint methods only forward to the container, so they rely on loadScreen having built it.
 */
package com.garlevel.gladiatorescape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;

import java.util.Vector;

public class LocalizedText {
	/**
	 * Filled once in the constructor and indexed by the Textinitial ids.
	 */
	Vector initalText= new Vector();
	Vector vector= new Vector();
	LoadText textLoader = new LoadText(); 
	ScrollableContainer container;
	int languageSelected;
	GFont gFont;
	public LocalizedText(){
	
	// Loaded with index 0, which also leaves the shared RTL flag false.
	textLoader.loadText(initalText, "textinitial", 0);
	gFont=new GFont(GTantra.getFileByteData("/flagfont12.GT", GladiatorEscapeMidlet.getInstance()),
			getInitialText(Textinitial.TEXT_ID_SELECT_TEXT_STRIP), true);
	loadScreen();
	}
		

	public int getLanguageSelected() {
		return languageSelected;
	}
	
	public void setLanguageSelected(int languageSelected) {
		this.languageSelected = languageSelected;
	}

	
	public Vector getVector() {
		return vector;
	}

	public String getInitialText(int id){
				return (String)initalText.elementAt(id);
	}

	private void loadScreen() {
		Constant.IMG_BG_MENU.loadImage();
		Constant.ENGLISH_IMAGE.loadImage();
		Constant.FRENCH_IMAGE.loadImage();
		Constant.RUSSIAN_IMAGE.loadImage();
		ResourceManager.getInstance().setFontResource(3, gFont);
		ResourceManager.getInstance().setImageResource(26,
				Constant.ENGLISH_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(27,
				Constant.RUSSIAN_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(28,
				Constant.FRENCH_IMAGE.getImage());
		ResourceManager.getInstance().setImageResource(31,
				Constant.IMG_BG_MENU.getImage());

		try {
			// Passes a 240 by 320 layout size together with the screen size from Constant; any
			// exception here is only printed.
			container = Util
					.loadContainer(
							GTantra.getFileByteData("/languageExport.menuex",
									GladiatorEscapeMidlet.getInstance()),
									240, 320,
							Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT, true);
			Util.reallignContainer(container);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		container.setEventManager(new EventManager() {

			@Override
			public void event(Event event) {
				
				// Only event id 4 leads to a selection, and the id of the source widget chooses
				// the language.
				if (event.getEventId() == 4) {
					languageSelected(event.getSource().getId());

				} else if (event.getEventId() == 4) {
					languageSelected(event.getSource().getId());
				}

			}

		});

	}
	 /**
	  * Returns gamekey unchanged; keycode is ignored.
	  */
	 private int checKeyPressedPotraitMode(int gamekey, int keycode)
	    {
	        return gamekey;
	    }

	 // Maps the language buttons of the container to a language index and moves on to the menu state
	 public void languageSelected(int id){
		 // Button id 2 selects index 0, 14 selects 1 and 17 selects 2; any other id changes
		 // nothing and keeps the container.
		 switch (id) {
		 case 2:
			 setLanguageSelected(0);
			 KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
			 container.cleanup();
			 break;
			 
		 case 14:
			 setLanguageSelected(1);
			 KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
			 container.cleanup();
			 break;
			 
		 case 17:
			 setLanguageSelected(2);
			 KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_MENU_LOADING);
			 container.cleanup();
			 break;
			
		default:
			break;
		}
		 
	 }
	 
		public void pointerPressed(int x, int y) {
			container.pointerPressed(x, y);
		}

		public void pointerReleased(int x, int y) {
			container.pointerReleased(x, y);
		}

		public void pointerDragged(int x, int y) {
			container.pointerDragged(x, y);
		}

		public void keyPressed(int keycode, int gameKey) {
			container.keyPressed(keycode, gameKey);
		}

		public void keyReleased(int keycode, int gameKey) {
			container.keyReleased(keycode, gameKey);
		}

		public void paintContainer(Canvas g, Paint paintObject) {
			container.paintUI(g, paintObject);
		}
}
