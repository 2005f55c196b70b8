/*
 * Static helpers for building suggestions. It inserts single-letter words into a suggestion list,
 * chosen by the language code in M.lc.ul[0]. It also merges candidate arrays into a list, adding
 * an extra character after some two-character entries. Other helpers set two scoring multipliers
 * from M.l.zt and the input mode, check the platform API level, and convert text one character at
 * a time for modes 69, 67 and 87. The multipliers keep whatever dicParam last assigned.
 */
package kl.ime.oi;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class Old {
	static BinaryDictionary dicMain;
	static UserDictionary dicU;
	static CC dicJa;
	static BinaryDictionary dicU2;
	static UText dicUt = new UText();
	
	public static int zt = -1;
	
	static int lastCount;
	public static boolean hat;
	static int TYPED_LETTER_MULTIPLIER;
	static int FULL_WORD_FREQ_MULTIPLIER;
	// inserts the single-letter words for the typed letters; c ends with -1
	public static boolean sslw(ArrayList<CharSequence> sa, int c[]) {
		boolean b=false;
		int i=0;
		int j = 1;
		for (int k=c[i]; k!=-1; k=c[++i]) {
			char lc = ivw((char)k);
			if (lc!=0 && sa.size()>0) {
				sa.add(j++, M.l.ts(lc));
				if (lc!=k) sa.add(j++, M.l.ts((char) k));
				b=true;
			}
		}
		return b;
	}

	/**
	 * A 0 result means no single-letter word, and stays 0 after toUpperCase; otherwise an
	 * uppercase input gives an uppercase result.
	 */
	public static char ivw(char ch) {
		char chl = Character.toLowerCase(ch);
		char chcase = ivw1(ch, chl);
		if (chl != ch) chcase = Character.toUpperCase(chcase);
		return chcase;
	}
	// single-letter word for the letter in the current language, 0 if none
	public static char ivw1(char ch, char chl) {
		// Cases that assign ch return the letter as typed, keeping its case, while the others
		// return a fixed character; any language code not listed returns 0.
		char chcase=0;
		switch(M.lc.ul[0]) {
			case 30066: switch(chl) {//ru
				case 1080:
				case 1086:
				case 1082:
				case 1091:
				case 1089:
				case 1072:
				case 1074:
				case 1103:
					chcase=ch;break;
			}break;
			case 29299: switch(chl) {
				case 1093:
				case 1080:
				case 1091:
				case 1089:
				case 1086:
				case 1072:
					chcase=ch;break;
			}break;
			case 1380086896:
			case 29808: switch(chl) {
				case 111:
				case 97:
					chcase=ch;break;
				case 101:
					chcase=(char)233;break;
			}break;
			case 29801: switch(chl) {
				case 232:
					chcase=ch;break;
				case 105:
				case 120:
				case 111:
				case 97:
					chcase=ch;break;
				case 101:
					chcase=(char)232;break;
			}break;
			case 29541: switch(chl) {
				case 111:
				case 117:
				case 97:
				case 121:
				case 101:
					chcase=ch;break;
			}break;
			case 29549:
			case 6382185:
			case 1111977573:
			case 28261:
			case 28265:
			case 27764: switch(chl) {
				case 105:
					chcase=(char)73;break;
				case 97:
					chcase=ch;break;
			}break;
			case 27763: switch(chl) {
				case 122:
				case 118:
				case 120:
				case 121:
				case 105:
				case 117:
				case 107:
				case 115:
					chcase=ch;break;
			}	break;
			case 27758: switch(chl) {
				case 117:
					chcase=ch;break;
			}break;
			case 27760: switch(chl) {
				case 119:
				case 97:
				case 122:
				case 105:
				case 111:
				case 117:
					chcase=ch;break;
			}break;
			case 27749: switch(chl) {
				case 949: //greek
					chcase=ch;break;
				case 951:
					chcase=(char)942;break;
				case 959:
					chcase=(char)972;break;
				case 967:
					chcase=ch;break;
				case 960:
					chcase=ch;break;
			} break;
			case 29300: switch(chl) {
				case 111:
					chcase=ch;break;
			}break;
			case 29804: switch(chl) {
				case 105:
				case 111:
					chcase=ch;break;
			}break;
			case 24932:
				switch(chl) { 
				case 111:
					chcase=(char)248;break;
				case 105:
					chcase=ch;break;
				case 97:
					chcase=(char)229;break;
			}break;
			case 25198:
			case 28270:
				switch(chl) { 
				case 105:
					chcase=ch;break;
				case 97:
					chcase=(char)229;break;
			}break;
			case 30323: //sv
				switch(chl) { 
				case 111:
					chcase=(char)246;break;
				case 105:
					chcase=ch;break;
				case 97:
					chcase=(char)229;break;
			}break;
			case 29286: switch(chl) {
				case 97:
					chcase=(char)224;break;
				case 111:
				case 121:
					chcase=ch;break;
			}break;
			case 29539: switch(chl) {
				case 115:
				case 107:
				case 111:
				case 122:
				case 118:
				case 97:
				case 117:
				case 105:
					chcase=ch;break;
			}break;
		}
		return chcase;
	}

	/**
	 * The CC instance is built once, but init runs on every call; any failure sets M.k.hl to a
	 * download prompt followed by M.lc.dn().
	 */
	public static void dicJa(Context c) {
		try{
			if(dicJa == null){
				dicJa = new CC("content://klye.plugin.ja.dict",new String[] {"_id","word"});
			}
			dicJa.init(c);
		}catch(Throwable e){
			M.k.hl="\u200b\u2193Download\u2193\n"+M.lc.dn();
		}
	}
	// extra character to offer after some two-character entries, 0 if none
	static public char tfc(String s) {
		// Only the first character is checked, and only for strings of exactly two characters;
		// null or any other length gives 0.
		int i=0; 
		if(s!=null && s.length()==2) 
			switch(s.charAt(0)) { 
			case 22863:
				i=39519;break;
			case 31449:
				i=26283;break;
			case 33674:
				i=24196;break;
			case 33879:
				i=30528;break;
			}
		return (char)i;
	}

	/**
	 * Entries from index mc on are taken. If the list was non-empty, those with f below 10 go to
	 * the front in order; for example, [x] with mp [a,b] and mc 0 becomes [a,b,x]. Later entries,
	 * and every extra character from tfc, are appended at the end.
	 */
	public static void add(List<CharSequence> mSu, String[] mp, int mc) {
		boolean hadnotes = mSu.size()>0;
		int i=0;
		for (int f=mc; f<mp.length; f++) {
			String s = mp[f];
			if(f<10 && hadnotes)
				mSu.add(i, s);
			else
				mSu.add(s);
			char c = tfc(mp[f]);
			if(c!=0)
				mSu.add(M.l.ts(c));
			i++;
		}
	}
	static final void dicParam() {
		TYPED_LETTER_MULTIPLIER = 2;
		FULL_WORD_FREQ_MULTIPLIER = 15;
		// With zt -1 and the language L.sJa, this branch is skipped and the switch default of 3
		// and 10 applies.
		if (M.l.zt==-1 && L.s!=L.sJa) {
			if(M.l.t9() || M.k.tlo || M.w.ml()){
				TYPED_LETTER_MULTIPLIER = 1;
				FULL_WORD_FREQ_MULTIPLIER = 50;
			}
			return;
		}
		switch (M.l.zt) {
		case 67: // cangjie
			TYPED_LETTER_MULTIPLIER = 4;
			FULL_WORD_FREQ_MULTIPLIER = 30;
			break;
		case 90:
			TYPED_LETTER_MULTIPLIER = 6;
			FULL_WORD_FREQ_MULTIPLIER = 51;
			break;
		case 66:
			TYPED_LETTER_MULTIPLIER = 1;
			FULL_WORD_FREQ_MULTIPLIER = 30;
			break;
		default:
			TYPED_LETTER_MULTIPLIER = 3;
			FULL_WORD_FREQ_MULTIPLIER = 10;
		}
	}
	public static boolean g233() {
		// True on API level 10 or lower.
		return Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1;
	}
	public static boolean api(final int i) {
		return Build.VERSION.SDK_INT>=i;
	}
	static CharSequence convertMode(CharSequence s, int m) {
		// A mode of -1 returns s unchanged. An unlisted mode returns the original s on its first
		// character, so an empty s gives an empty string.
		if (m != -1) {
			int slen = s.length();
			String r="";
			for(int i=0;i<slen;i++) {
				char c=s.charAt(i);
				switch (m) {
				case 69: {
					// Modes 69 and 87 keep the character when the mapping gives 0, while mode 67
					// appends the converted result as it is.
					char c2=AP.am1(c);
					if (c2!=0)
						c=c2;
					r+=c;
					break;
				}
				case 67:
					r+= Zh.toCJ(c);
					break;
				case 87: {
					char c2=Zh.toWB(c);
					if (c2!=0)
						c=c2;
					r+=c;
					break;
				}
				default:
					return s;
				}
			}
			s = r;
		}
		return s;	
	}
}
