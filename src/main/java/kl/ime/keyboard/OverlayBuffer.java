package kl.ime.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Offscreen bitmap for an overlay. Releasing it always flags a redraw.
 */
public class OverlayBuffer {
  Bitmap bitmap;
  Canvas canvas, bgCanvas;
  byte frameCount = 6;
  boolean needsRedraw = true;

  void releaseBitmap() {
    needsRedraw = true;
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  void resetAll() {
    // Restarts the frame count at 6 before the bitmap is dropped.
    frameCount = 6;
    AppState.viewSettings.updateLayerType();
    releaseBitmap();
  }
}
