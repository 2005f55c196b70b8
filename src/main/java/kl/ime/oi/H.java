package kl.ime.oi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

import kl.hw.Recognizer;

/**
 * CJK character classes, and the handwriting pad: strokes drawn over the key rows above the bottom
 * one (K passes the touches and draws it), recognised into Hanzi candidates; the Chinese dictionary's
 * follow-up candidates of a char.
 */
public class H extends View {
	/** Pause (ms) after a stroke before the strokes are recognised ("HW.pt"; 10000 with "HW.ar" off) */
	static int hwt = 800;
	/** The strokes, each x0, y0, x1, y1, ... */
	private final ArrayList<float[]> sk = new ArrayList<float[]>();
	/** The stroke being drawn */
	private float[] pt = new float[64];
	private int np, ph;
	private boolean td;
	private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path pa = new Path();
	private Recognizer n;
	/** Candidates of the last strokes, while the buffer holds the first of them */
	private String[] res;
	private final Handler hd = new Handler(Looper.getMainLooper());
	private final Runnable pr = new Runnable() {
		@Override
		public void run() {
			process();
		}
	};

	H() {
		super(M.i);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	static boolean isH(char c) {
		// CJK Unified Ideographs, Extension A, the Compatibility Ideographs and 〇 (U+3007), which
		// counts as a Hanzi here.
		return c >= 0x4e00 && c <= 0x9fff || c >= 0x3400 && c <= 0x4dbf || c >= 0xf900 && c <= 0xfaff || c == 0x3007;
	}

	static boolean isKana(char c) {
		return c >= 0x3040 && c <= 0x30ff || c >= 0x31f0 && c <= 0x31ff || c >= 0xff66 && c <= 0xff9f;
	}

	/** Bopomofo and its extension */
	static boolean IsBopomofoAll(char c) {
		return c >= 0x3100 && c <= 0x312f || c >= 0x31a0 && c <= 0x31bf;
	}

	static boolean IsCJKPunct(char c) {
		// U+3007 is left out so that no char is both a Hanzi (isH) and CJK punctuation.
		return c >= 0x3000 && c <= 0x303f && c != 0x3007 || c >= 0xfe30 && c <= 0xfe4f || c >= 0xff01 && c <= 0xff0f
				|| c >= 0xff1a && c <= 0xff20 || c >= 0xff3b && c <= 0xff40 || c >= 0xff5b && c <= 0xff65
				|| c >= 0xffe0 && c <= 0xffe6 || c == '…' || c == '—';
	}

	/** The pad is in use: the gesture began on it */
	boolean td() {
		return td;
	}

	/** Strokes are waiting to be recognised */
	boolean isw() {
		return !sk.isEmpty();
	}

	/** Takes back the last stroke; false when there is none */
	boolean del() {
		if (sk.isEmpty()) return false;
		sk.remove(sk.size() - 1);
		hd.removeCallbacks(pr);
		// The pause starts again for the strokes left; with none left nothing is recognised.
		if (!sk.isEmpty()) hd.postDelayed(pr, hwt);
		M.v.iv();
		return true;
	}

	/** Recognises the strokes: the text composing before (the last char written) is kept, the first candidate goes to the buffer (marked), all are offered. */
	void process() {
		hd.removeCallbacks(pr);
		if (sk.isEmpty()) return;
		if (n == null) loadHW();
		// The strokes are cleared only after rec has read them, so the next stroke starts a new
		// char.
		String[] r = n.rec(sk);
		sk.clear();
		M.v.iv();
		// With no candidates the strokes are dropped and nothing is typed.
		if (r.length == 0) return;
		M.i.fc();
		res = r;
		M.w.rs();
		M.w.set(r[0]);
		M.w.tht();
		M.i.sct(r[0]);
		if (M.lc.phw()) M.i.p();
		else {
			M.c.s(new ArrayList<CharSequence>(Arrays.asList(mk(r, 1))));
			M.i.ca = true;
		}
	}

	/** Shows the follow-up candidates of c */
	void sb(char c) {
		String[] s = suggest(c, 0);
		if (s != null) {
			M.c.zhnw = s;
			M.v.iv();
		}
	}

	/** Ready for writing */
	void setV() {
		if (n == null) loadHW();
		sk.clear();
		res = null;
	}

	void loadHW() {
		n = new Recognizer();
		zhFlag();
	}

	/** Hands the Hanzi set (Zh.hz) to the recogniser */
	void zhFlag() {
		if (n != null) n.s = Zh.hz == 2;
	}

	/**
	 * The candidates of the strokes while the buffer (l rows) holds them, else the words of the
	 * Chinese dictionary that follow c; each ends with the count of buffer rows it takes (I.zhps).
	 */
	String[] suggest(char c, int l) {
		// The stroke candidates stay only while l > 0 and M.w.ns() is false; any other call
		// forgets them.
		if (res != null && l > 0 && !M.w.ns()) return mk(res, l);
		res = null;
		if (!isH(c) || Old.dicMain == null) return null;
		ArrayList<BinaryDictionary.E> a = new ArrayList<BinaryDictionary.E>();
		for (BinaryDictionary.E e : Old.dicMain.es.values()) if (e.w.length() > 1 && e.w.charAt(0) == c) a.add(e);
		if (a.isEmpty()) return null;
		Collections.sort(a, new Comparator<BinaryDictionary.E>() {
			@Override
			public int compare(BinaryDictionary.E x, BinaryDictionary.E y) {
				// Higher f first.
				return y.f - x.f;
			}
		});
		LinkedHashSet<String> s = new LinkedHashSet<String>();
		// The set keeps the f order and drops repeated tails; at most Suggest.MAX of them.
		for (BinaryDictionary.E e : a) if (s.size() < Suggest.MAX) s.add(e.w.substring(1));
		return mk(s.toArray(new String[s.size()]), 0);
	}

	private static String[] mk(String[] r, int l) {
		String[] o = new String[r.length];
		for (int k = 0; k < r.length; k++) o[k] = r[k] + (char) l;
		return o;
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		ph = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		switch (me.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A gesture that begins below the pad is not taken; false lets it go on to the
				// keys.
				td = me.getY() < ph;
				if (!td) return false;
				hd.removeCallbacks(pr);
				np = 0;
				ad(me.getX(), me.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				// np is 0 when the gesture began off the pad, so its moves are not drawn.
				if (np == 0) return td;
				// The points batched since the last event come first; without them a quick stroke
				// loses its curve.
				for (int k = 0; k < me.getHistorySize(); k++) ad(me.getHistoricalX(k), me.getHistoricalY(k));
				ad(me.getX(), me.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (np == 0) return td;
				ad(me.getX(), me.getY());
				// Only the np values are copied, because pt is reused for the next stroke.
				sk.add(Arrays.copyOf(pt, np));
				np = 0;
				hd.postDelayed(pr, hwt);
				break;
			default:
				return td;
		}
		M.v.iv();
		return true;
	}

	private void ad(float x, float y) {
		// np is always even and pt starts at 64, so doubling always leaves room, e.g. 64 to 128.
		if (np + 2 > pt.length) pt = Arrays.copyOf(pt, np * 2);
		pt[np++] = x;
		pt[np++] = y;
	}

	@Override
	protected void onDraw(Canvas c) {
		pa.rewind();
		for (float[] s : sk) ln(s, s.length);
		ln(pt, np);
		p.setColor(M.v.co[5]);
		c.drawPath(pa, p);
	}

	private void ln(float[] s, int l) {
		// Each stroke starts a subpath of its own, so strokes are not joined to each other.
		if (l > 0) pa.moveTo(s[0], s[1]);
		for (int k = 0; k < l; k += 2) pa.lineTo(s[k], s[k + 1]);
	}
}
