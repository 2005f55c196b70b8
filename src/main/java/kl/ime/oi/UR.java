/*
 * Character tests and named character constants for the input method, plus a small arithmetic
 * evaluator. Most tests are inclusive code-point range checks through ir. Others are fixed switch
 * tables, and some results depend on language and input state read from M.lc, M.i and M.w. calc
 * splits an expression by operator and recurses, evaluating parenthesized groups before the rest.
 */
package kl.ime.oi;

public class UR{
	/**
	 * Most of these c-prefixed values fall in the Unicode Private Use Area from U+E000 to U+F8FF.
	 */
	public static final char c14='\uf200';
	public static final char c32='\uf300';
	public static final char c4d='\ufa00';
	public static final char cTr='\ue300';
	public static final char ced='\ue700';
	public static final char cemj='\ue900';
	public static final char cf8='\uf800';
	public static final char cf9='\uf900';
	public static final char cfn='\ue400';
	/**
	 * The remaining constants are standard spaces, joiners and direction controls given by code
	 * point, such as 8203 for the zero-width space and 65279 for the zero-width no-break space.
	 */
	public static final char cjksp=12288;
	public static final char clg='\uf100';
	public static final char clo='\uf000';
	public static final char cmc='\uf400';
	public static final char cmn='\ue300';
	public static final char cmt='\ue500';
	public static final char cs0='\uf700';
	public static final char cs1='\uf600';
	public static final char cs2='\uf500';
	public static final char csc='\uef00';
	public static final char cxk='\ue600';
	public static final char ensp=8194;
	public static final char zwj=8205;
	public static final char ltro=8237;
	public static final char pdf=8236;
	public static final char numsp=8199;
	public static final char ltre=8234;
	public static final char hairsp=8202;
	public static final char thinsp=8201;
	public static final char zwnj=8204;
	public static final char enmsp14=8197;
	public static final char rtlo=8238;
	public static final char wj=8288;
	public static final char emsp13=8196;
	public static final char rtle=8235;
	public static final char mvsp=6158;
	public static final char puncsp=8200;
	public static final char emsp=8195;
	public static final char rtl=8207;
	public static final char ltr=8206;
	public static final char nbsp=160;
	public static final char nnbsp=8239;
	public static final char zwsp=8203;
	public static final char zwnb=65279;
	public static final char mmsp=8287;
	public static final char esc=27;

	/**
	 * Inclusive at both ends, so ir('z','a','z') is true.
	 */
	public static boolean ir(int c,int min,int max){
		return c>=min&&c<=max;
	}
	static boolean abc(char c){return ir(c,'a','z');}
	static boolean ABC(char c){return ir(c,'A','Z');}
	/**
	 * 9312 to 9471 is the Enclosed Alphanumerics block, U+2460 to U+24FF.
	 */
	static boolean isCircledNumber(char c){
		return ir(c,9312,9471);
	}
	static boolean isPinyinLetter(char c){
		// Lowercases first, so 'Ü' matches as 'ü'.
		c=Character.toLowerCase(c);
		return abc(c)||c=='ü';
	}

	static boolean n(int c){return ir(c,'0','9');}
	static boolean isCyrillic(char c){
		return ir(c,0x430,0x451);
	}
	static boolean ban(char c){
		return ir(c,0x1B00,0x1b7f);
	}
	static boolean mn(char c){
		return ir(c,0x1800,0x18af);
	}
	static boolean syr(char c){
		return ir(c,0x700,0x74f);
	}
	static boolean lis(char c){
		return ir(c,0xa4d0,0xA4FF);
	}
	static boolean isSamaritan(char c){
		return ir(c,0x820,0x83f);
	}
	static boolean isNko(char c){
		return ir(c,0x7c0,0x7ff);
	}
	static boolean jv(char c){
		return ir(c,0xa980,0xa9df);
	}
	private static boolean isTibetanOrMyanmar(char c){
		return ir(c,0xF00,0x10FF);
	}
	private static boolean isSinhala(char c){
		return ir(c,0xD80,0xDFF);
	}
	/**
	 * 0x900 to 0xDFF runs from Devanagari through Sinhala.
	 */
	static boolean isIndic(char c){
		return ir(c,0x900,0xDFF);
	}
	static boolean isMeeteiMayek(char c){
		return ir(c,43968,44025);
	}
	static boolean isTagalog(char c){
		return ir(c,5888,5919);
	}
	static boolean isMyanmar(char c){
		return ir(c,0x1000,0x109F)||ir(c,43616,43643);
	}
	static boolean isKayahLi(char c){
		return ir(c,43264,43311);
	}
	/**
	 * Accepts high surrogates from U+D800 to U+D8FF and the symbol range U+2100 to U+2700.
	 */
	public static boolean emj(int c){
		return ir(c,Character.MIN_HIGH_SURROGATE,0xD8FF)||ir(c,8448,9984);
	}
	/**
	 * The bounds are strict, so the end points themselves, such as 0x600, return false.
	 */
	static boolean isArabic(char c){
		return c>0x600&&c<0x6FF||c>0x750&&c<0x77F||c>0xFB50&&c<0xFDFF||c>0xFE70&&c<0xFEFF;
	}
	static boolean isRTL(char c){
		return isHebrew(c)||isArabic(c)||isThaana(c);
	}

	private static boolean isHebrew(char c){
		return c>0x590&&c<0x5FF||c>0xFB1D&&c<0xFB4F;
	}
	static boolean isBuginese(char c){
		return ir(c,6656,6687);
	}
	static boolean isSundanese(char c){
		return ir(c,7040,7103);
	}

	private static boolean isThaana(char c){
		return ir(c,1920,1983);
	}
	static boolean isTibetan(char c){
		return ir(c,0x0F00,0x0FFF);
	}
	static boolean isKhmer(char c){
		return ir(c,0x1780,0x17FF);//6016, 6143
	}
	static boolean isThaiLaoTibetanMyanmar(char c){
		return ir(c,0xE00,0x109F);
	}
	private static boolean isEthiopic(char c){
		return ir(c,0x1200,0x139F);
	}
	public static boolean ko(char c){
		return ir(c,0x3130,0x318F);
	}
	public static boolean ko1(char c){
		return
			ir(c,0xAC00,0xD7A3)||ko(c)
		;
	}
	public static boolean ja(char c){
		return ir(c,0x3040,0x30FF);
	}
	/**
	 * Shifts hiragana U+3041 to U+3096 so that U+3041 maps to firstKata. With firstKata 0x30A1,
	 * 0x3042 becomes 0x30A2; other characters are returned unchanged.
	 */
	public static char h2k(char c,int firstKata){
		return ir(c,0x3041,0x3096)?
			(char)(c-(0x3041-firstKata))
		:c;
	}
	public static boolean ss(int c){
		return ss1(c)||n(c);
	}
	public static boolean ss1(int c){
		switch(c){
			case '"':
				// For a double quote, the answer depends on M.lc.l(30569).
				return M.lc.l(30569);
			case '+':// Part of a "U+" code point
				// '+' counts only when M.i.prw is the single letter 'u' or 'U', so "U+" stays
				// together.
				return M.i.prw!=null&&M.i.prw.length()==1&&Character.toUpperCase(M.i.prw.charAt(0))=='U';
			case '-':
				return false;
			case '#':
			case '&':
			case '\'':
			case '@':
			case '`':
			case 0xA8:
			case 0xAF:
			case 0xB4:
			case 0xB7:
			case 0xB8:
			case 0x2D8:
			case zwnj:
			case zwj:
			case 8228:
			case 65287:
				return true;
			default:
				// Anything not listed counts only if it lies in Greek Extended, 0x1F00 to 0x1FFE.
				return ir(c,0x1F00,0x1FFE);
		}
	}
	public static boolean ias(char c){
		switch(c){
			case ' ':
			case ')':
			case ',':
			case '.':
			case 0x589:
			case 0x60C:
			case 0x61B:
			case 0x61F:
			case 0x964:
			case 0x965:
			case 0x2026:
			case 0x2103:
			case 0x2109:
				return true;
			case ';':
			case ':':
			case '!':
			case '?':
				// These four marks pass only when M.lc.l(29286) is false or M.i.apfr is set.
				return !M.lc.l(29286)||M.i.apfr;
			default:
				return false;
		}
	}
	public static boolean isWordSep(char c){
		// Per-language exceptions, keyed on M.lc.ul[0], run before the general test. A match
		// returns at once; otherwise control falls through to the checks below.
		switch(M.lc.ul[0]){
			case 13427:
			case 27747:
			case 28008:
			case 29548:
			case 6384495:
				switch(c){
					case ',':
					case '/':
					case '_':
						return false;
				}
			break;
			case 26989:
			case 30568:
				if(c=='\''){
					return false;
				}
				break;
			case 27244:
				if(c=='.'){
					return false;
				}
				break;
			case 31080:
				switch(c){
					case 0x55B:
					case 0x55C:
					case 0x55E:
					case 0x589:
						// These Armenian marks are stored in M.i.hyp as a side effect before
						// returning true.
						M.i.hyp=c;
						return true;
				}
				break;
			default:
			break;
		}
		// When M.w holds exactly one element, both quote marks count as separators.
		if(M.w.size()==1){
			if(c=='\''||c=='"'){
				return true;
			}
		}
		// Characters for which ss is true never count. Otherwise separators include iss and ASCII
		// punctuation, fullwidth forms 65281 to 65376, the code points from 65520 up, General
		// Punctuation 8192 to 8303, and some Arabic and CJK punctuation ranges.
		return
			!ss(c)
			&&(
				iss(c)||lp(c)||ir(c,65281,65376)||ir(c,65520,Character.MAX_VALUE)
				||ir(c,1642,1645)||ir(c,1757,1758)||ir(c,1563,1567)
				||ir(c,12296,12351)||ir(c,cjksp,12294)||ir(c,8192,8303)
			)
		;
	}

	/**
	 * Four ASCII runs: space through '/', ':' through '?', '[' through '`', and '{' through '~'.
	 */
	public static boolean lp(char c){
		return
			ir(c,' ','/')
			||ir(c,':','?')
			||ir(c,'[','`')
			||ir(c,'{','~')
		;
	}
	public static boolean iss(char c){
		switch(c){
			case '\t':
			case '\n':
			case '!':
			case ')':
			case ',':
			case '-':
			case '.':
			case ':':
			case ';':
			case '>':
			case '?':
			case ']':
			case '}':
			case nbsp:
			case 0xA1:
			case 0xAB:
			case 0xBB:
			case 0xBF:
			case 0x559:
			case 0x55A:
			case 0x55B:
			case 0x55C:
			case 0x55D:
			case 0x55E:
			case 0x589:
			case 0x60C:
			case 0x61B:
			case 0x61E:
			case 0x61F:
			case 0x6D4:
			case 0x964:
			case 0x2014:
			case 0x2026:
			case 0x300B:
			case 0x300D:
			case 0x300F:
			case 0x3011:
			case 0xFF61:
				return true;
			default:
				return false;
		}
	}

	public static boolean fw(char c){
		return
			H.IsCJKPunct(c)||H.isH(c)||H.isKana(c)
			||H.IsBopomofoAll(c)
		;
	}
	public static boolean xf1(char c){
		return isIndic(c)||isEthiopic(c)||isMeeteiMayek(c);
	}
	public static boolean xf2(char c){
		return
			isTagalog(c)||isMyanmar(c)||isKayahLi(c)||isSundanese(c)||isBuginese(c)
			||isArabic(c)||isThaana(c)||isRTL(c)
		;
	}
	public static boolean rcs(char c){
		// Everything from 8192 to 0x9FFF also passes, which includes the CJK ideographs.
		return rcs1(c)||ir(c,8192,0x9FFF);
	}
	public static boolean rcs1(char c){
		return ss1(c)||isWordSep(c);
	}
	public static boolean m(int c){
		return m1(c)||n(c);
	}
	public static boolean m1(int c){
		// The character is first mapped by Zh.toPuncCJK, and m2 receives the mapped value.
		switch(c=Zh.toPuncCJK((char)c)){
			case '.':
			case 0xFF08:
			case 0xFF09:
				return true;
			default:
				return m2(c);
		}
	}
	public static boolean m2(int c){
		switch(c){
			case '#':
			case '%':
			case '*':
			case '+':
			case '-':
			case '/':
			case 215:
			case 247:
			case 65283:
			case 65285:
			case 65290:
			case 65291:
			case 65293:
			case 65295:
			case 65312:
				return true;
			default:
				return false;
		}
	}
	// Evaluates a simple arithmetic expression, parenthesized parts first
	public static double calc(String in)throws Exception{
		double acc=.0;
		final int l=in.length();
		boolean sub=false;
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<l;++i){
			char c=in.charAt(i);
			switch(c){
				case '(':
					final int j=findClosingParen(in,i+1,l);
					// An unmatched '(' throws an Exception with the message "(".
					if(j==-1) throw new Exception("(");
					// A non-empty group is replaced by its value, and i jumps to its ')'.
					if(j>i+1){
						sub=true;
						sb.append(Double.toString(calc(in.substring(i+1,j))));
						i=j;
					}
				break;
				default:
					sb.append(c);
			}
		}
		if(sub){
			return calc(sb.toString());
		}else{
			// Without groups, the split works on the original string.
			String s[]=in.split("\\+");
			if(s.length>1){
				for(int i=0;i<s.length;++i) acc+=calc(s[i]);
			}else if((s=in.split("\uff0d")).length>1){
				acc=calc(s[0]);
				for(int i=1;i<s.length;++i) acc-=calc(s[i]);
			}else if((s=in.split("\\*")).length>1){
				acc=1.;
				for(int i=0;i<s.length;++i) acc*=calc(s[i]);
			}else if((s=in.split("[/\u00f7]")).length>1){
				acc=calc(s[0]);
				for(int i=1;i<s.length;++i) acc/=calc(s[i]);
			}else{
				// An empty operand, as in "1++2", reaches parseDouble and throws
				// NumberFormatException.
				acc=Double.parseDouble(in);
			}
			
			return acc;
		}
	}
	/**
	 * Scans from start with a nesting depth k and returns the index of the ')' found at depth
	 * zero, or -1 if there is none before end.
	 */
	private static int findClosingParen(String in,int start,int end){
		int k=0;
		for(int i=start;i<end;++i){
			switch(in.charAt(i)){
				case '(':
					++k;
				break;
				case ')':
					if(k==0) return i;
					--k;
				break;
			}
		}
		return -1;
	}
	private static int lastChar(String in){
		final int l=in.length();
		if(l>0){
			return in.charAt(l-1);
		}else{
			// An empty string yields 0.
			return 0;
		}
	}
	public static boolean el(int c){
		// 880 to 1023 is the Greek and Coptic block.
		return ir(c,880,1023);
	}
	public static boolean enclosed(char c){
		return
			ir(c,9312,9471)// Circled
			||ir(c,12800,13055)// Enclosed CJK letters and months
		;
	}
	public static boolean iv(char c){
		switch(c){
			// Lowercase vowels plus 'ü' (252); uppercase vowels return false.
			case 'a':case 'e':case 'i':case 'o':case 'u':case 252:
				return true;
			default:
				return false;
		}
	}
	public static boolean isp(char c){
		switch(c){
			case ' ':
			case '"':
			case '\'':
			case '(':
			case '*':
			case '-':
			case '<':
			case '[':
			case '{':
			case 0xA1:
			case 0xAB:
			case 0xBF:
			case 8218:
			case 8222:
			case 8249:
				// Space, quotes, opening brackets and the listed opening punctuation return false;
				// every other character returns true.
				return false;
			default:
				return true;
		}
	}
	// Armenian vowel letters
	public static boolean hyv(char c){
		switch(Character.toLowerCase(c)){
			case 1377:case 1381:case 1383:case 1387:case 1400:case 1413:
				return true;
			default:
				return false;
		}
	}
	public static boolean dw(char c){
		// True for control characters and the space.
		return c<=32;
	}
	public static boolean f8(char c){
		// Runs from cf8 (0xF800) to 63632 (0xF890).
		return ir(c,cf8,63632);
	}
	public static boolean bu(char c){
		// True for either half of a surrogate pair.
		return ir(c,Character.MIN_SURROGATE,Character.MAX_SURROGATE);
	}
}
