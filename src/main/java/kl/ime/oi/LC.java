package kl.ime.oi;

import android.content.DialogInterface;

import java.util.Locale;

/**
 * The languages: those L has layouts for (L.LN), each packed as two or three small letters, low
 * byte first ("en" = 'e' | 'n' << 8), a country as two capitals in the high bytes. ul is the list
 * turned so that ul[0] is the current language.
 */
public class LC {
	/**
	 * A copy, so turning ul never reorders L.LN itself; both always hold the same codes.
	 */
	int[] ul = L.LN.clone();
	/** 1 once the user chose a language (kept as "LC.ul"); 0 while it follows the system's */
	int gc;
	boolean isCJ, nsp, ncmd;
	/** Chinese and Japanese, and the languages written without spaces */
	private static final int[] CJ = {26746, 24938, 7235937, 7698802}, NSP = {26746, 24938, 7698802, 31085},
	/** Languages whose keys have no case, and those that keep a composing text */
			NC = {26746, 24938, 7698802, 28523, 30569, 31085, 26995, 28001}, AS = {26746, 24938, 7235937, 7698802, 28523, 26998, 28001},
	/** Latin keys */
			ABC = {28261, 29286, 26998, 26746, 24938, 7235937, 7698802, 28001, 28777};

	/**
	 * Tests only ul[0], the current language, so the answer changes as soon as ul is turned.
	 */
	private boolean in(int[] a) {
		for (int c : a) if (c == ul[0]) return true;
		return false;
	}

	boolean l(int c) {
		return ul[0] == c;
	}

	int me() {
		return ul[0];
	}

	/** Locale string of a code: "en", "ain", "en_GB" */
	static String ts0(int c) {
		// The first two bytes are the language letters. A capital third byte starts a country,
		// giving "_" and the third and fourth bytes. A nonzero small third byte is a third letter.
		// A zero third byte adds nothing.
		String s = "" + (char) (c & 255) + (char) (c >> 8 & 255);
		char x = (char) (c >> 16 & 255);
		return Character.isUpperCase(x) ? s + "_" + x + (char) (c >>> 24) : x != 0 ? s + x : s;
	}

	String ts0() {
		return ts0(ul[0]);
	}

	/** Dictionary plugin of the language, null if it has none */
	String pn() {
		return l(28777) || L.s == L.sJa ? null : "klye.plugin." + ts0();
	}

	/** A missing plugin is worth a download hint */
	boolean dr() {
		return pn() != null;
	}

	String dn() {
		return X.dn(ul[0]);
	}

	/** Short name of the k-th language from the current one (key labels) */
	String nm(int k) {
		return ts0(ul[k % ul.length]).toUpperCase(Locale.ROOT);
	}

	/** Name of the k-th language from the current one (space bar) */
	String nm1(int k) {
		return X.dn(ul[k % ul.length]);
	}

	/** Loads the language: the one chosen, else the system's when in the list, else English */
	void ls() {
		int c = S.s.sp.getInt("LC.ul", 0);
		gc = c != 0 ? 1 : 0;
		if (c == 0) {
			String s = Locale.getDefault().getLanguage();
			// The "he" tag is given a fixed code instead of its packed letters. A tag shorter than
			// two letters gives 0, which t turns into L.LN[0].
			c = s.equals("he") ? 30569 : s.length() > 1 ? s.charAt(0) | s.charAt(1) << 8 : 0;
		}
		t(c);
		if (M.l != null) M.l.ul();
	}

	/** Makes c (else its language without the country, else English) the current language */
	private void t(int c) {
		// The exact code is tried first, then the code with its country bytes cut off (c &
		// 0xffff). The last match wins, and no match gives index 0. The turn keeps the order of
		// L.LN: with n=5 and k=2, ul is LN[2], LN[3], LN[4], LN[0], LN[1].
		int n = ul.length, k = -1;
		for (int i = 0; i < n; i++) if (L.LN[i] == c) k = i;
		if (k < 0) for (int i = 0; i < n; i++) if (L.LN[i] == (c & 0xffff)) k = i;
		if (k < 0) k = 0;
		for (int i = 0; i < n; i++) ul[i] = L.LN[(k + i) % n];
		// isCJ and nsp are cached, so they are right only because every change of ul[0] goes
		// through t. nc, as and abc are recomputed on each call.
		isCJ = in(CJ);
		nsp = in(NSP);
	}

	/** Switches to language code c */
	void snl(int c) {
		// The views are rebuilt only when the language really changed and L is already running.
		int o = ul[0];
		t(c);
		if (o != ul[0] && M.l != null) {
			M.l.ul();
			M.i.ld();
			M.v.iv();
		}
	}

	/** Switches to the k-th language from the current one (1: the next) and keeps it */
	void s(int k) {
		// k is taken modulo the list length. The choice is stored before switching, so later ls
		// calls return to it.
		gc = 1;
		S.s.s("LC.ul", ul[k % ul.length]);
		snl(ul[k % ul.length]);
	}

	/** The language menu */
	void m() {
		String[] a = new String[ul.length];
		for (int i = 0; i < a.length; i++) a[i] = X.dn(L.LN[i]);
		M.v.showListDialog(M.i.gs(R.string.lg), a, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int w) {
				// Menu items follow L.LN while s counts from the current language, so the chosen
				// code is looked up in the turned ul. It is always found, because ul is a turn of
				// L.LN.
				int i = 0;
				while (ul[i] != L.LN[w]) i++;
				s(i);
			}
		});
	}

	/** The Chinese scheme that is on (L.zt), -1 for the other languages */
	int zt() {
		return M.l.zt;
	}

	boolean isCJ() {
		return isCJ;
	}

	boolean cj() {
		return isCJ;
	}

	boolean nsp() {
		return nsp;
	}

	/** No spaces, not Chinese or Japanese */
	boolean nsp1() {
		return nsp && !isCJ;
	}

	/** Keys without case: no capital at a sentence start */
	boolean nc() {
		return in(NC);
	}

	/** Keeps a composing text while typing */
	boolean as() {
		return in(AS);
	}

	boolean abc() {
		return in(ABC);
	}

	boolean cyr() {
		return l(30066);
	}

	/** Devanagari: none of the languages */
	boolean dvn() {
		return false;
	}

	boolean zhen() {
		return l(26746);
	}

	/** Handwriting first: none */
	boolean phw() {
		return false;
	}

	/** No backspace correction: none */
	boolean nbc() {
		return false;
	}

	/** No user dictionary: none */
	boolean udx() {
		return false;
	}
}
