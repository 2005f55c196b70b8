package kl.ime.oi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.InputType;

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
		for (char c : "qwertyuiopasdfghjklzxcvbnm".toCharArray()) assertNotNull("key " + c, kb.find(c));
		kb.type("hello[SPACE]worx[DEL]ld");
		kb.type("[ENTER]");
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
		kb.et.setOnEditorActionListener((v, a, e) -> (action[0] = a + 100) > 0);
		kb.type("a[ENTER]");
		assertEquals("a", kb.text());
		assertEquals(true, action[0] >= 100);
	}
}
