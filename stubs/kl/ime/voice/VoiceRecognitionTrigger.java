// Stand-in for the outside voice-trigger library (kl.ime.voice): finds a voice input method that the
// system lists as enabled and switches the keyboard to it.
package kl.ime.voice;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

public class VoiceRecognitionTrigger {
	private final InputMethodService s;
	private String id;
	private InputMethodSubtype st;

	public VoiceRecognitionTrigger(InputMethodService s) {
		this.s = s;
	}

	/** Whether an enabled input method has a subtype of mode "voice". */
	public boolean isInstalled() {
		InputMethodManager m = (InputMethodManager) s.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (InputMethodInfo i : m.getEnabledInputMethodList())
			for (int j = 0; j < i.getSubtypeCount(); j++)
				if ("voice".equals(i.getSubtypeAt(j).getMode())) {
					id = i.getId();
					st = i.getSubtypeAt(j);
					return true;
				}
		return false;
	}

	/** Switches to the voice input method. */
	public void startVoiceRecognition() {
		if (isInstalled()) s.switchInputMethod(id, st);
	}
}
