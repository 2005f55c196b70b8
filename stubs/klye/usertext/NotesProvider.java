// Stand-in for the klye.usertext app's provider content://klye.provider.usertext/bg: the word pairs
// (bigrams) the keyboard learns, on SQLite: w1, w2, c (count), l (2-letter language). An insert of
// {l, w1, w2} adds one to c of that pair; one with c sets it.
package klye.usertext;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class NotesProvider extends ContentProvider {
	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), "usertext.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE bg (w1 TEXT, w2 TEXT, c INTEGER, l TEXT, UNIQUE (l, w1, w2))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int o, int n) {
			}
		}.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
		return db.query("bg", p, s, a, null, null, o);
	}

	@Override
	public Uri insert(Uri u, ContentValues v) {
		String[] k = {v.getAsString("l"), v.getAsString("w1"), v.getAsString("w2")};
		if (v.containsKey("c")) db.insertWithOnConflict("bg", null, v, SQLiteDatabase.CONFLICT_REPLACE);
		else {
			db.execSQL("INSERT OR IGNORE INTO bg (l, w1, w2, c) VALUES (?, ?, ?, 0)", k);
			db.execSQL("UPDATE bg SET c = c + 1 WHERE l = ? AND w1 = ? AND w2 = ?", k);
		}
		return u;
	}

	@Override
	public int delete(Uri u, String s, String[] a) {
		return db.delete("bg", s, a);
	}

	@Override
	public int update(Uri u, ContentValues v, String s, String[] a) {
		return db.update("bg", v, s, a);
	}

	@Override
	public String getType(Uri u) {
		return null;
	}
}
