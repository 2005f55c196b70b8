package kl.ime.oi;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

/* Methods used for touch handling */
public class TE{
	/**
	 * Count of fingers currently down: ad raises it, au lowers it, rs resets it to zero.
	 */
	byte d;

	int x1 = -1, x2  = -1,
	    y1, y2, x, y, x3, y3;
	protected int dxy2;
	MotionEvent me;
	/**
	 * Long press delay in milliseconds; rt is what ad copies into to1.
	 */
	static int to = 400;
	static int rt = 100;
	int to1;
	
	public void rs(){
		y1 = -1; x1 = -1;
		y2 = -1;  x2  = -1;
		d = 0;
	}
	public void rs1(){
		y1 = -1; x1 = -1;
		y2 = -1;  x2  = -1;
	}
	
	void cp(MotionEvent ev){
		me = ev;
		x = (int)me.getX();
		y = (int)me.getY();
	}
	public void ad(){
		d++;
		to1 = rt;
		t.lp(to);
	}
	public void au(){
		d--;
		t.c(T.LP);
	}
	
	/**
	 * A second pointer takes over x and y from pointer index 1, but only when no long press has
	 * fired.
	 */
	public void apd(){
		if(!t.lp){
			t.mt = true;
			/* Want to handle the other touch */
			x = (int)me.getX(1);
			y = (int)me.getY(1);

			ad();
			/* Cancel the long press timer */
			t.c(T.LP);			
		}
	}
	
	public void apu(){
		au();
	}
	
	/**
	 * Returns -1 when the move is too short, 0 to 3 for left, up, right, down, and 4 to 7 for
	 * diagonals; chars[dir+2] holds the character for a direction.
	 */
	public int dr(int min_dist, char[] chars){
		int deltaX = x - x1, deltaY = y - y1;
		int dxs = deltaX * deltaX, dys = deltaY * deltaY;
		int dir;
		// Squared distance, so min_dist must also be squared.
		dxy2 = dxs + dys;
		if(chars == null || chars.length <= 6){
			/* Not enough space for chars array => only detect up/down/right/left */
			dir = directionCoarse(min_dist, deltaX, deltaY, dxs, dys, dxy2);
		}else{
			/* Prefer up-left, down-left, up-right, down-right, except if those are non-printable/space */
			dir = direction8(min_dist, deltaX, deltaY, dxs, dys, dxy2, 38); /* prefer */
			if(dir == -2){
				dir = directionCoarse(min_dist, deltaX, deltaY, dxs, dys, dxy2);
				// A direction beyond the end of chars counts as an empty slot, just like a space.
				if(((dir+2) < chars.length ? chars[dir+2] : ' ') == ' '){
					/* the direction left/right/up/down is empty => check if using slope < .03 is available */			
					dir = direction8(min_dist, deltaX, deltaY, dxs, dys, dxy2, 3);
					if(dir == -2){ 				
						dir = directionCoarse(min_dist, deltaX, deltaY, dxs, dys, dxy2);
						return dir; /* return right/left/up/down */
					}
				}
			}
			if(((dir+2) < chars.length ? chars[dir+2] : ' ') == ' '){
				/* try instead horizontal/vertical directions */
				dir = directionCoarse(min_dist, deltaX, deltaY, dxs, dys, dxy2);
			}
		}
		return dir;
	}
	private static int directionCoarse(int min_dist, int deltaX, int deltaY, int dxs, int dys, int dpath){
		int ret = -1; /* too short, no direction */
		if(dpath > min_dist){
			ret = (dxs > dys)
				? ((deltaX < 0) ? 0 : 2)
				: (deltaY < 0) ? 1 : 3;
		}
		return ret;
	}
	private static int direction8(int min_dist, int deltaX, int deltaY, int dxs, int dys, int dpath, int sl){
		int ret = -1; /* too short, no direction */
		if(dpath > min_dist){
			if(dxs > dys){
				/* angle to x-axis < 45 degrees */
				int slope = (100 * deltaY) / deltaX;
				if(slope > sl){
					ret = (deltaX > 0) ? 6 : 4; /* down-right/up-left */
				}else if(slope < -sl){
					ret = (deltaX > 0) ? 5 : 7; /* up-right/down-left */
				}else{
					ret = -2; /* nearly horizontal swipe */
				}
			}else{
				// This branch divides by deltaY, which is zero only when both deltas are zero;
				// dpath > min_dist rules that out whenever min_dist is not negative.
				int slope = (100 * deltaX) / deltaY;
				if(slope > sl){ /* Actually the angle of deltaY to the y-axis, but it is easier to compute */
					ret = (deltaX > 0) ? 6 : 4; /* down-right/up-left */
				}else if(slope < -sl){
					ret = (deltaX > 0) ? 5 : 7; /* up-right/down-left */
				}else{
					ret = -2; /* nearly vertical swipe */
				}
			}
		}
		return ret;
	}
	int fe(int x, int y){
		int deltaX = x - x2, deltaY = y - y2;
		return deltaX * deltaX + deltaY * deltaY;
	}
	/* Timer messages for long press and multi-tap */
	class T extends Handler{
		static final int LP = 0, MT = 2;
		public boolean mt;
		boolean lp, dr;
				
		@Override
		public void handleMessage(Message msg){
			try{
				hm(msg);
			}catch(Throwable th){
				M.err(th);
			}
		}
		public void lp(long delay){
			c(LP);
			sendMessageDelayed(obtainMessage(LP), delay);
		}
		public void mt(int numKeys){
			c(MT);
			// Delay is 4 ms per key plus 200 ms; for 10 keys that gives 240 ms.
			sendMessageDelayed(obtainMessage(MT), 100 * 4 * (numKeys) / 100 + 200);
		}
		public void c(int what){
			removeMessages(what);
		}
		public void dr(){
			dr = true;
		}
	}

	T t = new T();
	/**
	 * Hook for subclasses; the timer calls it on every message.
	 */
	void hm(Message msg){}
}
