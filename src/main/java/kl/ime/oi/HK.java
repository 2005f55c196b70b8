package kl.ime.oi;

/**
 * Physical keys typed as the soft layout's keys ("PK.rk"): the scan code of a key on a PC keyboard
 * picks the key at the same place of the shown layer, e.g. the key of Q gives row 1, column 0.
 */
public class HK {
	int sc;

	/** The soft key at the place of scan code sc; 0 for none, or a key that is not a character. */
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
		if (j >= M.l.rn(st, i)) return 0;
		char c = M.l.g(st, i, j);
		return c < '\ue000' ? c : 0;
	}
}
