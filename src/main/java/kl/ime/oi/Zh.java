package kl.ime.oi;

/** CJK punctuation, Cangjie/Wubi roots, pinyin tone marks, Vietnamese Telex/VNI and the Chinese settings. */
public class Zh {
	/** Cangjie/Wubi root on a key ("Zh.cj"): 0 as a hint, 1 none (symbols), 2 as the label */
	static int cjo;
	/** Hanzi standard ("Zh.hz"): 0 Hong Kong, 1 Taiwan, 2 simplified, 3 Japanese */
	static int hz;
	static boolean jl, ty, gl, sy, fw, fws;
	/** Fuzzy pinyin: on, n/l, h/f (hu/fu), ng/n */
	static boolean mh, mhNL, mhHuF, mhNgN;

	/**
	 * CJ has one root per letter a to z. WB ends in \0 so z gives 0. PY holds each vowel plain,
	 * then tones 1 to 4. VI holds 12 vowels, each plain and then tones 1 to 5.
	 */
	private static final String CJ = "日月金木水火土竹戈十大中一弓人心手口尸廿山女田難卜重",
			WB = "工子又大月土王目水日口田山已火之金白木禾立女人纟言\0",
			PY = "aāáǎàeēéěèiīíǐìoōóǒòuūúǔùüǖǘǚǜ",
			VI = "aáàảãạăắằẳẵặâấầẩẫậeéèẻẽẹêếềểễệiíìỉĩịoóòỏõọôốồổỗộơớờởỡợuúùủũụưứừửữựyýỳỷỹỵ";

	/** The CJK (full width) form of an ASCII punctuation mark, letter or digit; ' ' gives U+3000. */
	static char toPuncCJK(char c) {
		switch (c) {
			case '.': return '。';
			case ',': return L.s == L.sJa ? '、' : '，';
			case '\\': return '、';
			case '<': return '《';
			case '>': return '》';
			case '[': return '「';
			case ']': return '」';
			case '$': return '￥';
			case '^': return '…';
			case '_': return '—';
			case ' ': return UR.cjksp;
		}
		// Shifts printable ASCII to the full-width block: '!' (0x21) gives 0xFF01.
		return c > ' ' && c < 127 ? (char) (c + 0xFEE0) : c;
	}

	/** Cangjie root of key c, 0 for no letter */
	static char toCJ(char c) {
		c = Character.toLowerCase(c);
		return c >= 'a' && c <= 'z' ? CJ.charAt(c - 'a') : 0;
	}

	/** Wubi (86) root of key c, 0 for no letter and for z */
	static char toWB(char c) {
		c = Character.toLowerCase(c);
		return c >= 'a' && c <= 'z' ? WB.charAt(c - 'a') : 0;
	}

	/** Jyutping key label: the tone digits 1..6 as tone letters; null keeps the key's own. */
	static String Y(char c) {
		switch (c) {
			case '1': return "˥";
			case '2': return "˧˥";
			case '3': return "˧";
			case '4': return "˨˩";
			case '5': return "˩˧";
			case '6': return "˨";
		}
		return null;
	}

	/** True when the first w chars of s are pinyin with a tone digit (as pyt converts them). */
	static boolean isPy(String s, int w) {
		boolean d = false;
		// At least two chars, starting with a pinyin letter.
		if (w < 2 || w > s.length() || !UR.isPinyinLetter(s.charAt(0))) return false;
		for (int k = 1; k < w; k++) {
			char c = s.charAt(k);
			// A digit counts only right after a letter, but one such digit is enough.
			if (c >= '1' && c <= '5') d |= UR.isPinyinLetter(s.charAt(k - 1));
			else if (!UR.isPinyinLetter(c) && c != '\'' && c != ' ') return false;
		}
		return d;
	}

	/** Pinyin with tone digits to tone marks: "zhong1guo2" gives "zhōngguó", v gives ü. */
	static String pyt(String s) {
		final StringBuilder o = new StringBuilder(s.length());
		int b = 0;// start of the syllable
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == 'v') c = 'ü';
			else if (c == 'V') c = 'Ü';
			// A digit with no letters since the syllable start is kept as it is.
			if (c >= '1' && c <= '5' && b < o.length()) {
				int p = -1;
				for (int q = b; q < o.length(); q++) {
					char x = Character.toLowerCase(o.charAt(q));
					// a or e takes the mark; o takes it before u; otherwise the last of i, o, u, ü
					// does. So "liu2" gives "liú".
					if (x == 'a' || x == 'e' || x == 'o' && q + 1 < o.length() && Character.toLowerCase(o.charAt(q + 1)) == 'u') {
						p = q;
						break;
					}
					if ("iouü".indexOf(x) != -1) p = q;
				}
				if (p >= 0) {
					// Tone 5 (neutral) adds no mark, but the digit is still dropped.
					if (c < '5') {
						char x = o.charAt(p);
						// The tone digit indexes past the plain vowel: 'a' at 0 with tone 3 gives
						// 'ǎ'.
						char y = PY.charAt(PY.indexOf(Character.toLowerCase(x)) + c - '0');
						o.setCharAt(p, Character.isUpperCase(x) ? Character.toUpperCase(y) : y);
					}
					b = o.length();
					continue;
				}
			}
			// b goes past the char about to be appended, so a syllable starts after a non-letter.
			if (!UR.isPinyinLetter(c)) b = o.length() + 1;
			o.append(c);
		}
		return o.toString();
	}

	/** The composing word with Vietnamese Telex (V.tlx) and VNI (V.vni) keys applied: "vieetj", "vie6t5" give "việt". */
	static StringBuilder viIme() {
		final StringBuilder o = new StringBuilder();
		// The whole composing word is replayed from M.w.dc on every call, so each key acts on what
		// the earlier keys built.
		for (int k = 0; k < M.w.i; k++) {
			final char c = M.w.dc[k], l = Character.toLowerCase(c);
			int t = -1;
			String f = null;// pairs: plain letter, changed letter
			if (V.tlx) switch (l) {
				case 'z': t = 0; break;
				case 's': t = 1; break;
				case 'f': t = 2; break;
				case 'r': t = 3; break;
				case 'x': t = 4; break;
				case 'j': t = 5; break;
				// Doubling toggles the hat and typing the letter again undoes it: "aa" gives "â",
				// "aaa" gives "aa".
				case 'a': f = "aâ"; break;
				case 'e': f = "eê"; break;
				case 'o': f = "oô"; break;
				case 'w': f = "aăoơuư"; break;
				case 'd': f = "dđ"; break;
			}
			if (V.vni) switch (l) {
				case '0': case '1': case '2': case '3': case '4': case '5': t = l - '0'; break;
				case '6': f = "aâeêoô"; break;
				case '7': f = "oơuư"; break;
				case '8': f = "aă"; break;
				case '9': f = "dđ"; break;
			}
			int w = o.length();// word start
			while (w > 0 && Character.isLetter(o.charAt(w - 1))) w--;
			// s..e is the last vowel run of the current word; e below w means it has no vowel.
			int e = o.length() - 1, s;// last vowel run s..e
			while (e >= w && vo(o.charAt(e)) < 0) e--;
			for (s = e; s > w && vo(o.charAt(s - 1)) >= 0; ) s--;
			boolean u = false;// used up as a mark
			if (t >= 0 && e >= w) {
				int ct = tn(o, s, e);
				// Repeating the same tone key removes the tone and types the key as a letter: "as"
				// gives "á", "ass" gives "as".
				if (ct != t) u = true;
				pt(o, s, e, ct != t ? t : 0);
			} else if (f != null && f.charAt(0) == 'd') {
				if (w < o.length()) {
					int x = f.indexOf(Character.toLowerCase(o.charAt(w)));
					if (x >= 0) st(o, w, f.charAt(1 - x));
					u = x == 0;
				}
			} else if (f != null && e >= w) {
				// The vowel nearest the end whose plain form is in f changes, keeping its tone.
				for (int p = e; p >= s; p--) {
					char b = VI.charAt(vo(o.charAt(p)) / 6 * 6);
					int x = f.indexOf(b);
					if (x < 0) continue;
					u = x % 2 == 0;
					st(o, p, vc(f.charAt(u ? x + 1 : x - 1), o.charAt(p)));
					// With Telex w or VNI 7, "uo" becomes "ươ" as a pair.
					if (u && b == 'o' && p > s && f.indexOf('ư') > 0 && VI.charAt(vo(o.charAt(p - 1)) / 6 * 6) == 'u')
						st(o, p - 1, vc('ư', o.charAt(p - 1)));
					break;
				}
			} else if (l == 'w' && V.tlx && e < w) {
				o.append(c == 'w' ? 'ư' : 'Ư');
				u = true;
			}
			if (!u) o.append(c);
			e = o.length() - 1;// the tone moves to its vowel as the word grows
			while (e >= w && vo(o.charAt(e)) < 0) e--;
			for (s = e; s > w && vo(o.charAt(s - 1)) >= 0; ) s--;
			if (e >= w) pt(o, s, e, tn(o, s, e));
		}
		return o;
	}

	/** Index of c in VI (vowel * 6 + tone), -1 for no vowel */
	private static int vo(char c) {
		return VI.indexOf(Character.toLowerCase(c));
	}

	private static void st(StringBuilder o, int p, char c) {
		o.setCharAt(p, Character.isUpperCase(o.charAt(p)) ? Character.toUpperCase(c) : c);
	}

	/** Vowel v with the tone of c */
	private static char vc(char v, char c) {
		return VI.charAt(VI.indexOf(v) + vo(c) % 6);
	}

	private static int tn(StringBuilder o, int s, int e) {
		int t = 0;
		// Only one vowel of a run carries a tone, so the highest index is that tone.
		for (int p = s; p <= e; p++) t = Math.max(t, vo(o.charAt(p)) % 6);
		return t;
	}

	/** Puts tone t on the vowel of the run s..e that carries it, taking it off the others. */
	private static void pt(StringBuilder o, int s, int e, int t) {
		for (int p = s; p <= e; p++) st(o, p, VI.charAt(vo(o.charAt(p)) / 6 * 6));
		if (t == 0) return;
		int a = s;
		if (e > s && s > 0) {// qu, gi: u and i belong to the consonant
			char q = Character.toLowerCase(o.charAt(s - 1)), x = Character.toLowerCase(o.charAt(s));
			if (q == 'q' && x == 'u' || q == 'g' && x == 'i') a++;
		}
		int p = -1;
		for (int q = a; q <= e; q++) if ("ăâêôơư".indexOf(Character.toLowerCase(o.charAt(q))) >= 0) p = q;
		// With a modified vowel, that vowel takes the tone. Otherwise the last vowel takes it when
		// the run is one vowel or a letter follows, the middle one when three vowels end the word,
		// and else the first: "hoa" gives "hòa", "hoan" gives "hoàn".
		if (p < 0) p = a == e || e + 1 < o.length() ? e : e - a == 2 ? a + 1 : a;
		st(o, p, VI.charAt(vo(o.charAt(p)) + t));
	}
}
