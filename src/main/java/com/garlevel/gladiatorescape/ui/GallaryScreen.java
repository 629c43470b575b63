/*
 * Shows challenge levels as pages of 3 by 4 boxes that slide sideways, with a heart row on
 * unlocked boxes, a lock on locked ones, a difficulty banner on top and page dots below. The
 * constructor scales padding and swipe limits. loadRequiredImages must run before paint or any
 * pointer call, since it sets the bitmaps and grid layout those methods read. reset fills the
 * heart counts from KnightTestEngine.rmsVector. The pointer methods record a drag offset and a
 * release decision in shared fields, and paint then advances the slide frame by frame until it
 * settles.
 */
package com.garlevel.gladiatorescape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;
import com.garlevel.gladiatorescape.RmsDataStore;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Util;

public class GallaryScreen {

	/*
	 * this class displays the locked and unlocked challenge levels as pages
	 * of boxes that can be swiped, with dots marking the current page
	 */

	private static int TOP_START_Y;

	/**
	 * Grid origin, with TOP_START_Y, set by calculateParameters so the full grid and its padding
	 * are centred on screen; both are static, so every instance shares them.
	 */
	private static int LEFT_START_X;

	/**
	 * These three flags are always true, so padding is always scaled and the dots are always drawn
	 * and hit-tested.
	 */
	private final boolean VERTICAL_PADDING_FIXED = true;

	private final boolean HORIZONTAL_PADDING_FIXED = true;

	private final boolean DRAW_DOTS = true;

	/**
	 * Holds an unscaled base value until portCalculations replaces it with the scaled one.
	 */
	private int VERTICAL_PADDING = 15;

	private int HORIZONTAL_PADDING = 15;

	/**
	 * Page index, valid from 0 to max_screens inclusive; paint calls reset when it falls outside
	 * that range.
	 */
	private int currentScreen = 0;

	/**
	 * Set on an accepted release and cleared on an accepted press; while it is set and diffX is
	 * non-zero, paint moves the slide each frame.
	 */
	private boolean pointerReleased = false;

	/**
	 * Decided on release: true makes the slide carry on to the neighbouring page, false makes it
	 * slide back to offset 0.
	 */
	private boolean hasSwitchedScreen = false;

	private boolean isAnimating = false;

	/**
	 * Absolute level index (page * 12 + slot), highlighted by drawBox on every page.
	 */
	public int selectedIndex;

	private static Bitmap boxImage;

	private static Bitmap selectedDotImage;

	private static Bitmap unselectedDotImage;

	/**
	 * Horizontal offset of the current page in pixels; positive means dragged right, uncovering
	 * the previous page on the left.
	 */
	private int diffX;

	private int draggedX;

	private int lastX;

	private static final int PADDING_OF_DOTS = 30;

	/**
	 * Pixels the slide moves per paint call; with a width of 480 this is 120.
	 */
	private static int ANIMATION_MOVEMENT_SPEED;

	/**
	 * Release distance needed to change page, 15% of the width; with 480 this is 72 pixels.
	 */
	private static int MOVEMENT_THREASHHOLD;

	private int DOTS_Y_POSITION;

	int distance;

	private int screenHeight;

	private int screenWidth;



	public StringBuffer strMedalsType = new StringBuffer();

	private int modeX;

	private int modeY;

	private int stringY;

	/**
	 * Hearts per level, indexed like rmsVector: easy levels first, hard levels after them at an
	 * offset of Constant.EASY_LEVEL.
	 */
	private int[] levelWiseHeart = new int[50];

	/**
	 * True only when the last press was accepted; drag and release are ignored while it is false.
	 */
	private boolean isFromPointerPress = false;

	int totalBoxes;

	/**
	 * Highest page index, not a page count; the pages run from 0 to this value.
	 */
	int max_screens;

	private int totalHeart;

	public static final int MAX_ROWS = 3;

	public static final int MAX_COLUMNS = 4;

	/**
	 * Levels whose index is below this value are drawn unlocked.
	 */
	public static int MAX_UNLOCAKED_CHALLANGES = 1;

	/**
	 * Loads no images; loadRequiredImages must follow before drawing or touch handling, and reset
	 * should run before the first paint to fill distance and levelWiseHeart.
	 */
	public GallaryScreen(Context pContext, int screenWidth, int screenHeight) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		portCalculations();

	}

	/**
	 * No range check here; paint falls back to reset when the value is outside 0 to max_screens.
	 */
	public void setCurrentScreen(int cur){
		currentScreen = cur;
	}

	/**
	 * The images are loaded before getImage is read, and calculateParameters needs boxImage sizes,
	 * so this order must stay. IMG_CHALLAGE_MODE is measured but not loaded here.
	 */
	public void loadRequiredImages() {
		Constant.IMG_NEW.loadImage();
		Constant.IMG_CHALLENGE_BOX.loadImage();
		Constant.IMG_LEVEL_SELECTED.loadImage();
		Constant.IMG_CHALLENGE_LOCK.loadImage();
		Constant.IMG_SAVE_HEART_STAR.loadImage();
		Constant.IMG_LOSS_HEART_STAR.loadImage();
		Constant.IMG_SELECTED_DOT.loadImage();
		Constant.IMG_UNSELECTED_DOT.loadImage();
		boxImage = Constant.IMG_CHALLENGE_BOX.getImage();
		selectedDotImage = Constant.IMG_SELECTED_DOT.getImage();
		unselectedDotImage = Constant.IMG_UNSELECTED_DOT.getImage();
		calculateParameters();

		modeX = (Constant.SCREEN_WIDTH - Constant.IMG_CHALLAGE_MODE.getWidth()) >> 1;
		modeY=2;
		
		// Vertical inset that centres two text lines in the banner; Math.abs keeps it non-negative
		// when the text is taller than the image.
		stringY = (Math.abs(Constant.IMG_CHALLAGE_MODE.getHeight() - (Constant.SMALLFONT.getFontHeight()*2))/2);
	}

	/**
	 * Clears the eight images loadRequiredImages loads; IMG_CHALLAGE_MODE is left untouched.
	 */
	public void unload() {
		Constant.IMG_UNSELECTED_DOT.clear();
		Constant.IMG_SELECTED_DOT.clear();
		Constant.IMG_CHALLENGE_BOX.clear();
		Constant.IMG_LEVEL_SELECTED.clear();
		Constant.IMG_CHALLENGE_LOCK.clear();
		Constant.IMG_SAVE_HEART_STAR.clear();
		Constant.IMG_LOSS_HEART_STAR.clear();
		Constant.IMG_NEW.clear();
	}

	private void portCalculations() {
		// For a width of 480: speed = 120 and threshold = 15 * 480 / 100 = 72.
		ANIMATION_MOVEMENT_SPEED = screenWidth / 4;
		MOVEMENT_THREASHHOLD = 15 * screenWidth / 100;

		if (VERTICAL_PADDING_FIXED) {
			VERTICAL_PADDING = Util.getScaleValue(VERTICAL_PADDING,Constant.yScale);
		}

		if (HORIZONTAL_PADDING_FIXED) {
			HORIZONTAL_PADDING = Util.getScaleValue(HORIZONTAL_PADDING,Constant.xScale);
		}
	}

	private void calculateParameters() {
		// Centres the grid vertically: with height 800, box height 100 and padding 15, (800 - (300
		// + 30)) >> 1 = 235.
		TOP_START_Y = (screenHeight - ((boxImage.getHeight() * MAX_ROWS)
				+ (VERTICAL_PADDING * (MAX_ROWS - 1)))) >> 1;
		LEFT_START_X = (screenWidth - ((boxImage.getWidth() * MAX_COLUMNS)
				+ (HORIZONTAL_PADDING * (MAX_COLUMNS - 1)))) >> 1;
		totalBoxes = MAX_ROWS * MAX_COLUMNS;
		// Integer division: with 30 levels, 30 / 12 = 2, so pages 0, 1 and 2 hold 12, 12 and 6
		// boxes.
		max_screens = ChallengesMenu.TOTAL_LEVELS / totalBoxes;
		// Centres the dots in the bottom margin, which is TOP_START_Y tall: with 800, 235 and a
		// 20-pixel dot, 565 + 107 = 672.
		DOTS_Y_POSITION = screenHeight - TOP_START_Y + ((TOP_START_Y - Constant.IMG_SELECTED_DOT.getHeight()) >> 1);
	}

	public void reset() {
		currentScreen = 0;
		diffX = 0;
		hasSwitchedScreen = false;
		isAnimating = false;
		isFromPointerPress = false;
		// Leftover box height after one text line and the heart row, split into three gaps; a box
		// of 100 with font and heart both 20 gives 20.
		distance = (Constant.IMG_CHALLENGE_BOX.getHeight() - (Constant.SMALLFONT.getFontHeight() + Constant.IMG_LOSS_HEART_STAR
				.getHeight())) / 3;

		// Entry i of rmsVector fills slot i of the 50-slot array.
		for (int i = 0; i < KnightTestEngine.rmsVector.size(); i++) {

			RmsDataStore rmsDataStore = (RmsDataStore) KnightTestEngine.rmsVector.elementAt(i);

			// a completed level always shows at least one heart
			if (rmsDataStore.getHeart() <= 0 && rmsDataStore.isIslevelComplete()) {
				levelWiseHeart[i] = 1;
			} else {
				levelWiseHeart[i] = rmsDataStore.getHeart();
			}

		}

	}
	
	
	/**
	 * Draws the banner, checks the page range, draws the page or pages at the current offset,
	 * steps the slide, then draws the dots.
	 */
	public void paint(Canvas canvas, Paint paint) {
		GraphicsUtil.drawBitmap(canvas, Constant.IMG_CHALLAGE_MODE.getImage(), modeX, modeY, 0);
		
		
		Constant.SMALLFONT.setColor(0);
		
		// Mode 0 labels the banner Easy and any other mode Hard, with Escape on the line below,
		// each centred on the banner width.
		if(KnightTestCanvas.challangeMode==0){
			Constant.SMALLFONT.drawString(canvas, "Easy", modeX+((Constant.IMG_CHALLAGE_MODE.getWidth()-Constant.SMALLFONT.getStringWidth("Easy"))>>1), modeY + stringY, 0, paint);
			Constant.SMALLFONT.drawString(canvas, "Escape", modeX+((Constant.IMG_CHALLAGE_MODE.getWidth()-Constant.SMALLFONT.getStringWidth("Escape"))>>1), (modeY + stringY)+(Constant.SMALLFONT.getFontHeight()), 0, paint);
		}else{
			Constant.SMALLFONT.drawString(canvas, "Hard", modeX+((Constant.IMG_CHALLAGE_MODE.getWidth()-Constant.SMALLFONT.getStringWidth("Hard"))>>1), modeY + stringY, 0, paint);
			Constant.SMALLFONT.drawString(canvas, "Escape", modeX+((Constant.IMG_CHALLAGE_MODE.getWidth()-Constant.SMALLFONT.getStringWidth("Escape"))>>1), (modeY + stringY)+(Constant.SMALLFONT.getFontHeight()), 0, paint);
		}
		
		
		
		
		// reset also zeroes diffX and the slide flags, so an out-of-range page stops any slide in
		// progress.
		if (currentScreen < 0 || currentScreen > max_screens) {
			reset();
		}

		
		

		// While offset, the neighbour on the uncovered side is drawn one screen width away; with
		// diffX 100 and width 480, the previous page starts at -380.
		if (Math.abs(diffX) > 0) {
			if (diffX > 0) {
				paintGallaryBox(canvas, diffX, 0, currentScreen, paint);
				if (currentScreen > 0) {
					paintGallaryBox(canvas,(diffX - screenWidth), 0,
							(currentScreen - 1), paint);
				}
			} else {
				paintGallaryBox(canvas, diffX, 0, currentScreen, paint);
				if (currentScreen < max_screens) {
					paintGallaryBox(canvas,(diffX + screenWidth), 0,
							(currentScreen + 1), paint);
				}
			}

			// The slide only advances after release; during a drag diffX follows the finger.
			if (pointerReleased) {
				isAnimating = true;
				// Slide back: diffX moves toward zero and is zeroed once it reaches or crosses
				// zero; 50 minus a speed of 120 gives -70, the sign flips, so it stops at 0.
				if (!hasSwitchedScreen) {
					int initialDirection = diffX
							/ Math.abs(diffX);/* initial direction of movement */
					if (diffX > 0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else if (diffX < 0) {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					if (diffX != 0) {
						int presentDirection = diffX
								/ Math.abs(diffX);/* present direction of movement */
						if (initialDirection != presentDirection) {
							isAnimating = false;
							diffX = 0;
						}
					} else {
						isAnimating = false;
						diffX = 0;
					}
				} else {
					// Slide on: diffX moves away from zero until it covers a full width; -100
					// becomes -220, -340, -460, -580, and since 580 >= 480 the page advances.
					int initialDirection = diffX
							/ Math.abs(diffX);/* initial direction of movement */
					if (diffX < 0) {
						diffX -= ANIMATION_MOVEMENT_SPEED;
					} else {
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					if (Math.abs(diffX) >= screenWidth) {
						// A leftward drag (negative offset) shows the next page; a rightward drag
						// shows the previous one.
						if (diffX < 0) {
							currentScreen++;
						} else {
							currentScreen--;
						}
						diffX = 0;
						isAnimating = false;
					}
				}
			}

		} else {
			// At rest only the current page is drawn, at the grid origin.
			paintGallaryBox(canvas, 0, 0, currentScreen, paint);
		}
		
		
		drawDots(canvas);
		
		
	

		
	}


	private void drawDots(Canvas canvas){
		if (!DRAW_DOTS) {
			return;
		}

		// Width of the dot row: max_screens dot-plus-gap steps plus one final dot. This must match
		// the layout in pointerPressedForDots, or taps will miss the dots.
		int spaceUsedByDots = max_screens * (unselectedDotImage.getWidth() + PADDING_OF_DOTS) + (selectedDotImage.getWidth());
		// Centres the row: with max_screens 2, dot width 20 and padding 30 the row is 2 * 50 + 20
		// = 120 wide, so on 480 it starts at 180 with dots at 180, 230 and 280.
		int startDotsXPosition = (screenWidth - spaceUsedByDots) >> 1;
		for (int screen = 0; screen <= max_screens; screen++) {
			if (screen == currentScreen) {
				canvas.drawBitmap(selectedDotImage, startDotsXPosition, DOTS_Y_POSITION, null);
				startDotsXPosition += selectedDotImage.getWidth() + PADDING_OF_DOTS;
			} else {
				canvas.drawBitmap(unselectedDotImage, startDotsXPosition, DOTS_Y_POSITION, null);
				startDotsXPosition += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
			}
		}
	
	}
	
	/**
	 * x and y are offsets added to the grid origin; slot k of the page sits at row k / 4 and
	 * column k % 4, so slot 6 is row 1, column 2.
	 */
	private void paintGallaryBox(Canvas canvas, int x, int y, int screenNum,
			Paint paint) {
		int startIndex;
		int endIndex;
		int presentRow;
		int presentColumn;
		int xPosition;
		int yPosition;
		x += LEFT_START_X;
		y += TOP_START_Y;

		startIndex = totalBoxes * screenNum;
		endIndex = startIndex + totalBoxes;

		for (int i = startIndex; i < endIndex; i++) {
			// Stops at the last level, so the final page may be partly filled.
			if (i >= ChallengesMenu.TOTAL_LEVELS) {
				break;
			}
			presentRow = (i - startIndex) / MAX_COLUMNS;
			presentColumn = (i - startIndex) % MAX_COLUMNS;
			xPosition = x + (presentColumn * (boxImage.getWidth() + HORIZONTAL_PADDING));
			yPosition = y + (presentRow * (boxImage.getHeight() + VERTICAL_PADDING));
			// Skips negative indexes, which would come from a negative page number.
			if (i >= 0) {
				drawBox(canvas, xPosition, yPosition, i,
						(i > MAX_UNLOCAKED_CHALLANGES),
						paint);
			}
		}

	}

	/**
	 * Whether the box is unlocked is decided by comparing index with MAX_UNLOCAKED_CHALLANGES;
	 * unlocked boxes get a number, a heart row and maybe a NEW badge, and locked ones a centred
	 * lock.
	 */
	private void drawBox(Canvas g, int xPosition, int yPosition, int index,
			boolean islocked, Paint paint) {
		GraphicsUtil.drawBitmap(g, Constant.IMG_CHALLENGE_BOX.getImage(), xPosition, yPosition, 5);
		int heightOfNew = Constant.IMG_NEW.getHeight();
		int heightOfText = Constant.SMALLFONT.getFontHeight();

		if (index < GallaryScreen.MAX_UNLOCAKED_CHALLANGES) {
			if (KnightTestCanvas.challangeMode == 0) {
				totalHeart = levelWiseHeart[index];
			} else {
				// hard mode hearts are stored after the easy ones
				totalHeart = levelWiseHeart[index + Constant.EASY_LEVEL];
			}

			Constant.SMALLFONT.setColor(1);
			// The label is the 1-based level number, centred on the box width.
			Constant.SMALLFONT.drawString(g, "" + (index + 1), xPosition
					+ Math.abs((Constant.IMG_CHALLENGE_BOX.getWidth() - Constant.SMALLFONT.getStringWidth(""
							+ (index + 1))) >> 1), yPosition
							+ (heightOfNew >> 1), 5, paint);

			if (index == selectedIndex) {
				GraphicsUtil.drawBitmap(
						g,
						Constant.IMG_LEVEL_SELECTED.getImage(),
						xPosition
						- (Math.abs(Constant.IMG_LEVEL_SELECTED.getWidth()
								- Constant.IMG_LEVEL_SELECTED.getWidth()) >> 1),
								yPosition
								- (Math.abs(Constant.IMG_CHALLENGE_BOX.getHeight()
										- Constant.IMG_CHALLENGE_BOX.getHeight()) >> 1),
										5);

			}

			// Three empty hearts with 1-pixel gaps, centred: a box of 100 and hearts of 20 give
			// (100 - 63) >> 1 = 18, so hearts sit at 18, 39 and 60.
			int startY = yPosition + heightOfText + (distance << 1);
			int startX = xPosition
					+ ((Constant.IMG_CHALLENGE_BOX.getWidth() - ((Constant.IMG_LOSS_HEART_STAR
							.getWidth() * 3) + 3)) >> 1);
			for (int count = 0; count < 3; count++) {
				GraphicsUtil
				.drawBitmap(
						g,
						Constant.IMG_LOSS_HEART_STAR.getImage(),
						startX
						+ (count * Constant.IMG_LOSS_HEART_STAR
								.getWidth()) + count,
						
						startY, 0);
			}

			// Filled hearts are drawn over the empty ones from the left, one per heart counted.
			for (int count = 0; count < totalHeart; count++) {
				GraphicsUtil
				.drawBitmap(
						g,
						Constant.IMG_SAVE_HEART_STAR.getImage(),
						startX
						+ (count * Constant.IMG_SAVE_HEART_STAR
								.getWidth()) + count,
								startY, 0);

			}

			// With only one challenge unlocked the badge goes on the single unlocked box;
			// otherwise only on the highest unlocked index. Either way it sits half above the
			// box's top edge.
			if (MAX_UNLOCAKED_CHALLANGES == 1) {


				GraphicsUtil.drawBitmap(
						g,
						Constant.IMG_NEW.getImage(),
						xPosition
						+ (Math.abs(Constant.IMG_CHALLENGE_BOX.getWidth()
								- Constant.IMG_NEW.getWidth()) >> 1),
								yPosition - (heightOfNew >> 1),
								5);

			}else if(index ==(MAX_UNLOCAKED_CHALLANGES-1)){
				GraphicsUtil.drawBitmap(
						g,
						Constant.IMG_NEW.getImage(),
						xPosition
						+ (Math.abs(Constant.IMG_CHALLENGE_BOX.getWidth()
								- Constant.IMG_NEW.getWidth()) >> 1),
								yPosition - (heightOfNew >> 1),
								5);

			}


		} else {
			// The lock image is centred inside the box on both axes.
			GraphicsUtil
			.drawBitmap(
					g,
					Constant.IMG_CHALLENGE_LOCK.getImage(),
					xPosition
					+ ((Constant.IMG_CHALLENGE_BOX.getWidth() - Constant.IMG_CHALLENGE_LOCK
							.getWidth()) >> 1),
							yPosition
							+ ((Constant.IMG_CHALLENGE_BOX.getHeight() - Constant.IMG_CHALLENGE_LOCK
									.getHeight()) >> 1), 0);

			
			if (index == selectedIndex) {
				GraphicsUtil.drawBitmap(
						g,
						Constant.IMG_LEVEL_SELECTED.getImage(),
						xPosition
						- (Math.abs(Constant.IMG_LEVEL_SELECTED.getWidth()
								- Constant.IMG_LEVEL_SELECTED.getWidth()) >> 1),
								yPosition
								- (Math.abs(Constant.IMG_CHALLENGE_BOX.getHeight()
										- Constant.IMG_CHALLENGE_BOX.getHeight()) >> 1),
										5);

			}
		}
	}

	/**
	 * The factor is 200 for modes 1 to 9, 300 for 10 and above, and 20 otherwise; the division is
	 * integer, so mode 5 with 150 hearts gives 15000 / 200 = 75.
	 */
	public int getRatting(int chalangeMode, int heart) {
		int factor;
		if (chalangeMode > 0 && chalangeMode < 10) {
			factor = 200;
		} else if (chalangeMode >= 10) {
			factor = 300;
		} else {
			factor = 20;
		}

		float percentage = heart * 100 / factor;

		return (int) percentage;

	}

	/**
	 * The menu is told through the canvas singleton; the index is not passed, since it is already
	 * stored in selectedIndex.
	 */
	private void itemSelected(int selectedIndex) {

		KnightTestCanvas.getInstance(GladiatorEscapeMidlet.getInstance()).chalengsMenu.levelSelected();

	}

	/**
	 * Hit-tests the current page at its resting position, ignoring diffX; the first box hit
	 * becomes selected and the menu is notified.
	 */
	private void checkSelectedBox(int x, int y) {
		int startIndex;
		int endIndex;
		int presentRow;
		int presentColumn;
		int xPosition;
		int yPosition;
		int X = LEFT_START_X;
		int Y = TOP_START_Y;

		startIndex = totalBoxes * currentScreen;
		endIndex = startIndex + totalBoxes;

		for (int i = startIndex; i < endIndex; i++) {
			if (i >= ChallengesMenu.TOTAL_LEVELS) {
				break;
			}
			presentRow = (i - startIndex) / MAX_COLUMNS;
			presentColumn = (i - startIndex) % MAX_COLUMNS;
			xPosition = X + (presentColumn * (boxImage.getWidth() + HORIZONTAL_PADDING));
			yPosition = Y + (presentRow * (boxImage.getHeight() + VERTICAL_PADDING));

			if (isInRect(xPosition, yPosition, boxImage.getWidth(), boxImage.getHeight(), x, y)) {
				selectedIndex = i;

				 itemSelected(selectedIndex);
				break;
			}
		}
	}

	/**
	 * A press ignored during a page animation clears isFromPointerPress, so the drag and release
	 * that follow it are ignored too.
	 */
	public void pointerPressed(int x, int y) {
		int X = LEFT_START_X;
		int Y = TOP_START_Y;
		isFromPointerPress = !isAnimating;
		if (isAnimating)
			return;
		pointerReleased = false;

		lastX = x;
		draggedX = x;
		diffX = 0;

		if (DRAW_DOTS) {
			// A dot tap may change currentScreen, and the box scan below then uses the new page.
			pointerPressedForDots(x, y);
		}

		int startIndex;
		int endIndex;
		int presentRow;
		int presentColumn;
		int xPosition;
		int yPosition;

		startIndex = totalBoxes * currentScreen;
		endIndex = startIndex + totalBoxes;

		// A press only moves the highlight; the level is chosen only on a release with little
		// movement.
		for (int i = startIndex; i < endIndex; i++) {
			if (i >= ChallengesMenu.TOTAL_LEVELS) {
				break;
			}
			presentRow = (i - startIndex) / MAX_COLUMNS;
			presentColumn = (i - startIndex) % MAX_COLUMNS;
			xPosition = X + (presentColumn * (boxImage.getWidth() + HORIZONTAL_PADDING));
			yPosition = Y + (presentRow * (boxImage.getHeight() + VERTICAL_PADDING));

			if (isInRect(xPosition, yPosition, boxImage.getWidth(), boxImage.getHeight(), x, y)) {
				selectedIndex = i;
				break;
			}
		}
	}

	public void pointerDragged(int x, int y) {
		if (!isFromPointerPress)
			return;
		if (isAnimating)
			return;
		draggedX = x;
		// Offset is measured from the press point. On the first page a rightward drag, and on the
		// last a leftward one, is capped at half the width, 240 for 480.
		diffX = draggedX - lastX;
		if (diffX > 0 && currentScreen == 0) {
			if (Math.abs(diffX) > screenWidth >> 1) {
				diffX = screenWidth >> 1;
			}
		}
		if (diffX < 0 && currentScreen >= max_screens) {
			if (Math.abs(diffX) > screenWidth >> 1) {
				diffX = -(screenWidth >> 1);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (!isFromPointerPress)
			return;
		if (isAnimating)
			return;
		pointerReleased = true;
		lastX = 0;
		draggedX = 0;

		// Under 10 pixels of movement counts as a tap; between 10 and the threshold the page
		// slides back and nothing is chosen.
		if (Math.abs(diffX) < 10) {
			checkSelectedBox(x, y);
		}

		// The page changes only if a neighbour exists in the drag direction; otherwise it slides
		// back.
		if (Math.abs(diffX) > MOVEMENT_THREASHHOLD) {
			if (currentScreen > 0 && diffX > 0) {
				hasSwitchedScreen = true;
			} else if (currentScreen < max_screens && diffX < 0) {
				hasSwitchedScreen = true;
			} else {
				hasSwitchedScreen = false;
			}
		} else {
			hasSwitchedScreen = false;
		}
	}

	/**
	 * Uses the same dot layout as drawDots. Each hit area is twice the selected dot's size and
	 * centred on the dot, whichever dot it is.
	 */
	private void pointerPressedForDots(int x, int y) {
		int spaceUsedByDots = max_screens
				* (unselectedDotImage.getWidth() + PADDING_OF_DOTS)
				+ (selectedDotImage.getWidth());
		int startDotsXPosition = (screenWidth - spaceUsedByDots) >> 1;
		for (int screen = 0; screen <= max_screens; screen++) {
			if (screen == currentScreen) {
				if (Util.isInRect(startDotsXPosition
						- (selectedDotImage.getWidth() >> 1),
						(DOTS_Y_POSITION - (selectedDotImage.getHeight() >> 1)),
						(selectedDotImage.getWidth() * 2),
						(selectedDotImage.getHeight() * 2), x, y)) {
					// Tapping the current dot keeps the same page.
					currentScreen = screen;
				}
				
				startDotsXPosition += selectedDotImage.getWidth()
						+ PADDING_OF_DOTS;
			} else {
				if (Util.isInRect(startDotsXPosition
						- (selectedDotImage.getWidth() >> 1),
						(DOTS_Y_POSITION - (selectedDotImage.getHeight() >> 1)),
						(selectedDotImage.getWidth() * 2),
						(selectedDotImage.getHeight() * 2), x, y)) {
					// Jumping pages moves the selection by 12 per page to keep the same slot,
					// clamped to the last level; slot 5 on page 0 becomes 29 on page 2.
					if (currentScreen < screen) {
						if (selectedIndex + (((screen - currentScreen) * (MAX_ROWS * MAX_COLUMNS))) < ChallengesMenu.TOTAL_LEVELS) {
							selectedIndex+=(((screen - currentScreen) * (MAX_ROWS * MAX_COLUMNS)));
						}else{
							selectedIndex = ChallengesMenu.TOTAL_LEVELS-1;
						}
					} else if (currentScreen > screen) {
						// Moving back clamps the selection to 0 when the shift would not leave a
						// positive index.
						if (selectedIndex - (((currentScreen - screen)*(MAX_ROWS * MAX_COLUMNS)))>0) {
							selectedIndex-=(((currentScreen - screen)*(MAX_ROWS * MAX_COLUMNS)));
						}else {
							selectedIndex = 0;
						}
						
					}
					currentScreen = screen;
				}
				startDotsXPosition += unselectedDotImage.getWidth()
						+ PADDING_OF_DOTS;
			}
		}
	}

	/**
	 * Both edges count as inside, so a field at x 10 with width 20 accepts x from 10 to 30.
	 */
	public static boolean isInRect(int fieldX, int fieldY, int fieldWidth,
			int fieldHeight, int x, int y) {
		return (x >= fieldX && x <= fieldX + fieldWidth && y >= fieldY && y <= fieldY
				+ fieldHeight);
	}

}
