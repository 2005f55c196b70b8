/*
 * Holds the keys typed so far in an input method and turns them into text. Each position k has a
 * row of am slots in buf, starting at k*am and ended by -1, that lists alternative codes, and one
 * chosen char in dc[k]. ac() fills the open row i slot by slot, n() closes it and opens the next,
 * and cs()/cc() remove rows. gac() converts dc into display text and caches it in gac, which most
 * mutators clear. bak()/res() snapshot and restore the state, and bit FLAG_MARK on a row's first
 * code marks that character.
 */
package kl.ime.oi;

public class W {
	/**
	 * Slots per row; ac() keeps the last one free for the -1 terminator, so a row holds at most
	 * am-1 codes.
	 */
	static final int am = 12;
	private static final int BUF_CAPACITY = 1056;
	static final int M1 = 88;
	private static final int START_INDEX = 0;

	/** If a character is a mark, it has hibit set. ([|0x10000]) */
	private static final int FLAG_MARK = 65536;

	/**
	 * 90 rows of am, so the open row after M1 full rows still fits.
	 */
	int[] buf = new int[1080];
	/**
	 * One spare beyond M1 so dc[i] stays addressable when i reaches M1.
	 */
	char[] dc = new char[M1 + 1];
	/** Length limit checked by ml() */
	public byte ml;
	/** Current code slot position */
	int j;
	/** Number of characters */
	int i;
	/** Number of upper case characters */
	private int capCount = 0;
	/** Cached converted text */
	String gac = null;
	/**
	 * nc: an '@' was typed; au: the first character was typed upper case (when M.k.au is set).
	 */
	boolean nc, au;
	/** Number of marks set by tn() */
	int ns;
	private String savedText;
	private int savedLength = -1;
	private int savedCapCount;
	private int savedSlotPos;
	private int[] savedCodes = new int[am + 1];
	byte t9=0;

	W() {
		rs();
	}

	void rs() {
		gac = null;
		buf[START_INDEX] = -1;
		dc[START_INDEX] = 0;
		ml = 0;
		j = i = capCount = ns = START_INDEX;
		nc = au = false;
	}

	/**
	 * Snapshots only when neither end is marked, otherwise drops any old snapshot; only the first
	 * am+1 ints of buf (row 0 plus the start of row 1) are copied.
	 */
	void bak() {
		if (ns()) {
			savedCapCount = capCount;
			savedLength = i;
			savedSlotPos = j;
			System.arraycopy(buf, 0, savedCodes, 0, savedCodes.length);
			savedText = gac();
		} else fg();
	}

	void bak2() {
		savedText = gac;
		savedLength = -1;
	}

	void fg() {
		savedText = null;
		savedLength = -1;
	}

	/**
	 * With an empty buffer the counters and first row are restored, otherwise the saved text is
	 * re-set; either way the snapshot is consumed.
	 */
	void res() {
		if (savedLength != -1) {
			if (i < 1) {
				capCount = savedCapCount;
				i = savedLength;
				j = savedSlotPos;
				System.arraycopy(savedCodes, 0, buf, 0, savedCodes.length);
				dc[START_INDEX] = (char) buf[START_INDEX];
			} else set(savedText);
			gac = savedText;
			// Clears the open row if its char falls in the U+F800 block.
			if ((lcb() >> 8) == 0xf8) cc(); // character in the U+F800 block
		}
		savedLength = -1;
	}

	private boolean isCodesEmpty() {
		return buf[START_INDEX] == -1;
	}

	private boolean canAppend() {
		return i < M1;
	}

	/**
	 * Terminates the open row, then steps back one character and undoes its '@' or capital count;
	 * e.g. i=3, dc="aBc" removes 'c' and leaves capCount as is.
	 */
	public void cs() {
		if (i>0) {
			buf[(i) * am] = -1;
			if (dc[--i] == '@') nc = false;
			else if (Character.isUpperCase(dc[i])) capCount--;
		}
		j = START_INDEX;
	}

	public void ac(final int code) {
		try {
			// j+1 < am reserves the terminator slot; at j=11 the code is dropped.
			if (j + 1 < am) {
				// Only slot 0 sets dc and counts capitals; later slots reject codes above 0xf000.
				if (j != 0) {
					if (code > 0xf000) return;
				} else if (i < dc.length) {
					dc[i] = (char) code;
					if (code == '@') nc = true;
					else {
						final int lower = Character.toLowerCase(code);
						if (lower != code) {// contains caps.
							capCount++;
							if (i == 0 && M.k.au) au = true;
						}
					}
				}
				// CJ languages store the lowercased code while dc keeps the typed case.
				final int out = (M.lc.isCJ ? Character.toLowerCase(code) : code);
				buf[i * am + j] = out;
				j++;
				buf[(i) * am + j] = -1;
			}
		} catch (final Throwable e) {
			M.err(e);
		}
	}

	public void n() {
		// At capacity i steps back instead of forward, so the last row is reused.
		if (canAppend()) {
			i++;
			buf[(i) * am] = -1;
		} else i--;
		gac = null;
		j = START_INDEX;
		// Reaching two characters discards any snapshot from bak().
		if (i == 2) fg();
	}

	@SuppressWarnings("unused")
	private String toDebugString() {
		String s = "W:";
		for (int x = 0; x < i; x++) {
			for (int y = 0; y < am; y++) {
				final int c = c(x, y);
				if (c == 0) break;
				s += (char) c;
			}
			s += " | ";
		}
		return s;
	}

	char c(int row, int slotIndex) {
		return (char) buf[row * am + slotIndex];
	}

	char lcb() {
		char c = ' ';
		try {
			c = dc[i];
		} catch (final Throwable e) {
		}
		return c;
	}

	/** If buffer is empty, returns '\0'. */
	char lc() {
		return lc(1);
	}

	/**
	 * Returns 0 when back reaches before the start; lc() is the last completed character.
	 */
	char lc(int back) {
		return i - back < 0 ? 0 : dc[i - back];
	}
	
	boolean lcs() {
		return i >= 1 && (buf[(i - 1) * am] & FLAG_MARK) == FLAG_MARK;
	}

	char c1() {
		return dc[START_INDEX];// regardless of length
	}

	/** Removes the block at current position */
	public void cc() {
		// Clears only slots 0 and 1 of the open row, which is enough because -1 in slot 0 or 1
		// ends it.
		if (i < dc.length) {
			if (Character.isUpperCase(dc[i])) capCount--;
			buf[i * am + 1] = buf[(i) * am] = -1;
			dc[i] = 0;
			j = START_INDEX;
		}
	}

	public void df1(final char ch) {
		cc();
		ac((ch));
	}

	public void df(final char ch) {
		cc();
		ac((ch));
	}

	public void df2(final char ch) {
		dc[i] = ch;
	}

	/**
	 * j must be nonzero or the modulo throws; e.g. j=3, afterslot=4 picks slot 1. An empty slot
	 * falls back to the one before, and the pick becomes the row's only code and dc char.
	 */
	public void df(int afterslot) {
		afterslot = (afterslot % j);
		int t = buf[i * am + afterslot];
		if (t == -1 && afterslot > 0) t = buf[i * am + (--afterslot)];
		dc[i] = (char) (buf[i * am] = t);
		buf[i * am + 1] = -1;
	}

	public String gac() {
		if (gac == null) {
			String s = gac1();
			if (s != null) {
				// Language code 80 uses Zh.pyt; others go through AP.ime.
				if (M.l.zt == 80) s = Zh.pyt(s);
				else {
					final CharSequence conv = AP.ime(s);
					s = conv.toString();
					// When conversion changes the length and no end is marked, the converted text
					// replaces the buffer; those setters clear gac, so the result is stored only
					// afterwards.
					if (!M.l.pp && M.w.ns() && i != conv.length()) {// to refill the buffer with converted text
						if (M.lc.l(26998)) M.w.setVi(s);
						else M.w.set(s, false, false);
					}
				}
			}
			gac = s;
		}
		return gac;
	}

	/** gac() as the strip shows it: transliterated while L.pp is on */
	public String gacT() {
		final String s = gac();
		return s != null && M.l.pp ? AP.ime(s).toString() : s;
	}

	public String gac1() {
		// Null when empty or when the first char is a space or control character.
		if (i == 0 || dc[START_INDEX] <= ' ') return null;
		switch (M.lc.ul[0]) {
			case 24938: // JA
			case 7235937:
			case 7698802:
				return Old.dicJa.ja.jaIme();
			case 26998:
				if (M.w.ns()) if (V.tlx || V.vni) return Zh.viIme().toString();
				break;
			case 28523:
				final StringBuilder sb = M.gsb();
				lc();
				sb.append(dc, START_INDEX, i);
				Ko.ime(sb, i);
				return sb.toString();
		}
		try {
			// Maps each char through M.l.g when a mapping exists; any exception falls back to the
			// plain copy below.
			if (M.l.f9 != null || !M.l.almc.isEmpty()) {
				final StringBuilder s = M.gsb();
				for (int k = START_INDEX; k < i; k++) {
					final char c = dc[k];
					final String m = M.l.g(c);
					if (m != null) s.append(m);
					else s.append(c);
				}
				return s.toString();
			}
		} catch (final Throwable e) {}
		return String.copyValueOf(dc, START_INDEX, i);
	}
	
	public String ot() {
		return i == 0 ? null : String.copyValueOf(dc, START_INDEX, i);
	}

	public int size() {
		return i;
	}

	/**
	 * Looks only at row 0.
	 */
	public boolean fc(final char fc) {
		final int[] codes = buf;
		final char lower = Character.toLowerCase(fc);
		for (int x = 0; x < am; x++) if (codes[x] == lower) return true;
		return false;
	}

	public boolean hc(final int caps) {
		return capCount >= caps;
	}

	/**
	 * Also true for an empty buffer, since 0 >= 0.
	 */
	public boolean ac() {
		return capCount >= i;
	}

	public boolean htm() {
		return false;
	}

	public void set(final CharSequence s) {
		set(s, false, true);
	}

	// superfluous letters are NOT removed
	public void set(final CharSequence s, final boolean up, final boolean t) {
		// Writes only slot 0 of each row and leaves capCount and j unchanged.
		gac = null;
		int l = Math.min(s.length(), M1);
		int k = START_INDEX;
		boolean iv = false;
		// Uppercase conversion applies when the second or third char satisfies UR.iv.
		if (l > 1) {
			iv = UR.iv(s.charAt(1));
			if (!iv && l > 2) iv = UR.iv(s.charAt(2));
		}
		for (; k < l; k++) {
			int c = s.charAt(k);
			dc[k] = (char) c;
			if (up) {
				if (M.l.zt == 90) c &= 0x1fff;
				else if (iv) c = Character.toUpperCase(c);
				// ns() still sees the old length here, so marked old ends carry the mark into the
				// new codes.
				if (!ns()) c |= FLAG_MARK;// keep marks
			}
			buf[k * am] = c;
			if (t) buf[(k * am) + 1] = -1;
		}
		i = k;
	}

	public void setVi(final CharSequence s) {
		gac = null;
		final int[] codes = buf;
		final int l = Math.min(s.length(), M1);
		for (int i = 0; i < l; i++) {
			final int c = dc[i] = s.charAt(i);
			codes[i * am] = c;
		}
		i = l;
	}

	/**
	 * E.g. i=5, s of length 3, k=2: rows 2..5 shift to 4..7, a space goes in row 3, s fills rows
	 * 0..2 and i becomes 7. A negative t leaves everything untouched.
	 */
	public void setH(final CharSequence s, final int k) {
		final int l = s.length();
		int t = i + l - k;
		if (t < 0) return;
		else {
			if (i > k && M.l.zt != 67) {
				System.arraycopy(buf, k * am, buf, (l + 1) * am, (i - k + 1) * am);
				System.arraycopy(dc, k, dc, l + 1, i - k + 1);
				dc[l] = ' ';
				buf[l * am] = dc[l];
				buf[l * am + 1] = -1;
				t++;
			}
			set(s, true, true);
			i = t;
		}
	}

	/** Resets the buffer */
	public void set(final char c) {
		if (canAppend()) {
			gac = null;
			dc[i = START_INDEX] = c;
			buf[i * am] = dc[i];
			buf[(i) * am + 1] = -1;
			i++;
		}
	}

	int[] buf2;

	/**
	 * With M.l.ned each row up to i is re-encoded into buf2 per language; rows past i keep older
	 * values.
	 */
	public int[] buf() {
		if (M.l.ned) {
			if (buf2 == null) buf2 = new int[buf.length];
			for (int y = 0; y < i; y++) {
				int j = 0, k = y * am;
				try {
					for (; buf[k + j] != -1; j++) {
						buf2[k + j] = HKM.encode(buf[k + j], M.lc.ul[0]);
					}
					buf2[k + j] = -1;
				} catch (final Throwable e) {}
			}
			return buf2;
		}
		return buf;
	}

	public void ap(final CharSequence s, final int start, final int end) {
		gac = null;
		for (int k = start; k < end; k++) {
			// Bounded by dc.length, not M1.
			if (i < dc.length) {
				dc[i] = s.charAt(k);
				buf[i * am] = dc[i];
				buf[(i) * am + 1] = -1;
				i++;
			} else break;
		}
	}

	/**
	 * cpos=1 marks the last completed row, cpos=0 the open one; ns counts the marks.
	 */
	public void tn(final int cpos) {
		final int k = (i - cpos) * am;
		if (k >= START_INDEX) {
			buf[k] |= FLAG_MARK;
			ns++;
		}
	}

	public void tht() {
		buf[START_INDEX] |= FLAG_MARK;
		final int n = ((i) - 1) * am;
		if (n >= START_INDEX && n < buf.length) buf[n] |= FLAG_MARK;
	}

	/** True if neither the first nor the last character is marked */
	public boolean ns() {
		return i == 0 || buf[START_INDEX] < FLAG_MARK && buf[(i - 1) * am] < FLAG_MARK;
	}

	/** If the last character differs (ignoring case) from the one at the cursor, advances the buffer */
	public boolean nr() {
		final boolean b = Character.toLowerCase(lc()) != Character.toLowerCase(lcb());
		if (b) n();
		j = START_INDEX;
		return b;
	}

	public void up() {
		// Does nothing once tn() has set marks; otherwise capitalises row 0 and leaves the buffer
		// at length 0 with capCount 1.
		if (ns > 0) return;
		buf[am] = -1;// accept full cap
		for (int k = 0; k < am && buf[k] != -1; k++) {
			buf[k] = Character.toUpperCase(buf[k]);
		}
		j = START_INDEX;
		capCount = 1;
		i = START_INDEX;
	}

	/** Check if a character matches a code of the first slot. Returns [false] if the slot is empty */
	public boolean mfc(final char c) {
		final char lower = Character.toLowerCase((c));
		for (int s = 0; s < am; s++) {
			if (buf[s] == -1) break;// stop at the terminator
			if (lower == Character.toLowerCase(buf[s])) return true;
		}
		return false;
	}

	/**
	 * ci is clamped to i; e.g. i=5, ci=2 moves rows 2..5, including the open row, down to 0..3 and
	 * leaves i=3.
	 */
	public void eat(int ci) {
		if (ci > i) ci = i;
		i -= ci;
		System.arraycopy(buf, ci * am, buf, 0, (i + 1) * am);
		System.arraycopy(dc, ci, dc, 0, i + 1);
		gac = null;
	}

	public void ms() {
		ac((FLAG_MARK | ' '));// marked space
		n();
	}

	public void tl() {
		// Codes at or above 0xff, including marked ones, are left as they are.
		if (buf[START_INDEX] < 0xff) buf[START_INDEX] = Character.toLowerCase(buf[START_INDEX]);
	}

	public void u(final boolean cap) {
		if (i > 0) {
			// Walks row 0 until the -1 terminator or a zero code.
			for (int k = START_INDEX; buf[k] > 0; k++) {
				buf[k] = cap ? Character.toUpperCase(buf[k]) : Character.toLowerCase(buf[k]);
			}
		}
	}

	public boolean ml() {
		// t9 of 1 always passes, 0 applies the ml limit, and any other value fails.
		return (t9 == 1) || (t9 == 0 && ml > 0 && ml >= i);
	}

	public void bh() {
		// Rewrites every row up to dc.length, mapping these five characters to the digits '1' to
		// '5' and ending each row after slot 0.
		for (int i = 0; i < dc.length; i++) {
			final char ch;
			switch (dc[i]) {
				case '\u4e00':
					ch = '1';
					break;
				case '\u4e28':
					ch = '2';
					break;
				case '\u30ce':
					ch = '3';
					break;
				case '\u30fd':
					ch = '4';
					break;
				case '\u4e59':
					ch = '5';
					break;
				default:
					ch = dc[i];
			}
			buf[i * am] = ch;
			buf[i * am + 1] = -1;
		}
	}

	public boolean hb() {
		return savedLength != -1;
	}
}
