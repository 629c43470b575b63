package com.garlevel.miniframework;

import java.util.Hashtable;
import java.util.Vector;

import com.garlevel.gladiatorescape.MyCustomControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.controls.ToggleIconControl;

/**
 * Builds menus from .menuex files and lays them out.
 *
 * A .menuex file is UTF-8 text, one component a line; '#' starts a comment line. A line is a
 * kind followed by key=value attributes (a value with spaces goes in double quotes):
 *   scroll | container   opens a ScrollableContainer / Container, closed by a line "end";
 *                        layout=row|column (column by default), pad, gap (master pixels),
 *                        bg, bgp (image slots, stretched; bgp while pressed), box (PNG-box slot)
 *   image                ImageControl: bg, bgp, icon (image slots), font (font slot), pal, text
 *   text                 TextControl: font, pal, text
 *   toggle               ToggleIconControl: icon, selicon (image slots), bg, bgp
 *   custom               MyCustomControl
 * Every kind takes id; w and h, the size in percent of the parent's inner size (without them,
 * the preferred size); and click=1 or 0 to take taps or not (image and toggle do by default).
 * The first line must be a scroll: it is the root, laid out centred on the screen. Slots are
 * ResourceManager slots, read while the file loads. Pad and gap are scaled from the master size
 * to the screen; images come already sized for the screen.
 */
public class Util {

	public static ScrollableContainer loadContainer(byte[] data, int masterW, int masterH, int screenW,
			int screenH, boolean scaleToScreen) throws Exception {
		float sx = scaleToScreen ? (float) screenW / masterW : 1;
		float sy = scaleToScreen ? (float) screenH / masterH : 1;
		ResourceManager res = ResourceManager.getInstance();
		ScrollableContainer root = null;
		Vector<Container> open = new Vector<Container>();
		String[] lines = new String(data, "UTF-8").split("\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n].trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			Vector<String> words = split(line);
			String kind = words.elementAt(0);
			if (kind.equals("end")) {
				open.removeElementAt(open.size() - 1);
				continue;
			}
			Hashtable<String, String> a = new Hashtable<String, String>();
			for (int i = 1; i < words.size(); i++) {
				String w = words.elementAt(i);
				int eq = w.indexOf('=');
				a.put(w.substring(0, eq), w.substring(eq + 1));
			}
			int id = number(a, "id", -1);
			Component c;
			if (kind.equals("scroll") || kind.equals("container")) {
				Container cont = kind.equals("scroll") ? new ScrollableContainer(id) : new Container(id);
				cont.vertical = !"row".equals(a.get("layout"));
				int pad = number(a, "pad", 0);
				cont.padX = Math.round(pad * sx);
				cont.padY = Math.round(pad * sy);
				cont.gap = Math.round(number(a, "gap", 0) * (cont.vertical ? sy : sx));
				cont.background = image(res, a, "bg");
				cont.backgroundPressed = image(res, a, "bgp");
				cont.box = a.get("box") == null ? null : res.getPNGBoxResource(number(a, "box", 0));
				c = cont;
			} else if (kind.equals("image")) {
				c = new ImageControl(id, image(res, a, "bg"), image(res, a, "bgp"), image(res, a, "icon"),
						a.get("font") == null ? null : res.getFontResource(number(a, "font", 0)),
						number(a, "pal", 0), a.get("text"));
			} else if (kind.equals("text")) {
				c = new TextControl(id, res.getFontResource(number(a, "font", 0)), number(a, "pal", 0),
						a.get("text") == null ? "" : a.get("text"));
			} else if (kind.equals("toggle")) {
				c = new ToggleIconControl(id, image(res, a, "icon"), image(res, a, "selicon"),
						image(res, a, "bg"), image(res, a, "bgp"));
			} else if (kind.equals("custom")) {
				c = new MyCustomControl(id);
			} else {
				throw new Exception("menuex line " + (n + 1) + ": unknown kind " + kind);
			}
			c.widthWeight = number(a, "w", 0);
			c.heightWeight = number(a, "h", 0);
			if (a.get("click") != null) {
				c.clickable = number(a, "click", 0) == 1;
			}
			if (root == null) {
				root = (ScrollableContainer) c;
			} else {
				open.lastElement().add(c);
			}
			if (c instanceof Container) {
				open.addElement((Container) c);
			}
		}
		root.screenWidth = screenW;
		root.screenHeight = screenH;
		root.layout();
		return root;
	}

	/** Words of a line; a double-quoted part keeps its spaces and loses its quotes. */
	private static Vector<String> split(String line) {
		Vector<String> words = new Vector<String>();
		StringBuffer word = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char ch = line.charAt(i);
			if (ch == '"') {
				quoted = !quoted;
			} else if (ch <= ' ' && !quoted) {
				if (word.length() > 0) {
					words.addElement(word.toString());
					word.setLength(0);
				}
			} else {
				word.append(ch);
			}
		}
		if (word.length() > 0) {
			words.addElement(word.toString());
		}
		return words;
	}

	private static int number(Hashtable<String, String> a, String key, int otherwise) {
		String v = a.get(key);
		return v == null ? otherwise : Integer.parseInt(v);
	}

	private static android.graphics.Bitmap image(ResourceManager res, Hashtable<String, String> a, String key) {
		return a.get(key) == null ? null : res.getImageResource(number(a, key, 0));
	}

	/** The component with this id anywhere in the tree, or null. */
	public static Component findControl(Container root, int id) {
		if (root.id == id) {
			return root;
		}
		for (int i = 0; i < root.children.size(); i++) {
			Component c = root.children.elementAt(i);
			if (c.id == id) {
				return c;
			}
			if (c instanceof Container) {
				Component found = findControl((Container) c, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lays the menu out again from visibility, weights, skip flags and preferred sizes. */
	public static void reallignContainer(ScrollableContainer c) {
		c.layout();
	}

	/** Called when the screen is left or covered: no button stays pressed. */
	public static void prepareDisplay(ScrollableContainer c) {
		c.releasePressed();
	}

	/** value grown by percent % (percent is the screen's difference from the master size). */
	public static int getScaleValue(int value, int percent) {
		return value + value * percent / 100;
	}
}
