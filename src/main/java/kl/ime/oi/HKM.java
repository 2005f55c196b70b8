/*
 * Converts keystrokes between Latin-side key codes and the characters of many scripts, picked by
 * an integer locale id or, in m, by a column of the per-letter table map. decode sends a
 * Latin-side key through decode1, which dispatches on the id to a to- helper or to unshift with a
 * fixed block offset. Ids that decode1 does not list fall to decodeBaseContinue, which chooses by
 * M flags instead. encode runs the reverse path through encodeBase, the from- helpers and shift.
 * Both entry points lower the case around the mapping and restore it afterwards unless M.lc.ncmd
 * is set, and every method is static, reading only the two tables and M state.
 */
package kl.ime.oi;

public class HKM {

	/**
	 * Latin-1 letter for each Cyrillic code point, indexed by offset from 1072: entries 0 to 31
	 * cover 1072 to 1103 and entries 32 to 47 cover 1104 to 1119, and cy2a reuses entries 32 to 47
	 * for 1024 to 1039. Inserting or removing an entry shifts every later letter against those
	 * offsets.
	 */
	public static char[] cy2a = {'a', 'b', 'v', 'g', 'd', 'e', 'ç', 'z', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
											'p', 'r', 's', 't', 'u', 'f', 'x', 'c', 'h', 'w', 'þ', 'ý', 'y', 'ÿ', 'é',
											'ð', 'q', 'è', 'ë', 'õ', 'á', 'ê', 'æ', 'î', 'ï', 'í', 'ä', 'ñ', 'ô', 'å', 'ì',
											'û', 'à' };

	// One row per lowercase Latin letter, one column per layout
	private static final char[][] map = {

		       { // A
		           '\u0444', '\u0430', '\u0561', '\u03b1', '\u0f68', '\u0627', '\u0622', '\u2d47', '\u2d48', 'u', '\u044c',
		           '\uabe3', '\0', '\u1031', '\u1017', '\u1a15', '\u1700', 'a', '\u05e9', '\u0d85', '\u0dc1', '\u3141'
		       },

		       { // B
		           '\u0438', '\u0431', '\u0562', '\u03b2', '\u0f56', '\u0628', '\u067e', '\u2d31', '\u2d32', '\u00e7', '\u0444',
		           '\uabcb', '\0', '\u1018', '\u101d', '\u1a05', '\u170a', 'b', '\u05e0', '\u0db6', '\u0db7', '\u3160'
		       },

		       { // C
		           '\u0441', '\u0446', '\u0581', '\u03c8', '\u0f45', '\u0686', '\u0635', '\u2d5b', '\u2d5e', 'v', '\u044a',
		           '\uabc3', '\uabdd', '\u1001', '\u1003', '\u1a0c', '\u1705', 'c', '\u05d1', '\u0da0', '\u0da1', '\u314a'
		       },

		       { // D
		           '\u0432', '\u0434', '\u0564', '\u03b4', '\u0f51', '\u062f', '\u0636', '\u2d37', '\u2d38', 'e', '\u0430',
		           '\uabd1', '\uabed', '\u102d', '\u102e', '\u1a09', '\u1707', 's', '\u05d2', '\u0da9', '\u0daa', '\u3147'
		       },

		       { // E
		           '\u0443', '\u0435', '\u0565', '\u03b5', '\u0f7a', '\u0639', '\u063a', '\u2d3b', '\u2d57', '\u011f', '\u0435',
		           '\uabe5', '\0', '\u1014', '\u1023', '\u1a19', '\u1712', 'f', '\u05e7', '\u0d91', '\u0d9e', '\u3137'
		       },

		       { // F
		           '\u0430', '\u0444', '\u0586', '\u03c6', '\u0f44', '\u0641', '\u0623', '\u2d3c', '\u2d60', 'a', '\u043e',
		           '\uabe4', '\uabcf', '\u1039', '\u103a', '\u1a02', '\u1709', 't', '\u05db', '\u0dc6', '\u0da3', '\u3139'
		       },

		       { // G
		           '\u043f', '\u0433', '\u0563', '\u03b3', '\u0f42', '\u0762', '\u06af', '\u2d33', '\u2d34', '\u00fc', '\u0436',
		           '\uabce', '\uabe8', '\u103d', '\u104f', '\u1a01', '\u1704', 'd', '\u05e2', '\u0d9c', '\u0d9d', '\u314e'
		       },

		       { // H
		           '\u0440', '\u0447', '\u0570', '\u03b7', '\u0f67', '\u0621', '\u062d', '\u2d40', '\u2d41', 't', '\u0433',
		           '\uabc4', '\uabd0', '\u1037', '\u1036', '\u1a16', '\u1711', 'h', '\u05d9', '\u0dc4', '\u0da4', '\u3157'
		       },

		       { // I
		           '\u0448', '\u0438', '\u056b', '\u03b9', '\u0f72', '\u0649', '\u06d1', '\u2d49', '\u2d50', 'n', '\u0441',
		           '\uabd2', '\uabd8', '\u1004', '\u104d', '\u1a17', '\u1701', 'u', '\u05df', '\u0d89', '\u0d8a', '\u3151'
		       },

		       { // J
		           '\u043e', '\u0439', '\u0575', '\u03be', '\u0f47', '\u062c', '\u0625', '\u2d4a', '\u2d4b', 'k', '\u0442',
		           '\uabd4', '\uabde', '\u103c', '\u1032', '\u1a0d', '\u1711', 'n', '\u05d7', '\u0da2', '\u0da5', '\u3153'
		       },

		       { // K
		           '\u043b', '\u043a', '\u056f', '\u03ba', '\u0f40', '\u0643', '\u06ac', '\u2d3d', '\u2d3f', 'm', '\u043d',
		           '\uabc0', '\uabc8', '\u102f', '\u100b', '\u1a00', '\u1703', 'e', '\u05dc', '\u0d9a', '\u0d9b', '\u314f'
		       },

		       { // L
		           '\u0434', '\u043b', '\u056c', '\u03bb', '\u0f63', '\u0644', '\u0650', '\u2d4d', '\u2d3e', 'l', '\u0432',
		           '\uabc7', '\uabca', '\u1030', '\u100d', '\u1a12', '\u170e', 'i', '\u05da', '\u0dbd', '\u0dc5', '\u3163'
		       },

		       { // M
		           '\u044c', '\u043c', '\u0574', '\u03bc', '\u0f58', '\u0645', '\u0626', '\u2d4e', '\u00a0', 's', '\u043f',
		           '\uabc1', '\uabe1', '\u102c', '\u102b', '\u1a06', '\u170b', 'm', '\u05e6', '\u0db8', '\u0db9', '\u3161'
		       },

		       { // N
		           '\u0442', '\u043d', '\u0576', '\u03bd', '\u0f53', '\u0646', '\u06bd', '\u2d4f', '\u2d51', 'z', '\u0445',
		           '\uabc2', '\uabdc', '\u100a', '\u1002', '\u1a0a', '\u1708', 'k', '\u05de', '\u0db1', '\u0dab', '\u315c'
		       },

		       { // O
		           '\u0449', '\u043e', '\u0585', '\u03bf', '\u0f7c', '\u0647', '\u0629', '\u2d44', '\u2d42', 'h', '\u0434',
		           '\uabd7', '\uabd9', '\u101e', '\u1009', '\u1a1a', '\u1713', 'y', '\u05dd', '\u0d94', '\u0d94', '\u3150'
		       },

		       { // P
		           '\u0437', '\u043f', '\u057a', '\u03c0', '\u0f54', '\u067e', '\u0651', '\u2d43', '\u2d52', 'p', '\u0437',
		           '\uabd6', '\uabd3', '\u1005', '\u100f', '\u1a04', '\u1709', 'o', '\u05e4', '\u0db4', '\u0db5', '\u3154'
		       },

		       { // Q
		           '\u0439', '\u044f', '\u0584', ';', '\u0f64', '\u0642', '\u0652', '\u2d30', '\u2d36', 'f', '\u044b',
		           '\uabe7', '\uabdb', '\u1006', '\u1027', '\u1a03', '\u1714', 'q', '/', '\u0daf', '\u0db0', '\u3142'
		       },

		       { // R
		           '\u043a', '\u0440', '\u0580', '\u03c1', '\u0f62', '\u0631', '\u062b', '\u2d54', '\u2d55', '\u0131', '\u0438',
		           '\uabec', '\u20b9', '\u1019', '\u104e', '\u1a11', '\u170d', 'p', '\u05e8', '\u0dbb', '\u0d8d', '\u3131'
		       },

		       { // S
		           '\u044b', '\u0441', '\u057d', '\u03c3', '\u0f66', '\u0633', '\u0634', '\u2d59', '\u2d5a', 'i', '\u044f',
		           '\uabe6', '\0', '\u103b', '\u103e', '\u1a14', '\u1710', 'r', '\u05d3', '\u0dc3', '\u0dc2', '\u3134'
		       },

		       { // T
		           '\u0435', '\u0442', '\u057f', '\u03c4', '\u0f4f', '\u062a', '\u0637', '\u2d5c', '\u2d5f', 'o', '\u0448',
		           '\uabcc', '\uabe0', '\u1021', '\u1024', '\u1a08', '\u1706', 'g', '\u05d0', '\u0da7', '\u0da8', '\u3145'
		       },

		       { // U
		           '\u0433', '\u0443', '\u0582', '\u03b8', '\u0f74', '\u0648', '\u064f', '\u2d53', '\u2d4c', 'r', '\u043a',
		           '\uabcd', '\uabc9', '\u1000', '\u1025', '\u1a18', '\u1702', 'l', '\u05d5', '\u0d8b', '\u0d83', '\u3155'
		       },

		       { // V
		           '\u043c', '\u0432', '\u057e', '\u03c9', '\u0f60', '\u06cf', '\u0624', '\u2d56', '\u2d58', 'c', '\u044d',
		           '\uabc5', '\uabdf', '\u101c', '\u1020', '\u1a13', '\u170a', 'v', '\u05d4', '\u0dc0', '\u0db3', '\u314d'
		       },

		       { // W
		           '\u0446', '\u0448', '\u0578', '\u03c2', '\u0f5d', '\u0648', '\u06a0', '\u2d63', '\u2d65', 'g', '\u0443',
		           '\uabe9', '\u200c', '\u1010', '\u101b', '\u1a0b', '\u170f', 'w', '\'', '\u0dad', '\u0dae', '\u3148'
		       },

		       { // X
		           '\u0447', '\u0445', '\u0572', '\u03c7', '\u0f59', '\u0634', '\u0698', '\u2d45', '\u2d46', '\u00f6', '\u0439',
		           '\uabea', '\u200d', '\u1011', '\u100c', '\u1a0f', '\u1705', 'x', '\u05e1', '\u0dac', '\u0dac', '\u314c'
		       },

		       { // Y
		           '\u043d', '\u044b', '\u0568', '\u03c5', '\u0f61', '\u064a', '\u0638', '\u2d62', '\u2d5d', 'd', '\u0449',
		           '\uabd5', '\uabda', '\u1015', '\u104c', '\u1a10', '\u170c', 'j', '\u05d8', '\u0dba', '\u0d82', '\u315b'
		       },

		       { // Z
		           '\u044f', '\u0437', '\u0566', '\u03b6', '\u0f5f', '\u0632', '\u0630', '\u2d61', '\u2d6f', 'j', '\u044e',
		           '\uabec', '\uabeb', '\u1016', '\u1007', '\u1a1b', '\u1710', 'z', '\u05d6', '\u0d9f', '\u0d9f', '\u314b'
		       }

		   };


	/**
	 * Replaces code with a fixed character when keyCode is one of the five uppercase key codes J,
	 * K, L, H or G, and otherwise returns code untouched.
	 */
	public static char mis(char code, int keyCode, boolean shift) {

		switch (keyCode) {
		    case 'J': code = 'æ'; break;
		    case 'K': code = '´'; break;
		    case 'L': code = 'þ'; break;
		    case 'H': code = 'ö'; break;
		    case 'G': code = 'ð'; break;
		}

		return code;
	}


	/**
	 * Maps a letter to its form in layout column locale. Columns 1 and 2 try cyrillicCode or
	 * armenianPunctuationCode first; a zero from them, or any other column, falls back to
	 * map[letter - 'a'][locale]. Case is folded to lowercase for the lookup and restored on the
	 * result, so m(1, 'B') reads row 1, column 1 and upper-cases it. locale must stay below 22,
	 * the row length of map.
	 */
	public static char m(int locale, char letter) {


		char letterNorm;
		char outCharacter;

		// Negative ids mean no layout, and the letter comes back with its case as given.
		if (locale < 0) {
			return letter;
		}

		letterNorm = Character.toLowerCase(letter);

		// Only letters whose lowercase form differs count as uppercase; digits and punctuation
		// leave this false.
		boolean isUpperCase = (letterNorm != letter);

		// Special code mappers first (e.g. Armenian)

		switch (locale)
		{
			case 1:
				outCharacter = cyrillicCode(letterNorm);
				break;
			case 2:
				outCharacter = armenianPunctuationCode(letterNorm);
				break;
			// Other columns have no special mapper, and zero sends them straight to the table
			// lookup.
			default:
				outCharacter = 0;
		}

		// Process standard characters

		if (outCharacter == '\0')
		{
			// On this path the lowercase form is returned, so the input's case is not restored.
			if (!UR.abc(letterNorm)) {
				return letterNorm;
			}

			// The row is the offset from 'a' (97), so 'c' gives row 2; with 26 rows only 'a' to
			// 'z' give a valid index. A few cells in column 12 hold the zero character, which then
			// becomes the result.
			outCharacter = map[letterNorm - 97][locale];
		}

		// Character.toUpperCase leaves caseless script characters unchanged, so the flag only
		// shows on scripts that have case.
		return (isUpperCase ? Character.toUpperCase(outCharacter) : outCharacter);
	}


	/**
	 * Returns a code point for a handful of punctuation keys and Latin-1 letters, or zero so that
	 * m falls back to column 2 of map. fromArmenian maps 1417 back to ':' and 1377 to 1415 back
	 * through its letters array, which makes ':' and 'ð' round-trip.
	 */
	private static char armenianPunctuationCode(char letterNorm) {
		char outCharacter;

		switch (letterNorm) {
			case '\'':  						outCharacter = 1370;
										break;
			case '`':  						outCharacter = 1373;
										break;
			case ':':  						outCharacter = 1417;
										break;
			case 'ð':  						outCharacter = 1415;
										break;
			case 'ç':						outCharacter = 1390;
										break;
			case 'æ':						outCharacter = 1389;
										break;
			case 'ÿ':						outCharacter = 1403;
										break;
			case 'ý':						outCharacter = 1393;
										break;
			case 'ö':						outCharacter = 1386;
										break;
			case 'þ':						outCharacter = 1385;
										break;
			case 'ü':						outCharacter = 1404;
										break;
			case 'ñ':						outCharacter = 1399;
										break;
			case 'ø':						outCharacter = 1395;
										break;
			case 'ì':						outCharacter = 1401;
										break;
			case 'ê':						outCharacter = 1383;
										break;
			case 'ë':						outCharacter = 1411;
										break;
			case '´':						outCharacter = 1371;
										break;


			// Zero is the signal m checks before reading column 2 of map.
			default:
										outCharacter = '\0';
										break;


		}

		return outCharacter;
	}

	/**
	 * Gives the code point for the listed Latin-1 letters, or zero for anything else so that m
	 * falls back to column 1 of map. Several cases choose between two code points by M.lc.l checks
	 * with fixed ids, and 'å' by the value of M.lc.ul[0], so the same key can yield different
	 * characters depending on that state.
	 */
	private static char cyrillicCode(char letterNorm) {

		// Starting at zero makes unlisted letters return the zero character, the no-mapping signal
		// that m checks.
		int outLetter = 0;

		switch (letterNorm)
		{
			case 'à':						outLetter = 1119;
										break;
			case 'á':						outLetter = 1107;
										break;
			case 'ã':						outLetter = 1171;
										break;
			// Yields 1241 only when both M.lc.l(29299) and M.lc.l(27501) are false, and 1113 if
			// either holds; 'ñ' and 'õ' use the same pair of checks.
			case 'ä':						outLetter = !M.lc.l(29299) && !M.lc.l(27501) ? 1241 : 1113;
										break;
			// Three listed values of M.lc.ul[0] give 1203, and any other value gives 1116.
			case 'å':						switch (M.lc.ul[0]) {
											case 26484:
											case 6381931:
											case 1431468661:
												outLetter = 1203;
												break;
											default:
												outLetter = 1116;
												break;
										}
										break;
			case 'æ':						outLetter = 1109;
										break;
			case 'ç': 						outLetter = 1078;
										break;
			case 'è':						outLetter = 1104;
										break;
			case 'é':						outLetter = 1101;
										break;
			case 'ê':						outLetter = 1108;
										break;
			case 'ë':						outLetter = 1105;
										break;
			case 'ì':						outLetter = 1117;
										break;
			case 'í':						outLetter = 1112;
										break;
			case 'î':						outLetter = 1110;
										break;
			case 'ï':						outLetter = 1111;
										break;
			case 'ð':						outLetter = 1102;
										break;
			case 'ñ':						outLetter = !M.lc.l(29299) && !M.lc.l(27501) ? 1187 : 1114;
										break;
			// Three negated checks: 1115 when none of the ids match, and 1211 as soon as one does.
			case 'ô':						outLetter = !M.lc.l(27499) && !M.lc.l(29812) && !M.lc.l(6840691) ? 1115 : 1211;
										break;
			case 'õ':						outLetter = !M.lc.l(29299) && !M.lc.l(27501) ? 1179 : 1106;
										break;
			// Nested choice: M.lc.l(26484) wins with 1207; otherwise 1201 if either 27499 or 31083
			// matches, else 1175. fromRussian sends all three back to 'ö'.
			case 'ö':		                outLetter = M.lc.l(26484) ? 1207 : !M.lc.l(27499) && !M.lc.l(31083) ? 1175 : 1201;
										break;
			case 'ø':						outLetter = M.lc.l(26484) ? 1251 : 1257;
										break;
			case 'û':						outLetter = 1118;
										break;
			case 'ü':						outLetter = M.lc.l(26484) ? 1263 : 1199;
										break;
			case 'ý':						outLetter = 1098;
										break;
			case 'þ':						outLetter = 1097;
										break;
			case 'ÿ':						outLetter = 1100;
										break;
			default:
										break;
		}

		// Every listed value is below 65536, so the cast is exact, and zero stays zero.
		return (char) outLetter;
	}

	/**
	 * Reduces one Cyrillic character to a Latin-1 letter from the cy2a array, keeping its case; a
	 * char that no branch takes comes back as given. For example 1073 gives index 1, 'b', and 1041
	 * gives 'B'.
	 */
	public static char cy2a(char ch) {

		if (UR.ir(ch, 1040, 1071)) {					// А...Я
			ch = Character.toUpperCase(cy2a[ch-1040]);
		}
		else if (UR.ir(ch, 1024, 1039)){				// Ѐ...Џ
			// Places 1024 to 1039 at indexes 32 to 47 (the offset 1104 - 1072 is 32), the slots of
			// their lowercase partners 1104 to 1119. For example 1025 gives index 33, 'ë',
			// upper-cased to 'Ë'.
			ch = Character.toUpperCase(cy2a[ch-1024 + 1104-1072]);
		}
		else if (UR.ir(ch, 1072, 1119)){				// а...џ
			// Lowercase covers the whole 48-entry array: 1072 gives index 0 and 1119 gives index
			// 47.
			ch = cy2a[ch-1072];
		}

		return ch;
	}

	// comma-below letters to cedilla letters
	public static int en1ro(int key) {

		// decode1 uses this for id 28530 while encodeBase uses enro for the same id, so decoding
		// yields the cedilla forms and encoding yields the comma-below forms.
		switch (key) {
			case 537:  		key = 351; break;			// ș -> ş
			case 539:  		key = 355; break;			// ț -> ţ
		 }
		return key;
	}

	// cedilla letters to comma-below letters
	public static int enro(int key) {

		switch (key) {
			case 351:  		key = 537; break;			// ş -> ș
			case 355:  		key = 539; break;			// ţ -> ț
		 }
		return key;
	}

	/**
	 * Maps a Latin-side key to a Greek code point for the ids that decode1 routes here; unlisted
	 * keys return unchanged. It is the reverse of ela except where two keys share a target: both
	 * 'f' and 'v' give 966, which ela turns back into 'f'.
	 */
	public static int ela1(int key) {

		switch (key) {
			case 'a':  		return 945;
			case 'b':  		return 946;
			case 'c':  		return 954;
			case 'd':  		return 948;
			case 'e':  		return 949;
			case 'f':  case 'v':
							return 966;
			case 'g':  		return 947;
			case 'h':  		return 951;
			case 'i':  		return 953;
			case 'j':  		return 962;
			case 'k':  		return 967;
			case 'l':  		return 955;
			case 'm':  		return 956;
			case 'n':  		return 957;
			case 'o':  		return 959;
			case 'p':  		return 960;
			case 'q':  		return 968;
			case 'r':  		return 961;
			case 's':  		return 963;
			case 't':  		return 964;
			case 'u':  		return 969;
			case 'w':  		return 952;
			case 'x':  		return 958;
			case 'y':  		return 965;
			case 'z':  		return 950;
			case 'á':  		return 940;
			case 'é':  		return 941;
			case 'í':  		return 943;
			case 'î':  		return 912;
			case 'ï':  		return 970;
			case 'ó':  		return 972;
			case 'ú':  		return 974;
			case 'ý':  		return 973;
			case 'ÿ':  		return 971;
			// 7717 is not a Latin-1 key, but ela produces it from 942, so this case lets that
			// value round-trip.
			case 7717:  	return 942;
				default:     		return key;
		}

	}


	/**
	 * Converts a script-side key to its Latin-side code for a locale id. Bit 16 (65536) is carried
	 * through as a flag, only the low 16 bits are mapped, and higher bits are dropped. For
	 * example, with a fromRussian id and M.lc.ncmd false, 65536 | 1041 splits into mask 65536 and
	 * 1041. That lowercases to 1073, fromRussian gives 'b', upper-casing gives 66, and the result
	 * is 65602.
	 */
	static int encode(int key, int locale) {

		int mask			= key & 65536;
		int keyCode			= key & 0xffff;
		int outKey			= 0;
		boolean isCase		= (!M.lc.ncmd);				// if NCMD then do not change letter case


		if (isCase) {
			char keyNorm = Character.toLowerCase( (char) keyCode);
			// isCase is reused as the uppercase flag and is true only when lowercasing changed the
			// key.
			isCase = keyNorm != keyCode;
			outKey = encodeBase(keyNorm, locale);
			// Character.toUpperCase(int) restores the case on the mapped value; caseless outputs
			// such as digits pass unchanged.
			if (isCase) outKey = Character.toUpperCase(outKey);
		}
		else {
			outKey = encodeBase(keyCode, locale);
		}

		// OR puts bit 16 back, so flagged and unflagged keys map alike and each keeps its own
		// flag.
		return outKey | mask;
	}


	/**
	 * Converts a Latin-side key to the script character for keyLocale, the reverse direction of
	 * encode. Unlike encode, it applies no mask and no 16-bit limit. Unless M.lc.ncmd is set, case
	 * is folded around decode1: with id 27509, 'B' lowers to 'b', toUkrainian gives 1073, and
	 * upper-casing returns 1041.
	 */
	public static int decode(int key, int keyLocale) {

		int outKey	= 0;
		boolean keepCase = M.lc.ncmd;				// if NCMD then do not change letter case

		if (keepCase) {
			outKey = decode1(key, keyLocale);
		}
		else {
			int keyNorm = Character.toLowerCase( key);
			boolean isUpper = keyNorm != key;
			outKey = decode1(keyNorm, keyLocale);
			if (isUpper) outKey = Character.toUpperCase(outKey);
		}

		return outKey;
	}


	/**
	 * locale is a locale id; ids sharing a case share one rule. Ids not listed keep the key, apart
	 * from the 713 to 175 swap in default.
	 */
	private static int encodeBase(int key, int locale) {

		switch (locale)
		{
			case 12915: case 24934: case 24941: case 25715: case 26485: case 28272: case 29281: case 29301:
			case 29547: case 29552: case 31341: case 3304308: case 3306100: case 6453857: case 7040103:
			case 7102818: case 7240301: case 7498611: case 7825515: case 1313041259: case 1313044843:
			case 1381137013:
													// Block shift with destination 64: a key at 1569 or
													// above becomes key - 1569 + 64, so 1570 gives 65,
													// and lower keys are untouched. decode1 has no case
													// for these ids, so the reverse unshift happens only
													// in the M.l.ar branch of decodeBaseContinue.
													key = shift(key, 1569, 64);
													break;

			case 24930: case 25954: case 26466: case 26484: case 27499: case 27501: case 28269: case 29299:
			case 29812: case 30066: case 30307: case 30324: case 31083: case 6381931: case 6840691:
			case 7762543: case 7959667: case 1431468661:
													// decode1 has no case for these ids; the reverse
													// happens in decodeBaseContinue through toRussian
													// when M.lc.cyr() holds.
													key = fromRussian(key);
													break;

			case 24944:								key = shift(key, 2560); break;

			case 24947: case 25966: case 26722: case 26984: case 26992: case 29293: case 30561: case 30574:
													// While M.l.trl is set these ids skip the shift and
													// the key passes through as typed;
													// decodeBaseContinue makes the same test before its
													// unshift.
													if (!M.l.trl) {
														key = shift(key, 2304);
													}
													break;

			case 24948:								key = shift(key, 2944); break;
			case 25972: case 7300967:				key = shift(key, 3072); break;
			case 26995:								key = shift(key, 3456); break;
			// toExtendedLatin reverses only two of these values, and decoding reaches it through
			// the M.l.am1 branch of decodeBaseContinue, not through a case in decode1.
			case 26996: case 28001: case 31335:		key = fromExtendedLatin(key); break;
			case 27001:								key = fromHebrew(key); break;
			case 27491:								key = shift(key, 5024); break;
			case 27509:								key = fromUkrainian(key); break;
			case 27749: case 6517351: case 7630448:	key = ela(key); break;
			case 27757:								key = shift(key, 3328); break;
			case 28013:								key = shift(key, 43968); break;
			case 28258: case 28770: case 29537:		key = shift(key, 2432); break;
			case 28267:								key = shift(key, 3200); break;
			case 28524:								key = shift(key, 3712); break;
			// enro goes to the comma-below forms here, while decode1 uses en1ro for the same id,
			// so the two directions produce different variants.
			case 28530:								key = enro(key); break;
			case 28537:								key = fromDiacritic(key); break;
			case 29295:								key = shift(key, 2816); break;
			case 30055:								key = fromGujarati(key); break;
			case 30308:								key = shift(key, 1920); break;

			// 1890 is first replaced by 1708, which then shifts to 1708 - 1569 + 64 = 203. decode1
			// turns 203 into 1890 for this id, so a key of 1708 also decodes as 1890.
			case 30570:								if (key == 1890) {
														key = 1708;
													}
													key = shift(key, 1569, 64);
													break;

			case 31080:								key = fromArmenian(key); break;

			case 31085: case 6845283: case 7235699: case 7305072: case 7827053: case 7828331:
													key = shift(key, 4096);
													break;

			case 31329:								key = fromAzeri(key); break;
			case 3307114:							key = shift(key, 43392); break;
			case 7563628:							key = shift(key, 42192); break;

			// For this id, a key of 48 becomes 46 and stops here; every other key goes on into
			// default.
			case 1212311674:						if (key == 48) {
														key = 46;
														break;
													}
													// other keys fall through to the default handling
			default:								if (key == 713) {
														// Default swaps 713 for 175, and the last branch of
														// decodeBaseContinue turns 175 back into 713. Any
														// other key for an unlisted id returns as given.
														key = 175;
													}
													break;
		}


		return key;
	}


	 /**
	  * Picks the Latin-to-script rule for keyLocale; its cases mirror the shift and from- rules of
	  * encodeBase, using unshift, ela1, en1ro and the to- helpers as inverses. Ids without a case
	  * here go to decodeBaseContinue, which ignores the id and chooses by M state. These include
	  * the 1569-shift, fromRussian, 2304-shift and fromExtendedLatin groups of encodeBase.
	  */
	 public static int decode1(int key, int keyLocale) {

				switch (keyLocale)
				{
					case 24944:											key = unshift(key, 2560); break;
					case 24948:											key = unshift(key, 2944); break;
					case 25972: case 7300967:							key = unshift(key, 3072); break;
					case 26995:											key = unshift(key, 3456); break;
					case 27001:											key = toHebrew(key); break;
					case 27491:											key = unshift(key, 5024); break;
					case 27509:											key = toUkrainian(key); break;
					case 27749: case 6517351: case 7630448:				key = ela1(key); break;
					case 27757:											key = unshift(key, 3328); break;
					case 28013:											key = unshift(key, 43968); break;
					case 28258: case 28770: case 29537:					key = unshift(key, 2432); break;
					case 28267:											key = unshift(key, 3200); break;
					case 28524:											key = unshift(key, 3712); break;
					case 28530:											key = en1ro(key); break;
					case 28537:											key = toDiacritic(key); break;
					case 29295:											key = unshift(key, 2816); break;
					case 30055:											key = toGujarati(key); break;
					case 30308:											key = unshift(key, 1920); break;
					// 203 is tested before unshift so that it decodes to 1890. Any other key at 64
					// or above becomes key + 1569 - 64, so 65 gives 1570.
					case 30570:											key = key==203 ? 1890 : unshift(key, 1569, 64); break;
					case 31080:											key = toArmenian(key); break;
					case 31085: case 6845283: case 7235699: case 7305072: case 7827053: case 7828331:
																		key = unshift(key, 4096); break;
					case 31329:											key = toAzeri(key); break;
					case 3307114:										key = unshift(key, 43392); break;
					case 7563628:										key = unshift(key, 42192); break;
					default:											key = decodeBaseContinue(key);
																		break;
			}

			return key;

	}

	/**
	 * Chooses the reverse rule from M state instead of a locale id. The checks run in order and
	 * the first that holds wins, so M.lc.cyr() takes precedence over M.l.am1, M.lc.dvn() and
	 * M.l.ar. When none holds, only 175 changes.
	 */
	private static int decodeBaseContinue(int key) {


		if (M.lc.cyr())		{
			key = toRussian(key);
		}
		else
		if (M.l.am1) {
			key = toExtendedLatin(key);
		}
		else
		if (M.lc.dvn()) {
			// Same M.l.trl test as in encodeBase, so while it is set both directions pass keys
			// through unchanged.
			if (!M.l.trl) {
				key = unshift(key, 2304);
			}

		}
		else if (M.l.ar) {
			key = unshift(key, 1569,64);
		}
		else
		{
			key = key==175  ? 713 : key;						// macron to modifier letter macron
		}

		return key;

	}

	/**
	 * Uses column 2 of m, with armenianPunctuationCode tried first; the cast keeps only the low 16
	 * bits of key.
	 */
	private static int toArmenian(int key) {

		return m(2, (char)key);
	}

	/**
	 * Maps Armenian code points back to the Latin-side keys used by armenianPunctuationCode and
	 * column 2 of map; any key not covered returns unchanged.
	 */
	private static int fromArmenian(int key) {

		// Holds one entry per code point from 1377 to 1415, 39 in all, in code point order;
		// shortening it would make the last code points index past the end.
		char[] letters = {'a', 'b', 'g', 'd', 'e', 'z', 'ê', 'y', 'þ', 'ö', 'i', 'l', 'æ', 'ç', 'k',
							'h', 'ý', 'x', 'ø', 'm', 'j', 'n', 'ñ', 'w', 'ì', 'p', 'ÿ', 'ü', 's', 'v',
							't', 'r', 'c', 'u', 'ë', 'q', 'o', 'f', 'ð'};

		switch (key) {
			// Both values lie outside 1377 to 1415 and need their own cases; 1417 becomes ':', the
			// key that armenianPunctuationCode maps to 1417.
			case 1417: 	key = 58; break;
			case 8228: 	key = 46; break;
			default:
				// Example: 1377 gives index 0, 'a', and 1415 gives index 38, 'ð', which
				// armenianPunctuationCode maps back to 1415.
				if (UR.ir(key, 1377, 1415)) {
					key = letters[key - 1377];
				}
				break;
		}

		return key;
	}


	/**
	 * The two-argument forms place the block at 65, so the block's first code point maps to 'A';
	 * shift(2565, 2560) is 70 and unshift(70, 2560) is 2565.
	 */
	private static int shift(int key, int startIndex) {
		return shift(key, startIndex,65);
	}

	private static int unshift(int key, int startIndex) {
		return unshift(key, startIndex,65);
	}


	/**
	 * Keys at or above startIndex move down to start at startIndexDest, and lower keys pass
	 * unchanged. Every call here uses 64 or 65 as startIndexDest, so shifted results never reach
	 * 35 or 36, which stay reserved for UR.zwnj and UR.zwj.
	 */
	private static int shift(int key, int startIndex, int startIndexDest) {
		return (key==UR.zwnj ? 35 : (key==UR.zwj ? 36 : (key>=startIndex ? key-startIndex+startIndexDest : key)));
	}


	/**
	 * Inverse of shift: 35 and 36 become UR.zwnj and UR.zwj, keys at or above startIndexDest move
	 * up by startIndex - startIndexDest, and anything lower, such as digits and most punctuation,
	 * passes unchanged. With destination 65, every key from 'A' upward is moved into the block.
	 */
	private static int unshift(int key, int startIndex, int startIndexDest) {
		return (key==35 ? UR.zwnj : (key==36 ? UR.zwj : (key>=startIndexDest? key +startIndex-startIndexDest : key)));
	}

	/**
	 * Combining marks 768, 769 and 803 become the spacing keys 96, 180 and 183, and toDiacritic
	 * reverses exactly these three.
	 */
	private static int fromDiacritic(int key) {

		switch (key) {
		case 768: 	key = 96; break;
		case 769: 	key = 180; break;
		case 803: 	key = 183; break;
	  }

		return key;
	}

	private static int toDiacritic(int key) {

		switch (key) {
			case 96: 	key = 768; break;
			case 180: 	key = 769; break;
			case 183: 	key = 803; break;
		  }

			return key;
		}

    /**
     * Maps Greek code points to Latin-side keys, the reverse of ela1 for ids 27749, 6517351 and
     * 7630448; anything unlisted returns unchanged.
     */
    public static int ela(int key) {

		switch (key) {

			case 966:  	key = 102; break;
			case 967: 	key = 107; break;
			case 968: 	key = 113; break;
			case 945:  	key = 97; break;
			case 946:  	key = 98; break;
			case 969:	key = 117; break;
			case 964:  	key = 116; break;
			case 963:  	key = 115; break;
			case 962:  	key = 106; break;
			case 961:  	key = 114; break;
			case 960:  	key = 112; break;
			case 959:  	key = 111; break;
			case 958:  	key = 120; break;
			case 957:  	key = 110; break;
			case 956: 	key = 109; break;
			case 955: 	key = 108; break;
			case 954: 	key = 99; break;
			case 953:  	key = 105; break;
			case 952:	key = 119; break;
			case 951: 	key = 104; break;
			case 950:  	key = 122; break;
			case 949: 	key = 101; break;
			case 948:  	key = 100; break;
			case 947: 	key = 103; break;
			case 965: 	key = 121; break;				// (upsilon)

			// This is a second source for 'm': ela1('m') gives 956, so 181 does not come back
			// after a round trip.
			case 181:  		key = 109; break;			// (micro sign)
			case 943:  		key = 237; break;			// (iota)
			case 942:  		key = 7717; break;			// (eta)
			case 940: 		key = 225; break;			// (alpha)
			case 941:  		key = 233; break;			// (epsilon)
			case 970:  		key = 239; break;			// (iota)
			case 971:  		key = 255; break;			// (upsilon)
			case 912: 		key = 238; break;			// (iota)
			case 974:  		key = 250; break;			// (omega)
			case 973:  		key = 253; break;			// (upsilon)
			case 972:  		key = 243; break;			// (omicron)

			default:    	break;
		}

		return key;
	}

	/**
	 * Swaps a single pair, 1241 and 0x259 (601), one way here and back in toAzeri; every other key
	 * passes.
	 */
	private static int fromAzeri(int key) {

		switch (key) {
			case 1241: 		key = 0x259; break;
		  }

			return key;
		}


	private static int toAzeri(int key) {

		switch (key) {
			case 0x259: 		key = 1241; break;
		  }

			return key;
		}

	/**
	 * Some listed keys are uppercase, but encode lowercases before calling encodeBase unless
	 * M.lc.ncmd is set, so those cases match only then. toExtendedLatin reverses only 88 and 120.
	 */
	private static int fromExtendedLatin(int key) {

		switch (key) {
			case 66: 	key = 199; break;
			case 76: 	key = 231; break;
			case 78: 	key = 241; break;
			case 79: 	key = 216; break;
			case 80: 	key = 254; break;
			case 88: 	key = 39; break;
			case 120: 	key = 45; break;
		  }

		return key;
	}

	private static int toExtendedLatin(int key) {

		switch (key) {
			case 39: 	key = 88; break;
			case 45: 	key = 120; break;
		  }

		return key;
	}

	/**
	 * Maps Cyrillic to Latin-1 keys: the listed letters get fixed results and everything else goes
	 * through cy2a. Several code points share one result (1175, 1201 and 1207 all give 'ö'), and
	 * on decoding cyrillicCode chooses among them again by M.lc checks.
	 */
	private static int fromRussian(int key) {

		// Starts as 'ø' so that 1251 and 1257, whose cases only break, return it.
		char outLetter = 'ø';

		switch (key) {
			case 1171: 	outLetter = 'ã'; break;
			case 1175: 	outLetter = 'ö'; break;
			case 1179: 	outLetter = 'õ'; break;
			case 1187: 	outLetter = 'ñ'; break;
			case 1199: 	outLetter = 'ü'; break;
			case 1201: 	outLetter = 'ö'; break;
			case 1203: 	outLetter = 'å'; break;
			case 1207: 	outLetter = 'ö'; break;
			case 1211: 	outLetter = 'ô'; break;
			case 1241: 	outLetter = 'ä'; break;
			case 1251:
			case 1257: 	break;
			case 1263: 	outLetter = 'ü'; break;
			// The cast keeps the low 16 bits, and a key that cy2a does not map comes back as that
			// cast value.
			default: 	outLetter = cy2a((char) key); break;
		}

		return outLetter;
	}

	/**
	 * Uses column 1 of m, with cyrillicCode tried first; this is the decode side of fromRussian.
	 */
	private static int toRussian(int key) {

		return m(1, (char) key);
	}

	/**
	 * Maps Ukrainian code points to Latin-side keys, one case per letter. toUkrainian holds the
	 * exact reverse, so each listed pair round-trips and any other key returns unchanged.
	 */
	private static int fromUkrainian(int key) {

	switch (key) {
		case 1072: key 	= 'a'; break; // а
		case 1073: key 	= 'b'; break; // б
		case 1074: key 	= 'v'; break; // в
		case 1075: key 	= 'h'; break; // г
		case 1076: key 	= 'd'; break; // д
		case 1077: key 	= 'e'; break; // е
		case 1078: key 	= 'ð'; break; // ж
		case 1079: key 	= 'z'; break; // з
		case 1080: key 	= 'y'; break; // и
		case 1081: key 	= 'ý'; break; // й
		case 1082: key 	= 'k'; break; // к
		case 1083: key 	= 'l'; break; // л
		case 1084: key 	= 'm'; break; // м
		case 1085: key 	= 'n'; break; // н
		case 1086: key 	= 'o'; break; // о
		case 1087: key 	= 'p'; break; // п
		case 1088: key 	= 'r'; break; // р
		case 1089: key 	= 's'; break; // с
		case 1090: key 	= 't'; break; // т
		case 1091: key 	= 'u'; break; // у
		case 1092: key 	= 'f'; break; // ф
		case 1093: key 	= 'x'; break; // х
		case 1094: key 	= 'c'; break; // ц
		case 1095: key 	= 'ç'; break; // ч
		case 1096: key 	= 'þ'; break; // ш
		case 1097: key 	= 'q'; break; // щ
		case 1100: key	= 'ÿ'; break; // ь
		case 1102: key 	= 'ñ'; break; // ю
		case 1103: key 	= 'w'; break; // я
		case 1108: key 	= 'j'; break; // є
		case 1110: key 	= 'i'; break; // і
		case 1111: key 	= 'ï'; break; // ї
		case 1169: key 	= 'g'; break; // ґ
	  }

			return key;
		}


	/**
	 * Maps Latin-side keys to Ukrainian code points; it must stay the mirror of fromUkrainian,
	 * entry for entry.
	 */
	private static int toUkrainian(int key) {


	switch (key) {

  	case 97:  key 	= 1072; break; // а
	case 98:  key	= 1073; break; // б
	case 118:	key = 1074; break; // в
	case 104: key	= 1075; break; // г
	case 100: key = 1076; break; // д
	case 101: key = 1077; break; // е
	case 240: key = 1078; break; // ж
	case 122: key = 1079; break; // з
	case 121: key = 1080; break; // и
	case 253: key = 1081; break; // й
	case 107: key = 1082; break; // к
	case 108: key = 1083; break; // л
	case 109: key = 1084; break; // м
	case 110: key = 1085; break; // н
	case 111: key = 1086; break; // о
	case 112: key = 1087; break; // п
	case 114: key = 1088; break; // р
	case 115: key = 1089; break; // с
	case 116: key = 1090; break; // т
	case 117: key = 1091; break; // у
	case 102: key = 1092; break; // ф
	case 120: key = 1093; break; // х
	case 99:  key = 1094; break; // ц
	case 231: key = 1095; break; // ч
	case 254: key = 1096; break; // ш
	case 113: key = 1097; break; // щ
	case 255: key = 1100; break; // ь
	case 241: key = 1102; break; // ю
	case 119: key = 1103; break; // я
	case 106: key = 1108; break; // є
	case 105: key = 1110; break; // і
	case 239: key = 1111; break; // ї
	case 103: key = 1169; break; // ґ
	  }

	return key;
}


	/**
	 * Maps Hebrew letters and a set of presentation forms to Latin-side keys: letters 1488 to 1514
	 * land on 96 to 122, and the listed presentation forms on digits and punctuation. toHebrew is
	 * the reverse.
	 */
	private static int fromHebrew(int key) {

		switch (key) {

			case 1520:	key = 91; break;
			case 1521:	key = 93; break;
			case 1522:	key = 123; break;
			case 1523:	key = 39; break;			// ׳
			case 1524:	key = 34; break;			// ״
			case 64285:	key = 53; break;
			case 64287:	key = 41; break;
			case 64299:	key = 56; break;
			case 64302:	key = 48; break;
			case 64303:	key = 49; break;
			case 64305:	key = 50; break;
			case 64309:	key = 51; break;
			case 64315:	key = 54; break;
			case 64324:	key = 55; break;
			case 64330:	key = 57; break;
			case 64331:	key = 52; break;
			case 64332:	key = 40; break;
			case 64334:	key = 94; break;
			default:
				// Covers 27 letters in order: 1488 gives 96 and 1514 gives 122.
				if (UR.ir((char) key, 1488, 1514)) {
					key = key - 1488 + 96;
				}
				break;
		  }

		return key;

		}


	/**
	 * Reverse of fromHebrew, e.g. 96 gives 1488. Any key not covered returns itself.
	 */
	private static int toHebrew(int key)
	{

		// This test runs before the switch, so 96 to 122 never reach it; 123 lies just past the
		// range and has its own case.
		if (UR.ir((char) key, 96, 122)) {
			return key - 96 + 1488;
		}

		switch (key)
		{
			case 41:  				return 64287;
			case 56:				return 64299;
			case 48:				return 64302;
			case 49:				return 64303;
			case 50:				return 64305;
			case 51:				return 64309;
			case 52:				return 64331;
			case 53:				return 64285;
			case 54:				return 64315;

			case 55:	return 64324;
			case 57:	return 64330;
			case 40:	return 64332;
			case 94:	return 64334;

			case 39:		return 1523;						// ׳
			case 34:		return 1524;						// ״
			case 91:		return 1520;
			case 93:		return 1521;
			case 123:		return 1522;
		}

		return key;
	}


	/**
	 * Maps Gujarati code points to Latin-side keys; toGujarati holds the reverse for every listed
	 * pair and for the digits.
	 */
	private static int fromGujarati(int key) {

		switch (key) {

			case 2689:  	key = 126; break;
			case 2690: 		key = 96;  break;
			case 2691: 		key = 58;  break;
		 	case 2693: 		key = 97;  break;
		 	case 2694: 		key = 196; break;
		 	case 2695: 		key = 207; break;
		 	case 2696: 		key = 206; break;
		 	case 2697: 		key = 217; break;
		 	case 2698: 		key = 220; break;
		 	case 2699: 		key = 200; break;
		 	case 2701: 		key = 194; break;
		 	case 2703: 		key = 201; break;
		 	case 2704: 		key = 198; break;
		 	case 2705: 		key = 212; break;
		 	case 2707: 		key = 216; break;
		 	case 2708: 		key = 219; break;
		 	case 2709: 		key = 107; break;
		 	case 2710: 		key = 75; break;
		 	case 2711: 		key = 103; break;
		 	case 2712: 		key = 71; break;
		 	case 2713: 		key = 209; break;
		 	case 2714: 		key = 99; break;
		 	case 2715: 		key = 67; break;
		 	case 2716: 		key = 106; break;
		 	case 2717: 		key = 74; break;
		 	case 2718: 		key = 241; break;
		 	case 2719: 		key = 102; break;
		 	case 2720: 		key = 70; break;
		 	case 2721: 		key = 240; break;
		 	case 2722: 		key = 208; break;
		 	case 2723: 		key = 78; break;
		 	case 2724: 		key = 116; break;
		 	case 2725: 		key = 84; break;
		 	case 2726: 		key = 100; break;
		 	case 2727: 		key = 68; break;
		 	case 2728: 		key = 110; break;
		 	case 2730: 		key = 112; break;
		 	case 2731: 		key = 80; break;
		 	case 2732: 		key = 98; break;
		 	case 2733: 		key = 66; break;
		 	case 2734: 		key = 109; break;
		 	case 2735: 		key = 121; break;
		 	case 2736: 		key = 114; break;
		 	case 2738: 		key = 108; break;
		 	case 2739: 		key = 76; break;
		 	case 2741: 		key = 118; break;
		 	case 2742: 		key = 120; break;
		 	case 2743: 		key = 83; break;
		 	case 2744: 		key = 115; break;
		 	case 2745: 		key = 104; break;
		 	case 2748: 		key = 46; break;
		 	case 2749: 		key = 124; break;
		 	case 2750: 		key = 228; break;
		 	case 2751: 		key = 239; break;
		 	case 2752: 		key = 238; break;
		 	case 2753: 		key = 249; break;
		 	case 2754: 		key = 252; break;
		 	case 2755: 		key = 232; break;
		 	case 2756: 		key = 113; break;
		 	case 2757: 		key = 226; break;
		 	case 2759: 		key = 233; break;
		 	case 2760: 		key = 230; break;
		 	case 2761: 		key = 244; break;
		 	case 2763: 		key = 248; break;
		 	case 2764: 		key = 251; break;
		 	case 2765: 		key = 172; break;
		 	case 2768: 		key = 243; break;
		 	case 2784: 		key = 81; break;
		 	case 8217: 		key = 39; break;

		// digits

			default:
				// Digits 2790 to 2799 become '0' to '9', so 2793 gives 51.
				if (key >= 2790 && key <= 2799) {
					key = key - 2790 + 48;
				}
				break;
		  }

			return key;
		}


	/**
	 * Maps Latin-side keys to Gujarati code points; each case must match one in fromGujarati, or a
	 * typed character will not come back after encoding.
	 */
	private static int toGujarati(int key) {


	switch (key) {

	case 39: 	key = 8217; break;
	case 46: 	key = 2748; break;
	case 58: 	key = 2691; break;
	case 66: 	key = 2733; break;
	case 67: 	key = 2715; break;
	case 68: 	key = 2727; break;
	case 70: 	key = 2720; break;
	case 71: 	key = 2712; break;
	case 74: 	key = 2717; break;
	case 75: 	key = 2710; break;
	case 76: 	key = 2739; break;
	case 78: 	key = 2723; break;
	case 80: 	key = 2731; break;
	case 81: 	key = 2784; break;
	case 83: 	key = 2743; break;
	case 84: 	key = 2725; break;
	case 96: 	key = 2690; break;
	case 97: 	key = 2693; break;
	case 98: 	key = 2732; break;
	case 99: 	key = 2714; break;
	case 100: 	key = 2726; break;
	case 102: 	key = 2719; break;
	case 103: 	key = 2711; break;
	case 104: 	key = 2745; break;
	case 106: 	key = 2716; break;
	case 107: 	key = 2709; break;
	case 108: 	key = 2738; break;
	case 109: 	key = 2734; break;
	case 110: 	key = 2728; break;
	case 112: 	key = 2730; break;
	case 113: 	key = 2756; break;
	case 114: 	key = 2736; break;
	case 115: 	key = 2744; break;
	case 116: 	key = 2724; break;
	case 118: 	key = 2741; break;
	case 120: 	key = 2742; break;
	case 121: 	key = 2735; break;
	case 124: 	key = 2749; break;
	case 126: 	key = 2689; break;
	case 172: 	key = 2765; break;
	case 194: 	key = 2701; break;
	case 196: 	key = 2694; break;
	case 198: 	key = 2704; break;
	case 200: 	key = 2699; break;
	case 201: 	key = 2703; break;
	case 206: 	key = 2696; break;
	case 207: 	key = 2695; break;
	case 208: 	key = 2722; break;
	case 209: 	key = 2713; break;
	case 212: 	key = 2705; break;
	case 216: 	key = 2707; break;
	case 217: 	key = 2697; break;
	case 219: 	key = 2708; break;
	case 220: 	key = 2698; break;
	case 226: 	key = 2757; break;
	case 228: 	key = 2750; break;
	case 230: 	key = 2760; break;
	case 232: 	key = 2755; break;
	case 233: 	key = 2759; break;
	case 238: 	key = 2752; break;
	case 239: 	key = 2751; break;
	case 240: 	key = 2721; break;
	case 241: 	key = 2718; break;
	case 243: 	key = 2768; break;
	case 244: 	key = 2761; break;
	case 248: 	key = 2763; break;
	case 249: 	key = 2753; break;
	case 251: 	key = 2764; break;
	case 252: 	key = 2754; break;


	// digits

	default:
		// ASCII digits move to 2790 to 2799, so '7' (55) gives 2797.
		if (key >= 48 && key <= 57) {
			key = key + 2790 - 48;
		}
		break;
	}

	return key;
}

}
