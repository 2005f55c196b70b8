/*
 * Picks a Typeface for a character, loading font files from the assets of the Context saved by
 * TF(Context) and caching each in its own field so a file is read at most once per TF object. gf
 * needs that constructor to have run first. When sf is set, or asc is set and M.lc.me() equals pn,
 * "1.ttf" is used; otherwise characters below 255 get the default and the rest go through the UR
 * range checks to a script font, with djv.ttf as fallback.
 */
package kl.ime.oi;

import android.content.Context;
import android.graphics.Typeface;

public class TF{
	Typeface tfIn, tfDjv, tfPl, tfJv, tfBan, tfMn, tfSyr, tfLis, tfIw, tfMy;
	static Context xfc;
	public TF(){}
	TF(Context c){
		xfc = c;
	}
	public static Typeface gf(String s){
		Typeface r;
		try{
			r = Typeface.createFromAsset(xfc.getAssets(), s);
		}catch(Throwable th){
			th.printStackTrace();
			// A failed load clears M.i.tf and returns Typeface.DEFAULT, which the caller then
			// caches in place of the font.
			M.i.tf = null;
			r = Typeface.DEFAULT; /* fail */
		}
		return r;
	}
	boolean asc = false;
	public Typeface xtf(char c){
		Typeface res = null;
		if(sf || (asc && M.lc.me() == pn)){
			if(tfPl == null) tfPl = gf("1.ttf");
            return tfPl;
		}else{
			if(c < 255)
				return Typeface.DEFAULT;
			if(M.lc.l(31085)){ /* my */
				// The first file chosen is cached in tfMy, so later changes to M.i.zw do not swap
				// the font.
				if(tfMy == null) tfMy = gf(M.i.zw ? "Z.ttf" : "1.ttf");
				res = tfMy;
			}else if(UR.jv(c)){
				if(tfJv == null) tfJv = gf("fonts/jv.ttf");
				res = tfJv;
			}else if(UR.ban(c)){
				if(tfBan == null) tfBan = gf("fonts/ban.ttf");
				res = tfBan;
			}else if(UR.mn(c)){
				if(tfMn == null) tfMn = gf("fonts/mn.ttf");
				res = tfMn;			
			}else if(UR.syr(c)){
				if(tfSyr == null) tfSyr = gf("fonts/src.ttf");
				res = tfSyr;
			}else if(UR.lis(c)){
				if(tfLis == null) tfLis = gf("fonts/lis.ttf");
				res = tfLis;
            }else if(UR.xf1(c)){
				if(tfIn == null) tfIn = gf("fonts/in.ttf");
				res = tfIn;
			}else if(UR.xf2(c)){
                if(tfIw == null) tfIw = gf("fonts/iwArTh.ttf");
                res = tfIw;   
			}else{
				/* fallback font */
				if(tfDjv == null) tfDjv = gf("fonts/djv.ttf");
				res = tfDjv;
			}
		}
        return res;
	}
    static int pn;
	boolean sf = false;
}
