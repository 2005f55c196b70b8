/*
 * Converts the romaji characters held in M.w into hiragana or katakana inside the shared builder
 * mTW. jaIme clears mTW and runs appendRomaji over every character of M.w.dc. It then lets
 * applyKanaSubstitutions rewrite the Latin consonants still left over, and returns the text.
 * appendRomaji works step by step: for each input character it looks back at up to two unconverted
 * Latin letters at the end of mTW and replaces them, together with the new character, by one or
 * two kana. jaMN reruns only the substitution pass on the current mTW, and jaK copies mTW through
 * UR.h2k into a caller's builder, so both depend on an earlier jaIme call having filled it.
 */
package kl.ime.oi;

public class Ja {
	public static boolean as;
	/**
	 * Shared output buffer for all methods; only jaIme clears it, so jaMN and jaK see whatever the
	 * last conversion left behind.
	 */
	StringBuilder mTW = new StringBuilder();
	
	public String jaIme() {
		W composing = M.w;
		// Clearing first makes each result depend on M.w alone; without it, appendRomaji would
		// treat trailing letters of the previous result as pending input.
		mTW.setLength(0);
		convertInput(0);
		// The substitution pass must run after conversion, because it only touches letters that
		// appendRomaji left unconverted.
		applyKanaSubstitutions();
		return mTW.toString();
	}

	public void jaMN() {
		// Works on mTW as it stands, without clearing it; every case in the pass matches only an
		// ASCII letter, so characters it already substituted are left alone on a repeated call.
		applyKanaSubstitutions();
	}

	// Replaces Latin consonants that are still left in the buffer with small kana.
	private void applyKanaSubstitutions() {
		StringBuilder buffer = this.mTW;
		boolean uc = M.k.uc();
		int length, i, c;

		length = buffer.length();

		// This branch runs only when M.lc.l(7235937) holds and M.k.uc() is false; each leftover
		// letter becomes one small katakana from the U+31F0 to U+31FF block, or U+30A5 and U+30A3
		// for w and y.
		if (M.lc.l(7235937) && !uc) {
			for (i = 0; i < length; i++) {
				switch (buffer.charAt(i)) {
				case 'h':
					// An 'h' or 'r' at index 0 has no preceding kana to take a vowel from, so it
					// stays a Latin letter.
					if (i - 1 < 0)  break;
					c = buffer.charAt(i - 1);
					// The small kana follows the vowel of the preceding katakana.
					switch (c) {
					// u-row kana give U+31F7, the e-row group below gives U+31F8, the o-row group
					// U+31F9 and the i-row group U+31F6; for example ク U+30AF followed by 'h'
					// turns the 'h' into U+31F7.
					case '\u30a6':
					case '\u30af':
					case '\u30b0':
					case '\u30b9':
					case '\u30ba':
					case '\u30c4':
					case '\u30c5':
					case '\u30cc':
					case '\u30d5':
					case '\u30d6':
					case '\u30d7':
					case '\u30e0':
					case '\u30e6':
					case '\u30eb':
						buffer.setCharAt(i, '\u31f7');
						break;
					case '\u30a8':
					case '\u30b1':
					case '\u30b2':
					case '\u30bb':
					case '\u30bc':
					case '\u30c6':
					case '\u30c7':
					case '\u30cd':
					case '\u30d8':
					case '\u30d9':
					case '\u30da':
					case '\u30e1':
					case '\u30ec':
					case '\u30f1':
						buffer.setCharAt(i, '\u31f8');
						break;
					case '\u30aa':
					case '\u30b3':
					case '\u30b4':
					case '\u30bd':
					case '\u30be':
					case '\u30c8':
					case '\u30c9':
					case '\u30ce':
					case '\u30db':
					case '\u30dc':
					case '\u30dd':
					case '\u30e2':
					case '\u30e8':
					case '\u30ed':
					case '\u30f2':
						buffer.setCharAt(i, '\u31f9');
						break;
					case '\u30a4':
					case '\u30ad':
					case '\u30ae':
					case '\u30b7':
					case '\u30b8':
					case '\u30c1':
					case '\u30c2':
					case '\u30cb':
					case '\u30d2':
					case '\u30d3':
					case '\u30d4':
					case '\u30df':
					case '\u30ea':
					case '\u30f0':
						buffer.setCharAt(i, '\u31f6');
						break;
					// a-row kana and any non-kana predecessor land here; for example カ followed by
					// 'h' gives U+31F5.
					default:
						buffer.setCharAt(i, '\u31f5');
					}
					break;
				case 'k':
					buffer.setCharAt(i, '\u31f0');
					break;
				case 'm':
					buffer.setCharAt(i, '\u31fa');
					break;
				case 'n':
					buffer.setCharAt(i, '\u31f4');
					break;
				// After the replacement, the next step lands on the inserted U+309A, which matches
				// no case, so the added mark is never processed again.
				case 'p':
						// This replaces one char with two, so the buffer and length grow by one.
						buffer.replace(i, i + 1, "\u31f7\u309a");
						length++;
					break;
				case 'r':
					if (i - 1 < 0)  break;
					c = buffer.charAt(i - 1);
					// Same vowel grouping as for 'h': the u, e, o and i rows map to U+31FD,
					// U+31FE, U+31FF and U+31FC, and everything else maps to U+31FB.
					switch (c) {
					case '\u30a6':
					case '\u30af':
					case '\u30b0':
					case '\u30b9':
					case '\u30ba':
					case '\u30c4':
					case '\u30c5':
					case '\u30cc':
					case '\u30d5':
					case '\u30d6':
					case '\u30d7':
					case '\u30e0':
					case '\u30e6':
					case '\u30eb':
						buffer.setCharAt(i, '\u31fd');
						break;
					case '\u30a8':
					case '\u30b1':
					case '\u30b2':
					case '\u30bb':
					case '\u30bc':
					case '\u30c6':
					case '\u30c7':
					case '\u30cd':
					case '\u30d8':
					case '\u30d9':
					case '\u30da':
					case '\u30e1':
					case '\u30ec':
					case '\u30f1':
						buffer.setCharAt(i, '\u31fe');
						break;
					case '\u30aa':
					case '\u30b3':
					case '\u30b4':
					case '\u30bd':
					case '\u30be':
					case '\u30c8':
					case '\u30c9':
					case '\u30ce':
					case '\u30db':
					case '\u30dc':
					case '\u30dd':
					case '\u30e2':
					case '\u30e8':
					case '\u30ed':
					case '\u30f2':
						buffer.setCharAt(i, '\u31ff');
						break;
					case '\u30a4':
					case '\u30ad':
					case '\u30ae':
					case '\u30b7':
					case '\u30b8':
					case '\u30c1':
					case '\u30c2':
					case '\u30cb':
					case '\u30d2':
					case '\u30d3':
					case '\u30d4':
					case '\u30df':
					case '\u30ea':
					case '\u30f0':
						buffer.setCharAt(i, '\u31fc');
						break;
					default:
						buffer.setCharAt(i, '\u31fb');
					}
					break;
				case 's':
					// replace swaps exactly one char for one here, so length needs no change, and
					// the following 'h' is still handled on its own at the next step.
					if (i + 1 < length && buffer.charAt(i + 1) == 'h') {
						buffer.replace(i, i + 1, "\u31f2");
					} else {
						buffer.setCharAt(i, '\u31f1');
					}
					break;
				case 't':
					buffer.setCharAt(i, '\u31f3');
					break;
				case 'w':
					buffer.setCharAt(i, '\u30a5');
					break;
				case 'y':
					buffer.setCharAt(i, '\u30a3');
					break;
				}
			}
		} else {
			// This branch is reached when lc.l(7235937) is false or uc is true; if lc.l holds, uc
			// must be true, so the flip makes it false. For example, with both true, a leftover
			// 'n' becomes ん U+3093 rather than ン.
			if (M.lc.l(7235937)) {
				if (uc) {
					uc = false;
				} else {
					uc = true;
				}
			}
			// Leftover k, p, s and t become a small tsu, and m and n become the moraic n; the
			// katakana form is used when uc is true and the hiragana form otherwise. All other
			// letters stay as they are.
			for (i = 0; i < length; i++) {
				switch (buffer.charAt(i)) {
				case 'k':
				case 'p':
				case 's':
				case 't':
					buffer.setCharAt(i, uc ? '\u30c3' : '\u3063');
					break;
				case 'm':
				case 'n':
					buffer.setCharAt(i, uc ? '\u30f3' : '\u3093');
					break;
				}
			}
		}
	}

	/**
	 * Reads M.w.size() characters from M.w.dc, lowercases each one for matching, and merges it
	 * with the pending Latin tail of mTW. The two-pending path is tried first and falls back to
	 * the one-pending path. kata is M.k.uc() inverted when M.lc.l(7235937) holds, and through
	 * toKata it decides whether the emitted kana are hiragana or katakana.
	 */
	private void appendRomaji(int lcount, int modifier) {
		StringBuilder buffer = this.mTW;
		// match records whether any step produced kana; it is never reset inside the loop.
		boolean match = false;
		char firstKana, secondKana;
		int length, startLength, i;
		boolean kata = M.k.uc();
		if (M.lc.l(7235937)) {
			if (kata) {
				kata = false;
			} else {
				kata = true;
			}
		}
		char c;
		for (i = 0; i < M.w.size(); i++) {
			length = buffer.length();
			startLength = length;
			c = M.w.dc[i];
			c = Character.toLowerCase(c);
			// Step back over at most two trailing Latin letters that are still waiting to be converted.
			for (; length > 0 && length > startLength - 2 && UR.abc(buffer.charAt(length - 1)); length--);

			if (startLength == length) { // No pending letters.
				switch (c) {
				// With nothing pending, a vowel maps straight to its kana, for example 'a' to あ
				// U+3042. Any other character is appended through toKata and counts as pending
				// later if UR.abc accepts it.
				case 'a': c = 0x3042; break;
				case 'e': c = 0x3048; break;
				case 'i': c = 0x3044; break;
				case 'o': c = 0x304a; break;
				case 'u': c = 0x3046; break;
				// Lowering length by one makes the one-letter test below also run on this step.
				// There, buffer.charAt(length) is the char before the U+5C0F just appended, and
				// both are replaced by jaTog of that char; for example, つ followed by U+5C0F gives
				// づ when kata is false. On an empty buffer length becomes -1 and the U+5C0F stays.
				case '\u5c0f': length--; break;
				}
				c = toKata(kata, c);
				buffer.append(c);
				match = true;
			} else if (startLength - length == 2) { // Two pending letters.
				firstKana = 0;
				secondKana = 0;
				twoLetters:
				switch (buffer.charAt(length + 1)) {
				case 'h':
				case 'y':
					switch (c) {
					case 'a': secondKana = 0x3083; break;
					case 'e': secondKana = 0x3047; break;
					case 'i':
						switch (buffer.charAt(length)) {
						case 'd':
						case 't':
						case 'w': secondKana = 0x3043; break;
						// A space as secondKana means the first kana stands alone; for example,
						// "sh" plus 'i' gives only し U+3057.
						default: secondKana = ' '; break;
						}
						break;
					case 'o':
						switch (buffer.charAt(length)) {
						case 'w': secondKana = 0x3049; break;
						default: secondKana = 0x3087; break;
						}
						break;
					case 'u': secondKana = 0x3085; break;
					}
					switch (buffer.charAt(length)) {
					case 'b': firstKana = 0x3073; break twoLetters;
					// 'c', and a 't' not followed by 'h', leave only the inner switch and reach
					// the ち assignment below; every other first letter exits via break twoLetters.
					// If c was not a vowel, secondKana stays 0 and nothing matches.
					case 'c': break;
					case 'd': firstKana = buffer.charAt(length + 1) == 'h' ? '\u3067' : '\u3062'; break twoLetters;
					case 'f': firstKana = 0x3075; break twoLetters;
					case 'g': firstKana = 0x304e; break twoLetters;
					case 'h': firstKana = 0x3072; break twoLetters;
					case 'j':
					case 'z': firstKana = 0x3058; break twoLetters;
					case 'k': firstKana = 0x304d; break twoLetters;
					case 'm': firstKana = 0x307f; break twoLetters;
					case 'n': firstKana = 0x306b; break twoLetters;
					case 'p': firstKana = 0x3074; break twoLetters;
					case 'r': firstKana = 0x308a; break twoLetters;
					case 's': firstKana = 0x3057; break twoLetters;
					case 't':
						if (buffer.charAt(length + 1) == 'h') {
							firstKana = 0x3066;
							break twoLetters;
						}
						break;
					case 'w': firstKana = 0x3046; break twoLetters;
					// An 'x' prefix yields the small kana alone; for example, "xya" gives ゃ
					// U+3083.
					case 'x':
						secondKana = ' ';
						switch (c) {
						case 'a': firstKana = 0x3083; break;
						case 'e': firstKana = 0x3047; break;
						case 'i': firstKana = 0x3043; break;
						case 'o': firstKana = 0x3087; break;
						case 'u': firstKana = 0x3085; break;
						}
						break twoLetters;
					default:
						break twoLetters;
					}
					// "ch", "cy" and "ty"
					firstKana = 0x3061;
					break;
				// Only "xk" followed by 'a' or 'e' matches, giving U+3095 or U+3096; any other
				// pair leaves firstKana at 0 and falls back.
				case 'k':
					switch (buffer.charAt(length)) {
					case 'x':
						secondKana = ' ';
						switch (c) {
						case 'a': firstKana = 0x3095; break;
						case 'e': firstKana = 0x3096; break;
						}
						break;
					}
					break;
				// Only "ts" sets firstKana to つ U+3064, so "tsa" gives つぁ and "tsu" gives つ alone;
				// other letters before 's' fall back to one-letter matching.
				case 's':
					switch (buffer.charAt(length)) {
					case 't': firstKana = 0x3064; break;
					}
					switch (c) {
					case 'a': secondKana = 0x3041; break;
					case 'e': secondKana = 0x3047; break;
					case 'i': secondKana = 0x3043; break;
					case 'o': secondKana = 0x3049; break;
					case 'u': secondKana = ' '; break;
					}
					break;
				// Only "xtu" matches here, giving a small っ U+3063.
				case 't':
					switch (buffer.charAt(length)) {
					case 'x':
						secondKana = ' ';
						switch (c) {
						case 'u': firstKana = 0x3063; break;
						}
						break;
					}
					break;
				// For example, "kwa" gives く U+304F followed by ぁ U+3041; a first letter outside
				// this list leaves firstKana at 0.
				case 'w':
					switch (buffer.charAt(length)) {
					case 't': case 'c': firstKana = 0x3068; break;
					case 'd': firstKana = 0x3069; break;
					case 'f': case 'h': firstKana = 0x3075; break;
					case 'g': firstKana = 0x3050; break;
					case 'k': firstKana = 0x304f; break;
					case 'r': case 'l': firstKana = 0x308a; break;
					case 's': firstKana = 0x3059; break;
					case 'z': firstKana = 0x305a; break;
					}
					switch (c) {
					case 'a': secondKana = 0x3041; break;
					case 'e': secondKana = 0x3047; break;
					case 'i': secondKana = 0x3043; break;
					case 'o': secondKana = 0x3049; break;
					case 'u': secondKana = 0x3045; break;
					}
					break;
				}
				// Both values are needed: firstKana 0 means the letter pair is unknown, and
				// secondKana 0 means c was not a recognised vowel.
				if (firstKana != 0 && secondKana != 0) {
					match = true;
					// Cutting the buffer back to length drops both pending letters before the kana
					// are appended.
					buffer.setLength(length);
					buffer.append(toKata(kata, firstKana));
					// A space marks that no second kana is needed.
					if (secondKana != ' ') {
						buffer.append(toKata(kata, secondKana));
					}
				} else {
					// Fall back to matching only the last pending letter.
					length++;
				}
			}
			// The length >= 0 check covers the -1 left by U+5C0F on an empty buffer, where
			// buffer.charAt would throw.
			if (startLength - length == 1 && length >= 0) { // One pending letter.
				firstKana = 0;
				secondKana = 0;
				oneLetter:
				switch (c) {
				// An apostrophe closes a pending n or m as ん U+3093, so "n'" gives ん.
				case '\'':
					switch (buffer.charAt(length)) {
					case 'm':
					case 'n': firstKana = 0x3093; break;
					}
					break;
				// For example, "ka" gives か U+304B, while v, j and f add a small second kana, as
				// in "fa" giving ふぁ.
				case 'a':
					switch (buffer.charAt(length)) {
					case 'k':
					case 'c': firstKana = 0x304b; break;
					case 'g': firstKana = 0x304c; break;
					case 's': firstKana = 0x3055; break;
					case 'z': firstKana = 0x3056; break;
					case 'd': firstKana = 0x3060; break;
					case 't': firstKana = 0x305f; break;
					case 'n': firstKana = 0x306a; break;
					case 'h': firstKana = 0x306f; break;
					case 'b': firstKana = 0x3070; break;
					case 'p': firstKana = 0x3071; break;
					case 'm': firstKana = 0x307e; break;
					case 'y': firstKana = 0x3084; break;
					case 'x':
					case 'l': firstKana = 0x3041; break;
					case 'r': firstKana = 0x3089; break;
					case 'w': firstKana = 0x308f; break;
					case 'v':
						firstKana = 0x3094;
						secondKana = 0x3041;
						break;
					case 'j':
						firstKana = 0x3058;
						secondKana = 0x3083;
						break;
					case 'f':
						firstKana = 0x3075;
						secondKana = 0x3041;
						break;
					}
					break;
				case 'e':
					switch (buffer.charAt(length)) {
					case 'k': firstKana = 0x3051; break oneLetter;
					case 'g': firstKana = 0x3052; break oneLetter;
					// 's', and 'c' unless M.lc.l(7235937) holds, leave only the inner switch and
					// reach the せ U+305B assignment below; every other case exits the whole
					// switch.
					case 's': break;
					case 'c':
						if (M.lc.l(7235937)) {
							// When this holds, "ce" emits katakana セ U+30BB plus U+309A even if
							// kata is false, because toKata then returns the char unchanged.
							firstKana = 0x30bb;
							secondKana = 0x309a;
							break oneLetter;
						}
						break;
					case 'z': firstKana = 0x305c; break oneLetter;
					case 'd': firstKana = 0x3067; break oneLetter;
					case 't': firstKana = 0x3066; break oneLetter;
					case 'n': firstKana = 0x306d; break oneLetter;
					case 'h': firstKana = 0x3078; break oneLetter;
					case 'b': firstKana = 0x3079; break oneLetter;
					case 'p': firstKana = 0x307a; break oneLetter;
					case 'm': firstKana = 0x3081; break oneLetter;
					case 'y':
							firstKana = 0x3044;
							secondKana = 0x3047;
							break oneLetter;
					case 'x':
					case 'l': firstKana = 0x3047; break oneLetter;
					case 'r': firstKana = 0x308c; break oneLetter;
					case 'w':
							firstKana = 0x3046;
							secondKana = 0x3047;
							break oneLetter;
					case 'v':
							firstKana = 0x3094;
							secondKana = 0x3047;
							break oneLetter;
					case 'j':
							firstKana = 0x3058;
							secondKana = 0x3047;
							break oneLetter;
					case 'f':
							firstKana = 0x3075;
							secondKana = 0x3047;
							break oneLetter;
					default:
						break oneLetter;
					}
					// "se" and "ce"
					firstKana = 0x305b;
					break;
				case 'i': 
					switch (buffer.charAt(length)) {
					case 'k': firstKana = 0x304d; break;
					case 'g': firstKana = 0x304e; break;
					case 's': firstKana = 0x3057; break;
					case 'z': firstKana = 0x3058; break;
					case 'd': firstKana = 0x3062; break;
					// The result of "ti" depends on M.lc.ul[0]: one value gives ち U+3061 and two
					// others give てぃ. Any other value leaves firstKana at 0, so 'i' is appended as
					// a raw letter.
					case 't': switch (M.lc.ul[0]) {
						case 24938: firstKana = 0x3061; break;
						case 7698802:
						case 7235937: firstKana = 0x3066; secondKana = 0x3043; break;
					}
							break;
					case 'c': firstKana = 0x3061; break;
					case 'n': firstKana = 0x306b; break;
					case 'h': firstKana = 0x3072; break;
					case 'b': firstKana = 0x3073; break;
					case 'p': firstKana = 0x3074; break;
					case 'm': firstKana = 0x307f; break;
					case 'r': firstKana = 0x308a; break;
					case 'v':
							firstKana = 0x3094;
							secondKana = 0x3043;
							break;
					case 'j':
							firstKana = 0x3058;
							break;
					case 'f':
							firstKana = 0x3075;
							secondKana = 0x3043;
							break;
					case 'x':
					case 'l': firstKana = 0x3043; break;
					case 'y': firstKana = 0x3044; break;
					case 'w':
							firstKana = 0x3046;
							secondKana = 0x3043;
							break;
					}
					break;
				case 'm':
				// Only a doubled n or m gives ん; a mixed pair such as "nm" appends the letter and
				// keeps it pending.
				case 'n': if (c == buffer.charAt(length)) { firstKana = 0x3093;} break;
				case 'o':
					switch (buffer.charAt(length)) {
					case 'k':
					case 'c': firstKana = 0x3053; break;
					case 'g': firstKana = 0x3054; break;
					case 's': firstKana = 0x305d; break;
					case 'z': firstKana = 0x305e; break;
					case 'd': firstKana = 0x3069; break;
					case 't': firstKana = 0x3068; break;
					case 'n': firstKana = 0x306e; break;
					case 'h': firstKana = 0x307b; break;
					case 'b': firstKana = 0x307c; break;
					case 'p': firstKana = 0x307d; break;
					case 'm': firstKana = 0x3082; break;
					case 'y': firstKana = 0x3088; break;
					case 'x':
					case 'l': firstKana = 0x3049; break;
					case 'r': firstKana = 0x308d; break;
					case 'j':
							firstKana = 0x3058;
							secondKana = 0x3087;
							break;
					case 'w': firstKana = 0x3092; break;
					case 'v':
							firstKana = 0x3094;
							secondKana = 0x3049;
							break;
					case 'f':
							firstKana = 0x3075;
							secondKana = 0x3049;
							break;
					}
					break;
				case 'u': 
					switch (buffer.charAt(length)) {
					case 'k':
					case 'c': firstKana = 0x304f; break;
					case 'g': firstKana = 0x3050; break;
					case 's': firstKana = 0x3059; break;
					case 'z': firstKana = 0x305a; break;
					case 'd': firstKana = 0x3065; break;
					// Like "ti", "tu" depends on M.lc.ul[0]: it gives つ, or とぅ, or と followed by
					// U+309A, and nothing for other values.
					case 't': switch (M.lc.ul[0]) {
						case 24938:	firstKana = 0x3064; break;
						case 7698802: firstKana = 0x3068; secondKana = 0x3045; break;
						case 7235937: firstKana = 0x3068; secondKana = 0x309a; break;
					}
							break;
					case 'n': firstKana = 0x306c; break;
					case 'h':
					case 'f': firstKana = 0x3075; break;
					case 'b': firstKana = 0x3076; break;
					case 'p': firstKana = 0x3077; break;
					case 'm': firstKana = 0x3080; break;
					case 'r': firstKana = 0x308b; break;
					case 'v': firstKana = 0x3094; break;
					case 'j':
							firstKana = 0x3058;
							secondKana = 0x3085;
							break;
					case 'y': firstKana = 0x3086; break;
					case 'x':
					case 'l': firstKana = 0x3045; break;
					case 'w': firstKana = 0x3046; break;
					}
					break;
				// 'x' followed by 'w' gives a small ゎ U+308E at once, without waiting for a vowel.
				case 'w':
					switch (buffer.charAt(length)) {
					case 'x': firstKana = 0x308e; break;
					}
					break;
				case '\u5c0f':
					// jaTog returns a pending Latin letter unchanged, so with kata false a U+5C0F
					// after a pending letter leaves the buffer as it was.
					firstKana = jaTog(buffer.charAt(length)); break;
				default:
					// A doubled consonant becomes a small tsu followed by the consonant.
					if (!M.lc.l(7235937) && UR.abc(c) && c == buffer.charAt(length)) {
						firstKana = 0x3063;
						// secondKana here is the Latin letter itself. toKata must leave it
						// unchanged when kata is false.
						secondKana = c;
					}
				}
				if (firstKana != 0) {
					match = true;
					buffer.setLength(length);
					buffer.append(toKata(kata, firstKana));
					if (secondKana != 0)
					buffer.append(toKata(kata, secondKana));
				} else {
					// When nothing matches, the lowercased character is appended so it stays
					// pending for the next step.
					buffer.append(c);
				}
			}
		}
		// match is still false only if no step produced kana; dc[0] is then appended in its
		// original case, after any raw letters already added.
		if (!match)  {
			buffer.append(M.w.dc[0]);
		}
	}

	private void convertInput(int lcount) {
		appendRomaji(0, lcount);
	}

	/**
	 * kata selects UR.h2k with base 0x30a1. Otherwise c is returned unchanged, and the one-letter
	 * branch relies on that for the raw consonant.
	 */
	static char toKata(boolean kata, char c) {
		return kata ? UR.h2k(c, 0x30a1) : c;
	}

	/**
	 * out is resized to mTW's length and overwritten char by char. firstKata is passed to UR.h2k
	 * as its second argument.
	 */
	public void jaK(StringBuilder out, int firstKata) {
		int length = mTW.length();
		// Resizing first lets setCharAt write every index, so out's previous content is replaced
		// entirely.
		out.setLength(length);
		for (int i = 0; i < length; i++) {
			out.setCharAt(i, UR.h2k(mTW.charAt(i), firstKata));
		}
	}

	// Cycles a kana through its small, voiced and plain forms.
	static char jaTog(char c) {
		// Most pairs are one code point apart: ++c turns a plain or small kana into the next one,
		// for example か U+304B into が U+304C, and --c goes back, for example ぎ U+304E to き U+304D.
		// Three-way cycles use explicit targets, for example つ to づ to っ to つ, う to ぅ to ゔ to う,
		// and ク to グ to U+31F0 to ク.
		switch (c) {
			case '\u3041': case '\u3043': case '\u3047': case '\u3049': case '\u304b': case '\u304d': case '\u304f':
			case '\u3051': case '\u3053': case '\u3055': case '\u3057': case '\u3059': case '\u305b': case '\u305d':
			case '\u305f': case '\u3061': case '\u3063': case '\u3066': case '\u3068': case '\u306f': case '\u3070':
			case '\u3072': case '\u3073': case '\u3075': case '\u3076': case '\u3078': case '\u3079': case '\u307b':
			case '\u307c': case '\u3083': case '\u3085': case '\u3087': case '\u308e':
			case '\u30a1': case '\u30a3': case '\u30a7': case '\u30a9': case '\u30ab': case '\u30ad': case '\u30af':
			case '\u30b1': case '\u30b3': case '\u30b5': case '\u30b7': case '\u30b9': case '\u30bb': case '\u30bd':
			case '\u30bf': case '\u30c1': case '\u30c3': case '\u30c6': case '\u30c8': case '\u30cf': case '\u30d0':
			case '\u30d2': case '\u30d3': case '\u30d5': case '\u30d6': case '\u30d8': case '\u30d9': case '\u30db':
			case '\u30dc': case '\u30e3': case '\u30e5': case '\u30e7':
				++c;
				return c;
			case '\u3042': case '\u3044': case '\u3048': case '\u304a': case '\u304e': case '\u3050': case '\u3054':
			case '\u3056': case '\u3058': case '\u305a': case '\u305c': case '\u305e': case '\u3060': case '\u3062':
			case '\u3067': case '\u3069': case '\u3084': case '\u3086': case '\u3088': case '\u308f':
			case '\u30a2': case '\u30a4': case '\u30a8': case '\u30aa': case '\u30ae': case '\u30b4': case '\u30b6':
			case '\u30bc': case '\u30be': case '\u30c0': case '\u30c2': case '\u30c7': case '\u30e4': case '\u30e6':
			case '\u30e8':
				--c;
				return c;
			case '\u3045': c = '\u3094'; return c;
			case '\u3046': c = '\u3045'; return c;
			case '\u304c': c = '\u3095'; return c;
			case '\u3052': c = '\u3096'; return c;
			case '\u3064':
			case '\u30c4':
				++c;
				return c;
			case '\u3065':
			case '\u30c5':
				c -= 2;
				return c;
			// ぱ U+3071 minus 2 gives は U+306F, which together with the ++c steps は to ば to ぱ
			// closes a three-step cycle.
			case '\u3071': case '\u3074': case '\u3077': case '\u307a': case '\u307d':
				c -= 2;
				return c;
			case '\u3094': c = '\u3046'; return c;
			case '\u3095': c = '\u304b'; return c;
			case '\u3096': c = '\u3051'; return c;
			case '\u30a5': c = '\u30a6'; return c;
			case '\u30a6': c = '\u30f4'; return c;
			case '\u30ac': c = '\u30f5'; return c;
			case '\u30b0': c = '\u31f0'; return c;
			case '\u30b2': c = '\u30f6'; return c;
			case '\u30b8': c = '\u31f1'; return c;
			case '\u30ba': c = '\u31f2'; return c;
			case '\u30c9': c = '\u31f3'; return c;
			case '\u30cc': c = '\u31f4'; return c;
			case '\u30d1': c = '\u31f5'; return c;
			case '\u30d4': c = '\u31f6'; return c;
			case '\u30d7': c = '\u31f7'; return c;
			case '\u30da': c = '\u31f8'; return c;
			case '\u30dd': c = '\u31f9'; return c;
			case '\u30e0': c = '\u31fa'; return c;
			case '\u30e9': c = '\u31fb'; return c;
			case '\u30ea': c = '\u31fc'; return c;
			case '\u30eb': c = '\u31fd'; return c;
			case '\u30ec': c = '\u31fe'; return c;
			case '\u30ed': c = '\u31ff'; return c;
			case '\u30ee': c = '\u30ef'; return c;
			case '\u30ef': c = '\u30f7'; return c;
			case '\u30f0': c = '\u30f8'; return c;
			case '\u30f1': c = '\u30f9'; return c;
			case '\u30f2': c = '\u30fa'; return c;
			case '\u30f4': c = '\u30a5'; return c;
			case '\u30f5': c = '\u30ab'; return c;
			case '\u30f6': c = '\u30b1'; return c;
			case '\u30f7': c = '\u30ee'; return c;
			case '\u30f8': c = '\u30f0'; return c;
			case '\u30f9': c = '\u30f1'; return c;
			case '\u30fa': c = '\u30f2'; return c;
			case '\u31f0': c = '\u30af'; return c;
			case '\u31f1': c = '\u30b7'; return c;
			case '\u31f2': c = '\u30b9'; return c;
			case '\u31f3': c = '\u30c8'; return c;
			case '\u31f4': c = '\u30cc'; return c;
			case '\u31f5': c = '\u30cf'; return c;
			case '\u31f6': c = '\u30d2'; return c;
			case '\u31f7': c = '\u30d5'; return c;
			case '\u31f8': c = '\u30d8'; return c;
			case '\u31f9': c = '\u30db'; return c;
			case '\u31fa': c = '\u30e0'; return c;
			case '\u31fb': c = '\u30e9'; return c;
			case '\u31fc': c = '\u30ea'; return c;
			case '\u31fd': c = '\u30eb'; return c;
			case '\u31fe': c = '\u30ec'; return c;
			case '\u31ff': c = '\u30ed'; return c;
			// Any other char, including Latin letters, comes back unchanged, so a U+5C0F after a
			// non-kana leaves that char as it was.
			default:
				return c;
		}
	}
}
