package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One playing animation of a GTantra. The animation's steps are read from the GTantra at each
 * call, so a GAnim may be built before its GTantra is loaded. The boolean the render methods take
 * is "loop": a looping animation starts again after its last step, a one-shot one stops on its
 * last step, keeps drawing it, and reports isAnimationOver from then on.
 */
public class GAnim {

	private final GTantra tantra;
	private final int animId;

	/** Index of the current step (the "cycle"). */
	private int step;
	/** Renders the current step has been shown for. */
	private int ticks;
	private boolean over;
	private boolean rendering;

	public GAnim(GTantra tantra, int animId) {
		this.tantra = tantra;
		this.animId = animId;
	}

	/** Draws the current step, then counts one render towards the step's time. */
	public void render(Canvas c, int x, int y, int flags, boolean loop, Paint p) {
		draw(c, x, y, flags, p);
		updateFrame(loop);
	}

	/** Draws the current step, then moves to the next step whatever the step's time. */
	public void renderWithoutTimer(Canvas c, int x, int y, int flags, boolean loop, Paint p) {
		draw(c, x, y, flags, p);
		nextStep(loop);
	}

	/** The "go" countdown; its frames are centred on their pivot, so this draws as render does. */
	public void renderGOGG(Canvas c, int x, int y, int flags, boolean loop, Paint p) {
		render(c, x, y, flags, loop, p);
	}

	/** The hearts of the level-complete popup; their pivot is the top-left, so this draws as render does. */
	public void renderStar(Canvas c, int x, int y, int flags, boolean loop, Paint p) {
		render(c, x, y, flags, loop, p);
	}

	/** Counts one render without drawing, so a skipped paint keeps the timing. */
	public void updateFrame(boolean loop) {
		if (over) {
			return;
		}
		if (++ticks >= tantra.getStep(animId, step)[3]) {
			nextStep(loop);
		}
	}

	private void draw(Canvas c, int x, int y, int flags, Paint p) {
		int[] s = tantra.getStep(animId, step);
		tantra.DrawFrame(c, s[0], x, y + s[1], flags ^ (s[2] != 0 ? GTantra.FLIP_X : 0), p);
		rendering = !over;
	}

	private void nextStep(boolean loop) {
		if (over) {
			return;
		}
		ticks = 0;
		if (step + 1 < tantra.getStepCount(animId)) {
			step++;
		} else if (loop) {
			step = 0;
		} else {
			over = true;
			rendering = false;
		}
	}

	/** Back to step 0, not over, not rendering. */
	public void reset() {
		step = 0;
		ticks = 0;
		over = false;
		rendering = false;
	}

	public boolean isAnimationOver() {
		return over;
	}

	/** True from the first render after a reset until the animation is over. */
	public boolean isAnimRendering() {
		return rendering;
	}

	public int getAnimationCurrentCycle() {
		return step;
	}

	/** Jumps to a step index (not a frame index). */
	public void setCurrentFrame(int step) {
		this.step = step;
		ticks = 0;
	}

	/** The GTantra frame index of the current step. */
	public int getCurrentFrame() {
		return tantra.getStep(animId, step)[0];
	}

	public int getCurrentFrameWidth() {
		return tantra.getFrameWidth(getCurrentFrame());
	}

	public int getCurrentFrameHeight() {
		return tantra.getFrameHeight(getCurrentFrame());
	}

	public int getCurrentFrameMinimumX() {
		return tantra.getFrameMinimumX(getCurrentFrame());
	}

	public int getCurrentFrameMinimumY() {
		return tantra.getFrameMinimumY(getCurrentFrame());
	}

	/** The number of steps. */
	public int getNumberOfFrames() {
		return tantra.getStepCount(animId);
	}

	public int getAnimId() {
		return animId;
	}

	/** The y offset a step is drawn at. */
	public int getAnimationFrameY(int step) {
		return tantra.getStep(animId, step)[1];
	}

	/** Every animation is paced by its steps' times, so there is nothing left to switch here. */
	public void setControlFPS(boolean controlFPS) {
	}
}
