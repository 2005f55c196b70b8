// Stand-in for the handwriting recognition engine (a separate product, not part of this keyboard). It
// tells a few dozen Hanzi apart by the kind and order of their strokes, enough for the pad's own code to run.
package kl.hw;

import java.util.ArrayList;
import java.util.List;

public class Recognizer {
	/** Simplified forms wanted (else traditional): entries marked + are simplified only, - traditional only. */
	public boolean s;
	/** Char, then its strokes: H across, S down, P down to the left, N down to the right, T up to the right, D dot, Z turning. */
	private static final String[] T = ("一H 二HH 三HHH 十HS 丁HS 人PN 入PN 八PN 大HPN 天HHPN 口SZH 日SZHH 目SZHHH 田SZSHH 中SZHS 木HSPN "
			+ "王HHSH 土HSH 工HSH 干HHS 上SHH 下HSD 小SDD 山SZS 了ZS 儿PZ 门DSZ+ 門SZHHSZHH- 见SZPZ+ 見SZHHHPZ- 个PNS+ 個PSSZHSZH-").split(" ");

	/** Candidates for the strokes (each x0, y0, x1, y1, ...), best first; empty when none is near. */
	public String[] rec(List<float[]> sk) {
		float x0 = Float.MAX_VALUE, y0 = x0, x1 = -x0, y1 = -x0;
		for (float[] p : sk)
			for (int i = 0; i < p.length; i += 2) {
				x0 = Math.min(x0, p[i]); x1 = Math.max(x1, p[i]);
				y0 = Math.min(y0, p[i + 1]); y1 = Math.max(y1, p[i + 1]);
			}
		float z = Math.max(Math.max(x1 - x0, y1 - y0), 1);
		StringBuilder k = new StringBuilder();
		for (float[] p : sk) k.append(kind(p, z));
		ArrayList<String> r = new ArrayList<String>();
		for (int d = 0; d <= k.length() / 3; d++)
			for (String t : T) {
				char m = t.charAt(t.length() - 1);
				if (m == '+' && !s || m == '-' && s) continue;
				if (ed(k, t.substring(1, m == '+' || m == '-' ? t.length() - 1 : t.length())) == d) r.add(t.substring(0, 1));
			}
		return r.toArray(new String[r.size()]);
	}

	private static char kind(float[] p, float z) {
		int n = p.length;
		float dx = p[n - 2] - p[0], dy = p[n - 1] - p[1], l = (float) Math.hypot(dx, dy), f = 0;
		if (l < z / 6) return 'D';
		for (int i = 2; i < n - 2; i += 2) f = Math.max(f, Math.abs((p[i] - p[0]) * dy - (p[i + 1] - p[1]) * dx) / l);
		if (f > l / 4) return 'Z';
		if (Math.abs(dy) < Math.abs(dx) / 2) return 'H';
		if (Math.abs(dx) < Math.abs(dy) / 2) return 'S';
		return dy < 0 ? 'T' : dx < 0 ? 'P' : 'N';
	}

	/** Edit distance */
	private static int ed(CharSequence a, String b) {
		int[] d = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) d[j] = j;
		for (int i = 1; i <= a.length(); i++) {
			int p = d[0];
			d[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int t = d[j];
				d[j] = Math.min(Math.min(d[j] + 1, d[j - 1] + 1), p + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				p = t;
			}
		}
		return d[b.length()];
	}
}
