/*
 * Runs a keyboard panel that floats over the screen or docks at its bottom, drawn inside popup
 * windows. It sizes and places the panel, saves that geometry and many settings to shared
 * preferences under keys ending in prefSuffix, and routes touches either to a drag handler or to
 * M.c and M.k. The constructor runs loadPrefs before it builds any popup, so the popups start at
 * the loaded size. t() shows the panel through refresh, syncSidePanel and update, and snap() runs
 * snap1, ck and updateLayout to settle the geometry. Settings pages change fields through shared
 * listeners and then call updateLayout, snap, update and iv; closing a page saves everything
 * through ss.
 */
package kl.ime.oi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The static fields (paints, the flags, prefSuffix, previewText) are shared by every V instance.
 * The panel geometry, the colors and the popups belong to each instance.
 */
@TargetApi(11)
public class V {
    /**
     * In drawContent, p fills the panel background, and loadPrefs and the fake-bold check box set
     * its fake-bold flag. loadPrefs sets p2 to left alignment.
     */
    public static Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    static final String PREF_AUTO_CAPS="K.au";
    static final String PREF_SHOW_ALL_LANGS="K.sal";
    static final String PREF_WALLPAPER = "V.WP";
    static final String PREF_COLORS = "V.co";
    static final String PREF_RATIOS = "K.ra";
    static final String PREF_LOCK_STATE = "K.ls";
    static final String PREF_FONT_SIZE="K.fs";
    static final String PREF_FONT_SIZE2="K.fs2";
    static final String PREF_DRAG_SWITCH = "V.ds";
    static final String PREF_THEME="K.th";
    static final String PREF_FIT_DISPLAY ="V.fd";
    static final String PREF_BOTTOM_HEIGHT="V.bh";
    static final String PREF_BOTTOM_MARGIN="V.bm";
    static final String PREF_BOTTOM_ROW_HEIGHT="V.brh";
    static final String PREF_TEXT_MARGIN="V.tm";
    static final String PREF_PADDING="K.pd";
    static final String PREF_GRID_WIDTH="K.gw";
    static final String PREF_GRID_HEIGHT="K.gh";
    static final String PREF_RADIUS="K.rx";
    static final String PREF_FAKE_BOLD = "V.FB";
    /**
     * These three flags are saved without prefSuffix, so every suffix shares them.
     */
    static boolean fitDisplay = true, dragSwitch = true, fakeBold=false;
    static int keyboardScale;
    static boolean tlx, vni;
    static TextView previewText;
    private static final String PREF_KEY_WIDTH = "V.W";
    private static final String PREF_KEY_HEIGHT = "V.H";
    private static final String PREF_KEY_X = "V.X";
    private static final String PREF_KEY_Y = "V.Y";
    /**
     * Sizes and positions are in screen pixels. dockMode 0 means floating; snap1 sets it to 1 when
     * the panel sits on the bottom edge. loadPrefs replaces these starting values.
     */
    int panelWidth=550, panelHeight=400, panelX=300, panelY=550, dockMode=0;
    boolean ready=false, wallpaperOn=true;
    PopupWindow dialogPopup;
    /**
     * Each slot is an ARGB color. Slot 0 is the panel background. Slots 6 to 9 pair with
     * M.k.ra[colorIndex - 6] on the color page. ss and loadPrefs store the 19 slots one by one
     * under V.co0 to V.co18.
     */
    protected int[] co = {0xEDEDEDED, 0x77FFFFFF, 0xFF333333, 0x1A000000, 0xFF000000, 0xFF44FFFF, 0, 0, 0, 0, 0xAA336699, 0xFFFFFFFF, 0xEE000000, 0xFFFFFFFF, 0xFF556677, 0xFF445566, 0x1F000000, 0xFF000000, 0};
    /**
     * The co slot being edited on settings page 3. packColor writes to it and loadColorChannels
     * reads from it.
     */
    protected int colorIndex = 0;
    private Rect bgRect=new Rect();
    /**
     * frameTime holds the draw time that drawContent compares against, starting at 10 ms.
     * frameDebt is the threshold drawContent uses when it adjusts M.k.d1.cc.
     */
    private long frameTime=10;
    private int frameDebt=0;
    private CharSequence[] cjkLabels={"ABC+中文","ABC+符號","中文+符號"},hanziLabels={"香港漢字","台灣漢字","简体汉字","日本新字"};
    /**
     * Entry 4 is null here and td fills it from a string resource before the list is shown.
     * Without that, showListDialogIn would report a null item.
     */
    private CharSequence[] textStyleLabels={"\u03b5\u03c7\u0e51\u0442\u00ef\u03c2","\uff57\uff49\uff44\uff45","\u24d0\u24d1\u24d2","\u00e3\u2192a",null,"CAPS","\ud83c\udde7\u200b\ud83c\uddee\u200b\ud83c\uddec","upside-down\n\u2191u\u028dop \u01ddp\u0131sdn\u2193","\ud83c\udd51\ud83c\udd5b\ud83c\udd50\ud83c\udd52\ud83c\udd5a  \ud83c\udd52\ud83c\udd58\ud83c\udd61\ud83c\udd52\ud83c\udd5b\ud83c\udd54","S\u0336t\u0336r\u0336i\u0336k\u0336e\u0336t\u0336h\u0336r\u0336o\u0336u\u0336g\u0336h\u0336","U\u035fn\u035fd\u035fe\u035fr\u035fl\u035fi\u035fn\u035fe\u035f","S\u1d0d\u1d00\u029f\u029f C\u1d00\u1d18s","a|b|c  d|e|f","a.b.c  d.e.f","a~b~c  d~e~f","a_b_c  d_e_f","Do\u0366u\u036eble\u0364 Vi\u0365si\u0365o\u0366n","\u1464\u15e9\u144d\u1430\u15ecI\u1555\u1561"};
    boolean showDividers=false;
    
    DragHandler drag=new DragHandler();
    protected int bottomHeight = 50;
	protected int bottomMargin = 50;
	protected int bottomRowHeight=50;
	protected int textMargin=50;
	
	int red,green,blue,alpha;
    TextView colorHex;
    
    
    
    /**
     * One listener serves every seek bar on every settings page and picks the field to change from
     * the bar's id. Most bars use a 0 to 100 progress range.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
			if (!visible)
				M.i.sk();
			// Only user drags change state. Calls to setProgress from bindSeekBarProgress still
			// reach the rs1 and iv calls after the switch, so opening a page also triggers a
			// redraw.
			if (fromUser) {
					switch (sb.getId()) {
					case R.id.bh: bottomHeight=progress; updateLayout();  break;
					case R.id.bm: bottomMargin=progress; updateLayout();  break;
					case R.id.brh: bottomRowHeight=progress; updateLayout();  break;
					// Width is a percentage of screen width: 50 on a 1080 px screen gives 540 px.
					case R.id.w: panelWidth = M.dm.widthPixels * progress / 100; updateLayout(); snap(); update();  break;
					case R.id.h:
						// Height has a floor of 10% of the screen. If a docked panel, or one that
						// would run past the bottom, changes height, its top moves so the panel
						// stays flush with the bottom edge.
						if (progress<10) progress=10;
						panelHeight = M.dm.heightPixels * progress / 100;
						if (dockMode==1 || panelHeight+panelY>M.dm.heightPixels) {
							panelY = M.dm.heightPixels - panelHeight;
							snap();
						}
						updateLayout();
						update();
						break;
					case R.id.x:
						// X is a percentage of screen width, clamped so the right edge stays on
						// screen. With a 1080 px screen and a 600 px panel, 80 would give 864,
						// which is cut back to 480.
						panelX = M.dm.widthPixels * progress / 100;
						if (panelX > M.dm.widthPixels - panelWidth)
							panelX = M.dm.widthPixels - panelWidth;
						snap(); update();
						break;
					case R.id.y:
						// If the new top would push the panel below the screen, the height shrinks
						// instead. When fitDisplay is off, the panel always stretches from panelY
						// to the bottom.
						panelY = M.dm.heightPixels * progress / 100;
						if (panelY > M.dm.heightPixels-panelHeight)
							panelHeight = M.dm.heightPixels - panelY;
						if (!fitDisplay) {
							panelHeight=M.dm.heightPixels-panelY;
							updateLayout();
						}
						snap(); update();  break;
					// Color bars map 0 to 100 onto a channel of 0 to 255: 50 gives 50*255/100 =
					// 127. packColor then rebuilds the slot color.
					case R.id.r: red = progress*255/100; packColor();  break;
					case R.id.g: green = progress*255/100; packColor();  break;
					case R.id.b: blue = progress*255/100; packColor();  break;
					case R.id.o: alpha = progress*255/100; packColor(); break;
					// Valid only while colorIndex is 6 to 9; page 3 hides this bar for any other
					// slot. The stored value is half the progress, and showSettingsPage sets the
					// bar back to double it.
					case R.id.ra: M.k.ra[colorIndex - 6] = progress/2; break;
					case R.id.kh: M.k.gh=progress; break;
					case R.id.kw: M.k.gw=progress; updateLayout(); break;
					case R.id.pd: M.k.pd=progress; updateLayout(); break;
					case R.id.th: M.k.th1=progress; updateLayout(); break;
					case R.id.tm: textMargin=progress; break;
					// Corner radius runs from 0 to 30 px. showSettingsPage turns it back into
					// progress with rx*100/30.
					case R.id.kyrd: M.k.rx=30*progress/100f; break;
					// Font sizes are stored as progress plus 50, so a 0 to 100 bar covers 50 to
					// 150, and the page subtracts 50 when it opens.
					case R.id.fntsz: M.k.fs=progress+50; break;
					case R.id.fntsz2: M.k.fs2=progress+50; break;
					}
				}
				M.k.d1.rs1();
				iv();
		}
	};
    /**
     * iv adds 5 to this count and each drawContent pass subtracts 6.
     */
    int invalidateCount=10000;
    
    KeyboardView keyboardView;
    final Typeface sf;
    Typeface defaultFont;
    BackdropView backdrop;
	private PopupWindow mainPopup,sidePopup;

    /**
     * loadPrefs must run first: the geometry it loads feeds initPopupWindow, and offsetX, used for
     * the preview padding, reads M.k.pd, which loadPrefs sets.
     */
    public V(Context c) {
    	keyboardView=new KeyboardView();
    	loadPrefs();
        sf = Typeface.createFromAsset(c.getAssets(), "S.ttf");
        defaultFont = Typeface.DEFAULT;
        backdrop = new BackdropView(c);
		mainPopup = new PopupWindow(c);
		previewText=new TextView(c);
		previewText.setPadding(0, offsetX()/2, 0, 0);
		previewText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		previewText.setGravity(Gravity.CENTER);
        initPopupWindow(mainPopup, keyboardView);
    }

	/**
	 * The popup has no background drawable, so only the view's own drawing shows. Its starting
	 * size is the current panel size, and update() resizes it later.
	 */
	private void initPopupWindow(PopupWindow popup, View view) {
		popup.setContentView(view);
		popup.setClippingEnabled(true);
		popup.setBackgroundDrawable(null);
		popup.setWidth(panelWidth);
		popup.setHeight(panelHeight);
	}

	/**
	 * Draws styled text by loading it into the shared previewText view with the paint's color and
	 * typeface, and a size scaled by sizeRatio. It lays that view out at the rect shifted by dx
	 * and dy and draws it onto the canvas. Any failure is printed and the drawing is skipped.
	 */
	public void dt(Canvas canvas, CharSequence text, RectF rect, Paint paint, float sizeRatio, float dx, float dy) {
		try {
		previewText.setText(text);
		previewText.setTextColor(paint.getColor());
		previewText.setTypeface(paint.getTypeface());
		final float sz = paint.getTextSize()*sizeRatio;
		previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
		final float x=rect.left+dx, y=rect.top+dy;
		// The layout runs 100 px below the rect, so glyphs that hang below the rect are not
		// clipped.
		previewText.layout((int)x,(int)y,(int)rect.right, (int)rect.bottom+100);
		// The canvas is translated to the text origin and then back, so the caller's canvas
		// transform is the same after the call as before it.
		canvas.translate(x, y);
		previewText.draw(canvas);
		canvas.translate(-x, -y);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Saves the geometry and layout settings under keys that end in prefSuffix. The check-box
     * flags, the colors and the ratios are saved under shared keys. Any failure goes to S.bdb and
     * nothing is committed.
     */
    void ss() {
    	try {
		SharedPreferences.Editor e = S.s.spe();
		e.putInt(PREF_KEY_WIDTH + prefSuffix, panelWidth);
		e.putInt(PREF_KEY_HEIGHT + prefSuffix, panelHeight);
		e.putInt(PREF_KEY_X + prefSuffix, panelX);
		e.putInt(PREF_KEY_Y + prefSuffix, panelY);
		e.putBoolean(PREF_SHOW_ALL_LANGS, M.k.sal1);
		e.putBoolean(PREF_LOCK_STATE,M.k.ls);
		e.putBoolean(PREF_AUTO_CAPS,M.k.auc);
		e.putBoolean(PREF_WALLPAPER + prefSuffix, wallpaperOn);
		e.putBoolean("K.ss1", M.k.sh);
		e.putBoolean(PREF_FAKE_BOLD, fakeBold);
		e.putBoolean(PREF_FIT_DISPLAY, fitDisplay);
		e.putBoolean(PREF_DRAG_SWITCH, dragSwitch);
		e.putInt(PREF_BOTTOM_HEIGHT + prefSuffix, bottomHeight);
		e.putInt(PREF_BOTTOM_MARGIN + prefSuffix, bottomMargin);
		e.putInt(PREF_BOTTOM_ROW_HEIGHT + prefSuffix, bottomRowHeight);
		e.putInt(PREF_TEXT_MARGIN + prefSuffix, textMargin);
		e.putInt(PREF_THEME + prefSuffix, M.k.th1);
		e.putInt(PREF_PADDING + prefSuffix, M.k.pd);
		e.putInt(PREF_GRID_WIDTH + prefSuffix, M.k.gw);
		e.putInt(PREF_GRID_HEIGHT + prefSuffix, M.k.gh);
		e.putFloat(PREF_RADIUS + prefSuffix, M.k.rx);
		e.putInt(PREF_FONT_SIZE + prefSuffix, M.k.fs);
		e.putInt(PREF_FONT_SIZE2 + prefSuffix, M.k.fs2);
		int i;
		// Colors and ratios are saved one key per element, with the index appended to the base
		// key, and loadPrefs reads them back the same way.
		for (i = 0; i < co.length; ++i)
			e.putInt(PREF_COLORS + i, co[i]);
		for (i = 0; i < M.k.ra.length; ++i)
			e.putInt(PREF_RATIOS + i, M.k.ra[i]);
		// commit() writes synchronously before returning, unlike apply().
		e.commit();
    	} catch (Throwable e) { S.bdb(e);  }
	}
    
    private static final String PREF_SIDE_MODE = "V.sm";
    static String prefSuffix;
    /**
     * Works out default geometry from the screen density, then lets stored values override it,
     * then clamps the result to the screen. With 480 dpi and a 1080x1920 screen, the width starts
     * at 480*800/240 = 1600 and the height at 1280. Since 1600*3 is more than 1080*2, the panel
     * takes the full 1080 width and 864 height. 864*3 is below 1920*2, so that height stays.
     */
    void loadPrefs() {
    	panelWidth = M.dm.densityDpi*800/240;
    	panelHeight = panelWidth*8/10;
    	// kthw and thc come from the density-based size before any screen clamp. thc is the
    	// squared drag distance moveBy needs before a drag starts: a height of 1280 gives 20480,
    	// about 143 px.
    	M.k.kthw=panelWidth*keyboardScale/250;
    	M.k.thc=panelHeight*panelHeight/80;
        if (panelWidth*3>M.dm.widthPixels*2||!fitDisplay) {
        	panelWidth=M.dm.widthPixels;
        	panelHeight = panelWidth*8/10;
        }
        // Caps the default height at two thirds of the screen height.
        if (panelHeight*3>M.dm.heightPixels*2)
        	panelHeight=M.dm.heightPixels*2/3;
    	M.k.gw=5;
    	M.k.gh=5;
        panelX = M.dm.widthPixels - panelWidth;
        panelY = M.dm.heightPixels - panelHeight;
        // A default panel that does not fill the width sits a twelfth of the screen height above
        // the bottom.
        if (panelX>panelWidth/4)
        	panelY-=M.dm.heightPixels/12;
        SharedPreferences sp = S.s.sp;
        // Stored values replace the defaults computed above only when their keys exist.
        panelWidth = sp.getInt(PREF_KEY_WIDTH + prefSuffix, panelWidth);
        panelHeight = sp.getInt(PREF_KEY_HEIGHT + prefSuffix, panelHeight);
        panelX = sp.getInt(PREF_KEY_X + prefSuffix, panelX);
        panelY = sp.getInt(PREF_KEY_Y + prefSuffix, panelY);
        // A stored width wider than the current screen is cut to the screen width. The height
        // becomes nine tenths of the new width, or two thirds of the screen if that is too tall,
        // and panelY moves so the bottom edge stays where it was.
        if (panelWidth>M.dm.widthPixels) {
        	panelWidth=M.dm.widthPixels;
        	int nh=panelWidth*9/10;
        	if (nh>M.dm.heightPixels)
        		nh=M.dm.heightPixels*2/3;
        	panelY+=panelHeight-nh;
        	panelHeight=nh;
        }
        // The height is kept between a ninth of the screen height and the full screen height.
        int maxH=M.dm.heightPixels;
        if (panelHeight>maxH) {
        	panelHeight=maxH;
        } else if (panelHeight < M.dm.heightPixels/9) {
        	panelHeight = M.dm.heightPixels/9;
        }
        
        bottomHeight = sp.getInt(PREF_BOTTOM_HEIGHT + prefSuffix, bottomHeight);
		bottomMargin = sp.getInt(PREF_BOTTOM_MARGIN + prefSuffix, bottomMargin);
		bottomRowHeight=sp.getInt(PREF_BOTTOM_ROW_HEIGHT + prefSuffix, bottomRowHeight);
		textMargin=sp.getInt(PREF_TEXT_MARGIN + prefSuffix, textMargin);
		// Theme and padding use fixed defaults of 40 and 0 rather than the current values.
		M.k.th1=sp.getInt(PREF_THEME + prefSuffix, 40);
		M.k.pd=sp.getInt(PREF_PADDING + prefSuffix, 0);
		M.k.gw=sp.getInt(PREF_GRID_WIDTH + prefSuffix, M.k.gw);
		M.k.gh=sp.getInt(PREF_GRID_HEIGHT + prefSuffix, M.k.gh);
		M.k.sal1=sp.getBoolean(PREF_SHOW_ALL_LANGS,M.k.sal1);
		M.k.ls=sp.getBoolean(PREF_LOCK_STATE,M.k.ls);
		M.k.auc=sp.getBoolean(PREF_AUTO_CAPS,M.k.auc);
		fakeBold=sp.getBoolean(PREF_FAKE_BOLD, fakeBold);
		p.setFakeBoldText(fakeBold);
		p2.setTextAlign(Paint.Align.LEFT);
		M.k.rx=sp.getFloat(PREF_RADIUS + prefSuffix,M.k.rx);
		// ra[0] first reads the key without an index, and that value then becomes the default for
		// the indexed key K.ra0 in the loop.
		M.k.ra[0] = sp.getInt(PREF_RATIOS, M.k.ra[0]);
		for (int i = 0; i < M.k.ra.length; ++i)
			M.k.ra[i] = sp.getInt(PREF_RATIOS + i, M.k.ra[i]);
		M.k.fs=sp.getInt(PREF_FONT_SIZE + prefSuffix,M.k.fs); 
		M.k.fs2=sp.getInt(PREF_FONT_SIZE2 + prefSuffix,M.k.fs2); 
		for (int i = 0; i < co.length; ++i)
			co[i] = sp.getInt(PREF_COLORS + i, co[i]);
		// The wallpaper flag defaults to whether the panel is docked. The bitmap is loaded only if
		// it is turned on and no bitmap is loaded yet.
		wallpaperOn = dockMode == 1;
		wallpaperOn = sp.getBoolean(PREF_WALLPAPER + prefSuffix, wallpaperOn);
		if (wallpaperOn&&S.s.bm==null) {
			loadBackgroundBitmap();
		}
    }
    
    /**
     * Reads the stored image URI and passes it to S.s.wp. With nothing stored, nothing happens.
     */
    private void loadBackgroundBitmap() {
		String s=S.s.sp.getString("S.WPU", null);
		if (s!=null)
			S.s.wp(Uri.parse(s),M.i);
	}

	/**
	 * Sizes the background image rectangle for the current panel and passes the inner keyboard
	 * area to M.k.us.
	 */
	void updateLayout() {
    	final int x=offsetX()*2;
    	bgRect.setEmpty();
    	final Bitmap bitmap = S.s.bm;
		if (bitmap!=null) {
    		int bw=bitmap.getWidth(), bh=bitmap.getHeight();
    		bgRect.right=panelWidth;
    		// The bitmap is scaled to the panel width with its aspect ratio kept. For a 1000x800
    		// panel and a 1000x1500 bitmap, sh is 1000, gap is -200 and half is -100, so the rect
    		// moves up 100 px and the middle of the image shows. When the bitmap is shorter than
    		// the panel, the rect grows by the gap on the left, right and bottom.
    		int sh=panelWidth*bh/bw;
    		bgRect.bottom=sh;
    		final int gap = panelHeight-sh, half=gap/2;
    		if (half>0) {
    			bgRect.left-=gap;
    			bgRect.right+=gap;
    			bgRect.bottom+=gap;
    		} else {
    			bgRect.offset(0, half);
    		}
    	}
    	M.k.po=panelHeight/3;
    	// The keyboard area is the panel less offsetX on each side and less offsetY at the top.
    	// The last argument turns bottomMargin into pixels: 50 at 480 dpi gives 50*48*480/24000 =
    	// 48.
    	M.k.us(panelWidth-x,panelHeight-offsetY(),bottomMargin*48*M.dm.densityDpi/(240*100));
    }
    
    /**
     * Shows the main popup and places it. It does nothing while the panel is hidden (visible is false).
     */
    public void update() {
    	if (visible) try {
    	if (!mainPopup.isShowing()) mainPopup.showAtLocation(backdrop, Gravity.NO_GRAVITY, 0, 0);
    	int y;
    	// The vertical offset passed to the popup depends on the mode. In fullscreen it is panelY
    	// less a sixth of the dpi. When floating it is panelY less the screen height. When docked
    	// it adds the backdrop height during a drag, or the panel height otherwise.
    	if (M.i.isFullscreenMode()) {
    		y=panelY-M.dm.densityDpi/6;
    	} else if (dockMode==0) {
    		y=panelY-M.dm.heightPixels;
    	} else {
    		y = panelY + (drag.moved?backdrop.getHeight():panelHeight) - M.dm.heightPixels;
    	}
    	if (sidePopup==null) {
    		int w,h;
    		// While docked and idle with the backdrop not collapsed, the main popup shrinks to a
    		// square half an inch wide.
    		if (dockMode!=0&&drag.touchState<=0&&!isCollapsed()) {
    			h=w=M.dm.densityDpi/2;
	        } else {
		    	w=panelWidth;
		    	h=panelHeight;
	        }
		    mainPopup.update(panelX, y, w, h);
    	} else {
    		// In side mode the width is capped at three quarters of the screen. Each popup is
    		// 17/30 of panelWidth wide: the main one sits at the right edge and the side one at
    		// the left.
    		sidePopup.showAtLocation(backdrop, Gravity.NO_GRAVITY, 0, 0);
    		if (panelWidth*4>M.dm.widthPixels*3) {
    			panelWidth=M.dm.widthPixels*3/4;
    			updateLayout();
    		}
    		final int w = panelWidth*17/30;
    		mainPopup.update(M.dm.widthPixels-w, y, w, panelHeight);
    		sidePopup.update(0, y, w, panelHeight);
    	}
    	} catch (Throwable e) { e.printStackTrace(); }
    }
    
	/**
	 * The backdrop counts as collapsed when its measured height is no more than offsetY, which is
	 * the height onMeasure gives it when M.i.hko is false.
	 */
	private boolean isCollapsed() {return backdrop.getHeight()<=offsetY();}
	/**
	 * Snaps the panel to the screen edges, clamps it with ck, and docks it when it reaches the
	 * bottom. For a 1000 px wide panel, sx is 20: a left edge within 20 px of the screen edge
	 * snaps to 0, and a right gap of 1 to 19 px is closed by widening the panel. sy is
	 * panelHeight/1000, so only a bottom gap of a pixel or two counts as touching.
	 */
	public void snap1() {
    	int sx, sy;
    	sy = panelHeight/1000;
    	sx = (panelWidth/50);
    	if (panelY < sy)
    		panelY = 0;
    	if (panelX < sx)
    		panelX = 0;
    	ck();
        int d=M.dm.widthPixels-panelWidth;
		if (d>0 && d<sx) {
        	d = M.dm.widthPixels - (panelWidth += d);
        }
        // When the gap left on the right is narrower than minPanelWidth, the panel fills the
        // screen width and clampHeight stretches it down to the bottom. With fitDisplay off, it is
        // stretched to the bottom whatever the width.
        if (d<minPanelWidth()) {
        	panelWidth=M.dm.widthPixels;
        	clampHeight();
        } else if (!fitDisplay) {
        	clampHeight();
        }
	    ck();
	    d = M.dm.heightPixels - (panelY + panelHeight);
	    dockMode = 0;
	    // Docking moves the panel down by the remaining gap so it sits flush with the bottom. It
	    // never docks while the side popup exists.
	    if ((d <= sy || !fitDisplay) && sidePopup == null) {panelY += d; dockMode = 1; }
    	updateLayout();
    }

	/**
	 * Stretches the panel from panelY to the bottom, up to three quarters of the screen height. On
	 * a 1920 px screen with panelY 200, the height would be 1720, which is capped at 1440, and
	 * panelY moves to 480.
	 */
	private void clampHeight() {
		panelHeight = M.dm.heightPixels - panelY;
		if (panelHeight*4>M.dm.heightPixels*3) {
			panelHeight=M.dm.heightPixels*3/4;
			panelY = M.dm.heightPixels - panelHeight;
		}
	}
    /**
     * The order matters: rs1 runs first, then the geometry is settled, then the fullscreen mode is
     * chosen from the final dock state, and last the wallpaper and layout are refreshed.
     */
    public void snap() {
    	M.k.d1.rs1();
    	snap1();
    	// The default fullscreen choice is true when the panel is docked and leaves less than
    	// 200/240 of an inch above it: at 480 dpi, less than 400 px. That default goes to S.s.g
    	// with the key for the current suffix, and M.i.wb forces it off.
    	boolean b= dockMode==1 && ((M.dm.heightPixels-M.v.panelHeight) * 240 < 200*M.dm.densityDpi);
    	M.i.fs = !M.i.wb && S.s.g(fullscreenKey(), b);
    	try {
			M.i.updateFullscreenMode();
		} catch (Throwable e) { M.l(e); }
    	backdrop.applyWallpaper();
    	backdrop.requestLayout();
    }
	String fullscreenKey() { return "V.fs" + prefSuffix; }

	/**
	 * Paints the panel at the origin of the canvas. During a two-finger resize it only fills a
	 * translucent tint. A floating panel is not painted when M.c.fu(-panelHeight/5) returns true.
	 */
	protected void drawContent(Canvas c) {
    	if (M.v.drag.touchState>1) {
    		c.drawColor(0x4400FFFF);
    	} else {
    		invalidateCount-=6;
    		if (dockMode!=0||!M.c.fu(-M.v.panelHeight/5)) {
    		M.k.r.set(0, 0, panelWidth, panelHeight);
            p.setColor(M.v.co[0]);
            p.clearShadowLayer();
            if (S.s.bm!=null) {
	            c.drawBitmap(S.s.bm, null, bgRect, null);
	        }
            c.drawRect(M.k.r, p); // background
            final int ox=offsetX();
            int oy=offsetY();
            // M.c draws the top strip first, in the whole panel width. M.k.d1 then draws with the
            // canvas shifted into the inner area, which is offsetX from the left and offsetY from
            // the top.
            M.c.d(c, panelWidth,M.c.moved?panelHeight-(panelHeight-oy)/5:oy-panelHeight*textMargin/1500,ox);
            c.translate(ox, oy);
            long now=System.currentTimeMillis();
    		try {
    		M.k.d1(c,oy);
    		} catch (Throwable e) {
    			M.l(e);
    		}
    		long d=System.currentTimeMillis()-now;
    		// adapt the drawing effort when a frame takes longer than the best time seen
    		if (M.k.d1.cx) if (d>frameTime) {
    			// When the draw takes longer than frameTime, cc goes down by one and frameDebt
    			// becomes -6, so later slow frames raise cc. If cc climbs back to 0, that frame's
    			// time becomes the new frameTime and cc restarts at 3.
    			if (M.k.d1.cc>frameDebt) {
    				M.k.d1.cc--;
    				frameDebt=-6;
    			} else {
    				M.k.d1.cc++;
    				frameDebt=0;
    				if (M.k.d1.cc==0) {frameTime=d;M.k.d1.cc=3;}
    			}
    		}
    		}	
        }
    }
    /**
     * The top strip height: a 400 px panel with bottomHeight 50 gives 400*2*50/550 = 72.
     */
    int offsetY() {
    	return panelHeight*2*bottomHeight/550;
    }
    /**
     * Side inset. Padding is pd/400 of the width. A panel within 10 px of the full screen width
     * adds half of gw (2 for gw 5); a narrower one adds a thirtieth of its height.
     */
    int offsetX() {
    	final int pad=M.k.pd*panelWidth/400;
    	return pad+(panelWidth+10>M.dm.widthPixels?(M.k.gw>>1):panelHeight/30);
    }
    /** Handles a touch on the panel; the event is always consumed. */
    public boolean te(MotionEvent me, boolean fromPanel) {
    	// The drag zone is the top-left corner: corner is the larger of a third of the dpi and
    	// offsetY, and a touch counts when y < corner and x < 2*corner. At 480 dpi with offsetY
    	// 72, that is y < 160 and x < 320. Once a drag has begun, every event goes to the drag
    	// handler until it returns false.
    	float ey = me.getY(), ex=me.getX();
    	int y=offsetY(),corner=M.dm.densityDpi/3;
    	if (corner<y)
    		corner=y;
    	if (dragSwitch&&fromPanel&&(drag.touchState>0||(ey<corner&&ex<corner<<1)?drag.onTouchDrag(me):false)) {
    		// consumed by the drag handler
    	} else {
    		// Touches in the top strip, or in most of the panel while M.c.bu() holds, go to M.c.te
    		// unchanged. All other touches are moved into the keyboard area's coordinates before
    		// M.k.te gets them.
    		if (M.c.bu()&&ey<panelHeight-(panelHeight-y)/4||ey<y&&!M.k.bu()) {
    			M.c.te(me);
    		} else {
    			M.c.touch.y1=-1;
    			me.offsetLocation(-offsetX(), -y);
    			M.k.te(me);
    		}
    	}
    	return true;
    }
    
    /**
     * The chosen index is stored in the static Zh.cjo; S.s.s() and iv then run.
     */
    void cj() {
    	showListDialog(null,cjkLabels,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Zh.cjo=which;
				S.s.s();
				iv();
			}
		});
    }
    
    /**
     * The chosen index is stored in Zh.hz, then S.s.s() and M.i.p() run.
     */
    void hd() {
    	showListDialog(null,hanziLabels,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Zh.hz=which;
				S.s.s();
				M.i.p();
			}
		});
    }
    /**
     * b and e are captured and passed to M.k.tr with the chosen style index.
     */
    void td(int b, int e) {
    	textStyleLabels[4]=M.i.gs(R.string.tr);
    	showListDialog(M.i.gs(R.string.tt),textStyleLabels,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				M.k.tr(which,b,e);
			}
		});
    }
    /**
     * Shows the about list with the app's version name as its title. Each index opens a page
     * through M.sa, and index 3 shares a fixed text through shareText.
     */
    void abt(Context c) {
    	try {
		PackageInfo pInfo = M.i.getPackageManager().getPackageInfo(
				M.i.getPackageName(), 0);
		String[] sa=M.i.getResources().getStringArray(R.array.abt);
		if (M.i.cm()) {}
		showListDialogIn(c,"Version "+pInfo.versionName,sa,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
				case 0: M.sa(M.hp("p.html")); break;
				case 1: M.sa(M.hp("ml.html")); break;
				case 2: M.sa(M.um()); break;
				case 3: shareText("D\u0e51\u0e1e\u0e17\u2113\u0e51\u03b1\u2202 M\u0e1a\u2113\u0442\u00ef\u2113\u00ef\u0e17g\ud83d\udc4dOK\u03b5\u03b3\u0432\u0e51\u03b1\u044f\u2202 https://play.google.com/store/apps/details?id=kl.ime.oi \u21e6\u0505(\u02c6\u3002\u02c6\u0505) \ud83c\udd92\ud83c\udd95\u200c\ud83d\udc0c\ud83d\udc1a\ud83c\uddf4\u200c\ud83c\uddf0\u200c\ud83c\uddea\u200c\ud83c\uddfe\u200c\ud83c\udde7\u200c\ud83c\uddf4\u200c\ud83c\udde6\u200c\ud83c\uddf7\u200c\ud83c\udde9\ud83d\udc1e\ud83d\udc19\ud83c\udd93\ud83c\udd97 #Multiling #OKeyboard #Android",null);break;
				case 4: M.sa(M.cl()); break;
				case 5: M.sa(M.hp("ms.html"));break;
				case 6: if (M.i.cm()) M.sa(M.hp("ms.html")); else M.sa(); break;
				}
			}
		});
    } catch (Throwable e) { M.err(e); }
    }
    
    /**
     * Theme menu. Indices 1 and 3 start SP, and when M.sa reports failure they show the matching
     * settings page in a popup instead. Any exception while building the dialog is ignored.
     */
    void thm() {
    	try {
    		showListDialog(M.i.gs(R.string.thm), M.i.getResources().getStringArray(R.array.thm), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
				case 0: M.sa(M.pi(M.i)); break;
				case 1: Intent cl=K.l(M.i,SP.class);cl.putExtra("stl",0); if (!M.sa(M.i,cl,null)) showSettingsPage(1); break;
				case 2: M.v.showCompanionMenu(); break;
				case 3: if (!M.sa(M.i,K.l(M.i,SP.class),null)) showSettingsPage(2); break;
				case 4: M.ote(IESet.stg(true,M.i)); break;
				case 5: Intent in = K.l(M.i,IESet.class); in.putExtra("thm",true); M.sa(M.i,in,null); break;
				case 6: M.k.wp(); break;
				}
			}
		});
    	} catch (Throwable e){}
    }
    
    /**
     * Types the chosen slash command one character at a time through M.i.skc, then a newline.
     */
    void ho() {
    	try {
    		showListDialogIn(M.i,"Hangouts Easter Eggs",M.i.getResources().getStringArray(R.array.ho), new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int cmd) {
    				String cd=null;
    				switch(cmd) {
    				case 0: cd="/ponies"; break;
    				case 1: cd="/ponystream"; break;
    				case 2: cd="/pitchforks"; break;
    				}
    				int n=cd.length();
    				for (int i=0;i<n;++i) M.i.skc(cd.charAt(i));
    				M.i.skc('\n');
    			}
    		});
    	} catch (Throwable e){}
	}
    
    /**
     * Sends plain text through a system chooser; the subject extra is set only when one is given.
     */
    static void shareText(String text, String subject) {  
        Intent i = new Intent(Intent.ACTION_SEND, null);  
        i.setType("text/plain");  
        if (subject!=null) i.putExtra(Intent.EXTRA_SUBJECT, subject);  
        i.putExtra(Intent.EXTRA_TEXT, text);  
        M.sa(Intent.createChooser(i,null));  
    }
    
    /**
     * Passes the chosen index plus one to SP as the co extra. When that start fails, the index
     * becomes colorIndex and the color page opens.
     */
    void showCompanionMenu() {
    	showListDialog(null,M.i.getResources().getStringArray(R.array.comnu), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				final Intent cl=K.l(M.i,SP.class);
				cl.putExtra("co", which + 1);
				if (!M.sa(M.i, cl, null)) {colorIndex = which; showSettingsPage(3);}
			}
		});
    }
    
	/**
	 * Packs the four channels into ARGB: alpha 255, red 0, green 128, blue 255 give 0xFF0080FF.
	 * loadColorChannels then re-reads the slot, so the hex label shows the new color.
	 */
	private void packColor() {
		int i = (alpha << 24) | (red << 16) | (green << 8) | blue;
		co[colorIndex] = i;
		loadColorChannels();
	}
	
	/**
	 * The int is sign-extended into a long and OR-ed with high ones. Its hex string is therefore
	 * always 16 digits, and substring(8) keeps exactly eight, with leading zeros: 0 becomes
	 * 00000000 and 0x77FFFFFF becomes 77ffffff.
	 */
	void loadColorChannels() {
		int c=co[colorIndex];
		String s=Long.toHexString(0xffffffff00000000L|c).substring(8);
		colorHex.setText(s);
		blue = c & 255;
		c >>>= 8;
		green = c & 255;
		c >>>= 8;
		red = c & 255;
		c >>>= 8;
		alpha = c & 255;
	}
    
	/**
	 * Sets the box's starting state before attaching the listener, so the starting value does not
	 * fire it. One listener handles every box and picks the field by id.
	 */
	void bindCheckBox(View v, int id, boolean checked) {
		CheckBox wpv=(CheckBox)v.findViewById(id);
		wpv.setChecked(checked);
		wpv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				switch (button.getId()) {
				case R.id.wp: wallpaperOn=isChecked; backdrop.applyWallpaper();break;
				case R.id.ds: dragSwitch=isChecked; break;
				case R.id.sal: M.k.sal1=isChecked; iv(); break;
				case R.id.auc: M.k.auc=isChecked; iv(); break;
				case R.id.fb: fakeBold=isChecked; 
					p.setFakeBoldText(fakeBold); iv(); break;
				case R.id.fd: fitDisplay=isChecked; break;
				case R.id.ss1: M.k.sh=isChecked;iv(); break;
				}
			}
		});
	}
    
    /**
     * Builds one of three settings pages: 2 for position and size, 3 for the color of colorIndex,
     * and anything else for the layout page. Any page is shown in a popup anchored to the
     * backdrop.
     */
    void showSettingsPage(int page) {
    	View v;
    	final Context c=M.i;
			switch(page) {
			case 2:
			v=((LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sz, null, false);
			bindCheckBox(v,R.id.ds,dragSwitch);
			bindCheckBox(v,R.id.fd,fitDisplay);
			bindSeekBarProgress(R.id.x,v,panelX*100/M.dm.widthPixels);
			bindSeekBarProgress(R.id.y,v,panelY*100/M.dm.heightPixels);
			bindSeekBarProgress(R.id.w,v,panelWidth*100/M.dm.widthPixels);
			bindSeekBarProgress(R.id.h,v,panelHeight*100/M.dm.heightPixels);
			// Leaving dock mode while the position page is open lets the sliders move the panel
			// freely; dismissBottomPopup snaps it again on close.
			if (dockMode!=0) {
				dockMode=0;
				backdrop.requestLayout();
			}
			break;
			case 3:
			v=((LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.co1, null, false);
	        colorHex=(TextView)v.findViewById(R.id.cc);
	        loadColorChannels();
	        bindSeekBar(R.id.r,v,red);
			bindSeekBar(R.id.g,v,green);
			bindSeekBar(R.id.b,v,blue);
			bindSeekBar(R.id.o,v,alpha);
			if (colorIndex<6||colorIndex>9) v.findViewById(R.id.ra1).setVisibility(View.INVISIBLE);
			else bindSeekBarProgress(R.id.ra, v, M.k.ra[colorIndex -6]*2);
			break;
			default:
			v=((LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.la, null, false);
			bindCheckBox(v,R.id.sal,M.k.sal1);
			bindCheckBox(v,R.id.auc,M.k.auc);
			bindCheckBox(v,R.id.wp,wallpaperOn);
			bindCheckBox(v,R.id.ss1,M.k.sh);
			bindCheckBox(v,R.id.fb,fakeBold);
			bindSeekBarProgress(R.id.kh,v,M.k.gh);
			bindSeekBarProgress(R.id.kw,v,M.k.gw);
			bindSeekBarProgress(R.id.bh,v,bottomHeight);
			bindSeekBarProgress(R.id.bm,v,bottomMargin);
			bindSeekBarProgress(R.id.tm,v,textMargin);
			bindSeekBarProgress(R.id.brh,v,bottomRowHeight);
			bindSeekBarProgress(R.id.kyrd,v,(int)(M.k.rx*100/30));
			bindSeekBarProgress(R.id.fntsz,v,M.k.fs-50);
			bindSeekBarProgress(R.id.fntsz2,v,M.k.fs2-50);
			break;
			}
		// In landscape the page takes half the screen width and the full height; in portrait the
		// full width and half the height. The height is at least 700 px.
		boolean il = M.dm.widthPixels>M.dm.heightPixels;
		int m = il?2:1, m2 = il?1:2;
		if (v!=null) {
			int w=M.dm.widthPixels/m,h=M.dm.heightPixels/m2;
			if (h<700) h=700;
			if (sidePopup!=null) sidePopup.dismiss();
			try {
				showDialogPopup(v, w, h,0,-M.dm.heightPixels);
			} catch (Throwable e) { M.msg("Something wrong, please try again."); }
		}
    }

    /**
     * Any earlier settings popup is dismissed first, so only one exists at a time. Heights under
     * 300 px are raised to 300.
     */
    private void showDialogPopup(View view, int w, int h, int x, int y) {
    	if (dialogPopup!=null) {
    		dialogPopup.dismiss();
    	}
		dialogPopup = new PopupWindow(M.i);
		dialogPopup.setBackgroundDrawable(null);
		dialogPopup.setWidth(w);
		if (h < 300) h = 300;
		dialogPopup.setHeight(h);
		dialogPopup.setContentView(view);
    	dialogPopup.showAtLocation(backdrop, Gravity.NO_GRAVITY, x, y);
    }
    
    /**
     * Turns a 0 to 255 channel into 0 to 100 progress: 127 gives 49.
     */
    private void bindSeekBar(int id, View v, int ch) {
		bindSeekBarProgress(id,v,ch*100/255);
	}
    
    private void bindSeekBarProgress(int id, View v, int progress) {
		SeekBar sb=(SeekBar)v.findViewById(id);
		sb.setOnSeekBarChangeListener(seekListener);
		sb.setProgress(progress);
	}
    
    /**
     * At 480 dpi this is 20 px normally and 400 px in side mode.
     */
    int minPanelWidth() {
        return (sidePopup==null?10:200)*M.dm.densityDpi/240;
    }
    
    /**
     * Closes the main, side and settings popups. Failures are passed to M.l.
     */
    void d() {
		try {
		mainPopup.dismiss();
		if (sidePopup!=null) sidePopup.dismiss();
		dismissBottomPopup();
		} catch (Throwable e) {M.l(e);}
    }

	/**
	 * Does nothing until the backdrop has been attached or t() has run (ready), and the panel is
	 * visible.
	 */
	void refresh() {
    	try {
    	if (ready&&visible) {
    		syncSidePanel();
    	}
    	} catch (Throwable e) {M.l(e);}
    }

	/**
	 * Aligns the side popup with the stored side-mode flag, calling ts only when they differ,
	 * since ts toggles. It then places the popups.
	 */
	private void syncSidePanel() {
		final boolean sm=S.s.g(PREF_SIDE_MODE+prefSuffix,false);
		if (sm) {if (sidePopup==null) ts();} else if (sidePopup!=null) ts();
    	update();
	}
    
    void showListDialog(CharSequence title, CharSequence[] items, DialogInterface.OnClickListener listener) {
    	showListDialogIn(M.i, title, items, listener);
    }
    
	/**
	 * Null items are reported to M.err, but the dialog is still built. The backdrop's window
	 * becomes the anchor only when the context is M.i.
	 */
	void showListDialogIn(Context context, CharSequence title, CharSequence[] items, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		for (CharSequence item:items) {
			if (item==null) M.err("Null item in array");
		}
		builder.setItems(items,listener);
		if (title!=null)
			builder.setTitle(title);
		applyDialogWindow(builder.create(), context==M.i?backdrop:null);
	}

	/**
	 * An OK/Cancel dialog around a custom view. Only OK runs the listener.
	 */
	void showCustomDialog(View view, String title, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(M.i);
		builder.setCancelable(true);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, listener);
		builder.setTitle(title);
		builder.setView(view);
		applyDialogWindow(builder.create(),backdrop);
	}
	
	void showInfoDialog(String message) {
		ad(M.i.gs(R.string.inf), M.i.gs(android.R.string.ok), null, null, message, null, null);
	}
	
	void showInfoDialogRes(int titleId, String message) {
		ad(M.i.gs(titleId), M.i.gs(android.R.string.ok), null, null, message, null, null);
	}
	
	void ad(String title, String ok, String negText, String neutralText, CharSequence message, DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder b=new AlertDialog.Builder(M.i);
		ad(title, ok, negText, neutralText, message, listener, dismissListener, b, backdrop);
	}
	
	@SuppressLint("NewApi")
	void ad(String title, String ok, String negText, String neutralText, CharSequence message, DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener, AlertDialog.Builder builder, View anchor) {
		boolean b = Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1;
		builder.setCancelable(b);
		builder.setTitle(title).setPositiveButton(ok, listener);
		builder.setNegativeButton(negText, listener);
		if (b) if (dismissListener!=null) builder.setOnDismissListener(dismissListener);
		if (neutralText!=null) builder.setNeutralButton(neutralText, listener);
		builder.setMessage(message);
		applyDialogWindow(builder.create(),anchor);
	}
	
	/**
	 * Attaches the dialog to the anchor's window through its token as an attached-dialog window,
	 * and sets FLAG_ALT_FOCUSABLE_IM. With no anchor, the dialog keeps its default window.
	 */
	private void applyDialogWindow(AlertDialog d, View anchor) {
		if (anchor!=null) {
			Window window = d.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = anchor.getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		if (showDividers) {
			ListView lv=d.getListView();
			if (lv!=null) {
				lv.setDivider(new ColorDrawable(0x55888888));
				lv.setDividerHeight(4);
			}
		}
		d.show();
	}
	
	
    /**
     * setLayerType exists only from API 11, so the method returns early below it. When ra[0] or
     * ra[2] is over 3, both views switch to software layers; ra[1] and ra[3] are capped at 25
     * either way.
     */
    public void dha(){
		if (!Old.api(Build.VERSION_CODES.HONEYCOMB)) return;
    	int t=View.LAYER_TYPE_HARDWARE;
    	if (M.k.ra[0]>3||M.k.ra[2]>3)
    		t=View.LAYER_TYPE_SOFTWARE;
    	M.k.ra[1]=Math.min(25, M.k.ra[1]);
    	M.k.ra[3]=Math.min(25, M.k.ra[3]);
    	backdrop.setLayerType(t, null);
    	keyboardView.setLayerType(t,null);
    }
    
    /**
     * Swaps the paired color slots, then saves and redraws.
     */
    public void skc() {
		swapColorSlots(1, 3);
		swapColorSlots(2, 4);
		swapColorSlots(6,8);swapColorSlots(7,9);
		swapColorSlots(6,8);
		swapColorSlots(14, 15);
    	ss();
    	iv();
    }
    
	void swapColorSlots(int i, int j) {int t=co[i];co[i]=co[j];co[j]=t;}
    
    /**
     * Keeps the panel on screen and within size limits. The height cap is nine tenths of the
     * screen, cut by a further sixth unless prefSuffix is ".L": 1728 or 1440 px on a 1920 px
     * screen. The minimum size is 1.5 inch wide and half an inch high.
     */
    public void ck() {
        if (panelX > M.dm.widthPixels - panelWidth) {
        	panelX = M.dm.widthPixels - panelWidth;
        }
        int maxH=M.dm.heightPixels*9/10;
        if (prefSuffix!=".L") maxH=maxH*5/6;
        if (panelHeight > maxH) {
        	panelHeight = maxH;
        }
        if (panelX < 0) {
        	panelX = 0;
        }
        if (panelY < 0) {
        	panelY = 0;
        }
        if (panelWidth < M.dm.densityDpi*3/2) panelWidth=M.dm.densityDpi*3/2;
        if (panelHeight < M.dm.densityDpi/2) panelHeight=M.dm.densityDpi/2;
    }
    enum Edge {n, r, b, t, l, tr, br, tl, bl };
    /**
     * Squared distance. moveBy compares it with thc, so no square root is needed.
     */
    public static int fe(int x, int y) {return x*x+y*y;}

	/**
	 * Handles a back action and returns whether it was used. An open settings popup is closed
	 * first. Otherwise a visible panel is hidden, or the view M.i.scv reports is turned off.
	 */
	public boolean hb() {
		boolean b = false;
		if (!dismissBottomPopup()) {
			if (visible) {
				d();
				M.i.requestHideSelf(0);
				visible = false;
				b = true;
			} else if (M.i.scv) {
				M.i.scv(false);
				b = true;
			}
		} else
			b = true;
		return b;
	}
	/**
	 * Closing the settings popup also snaps and saves, so changes made on the page take effect and
	 * persist.
	 */
	boolean dismissBottomPopup() {
		boolean b=false;
		if (dialogPopup!=null&&dialogPopup.isShowing()) {
			dialogPopup.dismiss();
			snap();
			ss();
			dialogPopup=null;b=true;
		}
		return b;
	}
	public boolean visible;
	/**
	 * Toggles the panel. Hiding shows the candidates view and dismisses the popups. Showing resets
	 * to floating mode, marks the panel ready and visible, and snaps it into place.
	 */
	public void t() {
		if (mainPopup.isShowing()) {
			M.i.setCandidatesViewShown(true);
			d();
		} else {
			ready = true;visible=true;
			dockMode=0;
			refresh();
			snap();
		}
	}
	public boolean is() {
		return visible;
	}
	/**
	 * Only posts invalidations, so it may be called from any thread; the views redraw on the next
	 * frame.
	 */
	public void iv() {
        invalidateCount+=5;
		keyboardView.postInvalidate();
		if (sidePopup!=null) sidePopup.getContentView().postInvalidate();
		backdrop.postInvalidate();
	}
	/**
	 * Toggles side mode, but only while the panel floats. Turning it on marks the main view as
	 * shifted and builds a second KeyboardView popup. The new state is stored under the per-suffix
	 * key that syncSidePanel reads.
	 */
	public void ts() {
		if (dockMode != 0) return;
		boolean sm=sidePopup==null;
		if (sm) {
			keyboardView.shifted = true;
			sidePopup=new PopupWindow(M.i);
			KeyboardView v2=new KeyboardView();
			initPopupWindow(sidePopup,v2);
		} else {
			dismissSidePanel();
	    	if (dockMode==1&&panelX==0) {
	    		panelWidth=M.dm.widthPixels;
	    		updateLayout();
	    	}
		}
		S.s.s(PREF_SIDE_MODE+prefSuffix, sm);
		update();
	}
	/**
	 * Sets the field to null even when dismiss throws, so side mode ends either way.
	 */
	void dismissSidePanel() {
		if (sidePopup != null)
			try {
				sidePopup.dismiss();
			} catch (Throwable e) {
				M.err(e);
			}
		sidePopup = null;
	}

	/**
	 * The check boxes show the current M.i flags; the OK button reads them back and stores each
	 * under its key.
	 */
	public void ad() {
		final View v = View.inflate(M.i, R.layout.ac, null);
		showCheckBox(v, R.id.fp, M.i.ap);
		showCheckBox(v, R.id.isas, M.i.isas);
		showCheckBox(v, R.id.isbs, M.i.isbs);
		showCheckBox(v, R.id.ps, M.i.ps);
		showCheckBox(v, R.id.i4, M.i.ac);
		showCheckBox(v, R.id.i6, M.i.aA);
		if (M.lc.l(29286))
			showCheckBox(v, R.id.i5, M.i.apfr);
		showCustomDialog(v, M.i.gs(R.string.au), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				M.i.ap = saveCheckBox(v, R.id.fp, "I.AP");
				M.i.isas = saveCheckBox(v, R.id.isas, "I.sw");
				// The chain makes isas, isbs and ps mutually exclusive. Because && short-circuits,
				// a box after one that is on is neither read nor stored.
				M.i.isbs = !M.i.isas && saveCheckBox(v, R.id.isbs, "I.isbs");
				M.i.ps = !M.i.isbs && saveCheckBox(v, R.id.ps, "I.ps");
				M.i.ac = saveCheckBox(v, R.id.i4, "I.ac");
				M.i.aA = saveCheckBox(v, R.id.i6, "I.aA");
				if (M.lc.l(29286))
					M.i.apfr = saveCheckBox(v, R.id.i5, "I.APFR");
				BinaryDictionary.sf();
			}
		});
	}

	/**
	 * On OK, p is stored under the key from S.s.kip(); when it is on, I.P is also set to true.
	 */
	public void pd() {
		final View v = View.inflate(M.i, R.layout.pd, null);
		showCheckBox(v, R.id.i1, M.i.p);
		showCheckBox(v, R.id.i2, M.k.sm);
		showCheckBox(v, R.id.i3, M.i.nwp);
		showCheckBox(v, R.id.i4, M.i.clc);
		showCustomDialog(v, M.i.gs(R.string.tp), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				M.i.p = saveCheckBox(v, R.id.i1, S.s.kip());
				if (M.i.p)
					S.s.s("I.P", true);
				M.i.osi1();
				M.k.sm = saveCheckBox(v, R.id.i2, "I.gs");
				M.i.nwp = saveCheckBox(v, R.id.i3, "I.nwp");
				M.i.nwp();
				M.i.clc = saveCheckBox(v, R.id.i4, "I.calc");
				M.i.p(null);
			}
		});
	}

	/**
	 * The layout and the storage keys depend on M.l.zt. With 89, each key gets a Y suffix, so that
	 * layout's choices are kept apart from the others.
	 */
	public void zhpyd() {
		final View v = View.inflate(M.i, M.l.zt == 89 ? R.layout.jyp : M.l.zt == 90 ? R.layout.zhmh : R.layout.pymh, null);
		showCheckBox(v, R.id.i1, Zh.mh);
		showCheckBox(v, R.id.i2, Zh.mhNL);
		showCheckBox(v, R.id.i3, Zh.mhHuF);
		showCheckBox(v, R.id.i4, Zh.mhNgN);
		showCustomDialog(v, "模糊音", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String s = M.l.zt == 89 ? "Y" : "";
				Zh.mh = saveCheckBox(v, R.id.i1, "Zh.mh" + s);
				Zh.mhNL = saveCheckBox(v, R.id.i2, "Zh.mh2" + s);
				Zh.mhHuF = saveCheckBox(v, R.id.i3, "Zh.mh3" + s);
				Zh.mhNgN = saveCheckBox(v, R.id.i4, "Zh.mh4" + s);
				M.h.zhFlag();
				M.i.p();
			}
		});
	}

	/**
	 * tlx and vni are static, so every V instance sees the saved choices.
	 */
	public void vd() {
		final View v = View.inflate(M.i, R.layout.vi, null);
		showCheckBox(v, R.id.i1, tlx);
		showCheckBox(v, R.id.i2, vni);
		showCustomDialog(v, null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (M.l.zt == 89) {}
				tlx = saveCheckBox(v, R.id.i1, "I.TLX");
				vni = saveCheckBox(v, R.id.i2, "I.VNI");
				M.i.osi1();
				M.i.p();
			}
		});
	}

	/**
	 * Boxes start hidden in the layouts. Only those shown here are used, which is why the i5 box
	 * stays hidden unless M.lc.l(29286) holds.
	 */
	private void showCheckBox(View v, int id, boolean checked) {
		CheckBox cb = (CheckBox) v.findViewById(id);
		cb.setVisibility(View.VISIBLE);
		cb.setChecked(checked);
	}

	/** Returns the check box state, storing it under the given key if there is one. */
	private boolean saveCheckBox(View v, int id, String key) {
		CheckBox cb = (CheckBox) v.findViewById(id);
		boolean b = cb.isChecked();
		if (key != null)
			S.s.s(key, b);
		return b;
	}
	
	/**
	 * The content view of the main and side popups. It draws the panel only when its height equals
	 * panelHeight, so a popup shrunk while docked draws nothing.
	 */
	class KeyboardView extends View {
		boolean shifted=false;
		public KeyboardView() {super(M.i);}
		@Override
		protected void onDraw(Canvas c) {
			try {
			if (getHeight()==panelHeight) {
				// In side mode the main popup holds the right 17/30 of the panel. Shifting left by
				// 13/30 of the width makes the drawing and the touches line up with that part.
				if (shifted && sidePopup != null)
					c.translate(-panelWidth * 13 / 30, 0f);
				drawContent(c);
			} } catch (Throwable e) {
				M.err(e);
			}
		}
		@Override
		public boolean onTouchEvent(MotionEvent me) {
			boolean b=true;
			try {
				if (shifted&&sidePopup!=null) me.offsetLocation(panelWidth*13/30, 0);
				b=te(me, true);
			} catch (Throwable e) {M.err(e);}
			return b;
		}
	}
	/**
	 * A full-width view used as the anchor for popups and dialogs. It draws the collapsed strip,
	 * or the floating panel shifted by panelX when there is no side popup and no drag.
	 */
	class BackdropView extends View {
		public BackdropView(Context c) {
			super(c);
		}
		
		/**
		 * With the wallpaper on and M.i.hko set, it loads a stored image. With no image, it uses
		 * the system wallpaper drawable: on the backdrop when docked, otherwise on the main view.
		 * With the wallpaper off, it recycles and drops the loaded image.
		 */
		void applyWallpaper() {
			if (wallpaperOn&&M.i.hko) {
				if (S.s.bm == null) {
					loadBackgroundBitmap();
				}
				if (S.s.bm==null) try {
					Drawable wp = WallpaperManager.getInstance(M.i).getDrawable();
					if (dockMode==1) {
						setBackgroundDrawable(wp);
						keyboardView.setBackgroundDrawable(null);
					} else
						keyboardView.setBackgroundDrawable(wp);
				} catch (Throwable t) {
				}
				else keyboardView.setBackgroundDrawable(null);
			} else {
				if (S.s.bm != null) {
					S.s.bm.recycle();
					S.s.bm = null;
				}
				setBackgroundDrawable(null);
				keyboardView.setBackgroundDrawable(null);
				M.k.d1.rs();
			}
			iv();
		}
		
		@Override
		protected void onDraw(Canvas c) {
			try {
			// When collapsed, only the strip is drawn across the full screen width.
			if (isCollapsed()) {
				c.drawColor(M.v.co[0]);
				M.c.d(c, M.dm.widthPixels, offsetY(), 0);
			} else if (sidePopup==null) {
				if (!drag.moved)  {
					c.translate(panelX, 0);
					drawContent(c);
				}
			} } catch (Throwable e) {
				M.err(e);
			}
		}
		@Override
		public boolean onTouchEvent(MotionEvent me) { 
			try {
				if (isCollapsed()) {
					M.c.te(me);
				} else {
					// Moves the touch into panel coordinates; fromPanel is false, so te never
					// starts a drag from here.
					me.offsetLocation(-panelX, 0);
					te(me,false);
				}
			} catch (Throwable e) {M.err(e);}
			return true;
		}

		/**
		 * Attaching sets ready and posts refresh, so the side-mode sync happens after the window
		 * is in place.
		 */
		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();
			ready = true;
			setFocusable(true);
			requestFocus();
			post(new Runnable() {
				
				@Override
				public void run() {
					refresh();					
				}
			});
		}
		@Override
		protected void onMeasure(int w, int h) {
			// Full screen width. The height is 0 when floating, panelHeight when docked, and
			// offsetY when M.i.hko is false, which makes isCollapsed true.
			setMeasuredDimension(M.dm.widthPixels, M.i.hko?dockMode==0?0:panelHeight:offsetY());
			if (M.i.hko) syncSidePanel();
		}
	}
	/**
	 * Tracks a drag of the panel, with one finger to move it and a second finger to resize it.
	 */
	class DragHandler {
		/**
		 * 0 means no touch, 1 one finger down, 2 a second finger resizing the panel.
		 */
		byte touchState;
		private int downX, downY;
		private int pointerX2,pointerY2;
		boolean moved;

		/** Returns whether the panel is being dragged. */
		boolean onTouchDrag(MotionEvent me) {
			// Uses raw screen coordinates, so moving the popup does not shift the touch positions
			// it sees.
			int am = me.getAction() & MotionEvent.ACTION_MASK;
			int x = (int) me.getRawX(), y = (int) me.getRawY();
			switch (am) {
			case MotionEvent.ACTION_DOWN:
				touchState = 1;
				downX = x;
				downY = y;
				moved = false;
				update();
				break;
			case MotionEvent.ACTION_MOVE:
				switch (touchState) {
				case 1:
					moveBy(x, y);
					break;
				// With two fingers, the first moves the panel. The second finger's change since
				// the last event is added to the width and height.
				case 2:
					moved = true;
					if (dockMode != 0) {
						dockMode = 0;
						backdrop.requestLayout();
					}
					moveBy(x, y);
					try {
						x = (int) me.getX(1);
						y = (int) me.getY(1);
						int dx = x - pointerX2, dy = y - pointerY2;
						panelWidth += dx;
						panelHeight += dy;
						pointerX2 = x;
						pointerY2 = y;
						update();
					} catch (Throwable e) {
						touchState = 1;
						break;
					}
					break;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (touchState == 1) {
					++touchState;
					pointerX2 = (int) me.getX(1);
					pointerY2 = (int) me.getY(1);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (touchState > 1)
					--touchState;
				break;
			// When the panel moved, it is snapped, saved and redrawn, and the event counts as
			// handled. A tap without movement only refreshes the popup placement.
			case MotionEvent.ACTION_UP:
				touchState = 0;
				iv();
				if (moved) {
					moved = false;
					snap();
					ss();
					M.c.mrs1();
					M.k.ra();
					return true;
				} else
					update();
				break;
			}
			return moved;
		}

		/**
		 * Before the drag counts as started, the finger must travel more than the thc threshold,
		 * measured as a squared distance. With thc 20480, a 100 px move (10000) does nothing and a
		 * 150 px move (22500) starts the drag. After that, each move shifts the panel by the
		 * change and resets the reference point.
		 */
		private void moveBy(int x, int y) {
			int dx = x - downX, dy = y - downY;
			if (moved) {
				panelX += dx;
				panelY += dy;
				ck();
				downX = x;
				downY = y;
				updateLayout();
				update();
			} else if (fe(dx, dy) > M.k.thc) {
				moved = true;
			}
		}
	}
	
}
