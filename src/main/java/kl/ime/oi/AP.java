package kl.ime.oi;

import java.text.Normalizer;

/** Dead keys and the per-language transliteration of Latin keys (Amharic, Lisu), Zawgyi key labels. */
public class AP {
	/** Dead key typed before its letter ("AP.seq" not 'a'); otherwise after it. */
	static boolean seq;

	/** Spacing dead keys, each followed by its combining mark; ΅ stands for the pair ¨´. */
	private static final String DK = "´\u0301`\u0300^\u0302~\u0303¨\u0308¯\u0304‾\u0305˘\u0306˙\u0307˚\u030a˝\u030bˇ\u030c¸\u0327˛\u0328΄\u0301";
	/** Ethiopic: consonant keys and the first syllable of their row; vowels in the order of the syllables */
	private static final String AM = "h\u1200l\u1208H\u1210m\u1218r\u1228s\u1230x\u1238q\u1240Q\u1250b\u1260v\u1268t\u1270c\u1278n\u1290N\u1298k\u12a8K\u12b8w\u12c8z\u12d8Z\u12e0y\u12e8d\u12f0D\u12f8j\u1300g\u1308G\u1318T\u1320C\u1328P\u1330S\u1338f\u1348p\u1350",
			AMV = "euiaEIo";
	/** Lisu letters U+A4D0.. by their names */
	private static final String[] LS = ("b p ph d t th g k kh j c ch dz ts tsh m n l s zh z ng h x hh f w sh y gh a ae e eu i o u ue uh oe").split(" ");

	/** The combining mark of dead key c (c itself if it is one), 0 for none */
	private static char mk(char c) {
		// A combining mark (U+0300..U+036F) counts as its own dead key, so marks typed directly
		// compose like the spacing keys.
		if (c >= 0x300 && c <= 0x36f) return c;
		int i = DK.indexOf(c);
		// DK alternates key and mark, so only even positions are keys. ΄ and ´ both give U+0301.
		return i >= 0 && i % 2 == 0 ? DK.charAt(i + 1) : 0;
	}

	/** True if c is a dead key */
	static boolean ela(char c) {
		// ΅ is checked apart because it is absent from DK: it stands for two marks at once.
		return mk(c) != 0 || c == '΅';
	}

	/**
	 * The char that the previous char a and the new char b make (dead key first when seq, else
	 * last); 0 for none; 1 to swap them (a combining mark typed before a letter with no
	 * precomposed form); U+0304..U+0306 when that mark follows b.
	 */
	static char pdk(char a, char b) {
		char d = seq ? a : b, l = seq ? b : a, m = mk(d);
		String s;
		if (d == '΅') s = "\u0308\u0301";
		else if (m == 0) return 0;
		else s = String.valueOf(m);
		// Only with seq can a second dead key join the first: ¨ with ´ or ΄, or ΄ with ¨, makes ΅.
		// Any other pair gives nothing.
		if (ela(l))// two dead keys
			return seq && (d == '¨' && (l == '´' || l == '΄') || d == '΄' && l == '¨') ? '΅' : 0;
		if (!Character.isLetter(l)) return 0;
		// One char after NFC means a precomposed letter exists; for example e with U+0301 gives é.
		String r = Normalizer.normalize(l + s, Normalizer.Form.NFC);
		if (r.length() == 1) return r.charAt(0);
		if (!seq) return 0;
		// The swap marker 1 is returned only for a mark typed directly; a spacing key with no
		// precomposed form gives 0.
		return m >= 0x304 && m <= 0x306 && d != m ? m : d == m ? (char) 1 : 0;
	}

	/** Per-language conversion of typed keys (composing text and suggestions) */
	static CharSequence ime(CharSequence s) {
		return M.l.am1 ? amIme(s.toString()) : M.l.ls1 ? lsIme(s.toString()) : s;
	}

	/** Ethiopic syllable of key c alone (a consonant's sixth form, a vowel's own), 0 for none */
	static char am1(char c) {
		int i = AM.indexOf(c), v = AMV.indexOf(c);
		// The sixth form sits 5 past the row's first syllable; for example l gives U+1208 + 5 =
		// U+120D. Vowel a (index 3) gives U+12A3.
		return i >= 0 && i % 2 == 0 ? (char) (AM.charAt(i + 1) + 5) : v >= 0 ? (char) (0x12a0 + v) : 0;
	}

	/** Latin keys to Ethiopic syllables: "selam" gives ሰላም. */
	static String amIme(String s) {
		final StringBuilder o = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k), r = am1(c);
			// v is the index of the next key in AMV, -1 at the end or for a non-vowel.
			int i = AM.indexOf(c), v = k + 1 < s.length() ? AMV.indexOf(s.charAt(k + 1)) : -1;
			// a consonant key, or a syllable of the sixth form (text put back in the buffer)
			char b = i >= 0 && i % 2 == 0 ? AM.charAt(i + 1) : c >= 0x1200 && c < 0x1380 && c % 8 == 5 ? (char) (c - 5) : 0;
			if (b != 0 && v >= 0) {
				// The vowel's index picks the form within the row; for example "la" gives U+1208 +
				// 3 = U+120B.
				r = (char) (b + v);
				// The vowel key is consumed with its consonant.
				k++;
			}
			o.append(r != 0 ? r : c);
		}
		return o.toString();
	}

	/** Latin keys to Lisu letters, longest name first: "tsha" gives ꓞꓮ. */
	static String lsIme(String s) {
		final StringBuilder o = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); ) {
			int n = 0, x = 0;
			for (int i = 0; i < LS.length; i++)
				if (LS[i].length() > n && s.startsWith(LS[i], k)) n = LS[x = i].length();
			// A key that starts no name passes through unchanged.
			if (n == 0) o.append(s.charAt(k++));
			else {
				// The name's index is the letter's offset; for example "tsh" (14) gives U+A4DE and
				// "a" (30) gives U+A4EE.
				o.append((char) (0xa4d0 + x));
				k += n;
			}
		}
		return o.toString();
	}

	/** Myanmar key c in the Zawgyi encoding (for the Zawgyi font) */
	static char zw(char c) {
		switch (c) {
			case '\u103a': return '\u1039';
			case '\u103b': return '\u103a';
			case '\u103c': return '\u103b';
			case '\u103d': return '\u103c';
			case '\u103e': return '\u103d';
			case '\u103f': return '\u1086';
		}
		// Chars outside U+103A..U+103F are returned unchanged.
		return c;
	}
}
