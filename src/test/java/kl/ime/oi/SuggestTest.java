/*
 * Checks word suggestions, next-word learning, the clipboard list, and Japanese and Chinese input
 * by typing key strings and reading the editor and the strip. words() cuts the strip down to its
 * word items, choose() clicks a list dialog, lang() resets per-language state before switching,
 * and stroke() draws on the handwriting pad. Several tests change fields or preferences mid-test,
 * so later steps in the same test see the changed setting.
 */
package kl.ime.oi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuggestTest {
	/* The words of the strip: its items up to the first blank one or tool icon (private-use char) */
	private static List<String> words(Kb kb) throws Exception {
		List<String> r = new ArrayList<>();
		for (CharSequence s : kb.candidates()) {
			// Items are trimmed first, so a whitespace-only item also ends the list. For example,
			// "hel", "hello", " ", "x" gives [hel, hello].
			String t = s.toString().trim();
			// Emoji start with a surrogate char, not a private-use one, so they are kept.
			if (t.isEmpty() || Character.getType(t.charAt(0)) == Character.PRIVATE_USE) break;
			r.add(t);
		}
		return r;
	}

	/* Picks item n of the list dialog shown last */
	private static void choose(int n) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(n);
		Kb.idle();
	}

	/* Switches to language c (24938 Japanese, 26746 Chinese); a new process has no provider client nor pad yet */
	private static void lang(Kb kb, int c) {
		// Both fields are nulled before snl and layout run, so they see the state of a fresh
		// start.
		Old.dicJa = null;
		M.h = null;
		M.lc.snl(c);
		kb.layout();
	}

	/* Draws a straight stroke with the finger */
	private static void stroke(Kb kb, int x0, int y0, int x1, int y1) {
		kb.touch(MotionEvent.ACTION_DOWN, x0, y0);
		// Idle runs before each of the ten moves, so the DOWN is handled first. The last move
		// lands on (x1, y1), and the UP repeats that point.
		for (int i = 1; i <= 10; i++) {
			Kb.idle();
			kb.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		kb.touch(MotionEvent.ACTION_UP, x1, y1);
		Kb.idle();
	}

	private static boolean composing(Kb kb) {
		// getComposingSpanStart returns -1 when the text has no composing span.
		return BaseInputConnection.getComposingSpanStart(kb.et.getText()) != -1;
	}

	@Test
	public void typedWordComesFirstThenDictionaryWordsSpaceCorrectsAndTapCommits() throws Exception {
		Kb kb = new Kb();
		kb.type("hel");
		List<String> w = words(kb);
		assertEquals("hel", w.get(0));
		assertTrue(w.toString(), w.containsAll(Arrays.asList("hello", "help", "held", "helmet", "helicopter")));
		// df() gives the word SPACE will commit; it must differ from "hel", so SPACE replaces the
		// typed word.
		String hi = M.c.df().toString();
		assertNotEquals("hel", hi);
		kb.type("[SPACE]");
		assertEquals(hi + " ", kb.text());
		kb.type("hel");
		// Index 2 of words() is the same item PICK:2 takes.
		String third = words(kb).get(2);
		kb.type("[PICK:2]");
		assertEquals(hi + " " + third + " ", kb.text());
		M.i.ap = false;// "I.AP" off: SPACE keeps what was typed
		kb.type("hel[SPACE]");
		assertEquals(hi + " " + third + " hel ", kb.text());
	}

	@Test
	public void unknownWordIsOfferedAsTypedAndTheLongPressDialogAddsAndRemovesIt() throws Exception {
		Kb kb = new Kb();
		kb.type("xqzw");
		// An unknown word shows only itself.
		assertEquals(Arrays.asList("xqzw"), words(kb));
		M.i.lp("xqzw");
		choose(0);// add
		kb.type("[SPACE]xqz");
		// After the add, the prefix shows the typed text, then the added word; after the remove,
		// only the typed text.
		assertEquals(Arrays.asList("xqz", "xqzw"), words(kb));
		M.i.lp("xqzw");
		choose(1);// remove
		kb.type("[SPACE]xqz");
		assertEquals(Arrays.asList("xqz"), words(kb));
	}

	@Test
	public void wordsThatFollowedGoodAreSuggestedTrainedExportedAndImported() throws Exception {
		Kb kb = new Kb();
		M.i.nwp = true;
		M.i.nwp();
		kb.type("good[SPACE]morning[SPACE]good[SPACE]");
		// After "good morning good ", the strip offers only "morning", the one word seen after
		// "good".
		assertEquals(Arrays.asList("morning"), words(kb));
		// tr trains on text holding three "good night" pairs, after which night ranks above
		// morning.
		M.i.tr("good night. good night. good night. ");
		kb.type("[ENTER]good[SPACE]");
		assertEquals(Arrays.asList("night", "morning"), words(kb));
		NW nw = M.c.nw;
		String e = nw.exp();
		// The export starts with a MLK_Bigram_Begin line, and each pair is a
		// word::next::count::language line.
		assertTrue(e, e.startsWith("MLK_Bigram_Begin\n") && e.contains("good::morning::1::en\n"));
		nw.imp(e.replace("good::morning::1::", "good::morning::7::"), kb.act);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		String e2 = nw.exp();
		assertTrue(e2, e2.contains("good::morning::7::en\n") && e2.contains("good::night::2::en\n"));
		// The re-export has as many lines as before, so the import changed an existing pair's
		// count and added no line.
		assertEquals(e.split("\n").length, e2.split("\n").length);
		nw.imp("MLK_Bigram_Begin\ngood::x::1::en\na::b::many::en\nMLK_Bigram_End\n", kb.act);
		assertEquals("Invalid data, aborted at line 2\na::b::many::en", ShadowToast.getTextOfLatestToast());
		assertEquals(e2, nw.exp());
	}

	@Test
	public void copiedTextsAreListedAndTappingOnePastesIt() throws Exception {
		Kb kb = new Kb();
		assertTrue(M.i.cm.maxSize > 0);// "CM.sz"
		ClipboardManager cb = (ClipboardManager) kb.act.getSystemService("clipboard");
		cb.setPrimaryClip(ClipData.newPlainText("", "first"));
		// The clock moves a second between the copies; the list shows the newest first, each item
		// wrapped in newlines.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		cb.setPrimaryClip(ClipData.newPlainText("", "second"));
		kb.type("a[SPACE]");
		M.k.ed(false, '\uf82e', 0);// the clipboard key
		Kb.idle();
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		assertEquals("[\nsecond\n, \nfirst\n]", Arrays.toString(items));
		// Item 1 is "first", pasted after "a ".
		choose(1);
		assertEquals("a first", kb.text());
		M.k.ed(false, '\uf82e', 0);
		Kb.idle();
		choose(0);// the history's last entry
		cb.setPrimaryClip(ClipData.newPlainText("", "third"));// within 800 ms of the paste
		M.k.ed(false, '\uf82e', 0);
		Kb.idle();
		// After the paste and the copy of "third", the list holds only "third".
		assertEquals("[\nthird\n]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	@Test
	public void romajiBecomesKanaAndTheProvidersWordsArePickedAndLearned() throws Exception {
		// The provider is registered before Kb is built and lang runs.
		Robolectric.setupContentProvider(klye.plugin.ja.DictProvider.class, "klye.plugin.ja.dict");
		Kb kb = new Kb();
		lang(kb, 24938);
		kb.type("nihon");
		assertEquals("にほん", kb.text());
		assertTrue(composing(kb));
		List<String> w = words(kb);
		assertEquals("にほん", w.get(0));
		// 二本 must sit past index 1, so it ranks below the kana and at least one other word.
		assertTrue(w.toString(), w.contains("日本") && w.indexOf("二本") > 1);
		kb.type("[PICK:" + w.indexOf("二本") + "]");
		assertEquals("二本", kb.text());
		// The pick replaces the kana and ends the composing span.
		assertFalse(composing(kb));
		kb.type("nihon");
		// Index 0 stays the typed kana, so index 1 is the first dictionary word.
		assertEquals("二本", words(kb).get(1));// learned: ranked first
	}

	@Test
	public void withoutTheJapaneseProviderTheDownloadHintShowsAndKanaStillType() throws Exception {
		Kb kb = new Kb();
		lang(kb, 24938);
		// With no provider registered, the hint text M.k.hl must mention "Download".
		assertTrue(M.k.hl, M.k.hl.contains("Download"));
		kb.type("nihon");
		assertEquals("にほん", kb.text());
		assertEquals(Arrays.asList("にほん"), words(kb));
		kb.type("[SHIFT]kat");// katakana, a leftover t the small tsu
		// The earlier hiragana stay as they were; only the new syllables come out as katakana.
		assertEquals("ニホンカッ", kb.text());
	}

	@Test
	public void pinyinShowsHanziPickingCommitsWithFollowUpsAndPunctuationIsFullWidth() throws Exception {
		Kb kb = new Kb();
		lang(kb, 26746);
		kb.type("zhong");
		List<String> w = words(kb);
		// The typed pinyin comes first, then 中.
		assertEquals("zhong", w.get(0));
		assertEquals("中", w.get(1));
		assertTrue(w.toString(), w.contains("中国") && w.contains("重"));
		kb.type("[PICK:1]");
		assertEquals("中", kb.text());
		// After a pick the strip offers follow-up characters such as 国 and 文.
		w = words(kb);
		assertTrue(w.toString(), w.contains("国") && w.contains("文"));
		kb.type("[PICK:" + w.indexOf("国") + "]");
		assertEquals("中国", kb.text());
		kb.type(",");
		assertEquals("中国，", kb.text());// "Zh.hw" on by default
		// Turning "Zh.hw" off and reloading with S.s.l() makes the next comma half-width; trim
		// drops any trailing space.
		S.s.s("Zh.hw", false);
		S.s.l();
		kb.type(",");
		assertEquals("中国，,", kb.text().trim());
	}

	@Test
	public void chineseLayoutsGiveZhuyinWithToneKeysAndCangjieWubiRootsOnTheKeys() throws Exception {
		Kb kb = new Kb();
		lang(kb, 26746);
		kb.type("[LANG][LAYOUTS]");
		choose(1);// PINYIN ZHUYIN CANGJIE WUBI HANDWRITING
		assertEquals("ZHUYIN", M.l.nm(0));
		assertTrue(M.l.zy());
		kb.type("\u310b\u3127\u02c7");// ni, third tone: the tone is a key of its own
		assertEquals("\u310b\u3127\u02c7", kb.text());
		kb.type("[PICK:" + words(kb).indexOf("\u4f60") + "]");// 你, keyed by zhuyin
		assertEquals("\u4f60", kb.text());
		kb.type("[LANG][LAYOUT:01]");
		// [LAYOUT:01] is typed twice, and M.l.zt reads 67 after the first and 87 after the second.
		assertEquals(67, M.l.zt);
		M.v.cj();// TOOL grid, cell 13 with Cangjie or Wubi on: "Zh.cj"
		choose(1);// no roots
		Bitmap none = kb.draw();
		M.v.cj();
		choose(0);// roots as hints
		Bitmap cj = kb.draw();
		// The roots setting changes the drawing, so the two bitmaps differ.
		assertFalse(cj.sameAs(none));
		kb.type("dd");
		kb.type("[PICK:" + words(kb).indexOf("\u6797") + "]");// 林, keyed by Cangjie's roots
		assertEquals("\u4f60\u6797", kb.text());
		kb.type("[LANG][LAYOUT:01]");
		assertEquals(87, M.l.zt);
		assertFalse(kb.draw().sameAs(cj));// Wubi roots differ
		// Under this layout, "wq" must offer 你.
		kb.type("wq");
		assertTrue(words(kb).contains("\u4f60"));
		((ClipboardManager) kb.act.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", "qwertyuiop\nasdfghjkl\n[SHIFT]zxcvbnm[DEL]\n[SYM][SPACE][ENTER]"));
		M.l.pcd();// a DIY layout types pinyin
		// The clipboard set just before holds four newline-separated rows of keys, including
		// bracketed keys such as [SHIFT] and [DEL].
		assertEquals("DIY", M.l.nm(0));
		assertEquals(80, M.lc.zt());
	}

	@Test
	public void handwritingLayoutStartsThePadWithDelEnterAndSpaceBelowIt() throws Exception {
		Kb kb = new Kb();
		lang(kb, 26746);
		kb.type("[LANG][LAYOUT:04]");
		assertEquals("HANDWRITING", M.l.nm(0));
		assertTrue(M.l.hw());
		int[] enter = kb.find('\uf81f'), del = kb.find('\uf825');// the probe reads the pad's empty rows as the key found before
		// Strokes are given as offsets from this pad origin.
		int x = M.v.panelX + M.v.offsetX(), y = M.v.offsetY();
		Bitmap b = kb.draw();
		stroke(kb, x + 100, y + 150, x + 500, y + 150);// across
		// A stroke changes the drawing but types nothing; text appears only after ENTER.
		assertFalse(b.sameAs(kb.draw()));
		stroke(kb, x + 300, y + 50, x + 300, y + 300);// down
		kb.tap(del[0], del[1]);// takes the down stroke back
		stroke(kb, x + 300, y + 50, x + 300, y + 300);
		// After two strokes, one of them taken back and redrawn, the editor is still empty.
		assertEquals("", kb.text());
		kb.tap(enter[0], enter[1]);
		// ENTER ends writing and commits 十, with 丁 as the other candidate.
		assertFalse(M.h.isw());
		assertEquals("\u5341", kb.text());
		assertEquals(Arrays.asList("\u5341", "\u4e01"), words(kb));
		stroke(kb, x + 100, y + 150, x + 500, y + 150);
		kb.tap(enter[0], enter[1]);
		assertEquals("\u5341\u4e00", kb.text());// the char before is kept
		// One more [LAYOUT:01] leaves handwriting, and the layout becomes JYUTPING.
		kb.type("[LANG][LAYOUT:01]");
		assertFalse(M.l.hw());
		assertEquals("JYUTPING", M.l.nm(0));
	}
}
