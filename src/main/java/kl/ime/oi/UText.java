package kl.ime.oi;

import android.content.Context;
import android.database.Cursor;

/** Words the user types often: the second words of the frequent bigrams kept through NW. */
public class UText {
	BinaryDictionary d = new BinaryDictionary();

	public void init(Context c) {
		// Drops the earlier words before reloading, so a failed load leaves the dictionary empty.
		d.close();
		NW nw = M.c.nw;
		if (nw == null) return;
		try {
			Cursor q = nw.gcw(0);
			if (q == null) return;
			while (q.moveToNext()) {
				String w = q.getString(1);
				// Entries with a space are skipped, the first row of a word wins, and frequency is
				// capped at 255.
				if (w.indexOf(' ') < 0 && d.getFreq(w) < 0) d.put(w, Math.min(q.getInt(2), 255));
			}
			q.close();
		} catch (Throwable e) {
			M.l(e);
		}
	}
}
