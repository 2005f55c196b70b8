/*
 * Loads the app's default SharedPreferences into fields of this object and into static fields of
 * other classes. It also stages each default it falls back to on one shared Editor, so absent keys
 * become stored values. l() is the full load: it reads flags and ranged numbers, builds layout and
 * shortcut text for M.l.edp, assembles emoji pages for E.p, and then commits once. The g, g1 and
 * getIntRanged helpers only stage writes on ed; a commit in l() or in one of the s(...) setters
 * persists them. l2() re-reads a smaller subset, and wp() scales an image into bm on the static
 * instance s.
 */
package kl.ime.oi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

public class S {	
	
	/**
	 * spe() assigns ed itself and returns the same editor, so the assignment below stores that one
	 * editor; every later put from this object goes to it.
	 */
	public S(final Context context) {		
		this.sp = PreferenceManager.getDefaultSharedPreferences(context);		
		ed = spe();

	}
	
	SharedPreferences sp;
	SharedPreferences.Editor ed;		
	/**
	 * Every step runs inside one try, so any Throwable skips the remaining settings and the final
	 * commit, and is reported through bdb. The order matters because several reads take an earlier
	 * result as a condition or default: isbs needs isas, K.asw needs isbs, acx needs ac, the SS1
	 * default needs lp and sfs, and vk needs pk.
	 */
	public void l() {		
		try {

	        // API level 14 is the threshold used both as the default for the GS key and as a
	        // condition in the fitDisplay default.
	        boolean sdk14 = Build.VERSION.SDK_INT >= 14;
			
			Zh.ty = sp.getBoolean("Zh.ty", false);
           	// The field's current value is the default, so a missing key leaves Zh.jl unchanged;
           	// the same pattern is used for Ko.h, K.sal, TE.to, TE.rt, awd, lk, I.as and I.pw.
           	Zh.jl = sp.getBoolean(ZHJL, Zh.jl);  
			// Zh.jt only picks the default for Zh.hz: with no stored Zh.hz, true gives 2 and false
			// gives 0.
			boolean zhJT = sp.getBoolean(ZHJT, false);
            Zh.cjo = sp.getInt(ZHCJ, 0);
            Zh.hz = sp.getInt(ZHHZ, zhJT ? 2 : 0);
            
            M.i.zw = sp.getBoolean(MYZW, false);   
			if (M.i.zw && M.lc.l(31085)) M.i.lf("klye.plugin.my");
			
			Ko.h = sp.getBoolean(KOH, Ko.h);            
            			
			boolean ipOn = sp.getBoolean(IP, true);
			// && binds tighter than ||, so M.i.p is true whenever M.lc.l(26998) holds; in that
			// case the kip() key is not read and no default is staged for it. Otherwise both IP
			// and the kip() flag must be true.
			M.i.p = M.lc.l(26998) || ipOn && g(kip(), true);
			V.tlx = g(ITLX, true);
			V.vni = g(IVNI, true);
			
	    	sh = g("S.sh", true);
			
			Zh.sy = g("Zh.sy", true);
			
    		// The stored flag is inverted: the default true leaves M.i.ihk false.
    		M.i.ihk = ! g("I.hok", true);        		
    		M.i.asw = g("I.asw", false);
    		M.i.ap = g(IAP, true);
    		M.i.apfr = g(IAPFR, false);        	
    		M.i.isas = g(ISAS, true);
    		// isbs can only be true when isas is false; when isas is true, ISBS is neither read
    		// nor staged.
    		M.i.isbs = ! M.i.isas && g(ISBS, false);
    			
    		// Forced false when isbs is on, again without touching the K.asw key.
    		M.k.asw = ! M.i.isbs && g("K.asw", false);
    		M.k.sc1 = g("K.sc1", true);	
    		M.k.sc2 = g("K.sc2", false);
    		M.k.sc3 = g("K.sc3", false);     		
    		M.k.sm = g(GS, sdk14);

    		M.i.vo = g("I.vo", false);
    		M.i.gml = g("I.gml", false);
    		
    		// gs is filled as three rows of four actions, each passed through L.f8; the same
    		// twelve keys are read again below as raw text for M.i.bk.
    		M.k.gs[0][0] = L.f8(g("K.gs00", "[CURSOR]")); 
    		M.k.gs[0][1] = L.f8(g("K.gs01", "[SHIFT-X]")); 
    		M.k.gs[0][2] = L.f8(g("K.gs02", "[RIGHT]")); 
    		M.k.gs[0][3] = L.f8(g("K.gs03", "[SYM-X]")); 
    		M.k.gs[1][0] = L.f8(g("K.gs10", "[HOME]")); 
    		M.k.gs[1][1] = L.f8(g("K.gs11", "[COPY]")); 
    		M.k.gs[1][2] = L.f8(g("K.gs12", "[END]")); 
    		M.k.gs[1][3] = L.f8(g("K.gs13", "[PASTE]")); 
    		M.k.gs[2][0] = L.f8(g("K.gs20", "[LEFT]")); 
    		M.k.gs[2][1] = L.f8(g("K.gs21", "[UP]")); 
    		M.k.gs[2][2] = L.f8(g("K.gs22", "[RIGHT]")); 
    		M.k.gs[2][3] = L.f8(g("K.gs23", "[DOWN]"));
    		
    		M.cn = g("CN", M.cn);
    		
    		String ED2 = g(LED, ED);
    		// stored edit layouts with this prefix are reset to the default
    		if (ED2.startsWith("\u03b5\u03c7"))
    			ED2 = ED;
    		// Any line after the first that starts with "Tab[" gets "[TAB][" instead, e.g.
    		// "...\nTab[X]" becomes "...\n[TAB][X]"; the next line stores the normalised text so
    		// later loads parse the same layout.
    		ED2 = ED2.replace("\nTab[", "\n[TAB][");
    		ed.putString(LED, ED2);
    		DEDIT = M.l.edp(ED2);    		
    		
    		DNUM = M.l.edp(g(L123, L123D));
    		DFN = M.l.edp(g(LFN, LFND));
    		DLANG = M.l.edp(g(LLANG, LLANGD));   		
    		DEMJ = M.l.edp(g(LEMJ, LEMJD));
    		
			// Default for "I.tr", one entry per line with a trailing newline; it is used only when
			// the stored value is missing or empty.
			String D = "[SEARCH]\n[SAVE]\n[TR:abc-def]\n[TR:removeSpace]\n[TR:abc_def]\n[TR:[LEFTBRACKET]abc[RIGHTBRACKET]]";
			D += "\n[TR:'abc']";
			D += "\n[TR:\"abc\"]\n[TR:(abc)]";
			D += "\n[TR:exotic]\n[TR:wide]\n[TR:circle]";			
			D += "\n[TR:lower]\n[TR:UPPER]\n[TR:BIG]";
			D += "\n[TR:upsidedown]";
			D += "\n[TR:1stlettercaps]";
			D += "\n[TR:removeaccent]";
			D += "\n[TR:blackcircle]\n[TR:strikethrough]\n[TR:underline]\n[TR:smallcaps]";
			D += "\n[TR:a|b|c]\n[TR:a.b.c]\n[TR:a~b~c]\n[TR:a_b_c]";
			D += "\n[TR:doublevision]";
			D += "\n[TR:canadian]";
			D += "\n[TR:\ud83c\udd30\ud83c\udd31\ud83c\udd32]\n[TR:\ud83c\udd70\ud83c\udd71\ud83c\udd72]";
			D += "\n[TR:{abc}]\n[TR:<abc>]";
			D += "\n[TR:\u300aabc\u300b]\n[TR:\u300eabc\u300f]";
			D += "\n[TR:\u300cabc\u300d]\n[TR:\u3010abc\u3011]";
			D += "\n[TR:\u4e39\u4e43\u531a\u5200\u30e2\u4e0b\u30e0\u5344\u5de5\uff2a\uff2b\u3125\u722a\u308c\u53e3\u3117\uff31\u5c3a\u3061\u5315\u222a\u2228\u5c71\u30e1\u311a\u4e59]";
			D += "\n[TR:\u0e04\u0e52\u03c2\u0e54\u0454\u0166\ufeee\u0452\u0e40\u05df\u043al\u0e53\u0e20\u0e4f\u05e7\u1ee3\u0433\u0e23t\u0e22\u05e9\u0e2c\u05e5\u05d0z]";
			D += "\n[TR:\u1d43\u1d47\u1d9c\u1d48\u1d49\u1da0\u1d4d\u02b0\u2071\u02b2\u1d4f\u02e1\u1d50\u207f\u1d52\u1d56q\u02b3\u02e2\u1d57\u1d58\u1d5b\u02b7\u02e3\u02b8\u1dbb\u1d2c\u1d2e\u1d9c\u1d30\u1d31\u1da0\u1d33\u1d34\u1d35\u1d36\u1d37\u1d38\u1d39\u1d3a\u1d3c\u1d3eQ\u1d3f\u02e2\u1d40\u1d41\u2c7d\u1d42\u02e3\u02b8\u1dbb]";
			D += "\n";
			String tr = g("I.tr", D);
			
			// The same builder is reused for the emoji pages after setLength(0).
			StringBuilder sb = M.gsb();
			
			// M.i.bk is parsed from one line per entry in this fixed order: five g1 keys, the
			// whole tr list, the twelve gesture keys, then a line holding one space. Because g1 is
			// used, a stored empty string for the first five keys stays empty instead of taking
			// the default.
			appendLine(sb, g1("I.bk", ""));
			appendLine(sb, g1("I.asp", "[LANG:01]"));
			appendLine(sb, g1("I.acr", "[LANG:02]"));
			appendLine(sb, g1("I.adel", "[HIDE]"));				
			appendLine(sb, g1("I.updn", ""));
			// The tr list becomes a single line because its newlines are replaced by '\0';
			// appendLine would otherwise flatten them to spaces.
			appendLine(sb, tr.replace("\n", "\0"));
			appendLine(sb, g("K.gs00", "[CURSOR]"));
			appendLine(sb, g("K.gs01", "[SHIFT-X]"));
			appendLine(sb, g("K.gs02", "[RIGHT]"));
			appendLine(sb, g("K.gs03", "[SYM-X]"));
			appendLine(sb, g("K.gs10", "[HOME]"));
			appendLine(sb, g("K.gs11", "[COPY]"));
			appendLine(sb, g("K.gs12", "[END]"));
			appendLine(sb, g("K.gs13", "[PASTE]"));
			appendLine(sb, g("K.gs20", "[LEFT]"));
			appendLine(sb, g("K.gs21", "[UP]"));
			appendLine(sb, g("K.gs22", "[RIGHT]"));
			appendLine(sb, g("K.gs23", "[DOWN]"));
			appendLine(sb, " ");
			M.i.bk = M.l.edp(sb.toString());
    			
    		// One entry per line; the default AT gives three entries.
    		at = g("S.at", AT).split("\n"); 					

			M.i.ps = g(IPS, true);
    		
			// g1 keeps a stored empty string, and trim then strips surrounding whitespace, e.g. "
			// .,! " becomes ".,!".
			M.i.sp2_ = g1("I.sp2", ".?!:,\u2026").trim();
    		
    		M.i.clc = g(CALC, true);    		
    		M.i.nwp = g(NWP, false);
    		M.i.nwp();
    		
			M.lc.ls();
			
			// These mode settings are stored as strings and mapped by parseMode, so a letter code
			// or a number is accepted.
			M.i.shk(parseMode(g("I.shk", "0")));							
			M.k.gk = parseMode(g("K.gi", "0"));
			M.k.scm1 = parseMode(g("K.scm", "0"));
			M.k.gkd = parseMode(g("K.gkd", "0"));
			M.k.del = parseMode(g("K.del", "0"));   						
			M.c.showFirstSymbol = g("C.sdi", false);
			M.c.oneEntry = g("C.be", false);
			M.c.ios = g("EMJ.ios", false);			
			M.k.sbl = g("K.sbl", true);
    		M.i.aA = g(IAA, true);
			Zh.gl = g("Zh.gl", false);
    		M.i.pr = g("I.pr", true);
			M.l.ncb = g("L.ncb", true);

			Zh.fw = g("Zh.hw", true);
			Zh.fws = g("Zh.fws", false);
			
			M.i.ac = g(IAC, true);
    		Ja.as = g("Ja.as", false);
			// acx and acx2 are forced false when ac is off, and their keys are not read or staged
			// then.
			M.i.acx = M.i.ac && g("I.acx", M.i.acx);
			M.i.acx2 = M.i.ac && g("I.acx2", M.i.acx2);
    		M.i.cc = g(ICC, false);
			M.k.lp = g("K.lp", true);
			M.k.sfs = g("K.sfs", true);
			
			// Must follow the K.lp and K.sfs reads, since their OR is the default.
			M.k.sh = g(SS1, M.k.lp || M.k.sfs);
			M.k.sal1 = g("K.sal", M.k.sal1);
			M.k.lpl = g("K.lpl", false);
			// With no cm, the CM.sz and CM.pp keys are neither read nor given defaults.
			if (M.i.cm != null) {
				M.i.cm.maxSize = getIntRanged("CM.sz", 2, 0, 16);
				ClipHistory.pp = g("CM.pp", true);
			}			
			// A stored "50" is clamped to 500 and the clamped text is staged back.
			M.i.ud.reset(getIntRanged("UD.sz", 1000, 500, 10000));
										
			V.keyboardScale = getIntRanged("V.mt", 25, 0, 100);
			TE.to = getIntRanged("TE.to", TE.to, 150, 1000);
			TE.rt = getIntRanged("TE.rt", TE.rt, 1, 1000);
			M.k.skb1 = g("K.skb", false);
			M.k.sa = g("K.sa", true);
			M.k.abc2 = g(ABC2, false);			
			M.i.t9a = g("I.t9a", false);			
			M.i.t9t = g("I.t9t", true);
			String d123 = g(D123, "2");
			// charAt(0) cannot see an empty string here because g replaces an empty stored value
			// with "2".
			M.l.d123 = d123.charAt(0);
			V.dragSwitch = g("V.ds", true);			
			// The default is true only when twice the shorter pixel side exceeds five times
			// densityDpi and sdk14 holds, e.g. 720 px at 320 dpi gives 1440 against 1600, so
			// false; 1200 px at 240 dpi gives 2400 against 1200, so true.
			V.fitDisplay = g("V.fd", Math.min(M.dm.widthPixels, M.dm.heightPixels) * 2 > M.dm.densityDpi * 5 && sdk14);
			// Read as a plain int, so there is no clamping and no write-back, unlike the ranged
			// values around it.
			M.i.awd = sp.getInt(awd, M.i.awd);
			snd = getIntRanged("K.snd", 0, 0, 100);
			M.k.mtt = getIntRanged("K.mtt", 30, 0, 100);
			M.k.gs1 = getIntRanged("K.gs1", 50, 0, 100);
			M.k.gs2 = getIntRanged("K.gs2", 50, 0, 100);
			// A stored 40 calls M.i.se() and leaves snd at 0.4; a stored 0 skips both, so snd
			// stays 0.
			if (snd > 0) {
				M.i.se();
				snd = snd / 100f;
			}
			M.i.shs = getIntRanged("I.shs", 10, 0, 100);
    		// vb is 0 to 100 and is later passed to Vibrator.vibrate as milliseconds; the service
    		// is only looked up when vb is positive.
    		vb = getIntRanged("K.vb", 0, 0, 100);
    		if (vb > 0)
    			vibrator = (Vibrator) M.i.getSystemService(Context.VIBRATOR_SERVICE);
    		else
    			vibrator = null;
    		M.i.es = g("I.es", false);
			M.k.el = g("K.el", true);						
			
			pk = g("PK.pk", true);
			// vk is true only when pk is.
			vk = pk && g("PK.vk", true);			
			rk = g("PK.rk", true);
			t9 = g("PK.t9", false);    		
    		tk = g("PK.tk", true);
    		tl = g("PK.tl", true);
			pp = g("K.pp", false);

			lk = getIntRanged("PK.lk", lk, 0, 10000);
			agk = g("PK.agk", true);
			// seq is true when the stored text starts with any character other than 'a'; the
			// default "a" gives false.
			AP.seq = g("AP.seq", "a").charAt(0) != 'a';
			M.i.m.stk = g("PK.stk", false);

			M.i.as = g("I.as", M.i.as);
			M.i.pwp = g("I.pw", M.i.pwp);
			// Clamped to 2..120 before the cast, so the value always fits a byte.
			M.i.pwlm = (byte)getIntRanged("I.pwlm", 3, 2, 120);
			M.i.ttc = g("I.ttc", false);
			M.i.obc = g("I.obc", true);
						
			String DM = "com\norg";
			DM = g("S.dm", DM);			
			// split drops trailing empty lines, but an empty line in the middle stays as an empty
			// entry after trim.
			dm = DM.split("\n");
			for (int i = 0; i < dm.length; i++) {
				dm[i] = dm[i].trim();
			}	

			M.c.l(M.l.edp(gsd()));  
						
			String[] emojiText  = {
					"\u2605\n\u2606\n\u2726\n\u2727\n\u2729\n\u272a\n\u272b\n\u272c\n\u272d\n\u272e\n\u272f\n\u2730\n\u2731\n\u2732\n\u2733\n\u203b\n\u2734\n\u2735\n\u2736\n\u2737\n\u2738\n\u2739\n\u273a\n\u273b\n\u273c\n\u273d\n\u273e\n\u273f\n\u2740\n\u2741\n\u2742\n\u2743\n\u2744\n\u2745\n\u2746\n\u2747\n\u2748\n\u2749\n\u274a\n\u274b\n\u2620\n\u2621\n\u2622\n\u2623\n\u2624\n\u2625\n\u2626\n\u2627\n\u2628\n\u2629\n\u262a\n\u262b\n\u262c\n\u262d\n\u262e\n\u262f",
					"\u2190\n\u219a\n\u2192\n\u219b\n\u2191\n\u2193\n\u2194\n\u21ae\n\u2195\n\u2196\n\u2197\n\u2198\n\u2199\n\u219c\n\u219d\n\u219e\n\u219f\n\u21a0\n\u21a1\n\u21a2\n\u21a3\n\u21a4\n\u21a5\n\u21a6\n\u21a7\n\u21a8\n\u21a9\n\u21aa\n\u21ab\n\u21ac\n\u21ad\n\u21af\n\u21b0\n\u21b1\n\u21b2\n\u21b3\n\u21b4\n\u21b5\n\u21b6\n\u21b7\n\u21b8\n\u21b9\n\u21ba\n\u21bb\n\u21bc\n\u21bd\n\u21be\n\u21bf\n\u21c0\n\u21c1\n\u21c2\n\u21c3\n\u21c4\n\u21c5\n\u21c6\n\u21c7\n\u21c8\n\u21c9\n\u21ca\n\u21cb\n\u21cc\n\u21d0\n\u21cd\n\u21d1\n\u21d2\n\u21cf\n\u21d3\n\u21d4\n\u21ce\n\u21d5",
					"\u21d6\n\u21d7\n\u21d8\n\u21d9\n\u21da\n\u21db\n\u21dc\n\u21dd\n\u21de\n\u21df\n\u21e0\n\u21e1\n\u21e2\n\u21e3\n\u21e4\n\u21e5\n\u21e6\n\u21e7\n\u21e8\n\u21e9\n\u21ea\n\u21eb\n\u21ec\n\u21ed\n\u21ee\n\u21ef\n\u21f0\n\u21f1\n\u21f2\n\u21f3\n\u21f4\n\u21f5\n\u21f6\n\u21f7\n\u21f8\n\u21f9\n\u21fa\n\u21fb\n\u21fc\n\u21fd\n\u21fe\n\u21ff\n\u2798\n\u2799\n\u279a\n\u279b\n\u279c\n\u279d\n\u279e\n\u279f\n\u27a0\n\u27a1\n\u27a2\n\u27a3\n\u27a4\n\u27a5\n\u27a6\n\u27a7\n\u27a8\n\u27a9\n\u27aa\n\u27ab\n\u27ac\n\u27ad\n\u27ae\n\u27af\n\u27b0\n\u27b1\n\u27b2\n\u27b3\n\u27b4\n\u27b5\n\u27b6\n\u27b7\n\u27b8\n\u27b9\n\u27ba\n\u27bb\n\u27bc\n\u27bd\n\u27be\n\u27bf\n",
					"\u2654\n\u2655\n\u2656\n\u2657\n\u2658\n\u2659\n\u265a\n\u265b\n\u265c\n\u265d\n\u265e\n\u265f\n\u2660\n\u2661\n\u2662\n\u2663\n\u2664\n\u2665\n\u2666\n\u2667\n\u2668\n\u2669\n\u266a\n\u266b\n\u266c\n\u266d\n\u266f\n\u2680\n\u2681\n\u2682\n\u2683\n\u2684\n\u2685\n\u2686\n\u2687\n\u2688\n\u2689\n\u268a\n\u268b\n\u268c\n\u268d\n\u268e\n\u268f\n\u2690\n\u2691\n\u2692\n\u2693\n\u2694\n\u2695\n\u2696\n\u2697\n\u2698\n\u2699\n\u269a\n\u269b\n\u269c\n\u269d\n\u269e\n\u269f\n\u26a0\n\u26a1\n\u26a2\n\u26a3\n\u26a4\n\u26a5\n\u26a6\n\u26a7\n\u26a8\n\u26a9\n\u26aa\n\u26ab\n\u26ac\n\u26ad\n\u26ae\n\u26af\n\u26b0\n\u26b1\n\u26b2\n\u26b3\n\u26b4\n\u26b5\n\u26b6\n\u26b7\n\u26b8\n\u26b9\n\u26ba\n\u26bb\n\u26bc\n\u26bd\n\u26be\n\u26bf\n\u26c0\n\u26c1\n\u26c2\n\u26c3",
					"\u00bc\n\u00bd\n\u00be\n\u2153\n\u00bc\n\u215b\n\u221a\n\u2103\n\u2109\n\u2234\n\u2235\n\u2236\n\u2237\n\u22ee\n\u221e\n\u221d\n\u2203\n\u221f\n\u2220\n\u2227\n\u2228\n\u2200\n\u2229\n\u222a\n\u51f5\n\u22bf\n\u2202\n\u222b\n\u222c\n\u222e\n\u220f\n\u223c\n\u223d\n\u2245\n\u2252\n\u2260\n\u2261\n\u2264\n\u2265\n\u2266\n\u2267\n\u226a\n\u226b\n\u2295\n\u2297\n\u2299\n\u22c5\n\u00d7\n\u256d\n\u2211\n\u2217\n\u2219\n\u2223\n\u2225\n\u2248\n\u224c\n\u2262\n\u2263\n\u22a5\n\u2209\n\u220b\n\u220c\n\u2282\n\u2283\n\u2284\n\u2285\n\u2286\n\u2287\n\u2155\n\u2159",
					"$\n\u00a2\n\u00a3\n\u00a4\n\u00a5\n\u20bd\n\u058f\n\u060b\n\u09f2\n\u09f3\n\u09fb\n\u0af1\n\u0bf9\n\u0e3f\n\u17db\n\u20a0\n\u20a1\n\u20a2\n\u20a3\n\u20a4\n\u20a5\n\u20a6\n\u20a7\n\u20a8\n\u20a9\n\u20aa\n\u20ab\n\u20ac\n\u20ad\n\u20ae\n\u20af\n\u20b0\n\u20b1\n\u20b2\n\u20b3\n\u20b4\n\u20b5\n\u20b6\n\u20b7\n\u20b8\n\u20b9\n\ua838\n\ufdfc\n\ufe69\n\uff04\n\uffe0\n\uffe1\n\uffe5\n\uffe6\n\u2718\n\u2714\n\u2713\n\u221a\n\u2669\n\u266a\n\u266d\n\u266f\n\u266c\n\u2112\n\u2133\n\u25c0\n\u25b6\n\u25bc\n\u25b2\n\u25e3\n\u25e5\n\u25e2\n\u25e4\n\u25c6\n\u2206\n\u2207\n\u261c\n\u261e\n\u260f\n\u2706",
					":)\n;P\n:P\n:D\nXD\n:-) \n:-! \n:-( \n;-) \n:-[ \n:-* \n:-\\\\\n:-$ \n:-D \n:-P \n:'( \n:O \"\n=-O \nB-) \nO:-) \n:^)\n:^(\n:^P\n:^D\n:^O",
					kmj
			};			
			
			// When M.jb() is true, none of the emoji page overrides are read or staged, and the
			// built-in pages are used.
			if (! M.jb())
				emojiText[6] = g("sml", emojiText[6]);				
			if (! M.jb())
				emojiText[7] = g("kmj", emojiText[7]);
						
			sb.setLength(0);			
			// Entry 7 first takes the "kmj" override, and that result then becomes the default for
			// "kmj7"; every page i can be replaced by key "kmj"+i.
			for (int i = 0; i < emojiText.length; i++) {
				
				if (! M.jb())
					emojiText[i] = g("kmj"+i, emojiText[i]);				
				// Pages are separated by a "__NEXT__" line, and E.ALL_EMOJI_SETS is appended after the last
				// page.
				if (i>0) sb.append("\n__NEXT__\n");
				sb.append(emojiText[i]);
			}
			sb.append(E.ALL_EMOJI_SETS);			
			
			E.p(sb.toString());
		
			// handwriting timeout is only configurable when auto-recognition is on
			H.hwt = sp.getBoolean("HW.ar", true) ? getIntRanged("HW.pt", H.hwt, 200, 2000) : 10000;
			
			// One commit persists every default and clamp staged above, plus the rewritten LED
			// layout; the two import calls run after it.
			ed.commit();
			E.importEmoji20();			
			E.importEmoji30();
		} catch (Throwable e) {
			bdb(e);
		}
	}
	
	/**
	 * Newlines in s become spaces so each value fills exactly one line, e.g. "a\nb" is appended as
	 * "a b\n".
	 */
	private static void appendLine(StringBuilder sb, String s) {
		sb.append(s.replace("\n", " "));
		sb.append("\n");
	}
	
	/**
	 * Scales the image so that its longer side equals M.v.panelWidth while keeping the aspect ratio. For
	 * example, 1000x2000 with panelWidth 500 gives 250x500. Multiplying before dividing keeps integer
	 * precision. Nothing happens when M.v is null.
	 */
	void wp(Uri uri, android.content.Context context) {
		if (M.v == null) return;
		try {
			// A square image takes the else branch, so its width becomes panelWidth; a zero
			// dimension throws ArithmeticException, which the catch below logs.
			Bitmap b = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);				
			int h;
			int w;
			if (b.getHeight() > b.getWidth()) {
				h = M.v.panelWidth;
				w = h * b.getWidth() / b.getHeight();
			} else {
				w = M.v.panelWidth;
				h = w * b.getHeight() / b.getWidth();
			}			
			// The result is stored on the static instance S.s, not on this object.
			S.s.bm = Bitmap.createScaledBitmap(b, w, h, true);
			// The original bitmap is released once the scaled copy exists, unless scaling returned it
			// as it is; only S.s.bm is kept.
			if (S.s.bm != b) b.recycle();
		} catch (Throwable e) {			
			M.l(e);
		}
	}
		
	/**
	 * Returns the stored "C.p" list, or this built-in list with one entry per line when the key is
	 * missing or empty; the default is staged on ed but is not committed here.
	 */
	String gsd() {
		
		return g("C.p",
			"[SEARCH]\n"
			+ "?\n"
			+ "!\n"
			+ ":\n"
			+ ";\n"
			+ "'\u2026'\n"
			+ "\"\u2026\"\n"
			+ "(\u2026)\n"
			+ "{\u2026}\n"
			+ "\u00a1\u2026!\n"
			+ "\u00bf\u2026?\n"	
			+ "<!--\u2026-->\n"
			+ "[U+\u2026]\n"
			+ "[\u2026]\n"
			+ "\u2039\u2026\u203a\n"
			+ "\u00ab\u2026\u00bb\n"
			+ "\u201a\u2026\u2019\n"
			+ "\u201e\u2026\u201d\n"
			+ "\u266a\u2026\u266a\n"
			+ "*\u2026*\n"
			+ "-\u2026-\n"
			+ "_\u2026_\n"
			+ "\u2018\u2026\u2019\n"
			+ "\u201c\u2026\u201d\n"			
			+ "[INFO]\n"
			+ "Date:{{MMM dd, yyyy}}\n"
			+ "Time:{{h:mm a}}\n"
			+ "[COPY]\n"
			+ "[PASTE]\n"						
			+ "\u2605\n"
			+ "\u203b\n"
			+ "\u2122\n"
			+ "\u2665\n"
			+ "\u263a\n"
			+ ":)\n"						
			+ "\ud83d\ude48\ud83d\ude49\ud83d\ude4a\n"
			+ "\u2765\n"
			+ "\u300e\u2026\u300f\n"
			+ "\u300c\u2026\u300d\n"
			+ "\u3010\u2026\u3011\n"
			+ "\u300a\u2026\u300b\n" 
			+ "\u275b\u2026\u275c\n"
			+ "\u275d\u2026\u275e\n"

			+ "[MC:[CTRL]z:undo]\n"
			+ "[MC:[SHIFT][CTRL]z:redo]\n"
			+ "\u3016\u2026\u3017\n"
			+ "\u3018\u2026\u3019\n"
			+ "\u3014\u2026\u3015\n"
			
			+ "\u3001\n"
			+ "D\u0e51\u0e1e\u0e17\u2113\u0e51\u03b1\u2202 M\u0e1a\u2113\u0442\u00ef\u2113\u00ef\u0e17g\ud83d\udc4dOK\u03b5\u03b3\u0432\u0e51\u03b1\u044f\u2202 https://play.google.com/store/apps/details?id=kl.ime.oi \u21e6\u0505(\u02c6\u3002\u02c6\u0505) \ud83c\udd92\ud83c\udd95\u200c\ud83d\udc0c\ud83d\udc1a\ud83c\uddf4\u200c\ud83c\uddf0\u200c\ud83c\uddea\u200c\ud83c\uddfe\u200c\ud83c\udde7\u200c\ud83c\uddf4\u200c\ud83c\udde6\u200c\ud83c\uddf7\u200c\ud83c\udde9\ud83d\udc1e\ud83d\udc19\ud83c\udd93\ud83c\udd97 #Multiling #OKeyboard #Android\n"
			+ "\u2022.\u00b8\u00b8.\u2022\u2665\u2022.\u00b8\u00b8.\u2022\u2665\u2665\u2022.\u00b8\u00b8.\u2022\u2665\u2022.\u00b8\u00b8.\u2022\n"
			+ "\u00f8,\u00b8\u00b8,\u00f8\u00a4\u00ba\u00b0`\u00b0\u00ba\u00a4\n"
			+ "\u00a4\n"
			+ "\u02da\n"
			+ "\u266c\u2026\u266c\n"
			+ "\u2022\n"
			+ "\u00b7\n"
			
			+ "contact@maker.example" 
			
		);		
		
	}
	
	/**
	 * Only the first character is checked for the letter codes: "H" or "T" gives 1, "V" gives 2,
	 * "F" gives 3, e.g. "Vx" gives 2. Anything else is parsed as an integer, so "2" gives 2, while
	 * "x", an empty string or null gives 0.
	 */
	private int parseMode(String s) {
		if (s != null  && s.length() > 0)
			switch (s.charAt(0)) {
				case 'H': return 1;
				case 'T': return 1;
				case 'V': return 2; 
				case 'F': return 3;
			}
		int i = 0;
		try {
			i = Integer.parseInt(s);
		} catch (Throwable e) { };
		return i;
	}
	
	/**
	 * When M.l.zt is 89 the four flags use keys with a "Y" suffix, e.g. "Zh.mhY" instead of
	 * "Zh.mh", so two separate sets are kept.
	 */
	void l2() {
		String suffix = M.l.zt == 89 ? "Y" : "";
		Zh.mh = sp.getBoolean(ZHMH + suffix, false);
		Zh.mhNL = sp.getBoolean(ZHMH2 + suffix, false);
		Zh.mhHuF = sp.getBoolean(ZHMH3 + suffix, false);
		Zh.mhNgN = sp.getBoolean(ZHMH4 + suffix, false);		
		
		// Unlike l(), the kip() flag is always read and its default staged here, but l2 does not
		// commit, so that write waits for the next commit. The M.lc.l(26998) override then gives
		// the same result as in l().
		M.i.p = sp.getBoolean("I.P", true) && g(kip(), true);		
		if (M.lc.l(26998))  M.i.p = true;					
		M.i.osi1();
	}
	
	/**
	 * wp() reads this shared instance as the holder of bm.
	 */
	static S s;
    String[] at;
    /**
     * Key layouts parsed by M.l.edp in l(), each read from its own key with a built-in default.
     */
    String[] DEDIT, DFN, DLANG, DNUM, DEMJ;
    String[] dm;
    String ool;
	boolean vk = true;  
    public boolean ac = true;
    /**
     * Default for "PK.lk", which l() clamps to 0..10000.
     */
    public int lk = 204;
    public boolean agk;
    boolean pk;
    boolean pp;
    boolean rk;
    boolean t9;
	boolean tk, tl;
    boolean sh;
    
	protected static final String awd = "I.awd";
	static final String GS = "I.gs";
	
		
	/**
	 * Prints the stack trace and passes the exception message, which may be null, to M.msg with
	 * M.i.
	 */
	static void bdb(Throwable e) {
		e.printStackTrace();
		M.msg(M.i, e.getMessage());
	}
	/**
	 * Each setter commits immediately, so it also persists any writes that g, g1 or getIntRanged
	 * staged earlier on the shared editor.
	 */
	void s(String key, int num) {		
		try {
			ed.putInt(key, num);			
			ed.commit();
		} catch (Throwable e) {
			bdb(e);
		}
	}
	void s(String key, long timeStamp) {		
		try {
			ed.putLong(key, timeStamp);	
			ed.commit();
			g(key, timeStamp);
		} catch (Throwable e) {
			bdb(e);
		}
	}
	
	public void s(String key, String value) {
		try {
			ed.putString(key, value);
			ed.commit();
		} catch (Throwable e) {
			bdb(e);
		}
	}

	/**
	 * The value is stored as text; a missing or non-numeric value makes Integer.valueOf throw, and
	 * a non-string value makes getString throw ClassCastException, so the default is used. The
	 * result is then clamped and written back only when it changed, e.g. "250" with max 100 stages
	 * "100". The default is clamped too.
	 */
	private int getIntRanged(String key, int def, int min, int max) {
		int r;
		boolean save = false;
		try {
			r = Integer.valueOf(sp.getString(key, ""));
		} catch (Throwable t) {
			r = def;
			save = true;
		}
		if (r < min) {
			r = min;
			save = true;
		}
		if (r > max) {
			r = max;
			save = true;
		}
		if (save) ed.putString(key, Integer.toString(r));
		return r;
	}
	/**
	 * Missing and empty values are treated alike: the default is returned and staged, unless it is
	 * null, in which case null is returned and nothing is staged.
	 */
	String g(String key, String def) {		
		String r = sp.getString(key, "");
		if (r.length() == 0) {
			r = def;
			if (r != null)
	    	ed.putString(key, r);
		}
		return r;
	}
	/**
	 * Returns null for a missing key and stages nothing.
	 */
	String g(String key) {		
		return sp.getString(key, null);
	}
	/**
	 * Unlike g(String, String), only a missing key takes the default; a stored "" is returned as
	 * it is.
	 */
	String g1(String key, String def) {		
		String r = sp.getString(key, null);
		if (r == null) {
			r = def;
			if (r != null) ed.putString(key, r);
		}				
		return r;
	}
	/**
	 * The value read is always staged back, so after a commit every boolean read through here
	 * exists in the store, even when it came from the default.
	 */
	boolean g(String key, boolean def) {
		boolean r = sp.getBoolean(key, def);
		ed.putBoolean(key, r);
		return r;
	}
	/**
	 * Stages nothing; a missing key only returns def.
	 */
	public long g(String key, long def) {
		return sp.getLong(key, def);		
	}
	
	/**
	 * Commits the five values l() reads through direct sp calls, under the same keys.
	 */
	public void s() {
		try {
			ed.putBoolean(MYZW, M.i.zw);
			ed.putInt(ZHCJ, Zh.cjo);
			ed.putInt(ZHHZ, Zh.hz);
			ed.putBoolean(ZHJL, Zh.jl);
			ed.putBoolean(KOH, Ko.h);
			ed.commit();
		} catch (Throwable e) {
			bdb(e);
		}
	}
	
	public void s(String key, boolean value) {
		try {
			ed.putBoolean(key, value);
			ed.commit();
			sp.getBoolean(key, true);
		} catch (Throwable e) {
			bdb(e);
		}
	}
	
	/**
	 * Set by wp() to the scaled image.
	 */
	protected Bitmap bm; 
	/**
	 * After l() this is 0 or a fraction in (0, 1].
	 */
	float snd;

	static final String ABC2 = "K.2abc";
	private static final String ZHCJ = "Zh.cj";
	private static final String ZHHZ = "Zh.hz";
	private static final String KOH = "koh";	
	public static final String IAA = "I.aA";
	public static final String WPU = "S.WPU";
	private static final String MYZW = "myzw";
	static final String SS1 = "K.ss1";
	/**
	 * Stays null when vb is 0.
	 */
	private Vibrator vibrator;
	long vb;	
	static final String ZHMH2 = "Zh.mh2";
	static final String ZHMH3 = "Zh.mh3";
	static final String ZHMH4 = "Zh.mh4";
	static final String AT = "gmail.com\nyahoo.com\nhotmail.com";
	static final String ZHMH = "Zh.mh";
	static final String IAC = "I.ac";
	static final String ISAS = "I.sw";
	static final String ISBS = "I.isbs";
	static final String ICC = "I.cc";
	private static final String ZHJT = "Zh.jt";
	static final String ITLX = "I.TLX";
	static final String IVNI = "I.VNI";
	static final String IP = "I.P";
	static final String IPS = "I.ps";
	static final String IAP = "I.AP";
	static final String IAPFR = "I.APFR";
	private static final String ZHJL = "Zh.jl";
	static final String CALC = "I.calc";
	static final String NWP = "I.nwp";
	static final String KMT = "K.MT";
	static final String D123 = "L.d123";
	
	static final String LED = "L.ed1";
	static final String L123 = "L.123";
	static final String LEMJ = "L.emj";
	static final String LFN = "L.FN";
	static final String LLANG = "L.lang";
	static final String F123 = "L.t9b";

	/**
	 * Default edit layout of five lines with five keys each; l() parses it or the stored value
	 * under LED.
	 */
	static final String ED = "[W.LEFT][REDO][\u00e3\u2192a][UNDO][W.RIGHT]\n[TRANSLATE][PASTE][UP][COPY][CUT]\n[TAB][LEFT][ALL][RIGHT][WDEL]\n[SHIFT][HOME][DOWN][END][DEL]\n[LOCK][PGUP][SPACE][PGDN][ENTER]";
	static final String L123D = "=123/[4D:$    \u00a3\u00a5\u20ac\u20b9][Del]\n*456#[4D:%     \u2030 \u2031](\n+789[4D:- [MC:am] [MC:pm]][4D::    @\u2109;\u2103])\n[Lock][ALTGR:,]0[SPACE][][SYM:.][Enter]";
	static final String LEMJD = "[EMJ:36][EMJ:01][EMJ:02][EMJ:03][EMJ:04][EMJ:05][EMJ:06][EMJ:07][EMJ:08]\n[EMJ:09][EMJ:10][EMJ:11][EMJ:12][EMJ:13][EMJ:14][EMJ:15][EMJ:16][EMJ:17]\n[EMJ:18][EMJ:19][EMJ:20][EMJ:21][EMJ:22][EMJ:23][EMJ:24][EMJ:25][EMJ:26]\n[EMJ:27][EMJ:28][EMJ:29][EMJ:30][EMJ:31][EMJ:32][EMJ:33][EMJ:34][EMJ:35]\n[LOCK][EMJ:00][SPACE][][DEL][ENTER]";
	static final String LFND = "[ESC][F1][F2][F3][INFO][APP:com.android.settings]\n[TAB][F4][F5][F6][MC:[CTRL]c:^C][MC:{{MMM/d/yyyy}} :date]\n[CAPS][F7][F8][F9][SYSRQ][MC:{{h:mm a}} :time]\n[INSERT][F10][F11][F12][SCRLCK][MC:find -iname :find]\n[Lock][CTRL][SPACE][ALT][NUMLCK][ENTER]";
	static final String LLANGD = "[LANGS][IME][LAYOUTS]\n[LANG:04][LANG:07][LAYOUT:04]\n[LANG:03][LANG:06][LAYOUT:03]\n[LANG:02][LANG:05][LAYOUT:02]\n[LANG:01][LANG:00][LAYOUT:01]";

	/**
	 * Default text for emoji page 7, one entry per line.
	 */
	private static final String kmj = "<(`^\u00b4)>\n(\u0e51\u2022\u0301 \u2083 \u2022\u0300\u0e51)\n(\u0e07\u00b0\u25bc\u00b0)\u0e07\n(\u3063\u00b4\u25bd`)\u3063 \u2665\n(\u00b4\ufe36`)\n\u311f(\u30c4)\u310f\n(\u00b4\u25c9\u25c9`;)\n\uff61\uff65\uff9f\uff9f\uff65(>\u0434<)\uff65\uff9f\uff9f\uff65\uff61\n\u256d(\u256f^\u2570)\u256e\n(\u2733\u00af\ufe36\u00af\u2733)\n(\u25d1\ufe3f\u25d0)\n\n(\u301c\uffe3\u25bd\uffe3)\u301c\n\u3010><\u3002\u3011 \n\u250f(\uff3e0\uff3e)\u251b\n\u2517(\uff3e0\uff3e)\u2513\n\u30fd( \uff400\u00b4)\uff89 \n\uff4f( ><)o \no(-`\u0434\u00b4- \uff61) \no(\uff1b\u25b3\uff1b)o\no(>< )o \ns(\u30fb\uff40\u30d8\u00b4\u30fb;)\u309e \n(\u30ce\uffe3\u30fc\uffe3)\u30ce\n\uff3c(\uff20O\uff20)\uff0f \n\uff3c(\uff400\u00b4)\uff0f \n\uff3c(`O\u00b4\u03b8\uff0f \n\u25bd\uff65\uff6a\uff65\u25bd\n\u03b8\uff3c(\uff1b\uffe2_\uffe2) \n\u03a3(-`\u0414\u00b4-\uff89\uff1b)\uff89 \n\u03a3(\u25bc\u25a1\u25bc\u30e1) \n\u30d8(\uffe3\u03c9\uffe3\u30d8)\n\u51f8(-0-\u30e1) \n\u51f8(\uff40\u2312\u00b4\u30e1)\u51f8 \n\u51f8(\uff40\u25b3\u00b4\uff0b\uff09\n\u51f8(\uff400\u00b4)\u51f8 \n\u51f8(\u2299\u2582\u2299\u2716 )\n(\u2312.\u2212)\uff1d\u2605\n\uff08\u2312\u25bd\u2312\uff09\n(T.T)\n(\u2565_\u2565)\n\uff08\u25bc\u3078\u25bc\u30e1\uff09 \n(\u25bc\u76bf\u25bc#) \n(\u25cf\u03c9<)\n\u0ca0_\u0ca0\n(\u256f\u00b0\u25a1\u00b0)\u256f\ufe35 \u253b\u2501\u253b\n\u0ca5_\u0ca5\n(\u270c\uff9f\u2200\uff9f)\ud83d\udc49\n\u06de_\u06de\n(\u25e3_\u25e2)\n\u0c20_\u0c20\n(\ua66c)\nt(-.-t)\n\u2727 *:\uff65\uff9f(\u263b\u1d25\u263b)*:\uff65\uff9f\u2727";

	/**
	 * Cancels any running vibration before starting one of vb milliseconds; when vibrator is null,
	 * the exception is caught and nothing happens.
	 */
	public void vb() {		
		try {
			vibrator.cancel();
			vibrator.vibrate(vb);
		} catch (Throwable t) {
		}
	}		

	/**
	 * Builds the key as "I.P." followed by M.lc.ts0(), so a separate flag is kept for each
	 * distinct ts0() result.
	 */
	public String kip() {
		return IP + "." + M.lc.ts0();
	}
	
	/**
	 * Replaces ed with a new editor from sp, so later puts and commits go through the new one.
	 */
	public SharedPreferences.Editor spe() {
		ed = sp.edit();
		return ed;
	}

}
