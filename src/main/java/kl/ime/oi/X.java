package kl.ime.oi;

import java.util.Locale;

public class X {

	/**
	 * Name of a language packed as in LC.ul (two or three small letters, or two and a country in
	 * capitals: 0x42476E65 is "en" "GB"), in that language, e.g. "Deutsch", "English (United Kingdom)".
	 */
	static String dn(int lc) {
		// The low byte is the first letter. For 0x42476E65, 0x65 and 0x6E give "en"; 0x47 is a
		// capital, so the country is "G" plus 0x42, "GB".
		String l = "" + (char) (lc & 255) + (char) (lc >> 8 & 255), r = "";
		char c = (char) (lc >> 16 & 255);
		if (Character.isUpperCase(c)) r = "" + c + (char) (lc >>> 24);
		else if (c != 0) l += c;
		Locale o = new Locale(l, r);
		String s = o.getDisplayName(o);
		return s.substring(0, 1).toUpperCase(o) + s.substring(1);
	}
}
