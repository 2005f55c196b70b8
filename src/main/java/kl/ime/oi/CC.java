package kl.ime.oi;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Client of the Japanese dictionary provider: rows _id, word, r (reading), ranked by c (times
 * learned); an insert of {r, word} learns the word.
 */
public class CC {
	Ja ja = new Ja();
	final Uri u;
	final String[] p;
	ContentProviderClient pc;
	/** reading of the last look-up, under which learnWord stores */
	String r = "";

	CC(String uri, String[] projection) {
		u = Uri.parse(uri);
		p = projection;
	}

	void init(Context c) {
		if (pc == null) pc = c.getContentResolver().acquireContentProviderClient(u);
		if (pc == null) throw new IllegalStateException("no provider " + u);
	}

	/** adds the words read as r, or starting so, best first */
	void gw(String r, List<CharSequence> o) throws Exception {
		// The reading is kept even without a provider, so learnWord can still store under it.
		this.r = r;
		if (pc == null) return;
		// Prefix match on the reading, at most 30 rows: most learned first, then shorter readings.
		Cursor q = pc.query(u, p, "r LIKE ?", new String[] {r + "%"}, "c DESC, length(r), _id limit 30");
		if (q == null) return;
		while (q.moveToNext()) {
			// Index 1 is the second column of the projection p.
			String w = q.getString(1);
			// Words already in o are not added again.
			if (!o.contains(w)) o.add(w);
		}
		q.close();
	}

	public void learnWord(CharSequence s) {
		try {
			if (pc == null || s.length() == 0) return;
			ContentValues v = new ContentValues();
			// With no reading from a look-up, the word is stored as its own reading.
			v.put("r", r.length() > 0 ? r : s.toString());
			v.put("word", s.toString());
			pc.insert(u, v);
		} catch (Throwable e) {
			M.l(e);
		}
	}
}
