/*
 * Control that draws one of three widgets chosen by its id: the coin icon, a row of three heart
 * slots, or a hero frame for the win screen. Preferred sizes come from the same frames it draws.
 * Heart animations are built lazily on the first paint.
 */
package com.garlevel.gladiatorescape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.miniframework.controls.CustomControl;

public class MyCustomControl extends CustomControl {
		GAnim[] saveHeart ;
	boolean assignAnim = false;
	int id   ;
	int heartWidth ;

	public MyCustomControl(int id) {
		super(id);
		this.id = id ;
		// heartWidth is set only for the heart control and stays 0 for the others.
		if(id == Constant.HEART_COLLECT_CONTROL1){
			heartWidth =Constant.effectsTantra.getFrameWidth(56 );
		}
	}

	public void reset() {
				
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		
		// The first paint only builds the heart animations and returns without drawing, so drawing
		// starts on the second paint. With zero hearts the array still gets one entry.
		if(!isAssignAnim()){
			if (KnightTestEngine.totalheart <= 0) {
				saveHeart = new GAnim[1];
			} else {
				saveHeart = new GAnim[KnightTestEngine.totalheart];
			}
			for (int i = 0; i < saveHeart.length; i++) {
			saveHeart[i] = new GAnim(Constant.effectsTantra, 16);
			}
			setAssignAnim(true);
			return ;
		}
		
		if(isAssignAnim()){
		switch (id) {
		case Constant.COIN_CONTROL: {
			// The coin icon is shifted right by the pixel width of the coin count text.
			Constant.effectsTantra.DrawFrame(canvas, 41,
					Constant.SMALLFONT.getStringWidth( "" + KnightTestEngine.collectedCoin) , getPreferredHeight() >> 1, 0, paint);
		}
			break;
		case Constant.HEART_COLLECT_CONTROL1: {
			
			// Three slots, each placed at i * (heartWidth + 1); for example, width 20 gives 0, 21
			// and 42. Slots below saveHeart.length get the animated heart and the rest get frame
			// 56, so with totalheart 0 slot 0 is still animated.
			for (int i = 0; i < 3; i++) {
				if (i < saveHeart.length) {
					saveHeart[i].renderStar(canvas, (i * heartWidth)+ i, 0, 0, true, paint) ;
					
				} else
					Constant.effectsTantra.DrawFrame(canvas, 56,(i * heartWidth )+ i, 0, 0, paint);
			}
		}
			break;
		case Constant.GAME_WON_HERO_CONTROL: {
			Hero.getHeroInstance().heroTantra.DrawFrame(canvas, 76, 0, getPreferredHeight(), 0, paint);
		}
			break;
		
		}
		}
	}

	@Override
	public int getClassCode() {
	
		return -1;
	}

	@Override
	public int getPreferredHeight() {
		
		switch (id) {
		case Constant.HEART_COLLECT_CONTROL1:
			return Constant.effectsTantra.getFrameHeight(56);
		case Constant.COIN_CONTROL:
			return Constant.effectsTantra	.getFrameHeight(41);
		case Constant.GAME_WON_HERO_CONTROL:
			return Hero.getHeroInstance().heroTantra.getFrameHeight(76);
		}
		return 0;
	}

	@Override
	public int getPreferredWidth() {
		switch (id) {
		case Constant.HEART_COLLECT_CONTROL1:
			return (Constant.effectsTantra.getFrameWidth(56) *3)  ;
		case Constant.COIN_CONTROL:
			return Constant.effectsTantra.getFrameWidth(41);
		case Constant.GAME_WON_HERO_CONTROL:
			return Hero.getHeroInstance().heroTantra.getFrameWidth(76);
		}
		return 0;
	}

	public boolean isAssignAnim() {
		return assignAnim;
	}

	public void setAssignAnim(boolean assignAnim) {
		this.assignAnim = assignAnim;
	}
	
	
}
