/*
 * Runs one Robolectric test in either of two modes, chosen by system properties. With no "open"
 * property it types the "keys" string, prints the text and candidates, and saves the drawn
 * keyboard as a PNG. With "open" it starts the named kl.ime.oi activity, lays out its window at
 * display size, prints its visible texts and saves that window as a PNG.
 */
package kl.ime.oi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/*
 * The start example (README): mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dkeys='hello[SPACE]'
 * -Dpng=target/start.png, or -Dopen=Settings (SP, SP:co=3, SP:stl=0, IESet, IESet:thm=1) for an activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String open = System.getProperty("open"), png = System.getProperty("png", "target/start.png");
		Robolectric.setupContentProvider(klye.plugin.ja.DictProvider.class, "klye.plugin.ja.dict");// the Japanese dictionary provider, as the tests set it up
		Kb kb = new Kb();
		if (open == null) {
			kb.type(System.getProperty("keys", ""));
			System.out.println("text: " + kb.text());
			System.out.println("candidates: " + kb.candidates());
			Kb.png(kb.draw(), png);
			return;
		}
		// The value is split on both ':' and '=', so "SP:co=3" gives {"SP", "co", "3"}. That is
		// the class name, then the extra's name, then its int value; "IESet" alone gives one
		// element and no extra.
		String[] o = open.split("[:=]");
		Intent in = new Intent(kb.act, Class.forName("kl.ime.oi." + o[0]));
		// parseInt throws NumberFormatException when the third part is not an integer.
		if (o.length > 2) in.putExtra(o[1], Integer.parseInt(o[2]));
		Activity a = Robolectric.buildActivity(Class.forName("kl.ime.oi." + o[0]).asSubclass(Activity.class), in).setup().get();
		View v = a.getWindow().getDecorView();
		// The decor view is measured EXACTLY at the display's pixel size and laid out from 0,0 by
		// hand before it is idled, printed and drawn.
		v.measure(View.MeasureSpec.makeMeasureSpec(M.dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(M.dm.heightPixels, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, M.dm.widthPixels, M.dm.heightPixels);
		Kb.idle();
		print(v);
		Kb.png(Kb.draw(v), png);
	}

	static void print(View v) {
		// Hidden views end the walk for their whole subtree; INVISIBLE and GONE both count as
		// hidden.
		if (v.getVisibility() != View.VISIBLE) return;
		// Only TextViews with non-empty text print, one line each, such as "Button: OK".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
