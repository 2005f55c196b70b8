/*
 * Shows one of three settings screens, chosen by the launching intent's extras, and binds each
 * checkbox and seek bar to fields on M.k, M.v and the static V. The color screen edits one entry
 * of M.v.co channel by channel, and its two buttons copy or paste that color as hex text through
 * the clipboard. Every seek bar shares M.v.seekListener for changes. M.v.ss() runs after each
 * checkbox change, when a seek bar touch is released, and on pause. Any failure during creation is
 * passed to M.err when M.i exists, and then the activity finishes.
 */
package kl.ime.oi;

import android.app.Activity;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class SP extends Activity {
	
	/**
	 * Returning false leaves the touch to the seek bar itself, and ss runs only when the finger
	 * lifts, not on every drag step.
	 */
	private View.OnTouchListener seekTouchListener=new View.OnTouchListener(){
		public boolean onTouch(View v,MotionEvent event){
			if(event.getAction()==MotionEvent.ACTION_UP){
				M.v.ss();
			}
			return false;
		}
	};
	
	private View.OnClickListener clickListener=new View.OnClickListener(){
		public void onClick(View v){
			try{
				ClipboardManager cb=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				switch(v.getId()){
					
					case R.id.i2:cb.setText(M.v.colorHex.getText());
					break;
						
					// Parsing as a long lets eight hex digits with a high first digit, such as
					// FF00FF00, fit before the cast wraps them to a negative int. Text that is not
					// hex throws, and the empty catch ignores it.
					case R.id.i3:int val=(int)Long.parseLong(cb.getText().toString(),16);
					M.v.co[M.v.colorIndex]=val;
					refreshCurrentItem();
					
					break;
				}
			}catch(Throwable e){
			
			}
		}
	};
	
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
		 try{
			Bundle b=getIntent().getExtras();
			if(b!=null){
				// "co" carries a 1-based color index; 0 or missing opens the layout settings
				int coindex=b.getInt("co");
				if(coindex>0){
					setContentView(R.layout.co);
					M.v.colorIndex=coindex-1;
					M.v.colorHex=(TextView)findViewById(R.id.cc);
					refreshCurrentItem();
				}else{
					setContentView(R.layout.la1);
					bindKeyboardSettings();
				}
			}else{
				setContentView(R.layout.sz1);
				bindKeyboardSettings();
				setCheckBoxState(R.id.ds,V.dragSwitch);
				setCheckBoxState(R.id.fd,V.fitDisplay);
				// Positions and sizes appear as whole percents of the display, so panelX 270 on a
				// 1080-pixel-wide display gives 25.
				setSeekBarPercent(R.id.x,(M.v.panelX*100/M.dm.widthPixels));
				setSeekBarPercent(R.id.y,(M.v.panelY*100/M.dm.heightPixels));
				setSeekBarPercent(R.id.w,M.v.panelWidth*100/M.dm.widthPixels);
				setSeekBarPercent(R.id.h,(M.v.panelHeight*100/M.dm.heightPixels));
			}
			M.i.sk();
		}catch(Throwable e){
			if(M.i!=null){
				M.err(e);
			}
			finish();
		}
	 }
	 
	 private void bindKeyboardSettings(){
		setCheckBoxState(R.id.sal,M.k.sal1); 
		setCheckBoxState(R.id.auc,M.k.auc);
		setCheckBoxState(R.id.wp,M.v.wallpaperOn);
		setCheckBoxState(R.id.ss1,M.k.sh);
		setCheckBoxState(R.id.fb,V.fakeBold);
		setSeekBarPercent(R.id.kh,M.k.gh);
		setSeekBarPercent(R.id.kw,M.k.gw);
		setSeekBarPercent(R.id.pd,M.k.pd);
		setSeekBarPercent(R.id.th,M.k.th1);
		setSeekBarPercent(R.id.bh,M.v.bottomHeight);
		setSeekBarPercent(R.id.bm,M.v.bottomMargin);
		setSeekBarPercent(R.id.tm,M.v.textMargin);
		setSeekBarPercent(R.id.brh,M.v.bottomRowHeight);
		// Maps rx from 0..30 onto 0..100, so rx 15 gives 50.
		setSeekBarPercent(R.id.kyrd,(int)(M.k.rx*100.0f/30.0f));
		// Font sizes are shown offset by 50, so fs 80 appears as progress 30.
		setSeekBarPercent(R.id.fntsz,M.k.fs-50);
		setSeekBarPercent(R.id.fntsz2,M.k.fs2-50);
	}
	 
	private void refreshCurrentItem(){
		M.v.loadColorChannels();
		setSeekBarFromByte(R.id.r,M.v.red);
		setSeekBarFromByte(R.id.g,M.v.green);
		setSeekBarFromByte(R.id.b,M.v.blue);
		setSeekBarFromByte(R.id.o,M.v.alpha);
		bindButton(R.id.i2);
		bindButton(R.id.i3);
		// Only color indices 6 through 9 have a radius entry, at ra[index-6], shown doubled. For
		// every other index the ra1 view is hidden.
		if(M.v.colorIndex>=6&&M.v.colorIndex<=9){
			setSeekBarPercent(R.id.ra,M.k.ra[M.v.colorIndex-6]*2);
		}else{
			findViewById(R.id.ra1).setVisibility(View.INVISIBLE);
		}
	}
	 
	private Button bindButton(int id){
		Button vbt=(Button)findViewById(id);
        vbt.setOnClickListener(clickListener);
		return vbt;
	}
	
	@Override
	 public void onPause(){
		 super.onPause();
		 M.v.ss();
	} 
		
	/**
	 * Integer division scales a 0..255 channel to a percent, so 128 gives 50.
	 */
	private void setSeekBarFromByte(int id,int ch){
		setSeekBarPercent(id,ch*100/255);
	}
	
	private void setSeekBarPercent(int id,int perc){
		SeekBar sb=(SeekBar)findViewById(id);
		// Some layouts lack some of these bars, so a missing bar is skipped. setCheckBoxState has
		// no such check and needs its id to exist in the current layout.
		if(sb!=null){
			sb.setOnSeekBarChangeListener(M.v.seekListener);
			sb.setOnTouchListener(seekTouchListener);
			sb.setProgress(perc);
		}
	}
	 
	void setCheckBoxState(int id,boolean state){
		CheckBox cb=(CheckBox)findViewById(id);
		cb.setChecked(state);
		// The listener switches on the view id, so an id with no case still reaches the ss call.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				switch(buttonView.getId()){
					case R.id.ds:V.dragSwitch=isChecked;
					
					break;
					case R.id.fd:V.fitDisplay=isChecked;
					
					break;	
					case R.id.sal:M.k.sal1=isChecked;
					
					M.v.iv();
					
					break;
					case R.id.auc:M.k.auc=isChecked;
					
					M.v.iv();
					
					break;
					case R.id.wp:M.v.wallpaperOn=isChecked;
					
					M.v.backdrop.applyWallpaper();
					
					break;
					case R.id.ss1:M.k.sh=isChecked;
					
					M.v.iv();
					
					break;
					case R.id.fb:V.fakeBold=isChecked;
					
					V.p.setFakeBoldText(V.fakeBold);
					
					M.v.iv();
					
					break;
				};
				M.v.ss();
			};
		});
	   }
}
