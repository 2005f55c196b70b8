package kl.ime.oi;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Word list in memory. A plugin's raw resource holds one entry a line, UTF-8:
 * word TAB frequency (0..255) [TAB key]; key is what is typed for the word (pinyin for Hanzi),
 * the word itself when left out.
 */
public class BinaryDictionary {
	/** auto-correct: alternates of the typed keys are matched too (I.ac) */
	static boolean ac = true;

	static final class E {
		String w, k;
		int f;
	}

	/**
	 * Entries are keyed by word TAB key, so one word may sit under several keys as separate
	 * entries.
	 */
	HashMap<String, E> es = new HashMap<String, E>();
	/** entries by the first char of their key */
	HashMap<Character, ArrayList<E>> ix = new HashMap<Character, ArrayList<E>>();
	/** the dictionary these words stand over (the user's over the main one) */
	BinaryDictionary b;

	BinaryDictionary() {
	}

	BinaryDictionary(Context c, int id) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(c.getResources().openRawResource(id), "UTF-8"));
		try {
			for (String s = r.readLine(); s != null; s = r.readLine()) {
				String[] t = s.split("\t");
				// Lines with fewer than two fields are skipped. A non-numeric frequency throws and
				// ends the load, and the reader is still closed.
				if (t.length > 1) put(t[0], Integer.parseInt(t[1].trim()), t.length > 2 ? t[2] : t[0]);
			}
		} finally {
			r.close();
		}
	}

	static void sf() {
		ac = M.i.ac;
	}

	/** letter without its accents, in the Latin, Greek and Cyrillic blocks */
	static char toAccentLess(char c) {
		if (c < 0xc0 || c >= 0x2000) return c;
		// The first char after NFD is the base letter; for example é gives e.
		return Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
	}

	static char fold(int c) {
		return toAccentLess(Character.toLowerCase((char) c));
	}

	void put(String w, int fr) {
		put(w, fr, w);
	}

	void put(String w, int fr, String k) {
		// An entry already present only has its frequency replaced.
		E e = es.get(w + '\t' + k);
		if (e == null) {
			e = new E();
			e.w = w;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < k.length(); i++) sb.append(fold(k.charAt(i)));
			e.k = sb.toString();
			// A key that folds to nothing is never stored, so every indexed key has a first char.
			if (e.k.length() == 0) return;
			es.put(w + '\t' + k, e);
			ArrayList<E> l = ix.get(e.k.charAt(0));
			if (l == null) ix.put(e.k.charAt(0), l = new ArrayList<E>());
			l.add(e);
		}
		e.f = fr;
	}

	boolean has(String w) {
		// Only entries whose key is the word itself are found, not those with a separate key such
		// as pinyin.
		return es.containsKey(w + '\t' + w);
	}

	/** frequency of the word (here, else in b), -1 when absent */
	public int getFreq(String w) {
		E e = es.get(w + '\t' + w);
		return e != null ? e.f : b != null ? b.getFreq(w) : -1;
	}

	public void close() {
		es.clear();
		ix.clear();
	}

	/** entries whose first key char is one of the codes of row 0 */
	void gw(int[] b, ArrayList<E> o) {
		ArrayList<Character> d = new ArrayList<Character>();
		// Codes end at the first -1 or after W.am slots. The low 16 bits are the code, and the
		// bits above are flags.
		for (int s = 0; s < W.am && b[s] != -1; s++) {
			Character c = fold(b[s] & 0xffff);
			// Folded codes that repeat are skipped so the same list is not added twice.
			if (d.contains(c)) continue;
			d.add(c);
			ArrayList<E> l = ix.get(c);
			if (l != null) o.addAll(l);
		}
	}

	/** slot of row r matching c, -1 if none; only the typed code when auto-correct is off */
	static int sl(int[] b, int r, char c) {
		// Slot 0 holds the typed code; later slots are alternates, tried only while ac is set.
		for (int s = 0; s < W.am && b[r * W.am + s] != -1 && (s == 0 || ac); s++)
			if (fold(b[r * W.am + s] & 0xffff) == c) return s;
		return -1;
	}

	/**
	 * Matches key k over the n rows of b. Typing: each row matches the key char at its place; the
	 * key may be longer (completion), or shorter when pt (its length is then consumed). Returns the
	 * number of rows matched by their typed code, -1 for no match. Swipe (sw): the key's chars
	 * follow the rows in order, unflagged rows may be passed over, rows flagged 0x10000 (anchors,
	 * the first and the last among them) must be met; returns the number of rows met.
	 */
	static int m(String k, int[] b, int n, boolean sw, boolean pt) {
		int l = k.length();
		if (!sw) {
			if (l < n && !pt) return -1;
			int p = 0;
			for (int r = 0; r < n && r < l; r++) {
				int s = sl(b, r, k.charAt(r));
				if (s < 0) return -1;
				// Only rows matched by their typed code count, so alternates rank lower.
				if (s == 0) p++;
			}
			return p;
		}
		// The first key char must match row 0; keys are never empty, because put drops them.
		if (sl(b, 0, k.charAt(0)) < 0) return -1;
		int r = 0, u = 1;
		for (int i = 1; i < l; i++) {
			char c = k.charAt(i);
			// A doubled letter may stay on the current row.
			if (c == k.charAt(i - 1) && sl(b, r, c) >= 0) continue;
			int q = r + 1;
			// The last char must land on row n-1, with no anchor between it and the current row.
			if (i == l - 1) {
				for (; q < n - 1; q++)
					if ((b[q * W.am] & 0x10000) != 0) return -1;
				if (q <= r || q >= n || sl(b, q, c) < 0) return -1;
			} else for (; q < n && sl(b, q, c) < 0; q++)
				if ((b[q * W.am] & 0x10000) != 0) return -1;
			if (q >= n) return -1;
			r = q;
			u++;
		}
		// The path must end on the last row.
		return r == n - 1 ? u : -1;
	}
}
