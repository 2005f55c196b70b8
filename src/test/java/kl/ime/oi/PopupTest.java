/*
 * Opens the keyboard's pop-up menus and settings pages through touches and dialog clicks. It then
 * checks the started intents, the statics on M.v, M.k and Zh, and the saved default preferences.
 * tool() uses K's own probe to find a tool-grid cell while K is switched to the TOOL layer, then
 * switches back to layer 0. It then holds the tool key, slides to that cell and lets go, as a user
 * does. choose, check and bar act on the dialog or popup shown last, so each must follow the call
 * that opened it. Most settings are asserted both in the live statics and in the preferences.
 */
package kl.ime.oi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupTest {
	private static SharedPreferences sp() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/* Holds the tool key, slides to the grid's cell k (row k/4, column k%4, found with K's own probe as Kb.find does) and lets go */
	private static void tool(Kb kb, int k) throws Exception {
		int[] t = kb.find('\uf82f');
		Method f = K.class.getDeclaredMethod("findKeyAt", int.class, int.class, int.class), st = K.class.getDeclaredMethod("st", byte.class);
		f.setAccessible(true);
		st.setAccessible(true);
		// Cells can only be probed while K is on TOOL. A cell's index is edi * 4 + edj.
		st.invoke(M.k, K.TOOL);
		float w = (Float) Kb.get(M.k, "keyboardWidth"), h = (Float) Kb.get(M.k, "keyboardHeight");
		// x stays 0 until the probe matches, and a match ends both loops. The outer loop still
		// adds 5 to y once more, so the touch lands 5 + 8 px below the hit row. It also lands 8 px
		// right of the hit column, both moved by the panel's offsets.
		int x = 0, y = 2;
		for (; y < h && x == 0; y += 5)
			for (int a = 2; a < w && x == 0; a += 5)
				if ((Boolean) f.invoke(M.k, 2, a, y) && (Integer) Kb.get(M.k, "edi") * 4 + (Integer) Kb.get(M.k, "edj") == k) x = a + 8 + M.v.panelX + M.v.offsetX();
		assertTrue("no tool cell " + k, x > 0);
		// Back to layer 0 before the touch, so the hold below is what opens the grid.
		st.invoke(M.k, (byte) 0);
		y += 8 + M.v.offsetY();
		kb.touch(MotionEvent.ACTION_DOWN, t[0], t[1]);
		// Ten MOVE steps go from the tool key to the cell, with idle() before each so timers on
		// the main looper run. In integer maths step i lands at t + (x − t) * i / 10, so step 10
		// reaches the cell exactly.
		for (int i = 1; i <= 10; i++) {
			Kb.idle();
			kb.touch(MotionEvent.ACTION_MOVE, t[0] + (x - t[0]) * i / 10, t[1] + (y - t[1]) * i / 10);
		}
		kb.touch(MotionEvent.ACTION_UP, x, y);
		Kb.idle();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/* Picks item n of the list dialog shown last */
	private static void choose(int n) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(n);
		Kb.idle();
	}

	/* Sets the check box id of the dialog shown last and confirms it */
	private static void check(int id, boolean b) {
		AlertDialog d = dialog();
		((CheckBox) d.findViewById(id)).setChecked(b);
		// OK runs the dialog's positive handler, which is what the tests then read back from the
		// preferences.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Kb.idle();
	}

	/* A user's move of bar id on the view v to p */
	private static void bar(android.view.View v, int id, int p) {
		SeekBar s = v.findViewById(id);
		s.setProgress(p);
		// The listener is called directly with fromUser true, as a drag on the bar would report
		// it.
		M.v.seekListener.onProgressChanged(s, p, true);
	}

	/* Drags the keyboard by its handle (the panel's top left corner) by dy and lets go */
	private static void drag(int dy) {
		int x = M.v.panelX + 10, y = M.v.panelY + 10;
		for (int i = 0; i <= 11; i++) {
			// Event 0 is DOWN, events 1 to 10 move dy / 10 further each, and event 11 is UP at the
			// last point, because min caps i at 10. For example dy = −300 moves 30 px per step.
			MotionEvent e = MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + dy * Math.min(i, 10) / 10, 0);
			e.offsetLocation(10 - x, 10 - y);// on the panel at 10,10 from its corner; raw: on the screen
			// Sent straight to V's keyboardView, whose handle takes the drag.
			M.v.keyboardView.dispatchTouchEvent(e);
			Kb.idle();
		}
	}

	@Test
	public void themeListStartsSpAndFallsBackToTheKeyboardsOwnPages() throws Exception {
		Kb kb = new Kb();
		tool(kb, 3);
		choose(1);
		assertTrue(next().hasExtra("stl"));
		tool(kb, 3);
		choose(3);
		assertNull(next().getExtras());
		tool(kb, 3);
		choose(2);
		choose(4);
		// The list opened by item 2 leads, through its item 4, to SP with colour slot extra co =
		// 5.
		assertEquals(5, next().getIntExtra("co", 0));
		tool(kb, 3);
		choose(4);// the theme as text, to send
		assertTrue(next().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).contains("V.co4="));
		tool(kb, 3);
		choose(5);
		assertTrue(next().getBooleanExtra("thm", false));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);// SP cannot start: the keyboard shows its own page
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName(RuntimeEnvironment.getApplication(), SP.class));
		tool(kb, 3);
		choose(1);
		// With SP gone, item 1 opens the size page in dialogPopup. A font bar of 70 is expected to
		// give K's fs of 120, saved under the suffixed key.
		bar(M.v.dialogPopup.getContentView(), R.id.fntsz, 70);
		assertEquals(120, M.k.fs);
		assertTrue(M.v.hb());
		assertEquals(120, sp().getInt("K.fs" + V.prefSuffix, 0));
		tool(kb, 3);
		choose(3);
		((CheckBox) M.v.dialogPopup.getContentView().findViewById(R.id.fd)).setChecked(true);// fit display: the panel may float
		bar(M.v.dialogPopup.getContentView(), R.id.w, 80);// less than the full width, which stays docked
		bar(M.v.dialogPopup.getContentView(), R.id.y, 10);
		assertEquals(0, M.v.dockMode);
		assertTrue(M.v.hb());
		// Y is saved as a share of the screen height: 10 percent of M.dm.heightPixels.
		assertEquals(M.dm.heightPixels * 10 / 100, sp().getInt("V.Y" + V.prefSuffix, 0));
		tool(kb, 3);
		choose(2);
		choose(4);
		assertEquals(4, M.v.colorIndex);
		bar(M.v.dialogPopup.getContentView(), R.id.r, 100);
		// A red bar at 100 sets slot 4's red byte to ff, and hb() saves the whole colour.
		assertEquals(0xff0000, M.v.co[4] & 0xff0000);
		assertTrue(M.v.hb());
		assertEquals(M.v.co[4], sp().getInt("V.co4", 0));
	}

	@Test
	public void spShowsLayoutOrSizeSettingsAndSavesWhatChanges() throws Exception {
		new Kb();
		SP a = Robolectric.buildActivity(SP.class, new Intent(RuntimeEnvironment.getApplication(), SP.class).putExtra("stl", 0)).setup().get();
		// The page opened with stl has no R.id.x bar.
		assertNull(a.findViewById(R.id.x));
		((CheckBox) a.findViewById(R.id.fb)).setChecked(true);
		// The checkbox takes effect at once, in V.fakeBold and in V.FB.
		assertTrue(V.fakeBold);
		assertTrue(sp().getBoolean("V.FB", false));
		float kw = (Float) Kb.get(M.k, "keyboardWidth");
		org.robolectric.android.controller.ActivityController<SP> c = Robolectric.buildActivity(SP.class).setup();
		bar(c.get().getWindow().getDecorView(), R.id.w, 80);
		// 80 percent of the 720 px width, 576 px. The keyboard width shrinks with the panel and is
		// saved only when the activity pauses.
		assertEquals(M.dm.widthPixels * 80 / 100, M.v.panelWidth);
		assertTrue((Float) Kb.get(M.k, "keyboardWidth") < kw);
		c.pause();
		assertEquals(M.dm.widthPixels * 80 / 100, sp().getInt("V.W" + V.prefSuffix, 0));
	}

	@Test
	public void autoCorrectAndPredictionOptionsAreSavedAndFollowed() throws Exception {
		Kb kb = new Kb();
		tool(kb, 12);
		// Cell 12's option fp turned off saves I.AP as false, so 'hel' followed by a space stays
		// uncorrected.
		check(R.id.fp, false);
		assertFalse(sp().getBoolean("I.AP", true));
		kb.type("hel[SPACE]");
		assertEquals("hel ", kb.text());
		tool(kb, 13);
		// Cell 13's option i1 turned off saves the key that S.s.kip() names, and 'help' is then no
		// longer offered for 'hel'.
		check(R.id.i1, false);
		assertFalse(sp().getBoolean(S.s.kip(), true));
		kb.type("hel");
		assertFalse(kb.candidates().toString(), kb.candidates().toString().contains("help"));
	}

	@Test
	public void chineseFuzzySoundsHanziAndCangjieOptionsAreSaved() throws Exception {
		Kb kb = new Kb();
		M.lc.snl(26746);
		kb.layout();
		tool(kb, 13);
		assertNotNull(dialog().findViewById(R.id.i4));
		check(R.id.i1, true);
		// The checkbox sets Zh.mh in memory and saves it under the same name.
		assertTrue(Zh.mh);
		assertTrue(sp().getBoolean("Zh.mh", false));
		tool(kb, 12);
		choose(2);
		assertEquals(2, sp().getInt("Zh.hz", 0));
		kb.type("[LANG][LAYOUTS]");
		choose(1);// zhuyin
		tool(kb, 13);
		check(R.id.i2, true);
		assertTrue(sp().getBoolean("Zh.mh2", false));
		kb.type("[LANG][LAYOUT:01]");// the next one: Cangjie
		// After the switch, M.l.zt holds 67 for the Cangjie layout.
		assertEquals(67, M.l.zt);
		tool(kb, 13);
		choose(1);
		assertEquals(1, sp().getInt("Zh.cj", 0));
	}

	@Test
	public void jyutpingDrawsItsTonesAndKeepsFuzzySoundsOfItsOwn() throws Exception {
		Kb kb = new Kb();
		kb.type("[LANG][LANG:03]");// Chinese
		android.graphics.Bitmap pinyin = kb.draw();
		kb.type("[LANG][LAYOUTS]");
		choose(5);// PINYIN ZHUYIN CANGJIE WUBI HANDWRITING JYUTPING
		assertEquals(89, M.lc.zt());
		assertFalse(kb.draw().sameAs(pinyin));// the tones on the number row
		tool(kb, 13);
		check(R.id.i2, true);
		assertTrue(sp().getBoolean("Zh.mh2Y", false));
		// Cleared first, so only the reload can set it again, from the saved Zh.mh2Y.
		Zh.mhNL = false;
		S.s.l();
		assertTrue(Zh.mhNL);
		kb.type("[LANG][LAYOUT:01]");// pinyin: its own boxes
		assertEquals("PINYIN", M.l.nm(0));
		// Switching back to pinyin clears the flag and leaves no Zh.mh2 saved.
		assertFalse(Zh.mhNL);
		assertFalse(sp().contains("Zh.mh2"));
	}

	@Test
	public void vietnameseTelexOrVniIsSavedAndTyped() throws Exception {
		Kb kb = new Kb();
		M.lc.snl(26998);
		kb.layout();
		tool(kb, 13);
		((CheckBox) dialog().findViewById(R.id.i1)).setChecked(false);
		// i1 is unchecked without confirming, then i2 is checked and one OK saves both, turning
		// Telex off. In VNI, 6 adds the circumflex and 5 the dot below, so 'vie6t5' gives việt.
		check(R.id.i2, true);
		assertFalse(sp().getBoolean("I.TLX", true));
		kb.type("vie6t5[SPACE]");
		assertEquals("vi\u1ec7t ", kb.text());
	}

	@Test
	public void draggingTheHandleFloatsTheKeyboardKeepsItsPlaceAndDocksItAtTheBottom() throws Exception {
		new Kb();
		M.v.showSettingsPage(2);
		((CheckBox) M.v.dialogPopup.getContentView().findViewById(R.id.fd)).setChecked(true);// off by default on a screen this small: the panel could only dock
		bar(M.v.dialogPopup.getContentView(), R.id.w, 80);// a full-width panel stays docked
		// hb() applies the float setting before docking is checked.
		M.v.hb();
		assertEquals(1, M.v.dockMode);
		int y = M.v.panelY;
		drag(-300);
		assertEquals(0, M.v.dockMode);
		assertEquals(y - 300, M.v.panelY);
		// The reload keeps the dragged place, so the drag saved it.
		M.v.loadPrefs();
		assertEquals(y - 300, M.v.panelY);
		// A drag below the start docks the panel again at its first place.
		drag(400);
		assertEquals(1, M.v.dockMode);
		assertEquals(y, M.v.panelY);
	}
}
