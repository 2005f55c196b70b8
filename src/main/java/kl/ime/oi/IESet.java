package kl.ime.oi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings as text, one stored preference a line: key=t:value, t the type (b boolean, i int,
 * l long, f float, s string), with \ and line breaks in the value written \\, \n and \r, then the
 * next-word pairs' block (NW.exp). The text is copied, pasted, shared and saved back; with extra
 * "thm" only the theme (colours, key ratios, key style and corner radius), no pairs.
 */
public class IESet extends Activity implements View.OnClickListener {
	private EditText t;
	private boolean thm;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		thm = getIntent().hasExtra("thm");
		setContentView(R.layout.ie);
		t = (EditText) findViewById(R.id.EditText01);
		t.setText(stg(!thm, this));
		for (int id : new int[]{R.id.copy, R.id.paste, R.id.save, R.id.share})
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		String s = t.getText().toString();
		int id = v.getId();
		if (id == R.id.copy) {
			cm.setText(s);
		} else if (id == R.id.paste) {
			CharSequence p = cm.getText();
			if (p != null) t.setText(p);
		} else if (id == R.id.save) {
			// Saving counts as failed when no setting line was stored, even if a pairs' block was
			// read.
			if (its(s, thm, this) > 0) {
				M.msg(this, getString(R.string.dn));
				finish();
			} else M.msg(this, "Invalid data");
		} else {
			M.ote(s);
		}
	}

	private static boolean th(String k) {
		return k.startsWith("V.co") || k.startsWith("K.ra") || k.startsWith("K.th") || k.startsWith("K.rx");
	}

	/** The settings text: all entries, or (a false) the theme's only. */
	static String stg(boolean a, Context c) {
		// the keyboard's look as shown is stored first, so the text holds the colours in use
		if (M.v != null) M.v.ss();
		StringBuilder sb = new StringBuilder();
		// The TreeMap puts the lines in key order.
		for (Map.Entry<String, ?> e : new TreeMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(c).getAll()).entrySet()) {
			String k = e.getKey();
			Object o = e.getValue();
			if (!a && !th(k)) continue;
			char y = o instanceof Boolean ? 'b' : o instanceof Integer ? 'i' : o instanceof Long ? 'l' : o instanceof Float ? 'f' : o instanceof String ? 's' : 0;
			// A value of any other type, such as a string set, is not written.
			if (y == 0) continue;
			sb.append(k).append('=').append(y).append(':')
				.append(o.toString().replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r")).append('\n');
		}
		if (a && M.c != null && M.c.nw != null) sb.append(M.c.nw.exp());
		return sb.toString();
	}

	/** Stores the entries of settings text s (with thm the theme's only); gives how many. */
	static int its(String s, boolean thm, Context c) {
		// a next-word pairs' block goes to NW, which tells its own result; its lines are no settings
		String[] p = s.split("MLK_Bigram_");
		if (p.length > 1) {
			if (!thm && M.c != null && M.c.nw != null) M.c.nw.imp(s, c);
			s = p[0] + (p.length > 2 ? p[2] : "");
		}
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(c).edit();
		int n = 0;
		for (String ln : s.split("\r?\n")) {
			int i = ln.indexOf('=');
			// The shortest line taken is "k=t:", a key of one char and an empty value.
			if (i < 1 || ln.length() < i + 3 || ln.charAt(i + 2) != ':') continue;
			String k = ln.substring(0, i);
			if (thm && !th(k)) continue;
			StringBuilder v = new StringBuilder();
			for (int j = i + 3; j < ln.length(); j++) {
				char ch = ln.charAt(j);
				// A backslash at the end of the line stays as it is; before any char but n or r it
				// gives that char, so \\ gives \.
				if (ch == '\\' && j + 1 < ln.length()) {
					ch = ln.charAt(++j);
					if (ch == 'n') ch = '\n';
					else if (ch == 'r') ch = '\r';
				}
				v.append(ch);
			}
			String x = v.toString();
			try {
				switch (ln.charAt(i + 1)) {
					case 'b': ed.putBoolean(k, Boolean.parseBoolean(x)); break;
					case 'i': ed.putInt(k, Integer.parseInt(x)); break;
					case 'l': ed.putLong(k, Long.parseLong(x)); break;
					case 'f': ed.putFloat(k, Float.parseFloat(x)); break;
					case 's': ed.putString(k, x); break;
					default: continue;
				}
				n++;
			} catch (NumberFormatException e) {
			}
		}
		// commit stores the settings at once, before the keyboard is told to read them.
		ed.commit();
		// the keyboard reads the settings again at its next start, as after Settings
		if (M.i != null) M.i.pn = null;
		return n;
	}
}
