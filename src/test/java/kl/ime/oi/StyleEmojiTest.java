/*
 * The tests share helpers. sel moves the editor's selection and reports it to the service, confirm
 * reads and accepts the latest alert dialog, tool drags from the tool key to a grid cell, and fn
 * installs a custom first FN row. Styling takes two steps: a choice opens a confirm dialog, and
 * its OK replaces the selection. Because of that, each check calls confirm before reading the
 * editor. Kb.idle() follows every simulated input before anything is checked.
 */
package kl.ime.oi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/* Text styles, [INFO] and [APP:] keys, and emoji, driven through the keys */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleEmojiTest {
	/* The user selects b..e in the editor; Android tells the service */
	private static void sel(Kb kb, int b, int e) {
		// The old range is read before setSelection so onUpdateSelection gets old and new ranges;
		// -1, -1 passes no composing range.
		int o = kb.et.getSelectionStart(), oe = kb.et.getSelectionEnd();
		kb.et.setSelection(b, e);
		kb.ime.onUpdateSelection(o, oe, b, e, -1, -1);
		Kb.idle();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/* The confirm dialog shows the styled text; OK puts it in place */
	private static String confirm() {
		AlertDialog d = dialog();
		// The message is read before the positive click, which dismisses the dialog.
		String s = shadowOf(d).getMessage().toString();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Kb.idle();
		return s;
	}

	/* Holds the tool key, slides to tool item n (4 a row) and lets go there */
	private static void tool(Kb kb, int n) throws Exception {
		int[] t = kb.find('\uf82f');
		kb.touch(MotionEvent.ACTION_DOWN, t[0], t[1]);
		Kb.idle();
		// findKeyAt on K is reached by reflection; it is called with 2 and a point, and after each
		// hit the field edi is read to tell which grid row was found.
		Method f = K.class.getDeclaredMethod("findKeyAt", int.class, int.class, int.class);
		f.setAccessible(true);
		float w = (Float) Kb.get(M.k, "keyboardWidth"), h = (Float) Kb.get(M.k, "keyboardHeight");
		// x is the centre of column n % 4 in eighths of keyboardWidth: n = 4 gives w/8, n = 5
		// gives 3w/8. y then steps down by 5 from 2 until a hit lands in row n / 4, or until it
		// reaches keyboardHeight.
		int x = (int) (w * (n % 4 * 2 + 1) / 8), y = 2;
		while (y < h && !((Boolean) f.invoke(M.k, 2, x, y) && (Integer) Kb.get(M.k, "edi") == n / 4)) y += 5;
		// The keyboard-local point is shifted into touch coordinates by panelX and the offsets,
		// and y gets 20 more pixels.
		x += M.v.panelX + M.v.offsetX();
		y += 20 + M.v.offsetY();
		// Ten MOVE events each cover a further tenth of the way from the tool key to the target,
		// with idle between, so the slide passes through intermediate points instead of jumping.
		for (int i = 1; i <= 10; i++) {
			kb.touch(MotionEvent.ACTION_MOVE, t[0] + (x - t[0]) * i / 10, t[1] + (y - t[1]) * i / 10);
			Kb.idle();
		}
		kb.touch(MotionEvent.ACTION_UP, x, y);
		Kb.idle();
	}

	/* Keys of the FN layer (pref "L.FN"): the given first row over the default rows */
	private static Kb fn(String row) throws Exception {
		Kb kb = new Kb();
		// The substring from the first '\n' keeps that newline and every later default row, so
		// only the first row is replaced by row.
		S.s.sp.edit().putString(S.LFN, row + S.LFND.substring(S.LFND.indexOf('\n'))).commit();
		// The commit comes before S.s.l() and kb.layout(), so the stored row exists when they run.
		S.s.l();
		kb.layout();
		return kb;
	}

	@Test
	public void toolGridStyleItemRestylesTheSelection() throws Exception {
		Kb kb = new Kb();
		kb.type("caf[SYM][ALTGR]\u00e9[LOCK][SPACE]");
		// The editor holds "café ", so 0..4 selects the word without the space.
		sel(kb, 0, 4);
		// Item 4 is the first cell of the second grid row: n / 4 = 1, n % 4 = 0.
		tool(kb, 4);
		assertNotNull("the style list", dialog());
		assertEquals("\u00e3\u2192a", shadowOf(dialog()).getItems()[3].toString());
		// Item 3 turns "café" into "cafe"; only the four selected chars change, so the trailing
		// space stays.
		shadowOf(dialog()).clickOnItem(3);
		Kb.idle();
		assertEquals("cafe", confirm());
		assertEquals("cafe ", kb.text());
	}

	@Test
	public void trKeysRestyleTheSelectionAfterConfirmAndWithoutTextToastNoText() throws Exception {
		Kb kb = fn("[TR:wide][TR:circle][TR:exotic][TR:upsidedown][TR:UPPER][TR:lower][TR:abc-def][TR:a|b|c]");
		kb.type("[SYM][ALTGR][FN][TR:wide][LOCK]");// nothing to style
		// With an empty editor and no selection, a toast with string nt appears and no dialog
		// opens.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nt), ShadowToast.getTextOfLatestToast());
		kb.type("[SHIFT]hello[SPACE]world[SPACE]");
		String[][] cases = {{"[TR:wide]", "\uff28\uff45\uff4c\uff4c\uff4f"}, {"[TR:circle]", "\u24bd\u24d4\u24db\u24db\u24de"},
				{"[TR:exotic]", "H\u03b5\u2113\u2113\u0e51"}, {"[TR:upsidedown]", "oll\u04d9H"}, {"[TR:UPPER]", "HELLO"}, {"[TR:lower]", "hello"}};
		for (String[] c : cases) {
			// The text is checked before each selection and setText restores it at the loop's end,
			// so each style starts from the same "Hello".
			assertEquals("Hello world ", kb.text());
			sel(kb, 0, 5);
			kb.type("[SYM][ALTGR][FN]" + c[0] + "[LOCK]");
			assertEquals(c[0], c[1], confirm());
			assertEquals(c[0], c[1] + " world ", kb.text());
			kb.et.setText("Hello world ");
		}
		// 0..11 covers "Hello world" without the trailing space; abc-def joins the two words with
		// '-'.
		sel(kb, 0, 11);
		kb.type("[SYM][ALTGR][FN][TR:abc-def][LOCK]");
		confirm();
		assertEquals("Hello-world ", kb.text());
		kb.et.setText("Hi,  yo.");
		sel(kb, 0, 8);
		kb.type("[SYM][ALTGR][FN][TR:a|b|c][LOCK]");// marks after letters only: the punctuation and spaces stay
		// The expected text puts '|' only between letters and shows each of the two spaces as
		// U+3000.
		assertEquals("H|i|,\u3000\u3000y|o|.", confirm());
	}

	@Test
	public void infoTypesDeviceAndAppAndAppKeyStartsTheApp() throws Exception {
		Kb kb = new Kb();
		// The settings activity is registered with a MAIN/LAUNCHER filter on the shadow package
		// manager, so the APP key below has a component to resolve.
		ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings");
		shadowOf(kb.act.getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(kb.act.getPackageManager()).addIntentFilterForActivity(cn, f);
		kb.type("[SYM][ALTGR][FN][INFO]");
		String t = kb.text();
		// INFO's text must contain the device model, the OS release and this app's package name.
		assertTrue(t, t.contains(Build.MODEL) && t.contains(Build.VERSION.RELEASE) && t.contains(kb.act.getPackageName()));
		kb.type("[APP:com.android.settings]");
		// The next started activity's intent must name the registered settings component.
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cn, in.getComponent());
	}

	@Test
	public void emojiRowsShowInTheStripTypeAndTheRecentRowRemembers() throws Exception {
		Kb kb = new Kb();
		S.s.sp.edit().putString(E.S_EMJ + 3, "\ud83d\ude00\n\ud83d\ude01").commit();// "S.emj3" overrides row 3
		S.s.l();
		kb.layout();
		kb.type("[SYM][ALTGR][EMJ]");
		assertEquals(11, M.k.st);
		kb.type("[EMJ:09]");// the faces: E's first set after the symbol pages, with the newer faces imported at its end
		assertEquals("\ud83d\ude01", E.emojiRows[9][0]);
		assertEquals("\ud83e\udd25", E.emojiRows[9][E.emojiRows[9].length - 1]);
		// The strip's first entries must equal row 9 in order; later strip items are not compared.
		assertEquals(Arrays.asList(E.emojiRows[9]), strip(kb, E.emojiRows[9].length));
		String e = E.emojiRows[9][2];
		// PICK:2 types the third emoji of row 9, which is then remembered.
		kb.type("[PICK:2]");
		assertEquals(e, kb.text());
		kb.type("[LOCK][SYM][ALTGR][EMJ][EMJ:00]");// the list covers the layer: back to it, then the recently used row
		assertEquals(e, kb.candidates().get(0).toString());
		// The picked emoji heads the setting E.S_EMJ + 0, one emoji per line.
		assertEquals(e, S.s.g(E.S_EMJ + 0, "").split("\n")[0]);
		kb.type("[LOCK][SYM][ALTGR][EMJ][EMJ:03]");
		// Row 3 now shows the two overridden emoji from the setting.
		assertEquals(Arrays.asList("\ud83d\ude00", "\ud83d\ude01"), strip(kb, 2));
		kb.type("[PICK:1]");
		assertEquals(e + "\ud83d\ude01", kb.text());
		kb.type("[LOCK][SYM][ALTGR][EMJ][EMJ:13]");// the couples and families start with their first person
		// No candidate may start with a zero-width joiner, U+200D.
		for (CharSequence s : kb.candidates()) assertFalse(s.toString(), s.toString().startsWith("\u200d"));
	}

	private static java.util.List<String> strip(Kb kb, int n) throws Exception {
		java.util.List<String> r = new java.util.ArrayList<>();
		// subList throws if the strip has fewer than n items, so a short strip fails the test.
		for (CharSequence s : kb.candidates().subList(0, n)) r.add(s.toString());
		return r;
	}
}
