/*
 * Launches the app and then replays a text script, one command per line, where the first
 * whitespace-separated word picks a Host call. Words other than wait, tap, drag, back, pause,
 * resume, button, start and shot are skipped. The script path is the system property script,
 * defaulting to play/start.play, and each line is echoed before it runs.
 */
package com.garlevel.gladiatorescape;

import android.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The start: runs the launcher activity on a 640x360 screen and replays the script named by -Dscript (see README). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		// Routes Android log output to stdout so it interleaves with the echoed commands.
		ShadowLog.stream = System.out;
		Host host = new Host();
		host.launch();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "play/start.play")))) {
			// A blank line splits to a single empty word, which falls through to default and does
			// nothing.
			String[] w = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "wait": host.waitMs(Long.parseLong(w[1])); break;
			case "tap": host.tap(i(w[1]), i(w[2])); break;
			case "drag": host.drag(i(w[1]), i(w[2]), i(w[3]), i(w[4])); break;
			case "back": host.back(); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			// Any word other than positive or negative picks the neutral button.
			case "button": host.button(w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: w[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL); break;
			case "start": host.start(w[1]); break;
			case "shot": System.out.println("  " + host.shot(w[1])); break;
			default: break;
			}
		}
		host.close();
	}

	/**
	 * A non-integer argument throws NumberFormatException, which ends the run as a failure.
	 */
	private static int i(String s) {
		return Integer.parseInt(s);
	}
}
