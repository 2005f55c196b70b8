package kl.ime.oi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's words of one language, in the app's own database. A word's frequency here stands
 * over the main dictionary's; below 1 the word is not suggested. Old.dicU2 holds them in memory.
 */
public class UserDictionary {
	final SQLiteDatabase db;
	final String l;

	public UserDictionary(Context c, String lang) {
		l = lang;
		db = new SQLiteOpenHelper(c, "ud.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				// One row per word and language, so INSERT OR REPLACE changes the frequency rather
				// than adding a row.
				d.execSQL("CREATE TABLE u (w TEXT, l TEXT, f INTEGER, PRIMARY KEY (w, l))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int o, int n) {
			}
		}.getWritableDatabase();
		BinaryDictionary d = new BinaryDictionary();
		Cursor q = db.rawQuery("SELECT w, f FROM u WHERE l=?", new String[] {l});
		while (q.moveToNext()) d.put(q.getString(0), q.getInt(1));
		q.close();
		// Old.dicU2 is replaced by this language's words only.
		Old.dicU2 = d;
	}

	public void addWord(String w, int f) {
		db.execSQL("INSERT OR REPLACE INTO u (w, l, f) VALUES (?, ?, ?)", new Object[] {w, l, f});
		// The in-memory copy is updated as well, so suggestions see the word without a reload.
		if (Old.dicU2 != null) Old.dicU2.put(w, f);
	}

	public void close() {
		db.close();
	}
}
