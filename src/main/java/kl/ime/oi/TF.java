package kl.ime.oi;

import android.content.Context;
import android.graphics.Typeface;

public class TF{
	Typeface tf2, tf3, tf4, tf5, tf6, tf7, tf8, tf9, tf1, tf0;
	static Context xfc;
	public TF(){}
	TF(Context c){
		xfc = c;
	}
	/**
	 * Loads a font from assets, falling back to Typeface.DEFAULT and clearing M.i.tf if loading
	 * fails.
	 */
	public static Typeface gf(String s){
		Typeface r;
		try{
			r = Typeface.createFromAsset(xfc.getAssets(), s);
		}catch(Throwable th){
			th.printStackTrace();
			M.i.tf = null;
			r = Typeface.DEFAULT; /* fail */
		}
		return r;
	}
	boolean asc = false;
	public Typeface xtf(char c){
		Typeface res = null;
		// Each typeface is loaded at most once and cached in its field; a failed load caches
		// DEFAULT.
		if(sf || (asc && M.lc.me() == pn)){
			if(tf4 == null) tf4 = gf("1.ttf");
            return tf4;
		}else{
			// Characters below 255 always use the system font.
			if(c < 255)
				return Typeface.DEFAULT;
			if(M.lc.l(31085)){ /* cjk */
				// The first file chosen is cached in tf0, so later changes to M.i.zw do not swap
				// the font.
				if(tf0 == null) tf0 = gf(M.i.zw ? "Z.ttf" : "1.ttf");
				res = tf0;
			}else if(UR.jv(c)){
				if(tf5 == null) tf5 = gf("fonts/jv.ttf");
				res = tf5;
			}else if(UR.ban(c)){
				if(tf6 == null) tf6 = gf("fonts/ban.ttf");
				res = tf6;
			}else if(UR.mn(c)){
				if(tf7 == null) tf7 = gf("fonts/mn.ttf");
				res = tf7;			
			}else if(UR.syr(c)){
				if(tf8 == null) tf8 = gf("fonts/src.ttf");
				res = tf8;
			}else if(UR.lis(c)){
				if(tf9 == null) tf9 = gf("fonts/lis.ttf");
				res = tf9;
            }else if(UR.xf1(c)){
				if(tf2 == null) tf2 = gf("fonts/in.ttf");
				res = tf2;
			}else if(UR.xf2(c)){
                if(tf1 == null) tf1 = gf("fonts/iwArTh.ttf");
                res = tf1;   
			}else{
				/* fallback font */
				if(tf3 == null) tf3 = gf("fonts/djv.ttf");
				res = tf3;
			}
		}
        return res;
	}
    static int pn;
	boolean sf = false;
}
