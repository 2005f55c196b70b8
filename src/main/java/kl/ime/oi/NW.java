/*
 * Wraps a content-provider client over a table of word pairs (w1, w2, a count c and an l value
 * matched against M.i.ul2), looks up the words that follow a given word, and exports, imports,
 * inserts, prunes and deletes pairs. get appends the found words to the shared static list nw and
 * writes their counts into scores from index 0. h, g and wordCount then read nw, and h reads
 * scores by the same index. The client is acquired in the constructor and released in finalize.
 */
package kl.ime.oi;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;

public class NW {
	private ContentProviderClient provider;
	/**
	 * Shared by every instance; get appends to it, h, g and wordCount read it, and nothing in this
	 * class clears it.
	 */
	public static ArrayList<CharSequence> nw = new ArrayList<CharSequence>();
	/**
	 * Counts for the entries of nw at the same index; h treats the first non-positive value as the
	 * end of the data.
	 */
	long[] scores = new long[40];
	private final static String[] PROJECTION = new String[] {
		"w1", "w2", "c", "l"
	};
	public NW(Context context) {
		provider = context.getContentResolver().acquireContentProviderClient(Notes.CONTENT_URI);
	}

	/**
	 * Caps the count at 4 when M.l.zt is -1 and at 40 otherwise; for example, 12 stored words with
	 * zt -1 gives 4.
	 */
	int wordCount() {
		int nws = nw.size();
		final int mx = M.l.zt == -1 ? 4 : 40;
		return nws > mx ? mx : nws;
	}

	@Override
	protected void finalize() {
		provider.release();
	}
	public final static class Notes implements BaseColumns {
		public final static Uri CONTENT_URI = Uri
				.parse("content://klye.provider.usertext/bg");
	}
	/**
	 * Reads up to 20 pairs whose w1 equals s for the current l value, highest count first, and
	 * returns how many were read; a null s or a failed query returns the number read so far, 0 for
	 * null. Single quotes are doubled so the text stays inside the SQL literal.
	 */
	public int get(CharSequence s) {
		int i = 0;
		try {
			// throws on null, handled below
			s.length();
			final Cursor cursor = provider.query(Notes.CONTENT_URI,
					PROJECTION, "l='" + M.i.ul2 + "' AND w1='" 
							+ s.toString().replace("'", "''") 
							+ "'"
					, null, "c DESC limit 20");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						scores[i] = cursor.getLong(2);
						nw.add(cursor.getString(1));
						cursor.moveToNext();
						i++;
					}
				}
				cursor.close();
			}

		} catch (final Throwable e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Exports up to 1111 rows of every l value, one w1::w2::c::l line each. The begin and end
	 * markers are written only when at least one row exists, so a missing provider, an empty table
	 * or a failure all give an empty string.
	 */
	public synchronized String exp() {
		String s = "";
		if (provider != null) {
			try {
				final Cursor cursor = provider.query(Notes.CONTENT_URI,
						PROJECTION, null, null, "c DESC limit 1111");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						s = "MLK_Bigram_Begin\n";
						while (!cursor.isAfterLast()) {
							s += cursor.getString(0) + "::" + cursor.getString(1) + "::" + cursor.getString(2) + "::" + cursor.getString(3) + "\n";
							cursor.moveToNext();
						}
						s += "MLK_Bigram_End\n";
					}
					cursor.close();
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * Prunes every pair with a count below 15, whatever its l value.
	 */
	public void tdb() {
		try {
			provider.delete(Notes.CONTENT_URI, "c<15",null);
		} catch (Throwable e) {
			M.l(e);
		}		
	}

	/**
	 * Needs exactly one begin and one end marker so the split gives three parts; element 0 of
	 * sp[1] is the "Begin" remainder, so reading starts at 1. Each line may use ::, a tab or a
	 * space as separator, and lines without four fields are skipped.
	 */
	public void imp(String s, Context c) {
		String ln = null;
		int i = 0;
		try{
			String[] sp = s.split("MLK_Bigram_");
			if (sp.length == 3) {
				sp = sp[1].split("\n");
				final ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				for(i=1;i<sp.length;i++){
					ln = sp[i];
					String[] col = sp[i].split("::");
					if(col.length!=4){
						col = sp[i].split("\t");
						if(col.length!=4)
							col = sp[i].split(" ");
						if(col.length!=4)
							continue;
					}
					final ContentValues cv = new ContentValues();
					cv.put(PROJECTION[0], col[0]);
					cv.put(PROJECTION[1], col[1]);
					// A non-numeric count throws here, which jumps to the failure message before
					// any stored row is deleted.
					cv.put(PROJECTION[2], Integer.parseInt(col[2]));
					cv.put(PROJECTION[3], col[3]);
					rows.add(cv);
				}
				// The stored rows are replaced only once every line has been read.
				provider.delete(Notes.CONTENT_URI,null,null);
				for (ContentValues cv : rows) provider.insert(Notes.CONTENT_URI, cv);
				M.msg(c,"Saved");
				return ;
			}
		}catch(Throwable e)
		{
			M.l(e);
		}
		M.msg(c,"Invalid data, aborted at line "+i+"\n"+ln);
	}

	/**
	 * Linear search that returns the count of the first stored word equal to s, or 0 when it is
	 * absent or a non-positive count comes first.
	 */
	public long h(CharSequence s) {
		long l = 0;
		final int n = nw.size();
		for (int i = 0; i < n; i++) {
			if (scores[i] <= 0) {
				break;
			}
			if (TextUtils.equals(s, nw.get(i))) {
				l = scores[i];
				break;
			}
		}
		return l;
	}
	/**
	 * Sets only w1, w2 and l; c is not given here, so the stored count is left to the provider.
	 */
	public void put(CharSequence w1, CharSequence w2){
		try{
			final ContentValues cv = new ContentValues();
			cv.put(PROJECTION[3], M.i.ul2);
			cv.put(PROJECTION[0], w1.toString());
			cv.put(PROJECTION[1], w2.toString());
			provider.insert(Notes.CONTENT_URI, cv);
		}catch(Throwable e)
		{
			M.l(e);
		}	
	}
	/**
	 * Adds each stored word whose first character passes M.w.mfc to M.sg.mS; an empty word throws
	 * on charAt and is skipped silently.
	 */
	public void g(){
		for(CharSequence s : nw){
			try{
				if(M.w.mfc(s.charAt(0)))
					M.sg.mS.add(s);
			}catch(final Throwable e){}
		}
	}
	public Cursor gcw(int i) throws RemoteException {
		// Turns the argument into a row limit, so 100 asks for up to 500 pairs with a count above
		// 60. The caller owns the returned cursor and must close it.
		i = 600 - i;
		return provider.query(Notes.CONTENT_URI,
				PROJECTION, "l='" + M.i.ul2 + "' and c>60", null, "c DESC limit " + i);
	}

	public void rm(final String w1, final String w2) {
		try{
			// Quotes are doubled so the exact pair for the current l value is matched and removed.
			String e1 = w1.replace("'", "''");
			String e2 = w2.replace("'", "''");
			provider.delete(Notes.CONTENT_URI, "l='" + M.i.ul2 + "' AND w1='" + e1 + "' AND w2='" + e2 + "'", null);
		}catch(Throwable e)
		{
			M.l(e);
		}
	
	}
}
