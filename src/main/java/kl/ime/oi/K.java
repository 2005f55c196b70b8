package kl.ime.oi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;

import kl.ime.voice.VoiceRecognitionTrigger;

public class K {
    private static final byte ALT = 3;
    private static final byte ALTS = 4;
    static final byte CR = 7;
    static final byte DEL = 2;
    private static final byte EDIT = 8;
    private static final byte EDITS = 8;
    private static final byte EMJ = 11;
    static final byte FN = 9;
    private static final byte FNS = 10;
    private static final byte LL = 12;
    private static final byte LOCK = 5;
    private static final byte N = 0;
    private static final byte NUM = 6;
    private static final byte NUMS = 7;
    static final byte SHF = 1;
    static final byte SYM = 2;
    static final byte SYMS = 5;
    static final byte TOOL = 13;
    private static final byte TOOL3 = 3;
    private static final int d = 100;
    private static final int down = 1;
    private static final int drag = 4;
    private static final long dtd = 300L;
    public static final String mh = "";
    private static final int moved = 2;
    private static final int nr = 5;
    static final String trt = "For example:\n\nI'll be there.\nI love you.\nI love OKeyboard\nMaybe you're right.\nI trust you.\nGo for it.\nHow are you?\nI want to.\nPlease forgive me.\nNow or never.\nWould you please\nI miss you.\nLets get drunk.\nLet it go.\nTry something new.\nKeep it legal.\nI am sorry.\nThanks so much.\nKeep it fun.\nDon't drive drunk.\nLets be friends.\nWhere are you?\nWake your dreams.\nLife won't wait.\nBelieve in yourself.\nLet it be.\nThis will pass.\nSpeak the truth.\nToday's a gift.\nI am kidding.\nLove endures delay.\nForgive my sins.\nWhere's my head?\nOnly hope remains.\nNo strings attached.\nChange is good.\nLearn from yesterday.\nNever look back.\nLife is life.\nAgainst all odds.\nSeize the day.\nThank you so.\nMake it happen.\nAlways be yourself.\n";
    private static final float[] t9w = {0.14F, 0.24F, 0.24F, 0.24F, 0.14F};
    private static final float[] brw1 = {0.14F, 0.14F, 0.44F, 0.14F, 0.14F};
    private static final float[] brw2 = {0.11F, 0.09F, 0.6F, 0.09F, 0.11F};
    private static final float[] brw5 = {0.075F, 0.075F, 0.7F, 0.075F, 0.075F};
    private static final float[] brw3 = {0.125F, 0.125F, 0.1F, 0.3F, 0.1F, 0.125F, 0.125F};
    private static final float[] brw4 = {0.085F, 0.085F, 0.08F, 0.5F, 0.08F, 0.085F, 0.085F};
    private static final float[] brhw = {0.15F, 0.12F, 0.31F, 0.12F, 0.15F, 0.15F};
    private static final int[] brm1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private static final int[] brm2 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private static final int[] brm3 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private static final String[][] fn = {{"", "", "", ""}, {"", "", "", ""},
            {"", "", "", ""}, {"", "", "", ""}, {"Lock", "Insert", "Break", ""}};
    private static final int[] fnx = {};
    private static final int[] fnx1 = {};
    boolean abc2;
    public String as;
    private float bottomGap;
    private int[] brm;
    private float[] brw;
    private char ch;
    private char[] composeChars;
    private char composeChar;
    boolean csr;
    public int del;
    boolean eMC;
    private int edi;
    private int edj;
    public boolean el;
    private char gc;
    int gh;
    public int gk;
    public int gkd;
    int gw;
    private float keyboardHeight;
    public boolean hbs;
    String hlat;
    String hlnw;
    String hlwp;
    private int i1;
    private int i2;
    private int j1;
    private int j2;
    float kh;
    int kthw;
    char downChar;
    private int mc;
    private int meta;
    int pd;
    public int po;
    boolean sa;
    public boolean sbl;
    private char sc;
    boolean sc1;
    boolean sc2;
    boolean sc3;
    SCM scm;
    int scm1;
    private Typeface sf;
    boolean sfs;
    private boolean si;
    boolean skb1;
    private boolean sl;
    private boolean sm1;
    private String ss;
    private byte st1;
    private int th9;
    int thc;
    private int ths;
    boolean tlo;
    private VoiceRecognitionTrigger vrt;
    private float keyboardWidth;
    private char[] xk;
    boolean au = false;
    private char d4a = '\0';
    private byte na = 0;
    public boolean asw = false;
    MultiTap mt = new MultiTap();
    ST ts = new ST();
    final char[] sk = {};
    private int th = 20;
    byte st = 0;
    boolean skb = false;
    boolean sm = true;
    boolean lp = true;
    boolean lpl = false;
    boolean sh = false;
    boolean sw = false;
    RectF r = new RectF();
    RectF r1 = new RectF();
    RectF rs = new RectF();
    int[] ra = {0, 0, 0, 0};
    float rx = 0.0F;
    Paint p = new Paint(1);
    int th1 = 40;
    int fs = 85;
    int fs2 = 84;
    int l = 1;
    boolean stk = false;
    boolean lck = false;
    boolean caps = false;
    public boolean sel = false;
    private boolean ctrl = false;
    private boolean alt = false;
    private long lu = 0L;
    private char[] tc = {' ', '\0'};
    String[] gt = {null, null, null};
    String hl = null;
    KeyDrawer d1 = new KeyDrawer();
    private char[] oldT9 = new char[6];
    TouchHandler te = new TouchHandler();
    public int mtt = 50;
    public int gs1 = 50;
    public int gs2 = 50;
    public boolean sal1 = false;
    public boolean auc = false;
    public boolean ls = false;
    public String[][] gs;
    private String langHint;

    public K() {
        int[] dims = {3, 4};
        gs = (String[][]) Array.newInstance(String.class, dims);
        ra();
        p.setStrokeWidth(3.0F * M.dm.densityDpi / 256.0F);
        Resources rc = M.i.getResources();
        gt[2] = rc.getString(R.string.lo) + "";
        gt[0] = rc.getString(R.string.lg) + "";
        gt[1] = rc.getString(R.string.oi) + "";
        langHint = "" + rc.getString(R.string.st);
    }

    public boolean num() {
        return st == NUM || st == NUMS;
    }

    public void wp() {
        Intent intent = new Intent();
        intent.setClassName("", "");
        if (!M.sa(M.i, intent, null)) {
            if (hlwp == null) {
                hlwp = ds(R.string.wp);
            }
            hl = hlwp;
            invalidateView();
        }
    }

    public void cmr() {
        M.sa(M.i.getPackageManager().getLaunchIntentForPackage("com.google.android.GoogleCamera"));
    }

    private String ds(int id) {
        return ds(M.i.gs(id));
    }

    String ds(String s) {
        return "" + M.i.gs(R.string.pi) + "" + s;
    }

    public void at() {
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClassName("klye.usertext", "klye.usertext.NotesList");
        String s = M.i.gs(R.string.era);
        if (!M.sa(M.i, intent, s)) {
            if (hlat == null) {
                hlat = ds(R.string.at);
            }
            hl = hlat;
            invalidateView();
        }
    }

    public boolean s1() {
        return !au && (sel || st == SHF && !caps);
    }

    public boolean mv() {
        return (meta & moved) != 0;
    }

    void ra() {
        gc = '\0';
        te.t.lp = false;
        te.t.dr = false;
        sl = false;
        te.t.mt = false;
        te.t.c(TE.T.LP);
        if (!lck) {
            caps = false;
            if (!stk && (st != SHF || !M.i.ela())) {
                st(N);
            }
        }
        meta = 0;
        if (M.w.ns()) {
            te.rs();
        }
        edj = -2;
        edi = -2;
        kh = kh1();
    }

    void ra1() {
        gc = '\0';
        te.t.lp = false;
        te.t.dr = false;
        sl = false;
        te.t.mt = false;
        te.t.c(TE.T.LP);
        meta = 0;
        if (M.w.ns()) {
            te.rs();
        }
        edj = -2;
        edi = -2;
        kh = kh1();
    }

    void rshf() {
        if (st == SHF && !lck) {
            caps = false;
            if (!stk && (st != SHF || !M.i.ela())) {
                st(N);
            }
        }
    }

    private byte sym() {
        return st == SHF && !au ? SYMS : SYM;
    }

    @SuppressLint("WrongCall")
    public void d1(Canvas c, int oy) {
        ss = null;
        d1.c = c;
        d1.oy = oy;
        d1.d();
    }

    static int lc(char[] ca) {
        int l = ca.length;
        int lc;
        if (l < 3) {
            lc = 28261;
        } else {
            lc = toLowerAscii(ca[1]) | toLowerAscii(ca[2]) << 8;
            if (l > 5 && ca[3] == '_') {
                lc |= toUpperAscii(ca[4]) << 16 | toUpperAscii(ca[5]) << 24;
            } else if (l > 3 && ca[3] != ' ') {
                lc |= toLowerAscii(ca[3]) << 16;
            }
        }
        return lc;
    }

    private static int toLowerAscii(char c) {
        return Character.toLowerCase(c);
    }

    private static int toUpperAscii(char c) {
        return Character.toUpperCase(c);
    }

    private boolean isHandwritingReady() {
        return M.l.hw() && (meta & moved) == 0 && st == N && !M.c.moved;
    }

    private void drawKeyBackground(int q, Canvas c, float kw, int ski, int ht) {
        r1.right += kw;
        p.setColor(ht);
        ss(q, p);
        drr(c, r1, p);
        r1.right -= kw;
    }

    void ss(int i, Paint p) {
        int bl = M.v.co[i + 6];
        int r = ra[i];
        if ((~0xffffff & bl) != 0 && r > 1 && !M.v.drag.moved) {
            p.setShadowLayer(r, 0.0F, 0.0F, bl);
            if (i == 3) {
                V.previewText.setShadowLayer(r, 0.0F, 0.0F, bl);
            }
        } else {
            p.clearShadowLayer();
            if (i == 3) {
                V.previewText.getPaint().clearShadowLayer();
            }
        }
    }

    void sts(float f) {
        V.p.setTextSize(fs * f / 90.0F);
        V.p2.setTextSize(fs * f / 180.0F);
    }

    private int hiddenRowCount() {
        int i;
        if (M.l.t33() && st <= SHF) {
            i = 1;
        } else {
            i = 0;
            if (!M.l.hw && M.l.rn1(st, 0) < 1) {
                i++;
                if (M.l.rn1(st, 1) < 1) {
                    i++;
                    if (M.l.rn1(st, 2) < 1) {
                        i++;
                    }
                }
            }
        }
        return i;
    }

    private String tg(boolean b, String s) {
        return new StringBuilder().append(b ? "" : "").append(s).toString();
    }

    private char[] getT9Chars(int i, int j) {
        if (!M.l.koN()) {
            i--;
        }
        int row = i < 0 ? 0 : i;
        String s = M.l.t9(row * 5 + j);
        oldT9[0] = abc2 ? '\uf200' : '\ufa00';
        int l = s.length();
        for (int n = 1; n < oldT9.length; n++) {
            oldT9[n] = n - 1 < l ? s.charAt(n - 1) : ' ';
        }
        return oldT9;
    }

    private void ll(int i, int j) {
        hl = null;
        lck = false;
        if (i == 0) {
            switch (j) {
                case 0:
                    M.lc.m();
                    break;
                case 1:
                    M.i.oi();
                    break;
                case 2:
                    M.l.m();
                    break;
                default:
                    break;
            }
        } else if (j >= 2) {
            int k;
            if (i == 4) {
                k = 1;
            } else {
                k = 3 - i + 2;
            }
            M.l.s(k);
        } else {
            int k;
            if (i == 4) {
                k = 1 - j;
            } else if (j == 0) {
                k = 5 - i;
            } else {
                k = i + 4;
            }
            if (k != 0) {
                M.lc.s(k);
            } else {
                M.w.ac(32);
                commitPending();
            }
        }
        invalidateView();
    }

    boolean ed(boolean rpt, char c, int kc) {
        boolean sel = s1();
        boolean sel1 = sel;
        switch (c) {
            case '\0':
                return false;
            case SHF:
            case '\uf81e':
                if (rpt) {
                    return false;
                }
                break;
            case '\uf80c':
                if (!rpt) {
                    M.i.fc();
                    ctrl = M.lc.abc();
                    ulck();
                    break;
                }
                return false;
            case '\uf80d':
                if (!rpt) {
                    M.i.fc();
                    alt = M.lc.abc();
                    ulck();
                    break;
                }
                return false;
            case '\uf80e':
                if (!rpt) {
                    sdu(sel, KeyEvent.KEYCODE_ESCAPE);
                    break;
                }
                return false;
            case '\uf80f':
                sdu(sel, KeyEvent.KEYCODE_TAB);
                break;
            case '\uf810':
                if (!rpt) {
                    sdu(sel1, KeyEvent.KEYCODE_MOVE_HOME);
                    break;
                }
                return false;
            case '\uf811':
                if (!rpt) {
                    sdu(sel1, KeyEvent.KEYCODE_MOVE_END);
                    break;
                }
                return false;
            case '\uf812':
                sdu(sel1, KeyEvent.KEYCODE_PAGE_UP);
                break;
            case '\uf813':
                sdu(sel1, KeyEvent.KEYCODE_PAGE_DOWN);
                break;
            case '\uf816':
                st(st == SHF ? FNS : FN);
                lck = true;
                break;
            case '\uf819':
                if (!rpt) {
                    sdu(sel, KeyEvent.KEYCODE_FORWARD_DEL);
                    break;
                }
                return false;
            case '\uf81a':
                if (!rpt) {
                    M.i.cp();
                    break;
                }
                return false;
            case '\uf81b':
                if (!rpt) {
                    M.i.paste();
                    break;
                }
                return false;
            case '\uf81c':
                if (!rpt) {
                    M.i.cut();
                    break;
                }
                return false;
            case '\uf81d':
                if (!rpt) {
                    M.i.sa1();
                    break;
                }
                return false;
            case '\uf81f':
                if (!lck && (sel || alt || ctrl)) {
                    sdu(sel, kc);
                    break;
                }
                if (!rpt) {
                    M.i.etr();
                    M.w.fg();
                    break;
                }
                return false;
            case '\uf820':
                M.i.dw();
                te.to1 = TE.rt << 1;
                te.t.dr();
                break;
            case '\uf822':
                if (!rpt) {
                    if (M.c.clipHistory == null) {
                        M.i.cmw(' ');
                        break;
                    }
                    M.c.clipHistory.rs();
                    break;
                }
                return false;
            case '\uf823':
                {
                    ra();
                    boolean locked = !lck;
                    lck = locked;
                    caps = locked;
                    st(lck ? SHF : N);
                    this.sel = false;
                    break;
                }
            case '\uf824':
                if (!rpt) {
                    M.k.startVoice();
                    break;
                }
                return false;
            case '\uf825':
                if (!alt && !ctrl) {
                    M.i.sdel();
                    te.t.dr();
                    break;
                }
                sdu(sel, kc);
                break;
            case '\uf826':
            case '\uf827':
            case '\uf828':
            case '\uf829':
            case '\uf82a':
                if (!rpt) {
                    tr(c - 63526, M.i.ud.newSelStart, M.i.ud.newSelEnd);
                    break;
                }
                return false;
            case '\uf82b':
                if (!rpt) {
                    lck();
                    break;
                }
                return false;
            case '\uf82c':
                M.i.ud.undo();
                break;
            case '\uf82d':
                M.i.ud.redo();
                break;
            case '\uf82e':
                copyClip();
                break;
            case '\uf82f':
                break;
            case '\uf830':
                webSearch();
                break;
            case '\uf831':
                M.i.ous(2);
                sdu(sel1, KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case '\uf832':
                sdu(sel1, KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case '\uf833':
                sdu(sel1, KeyEvent.KEYCODE_DPAD_UP);
                break;
            case '\uf834':
                sdu(sel1, KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case '\uf835':
                if (M.i.hko) {
                    M.i.tg();
                    break;
                }
                M.v.t();
                break;
            case '\uf836':
                st(st == SHF ? NUMS : NUM);
                lck = true;
                break;
            case '\uf837':
                st(sym());
                lck = true;
                break;
            case '\uf838':
                st(st == SHF ? ALTS : ALT);
                lck = true;
                break;
            case '\uf839':
                st(EDIT);
                lck = true;
                break;
            case '\uf83a':
                M.l.ie();
                st(EMJ);
                lck = true;
                break;
            case '\uf83d':
                M.i.cm(M.info());
                break;
            case '\uf83e':
                onFlick(SHF);
                break;
            case '\uf83f':
                onFlick(st1 == SHF ? SYMS : SYM);
                break;
            case '\uf840':
                M.i.oi();
                break;
            case '\uf841':
                M.lc.m();
                break;
            case '\uf842':
                M.l.m();
                break;
            case '\uf843':
                na = 1;
                st(LL);
                break;
            case '\uf844':
                M.i.ac = !M.i.ac;
                break;
            case '\uf845':
                M.i.fc();
                M.i.p = !M.i.p;
                S.s.s(S.s.kip(), M.i.p);
                if (M.i.p) {
                    S.s.s("", true);
                }
                M.i.osi1();
                break;
            case '\uf846':
                M.i.aA = !M.i.aA;
                break;
            case '\uf847':
                M.i.ap = !M.i.ap;
                break;
            case '\uf848':
                M.i.ps = !M.i.ps;
                break;
            case '\uf849':
                M.i.mcw(1);
                break;
            case '\uf84a':
                M.i.mcw(-1);
                break;
            case '\uf84b':
                if (!rpt) {
                    M.v.skc();
                }
                break;
            case '\uf84c':
                if (!rpt) {
                    M.l.pcd();
                }
                break;
            case '\uf84d':
                if (!rpt) {
                    M.i.sw();
                    break;
                }
                return false;
            case '\uf856':
                I.slp(50L);
                break;
            case '\uf857':
                sv(M.i.ud.newSelStart, M.i.ud.newSelEnd);
                break;
            case '\uf85a':
                if (!rpt) {
                    mt.toggle();
                }
                break;
            default:
                if (kc == 0) {
                    return false;
                }
                M.i.sdu(sel, ctrl, alt, kc);
                ctrl = false;
                alt = false;
                break;
        }
        return true;
    }

    void sdu(boolean sel, int kc) {
        M.i.fc();
        M.i.sdu(sel, ctrl, alt, kc);
        ctrl = false;
        alt = false;
    }

    public void st() {
        if (!lck) {
            st(N);
        }
    }

    private void st(byte b) {
        au = false;
        if (st != b) {
            sel = false;
            st = b;
            d1.nrd = true;
            sl();
        }
        kh = kh1();
    }

    private void shf() {
        switch (st) {
            case SHF:
                st(N);
                break;
            case SYM:
                st(SYMS);
                break;
            case ALT:
                st(ALTS);
                break;
            case ALTS:
                st(ALT);
                break;
            case SYMS:
                st(SYM);
                break;
            case NUM:
                st(NUMS);
                break;
            case NUMS:
                st(NUM);
                break;
            case FN:
                st(FNS);
                break;
            case FNS:
                st(FN);
                break;
            default:
                st(SHF);
                if (L.s == L.sJa) {
                    lck = true;
                    meta = 1;
                }
                break;
        }
    }

    void tr(int j, int b, int e) {
        CharSequence s = sa1(b, e);
        if (s != null) {
            switch (j) {
                case 4:
                    M.trans(M.i, s.toString());
                    break;
                default:
                    TT.ex(j, s, b, e);
                    break;
            }
        }
    }

    void sv(int b, int e) {
        CharSequence s = sa1(b, e);
        if (s != null) {
            M.i.lp(s.toString().trim());
        }
    }

    private void sa() {
        M.i.sa();
    }

    CharSequence sa1(int b, int e) {
        if (b == e) {
            sa();
        } else {
            M.i.ic.setSelection(b, e);
        }
        CharSequence s = M.i.gst();
        if (s == null || s.length() == 0) {
            M.i.m(R.string.nt);
            s = null;
        }
        return s;
    }

    private String getToolText(int i, int j) {
        int k = rowSize(0) * i + j;
        String s;
        switch (k) {
            case 0:
                s = M.i.gs(R.string.abt);
                break;
            case 1:
                s = M.i.gs(R.string.sts);
                break;
            case 2:
                s = M.i.gs(R.string.at);
                break;
            case 3:
                s = M.i.gs(R.string.thm);
                break;
            case 4:
                s = M.i.gs(R.string.tt);
                break;
            case 5:
                s = M.l.t9() ? "" : M.dm.widthPixels > keyboardHeight * 2.0F && M.v.dockMode == 0 ? M.i.gs(R.string.spl) : "";
                break;
            case 6:
                s = "";
                break;
            case 7:
                s = M.i.gs(R.string.rs);
                break;
            case 8:
                s = "";
                break;
            case 9:
                s = M.i.ho ? "" : "123";
                break;
            case 10:
                s = M.i.cm != null && M.i.cm.maxSize > 0 ? M.i.gs(R.string.cb) : "";
                break;
            case 11:
                s = M.i.gs(R.string.fs);
                break;
            case 12:
                s = M.lc.l(31085) ? M.i.zw ? "Unicode" : ""
                        : M.lc.l(28523) ? Ko.h ? "" : ""
                        : M.lc.zt() != -1 ? "" : M.i.gs(R.string.au);
                break;
            case 13:
                s = M.lc.l(26998) ? "Telex|VNI"
                        : M.l.zt != -1
                        ? M.l.zt != 67 && M.l.zt != 87 ? "".indexOf(M.l.zt) != -1 ? "" : ""
                        : "" : M.i.gs(R.string.tp);
                break;
            case 14:
                s = TF.xfc != null ? "MyAlpha" : M.i.gs(R.string.ft);
                break;
            case 15:
                s = M.k.gt[0];
                break;
            case 16:
                s = gk();
                break;
            case 17:
                s = M.l.f8s('\uf824');
                break;
            case 18:
                s = M.l.f8s('\uf830');
                break;
            case 19:
                s = M.l.f8s('\uf835');
                break;
            default:
                s = null;
                break;
        }
        return s;
    }

    private String gk() {
        String[] gka = M.i.getResources().getStringArray(R.array.gi);
        return gka[gk];
    }

    private void tool(int i, int j) {
        int k = rowSize(0) * i + j;
        switch (k) {
            case 0:
                M.v.abt(M.i);
                break;
            case 1:
                ls(M.i);
                break;
            case 2:
                at();
                break;
            case 3:
                M.v.thm();
                break;
            case 4:
                M.v.td(M.i.ud.newSelStart, M.i.ud.newSelEnd);
                break;
            case 5:
                if (!M.l.t9()) {
                    if (M.dm.widthPixels > keyboardHeight * 2.0F && M.v.dockMode == 0) {
                        M.v.ts();
                        break;
                    }
                    st(FN);
                    lck = true;
                }
                break;
            case 6:
                st(EDIT);
                lck = true;
                break;
            case 7:
                confirmReset();
                break;
            case 8:
                M.l.ie();
                st(EMJ);
                lck = true;
                M.k.sl();
                break;
            case 9:
                if (M.i.ho) {
                    M.v.ho();
                    break;
                }
                gk(7);
                break;
            case 10:
                copyClip();
                break;
            case 11:
                M.i.fs();
                break;
            case 12:
                if (M.lc.l(28523)) {
                    Ko.h = !Ko.h;
                    S.s.s();
                    M.i.p();
                    break;
                }
                if (M.lc.l(31085)) {
                    M.i.tz();
                    invalidateView();
                    break;
                }
                if (M.lc.zt() != -1) {
                    M.v.hd();
                    break;
                }
                M.v.ad();
                break;
            case 13:
                if (M.lc.l(26998)) {
                    M.v.vd();
                    break;
                }
                if (M.l.zt != -1) {
                    if (M.l.zt != 67 && M.l.zt != 87) {
                        M.v.zhpyd();
                        break;
                    }
                    M.v.cj();
                    break;
                }
                M.v.pd();
                break;
            case 14:
                try {
                    sa("kl.myscript");
                } catch (Throwable e) {
                    e.printStackTrace();
                    M.sa(M.fi());
                }
                break;
            case 15:
                hl();
                break;
            case 16:
                gk(gk);
                break;
            case 17:
                startVoice();
                break;
            case 18:
                webSearch();
                break;
            case 19:
                M.v.d();
                M.i.requestHideSelf(0);
                break;
            default:
                break;
        }
    }

    void hl() {
        hl = langHint;
    }

    void hl2() {
        hl = langHint;
    }

    private void copyClip() {
        if (M.i.cm != null && M.i.cm.maxSize > 0) {
            if (ClipHistory.pp) {
                M.v.showDividers = true;
                M.v.showListDialog(M.i.gs(R.string.cb), M.i.cm.g(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            M.i.pcb(which);
                        } catch (Throwable e) {
                            M.err(e);
                        }
                    }
                });
                M.v.showDividers = false;
            } else {
                M.c.clipHistory = M.i.cm;
                M.c.moved = true;
                M.c.emoji = true;
            }
        }
    }

    private void webSearch() {
        CharSequence kw;
        if (M.w.size() > 0) {
            kw = M.w.gac();
        } else {
            kw = sa1(M.i.ud.newSelStart, M.i.ud.newSelEnd);
        }
        if (kw == null) {
            kw = "Multiling O Keyboard";
        }
        try {
            M.sa(M.ws(URLEncoder.encode(kw.toString().trim(), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    void sa(String s) {
        try {
            sa(s, "main");
        } catch (Throwable e) {
            sa(s, "");
        }
    }

    private void sa(String s, String m) {
        Intent intent = new Intent();
        intent.setClassName(s, s + "." + m);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        M.i.startActivity(intent);
    }

    void gk(int gk) {
        switch (gk) {
            case 0:
                if (sa) {
                    st(N);
                    break;
                }
                st(TOOL);
                break;
            case 1:
                M.i.tg();
                break;
            case 2:
                if (!Old.g233()) {
                    startVoice();
                }
                break;
            case 3:
                M.i.fs();
                break;
            case 4:
                st(EDIT);
                lck = true;
                break;
            case 5:
                ls(M.i);
                break;
            case 6:
                M.lc.s(1);
                break;
            case 7:
                st(NUM);
                lck = true;
                M.v.iv();
                break;
            case 8:
                st(SHF);
                lck = true;
                break;
            case 9:
                shf();
                stk = true;
                break;
            default:
                break;
        }
        te.rs();
    }

    void tr() {
        String s1 = null;
        try {
            if (M.lc.isCJ()) {
                M.msg(M.i, "Sorry, next word prediction training not available for this language");
            } else {
                M.v.ad(M.lc.dn() + ": " + M.i.gs(R.string.trt), M.i.gs(android.R.string.ok), null,
                        M.i.gs(android.R.string.paste),
                        M.lc.l(28261) || M.lc.l(1111977573) ? trt : s1,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case -3:
                                pcd();
                                break;
                            case -1:
                                tr(trt, null, M.v.backdrop, new AlertDialog.Builder(M.i), null);
                                break;
                            default:
                                break;
                        }
                    }
                }, null);
            }
        } catch (Throwable e) {
            M.msg("Please make sure OKeyboard is the running keyboard before training it");
        }
    }

    protected void pcd() {
        ClipboardManager cm = (ClipboardManager) M.i.getSystemService("clipboard");
        CharSequence paste = cm.getText();
        if (paste != null) {
            tr(paste, null, M.v.backdrop, new AlertDialog.Builder(M.i), null);
        } else {
            M.i.m(M.i.gs(R.string.ntp));
        }
    }

    private void tr(CharSequence paste, DialogInterface.OnDismissListener odl, View pv, AlertDialog.Builder b, IESet pa) {
        M.v.ad(M.i.gs(R.string.trc), M.i.gs(android.R.string.yes), M.i.gs(android.R.string.no), null, paste,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pa != null) {
                    pa.finish();
                }
                switch (which) {
                    case -1:
                        M.i.tr(paste);
                        break;
                    default:
                        break;
                }
            }
        }, odl, b, pv);
    }

    static void ls(Context c) {
        M.v.d();
        M.i.requestHideSelf(0);
        M.sa(c, l(c, Settings.class), null);
    }

    static Intent l(Context c, Class cls) {
        Intent intent = new Intent();
        intent.setClass(c, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void startVoice() {
        try {
            if (vrt == null) {
                vrt = new VoiceRecognitionTrigger(M.i);
            }
            if (vrt.isInstalled()) {
                vrt.startVoiceRecognition();
            } else {
                VO.pn = M.i.pn;
                M.v.hb();
                M.sa(M.i, l(M.i, VO.class), null);
            }
        } catch (Throwable e) {
            M.l(e);
        }
    }

    private void confirmReset() {
        M.v.ad(M.i.gs(R.string.rs), M.i.gs(R.string.rs), M.i.gs(android.R.string.no), null, M.i.gs(R.string.rus),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case -1:
                        M.i.t.ex();
                        break;
                    default:
                        break;
                }
            }
        }, null);
    }

    private boolean hit() {
        return r.contains(te.x1, te.y1) || r.contains(te.x2, te.y2) && (meta & drag) == 0;
    }

    private boolean isSpacerIndex(int i) {
        return st <= SHF && i > 0 && i == rowCount() - 3 && rowSize(i) < rowSize(i - 1);
    }

    private boolean isNumberRow(int i) {
        return M.l.r1 == null && st <= SHF && st != EMJ && !M.l.zy() && i == M.l.sd;
    }

    static int csc(int i) {
        return ((i >> 16) + i + ((0xff00 & i) >> 8)) / 3;
    }

    private static void copyRect(RectF r1, RectF r) {
        r1.right = r.right;
        r1.left = r.left;
        r1.top = r.top;
        r1.bottom = r.bottom;
    }

    public void te(MotionEvent me) {
        te.cp(me);
        if (me.getPointerCount() > 2) {
            ra();
        }
        int am = me.getAction() & 0xff;
        ts.x = (int) me.getX();
        int y = (int) me.getY();
        ts.y = y;
        boolean hw = isHandwritingReady();
        if (hw) {
            if (M.h.td() || y < kh() * (rowCount() - 1)) {
                M.h.onTouchEvent(me);
            }
            if (M.h.td()) {
                return;
            }
        }
        switch (am) {
            case 0:
                te.ad();
                break;
            case 1:
                te.au();
                break;
            case 2:
                te.am();
                break;
            case 3:
                stk = false;
                lck = false;
                ra();
                break;
            case 5:
                meta = 0;
                te.apd();
                break;
            case 6:
                te.apu();
                break;
            default:
                break;
        }
    }

    private boolean pf(int x) {
        int dr = te.dr(th9 * x, composeChars);
        boolean b32 = composeChars[0] == '\u00f3';
        if (dr != -1) {
            int i = dr;
            if (b32) {
                i = (new int[]{})[i];
            }
            int l = composeChars.length - 2;
            int idx;
            if (l > 0) {
                idx = i % l + 2;
            } else {
                idx = 1;
            }
            composeChar = composeChars[idx];
            if (composeChar == ' ') {
                composeChar = composeChars[b32 ? 2 : 1];
            }
            M.w.df1(composeChar);
            commitPending();
            d4a = '\0';
        } else {
            if (b32 && x == 2) {
                byte[][] ba = {};
                byte[] bs;
                if (b32) {
                    bs = ba[0];
                } else {
                    bs = ba[1];
                }
                composeChar = composeChars[bs[0]];
                if (composeChar == ' ') {
                    composeChar = composeChars[bs[1]];
                }
                if (composeChar == ' ') {
                    composeChar = composeChars[bs[2]];
                }
                if (composeChar != ' ') {
                    M.w.df(composeChar);
                    commitPending();
                    return true;
                }
            }
            composeChar = d4a == '\0' ? composeChars[b32 ? 2 : 1] : d4a;
            if (composeChar != ' ') {
                M.w.df(composeChar);
                commitPending();
                if (d4a != '\0') {
                    te.t.dr();
                }
            }
        }
        return true;
    }

    // f == 2004318071 is passed by the long-press handlers to force the panel switch
    private boolean moved(char c, int f) {
        if (te.t.mt) {
            return false;
        }
        M.c.up();
        if (composeChars == null) {
            stk = false;
        }
        M.c.mrs1();
        byte b = 0;
        if (composeChars == null) {
            switch (c >> 8) {
                case 228:
                    if (st == SHF) {
                        b = FNS;
                        break;
                    }
                    b = FN;
                    break;
                case 231:
                    b = EDIT;
                    break;
                case 245:
                    if (st == SHF) {
                        b = ALTS;
                        break;
                    }
                    b = ALT;
                    break;
                case 246:
                    b = sym();
                    break;
                case 247:
                    if (st == SHF) {
                        b = NUMS;
                        break;
                    }
                    b = NUM;
                    break;
                default:
                    break;
            }
        }
        switch (c) {
            case SHF:
            case '\uf81e':
                au = false;
                if (composeChars != null && !te.t.lp) {
                    break;
                }
                sl = true;
                break;
            case DEL:
            case '\uf825':
                if (composeChars == null) {
                    b = EDIT;
                    M.c.rs();
                }
                break;
            case LOCK:
            case '\uf82b':
                b = TOOL;
                break;
            case CR:
            case '\uf81f':
                if (el) {
                    M.c.mrs1();
                    b = EMJ;
                    M.l.ie();
                }
                break;
            case ' ':
            case '\uf822':
                if (scm1 != 1 && st != EDIT || f == 2004318071) {
                    b = LL;
                    lck = false;
                    break;
                }
                scm();
                return false;
            case '\uf858':
                {
                    int dr = te.dr(0, null);
                    if (dr != 0 && dr != 2) {
                        break;
                    }
                    scm();
                    return false;
                }
            default:
                break;
        }
        if (b != 0) {
            if (f < th) {
                return false;
            }
            if (sa || f == 2004318071 || b == EMJ || b == TOOL) {
                sl = true;
                st(b);
            }
        }
        if (composeChars != null && composeChars[0] != '\u00e5') {
            meta |= drag;
        } else {
            meta |= moved;
        }
        invalidateView();
        return true;
    }

    private void scm() {
        te.t.c(TE.T.LP);
        te.t.lp = false;
        scm = SCM.gi();
        M.i.fc();
    }

    private boolean isT9() {
        return M.l.t9() && st <= SHF;
    }

    private boolean findKeyAt(int m, int x, int y) {
        float kh = kh();
        float kh1 = (th1 + 10) * kh / 50.0F;
        if (y < keyboardHeight + bottomGap && y > 0) {
            int i;
            if (y <= kh1) {
                i = 0;
            } else {
                i = (int) ((y - kh1) * 100.0F / kh) + 100;
            }
            int j = i / 100;
            int th;
            if (M.w.ns()) {
                th = kthw;
            } else {
                th = kthw >> 2;
            }
            int below = (int) ((y + th) * 100 / kh);
            int rowBelow = below / 100;
            int above = (int) ((y - th) * 100 / kh);
            int rowAbove = above / 100;
            int nr = rowCount();
            if (j >= nr) {
                j = nr - 1;
                rowAbove = j;
                rowBelow = j;
            }
            if (M.l.r1 == null) {
                j += hiddenRowCount();
            }
            findKeyInRow(m, j, x, true);
            edi = j;
            if (st <= SHF && !isT9() && m == 0 && M.lc.zt() != 89 && !M.w.ml()) {
                // also try the neighbouring rows within the touch tolerance
                if (rowBelow != j && j + 1 < nr) {
                    int next = j + 1;
                    try {
                        findKeyInRow(m, next, x, false);
                    } catch (Throwable e) {}
                }
                if (rowAbove != j && j > 0) {
                    findKeyInRow(m, j - 1, x, false);
                }
            }
            return true;
        }
        return false;
    }

    private void findKeyInRow(int m, int i, int x, boolean more) {
        if (i >= 0) {
            int nk = rowSize(i);
            float kw = keyboardWidth / nk;
            float g = 0.0F;
            if (isSpacerIndex(i)) {
                kw = keyboardWidth / (nk + 1);
                g = kw / 2.0F;
            }
            int th;
            if (M.w.ns()) {
                th = kthw;
            } else {
                th = kthw >> 2;
            }
            int j = (int) ((x - g) * 100.0F / kw);
            int k = j / 100;
            int right = (int) ((x + th - g) * 100.0F / kw);
            int kRight = right / 100;
            int left = (int) ((x - th - g) * 100.0F / kw);
            int kLeft = left / 100;
            if (k >= nk) {
                k = nk - 1;
            }
            edj = k;
            switch (m == 0 ? st : -1) {
                case TOOL:
                    tool(i, k);
                    break;
                default:
                    {
                        boolean t9 = isT9();
                        char c = ' ';
                        if (i == 4 && brw != null) {
                            if (M.l.r1 == null) {
                                if (composeChars != null && !t9) {
                                    break;
                                }
                                onKeyHit(m, i, findWeightIndex(x, brw), nk, c);
                                break;
                            }
                            if (M.c.moved) {
                                onKeyHit(m, i, k, nk, c);
                                break;
                            }
                        }
                        if (t9) {
                            onKeyHit(m, i, findWeightIndex(x, t9w), nk, c);
                            break;
                        }
                        if (2 != onKeyHit(m, i, k, nk, c) && m == 0 && !M.w.ml()) {
                            c = M.w.lcb();
                            int o;
                            if (kRight != k) {
                                for (o = k + 1; o <= kRight && 1 != onKeyHit(m, i, o, nk, c); o++) {}
                            }
                            if (kLeft != k) {
                                for (o = k - 1; o >= kLeft && 1 != onKeyHit(m, i, o, nk, c); o--) {}
                            }
                        }
                        break;
                    }
            }
        }
    }

    private int rowSize(int i) {
        int n = 5;
        switch (st) {
            case TOOL:
                n = 4;
                break;
            default:
                if (M.l.r1 != null) {
                    n = M.c.moved ? d1.slr.length : M.l.rn1(st, i);
                    break;
                }
                if (i + 1 < 5) {
                    if (!isT9()) {
                        n = rowSize(st, i);
                    }
                    break;
                }
                n = brw == null ? M.l.br.length : brw.length;
                break;
        }
        return n;
    }

    private int rowSize(byte st, int i) {
        int extra = isNumberRow(i) ? 2 : 0;
        return M.l.rn(st, i) + extra;
    }

    private int findWeightIndex(int x, float[] brw) {
        int i = -1;
        float x1 = 0.0F;
        do {
            i++;
            x1 += brw[i] * keyboardWidth;
        } while (x1 < x && i + 1 < brw.length);
        return i;
    }

    private byte onKeyHit(int mode, int i, int j, int nk, char prevChar) {
        if (j < nk && j >= 0) {
            switch (mode) {
                case 0:
                case 1:
                    {
                        int ski = -1;
                        if (st < LL) {
                            if (M.l.r1 != null) {
                                if (M.c.moved) {
                                    M.w.ac(d1.slr[j]);
                                    return 1;
                                }
                            } else {
                                int[] o = {i, j, nk};
                                ski = specialKeyIndex(o);
                                j = o[1];
                            }
                        }
                        if (isT9() && i != 4) {
                            composeChars = null;
                            xk = null;
                            if (ski == -1) {
                                composeChars = getT9Chars(i, j);
                                if (composeChars != null) {
                                    commitCompose();
                                }
                                return 1;
                            }
                        }
                        if (ski != -1) {
                            M.w.ac(ski);
                            break;
                        }
                        char c = M.l.g(st, i, j);
                        if (prevChar == c) {
                            return 0;
                        }
                        try {
                            switch (c >> 8) {
                                case 228:
                                    M.w.ac(c);
                                    M.w.ac(M.l.gFn(c).charAt(0));
                                    return 1;
                                case 229:
                                    {
                                        char[] ck1 = M.l.gmt(c);
                                        if (M.w.j == 0 && (meta & moved) == 0) {
                                            xk = ck1;
                                            ts.rs();
                                        }
                                        c = ck1[2];
                                        if (composeChars == null && M.w.j == 0 && (meta & moved) == 0) {
                                            composeChars = ck1;
                                            commitCompose();
                                            if (mt.mode == 0) {
                                                M.w.ml = 0;
                                            }
                                            return 1;
                                        }
                                        c = ck1[0];
                                        break;
                                    }
                                case 230:
                                    {
                                        char[] ck1 = M.l.gxk(c);
                                        if (M.w.j == 0 && (meta & moved) == 0) {
                                            xk = ck1;
                                            ts.rs();
                                        }
                                        c = ck1[1];
                                        break;
                                    }
                                case 231:
                                    M.w.ac(c);
                                    M.w.ac(M.l.gEd(c).charAt(0));
                                    return 1;
                                case 242:
                                    {
                                        char[] ck1 = M.l.g14(c);
                                        if (M.w.j == 0 && (meta & moved) == 0) {
                                            xk = ck1;
                                            ts.rs();
                                        }
                                        c = ck1[1];
                                        if (composeChars == null && M.w.j == 0 && (meta & moved) == 0) {
                                            composeChars = ck1;
                                            commitCompose();
                                            return 1;
                                        }
                                        c = ck1[0];
                                        break;
                                    }
                                case 243:
                                    {
                                        char[] ck1 = M.l.g32(c);
                                        if (composeChars == null && M.w.j == 0 && (meta & moved) == 0) {
                                            composeChars = ck1;
                                            commitCompose();
                                            return 1;
                                        }
                                        c = ck1[0];
                                        break;
                                    }
                                case 244:
                                case 249:
                                    if (M.w.j > 0) {
                                        return 1;
                                    }
                                    break;
                                case 245:
                                    M.w.ac(c);
                                    M.w.ac(M.l.gALt(c).charAt(0));
                                    return 1;
                                case 246:
                                    M.w.ac(c);
                                    M.w.ac(M.l.gSym(c).charAt(0));
                                    return 1;
                                case 247:
                                    M.w.ac(c);
                                    M.w.ac(M.l.g123(c).charAt(0));
                                    return 1;
                                case 248:
                                    if (c == '\uf822') {
                                        M.w.ac(32);
                                    }
                                    if (M.w.j > 0) {
                                        return 1;
                                    }
                                    break;
                                case 250:
                                    {
                                        char[] ck1 = M.l.g4d(c);
                                        if (composeChars == null && M.w.j == 0 && (meta & moved) == 0) {
                                            composeChars = ck1;
                                            commitCompose();
                                            return 1;
                                        }
                                        c = ck1[1];
                                        break;
                                    }
                                default:
                                    break;
                            }
                        } catch (Throwable e) {
                        }
                        if (c == '\0') {
                            return 1;
                        }
                        if (c != ' ') {
                            M.w.ac(c);
                            if (sw) {
                                c = M.l.g(SHF, i, j);
                                if (c >= 'A') {
                                    M.w.ac(c);
                                }
                            } else {
                                c = M.l.g(sym(), i, j);
                                if (Character.isLetter(c)) {
                                    M.w.ac(c);
                                }
                            }
                        }
                        break;
                    }
                case 2:
                    this.i1 = i;
                    j1 = j;
                    break;
                default:
                    break;
            }
        }
        return 1;
    }

    private boolean isAutoCompose(char[] chars) {
        return chars != null && chars[0] == '\u00fa' && chars[1] == ' ';
    }

    private void commitCompose() {
        int n = composeChars.length;
        if (!isAutoCompose(composeChars)) {
            int[] m32 = {2, 1};
            for (int k = 1; k < n; k++) {
                int idx = k;
                if (composeChars[0] == '\u00f3' && idx < 3) {
                    idx = m32[idx - 1];
                }
                char c = composeChars[idx];
                if (idx == 1 && c == ' ') {
                    break;
                }
                if (st == SHF) {
                    c = Character.toUpperCase(c);
                }
                if (c != ' ') {
                    M.w.ac(c);
                }
            }
            if (n == 1) {
                composeChars = null;
                return;
            }
            M.w.ml++;
            return;
        }
        if (d4a != '\0') {
            M.w.ac(d4a);
        }
    }

    private int specialKeyIndex(int[] o) {
        int i = o[0];
        int j = o[1];
        int nk = o[2];
        int ski = -1;
        if (isNumberRow(i)) {
            if (j == 0) {
                if (!skb) {
                    ski = 1;
                }
            } else if (j == nk - 1) {
                if (!skb) {
                    ski = 2;
                }
            } else {
                o[1]--;
            }
        } else {
            switch (i) {
                case 4:
                    ski = keyCodeAt(j);
                    break;
                default:
                    break;
            }
        }
        return ski;
    }

    private int keyCodeAt(int j) {
        int i;
        if (M.l.br != null) {
            i = M.l.br[j];
        } else {
            if (M.c.moved) {
                switch (brm == brm3 ? j : j + 1) {
                    case 2:
                        return 60;
                    case 4:
                        return 62;
                    default:
                        break;
                }
            }
            if (st != N && (!au || lck)) {
                switch (brm != brm3 && j != 0 ? j + 1 : j) {
                    case 0:
                        return LOCK;
                    case 2:
                        return M.l.sh[0];
                    case 4:
                        return M.l.sh[1];
                    default:
                        break;
                }
            }
            i = brm[j];
        }
        return i;
    }

    float kh() {
        return kh;
    }

    float kh1() {
        float f = 0.0F;
        if (keyboardHeight != 0.0F) {
            float nr = rowCount();
            float r = keyboardHeight / nr;
            if (M.v != null) {
                f = M.v.bottomRowHeight;
            }
            nr -= 1.0F;
            f = (r - (th1 + 10) * r / 50.0F) / nr + r - ((30.0F + f) / 70.0F - 1.0F) * r / nr;
        }
        return f;
    }

    private int rowCount() {
        return st > LL ? 5 : M.l.nr(st);
    }

    private void commitPending() {
        p();
    }

    private void finishTouch() {
        edj = -1;
        edi = -1;
        findKeyAt(2, te.x2, te.y2);
        if (st <= LL) {
            M.w.cc();
            if (ts.t) {
                if (onFlick()) {
                    if (si) {
                        M.i.del2();
                    }
                } else {
                    findKeyAt(0, te.x2, te.y2);
                    if (sm) {
                        ts.a();
                        M.w.nr();
                        M.w.tht();
                        M.i.p(this);
                    } else {
                        p();
                    }
                }
            } else {
                findKeyAt(0, te.x2, te.y2);
                if (edi > -1) {
                    p();
                }
            }
        } else {
            findKeyAt(0, te.x2, te.y2);
            M.w.cc();
        }
        ra();
        invalidateView();
    }

    private boolean onFlick() {
        if (M.w.ns == 0) {
            float kh = kh();
            int th = (int) (keyboardWidth / 7.0F);
            int dr2 = te.dr(th * th, null);
            th = (int) kh;
            int dr = te.dr(th * th, null);
            if (sc1) {
                String s;
                switch (dr) {
                    case 0:
                        s = gs(0, dr);
                        if (s.length() > 0 && (te.x2 * 100 < keyboardWidth * 2.0F || !sm && dr2 != -1)) {
                            gs(s);
                            return true;
                        }
                        break;
                    case 1:
                        s = gs(0, dr);
                        if (s.length() > 0 && (te.y2 < 0 || !sm && dr2 != -1)) {
                            gs(s);
                            return true;
                        }
                        break;
                    case 2:
                        s = gs(0, dr);
                        if (s.length() > 0 && (te.x2 * 100 > keyboardWidth * 98.0F || !sm && dr2 != -1)) {
                            gs(s);
                            return true;
                        }
                        break;
                    case 3:
                        s = gs(0, dr);
                        if (s.length() > 0) {
                            if (te.y2 <= keyboardHeight) {
                                if (!Character.isLetterOrDigit(M.w.lc())) {
                                    float f = te.y2;
                                    int nr;
                                    if (M.l.r1 != null) {
                                        nr = rowCount();
                                    } else {
                                        nr = 5 - hiddenRowCount();
                                    }
                                    nr--;
                                    if (f > nr * kh) {
                                        gs(s);
                                        return true;
                                    }
                                }
                                if (sm || dr2 == -1) {
                                    break;
                                }
                            }
                            gs(s);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    void gs(String s) {
        if (sm1) {
            M.w.rs();
        }
        M.i.ous(1);
        gc = s.charAt(0);
        invalidateView();
        M.w.ac(gc);
        p();
    }

    private String gs(int i, int j) {
        return M.i.bk[i * 4 + 6 + j];
    }

    void csr() {
        csr = false;
        String s = gs(0, 0);
        if (s.length() > 0) {
            csr = s.charAt(0) == '\uf858';
        }
    }

    private boolean gs(int i) {
        if (M.w.ns == 0) {
            M.w.cs();
            int th = (int) (keyboardWidth / 8.0F);
            int dr = te.dr(th * th, null);
            if (dr != -1) {
                String s = gs(i, dr);
                if (s.length() > 0) {
                    gs(s);
                    return true;
                }
            }
        }
        return false;
    }

    private void onFlick(byte st) {
        findKeyAt(2, te.x1, te.y1);
        int j = edj;
        if (isNumberRow(edi)) {
            j--;
        }
        if (j >= 0 && edi >= 0) {
            char c = M.l.g(st, edi, j);
            if (c >> 8 == 248) {
                ed(false, c, 0);
            } else {
                if (c >> 8 == 230) {
                    c = M.l.gxk(c)[1];
                }
                if (sm) {
                    M.i.fc();
                    M.w.ac(c);
                    p();
                } else {
                    M.w.cc();
                    M.w.ac(c);
                    p();
                }
            }
            te.rs();
        }
    }

    void p() {
        char c = M.w.lcb();
        boolean m1 = M.c.moved;
        if (m1) {
            switch (c) {
                case TOOL3:
                case LOCK:
                case '\uf82b':
                case '\uf82f':
                    M.c.up();
                    break;
                case ' ':
                    M.i.skc(' ');
                    M.w.cc();
                    return;
                case '<':
                    if (!M.c.pp()) {
                        M.c.up();
                        if (!M.w.ns()) {
                            M.w.rs();
                        }
                    }
                    M.w.cc();
                    return;
                case '>':
                    M.c.np();
                    M.w.cc();
                    return;
                default:
                    break;
            }
        }
        switch (c) {
            case '\0':
                return;
            case SHF:
            case '\uf81e':
                if (eMC) {
                    sel = true;
                } else if (st == EDIT) {
                    sel();
                } else {
                    if ((meta & moved) != 0) {
                        shf();
                        stk = true;
                        M.w.cc();
                        return;
                    }
                    if ((meta & drag) != 0) {
                        shf();
                        invalidateView();
                        return;
                    }
                }
                M.w.cc();
                M.i.p();
                return;
            case TOOL3:
            case '\uf82f':
                if (!sa) {
                    st(st == SHF ? N : SHF);
                }
                if (lck) {
                    st(N);
                    ulck();
                }
                if (!m1 && meta == down) {
                    gk(gkd);
                    M.w.cc();
                    return;
                }
                break;
            case LOCK:
                break;
            case '\uf820':
                M.i.dw();
                te.to1 = TE.rt << 1;
                M.w.cs();
                return;
            case '\uf82c':
                M.i.ud.undo();
                M.w.cs();
                return;
            case '\uf82d':
                M.i.ud.redo();
                M.w.cs();
                return;
            default:
                {
                    if (ll(c)) {
                        M.w.cc();
                        return;
                    }
                    int kc = L.if8(c);
                    String s = M.l.g(c);
                    if (s != null) {
                        if (s.length() <= 0 && s.length() != 1) {
                            return;
                        }
                        c = s.charAt(0);
                        if (ll(c)) {
                            return;
                        }
                        M.w.df(c);
                        kc = L.if8(c);
                    }
                    if (!alt && !ctrl && kc == 0) {
                        M.w.n();
                        M.i.p(this);
                        return;
                    }
                    if (kc == 0) {
                        kc = keyCodeFor(c);
                    }
                    switch (kc) {
                        case 0:
                            break;
                        case KeyEvent.KEYCODE_ALT_LEFT:
                            alt = true;
                            break;
                        case KeyEvent.KEYCODE_DEL:
                            if (!alt && !ctrl) {
                                M.w.cc();
                                M.w.ac(2);
                                M.w.n();
                                M.i.p(this);
                                return;
                            }
                            ed(false, c, kc);
                            break;
                        case KeyEvent.KEYCODE_CTRL_LEFT:
                            ctrl = true;
                            break;
                        case KeyEvent.KEYCODE_FUNCTION:
                            st(FN);
                            lck = true;
                            break;
                        default:
                            ed(false, c, kc);
                            break;
                    }
                    M.w.cc();
                    return;
                }
        }
        if (st != TOOL) {
            lck();
        }
        M.w.cc();
    }

    boolean ll(char c) {
        switch (c >> 8) {
            case 227:
                {
                    int b = M.i.ud.newSelStart;
                    int e = M.i.ud.newSelEnd;
                    CharSequence s1 = sa1(b, e);
                    if (s1 != null) {
                        StringBuilder s3 = M.gsb();
                        TT.tt(c, s1, s3);
                        TT.sd(s3, b, e);
                    }
                    break;
                }
            case 233:
                {
                    char[] ca = M.l.gemj(c);
                    if (ca.length > 2 && UR.n(ca[1])) {
                        int k = num(ca);
                        insertEmoji(k);
                    }
                    M.w.cc();
                    break;
                }
            case 239:
                {
                    String s1 = M.l.gsc(c);
                    String s2 = M.l.gsc2(c);
                    if (s1 == s2) {
                        M.sa(M.i.getPackageManager().getLaunchIntentForPackage(M.l.gsc(c)));
                        break;
                    }
                    sa(s1, s2);
                    break;
                }
            case 240:
                {
                    char[] ca = M.l.glo(c);
                    if (ca.length > 2 && UR.n(ca[1])) {
                        int k = num(ca);
                        if (k != 0) {
                            M.l.s(k);
                        }
                    }
                    M.w.cc();
                    break;
                }
            case 241:
                {
                    char[] ca = M.l.glg(c);
                    if (ca.length > 2) {
                        if (UR.n(ca[1])) {
                            int k = num(ca);
                            if (k != 0) {
                                M.lc.s(k);
                                if (!M.v.is()) {
                                    M.noti(M.i, M.lc.dn(), null, false);
                                }
                            }
                        } else {
                            M.lc.snl(lc(ca));
                        }
                    }
                    M.w.cc();
                    break;
                }
            case 244:
                {
                    String s = M.l.gmc(c);
                    pmc(s);
                    break;
                }
            case 249:
                pmc(M.l.f9(c));
                break;
            default:
                return false;
        }
        return true;
    }

    private void pmc(String s) {
        int n = s.length();
        M.w.cc();
        M.i.ous(100);
        if (n == 1) {
            M.w.ac(s.charAt(0));
            p();
        } else {
            boolean ap1 = M.i.ap;
            boolean ac1 = M.i.ac;
            eMC = true;
            M.i.ac = false;
            M.i.ap = false;
            for (int k = 0; k < n; k++) {
                M.w.ac(s.charAt(k));
                p();
                I.slp();
            }
            M.i.ap = ap1;
            M.i.ac = ac1;
            eMC = false;
            M.i.p();
        }
    }

    private void insertEmoji(int k) {
        try {
            String[] emj = E.emojiRows[k];
            if (emj != null) {
                M.c.s(emj);
                M.c.emoji = true;
                M.k.lck = true;
                M.c.zhnw = null;
                M.c.moved = true;
                M.k.sl();
            }
        } catch (Throwable e) {
            M.i.m("Symbol/Smiley/Kaomoji settings error");
        }
    }

    static int num(char[] ca) {
        return (ca[1] - 48) * 10 + (ca[2] - 48);
    }

    private int keyCodeFor(char c) {
        int kc = 0;
        switch (c) {
            case CR:
                kc = KeyEvent.KEYCODE_ENTER;
                break;
            case ' ':
                kc = KeyEvent.KEYCODE_SPACE;
                break;
            case '!':
                kc = KeyEvent.KEYCODE_1;
                sel = true;
                break;
            case '"':
                sel = true;
            case '\'':
                kc = KeyEvent.KEYCODE_APOSTROPHE;
                break;
            case '#':
                kc = KeyEvent.KEYCODE_3;
                sel = true;
                break;
            case '$':
                kc = KeyEvent.KEYCODE_4;
                sel = true;
                break;
            case '%':
                kc = KeyEvent.KEYCODE_5;
                sel = true;
                break;
            case '&':
                kc = KeyEvent.KEYCODE_7;
                sel = true;
                break;
            case '(':
                kc = KeyEvent.KEYCODE_9;
                sel = true;
                break;
            case ')':
                kc = KeyEvent.KEYCODE_0;
                sel = true;
                break;
            case '*':
                kc = KeyEvent.KEYCODE_8;
                sel = true;
                break;
            case '+':
                sel = true;
            case '=':
                kc = KeyEvent.KEYCODE_EQUALS;
                break;
            case '<':
                sel = true;
            case ',':
                kc = KeyEvent.KEYCODE_COMMA;
                break;
            case '_':
                sel = true;
            case '-':
                kc = KeyEvent.KEYCODE_MINUS;
                break;
            case '>':
                sel = true;
            case '.':
                kc = KeyEvent.KEYCODE_PERIOD;
                break;
            case '?':
                sel = true;
            case '/':
                kc = KeyEvent.KEYCODE_SLASH;
                break;
            case ':':
                sel = true;
            case ';':
                kc = KeyEvent.KEYCODE_SEMICOLON;
                break;
            case '@':
                kc = KeyEvent.KEYCODE_2;
                sel = true;
                break;
            case '{':
                sel = true;
            case '[':
                kc = KeyEvent.KEYCODE_LEFT_BRACKET;
                break;
            case '|':
                sel = true;
            case '\\':
                kc = KeyEvent.KEYCODE_BACKSLASH;
                break;
            case '}':
                sel = true;
            case ']':
                kc = KeyEvent.KEYCODE_RIGHT_BRACKET;
                break;
            case '^':
                kc = KeyEvent.KEYCODE_6;
                sel = true;
                break;
            case '`':
                kc = KeyEvent.KEYCODE_GRAVE;
                break;
            case '~':
                kc = KeyEvent.KEYCODE_GRAVE;
                sel = true;
                break;
            default:
                {
                    char lower = Character.toLowerCase(c);
                    if (UR.abc(lower)) {
                        kc = lower + KeyEvent.KEYCODE_A - 97;
                        break;
                    }
                    if (UR.n(lower)) {
                        kc = lower + KeyEvent.KEYCODE_0 - 48;
                    }
                    break;
                }
        }
        return kc;
    }

    private void sdu(int i) {
        if (st <= SYMS) {
            M.w.cc();
            M.i.ssdu((au || st != SHF) && !sel ? false : true, i);
        } else {
            M.w.n();
            M.i.p(this);
        }
    }

    private void lck() {
        lck = !lck;
        if (!lck) {
            caps = false;
        }
        sl();
        sel = false;
        M.i.p();
        ra();
    }

    private void sel() {
        te.rs();
        sel = !sel;
        lck = true;
    }

    /* Bottom row of the layer: widths brw, key codes brm (-1: the layout's key), the row shown over a list (d1.slr) */
    void sl() {
        int n = M.l.rn(st, 4), r = M.l.nr(st) - 1;
        boolean w = keyboardWidth > keyboardHeight * 2.0F;
        brm = n == 7 ? brm3 : w ? brm2 : brm1;
        if (n == 7) {
            brw = w ? brw4 : brw3;
        } else if (n == 5) {
            brw = vl() ? brw5 : w ? brw2 : brw1;
        } else if (n == 6 && M.l.hw()) {
            brw = brhw;
        } else {
            brw = n == 0 ? null : new float[n];
            if (n > 0) java.util.Arrays.fill(brw, 1.0F / n);
        }
        int m = M.l.r1 != null ? M.l.rn1(st, r) : brw == null ? 0 : brw.length, a = brm == brm3 ? 2 : 1;
        d1.slr = new char[m];
        for (int j = 0; j < m; j++) {
            char c = M.l.g(st, r, j);
            d1.slr[j] = c == '\uf822' ? c : j == a ? '<' : j == a + 2 ? '>' : c;
        }
    }

    private void onTouchDown(int x, int y) {
        boolean as = !M.w.ns() && M.w.size() > 0;
        findKeyAt(0, x, y);
        invalidateView();
        int sound = 5;
        char c = M.w.lcb();
        downChar = c;
        switch (c) {
            case SHF:
            case '\uf81e':
                sound = 0;
                if (composeChars == null && st != EDIT) {
                    shf();
                }
                break;
            case DEL:
            case '\uf825':
                sound = 7;
                break;
            case TOOL3:
            case '\uf82f':
                st(TOOL);
                lck = false;
                break;
            case CR:
            case '\uf81f':
                sound = 8;
                break;
            case ' ':
                sound = 6;
                break;
            case ',':
            case '.':
            case '@':
            case '\u060c':
            case '\u06d4':
            case '\u0f0b':
            case '\u0f0d':
            case UR.zwnj:
            case UR.zwj:
            case '\u3001':
            case '\u3002':
            case '\uff61':
                break;
            default:
                if (as && !M.c.moved) {
                    if ("".indexOf(M.l.zt) != -1) {
                        M.w.cc();
                        c = M.w.lc();
                        switch (c) {
                            case '\u00af':
                            case '\u02c7':
                            case '\u02ca':
                            case '\u02cb':
                            case '\u02d9':
                                break;
                            default:
                                if (!UR.n(c)) {
                                    M.w.ms();
                                }
                                break;
                        }
                        findKeyAt(0, x, y);
                        M.w.tn(0);
                    }
                    if ((!M.i.isas && asw || M.l.zt != -1) && !M.lc.nsp1() && !M.lc.cj() || st > SHF) {
                        break;
                    }
                    onTouchDownInsert(x, y);
                    break;
                }
                if (M.lc.l(28777)) {
                    onTouchDownInsert(x, y);
                }
                break;
        }
        if (S.s.snd > 0.0F) {
            M.i.sef(sound, S.s.snd);
        }
        S.s.vb();
    }

    private void onTouchDownInsert(int x, int y) {
        CharSequence s = M.c.df();
        M.i.prw(s);
        M.i.fc2();
        M.w.rs();
        findKeyAt(0, x, y);
    }

    private void onTouchUp(int x, int y) {
        char c = downChar;
        downChar = '\0';
        switch (c) {
            case '\0':
                break;
            case '\uf81e':
            case '\uf825':
                M.w.cc();
                break;
            default:
                M.w.n();
                if (!lck) {
                    st(N);
                }
                break;
        }
        te.x2 = x;
        te.y2 = y;
        findKeyAt(0, x, y);
        invalidateView();
    }

    private void invalidateView() {
        M.v.iv();
    }

    public void sc() {
        p.setColor(M.v.co[3]);
    }

    public void us(int w2, int h2, int bg1) {
        keyboardWidth = w2;
        bottomGap = bg1;
        keyboardHeight = h2 - bottomGap;
        ths = w2 / 15;
        ths *= ths;
        th = (150 - gs2) * w2 / 1250;
        th *= th;
        int min = M.dm.densityDpi * 20 / 256;
        min *= min;
        int max = M.dm.densityDpi * 80 / 256;
        max *= max;
        if (th < min) {
            th = min;
        }
        if (th > max) {
            th = max;
        }
        int t9Gap = (200 - gs1) * h2 / 1800;
        th9 = t9Gap * t9Gap;
        sl();
        kh = kh1();
        if (M.hwok()) {
            M.h.onSizeChanged(w2, (int) (kh() * (rowCount() - 1)), 0, 0);
        }
    }

    void hw() {
        M.l.rk = false;
        if (M.h == null) {
            M.h = new H();
            M.h.setV();
        }
        kh = kh1();
        M.h.onSizeChanged((int) keyboardWidth, (int) (kh() * (rowCount() - 1)), 0, 0);
        if (UR.fw(M.i.pc)) {
            try {
                M.h.sb(M.i.pc);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        invalidateView();
    }

    public void ss() {
        int i = 0;
        if (!lck) {
            boolean altr;
            if (S.s.agk) {
                altr = M.i.m.altr();
            } else {
                altr = false;
            }
            boolean shf = M.i.m.uc();
            if (altr && shf) {
                i = ALTS;
            } else if (shf) {
                i = SHF;
            } else if (altr) {
                i = ALT;
            }
            st((byte) i);
            invalidateView();
        }
    }

    public boolean uc() {
        return st == SHF;
    }

    public boolean shd() {
        switch (st) {
            case SHF:
            case ALTS:
            case SYMS:
            case NUMS:
            case FNS:
                return true;
            default:
                return false;
        }
    }

    public boolean bu() {
        return meta != 0;
    }

    public void ubr(char c, char e) {
        if (M.i.em) {
            c = '@';
        }
        brm3[2] = c;
        brm2[1] = c;
        brm1[1] = c;
        if (M.i.em) {
            e = '.';
        }
        brm3[4] = e;
        brm2[3] = e;
        brm1[3] = e;
    }

    public void as() {
        st(SHF);
        stk = true;
        au = true;
        invalidateView();
    }

    public void ulck() {
        if (st != EMJ) {
            ulck1();
        }
    }

    public void ulck2() {
        if (st != EDIT) {
            ulck1();
        }
    }

    public void ulck1() {
        lck = false;
        stk = false;
        ra();
    }

    public void ulck3() {
        stk = false;
        ra();
    }

    public boolean vl() {
        return keyboardWidth * 2.0F > keyboardHeight * 6.0F;
    }

    public void drr(Canvas c, int i, int j, int k, int m, Paint p3) {
        r.left = i;
        r.top = j;
        r.right = k;
        r.bottom = m;
        drr(c, r, p3);
    }

    public void drr(Canvas c, RectF r, Paint p3) {
        float x = rx * (M.v.panelHeight + keyboardWidth) / 950.0F;
        c.drawRoundRect(r, x, x, p3);
    }

    public void rnl() {
        if (!M.i.ela() || au) {
            st();
            au = false;
        }
    }

    public int brh() {
        return M.v.bottomRowHeight + (int) kh;
    }

    public boolean l() {
        return ls || keyboardWidth > keyboardHeight * 2.0F;
    }

    public String url() {
        String s;
        if (hl == langHint) {
            s = "lang.html";
        } else if (hl == "\u200b\u2193\u4e0b\u8f09\u4e2d\u6587\u63d2\u4ef6\u2193\nDownload Chinese plugin") {
            s = "";
        } else if (hl != hlat && hl != hlnw) {
            if (hl == hlwp) {
                s = "";
            } else {
                String cd = M.i.ul;
                s = "" + cd.toLowerCase() + ".html";
            }
        } else {
            s = "dlat.html";
        }
        return s;
    }

    class TouchHandler extends TE {
        int i;
        int j;

        @Override
        public void ad() {
            st1 = st;
            sm1 = false;
            super.ad();
            ts.rs();
            if (d > 2) {
                d = 2;
            }
            if (d > 1) {
                meta = 0;
                onTouchUp(x, y);
                t.c(T.LP);
            } else {
                if (!isT9()) {
                    xk = composeChars = null;
                    composeChar = '\0';
                }
                mc = 0;
                x2 = x1 = x;
                y2 = y1 = y;
                findKeyAt(2, x, y);
                long ct = SystemClock.uptimeMillis();
                if (i2 != i1 || j2 != j1) {
                    d4a = '\0';
                }
                // a second tap on the same key within 300 ms counts as multi-tap
                if (ct - lu < dtd && i2 == i1 && j2 == j1) {
                    mt.mt();
                } else {
                    mt.nmt();
                }
                j2 = j1;
                i2 = i1;
                lu = ct;
                meta = meta | down;
                onTouchDown(x, y);
            }
        }

        public void am() {
            if (d > 1) {
                t.c(T.LP);
                if (sc2) {
                    try {
                        x = (int) me.getX(1);
                        y = (int) me.getY(1);
                        if (fe(x, y) > th << 2) {
                            meta = meta | moved;
                            x1 = x;
                            y1 = y;
                        }
                    } catch (Throwable e) {}
                }
            } else {
                am1();
            }
        }

        public void am1() {
            if (d == 1) {
                if (t.lp && xk != null) {
                    invalidateView();
                } else if (mc < 1) {
                    mc++;
                } else if (scm != null) {
                    scm.mv(x - x2);
                } else if ((meta & 6) != 0) {
                    x2 = x;
                    y2 = y;
                    invalidateView();
                    if (!t.dr && d == 1) {
                        int fe = fe(x3, y3);
                        t.lp(to1);
                        if (fe > th >> 6 && sm1 && composeChars == null) {
                            if (y < 0) {
                                M.w.up();
                            } else {
                                findKeyAt(0, x3, y3);
                                ts.a();
                                boolean b = M.w.nr();
                                if (ts.tn()) {
                                    if (b) {
                                        M.w.tn(1);
                                    } else {
                                        if (!M.w.lcs()) {
                                            M.w.n();
                                        }
                                        M.w.tn(1);
                                    }
                                }
                            }
                            x3 = x;
                            y3 = y;
                        }
                    }
                } else {
                    char c = M.w.lcb();
                    if (!t.dr) {
                        int fe = fe(x, y);
                        if (fe > (d > 1 ? th << 3
                                : !M.l.t9() && composeChars == null
                                ? M.w.size() > 1 && M.w.ns() && sm ? th << 3 : th * M.i.th / 100
                                : th9)) {
                            if (d > 1) {
                                meta = meta | moved;
                                t.c(T.LP);
                            } else if (!M.c.bu() && moved(c, fe)) {
                                x3 = x;
                                y3 = y;
                                ts.t = !M.l.t9() && (meta & moved) != 0 && (xk == null || !t.lp)
                                        && st <= SHF && (c != SHF && c != '\uf81e' || !sa);
                                si = false;
                                if (ts.t) {
                                    if (!sm) {
                                        if (csr) {
                                            int dr = te.dr(0, null);
                                            if (dr == 0 || dr == 2) {
                                                scm();
                                            }
                                        }
                                    } else {
                                        au = false;
                                        sm1 = !M.w.ns() || M.w.size() < 2;
                                        if (M.i.isbs && M.w.size() == 1 && M.i.pc != ' '
                                                || M.w.size() == 1 && M.sg != null && (M.i.isas || M.lc.nsp())) {
                                            M.i.fctest();
                                            si = true;
                                            findKeyAt(0, x1, y1);
                                        }
                                        st();
                                        M.w.n();
                                        findKeyAt(0, x, y);
                                        if (M.w.nr()) {
                                            ts.a();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void au() {
            super.au();
            char c = M.w.lcb();
            boolean pmt = true;
            mt.tr(composeChars);
            if (scm != null) {
                auscm();
                return;
            }
            if (t.dr) {
                audr(c);
                return;
            }
            if (d > 0) {
                aud0();
                return;
            }
            if ((meta & drag) != 0) {
                c = audr2(c);
            } else {
                if (t.lp && xk != null) {
                    auxk();
                    return;
                }
                if ((meta & moved) != 0) {
                    if (!te.t.lp && M.w.size() > 2 || fe(x1, y1) > -1) {
                        aumv();
                        return;
                    }
                    M.w.cs();
                    M.w.cs();
                } else {
                    if (te.t.lp && st <= SHF) {
                        aulp();
                    }
                    if ((meta & down) != 0) {
                        if (hl != null && c == ' ') {
                            M.np();
                            hl = null;
                        } else {
                            commitPending();
                        }
                    } else if (M.c.moved) {
                        ausb();
                        return;
                    }
                }
            }
            hl = null;
            aushf(c);
            invalidateView();
        }

        private void ausb() {
            findKeyAt(0, x, y);
            if (M.w.lcb() == '\uf82b') {
                M.c.emoji = true;
                lck = true;
            }
            M.w.cc();
            invalidateView();
        }

        private void aushf(char c) {
            if (c != SHF && c != '\uf81e') {
                if (c != '\uf82f' && c != '\uf823') {
                    stk = false;
                    if (na > 0) {
                        na--;
                        gc = '\0';
                        te.t.lp = false;
                        te.t.dr = false;
                        au = false;
                        sl = false;
                        te.t.c(T.LP);
                        meta = 0;
                        if (M.w.ns()) {
                            te.rs();
                        }
                        edi = edj = -2;
                    } else if (mt.taps != -1) {
                        ra1();
                    } else {
                        ra();
                        if (M.i.pc == ' ' || M.i.pc == '\n') {
                            M.i.us();
                        }
                    }
                }
            } else if (st != EDIT) {
                if (composeChars != null && st != SHF) {
                    ra();
                } else {
                    stk = true;
                    ra();
                }
                M.w.u(st == SHF);
                if (M.w.size() > 0) {
                    M.i.p(this);
                }
            }
        }

        private void aulp() {
            if (composeChar == '\0') {
                int a;
                if (isNumberRow(i1)) {
                    a = j1 - 1;
                } else {
                    a = j1;
                }
                if (a >= 0) {
                    char c1 = M.l.g(sw ? SHF : sym(), i1, a);
                    if (c1 > '\0' && c1 != ' ') {
                        M.w.df(c1);
                    } else {
                        M.w.cc();
                    }
                }
            }
        }

        private void aumv() {
            hl = null;
            if (st > SHF) {
                lck = false;
            }
            finishTouch();
            if (M.i.isas || M.lc.nsp()) {
                te.rs();
            }
        }

        private void auxk() {
            M.w.df(composeChar);
            p();
            ra();
            invalidateView();
            rnl();
            M.i.us();
        }

        private char audr2(char c) {
            if (composeChars != null) {
                char c1 = composeChars[0];
                pf(1);
                if (isAutoCompose(composeChars)) {
                    d4a = composeChar;
                }
                c = composeChar;
            }
            if (c == '\uf81e') {
                M.w.cc();
            }
            return c;
        }

        private void aud0() {
            if (sc2 && (meta & moved) != 0) {
                // swap the two pointers' start and end points
                x = x1;
                x1 = x2;
                x2 = x;
                y = y1;
                y1 = y2;
                y2 = y;
                gs(1);
                t.dr();
            } else {
                commitPending();
            }
        }

        private void audr(char c) {
            if (isAutoCompose(composeChars)) {
                d4a = composeChar;
            }
            ra();
            M.i.us();
            if (c == '\uf825') {
                M.w.rs();
                M.i.fc();
            }
            invalidateView();
            M.i.trf();
            M.w.cc();
        }

        private void auscm() {
            scm = null;
            meta = 0;
            sc = '\0';
            te.rs();
            invalidateView();
            M.i.us();
            M.i.trf();
        }

        @Override
        void hm(Message msg) {
            if (M.v.visible) {
                switch (msg.what) {
                    case T.LP:
                        {
                            if (to1 == rt && meta == down) {
                                if (S.s.snd > 0.0F) {
                                    M.i.sef(0, S.s.snd);
                                }
                                S.s.vb();
                            }
                            if ((meta & moved) != 0 && st < LL) {
                                if (sc3 && !sl) {
                                    if (gs(2)) {
                                        M.w.rs();
                                        to1 -= to1 > 80 ? 10 : 1;
                                        t.lp(to1);
                                        t.dr();
                                    }
                                    break;
                                }
                                if (findKeyAt(2, te.x2, te.y2) && edi == this.i && edj == j) {
                                    if (ed(true, M.l.g(st, edi, edj), 0)) {
                                        t.dr = true;
                                        M.w.fg();
                                        M.w.rs();
                                        M.i.fc();
                                    } else {
                                        t.dr = false;
                                    }
                                    to1 -= to1 > 80 ? 10 : 1;
                                    t.lp(to1);
                                    break;
                                }
                                this.i = edi;
                                j = edj;
                                t.lp(to);
                                break;
                            }
                            char c = M.w.lcb();
                            switch (c >> 8) {
                                case 228:
                                case 231:
                                case 245:
                                case 246:
                                case 247:
                                    if (meta == down) {
                                        if (lpl) {
                                            lck = true;
                                            M.w.cc();
                                            moved(c, 2004318071);
                                            meta = 0;
                                            break;
                                        }
                                        moved(c, 2004318071);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (composeChars != null && xk == null && pf(2)) {
                                long mid = M.v.panelHeight * 6000 / 800;
                                long l = te.dxy2 > mid ? to1 * mid / te.dxy2 : to1;
                                t.lp(4L * l);
                                ts.t = false;
                                meta = meta | drag;
                                t.dr();
                                break;
                            }
                            if (st <= SHF) {
                                char sc = M.l.g(sw ? SHF : sym(), i2, j2);
                                if (c >> 8 == 248 || handleRepeatKey(sc, false)) {
                                    handleRepeatKey(c, true);
                                }
                            } else {
                                handleRepeatKey(c, true);
                            }
                            sl();
                            break;
                        }
                    case T.MT:
                        mt.to();
                        invalidateView();
                        break;
                    default:
                        break;
                }
            }
        }

        private boolean handleRepeatKey(char c, boolean b) {
            switch (c) {
                case SHF:
                case CR:
                case '\uf81e':
                case '\uf81f':
                case '\uf822':
                    if (meta == down) {
                        if (!lpl && '\uf81e' != c) {
                            moved(c, 2004318071);
                        } else {
                            moved(c, 2004318071);
                            if (st < LL) {
                                if (st == N) {
                                    st = SHF;
                                }
                                lck = true;
                                au = false;
                                M.w.cc();
                                meta = 0;
                            }
                        }
                    }
                    break;
                case DEL:
                case '\uf825':
                    M.i.prw = null;
                    if (meta == down) {
                        switch (del) {
                            case 1:
                                moved(c, 2004318071);
                                this.t.lp(0L);
                                break;
                            case 2:
                                M.i.dw();
                                M.w.ac(c);
                                this.t.dr();
                                if (to1 > 20) {
                                    to1 -= 15;
                                }
                                this.t.lp(to1 << 1);
                                break;
                            case 3:
                                sel = true;
                                M.i.ssdu(sel, KeyEvent.KEYCODE_DPAD_LEFT);
                                M.w.ac(c);
                                this.t.dr();
                                if (to1 > 20) {
                                    to1 -= 15;
                                }
                                this.t.lp(to1 >> 2);
                                break;
                            default:
                                commitPending();
                                M.w.ac(c);
                                M.i.prw = null;
                                this.t.dr();
                                if (to1 > 20) {
                                    to1 -= 15;
                                }
                                this.t.lp(to1);
                                break;
                        }
                    }
                    break;
                case TOOL3:
                case '\uf82f':
                    if (meta == down) {
                        moved(c, 2004318071);
                    }
                    break;
                case LOCK:
                case '\uf82b':
                    moved(c, 2004318071);
                    break;
                case ' ':
                    if (!b) {
                        return true;
                    }
                    if (meta == down) {
                        moved(c, 2004318071);
                    }
                    break;
                case '\u2190':
                case '\u2191':
                case '\u2192':
                case '\u2193':
                case '\uf812':
                case '\uf813':
                case '\uf819':
                case '\uf820':
                case '\uf831':
                case '\uf832':
                case '\uf833':
                case '\uf834':
                case '\uf849':
                case '\uf84a':
                    M.w.df(c);
                    commitPending();
                    M.w.ac(c);
                    this.t.dr();
                    if (to1 > 20) {
                        to1 -= 15;
                    }
                    this.t.lp(to1);
                    break;
                default:
                    if (b && meta == down) {
                        this.t.lp = lp && !M.l.t9();
                        invalidateView();
                    }
                    return true;
            }
            if (!b && meta == down) {
                this.t.lp = lp && !M.l.t9();
                invalidateView();
            }
            return false;
        }
    }

    class KeyDrawer extends OverlayBuffer {
        boolean cx;
        private int gh1;
        private int gw1;
        boolean hlk;
        boolean hs;
        private String hs1;
        int i;
        int j;
        float kh;
        float kw;
        char[] lr;
        int nr;
        private boolean on;
        int oy;
        int q;
        private boolean sh1;
        int ski;
        Typeface tf;
        String s = null;
        char[] gt9 = null;
        char[] slr = {};
        private int[] cm = {0, 2};

        @SuppressLint("WrongCall")
        public void d() {
            hlk = false;
            hs = false;
            cx = !M.c.moved && M.v.dialogPopup == null && !M.v.drag.moved && hl == null;
            if (cc <= 0 && cx) {
                // keys are drawn once into a cached bitmap and redrawn only when needed
                float h1 = keyboardHeight / 5.0F;
                c3 = c;
                if (b == null) {
                    b = Bitmap.createBitmap((int) (keyboardWidth + h1), (int) (keyboardHeight + h1), Bitmap.Config.ARGB_8888);
                    b.setDensity(M.dm.densityDpi);
                    c = new Canvas(b);
                    c.translate(h1 / 2.0F, h1 / 2.0F);
                    layoutRows();
                } else if (nrd) {
                    b.eraseColor(0);
                    c = new Canvas(b);
                    c.translate(h1 / 2.0F, h1 / 2.0F);
                    nrd = false;
                    layoutRows();
                }
                c = c3;
                c.drawBitmap(b, -h1 / 2.0F, -h1 / 2.0F, null);
            } else {
                c3 = null;
                layoutRows();
                c3 = c;
            }
            drawTrail();
            layoutRows();
            drawPopup();
            boolean hw = isHandwritingReady();
            if (hw) {
                M.h.onDraw(c);
            }
            if (!hs && st == N) {
                M.noti(M.i, "Invalid DIY layout", null, true);
                M.l.r1 = (char[][][]) null;
                M.l.snl(1);
            }
            if (!hlk && lck) {
                lck = false;
            }
        }

        private void drawTrail() {
            if (te.x2 != -1 && te.x1 != -1 && !M.c.moved) {
                int x = te.x2;
                int y = te.y2;
                if (ts.n > 0) {
                    x = ts.x(0);
                    y = ts.y(0);
                }
                p.clearShadowLayer();
                p.setColor(M.v.co[5]);
                c.drawLine(te.x1, te.y1, x, y, p);
                ts.d(c);
            }
        }

        private void drawPopup() {
            if (M.v.drag.touchState > 0) {
                p.setColor(M.v.co[5]);
                p.setAlpha(170);
                this.c.drawCircle(0.0F, -oy, keyboardWidth / 5.0F, p);
                this.c.drawCircle(keyboardWidth, keyboardHeight, keyboardWidth / 5.0F, p);
            }
            if (scm == null && ((meta & moved) != 0 || te.t.lp || S.s.pp && (meta & down) != 0
                    && ss == null && sc != ' ' && sc != '\0' && composeChars == null)) {
                kh = kh * 3.0F / 5.0F;
                float d = te.y2 - kh - po;
                float min = kh - oy;
                if (d < min) {
                    d = min;
                }
                r1.set(te.x2 - kh, d - kh, te.x2 + kh, kh + d);
                V.p.setColor(M.v.co[11]);
                p.setColor(M.v.co[10]);
                p.clearShadowLayer();
                V.p.clearShadowLayer();
                if (st >= LL) {
                    r1.inset(-kh * 2.0F, 0.0F);
                }
                float y = -r1.top - oy * 2;
                float x = -r1.left;
                if (y < 0.0F) {
                    y = 0.0F;
                }
                if (x < 0.0F) {
                    x = 0.0F;
                }
                r1.offset(x, y);
                if (te.t.lp && xk != null) {
                    float pd = rs.height() / 16.0F;
                    r1.bottom = rs.top - pd;
                    r1.top = rs.top - rs.height() + pd;
                    y = -r1.top - oy;
                    if (y < 0.0F) {
                        y = 0.0F;
                    }
                    r1.offset(0.0F, y);
                    int n = xk.length - 2;
                    float w1 = r1.height() * n;
                    if (rs.left < keyboardWidth / 2.0F) {
                        r1.left = rs.left + rs.width() / 3.0F;
                        r1.right = r1.left + w1;
                        if (r1.right > keyboardWidth) {
                            r1.right = keyboardWidth;
                        }
                    } else {
                        r1.right = rs.right - rs.width() / 3.0F;
                        r1.left = r1.right - w1;
                        if (r1.left < 0.0F) {
                            r1.left = 0.0F;
                        }
                    }
                    drr(this.c, r1, p);
                    float g1 = r1.width() / n;
                    r1.right = r1.left + g1;
                    r1.inset(0.0F, g1 / 4.0F);
                    int si = (int) ((te.x - r1.left) / g1);
                    if (si >= n) {
                        si = n - 1;
                    } else if (si < 0) {
                        si = -1;
                    }
                    si += 2;
                    composeChar = xk[si];
                    for (int i = 2; i < xk.length; i++) {
                        drawText(this.c, null, xk[i], sf, 0.0F, si == i ? g1 * 0.8F : g1 * 0.65F, 0.0F, 0.0F);
                        r1.offset(g1, 0.0F);
                    }
                } else {
                    drr(this.c, r1, p);
                    r1.inset(0.0F, kh * 2.0F / 3.0F);
                    if (composeChars != null) {
                        drawText(this.c, null, composeChar, sf, 0.0F, kh, 0.0F, 0.0F);
                    } else if (gc != '\0') {
                        drawText(this.c, null, gc, sf, 0.0F, kh, 0.0F, 0.0F);
                    } else {
                        drawText(this.c, ss, sc, sf, 0.0F, kh, 0.0F, 0.0F);
                    }
                    sf = null;
                }
            }
        }

        private void layoutRows() {
            r.top = 0.0F;
            kh = kh();
            gh1 = M.v.panelHeight * gh / 2000;
            gw1 = M.v.panelWidth * gw / 2000;
            nr = rowCount();
            i = 0;
            lr = null;
            if (M.c.moved) {
                i = nr - 1;
                r.offset(0.0F, kh * i);
                r.bottom = keyboardHeight;
                lr = slr;
            }
            layoutRow(th1);
            i++;
            while (i < nr) {
                layoutRow(40);
                i++;
            }
        }

        private void layoutRow(int pc) {
            r.left = 0.0F;
            float kh1 = kh * (pc + 10) / 50.0F;
            r.bottom = i == nr - 1 ? keyboardHeight : r.top + kh1;
            int nk;
            if (lr == null) {
                nk = rowSize(i);
            } else {
                nk = lr.length;
            }
            kw = keyboardWidth / nk;
            if (isSpacerIndex(i)) {
                kw = keyboardWidth / (nk + 1);
                r.left += kw / 2.0F;
            }
            r.right = r.left + kw;
            j = 0;
            while (j < nk) {
                if (i == 4 && brw != null && M.l.r1 == null) {
                    kw = brw[j] * keyboardWidth;
                    r.right = r.left + kw;
                }
                layoutKey();
                j++;
            }
            r.offset(0.0F, kh1);
        }

        private void layoutKey() {
            ski = -1;
            K.copyRect(r1, r);
            tf = Typeface.DEFAULT;
            this.s = null;
            gt9 = null;
            ch = '\0';
            sh1 = sh;
            prepareKey();
            q = st != TOOL && !M.c.moved ? cm[M.l.co(st, this.i, j)] : 2;
            hs1 = null;
            if (ch == ' ') {
                ch = '\u0001';
            }
            resolveKeyChar();
            if (this.s != null && this.s.length() == 1) {
                ch = this.s.charAt(0);
                resolveKeyChar();
            }
            if (ch != '\u0001') {
                r1.inset(gw1, gh1);
                if (this.c != c3) {
                    int co = M.v.co[q + 1];
                    if (ski == 32) {
                        if (hl != null) {
                            co = -86;
                        } else {
                            int coSp = M.v.co[16];
                            if (coSp == 0) {
                                if (co == 16777215) {
                                    co = 813135735;
                                }
                            } else {
                                co = coSp;
                            }
                        }
                    }
                    drawKeyBackground(q, this.c, 0.0F, ski, co);
                } else {
                    boolean ht = hit();
                    if (ht) {
                        drawKeyBackground(q, this.c, 0.0F, ski, M.v.co[5]);
                    }
                    ss(q + 1, V.p);
                    float lgy = r1.height() / 10.0F;
                    float lgx = r.width() / 8.0F;
                    if (gt9 != null) {
                        drawFourWay(lgx, lgy, gt9);
                    } else if ((sh1 || sw && (meta & moved) != 0) && st == N || st <= SHF && sh1
                            || hs1 != null) {
                        drawHint(lgx, lgy);
                    }
                    lgy = r1.height() * 48.0F / (fs * 2);
                    r1.inset(lgy, lgy);
                    V.p.setTextAlign(Paint.Align.CENTER);
                    int co = M.v.co[!on && (!lck || ski != LOCK) && (mt.mode != 1 || ch != '\uf85a')
                            && (!shd() || this.s != "") && !ctrl && !alt
                            && (this.s != "" || !sel) ? q + 2 : 5];
                    if (ski == 32) {
                        int spaceColor;
                        if (hl == null) {
                            spaceColor = M.v.co[17];
                        } else {
                            spaceColor = -16746582;
                        }
                        if (spaceColor != 0) {
                            co = spaceColor;
                        }
                    }
                    V.p.setColor(co);
                    float ts = r1.height();
                    drawText(lgy, ts);
                    if (r.contains(te.x2, te.y2)) {
                        if (te.t.lp && (meta & moved) == 0 && st < SYM && this.s == null && ski == -1) {
                            sc = M.l.g(sw ? SHF : sym(), this.i, j);
                        } else {
                            ss = this.s;
                            sc = ch;
                        }
                        if (!te.t.lp) {
                            K.copyRect(rs, r);
                        }
                        sf = tf;
                    }
                }
            }
            r.left = r.right;
            r.right += kw;
        }

        private void drawText(float lgy, float ts) {
            if (gt9 != null && gt9[0] == '\u00f3') {
                sts(ts);
                boolean sd = false;
                int l1 = Math.min(gt9.length, 4) - 1;
                int i;
                for (i = 1; i <= l1; i++) {
                    char c = gt9[i];
                    if (c >= '\ue300') {
                        sd = true;
                        break;
                    }
                }
                if (sd) {
                    float g = r.width() / 4.0F;
                    float x = -g;
                    for (i = 1; i <= l1; i++) {
                        drawText(this.c, s, gt9[i], tf, lgy, ts, x, 0.0F);
                        x += g;
                    }
                    return;
                }
                this.c.drawText(gt9, 1, l1, r1.centerX(), r1.bottom, V.p);
                return;
            }
            drawText(this.c, s, ch, tf, lgy, ts, 0.0F, 0.0F);
        }

        private void drawText(Canvas c, String s, char ch, Typeface tf, float lg, float ts, float dx, float dy) {
            if (s == null) {
                switch (ch >> 8) {
                    case 227:
                        s = M.l.gtr(ch);
                        break;
                    case 233:
                        {
                            char[] ca = M.l.gemj(ch);
                            if (UR.n(ca[1])) {
                                s = E.emojiRows[K.num(ca)][0];
                            }
                            if (!CandidateView.de(c, r, s, (int) r.height())) {
                                s = "";
                            }
                            break;
                        }
                    case 239:
                        try {
                            s = M.l.gsc(ch);
                            Drawable ic = M.i.getPackageManager().getApplicationIcon(s);
                            CandidateView.de(c, r, ic, (int) r.height());
                            return;
                        } catch (PackageManager.NameNotFoundException e) {
                            break;
                        }
                    case 240:
                        {
                            char[] ca = M.l.glo(ch);
                            if (UR.n(ca[1])) {
                                s = M.l.nm(K.num(ca));
                            }
                            break;
                        }
                    case 241:
                        {
                            char[] ca = M.l.glg(ch);
                            if (UR.n(ca[1])) {
                                s = M.lc.nm(K.num(ca));
                                break;
                            }
                            s = X.dn(K.lc(ca));
                            break;
                        }
                    case 244:
                        s = getMultiChar(ch);
                        break;
                    case 248:
                        s = M.l.f8s(ch);
                        tf = M.v.sf;
                        break;
                    case 249:
                        if (ch == '\uf903' && M.lc.l(26995)) {
                            s = "";
                            break;
                        }
                        s = M.l.f9(ch);
                        break;
                    default:
                        switch (ch) {
                            case '\t':
                                s = "tab";
                                break;
                            case '(':
                                if (M.l.rtl) {
                                    ch = ')';
                                }
                                break;
                            case ')':
                                if (M.l.rtl) {
                                    ch = '(';
                                }
                                break;
                            case '<':
                                if (M.l.rtl) {
                                    ch = '>';
                                }
                                break;
                            case '>':
                                if (M.l.rtl) {
                                    ch = '<';
                                }
                                break;
                            case '[':
                                if (M.l.rtl) {
                                    ch = ']';
                                }
                                break;
                            case ']':
                                if (M.l.rtl) {
                                    ch = '[';
                                }
                                break;
                            case '{':
                                if (M.l.rtl) {
                                    ch = '}';
                                }
                                break;
                            case '}':
                                if (M.l.rtl) {
                                    ch = '{';
                                }
                                break;
                            case UR.nbsp:
                                s = "";
                                break;
                            case '\u00ab':
                                if (M.l.rtl) {
                                    ch = '\u00bb';
                                }
                                break;
                            case '\u00bb':
                                if (M.l.rtl) {
                                    ch = '\u00ab';
                                }
                                break;
                            case '\u0300':
                                s = "";
                                break;
                            case '\u0301':
                                if (M.lc.l(28523)) {
                                    s = "";
                                    break;
                                }
                                s = "";
                                break;
                            case '\u0302':
                                if (M.lc.l(28523)) {
                                    s = "";
                                    break;
                                }
                                s = "";
                                break;
                            case '\u0303':
                                s = "";
                                break;
                            case '\u0304':
                                s = "";
                                break;
                            case '\u0305':
                                s = "";
                                break;
                            case '\u0306':
                                s = "";
                                break;
                            case '\u0307':
                                s = "";
                                break;
                            case '\u0308':
                                s = "";
                                break;
                            case '\u0309':
                                s = "";
                                break;
                            case '\u030a':
                                s = "";
                                break;
                            case '\u030b':
                                s = "";
                                break;
                            case '\u030c':
                                s = "";
                                break;
                            case '\u030d':
                                s = "";
                                break;
                            case '\u030e':
                                s = "";
                                break;
                            case '\u030f':
                                s = "";
                                break;
                            case '\u0310':
                                s = "";
                                break;
                            case '\u0311':
                                s = "";
                                break;
                            case '\u0312':
                                s = "";
                                break;
                            case '\u0313':
                                s = "";
                                break;
                            case '\u0314':
                                s = "";
                                break;
                            case '\u0315':
                                s = "";
                                break;
                            case '\u0316':
                                s = "";
                                break;
                            case '\u0317':
                                s = "";
                                break;
                            case '\u0318':
                                s = "";
                                break;
                            case '\u0319':
                                s = "";
                                break;
                            case '\u180b':
                                s = "";
                                break;
                            case '\u180c':
                                s = "";
                                break;
                            case '\u180d':
                                s = "";
                                break;
                            case UR.mvsp:
                                s = "";
                                break;
                            case UR.ensp:
                                s = "ensp";
                                break;
                            case UR.emsp:
                                s = "emsp";
                                break;
                            case UR.emsp13:
                                s = "emsp13";
                                break;
                            case UR.enmsp14:
                                s = "enmsp14";
                                break;
                            case UR.numsp:
                                s = "numsp";
                                break;
                            case UR.puncsp:
                                s = "puncsp";
                                break;
                            case UR.thinsp:
                                s = "thinsp";
                                break;
                            case UR.hairsp:
                                if (M.lc.l(6453857)) {
                                    s = "";
                                    break;
                                }
                                s = "hairsp";
                                break;
                            case UR.zwsp:
                                s = "";
                                break;
                            case UR.zwnj:
                                s = "";
                                break;
                            case UR.zwj:
                                s = "";
                                break;
                            case UR.ltr:
                                s = "";
                                break;
                            case UR.rtl:
                                s = "RTL";
                                break;
                            case UR.ltre:
                                s = "LTRE";
                                break;
                            case UR.rtle:
                                s = "RTLE";
                                break;
                            case UR.pdf:
                                s = "PDF";
                                break;
                            case UR.ltro:
                                s = "LTRO";
                                break;
                            case UR.rtlo:
                                s = "RTLO";
                                break;
                            case UR.nnbsp:
                                s = "";
                                break;
                            case '\u2039':
                                if (M.l.rtl) {
                                    ch = '\u203a';
                                }
                                break;
                            case '\u203a':
                                if (M.l.rtl) {
                                    ch = '\u2039';
                                }
                                break;
                            case UR.mmsp:
                                s = "";
                                break;
                            case UR.wj:
                                s = "";
                                break;
                            case UR.cjksp:
                                s = "";
                                break;
                            case '\u5c0f':
                                if (L.s == L.sJa) {
                                    s = "";
                                }
                                break;
                            case UR.zwnb:
                                s = "";
                                break;
                            default:
                                {
                                    if (M.l.ls1) {
                                        s = AP.lsIme(Character.toString(ch));
                                    } else if (M.l.am1) {
                                        s = AP.amIme(Character.toString(ch));
                                    } else if (M.l.zt == 89) {
                                        s = Zh.Y(ch);
                                    }
                                    boolean sc = M.i.sc && M.i.p;
                                    char pc;
                                    if (sc) {
                                        pc = M.w.lc();
                                    } else {
                                        pc = M.i.pc;
                                    }
                                    if (M.w.size() > 1) {
                                        char ppc;
                                        if (sc) {
                                            ppc = M.w.lc(2);
                                        } else {
                                            ppc = M.i.ppc;
                                        }
                                        char combined = AP.pdk(ppc, pc);
                                        if (combined != '\0') {
                                            pc = combined;
                                        }
                                    }
                                    char c1 = AP.pdk(pc, ch);
                                    if (c1 != '\0') {
                                        ch = c1;
                                    }
                                    break;
                                }
                        }
                        break;
                }
            }
            if (s != null) {
                int l = s.length();
                if (l > 2) {
                    char c0 = s.charAt(0);
                    if (UR.bu(c0)) {
                        l >>= 1;
                    } else if (c0 > '\u1100') {
                        l <<= 1;
                    }
                    if (st >= LL) {
                        ts = 3.0F * ts / 5.0F;
                    } else if (l > 5) {
                        ts /= 2.0F;
                    } else {
                        ts = 2.0F * ts / 3.0F;
                    }
                } else if (l > 1 && tf == M.v.sf) {
                    ts = 2.0F * ts / 3.0F;
                }
            }
            sts(ts);
            if (s != null) {
                int l = s.length();
                if (l > 0) {
                    V.p.setTypeface(tf == M.v.sf ? tf : M.i.tf(s.charAt(l - 1)));
                    if (s.charAt(0) != UR.zwsp) {
                        c.drawText(s, r1.centerX() + dx, r1.bottom + dy, V.p);
                    } else {
                        r1.inset(-lg, -lg / 2.0F);
                        M.v.dt(c, s, r1, V.p, 0.93F, dx, dy);
                    }
                }
            } else {
                int n = 1;
                char c1 = M.i.zw && M.lc.l(31085) ? AP.zw(ch) : ch;
                tc[0] = c1;
                V.p.setTypeface(tf == M.v.sf ? tf : M.i.tf(tc[0]));
                c.drawText(tc, 0, n, r1.centerX() + dx, r1.bottom + dy, V.p);
                V.p.setTypeface(null);
            }
        }

        private String getMultiChar(char ch) {
            String s = M.l.gmc2(ch);
            if (M.l.gmc(ch).charAt(0) == '\uf82b') {
                hlk = true;
            }
            return s;
        }

        private void drawFourWay(float lgx, float lg, char[] d4) {
            setHintColor();
            r1.inset(lgx, 0.0F);
            float th = r1.height() / 3.0F * fs2 / 100.0F;
            sts(th);
            V.p.setTextAlign(Paint.Align.CENTER);
            int l;
            if (d4 == null) {
                l = 0;
            } else {
                l = d4.length;
            }
            float xs = r1.width() * 3.0F / 7.0F;
            float f = lg / 2.0F;
            float osy = -f / 2.0F;
            int i1 = 2;
            int i2 = 4;
            boolean lr = true;
            if (d4[0] == '\u00e5') {
                if (l > 1) {
                    V.p.setTextAlign(Paint.Align.CENTER);
                    float yy = (r1.height() - th) / 6.0F;
                    c.drawText(gt9, 1, gt9.length - 2, r1.centerX(), r1.bottom - yy, V.p);
                    osy -= th / 2.0F;
                    r1.offset(0.0F, osy);
                    return;
                }
            } else if (d4[0] == '\u00f2') {
                if (l > 1) {
                    float yy = (r1.height() - th) / 2.0F;
                    V.p.setTextAlign(Paint.Align.LEFT);
                    c.drawText(gt9, 2, gt9.length - 2, r1.centerX() - xs / 3.0F, r1.bottom - yy, V.p);
                    r1.offset(-xs / 2.0F - xs / 4.0F, 0.0F);
                    V.p.setTextAlign(Paint.Align.CENTER);
                    return;
                }
            } else if (d4[0] == '\u00f3') {
                i1 = 3;
                lr = false;
            }
            boolean b = l > 5 && d4[5] != ' ';
            boolean bl = l > 9 && d4[9] != ' ';
            boolean br = l > 8 && d4[8] != ' ';
            if (b || bl || br) {
                r1.bottom -= f;
                float dy = 0.0F - th / 6.0F;
                if (b) {
                    drawSubKey(d4, i2, 5, 0.0F, dy, th);
                }
                if (bl) {
                    drawText(c, null, d4[9], tf, 0.0F, th, -xs, dy);
                }
                if (br) {
                    drawText(c, null, d4[8], tf, 0.0F, th, xs, dy);
                }
                osy -= th / 2.0F;
            }
            boolean top = l > i1 + 1 && d4[i1 + 1] != ' ';
            boolean tl = l > 6 && d4[6] != ' ';
            boolean tr = l > 7 && d4[7] != ' ';
            if (top || tr || tl) {
                r1.top += f;
                if (top) {
                    drawSubKey(d4, i1, 3, 0.0F, th - r1.height(), th);
                }
                if (tl) {
                    drawText(c, null, d4[6], tf, 0.0F, th, -xs, th - r1.height());
                }
                if (tr) {
                    drawText(c, null, d4[7], tf, 0.0F, th, xs, th - r1.height());
                }
                osy += th / 2.0F;
            }
            r1.offset(0.0F, osy);
            float yy = (r1.height() - th) / 2.0F;
            if (lr) {
                drawSubKey(d4, 1, 2, -xs, -yy, th);
                drawSubKey(d4, 3, 4, xs, -yy, th);
            }
        }

        private void drawSubKey(char[] d4, int i2, int k, float dx, float dy, float th) {
            if (i2 + 1 < d4.length) {
                drawText(c, null, d4[i2 + 1], tf, 0.0F, th, dx, dy);
            }
        }

        private void setHintColor() {
            int co = M.v.co[q / 2 + 14];
            if (co == 0) {
                V.p.setColor(M.v.co[q + 2]);
                V.p.setAlpha(170);
            } else {
                V.p.setColor(co);
            }
        }

        private void drawHint(float lgx, float lgy) {
            setHintColor();
            String s = hs1;
            if (ski == -1) {
                char ch3 = '\0';
                if (s == null) {
                    if (M.l.zt == 67) {
                        ch3 = Zh.toCJ(M.l.g(N, i, j));
                    } else if (M.l.zt == 87) {
                        ch3 = Zh.toWB(M.l.g(N, i, j));
                    } else {
                        ch3 = '\0';
                    }
                    if (ch3 != '\0') {
                        switch (Zh.cjo) {
                            case 1:
                                ch3 = '\0';
                                break;
                            case 2:
                                ch = ch3;
                                ch3 = '\0';
                                break;
                            default:
                                break;
                        }
                    }
                    if (ch3 == '\0' && sw) {
                        if (st != SHF) {
                            ch3 = M.l.g(SHF, i, j);
                            drawHintAt(lgy, ch3);
                        }
                        return;
                    }
                    if (ch3 == '\0' && sh) {
                        ch3 = M.l.g(sym(), i, j);
                    }
                }
                if (ch3 != '\0' || s != null) {
                    if (sal1 && hs1 == null) {
                        drawHintAt(lgy, ch3);
                    } else {
                        r1.offset(0.0F, -lgy);
                        float th = r1.height() / 3.0F * fs2 / 100.0F;
                        drawText(this.c, s, ch3, tf, lgy, th, 0.0F, 0.0F);
                        r1.offset(0.0F, -th / 2.0F);
                    }
                }
            }
        }

        private void drawHintAt(float lgy, char ch3) {
            r1.offset(0.0F, lgy / 2.0F);
            float bak = r1.bottom;
            float th = r1.height() / 3.0F * fs2 / 100.0F;
            r1.bottom = r1.top + th;
            drawText(c, null, ch3, tf, lgy, th, 0.0F, 0.0F);
            r1.bottom = bak;
        }

        private void prepareKey() {
            switch (st) {
                case TOOL:
                    s = getToolText(i, j);
                    if (s.length() == 1) {
                        tf = M.v.sf;
                    }
                    break;
                default:
                    {
                        if (lr != null) {
                            sh1 = false;
                        }
                        ch = charAtIndex(j);
                        // identical neighbouring keys are merged into one wider key
                        for (char n = charAtIndex(j + 1); n == ch && n > '\0'; n = charAtIndex(j + 1)) {
                            r1.right += kw;
                            r.right += kw;
                            j++;
                        }
                        break;
                    }
            }
        }

        private char charAtIndex(int j) {
            return lr != null ? j < lr.length ? lr[j] : '\0' : M.l.g(st, i, j);
        }

        private void resolveKeyChar() {
            on = false;
            try {
                switch (ch >> 8) {
                    case 228:
                        ch = M.l.gFn(ch).charAt(0);
                        hs1 = "";
                        break;
                    case 229:
                        gt9 = M.l.gmt(ch);
                        ch = gt9[gt9.length - 1];
                        break;
                    case 230:
                        gt9 = M.l.gxk(ch);
                        ch = gt9[1];
                        gt9 = null;
                        break;
                    case 231:
                        ch = M.l.gEd(ch).charAt(0);
                        hs1 = "Edit";
                        break;
                    case 242:
                        gt9 = M.l.g14(ch);
                        ch = gt9[1];
                        break;
                    case 243:
                        gt9 = M.l.g32(ch);
                        break;
                    case 245:
                        ch = M.l.gALt(ch).charAt(0);
                        hs1 = "";
                        break;
                    case 246:
                        ch = M.l.gSym(ch).charAt(0);
                        hs1 = "";
                        break;
                    case 247:
                        ch = M.l.g123(ch).charAt(0);
                        hs1 = "123";
                        break;
                    case 248:
                        s = M.l.f8s(ch);
                        tf = M.v.sf;
                        switch (ch) {
                            case '\uf812':
                            case '\uf813':
                            case '\uf819':
                            case '\uf820':
                            case '\uf825':
                            case '\uf82f':
                            case '\uf831':
                            case '\uf832':
                            case '\uf833':
                            case '\uf834':
                                sh1 = false;
                                break;
                            case '\uf81e':
                                sh1 = false;
                                break;
                            case '\uf81f':
                                sh1 = false;
                                if (M.w.size() > 0 && (M.lc.isCJ() || Zh.ty)) {
                                    s = "";
                                }
                                break;
                            case '\uf822':
                                sh1 = false;
                                if (M.c.clipHistory != null) {
                                    s = "Clear";
                                    ski = 32;
                                } else if (st == EMJ) {
                                    s = "";
                                    ski = 32;
                                } else if (M.c.moved) {
                                    s = ". . .";
                                    ski = 32;
                                } else if (st <= SHF && sbl
                                        && (!(r1.width() * 6.0F < keyboardWidth) || hl != null)) {
                                    s = hl != null ? hl
                                            : ctrl ? alt ? "" : ""
                                            : alt ? "" : M.lc.nm1(0);
                                    ski = 32;
                                    tf = null;
                                } else {
                                    s = M.l.f8s('\uf822');
                                    tf = M.v.sf;
                                }
                                hs = true;
                                break;
                            case '\uf82b':
                                ski = LOCK;
                                sh1 = false;
                                if (st != N) {
                                    hlk = true;
                                }
                                break;
                            case '\uf844':
                                on = M.i.ac;
                                break;
                            case '\uf845':
                                on = M.i.p;
                                break;
                            case '\uf846':
                                on = M.i.aA;
                                break;
                            case '\uf847':
                                on = M.i.ap;
                                break;
                            case '\uf848':
                                on = M.i.ps;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 250:
                        gt9 = M.l.g4d(ch);
                        ch = gt9[1];
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {}
            if (auc) {
                ch = Character.toUpperCase(ch);
            }
        }
    }

    class ST {
        private static final int U = 2;
        private static final int X = 1000;
        int n;
        boolean t;
        int x;
        int y;
        int[] xy = new int[X];
        boolean tnb = false;

        void rs() {
            n = 0;
            t = false;
        }

        void a(int x) {
            xy[n++] = x;
        }

        void a() {
            if (n < X) {
                a(x);
                a(y);
            }
        }

        int x(int i) {
            return xy[i];
        }

        int y(int i) {
            return xy[i + 1];
        }

        void d(Canvas c) {
            for (int i = 2; i < n; i += 2) {
                c.drawLine(x(i), y(i), x(i - 2), y(i - 2), p);
            }
        }

        // detects a sharp turn in the last three trail points
        public boolean tn() {
            if (n >= 6 && !tnb) {
                int dy1 = xy[n - 1] - xy[n - 1 - 2];
                int dx1 = xy[n - 2] - xy[n - 2 - 2];
                int dy2 = xy[n - 1] - xy[n - 1 - 4];
                int dx2 = xy[n - 2] - xy[n - 2 - 4];
                int adx2 = Math.abs(dx2);
                int ady2 = Math.abs(dy2);
                if (adx2 > ady2) {
                    int ry = dx1 * dy2 / dx2;
                    if (Math.abs(dx1) > adx2 || Math.abs(ry - dy1) * 8 > ady2 + adx2) {
                        tnb = true;
                        return tnb;
                    }
                } else if (Math.abs(dy1) >= ady2 || Math.abs(dy1 * dx2 / dy2 - dx1) * 8 > ady2 + adx2) {
                    tnb = true;
                    return tnb;
                }
            }
            tnb = false;
            return tnb;
        }
    }

    class MultiTap {
        public byte mode;
        private char[] pc;
        byte taps = -1;

        void tr(char[] c1) {
            pc = c1;
            if (taps > 0) {
                if (composeChars == null) {
                    taps = -1;
                } else {
                    M.w.df(taps);
                    te.t.mt(mtt + 250);
                }
            } else if (canComposeNext()) {
                taps = 0;
                te.t.mt(mtt + 250);
            }
        }

        void nmt() {
            if (taps > -1) {
                rshf();
            }
            taps = -1;
            te.t.c(TE.T.MT);
        }

        public void mt() {
            if (canComposeNext()) {
                if (M.w.size() > 0) {
                    M.w.cs();
                } else {
                    M.i.ic.deleteSurroundingText(1, 0);
                }
                taps++;
            }
        }

        private boolean canComposeNext() {
            if (pc != null && (mode == 1 || mode == 0 && pc[0] == '\u00e5')) {
                int l = pc.length;
                for (int i = 1; i < l; i++) {
                    if (UR.ir(pc[i], 58112, 64000)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        public void toggle() {
            mode = (byte) (mode == 1 ? 2 : 1);
        }

        public void to() {
            rshf();
        }
    }

    static class SCM {
        private static SCM in;
        private int ci;
        private int se;
        private boolean sel;
        private int ss;
        private int w;

        static SCM gi() {
            if (in == null) {
                in = new SCM();
            }
            in.sel = M.k.s1();
            in.ss = M.i.ud.newSelStart;
            in.se = M.i.ud.newSelEnd;
            in.w = (int) (M.k.keyboardWidth / 28.0F);
            return in;
        }

        public void mv(int i) {
            int steps = i / w;
            if (ci != steps) {
                ci = steps;
                M.i.ous(2);
                if (!sel) {
                    int j = ss + steps;
                    if (j >= 0) {
                        M.i.ic.setSelection(j, j);
                    }
                } else {
                    int j = se + steps;
                    if (j >= 0) {
                        M.i.ic.setSelection(ss, j);
                    }
                }
            }
        }
    }
}
