/*
 * Drives the keyboard through Kb's taps and checks what each action leaves behind: the editor
 * text, the layer number in M.k.st, the candidate strip, the clipboard and drawn pixels. Each test
 * builds a fresh Kb, whose constructor resets the shared statics M.w, M.h and Old.dicJa. A test
 * therefore starts from a new service and does not depend on another test's state. Assertions read
 * the service's statics (M.k, M.l, M.lc, M.c) directly. Only a key's position comes from the view.
 */
package kl.ime.oi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/* Layers, edit keys, DIY layouts and languages, driven through the keys */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutTest {
	/* The keyboard in language c, after the settings (pairs of boolean pref, value) are saved and reloaded */
	private static Kb lang(int c, Object... prefs) throws Exception {
		Kb kb = new Kb();
		// Each pair is (key, value), so an odd-length prefs array throws on prefs[i + 1] and a
		// non-Boolean value throws ClassCastException; commit() writes before S.s.l() reloads.
		for (int i = 0; i < prefs.length; i += 2) S.s.sp.edit().putBoolean((String) prefs[i], (Boolean) prefs[i + 1]).commit();
		S.s.l();
		M.lc.snl(c);
		// Laid out again after the language switch, so the view's size and the geometry that
		// find() probes match the new layout before any key is tapped.
		kb.layout();
		return kb;
	}

	private static ClipboardManager clip(Kb kb) {
		// The same clipboard that the COPY, CUT and PASTE keys use, and that the DIY test fills as
		// input.
		return (ClipboardManager) kb.act.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Test
	public void layerKeysSwitchAndTypeFromTheirLayer() throws Exception {
		Kb kb = new Kb();
		int[] t = kb.find('\uf82f');// the tool grid: open while held, closed on release
		// Pressed and released separately rather than with tap(), so the layer can be checked
		// while the finger is still down.
		kb.touch(MotionEvent.ACTION_DOWN, t[0], t[1]);
		Kb.idle();
		assertEquals(K.TOOL, M.k.st);
		kb.touch(MotionEvent.ACTION_UP, t[0], t[1]);
		Kb.idle();
		assertEquals(0, M.k.st);
		kb.type("[SYM]");
		assertEquals(2, M.k.st);
		kb.type("![LOCK][SYM][ALTGR]");
		assertEquals(3, M.k.st);
		// The final text shows that both ! and é came from the layers the preceding keys chose.
		kb.type("\u00e9[LOCK]");
		assertEquals(0, M.k.st);
		assertEquals("! \u00e9", kb.text());
		kb.type("[SYM][ALTGR][EMJ]");
		assertEquals(11, M.k.st);
		kb.type("[EMJ:01]");
		assertTrue("emoji page in the strip", M.c.moved);
		kb.type("[LOCK][LANG]");
		assertEquals(12, M.k.st);
	}

	@Test
	public void numberPadFourDirectionAndMultiCharKeysTypeTheirText() throws Exception {
		Kb kb = new Kb();
		kb.type("[SYM][123]");
		assertEquals(6, M.k.st);
		// The four-direction key is tapped at its middle and gives %, as the expected '5%' shows.
		// The MC key types its text up to the second colon, 'find -iname ', with its trailing
		// space.
		kb.type("5[4D:%     \u2030 \u2031][LOCK][SYM][ALTGR][FN]");
		assertEquals(9, M.k.st);
		kb.type("[MC:find -iname :find]");
		assertEquals("5%find -iname ", kb.text());
	}

	@Test
	public void numberPadExpressionIsWorkedOutInTheStrip() throws Exception {
		Kb kb = new Kb();
		kb.type("[SYM][123]2+(5)");
		// The strip's first item is the result with a leading '='. Picking it appends '=7' and a
		// space after the typed 2+(5).
		assertEquals("=7", kb.candidates().get(0).toString());
		kb.type("[PICK:0]");
		assertEquals("2+(5)=7 ", kb.text());
	}

	@Test
	public void editLayerSelectsCopiesCutsPastesAndDeletesWords() throws Exception {
		Kb kb = new Kb();
		kb.type("one[SPACE]two[SYM][ALTGR][EDIT]");
		assertEquals(8, M.k.st);
		// Trace: 'one two' minus the word before the cursor leaves 'one '. ALL then selects 0..4,
		// COPY puts 'one ' on the clipboard, CUT empties the editor, and two PASTEs give 'one one
		// '.
		kb.type("[WDEL]");
		assertEquals("one ", kb.text());
		kb.type("[ALL]");
		assertEquals(0, kb.et.getSelectionStart());
		assertEquals(4, kb.et.getSelectionEnd());
		kb.type("[COPY]");
		assertEquals("one ", clip(kb).getText().toString());
		kb.type("[CUT]");
		assertEquals("", kb.text());
		kb.type("[PASTE][PASTE]");
		assertEquals("one one ", kb.text());
	}

	@Test
	public void diyLayoutWithoutSpaceIsRefusedAndQwertyComesBack() throws Exception {
		Kb kb = new Kb();
		// Two lines of letters with no space key. M.l.pcd() reads them from the clipboard as a DIY
		// layout.
		clip(kb).setPrimaryClip(ClipData.newPlainText("", "abc\ndef"));
		M.l.pcd();
		kb.layout();
		kb.draw();
		boolean told = false;
		// The flag ORs over every posted notification, so any one with that text is enough, in any
		// order.
		for (Notification n : shadowOf((NotificationManager) kb.act.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			told |= "Invalid DIY layout".equals(n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(told);
		// The refused layout leaves L.diy saved as empty, and layer 0 is named QWERTY again.
		assertEquals("", S.s.g("L.diy"));
		assertEquals("QWERTY", M.l.nm(0));
		kb.layout();
		kb.type("qa[SPACE]");
		assertEquals("qa ", kb.text());
	}

	@Test
	public void phonePadKeysGiveTheirLettersToTheDictionary() throws Exception {
		Kb kb = new Kb();
		kb.type("[LANG][LAYOUT:01]");
		assertEquals("T9", M.l.nm(0));
		// At w360dp with xhdpi, widthPixels is 720, so '5' must lie at x 360 ± 72.
		assertEquals(M.dm.widthPixels / 2, kb.find('5')[0], M.dm.widthPixels / 10);// the middle one of five columns
		Bitmap b = kb.draw();
		int[] one = kb.find('1'), two = kb.find('2');
		assertEquals(b.getPixel(one[0] + 50, one[1]), b.getPixel(two[0] + 50, two[1]));// a key with its letters keeps the digits' colour
		// The pad keys 4 3 5 5 6 type their first letters, giving gdjjm, while the strip offers
		// words spelled on the same keys.
		kb.type("43556");
		assertEquals("gdjjm", kb.text());
		// indexOf compares with "hello".equals(item), so the item must be a String. h > 0 also
		// means hello is not the first candidate.
		int h = kb.candidates().indexOf("hello");
		assertTrue(h > 0);
		kb.type("[PICK:" + h + "][DEL][SPACE]");
		assertEquals("hello ", kb.text());
		kb.type("[LANG][LAYOUT:01]");
		assertEquals("QWERTY", M.l.nm(0));
		kb.type("a");
		assertEquals("hello a", kb.text());
		for (int c : new int[] {26746, 24938, 28001}) {// Chinese, Japanese, Amharic: the pad's letters reach no words there
			M.lc.snl(c);
			kb.layout();
			kb.type("[LANG][LAYOUTS]");
			// Dismissed so the dialog does not stay open into the next language's pass.
			assertFalse(Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("T9"));
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
	}

	@Test
	public void languageKeySwitchesAndTheChoiceIsKept() throws Exception {
		Kb kb = new Kb();
		assertEquals("English", M.lc.dn());
		kb.type("[LANG][LANG:01]");
		assertEquals("Fran\u00e7ais", M.lc.dn());
		assertEquals("AZERTY", M.l.nm(0));
		S.s.l();// settings reloaded, as on a new start
		assertEquals("Fran\u00e7ais", M.lc.dn());
	}

	@Test
	public void koreanJamoComposeHangulDelTakesBackAJamo() throws Exception {
		Kb kb = lang(28523);
		kb.type("\u314e\u314f\u3134\u3131\u3161\u3139");
		// Six jamo compose two syllables. gac() returns that composing text until SPACE ends it
		// and returns null.
		assertEquals("\ud55c\uae00", kb.text());
		assertEquals("\ud55c\uae00", M.w.gac());
		kb.type("[DEL]");
		// DEL takes only the final jamo off the second syllable. Retyping it then restores the
		// word.
		assertEquals("\ud55c\uadf8", kb.text());
		kb.type("\u3139[SPACE]");
		assertEquals("\ud55c\uae00 ", kb.text());
		assertNull(M.w.gac());
	}

	@Test
	public void vietnameseTelexGivesViet() throws Exception {
		Kb kb = lang(26998);
		// Telex: the doubled e gives ê, and j adds the dot below.
		kb.type("vieetj[SPACE]");
		assertEquals("vi\u1ec7t ", kb.text());
		kb.type("tieengs[DEL]");// DEL takes the word's last letter as shown
		assertEquals("vi\u1ec7t ti\u1ebfn", kb.text());
	}

	@Test
	public void scriptLayoutsTypeTheirOwnLetters() throws Exception {
		Kb kb = lang(30066);
		kb.type("\u043f\u0440\u0438\u0432\u0435\u0442[SPACE]");
		assertEquals("\u043f\u0440\u0438\u0432\u0435\u0442 ", kb.text());
		kb = lang(28001);
		kb.type("selam");
		// Five Latin letters on this layout become three syllables of the language's own script.
		assertEquals("\u1230\u120b\u121d", kb.text());
	}

	@Test
	public void frenchDeadKeysCombine() throws Exception {
		Kb kb = lang(29286, S.IP, false);// predictions off: keys go straight to the editor
		// Each ´ is a dead key that combines with the e before it.
		kb.type("e\u00b4te\u00b4");
		assertEquals("\u00e9t\u00e9", kb.text());
	}

	@Test
	public void editLayerArrowsHomeEndAndPagesMoveTheCursor() throws Exception {
		Kb kb = new Kb();
		kb.et.setText("one\ntwo\nsix");
		kb.et.setSelection(5);
		kb.sel();
		kb.type("[SYM][ALTGR][EDIT]");
		String[] ks = {"[LEFT]", "[RIGHT]", "[UP]", "[DOWN]", "[HOME]", "[END]", "[PGUP]", "[PGDN]"};
		// Trace on 'one\ntwo\nsix' from offset 5, between t and w. LEFT gives 4 and RIGHT 5. UP
		// gives 1 (the same column on line one) and DOWN 5. HOME gives 4, the start of 'two', and
		// END gives 7. PGUP gives 0, and PGDN gives 11, the text's length.
		int[] at = {4, 5, 1, 5, 4, 7, 0, 11};
		for (int i = 0; i < ks.length; i++) {
			kb.type(ks[i]);
			assertEquals(ks[i], at[i], kb.et.getSelectionStart());
			assertEquals(ks[i], at[i], kb.et.getSelectionEnd());
		}
	}

	/* The pixels of the space bar's middle, where its label is, as drawn */
	private static int[] space(Kb kb) throws Exception {
		Bitmap b = kb.draw();
		// A 160×40 pixel window centred on the space key's middle. getPixels throws if the window
		// crosses the bitmap's edge.
		int[] p = kb.find('\uf822'), r = new int[160 * 40];
		b.getPixels(r, 0, 160, p[0] - 80, p[1] - 20, 160, 40);
		return r;
	}

	@Test
	public void spaceBarShowsTheLanguageName() throws Exception {
		Kb kb = new Kb();
		int[] en = space(kb);
		kb.type("[LANG][LANG:01]");
		assertEquals("Fran\u00e7ais", M.lc.nm1(0));
		int[] fr = space(kb);
		assertFalse(Arrays.equals(en, fr));
		M.lc.snl(28261);// back to English
		kb.layout();
		// Back in English the pixels match the first capture, so the difference seen in French
		// comes from the label alone.
		assertArrayEquals(en, space(kb));
	}

	@Test
	public void hebrewRightToLeftAndIpaVariants() throws Exception {
		// Called only for its effect on the statics. M.l.rtl is read from them.
		lang(30569);
		assertTrue(M.l.rtl);
		Kb kb = lang(28777);
		kb.type("a");
		assertEquals("a", kb.text());
		// After 'a', the strip's first four items equal E.phoneticVariants[0].
		assertEquals(Arrays.asList((CharSequence[]) E.phoneticVariants[0]), kb.candidates().subList(0, 4));
	}
}
