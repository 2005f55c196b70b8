package kl.ime.oi;

/**
 * Physical keys typed as the soft layout's keys ("PK.rk"): the scan code of a key on a PC keyboard
 * picks the typing key at the same place of the shown layer, e.g. the key of Q the first of row 1.
 */
public class HK {
	int sc;

	/** The soft key at the place of scan code sc; 0 for none. */
	char g() {
		int i, j;
		if (sc >= 2 && sc <= 13) {			// 1 … =
			i = 0;
			j = sc - 2;
		} else if (sc >= 16 && sc <= 27) {	// Q … ]
			i = 1;
			j = sc - 16;
		} else if (sc >= 30 && sc <= 40) {	// A … '
			i = 2;
			j = sc - 30;
		} else if (sc >= 44 && sc <= 53) {	// Z … /
			i = 3;
			j = sc - 44;
		} else return 0;
		byte st = M.k.st;
		// rows counted up from the bottom row (the fifth), which a layer without a number row brings
		// one higher; in the row the j-th typing key, function keys such as SHIFT and DEL passed over
		i += M.l.nr(st) - 5;
		for (int k = 0, n = 0; M.l.g(st, i, k) != 0; k++)
			if (M.l.co(st, i, k) == 0 && n++ == j) return M.l.g(st, i, k);
		return 0;
	}
}
