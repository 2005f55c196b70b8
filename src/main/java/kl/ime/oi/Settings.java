/*
 * Builds the keyboard settings screen from R.xml.prefs. It wires click handlers on several nested
 * screens to calls on M.i, M.k, M.v and M.ote, and removes entries that do not apply to the
 * current state. When M.i is null it shows a message, calls M.sime and closes instead. Summaries
 * of the layout and emoji entries are filled from S.s and rebuilt after every shared-preference
 * change through a listener added at the end of onCreate and removed in onDestroy. Any Throwable
 * in onCreate goes to M.err.
 */
package kl.ime.oi;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.View;

public final class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{	
    @Override
	protected void onCreate(Bundle savedInstanceState){
		try{
		super.onCreate(savedInstanceState);
		// setLayoutDirection exists only from API 17, so older devices skip it.
		if(Build.VERSION.SDK_INT >= 17){
			getListView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		// With no M.i the preferences are never loaded: the user sees R.string.se, M.sime is
		// called and the activity finishes.
		if(M.i == null){		
			M.msg(this, R.string.se);
			M.sime(this);
			finish();
		}else{
			addPreferencesFromResource(R.xml.prefs);
		
			PreferenceScreen ps = (PreferenceScreen)findPreference("Main"); 
			
			PreferenceScreen ls1 = (PreferenceScreen)ps.findPreference("lg");
			// Every click handler here returns false, so the default click handling still runs
			// after the side effects, such as opening the nested screen.
			ls1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				public boolean onPreferenceClick(Preference pref){ 
					M.i.sk();
					I.slp();
					M.k.hl();
					M.v.iv();
					return false;
				}
			});
			
			PreferenceScreen ls2 = (PreferenceScreen)ps.findPreference("lo");
			ls2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				public boolean onPreferenceClick(Preference pref){ 
					M.k.hl2();
					M.i.sk();
					M.v.iv();
					return false;
				}
			});
			/* remove Zh menu if not used */
			if(M.l == null || M.l.zt == -1){
				removePref("Zh", ps);
			}
			if(M.lc == null || L.s != L.sJa)
				removePref("Ja", ps);
			if(M.i == null || M.i.cm())
				removePref("mbs", ps);

            PreferenceGroup pg = (PreferenceGroup)ps.findPreference("lay");
            // Exactly one of Sy1 and Sy2 stays in the lay group, chosen by M.jb().
            removePref(M.jb()?"Sy2":"Sy1", pg);
			updateSummaries();
		
			PreferenceScreen ab = (PreferenceScreen)ps.findPreference("abt");
			ab.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				public boolean onPreferenceClick(Preference pref){ 
					M.v.abt(Settings.this);
					return false;
				}
			});

			PreferenceScreen wallpaper = (PreferenceScreen)ps.findPreference("wp");
			wallpaper.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
				public boolean onPreferenceClick(Preference pref){
					M.k.wp();
					return false;
				}
			});

			PreferenceScreen sh = (PreferenceScreen)ps.findPreference("sh");
			sh.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
					public boolean onPreferenceClick(Preference pref){
						M.ote(IESet.stg(true, getApplicationContext()));
						return false;
					}
				});

			PreferenceScreen trn = (PreferenceScreen)ps.findPreference("I.trn");
			trn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
					public boolean onPreferenceClick(Preference pref){
						M.k.tr();
						return false;
					}
				});

		    // The listener is added only on this success path, after all removals and the first
		    // summary pass.
		    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		    setSelection(2);
		}
		}catch(Throwable th){
			M.err(th);
		}
	}
	private void updateSummaries(){
		// With no S.s every summary keeps its XML value; otherwise M.i.pn is also cleared first
		// when M.i exists.
		if(S.s != null){
			if(M.i != null)
				M.i.pn = null;
			String sa = S.s.gsd();
			// Caps the C.p summary at 160 characters and turns newlines into spaces so it reads as
			// one line.
			setSummaryFor("C.p", sa.substring(0, Math.min(sa.length(), 160)).replace('\n', ' '));
			// The second argument to S.s.g is the built-in layout text for each key.
			setSummaryFor("L.ed1", S.s.g("L.ed1", "[W.LEFT][REDO][\u00e3\u2192a][UNDO][W.RIGHT]\n[TRANSLATE][PASTE][UP][COPY][CUT]\n[TAB][LEFT][ALL][RIGHT][WDEL]\n[SHIFT][HOME][DOWN][END][DEL]\n[LOCK][PGUP][SPACE][PGDN][ENTER]"));
			setSummaryFor("L.123", S.s.g("L.123", "=123/[4D:$    \u00a3\u00a5\u20ac\u20b9][Del]\n*456#[4D:%     \u2030 \u2031](\n+789[4D:- [MC:am] [MC:pm]][4D::    @\u2109;\u2103])\n[Lock][ALTGR:,]0[SPACE][][SYM:.][Enter]"));
			setSummaryFor("L.FN", S.s.g("L.FN", "[ESC][F1][F2][F3][INFO][APP:com.android.settings]\n[TAB][F4][F5][F6][MC:[CTRL]c:^C][MC:{{MMM/d/yyyy}} :date]\n[CAPS][F7][F8][F9][SYSRQ][MC:{{h:mm a}} :time]\n[INSERT][F10][F11][F12][SCRLCK][MC:find -iname :find]\n[Lock][CTRL][SPACE][ALT][NUMLCK][ENTER]"));
			setSummaryFor("L.lang", S.s.g("L.lang", "[LANGS][IME][LAYOUTS]\n[LANG:04][LANG:07][LAYOUT:04]\n[LANG:03][LANG:06][LAYOUT:03]\n[LANG:02][LANG:05][LAYOUT:02]\n[LANG:01][LANG:00][LAYOUT:01]"));
			setSummaryFor("L.emj", S.s.g("L.emj", "[EMJ:36][EMJ:01][EMJ:02][EMJ:03][EMJ:04][EMJ:05][EMJ:06][EMJ:07][EMJ:08]\n[EMJ:09][EMJ:10][EMJ:11][EMJ:12][EMJ:13][EMJ:14][EMJ:15][EMJ:16][EMJ:17]\n[EMJ:18][EMJ:19][EMJ:20][EMJ:21][EMJ:22][EMJ:23][EMJ:24][EMJ:25][EMJ:26]\n[EMJ:27][EMJ:28][EMJ:29][EMJ:30][EMJ:31][EMJ:32][EMJ:33][EMJ:34][EMJ:35]\n[LOCK][EMJ:00][SPACE][][DEL][ENTER]"));
			/* set summary for each emoji - some of the texts can be long */
			for(int i = 0, a = M.jb()?E.emojiRows.length:9;i < a;i++){
				String sm = "S.emj"+i;
				String row = S.s.g(sm);
				if(row != null){
					// The search starts at index 50, so a row with newlines at 30 and 70 keeps its
					// first 70 characters plus "..."; a row with no newline from 50 on is kept
					// whole.
					int p = row.indexOf('\n', 50);
					if(p > 0)
						row = row.substring(0, p)+"...";
					row = row.replace('\n', ' ');
					setSummaryFor(sm, row);
				}else setSummaryFor(sm, "");
			}
		}
	}

	/**
	 * Keys no longer in the hierarchy are skipped; any other failure records the key and summary
	 * in M.lw before M.err.
	 */
	private void setSummaryFor(String key, String summary){
		try{
			Preference pr = findPreference(key);
            if(pr != null)
                pr.setSummary(summary);
		}catch(Throwable t){
			M.lw = "ss s="+key+" s2="+summary;
			M.err(t);
		}
	}

	private void removePref(String key, PreferenceGroup hp){
		Preference lp = findPreference(key);
		hp.removePreference(lp);
	}
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onDestroy(){
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
		// Reacts the same way to every key: S.s.l() runs first, then all summaries are rebuilt.
		S.s.l();
		updateSummaries();
	}
	private void updateListSummary(String key, int listId){
		try{
			ListPreference pp = (ListPreference)findPreference(key);
			// An unmatched value gives index -1, and that failure, like a missing or non-list
			// preference, is swallowed, leaving the summary unchanged.
			pp.setSummary(getResources().getStringArray(listId)[pp.findIndexOfValue(pp.getValue())]);
		}catch(Throwable t){}
	}
}
