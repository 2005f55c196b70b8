package kl.ime.oi;

/** Hangul: compatibility jamo (2-set keys) to syllables and back. */
public class Ko {
	/** Compose jamo into syllables (toggled on the tool grid, saved as "koh"); off leaves the jamo as typed. */
	static boolean h = true;
	private static final String L = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ", T = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
	/** Pairs and what they join to: vowels, then finals. */
	private static final String VV = "ㅗㅏㅘㅗㅐㅙㅗㅣㅚㅜㅓㅝㅜㅔㅞㅜㅣㅟㅡㅣㅢ",
			TT = "ㄱㅅㄳㄴㅈㄵㄴㅎㄶㄹㄱㄺㄹㅁㄻㄹㅂㄼㄹㅅㄽㄹㅌㄾㄹㅍㄿㄹㅎㅀㅂㅅㅄ";

	private static boolean v(char c) {
		// ㅏ..ㅣ are the 21 vowels in order, so c - 'ㅏ' is the vowel's number in a syllable.
		return c >= 'ㅏ' && c <= 'ㅣ';
	}

	private static char j(String t, char a, char b) {
		for (int k = 0; k < t.length(); k += 3) if (t.charAt(k) == a && t.charAt(k + 1) == b) return t.charAt(k + 2);
		return 0;
	}

	/** Replaces the i jamo in sb with syllables; a final before a vowel starts the next syllable. */
	static void ime(StringBuilder sb, int i) {
		if (!h) return;
		// i only sizes o; the whole of sb is converted.
		final StringBuilder o = new StringBuilder(i);
		int p = 0;
		i = sb.length();
		while (p < i) {
			char c = sb.charAt(p++), c2 = p < i ? sb.charAt(p) : 0, x;
			int l = L.indexOf(c);
			// A lone pair of vowels still joins, e.g. ㅗㅏ to ㅘ; at the end c2 is 0 and joins
			// nothing.
			if (l < 0 || !v(c2)) {// no syllable starts here
				if (v(c) && (x = j(VV, c, c2)) != 0) {
					c = x;
					p++;
				}
				o.append(c);
				continue;
			}
			char m = c2;
			p++;
			if (p < i && (x = j(VV, m, sb.charAt(p))) != 0) {
				m = x;
				p++;
			}
			int t = 0;
			// Place 0 of T is "no final", hence > 0; a consonant before a vowel is left to start
			// the next syllable.
			if (p < i && (t = T.indexOf(sb.charAt(p))) > 0 && !(p + 1 < i && v(sb.charAt(p + 1)))) {
				p++;
				// A double final is taken only when no vowel follows, e.g. ㄹㄱㅏ keeps ㄹ and ㄱ
				// starts the next syllable.
				if (p < i && (x = j(TT, T.charAt(t), sb.charAt(p))) != 0 && !(p + 1 < i && v(sb.charAt(p + 1)))) {
					t = T.indexOf(x);
					p++;
				}
			} else t = 0;
			// Syllable = 0xAC00 + (initial * 21 + vowel) * 28 + final, e.g. ㅎ 18, ㅏ 0, ㄴ 4 give
			// 0xAC00 + 10588 = 0xD55C, 한.
			o.append((char) (0xAC00 + (l * 21 + m - 'ㅏ') * 28 + t));
		}
		sb.setLength(0);
		sb.append(o);
	}

	/** Appends the jamo that ime joins into c (c itself if it is no syllable nor joined vowel). */
	static void h2j(char c, StringBuilder sb) {
		if (c < 0xAC00 || c > 0xD7A3) {
			if (v(c)) s(c, sb);
			else sb.append(c);
			return;
		}
		int n = c - 0xAC00;
		// 588 = 21 * 28 syllables share an initial.
		sb.append(L.charAt(n / 588));
		s((char) ('ㅏ' + n / 28 % 21), sb);
		if (n % 28 > 0) s(T.charAt(n % 28), sb);
	}

	private static void s(char c, StringBuilder sb) {
		String t = v(c) ? VV : TT;
		for (int k = 2; k < t.length(); k += 3)
			if (t.charAt(k) == c) {
				sb.append(t, k - 2, k);
				return;
			}
		sb.append(c);
	}
}
