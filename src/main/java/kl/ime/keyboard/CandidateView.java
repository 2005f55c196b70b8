package kl.ime.keyboard;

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

import java.util.List;

/**
 * Candidate strip for the keyboard. Items come from one source at a time, checked in this order:
 * clip history, then completions plus suggestions, then next words, Chinese words and shown items.
 * scrollOffset shifts every index before lookup.
 */
public class CandidateView {
  CompletionInfo[] completions;
  public List<CharSequence> suggestions;
  boolean oneEntry;
  boolean showFirstSymbol, emoji, iosMode;
  String[] presets;
  CharSequence[] shownItems;
  private int count;
  static final int maxLength = 70, maxWordLength = 18;
  public BigramStore wordSource;
  private static final int MAX = 2000;
  private char[] buf = new char[MAX];
  private int[] breakIndices = new int[MAX / 10];
  private final float[] mWordX = new float[MAX / 10];
  boolean moved = false;
  private boolean down = false;
  private int hitIndex = -1;
  char[] digitChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
  byte tapState = 0;
  public ClipHistory clipHistory;
  TouchHandler touch = new TouchHandler();
  int[] pageAnchors;
  int pageIndex = 0, scrollOffset;
  String[] chineseWords;

  CandidateView() {
    touch.reset();
  }

  /**
   * Only the low byte of the action is compared, so pointer-index bits in multi-touch events do
   * not hide DOWN, MOVE or UP.
   */
  public void touchEvent(MotionEvent me) {
    touch.updateEvent(me);
    int action = me.getAction() & 0xff;
    switch (action) {
      case MotionEvent.ACTION_DOWN :
        touch.onPress();
        break;
      case MotionEvent.ACTION_MOVE :
        touch.onMove();
        break;
      case MotionEvent.ACTION_UP :
        touch.onRelease();
        break;
    }
  }

  private CharSequence currentText() {
    return hitIndex == -1 ? null : displayItem(hitIndex);
  }

  private void onTap(int i, int x, int y) {}

  public void draw(Canvas canvas, int w, int h, int color) {
    // The drawing height is trimmed by h / maxLength; for example, h = 140 gives hh = 138.
    int hh = h - h / maxLength;
    AppState.keyboard.refreshColor();
    ViewSettings.paint.setTextAlign(Paint.Align.CENTER);
    AppState.keyboard.paint.clearShadowLayer();
    drawCandidates(canvas, w, hh, color);
  }

  public void drawCandidates(Canvas c, int width, int h, int textColor) {
    int baseY = -1;
    float baseSize;
    if (clipHistory != null)
      baseY = (AppState.viewSettings.panelHeight - AppState.keyboard.getBarHeight()) * 2 / clipHistory.maxSize;
    else
      baseY = AppState.viewSettings.offsetY() - AppState.viewSettings.panelHeight * AppState.viewSettings.tm / 1500;
    if (moved)
      baseY = Math.max(baseY, (h - AppState.viewSettings.brh) * 97 / 500);
    // A row height under 5 pixels cannot hold text, so nothing is drawn at all.
    if (baseY < 5)
      return;
    if (emoji && oneEntry)
      baseY = (h - AppState.viewSettings.brh) * 97 / 300;
    // Text size is three sevenths of the row height; for example, a row of 70 gives size 30.
    baseSize = baseY * 3 / 7;
    AppState.keyboard.setTextSizes(baseSize);
    RectF r = AppState.keyboard.keyRect, r1 = AppState.keyboard.r1;

    r.top = 0;
    r.bottom = baseY;
    r.left = 0;
    r.right = 0;
    count = itemCountWithSymbol();
    CharSequence buf;
    int keyColor = AppState.viewSettings.co[12];
    if (keyColor == 0) {
      keyColor = AppState.viewSettings.co[3];
    }
    int keyColorAlpha = (keyColor >>> 24);
    // Column count is about 8 per inch of half the width, forced to at least 1 so the division
    // below cannot be by zero. For example, width 1080 at 480 dpi gives 8 * 540 / 480 = 9 columns.
    int columns = 8 * (width >> 1) / AppState.dm.densityDpi;
    if (columns == 0)
      columns = 1;
    float minK = width / columns;
    int colorMinusHit = AppState.viewSettings.co[13];
    if (colorMinusHit == 0) {
      colorMinusHit = AppState.viewSettings.co[4];
    }
    // Cleared before drawing because drawItem sets it again for whichever cell contains the touch
    // point.
    hitIndex = -1;
    int[] j = {0, keyColorAlpha, keyColorAlpha >> 5};
    int i;
    for (i = 0; i < count; i++) {
      buf = displayItem(i);
      try {
        // A true result means the next row would pass the bottom edge, so drawing stops and i is
        // the first item not drawn.
        if (drawItem(i, j, baseSize, buf, baseY, r, c, width, h, minK, colorMinusHit, keyColor, keyColorAlpha)) {
          break;
        }
      } catch (Throwable t) {
        AppState.log(t);
      }
    }
    // remember where this page ends so paging can step back and forth
    if (moved) {
      // Sizes the anchor array from the item count. For example, i = 4 and count = 20 gives 13
      // slots. i is at least 1 here only when drawItem drew at least one row, because a stop at i
      // = 0 would divide by zero.
      baseY = i + i + count / i;
      // The array is only replaced on the first page, so anchors saved for earlier pages survive
      // while paging forward.
      if (pageAnchors == null || (pageIndex == 0 && pageAnchors.length < baseY)) {
        pageAnchors = new int[baseY];
      }
      pageAnchors[pageIndex] = i;
    }
    // Fills the rest of the last row with the key colour so no gap is left after the final cell.
    if (r.right < width && (r.left > 0 || i == 0)) {
      r.right = width;
      int alpha = j[1];
      AppState.keyboard.paint.setColor(keyColor);
      c.drawRect(r, AppState.keyboard.paint);
    }
    // enlarged preview of the candidate under the finger
    if (moved && hitIndex != -1) {
      baseY = AppState.viewSettings.panelHeight / 9;
      r.top = 0;
      r.bottom = baseY * 2;
      r.left = 0;
      int color = 0x33000000;

      AppState.keyboard.paint.setColor(color);
      buf = displayItem(hitIndex);
      int size = baseY;
      ViewSettings.paint.setColor(Color.WHITE);
      ViewSettings.paint.setTextSize(size);
      int length = buf.length();
      // When the finger is over the top band, the preview moves to the bottom so the finger does
      // not cover it.
      if (touch.curY < r.bottom) {
        r.offsetTo(0, h - baseY * 2);
      }
      r.inset(baseY / 5, baseY / 5);
      AppState.keyboard.drawRoundKey(c, r, AppState.keyboard.paint);

      ViewSettings.paint.setTypeface(AppState.context.typeface(buf.charAt(0)));
      r.inset(baseY / 5, baseY / 5);

      c.drawText(buf, 0, length, r.centerX(), r.centerY() + size / 2f, ViewSettings.paint);
    }
  }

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

  private CharSequence displayItem(int i) {
    if (showFirstSymbol) {
      if (i == 0)
        return "\uf85c";
      else
        i--;
    }
    return itemAt(i);
  }

  private CharSequence itemAt(int i) {
    i += scrollOffset;
    if (clipHistory != null)
      return clipHistory.getText2(i);
    if (suggestions != null) {

      int cis = (completions == null) ? 0 : completions.length;
      // Index 0 stays with the suggestions list. Indices 1..cis map to completions, and anything
      // after that goes back into suggestions with the completions skipped.
      if (i > 0) {
        if (i < cis + 1)
          return completions[i - 1].getText();
        i = i - cis;
      }
      return itemFrom(suggestions, i);
    }
    int nws;
    if (i < (nws = nextWordCount())) {
      return itemFrom(BigramStore.words, i);
    }
    int zhnws = chineseWordCount();
    if (i < nws + zhnws) {
      return chineseWords[i - nws];
    }
    if (shownItems != null) {
      i = i - nws - zhnws;
      return i < shownItems.length ? shownItems[i] : null;
    }
    // Returns an empty string during an active tap state rather than the current word.
    return AppState.keyboard.tapState.active ? "" : AppState.words.gacT();
  }

  private CharSequence itemFrom(List<CharSequence> s, int i) {
    CharSequence r = null;
    int l = s.size();
    if (l > 0 && i < l) {
      r = s.get(i);
      // Entries starting with U+200B (zero-width space) are left as they are and not
      // transliterated.
      if (AppState.lang.pp && r != null && r.length() > 0 && r.charAt(0) != 8203) {
        r = Transliterator.convert(r, false);
      }
    }
    return r;
  }

  private boolean drawItem(int i, int[] j, float baseSize, CharSequence s, int baseY, RectF r, Canvas c, int width,
      int h, float minK, int colorMinusHit, int keyColor, int initialAlpha) {
    if (s == null) {
      return false;
    }
    Drawable ic = null;
    int co;
    int w = s.length();
    // Null or empty items take no cell and leave r.left unchanged.
    if (w == 0)
      return false;
    char ch = s.charAt(0);
    if (w == 1) {
      // a single char's high byte selects the kind of special entry it stands for
      switch (ch >> 8) {case 244 :
          s = AppState.lang.getMcChars(ch);
          break;case 248 :
          s = AppState.lang.getF8Chars(ch);
          break;case 241 :
          char[] ca = AppState.lang.getLgChars(ch);
          // Index 1 of the returned char array decides between a number name and the last-char
          // form.
          if (CharRanges.isDigit(ca[1])) {
            s = AppState.langConfig.numberName(KeyboardController.keyIndex(ca));
          } else {
            s = TextUtil.dn(KeyboardController.lastChar(ca));
          }
          break;case 240 :
          ca = AppState.lang.getLoChars(ch);
          if (CharRanges.isDigit(ca[1])) {
            s = AppState.lang.numberName(KeyboardController.keyIndex(ca));
          }
          break;case 239 :
          try {
            s = AppState.lang.getSpecialChars(ch);
            ic = AppState.context.getPackageManager().getApplicationIcon(s.toString());
            s = " ";
          } catch (PackageManager.NameNotFoundException e2) {}
          break;case 233 :
          ca = AppState.lang.getEmojiChars(ch);
          if (CharRanges.isDigit(ca[1])) {
            s = Emoji.emojiRows[KeyboardController.keyIndex(ca)][0];
          }
          if (!drawAsset(c, r, s, (int) r.height())) {
            s = "";
          }
          break;default:
      }
      w = s.length();
    } else {
      ViewSettings.paint.setTypeface(AppState.context.typeface(ch));
    }
    int lm = maxLength;
    if (AppState.context.pw1 && !moved) {
      lm = AppState.context.pwlm;
    }
    if (w > lm) {
      w = lm;
      // Too-long text is cut to lm characters and an ellipsis is added, so w becomes lm + 1.
      s = s.subSequence(0, w) + "\u2026";
      w = s.length();
    }
    if (AppState.lang.zt != -1) {
      // A trailing character below 255 after a CJK first character is left out of the measured
      // width.
      if (CjkChars.isH(ch) && s.charAt(w - 1) < 255) {
        w--;
      }
      String str = s.toString();
      if (ChineseChars.isPinyin(str, w)) {
        s = ChineseChars.numberToToneMark(str);
        w = s.length();
      }
    }
    if (w > maxLength)
      w = maxLength;
    boolean df;
    // Marks the item at the default pick position, which is index 1 or 0 after skipping the symbol
    // slot, for the highlight colour co[18].
    if (!AppState.words.nc && clipHistory == null && AppState.context.ca && shownItems != presets && !emoji
        && s != null && (showFirstSymbol ? (i - 1) : i) == (AppState.suggester != null && scrollOffset <= 0
            && !AppState.suggester.ivw && tapState == 0 ? 1 : 0)) {
      df = true;
    } else {
      df = false;
    }
    if (df)
      co = AppState.viewSettings.co[18];
    else
      co = colorMinusHit;
    if (co == 0) {
      co = AppState.viewSettings.co[5];
    }
    ViewSettings.paint.setColor(co);
    ViewSettings.textPaint.setColor(co);
    float ww = ViewSettings.paint.measureText(s, 0, w) + baseSize;
    if (ww < minK)
      ww = minK;
    // An item wider than two thirds of the strip is clamped to half the width and later drawn with
    // scaled text.
    boolean bw = 3f * ww > width * 2;
    if (bw) {
      ww = width / 2;
    }
    int a = j[1];
    int d = j[2];
    r.right = r.left + ww;
    // wrap to the next row
    if (r.right > width && (r.left * 3f) > (width * 2)) {
      r.right = width;
      c.drawRect(r, AppState.keyboard.paint);
      if (a > d) {
        a = a - d;
      }
      r.left = 0;
      r.right = r.left + ww;
      r.top = r.bottom;
      r.bottom += baseY;

      // Returning true here tells the caller the strip is full.
      if (r.bottom >= h)
        return true;
      j[0]++;

      // Alpha restarts from the initial value and is lowered by d for each row already drawn.
      a = initialAlpha;
      a = a - j[0] * d;
    }
    // Right edges are stored only for the first MAX / 10 indices.
    if (i < mWordX.length)
      mWordX[i] = r.right;
    // downY is -1 after release, so no cell is hit while no finger is down.
    boolean hit = touch.downY > 0 && r.contains(touch.downX, touch.downY);
    if (hit) {
      hitIndex = i;
    }
    int color = hit ? AppState.viewSettings.co[5] : keyColor;
    AppState.keyboard.paint.setColor(color);
    c.drawRect(r, AppState.keyboard.paint);
    if (ic != null) {
      drawIcon(c, r, ic, (int) r.height());
    } else {
      drawText(c, r, baseY, ch, s, w, baseSize, bw, i);
    }
    r.left = r.right;
    if (a > d) {
      a = a - d;
    } else {
      a = 0;
    }
    j[1] = a;
    return false;
  }

  private void drawText(Canvas c, RectF r, int baseY, char ch, CharSequence s, int w, float baseSize, boolean bw,
      int i) {
    boolean nd = true;
    if (emoji)
      nd = drawAsset(c, r, s, baseY);
    if (nd) {
      c.save();
      c.clipRect(r);
      if (AppState.lang.so || bw) {
        ViewSettings.textPaint.setTypeface(AppState.context.typeface(ch));
        if (clipHistory != null)
          AppState.viewSettings.drawText(c, s, r, ViewSettings.paint, 0.45f, 0f, 0f);
        else
          AppState.viewSettings.drawText(c, s, r, ViewSettings.paint, bw ? 0.55f : 0.93f, 0f, 0f);
      } else {
        c.drawText(s, 0, w, r.centerX(), r.centerY() + baseSize / 2f, ViewSettings.paint);
      }
      c.restore();
    }
  }

  /**
   * Returns false once an asset has been drawn, and true when there are no assets or loading
   * failed, so the caller falls back to text.
   */
  static boolean drawAsset(Canvas c, RectF r, CharSequence s, int baseY) {
    try {
      if (AppState.context.assets != null) {
        StringBuilder sb = AppState.borrowBuilder();
        Emoji.appendPngName(sb, s);
        Drawable icon = Drawable.createFromStream(AppState.context.assets.open(sb.toString()), null);
        drawIcon(c, r, icon, baseY);
        return false;
      }
    } catch (Throwable t) {
      AppState.log(t);
    }
    return true;
  }

  static void drawIcon(Canvas c, RectF r, Drawable icon, int h) {
    int gab = h / 4;
    // The icon is inset by a quarter of h on each side and spans width h - 2 * gab from the left
    // edge.
    icon.setBounds((int) r.left + gab, (int) r.top + gab, (int) r.left + h - gab, (int) r.bottom - gab);
    icon.draw(c);
  }

  public void setSuggestions(List<CharSequence> s2) {
    reset();
    // reset() runs first, so an empty or null list leaves the preset items showing.
    if (s2 == null || s2.size() == 0)
      return;
    suggestions = s2;
    shownItems = null;
  }

  public void setItems(CharSequence[] s1) {
    AppState.context.ca = false;
    moved = false;
    reset();
    shownItems = s1;
  }

  public void resetIfIdle() {
    if (!emoji)
      reset();
  }

  public void reset() {
    // tapState counts down by one for each reset until it reaches zero.
    if (tapState > 0) {
      --tapState;
    }
    // While an emoji drag is in progress the current list is kept.
    if (!moved || !emoji) {
      shownItems = presets;
      suggestions = null;
      pageIndex = 0;
      scrollOffset = 0;
      AppState.viewSettings.invalidateAll();
      clipHistory = null;
    }
  }

  public CharSequence getSelectedText() {
    CharSequence r = null;
    if (shownItems != null) {
      if (AppState.words.size() == 1)
        r = AppState.words.gac();
    } else {
      AppState.words.bak();
      if (AppState.context.autoPick || scrollOffset != 0 || AppState.langConfig.isCJ()) {
        if (BigramStore.words == suggestions)
          r = null;
        else if (isNoList())
          r = AppState.words.gacT();
        else if (countItems() == 0) {
          r = AppState.words.gacT();
        } else {
          boolean useFirst = AppState.words.nc || !AppState.context.ac || tapState != 0 || !AppState.context.ca
              || AppState.suggester == null || !AppState.suggester.hasMainDictionary() || AppState.suggester.ivw
              || scrollOffset != 0;
          // Takes index 1, the highlighted default, unless one of these conditions forces the
          // first item.
          r = trimmedItem(useFirst ? 0 : 1);
        }
      }
    }
    return r;
  }

  private int countItems() {
    int r = 0;
    // Clip history always reports maxSize slots, whether or not they hold entries.
    if (clipHistory != null)
      return clipHistory.maxSize;
    else if (suggestions != null) {
      r = suggestions.size();
      int pv = completions == null ? 0 : completions.length;
      r += pv;
    } else if (shownItems != null) {
      r = shownItems.length;
      r += nextWordCount() + chineseWordCount();
    }
    return r;
  }

  private int itemCountWithSymbol() {
    int sz = countItems();
    if (showFirstSymbol)
      ++sz;
    // At least one slot is reported so that the fallback item can be drawn.
    if (sz == 0)
      sz = 1;
    return sz;
  }

  public boolean isBusy() {
    return moved || down;
  }

  public void onUp() {
    down = false;
    moved = false;
    clipHistory = null;
    touch.pointerDepth = 0;
    AppState.keyboard.clearSelection();
    emoji = false;
  }

  public void clearTouch() {
    down = false;
    touch.reset();
    hitIndex = -1;
  }

  public void clearTouchAndMoved() {
    moved = false;
    clearTouch();
  }

  public void clearNextWords() {
    if (wordSource != null) {
      BigramStore.words.clear();
    }
  }

  public boolean isAbove(int i) {
    return touch.downY < i;
  }

  public void setPresets(String[] s) {
    presets = s;
    shownItems = s;
    for (int i = 0; i < s.length; i++) {
      // Trims in place, so the caller's array is changed.
      s[i] = s[i].trim();
    }
  }

  public boolean isNoList() {
    return suggestions == null;
  }

  public boolean isPreset(int i) {
    return i >= nextWordCount() + chineseWordCount() && shownItems == presets;
  }

  int nextWordCount() {
    return (wordSource == null || emoji) ? 0 : wordSource.wordCount();
  }

  private int chineseWordCount() {
    return chineseWords == null ? 0 : chineseWords.length;
  }

  public void scrollByKey(int kc) {
    if (kc == KeyEvent.KEYCODE_DPAD_RIGHT || kc == KeyEvent.KEYCODE_DPAD_DOWN)
      scrollOffset++;
    else if (scrollOffset > 0)
      scrollOffset--;
  }

  public void scrollBy(int i) {
    scrollOffset += i;
    if (scrollOffset < 0)
      scrollOffset = 0;
  }

  public boolean prevPage() {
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

  public void nextPage() {
    // Stops at the last anchor slot, or when the next page would start past the item count.
    if (pageIndex < pageAnchors.length - 1 && scrollOffset + pageAnchors[pageIndex] < count) {
      scrollOffset += pageAnchors[pageIndex];
      pageIndex++;
    }
  }

  public boolean hasCandidates() {
    return suggestions != null || chineseWordCount() + nextWordCount() > 0;
  }

  class TouchHandler extends TouchTracker {
    @Override
    public void onPress() {
      super.onPress();
      pointerDepth = 1;
      down = true;
      anchorX = downX = curX;
      anchorY = downY = curY;
      AppState.viewSettings.invalidateAll();
    }

    public void onMove() {
      if (pointerDepth == 1) {
        // Counts as a drag only when x is beyond a seventh of the panel width and movement exceeds
        // the threshold. Once set, moved stays true until release or reset.
        if (curX * 7 > AppState.viewSettings.panelWidth && !moved
            && distanceSquaredTo(curX, curY) > AppState.keyboard.thc)
          moved = true;
        downX = curX;
        downY = curY;
        AppState.viewSettings.invalidateAll();
      }

    }

    @Override
    public void onRelease() {
      if (!emoji) {
        moved = false;
        AppState.keyboard.clearSelection();
      }
      if (pointerDepth != 0) {
        super.onRelease();
        pointerDepth = 0;
        AppState.words.bak2();
        CharSequence seq = currentText();
        // The text is read before anything clears hitIndex, so the tapped item is the one passed
        // on.
        AppState.context.ps(seq, hitIndex, true);
      }
      down = false;
      AppState.keyboard.resetState();
      AppState.viewSettings.invalidateAll();
      downY = -1;
      downX = -1;
    }

    /**
     * Simulates a tap on item i. hitIndex is left at 0 afterwards, not -1.
     */
    public void performTap(int i) {
      hitIndex = i;
      pointerDepth = 1;
      onRelease();
      pointerDepth = 0;
      hitIndex = 0;
    }

    @Override
    void handleTouchMessage(Message msg) {
      // Long-press handling is skipped while hidden or during a drag.
      if (!AppState.viewSettings.visible || moved) {
        return;
      }
      switch (msg.what) {
        case 0 :
          if (!isNoList() && !AppState.viewSettings.drag.moving && !AppState.langConfig.udx()) {
            pointerDepth = AppState.context.lp(currentText());
          }
          break;
        default:
          break;
      }
    }
  }
}
