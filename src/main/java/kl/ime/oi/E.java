/*
 * Holds newline-separated emoji blocks, builds the emoji panel rows from them, and turns an emoji
 * string into a relative .png name. p splits text shaped like ALL_EMOJI_SETS on NXXR and then NXX,
 * passes each set through S.s.g under a key of S_EMJ plus the row number, and splits the result
 * into the shared static emojiRows array. importEmoji20 and importEmoji30 append newer blocks to
 * fixed row indexes under guard keys, and rmb rewrites row 0 and saves it under the same key p
 * reads it from. ld builds the name from the leading code point or flag pair, using toUtf32,
 * emjflag, keycapIndex, symbolIndex and padHex. p must run before rmb, which reads emojiRows[0].
 */
package kl.ime.oi;

/**
 * Every member is static, so the class is never instantiated; emojiRows is the mutable table that
 * p, importEmojiRow and rmb all write, and the string fields are read-only inputs to them.
 */
public class E {

    /**
     * Prefix for the per-row keys given to S.s.g and S.s.s; the row index is appended as a decimal
     * number, so row 0 uses S.emj0 and row 12 uses S.emj12, in p, importEmojiRow and rmb alike.
     */
    static final String S_EMJ = "S.emj";

    /**
     * One entry, which importEmoji20 appends to row 10; the same text also follows PEOPLE_OLD in
     * ALL_EMOJI_SETS as a separate literal. Through ld it becomes o/2326.png: toUtf32 gives
     * 0x1F916, and symbolIndex subtracts 0x1F000 to leave 0x916, which is 2326.
     */
    static final String ROBOT_FACE = "\uD83E\uDD16";

    /**
     * Entries are separated by newlines like every block here, so splitting on NL gives one cell
     * per entry. importEmoji20 appends it to row 11; the same three entries follow SYMBOLS_OLD in
     * ALL_EMOJI_SETS as their own literal, so editing this field changes the import but not p's
     * default layout.
     */
    static final String SPEAKING_SYMBOLS = "\uD83D\uDDE3\n\uD83D\uDDE8\n\uD83D\uDDEF";

    /**
     * importEmoji20 appends this to row 12, the same row importEmoji30 later extends with
     * HAND_SKIN_TONES. The entries also appear after HANDS_OLD in ALL_EMOJI_SETS, written out
     * there rather than taken from this field.
     */
    static final String HAND_GESTURES = "\uD83E\uDD18\n\uD83D\uDD95\n\uD83D\uDD96\n\uD83D\uDD90\n\uD83D\uDC41";

    /**
     * importEmoji20 appends this to row 13. Many entries are several code points joined by U+200D;
     * ld reads only the first surrogate pair, so an entry beginning with 0xD83D, 0xDC69 maps to
     * o/1129.png (0x1F469 minus 0x1F000 is 0x469) whatever follows. The same entries follow
     * PEOPLE_ACTIVITY_OLD in ALL_EMOJI_SETS.
     */
    static final String PEOPLE_SEQUENCES =
            "\uD83D\uDED0\n\uD83D\uDECC\n" +
                    "\uD83C\uDFCC\n" +
                    "\uD83C\uDFCB\n" +
                    "\uD83D\uDD74\n" +
                    "\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC68\n" +
                    "\uD83D\uDC68\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC68\n" +
                    "\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC69\n" +
                    "\uD83D\uDC91\n" +
                    "\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC68\n" +
                    "\uD83D\uDC68\u200D\u2764\uFE0F\u200D\uD83D\uDC68\n" +
                    "\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC69\n" +
                    "\uD83D\uDC6A\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC67\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC66\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC67\n" +
                    "\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\n" +
                    "\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66\n" +
                    "\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC67";

    /**
     * importEmoji20 appends this to row 14; the same five entries follow CLOTHING_OLD in
     * ALL_EMOJI_SETS. Each entry is a single surrogate pair, so ld gives each an o/ name.
     */
    static final String MISC_OBJECTS = "\uD83D\uDCFF\n" +
            "\uD83C\uDFC5\n" +
            "\uD83D\uDD76\n" +
            "\uD83C\uDF96\n" +
            "\uD83D\uDECD";

    /**
     * importEmoji20 appends this to row 17; the same entries follow ANIMALS_OTHER_OLD in
     * ALL_EMOJI_SETS. The first entry, 0xD83E with 0xDD81, gives code point 0x1F981 and so
     * o/2433.png in ld.
     */
    static final String ANIMAL_FACES = "\uD83E\uDD81\n\uD83E\uDD84\n\uD83E\uDD83\n\uD83E\uDD80\n\uD83E\uDD82\n" +
            "\uD83D\uDC3F\n" +
            "\uD83D\uDD4A\n" +
            "\uD83D\uDD77\n" +
            "\uD83D\uDD78";

    /**
     * importEmoji20 appends this to row 18, which importEmoji30 also extends with WILTED_FLOWER.
     * The same entries follow PLANTS_OLD in ALL_EMOJI_SETS; the first maps to 0x1F3F5 and so to
     * o/1013.png.
     */
    static final String PLACE_SYMBOLS = "\uD83C\uDFF5\n" +
            "\uD83C\uDFDD\n" +
            "\uD83C\uDFDE";

    /**
     * importEmoji20 appends this to row 19; the same ten entries follow SKY_OLD in ALL_EMOJI_SETS.
     * The first, 0xD83C with 0xDF24, is 0x1F324, giving o/804.png through ld.
     */
    static final String WEATHER = "\uD83C\uDF24\n" +
            "\uD83C\uDF25\n" +
            "\uD83C\uDF26\n" +
            "\uD83C\uDF27\n" +
            "\uD83C\uDF28\n" +
            "\uD83C\uDF29\n" +
            "\uD83C\uDF2A\n" +
            "\uD83C\uDF2B\n" +
            "\uD83C\uDF2C\n" +
            "\uD83C\uDF21";

    /**
     * importEmoji20 appends this to row 20; the same three entries follow CELEBRATION_OLD in
     * ALL_EMOJI_SETS. Its last entry is also the first entry of LANDMARKS, which goes to row 27.
     */
    static final String RELIGIOUS_SYMBOLS = "\uD83D\uDD4E\n" +
            "\uD83D\uDD49\n" +
            "\uD83D\uDD4B";

    /**
     * importEmoji20 appends this to row 21; the same entries follow DEVICES_OLD in ALL_EMOJI_SETS
     * in the same order. The first entry is 0x1F4F8, so ld gives o/1272.png.
     */
    static final String OFFICE_OBJECTS = "\uD83D\uDCF8\n" +
            "\uD83D\uDD70\n" +
            "\uD83C\uDF21\n" +
            "\uD83C\uDFF7\n" +
            "\uD83C\uDF9F\n" +
            "\uD83C\uDF9E\n" +
            "\uD83D\uDDA5\n" +
            "\uD83C\uDF9A\n" +
            "\uD83C\uDF9B\n" +
            "\uD83D\uDDA8\n" +
            "\uD83D\uDDB1\n" +
            "\uD83D\uDDB2\n" +
            "\uD83D\uDCFD\n" +
            "\uD83D\uDD6F\n" +
            "\uD83D\uDDDE\n" +
            "\uD83D\uDDF3\n" +
            "\uD83D\uDD8B\n" +
            "\uD83D\uDD8A\n" +
            "\uD83D\uDD8C\n" +
            "\uD83D\uDD8D\n" +
            "\uD83D\uDDC2\n" +
            "\uD83D\uDDD2\n" +
            "\uD83D\uDDD3\n" +
            "\uD83D\uDD87\n" +
            "\uD83D\uDDC3\n" +
            "\uD83D\uDDC4\n" +
            "\uD83D\uDDD1\n" +
            "\uD83D\uDEE0\n" +
            "\uD83D\uDECE\n" +
            "\uD83D\uDDDD\n" +
            "\uD83D\uDDDC\n" +
            "\uD83D\uDDE1\n" +
            "\uD83D\uDEE1\n" +
            "\uD83C\uDFF3\n" +
            "\uD83C\uDFF4\n" +
            "\uD83D\uDECD\n" +
            "\uD83D\uDEE2\n" +
            "\uD83C\uDFFA\n" +
            "\uD83C\uDF97\n" +
            "\uD83D\uDECF\n" +
            "\uD83D\uDECB";

    /**
     * importEmoji20 appends this to row 22, which importEmoji30 later extends with FENCING_SPORTS.
     * The first two entries are single chars below the surrogate range, so ld sends them through
     * symbolIndex's table instead of the o/ path.
     */
    static final String SPORTS_SYMBOLS = "\u26F8\n" +
            "\u26F9\n" +
            "\uD83C\uDFCF\n" +
            "\uD83C\uDFD0\n" +
            "\uD83C\uDFD1\n" +
            "\uD83C\uDFD2\n" +
            "\uD83C\uDFD3\n" +
            "\uD83C\uDFF8\n" +
            "\uD83C\uDFF9\n" +
            "\uD83C\uDFC5\n" +
            "\uD83C\uDF96\n" +
            "\uD83C\uDFCC\n" +
            "\uD83C\uDFCB\n" +
            "\uD83C\uDFCE\n" +
            "\uD83C\uDFCD\n" +
            "\uD83D\uDD79\n" +
            "\uD83C\uDF99\n" +
            "\uD83D\uDCF8";

    /**
     * importEmoji20 appends this to row 25. Its first two entries are also in ANIMAL_FACES, which
     * goes to row 17, so both rows end up holding them. The same entries follow FOOD_DRINK_OLD in
     * ALL_EMOJI_SETS.
     */
    static final String FOOD_ITEMS = "\uD83E\uDD80\n\uD83E\uDD82" +
            "\n\uD83E\uDDC0\n\uD83C\uDF2D\n" +
            "\uD83C\uDF2E\n" +
            "\uD83C\uDF2F\n" +
            "\uD83C\uDF7F\n" +
            "\uD83C\uDF7E\n" +
            "\uD83C\uDF7D";

    /**
     * A single surrogate pair appended by importEmoji20 to row 26. Because importEmojiRow tests
     * with a substring match, the append is skipped whenever this pair already occurs anywhere in
     * the stored row text. ld gives o/822.png, from 0x1F336.
     */
    static final String PEPPER = "\uD83C\uDF36";

    /**
     * importEmoji20 appends this to row 27; the same entries follow PLACES_OLD in ALL_EMOJI_SETS.
     * Every entry is a single surrogate pair, so ld writes an o/ name for each.
     */
    static final String LANDMARKS = "\uD83D\uDD4B\n" +
            "\uD83D\uDD4C\n" +
            "\uD83D\uDD4D\n" +
            "\uD83C\uDFD5\n" +
            "\uD83C\uDFD6\n" +
            "\uD83C\uDFDC\n" +
            "\uD83C\uDFDD\n" +
            "\uD83C\uDFDE\n" +
            "\uD83C\uDFDF\n" +
            "\uD83C\uDFDB\n" +
            "\uD83C\uDFD7\n" +
            "\uD83C\uDFD8\n" +
            "\uD83C\uDFD9\n" +
            "\uD83C\uDFDA\n" +
            "\uD83D\uDDBC\n" +
            "\uD83D\uDECF\n" +
            "\uD83D\uDECB\n" +
            "\uD83D\uDDFA\n" +
            "\uD83C\uDFD4\n" +
            "\uD83D\uDEE3\n" +
            "\uD83D\uDEE4";

    /**
     * importEmoji20 appends this to row 29, which importEmoji30 extends with SCOOTERS. The first
     * entry is a single char handled by symbolIndex's table; the second, 0x1F6EB, gives
     * o/1771.png.
     */
    static final String TRANSPORT = "\u26F4\n" +
            "\uD83D\uDEEB\n" +
            "\uD83D\uDEEC\n" +
            "\uD83D\uDEF3\n" +
            "\uD83D\uDEE5\n" +
            "\uD83D\uDEE9\n" +
            "\uD83C\uDFCE\n" +
            "\uD83C\uDFCD\n" +
            "\uD83D\uDEF0";

    /**
     * importEmoji30 appends this to row 10, after whatever importEmoji20 put there. Its second
     * through sixth entries also open HAND_SKIN_TONES; the first of those, 0xD83C with 0xDFFB, is
     * 0x1F3FB and gives o/1019.png.
     */
    static final String PEOPLE_ROLES = "\uD83D\uDD7A\n" +
            "\uD83E\uDD34\n" +
            "\uD83C\uDFFB\n" +
            "\uD83C\uDFFC\n" +
            "\uD83C\uDFFD\n" +
            "\uD83C\uDFFE\n" +
            "\uD83C\uDFFF\n" +
            "\uD83E\uDD35\n" +
            "\uD83E\uDD30\n" +
            "\uD83E\uDD36\n" +
            "\uD83E\uDD26\n" +
            "\uD83E\uDD37\n" +
            "\uD83E\uDD33";

    /**
     * importEmoji30 appends this to row 12, so after both imports that row holds HAND_GESTURES and
     * this block, in the order the two methods ran.
     */
    static final String HAND_SKIN_TONES = "\uD83C\uDFFB\n" +
            "\uD83C\uDFFC\n" +
            "\uD83C\uDFFD\n" +
            "\uD83C\uDFFE\n" +
            "\uD83C\uDFFF\n" +
            "\uD83E\uDD1D\n" +
            "\uD83E\uDD1E\n" +
            "\uD83E\uDD19\n" +
            "\uD83E\uDD1B\n" +
            "\uD83E\uDD1C\n" +
            "\uD83E\uDD1A";

    /**
     * importEmoji30 appends this to row 13. Its first nine entries are the same as FENCING_SPORTS,
     * which goes to row 22, and it also holds the SHOPPING_CART entry, which goes to row 14, so
     * the same emoji can show up in three rows.
     */
    static final String SPORTS_ACTIVITIES = "\uD83D\uDD7A\n" +
            "\uD83E\uDD3A\n" +
            "\uD83E\uDD38\n" +
            "\uD83E\uDD3C\n" +
            "\uD83E\uDD3D\n" +
            "\uD83E\uDD3E\n" +
            "\uD83E\uDD39\n" +
            "\uD83E\uDD3C\n" +
            "\uD83E\uDD41\n" +
            "\uD83D\uDEF6\n" +
            "\uD83D\uDED2\n" +
            "\uD83E\uDD47\n" +
            "\uD83E\uDD48\n" +
            "\uD83E\uDD49\n" +
            "\uD83E\uDD4A\n" +
            "\uD83E\uDD4B\n" +
            "\uD83E\uDD45";

    /**
     * One surrogate pair, appended by importEmoji30 to row 14; it maps to 0x1F6D2 and so to
     * o/1746.png in ld.
     */
    static final String SHOPPING_CART = "\uD83D\uDED2";

    static final String BLACK_HEART = "\uD83D\uDDA4";

    /**
     * importEmoji30 appends this to row 16, the only row it extends that importEmoji20 leaves
     * alone. The first entry is 0x1F98D, giving o/2445.png.
     */
    static final String ANIMALS_NEW = "\uD83E\uDD8D\n" +
            "\uD83E\uDD8A\n" +
            "\uD83E\uDD8C\n" +
            "\uD83E\uDD8F\n" +
            "\uD83E\uDD87\n" +
            "\uD83E\uDD85\n" +
            "\uD83E\uDD86\n" +
            "\uD83E\uDD89\n" +
            "\uD83E\uDD8E\n" +
            "\uD83E\uDD88\n" +
            "\uD83E\uDD90\n" +
            "\uD83E\uDD91\n" +
            "\uD83E\uDD8B";

    /**
     * One entry, appended by importEmoji30 to row 18 after PLACE_SYMBOLS; ld gives o/2368.png from
     * 0x1F940.
     */
    static final String WILTED_FLOWER = "\uD83E\uDD40";

    /**
     * importEmoji30 appends this to row 22. The block is the first nine entries of
     * SPORTS_ACTIVITIES, but because that block goes to row 13, its presence does not make
     * importEmojiRow skip this append.
     */
    static final String FENCING_SPORTS = "\uD83D\uDD7A" +
            "\n\uD83E\uDD3A" +
            "\n\uD83E\uDD38" +
            "\n\uD83E\uDD3C" +
            "\n\uD83E\uDD3D" +
            "\n\uD83E\uDD3E" +
            "\n\uD83E\uDD39" +
            "\n\uD83E\uDD3C" +
            "\n\uD83E\uDD41";

    /**
     * importEmoji30 appends this to row 25 after FOOD_ITEMS. The first entry maps to 0x1F950 and
     * so to o/2384.png.
     */
    static final String BREAD_AND_DRINKS = "\uD83E\uDD50\n" +
            "\uD83E\uDD56\n" +
            "\uD83E\uDD5E\n" +
            "\uD83E\uDD53\n" +
            "\uD83E\uDD59\n" +
            "\uD83E\uDD5A\n" +
            "\uD83E\uDD58\n" +
            "\uD83E\uDD57\n" +
            "\uD83E\uDD5B\n" +
            "\uD83E\uDD42\n" +
            "\uD83E\uDD43\n" +
            "\uD83E\uDD44";

    /**
     * importEmoji30 appends this to row 26, after the PEPPER entry from importEmoji20. The first
     * entry is 0x1F95D, which ld writes as o/2397.png.
     */
    static final String VEGETABLES_NUTS = "\uD83E\uDD5D" +
            "\n\uD83E\uDD51" +
            "\n\uD83E\uDD54" +
            "\n\uD83E\uDD55" +
            "\n\uD83E\uDD52" +
            "\n\uD83E\uDD5C";

    /**
     * importEmoji30 appends this to row 29 after TRANSPORT. Its first entry is also in
     * SPORTS_ACTIVITIES and maps to o/1782.png (0x1F6F6).
     */
    static final String SCOOTERS = "\uD83D\uDEF6" +
            "\n\uD83D\uDEF4" +
            "\n\uD83D\uDEF5" +
            "\n\uD83D\uDED1";

    /**
     * importEmoji30 appends this to row 9, the row importEmoji20 extends with FACE_EMOJIS. The
     * first entry is 0x1F923, so ld writes o/2339.png.
     */
    static final String SICK_FACES =
            "\uD83E\uDD23\n" +
                    "\uD83E\uDD24\n" +
                    "\uD83E\uDD22\n" +
                    "\uD83E\uDD27\n" +
                    "\uD83E\uDD20\n" +
                    "\uD83E\uDD21\n" +
                    "\uD83E\uDD25";

    /**
     * importEmoji20 appends this to row 32, which lies beyond the 31 rows p fills from
     * ALL_EMOJI_SETS. The same three chars follow GEOMETRIC_OLD and also end ALL_EMOJI_SETS.
     */
    static final String MEDIA_CONTROLS = "\u23F8\n" +
            "\u23F9\n" +
            "\u23FA";


    /**
     * importEmoji20 appends this to row 36, also beyond the rows p fills from ALL_EMOJI_SETS. The
     * first entry is two pairs joined by U+200D; ld reads only the first pair and gives
     * o/1089.png.
     */
    static final String MISC_SYMBOLS = "\uD83D\uDC41\u200D\uD83D\uDDE8\n\uD83D\uDD73";

    /**
     * importEmoji20 appends this to row 9; the same thirteen entries follow FACES_OLD in
     * ALL_EMOJI_SETS in the same order. The first entry is 0x1F917, which ld writes as o/2327.png.
     */
    static final String FACE_EMOJIS = "\uD83E\uDD17\n\uD83E\uDD14\n\uD83D\uDE44\n\uD83E\uDD10\n" +
            "\uD83E\uDD13\n" +
            "\uD83E\uDD12\n" +
            "\uD83E\uDD15\n" +
            "\uD83E\uDD11\n" +
            "\uD83D\uDE42\n" +
            "\uD83D\uDE41\n" +
            "\uD83E\uDD16\n" +
            "\uD83D\uDD75\n" +
            "\uD83D\uDE43";

    /**
     * Private and read only by ALL_EMOJI_SETS. Because it is a non-final static field referenced
     * there by simple name, it must stay declared above ALL_EMOJI_SETS, or the forward reference
     * will not compile. The block ends in a newline and is followed by NL, so the row has an empty
     * cell between this block and the literals after it: split keeps interior empty strings. The
     * first entry is 0x1F601, giving o/1537.png.
     */
    private static String FACES_OLD = "\uD83D\uDE01" +
            "\n\uD83D\uDE02" +
            "\n\uD83D\uDE03" +
            "\n\uD83D\uDE04" +
            "\n\uD83D\uDE05" +
            "\n\uD83D\uDE06" +
            "\n\uD83D\uDE07" +
            "\n\uD83D\uDE08" +
            "\n\uD83D\uDE09" +
            "\n\uD83D\uDE0A" +
            "\n\uD83D\uDE0B" +
            "\n\uD83D\uDE0C" +
            "\n\uD83D\uDE0D" +
            "\n\uD83D\uDE0E" +
            "\n\uD83D\uDE0F" +
            "\n\uD83D\uDE10" +
            "\n\uD83D\uDE11" +
            "\n\u263A" +
            "\n\uD83D\uDE12" +
            "\n\uD83D\uDE13" +
            "\n\uD83D\uDE14" +
            "\n\uD83D\uDE15" +
            "\n\uD83D\uDE16" +
            "\n\uD83D\uDE17" +
            "\n\uD83D\uDE18" +
            "\n\uD83D\uDE19" +
            "\n\uD83D\uDE1A" +
            "\n\uD83D\uDE1B" +
            "\n\uD83D\uDE1C" +
            "\n\uD83D\uDE1D" +
            "\n\uD83D\uDE1E" +
            "\n\uD83D\uDE1F" +
            "\n\uD83D\uDE20" +
            "\n\uD83D\uDE21" +
            "\n\uD83D\uDE22" +
            "\n\uD83D\uDE23" +
            "\n\uD83D\uDE24" +
            "\n\uD83D\uDE25" +
            "\n\uD83D\uDE26" +
            "\n\uD83D\uDE27" +
            "\n\uD83D\uDE28" +
            "\n\uD83D\uDE29" +
            "\n\uD83D\uDE2A" +
            "\n\uD83D\uDE2B" +
            "\n\uD83D\uDE2C" +
            "\n\uD83D\uDE2D" +
            "\n\uD83D\uDE2E" +
            "\n\uD83D\uDE2F" +
            "\n\uD83D\uDE30" +
            "\n\uD83D\uDE31" +
            "\n\uD83D\uDE32" +
            "\n\uD83D\uDE33" +
            "\n\uD83D\uDE34" +
            "\n\uD83D\uDE35" +
            "\n\uD83D\uDE36" +
            "\n\uD83D\uDE37" +
            "\n\uD83D\uDC7F" +
            "\n\uD83D\uDE00" +
            "\n";
    /**
     * Ends in a newline and is followed by NL in ALL_EMOJI_SETS, so its row gets an empty cell
     * before the one-entry literal that follows. One entry is a single char below the surrogate
     * range, 9924, which symbolIndex maps to 57416, so ld writes e/048.png.
     */
    private static String PEOPLE_OLD = "\uD83D\uDC72" +
            "\n\uD83D\uDC73" +
            "\n\uD83D\uDC6E" +
            "\n\uD83D\uDC77" +
            "\n\uD83D\uDC82" +
            "\n\uD83D\uDC66" +
            "\n\uD83D\uDC76" +
            "\n\uD83D\uDEBC" +
            "\n\uD83D\uDC67" +
            "\n\uD83D\uDC68" +
            "\n\uD83D\uDC69" +
            "\n\uD83D\uDC74" +
            "\n\uD83D\uDC75" +
            "\n\uD83D\uDC71" +
            "\n\uD83D\uDC7C" +
            "\n\uD83D\uDC78" +
            "\n\uD83D\uDC79" +
            "\n\uD83D\uDC7A" +
            "\n\uD83C\uDF83" +
            "\n\uD83D\uDC7B" +
            "\n\uD83C\uDF85" +
            "\n\uD83D\uDC80" +
            "\n\uD83D\uDC7D" +
            "\n\uD83D\uDC7F" +
            "\n\uD83D\uDC7E" +
            "\n\u26C4" +
            "\n\uD83D\uDC70" +
            "\n\uD83D\uDCA9" +
            "\n\uD83D\uDC42" +
            "\n\uD83D\uDC40" +
            "\n\uD83D\uDC43" +
            "\n\uD83D\uDC45" +
            "\n\uD83D\uDC44" +
            "\n\uD83D\uDE4B" +
            "\n\uD83D\uDE45" +
            "\n\uD83D\uDE4E" +
            "\n\uD83D\uDE4D" +
            "\n\uD83D\uDE47" +
            "\n";
    /**
     * Ends in a newline, so the NL after it in ALL_EMOJI_SETS leaves an empty cell before the
     * following literal. The second entry is char 10024; symbolIndex gives 58158, and 58158 minus
     * 57344 is 0x32E, so e/32E.png, the same name the char 10055 in MISC_SYMBOLS_OLD gets.
     */
    private static String SYMBOLS_OLD = "\uD83D\uDD25" +
            "\n\u2728" +
            "\n\uD83D\uDCA9" +
            "\n\uD83D\uDCAC" +
            "\n\uD83D\uDC63" +
            "\n\uD83D\uDCAD" +
            "\n\uD83C\uDF1F" +
            "\n\uD83D\uDCAB" +
            "\n\uD83D\uDCA5" +
            "\n\uD83D\uDCA2" +
            "\n\uD83D\uDCA6" +
            "\n\uD83D\uDCA7" +
            "\n\uD83D\uDCA4" +
            "\n\uD83D\uDCA8" +
            "\n\uD83D\uDC64" +
            "\n\uD83D\uDC65" +
            "\n";
    /**
     * Ends in a newline, giving an empty cell before the literal that follows it in
     * ALL_EMOJI_SETS. Several entries are single chars: 9757 maps to 57359, which is 15 above
     * 0xE000, so padHex adds two zeros and ld writes e/00F.png.
     */
    private static String HANDS_OLD = "\uD83D\uDC4D" +
            "\n\uD83D\uDC4E" +
            "\n\uD83D\uDC4C" +
            "\n\uD83D\uDC4A" +
            "\n\u270A" +
            "\n\u270C" +
            "\n\uD83D\uDC4B" +
            "\n\u270B" +
            "\n\uD83D\uDC50" +
            "\n\uD83D\uDC46" +
            "\n\uD83D\uDC47" +
            "\n\uD83D\uDC49" +
            "\n\uD83D\uDC48" +
            "\n\u261D" +
            "\n\uD83D\uDC4F" +
            "\n\u270D" +
            "\n\uD83D\uDCAA" +
            "\n\uD83D\uDE4C" +
            "\n\uD83D\uDE4F" +
            "\n\uD83D\uDC85" +
            "\n\uD83D\uDE46" +
            "\n\uD83D\uDC81" +
            "\n\uD83D\uDC86" +
            "\n\uD83D\uDC42" +
            "\n\uD83D\uDC40" +
            "\n\uD83D\uDC43" +
            "\n\uD83D\uDC45" +
            "\n\uD83D\uDC44" +
            "\n\u261C" +
            "\n\u261E" +
            "\n";
    /**
     * Ends in a newline, so its row has an empty cell before the joined-sequence literal that
     * follows. Every entry here is a surrogate pair, so each goes to an o/ name; the first is
     * 0x1F64B, giving o/1611.png.
     */
    private static String PEOPLE_ACTIVITY_OLD = "\uD83D\uDE4B" +
            "\n\uD83D\uDE45" +
            "\n\uD83D\uDE4E" +
            "\n\uD83D\uDE4D" +
            "\n\uD83D\uDE47" +
            "\n\uD83D\uDE4C" +
            "\n\uD83D\uDEBB" +
            "\n\uD83D\uDEB9" +
            "\n\uD83D\uDEBA" +
            "\n\uD83D\uDEBC" +
            "\n\uD83D\uDEB6" +
            "\n\uD83C\uDFC3" +
            "\n\uD83D\uDC83" +
            "\n\uD83D\uDC6B" +
            "\n\uD83D\uDC6A" +
            "\n\uD83D\uDC6C" +
            "\n\uD83D\uDC6D" +
            "\n\uD83D\uDC8F" +
            "\n\uD83D\uDC91" +
            "\n\uD83D\uDC6F" +
            "\n\uD83D\uDE46" +
            "\n\uD83D\uDC81" +
            "\n\uD83D\uDC86" +
            "\n\uD83D\uDC87" +
            "\n\uD83D\uDC85" +
            "\n\uD83D\uDC70" +
            "\n\uD83D\uDEC0" +
            "\n\uD83D\uDC88" +
            "\n\uD83D\uDC64" +
            "\n\uD83D\uDC65" +
            "\n\uD83D\uDEB5" +
            "\n\uD83D\uDEB4" +
            "\n\uD83C\uDFC7" +
            "\n\uD83C\uDFC2" +
            "\n\uD83C\uDFCA" +
            "\n\uD83C\uDFC4" +
            "\n";
    /**
     * Unlike the blocks above it, this one does not end in a newline, so NL joins its last entry
     * straight to the following literal with no empty cell. The first entry is 0x1F45F, so ld
     * writes o/1119.png.
     */
    private static String CLOTHING_OLD = "\uD83D\uDC5F" +
            "\n\uD83D\uDC5E" +
            "\n\uD83D\uDC61" +
            "\n\uD83D\uDC60" +
            "\n\uD83D\uDC62" +
            "\n\uD83D\uDC55" +
            "\n\uD83D\uDC54" +
            "\n\uD83D\uDC5A" +
            "\n\uD83D\uDC57" +
            "\n\uD83C\uDFBD" +
            "\n\uD83D\uDC56" +
            "\n\uD83D\uDC58" +
            "\n\uD83D\uDC59" +
            "\n\uD83D\uDCBC" +
            "\n\uD83D\uDC5C" +
            "\n\uD83D\uDC5D" +
            "\n\uD83D\uDC5B" +
            "\n\uD83D\uDC53" +
            "\n\uD83C\uDF80" +
            "\n\uD83C\uDFA9" +
            "\n\uD83C\uDF93" +
            "\n\uD83D\uDC51" +
            "\n\uD83D\uDC52" +
            "\n\uD83C\uDF02" +
            "\n\uD83D\uDC84" +
            "\n\uD83D\uDC8B" +
            "\n\uD83D\uDC8D" +
            "\n\uD83D\uDC8E" +
            "\n\uD83D\uDC85";
    /**
     * Followed by NL and then NXX, so the set ends with a newline that split drops, adding no
     * empty cell. The char 9829 maps to 57868, so ld gives e/20C.png; ACTIVITY_OLD holds the same
     * char.
     */
    private static String HEARTS_OLD = "\uD83D\uDC96" +
            "\n\uD83D\uDC9A" +
            "\n\uD83D\uDC9B" +
            "\n\uD83D\uDC99" +
            "\n\uD83D\uDC9C" +
            "\n\uD83D\uDC94" +
            "\n\uD83D\uDC97" +
            "\n\uD83D\uDC93" +
            "\n\uD83D\uDC95" +
            "\n\uD83D\uDC9E" +
            "\n\uD83D\uDC98" +
            "\n\uD83D\uDC8C" +
            "\n\uD83D\uDC9D" +
            "\n\uD83D\uDC9F" +
            "\n\uD83D\uDC8F" +
            "\n\uD83D\uDC91" +
            "\n\uD83D\uDE3B" +
            "\n\uD83D\uDE0D" +
            "\n\uD83D\uDE18" +
            "\n\uD83D\uDE0C" +
            "\n\uD83D\uDE1A" +
            "\n\uD83D\uDE19" +
            "\n\uD83D\uDC92" +
            "\n\uD83D\uDC8B" +
            "\n\uD83D\uDC45" +
            "\n\uD83D\uDC44" +
            "\n\u2665" +
            "\n\u2764" +
            "\n\u2765" +
            "\n\u2766" +
            "\n\u2767" +
            "\n\u2661";
    /**
     * All entries are surrogate pairs, so each gets an o/ name; the first is 0x1F430, giving
     * o/1072.png. It is followed only by NL and NXX, so its row holds just these entries.
     */
    private static String MAMMALS_OLD = "\uD83D\uDC30" +
            "\n\uD83D\uDC07" +
            "\n\uD83D\uDC36" +
            "\n\uD83D\uDC29" +
            "\n\uD83D\uDC15" +
            "\n\uD83D\uDC3E" +
            "\n\uD83D\uDC3A" +
            "\n\uD83D\uDC2D" +
            "\n\uD83D\uDC01" +
            "\n\uD83D\uDC00" +
            "\n\uD83D\uDC39" +
            "\n\uD83D\uDC28" +
            "\n\uD83D\uDC3B" +
            "\n\uD83D\uDC37" +

            "\n\uD83D\uDC16" +
            "\n\uD83D\uDC3D" +
            "\n\uD83D\uDC17" +
            "\n\uD83D\uDC04" +
            "\n\uD83D\uDC2E" +
            "\n\uD83D\uDC03" +
            "\n\uD83D\uDC02" +
            "\n\uD83D\uDC34" +
            "\n\uD83D\uDC0E" +
            "\n\uD83C\uDFC7" +
            "\n\uD83D\uDC2B" +
            "\n\uD83D\uDC2A" +
            "\n\uD83D\uDC11" +
            "\n\uD83D\uDC0F" +
            "\n\uD83D\uDC10" +
            "\n\uD83D\uDC18" +
            "\n\uD83D\uDC3C" +
            "\n\uD83D\uDC27" +
            "\n\uD83D\uDC26" +
            "\n\uD83D\uDC24" +
            "\n\uD83D\uDC25" +
            "\n\uD83D\uDC23" +
            "\n\uD83D\uDC14" +
            "\n\uD83D\uDC13";
    /**
     * The last set of the second group, row 10 when p is given ALL_EMOJI_SETS; NXXR follows its
     * appended literal. The first entry is 0x1F648, so ld writes o/1608.png.
     */
    private static String ANIMALS_OTHER_OLD = "\uD83D\uDE48" +
            "\n\uD83D\uDE49" +
            "\n\uD83D\uDE4A" +
            "\n\uD83D\uDC35" +
            "\n\uD83D\uDC12" +
            "\n\uD83D\uDC31" +
            "\n\uD83D\uDE3A" +
            "\n\uD83D\uDE38" +
            "\n\uD83D\uDE3B" +
            "\n\uD83D\uDE3D" +
            "\n\uD83D\uDE3C" +
            "\n\uD83D\uDE40" +
            "\n\uD83D\uDE3F" +
            "\n\uD83D\uDE39" +
            "\n\uD83D\uDE3E" +
            "\n\uD83D\uDC2F" +
            "\n\uD83D\uDC08" +
            "\n\uD83D\uDC05" +
            "\n\uD83D\uDC06" +
            "\n\uD83D\uDC38" +
            "\n\uD83D\uDC0D" +
            "\n\uD83D\uDC32" +
            "\n\uD83D\uDC09" +
            "\n\uD83D\uDC22" +
            "\n\uD83D\uDC0A" +

            "\n\uD83D\uDC1B" +
            "\n\uD83D\uDC1D" +
            "\n\uD83D\uDC1C" +
            "\n\uD83D\uDC1E" +
            "\n\uD83D\uDC0C" +
            "\n\uD83D\uDC19" +
            "\n\uD83D\uDC1A" +
            "\n\uD83D\uDC21" +
            "\n\uD83D\uDC20" +
            "\n\uD83D\uDC1F" +
            "\n\uD83D\uDC2C" +
            "\n\uD83D\uDC33" +
            "\n\uD83D\uDC0B";
    /**
     * The first set after the second NXXR in ALL_EMOJI_SETS, so it starts the third group; set
     * numbering carries on across groups, which puts it at row 11. The first entry maps to
     * o/1168.png.
     */
    private static String PLANTS_OLD = "\uD83D\uDC90" +
            "\n\uD83C\uDF38" +
            "\n\uD83C\uDF37" +
            "\n\uD83C\uDF40" +
            "\n\uD83C\uDF39" +
            "\n\uD83C\uDF3B" +
            "\n\uD83C\uDF3A" +
            "\n\uD83C\uDF41" +
            "\n\uD83C\uDF43" +
            "\n\uD83C\uDF42" +
            "\n\uD83C\uDF3F" +
            "\n\uD83C\uDF3E" +
            "\n\uD83C\uDF44" +
            "\n\uD83C\uDF35" +
            "\n\uD83C\uDF34" +
            "\n\uD83C\uDF32" +
            "\n\uD83C\uDF33" +
            "\n\uD83C\uDF30" +
            "\n\uD83C\uDF31" +
            "\n\uD83C\uDF3C" +
            "\n\uD83D\uDCA0";
    /**
     * Holds chars 9925 and 9729, which symbolIndex sends to the same value, 57417; both become
     * e/049.png because 57417 minus 57344 is 0x49, padded to three digits.
     */
    private static String SKY_OLD = "\u26C5" +
            "\n\uD83C\uDF0F" +
            "\n\uD83C\uDF0E" +
            "\n\uD83C\uDF0D" +
            "\n\uD83C\uDF0B" +
            "\n\uD83C\uDF0C" +
            "\n\uD83C\uDF20" +
            "\n\u2B50" +
            "\n\u2600" +
            "\n\u2601" +
            "\n\u26A1" +
            "\n\u26F1" +
            "\n\uD83C\uDF02" +
            "\n\u2614" +
            "\n\u26C4" +
            "\n\u26C7" +
            "\n\u26C8" +
            "\n\u2603" +
            "\n\u2744" +
            "\n\u2745" +
            "\n\u2746" +
            "\n\uD83C\uDF00" +
            "\n\uD83C\uDF01" +
            "\n\uD83C\uDF08" +
            "\n\uD83C\uDF0A" +
            "\n\uD83C\uDF10" +
            "\n\uD83C\uDF1E" +
            "\n\uD83C\uDF1D" +
            "\n\uD83D\uDD06" +
            "\n\uD83D\uDD05" +
            "\n\uD83C\uDF1A" +
            "\n\uD83C\uDF11" +
            "\n\uD83C\uDF12" +
            "\n\uD83C\uDF13" +
            "\n\uD83C\uDF14" +
            "\n\uD83C\uDF15" +
            "\n\uD83C\uDF16" +
            "\n\uD83C\uDF17" +
            "\n\uD83C\uDF18" +
            "\n\uD83C\uDF1B" +
            "\n\uD83C\uDF19" +
            "\n\uD83C\uDF1C" +
            "\n\uD83D\uDD2D";
    /**
     * The first entry is 0x1F381, which symbolIndex turns into 0x381, so ld writes o/897.png. The
     * char 10024 in this block is also in SYMBOLS_OLD and maps to e/32E.png in both.
     */
    private static String CELEBRATION_OLD = "\uD83C\uDF81" +
            "\n\uD83C\uDF82" +
            "\n\uD83C\uDF88" +
            "\n\uD83C\uDF86" +
            "\n\uD83C\uDF87" +
            "\n\uD83C\uDF89" +
            "\n\u2728" +
            "\n\uD83C\uDF8D" +
            "\n\uD83D\uDC9D" +
            "\n\uD83C\uDF8E" +
            "\n\uD83C\uDF93" +
            "\n\uD83C\uDF8F" +
            "\n\uD83C\uDF90" +
            "\n\uD83C\uDF91" +
            "\n\uD83C\uDF83" +
            "\n\uD83D\uDC7B" +
            "\n\uD83C\uDF85" +
            "\n\uD83C\uDF84" +
            "\n\uD83C\uDF8B" +
            "\n\uD83C\uDF8A" +
            "\n\uD83C\uDF8C" +
            "\n\uD83C\uDFEE" +
            "\n\uD83C\uDF92";
    /**
     * The char 9742 here maps to 57353, only 9 above 0xE000, so ld writes e/009.png; 8986 maps to
     * 58746 and gives e/57A.png.
     */
    private static String DEVICES_OLD = "\uD83D\uDCF7" +
            "\n\uD83C\uDFA5" +
            "\n\uD83D\uDCF9" +
            "\n\uD83D\uDCFC" +
            "\n\uD83D\uDCFA" +

            "\n\uD83D\uDCDF" +
            "\n\uD83D\uDCE0" +
            "\n\uD83D\uDCFB" +
            "\n\uD83D\uDCE1" +

            "\n\uD83D\uDD0A" +
            "\n\uD83D\uDD09" +
            "\n\uD83D\uDD08" +
            "\n\uD83D\uDD07" +
            "\n\uD83D\uDD14" +
            "\n\uD83D\uDD15" +
            "\n\uD83D\uDCE2" +
            "\n\uD83D\uDCE3" +
            "\n\uD83D\uDCBF" +
            "\n\uD83D\uDCC0" +
            "\n\uD83D\uDCBD" +
            "\n\uD83D\uDCBE" +
            "\n\uD83D\uDCBB" +
            "\n\uD83D\uDD13" +
            "\n\uD83D\uDD12" +
            "\n\uD83D\uDD0F" +
            "\n\uD83D\uDD10" +
            "\n\uD83D\uDD11" +
            "\n\uD83D\uDD0E" +
            "\n\uD83D\uDCA1" +
            "\n\uD83D\uDD26" +
            "\n\uD83C\uDF02" +
            "\n\uD83D\uDD0C" +
            "\n\uD83D\uDD0B" +
            "\n\uD83D\uDD0D" +
            "\n\uD83D\uDCBA" +

            "\n\uD83D\uDD27" +
            "\n\uD83D\uDD29" +
            "\n\uD83D\uDD28" +
            "\n\uD83D\uDEAA" +
            "\n\uD83D\uDCA3" +
            "\n\uD83D\uDD2B" +
            "\n\uD83D\uDD2A" +
            "\n\uD83D\uDC8A" +
            "\n\uD83D\uDC89" +
            "\n\uD83D\uDEAC" +
            "\n\u231A" +
            "\n\u231B" +
            "\n\uD83D\uDD2C" +
            "\n\uD83D\uDD2D" +
            "\n\uD83D\uDEC0" +
            "\n\uD83D\uDEC1" +
            "\n\uD83D\uDEBF" +
            "\n\uD83D\uDEBD" +
            "\n\uD83D\uDCF2" +
            "\n\uD83D\uDCF1" +
            "\n\uD83D\uDCDE" +
            "\n\u260E" +
            "\n\u260F" +
            "\n\u2706" +
            "\n\uD83D\uDCE7";
    /**
     * The char 9917 maps to 57368 and so to e/018.png. The block ends with the same two single
     * chars that open SPORTS_SYMBOLS, which ALL_EMOJI_SETS places right after it.
     */
    private static String ACTIVITY_OLD = "\uD83C\uDFC8" +
            "\n\u26BD" +
            "\n\uD83C\uDFC9" +
            "\n\uD83C\uDFC0" +
            "\n\uD83C\uDFBE" +
            "\n\u26BE" +
            "\n\uD83C\uDFB1" +
            "\n\uD83C\uDFB3" +
            "\n\u26F3" +
            "\n\uD83D\uDD2E" +
            "\n\uD83D\uDCF0" +
            "\n\uD83C\uDFA8" +
            "\n\uD83C\uDFAC" +
            "\n\uD83C\uDFA4" +
            "\n\uD83C\uDFA7" +
            "\n\uD83C\uDFBC" +
            "\n\uD83C\uDFB5" +
            "\n\uD83C\uDFB6" +
            "\n\uD83C\uDFB9" +
            "\n\uD83C\uDFBB" +
            "\n\uD83C\uDFBA" +
            "\n\uD83C\uDFB7" +
            "\n\uD83C\uDFB8" +
            "\n\uD83D\uDCEF" +
            "\n\uD83D\uDC7E" +
            "\n\uD83C\uDFAE" +
            "\n\uD83C\uDCCF" +
            "\n\uD83C\uDFB4" +
            "\n\uD83C\uDC04" +
            "\n\uD83C\uDFB2" +
            "\n\uD83C\uDFAF" +
            "\n\u26FA" +
            "\n\uD83D\uDEB5" +
            "\n\uD83D\uDEB4" +
            "\n\uD83C\uDFC1" +
            "\n\uD83C\uDFC7" +
            "\n\uD83C\uDFC6" +
            "\n\uD83C\uDFBF" +
            "\n\uD83C\uDFC2" +
            "\n\uD83C\uDFCA" +
            "\n\uD83C\uDFC4" +
            "\n\uD83C\uDFA3" +
            "\n\uD83D\uDEB6" +
            "\n\uD83C\uDFC3" +
            "\n\uD83D\uDC83" +
            "\n\uD83D\uDC6F" +
            "\n\uD83D\uDD2C" +
            "\n\uD83D\uDD2D" +
            "\n\u2660" +
            "\n\u2665" +
            "\n\u2663" +
            "\n\u2666" +
            "\n\u26F8" +
            "\n\u26F9";
    /**
     * The char 9993 maps to 57603, giving e/103.png, and 9986 maps to 58131, giving e/313.png.
     * Followed by NL and NXX, so no empty cell is added.
     */
    private static String MAIL_OLD = "\uD83D\uDCE5" +
            "\n\uD83D\uDCE4" +
            "\n\u2709" +
            "\n\uD83D\uDCE9" +
            "\n\uD83D\uDCE8" +
            "\n\uD83D\uDCE7" +
            "\n\uD83D\uDCEB" +
            "\n\uD83D\uDCEA" +
            "\n\uD83D\uDCEC" +
            "\n\uD83D\uDCED" +
            "\n\uD83D\uDCEE" +
            "\n\uD83D\uDCE6" +

            "\n\uD83D\uDCDD" +
            "\n\uD83D\uDCC4" +
            "\n\uD83D\uDCC3" +
            "\n\uD83D\uDCD1" +
            "\n\uD83D\uDCCA" +
            "\n\uD83D\uDCC8" +
            "\n\uD83D\uDCC9" +
            "\n\uD83D\uDCDC" +
            "\n\uD83D\uDCCB" +
            "\n\uD83D\uDCC5" +
            "\n\uD83D\uDCC6" +
            "\n\uD83D\uDCC7" +
            "\n\uD83D\uDCC1" +
            "\n\uD83D\uDCC2" +
            "\n\u2701" +
            "\n\u2702" +
            "\n\u2703" +
            "\n\u2704" +
            "\n\uD83D\uDCCC" +
            "\n\uD83D\uDCCE" +
            "\n\u2712" +
            "\n\u270F" +
            "\n\uD83D\uDCCF" +
            "\n\uD83D\uDCD0" +
            "\n\uD83D\uDCD5" +
            "\n\uD83D\uDCD7" +
            "\n\uD83D\uDCD8" +
            "\n\uD83D\uDCD9" +
            "\n\uD83D\uDCD3" +
            "\n\uD83D\uDCD4" +
            "\n\uD83D\uDCD2" +
            "\n\uD83D\uDCDA" +
            "\n\uD83D\uDCD6" +
            "\n\uD83D\uDD16" +
            "\n\uD83D\uDCDB";
    /**
     * All entries are surrogate pairs; the first, 0x1F4B0, gives o/1200.png. The last two entries
     * are also the second and third from the end of CLOTHING_OLD.
     */
    private static String MONEY_OLD = "\uD83D\uDCB0" +
            "\n\uD83D\uDCB2" +
            "\n\uD83D\uDCB1" +
            "\n\uD83D\uDCB4" +
            "\n\uD83D\uDCB5" +
            "\n\uD83D\uDCB7" +
            "\n\uD83D\uDCB6" +
            "\n\uD83D\uDCB3" +
            "\n\uD83D\uDCB8" +
            "\n\uD83D\uDC8D" +
            "\n\uD83D\uDC8E";
    /**
     * The char 9749 maps to 57413, 69 above 0xE000, so ld writes e/045.png. The remaining entries
     * are surrogate pairs and go to o/ names.
     */
    private static String FOOD_DRINK_OLD = "\uD83C\uDF6D" +
            "\n\u2615" +
            "\n\uD83C\uDF75" +
            "\n\uD83C\uDF76" +
            "\n\uD83C\uDF7C" +
            "\n\uD83C\uDF7A" +
            "\n\uD83C\uDF7B" +
            "\n\uD83C\uDF78" +
            "\n\uD83C\uDF79" +
            "\n\uD83C\uDF77" +
            "\n\uD83C\uDF74" +
            "\n\uD83C\uDF55" +
            "\n\uD83C\uDF54" +
            "\n\uD83C\uDF5F" +
            "\n\uD83C\uDF57" +
            "\n\uD83C\uDF56" +
            "\n\uD83C\uDF5D" +
            "\n\uD83C\uDF5B" +
            "\n\uD83C\uDF64" +
            "\n\uD83C\uDF71" +
            "\n\uD83C\uDF63" +
            "\n\uD83C\uDF65" +
            "\n\uD83C\uDF59" +
            "\n\uD83C\uDF58" +
            "\n\uD83C\uDF5A" +
            "\n\uD83C\uDF5C" +
            "\n\uD83C\uDF72" +
            "\n\uD83C\uDF62" +
            "\n\uD83C\uDF61" +
            "\n\uD83C\uDF73" +
            "\n\uD83C\uDF5E" +
            "\n\uD83C\uDF69" +
            "\n\uD83C\uDF6E" +
            "\n\uD83C\uDF66" +
            "\n\uD83C\uDF68" +
            "\n\uD83C\uDF67" +

            "\n\uD83C\uDF82" +
            "\n\uD83C\uDF70" +
            "\n\uD83C\uDF6A" +
            "\n\uD83C\uDF6B" +
            "\n\uD83C\uDF6C" +
            "\n\uD83C\uDF6F" +
            "\n\uD83D\uDC45" +
            "\n\uD83D\uDC44";
    /**
     * Ends in a newline and is followed by NL and the PEPPER literal, so its row gets an empty
     * cell before that entry. The first entry is 0x1F349, giving o/841.png.
     */
    private static String FRUIT_OLD = "\uD83C\uDF49" +
            "\n\uD83C\uDF4E" +
            "\n\uD83C\uDF4F" +
            "\n\uD83C\uDF4A" +
            "\n\uD83C\uDF4B" +
            "\n\uD83C\uDF52" +
            "\n\uD83C\uDF47" +
            "\n\uD83C\uDF53" +
            "\n\uD83C\uDF51" +
            "\n\uD83C\uDF48" +
            "\n\uD83C\uDF4C" +
            "\n\uD83C\uDF50" +
            "\n\uD83C\uDF4D" +
            "\n\uD83C\uDF60" +
            "\n\uD83C\uDF46" +
            "\n\uD83C\uDF45" +
            "\n\uD83C\uDF3D" +
            "\n\uD83C\uDF30" +
            "\n\uD83C\uDF83" +
            "\n";
    /**
     * Starts the fourth group in ALL_EMOJI_SETS, after the last NXXR, and becomes row 20. The char
     * 9962 maps to 57399 and so e/037.png, and 9832 maps to 57635 and so e/123.png.
     */
    private static String PLACES_OLD = "\uD83C\uDFE0" +

            "\n\uD83C\uDFE1" +
            "\n\uD83C\uDFEB" +
            "\n\uD83C\uDFE2" +
            "\n\uD83C\uDFE3" +
            "\n\uD83C\uDFE5" +
            "\n\uD83C\uDFE6" +
            "\n\uD83C\uDFEA" +
            "\n\uD83C\uDFE9" +
            "\n\uD83C\uDFE8" +
            "\n\uD83D\uDC92" +
            "\n\u26EA" +
            "\n\uD83C\uDFEC" +
            "\n\uD83C\uDFE4" +
            "\n\uD83C\uDF07" +
            "\n\uD83C\uDF06" +
            "\n\uD83C\uDFEF" +
            "\n\uD83C\uDFF0" +
            "\n\u26FA" +
            "\n\uD83C\uDFED" +
            "\n\uD83D\uDDFC" +
            "\n\uD83D\uDDFF" +
            "\n\uD83D\uDDFE" +
            "\n\uD83D\uDDFB" +
            "\n\uD83C\uDF04" +
            "\n\uD83C\uDF05" +
            "\n\uD83C\uDF03" +
            "\n\uD83D\uDDFD" +
            "\n\uD83C\uDF09" +
            "\n\uD83C\uDFA0" +
            "\n\uD83C\uDFA1" +
            "\n\u26F2" +
            "\n\uD83C\uDFA2" +
            "\n\uD83D\uDEA2" +
            "\n\uD83C\uDFEE" +
            "\n\uD83D\uDC88" +
            "\n\uD83C\uDFB0" +
            "\n\u2668" +
            "\n\uD83C\uDFAA" +
            "\n\uD83C\uDFAD" +
            "\n\uD83D\uDCCD" +
            "\n\uD83D\uDEA9" +
            "\n\uD83C\uDFE7" +
            "\n\uD83D\uDCB9";
    /**
     * Each entry is two surrogate pairs, the four chars ld's flag path reads. For the first entry,
     * toUtf32 gives 0x1F1FA and 0x1F1F8; emjflag returns 0xE50C for that pair, so ld writes
     * e/50C.png. The second entry gives 0x1F1EF and 0x1F1F5, so 0xE50B and e/50B.png.
     */
    private static String FLAGS_OLD = "\uD83C\uDDFA\uD83C\uDDF8" +
            "\n\uD83C\uDDEF\uD83C\uDDF5" +
            "\n\uD83C\uDDF0\uD83C\uDDF7" +

            "\n\uD83C\uDDE9\uD83C\uDDEA" +
            "\n\uD83C\uDDE8\uD83C\uDDF3" +
            "\n\uD83C\uDDEB\uD83C\uDDF7" +
            "\n\uD83C\uDDEA\uD83C\uDDF8" +
            "\n\uD83C\uDDEE\uD83C\uDDF9" +
            "\n\uD83C\uDDF7\uD83C\uDDFA" +
            "\n\uD83C\uDDEC\uD83C\uDDE7" +
            "\n\uD83C\uDDE6\uD83C\uDDE9" +
            "\n\uD83C\uDDE6\uD83C\uDDEA" +
            "\n\uD83C\uDDE6\uD83C\uDDEB" +
            "\n\uD83C\uDDE6\uD83C\uDDEC" +
            "\n\uD83C\uDDE6\uD83C\uDDEE" +
            "\n\uD83C\uDDE6\uD83C\uDDF1" +
            "\n\uD83C\uDDE6\uD83C\uDDF2" +
            "\n\uD83C\uDDE6\uD83C\uDDF4" +
            "\n\uD83C\uDDE6\uD83C\uDDF7" +
            "\n\uD83C\uDDE6\uD83C\uDDF8" +
            "\n\uD83C\uDDE6\uD83C\uDDF9" +
            "\n\uD83C\uDDE6\uD83C\uDDFA" +
            "\n\uD83C\uDDE6\uD83C\uDDFC" +
            "\n\uD83C\uDDE6\uD83C\uDDFF" +
            "\n\uD83C\uDDE7\uD83C\uDDE6" +
            "\n\uD83C\uDDE7\uD83C\uDDE7" +
            "\n\uD83C\uDDE7\uD83C\uDDE9" +
            "\n\uD83C\uDDE7\uD83C\uDDEA" +
            "\n\uD83C\uDDE7\uD83C\uDDEB" +
            "\n\uD83C\uDDE7\uD83C\uDDEC" +
            "\n\uD83C\uDDE7\uD83C\uDDED" +
            "\n\uD83C\uDDE7\uD83C\uDDEE" +
            "\n\uD83C\uDDE7\uD83C\uDDEF" +
            "\n\uD83C\uDDE7\uD83C\uDDF2" +
            "\n\uD83C\uDDE7\uD83C\uDDF3" +
            "\n\uD83C\uDDE7\uD83C\uDDF4" +
            "\n\uD83C\uDDE7\uD83C\uDDF7" +
            "\n\uD83C\uDDE7\uD83C\uDDF8" +
            "\n\uD83C\uDDE7\uD83C\uDDF9" +
            "\n\uD83C\uDDE7\uD83C\uDDFC" +
            "\n\uD83C\uDDE7\uD83C\uDDFE" +
            "\n\uD83C\uDDE7\uD83C\uDDFF" +
            "\n\uD83C\uDDE8\uD83C\uDDE6" +
            "\n\uD83C\uDDE8\uD83C\uDDE8" +
            "\n\uD83C\uDDE8\uD83C\uDDE9" +
            "\n\uD83C\uDDE8\uD83C\uDDEB" +
            "\n\uD83C\uDDE8\uD83C\uDDEC" +
            "\n\uD83C\uDDE8\uD83C\uDDED" +
            "\n\uD83C\uDDE8\uD83C\uDDF0" +
            "\n\uD83C\uDDE8\uD83C\uDDF1" +
            "\n\uD83C\uDDE8\uD83C\uDDF2" +
            "\n\uD83C\uDDE8\uD83C\uDDF3" +
            "\n\uD83C\uDDE8\uD83C\uDDF4" +
            "\n\uD83C\uDDE8\uD83C\uDDF7" +
            "\n\uD83C\uDDE8\uD83C\uDDFA" +
            "\n\uD83C\uDDE8\uD83C\uDDFB" +
            "\n\uD83C\uDDE8\uD83C\uDDFC" +
            "\n\uD83C\uDDE8\uD83C\uDDFD" +
            "\n\uD83C\uDDE8\uD83C\uDDFE" +
            "\n\uD83C\uDDE8\uD83C\uDDFF" +
            "\n\uD83C\uDDE9\uD83C\uDDEA" +
            "\n\uD83C\uDDE9\uD83C\uDDEF" +
            "\n\uD83C\uDDE9\uD83C\uDDF0" +
            "\n\uD83C\uDDE9\uD83C\uDDF2" +
            "\n\uD83C\uDDE9\uD83C\uDDF4" +
            "\n\uD83C\uDDE9\uD83C\uDDFF" +
            "\n\uD83C\uDDEA\uD83C\uDDE8" +
            "\n\uD83C\uDDEA\uD83C\uDDEA" +
            "\n\uD83C\uDDEA\uD83C\uDDEC" +
            "\n\uD83C\uDDEA\uD83C\uDDF7" +
            "\n\uD83C\uDDEA\uD83C\uDDF8" +
            "\n\uD83C\uDDEA\uD83C\uDDF9" +
            "\n\uD83C\uDDEB\uD83C\uDDEE" +
            "\n\uD83C\uDDEB\uD83C\uDDEF" +
            "\n\uD83C\uDDEB\uD83C\uDDF2" +
            "\n\uD83C\uDDEB\uD83C\uDDF4" +
            "\n\uD83C\uDDEB\uD83C\uDDF7" +
            "\n\uD83C\uDDEC\uD83C\uDDE6" +
            "\n\uD83C\uDDEC\uD83C\uDDE7" +
            "\n\uD83C\uDDEC\uD83C\uDDE9" +
            "\n\uD83C\uDDEC\uD83C\uDDEA" +
            "\n\uD83C\uDDEC\uD83C\uDDEC" +
            "\n\uD83C\uDDEC\uD83C\uDDED" +
            "\n\uD83C\uDDEC\uD83C\uDDEE" +
            "\n\uD83C\uDDEC\uD83C\uDDF1" +
            "\n\uD83C\uDDEC\uD83C\uDDF2" +
            "\n\uD83C\uDDEC\uD83C\uDDF3" +
            "\n\uD83C\uDDEC\uD83C\uDDF6" +
            "\n\uD83C\uDDEC\uD83C\uDDF7" +
            "\n\uD83C\uDDEC\uD83C\uDDF9" +
            "\n\uD83C\uDDEC\uD83C\uDDFA" +
            "\n\uD83C\uDDEC\uD83C\uDDFC" +
            "\n\uD83C\uDDEC\uD83C\uDDFE" +

            "\n\uD83C\uDDED\uD83C\uDDF0" +
            "\n\uD83C\uDDED\uD83C\uDDF3" +
            "\n\uD83C\uDDED\uD83C\uDDF7" +
            "\n\uD83C\uDDED\uD83C\uDDF9" +
            "\n\uD83C\uDDED\uD83C\uDDFA" +
            "\n\uD83C\uDDEE\uD83C\uDDE9" +
            "\n\uD83C\uDDEE\uD83C\uDDEA" +
            "\n\uD83C\uDDEE\uD83C\uDDF1" +
            "\n\uD83C\uDDEE\uD83C\uDDF2" +
            "\n\uD83C\uDDEE\uD83C\uDDF3" +
            "\n\uD83C\uDDEE\uD83C\uDDF4" +
            "\n\uD83C\uDDEE\uD83C\uDDF6" +
            "\n\uD83C\uDDEE\uD83C\uDDF7" +
            "\n\uD83C\uDDEE\uD83C\uDDF8" +
            "\n\uD83C\uDDEE\uD83C\uDDF9" +

            "\n\uD83C\uDDEF\uD83C\uDDEA" +
            "\n\uD83C\uDDEF\uD83C\uDDF2" +
            "\n\uD83C\uDDEF\uD83C\uDDF4" +
            "\n\uD83C\uDDEF\uD83C\uDDF5" +
            "\n\uD83C\uDDF0\uD83C\uDDEA" +
            "\n\uD83C\uDDF0\uD83C\uDDEC" +
            "\n\uD83C\uDDF0\uD83C\uDDED" +
            "\n\uD83C\uDDF0\uD83C\uDDEE" +
            "\n\uD83C\uDDF0\uD83C\uDDF2" +
            "\n\uD83C\uDDF0\uD83C\uDDF3" +
            "\n\uD83C\uDDF0\uD83C\uDDF5" +
            "\n\uD83C\uDDF0\uD83C\uDDF7" +
            "\n\uD83C\uDDF0\uD83C\uDDFC" +
            "\n\uD83C\uDDF0\uD83C\uDDFE" +
            "\n\uD83C\uDDF0\uD83C\uDDFF" +
            "\n\uD83C\uDDF1\uD83C\uDDE6" +
            "\n\uD83C\uDDF1\uD83C\uDDE7" +
            "\n\uD83C\uDDF1\uD83C\uDDE8" +
            "\n\uD83C\uDDF1\uD83C\uDDEE" +
            "\n\uD83C\uDDF1\uD83C\uDDF0" +
            "\n\uD83C\uDDF1\uD83C\uDDF7" +
            "\n\uD83C\uDDF1\uD83C\uDDF8" +
            "\n\uD83C\uDDF1\uD83C\uDDF9" +
            "\n\uD83C\uDDF1\uD83C\uDDFA" +
            "\n\uD83C\uDDF1\uD83C\uDDFB" +
            "\n\uD83C\uDDF1\uD83C\uDDFE" +
            "\n\uD83C\uDDF2\uD83C\uDDE6" +
            "\n\uD83C\uDDF2\uD83C\uDDE8" +
            "\n\uD83C\uDDF2\uD83C\uDDE9" +
            "\n\uD83C\uDDF2\uD83C\uDDEA" +
            "\n\uD83C\uDDF2\uD83C\uDDEC" +
            "\n\uD83C\uDDF2\uD83C\uDDED" +
            "\n\uD83C\uDDF2\uD83C\uDDF0" +
            "\n\uD83C\uDDF2\uD83C\uDDF1" +
            "\n\uD83C\uDDF2\uD83C\uDDF2" +
            "\n\uD83C\uDDF2\uD83C\uDDF3" +
            "\n\uD83C\uDDF2\uD83C\uDDF4" +
            "\n\uD83C\uDDF2\uD83C\uDDF5" +
            "\n\uD83C\uDDF2\uD83C\uDDF7" +
            "\n\uD83C\uDDF2\uD83C\uDDF8" +
            "\n\uD83C\uDDF2\uD83C\uDDF9" +
            "\n\uD83C\uDDF2\uD83C\uDDFA" +
            "\n\uD83C\uDDF2\uD83C\uDDFB" +
            "\n\uD83C\uDDF2\uD83C\uDDFC" +
            "\n\uD83C\uDDF2\uD83C\uDDFD" +
            "\n\uD83C\uDDF2\uD83C\uDDFE" +
            "\n\uD83C\uDDF2\uD83C\uDDFF" +
            "\n\uD83C\uDDF3\uD83C\uDDE6" +
            "\n\uD83C\uDDF3\uD83C\uDDEA" +
            "\n\uD83C\uDDF3\uD83C\uDDEB" +
            "\n\uD83C\uDDF3\uD83C\uDDEC" +
            "\n\uD83C\uDDF3\uD83C\uDDEE" +
            "\n\uD83C\uDDF3\uD83C\uDDF1" +

            "\n\uD83C\uDDF3\uD83C\uDDF4" +
            "\n\uD83C\uDDF3\uD83C\uDDF5" +
            "\n\uD83C\uDDF3\uD83C\uDDF7" +
            "\n\uD83C\uDDF3\uD83C\uDDFA" +
            "\n\uD83C\uDDF3\uD83C\uDDFF" +
            "\n\uD83C\uDDF4\uD83C\uDDF2" +
            "\n\uD83C\uDDF5\uD83C\uDDE6" +
            "\n\uD83C\uDDF5\uD83C\uDDEA" +
            "\n\uD83C\uDDF5\uD83C\uDDEB" +
            "\n\uD83C\uDDF5\uD83C\uDDEC" +
            "\n\uD83C\uDDF5\uD83C\uDDED" +
            "\n\uD83C\uDDF5\uD83C\uDDF0" +
            "\n\uD83C\uDDF5\uD83C\uDDF1" +
            "\n\uD83C\uDDF5\uD83C\uDDF3" +
            "\n\uD83C\uDDF5\uD83C\uDDF7" +
            "\n\uD83C\uDDF5\uD83C\uDDF8" +
            "\n\uD83C\uDDF5\uD83C\uDDF9" +
            "\n\uD83C\uDDF5\uD83C\uDDFC" +
            "\n\uD83C\uDDF5\uD83C\uDDFE" +

            "\n\uD83C\uDDF6\uD83C\uDDE6" +
            "\n\uD83C\uDDF7\uD83C\uDDF4" +
            "\n\uD83C\uDDF7\uD83C\uDDF8" +
            "\n\uD83C\uDDF7\uD83C\uDDFA" +
            "\n\uD83C\uDDF7\uD83C\uDDFC" +
            "\n\uD83C\uDDF8\uD83C\uDDE6" +
            "\n\uD83C\uDDF8\uD83C\uDDE7" +
            "\n\uD83C\uDDF8\uD83C\uDDE8" +
            "\n\uD83C\uDDF8\uD83C\uDDE9" +
            "\n\uD83C\uDDF8\uD83C\uDDEA" +
            "\n\uD83C\uDDF8\uD83C\uDDEC" +
            "\n\uD83C\uDDF8\uD83C\uDDEE" +
            "\n\uD83C\uDDF8\uD83C\uDDF0" +
            "\n\uD83C\uDDF8\uD83C\uDDF1" +
            "\n\uD83C\uDDF8\uD83C\uDDF2" +
            "\n\uD83C\uDDF8\uD83C\uDDF3" +
            "\n\uD83C\uDDF8\uD83C\uDDF4" +
            "\n\uD83C\uDDF8\uD83C\uDDF7" +
            "\n\uD83C\uDDF8\uD83C\uDDF8" +
            "\n\uD83C\uDDF8\uD83C\uDDF9" +
            "\n\uD83C\uDDF8\uD83C\uDDFB" +
            "\n\uD83C\uDDF8\uD83C\uDDFD" +
            "\n\uD83C\uDDF8\uD83C\uDDFE" +
            "\n\uD83C\uDDF8\uD83C\uDDFF" +
            "\n\uD83C\uDDF9\uD83C\uDDE8" +
            "\n\uD83C\uDDF9\uD83C\uDDE9" +
            "\n\uD83C\uDDF9\uD83C\uDDEC" +
            "\n\uD83C\uDDF9\uD83C\uDDED" +
            "\n\uD83C\uDDF9\uD83C\uDDEF" +
            "\n\uD83C\uDDF9\uD83C\uDDF0" +
            "\n\uD83C\uDDF9\uD83C\uDDF1" +
            "\n\uD83C\uDDF9\uD83C\uDDF2" +
            "\n\uD83C\uDDF9\uD83C\uDDF3" +
            "\n\uD83C\uDDF9\uD83C\uDDF4" +
            "\n\uD83C\uDDF9\uD83C\uDDF7" +
            "\n\uD83C\uDDF9\uD83C\uDDF9" +
            "\n\uD83C\uDDF9\uD83C\uDDFB" +
            "\n\uD83C\uDDF9\uD83C\uDDFC" +
            "\n\uD83C\uDDF9\uD83C\uDDFF" +
            "\n\uD83C\uDDFA\uD83C\uDDE6" +
            "\n\uD83C\uDDFA\uD83C\uDDEC" +
            "\n\uD83C\uDDFA\uD83C\uDDF8" +
            "\n\uD83C\uDDFA\uD83C\uDDFE" +
            "\n\uD83C\uDDFA\uD83C\uDDFF" +
            "\n\uD83C\uDDFB\uD83C\uDDE6" +
            "\n\uD83C\uDDFB\uD83C\uDDE8" +
            "\n\uD83C\uDDFB\uD83C\uDDEA" +
            "\n\uD83C\uDDFB\uD83C\uDDEC" +
            "\n\uD83C\uDDFB\uD83C\uDDEE" +
            "\n\uD83C\uDDFB\uD83C\uDDF3" +
            "\n\uD83C\uDDFB\uD83C\uDDFA" +
            "\n\uD83C\uDDFC\uD83C\uDDF8" +
            "\n\uD83C\uDDFE\uD83C\uDDEA" +
            "\n\uD83C\uDDFF\uD83C\uDDE6" +
            "\n\uD83C\uDDFF\uD83C\uDDF2" +
            "\n\uD83C\uDDFF\uD83C\uDDFC";
    /**
     * The char 9973 maps to 57372, 28 above 0xE000, so padHex gives 01C and ld writes e/01C.png;
     * 9875 maps to 57858 and gives e/202.png.
     */
    private static String TRANSPORT_OLD = "\uD83D\uDE99" +
            "\n\uD83D\uDE98" +
            "\n\uD83D\uDE97" +
            "\n\uD83D\uDE95" +
            "\n\uD83D\uDE96" +
            "\n\uD83D\uDE9B" +
            "\n\uD83D\uDE9A" +

            "\n\uD83D\uDEA8" +
            "\n\uD83D\uDE93" +
            "\n\uD83D\uDE94" +
            "\n\uD83D\uDE92" +
            "\n\uD83D\uDE91" +
            "\n\uD83D\uDE90" +
            "\n\uD83D\uDEB2" +
            "\n\uD83D\uDEB5" +
            "\n\uD83D\uDEB4" +
            "\n\uD83D\uDEB6" +
            "\n\uD83C\uDFC3" +
            "\n\uD83C\uDFC7" +
            "\n\u26F5" +
            "\n\uD83D\uDEA4" +
            "\n\uD83D\uDEA3" +
            "\n\u2693" +
            "\n\uD83D\uDD31" +
            "\n\uD83D\uDE80" +
            "\n\u2708" +
            "\n\uD83D\uDCBA" +
            "\n\uD83D\uDE81" +
            "\n\uD83D\uDE82" +
            "\n\uD83D\uDE8A" +
            "\n\uD83D\uDE89" +
            "\n\uD83D\uDE8E" +
            "\n\uD83D\uDE86" +
            "\n\uD83D\uDE84" +
            "\n\uD83D\uDE85" +
            "\n\uD83D\uDE88" +
            "\n\uD83D\uDE87" +
            "\n\uD83D\uDE9D" +
            "\n\uD83D\uDE8B" +
            "\n\uD83D\uDE83" +
            "\n\uD83D\uDE8E" +
            "\n\uD83D\uDE8C" +
            "\n\uD83D\uDE8D" +
            "\n\uD83C\uDFCA" +
            "\n\uD83D\uDEA1" +
            "\n\uD83D\uDE9F" +
            "\n\uD83D\uDEA0" +
            "\n\uD83D\uDE9C" +
            "\n\uD83D\uDE8F" +
            "\n\uD83C\uDFAB" +
            "\n\uD83D\uDEA6" +
            "\n\uD83D\uDEA5" +
            "\n\u26A0" +
            "\n\uD83D\uDEA7" +
            "\n\uD83D\uDD30" +
            "\n\u26FD" +
            "\n\uD83D\uDEAB" +
            "\n\uD83D\uDD1E" +
            "\n\uD83D\uDCF5" +
            "\n\uD83D\uDEAF" +
            "\n\uD83D\uDEB1" +
            "\n\uD83D\uDEB3" +
            "\n\uD83D\uDEB7" +
            "\n\uD83D\uDEB8" +
            "\n\u26D4" +
            "\n\u26F4";
    /**
     * All entries are surrogate pairs, so every name is o/ plus a decimal offset. The first is
     * 0x1F51D, giving o/1309.png, and an entry of 0xD83C with 0xDD70 gives 0x1F170 and so
     * o/368.png.
     */
    private static String NEW_SYMBOLS_OLD = "\uD83D\uDD1D" +
            "\n\uD83D\uDD1A" +
            "\n\uD83D\uDD19" +
            "\n\uD83D\uDD1B" +
            "\n\uD83D\uDD1C" +

            "\n\uD83C\uDD97" +
            "\n\uD83D\uDCAF" +
            "\n\uD83C\uDD95" +
            "\n\uD83C\uDD99" +
            "\n\uD83C\uDD92" +
            "\n\uD83C\uDD93" +
            "\n\uD83C\uDD96" +
            "\n\uD83C\uDD91" +
            "\n\uD83C\uDD98" +
            "\n\uD83C\uDD94" +
            "\n\uD83C\uDD9A" +
            "\n\uD83C\uDD70" +
            "\n\uD83C\uDD71" +
            "\n\uD83C\uDD8E" +
            "\n\uD83C\uDD7E" +

            "\n\uD83D\uDCF6" +
            "\n\uD83C\uDFA6" +
            "\n\uD83D\uDD22" +
            "\n\uD83D\uDD23" +
            "\n\uD83D\uDCB1" +
            "\n\uD83D\uDD20" +
            "\n\uD83D\uDD21" +
            "\n\uD83D\uDD24" +
            "\n\uD83D\uDD00" +
            "\n\uD83D\uDD01" +
            "\n\uD83D\uDD02" +
            "\n\uD83D\uDD03";
    /**
     * The chars 9664 and 9654 map to 57915 and 57914, giving e/23B.png and e/23A.png. The chars
     * 10548 and 8599 both map to 57910, so two entries in this block share e/236.png.
     */
    private static String ARROWS_OLD = "\uD83D\uDD04" +
            "\n\u25C0" +
            "\n\u25B6" +
            "\n\uD83D\uDD3C" +
            "\n\uD83D\uDD3D" +
            "\n\u23EA" +
            "\n\u23E9" +
            "\n\u2935" +
            "\n\u2934" +

            "\n\u2B06" +
            "\n\u2B07" +
            "\n\u2B05" +
            "\n\u27A1" +

            "\n\u25BC" +
            "\n\u25B2" +
            "\n\u25E3" +
            "\n\u25E5" +
            "\n\u25E2" +
            "\n\u25E4" +
            "\n\u25C6" +
            "\n\u2206" +
            "\n\u2207" +
            "\n\u2197" +
            "\n\u2196" +
            "\n\u2198" +
            "\n\u2199";
    /**
     * The digit and hash entries are a plain ASCII char followed by a mark; ld uses only the first
     * char, so the entry starting with '1' becomes e/21C.png via keycapIndex. The char 169 maps to
     * 57934, which gives e/24E.png, and the entry of 10133 plus a second char uses only 10133,
     * giving e/53C.png.
     */
    private static String GEOMETRIC_OLD = "\uD83D\uDD3A" +
            "\n\uD83D\uDD34" +
            "\n\uD83D\uDD35" +
            "\n\uD83D\uDD3B" +

            "\n\u2B1C" +
            "\n\u2B1B" +
            "\n\uD83D\uDD36" +
            "\n\u25FC" +
            "\n\u25FB" +
            "\n\u25FE" +
            "\n\u25FD" +
            "\n\u25AA" +
            "\n\u25AB" +
            "\n\uD83D\uDD32" +
            "\n\uD83D\uDD33" +
            "\n\u26AB" +
            "\n\u26AA" +
            "\n\uD83D\uDD37" +
            "\n\uD83D\uDD38" +
            "\n\uD83D\uDD39" +
            "\n\u00A9" +
            "\n\u00AE" +
            "\n\u2122" +
            "\n\u274C" +
            "\n\u2757" +
            "\n\u203C" +
            "\n\u2049" +
            "\n\u2753" +
            "\n\u2755" +
            "\n\u2754" +
            "\n\u2B55" +
            "\n\uD83C\uDE01" +
            "\n\uD83D\uDD1F" +
            "\n\u2795\uFE0F" +
            "\n\u2796" +
            "\n\u2797" +
            "\n\u2716" +
            "\n\uD83D\uDCAE" +
            "\n\uD83D\uDD18" +
            "\n\uD83D\uDD17" +
            "\n\u303D" +
            "\n\u2139" +
            "\n" +
            "1\u20E3" +
            "\n2\u20E3" +
            "\n3\u20E3" +
            "\n4\u20E3" +
            "\n5\u20E3" +
            "\n6\u20E3" +
            "\n7\u20E3" +
            "\n8\u20E3" +
            "\n9\u20E3" +
            "\n0\u20E3" +
            "\n#\u20E3";
    /**
     * The first entry is 0x1F202, giving o/514.png. The last two single chars, 12953 and 12951,
     * map to 58133 and 58125, so e/315.png and e/30D.png.
     */
    private static String ENCLOSED_OLD = "\uD83C\uDE02" +
            "\n\uD83C\uDE2F" +
            "\n\uD83C\uDE33" +
            "\n\uD83C\uDE35" +
            "\n\uD83C\uDE34" +
            "\n\uD83C\uDE32" +
            "\n\uD83C\uDE50" +
            "\n\uD83C\uDE39" +
            "\n\uD83C\uDE3A" +
            "\n\uD83C\uDE36" +
            "\n\uD83C\uDE1A" +
            "\n\uD83C\uDE37" +
            "\n\uD83C\uDE38" +
            "\n\uD83C\uDE51" +
            "\n\u3299" +
            "\n\u3297";
    /**
     * The first twelve chars, 9800 to 9811, map to the consecutive values 57919 to 57930 in
     * symbolIndex, so ld writes e/23F.png through e/24A.png in the same order as the entries.
     */
    private static String ZODIAC_OLD = "\u2648" +
            "\n\u2649" +
            "\n\u264A" +
            "\n\u264B" +
            "\n\u264C" +
            "\n\u264D" +
            "\n\u264E" +
            "\n\u264F" +
            "\n\u2650" +
            "\n\u2651" +
            "\n\u2652" +
            "\n\u2653" +
            "\n\u26CE" +
            "\n\uD83D\uDD2F";
    /**
     * All surrogate pairs; the first, 0xD83D with 0xDD5B, is 0x1F55B, which symbolIndex turns into
     * 0x55B, so ld writes o/1371.png.
     */
    private static String CLOCKS_OLD = "\uD83D\uDD5B" +
            "\n\uD83D\uDD67" +
            "\n\uD83D\uDD50" +
            "\n\uD83D\uDD5C" +
            "\n\uD83D\uDD51" +
            "\n\uD83D\uDD5D" +
            "\n\uD83D\uDD52" +
            "\n\uD83D\uDD5E" +
            "\n\uD83D\uDD53" +
            "\n\uD83D\uDD5F" +
            "\n\uD83D\uDD54" +
            "\n\uD83D\uDD60" +
            "\n\uD83D\uDD55" +
            "\n\uD83D\uDD61" +
            "\n\uD83D\uDD56" +
            "\n\uD83D\uDD62" +
            "\n\uD83D\uDD57" +
            "\n\uD83D\uDD63" +
            "\n\uD83D\uDD58" +
            "\n\uD83D\uDD64" +
            "\n\uD83D\uDD59" +
            "\n\uD83D\uDD65" +
            "\n\uD83D\uDD5A" +
            "\n\uD83D\uDD66";
    /**
     * The char 9745 maps to 60162, which is 0xB02 above 0xE000, so ld writes e/B02.png. The entry
     * of 10004 plus a second char uses only 10004, which maps to 58711 and gives e/557.png.
     */
    private static String MISC_SYMBOLS_OLD = "\uD83D\uDEBE" +
            "\n\u24C2" +
            "\n\uD83D\uDEBB" +
            "\n\uD83D\uDEB9" +
            "\n\uD83D\uDEBA" +
            "\n\uD83D\uDEBC" +
            "\n\uD83D\uDEB0" +
            "\n\uD83D\uDEAE" +
            "\n\uD83C\uDD7F" +
            "\n\u267F" +

            "\n\uD83D\uDEAD" +
            "\n\uD83D\uDEC2" +
            "\n\uD83D\uDEC4" +
            "\n\uD83D\uDEC5" +
            "\n\uD83D\uDEC3" +

            "\n\uD83C\uDD91" +
            "\n\uD83C\uDD98" +
            "\n\uD83C\uDD94" +
            "\n\uD83C\uDD9A" +
            "\n\uD83D\uDEAB" +
            "\n\uD83D\uDD1E" +
            "\n\uD83D\uDCF5" +
            "\n\uD83D\uDEAF" +
            "\n\uD83D\uDEB1" +
            "\n\uD83D\uDEB3" +
            "\n\uD83D\uDEB7" +
            "\n\uD83D\uDEB8" +
            "\n\u26D4" +
            "\n\u274E" +
            "\n\u2705" +
            "\n\uD83D\uDC9F" +
            "\n\u2611" +
            "\n\u2714\uFE0F" +
            "\n\u267B" +

            "\n\uD83D\uDCF3" +
            "\n\uD83D\uDCF4" +
            "\n\uD83C\uDD70" +
            "\n\uD83C\uDD71" +
            "\n\uD83C\uDD8E" +
            "\n\uD83C\uDD7E" +
            "\n\uD83D\uDCA0" +
            "\n\u27BF" +
            "\n\u2672" +
            "\n\u2733" +
            "\n\u2747" +
            "\n\u2734";

    // separators between sets and rows
    static final String NXX = "\n__NEXT__\n";
    /**
     * Cell separator: p splits every set on it and rmb splits row 0 on the same character. split
     * drops trailing empty strings, so a set whose text ends in a newline gains no blank last
     * cell.
     */
    static final String NL = "\n";
    /**
     * Group separator, split before NXX in p. Neither separator contains a regex metacharacter, so
     * split matches both literally, and NXX is not a substring of this one, so splitting on it
     * never cuts an NXX apart. ALL_EMOJI_SETS starts with this text, so the first group split
     * yields there is empty, and p builds row 1 from that empty set.
     */
    static final String NXXR = "\n__NEXTROW__\n";

    /**
     * ALL emoji sets concatenated together
     */
    static final String ALL_EMOJI_SETS =
            "\n__NEXTROW__\n" +
                    FACES_OLD + NL +

                    "\uD83E\uDD17" +
                    "\n\uD83E\uDD14" +
                    "\n\uD83D\uDE44" +
                    "\n" +
                    "\uD83E\uDD10" +
                    "\n" +
                    "\uD83E\uDD13" +
                    "\n" +
                    "\uD83E\uDD12" +
                    "\n" +
                    "\uD83E\uDD15" +
                    "\n" +
                    "\uD83E\uDD11" +
                    "\n" +
                    "\uD83D\uDE42" +
                    "\n" +
                    "\uD83D\uDE41" +
                    "\n" +
                    "\uD83E\uDD16" +
                    "\n" +
                    "\uD83D\uDD75" +
                    "\n" +
                    "\uD83D\uDE43" +

                    NXX + PEOPLE_OLD + NL +
                    "\uD83E\uDD16" +
                    NXX + SYMBOLS_OLD + NL +
                    "\uD83D\uDDE3" +
                    "\n\uD83D\uDDE8" +
                    "\n\uD83D\uDDEF" +
                    NXX + HANDS_OLD + NL +

                    "\uD83E\uDD18" +
                    "\n\uD83D\uDD95" +
                    "\n\uD83D\uDD96" +
                    "\n\uD83D\uDD90" +
                    "\n" +
                    "\uD83D\uDC41" +
                    NXX + PEOPLE_ACTIVITY_OLD + NL +

                    "\uD83D\uDED0" +
                    "\n\uD83D\uDECC" +
                    "\n\uD83C\uDFCC" +
                    "\n\uD83C\uDFCB" +
                    "\n" +
                    "\uD83D\uDD74" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC68\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC69" +
                    "\n\uD83D\uDC91" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC68\u200D\u2764\uFE0F\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC69" +
                    "\n\uD83D\uDC6A" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC66\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC67" +

                    NXX + CLOTHING_OLD + NL +
                    "\uD83D\uDCFF" +
                    "\n\uD83C\uDFC5" +
                    "\n\uD83D\uDD76" +
                    "\n\uD83C\uDF96" +
                    "\n\uD83D\uDECD" +

                    NXX + HEARTS_OLD + NL +
                    NXX + MAMMALS_OLD + NL +
                    NXX + ANIMALS_OTHER_OLD + NL +
                    "\uD83E\uDD81" +
                    "\n\uD83E\uDD84" +
                    "\n\uD83E\uDD83" +
                    "\n\uD83E\uDD80" +
                    "\n\uD83E\uDD82" +
                    "\n\uD83D\uDC3F" +
                    "\n\uD83D\uDD4A" +
                    "\n\uD83D\uDD77" +
                    "\n\uD83D\uDD78" +
                    NXXR + PLANTS_OLD + NL +
                    "\uD83C\uDFF5" +
                    "\n\uD83C\uDFDD" +
                    "\n\uD83C\uDFDE" +
                    NXX + SKY_OLD + NL +
                    "\uD83C\uDF24" +
                    "\n\uD83C\uDF25" +
                    "\n\uD83C\uDF26" +
                    "\n\uD83C\uDF27" +
                    "\n\uD83C\uDF28" +
                    "\n\uD83C\uDF29" +
                    "\n\uD83C\uDF2A" +
                    "\n\uD83C\uDF2B" +
                    "\n\uD83C\uDF2C" +
                    "\n" +
                    "\uD83C\uDF21" +
                    NXX + CELEBRATION_OLD + NL +
                    "\uD83D\uDD4E" +
                    "\n\uD83D\uDD49" +
                    "\n\uD83D\uDD4B" +
                    NXX + DEVICES_OLD + NL +
                    "\uD83D\uDCF8" +
                    "\n\uD83D\uDD70" +
                    "\n" +
                    "\uD83C\uDF21" +
                    "\n" +
                    "\uD83C\uDFF7" +
                    "\n" +
                    "\uD83C\uDF9F" +
                    "\n" +
                    "\uD83C\uDF9E" +
                    "\n" +
                    "\uD83D\uDDA5" +
                    "\n" +
                    "\uD83C\uDF9A" +
                    "\n" +
                    "\uD83C\uDF9B" +
                    "\n" +
                    "\uD83D\uDDA8" +
                    "\n" +
                    "\uD83D\uDDB1" +
                    "\n" +
                    "\uD83D\uDDB2" +
                    "\n" +
                    "\uD83D\uDCFD" +
                    "\n" +
                    "\uD83D\uDD6F" +
                    "\n" +
                    "\uD83D\uDDDE" +
                    "\n" +
                    "\uD83D\uDDF3" +
                    "\n" +
                    "\uD83D\uDD8B" +
                    "\n" +
                    "\uD83D\uDD8A" +
                    "\n" +
                    "\uD83D\uDD8C" +
                    "\n" +
                    "\uD83D\uDD8D" +
                    "\n" +
                    "\uD83D\uDDC2" +
                    "\n" +
                    "\uD83D\uDDD2" +
                    "\n" +
                    "\uD83D\uDDD3" +
                    "\n" +
                    "\uD83D\uDD87" +
                    "\n" +
                    "\uD83D\uDDC3" +
                    "\n" +
                    "\uD83D\uDDC4" +
                    "\n" +
                    "\uD83D\uDDD1" +
                    "\n" +
                    "\uD83D\uDEE0" +
                    "\n" +
                    "\uD83D\uDECE" +
                    "\n" +
                    "\uD83D\uDDDD" +
                    "\n" +
                    "\uD83D\uDDDC" +
                    "\n" +
                    "\uD83D\uDDE1" +
                    "\n" +
                    "\uD83D\uDEE1" +
                    "\n" +
                    "\uD83C\uDFF3" +
                    "\n" +
                    "\uD83C\uDFF4" +
                    "\n" +
                    "\uD83D\uDECD" +
                    "\n" +
                    "\uD83D\uDEE2" +
                    "\n" +
                    "\uD83C\uDFFA" +
                    "\n" +
                    "\uD83C\uDF97" +
                    "\n" +
                    "\uD83D\uDECF" +
                    "\n" +
                    "\uD83D\uDECB" +

                    NXX + ACTIVITY_OLD + NL +
                    "\u26F8" +
                    "\n\u26F9" +
                    "\n\uD83C\uDFCF" +
                    "\n\uD83C\uDFD0" +
                    "\n\uD83C\uDFD1" +
                    "\n\uD83C\uDFD2" +
                    "\n\uD83C\uDFD3" +
                    "\n\uD83C\uDFF8" +
                    "\n\uD83C\uDFF9" +
                    "\n\uD83C\uDFC5" +
                    "\n\uD83C\uDF96" +
                    "\n\uD83C\uDFCC" +
                    "\n\uD83C\uDFCB" +
                    "\n\uD83C\uDFCE" +
                    "\n\uD83C\uDFCD" +
                    "\n\uD83D\uDD79" +
                    "\n\uD83C\uDF99" +
                    "\n\uD83D\uDCF8" +

                    NXX + MAIL_OLD + NL +
                    NXX + MONEY_OLD + NL +
                    NXX + FOOD_DRINK_OLD + NL +
                    "\uD83E\uDD80" +
                    "\n\uD83E\uDD82" +
                    "\n\uD83E\uDDC0" +
                    "\n\uD83C\uDF2D" +
                    "\n\uD83C\uDF2E" +
                    "\n\uD83C\uDF2F" +
                    "\n\uD83C\uDF7F" +
                    "\n\uD83C\uDF7E" +
                    "\n\uD83C\uDF7D" +
                    NXX + FRUIT_OLD + NL +
                    "\uD83C\uDF36" +
                    NXXR + PLACES_OLD + NL +
                    "\uD83D\uDD4B" +
                    "\n\uD83D\uDD4C" +
                    "\n\uD83D\uDD4D" +
                    "\n\uD83C\uDFD5" +
                    "\n\uD83C\uDFD6" +
                    "\n\uD83C\uDFDC" +
                    "\n\uD83C\uDFDD" +
                    "\n\uD83C\uDFDE" +
                    "\n\uD83C\uDFDF" +
                    "\n\uD83C\uDFDB" +
                    "\n\uD83C\uDFD7" +
                    "\n\uD83C\uDFD8" +
                    "\n\uD83C\uDFD9" +
                    "\n\uD83C\uDFDA" +
                    "\n\uD83D\uDDBC" +
                    "\n\uD83D\uDECF" +
                    "\n\uD83D\uDECB" +
                    "\n\uD83D\uDDFA" +
                    "\n\uD83C\uDFD4" +
                    "\n\uD83D\uDEE3" +
                    "\n\uD83D\uDEE4" +
                    NXX + FLAGS_OLD + NL +
                    NXX + TRANSPORT_OLD + NL +
                    "\u26F4" +
                    "\n\uD83D\uDEEB" +
                    "\n\uD83D\uDEEC" +
                    "\n\uD83D\uDEF3" +
                    "\n\uD83D\uDEE5" +
                    "\n\uD83D\uDEE9" +
                    "\n\uD83C\uDFCE" +
                    "\n\uD83C\uDFCD" +
                    "\n\uD83D\uDEF0" +
                    NXX + NEW_SYMBOLS_OLD + NL +
                    NXX + ARROWS_OLD + NL +
                    NXX + GEOMETRIC_OLD + NL +
                    "\u23F8" +
                    "\n\u23F9" +
                    "\n\u23FA" +
                    NXX + ENCLOSED_OLD + NL +
                    NXX + ZODIAC_OLD + NL +
                    NXX + CLOCKS_OLD + NL +
                    NXX + MISC_SYMBOLS_OLD + NL +

                    "\uD83D\uDC41\u200D\uD83D\uDDE8" +
                    "\n\uD83D\uDD73" +
                    NXX +
                    "\uD83D\uDC8F" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC68\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC8B\u200D\uD83D\uDC69" +
                    "\n\uD83D\uDC91" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC68\u200D\u2764\uFE0F\u200D\uD83D\uDC68" +
                    "\n\uD83D\uDC69\u200D\u2764\uFE0F\u200D\uD83D\uDC69" +
                    "\n\uD83D\uDC6A" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC66\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC68\u200D\uD83D\uDC68\u200D\uD83D\uDC67\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC66\u200D\uD83D\uDC66" +
                    "\n\uD83D\uDC69\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC67" +
                    "\n\uD83D\uDC41\u200D\uD83D\uDDE8" +
                    NXX +
                    "\uD83E\uDD17" +
                    "\n\uD83E\uDD14" +
                    "\n\uD83D\uDE44" +
                    "\n\uD83E\uDD10" +
                    "\n\uD83E\uDD13" +
                    "\n\uD83D\uDE43" +
                    "\n\uD83E\uDD12" +
                    "\n\uD83E\uDD15" +
                    "\n\uD83E\uDD11" +
                    "\n\uD83E\uDD16" +
                    "\n\uD83C\uDFFB" +
                    "\n\uD83C\uDFFC" +
                    "\n\uD83C\uDFFD" +
                    "\n\uD83C\uDFFE" +
                    "\n\uD83C\uDFFF" +
                    "\n\uD83E\uDD18" +
                    "\n\uD83D\uDCFF" +
                    "\n\uD83E\uDD81" +
                    "\n\uD83E\uDD84" +
                    "\n\uD83E\uDD83" +
                    "\n\uD83E\uDD80" +
                    "\n\uD83E\uDD82" +
                    "\n\uD83E\uDDC0" +
                    "\n\uD83C\uDF2D" +
                    "\n\uD83C\uDF2E" +
                    "\n\uD83C\uDF2F" +
                    "\n\uD83C\uDF7F" +
                    "\n\uD83C\uDF7E" +
                    "\n\uD83C\uDFFA" +
                    "\n\uD83D\uDD4B" +
                    "\n\uD83D\uDD4C" +
                    "\n\uD83D\uDD4D" +
                    "\n\uD83C\uDFCF" +
                    "\n\uD83C\uDFD0" +
                    "\n\uD83C\uDFD1" +
                    "\n\uD83C\uDFD2" +
                    "\n\uD83C\uDFD3" +
                    "\n\uD83C\uDFF8" +
                    "\n\uD83C\uDFF9" +
                    "\n\uD83D\uDED0" +
                    "\n\uD83D\uDD4E" +
                    "\n\uD83D\uDE42" +
                    "\n\uD83D\uDE41" +
                    "\n\uD83D\uDD95" +
                    "\n\uD83D\uDD96" +
                    "\n\uD83D\uDEEB" +
                    "\n\uD83D\uDEEC" +
                    "\n\uD83D\uDECC" +
                    "\n\uD83C\uDFC5" +
                    "\n\uD83D\uDCF8" +
                    "\n\uD83C\uDFF4" +
                    "\n\uD83D\uDD75" +
                    "\n\uD83D\uDDE3" +
                    "\n\uD83D\uDD74" +
                    "\n\uD83D\uDD90" +
                    "\n\uD83D\uDC41" +
                    "\n\uD83D\uDDE8" +
                    "\n\uD83D\uDDEF" +
                    "\n\uD83D\uDD73" +
                    "\n\uD83D\uDD76" +
                    "\n\uD83D\uDECD" +
                    "\n\uD83D\uDC3F" +
                    "\n\uD83D\uDD4A" +
                    "\n\uD83D\uDD77" +
                    "\n\uD83D\uDD78" +
                    "\n\uD83C\uDFF5" +
                    "\n\uD83C\uDF36" +
                    "\n\uD83C\uDF7D" +
                    "\n" +
                    "\uD83D\uDDFA" +
                    "\n\uD83C\uDFD4" +
                    "\n\uD83C\uDFD5" +
                    "\n\uD83C\uDFD6" +
                    "\n\uD83C\uDFDC" +
                    "\n\uD83C\uDFDD" +
                    "\n\uD83C\uDFDE" +
                    "\n\uD83C\uDFDF" +
                    "\n\uD83C\uDFDB" +
                    "\n\uD83C\uDFD7" +
                    "\n\uD83C\uDFD8" +
                    "\n\uD83C\uDFD9" +
                    "\n\uD83C\uDFDA" +
                    "\n\uD83D\uDDBC" +
                    "\n\uD83D\uDEE3" +
                    "\n\uD83D\uDEE4" +
                    "\n\uD83D\uDEF3" +
                    "\n\uD83D\uDEE5" +
                    "\n\uD83D\uDEE9" +
                    "\n\uD83D\uDEF0" +
                    "\n\uD83D\uDECE" +
                    "\n\uD83D\uDECF" +
                    "\n\uD83D\uDECB" +
                    "\n\uD83D\uDD70" +
                    "\n" +
                    "\uD83C\uDF21" +
                    "\n" +
                    "\uD83C\uDF24" +
                    "\n" +
                    "\uD83C\uDF25" +
                    "\n" +
                    "\uD83C\uDF26" +
                    "\n" +
                    "\uD83C\uDF27" +
                    "\n" +
                    "\uD83C\uDF28" +
                    "\n" +
                    "\uD83C\uDF29" +
                    "\n" +
                    "\uD83C\uDF2A" +
                    "\n" +
                    "\uD83C\uDF2B" +
                    "\n" +
                    "\uD83C\uDF2C" +
                    "\n" +
                    "\uD83C\uDF96" +
                    "\n" +
                    "\uD83C\uDF97" +
                    "\n" +
                    "\uD83C\uDF9E" +
                    "\n" +
                    "\uD83C\uDF9F" +
                    "\n" +
                    "\uD83C\uDFF7" +
                    "\n" +
                    "\uD83C\uDFCC" +
                    "\n" +
                    "\uD83C\uDFCB" +
                    "\n" +
                    "\uD83C\uDFCE" +
                    "\n" +
                    "\uD83C\uDFCD" +
                    "\n" +
                    "\uD83D\uDD79" +
                    "\n" +
                    "\uD83C\uDF99" +
                    "\n" +
                    "\uD83C\uDF9A" +
                    "\n" +
                    "\uD83C\uDF9B" +
                    "\n" +
                    "\uD83D\uDDA5" +
                    "\n" +
                    "\uD83D\uDDA8" +
                    "\n" +
                    "\uD83D\uDDB1" +
                    "\n" +
                    "\uD83D\uDDB2" +
                    "\n" +
                    "\uD83D\uDCFD" +
                    "\n" +
                    "\uD83D\uDD6F" +
                    "\n" +
                    "\uD83D\uDDDE" +
                    "\n" +
                    "\uD83D\uDDF3" +
                    "\n" +
                    "\uD83D\uDD8B" +
                    "\n" +
                    "\uD83D\uDD8A" +
                    "\n" +
                    "\uD83D\uDD8C" +
                    "\n" +
                    "\uD83D\uDD8D" +
                    "\n" +
                    "\uD83D\uDDC2" +
                    "\n" +
                    "\uD83D\uDDD2" +
                    "\n" +
                    "\uD83D\uDDD3" +
                    "\n" +
                    "\uD83D\uDD87" +
                    "\n" +
                    "\uD83D\uDDC3" +
                    "\n" +
                    "\uD83D\uDDC4" +
                    "\n" +
                    "\uD83D\uDDD1" +
                    "\n" +
                    "\uD83D\uDDDD" +
                    "\n" +
                    "\uD83D\uDEE0" +
                    "\n" +
                    "\uD83D\uDDDC" +
                    "\n" +
                    "\uD83D\uDDE1" +
                    "\n" +
                    "\uD83D\uDEE1" +
                    "\n" +
                    "\uD83C\uDFF3" +
                    "\n" +
                    "\uD83D\uDEE2" +
                    "\n" +
                    "\uD83D\uDD49" +
                    "\n" +
                    "\u23F8" +
                    "\n\u23F9" +
                    "\n\u23FA";

    /**
     * Twenty-six rows whose positions follow the alphabet: index 0 begins with "a" and index 25
     * with "z". Indexes 5 and 16 hold null instead of an array, so any reader must check before
     * use. Index 6 lists its plain letter last instead of first, and several elements are two
     * chars, a plain letter followed by another character.
     */
    static final String[][] phoneticVariants = {
            {"a", "\u0251", "\u00e6", "\u0250"},
            {"b", "\u03b2", "\u0253", "\u0299"},
            {"c", "\u0255", "\u00e7"},
            {"d", "d\u032a", "\u00f0", "d", "\u0361", "\u0292", "\u0256", "\u0257"},
            {"e", "\u0259", "\u025a", "\u0275", "\u0258", "\u025b", "\u025c", "\u025d", "\u025e", "\u1d4a"},
            null,
            {"\u0261", "\u0260", "\u0262", "\u029b", "g"},
            {"h", "\u0265", "\u0266", "\u0127", "\u0267", "\u029c", "\u02b1", "\u02b0"},
            {"i", "\u026a", "\u026a", "\u0308", "\u0268"},
            {"j", "\u029d", "\u025f", "\u0284", "\u02b2"},
            {"k", "k\u031a"},
            {"l", "\u026b", "\u026c", "\u029f", "\u026d", "\u026e", "\u02e1"},
            {"m", "\u0271"},
            {"n", "n\u032a", "\u014b", "\u0272", "\u0274", "\u0273", "\u207f"},
            {"o", "\u0254", "\u0153", "\u00f8", "\u0252", "\u0254\u0303", "\u0276"},
            {"p", "p\u031a", "\u0278"},
            null,
            {"r", "\u027e", "\u0281", "\u0279", "\u027b", "\u0280", "\u027d", "\u027a", "\u02b3"},
            {"s", "\u0283", "\u0282"},
            {"t", "t\u032a", "t\u031a", "\u03b8", "\u0361", "\u0283", "\u0288"},
            {"u", "\u028a", "\u028a", "\u0308", "\u0289"},
            {"v", "\u028c", "\u028b", "\u2c71"},
            {"w", "\u028d", "\u026f", "\u0270", "\u02b7"},
            {"x", "\u03c7"},
            {"y", "\u028e", "\u0263", "\u028f", "\u0264"},
            {"z", "\u0292", "\u0290", "\u0291"}
    };

    /**
     * One-cell fallback that p assigns to row 0 when emojiRows[0] is null after loading.
     */
    static final String[] defaultRow = {
            "\uD83D\uDE0E"
    };

    /**
     * Rows of the emoji panel; row 0 holds the recently used emoji
     */
    static String[][] emojiRows = new String[60][];

    /**
     * Combines a UTF-16 surrogate pair into a code point.
     */
    public static int toUtf32(char emojiChars0, char emojiChars1) {
        // This removes the two surrogate bases, 0xD800 and 0xDC00, and joins
        // ten bits from each char. Worked example: 0xD83C and 0xDDE6 give 0x3C << 10 = 0xF000 and
        // a low part of 0x1E6, and with 0x10000 the result is 0x1F1E6, the lower bound ld tests
        // for. Each difference is narrowed to char, so a first argument below 0xD800 wraps to a
        // large value instead of going negative. Neither argument is checked. The shift runs on
        // the int that the char is promoted to, so no bits are cut off.
        return (char) (emojiChars0 - Character.MIN_HIGH_SURROGATE) << 10 | (char) (emojiChars1 - Character.MIN_LOW_SURROGATE) | Character.MIN_SUPPLEMENTARY_CODE_POINT;
    }

    /**
     * Formats x as upper-case hex with at least a digits, adding zeros on the left; longer results
     * are returned whole. ld always passes 3 and a value minus 0xE000, so 0x1C becomes 01C and
     * 0x53C stays 53C.
     */
    private static String padHex(int x, int a) {
        // toHexString gives lower case with no leading zeros, so the case change keeps every e/
        // name in upper-case hex.
        String s = Integer.toHexString(x).toUpperCase();
        // Each pass adds one zero; the loop does not run at all when s already has a or more
        // digits.
        while (s.length() < a) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Maps an ordered pair of regional indicator code points to a code from 0xE50B to 0xE514, or
     * -1. Each first value accepts just one second value, and the ten accepted pairs return
     * consecutive codes in the order the cases are written. Order matters: (0x1F1FA, 0x1F1F8)
     * matches but (0x1F1F8, 0x1F1FA) does not, since 0x1F1F8 has no case.
     */
    private static int emjflag(int a, int b) {
        switch (a) {
            case 0x1f1ef:
                // First accepted pair: ld subtracts 0xE000 from 0xE50B and pads the result to 50B,
                // giving e/50B.png.
                if (b == 0x1f1f5) return 0xe50b;
                // A known first value with a different second value breaks out of the switch
                // instead of trying other cases, and so reaches the -1 below.
                break;
            case 0x1f1fa:
                if (b == 0x1f1f8) return 0xe50c;
                break;
            case 0x1f1eb:
                if (b == 0x1f1f7) return 0xe50d;
                break;
            case 0x1f1e9:
                if (b == 0x1f1ea) return 0xe50e;
                break;
            case 0x1f1ee:
                if (b == 0x1f1f9) return 0xe50f;
                break;
            case 0x1f1ec:
                if (b == 0x1f1e7) return 0xe510;
                break;
            case 0x1f1ea:
                if (b == 0x1f1f8) return 0xe511;
                break;
            case 0x1f1f7:
                if (b == 0x1f1f8) return 0xe512;
                break;
            case 0x1f1e8:
                if (b == 0x1f1f3) return 0xe513;
                break;
            case 0x1f1f0:
                if (b == 0x1f1f7) return 0xe514;
                break;
        }
        // Reached for any first value without a case and for any known first value whose second
        // value did not match.
        return -1;
    }

    /**
     * Maps a char, compared as an int, to a code for '#' (35) and the digits '0' to '9' (48 to
     * 57); every other value gives -1. ld calls it only when the first char is at most '9'.
     */
    private static int keycapIndex(int a) {
        switch (a) {
            case 35:
                // '#' sits apart from the digit codes: 0xE210 minus 0xE000 is 0x210, so ld writes
                // e/210.png.
                return 0xe210;
            case 48:
                // '0' comes after '9' in the results: '1' to '9' take 0xE21C to 0xE224 in order,
                // and '0' takes 0xE225.
                return 0xe225;
            case 49:
                // For the GEOMETRIC_OLD entry that starts with '1', ld reads only that char:
                // 0xE21C minus 0xE000 is 0x21C, giving e/21C.png.
                return 0xe21c;
            case 50:
                return 0xe21d;
            case 51:
                return 0xe21e;
            case 52:
                return 0xe21f;
            case 53:
                return 0xe220;
            case 54:
                return 0xe221;
            case 55:
                return 0xe222;
            case 56:
                return 0xe223;
            case 57:
                return 0xe224;
            default:
                // Any char without a case, such as '*' (42), gives -1.
                return -1;
        }
    }

    // maps a code point to its image index; -1 when there is none
    private static int symbolIndex(int a) {
        // Code points from 0x1F000 up need no table: the result is the offset from 0x1F000, which
        // ld prints in decimal after o/. Example: 0x1F55B gives 0x55B, which is 1371, so
        // o/1371.png.
        if (a >= 0x1f000) {
            return a - 0x1f000;
        } else {
            // Below 0x1F000 each supported code point has its own case, written in decimal; the
            // results are decimal too, and ld subtracts 0xE000 (57344) from them before printing
            // hex.
            switch (a) {
                // 169 maps to 57934; ld subtracts 57344 to get 590, which is 0x24E, so the entry
                // starting with this char in GEOMETRIC_OLD becomes e/24E.png.
                case 169:
                    return 57934;
                case 174:
                    return 57935;
                // 8194, 8195 and 8197 map to 58765, 58764 and 58766; each case is independent, so
                // results need not rise with their inputs.
                case 8194:
                    return 58765;
                case 8195:
                    return 58764;
                case 8197:
                    return 58766;
                case 8252:
                    return 60208;
                case 8265:
                    return 60207;
                case 8482:
                    return 58679;
                case 8505:
                    return 58675;
                case 8596:
                    return 60282;
                case 8597:
                    return 60283;
                // 8598 and 8599 return 57911 and 57910, swapped relative to their inputs, while
                // 8600 and 8601 return 57912 and 57913 in rising order.
                case 8598:
                    return 57911;
                case 8599:
                    return 57910;
                case 8600:
                    return 57912;
                case 8601:
                    return 57913;
                case 8617:
                    return 58717;
                case 8618:
                    return 58716;
                case 8986:
                    return 58746;
                case 8987:
                    return 58747;
                case 9193:
                    return 57916;
                case 9194:
                    return 57917;
                case 9195:
                    return 58693;
                case 9196:
                    return 58692;
                case 9200:
                    return 57389;
                case 9203:
                    return 58492;
                case 9410:
                    return 58420;
                // Several code points share one result: 9642, 9724, 9726 and 11035 all give 57882,
                // and 9643, 9723, 9725 and 11036 all give 57883, so each group shares one image
                // name.
                case 9642:
                    return 57882;
                case 9643:
                    return 57883;
                case 9654:
                    return 57914;
                case 9664:
                    return 57915;
                case 9723:
                    return 57883;
                case 9724:
                    return 57882;
                case 9725:
                    return 57883;
                case 9726:
                    return 57882;
                case 9728:
                    return 57418;
                case 9729:
                // 9729 has no return of its own and falls through to 9925's, so both give 57417;
                // ld prints 57417 minus 57344, 0x49, padded to e/049.png.
                case 9925:
                    return 57417;
                case 9742:
                    return 57353;
                case 9745:
                    return 60162;
                case 9748:
                    return 57419;
                case 9749:
                    return 57413;
                case 9757:
                    return 57359;
                case 9786:
                    return 58388;
                // The twelve cases 9800 to 9811 return the unbroken run 57919 to 57930, which ld
                // writes as e/23F.png through e/24A.png.
                case 9800:
                    return 57919;
                case 9801:
                    return 57920;
                case 9802:
                    return 57921;
                case 9803:
                    return 57922;
                case 9804:
                    return 57923;
                case 9805:
                    return 57924;
                case 9806:
                    return 57925;
                case 9807:
                    return 57926;
                case 9808:
                    return 57927;
                case 9809:
                    return 57928;
                case 9810:
                    return 57929;
                case 9811:
                    return 57930;
                case 9824:
                    return 57870;
                case 9827:
                    return 57871;
                case 9829:
                    return 57868;
                case 9830:
                    return 57869;
                case 9832:
                    return 57635;
                case 9851:
                    return 60281;
                case 9855:
                    return 57866;
                case 9875:
                    return 57858;
                case 9888:
                    return 57938;
                case 9889:
                    return 57661;
                // 9898 and 9899 return the same value, 57881, so they share one image name.
                case 9898:
                    return 57881;
                case 9899:
                    return 57881;
                case 9917:
                    return 57368;
                case 9918:
                    return 57366;
                case 9924:
                    return 57416;
                case 9934:
                    return 57931;
                case 9940:
                    return 57655;
                case 9962:
                    return 57399;
                case 9970:
                    return 57633;
                case 9971:
                    return 57364;
                case 9973:
                    return 57372;
                case 9978:
                    return 57634;
                case 9981:
                    return 57402;
                case 9986:
                    return 58131;
                case 9989:
                    return 58718;
                case 9992:
                    return 57373;
                case 9993:
                    return 57603;
                case 9994:
                    return 57360;
                case 9995:
                    return 57362;
                case 9996:
                    return 57361;
                case 9999:
                    return 58113;
                case 10002:
                    return 60163;
                case 10004:
                    return 58711;
                case 10006:
                    return 58163;
                // 10024 here and 10055 below both return 58158, so both become e/32E.png.
                case 10024:
                    return 58158;
                case 10035:
                    return 57862;
                case 10036:
                    return 57861;
                case 10052:
                    return 58506;
                case 10055:
                    return 58158;
                // 10006, 10060 and 10062 all return 58163, so the three share one image name.
                case 10060:
                    return 58163;
                case 10062:
                    return 58163;
                case 10067:
                    return 57376;
                case 10068:
                    return 58166;
                case 10069:
                    return 58167;
                case 10071:
                    return 57377;
                case 10084:
                    return 57378;
                case 10133:
                    return 58684;
                case 10134:
                    return 58685;
                case 10135:
                    return 58708;
                case 10145:
                    return 57908;
                case 10160:
                    return 60209;
                case 10175:
                    return 57873;
                // 10548 and 10549 reuse the results of 8599 and 8600, 57910 and 57912.
                case 10548:
                    return 57910;
                case 10549:
                    return 57912;
                case 11013:
                    return 57909;
                case 11014:
                    return 57906;
                case 11015:
                    return 57907;
                case 11035:
                    return 57882;
                case 11036:
                    return 57883;
                case 11088:
                    return 58159;
                case 11093:
                    return 58162;
                case 12336:
                    return 59145;
                case 12349:
                    return 57644;
                case 12951:
                    return 58125;
                case 12953:
                    return 58133;
                default:
                    // Any other code point below 0x1F000 gives -1, including every value below
                    // 169, the smallest case.
                    return -1;
            }
        }
    }

    /**
     * Appends one relative image name for the first emoji in emoChars: e/ plus upper-case hex of
     * at least three digits, or o/ plus a decimal number, then .png. Only the leading code point,
     * or for a regional indicator pair the first two code points, is read, so joiners, skin tones
     * and variation chars after it do not change the name. Nothing is cleared from buf, so one
     * builder can collect several names.
     */
    public static void ld(StringBuilder buf, CharSequence emoChars) {
        // Empty input appends nothing at all, not even the .png suffix.
        if (emoChars.length() == 0) return;
        char char1 = emoChars.charAt(0);
        // 0xD800 to 0xD8FF covers the high surrogates that open the pairs in these tables (0xD83C
        // to 0xD83E). A first char in that range is combined with the next one, so emoChars needs
        // at least two chars here, or charAt(1) throws StringIndexOutOfBoundsException.
        if (char1 >= 0xd800 && char1 <= 0xd8ff) {
            // Example: 0xD83C and 0xDDFA give 0x1F1FA, inside the flag range tested next.
            int cp = toUtf32(char1, emoChars.charAt(1));
            // Code points 0x1F1E6 to 0x1F1FA take the flag path; any other code point from a
            // surrogate pair takes the o/ path below.
            if (cp >= 0x1f1e6 && cp <= 0x1f1fa) {
                // flag
                int cp2 = toUtf32(emoChars.charAt(2), emoChars.charAt(3));
                // cp2 comes from chars 2 and 3, so flag input must be four chars long; each
                // FLAGS_OLD entry is two surrogate pairs.
                if (cp2 >= 0x1f1e6 && cp <= 0x1f1fa) {
                    // Worked example: the first FLAGS_OLD entry gives 0x1F1FA then 0x1F1F8,
                    // emjflag returns 0xE50C, and 0xE50C minus 0xE000 padded to three digits is
                    // 50C, so buf receives e/50C.png.
                    int flagE = emjflag(cp, cp2);
                    if (flagE != -1) {
                        buf.append("e/").append(padHex(flagE - 0xe000, 3));
                    }
                }
            } else {
                // Non-flag pairs use symbolIndex's decimal offset with no padding: 0xD83D with
                // 0xDE01, the first FACES_OLD entry, is 0x1F601, so buf receives o/1537.png.
                buf.append("o/").append(Integer.toString(symbolIndex(cp)));
            }
        } else {
            // A first char outside that range is read alone; any char up to '9', which covers '#'
            // and the digits that open keycap entries, goes to keycapIndex.
            if (char1 <= '9') {
                // Example: '#' gives 0xE210, and 0xE210 minus 0xE000 is 0x210, so buf receives
                // e/210.png.
                buf.append("e/").append(padHex(keycapIndex(char1) - 0xe000, 3));
            } else {
                // Other chars go through symbolIndex's table and the result minus 0xE000 is
                // printed as hex. Example: 9757 gives 57359, minus 57344 is 15, padded to 00F, so
                // e/00F.png.
                buf.append("e/").append(padHex(symbolIndex(char1) - 0xe000, 3));
            }
        }
        // Reached on every path past the empty check, so each non-empty call adds exactly one .png
        // suffix.
        buf.append(".png");

    }

    /**
     * Fills emojiRows from text shaped like ALL_EMOJI_SETS: groups split by NXXR, sets by NXX,
     * cells by NL. Sets are numbered from 1 in reading order across all groups, so group
     * boundaries do not change the numbering. Each set's text goes to S.s.g with key S_EMJ plus
     * that number, and the returned string is split into the row. More than 59 sets would run past
     * the 60-slot array and throw ArrayIndexOutOfBoundsException.
     */
    public static void p(String emojiSets) {

        // With ALL_EMOJI_SETS, the leading NXXR makes groups[0] the empty string, so set 1 is
        // empty; the 31 sets in all land in rows 1 to 31, with FACES_OLD's set in row 2.
        String[] groups = emojiSets.split(NXXR);
        int i1 = 1; // row 0 holds the recent emoji
        for (String group : groups) {
            // An empty group still yields one set, because splitting an empty string returns a
            // single empty element.
            String[] sets = group.split(NXX);
            for (int k1 = 0; k1 < sets.length; k1++) {
                String emjs = sets[k1];
                // Key example: the third set uses S.emj3, and the default passed to S.s.g is that
                // set's own text from emojiSets.
                String set = S.s.g(S_EMJ + (i1), emjs);
                // a stored set overrides the default one
                sets[k1] = set;
                // The post-increment fills the current slot and then moves i1 to the next row.
                // split drops trailing empty cells, so a set ending in a newline gets no blank
                // last cell.
                emojiRows[i1++] = sets[k1].split(NL);

            }
        }
        // Every slot after the last set from emojiSets is also filled, so indexes 1 to 59 all hold
        // an array afterwards; with ALL_EMOJI_SETS these are rows 32 to 59.
        while (i1 < emojiRows.length) {

            // A row for which S.s.g returns its default becomes the single cell "-".
            String set = S.s.g(S_EMJ + (i1), "-");
            emojiRows[i1++] = set.split(NL);
        }
        int i2 = 0;
        // Row 0 is loaded last with key S.emj0, the key rmb writes, so the recent row is read from
        // where rmb saves it.
        emojiRows[i2] = S.s.g(S_EMJ + (i2), "-").split(NL);
        if (emojiRows[0] == null) emojiRows[0] = defaultRow;
    }

    /**
     * Appends eighteen blocks to fixed rows, one importEmojiRow call each, under the guard key
     * E.ine1. The row numbers are plain indexes into emojiRows; rows 32 and 36 lie beyond the 31
     * rows p builds from ALL_EMOJI_SETS.
     */
    static void importEmoji20() {
        // S.s.g gets false as its default for E.ine1, and only a false result runs the block.
        if (!S.s.g("E.ine1", false)) {
            // The guard is written before any row changes, so it is already true if an import
            // below throws partway.
            S.s.s("E.ine1", true);
            M.msg(M.i, "Importing new emoji 2.0...");
            // Row 9 is also a target of importEmoji30, as are nine other rows here; whichever
            // method runs first puts its block first in the shared row.
            importEmojiRow(9, E.FACE_EMOJIS);
            importEmojiRow(10, E.ROBOT_FACE);
            importEmojiRow(11, E.SPEAKING_SYMBOLS);
            importEmojiRow(12, E.HAND_GESTURES);
            importEmojiRow(13, E.PEOPLE_SEQUENCES);
            importEmojiRow(14, E.MISC_OBJECTS);
            importEmojiRow(17, E.ANIMAL_FACES);
            importEmojiRow(18, E.PLACE_SYMBOLS);
            importEmojiRow(19, E.WEATHER);
            importEmojiRow(20, E.RELIGIOUS_SYMBOLS);
            importEmojiRow(21, E.OFFICE_OBJECTS);
            importEmojiRow(22, E.SPORTS_SYMBOLS);
            importEmojiRow(25, E.FOOD_ITEMS);
            importEmojiRow(26, E.PEPPER);
            importEmojiRow(27, E.LANDMARKS);
            importEmojiRow(29, E.TRANSPORT);
            // Rows 32 and 36 start from whatever S.s.g returns for their keys, read with "" as the
            // default inside importEmojiRow.
            importEmojiRow(32, E.MEDIA_CONTROLS);
            importEmojiRow(36, E.MISC_SYMBOLS);
        }
    }

    /**
     * Eleven appends under the guard key E.ine2, separate from E.ine1. Ten of the target rows are
     * also used by importEmoji20; row 16 is the only one that method leaves alone.
     */
    static void importEmoji30() {
        // Same pattern as importEmoji20: only a false result for E.ine2, with false as the
        // default, runs the block.
        if (!S.s.g("E.ine2", false)) {
            // The guard is set to true before any row is touched, ahead of the appends.
            S.s.s("E.ine2", true);
            M.msg(M.i, "Importing new emoji 3.0...");
            // Each importEmojiRow call touches only its own key and emojiRows slot, so the call
            // order inside this block, such as 18 before 16, does not change any row.
            importEmojiRow(9, E.SICK_FACES);
            importEmojiRow(10, E.PEOPLE_ROLES);
            importEmojiRow(12, E.HAND_SKIN_TONES);
            importEmojiRow(13, E.SPORTS_ACTIVITIES);
            importEmojiRow(14, E.SHOPPING_CART);
            importEmojiRow(18, E.WILTED_FLOWER);
            importEmojiRow(16, E.ANIMALS_NEW);
            // FENCING_SPORTS repeats the start of SPORTS_ACTIVITIES, but the two go to rows 22 and
            // 13, so the substring test in importEmojiRow does not skip this append.
            importEmojiRow(22, E.FENCING_SPORTS);
            importEmojiRow(25, E.BREAD_AND_DRINKS);
            importEmojiRow(26, E.VEGETABLES_NUTS);
            importEmojiRow(29, E.SCOOTERS);

        }
    }

    /**
     * Appends new emoji to a stored row unless they are already there.
     */
    private static void importEmojiRow(int i, String newEmoji) {
        // Reads the stored text for row i with "" as default, unlike the "-" default in p, and
        // never reads emojiRows[i], so the duplicate test runs against the stored string.
        String row = S.s.g(S_EMJ + (i), "");
        // A plain substring test on the whole block: the append is skipped only when the entire
        // newline-joined block already appears in that exact order, so a row holding only some of
        // its entries still gets the whole block.
        if (!row.contains(newEmoji)) {
            // Joining with a newline keeps the old cells first and adds the new ones after them;
            // the new text is stored under the same key before the row in memory is replaced.
            row += "\n" + newEmoji;
            S.s.s(S_EMJ + (i), row);
            // emojiRows[i] is replaced only when something was appended; otherwise the row p built
            // stays as it was.
            emojiRows[i] = row.split(NL);
        }
    }

    /**
     * Moves emoji to the front of row 0 and saves the result under key S.emj0, the key p reads row
     * 0 from. emojiRows[0] must already be set, so p has to run first. Example: with row 0 as [A,
     * B, C], rmb(B) yields [B, A, C].
     */
    public static void rmb(CharSequence emoji) {
        /* keep a memory of recent emoji */
        StringBuilder sb = new StringBuilder();
        // The picked emoji always goes first, even when it already was first.
        sb.append(emoji);
        // Only the first 53 old cells are looked at, so the saved row holds at most 54 cells: the
        // new emoji plus up to 53 older ones, and cells from index 53 on are dropped.
        for (int i = 0; i < emojiRows[0].length && i < 53; i++) {
            // String.equals is true only for another String with the same chars, so removing an
            // older copy of the pick depends on emoji being a String; any other CharSequence
            // matches nothing and every old cell is kept.
            if (!emojiRows[0][i].equals(emoji)) {
                sb.append("\n").append(emojiRows[0][i]);
            }
        }
        String joined = sb.toString();
        // S_EMJ + "0" forms S.emj0, the same key text p builds from S_EMJ + (0).
        S.s.s(S_EMJ + "0", joined);
        // Splitting on a literal newline matches NL, so this row has the same shape p gives row 0.
        emojiRows[0] = joined.split("\n");
    }

}
