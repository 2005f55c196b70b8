package kl.ime.oi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/* The hub: the parts of the running keyboard, messages, and the Intents it starts */
public class M {
	static I i;
	static K k;
	static V v;
	static L l;
	static LC lc;
	static CandidateView c;
	/** Made first: K's constructor reads it */
	static W w = new W();
	static H h;
	static Suggest sg;
	static DisplayMetrics dm;
	/** Breadcrumb shown with the next error report */
	static String lw;
	static boolean cn;
	private static final StringBuilder sb = new StringBuilder();
	private static final String T = "kl.ime.oi", HP = "https://example.org/kl.ime/";

	/* Creates the views after K, loads the settings and gives the input view */
	static View init() {
		c = new CandidateView();
		v = new V(i);
		S.s.l();
		return v.backdrop;
	}

	/** The shared builder, emptied */
	static StringBuilder gsb() {
		// One builder is shared by every caller. The next gsb call empties it, so a caller must
		// finish with its text before anything else calls gsb.
		sb.setLength(0);
		return sb;
	}

	static void err(Throwable t) {
		Log.e(T, lw, t);
		// lw is put in front of the error only when it is set.
		msg(lw == null ? t.toString() : lw + ": " + t);
	}

	static void err(String s) {
		Log.e(T, s + " " + lw);
		msg(s);
	}

	static void l(Throwable t) {
		Log.w(T, t);
	}

	static void msg(Context c, String s) {
		Toast.makeText(c, s, Toast.LENGTH_LONG).show();
	}

	static void msg(Context c, int id) {
		msg(c, c.getString(id));
	}

	static void msg(String s) {
		// Uses the input method as the Context, so it needs M.i to be set.
		msg(i, s);
	}

	/* A notification; a tap starts in, and b asks for sound and light */
	static void noti(Context c, String s, Intent in, boolean b) {
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder nb;
		// From API 26 a notification needs a channel. Creating a channel that already exists does
		// not add a second one. Below API 26 only b chooses sound and light; from API 26 b is not
		// used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(T, c.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			nb = new Notification.Builder(c, T);
		} else nb = new Notification.Builder(c).setDefaults(b ? Notification.DEFAULT_ALL : 0);
		nb.setSmallIcon(R.drawable.ic_launcher).setContentTitle(c.getString(R.string.app_name)).setContentText(s).setAutoCancel(true);
		// PendingIntent.FLAG_IMMUTABLE is required when targeting API 31 or later.
		if (in != null) nb.setContentIntent(PendingIntent.getActivity(c, 0, in, PendingIntent.FLAG_IMMUTABLE));
		// The id is the text's hash, so the same text replaces its earlier notification and
		// different texts stack.
		nm.notify(T, s.hashCode(), nb.build());
	}

	static boolean sa(Intent in) {
		return sa(i, in, null);
	}

	/* Starts in; when it can't, shows s (if any) and answers false */
	static boolean sa(Context c, Intent in, String s) {
		try {
			// Starting an activity from the input method service, which is not an activity, needs
			// FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's Intent object.
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(in);
			return true;
		} catch (Throwable e) {
			if (s != null) msg(c, s);
			return false;
		}
	}

	/* The store page of the full version */
	static void sa() {
		sa(um());
	}

	static Intent hp(String page) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(HP + page));
	}

	static Intent cl() {
		return hp("cl.html");
	}

	static Intent ws(String q) {
		return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, q);
	}

	private static Intent mk(String pkg) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
	}

	/* The font pack's store page */
	static Intent fi() {
		return mk("kl.myscript");
	}

	static Intent um() {
		return mk(i.getPackageName());
	}

	/* Themes and wallpapers in the store */
	static Intent pi(Context c) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + c.getPackageName()));
	}

	/* The current language's dictionary plugin in the store */
	static void np() {
		sa(mk(lc.pn()));
	}

	static void trans(Context c, String s) {
		sa(c, new Intent(Intent.ACTION_TRANSLATE).putExtra(Intent.EXTRA_TEXT, s), null);
	}

	/* Device and app details */
	static String info() {
		String n = "";
		try {
			// versionName stays "" when the lookup fails.
			n = i.getPackageManager().getPackageInfo(i.getPackageName(), 0).versionName;
		} catch (Throwable e) {}
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "), " + i.getPackageName() + " " + n;
	}

	/* Offers the text to other apps */
	static void ote(String s) {
		sa(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, s), null));
	}

	/* The screen that enables input methods */
	static void sime(Context c) {
		sa(c, new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), null);
	}

	static boolean jb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/* The handwriting pad is there */
	static boolean hwok() {
		return h != null && l.hw;
	}

	/* and is showing */
	static boolean hw() {
		return hwok() && k.st == 0;
	}
}
