package kl.ime.oi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

/**
 * Asks the system's speech recognizer for text and keeps its results in r for the editor of
 * package pn: when that editor gets the keyboard again they become the candidates, the first as
 * composing text (I.onStartInputView).
 */
public class VO extends Activity {
	static String pn;
	static String[] r;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		// A saved state means the activity was recreated after the recognizer started, so it is
		// not started twice.
		if (b != null) return;
		Intent in = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		in.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			startActivityForResult(in, 1);
		} catch (Throwable e) {
			// With no recognizer to start, the activity reports the error and closes.
			M.err(e);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int q, int c, Intent d) {
		if (c == RESULT_OK && d != null) {
			ArrayList<String> a = d.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// A cancel or an empty result keeps the earlier r.
			if (a != null && a.size() > 0) r = a.toArray(new String[0]);
		}
		finish();
	}
}
