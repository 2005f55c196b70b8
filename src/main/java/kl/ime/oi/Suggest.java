package kl.ime.oi;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suggestions for the typed word: the main dictionary (plugin), the user's words (Old.dicU2,
 * standing over the main ones), the often typed words (Old.dicUt) and the next words of the
 * previous word (NW); Japanese words come from the provider (Old.dicJa).
 */
public class Suggest {
	static final int MAX = 20;
	/** the typed word is a word (or the editor shows its own completions) */
	public boolean ivw;
	/** next words of the previous word that start as the typed word (NW.g) */
	public ArrayList<CharSequence> mS = new ArrayList<CharSequence>();
	/** the user's words count (the language has a dictionary plugin) */
	final boolean u;
	/** the plugin was not found: load again next time */
	final boolean nf;
	boolean mc;
	List<CharSequence> ls;

	/**
	 * Old.dicMain is shared, so the earlier dictionary is closed before any load. A failed or
	 * skipped load leaves it null, and for a language with an id that sets nf.
	 */
	Suggest(Context c, int[] id) {
		if (Old.dicMain != null) Old.dicMain.close();
		Old.dicMain = null;
		u = id != null;
		try {
			if (u && c != null && id[0] != 0) Old.dicMain = new BinaryDictionary(c, id[0]);
		} catch (Throwable e) {
			M.l(e);
		}
		nf = u && Old.dicMain == null;
		if (u && Old.dicU2 != null) Old.dicU2.b = Old.dicMain;
		BinaryDictionary.sf();
	}

	public boolean ttl() {
		return nf;
	}

	public boolean hasMainDictionary() {
		return Old.dicMain != null;
	}

	/** index 1 is a correction of the typed word */
	public boolean hasMinimalCorrection() {
		return mc;
	}

	public void clearSuggestions() {
		if (ls != null) ls.clear();
		mc = false;
	}

	public List<CharSequence> getSuggestions(View v, W w, boolean b, CharSequence prw) {
		ArrayList<CharSequence> l = new ArrayList<CharSequence>();
		ls = l;
		mc = ivw = false;
		String t = w.gac();
		int n = w.size();
		if (t == null || n == 0) return l;
		// The typed word is always index 0, so candidates and corrections start at index 1.
		l.add(t);
		if (Old.dicJa != null) {
			try {
				Old.dicJa.gw(t, l);
			} catch (Throwable e) {
				M.l(e);
			}
			// For Japanese, mc only tells whether the provider added any words.
			mc = l.size() > 1;
			return l;
		}
		int[] bf = w.buf();
		boolean sw = !w.ns();
		// At the first letter mS is cleared and NW.g runs again for the new word.
		if (n == 1) {
			mS.clear();
			if (M.c.nw != null) M.c.nw.g();
		}
		// The user's words count only when the language has a dictionary plugin; otherwise they
		// are not searched at all.
		BinaryDictionary ud = u ? Old.dicU2 : null;
		HashMap<String, Double> sc = new HashMap<String, Double>();
		// The main and often-typed words skip anything the user dictionary holds, so the user's
		// frequency wins, including a frequency below 1 that hides the word.
		m(Old.dicMain, ud, bf, n, sw, sc);
		m(Old.dicUt.d, ud, bf, n, sw, sc);
		m(ud, null, bf, n, sw, sc);
		if (mS.size() > 0) {
			BinaryDictionary d = new BinaryDictionary();
			for (CharSequence s : mS) {
				String s1 = s.toString();
				// Next words are searched as a dictionary at a flat frequency of 100, unless the
				// user dictionary already scores them.
				if (ud == null || !ud.has(s1)) d.put(s1, 100);
			}
			m(d, null, bf, n, sw, sc);
		}
		ArrayList<Map.Entry<String, Double>> r = new ArrayList<Map.Entry<String, Double>>(sc.entrySet());
		Collections.sort(r, new Comparator<Map.Entry<String, Double>>() {
			@Override
			public int compare(Map.Entry<String, Double> a, Map.Entry<String, Double> o) {
				// Highest score first.
				return o.getValue().compareTo(a.getValue());
			}
		});
		// A capital first letter capitalises each candidate; if more than one char is typed and
		// w.ac() holds, candidates are all capitals.
		boolean up = Character.isUpperCase(w.c1()), all = up && n > 1 && w.ac();
		for (Map.Entry<String, Double> e : r) {
			String s = e.getKey();
			// The typed word found in a dictionary is not repeated, since it is already index 0.
			if (s.equalsIgnoreCase(t)) {
				ivw = true;
				continue;
			}
			if (all) s = s.toUpperCase();
			else if (up) s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
			if (!l.contains(s)) l.add(s);
			// The break comes after the add, so the list can hold MAX + 1 entries, counting the
			// typed word.
			if (l.size() > MAX) break;
		}
		if (n == 1 && !sw) Old.sslw(l, new int[] {bf[0], -1});
		// A correction needs a typed word that is not a word and at least one candidate.
		mc = !ivw && l.size() > 1;
		return l;
	}

	/**
	 * Scores the words of d that match the rows: frequency, times TYPED_LETTER_MULTIPLIER for each
	 * row matched by its typed code and FULL_WORD_FREQ_MULTIPLIER when the whole word is typed
	 * (swipe: times the square of the rows met), times one more than the word's count after the
	 * previous word. One row at most may match by an alternate (none when one or two are typed),
	 * unless the typed letters weigh no more than the others (multiplier 1: T9). Words of o are
	 * left to o. A word matching the first rows only (Chinese) gets the number of rows it takes as
	 * a last char.
	 */
	static void m(BinaryDictionary d, BinaryDictionary o, int[] b, int n, boolean sw, HashMap<String, Double> sc) {
		if (d == null) return;
		boolean pt = M.l.zt != -1;
		// x is how many rows may match by an alternate. If the multiplier is above 1 it is 1 from
		// three letters up and 0 below that; if it is 1 it is n, so any row may.
		int x = Old.TYPED_LETTER_MULTIPLIER > 1 ? n > 2 ? 1 : 0 : n;
		ArrayList<BinaryDictionary.E> c = new ArrayList<BinaryDictionary.E>();
		d.gw(b, c);
		for (BinaryDictionary.E e : c) {
			if (e.f < 1 || o != null && o.has(e.w)) continue;
			int p = BinaryDictionary.m(e.k, b, n, sw, pt);
			// Example: n 4, key length 5, p 3 leaves one row matched by an alternate, kept only
			// when x is at least 1.
			if (p < 0 || !sw && Math.min(n, e.k.length()) - p > x) continue;
			double s = e.f;
			if (sw) s *= p * p;
			else {
				s *= Math.pow(Old.TYPED_LETTER_MULTIPLIER, p);
				if (e.k.length() == n) s *= Old.FULL_WORD_FREQ_MULTIPLIER;
			}
			// The count is raised by one so words never seen after the previous word keep their
			// score.
			if (M.c.nw != null) s *= 1 + M.c.nw.h(e.w);
			// The char added makes one word with keys of different lengths separate entries in sc.
			String w = !sw && e.k.length() < n ? e.w + (char) e.k.length() : e.w;
			Double s0 = sc.get(w);
			// Each word keeps its best score across all the dictionaries.
			if (s0 == null || s0 < s) sc.put(w, s);
		}
	}

	/** Japanese: the typed reading (r[0]) first, then the provider's words read as r */
	public List<CharSequence> getSuggestions(String[] r) {
		ArrayList<CharSequence> l = new ArrayList<CharSequence>();
		ls = l;
		mc = ivw = false;
		l.add(r[0]);
		try {
			// A throw, including one from a missing provider, keeps whatever was added before it.
			for (String s : r) Old.dicJa.gw(s, l);
		} catch (Throwable e) {
			M.l(e);
		}
		return l;
	}
}
