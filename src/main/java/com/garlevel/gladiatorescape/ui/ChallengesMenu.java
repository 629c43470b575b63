/*
 * Runs the challenge selection screen. It reads the easy and hard unlock counts from a stored
 * record, shows the challenges through a GallaryScreen, and starts a level when an unlocked one is
 * chosen. loadchallagesScreen takes the count for the current challangeMode and opens the page
 * that holds the last unlocked challenge. updateChallange raises the count after a win and writes
 * both counts back in the same order they are read. The back soft key leaves through the
 * challenges unload state.
 */
package com.garlevel.gladiatorescape.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.adapter.GameEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Util;
import com.garlevel.util.Serilize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ChallengesMenu extends CustomCanvas implements GameEventListener {

    public GallaryScreen gallaryScreen;

    public static int TOTAL_LEVELS = 30;

    /**
     * The unlock counts are one-based, so a value of n unlocks indices 0 to n - 1. As statics,
     * they start at 1 and are shared by every instance.
     */
    private static int MAX_UNLOACK_LEVEL_EASY = 1;
    private static int MAX_UNLOACK_LEVEL_HARD = 1;
    private static int MAX_UNLOCKED_LEVELS = 1;

    public ChallengesMenu(String lsk, String rsk, String title) {
        super(Constant.SMALLFONT, lsk, rsk, title);
        this.title = title;
        gallaryScreen = new GallaryScreen(GameActivity.getInstance(),
                Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
        setListener(this);

    }

    public void reset() {
        gallaryScreen.reset();

        gallaryScreen.selectedIndex = GallaryScreen.MAX_UNLOCAKED_CHALLANGES - 1;
        gallaryScreen.loadRequiredImages();

        // 12 challenges per page
        int currentPage = gallaryScreen.selectedIndex / 12;
        // Example: 5 unlocked gives selectedIndex 4, and 4 / 12 = 0, so the first page opens.
        gallaryScreen.setCurrentScreen(currentPage);
    }

    public void updateChallange(int level) {

        // Only finishing the highest unlocked level unlocks another; replaying an earlier level
        // changes nothing. For example, with 3 unlocked, level 3 raises the count to 4 and level 1
        // leaves it at 3.
        if (level == MAX_UNLOCKED_LEVELS) {

            MAX_UNLOCKED_LEVELS = level + 1;
            
            if(KnightTestCanvas.challangeMode == 0) {
            	MAX_UNLOACK_LEVEL_EASY = MAX_UNLOACK_LEVEL_EASY+1;
            	
            }else {
            	MAX_UNLOACK_LEVEL_HARD = MAX_UNLOACK_LEVEL_HARD+1;         	
            }
            
            try {

                ByteArrayOutputStream boas = new ByteArrayOutputStream();
                // Easy is written before hard, and loadchallagesScreen reads them back in that
                // same order.
                Serilize.serialize(new Integer(MAX_UNLOACK_LEVEL_EASY), boas);
                Serilize.serialize(new Integer(MAX_UNLOACK_LEVEL_HARD), boas);
                boas.flush();
                Util.updateRecord(Constant.CHALLANGE_RMS_NAME, boas.toByteArray());
                boas.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setGMenufont(GFont gMenufont) {
        this.gfont = gMenufont;
    }

    public void loadchallagesScreen() {

        byte[] dataArr;

        dataArr = Util.getRmsData(Constant.CHALLANGE_RMS_NAME);
        // Without a saved record, each mode starts with one challenge unlocked.
        if (dataArr == null) {
           
        	MAX_UNLOACK_LEVEL_EASY = 1;
        	MAX_UNLOACK_LEVEL_HARD = 1;
        	
        }else {
        	try{
        		 ByteArrayInputStream bais = new ByteArrayInputStream(dataArr);
        		 MAX_UNLOACK_LEVEL_EASY = (Integer) Serilize.deserialize(bais, null);
        		 MAX_UNLOACK_LEVEL_HARD = (Integer) Serilize.deserialize(bais, null);
        		 bais.close();
        	 }catch(Exception e) {
        		 e.printStackTrace();
        	 }
        }
        
        if(KnightTestCanvas.challangeMode == 0) {
        	MAX_UNLOCKED_LEVELS = MAX_UNLOACK_LEVEL_EASY;
        	
        }else {
        	MAX_UNLOCKED_LEVELS = MAX_UNLOACK_LEVEL_HARD;
        }
      
        // The selection starts on the last unlocked challenge, and the page is that index divided
        // by 12. For example, 14 unlocked gives index 13, which is page 1.
        GallaryScreen.MAX_UNLOCAKED_CHALLANGES = MAX_UNLOCKED_LEVELS;
        gallaryScreen.selectedIndex = GallaryScreen.MAX_UNLOCAKED_CHALLANGES - 1;
        gallaryScreen.loadRequiredImages();
        int currentPage = gallaryScreen.selectedIndex / 12;
        gallaryScreen.setCurrentScreen(currentPage);

    }

    public void unload() {
        gallaryScreen.unload();
    }

    protected void paint(Canvas canvas, Paint paint) {

        // paints background image
        GraphicsUtil.drawBitmap(canvas, Constant.BGIMAGE_A_2.getImage(), 0L, 0,
                0);
        gallaryScreen.paint(canvas, paint);
    }

    /**
     * A touch that the base class does not treat as the back button goes to the gallery and is
     * reported as handled. A back press returns false even though the soft-key listener has
     * already run.
     */
    public boolean handlePointerPressed(int x, int y) {
        if (!super.handlePointerPressed(x, y)) {
            gallaryScreen.pointerPressed(x, y);
            return true;
        }
        return false;
    }

    public void pointerDragged(int x, int y) {
        gallaryScreen.pointerDragged(x, y);
    }

    public void pointerReleased(int x, int y) {
        gallaryScreen.pointerReleased(x, y);
    }

    public void itemClicked(int index) {

    }

    public void listenMenu(int index) {

    }

    /**
     * Index 0 is the back soft key; it leaves level mode before switching to the unload state.
     */
    public void listenSoftKeys(int index) {
        if (index == 0) {
            KnightTestEngine.getInstance().levelGenerator.setInLevelMode(false);
            KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_CHALLENGS_UNLOAD);
        }
    }

    protected void keyPressed(int key) {

    }

    protected void keyPressed(int keyCode, int pressCode) {

    }

    /**
     * In easy mode, input depends on the challenge: jump and slide are off for the first one, and
     * the sword is off for the first three. Hard mode leaves these flags unchanged.
     */
    public void levelSelected() {
    	if(KnightTestCanvas.challangeMode == 0) {
        	 if(gallaryScreen.selectedIndex == 0){
        		KnightTestCanvas.jumpCanPress = false;
             	KnightTestCanvas.slideCanPress = false;
             	
             }else {
             	KnightTestCanvas.jumpCanPress = true;
             	KnightTestCanvas.slideCanPress = true;
             }
             
             if(gallaryScreen.selectedIndex <= 2) {
            	 KnightTestCanvas.swordCanPress = false;
             }else {
            	  KnightTestCanvas.swordCanPress = true;
             }   	 
        }
       
    	// A locked index is ignored. An unlocked one is started as a level, using its index as the
    	// level number.
    	if(gallaryScreen.selectedIndex < GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
            KnightTestEngine.getInstance().levelGenerator.setInLevelMode(true);
            KnightTestEngine.getInstance().levelGenerator
                    .setCurrentLevel(gallaryScreen.selectedIndex);
            KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).setGameState(Constant.STATE_GAME_START);

        }

    }

}
