/*
 * Keeps a newest-first list of ClipData by listening to primary clipboard changes. The constructor
 * registers the listener and seeds the list with the current clip; d unregisters it. Each change
 * is added at the head. The list is trimmed to maxSize, or the change replaces the previous entry
 * when it comes within 800 ms. g formats entries for display, and p puts one back on the clipboard
 * and removes it from the list.
 */
package kl.ime.oi;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.SystemClock;

import java.util.LinkedList;

@SuppressLint("NewApi")
public class ClipHistory {
  LinkedList<ClipData> items = new LinkedList<>();
  long lastUpdateTime = 0;
  private static final int CLIP_LIMIT = 200;
  private ClipboardManager mClipboard;
  public int maxSize;
  public static boolean pp;
  private static final String DOTS = "\u2026";

  private ClipboardManager.OnPrimaryClipChangedListener mPrimaryChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
    public void onPrimaryClipChanged() {
      updateClipData();
    }
  };

  @SuppressLint("NewApi")
  ClipHistory() {
    mClipboard = (ClipboardManager) M.i.getSystemService("clipboard");
    mClipboard.addPrimaryClipChangedListener(mPrimaryChangeListener);
    insertCurrentClip();
  }

  private void insertCurrentClip() {
    items.addFirst(mClipboard.getPrimaryClip());
  }

  private void updateClipData() {
    // Nothing is recorded while maxSize is 0 and the list is empty.
    if (maxSize == 0 && items.size() == 0) {
      return;
    }
    long now = SystemClock.uptimeMillis();
    items.addFirst(mClipboard.getPrimaryClip());
    // a change right after the previous one replaces that entry instead of adding another
    if (now > lastUpdateTime + 800) {
      // Trimming happens only on the slow path: changes at 1000 and 1500 ms leave one entry,
      // because the older head at index 1 is removed.
      while (items.size() > maxSize) {
        items.removeLast();
      }
    } else if (items.size() > 1) {
      items.remove(1);
    }
    lastUpdateTime = now;
  }

  void d() {
    mClipboard.removePrimaryClipChangedListener(mPrimaryChangeListener);
  }

  /**
   * Reads the first item's text; out-of-range indices and null clips give null.
   */
  public CharSequence getText(int i) {
    CharSequence r = null;
    ClipData o;
    if (i < items.size()) {
      o = items.get(i);
      if (o != null) {
        r = o.getItemAt(0).getText();
      }
    }
    return r;
  }

  public CharSequence[] g() {
    CharSequence[] r = new CharSequence[items.size()];
    StringBuilder sb = M.gsb();
    for (int i = 0; i < r.length; i++) {
      r[i] = getText(i);
      if (r[i] == null)
        r[i] = "";
      else {
        // Each entry is wrapped in newlines and capped: a 500-character text keeps the leading
        // newline plus 199 characters, then an ellipsis and a newline. Missing text becomes an
        // empty string.
        sb.setLength(0);
        sb.append("\n");
        sb.append(r[i]);
        if (sb.length() > CLIP_LIMIT) {
          sb.setLength(CLIP_LIMIT);
          sb.append(DOTS);
        }
        sb.append("\n");
        r[i] = sb.toString();
      }
    }
    return r;
  }

  public ClipData p(int i) {
    ClipData o = items.get(i);
    mClipboard.setPrimaryClip(o);
    items.remove(i);
    return o;
  }

  public void rs() {
    items.clear();
  }
}
