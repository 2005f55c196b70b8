package kl.ime.oi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/* Runs the keyboard as Android does: the service, its input view bound to an EditText, and taps on the keys */
class Kb {
	final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
	final EditText et = new EditText(act);
	final I ime;
	final View view;

	Kb() throws Exception {
		this(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}

	Kb(int inputType) throws Exception {
		et.setInputType(inputType);
		act.setContentView(et);
		et.requestFocus();
		et.getViewRootImpl().windowFocusChanged(true);// the editor's window has the focus, so key events reach it
		/* On API 24+ UNDO and REDO send Ctrl+Z and Ctrl+Shift+Z to the editor. As on a device, a Ctrl chord is a shortcut
		 * that types nothing (Robolectric's key map would type the letter) */
		et.setOnKeyListener((v, c, e) -> e.isCtrlPressed() && (e.getAction() != KeyEvent.ACTION_DOWN || v.onKeyShortcut(c, e)));
		// Static state is reset as in a fresh process, since tests share one JVM.
		M.w = new W();// a new process
		Old.dicJa = null;
		M.h = null;
		apps();
		// The packages and provider are installed before the service starts, so it finds them when
		// it is created.
		ime = Robolectric.setupService(I.class);
		view = ime.onCreateInputView();
		bind();
	}

	/* onStartInput and onStartInputView with the editor's EditorInfo and InputConnection, then a layout */
	void bind() throws Exception {
		EditorInfo ei = new EditorInfo();
		ei.packageName = act.getPackageName();
		InputConnection ic = et.onCreateInputConnection(ei);
		// The service starts with the editor's real selection.
		ei.initialSelStart = et.getSelectionStart();
		ei.initialSelEnd = et.getSelectionEnd();
		// doStartInput is not public, so reflection starts the input; false means a fresh start,
		// not a restart.
		Method m = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
		m.setAccessible(true);
		m.invoke(ime, ic, ei, false);
		ime.onStartInputView(ei, false);
		layout();
	}

	void layout() {
		int w = M.dm.widthPixels, h = M.dm.heightPixels;
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		idle();
	}

	static void idle() {
		// 100 ms is short of the 400 ms long press and the MT delay, which is at least 200 ms, so
		// a tap's idle fires neither.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * -1 matches the "no composing span" value of getComposingSpanStart.
	 */
	private int ss, se, cs = -1, ce = -1;

	/* Tells the service of a change of the editor's selection or composing text, as Android does */
	void sel() {
		int a = et.getSelectionStart(), b = et.getSelectionEnd(), c = BaseInputConnection.getComposingSpanStart(et.getText()), d = BaseInputConnection.getComposingSpanEnd(et.getText());
		// Arguments run left to right, so the old ss and se are passed before the new ones are
		// stored. Unchanged state sends nothing.
		if (a != ss || b != se || c != cs || d != ce) ime.onUpdateSelection(ss, se, ss = a, se = b, cs = c, ce = d);
		idle();
	}

	/* The other apps: the dictionary plugins (APKs that aapt builds into target/) and the usertext app with its provider */
	static void apps() {
		Context c = RuntimeEnvironment.getApplication();
		for (String p : new String[] {"klye.plugin.en", "klye.plugin.zh", "klye.usertext"}) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = p;
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = p;
			// Only the plugins get an APK path; the usertext app serves through its provider.
			if (p.startsWith("klye.plugin.")) pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = "target/" + p + ".apk";
			shadowOf(c.getPackageManager()).installPackage(pi);
		}
		Robolectric.setupContentProvider(klye.usertext.NotesProvider.class, "klye.provider.usertext");
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent me = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(me);
		me.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle();
		touch(MotionEvent.ACTION_UP, x, y);
		idle();
		sel();
	}

	String text() {
		return et.getText().toString();
	}

	Bitmap draw() {
		return draw(view);
	}

	static Bitmap draw(View v) {
		// createBitmap fails on zero height, so an unlaid view still gets one row.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/* The candidate strip's items */
	List<CharSequence> candidates() throws Exception {
		List<CharSequence> r = new ArrayList<>();
		Method d = CandidateView.class.getDeclaredMethod("displayItem", int.class), n = CandidateView.class.getDeclaredMethod("itemCountWithSymbol");
		d.setAccessible(true);
		n.setAccessible(true);
		for (int i = 0, c = (Integer) n.invoke(M.c); i < c; i++) r.add((CharSequence) d.invoke(M.c, i));
		return r;
	}

	/* Taps the keys of s: plain chars, [NAME] function keys and [PICK:n] candidates */
	void type(String s) throws Exception {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int e = s.indexOf(']', i);
			// A '[' with no later ']' is tapped as a plain key.
			if (c == '[' && e > i) {
				String t = s.substring(i, e + 1);
				i = e;
				if (t.startsWith("[PICK:")) {
					pick(Integer.parseInt(t.substring(6, t.length() - 1)));
					continue;
				}
				// L.f8 turns the function key name into the char its key carries.
				c = L.f8(t).charAt(0);
			}
			key(c);
		}
	}

	static void png(Bitmap b, String path) throws Exception {
		try (FileOutputStream o = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	/* Taps the key of c on the layer shown */
	void key(char c) throws Exception {
		int[] p = find(c);
		if (p == null) throw new IllegalArgumentException("no key " + c + " on layer " + M.k.st);
		tap(p[0], p[1]);
	}

	/* Where the key of c is on the view: the middle of the points that K's own probe (findKeyAt, mode 2) gives it */
	int[] find(char c) throws Exception {
		Method f = K.class.getDeclaredMethod("findKeyAt", int.class, int.class, int.class);
		f.setAccessible(true);
		float w = (Float) get(M.k, "keyboardWidth"), h = (Float) get(M.k, "keyboardHeight");
		long sx = 0, sy = 0, n = 0;
		// The probe grid starts at 2 and steps by 5 pixels, so a key must cover at least one grid
		// point to be found. Matching ignores case.
		for (int y = 2; y < h; y += 5)
			for (int x = 2; x < w; x += 5)
				if ((Boolean) f.invoke(M.k, 2, x, y) && Character.toLowerCase(shown(M.l.g(M.k.st, (Integer) get(M.k, "i1"), (Integer) get(M.k, "j1")))) == Character.toLowerCase(c)) {
					sx += x;
					sy += y;
					n++;
				}
		// Keyboard coordinates are shifted by the panel and view offsets to become view
		// coordinates.
		return n == 0 ? null : new int[]{(int) (sx / n) + M.v.panelX + M.v.offsetX(), (int) (sy / n) + M.v.offsetY()};
	}

	/* The char a key shows: a multi-tap [MT:] key its last */
	private static char shown(char k) {
		// A multi-tap key shares its high byte with UR.cmt.
		if (k >> 8 != UR.cmt >> 8) return k;
		char[] m = M.l.gmt(k);
		return m[m.length - 1];
	}

	/* Taps candidate n of the strip's first row, at its place as drawn (the strip finds the item under the finger as it draws) */
	void pick(int n) throws Exception {
		// Drawing first fills mWordX with the items' right edges.
		draw();
		float[] r = (float[]) get(M.c, "mWordX");
		// Midpoint of the item, with its left edge at the previous right edge or 0. Right edges 40
		// and 100 put item 1 at 70.
		float x = (n == 0 ? 0 : r[n - 1]) / 2 + r[n] / 2 + M.v.panelX;
		touch(MotionEvent.ACTION_DOWN, x, 10);
		idle();
		// The strip finds the item under the finger while it draws, so it draws again before the
		// up.
		draw();
		touch(MotionEvent.ACTION_UP, x, 10);
		sel();
	}

	static Object get(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		// Walks up the superclasses and rethrows the last NoSuchFieldException once past Object.
		while (true) try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (NoSuchFieldException e) {
			c = c.getSuperclass();
			if (c == null) throw e;
		}
	}
}
