/*
 * Robolectric tests of typing on a 360x640dp xhdpi screen. Each test builds a Kb and feeds it
 * bracketed key names or plain chars through type, or raw touches through longPress and swipe. It
 * then checks the editor contents returned by text(). The auto-caps test writes a preference
 * through S.s.sp before building its second Kb, so only that Kb sees the change.
 */
package kl.ime.oi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypingTest {
	@Test
	public void qwertyKeysAreShownAndType() throws Exception {
		Kb kb = new Kb();
		// All 26 letters must have a key position before anything is typed.
		for (char c : "qwertyuiopasdfghjklzxcvbnm".toCharArray()) assertNotNull("key " + c, kb.find(c));
		// DEL removes the x just typed, so "worx", DEL and "ld" give "world".
		kb.type("hello[SPACE]worx[DEL]ld");
		kb.type("[ENTER]");
		// With the default field, ENTER inserts a newline; the single-line field test below
		// expects none.
		assertEquals("hello world\n", kb.text());
	}

	@Test
	public void shiftCapitalisesOneLetterAndLockLocks() throws Exception {
		Kb kb = new Kb();
		kb.type("[SHIFT]ab[SHIFT][LOCK]cd");
		assertEquals("AbCD", kb.text());
	}

	@Test
	public void enterRunsTheEditorActionInASingleLineField() throws Exception {
		Kb kb = new Kb(InputType.TYPE_CLASS_TEXT);
		int[] action = {0};
		// Storing a + 100 keeps a run with action code 0 distinct from the initial 0.
		kb.et.setOnEditorActionListener((v, a, e) -> (action[0] = a + 100) > 0);
		kb.type("a[ENTER]");
		assertEquals("a", kb.text());
		// ENTER added no newline and fired the listener instead.
		assertEquals(true, action[0] >= 100);
	}

	/* Holds the key of c past the long-press delay (TE.to), then lifts */
	private static void longPress(Kb kb, char c) throws Exception {
		int[] p = kb.find(c);
		kb.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		// Idling in 100-step increments up to and including TE.to lets time pass beyond the delay
		// before the lift.
		for (int t = 0; t <= TE.to; t += 100) Kb.idle();
		kb.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		Kb.idle();
	}

	/* Puts a finger on the key of c, slides it by (dx, dy) in two moves and lifts */
	private static void swipe(Kb kb, char c, int dx, int dy) throws Exception {
		int[] p = kb.find(c);
		kb.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		kb.touch(MotionEvent.ACTION_MOVE, p[0] + dx / 2, p[1] + dy / 2);
		kb.touch(MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
		kb.touch(MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy);
		Kb.idle();
	}

	@Test
	public void delInAnEmptyComposerReopensThePreviousWord() throws Exception {
		Kb kb = new Kb();
		kb.type("one[SPACE]two[SPACE]");
		// After SPACE no word is composing.
		assertNull(M.w.gac());
		kb.type("[DEL]");
		assertEquals("one two", kb.text());
		assertEquals("two", M.w.gac());
		// The composing span covers "two", chars 4 to 7 of "one two".
		assertEquals(4, BaseInputConnection.getComposingSpanStart(kb.et.getText()));
		assertEquals(7, BaseInputConnection.getComposingSpanEnd(kb.et.getText()));
		// Typing extends the reopened word instead of starting a new one.
		kb.type("s");
		assertEquals("one twos", kb.text());
	}

	@Test
	public void sentenceStartIsCapitalisedWhenAutoCapsIsOn() throws Exception {
		int capSentences = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
		Kb kb = new Kb(capSentences);
		kb.type("one.two");// the full stop brings its own space
		assertEquals("One. Two", kb.text());
		// commit writes synchronously, so the Kb built on the next line reads the new value.
		S.s.sp.edit().putBoolean(S.IAA, false).commit();
		kb = new Kb(capSentences);
		kb.type("one.two");
		assertEquals("one. two", kb.text());
	}

	@Test
	public void fourDirectionKeySwipesToItsSideCharsAndLongPressGivesTheHint() throws Exception {
		Kb kb = new Kb();
		longPress(kb, 'q');// the SYM char drawn small on the key
		assertEquals("`", kb.text());
		kb.type("[SYM][123]");
		char k = L.f8("[4D:%     \u2030 \u2031]").charAt(0);
		// Offsets of +40 and -40 move the finger right and up.
		swipe(kb, k, 40, -40);// up-right
		assertEquals(6, M.k.st);
		swipe(kb, k, -40, 40);// down-left
		kb.key(k);
		// The long-press gave the backtick, up-right gave ‰, down-left gave ‱ and the plain tap
		// gave %.
		assertEquals("`\u2030\u2031%", kb.text());
	}

	@Test
	public void undoAndRedoKeysActOnTheEditor() throws Exception {
		Kb kb = new Kb();
		kb.type("one[SPACE]two[SPACE][SYM][ALTGR][EDIT][UNDO]");
		// UNDO removed all typed text, and REDO brings it back with its trailing space.
		assertEquals("", kb.text());
		kb.type("[REDO]");
		assertEquals("one two ", kb.text());
	}
}
