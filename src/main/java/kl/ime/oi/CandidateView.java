/*
 * Draws candidates as a wrapping grid of cells and turns touches on it into a selection. The
 * candidates come from clipboard history, suggestions with completions, next-word and Chinese
 * lists, or preset items. te hands motion events to the inner TouchHandler, which records finger
 * coordinates. While drawing, drawItem tests each cell against those coordinates to set hitIndex,
 * and on release au passes currentText and hitIndex to M.i.ps. itemAt maps an index onto these
 * sources after adding scrollOffset, which sc, scr, pp and np adjust; pageAnchors records where
 * each page stopped. rs restores the presets and clears suggestions and paging.
 */
package kl.ime.oi;

import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.CompletionInfo;

import java.io.InputStream;
import java.util.List;

public class CandidateView {
  CompletionInfo[] completions;
  public List<CharSequence> suggestions;
  boolean oneEntry;
  boolean showFirstSymbol, emoji, ios;
  String[] presets;
  CharSequence[] shownItems;
  private int count;
  /**
   * maxLength caps the characters drawn per cell; d also uses it to trim h by one seventieth
   * before drawing.
   */
  static final int maxLength = 70, maxWordLength = 18;
  public NW nw;
  private static final int MAX = 2000;
  private char[] buf = new char[MAX];
  private int[] breakIndices = new int[MAX / 10];
  private final float[] mWordX = new float[MAX / 10];
  boolean moved = false;
  private boolean down = false;
  /**
   * -1 means no cell is under the finger; drawCandidates resets it each frame and drawItem sets
   * it.
   */
  private int hitIndex = -1;
  char[] digitChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
  /**
   * Counted down by one on each rs call; while nonzero, df takes item 0 and drawItem highlights
   * position 0.
   */
  byte tapState = 0;
  public ClipHistory clipHistory;
  TouchHandler touch = new TouchHandler();
  /**
   * For each page index, the item index at which the draw loop stopped, so pp and np can step
   * scrollOffset by it.
   */
  int[] pageAnchors;
  int pageIndex = 0, scrollOffset;
  String[] zhnw;

  CandidateView() {
    touch.rs();
  }

  /**
   * The action is masked so pointer-index bits do not affect the switch; any action other than
   * down, move and up is ignored after touch.cp has seen the event.
   */
  public void te(MotionEvent me) {
    touch.cp(me);
    switch (me.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN :
        touch.ad();
        break;
      case MotionEvent.ACTION_MOVE :
        touch.onMove();
        break;
      case MotionEvent.ACTION_UP :
        touch.au();
        break;
    }
  }

  private CharSequence currentText() {
    return hitIndex == -1 ? null : displayItem(hitIndex);
  }

  private void onTap(int i, int x, int y) {}

  public void d(Canvas canvas, int w, int h, int color) {
    // For example h = 700 gives hh = 700 - 10 = 690.
    int hh = h - h / maxLength;
    M.k.sc();
    V.p.setTextAlign(Paint.Align.CENTER);
    M.k.p.clearShadowLayer();
    drawCandidates(canvas, w, hh, color);
  }

  public void drawCandidates(Canvas c, int width, int h, int textColor) {
    // Row height baseY is derived first. With clipboard history it is (panelHeight - brh) * 2 /
    // maxSize. While moved it is at least 97/500 of the height above the bottom row, e.g. (600 -
    // 100) * 97 / 500 = 97. Rows under 5 pixels draw nothing.
    int baseY = -1;
    float baseSize;
    if (clipHistory != null)
      baseY = (M.v.panelHeight - M.k.brh()) * 2 / clipHistory.maxSize;
    else
      baseY = M.v.offsetY() - M.v.panelHeight * M.v.textMargin / 1500;
    if (moved)
      baseY = Math.max(baseY, (h - M.v.bottomRowHeight) * 97 / 500);
    if (baseY < 5)
      return;
    if (emoji && oneEntry)
      baseY = (h - M.v.bottomRowHeight) * 97 / 300;
    // Integer arithmetic, so baseY 97 gives a text size of 291 / 7 = 41.
    baseSize = baseY * 3 / 7;
    M.k.sts(baseSize);
    RectF r = M.k.r, r1 = M.k.r1;

    r.top = 0;
    r.bottom = baseY;
    r.left = 0;
    r.right = 0;
    count = itemCountWithSymbol();
    CharSequence item;
    // A zero theme colour falls back to another slot; the alpha is the top byte of the colour.
    int keyColor = M.v.co[12];
    if (keyColor == 0) {
      keyColor = M.v.co[3];
    }
    int keyColorAlpha = (keyColor >>> 24);
    // Minimum cell width: 8 * (width / 2) / densityDpi columns, e.g. 1080 wide at 480 dpi gives 9
    // columns and minK 120. Zero columns becomes 1 so the division below cannot fail.
    int columns = 8 * (width >> 1) / M.dm.densityDpi;
    if (columns == 0)
      columns = 1;
    float minK = width / columns;
    int colorMinusHit = M.v.co[13];
    if (colorMinusHit == 0) {
      colorMinusHit = M.v.co[4];
    }
    hitIndex = -1;
    // Shared with drawItem and updated in place: [row number, current alpha, alpha step of one
    // 32nd].
    int[] rowAlpha = {0, keyColorAlpha, keyColorAlpha >> 5};
    int i;
    // The loop stops when drawItem reports that the next row would not fit, so i ends at the first
    // undrawn item. A failing item is logged and the loop goes on.
    for (i = 0; i < count; i++) {
      item = displayItem(i);
      try {
        if (drawItem(i, rowAlpha, baseSize, item, baseY, r, c, width, h, minK, colorMinusHit, keyColor, keyColorAlpha)) {
          break;
        }
      } catch (Throwable t) {
        M.l(t);
      }
    }
    // remember where this page ends so paging can step back and forth
    if (moved) {
      // Anchor array size is 2i + count / i, e.g. 10 drawn of 45 gives 24 slots; it is only
      // reallocated when missing or too short on the first page.
      baseY = i + i + count / i;
      if (pageAnchors == null || (pageIndex == 0 && pageAnchors.length < baseY)) {
        pageAnchors = new int[baseY];
      }
      pageAnchors[pageIndex] = i;
    }
    // Fills the rest of the last row with the key colour when that row is partly used or nothing
    // was drawn.
    if (r.right < width && (r.left > 0 || i == 0)) {
      r.right = width;
      int alpha = rowAlpha[1];
      M.k.p.setColor(keyColor);
      c.drawRect(r, M.k.p);
    }
    // enlarged preview of the candidate under the finger
    if (moved && hitIndex != -1) {
      // The preview box is 2/9 of the panel high. If the finger is inside that band at the top,
      // the box moves to the bottom of the view. The first inset frames the background and the
      // second frames the text.
      baseY = M.v.panelHeight / 9;
      r.top = 0;
      r.bottom = baseY * 2;
      r.left = 0;

      M.k.p.setColor(0x33000000);
      item = displayItem(hitIndex);
      int size = baseY;
      V.p.setColor(Color.WHITE);
      V.p.setTextSize(size);
      int length = item.length();
      if (touch.y < r.bottom) {
        r.offsetTo(0, h - baseY * 2);
      }
      r.inset(baseY / 5, baseY / 5);
      M.k.drr(c, r, M.k.p);

      V.p.setTypeface(M.i.tf(item.charAt(0)));
      r.inset(baseY / 5, baseY / 5);

      c.drawText(item, 0, length, r.centerX(), r.centerY() + size / 2f, V.p);
    }
  }

  /**
   * Trims only when the last character is a space; otherwise the item is returned unchanged.
   */
  private CharSequence trimmedItem(int i) {
    CharSequence r = itemAt(i);
    if (r == null)
      return r;
    int l = r.length();
    if (l > 0 && r.charAt(l - 1) == ' ')
      return r.toString().trim();
    else
      return r;
  }

  /**
   * With showFirstSymbol, index 0 is a fixed glyph and every other index shifts down by one.
   */
  private CharSequence displayItem(int i) {
    if (showFirstSymbol) {
      if (i == 0)
        return "\uf85c";
      else
        i--;
    }
    return itemAt(i);
  }

  /**
   * Sources are tried in a fixed order: clipboard history, suggestions, next words, Chinese words,
   * then shownItems. For example, with 3 next words and 2 Chinese words, i = 6 reads
   * shownItems[1]. When none applies, the text comes from M.w unless M.k.ts.t is set.
   */
  private CharSequence itemAt(int i) {
    i += scrollOffset;
    if (clipHistory != null)
      return clipHistory.getText(i);
    if (suggestions != null) {

      // Completions sit between the first suggestion and the rest. With 2 completions, i = 0 is
      // suggestions[0], i = 1 and 2 are the completions, and i = 3 is suggestions[1].
      int cis = (completions == null) ? 0 : completions.length;
      if (i > 0) {
        if (i < cis + 1)
          return completions[i - 1].getText();
        i = i - cis;
      }
      return itemFrom(suggestions, i);
    }
    int nws;
    if (i < (nws = nextWordCount())) {
      return itemFrom(NW.nw, i);
    }
    int zhnws = chineseWordCount();
    if (i < nws + zhnws) {
      return zhnw[i - nws];
    }
    if (shownItems != null) {
      i = i - nws - zhnws;
      return i < shownItems.length ? shownItems[i] : null;
    }
    return M.k.ts.t ? "" : M.w.gacT();
  }

  /**
   * Returns null for an empty list or an index past the end. Items that do not start with a
   * zero-width space go through AP.ime while M.l.pp is set.
   */
  private CharSequence itemFrom(List<CharSequence> s, int i) {
    CharSequence r = null;
    int l = s.size();
    if (l > 0 && i < l) {
      r = s.get(i);
      if (M.l.pp && r != null && r.length() > 0 && r.charAt(0) != UR.zwsp) {
        r = AP.ime(r);
      }
    }
    return r;
  }

  /**
   * Returns true only when wrapping would put the new row at or below h. Null or empty items are
   * skipped without taking space. Each drawn cell advances r.left and lowers the alpha in
   * rowAlpha.
   */
  private boolean drawItem(int i, int[] rowAlpha, float baseSize, CharSequence s, int baseY, RectF r, Canvas c, int width,
      int h, float minK, int colorMinusHit, int keyColor, int initialAlpha) {
    if (s == null) {
      return false;
    }
    Drawable ic = null;
    int co;
    int w = s.length();
    if (w == 0)
      return false;
    char ch = s.charAt(0);
    if (w == 1) {
      // a single char's high byte selects the kind of special entry it stands for
      switch (ch >> 8) {case 244 :
          s = M.l.gmc(ch);
          break;case 248 :
          s = M.l.f8s(ch);
          break;case 241 :
          char[] ca = M.l.glg(ch);
          if (UR.n(ca[1])) {
            s = M.lc.nm(K.num(ca));
          } else {
            s = X.dn(K.lc(ca));
          }
          break;case 240 :
          ca = M.l.glo(ch);
          if (UR.n(ca[1])) {
            s = M.l.nm(K.num(ca));
          }
          break;case 239 :
          try {
            s = M.l.gsc(ch);
            // On success the cell shows the app icon with a blank label; if the package is
            // unknown, the looked-up text stays as the label.
            ic = M.i.getPackageManager().getApplicationIcon(s.toString());
            s = " ";
          } catch (PackageManager.NameNotFoundException e2) {}
          break;case 233 :
          ca = M.l.gemj(ch);
          if (UR.n(ca[1])) {
            s = E.emojiRows[K.num(ca)][0];
          }
          // de returns false once it has drawn an image, and the text is then emptied so no label
          // is drawn.
          if (!de(c, r, s, (int) r.height())) {
            s = "";
          }
          break;default:
      }
      w = s.length();
    } else {
      V.p.setTypeface(M.i.tf(ch));
    }
    // Over-long labels are cut and an ellipsis added: with a limit of 70, a 90-character label
    // becomes 71 characters.
    int lm = maxLength;
    if (M.i.pw1 && !moved) {
      lm = M.i.pwlm;
    }
    if (w > lm) {
      w = lm;
      s = s.subSequence(0, w) + "\u2026";
      w = s.length();
    }
    if (M.l.zt != -1) {
      if (H.isH(ch) && s.charAt(w - 1) < 255) {
        w--;
      }
      String str = s.toString();
      if (Zh.isPy(str, w)) {
        s = Zh.pyt(str);
        w = s.length();
      }
    }
    // Clamped again because the pinyin conversion above can lengthen the label.
    if (w > maxLength)
      w = maxLength;
    boolean df;
    // Highlights the default candidate: position 1 under the same conditions that make df pick
    // item 1, otherwise position 0. Clipboard, preset, emoji and M.w.nc cases never highlight.
    if (!M.w.nc && clipHistory == null && M.i.ca && shownItems != presets && !emoji
        && s != null && (showFirstSymbol ? (i - 1) : i) == (M.sg != null && scrollOffset <= 0
            && !M.sg.ivw && tapState == 0 ? 1 : 0)) {
      df = true;
    } else {
      df = false;
    }
    if (df)
      co = M.v.co[18];
    else
      co = colorMinusHit;
    if (co == 0) {
      co = M.v.co[5];
    }
    V.p.setColor(co);
    V.p2.setColor(co);
    // Cell width is the text width plus baseSize, at least minK. Anything over two thirds of the
    // view is cut to half, e.g. 1080 wide: over 720 becomes 540, and bw selects the wide-text
    // drawing in drawText.
    float ww = V.p.measureText(s, 0, w) + baseSize;
    if (ww < minK)
      ww = minK;
    boolean bw = 3f * ww > width * 2;
    if (bw) {
      ww = width / 2;
    }
    int a = rowAlpha[1];
    int d = rowAlpha[2];
    r.right = r.left + ww;
    // wrap to the next row
    if (r.right > width && (r.left * 3f) > (width * 2)) {
      r.right = width;
      c.drawRect(r, M.k.p);
      if (a > d) {
        a = a - d;
      }
      r.left = 0;
      r.right = r.left + ww;
      r.top = r.bottom;
      r.bottom += baseY;

      if (r.bottom >= h)
        return true;
      rowAlpha[0]++;

      a = initialAlpha;
      a = a - rowAlpha[0] * d;
    }
    // Right edges are only recorded for indices that fit mWordX.
    if (i < mWordX.length)
      mWordX[i] = r.right;
    // y1 is -1 after release, so no cell is hit while no finger is down.
    boolean hit = touch.y1 > 0 && r.contains(touch.x1, touch.y1);
    if (hit) {
      hitIndex = i;
    }
    // The cell under the finger is painted with the highlight colour instead of the key colour.
    M.k.p.setColor(hit ? M.v.co[5] : keyColor);
    c.drawRect(r, M.k.p);
    if (ic != null) {
      de(c, r, ic, (int) r.height());
    } else {
      drawText(c, r, baseY, ch, s, w, baseSize, bw, i);
    }
    r.left = r.right;
    // Alpha falls by one step per cell and stops at 0.
    if (a > d) {
      a = a - d;
    } else {
      a = 0;
    }
    rowAlpha[1] = a;
    return false;
  }

  /**
   * Emoji labels are first tried as images and fall back to text when de returns true. Text is
   * clipped to the cell; wide or M.l.so labels go through M.v.dt with a scale factor, others are
   * centred with the baseline at centerY + baseSize / 2.
   */
  private void drawText(Canvas c, RectF r, int baseY, char ch, CharSequence s, int w, float baseSize, boolean bw,
      int i) {
    boolean nd = true;
    if (emoji)
      nd = de(c, r, s, baseY);
    if (nd) {
      c.save();
      c.clipRect(r);
      if (M.l.so || bw) {
        V.p2.setTypeface(M.i.tf(ch));
        if (clipHistory != null)
          M.v.dt(c, s, r, V.p, 0.45f, 0f, 0f);
        else
          M.v.dt(c, s, r, V.p, bw ? 0.55f : 0.93f, 0f, 0f);
      } else {
        c.drawText(s, 0, w, r.centerX(), r.centerY() + baseSize / 2f, V.p);
      }
      c.restore();
    }
  }

  /**
   * Returns false once an image was drawn. It returns true when M.i.ec is null or loading fails,
   * so the caller draws text instead. The asset name is built by E.ld and the stream is closed by
   * try-with-resources.
   */
  static boolean de(Canvas c, RectF r, CharSequence s, int baseY) {
    try {
      if (M.i.ec != null) {
        StringBuilder sb = M.gsb();
        E.ld(sb, s);
        Drawable icon;
        try (InputStream in = M.i.ec.open(sb.toString())) {
          icon = Drawable.createFromStream(in, null);
        }
        de(c, r, icon, baseY);
        return false;
      }
    } catch (Throwable t) {
      M.l(t);
    }
    return true;
  }

  static void de(Canvas c, RectF r, Drawable icon, int h) {
    int gap = h / 4;
    // The icon is inset by a quarter of h on each side and spans width h - 2 * gap from the left
    // edge.
    icon.setBounds((int) r.left + gap, (int) r.top + gap, (int) r.left + h - gap, (int) r.bottom - gap);
    icon.draw(c);
  }

  /**
   * A non-empty list replaces the preset items; next-word and Chinese entries are then not
   * counted.
   */
  public void s(List<CharSequence> list) {
    rs();
    // rs() runs first, so an empty or null list leaves the preset items showing.
    if (list == null || list.size() == 0)
      return;
    suggestions = list;
    shownItems = null;
  }

  /**
   * moved is cleared before rs so its reset branch always runs, then the given items replace the
   * presets.
   */
  public void s(CharSequence[] items) {
    M.i.ca = false;
    moved = false;
    rs();
    shownItems = items;
  }

  public void resetIfIdle() {
    if (!emoji)
      rs();
  }

  public void rs() {
    if (tapState > 0) {
      --tapState;
    }
    // While an emoji panel is being dragged, its content and paging are kept.
    if (!moved || !emoji) {
      shownItems = presets;
      suggestions = null;
      pageIndex = 0;
      scrollOffset = 0;
      M.v.iv();
      clipHistory = null;
    }
  }

  /**
   * Picks the candidate to commit by default, or null. With shownItems set, it comes from M.w only
   * when M.w holds one entry. Otherwise it is chosen only under M.i.ap, scrolling or M.lc.isCJ().
   * It is null for the next-word list, and otherwise item 0 or 1 by the same conditions that
   * drawItem uses for its highlight.
   */
  public CharSequence df() {
    CharSequence r = null;
    if (shownItems != null) {
      if (M.w.size() == 1)
        r = M.w.gac();
    } else {
      M.w.bak();
      if (M.i.ap || scrollOffset != 0 || M.lc.isCJ()) {
        if (NW.nw == suggestions)
          r = null;
        else if (isNoList())
          r = M.w.gacT();
        else if (countItems() == 0) {
          r = M.w.gacT();
        } else {
          boolean useFirst = M.w.nc || !M.i.ac || tapState != 0 || !M.i.ca
              || M.sg == null || !M.sg.hasMainDictionary() || M.sg.ivw
              || scrollOffset != 0;
          r = trimmedItem(useFirst ? 0 : 1);
        }
      }
    }
    return r;
  }

  /**
   * Clipboard history counts maxSize rather than stored entries; missing ones read as null and
   * drawItem skips them.
   */
  private int countItems() {
    int r = 0;
    if (clipHistory != null)
      return clipHistory.maxSize;
    else if (suggestions != null) {
      r = suggestions.size();
      r += completions == null ? 0 : completions.length;
    } else if (shownItems != null) {
      r = shownItems.length;
      r += nextWordCount() + chineseWordCount();
    }
    return r;
  }

  /**
   * Never below 1, so drawCandidates always draws at least one cell, such as the fallback text.
   */
  private int itemCountWithSymbol() {
    int sz = countItems();
    if (showFirstSymbol)
      ++sz;
    if (sz == 0)
      sz = 1;
    return sz;
  }

  public boolean bu() {
    return moved || down;
  }

  /**
   * Ends a gesture; the emoji unlock runs before the emoji flag is cleared.
   */
  public void up() {
    down = false;
    moved = false;
    clipHistory = null;
    touch.d = 0;
    if (emoji) M.k.ulck();
    emoji = false;
  }

  public void rs1() {
    down = false;
    touch.rs();
    hitIndex = -1;
  }

  public void mrs1() {
    moved = false;
    rs1();
  }

  public void nwc() {
    if (nw != null) {
      NW.nw.clear();
    }
  }

  /**
   * After au, y1 is -1, so any i above -1 returns true.
   */
  public boolean fu(int i) {
    return touch.y1 < i;
  }

  public void l(String[] s) {
    presets = s;
    shownItems = s;
    for (int i = 0; i < s.length; i++) {
      s[i] = s[i].trim();
    }
  }

  public boolean isNoList() {
    return suggestions == null;
  }

  /**
   * True for indices past the next-word and Chinese entries while the presets are showing.
   */
  public boolean ip(int i) {
    return i >= nextWordCount() + chineseWordCount() && shownItems == presets;
  }

  int nextWordCount() {
    return (nw == null || emoji) ? 0 : nw.wordCount();
  }

  private int chineseWordCount() {
    return zhnw == null ? 0 : zhnw.length;
  }

  /**
   * Right and down advance by one; any other key steps back, never below 0.
   */
  public void sc(int kc) {
    if (kc == KeyEvent.KEYCODE_DPAD_RIGHT || kc == KeyEvent.KEYCODE_DPAD_DOWN)
      scrollOffset++;
    else if (scrollOffset > 0)
      scrollOffset--;
  }

  public void scr(int i) {
    scrollOffset += i;
    if (scrollOffset < 0)
      scrollOffset = 0;
  }

  /**
   * Steps back by the anchor of the previous page, clamped at 0, and reports whether a page was
   * available.
   */
  public boolean pp() {
    boolean r = false;
    if (pageIndex > 0) {
      --pageIndex;
      scrollOffset -= pageAnchors[pageIndex];
      if (scrollOffset < 0)
        scrollOffset = 0;
      r = true;
    }
    return r;
  }

  /**
   * Advances only when another anchor slot exists and the new offset stays below count. For
   * example, anchor 8 with count 20 moves to offset 8 and page 1.
   */
  public void np() {
    if (pageIndex < pageAnchors.length - 1 && scrollOffset + pageAnchors[pageIndex] < count) {
      scrollOffset += pageAnchors[pageIndex];
      pageIndex++;
    }
  }

  public boolean hasCandidates() {
    return suggestions != null || chineseWordCount() + nextWordCount() > 0;
  }

  class TouchHandler extends TE {
    @Override
    public void ad() {
      super.ad();
      // d = 1 marks an active gesture, and the start point is copied into both coordinate pairs.
      d = 1;
      down = true;
      x2 = x1 = x;
      y2 = y1 = y;
      M.v.iv();
    }

    public void onMove() {
      // Coordinates are tracked only during a gesture. moved is set once the finger is past the
      // first seventh of the panel width and fe exceeds M.k.thc.
      if (d == 1) {
        if (x * 7 > M.v.panelWidth && !moved
            && fe(x, y) > M.k.thc)
          moved = true;
        x1 = x;
        y1 = y;
        M.v.iv();
      }

    }

    @Override
    public void au() {
      if (!emoji) {
        moved = false;
        M.k.ulck();
      }
      // The selection is passed on only while d is nonzero, so a long press that sets d to 0
      // suppresses it. Clearing x1 and y1 afterwards stops the next draw from finding a hit.
      if (d != 0) {
        super.au();
        d = 0;
        M.w.bak2();
        CharSequence seq = currentText();
        M.i.ps(seq, hitIndex, true);
      }
      down = false;
      M.k.ra();
      M.v.iv();
      y1 = -1;
      x1 = -1;
    }

    /**
     * Simulates a release on item i: with no draw in between, hitIndex stays i for currentText.
     */
    public void performTap(int i) {
      hitIndex = i;
      d = 1;
      au();
      d = 0;
      hitIndex = 0;
    }

    @Override
    void hm(Message msg) {
      // Long presses are ignored while hidden or dragging; M.i.lp's result becomes d and decides
      // whether the later release selects.
      if (!M.v.visible || moved) {
        return;
      }
      switch (msg.what) {
        case T.LP :
          if (!isNoList() && !M.v.drag.moved && !M.lc.udx()) {
            d = M.i.lp(currentText());
          }
          break;
        default:
          break;
      }
    }
  }
}
