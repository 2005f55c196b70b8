/*
 * Checks that a new Kb's view is M.v.backdrop, spans the display width and is taller than
 * M.v.offsetY(). It also checks that drawing it paints a pixel near the bottom centre and that no
 * error was logged.
 */
package kl.ime.oi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/* Errors that M.err reported */
	static long errors() {
		// Counts ERROR-level entries under the tag "kl.ime.oi" that Robolectric's ShadowLog
		// captured during this test.
		return ShadowLog.getLogsForTag("kl.ime.oi").stream().filter(l -> l.type == Log.ERROR).count();
	}

	@Test
	public void serviceStartsShowsAndDraws() throws Exception {
		Kb kb = new Kb();
		assertSame(M.v.backdrop, kb.view);
		assertEquals(M.dm.widthPixels, kb.view.getMeasuredWidth());
		assertTrue(kb.view.getMeasuredHeight() > M.v.offsetY());
		Bitmap b = kb.draw();
		// getPixel returns 0 only for fully transparent black, so any painted colour passes; the
		// sample sits two pixels above the bottom edge.
		assertTrue(b.getPixel(b.getWidth() / 2, b.getHeight() - 2) != 0);
		assertEquals(0, errors());
	}
}
