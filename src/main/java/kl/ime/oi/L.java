package kl.ime.oi;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The layouts: the rows of each layer (st) of the current language, the layout-string parser and
 * the keys it makes. A row is a string of key chars: a function key is \uf800 + its place in F, a
 * [NAME:param] key the base char of its kind + its number, any other char types itself.
 * Layers: 0 main, 1 shift, 2/5 SYM, 3/4 ALT, 6/7 NUM, 8 EDIT, 9/10 FN, 11 EMJ, 12 LANG.
 */
public class L {
	/** Japanese-family marker: s is sJa while Japanese, Ainu or Ryukyuan is on */
	static int s;
	static final int sJa = 1;
	/** Chinese scheme: 80 pinyin, 90 zhuyin, 89 jyutping, 67 cangjie, 87 wubi, -1 none */
	int zt = -1;
	boolean rtl, ar, am1, ls1, trl, ned, pp, rk, ml, hw, ncb = true;
	/** The script takes a font of its own (Myanmar, Sinhala, Ethiopic): candidates are drawn fitted */
	boolean so;
	/** Number pad type ("L.d123") */
	char d123 = '2';
	/** The DIY layout while it is on: rows of layers 0 and 1; null otherwise */
	char[][][] r1;
	/** Row that K gives shift and delete at its ends: the phone pad's last, else none (the rows hold their own) */
	int sd = -1;
	/** Bottom-row key codes of a layout that sets its own; null: K's (K.sl) */
	int[] br;
	/** Keys beside the space bar on the other layers; -1: the layout's own */
	int[] sh = {-1, -1};
	/** Texts of a layout's multi-char keys, \uf900 + their place; null: none (no layout here has them) */
	static ArrayList<String> f9;
	/** Layout chars that type a text instead */
	HashMap<Character, String> almc = new HashMap<Character, String>();
	private final String[][] ly = new String[13][];
	/** Layout of the language: its own (0; Chinese 0..5, ZT), the phone pad after them, -1 the DIY one */
	private int lo;
	/** The language's own main rows (its layouts' names read them) */
	private String[] own;
	/** The phone pad is on */
	private boolean t9;

	/** Function keys by name (any case), "/" the label where it differs, "-" a free place */
	private static final String[] F = ("F1 F2 F3 F4 F5 F6 F7 F8 F9 F10 F11 F12 CTRL ALT ESC TAB HOME END PGUP PGDN INSERT"
			+ " SYSRQ FN SCRLCK NUMLCK FDEL COPY PASTE CUT ALL SHIFT/\u21e7 ENTER/\u21b5 WDEL BREAK SPACE/\u2423 CAPS/\u21ea"
			+ " VOICE DEL/\u232b EXOTIC WIDE CIRCLE \u00e3\u2192a TRANSLATE LOCK/abc UNDO REDO CLIP TOOL/\u2630 SEARCH"
			+ " LEFT/\u2190 RIGHT/\u2192 UP/\u2191 DOWN/\u2193 HIDE 123 SYM/#+= ALTGR/\u00e0\u00e9 EDIT EMJ/\u263a - - INFO SHIFT-X SYM-X"
			+ " IME LANGS LAYOUTS LANG/\u2295 AC PRED AA AP PS W.RIGHT W.LEFT INVERT DIY WSEL - - - - - - - - WAIT SAVE CURSOR"
			+ " - MT").split(" ");
	/** Android key codes of the first function keys; 0: the key acts by its char */
	private static final int[] KC = {131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 113, 57, 111, 61, 122,
			123, 92, 93, 124, 120, 119, 116, 143, 112, 278, 279, 277, 0, 59, 66, 0, 121, 62, 115, 0, 67};
	/** Kinds of [NAME:param] keys and their base chars */
	private static final String[] PK = "TR FN MT XK EDIT APP LAYOUT LANG 14 32 MC ALTGR SYM 123 4D EMJ".split(" ");
	private static final char[] PB = {UR.cTr, UR.cfn, UR.cmt, UR.cxk, UR.ced, UR.csc, UR.clo, UR.clg, UR.c14, UR.c32,
			UR.cmc, UR.cs2, UR.cs1, UR.cs0, UR.c4d, UR.cemj};
	/** Key char of each kind + parameter, and {text, label} of each key char */
	private static final HashMap<String, Character> pn = new HashMap<String, Character>();
	private static final HashMap<Character, String[]> pv = new HashMap<Character, String[]>();

	private static final String Q = "qwertyuiop\nasdfghjkl\nzxcvbnm";
	/**
	 * The languages (LC packs their codes): letter rows, whose a..z go through HKM's map column LK
	 * (-1 none); the shift layer takes column LS (-1: upper case) over LU (null: the same rows).
	 */
	static final int[] LN = {28261, 29286, 26998, 26746, 24938, 7235937, 7698802, 28523, 30066, 27749, 31080, 30569,
			31085, 26995, 28001, 28777};
	private static final String[] LR = {Q, "azertyuiop\nqsdfghjklm\nwxcvbn\u00b4`^", Q, Q, Q, Q, Q, Q,
			Q.replace("p\n", "p\u0445\u044a\n").replace("l\n", "l\u0436\u044d\n") + "\u0431\u044e",
			Q.replace("l\n", "l\u0384\n"),
			"\u0567\u0569\u0583\u0571\u057b\u057c\u0579\u0573\u056a\u056e\n" + Q.replace("p\n", "p\u056d\n").replace("l\n", "l\u0577\n"),
			"/'ertyuiop\nasdfghjkl\u05e3\nzxcvbnm\u05ea\u05e5", Q, Q, Q, Q};
	private static final int[] LK = {-1, -1, -1, -1, -1, -1, -1, 21, 0, 3, 2, 18, 13, 19, -1, -1},
			LS = {-1, -1, -1, -1, -1, -1, -1, 21, -1, -1, -1, -1, 14, 20, -1, -1};
	private static final String[] LU = {null, null, null, null, null, null, null,
			"\u3143\u3149\u3138\u3132\u3146yui\u3152\u3156\nasdfghjkl\nzxcvbnm"};
	/** Rows 0..3 of SYM, SYM-shift and ALT (ALT-shift: upper case), and the bottom rows */
	private static final String SY = "!@#$%^&*()\n`~\\|{}[LEFTBRACKET][RIGHTBRACKET]<>\n-_=+;:'\"?\n[SHIFT]/,.\u00a1\u00bf\u00ab\u00bb[DEL]",
			SY2 = "\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079\u2070\n\u20ac\u00a3\u00a5\u00a2\u20a9\u00a7\u00b6\u00b0\u00b1\u00d7\n"
					+ "\u00f7\u2260\u2248\u2264\u2265\u221a\u221e\u00b5\u03c0\n[SHIFT]\u2022\u00b7\u2013\u2014\u201c\u201d\u2018\u2019[DEL]",
			AL = "\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\n\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\n"
					+ "\u00e3\u00f5\u00f1\u00e7\u00df\u00e5\u00f8\u00e6\u0153\n[SHIFT]\u00f9\u00ff\u00f0\u00fe\u0142\u0111\u011f[DEL]",
			B0 = "[TOOL][SYM],[SPACE].[LANG][ENTER]", B1 = "[LOCK][SYM],[SPACE].[LANG][ENTER]",
			B2 = "[LOCK][ALTGR],[SPACE].[123][ENTER]", B3 = "[LOCK][SYM][EDIT][SPACE][FN][EMJ][ENTER]";
	/** Layouts of Chinese: pinyin, zhuyin, Cangjie and Wubi (K shows their roots on the QWERTY keys), handwriting, jyutping (K shows its tones on the number row) */
	private static final int[] ZT = {80, 90, 67, 87, 80, 89};
	private static final String[] ZN = {"PINYIN", "ZHUYIN", "CANGJIE", "WUBI", "HANDWRITING", "JYUTPING"};
	/** The phone pad (T9): rows of five, the last (sd) with shift and delete at its ends; the digits 2..9 are multi-tap keys that show their letters */
	private static final String PAD = " 1[MT:abc2][MT:def3] \n [MT:ghi4][MT:jkl5][MT:mno6] \n [MT:pqrs7][MT:tuv8][MT:wxyz9] \n[SHIFT]*0#[DEL]\n";
	/** Zhuyin keys on the QWERTY places (tones \u02c7\u02cb\u02ca\u02d9 on the number row, space the first); the handwriting pad over four empty rows */
	private static final String ZY = "\u3105\u3109\u02c7\u02cb\u3113\u02ca\u02d9\u311a\u311e\u3122\u3126\n"
			+ "\u3106\u310a\u310d\u3110\u3114\u3117\u3127\u311b\u311f\u3123\n\u3107\u310b\u310e\u3111\u3115\u3118\u3128\u311c\u3120\u3124\n"
			+ "[SHIFT]\u3108\u310c\u310f\u3112\u3116\u3119\u3129\u311d\u3121\u3125[DEL]\n", HW = "\n\n\n\n[LANG],[SPACE].[DEL][ENTER]";

	/** Layout string to key chars: [NAME], [NAME:param], [] (the key before again); other brackets stay as they are */
	static String f8(String s) {
		final StringBuilder b = new StringBuilder();
		final int l = s.length();
		for (int i = 0; i < l; i++) {
			char c = s.charAt(i);
			if (c == '[') {
				int d = 1, j = i;
				// Brackets are counted, so a parameter may hold bracketed keys, e.g.
				// [MC:[SHIFT]:x].
				while (d > 0 && ++j < l) {
					char e = s.charAt(j);
					if (e == '[') d++;
					else if (e == ']') d--;
				}
				// No closing bracket gives 0 and keeps '['; "[]" repeats the key before it, or
				// gives a space at the start of a row.
				char k = j < l ? j == i + 1 ? b.length() > 0 ? b.charAt(b.length() - 1) : ' ' : tk(s.substring(i + 1, j)) : 0;
				if (k != 0) {
					c = k;
					i = j;
				}
			}
			b.append(c);
		}
		return b.toString();
	}

	/** The key char of token t, 0 if none */
	private static char tk(String t) {
		if (t.equalsIgnoreCase("LEFTBRACKET")) return '[';
		if (t.equalsIgnoreCase("RIGHTBRACKET")) return ']';
		for (int k = 0; k < F.length; k++) {
			String n = F[k];
			int i = n.indexOf('/');
			// The "-" places keep the indexes of the names after them; a name is matched without
			// its "/label".
			if (!n.equals("-") && t.equalsIgnoreCase(i > 0 ? n.substring(0, i) : n)) return (char) (UR.cf8 + k);
		}
		int i = t.indexOf(':');
		if (i > 0) {
			String k = t.substring(0, i), p = t.substring(i + 1);
			for (int j = 0; j < PK.length; j++)
				if (k.equalsIgnoreCase(PK[j])) return pk(PB[j], p);
		}
		return 0;
	}

	/** The key char of kind b with parameter p: {text, label}; [MC:text:label], [APP:package:activity] */
	private static char pk(char b, String p) {
		// The kind char and the parameter together are the key, so the same key written twice gets
		// one char.
		Character c = pn.get(b + p);
		if (c == null) {
			int n = 0;
			while (pv.containsKey((char) (b + n))) n++;
			c = (char) (b + n);
			pn.put(b + p, c);
			// MC and APP split at the last ':' (text:label, package:activity); an MC key without
			// one shows its raw parameter, other kinds their text.
			int i = b == UR.cmc || b == UR.csc ? p.lastIndexOf(':') : -1;
			String t = f8(i > 0 ? p.substring(0, i) : p);
			pv.put(c, new String[]{t, i > 0 ? p.substring(i + 1) : b == UR.cmc ? p : t});
		}
		return c;
	}

	/** Lines of a layout string, each as key chars */
	static String[] edp(String s) {
		String[] r = s.split("\n");
		for (int i = 0; i < r.length; i++) r[i] = f8(r[i]);
		return r;
	}

	/** Android key code of function char c; c itself for one that K acts on by its char; 0 for others */
	static int if8(char c) {
		int i = c - UR.cf8;
		// Chars past KC, or with 0 there, are returned as they are; chars outside F give 0.
		return i < 0 || i >= F.length ? 0 : i < KC.length && KC[i] != 0 ? KC[i] : c;
	}

	/** Label of function key c */
	String f8s(char c) {
		String n = F[c - UR.cf8];
		// A name without '/' is its own label (indexOf gives -1).
		return n.substring(n.indexOf('/') + 1);
	}

	String f9(char c) {
		return f9.get(c - UR.cf9);
	}

	/** Text that key char c types instead of itself, null if none */
	String g(char c) {
		if (c == '\uf822') return " ";
		if (c >> 8 == 0xf9 && f9 != null) return f9(c);
		return almc.get(c);
	}

	String gtr(char c) {
		return pv.get(c)[0];
	}

	String gFn(char c) {
		return pv.get(c)[0];
	}

	String gEd(char c) {
		return pv.get(c)[0];
	}

	String gALt(char c) {
		return pv.get(c)[0];
	}

	String gSym(char c) {
		return pv.get(c)[0];
	}

	String g123(char c) {
		return pv.get(c)[0];
	}

	/** Package of an [APP:] key, and its activity (the same String when none is given) */
	String gsc(char c) {
		return pv.get(c)[0];
	}

	String gsc2(char c) {
		return pv.get(c)[1];
	}

	/** Text of an [MC:] key, {{pattern}} replaced by the date and time now */
	String gmc(char c) {
		String s = pv.get(c)[0];
		// Each {{pattern}} is formatted in turn; a "{{" without "}}" after it ends the loop and
		// stays in the text.
		for (int i, j; (i = s.indexOf("{{")) >= 0 && (j = s.indexOf("}}", i)) > 0; )
			s = s.substring(0, i) + new SimpleDateFormat(s.substring(i + 2, j)).format(new Date()) + s.substring(j + 2);
		return s;
	}

	String gmc2(char c) {
		return pv.get(c)[1];
	}

	/** The kind byte, then the parameter's chars */
	private char[] ka(char c) {
		// E.g. [MT:abc2] gives {kind, a, b, c, 2}; t9 drops the first and last chars to get "abc".
		return ((char) (c >> 8) + pv.get(c)[0]).toCharArray();
	}

	char[] gmt(char c) {
		return ka(c);
	}

	char[] gxk(char c) {
		return ka(c);
	}

	char[] g14(char c) {
		return ka(c);
	}

	char[] g32(char c) {
		return ka(c);
	}

	char[] g4d(char c) {
		return ka(c);
	}

	char[] gemj(char c) {
		return ka(c);
	}

	char[] glo(char c) {
		return ka(c);
	}

	char[] glg(char c) {
		return ka(c);
	}

	private String[] ly(int st) {
		String[] r = st >= 0 && st < ly.length ? ly[st] : null;
		return r == null ? new String[0] : r;
	}

	/** Key j of row i of layer st, 0 if none */
	char g(int st, int i, int j) {
		// The DIY rows hold layers 0 and 1 only; the other layers come from ly.
		if (r1 != null && st < r1.length) {
			char[][] r = r1[st];
			return i >= 0 && i < r.length && j >= 0 && j < r[i].length ? r[i][j] : 0;
		}
		String[] r = ly(st);
		return i >= 0 && i < r.length && j >= 0 && j < r[i].length() ? r[i].charAt(j) : 0;
	}

	int nr(int st) {
		return r1 != null && st < r1.length ? r1[st].length : ly(st).length;
	}

	/** Keys in row i of the layer; the tool grid (13, K's own) has 4 */
	int rn(int st, int i) {
		String[] r = ly(st);
		return st == K.TOOL ? 4 : i >= 0 && i < r.length ? r[i].length() : 0;
	}

	/** Keys in row i, of the DIY layout while it is on */
	int rn1(int st, int i) {
		return r1 != null && st < r1.length ? i < r1[st].length ? r1[st][i].length : 0 : rn(st, i);
	}

	/** Colour class of a key (index into K.KeyDrawer.cm): 0 a typing key, 1 a function key */
	int co(int st, int i, int j) {
		char c = g(st, i, j);
		// Chars below space, and chars from UR.cTr up other than the MT kind, are function keys.
		return c < ' ' || c >= UR.cTr && c >> 8 != UR.cmt >> 8 ? 1 : 0;
	}

	boolean hw() {
		return hw && M.hwok();
	}

	/** A 3x3 layout: none */
	boolean t33() {
		return false;
	}

	/** The phone pad (T9) is on */
	boolean t9() {
		return t9;
	}

	/** Letters of the pad key at place k (row * 5 + column, as K.getT9Chars counts): its [MT:] parameter less the digit */
	String t9(int k) {
		// The pad's rows are five keys long, so k is row * 5 + column.
		char c = g(0, k / 5, k % 5);
		if (c >> 8 != UR.cmt >> 8) return "";
		char[] m = gmt(c);
		return new String(m, 1, m.length - 2);
	}

	/** The number row is on; the phone pad's first row holds its own digits */
	boolean koN() {
		return ncb || t9;
	}

	boolean zy() {
		return zt == 90;
	}

	String ts(char c) {
		return String.valueOf(c);
	}

	private static String up(String s) {
		StringBuilder b = new StringBuilder(s);
		for (int i = 0; i < b.length(); i++)
			if (b.charAt(i) < UR.cTr) b.setCharAt(i, Character.toUpperCase(b.charAt(i)));
		return b.toString();
	}

	/** Rows 0..3 of language k, main or shift, then the bottom row b */
	private String[] lr(int k, boolean sh, String b) {
		String[] r = (sh && LU.length > k && LU[k] != null ? LU[k] : LR[k]).split("\n");
		// The shift layer maps through LS when it has one; otherwise it takes LK's map and then
		// upper case.
		int c = sh && LS[k] >= 0 ? LS[k] : LK[k], n = r.length;
		for (int i = 0; i < n; i++) {
			StringBuilder t = new StringBuilder(r[i]);
			for (int j = 0; j < t.length(); j++) {
				char x = t.charAt(j);
				if (c >= 0 && UR.abc(x)) x = HKM.m(c, x);
				t.setCharAt(j, sh && LS[k] < 0 ? Character.toUpperCase(x) : x);
			}
			// The last letter row gets SHIFT and DEL at its ends.
			r[i] = i == n - 1 ? "[SHIFT]" + t + "[DEL]" : t.toString();
		}
		StringBuilder s = new StringBuilder();
		// A layout with four letter rows keeps its own top row in place of the number row.
		if (n < 4 && ncb) s.append("1234567890\n");
		for (String x : r) s.append(x).append('\n');
		return edp(s.append(b).toString());
	}

	/** Builds the layers of the current language (M.lc.ul[0]) and layout */
	void ul() {
		int c = M.lc.ul[0], k = 0;
		// An unknown language code leaves k 0, the first language.
		for (int i = 0; i < LN.length; i++) if (LN[i] == c) k = i;
		s = k >= 4 && k <= 6 ? sJa : 0;
		rtl = c == 30569;
		am1 = c == 28001;
		so = am1 || c == 31085 || c == 26995;
		rk = S.s.rk && LK[k] >= 0;
		pp = c == 28523;
		lo = S.s.sp.getInt("L.lo", 0);
		// A stored layout that this language lacks falls back to its first one; -1 (DIY) stays.
		if (lo >= no()) lo = 0;
		t9 = pad(lo);
		own = lr(k, false, B0);
		// The DIY layout (-1) takes pinyin's scheme.
		zt = M.lc.zhen() ? ZT[Math.max(lo, 0)] : -1;
		sd = t9 ? 3 : -1;
		hw = lo == 4;
		// Zhuyin comes before handwriting, and handwriting before the pad; otherwise the
		// language's own rows.
		ly[0] = zt == 90 ? edp(ZY + B0) : hw ? edp(HW) : t9 ? edp(PAD + B0) : own;
		ly[1] = zt == 90 ? edp(ZY + B1) : hw ? edp(HW) : t9 ? edp(PAD + B1) : lr(k, true, B1);
		ly[2] = edp(SY + "\n" + B2);
		ly[5] = edp(SY2 + "\n" + B2);
		ly[3] = edp(AL + "\n" + B3);
		ly[4] = edp(up(AL) + "\n" + B3);
		String d = S.s.g("L.diy");
		r1 = null;
		// The DIY rows are used only while it is chosen and its text is stored; its shift layer is
		// its upper case.
		if (lo < 0 && d != null && d.length() > 0) {
			String[] r = edp(d);
			r1 = new char[2][r.length][];
			for (int i = 0; i < r.length; i++) {
				r1[0][i] = r[i].toCharArray();
				r1[1][i] = up(r[i]).toCharArray();
			}
		}
		if (hw && M.k != null) M.k.hw();
		S.s.l2();
		ls();
	}

	/** Takes the EDIT, NUM, FN, LANG and EMJ layers from the settings */
	void ls() {
		// NUM's two layers share the same rows, as do FN's.
		ly[6] = ly[7] = S.s.DNUM;
		ly[8] = S.s.DEDIT;
		ly[9] = ly[10] = S.s.DFN;
		ly[12] = S.s.DLANG;
		ie();
		if (M.k != null) {
			M.k.d1.nrd = true;
			M.k.sl();
		}
	}

	/** The emoji layer */
	void ie() {
		ly[11] = S.s.DEMJ;
	}

	/** Number of the language's own layouts, the phone pad last where it is offered */
	private int no() {
		// Chinese has the six layouts of ZT; no() never counts the DIY one.
		return (M.lc.zhen() ? ZT.length : 1) + (tp() ? 1 : 0);
	}

	/** The phone pad is offered where its keys' letters go to the dictionary as they are: not Chinese, kana or Amharic */
	private boolean tp() {
		return M.lc.abc() && !M.lc.zhen() && s != sJa && !am1;
	}

	/** Layout n is the phone pad */
	private boolean pad(int n) {
		return tp() && n == no() - 1;
	}

	/** Number of layouts of the language: its own, and the DIY one when pasted */
	private int nl() {
		String d = S.s.g("L.diy");
		return no() + (d != null && d.length() > 0 ? 1 : 0);
	}

	/** Place of the current layout in the list of nl() */
	private int cu() {
		return lo < 0 ? no() : lo;
	}

	/** Name of the k-th layout from the current one: "DIY", "T9", Chinese ZN, or the first six letters of the language's top letter row */
	String nm(int k) {
		// Counted round from the current layout, 0 the current one, e.g. with no() 2 and a DIY
		// layout stored, 2 from the first is "DIY".
		int n = (cu() + k) % nl();
		if (n == no()) return "DIY";
		if (pad(n)) return "T9";
		if (M.lc.zhen()) return ZN[n];
		StringBuilder b = new StringBuilder();
		for (char c : own[own.length - 4].toCharArray())
			if (Character.isLetter(c) && b.length() < 6) b.append(c);
		return up(b.toString());
	}

	/** The k-th layout from the current one */
	void s(int k) {
		// snl counts from 1.
		snl((cu() + k) % nl() + 1);
	}

	/** Layout n: 1..no() the language's own, then the DIY one. A DIY layout refused by K (r1 dropped while on) is forgotten. */
	void snl(int n) {
		if (lo < 0 && r1 == null) S.s.s("L.diy", "");
		// n within no() picks lo n - 1; past it the DIY one (-1) when stored, else 0, e.g. no() 1
		// and n 2 give -1.
		S.s.s("L.lo", n <= no() ? n - 1 : nl() > no() ? -1 : 0);
		ul();
		if (M.v != null) M.v.iv();
	}

	/** The layout menu */
	void m() {
		final int n = nl();
		String[] a = new String[n];
		for (int k = 0; k < n; k++) a[k] = nm(k);
		M.v.showListDialog(M.i.gs(R.string.lo), a, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int w) {
				s(w);
			}
		});
	}

	/** Takes a DIY layout (rows in the layout-string format) from the clipboard */
	void pcd() {
		CharSequence t = ((ClipboardManager) M.i.getSystemService("clipboard")).getText();
		// With nothing to paste the layout stays as it is.
		if (t == null || t.length() == 0) {
			M.i.m(R.string.ntp);
			return;
		}
		S.s.s("L.diy", t.toString());
		// The DIY layout is now stored, so nl() is its place and it is picked.
		snl(nl());
	}
}
