package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gladiatorescape.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A sprite sheet read from a .GT file: frames, up to five collision boxes per frame, and
 * animations. A .GT file is plain text, one entry per line, '#' starts a comment:
 *
 * <pre>
 * frame &lt;id&gt; &lt;x&gt; &lt;y&gt; &lt;w&gt; &lt;h&gt; &lt;RRGGBB&gt;   the frame's rectangle relative to its pivot, and its colour
 * box &lt;i&gt; &lt;x&gt; &lt;y&gt; &lt;w&gt; &lt;h&gt;              collision box i (0..4) of the frame above, relative to the pivot
 * anim &lt;id&gt;
 * step &lt;frame&gt; &lt;dy&gt; &lt;mirror&gt; &lt;time&gt;      a step of the anim above: frame drawn dy lower, mirrored
 *                                          about the pivot's x when mirror is 1, for time renders
 * </pre>
 *
 * There are no pictures: a frame is drawn as a solid rectangle in its colour. Values are for the
 * 640x360 master screen.
 */
public class GTantra {

	/** DrawFrame flag: mirror the frame about the pivot's x. */
	static final int FLIP_X = 1;

	/** frames[id] = { x, y, w, h, argb }, with x and y the top-left corner relative to the pivot. */
	private int[][] frames;
	/** boxes[frame][i] = { x, y, w, h }, or null when the frame has no box i. */
	private int[][][] boxes;
	/** anims[id][step] = { frame, dy, mirror, time }. */
	private int[][][] anims;

	/**
	 * Reads an asset, a leading "/" dropped. A missing file gives null, which Load takes as an
	 * empty sheet.
	 */
	public static byte[] getFileByteData(String path, Context ctx) {
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		try {
			InputStream in = ctx.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a .GT file. With scale true every size and offset is ported from the 640x360 master
	 * by Constant.runnerYScale percent, the scale the levels and the hero's moves get.
	 */
	public void Load(byte[] data, boolean scale) {
		ArrayList<int[]> frameList = new ArrayList<int[]>();
		ArrayList<int[][]> boxList = new ArrayList<int[][]>();
		ArrayList<ArrayList<int[]>> animList = new ArrayList<ArrayList<int[]>>();
		ArrayList<int[]> steps = null;
		int frame = -1;
		int percent = scale ? Constant.runnerYScale : 0;
		String[] lines = data == null ? new String[0] : new String(data, StandardCharsets.UTF_8).split("\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n];
			int comment = line.indexOf('#');
			if (comment >= 0) {
				line = line.substring(0, comment);
			}
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			String[] t = line.split("\\s+");
			if (t[0].equals("frame")) {
				frame = Integer.parseInt(t[1]);
				put(frameList, frame, new int[] { port(t[2], percent), port(t[3], percent), port(t[4], percent),
						port(t[5], percent), 0xFF000000 | Integer.parseInt(t[6], 16) });
				put(boxList, frame, new int[5][]);
			} else if (t[0].equals("box")) {
				boxList.get(frame)[Integer.parseInt(t[1])] = new int[] { port(t[2], percent), port(t[3], percent),
						port(t[4], percent), port(t[5], percent) };
			} else if (t[0].equals("anim")) {
				steps = new ArrayList<int[]>();
				put(animList, Integer.parseInt(t[1]), steps);
			} else if (t[0].equals("step")) {
				steps.add(new int[] { Integer.parseInt(t[1]), port(t[2], percent), Integer.parseInt(t[3]),
						Math.max(1, Integer.parseInt(t[4])) });
			} else {
				throw new IllegalArgumentException("GT line " + (n + 1) + ": " + line);
			}
		}
		frames = frameList.toArray(new int[frameList.size()][]);
		boxes = boxList.toArray(new int[boxList.size()][][]);
		anims = new int[animList.size()][][];
		for (int i = 0; i < anims.length; i++) {
			if (animList.get(i) != null) {
				anims[i] = animList.get(i).toArray(new int[0][]);
			}
		}
	}

	private static <T> void put(ArrayList<T> list, int id, T value) {
		while (list.size() <= id) {
			list.add(null);
		}
		list.set(id, value);
	}

	private static int port(String value, int percent) {
		int v = Integer.parseInt(value);
		return v + v * percent / 100;
	}

	public void unload() {
		frames = null;
		boxes = null;
		anims = null;
	}

	/**
	 * Draws the frame's rectangle in its colour with the pivot at (x, y). The paint's colour and
	 * style are put back afterwards.
	 */
	public void DrawFrame(Canvas c, int frame, int x, int y, int flags, Paint p) {
		int[] f = frames[frame];
		int left = (flags & FLIP_X) != 0 ? -f[0] - f[2] : f[0];
		int color = p.getColor();
		Paint.Style style = p.getStyle();
		p.setColor(f[4]);
		p.setStyle(Paint.Style.FILL);
		c.drawRect(x + left, y + f[1], x + left + f[2], y + f[1] + f[3], p);
		p.setColor(color);
		p.setStyle(style);
	}

	/**
	 * Fills rect with box rectIndex of the frame as x, y, w, h relative to the pivot, unmirrored.
	 * A box the frame does not have gives 0, 0, 0, 0.
	 */
	public void getCollisionRect(int frame, int[] rect, int rectIndex) {
		int[] box = boxes[frame][rectIndex];
		for (int i = 0; i < 4; i++) {
			rect[i] = box == null ? 0 : box[i];
		}
	}

	public int getFrameWidth(int frame) {
		return frames[frame][2];
	}

	public int getFrameHeight(int frame) {
		return frames[frame][3];
	}

	/** The x of the frame's left edge relative to the pivot. */
	public int getFrameMinimumX(int frame) {
		return frames[frame][0];
	}

	/** The y of the frame's top edge relative to the pivot. */
	public int getFrameMinimumY(int frame) {
		return frames[frame][1];
	}

	int getStepCount(int anim) {
		return anims[anim].length;
	}

	/** { frame, dy, mirror, time } of a step. */
	int[] getStep(int anim, int step) {
		return anims[anim][step];
	}
}
