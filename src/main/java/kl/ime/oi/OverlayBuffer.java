/*
 * Holds a bitmap and two canvases; rs recycles and drops the bitmap and sets nrd, and rs1 also
 * resets cc.
 */
package kl.ime.oi;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class OverlayBuffer {
  Bitmap b;
  Canvas c, c3;
  byte cc = 6;
  boolean nrd = true;

  void rs() {
    nrd = true;
    if (b != null) {
      b.recycle();
      b = null;
    }
  }

  void rs1() {
    cc = 6;
    M.v.dha();
    rs();
  }
}
