/*
 * Checks the settings activities (Settings, SP, IESet, VO) and the service's physical-keyboard
 * path. A physical key goes first to the service's onKeyDown or onKeyUp. Only when that returns
 * false is it dispatched to the EditText, so the editor text shows what the service passed on.
 * Tests with hardware keys use hkb(). It builds a plain Kb first, so the shared statics are reset
 * and the packages installed, then swaps Kb's final fields by reflection for an HI service and
 * binds again. next() reads started activities one at a time from the shadow application's queue.
 */
package kl.ime.oi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences sp() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/* A physical key pressed and released; what the service leaves goes to the editor as Android does */
	private static void hw(Kb kb, int c, int sc, int meta) {
		// Arguments: times 0, the action, the key code, no repeat, meta state, device id −1, and
		// the scan code.
		KeyEvent d = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, c, 0, meta, -1, sc), u = new KeyEvent(0, 0, KeyEvent.ACTION_UP, c, 0, meta, -1, sc);
		// Falls back to the editor only if the service did not consume the key. The up event gets
		// the same test below.
		if (!kb.ime.onKeyDown(c, d)) kb.et.dispatchKeyEvent(d);
		Kb.idle();
		if (!kb.ime.onKeyUp(c, u)) kb.et.dispatchKeyEvent(u);
		Kb.idle();
	}

	private static void dn(Kb kb, int c, boolean down) {
		// A bare event without scan code or meta state, used for modifiers and for the caps key.
		KeyEvent e = new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, c);
		if (!(down ? kb.ime.onKeyDown(c, e) : kb.ime.onKeyUp(c, e))) kb.et.dispatchKeyEvent(e);
		Kb.idle();
	}

	/* A key's action on the soft keyboard (K's handler of the key's code) */
	private static void call(String m) throws Exception {
		// Looks up a private no-argument handler on K and runs it on M.k.
		java.lang.reflect.Method k = K.class.getDeclaredMethod(m);
		k.setAccessible(true);
		k.invoke(M.k);
		Kb.idle();
	}

	@Test
	public void settingsListsLayoutSummariesWithTheImeRunning() throws Exception {
		new Kb();
		sp().edit().putString("L.123", "123\n456").commit();
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		assertFalse(s.isFinishing());
		// The layout's summary is its saved text as is.
		assertEquals("123\n456", s.findPreference("L.123").getSummary().toString());
		assertTrue(s.findPreference("L.FN").getSummary().toString().startsWith("[ESC][F1]"));
		assertTrue(s.findPreference("C.p").getSummary().length() > 0);
		assertNotNull(s.findPreference("abt"));
		assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, s.getListView().getLayoutDirection());
	}

	@Test
	public void settingsWithoutTheImeToastsAndCloses() {
		// With no running service, Settings shows the se toast, starts the system input-method
		// settings and finishes.
		M.i = null;
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(app().getString(R.string.se), ShadowToast.getTextOfLatestToast());
		assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
		assertTrue(s.isFinishing());
	}

	@Test
	public void spEditsAColourSlotWithTheBarsAndPaste() throws Exception {
		new Kb();
		M.v.co[2] = 0xff000000;
		org.robolectric.android.controller.ActivityController<SP> ac = Robolectric.buildActivity(SP.class, new Intent(app(), SP.class).putExtra("co", 3)).setup();
		SP a = ac.get();
		// The co extra is one above the slot it opens: 3 opens slot 2.
		assertEquals(2, M.v.colorIndex);
		SeekBar r = a.findViewById(R.id.r);
		r.setProgress(100);
		M.v.seekListener.onProgressChanged(r, 100, true);
		// The slot's alpha ff from black is kept, and the red bar at 100 fills the red byte.
		assertEquals(0xffff0000, M.v.co[2]);
		ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		cb.setText("not hex");
		// Paste of text that is not hex leaves the colour unchanged.
		a.findViewById(R.id.i3).performClick();
		assertEquals(0xffff0000, M.v.co[2]);
		cb.setText("8000ff00");
		a.findViewById(R.id.i3).performClick();
		// Eight hex digits set alpha as well, and the hex field shows them.
		assertEquals(0x8000ff00, M.v.co[2]);
		assertEquals("8000ff00", M.v.colorHex.getText().toString());
		ac.pause();
		// The slot is saved when the activity pauses.
		assertEquals(0x8000ff00, sp().getInt("V.co2", 0));
	}

	@Test
	public void iesetExportsImportsAndImportsATheme() throws Exception {
		Kb kb = new Kb();
		sp().edit().putString("L.123", "a\\b\nc").putInt("V.co3", 5).commit();
		String s = IESet.stg(true, app());
		sp().edit().clear().commit();
		// its() is expected to return one count per exported line, and exporting again gives the
		// same text, backslash and newline included.
		assertEquals(s.split("\n").length, IESet.its(s, false, app()));
		assertEquals(s, IESet.stg(true, app()));
		assertEquals("a\\b\nc", sp().getString("L.123", null));
		// Opened with thm, the text holds no layout entries.
		Activity a = Robolectric.buildActivity(IESet.class, new Intent(app(), IESet.class).putExtra("thm", 1)).setup().get();
		android.widget.EditText t = a.findViewById(R.id.EditText01);
		assertFalse(t.getText().toString().contains("L.123"));
		t.setText("V.co3=i:-65536\nL.123=s:x\n");
		a.findViewById(R.id.save).performClick();
		assertTrue(a.isFinishing());
		assertEquals(-65536, sp().getInt("V.co3", 0));
		// The theme's colour is saved, but its L.123 line is not applied, so the layout keeps its
		// old value.
		assertEquals("a\\b\nc", sp().getString("L.123", null));
		assertNull(kb.ime.pn);
	}

	@Test
	public void iesetCarriesTheNextWordPairs() throws Exception {
		// Set before the Kb is built, so the service starts with next-word pairs on.
		sp().edit().putBoolean("I.nwp", true).commit();
		Kb kb = new Kb();
		kb.type("green[SPACE]tea[SPACE]green[SPACE]tea[SPACE]");
		Activity a = Robolectric.buildActivity(IESet.class).setup().get();
		android.widget.EditText t = a.findViewById(R.id.EditText01);
		String s = t.getText().toString();
		assertTrue(s, s.contains("\ngreen::tea::"));
		// Everything before the first MLK marker is kept with nwp turned off, and the pair block
		// is replaced by one pair.
		t.setText(s.substring(0, s.indexOf("MLK")).replace("I.nwp=b:true", "I.nwp=b:false") + "MLK_Bigram_Begin\nblack::coffee::9::en\nMLK_Bigram_End\n");
		a.findViewById(R.id.save).performClick();
		// The export now equals the one imported pair, so the pairs typed before were replaced.
		assertEquals("MLK_Bigram_Begin\nblack::coffee::9::en\nMLK_Bigram_End\n", M.c.nw.exp());
		assertFalse(sp().getBoolean("I.nwp", true));
	}

	@Test
	public void translateAndSearchStartIntentsWithTheText() throws Exception {
		Kb kb = new Kb();
		kb.type("hello[SPACE]");
		kb.et.setSelection(0, 5);
		Kb.idle();
		M.k.tr(4, 0, 5);
		Intent t = next();
		assertEquals(Intent.ACTION_TRANSLATE, t.getAction());
		assertEquals("hello", t.getStringExtra(Intent.EXTRA_TEXT));
		call("webSearch");
		Intent s = next();
		assertEquals(Intent.ACTION_WEB_SEARCH, s.getAction());
		assertEquals("hello", s.getStringExtra(android.app.SearchManager.QUERY));
	}

	@Test
	public void voiceKeyStartsVoAndItsResultsComeBack() throws Exception {
		Kb kb = new Kb();
		VO.r = null;
		call("startVoice");
		Intent in = next();
		assertEquals(VO.class.getName(), in.getComponent().getClassName());
		// VO is started with the intent the voice key sent. It asks the recognizer for a result.
		VO a = Robolectric.buildActivity(VO.class, in).setup().get();
		Intent rq = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, rq.getAction());
		// Two results: the first is expected in the editor and the second in the strip.
		shadowOf(a).receiveResult(rq, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hello there", "yellow there"))));
		assertTrue(a.isFinishing());
		// Bound again, as when the editor comes back after the voice activity.
		kb.bind();
		assertEquals("hello there", kb.text());
		assertTrue(kb.candidates().toString(), kb.candidates().contains("yellow there"));
		// VO.r is cleared once the results are taken.
		assertNull(VO.r);
	}

	/* A tap on the root screen's entry k: the list's item click, as Android gives it */
	private static void click(Settings s, String k) {
		PreferenceScreen ps = s.getPreferenceScreen();
		// Finds the entry by identity in the root adapter and clicks it at its row.
		for (int i = 0; i < ps.getRootAdapter().getCount(); i++)
			if (ps.getRootAdapter().getItem(i) == ps.findPreference(k)) ps.onItemClick(s.getListView(), null, i, i);
		Kb.idle();
	}

	@Test
	public void settingsEditedLayoutIsSavedAndUsedAndEntriesAreRemovedAsDecided() throws Exception {
		Kb kb = new Kb();
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		// These entries are removed on this setup, while mbs and Sy1 stay.
		for (String k : new String[] {"Zh", "Ja", "Sy2"}) assertNull(k, s.findPreference(k));
		assertNotNull(s.findPreference("mbs"));
		assertNotNull(s.findPreference("Sy1"));
		EditTextPreference p = (EditTextPreference) s.findPreference("L.FN");
		String v = "[F9]xy\n[ENTER]";
		p.performClick((PreferenceScreen) s.findPreference("lo"));// its dialog, the text typed, OK
		p.getEditText().setText(v);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Kb.idle();
		assertEquals(v, sp().getString("L.FN", null));
		assertEquals(v, p.getSummary().toString());
		// Rebinding reloads the layouts. The saved L.FN is layer 9, with [F9] at row 0 column 0
		// and y at column 2.
		kb.bind();
		assertEquals(L.f8("[F9]").charAt(0), M.l.g(9, 0, 0));
		assertEquals('y', M.l.g(9, 0, 2));
		android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();// an add-on: "mbs" goes
		pi.packageName = "k.mk.m.p";
		shadowOf(app().getPackageManager()).installPackage(pi);
		for (int c : new int[] {24938, 26746}) {// Japanese keeps "Ja", Chinese "Zh"
			M.lc.snl(c);
			kb.layout();
			s = Robolectric.buildActivity(Settings.class).setup().get();
			assertEquals(c == 24938, s.findPreference("Ja") != null);
			assertEquals(c == 26746, s.findPreference("Zh") != null);
			assertNull(s.findPreference("mbs"));
		}
	}

	@Test
	public void settingsAboutWallpaperShareAndTraining() throws Exception {
		new Kb();
		Settings s = Robolectric.buildActivity(Settings.class).setup().get();
		click(s, "abt");
		assertArrayEquals(app().getResources().getStringArray(R.array.abt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		// With activity checks on, the wallpaper picker cannot start, and K's hl message ends with
		// the wp text instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(s, "wp");
		assertTrue(M.k.hl.endsWith(app().getString(R.string.wp)));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// With the checks off again, share starts a chooser wrapping a send intent that carries
		// the full settings export.
		click(s, "sh");
		Intent c = next();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		Intent in = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, in.getAction());
		assertEquals(IESet.stg(true, app()), in.getStringExtra(Intent.EXTRA_TEXT));
		click(s, "I.trn");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("For example"));
	}

	/* The service with the candidates frame left as it is: I.scv's setCandidatesViewShown throws under Robolectric */
	public static class HI extends I {
		@Override
		public void setCandidatesViewShown(boolean b) {
		}
	}

	/* Kb with an HI in place of its I, bound like Kb's */
	private static Kb hkb() throws Exception {
		Kb kb = new Kb();
		I i = Robolectric.setupService(HI.class);
		// ime and view are final, so they are replaced by reflection. bind() then attaches the HI
		// service to the editor.
		for (Object[] f : new Object[][] {{"ime", i}, {"view", i.onCreateInputView()}}) {
			java.lang.reflect.Field d = Kb.class.getDeclaredField((String) f[0]);
			d.setAccessible(true);
			d.set(kb, f[1]);
		}
		kb.bind();
		return kb;
	}

	@Test
	public void hardwareKeysTypeWithShiftAndCapsAndAltDigitPicks() throws Exception {
		Kb kb = hkb();
		// Sticky shift off, so shift acts only while it is held.
		MT.stk = false;
		hw(kb, KeyEvent.KEYCODE_H, 35, 0);
		dn(kb, KeyEvent.KEYCODE_SHIFT_LEFT, true);
		hw(kb, KeyEvent.KEYCODE_I, 23, KeyEvent.META_SHIFT_ON);
		dn(kb, KeyEvent.KEYCODE_SHIFT_LEFT, false);
		dn(kb, KeyEvent.KEYCODE_CAPS_LOCK, true);
		dn(kb, KeyEvent.KEYCODE_CAPS_LOCK, false);
		// One caps tap turns upper case on, and the second below turns it off again, so a stays
		// lower case.
		assertTrue(kb.ime.m.uc());
		dn(kb, KeyEvent.KEYCODE_CAPS_LOCK, true);
		dn(kb, KeyEvent.KEYCODE_CAPS_LOCK, false);
		hw(kb, KeyEvent.KEYCODE_A, 30, 0);
		assertEquals("hIa", kb.text());
		CharSequence c = kb.candidates().get(6);// Alt+7: candidate 6, "[hIa]"
		dn(kb, KeyEvent.KEYCODE_ALT_LEFT, true);
		// Alt with digit 7 picks candidate 6, one less than the digit. The text then holds that
		// candidate, apart from trailing space.
		hw(kb, KeyEvent.KEYCODE_7, 8, KeyEvent.META_ALT_ON);
		dn(kb, KeyEvent.KEYCODE_ALT_LEFT, false);
		assertEquals("[hIa]", c.toString());
		assertEquals(c.toString(), kb.text().trim());
	}

	/* Setting k saved and the settings reloaded, then language c */
	private static void pk(Kb kb, int c, String k, boolean v) {
		// Saved and reloaded first, then the language switch and a new layout, as in LayoutTest's
		// lang.
		S.s.sp.edit().putBoolean(k, v).commit();
		S.s.l();
		M.lc.snl(c);
		kb.layout();
	}

	@Test
	public void hardwareKeysTakeTheSoftLayoutsKeyWithPkRk() throws Exception {
		Kb kb = hkb();
		for (boolean rk : new boolean[] {true, false}) {// Russian: Q's place holds й
			pk(kb, 30066, "PK.rk", rk);
			hw(kb, KeyEvent.KEYCODE_Q, 16, 0);
		}
		// PK.rk on gives й from the layout's key in Q's place, and off gives the plain q.
		assertEquals("\u0439q", kb.text());
	}

	@Test
	public void languageKeyAndShiftDelSwitchLanguage() throws Exception {
		Kb kb = hkb();
		hw(kb, KeyEvent.KEYCODE_LANGUAGE_SWITCH, 0, 0);// "PK.lk" 204
		assertEquals(L.LN[1], M.lc.me());
		dn(kb, KeyEvent.KEYCODE_SHIFT_LEFT, true);
		hw(kb, KeyEvent.KEYCODE_DEL, 14, KeyEvent.META_SHIFT_ON);
		dn(kb, KeyEvent.KEYCODE_SHIFT_LEFT, false);
		// Shift+Del moves one language further. The choice is saved under LC.ul.
		assertEquals(L.LN[2], M.lc.me());
		assertEquals(L.LN[2], S.s.sp.getInt("LC.ul", 0));
	}

	/* The soft keyboard's window (V.mainPopup) showing */
	private static boolean pop() throws Exception {
		java.lang.reflect.Field f = V.class.getDeclaredField("mainPopup");
		f.setAccessible(true);
		return ((android.widget.PopupWindow) f.get(M.v)).isShowing();
	}

	/* A physical keyboard out: Alt+Space the next language, Alt+Enter the second next, Alt+Del shows or hides the keys */
	@Test
	@Config(qualifiers = "+keysexposed-qwerty")
	public void altSpaceEnterDelRunTheirBindings() throws Exception {
		Kb kb = hkb();
		// Pairs of key code and scan code. Del appears twice, to show and then hide the keys.
		int[] k = {KeyEvent.KEYCODE_SPACE, 57, KeyEvent.KEYCODE_ENTER, 28, KeyEvent.KEYCODE_DEL, 14, KeyEvent.KEYCODE_DEL, 14};
		for (int i = 0; i < 8; i += 2) {
			dn(kb, KeyEvent.KEYCODE_ALT_LEFT, true);
			hw(kb, k[i], k[i + 1], KeyEvent.META_ALT_ON);
			dn(kb, KeyEvent.KEYCODE_ALT_LEFT, false);
			// Trace: Alt+Space goes from language 0 to 1 and Alt+Enter from 1 to 3. The two Del
			// presses leave the language at 3 and change only the popup: showing after the first,
			// hidden after the second.
			assertEquals(L.LN[i == 0 ? 1 : 3], M.lc.me());
			assertEquals(i == 4, pop());
		}
		// None of the Alt chords types anything.
		assertEquals("", kb.text());
	}

	/* t: shift tapped alone 1 or 2 times, or a key and its scan code */
	@Test
	public void stickyShiftAppliesToTheNextKeyAndLocksOnATwoTaps() throws Exception {
		Kb kb = hkb();
		pk(kb, L.LN[0], "PK.stk", true);
		// Key codes are never below 3, so 1 and 2 can mark shift taps. Trace: one tap gives A then
		// a plain b. Two taps lock, giving C and D. One more tap releases the lock, so e stays
		// lower case: AbCDe.
		int[] t = {1, KeyEvent.KEYCODE_A, 30, KeyEvent.KEYCODE_B, 48, 2, KeyEvent.KEYCODE_C, 46, KeyEvent.KEYCODE_D, 32, 1, KeyEvent.KEYCODE_E, 18};
		for (int i = 0; i < t.length; i++)
			if (t[i] < 3) for (int n = t[i]; n > 0; n--) {
				dn(kb, KeyEvent.KEYCODE_SHIFT_LEFT, true);
				dn(kb, KeyEvent.KEYCODE_SHIFT_LEFT, false);
			}
			else hw(kb, t[i], t[++i], 0);
		assertEquals("AbCDe", kb.text());
	}
}
