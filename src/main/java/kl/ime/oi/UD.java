/*
 * Keeps an undo and redo history of text edits made through the input connection. Callers report
 * selection and composition bounds through ous, and report edits through del, ic, cmt, uc and fc.
 * Every recorded edit passes through na, which pushes it onto undoStack, trims the oldest entry
 * past maxSize and empties redoStack. undo moves the newest edit to redoStack and replays its
 * inverse through M.i, and redo does the reverse. When Old.api(Build.VERSION_CODES.N) is true,
 * both instead pass KEYCODE_Z to M.i.sdu and leave the stacks untouched.
 */
package kl.ime.oi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.KeyEvent;

import java.util.LinkedList;

@SuppressLint("NewApi")
public class UD{
	/**
	 * When true, del, ic and uc return at once and cmt and fc skip recording, so the history stays
	 * empty.
	 */
	boolean noUndoSupport=Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD;// Undo needs Android 2.3 (API 9)
	/**
	 * Upper bound on undoStack entries, enforced in na and replaced by reset.
	 */
	int maxSize=100000;

	/**
	 * Bounds last passed to ous. The recorders read newSelStart, newSelEnd and compStart to place
	 * edits, and cmt and fc move newSelStart and newSelEnd past inserted text so that back-to-back
	 * commits before the next ous stay in order.
	 */
	int oldSelStart=0;
	int oldSelEnd=0;
	int newSelStart=0;
	int newSelEnd=0;
	int compStart=0;
	int compEnd=0;

	/**
	 * push and pop work at the head, so the newest edit is first and removeLast drops the oldest.
	 */
	LinkedList<Edit> undoStack=new LinkedList<Edit>();
	LinkedList<Edit> redoStack=new LinkedList<Edit>();

	/**
	 * Codes for Edit.type. undo and redo replay only CMT, DEL, IC, IT and UC; an edit of any other
	 * type just moves between the stacks.
	 */
	final static byte CMT=0;
	final static byte DEL=1;
	final static byte IC=4;
	final static byte IT=5;
	final static byte UC=11;
	final static byte PASTE=13;

	final static byte SCT=9,TTC=10,DS=2,FC=3;

	void reset(int newMaxSize){
		undoStack.clear();
		redoStack.clear();
		maxSize=newMaxSize;
	}
	@SuppressLint("NewApi")
	void undo(){
		// On this path the stacks are neither read nor changed.
		if(Old.api(Build.VERSION_CODES.N)){
			M.i.sdu(false,true,false,KeyEvent.KEYCODE_Z);
		}else{
			try{
				if(noUndoSupport) M.msg(M.i,"Undo only supported on Android version 2.3 or above");
				// Drops any composing text first, so the replay acts only on committed text.
				if(compEnd!=compStart){// A composition is in progress
					M.i.ic.setComposingText("",1);
				}
				if(undoStack.size()==0) return;// Nothing to undo
				
				Edit ed=undoStack.pop();
				// The edit moves to redoStack before the replay, so it stays there even if the
				// replay throws and the catch swallows the error.
				redoStack.push(ed);
				switch(ed.type){
					case CMT:
						M.i.uc(ed,true);
					break;
					case DEL:
						M.i.ic.setSelection(ed.start,ed.start);
						M.i.cmt(ed.text);
					break;
					// The typed character sits just after start, so deleting one character after
					// the cursor removes it.
					case IC:
						M.i.ic.setSelection(ed.start,ed.start);
						M.i.ic.deleteSurroundingText(0,1);
					break;
					case IT:
						M.i.uc(ed,false);
					break;
					case UC:
						M.i.ic.setSelection(ed.start,ed.start);
						M.i.cmt(ed.text);
					break;
				}
			}catch(Throwable e){
			}
		}
	}
	void redo(){
		if(Old.api(Build.VERSION_CODES.N)){
			M.i.sdu(true,true,false,KeyEvent.KEYCODE_Z);
		}else{
			if(redoStack.size()==0) return;// Nothing to redo
			Edit ed=redoStack.pop();
			// The redone edit is pushed back so it can be undone again; redoStack keeps the
			// remaining edits.
			undoStack.push(ed);// Enable undo of the redone action
			
			switch(ed.type){
				case IC:
					M.i.ic.setComposingText("",1);
					M.i.ic.setSelection(ed.start,ed.start);
					// For IC edits, count holds the character code, not a length.
					M.i.sendKeyChar((char)ed.count);
				break;
				case IT:
					M.i.ic.setComposingText("",1);
					M.i.ic.setSelection(ed.start,ed.start);
					M.i.cmt(ed.text);
				break;
				case UC:
					M.i.ic.setComposingText("",1);
					M.i.ic.setSelection(ed.start,ed.start);
					M.i.ic.setComposingText(ed.text,1);
				break;
				case DEL:
					M.i.ic.setSelection(ed.start,ed.start);
					// Removes the count characters that del recorded, starting at start.
					M.i.ic.deleteSurroundingText(0,ed.count);
				break;
				case CMT:
					M.i.ic.setComposingText("",1);
					M.i.ic.setSelection(ed.start,ed.start);
					M.i.cmt(ed.text);
				break;
			}
		}
	}
	/**
	 * start is a text offset; count is a length, except for IC, where it holds the typed
	 * character.
	 */
	class Edit{// One recorded edit
		byte type;
		int start;
		int count;
		CharSequence text;
	}

	// Records deletion of text
	public void del(CharSequence text){
		if(noUndoSupport||text==null) return;
		Edit ed=na(DEL);
		ed.text=text;// Record text that was deleted
		// min handles a backwards selection, and a -1 bound is read as offset 0.
		ed.start=Math.min(newSelStart,newSelEnd);// Record where the deletion began
		if(ed.start==-1) ed.start=0;
		ed.count=text.length();
	}
	public Edit na(byte type){
		Edit ed=new Edit();
		ed.type=type;
		undoStack.push(ed);
		if(undoStack.size()>maxSize) undoStack.removeLast();// Drop the oldest edit
		redoStack.clear();// A new edit discards the redo history
		return ed;
	}
	/**
	 * Records a non-empty selection (taken from M.i.gst()) as a deletion before an insertion
	 * replaces it.
	 */
	public void ds(){
		if(newSelStart!=newSelEnd){
			del(M.i.gst());
		}
	}

	public void paste(){
	}
	public void ic(char c){
		if(noUndoSupport) return;
		ds();
		Edit ed=na(IC);
		ed.start=newSelStart;
		ed.count=c;
	}
	public void cmt(CharSequence text){
		if(!noUndoSupport&&text!=null){
			// A compStart of -1 means no composition. Example: newSelStart 5 and text "abc" give
			// start 5, count 3, and a cursor at 8.
			if(compStart==-1){
				ds();// Record deletion of selection
				Edit ed=na(IT);
				ed.text=text;
				ed.start=newSelStart;
				ed.count=text.length();
				newSelEnd=newSelStart+=ed.count;// Cursor moves after the inserted text
			}else{// A composition is in progress and gets committed
				// Example: compStart 2 and text "hi" give an edit at 2 and a cursor at 4.
				Edit ed=na(CMT);
				ed.text=text;
				ed.start=compStart;
				ed.count=text.length();
				newSelEnd=newSelStart=compStart+ed.count;
			}
		}
		// Commits the text even when nothing is recorded.
		M.i.cmt(text);
	}
	public void uc(String cstr){
		if(noUndoSupport) return;
		if(cstr==null){
			return;
		}
		Edit ed=na(UC);
		ed.text=cstr;
		ed.start=newSelStart;
		ed.count=cstr.length();
	}
	public void sct(){
		ds();
	}
	public void ttc(CharSequence s,int start,int end){

	}
	public void fc(){
		// Records the text from M.c.df() as a CMT edit, the same way cmt records a composition
		// commit.
		if(compStart!=compEnd){// Composition in progress
			CharSequence text=M.c.df();
			if(!noUndoSupport&&text!=null){
				Edit ed=na(CMT);
				ed.text=text;
				ed.start=compStart;
				ed.count=text.length();
				newSelEnd=newSelStart=compStart+ed.count;
			}
		}
	}
	/**
	 * Stores all six bounds unchanged; the recorders use whatever was stored last.
	 */
	public void ous(int oldSelStart,int oldSelEnd,int newSelStart,int newSelEnd,int compStart,int compEnd){
		this.oldSelStart=oldSelStart;
		this.oldSelEnd=oldSelEnd;
		this.newSelStart=newSelStart;
		this.newSelEnd=newSelEnd;
		this.compStart=compStart;
		this.compEnd=compEnd;
	}

}
