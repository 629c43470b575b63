/*
 * Base class for menu screens that share a soft-key bar. Subclasses draw their content in paint,
 * and paintUi draws that content and then the left soft key on top. When lsk is "Back", the key
 * appears as a small button in the bottom-left corner with the back icon centered in it.
 * handlePointerPressed reports touches in that corner to the listener as soft key 0. init writes
 * the soft-key positions into shared Constant fields.
 */
package com.garlevel.gladiatorescape.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.adapter.GameEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Util;

public abstract class CustomCanvas {

    public GFont gfont;

    public String title;
    public String lsk;
    public String rsk;

    public int gameState;
    public static int rskWidth;
    public static int rskHeight;

    public GameEventListener listener;

    /**
     * listener stays null until setListener is called, and without it a back-button touch is not
     * reported.
     */
    public CustomCanvas(GFont font, String lsk, String rsk, String title) {
        this.gfont = font;
        this.lsk = lsk;
        this.title = title;
        this.rsk = rsk;

    }
    public void init(){
        Constant.LSK_X = 1;
        if (rsk != null) {
            // The right soft key is right-aligned by subtracting its text width from the screen
            // width.
            Constant.RSK_X = Constant.SCREEN_WIDTH
                    - Constant.SMALLFONT.getStringWidth(rsk);
        }
        Constant.SOFT_KEY_Y = Constant.SCREEN_HEIGHT
                - (Constant.SMALLFONT.getFontHeight() + Constant.HERO_POS);
    }

    public void update() {
    }

    protected abstract void paint(Canvas canvas, Paint paint);

    public final void paintUi(Canvas canvas, Paint paint) {
        Constant.SMALLFONT.setColor(1);

        paint(canvas, paint);
        paintSoftKey(canvas, paint);
    }

    public void paintSoftKey(Canvas canvas, Paint paint) {
        if (lsk != null) {
            if (Util.equalsIgnoreCase(lsk, "Back")) {
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_SMALL_BUTTON.getImage(), 0L, Constant.SCREEN_HEIGHT  - (Constant.IMG_SMALL_BUTTON.getHeight() ), 0);
                // Shifting right by one halves each size difference, which centers the icon inside
                // the button on both axes.
                GraphicsUtil.drawBitmap(canvas, Constant.IMG_BACK_ICON.getImage(), (Constant.IMG_SMALL_BUTTON.getWidth() - Constant.IMG_BACK_ICON.getWidth()) >> 1,
                					Constant.SCREEN_HEIGHT  - (Constant.IMG_SMALL_BUTTON.getHeight() ) + (((Constant.IMG_SMALL_BUTTON.getHeight() - Constant.IMG_BACK_ICON.getHeight()) >> 1)),0);
            }
        }
       
    }


    /**
     * Returns the y that lies the font height plus 2 pixels above the bottom of the screen.
     */
    public int getSoftKeyHeight() {
        return Constant.SCREEN_HEIGHT - (Constant.SMALLFONT.getFontHeight() + 2);
    }
	

    public void unload() {
    }

    public void hideNotify() {
    }

    public void keyRelease(int keyCode, int pressCode) {
    }

    protected abstract void keyPressed(int keyCode);

    /**
     * Only pressCode reaches keyPressed; keyCode is dropped.
     */
    public void callKeyPress(int keyCode, int pressCode) {
        keyPressed(pressCode);
    }

    public int getWidth() {
        return KnightTestCanvas.getWidth();
    }

    public int getHeight() {
        return KnightTestCanvas.getHeight();

    }


    public void setListener(GameEventListener listerner) {
        this.listener = listerner;
    }

    public boolean handlePointerPressed(int x, int y) {

        // The touch area is one and a half times the button in each direction, anchored at the
        // left edge and reaching above the drawn button. For example, a 60 by 40 button gives a 90
        // by 60 area starting 60 pixels above the screen bottom.
        if (lsk != null
				&& Util.isInRect(
						0,
						Constant.SCREEN_HEIGHT - (Constant.IMG_SMALL_BUTTON.getHeight() +  (Constant.IMG_SMALL_BUTTON.getHeight() >> 1 )),
						Constant.IMG_SMALL_BUTTON.getWidth() + (Constant.IMG_SMALL_BUTTON.getWidth() >> 1),
						Constant.IMG_SMALL_BUTTON.getHeight() +  (Constant.IMG_SMALL_BUTTON.getHeight() >> 1 ), x, y)) {
			if (listener != null) {
				listener.listenSoftKeys(0);
				return true;
			}
		}

        return false;
    }

    public void pointerReleased(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void callPointerDragged(int x, int y) {
    }

    public void handlePointerDragged(int x, int y) {

    }

}
