package kl.ime.oi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.inputmethodservice.InputMethodService;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class I extends InputMethodService {

    public static final String MY = "klye.plugin.my";

    private static final String EMOJI_PKG = "kl.emjdec";
    private static final String BROWSER_PKG = "org.firstmm.browser";
    private static final String HANGOUTS_PKG = "com.google.android.talk";
    static final String MA = "kl.myscript";

    static final String LSC = ".L";

    static final long slp_ = 7L;
    static long slp;
    boolean sud = true;
    int ous = 0;
    public String[] bk;

    private static final CharacterStyle SPAN_RED = new ForegroundColorSpan(0xffdd0000);
    private static final CharacterStyle SPAN_UNDERLINE = new UnderlineSpan();

    public AssetManager ec;
    public boolean ho;

    public char hyp;
    protected boolean clc;
    private boolean isSamsung;
    long shs;
    int shk;


    static {
        slp = slp_;
    }

    static Context cpc(Context c, String pn) {
        Context context = null;
        try {
            context = c.createPackageContext(pn, 0);
        } catch (Throwable e) {
        }
        return context;
    }

    static void slp() {
        slp(slp);
    }

    static void slp(long s) {
        try {
            Thread.sleep(s);
        } catch (InterruptedException e) {
        }
    }

    private AudioManager mAudioManager;
    private boolean mSilentMode;
    boolean aA = true;

    String pn;
    IBinder mToken;
    public boolean es;
    String lc;
    public boolean t9a = false;
    public boolean t9t = true;
    String sp2_;
    public boolean nwp;
    public boolean vo;
    private SensorEventListener shakeListener;
    boolean im;
    TF tf;
    char ppc;

    public static boolean na(String pn, String[] bl) {
        int i = 0;
        while (true) {
            int i1 = i + 1;
            boolean b = pn.indexOf(bl[i]) == -1;
            if (!b || i1 >= bl.length) return b;
            i = i1;
        }
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        return new MyInputMethodImpl();
    }

    public class MyInputMethodImpl extends InputMethodService.InputMethodImpl {
        @Override
        public void attachToken(IBinder token) {
            super.attachToken(token);
            if (mToken == null) {
                mToken = token;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        Locale l = getResources().getConfiguration().locale;
        M.cn = "CN".equals(l.getCountry());
        lc = l.toString();

        M.i = this;
        updateMetrics();

        S.s = new S(this);

        M.lc = new LC();
        M.l = new L();

        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        ic = getCurrentInputConnection();
        M.k = new K();
        M.init();
        M.l.ul();
        ld();

        registerReceiver(mReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));

        if (!Old.g233()) {
            cm = new ClipHistory();
        }
        try {
            int ver = S.s.sp.getInt("ver", 0);
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            SharedPreferences.Editor ed = S.s.sp.edit();
            int iv = info.versionCode;
            ed.putInt("ver", iv);
            ed.commit();
            if (ver < iv) {
                M.noti(this, "Updated! Please check out the change log", M.cl(), false);
            }
        } catch (Throwable e) {
        }
    }

    private void updateMetrics() {
        M.dm = M.i.getResources().getDisplayMetrics();
        V.prefSuffix = M.dm.widthPixels > M.dm.heightPixels ? LSC : "";
    }

    void ld() {
        nwc();

        if (!sp() && !M.k.sm) return;
        ul = M.lc.ts0();
        ul2 = ul.substring(0, 2);

        M.sg = null;
        if (M.lc.l(28777)) return;
        try {
            String pn = M.lc.pn();
            if (L.s == L.sJa) {
                Old.dicJa(this);
            } else {
                Old.dicJa = null;
                if (M.lc.zt() != -1) {
                    if (M.h == null) {
                        M.h = new H();
                    }
                    if (M.lc.phw()) {
                        M.h.setV();
                        pn = null;
                    } else if (pr) {
                        M.h.loadHW();
                    }
                    M.h.zhFlag();
                }
            }
            if (pn == null) {
                M.sg = new Suggest(this, null);
                return;
            }
            Context dc = cpc(pn);
            final int[] id = {0};
            if (dc != null) {
                Resources r = dc.getResources();
                id[0] = r.getIdentifier("m2", "raw", pn);
                if (id[0] == 0) id[0] = r.getIdentifier(M.l.trl ? "t" : "main", "raw", pn);
            } else if (pr && M.lc.dr()) {
                if (npc <= 0) {
                    M.k.hl = M.k.ds(M.lc.dn());
                    npc = 20;
                } else npc--;
                if (M.l.zt != -1) return;
            }
            final String lc = pn.substring(12);
            if (Old.dicU2 != null) {
                Old.dicU2.close();
                Old.dicU2 = null;
            }
            if (Old.dicU != null) {
                Old.dicU.close();
            }
            Old.dicU = new UserDictionary(this, lc);
            M.sg = new Suggest(dc, id);
        } catch (Throwable e) {
        }
    }

    Context cpc(String pn) {
        return cpc(this, pn);
    }

    boolean scv = false;
    InputConnection ic;
    boolean hs;
    int awd = 10;
    int th = 300;
    ExtractedTextRequest etr = new ExtractedTextRequest();

    HK hk = new HK();

    @Override
    public void onStartInput(EditorInfo ei, boolean restarting) {
        try {
            ic = getCurrentInputConnection();
            try {
                hko = ihk || super.onEvaluateInputViewShown();
            } catch (Throwable e) {
            }
            M.v.visible = false;
            if (S.s.pk || restarting || !hko) startSession(restarting);
            ous(2);
            M.c.up();
        } catch (Throwable e) {
            M.err(e);
        }
    }

    private void loadPrefs() {
        sc = true;
        ps = S.s.g("I.ps", true);
        ap = S.s.g("I.AP", true);
        ac = S.s.g("I.ac", true);
    }

    boolean ap;
    boolean apfr;
    boolean acx = false;
    boolean acx2 = false;
    boolean hko = true;
    boolean ihk = false;
    char pc;

    private void startSession(boolean res) {
        prw = null;
        M.c.mrs1();
        M.v.dismissSidePanel();
        M.w.fg();
        if (!M.lc.l(31085))
            TF.xfc = cpc(MA);

        ic = getCurrentInputConnection();

        nwc();
        updateMetrics();
        M.w.rs();
        M.k.ulck2();
        M.v.loadPrefs();
        M.l.ls();
        if (!hko) {
            EditorInfo ei = getCurrentInputEditorInfo();
            applyInputType(ei);
            ool(ei);
        }
        if (hko) {
            M.v.update();
            M.v.iv();
        } else {
            scv(S.s.pk);
        }
        if (res) M.l.ul();
        us();

        if (M.sg == null || M.sg.ttl() || M.c.nw != null && sud)
            ld();
        if (res) {
            Old.dicUt.init(this);
        }

        ec();
    }

    void osi1() {
        applyInputType(getCurrentInputEditorInfo());
    }

    boolean ttc = true;
    boolean sc = true;

    private void applyInputType(EditorInfo ei) {
        if (ei != null) {
            pw = pw1 = nm = wb = im = em = false;
            sc = true;
            switch (ei.inputType & InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_CLASS_TEXT:
                    final int variation = ei.inputType & InputType.TYPE_MASK_VARIATION;
                    int i = ei.inputType & InputType.TYPE_MASK_FLAGS;

                    switch (variation) {
                        case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                            em = true;
                        case InputType.TYPE_TEXT_VARIATION_URI:
                        case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
                            ap = false;
                            break;
                        case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                            im = true;
                            break;
                        case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                        case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                        case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                            pw1 = true;
                            if (pwp) {
                                ap = ps = ac = false;
                                break;
                            }
                            pw = true;
                            ap = false;
                            ps = false;
                            sc = false;
                            M.k.ulck();
                            break;
                        case InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
                            wb = true;
                            ttc = false;
                            break;
                        default:
                    }
                    if ((ei.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0 && !M.l.ml && !M.lc.as()) {
                        sc = sc && as;
                    }

                    break;
                case InputType.TYPE_CLASS_NUMBER:
                case InputType.TYPE_CLASS_PHONE:
                case InputType.TYPE_CLASS_DATETIME:
                    nm = true;
                    sc = false;
                    ttc = false;
                    M.k.gk(7);
                    break;
                default:
                    sc = false;
            }
            ttc = ttc && sc;
        }
    }

    @Override
    public void onStartInputView(EditorInfo ei, boolean restarting) {
        try {
            ic = getCurrentInputConnection();

            loadPrefs();

            if (ei.packageName != pn) {
                if (pn == null) startSession(true);
                ool(ei);
            }
            applyInputType(ei);
            M.v.visible = true;
            M.c.rs();

            if (!restarting) {
                M.v.snap();
                us();
                ca = false;
                if (isbs) pc = ' ';
                if (!wb && p && ttc) rct(false);
            }
            broadcastState("on");
        } catch (Throwable e) {
            M.err(e);
        }
        if (VO.r != null && pn.indexOf(VO.pn) != -1) {
            M.c.s(VO.r);
            sct(VO.r[0]);
            VO.r = null;
        }
    }

    @Override
    public void onFinishInputView(boolean fi) {
        super.onFinishInputView(fi);
        ous(2);
        M.k.ulck1();
        t.ofv1();
        M.c.moved = false;
        M.w.rs();
    }


    int sb = 0;

    void ofv() {
        try {
            if (sb > 0) {
                --sb;
                return;
            }
            M.v.dismissBottomPopup();
            broadcastState("off");

            if (M.lc.gc == 0) {
                char c0 = M.i.lc.charAt(0);
                char c1 = M.i.lc.charAt(1);
                char c2 = 0;
                if (M.i.lc.length() > 3)
                    c2 = M.i.lc.charAt(3);
                // two letters of the language packed into one int
                int lc = c0 | (c1 << 8);
                switch (lc) {
                    case 'e' | ('n' << 8):
                        if (c2 == 'G') lc = 0x42476E65; // en with country GB
                        break;
                }
                M.lc.snl(lc);
            }
        } catch (Throwable e) {
            M.err(e);
        }
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] c) {
        try {
            if (fs) {
                M.c.completions = c;
                if (c != null && M.sg != null) M.sg.ivw = true;
                M.v.iv();
            } else M.c.completions = null;
        } catch (Throwable e) {
            M.err(e);
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();

        if (M.c.nw == null) return;
        final long now = System.currentTimeMillis();
        final long time = S.s.g("NW.mt", now);
        long dl = 10368000000L;
        if (now > dl + time) {
            M.c.nw.tdb();
            S.s.s("NW.mt", now);
        }
    }

    private ExtractedText getExtracted() {
        etr.token = 0;
        return ic.getExtractedText(etr, 0);
    }

    @SuppressLint("NewApi")
    CharSequence gst() {
        CharSequence selectedText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            selectedText = ic.getSelectedText(0);
        } else {
            ExtractedText xt = getExtracted();
            selectedText = xt != null && xt.text.length() > 0 && xt.selectionEnd > xt.selectionStart ? xt.text.subSequence(xt.selectionStart, xt.selectionEnd) : null;
        }
        return selectedText;
    }

    boolean trf() {
        CharSequence cs = gst();
        boolean b;
        if (cs != null && cs.length() > 0 && M.sg != null) {
            M.sg.clearSuggestions();
            String s = cs.toString();
            final ArrayList<CharSequence> c = NW.nw;
            c.clear();
            transliterateInto(s, c);
            b = true;
        } else b = false;
        return b;
    }

    private void transliterateInto(String s, List<CharSequence> out) {
        if (s == null || s.length() == 0) return;
        String hd = "";
        String tl = "";
        if (s.charAt(0) == ' ') hd = " ";
        if (hd != "" || tl != "") {
            s = s.trim();
            if (s.length() == 0) return;
        }
        if (hasBinding(5)) {
            String[] sp1 = bk[5].split("\0");
            for (int i = 0; i < sp1.length; i++) {
                String s4 = sp1[i];
                if (s4.length() <= 0) continue;
                char ch = s4.charAt(0);
                if ((ch >> 8) != 0xE3) {
                    out.add(Character.toString(ch));
                } else {
                    StringBuilder sb1 = M.gsb();
                    TT.tt(ch, s, sb1);
                    out.add(hd + sb1.toString() + tl);
                }
            }
        }
        M.c.s(out);
    }


    int se;
    int see, seb;


    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        try {

            super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        } catch (Throwable e) {
        }
        try {
            if (newSelEnd == 0) M.w.rs();
            if (candidatesStart == -1 && ud.compStart != -1 && M.k.te.d == 0 && M.sg != null) {
                M.sg.mS.clear();
                M.w.rs();
            }

            ud.ous(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
            hs = newSelEnd != newSelStart;
            if (M.l.zt == -1 && M.k.te.d <= 0 && !M.k.te.t.dr) {
                int hf = oldSelEnd - newSelEnd;
                boolean vfa = (newSelEnd != candidatesEnd && (hf < -3 || hf > 3));
                if (vfa) {
                    M.w.fg();
                    prw = null;
                }


                if (candidatesEnd != -1 && candidatesEnd != newSelEnd) {
                    ous = 0;
                }

                if (hs) {
                    fc();
                    if (Math.abs(newSelEnd - newSelStart) < 4000) {
                        trf();
                    }
                } else {
                    if (oldSelEnd != oldSelStart) {
                        se = 10;
                        see = oldSelEnd;
                        seb = oldSelStart;
                    } else {
                        se--;
                    }
                    if (ous > 0) {
                        ous--;
                    } else {
                        us();
                        onSelectionTrack(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                    }
                }
            }
        } catch (Throwable e) {
            M.err(e);
        }
    }

    private void onSelectionTrack(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        boolean inc = candidatesEnd != -1 && newSelEnd <= candidatesEnd && candidatesStart <= newSelEnd;
        if (newSelEnd == 0 || inc || !ttc) {
            fc();
        } else if (p) {
            int hf = oldSelEnd - newSelEnd;
            boolean vfa = newSelEnd != candidatesEnd && (hf < -1 || hf > 1);

            if (vfa) {
                M.w.fg();
                M.i.prw = null;
                if (ttc) {
                    rct(false);
                }
            } else {
                if (ttc) fc();
            }
        } else if (!sp()) fc();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void rct(boolean math) {
        ic = getCurrentInputConnection();
        if (ic == null || getCursorOffset() <= 0) return;
        try {
            ic.beginBatchEdit();
            if (!math) fc();
            int lb = 0, la = 0, l;
            CharSequence s = ic.getTextBeforeCursor(88, 0), s1;
            if (s == null || (l = s.length()) <= 0) return;
            ppc = pc;
            pc = s.charAt(l - 1);
            for (; lb < l; lb++) {
                char c = s.charAt(l - lb - 1);
                if (math ? !UR.m(c) : UR.rcs(c)) break;
            }
            if (lb == 0 || (M.lc.nbc() && !math)) return;
            s1 = ic.getTextAfterCursor(88, 0);
            if (s1 == null) return;
            int l1 = s1.length();
            for (; la < l1; la++) {
                char c = s1.charAt(la);
                if (math ? !UR.m(c) : UR.rcs(c)) break;
            }
            if (la + lb <= 0 || UR.emj(s.charAt(l - lb)) || la + lb >= 88) return;
            if (!math) {
                M.w.gac = null;
                M.w.rs();
                M.w.ap(s, l - lb, l);
                M.w.ap(s1, 0, la);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    int cp = getCursorOffset();
                    ic.setSelection(cp + la, cp + la);
                    ic.setComposingRegion(cp - lb, cp + la);
                    composingText = M.w.gac();
                    p();
                } else {
                    ic.deleteSurroundingText(lb, la);
                    updateComposing();
                }
                ud.ttc(s1, lb, la);
                ous(1);
            } else
                try {
                    String ex = s.toString().substring(l - lb) + s1.toString().substring(0, la);
                    String org = ex;
                    if (M.lc.isCJ()) {
                        ex = ex.replace('＋', '+').replace('（', '(');
                        ex = ex.replace('）', ')').replace('／', '/');
                        ex = ex.replace('＊', '*').replace('％', '%');

                    }
                    ex = ex.replace('#', '/').replace('÷', '/').replace('×', '*').replace('-', '－');
                    ex = replacePercent(ex);
                    if (ex.split("[\\+/÷－*]").length > 1) {//find operator
                        String rs = formatNumber(UR.calc(ex));
                        int rl = rs.length();
                        if (rs.charAt(rl - 1) == '0' && rs.charAt(rl - 2) == '.')
                            rs = rs.substring(0, rl - 2);
                        if (rs.equalsIgnoreCase(ex)) M.c.zhnw = null;
                        else {
                            ous(2);
                            setCalcResult(rs);
                            prw = org;
                        }
                    }
                } catch (Throwable e) {
                }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            ic.endBatchEdit();
        }
    }

    private static String formatNumber(double n) {
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(1);
        nf.setGroupingUsed(false);
        return nf.format(n);
    }

    // a percentage after + or - is taken of the preceding operand
    private static String replacePercent(String s) {
        int i = s.indexOf('%');
        if (i != -1) {
            int j = findOperator(s, i);
            if (j != -1 && j < i - 1) {
                char c = s.charAt(j);
                switch (c) {
                    case '+':
                    case '－':
                        String term = s.substring(j, i + 1);
                        String num = s.substring(j + 1, i);
                        return replacePercent(s.replace(term, "*(100" + c + num + ")/100"));
                }
            }
        }
        return s.replace("%", "/100");
    }

    private static int findOperator(String s, int i) {
        while (i >= 0) {
            switch (s.charAt(i)) {
                case '+':
                case '*':
                case '/':
                case '－':
                    return i;
            }
            --i;
        }
        return -1;
    }

    private int getCursorOffset() {
        ExtractedText x = getExtracted();
        return x == null ? -1 : x.startOffset + x.selectionStart;
    }


    public void oi() {
        try {
            M.v.d();
            imm.showInputMethodPicker();
        } catch (Throwable e) {
        }
    }

    InputMethodManager imm;

    byte rctd(boolean res) {
        M.c.tapState = 2;
        int r = 0;
        try {
            ExtractedText xt = getExtracted();
            if (xt == null || xt.selectionStart != xt.selectionEnd) return 1;

            CharSequence s = xt.text;
            int e, l = s.length();
            if (l > 0) {
                e = xt.selectionEnd;
                pc = e > 0 ? s.charAt(e - 1) : ' ';
                ppc = e > 1 ? s.charAt(e - 2) : ' ';
            }
            s = ic.getTextBeforeCursor(88, 0);
            l = s.length();
            if (l <= 0 || UR.n(pc)) return 0;
            int wl = 0;
            if (!res) {
                for (; l > wl && UR.dw(s.charAt(l - wl - 1)); wl++) ;
                if (l > wl) ++wl;
            }
            for (; l - wl > 0 && !UR.rcs(s.charAt(l - wl - 1)); ++wl) ;
            if (res && prw != null) {
                int prwl = prw.length();
                if (wl > 0) {
                    wl = prwl;
                    prw = null;
                }
            }
            if (wl <= 0) return 0;
            if (l - wl >= 0 && UR.emj(s.charAt(l - wl))) return 1;
            ic.beginBatchEdit();
            try {
                ic.deleteSurroundingText(wl, 0);
                String wd = s.subSequence(l - wl, l).toString();
                if (res == true) {
                    ud.uc(wd);
                    M.w.res();
                    if (M.w.gac == null) M.w.set(wd);
                    ous(1);
                    updateComposing();
                } else {
                    ud.del(wd);
                }

            } finally {
                ic.endBatchEdit();
            }
            r = 2;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (byte) r;
    }


    boolean as = true;

    @Override
    public void onViewClicked(boolean focusChanged) {
        ous = 0;
        super.onViewClicked(focusChanged);
        if (!ttc) {
            try {
                M.v.update();
                fc();
            } catch (Throwable e) {
                M.err(e);
            }
        }
    }

    @Override
    public View onCreateCandidatesView() {
        return hko ? null : M.init();
    }

    @Override
    public View onCreateInputView() {
        return M.init();
    }


    boolean fs = false;

    @Override
    public boolean onEvaluateFullscreenMode() {
        return fs;
    }

    @Override
    public boolean onExtractTextContextMenuItem(int id) {
        M.v.d();
        return super.onExtractTextContextMenuItem(id);
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        return hko;
    }

    boolean nm = false;
    String ul;
    String ul2;
    int npc = 1;
    boolean asw = false;

    private void broadcastState(String st) {
        Intent intent = new Intent();
        intent.setAction("kl.ime.oi.STATE");
        intent.putExtra("state", st);
        sendBroadcast(intent);
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
        S.s.s();

        if (cm != null) cm.d();
        stopShake();
        if (tone != null) tone.audioTrack.release();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRingerMode();
        }
    };

    private void updateRingerMode() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (mAudioManager != null) {
            mSilentMode = (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        }
    }

    private static boolean keyHandled;

    @Override
    public boolean onKeyUp(int c, KeyEvent e) {
        if (Old.api(Build.VERSION_CODES.HONEYCOMB) && e.isCtrlPressed()) return false;
        boolean b = true;
        handleVolumeKey(c, false);
        if (c > KeyEvent.KEYCODE_NUM_LOCK) return false;
        if (c == KeyEvent.KEYCODE_BACK) {
            if (hasBinding(0)) {
                if (keyHandled) {
                    keyHandled = false;
                    super.onKeyUp(c, e);
                    return b;
                } else {
                    if (M.v.hb()) return b;
                }
            }
        } else if (!Old.api(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) ous = 0;
        if (keyHandled || super.onKeyUp(c, e)) b = true;
        else b = false;
        keyHandled = false;

        if (!m.ku(c)) m.aakp(ic);
        return b;
    }

    @Override
    public boolean onKeyDown(int c, KeyEvent e) {
        boolean b = false;
        if (Old.api(Build.VERSION_CODES.HONEYCOMB) && e.isCtrlPressed()) return b;
        try {
            ous(2);
            if (c == KeyEvent.KEYCODE_BACK && hasBinding(0)) {
                if (e.isLongPress()) {
                    M.k.gs(bk[0]);
                    keyHandled = true;
                    return true;
                }
                keyHandled = false;
                return M.v.visible;
            }
            keyHandled = handleKeyDown(c, e);
        } catch (Throwable e1) {
            M.err(e1);
            keyHandled = false;
        }
        b = keyHandled;
        return b;
    }

    private boolean hasBinding(int i) {
        return bk[i].length() > 0 && bk[i].charAt(0) != ' ';
    }


    public MT m = new MT();

    boolean vud = false;
    boolean vdd = false;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private boolean handleKeyDown(int c, KeyEvent e) {
        boolean b = true;
        if (c > KeyEvent.KEYCODE_NUM_LOCK && c != S.s.lk) return false;
        if (handleVolumeKey(c, true) ||
                c == KeyEvent.KEYCODE_BACK && M.v.hb()) {
            updateRingerMode();
            return b;
        }
        if (S.s.pk && !super.onKeyDown(c, e)) b = false;
        if (!b) {
            if (m.kd(c)) return b;
            boolean shf = e.isShiftPressed();

            if (e.isAltPressed()) {
                if (UR.ir(c, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_9)) {
                    int i = c - KeyEvent.KEYCODE_1;
                    if (i < 0) i = 9;
                    M.c.touch.performTap(i);
                    return true;
                }

                switch (c) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_MINUS:
                        M.c.scr(-10);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_PLUS:
                        M.c.scr(10);
                        return true;
                    case KeyEvent.KEYCODE_SPACE:
                        if (hasBinding(1)) {
                            M.k.gs(bk[1]);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        if (hasBinding(2)) {
                            M.k.gs(bk[2]);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DEL:
                        if (hasBinding(3)) {
                            M.k.gs(bk[3]);
                            return true;
                        }
                        break;
                }
            }
            if (shf) {
                switch (c) {
                    case KeyEvent.KEYCODE_SPACE:
                        if (S.s.tk) {
                            M.v.t();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DEL:
                        if (S.s.tl) {
                            M.lc.s(1);
                            M.noti(this, M.lc.dn(), null, false);
                            return true;
                        }
                        break;
                }
            }
            if (c == S.s.lk) {
                M.lc.s(1);
                M.noti(this, M.lc.dn(), null, false);
                return true;
            }
            switch (c) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (p && M.v.backdrop.isShown()) {
                        M.c.sc(c);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (p && M.v.backdrop.isShown()) {
                        cm((CharSequence) null);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                    etr();
                    return true;
                case KeyEvent.KEYCODE_DEL:
                    M.w.ac(2);
                    M.w.n();
                    del();
                    return true;
            }
            M.k.ss();
            char guc = m.guc(e);

            if (!m.alt() && guc <= 255 && M.l.rk) {
                try {
                    hk.sc = e.getScanCode();
                    char c1 = hk.g();
                    if (c1 != 0) guc = c1;
                } catch (Throwable e1) {
                    M.l(e1);
                }
            }
            if (guc != 0) {
                M.w.ac(guc);
                M.w.n();
                scv(true);
                p(this);
                return true;
            }
        }
        fc();
        b = false;
        return b;
    }

    void scv(boolean b) {
        b = b & (p && sc);
        setCandidatesViewShown(b);
        scv = b;
    }

    private boolean handleVolumeKey(int c, boolean dn) {
        boolean used = false;
        switch (c) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                vud = dn;
                break;
            default:
                if (c != KeyEvent.KEYCODE_VOLUME_DOWN) return used;
                vdd = dn;
        }
        if (vud && vdd) {
            if (hasBinding(4)) M.k.gs(bk[4]);
            used = true;
        } else {
            final boolean s;
            if (!dn || !S.s.vk || M.v == null || !M.v.is())
                s = false;
            else s = true;
            if (s) {
                sdu(vud ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
                used = true;
            }
        }
        return used;
    }

    void sdu(int c) {
        fc1();
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, c));
        if (M.lc.l(30828)) slp();
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, c));
    }

    void ssdu(boolean s, int c) {
        if (M.k.te.d > 0) ous(1);
        if (s) {
            sdu(true, false, false, c);
        } else {
            sdu(c);
        }
    }

    void sdu(boolean s, boolean ctl, boolean alt, int kc) {
        if (!wb && !ctl && !alt) {
            if (s) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
            if (ctl) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CTRL_LEFT));
            if (alt) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_LEFT));
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, kc));

            slp();
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, kc));
            if (alt) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ALT_LEFT));
            if (ctl) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CTRL_LEFT));
            if (s) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        } else {
            int mt = 0;
            if (s) mt |= KeyEvent.META_SHIFT_ON;
            if (ctl) mt |= KeyEvent.META_CTRL_ON;
            if (alt) mt |= KeyEvent.META_ALT_ON;
            long eventTime = SystemClock.uptimeMillis();
            if (s) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
            ic.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, kc, 0, mt, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            slp();
            eventTime = SystemClock.uptimeMillis();
            ic.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime, KeyEvent.ACTION_UP, kc, 0, mt, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            if (s) ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        }
    }

    void fc1() {
        if (isas || M.lc.nsp()) ous(1);
        fc();
    }

    void fc2() {
        if (isas || M.lc.nsp()) ous(1);
        ud.fc();
        if (ic != null) ic.finishComposingText();
        clearComposingState();
    }

    void fc() {
        ous(1);
        ud.fc();
        if (ic != null) ic.finishComposingText();
        clearComposingState();
        nwc();
    }

    private void clearComposingState() {
        M.w.rs();
        M.w.fg();
        M.c.rs();
        pc = 0;
        ppc = 0;
        prw = null;
    }

    void fctest() {
        ous(1);

        cmw(' ');
        clearComposingState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!TextUtils.equals(newConfig.locale.toString(), lc)) {
            M.v.hb();
            System.exit(0);
        }
    }

    boolean hwk;
    public boolean gml;
    T t = new T();

    void p(Object f) {
        hwk = f == this;
        ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        char c = M.w.lc();
        try {
            if (sp()) {
                switch (c) {
                    case '\u0002':
                    case '\uf825':
                        del();
                        spacePending = false;
                        return;
                    case '\u0007':
                        M.w.cs();
                        etr();
                        return;
                    case '\uf822':
                        c = ' ';
                }
                if (c != ' ' && (!UR.isWordSep(c) || M.w.nc || M.k.mt.taps > 0)) {
                    if (isbs && spacePending && UR.isp(pc)) skc(' ');
                    ud.sct();
                    updateComposing();
                    spacePending = !M.w.ns();
                    if (pw) fc();
                } else {
                    if (c == ' ' && M.l.zy() && M.w.size() > 1 && H.IsBopomofoAll(M.w.lc(2))) {
                        M.w.cs();
                        M.w.ac(175);
                        M.w.n();
                        ud.sct();
                        updateComposing();
                        return;
                    }
                    M.w.cs();
                    t.cmw1(c);
                }
            } else {
                switch (c) {
                    case '\u0002':
                        del();
                        break;
                    case '\u0007':
                        commitNewline();
                        break;
                    default:
                        if (f == this && m.uc()) c = Character.toUpperCase(c);

                        if (sc && p && sp2_.length() > 0 && c == ' ') {
                            char ppc = refreshPrev();
                            if (pc == ' ') {
                                ic.deleteSurroundingText(1, 0);
                                int i = sp2_.indexOf(ppc);
                                if (i != -1) ic.deleteSurroundingText(1, 0);
                                ++i;
                                c = sp2_.charAt(i % (sp2_.length()));
                            }
                        }
                        if (M.w.size() > 1) skc(M.w.lc(2));
                        skc(c);
                        combinePair();
                        M.v.iv();
                }
                M.w.rs();
                nwc1();
            }
        } catch (Throwable e) {
            M.l(e);
        } finally {
            ic.endBatchEdit();
            handleCalc(c);
        }
    }

    private void combinePair() {
        CharSequence s = ic.getTextBeforeCursor(2, 0);
        if (s != null) {
            int l = s.length();
            if (l < 2) return;
            char c2 = s.charAt(l - 2);
            char c3 = s.charAt(l - 1);

            char r = AP.pdk(c2, c3);
            if (r == 0) return;
            ic.deleteSurroundingText(c2 == '\'' ? 3 : 2, 0);

            if (UR.ir(r, 772, 774)) {
                skc(c3);
                skc(r);
            } else if (r == 1) {
                skc(c3);
                skc(c2);
            } else {
                skc(r);
            }
        }
    }

    private void updateComposing() {
        boolean ns = M.w.ns();
        boolean as = M.lc.as() || !ns || M.w.ml();
        if ((sc && p) || as) {
            if (ns) {
                sct(M.w.gac());
            }
        }
        if (p || as) {
            t.p1();
        } else {
            M.c.rs();
        }
    }

    private CharSequence composingText = "";

    void sct(CharSequence s) {
        if (s == null) {
            s = "";
        } else {
            int l = s.length() - 1;
            if (l >= 0) {
                ppc = pc;
                pc = s.charAt(l);
            }
            ous(composeLimit);
        }
        composingText = s;
        ic.setComposingText(s, 1);
    }

    SpannableStringBuilder sps = new SpannableStringBuilder();

    void sctc() {
        int l = composingText.length();
        if (l > 0) {
            sps.clear();
            sps.append(composingText);
            sps.setSpan(SPAN_RED, 0, l, Spanned.SPAN_COMPOSING);
            sps.setSpan(SPAN_UNDERLINE, 0, l, Spanned.SPAN_COMPOSING);
            ic.setComposingText(sps, 1);
        } else {
            ic.setComposingText("", 1);
        }
    }

    void cmw(char c) {
        M.w.ns();

        CharSequence s = M.c.df();
        if (M.l.zt != -1 && s != null) {
            zhps(s, s.length(), H.isH(s.charAt(0)));
            return;
        }

        if (M.c.zhnw != null && !M.k.uc()) {
            boolean nc = M.c.zhnw != calcItems;
            M.c.zhnw = null;
            nwc();
            if (c == ' ' && nc) {
                return;
            }
        }

        if (L.s == L.sJa) {
            if (c == ' ' && Ja.as && s != null) {
                cm(s);
                Old.dicJa.learnWord(s);
                return;
            }
            if (c == ' ' && M.w.size() != 0 && M.w.c1() >= 10) {
                if (!Ja.as) s = M.w.gac();
            } else {
                s = null;
            }
        }
        cm(s);
        if (c != ' ') {
            nwc();
        }

        final boolean nsp = M.lc.nsp() && ac;
        if (c == ' ' && nsp && s != null) {
            return;
        }


        boolean b1 = !M.k.eMC && sp2_.length() > 0 && c == ' ';

        boolean b = ap && c != ' ' || b1;

        char fw = fullWidth(c);
        char ppc1 = refreshPrev();

        if (hyp != 0) {
            hyp = 0;
            String s2 = ic.getTextBeforeCursor(100, 0).toString();
            int l1 = s2.length();
            if (l1 > 0) {
                int i = armenianSuffix(s2, l1);
                if (i > 0) {
                    ic.deleteSurroundingText(i, 0);
                    sendKeyChar(fw);
                    cmt(s2.substring(l1 - i, l1));
                    M.w.fg();
                    if (pc != ' ') {
                        skc(' ');
                        fw = ' ';
                    }
                    prw = null;
                    ppc = pc;
                    pc = fw;
                    M.c.rs();
                    return;
                }
            }
        } else if (b && UR.ias(fw) && !nsp && !M.k.num() && !UR.n(pc) && !UR.ss(fw)) {
            if (pc == ' ') {
                if (b1) {
                    int i = sp2_.indexOf(ppc1);
                    if (i != -1) ic.deleteSurroundingText(1, 0);
                    ++i;
                    fw = sp2_.charAt(i % (sp2_.length()));
                }
                ic.deleteSurroundingText(1, 0);
            }
            if (fw != ' ') skc(fw);
            fw = ' ';
        }

        skc(fw);
        M.c.rs();
        us();
    }

    // length of the Armenian ending to move after the hyphen
    private int armenianSuffix(CharSequence s, int l) {
        int i;
        if (s.charAt(l - 1) == 0x0565) {
            if (l > 4 && s.charAt(l - 2) == 0x0581
                    && s.charAt(l - 3) == 0x0582
                    && s.charAt(l - 4) == 0x0578
                    && s.charAt(l - 5) == 0x0563)
                i = 3;
            else i = 0;
        } else if (s.charAt(l - 1) == 0x0567) {
            if (l > 3 && s.charAt(l - 2) == 0x0569
                    && s.charAt(l - 3) == 0x056b
                    && s.charAt(l - 4) == 0x0574)
                i = 2;
            else i = 0;
        } else {
            int j = 0;
            i = 0;
            while (true) {
                int l1 = l - 1;
                if (l <= 0) break;
                if (UR.hyv(s.charAt(l1))) {
                    i = j;
                    break;
                }
                if (s.charAt(l1) == 0x0568 && i == 0) {
                    i = j;
                } else if (s.charAt(l1) == ' ' && j > 1) {
                    break;
                }
                j++;
                l = l1;
            }
        }
        return i;
    }

    private char refreshPrev() {
        CharSequence s1 = ic.getTextBeforeCursor(2, 0);
        if (s1 != null) {
            int l = s1.length();
            if (l > 1) {
                pc = s1.charAt(l - 1);
                ppc = s1.charAt(l - 2);
            }
        }
        return ppc;
    }

    private char fullWidth(char c) {
        if (M.lc.isCJ()) {
            boolean shf = M.k.uc();
            boolean fw = Zh.fw || (L.s == L.sJa);
            if (fw && c == ' ' && M.l.zt != -1) fw = Zh.fws;
            if (hwk && fw || !shf && fw || shf && !fw)
                c = Zh.toPuncCJK(c);
        }
        return c;
    }

    public byte lp(CharSequence s) {
        if (s == null || s.length() <= 0 || s.charAt(0) == 0x200B) return 0;
        M.v.showListDialog(s, M.i.getResources().getStringArray(R.array.sr), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                addWordToDictionary(s, i == 0);
                if (awd > 0) {
                    M.msg(M.i, gs(R.string.dn));
                    awd--;
                    S.s.s("I.awd", awd);
                }
            }
        });
        return 0;
    }

    private boolean spacePending = false;

    void ps(CharSequence s, int index, boolean pzh) {
        M.k.ts.rs();
        M.k.te.rs();
        if (M.c.completions != null && index > 0 && index < M.c.completions.length + 1) {
            ic.commitCompletion(M.c.completions[index - 1]);
            return;
        }
        if (s == null) return;
        S.s.vb();
        if (S.s.snd > 0) {
            M.i.sef(AudioManager.FX_KEYPRESS_SPACEBAR, S.s.snd);
        }
        int l = s.length();
        if (l < 1) return;
        char c0 = s.charAt(0);
        if (l == 1) {
            if (M.k.ll(c0)) return;
            if (UR.f8(c0)) {
                M.k.ed(false, c0, -1);
                return;
            }
            if (UR.isWordSep(c0)) {
                cmw(fullWidth(c0));
                return;
            }
        }
        boolean punc = M.c.ip(index);

        if (punc) {
            if (deleteEllipsis(s, l)) return;
            if (l > 2) switch (s.charAt(0)) {
                case '.':
                case '@':
                    if (pc == ' ') ic.deleteSurroundingText(1, 0);
            }
        }

        ic.beginBatchEdit();
        try {
            if (!punc && pzh && !M.c.emoji) {
                boolean zh = H.isH(c0);
                if (M.l.zt != -1) {
                    boolean strip = true;
                    switch (c0) {
                        case '=':
                            strip = false;
                            break;
                        case '«':
                            M.i.del2();
                            break;
                        case '‹':
                            break;
                        default:
                            if (c0 != 0x200B && !H.IsCJKPunct(c0) && !UR.enclosed(c0) && zhps(s, l, zh))
                                return;
                            strip = false;
                    }
                    if (strip) {
                        M.i.del2();
                        s = s.subSequence(1, l);
                        if (zhps(s, l - 1, true)) return;
                    }
                }
            }

            if (asw && !M.lc.udx() && M.c.suggestions != null && s.charAt(0) >= 'A' && M.sg != null
                    && (index == 0 && !M.sg.ivw || !M.sg.hasMinimalCorrection())) {
                try {
                    addWordToDictionary(s, true);
                } catch (Throwable e) {
                    asw = false;
                }
            }

            if (M.c.emoji && M.c.moved) {
                flushComposing();
                cm(s);
                E.rmb(s);
            } else {
                cm(s);
                if (ps && !M.lc.nsp()
                        && ("./".indexOf(s.charAt(s.length() - 1)) == -1 || s.charAt(0) != '\u200b')) {
                    ppc = pc;
                    pc = ' ';
                    skc(pc);
                    if (nextChar() == ' ') {
                        ic.deleteSurroundingText(0, 1);
                    }
                }

                if (L.s == L.sJa) {
                    Old.dicJa.learnWord(s);
                    M.c.s(M.sg.getSuggestions(new String[]{""}));
                }
            }
        } finally {
            ic.endBatchEdit();
        }
        M.k.ulck3();
        if (M.l.am1) {
            M.v.iv();
        }
    }

    private boolean deleteEllipsis(CharSequence s, int l) {
        int i;
        boolean f = false;
        if (l <= 20 && l >= 3) {
            for (i = l - 2; i > 0; i--) {
                f = s.charAt(i) == '…';
                if (f) break;
            }
        } else return false;
        if (f) {
            prw = null;
            pc = ppc = 0;
            int j;
            for (j = 0; j < i; j++) skc(fullWidth(s.charAt(j)));
            for (++j; j < l; j++) skc(fullWidth(s.charAt(j)));
            for (--j; j > i; j--) sdu(KeyEvent.KEYCODE_DPAD_LEFT);
            return true;
        }
        return false;
    }

    private char nextChar() {
        CharSequence s = ic.getTextAfterCursor(1, 0);
        return s != null && s.length() > 0 ? s.charAt(0) : 0;
    }

    boolean zhps(CharSequence s, int l, boolean zh) {
        char cL = s.charAt(l - 1);
        int k;
        CharSequence s1;
        if (cL <= M.w.i + 5) {
            k = cL;
            s1 = s.subSequence(0, --l);
        } else {
            k = M.w.i;
            s1 = s;
        }
        if (l == 0) return false;
        if (!zh) {
            if (M.lc.zhen()) {
                cm(s1);
                return true;
            }
            char c0 = s1.charAt(0);
            if (UR.n(c0) || c0 > 255 && !H.IsBopomofoAll(c0)) {
                cm(s1);
                return true;
            } else {
                M.w.setH(s1, k);
            }
        } else {
            final CharSequence prw3 = prw2;
            commitInternal(s1, l);
            M.w.eat(k);
            if (M.w.i == 0) {
                ous(1);
                if (M.l.zt != -1 && M.c.nextWordCount() < 20 && prw1 != null) {
                    s1 = prevWordChain(prw3);
                    M.w.set(s1);
                    M.c.zhnw = M.h.suggest(s1.charAt(s1.length() - 1), s1.length());
                    try {
                        if (M.c.nextWordCount() == 1 &&
                                NW.nw.get(0).charAt(0) == M.c.zhnw[0].charAt(0)) {
                            NW.nw.remove(0);
                        }
                    } catch (Throwable e) {
                    }
                    M.w.rs();
                }
            }
        }
        updateComposing();
        return true;
    }

    private String prevWordChain(CharSequence prw3) {
        String s = prw1.toString();
        if (prw2 != null) {
            s = prw2 + s;
            if (prw3 != null) s = prw3 + s;
        }
        return s;
    }

    public void addWordToDictionary(CharSequence s, boolean sv) {
        if (s == null || s.charAt(0) == 0x200B) return;
        String s1 = s.toString().trim();
        int f = -1;
        if (Old.dicU2 != null) {
            f = Old.dicU2.getFreq(s1);
            if (f <= -1) f = Old.dicU2.getFreq(s1.toLowerCase());
        }
        if (sv) {
            if (f == 1) f = 99;
            else if (f <= -1) f = 100;
            else f = 255 + f >> 1;
        } else {
            if (f >= 1) f = -1;
            else f = 1;
        }
        Old.dicU.addWord(s1, f);
        t.p1();
    }

    private int composeLimit = 50;

    void cm(CharSequence s) {
        if (s == null) {
            ud.fc();
            ic.finishComposingText();
        } else {
            int sl = s.length();
            if (sl > 0) commitInternal(s, sl);
        }
        M.c.rs1();
        ous(1);
        M.w.rs();
    }

    private void commitInternal(CharSequence s, int sl) {
        s = dtr(s);
        int length = s.length();
        // a leading zero-width space marks a replacing candidate
        if (s.charAt(0) == 0x200b) {
            if (length > 2 && s.charAt(2) == '←') {
                int l = M.w.size() + 2;
                final CharSequence s1 = ic.getTextBeforeCursor(l, 0);
                int i = 0;
                if (s.charAt(1) == 0x200b && s1 != null && s1.length() == l) {
                    if (UR.isWordSep(s1.charAt(0))) {
                        i = 2;
                    } else if (UR.isWordSep(s1.charAt(1))) {
                        i = 1;
                    }
                }
                if (prw != null) {
                    ic.deleteSurroundingText(prw.length() + i, 0);
                } else {
                    prw = getPrevWord(0);
                    if (prw != null) ic.deleteSurroundingText(prw.length(), 0);
                }
                s = s.subSequence(3, length);
            } else {
                s = s.subSequence(1, length);
            }
            ud.cmt(s);
            nwc();
        } else {
            ud.cmt(s);
        }

        prw(s);
        prw = s;

        ppc = pc;
        pc = s.charAt(s.length() - 1);
    }

    // replaces {{pattern}} with the current date in that pattern
    static CharSequence dtr(CharSequence s) {
        try {
            int sl = s.length();
            String word = s.toString();
            int dtB = word.indexOf("{{");
            if (dtB != -1) {
                int dtE = word.indexOf("}}");
                String dt = word.substring(dtB, dtE == -1 ? sl : dtE + 2);
                final long now = System.currentTimeMillis();
                int i = dtB + 2;
                if (dtE != -1) sl = dtE;
                s = word.replace(dt, new SimpleDateFormat(word.substring(i, sl)).format(new Date(now)));
            }
        } catch (Throwable e) {
        }
        return s;
    }

    CharSequence prw;
    CharSequence prw1, prw2;

    protected void nwc() {
        prw1 = null;
        prw2 = null;
        M.c.nwc();
    }

    protected void nwc1() {
        nwc();
        M.c.rs();
    }

    void cm2(CharSequence s) {
        if (s != null && s.length() > 0) {
            ud.cmt(s);
            M.c.rs();
            ppc = pc;
            pc = s.charAt(s.length() - 1);
        }
        ous(1);
        M.w.rs();
    }

    public boolean isbs = false;
    boolean isas = true;

    void etr() {
        try {
            if (M.hwok() && M.h.isw()) {
                M.h.process();
                return;
            }
            if (flushComposing()) return;
            pc = ppc = 0;
            commitNewline();
        } finally {
            nwc();
            spacePending = false;
        }
    }

    private boolean flushComposing() {
        if (M.w.size() > 0) {
            if (M.lc.isCJ() || Zh.ty) {
                fc1();
                return true;
            } else {
                cm(M.c.df());
            }
        }
        return false;
    }

    void p() {

        ic.beginBatchEdit();
        try {
            this.ca = false;
            int l = M.w.size();
            if (l > 86 && M.lc.l(28523)) {
                String s = M.w.gac();
                if (s != null) {
                    l = s.length();
                    if (l > 3) {
                        int m = l - 2;
                        cm(s.substring(0, m));
                        StringBuilder sb = M.gsb();
                        for (int i = m; i < l; ++i) Ko.h2j(s.charAt(i), sb);
                        M.w.set(sb);
                        updateComposing();
                        l = 0;
                    }
                }
            }

            if (l < 1) {
                M.c.rs();
                return;
            }
            if (M.lc.l(28777)) {
                char c = M.w.lc();
                switch (c) {
                    case '\u0294': {
                        String[] sg = {"\u0241", "\u0295", "\u02a1", "\u02a2", "\u0296", "\u01be", "\u02c0",
                                "\u0242"};
                        M.c.s(sg);
                        return;
                    }
                    case '\u02d0': {
                        String[] s = {"\u02d0", "|", "\u2016", "\u02d1", "\u0361", "\u035c", "\u203f", "\u02c8",
                                "\u02cc", "\u0306", "\u032c", "\u0329", "\u032f", "\u031d", "\u031e", "\u031f",
                                "\u0320"};
                        M.c.s(s);
                        return;
                    }
                }
                int i = Character.toLowerCase(c) - 'a';
                if (i >= 0 && i < E.phoneticVariants.length)
                    M.c.s(E.phoneticVariants[i]);
                return;
            }
            if (l == 2 && UR.m1(M.w.c1())) {
                char c = M.w.lc();
                if (!UR.m(c)) {
                    ud.cmt(Character.toString(M.w.c1()));
                    M.w.eat(1);
                    updateComposing();
                    return;
                }
            }
            final char fc = M.w.c1();
            if (l > 0 && H.isH(fc)) {
            }
            List<CharSequence> s = null;
            if (M.sg != null) {
                Old.dicParam();
                if (M.w.ns() && th < 500) {
                    th += 5;
                } else {
                    th = 100;
                }
                s = M.sg.getSuggestions(null, M.w, false, prw);
                if (s.size() == 0 && "PZY".indexOf(M.l.zt) == -1) {
                    M.k.ts.rs();
                    M.k.te.rs();
                }
                boolean ca = this.ca;
                this.ca = (S.s.ac && M.sg.hasMinimalCorrection()) | ca;
            }

            if (M.lc.phw()) {
                char lc = M.w.lc();
                String[] ss = M.h.suggest(lc, l);
                if (ss != null) {
                    this.ca = true;
                    if (s != null) {
                        String s1 = ss[0];
                        if (!M.w.ns() && s1 != null) {
                            M.i.sct(s1.subSequence(0, s1.length() - 1));
                        }
                        Old.add(s, ss, 0);
                    }
                } else {
                    if (!M.w.ns()) M.w.rs();
                }
            }
            final int sz = s != null ? s.size() : 0;
            if (sz < 2 && M.lc.l(28523)) {
                return;
            }
            M.c.s(s);

            if (s != null && sz < 50 && M.w.ns()) {
                transliterateInto(M.w.ot(), s);
            }
        } finally {
            ic.endBatchEdit();
            M.v.iv();
        }
    }

    boolean wb = false;
    boolean ca = false;
    boolean p = true;
    boolean pr = false;
    boolean pwp = false;
    byte pwlm = 3;
    boolean em = false;
    boolean pw1 = false;
    boolean ac = true;
    boolean cc = false;
    boolean ps = true;
    boolean zw = false;
    boolean p1 = false;
    UD ud = new UD();
    byte vd = 0;

    // unit conversions on the word before the cursor
    private void handleCalc(char c) {
        try {
            if (!clc) return;
            if (!M.lc.nsp) {
                switch (c) {
                    case 'B':
                    case 'b':
                        if (Character.toLowerCase(ppc) == 'l') {
                            CharSequence s = getPrevWord(2);
                            if (s != null) {
                                double d = Double.parseDouble(s.toString().trim()) / 2.20462;
                                prw = s;
                                s = formatNumber(d) + "kg";
                                setCalcResult(s);
                            }
                        }
                        break;
                    case 'G':
                    case 'g':
                        if (Character.toLowerCase(ppc) == 'k') {
                            CharSequence s = getPrevWord(2);
                            if (s != null) {
                                double d = Double.parseDouble(s.toString().trim()) * 2.20462;
                                prw = s;
                                s = formatNumber(d) + "lb";
                                setCalcResult(s);
                            }
                        }
                        break;
                    case 'M':
                    case 'm':
                        if (UR.n(ppc)) {
                            CharSequence s = getPrevWord(1);
                            if (s != null) {
                                double d = Double.parseDouble(s.toString().trim());
                                d = d * 12.0 * 3.28084;
                                prw = s;
                                int inch = (int) d;
                                int f = inch / 12;
                                d %= 12.0;
                                s = f + "'" + formatNumber(d) + '"';
                                setCalcResult(s);
                            }
                        } else if (ppc == 'c') {
                            CharSequence s = getPrevWord(2);
                            if (s != null) {
                                double d = Double.parseDouble(s.toString().trim());
                                d = 0.12 * d * 3.28084;
                                prw = s;
                                int inch = (int) d;
                                int f = inch / 12;
                                d %= 12.0;
                                s = f + "'" + formatNumber(d) + '"';
                                setCalcResult(s);
                            }
                        }
                        break;
                    case '℃': {
                        CharSequence s = getPrevWord(1);
                        if (s != null) {
                            if (s.length() == 0)
                                s = getPrevWord(2);
                            if (s != null) {
                                double d = Double.parseDouble(s.toString().trim()) * 1.8 + 32;
                                s = formatNumber(d) + '℉';
                                setCalcResult(s);
                            }
                        }
                    }
                    break;
                    case '℉': {
                        CharSequence s = getPrevWord(pc != ' ' ? 1 : 2);
                        if (s != null) {
                            double d = (Double.parseDouble(s.toString().trim()) - 32) / 1.8;
                            prw = s;
                            s = formatNumber(d) + '℃';
                            setCalcResult(s);
                        }
                    }
                    break;
                    case '⇗': {
                        CharSequence s = getPrevWord(1);
                        if (s != null) {
                            prw = s;
                            setCalcResult(toLetterNumbers(s));
                        }
                    }
                    break;
                }
            }
            if (UR.m(c) && UR.m(pc)) convertMath();
        } catch (Throwable e) {
        }
    }

    private void convertMath() {
        rct(true);
    }

    private CharSequence toLetterNumbers(CharSequence s) {
        StringBuilder sb = M.gsb();
        StringBuilder sb2 = new StringBuilder();
        int pre = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = Character.toLowerCase(s.charAt(i));
            int cur = c - 'a' + 1;
            if (i > 0) {
                int d = cur - pre;
                sb2.append(d);
                sb2.append(",");
            }
            sb.append(cur);
            sb.append(",");
            pre = cur;
        }
        sb.append(" | ");
        sb.append(sb2);
        return sb;
    }

    private void setCalcResult(CharSequence s) {
        fc();
        M.c.zhnw = calcItems;
        calcItems[0] = "=" + s;
        calcItems[1] = "\u200B\u200C←" + s;
        calcItems[2] = null;
    }

    private String[] calcItems = {null, null, null};

    private CharSequence getPrevWord(int o) {
        CharSequence sequence = null;
        ExtractedText xt = getExtracted();
        if (xt != null) {
            CharSequence s = xt.text;
            int l = s.length();
            if (l > 0) {
                int e = xt.selectionEnd - o;
                int i;
                for (i = e - 1; i >= 0 && !UR.isWordSep(s.charAt(i)); --i) ;
                if (e >= 0 && i != e) sequence = s.subSequence(i + 1, e);
            }
        }
        return sequence;
    }

    public void us() {
        if (!hs
                && !M.k.te.t.mt && !M.k.te.t.dr
                && !M.k.lck) {
            if (aA && ic != null) {
                M.k.rnl();
                EditorInfo iei = getCurrentInputEditorInfo();
                if (iei != null && !pw && !M.lc.nc()) {
                    if (pc == '\n' || (M.lc.l(31080)
                            && pc == ' ' && (ppc == 0x589 || ppc == ':'))
                            || ((M.lc.l(27749)
                            && pc == ' ')
                            && (ppc == ';' || ppc == 0x37e)))
                        M.k.as();
                    else {
                        if (ic.getCursorCapsMode(iei.inputType) != 0) M.k.as();
                    }
                }
            }
        }
    }

    private boolean sp() {
        final boolean ns = M.w.ns();
        boolean as = (M.lc.as() && !nm) || !ns;
        return (sc && p) || as;
    }

    public void del2() {
        ic.deleteSurroundingText(1, 0);
        prw1 = prw2;
        prw2 = null;
    }

    boolean pw = false;

    public void sdel() {
        CharSequence s = gst();
        if (s == null) {
            s = ic.getTextBeforeCursor(1, 0);
            ud.newSelEnd = --ud.newSelStart;
        }
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        ud.del(s);
        M.w.fg();
    }

    public void del() {
        ic.beginBatchEdit();
        ous = 0;
        try {
            M.w.cs();
            if (M.hw() && M.h.del()) return;
            if (sp() && !M.c.emoji && M.k.te.d == 0) {
                if (!M.w.ns()) {
                    M.w.rs();
                    updateComposing();
                } else {
                    if (M.w.size() < 1) {
                        rd();
                        pc = ppc;
                        return;
                    }
                    M.w.cs();
                    updateComposing();
                }
            } else {
                if (pw) {
                    ic.deleteSurroundingText(1, 0);
                } else {
                    sdel();
                }
            }
        } finally {
            ic.endBatchEdit();
        }
    }

    boolean obc;

    void rd() {

        nwc1();
        byte rct = 1;
        if (!M.lc.nsp() && obc) {
            rct = rctd(true);
            if (2 <= rct) return;
        }
        if (obc && rct == 0 && M.w.hb()) {
            ic.deleteSurroundingText(1, 0);
            ud.del(" ");
            rctd(true);
            prw = null;
        } else {
            sdel();
            t.c1();
        }
    }


    private void commitNewline() {
        ud.ic('\n');
        if (im && !es || M.k.st == K.SYM || M.k.st == K.SYMS) {
            cmt("\n");
        } else {
            skc('\n');
        }
    }

    void skc(char c) {
        ous(5);
        if (c != 0) {
            String s = M.l.g(c);
            if (s != null) {
                commitInternal(s, s.length());
            } else {
                ud.ic(c);
                sendKeyChar(c);
                ppc = pc;
                pc = c;
            }
        }
    }

    public void ool(EditorInfo ei) {
        pn = ei.packageName;
        ho = false;
        if (pn != null) {
            isSamsung = Build.MANUFACTURER.indexOf("samsung") != -1;

            boolean samsung = !na(pn, new String[]{"com.android.email", "com.android.mms"}) && isSamsung;

            boolean rctdbug = !na(pn, new String[]{"com.whatsapp", "com.jb.gosms"}) && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
            if (tf != null && tf.asc) tf = null;
            if (samsung || rctdbug) {
                obc = false;
            } else if (pn.startsWith(MA) || pn.indexOf("com.geekycorp.TifnaghDictionary") != -1) {
                lf();
            } else if (pn.startsWith(HANGOUTS_PKG)) {
                ho = true;
            } else if (pn.indexOf(BROWSER_PKG) != -1) {
                lz();
            } else if (pn.indexOf("kl.kbd.tool") != -1) {
                S.s.pk = false;
            } else {
                cf(true);
            }
        }
    }

    void cf(boolean sw) {
        if (pn != null && pn.startsWith("klye.plugin.") && lf(pn)) {
            TF.pn = pn.charAt(12) | (pn.charAt(13) << 8);
            int l = pn.length();
            final int last = pn.charAt(l - 1);
            if (l > 14) TF.pn |= last << 16;
            if (sw) {
                if (M.lc.me() != TF.pn && last != '9') {
                    M.lc.snl(TF.pn);
                }
            }
        }
    }

    void tz() {
        zw = !zw;
        tf = null;
        tf = new TF(cpc(MY));
        S.s.s();
    }

    boolean lf() {
        if (tf == null) tf = new TF();
        return true;
    }

    boolean lz() {
        zw = true;
        boolean ok = true;
        if (tf == null) {
            Context c = cpc(BROWSER_PKG);
            if (c == null)
                ok = false;
            else
                tf = new TF(c);
        }
        return ok;
    }

    boolean lf(String pn) {
        Context c = cpc(pn);
        boolean ok = false;
        if (c != null) {
            tf = new TF(c);
            int l = pn.length();
            ok = true;
            tf.asc = true;
            tf.sf = pn.charAt(l - 1) == '9';
        }
        return ok;
    }

    void ec() {
        if (M.c.ios || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (ec == null) {
                Context c = cpc(EMOJI_PKG);
                if (c != null) ec = (c.getAssets());
            }
        } else if (ec != null) ec = null;
    }

    @Override
    public void onLowMemory() {
        tf = null;
        ec = null;
        M.k.d1.rs();
    }

    public void m(String s) {
        try {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
        }
    }

    public void m(int rs) {
        m(gs(rs));
    }

    public void tg() {
        if (M.i.isInputViewShown()) {
            requestHideSelf(0);
        } else {
            sk();
        }
    }

    public void sk() {
        imm.showSoftInputFromInputMethod(mToken, InputMethodManager.SHOW_FORCED);
    }

    public void pcma(int a) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.performContextMenuAction(a);
    }

    public Typeface tf(char c) {
        return tf != null ? tf.xtf(c) : M.v.defaultFont;
    }

    public String gs(int id) {
        return getResources().getString(id);
    }

    public void sef(int sound, float snd) {
        if (!mSilentMode) mAudioManager.playSoundEffect(sound, snd == 100 ? -1 : snd);
    }

    public void dw() {
        fc();
        if (M.lc.nsp() || rctd(false) < 2)
            sdel();
    }

    public void mcw(int dir) {
        ExtractedText xt = getExtracted();
        if (xt != null) {
            CharSequence s = xt.text;
            int l = s.length();
            ic.beginBatchEdit();
            slp = 0;
            try {
                if (l > 0) {
                    for (int i = xt.selectionEnd, j = 0; ; ) {
                        i += dir;
                        ++j;
                        if (hs) {
                        }
                        this.ssdu(M.k.s1(), dir == 1 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
                        if (!(l > i && i > 0 && (!UR.rcs(s.charAt(i)) || j < 2))) break;
                    }
                }
            } finally {
                ic.endBatchEdit();
                slp = slp_;
            }
        }
    }

    public boolean cm() {
        String[] ms = new String[]{"k.mk.m.p", "k.mk.m.g", "k.mk.m.s", "k.mk.m.b"};
        for (String m : ms) {
            if (cpc(m) != null) return true;
        }
        return false;
    }

    public void prw(CharSequence s) {
        M.c.zhnw = null;
        if (s == null) return;
        if (UR.rcs1(s.charAt(0)) || L.s == L.sJa) {
            nwc();
            return;
        }

        if (M.c.nw != null) {
            NW.nw.clear();
            int n = 0;
            if (prw1 != null) n = M.c.nw.get(M.lc.nsp ? prw1.toString() + s : prw1 + " " + s);
            if (n < 5) n += M.c.nw.get(s);
            if (n == 0) {
                String[] sp = s.toString().split(" ");
                if (sp.length > 2)
                    n += M.c.nw.get(sp[sp.length - 2] + " " + sp[sp.length - 1]);
                if (prw1 != null) {
                    sp = prw1.toString().split(" ");
                    if (sp.length > 1) n += M.c.nw.get(sp[sp.length - 1] + " " + s);
                }
            }
        }
        if (M.c.nw != null && prw1 != null) {
            if (prw2 != null) {
                M.c.nw.put(M.lc.nsp ? prw2.toString() + prw1 : prw2 + " " + prw1, s);
                if (M.l.zt != -1 || Character.isUpperCase(prw1.charAt(0))) M.c.nw.put(prw1, s);
            } else {
                M.c.nw.put(prw1, s);
            }
        }
        prw2 = prw1;
        prw1 = s;
        ous(1);
    }

    void tr(CharSequence s) {
        int l = s.length();
        final StringBuilder sb = M.gsb();
        for (int i = 0; i < l; ++i) {
            char c = s.charAt(i);

            if (c == ' ') {
                if (sb.length() > 0) prw(sb.toString());
                sb.setLength(0);
            } else if (UR.isWordSep(c)) {
                if (sb.length() > 0) prw(sb.toString());
                nwc();
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
    }

    public void shk(int i) {
        shk = i;
        if (i != 0) {
            startShake();
        } else {
            stopShake();
        }
    }

    public String shk() {
        String[] s = {"", "[HIDE]", "[VOICE]"};
        return shk < s.length ? s[shk] : s[0];
    }

    private void stopShake() {
        if (shakeListener != null) {
            SensorManager sm = (SensorManager) M.i.getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(shakeListener);
            shakeListener = null;
        }
    }

    private void startShake() {
        if (shakeListener == null) {
            shakeListener = new SensorEventListener() {
                private float mAccel = 0.00f;
                private float mAccelCurrent = SensorManager.GRAVITY_EARTH;
                private float mAccelLast = SensorManager.GRAVITY_EARTH;

                @Override
                public void onSensorChanged(SensorEvent se) {
                    float x = se.values[0];
                    float y = se.values[1];
                    mAccelLast = mAccelCurrent;
                    mAccelCurrent = (float) Math.sqrt(x * x + y * y);
                    float delta = mAccelCurrent - mAccelLast;
                    mAccel = mAccel * 0.9f + delta; // perform low-cut filter
                    if (mAccel * shs > 200) {
                        M.i.t.vo();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

            };
            SensorManager sm = (SensorManager) M.i.getSystemService(Context.SENSOR_SERVICE);
            sm.registerListener(shakeListener,
                    sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void fs() {
        if (wb) return;
        fs = !fs;
        S.s.s(M.v.fullscreenKey(), fs);
        M.i.updateFullscreenMode();
    }

    public boolean cic() {
        if (ic == null) {
            ic = getCurrentInputConnection();
            if (ic == null) System.exit(0);
            if (ic != null) return true;
        }
        return false;
    }

    public void paste() {
        ous(1);
        ud.ds();
        pcma(android.R.id.paste);
        ud.paste();
    }

    public void cut() {
        CharSequence s = gst();
        if (s == null || s.length() == 0) {
            pcma(android.R.id.selectAll);
            t.sc1();
        } else {
            ud.ds();
            pcma(android.R.id.cut);
        }
    }

    public void cp() {
        CharSequence s = gst();
        if (s == null || s.length() == 0) {
            pcma(android.R.id.selectAll);
            t.ca1();
        } else {
            pcma(android.R.id.copy);
        }
    }

    boolean sa() {
        CharSequence s = gst();
        boolean sel = true;
        if (s == null || s.length() == 0) {
            sa1();
            s = gst();
            if (s == null || s.length() <= 0) sel = false;
        }
        return sel;
    }

    void sa1() {
        fc1();
        pcma(android.R.id.selectAll);
        t.sa1();
    }

    void sa2() {
        fc1();
        pcma(android.R.id.selectAll);
    }


    public void uc(UD.Edit ed, boolean res) {
        ic.beginBatchEdit();
        try {
            ic.setSelection(ed.start, ed.start);
            ic.deleteSurroundingText(0, ed.count);
            if (res == true) {
                M.w.set(ed.text);
                updateComposing();
            }
        } finally {
            ic.endBatchEdit();
        }
    }

    public void ous(int i) {
        if (ous < i) ous = i;
    }

    public void nwp() {
        if (nwp) {
            if (M.c.nw == null) {
                Context c = M.i.cpc("klye.usertext");
                if (c == null) {
                    M.k.hl = M.k.hlnw = "\u200B" + M.i.gs(R.string.nwr);
                } else {
                    M.c.nw = new NW(M.i);
                }
            }
        } else M.c.nw = null;
        M.v.iv();
    }

    public void sw() {
        ic.finishComposingText();
        ExtractedText x = getExtracted();
        if (x == null) return;
        CharSequence s = x.text;
        int b, e;
        e = x.selectionEnd - 1;
        if (e >= 0) for (; e < s.length() && !UR.dw(s.charAt(e)); ++e) ;
        for (b = x.selectionStart - 2; b > 0 && !UR.dw(s.charAt(b)); --b) ;
        if (!hs) {
            ssdu(true, KeyEvent.KEYCODE_DPAD_LEFT);
        } else {
            ic.setSelection(x.startOffset + b + 1, x.startOffset + e);
        }

    }

    public boolean ela() {
        return (AP.seq && AP.ela(pc)) || pc == '\0';
    }


    public void pcb(int i) {
        if (i < 0) {
            return;
        }
        ClipData clip = cm.p(i);
        if (Old.api(Build.VERSION_CODES.HONEYCOMB)) cm2(clip.getItemAt(0).getText());
        else
            paste();
    }

    ClipHistory cm;

    public void cmt(CharSequence s) {
        ic.commitText(s, 1);
    }

    public void se() {
        if (tone == null) tone = new SE();
    }

    public class SE {
        private final int duration = 150;
        private final int sampleRate = 8000;
        private final int numSamples = duration * sampleRate / 1000;
        private final double sample[] = new double[numSamples];
        private final double freqOfTone = 340;
        private final byte generatedSnd[] = new byte[2 * numSamples];
        final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                generatedSnd.length, AudioTrack.MODE_STATIC);
        int t = 8000;

        SE() {
            for (int i = 0; i < numSamples; ++i) {
                sample[i] = Math.sin(2 * Math.PI * i / (sampleRate / freqOfTone));
            }
            int idx = 0;

            // 16-bit little-endian PCM
            for (final double dVal : sample) {
                final short val = (short) ((dVal * Short.MAX_VALUE));
                generatedSnd[idx++] = (byte) (val & 0x00ff);
                generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);
            }
            audioTrack.write(generatedSnd, 0, generatedSnd.length);
        }

        void ps(final char c) {
            audioTrack.stop();
            audioTrack.reloadStaticData();
            audioTrack.setPlaybackRate(sampleRate + 1000 * (c - 'a'));
            audioTrack.play();
        }
    }

    SE tone;

    class T extends Handler {
        private static final int MSG_EXIT = 4;
        private static final int MSG_OFF = 10;
        private static final int MSG_CUT = 9;
        private static final int MSG_COPY = 8;
        private static final int MSG_SELECT_ALL = 7;
        private static final int MSG_CONVERT = 6;
        private static final int MSG_SHAKE = 5;
        private static final int MSG_OUTPUT = 3;
        private static final int MSG_RESTART = 2;
        private static final int MSG_SUGGEST = 0;

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_SUGGEST:
                        p1 = false;
                        p();
                        break;
                    case MSG_RESTART:
                        startSession(true);
                        break;
                    case MSG_EXIT:
                        System.exit(0);
                        break;
                    case MSG_SHAKE:
                        M.k.gk(shk);
                        break;
                    case MSG_CONVERT:
                        rct(true);
                        break;
                    case MSG_SELECT_ALL:
                        pcma(android.R.id.selectAll);
                        break;
                    case MSG_COPY:
                        pcma(android.R.id.selectAll);
                        pcma(android.R.id.copy);
                        break;
                    case MSG_CUT:
                        pcma(android.R.id.selectAll);
                        pcma(android.R.id.cut);
                        break;
                    case MSG_OFF:
                        ofv();
                        break;
                }
            } catch (Throwable e) {
                M.err(e);
            }
        }

        public void ex() {
            this.c(MSG_EXIT);
            M.v.hb();
            sendMessageDelayed(obtainMessage(MSG_EXIT), 500);
        }

        public void sa1() {
            this.c(MSG_SELECT_ALL);
            sendMessageDelayed(obtainMessage(MSG_SELECT_ALL), 10);
        }

        public void ca1() {
            this.c(MSG_COPY);
            sendMessageDelayed(obtainMessage(MSG_COPY), 50);
        }

        public void sc1() {
            this.c(MSG_CUT);
            sendMessageDelayed(obtainMessage(MSG_CUT), 50);
        }

        public void p1() {
            c(MSG_SUGGEST);
            if (!M.w.ns() || M.w.size() == 1) {
                p();
                return;
            }
            p1 = true;
            sendMessageDelayed(obtainMessage(MSG_SUGGEST), M.k.d1.cc <= 0 ? 50 : 10);
        }

        public void c1() {
            c(MSG_CONVERT);
            sendMessageDelayed(obtainMessage(MSG_CONVERT), 10);
        }

        public void cmw1(char c) {
            if (p1) {
                c(MSG_SUGGEST);
                p1 = false;
                p();
            }
            cmw(c);
        }

        public void osi1() {
            ofvc();
            c(MSG_RESTART);
            sendMessageDelayed(obtainMessage(MSG_RESTART), 50);
        }

        public void ofvc() {
            c(MSG_OFF);
        }

        public void ofv1() {
            ofvc();
            sendMessageDelayed(obtainMessage(MSG_OFF), 50);
        }

        public void vo() {
            c(MSG_SHAKE);
            sendMessageDelayed(obtainMessage(MSG_SHAKE), 400);
        }

        public void c(int i) {
            removeMessages(i);
        }
    }
}
