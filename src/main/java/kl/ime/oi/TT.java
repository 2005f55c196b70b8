/*
 * Turns a run of text into one of many decorative styles and writes the result into a
 * StringBuilder. The styles are upside-down letters, per-letter lookalikes, substitution tables,
 * full-width and circled letters, combining marks, spacing, and case changes. ex(int, ...) takes a
 * builder from M.gsb(), has tr pick a transform by numeric id, and has sd show the result in a
 * dialog whose positive button calls M.k.sa1 and then M.i.cm2. tt instead picks a transform from a
 * style string returned by M.l.gtr and clears the builder first. Several transforms clear the
 * builder to signal that they changed nothing.
 */
package kl.ime.oi;

import android.content.DialogInterface;
import android.os.Build;

public class TT {

    /**
     * Indexed by c - 'A' in flipChar, one entry for each of the 26 capitals, so 'M' (index 12)
     * becomes 'W' and 'W' (index 22) becomes 'M'.
     */
    private static final char[] upperMap = { '\u2200', 'B', '\u2183', 'D',
            '\u018E', '\u2132', '\u2141', 'H', 'I', '\u017F', '\u029E',
            '\u2142', 'W', '\u1D0E', 'O', '\u0500', '\u038C', '\u1D1A', 'S',
            '\u22A5', 'n', '\u1D27', 'M', 'X', '\u2144', 'Z' };

    /**
     * Indexed by c - 'a' in flipChar; for example 'b' (index 1) becomes 'q'.
     */
    private static final char[] lowerMap = { '\u0250', 'q', '\u0254', 'p',
            '\u04D9', '\u025F', '\u0183', '\u0265', '\u0131', '\u027E',
            '\u029E', 'l', '\u026F', 'u', 'o', 'd', 'b', '\u0279', 's',
            '\u0287', 'n', '\u028C', '\u028D', 'x', '\u028E', 'z' };

    /**
     * Indexed by c - 'a' in smallCaps; the entries for 's' and 'x' are the plain letters, so those
     * two pass through unchanged.
     */
    private static final char[] smallCapsMap = { '\u1D00', '\u0299', '\u1D04',
            '\u1D05', '\u1D07', '\uA730', '\u0262', '\u029C', '\u026A',
            '\u1D0A', '\u1D0B', '\u029F', '\u1D0D', '\u0274', '\u1D0F',
            '\u1D18', '\u01EB', '\u0280', 's', '\u1D1B', '\u1D1C', '\u1D20',
            '\u1D21', 'x', '\u028F', '\u1D22' };

    // candidate replacement characters for each Latin letter a..z
    final static String ca[] = {
            "\u15E9\u15C5\u1555\u1554\u1556\u1402\u1430\u1431\u1432\u143D\u143E\u143F\u15C5\u15CB\u15D7",
            "\u15F7\u15F8\u15F9\u15FA\u15FD\u15FE\u15FF",
            "\u1462\u1461\u1462\u1463\u1464\u1465\u1645",
            "\u15DE\u15DF\u15EC\u15E0\u15E4\u15E5\u15E6",
            "\u15F4\u14EC\u156E",
            "\u15B4\u14AE\u14AF\u15BC",
            "\uFF27",
            "\u157C",
            "\uFF29",
            "\u148F\u15BD\u1491",
            "\uFF2B",
            "\u14AA\u14AB\u1602\u149D\u14B6\u14B7\u14B8\u14B9\u14BA",
            "\u15F0\u163B\u164F\u15FC",
            "\u144D\u162F\u144E\u144F\u1459\u145A\u145B\u145C\u161E\u160F\u1560\u1561\u156C",
            "\u15DC",
            "\u146D\u146C\u146E\u1476\u1477\u1478\u1479",
            "\u1597\u1474\u1475",
            "\u1587\u1494\u1495\u1496\u1497",
            "\uFF33",
            "T",
            "\u144C\u160E\u162E\u1640\u1648\u156B",
            "\u142F\u143A\u143B",
            "\u15EF\u163A\u15FB\u164E\u1654\u1661",
            "\u166D",
            "\uFF39",
            "\u1646",
    };

    /**
     * Candidate pools for the Arabic cases in ex; randomChar picks one entry on each call, so the
     * same input can give a different output every time.
     */
    static final String aliefForms = "\u0671\u0672\u0673\u0675";
    static final String beehForms = "\u067B\u067E\u0680\uFB56\uFB57\uFB58\uFB59\uFE91\u0679";
    static final String taaForms = "\u067C\u067F";
    static final String thaaForms = "\uFE9A\uFE9B\u067D";
    static final String geemForms = "\uFE9E\uFE9F\uFB7A\uFB7B\uFB7C\uFB7D";
    static final String haaForms = "\uFEA2\uFEA3\u0681";
    static final String khaaForms = "\uFEA6\uFEA7\u0682\u0685";
    static final String daalForms = "\u0688\u0689\u068A\u068B";
    static final String thaalForms = "\u068E\u068F\u0690";
    static final String raaForms = "\u0691\u0692\u0693\u0694\u0695\u0696";
    static final String zaayForms = "\u0697\u0698\u0699";
    static final String seenForms = "\u069A\u069B\uFEB3";
    static final String sheenForms = "\uFEB7\u069C";
    static final String saadForms = "\uFEBB\u069D";
    static final String daadForms = "\uFEBF\u069E";
    static final String toaaForms = "\u069F";
    static final String ainForms = "\uFECA\uFECB\uFECC\u03BE\u03B6\u06F6";
    static final String ghainForms = "\uFECE\uFECF\uFED0\u06A0";
    static final String faaForms = "\u06A1\u06A2\u06A3\u06A4\u06A5\u06A6\u06A7\uFED3";
    static final String qaafForms = "\u06A8\uFED7\uFED8";
    static final String kaafForms = "\u06A9\u06AA\u06AB\u06AC\u06AD\u06AE\u06AF\u06B0\uFB91\uFB90\uFB8F\u06B2\uFB93\uFB94\uFB95";
    static final String laamForms = "\uFEE0\u06B5\u06B6\u06B7";
    static final String meemForms = "\uFEE3\uFEE3\u0310\u0323\u0325\uFEE3\u0332\uFEE3\u031D\u031A\uFEE3";
    static final String noonForms = "\u06BA\uFEE7\u06BB\u06BC\u06BD";
    static final String wawForms = "\u0676\u0677\u06C4\u06C5\u06C6\u06C7\u06C8\u06C9\u06CA\u06CB";
    static final String yaaForms = "\uFBAE\uFBAF\uFBB0\uFBB1";

    /**
     * Lowercases first, so 'B' and 'b' both draw from ca[1]; a space becomes UR.cjksp, and any
     * other char comes back in its lowercased form. The index c - 'a' assumes UR.abc admits only
     * chars that fall within ca's 26 entries.
     */
    static char ca(char c) {
        c = Character.toLowerCase(c);
        if (UR.abc(c)) {
            c = randomChar(ca[c - 'a']);
        } else if (c == ' ') {
            c = UR.cjksp;
        }
        return c;
    }

    /**
     * Maps a subset of Latin letters to one fixed lookalike and the listed Arabic letters to a
     * random pick from their pools; every other char, for example 'g', 'A' or 'z', is returned
     * unchanged.
     */
    static char ex(char val) {
        switch (val) {
        case 'P':
            val = '\u2118';
            break;
        case 'p':
            val = '\u03C1';
            break;

        case 'J':
            val = '\u0134';
            break;
        case 'Y':
            val = '\u0423';
            break;
        case 'y':
            val = '\u03B3';
            break;

        case 'w':
            val = '\u0E1E';
            break;
        case 'W':
            val = '\u0E1F';
            break;

        case 'E':
            val = '\u03BE';
            break;
        case 'e':
            val = '\u03b5';
            break;

        case 'U':
            val = '\u0426';
            break;
        case 'u':
            val = '\u0E1A';
            break;

        case 'Z':
            val = '\u03b6';
            break;

        case 'O':
            val = '\u0398';
            break;
        case 'o':
            val = '\u0E51';
            break;

        case 's':
            val = '\u0E23';
            break;

        case 'R':
            val = '\u042F';
            break;
        case 'r':
            val = '\u044F';
            break;

        case 'N':
            val = '\u0418';
            break;
        case 'n':
            val = '\u0E17';
            break;

        case 'L':
            val = '\u00A3';
            break;
        case 'l':
            val = '\u2113';
            break;

        case 'm':
            val = '\u0E53';
            break;

        case 'c':
            val = '\u03C2';
            break;
        case 'C':
            val = '\u2282';
            break;

        case 'X':
            val = '\u0436';
            break;
        case 'x':
            val = '\u03C7';
            break;

        case 'd':
            val = '\u2202';
            break;

        case 'B':
            val = '\u03B2';
            break;
        case 'b':
            val = '\u0432';
            break;

        case 'a':
            val = '\u03b1';
            break;
        case 'i':
            val = '\u00EF';
            break;
        case 'I':
            val = '\u0E44';
            break;
        case 'V':
            val = '\u0E1B';
            break;
        case 'v':
            val = '\u03BD';
            break;

        case 'k':
            val = '\u043A';
            break;
        case 'h':
            val = '\u043D';
            break;

        case 'f':
            val = '\u0192';
            break;

        case 't':
            val = '\u0442';
            break;

        case 'j':
            val = '\u029D';
            break;

        // Arabic lookalikes
        case '\u0623':
            val = randomChar(aliefForms);
            break;
        case 'ب':
            val = randomChar(beehForms);
            break;
        case 'ت':
            val = randomChar(taaForms);
            break;
        case 'ث':
            val = randomChar(thaaForms);
            break;
        case 'ح':
            val = randomChar(haaForms);
            break;
        case 'خ':
            val = randomChar(khaaForms);
            break;
        case 'ج':
            val = randomChar(geemForms);
            break;
        case 'د':
            val = randomChar(daalForms);
            break;
        case 'ذ':
            val = randomChar(thaalForms);
            break;
        case 'ر':
            val = randomChar(raaForms);
            break;
        case '\u0632':
            val = randomChar(zaayForms);
            break;
        case 'س':
            val = randomChar(seenForms);
            break;
        case 'ش':
            val = randomChar(sheenForms);
            break;
        case 'ص':
            val = randomChar(saadForms);
            break;
        case '\u0636':
            val = randomChar(daadForms);
            break;
        case '\u0638':
            val = randomChar(toaaForms);
            break;
        case 'ع':
            val = randomChar(ainForms);
            break;
        case '\u063A':
            val = randomChar(ghainForms);
            break;
        case 'ف':
            val = randomChar(faaForms);
            break;
        case 'ق':
            val = randomChar(qaafForms);
            break;
        case 'ك':
            val = randomChar(kaafForms);
            break;
        case 'ل':
            val = randomChar(laamForms);
            break;
        case 'م':
            val = randomChar(meemForms);
            break;
        case 'ن':
            val = randomChar(noonForms);
            break;
        case 'و':
            val = randomChar(wawForms);
            break;
        case 'ي':
            val = randomChar(yaaForms);
            break;
        default:
            break;
        }
        return val;
    }

    /**
     * Math.random() lies in [0, 1), so the truncated product ranges from 0 to length - 1; with
     * three forms and a draw of 0.7, 3 * 0.7 = 2.1 gives index 2.
     */
    private static char randomChar(String forms) {
        // A one-char string always yields index 0, and an empty string throws.
        return forms.charAt((int) (forms.length() * Math.random()));
    }

    /**
     * tr appends to the builder from M.gsb() without clearing it, so sd displays and commits
     * everything the builder holds.
     */
    public static void ex(int style, CharSequence text,
            final int start, final int end) {
        StringBuilder styledText = M.gsb();
        tr(style, styledText, text);
        sd(styledText, start, end);
    }

    /**
     * Only the positive button acts; it calls M.k.sa1(start, end) before M.i.cm2, and other
     * buttons do nothing.
     */
    static void sd(StringBuilder styledText, int start, int end) {

        // The text is taken as a String now, so the value passed to M.i.cm2 is fixed when the
        // dialog is built, even if the builder changes later.
        final String result = styledText.toString();

        final DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                switch (button) {
                case DialogInterface.BUTTON_POSITIVE:
                    M.k.sa1(start, end);
                    M.i.cm2(result);
                    break;
                }
            }
        };
        M.v.ad(M.i.gs(R.string.tt), M.i.gs(android.R.string.ok),
                M.i.gs(android.R.string.cancel), null, styledText,
                onConfirmListener, null);
    }

    /**
     * Unlisted ids, such as 4 and 18, append nothing. Unlike tt, case 3 ignores ra's result, so an
     * unchanged copy of the text stays in the builder.
     */
    static void tr(int style, StringBuilder out, CharSequence text) {
        switch (style) {
        case 0:
        case 1:
        case 2:
        case 5:
        case 17:
            applyStyleById(out, text, style);
            break;
        case 3:
            ra(out, text);
            break;
        case 6:
            big(out, text);
            break;
        case 7:
            flipText(out, text);
            break;
        case 8:
            bc(out, text, "\uD83C\uDD50");
            break;
        case 9:
            underlineText(out, text, '\u0336', (char) 0);
            break;
        case 10:
            underlineText(out, text, '\u035F', (char) 0);
            break;
        case 11:
            smallCaps(out, text);
            break;
        case 12:
            underlineText(out, text, '|', ' ');
            break;
        case 13:
            underlineText(out, text, '.', ' ');
            break;
        case 14:
            underlineText(out, text, '~', ' ');
            break;
        case 15:
            underlineText(out, text, '_', ' ');
            break;
        case 16:
            underlineText(out, text, 'd', (char) 0);
            break;
        default:
            break;
        }
    }

    /**
     * Maps each char and then reverses the whole builder, so the flipped text reads right to left.
     * For example "Mb" becomes 'W', 'q', and after reversal "qW". The reverse also takes in
     * anything the builder held before the call.
     */
    private static void flipText(StringBuilder out, CharSequence text) {
        char c;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            c = text.charAt(i);
            c = BinaryDictionary.toAccentLess(c);
            c = flipChar(c);
            out.append(c);
        }
        out.reverse();
    }

    /**
     * Appends multiplier after every letter or digit. A char equal to endpad (not at index 0)
     * drops the mark appended after the previous char, if any, and becomes an ideographic space,
     * so the mark is not left hanging before the gap.
     */
    private static void underlineText(StringBuilder dest, CharSequence src,
            char multiplier, char endpad) {
        // Worked example with multiplier '|' and endpad ' ' on "ab c": the loop builds "a|b|", the
        // space removes the last '|' and becomes UR.cjksp, and 'c|' follows. The final trim then
        // drops the trailing '|', leaving "a|b", the space and "c".
        int length = src.length();
        char c;
        // mult keeps the original argument, so 'd' mode is still detected after multiplier has
        // been replaced by a per-letter mark.
        char mult = multiplier;
        for (int i = 0; i < length; i++) {
            c = src.charAt(i);
            // This removes the multiplier appended after the previous char; a char that got none
            // stays.
            if (c == endpad && i > 0) {
                if (Character.isLetterOrDigit(src.charAt(i - 1)) && multiplier != 0) dest.deleteCharAt(dest.length() - 1);
                c = UR.cjksp;
            }
            dest.append(c);
            // In 'd' mode the mark depends on the letter just appended; "dot" gets 0x0369 after
            // 'd', 0x0366 after 'o' and 0x036D after 't'. A letter absent from the table sets the
            // mark to 0, so nothing is added after it.
            if (mult == 'd') {
                switch (c) {
                case 'd':
                    multiplier = (char) 0x0369;
                    break;
                case 't':
                    multiplier = (char) 0x036D;
                    break;
                case 'a':
                    multiplier = (char) 0x0363;
                    break;
                case 'e':
                    multiplier = (char) 0x0364;
                    break;
                case 'u':
                    multiplier = (char) 0x0367;
                    break;
                case 'i':
                    multiplier = (char) 0x0365;
                    break;
                case 'j':
                    multiplier = (char) 0x0365;
                    break;
                case 'o':
                    multiplier = (char) 0x0366;
                    break;
                case 'v':
                    multiplier = (char) 0x036E;
                    break;
                case 'c':
                    multiplier = (char) 0x0368;
                    break;
                case 'h':
                    multiplier = (char) 0x036A;
                    break;
                case 'm':
                    multiplier = (char) 0x036B;
                    break;
                case 'x':
                    multiplier = (char) 0x036F;
                    break;
                case 'r':
                    multiplier = (char) 0x036C;
                    break;
                default:
                    multiplier = (char) 0;
                }
            }
            // Non-letters and non-digits never get a mark; this is why the endpad check and the
            // final trim look at whether the previous char was a letter or digit.
            if (!Character.isLetterOrDigit(c) || multiplier == 0) {
                continue;
            }
            dest.append(multiplier);
        }
        // With a space endpad the trailing decoration mark is dropped; a one-char input keeps it,
        // and a last char that got no mark stays.
        if (length > 1 && endpad == ' ' && Character.isLetterOrDigit(src.charAt(length - 1))) {
            dest.deleteCharAt(dest.length() - 1);
        }
    }

    /**
     * Punctuation is handled before the letter tables, and any char outside the listed punctuation
     * and the ranges accepted by UR.ABC and UR.abc is returned unchanged.
     */
    private static char flipChar(char c) {
        switch (c) {
        case '.':
            c = '\u02D9';
            break;
        case '?':
            c = '\u00BF';
            break;
        case '!':
            c = '\u00A1';
            break;
        case ';':
            c = '\u061B';
            break;
        case ',':
            c = '\u2018';
            break;
        default:
            if (UR.ABC(c)) {
                c = upperMap[c - 'A'];
            } else if (UR.abc(c)) {
                c = lowerMap[c - 'a'];
            }
            break;
        }
        return c;
    }

    /**
     * Null or empty text appends nothing; chars that UR.abc rejects are appended as they are.
     */
    private static void smallCaps(StringBuilder out, CharSequence text) {
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            char c0 = text.charAt(i);
            if (UR.abc(c0)) {
                c0 = smallCapsMap[c0 - 'a'];
            }
            out.append(c0);
        }
    }

    /**
     * Clears out and then branches on the length of the style string. Length 26 or more selects a
     * substitution table, lengths 3 to 25 select by the char at index 2, and shorter styles leave
     * out empty. Any throwable, such as a null style or an index past the end of a short style,
     * appends "err:" plus the style after whatever the failing branch had already written.
     */
    static void tt(char keyCode, CharSequence text,
            StringBuilder out) {
        String style = M.l.gtr(keyCode);
        out.setLength(0);
        try {
            int length = style.length();
            // A 26-char style covers lowercase only, and uppercase passes through unchanged; a
            // style of 52 or more also supplies capitals from index 26.
            if (length >= 26) {
                substituteText(out, text, style);
            } else if (length > 2) {
                switch (style.charAt(2)) {
                case 's':
                    flipText(out, text);
                    break;
                case 'b':
                    // A style starting with 'a' puts its second char after each letter or digit,
                    // with a space endpad; otherwise, a style longer than 4 wraps the whole text
                    // between its first char and the char at index 4.
                    char s = style.charAt(0);
                    if (s == 'a') {
                        underlineText(out, text, style.charAt(1), ' ');
                    } else if (style.length() > 4) {
                        s = style.charAt(0);
                        enc(s, style.charAt(4), out, text);
                    }
                    break;
                case 'd':
                    s = style.charAt(0);
                    if (s == 'w') {
                        applyStyleById(out, text, 1);
                    } else if (s == 'u') {
                        underlineText(out, text, '\u035F', (char) 0);
                    }
                    break;
                case 'o':
                    applyStyleById(out, text, 0);
                    break;
                case 'n':
                    applyStyleById(out, text, 17);
                    break;
                case 'w':
                    applyStyleById(out, text, 18);
                    break;
                case 'P':
                    applyStyleById(out, text, 5);
                    break;
                case 'a':
                    switch (style.charAt(0)) {
                    case 's':
                        smallCaps(out, text);
                        break;
                    case 'b':
                        bc(out, text, "\uD83C\uDD50");
                        break;
                    }
                    break;
                case 'G':
                    big(out, text);
                    break;
                // The char at index 3 replaces each space; if the text has no space, sp leaves the
                // builder empty.
                case 'c':
                    sp(style.charAt(3), out, text);
                    break;
                case 't':
                    // flu writes nothing when it returns false, and the reset keeps the builder
                    // empty in that case.
                    boolean ok = flu(out, text);
                    if (!ok) {
                        out.setLength(0);
                    }
                    break;
                case 'r':
                    switch (style.charAt(0)) {
                    case 's':
                        underlineText(out, text, '\u0336', (char) 0);
                        break;
                    case 'c':
                        applyStyleById(out, text, 2);
                        break;
                    }
                    break;
                case 'u':
                    underlineText(out, text, 'd', (char) 0);
                    break;
                case 'm':
                    // The sub-style is read from index 6, so the style must be at least 7 chars
                    // long, or the catch below handles it.
                    switch (style.charAt(6)) {
                    case 'A':
                        // ra appends the converted text in every case, so the reset discards it
                        // when no char changed.
                        ok = ra(out, text);
                        if (!ok) {
                            out.setLength(0);
                        }
                        break;
                    case 'S':
                        sp('*', out, text);
                        break;
                    }
                    break;
                default:
                    // A 6-char style that matches no case is used as the set for bc, whose first
                    // two chars become the base and the start of the letter range.
                    if (length == 6) {
                        bc(out, text, style);
                    } else {
                        out.append("err:" + style);
                    }
                }
            }
        } catch (Throwable er) {
            out.append("err:" + style);
        }
    }

    /**
     * Lowercase letters index the style directly with no length check, which relies on tt sending
     * only styles of 26 or more chars. Capitals use c - 'A' + 26, so 'B' reads index 27 and keeps
     * its own value if the style is shorter than that.
     */
    private static void substituteText(StringBuilder out, CharSequence text,
            String style) {
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        char c;
        for (int i = 0; i < length; i++) {
            c = text.charAt(i);
            if (UR.abc(c)) {
                c = style.charAt(c - 'a' + 0);
                out.append(c);
            } else if (UR.ABC(c)) {
                int pos = c - 'A' + 26;
                if (style.length() > pos) {
                    c = style.charAt(pos);
                }
                out.append(c);
            } else {
                out.append(c);
            }
        }
    }

    /**
     * If no char differs after conversion, the whole builder is cleared, so an empty builder means
     * the style did nothing. For example, style 5 on "ABC" yields an empty result.
     */
    private static void applyStyleById(final StringBuilder out,
            final CharSequence text, int style) {

        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }

        char in;
        char c;
        boolean changed = false;
        for (int i = 0; i < length; i++) {
            in = text.charAt(i);
            c = convertChar(in, style);
            changed |= in != c;
            out.append(c);
        }
        if (!changed) {
            out.setLength(0);
        }
    }

    /**
     * Ids 1 and 2 use fw with different bases, 5 and 18 change case, 17 uses ca, and any other id,
     * including 0, falls to ex.
     */
    private static char convertChar(char in, int style) {
        char c;
        switch (style) {
        case 1:
            c = fw(in, '\uFF41', '\uFF21', '\uFF11', '\uFF0E',
                    UR.cjksp);
            break;
        case 2:
            // The uppercase base depends on an SDK_INT check; at or below KITKAT_WATCH, capitals
            // use the same base as lowercase.
            char baseline = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? '\u24B6' : '\u24D0'; // Ⓐ ⓐ
            c = fw(in, '\u24D0', baseline, '\u2776', '.', UR.cjksp);
            break;
        case 5:
            c = Character.toUpperCase(in);
            break;
        case 18:
            c = Character.toLowerCase(in);
            break;
        case 17:
            c = TT.ca(in);
            break;
        default:
            c = ex(in);
            break;
        }
        return c;
    }

    /**
     * Null or empty text appends nothing; otherwise the text is wrapped once, so '(' and ')'
     * around "hi" give "(hi)".
     */
    static void enc(char start, char end, StringBuilder b,
            CharSequence text) {
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        b.append(start);
        b.append(text);
        b.append(end);
    }

    /**
     * Places addedChar after every char. A space (not at index 0) drops the addedChar that the
     * char before it left and becomes an ideographic space.
     */
    static void appendSeparated(char addedChar, StringBuilder out,
            CharSequence text) {
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        char c0;
        for (int i = 0; i < length; i++) {
            c0 = text.charAt(i);
            if (c0 == ' ' && i > 0) {
                // A space at index 0 goes to the else branch and gets addedChar after it. A later
                // space removes the preceding addedChar only when the previous input char was not
                // a space, because a space appends none. With '-', "a b" gives "a", UR.cjksp,
                // "b-", which keeps its trailing separator.
                if (text.charAt(i - 1) != ' ') out.deleteCharAt(out.length() - 1);
                c0 = UR.cjksp;
                out.append(c0);
            } else {
                out.append(c0);
                out.append(addedChar);
            }
        }
    }

    // '*' removes the spaces instead of replacing them
    static void sp(char newChar, StringBuilder out,
            CharSequence text) {
        // Null or empty text appends nothing. For example '_' turns "a b" into "a_b", and '*'
        // turns it into "ab".
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        char c0;
        boolean replaced = false;
        for (int i = 0; i < length; i++) {
            c0 = text.charAt(i);
            if (c0 == ' ') {
                if (newChar != '*') {
                    out.append(newChar);
                }
                replaced = true;
            } else {
                out.append(c0);
            }
        }
        // Text without spaces clears the whole builder, so callers see an empty result.
        if (!replaced) {
            out.setLength(0);
        }
    }

    /**
     * Each char goes through toAccentLess and then toGreekUpper. The result is true when any
     * output char differs from the original input char, so a change made only by toAccentLess also
     * counts.
     */
    static boolean ra(StringBuilder out, CharSequence text) {
        int length = text == null ? 0 : text.length();
        boolean replaced = false;
        if (length == 0) {
            return replaced;
        }
        char c0, c1;
        for (int i = 0; i < length; i++) {
            c0 = text.charAt(i);
            c1 = toGreekUpper(BinaryDictionary.toAccentLess(c0));
            out.append(c1);
            replaced |= c0 != c1;
        }
        return replaced;
    }

    /**
     * Returns false and appends nothing when the text has fewer than two chars or already starts
     * with an uppercase char followed by a lowercase one. Otherwise it writes the first char in
     * upper case and the rest in lower case, so both "hELLO" and "HELLO" become "Hello".
     */
    static boolean flu(StringBuilder out, CharSequence text) {
        char c0, c1 = 0;
        boolean capitalized = false;
        int length = text == null ? 0 : text.length();
        if (length <= 1) {
            return false;
        }
        c0 = text.charAt(0);
        c1 = text.charAt(1);
        if (Character.isUpperCase(c0) && Character.isLowerCase(c1)) {
            return capitalized;
        }
        out.append(Character.toUpperCase(c0));
        for (int i = 1; i < length; i++) {
            c1 = text.charAt(i);
            c1 = Character.toLowerCase(c1);
            out.append(c1);
        }
        capitalized = true;
        return capitalized;
    }

    /**
     * Null or empty text appends nothing; each char is passed through toAccentLess before
     * appendBigChar maps it.
     */
    static void big(StringBuilder out, CharSequence text) {

        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }

        char c0;
        for (int i1 = 0; i1 < length; i1++) {
            c0 = text.charAt(i1);
            c0 = BinaryDictionary.toAccentLess(c0);
            appendBigChar(out, c0);
        }
    }

    private static void appendBigChar(StringBuilder s, char c) {
        switch (c) {
        case '?':
            s.append("\u2754"); // white question mark ornament
            break;
        case ',':
            s.append("\uD83D\uDD3C"); // Up-pointing Red Triangle
            break;
        case '.':
            s.append("\uD83D\uDD38"); // Small Orange Diamond
            break;
        case '!':
            s.append("\u2755"); // white exclamation mark ornament
            break;
        case 0x266a: // ♪ musical note
            s.append("\uD83C\uDFB5");
            break;
        case ' ':
            s.append("\u3000");
            break;
        default:
            // Uppercasing before the check lets lowercase letters take the same path as capitals.
            c = Character.toUpperCase(c);
            if (UR.ABC(c)) {
                // regional indicator symbol letter
                s.append("\u200C\uD83C");
                s.append((char) ('\uDDE6' + c - 'A'));
                break;
            }
            s.append(Character.toString(c));
        }
    }

    /**
     * set must hold at least two chars, because charAt(1) is read for every input char; null or
     * empty text returns before set is touched.
     */
    static void bc(StringBuilder out, CharSequence text, String set) {
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        char c0;
        for (int i1 = 0; i1 < length; i1++) {
            c0 = text.charAt(i1);
            c0 = BinaryDictionary.toAccentLess(c0);
            appendCircled(out, c0, set.charAt(0), set.charAt(1));
        }
    }

    private static void appendCircled(StringBuilder s, char c, char base,
            char sub) {
        switch (c) {
        case '?':
            s.append("\u2754"); // white question mark ornament
            break;
        case ',':
            s.append("\uD83D\uDD3C"); // Up-pointing Red Triangle
            break;
        case '.':
            s.append("\uD83D\uDD38"); // Small Orange Diamond
            break;
        case '!':
            s.append("\u2755"); // white exclamation mark ornament
            break;
        case 0x266a: // ♪ musical note
            s.append("\uD83C\uDFB5");
            break;
        case ' ':
            s.append("\u3000");
            break;
        default:
            c = Character.toUpperCase(c);
            if (UR.ABC(c)) {
                s.append(base);
                s.append((char) (sub + c - 'A'));
                break;
            }
            s.append(Character.toString(c));
        }
    }

    private static char toGreekUpper(int c) {
        if (UR.el(c)) {
            c = Character.toUpperCase(c);
        }
        switch (c) {
        case '\u0391':
            return 'A';
        case '\u0392':
            return 'B';
        case '\u0395':
            return 'E';
        case '\u0396':
            return 'Z';
        case '\u0397':
            return 'H';
        case '\u0399':
            return 'I';
        case '\u039A':
            return 'K';
        case '\u039C':
            return 'M';
        case '\u039D':
            return 'N';
        case '\u039F':
            return 'O';
        case '\u03A1':
            return 'P';
        case '\u03A4':
            return 'T';
        case '\u03A5':
            return 'Y';
        case '\u03A7':
            return 'X';
        default:
            return (char) c;
        }
    }

    /**
     * Applies fw to each char and appends the result; null or empty text appends nothing.
     */
    private static void appendFullWidth(StringBuilder out, CharSequence text,
            char la, char ua, char nu, char pt, char sp) {
        int length = text == null ? 0 : text.length();
        if (length == 0) {
            return;
        }
        char c;
        for (int i = 0; i < length; i++) {
            c = text.charAt(i);
            c = fw(c, la, ua, nu, pt, sp);
            out.append(c);
        }
    }

    /**
     * Rewrites the array in place with the same per-char mapping; a null or empty array is left
     * untouched.
     */
    static void fw(char[] data, char la, char ua, char nu,
            char pt, char sp) {
        int length = data == null ? 0 : data.length;
        if (length == 0) {
            return;
        }
        char c;
        for (int i = 0; i < length; i++) {
            c = data[i];
            c = fw(c, la, ua, nu, pt, sp);
            data[i] = c;
        }
    }

    static char fw(char c, char la, char ua, char nu, char pt, char sp) {
        c = BinaryDictionary.toAccentLess(c);
        if (c == ' ') {
            c = sp;
        } else if (c == '.') {
            c = pt;
        } else if (UR.ABC(c)) {
            c = (char) (ua + c - 'A');
        } else if (UR.abc(c)) {
            c = (char) (la + c - 'a');
        } else if (UR.n(c)) {
            // Digits count from '1', so '1' maps to nu and '9' to nu + 8.
            c = (char) (nu + c - '1');
        } else if (ua == '\uFF21') {
            c = Zh.toPuncCJK(c);
        }
        return c;
    }

}
