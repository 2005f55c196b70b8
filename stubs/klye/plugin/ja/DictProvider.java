// Stand-in for the Japanese dictionary app's provider content://klye.plugin.ja.dict: words by
// reading on SQLite (_id, r reading, word, c times learned). An insert of {r, word} learns the word
// (adds one to its c), so learned words rank first under the sort order the client passes.
package klye.plugin.ja;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class DictProvider extends ContentProvider {
	/** the dictionary's words: reading, then its words */
	static final String[] D = {
		"にほん 日本 二本", "にほんご 日本語", "にほんじん 日本人", "わたし 私 渡し", "あなた 貴方", "ありがとう 有難う",
		"こんにちは 今日は", "こんばんは 今晩は", "きょう 今日 京", "あした 明日", "きのう 昨日 機能", "ひと 人",
		"やま 山", "かわ 川 皮", "みず 水", "ひ 日 火", "つき 月", "き 木 気", "かね 金", "つち 土", "ほん 本",
		"がくせい 学生", "せんせい 先生", "がっこう 学校", "でんしゃ 電車", "でんわ 電話", "えき 駅", "くるま 車",
		"たべる 食べる", "のむ 飲む", "いく 行く", "くる 来る", "みる 見る 観る", "かく 書く 描く", "よむ 読む",
		"はなす 話す 離す", "おおきい 大きい", "ちいさい 小さい", "たかい 高い", "やすい 安い", "じかん 時間",
		"ともだち 友達", "かぞく 家族", "しごと 仕事", "なまえ 名前", "でんき 電気", "げんき 元気", "てんき 天気",
		"かんじ 漢字 感じ", "ひらがな 平仮名", "かたかな 片仮名"};
	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), "jadict.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE d (_id INTEGER PRIMARY KEY, r TEXT, word TEXT, c INTEGER DEFAULT 0, UNIQUE (r, word))");
				for (String s : D) {
					String[] t = s.split(" ");
					for (int i = 1; i < t.length; i++)
						d.execSQL("INSERT INTO d (r, word) VALUES (?, ?)", new String[] {t[0], t[i]});
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int o, int n) {
			}
		}.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
		return db.query("d", p, s, a, null, null, o);
	}

	@Override
	public Uri insert(Uri u, ContentValues v) {
		String[] k = {v.getAsString("r"), v.getAsString("word")};
		db.execSQL("INSERT OR IGNORE INTO d (r, word) VALUES (?, ?)", k);
		db.execSQL("UPDATE d SET c = c + 1 WHERE r = ? AND word = ?", k);
		return u;
	}

	@Override
	public int delete(Uri u, String s, String[] a) {
		return db.delete("d", s, a);
	}

	@Override
	public int update(Uri u, ContentValues v, String s, String[] a) {
		return db.update("d", v, s, a);
	}

	@Override
	public String getType(Uri u) {
		return null;
	}
}
