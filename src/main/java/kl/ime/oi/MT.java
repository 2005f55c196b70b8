package kl.ime.oi;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

/**
 * Modifier state of a hardware keyboard: shift, alt, AltGr (right alt) and caps lock. With stk
 * ("PK.stk") a modifier pressed and released alone stays on for the next key, and a second press
 * locks it until a third.
 */
public class MT {
	static boolean stk;
	// per modifier (shift, alt, AltGr): 0 off, 1 held, 2 held and used by a key, 3 on for the next
	// key, 4 locked, 5 held while on for the next key, 6 held while locked; the next state after its
	// key goes down (D), up (U), or after another key (A)
	private final byte[] s = new byte[3];
	/**
	 * Worked example with stk, for shift: a lone press goes 0 to 1 on down, 1 to 3 on up, then 3
	 * to 0 after the next key. A second press goes 3 to 5 to 4, which is locked. A third press
	 * goes 4 to 6 to 0. Holding shift while typing goes 1 to 2 via A, then 2 to 0 on release.
	 */
	private static final byte[] D = {1, 1, 2, 5, 6, 5, 6}, U = {0, 3, 0, 3, 4, 4, 0}, A = {0, 2, 2, 0, 4, 2, 6};
	private static final int[] MS = {KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON,
			KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_RIGHT_ON};
	private boolean cl;

	private static int ix(int c) {
		switch (c) {
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
				return 0;
			case KeyEvent.KEYCODE_ALT_LEFT:
				return 1;
			case KeyEvent.KEYCODE_ALT_RIGHT:
				return 2;
		}
		return -1;
	}

	/** A modifier key went down: true when c is one (it goes on to the editor too). */
	boolean kd(int c) {
		int i = ix(c);
		if (i >= 0) s[i] = D[s[i]];
		else if (c == KeyEvent.KEYCODE_CAPS_LOCK) cl = !cl;
		else return false;
		M.k.ss();
		return true;
	}

	/** A key went up: true when it is a modifier. */
	boolean ku(int c) {
		int i = ix(c);
		if (i < 0) return c == KeyEvent.KEYCODE_CAPS_LOCK;
		// Without stk, a lone press and release goes back to 0 instead of to 3. All other states
		// follow U.
		s[i] = s[i] == 1 && !stk ? 0 : U[s[i]];
		M.k.ss();
		return true;
	}

	/** After a key press: modifiers on for that key only go off, in the editor as well. */
	void aakp(InputConnection ic) {
		int m = 0;
		for (int i = 0; i < 3; i++) {
			// Only one-shot modifiers (state 3) collect bits. The editor saw those modifiers go
			// down, so it has to be told to drop them.
			if (s[i] == 3) m |= MS[i];
			s[i] = A[s[i]];
		}
		if (m != 0) {
			if (ic != null) ic.clearMetaKeyStates(m);
			M.k.ss();
		}
	}

	/** Left alt, or right alt when it is not the AltGr key ("PK.agk"). */
	boolean alt() {
		return s[1] != 0 || s[2] != 0 && !S.s.agk;
	}

	boolean altr() {
		return s[2] != 0;
	}

	/** Upper case: shift or caps lock, not both. */
	boolean uc() {
		// With caps lock on and shift held, letters are lower case.
		return (s[0] != 0) != cl;
	}

	/** The character the key types with the modifiers on; 0 for none or a dead key. */
	char guc(KeyEvent e) {
		int m = cl ? KeyEvent.META_CAPS_LOCK_ON : 0;
		for (int i = 0; i < 3; i++) if (s[i] != 0) m |= MS[i];
		int u = e.getUnicodeChar(m);
		// getUnicodeChar is negative for a dead key, because the combining-accent bit is set, and
		// 0 for no character. Both give 0 here.
		return u < 0 ? 0 : (char) u;
	}
}
