/*
 * Keeps fixed tables of attribute ids as public int arrays, plus int constants that name the
 * position of one id inside a particular array. No code runs here beyond building these values
 * when the class initializes. A caller reads an array and, to reach one id, indexes it with a
 * constant whose name extends that array's name, so each position constant is valid only against
 * its own array. Each array field holds one instance shared by every caller, and each position
 * constant depends on the present order of elements in its array.
 */
package app.resources;

// Attribute id arrays, named by their first attribute id and their length, each followed by
// the positions of single attributes within it.
public abstract class ResourceIds {
    /**
     * Worked example of the naming: 2130968641 written in hex is 0x7F040041, which gives the name,
     * and the suffix 29 is the element count. The elements rise from first to last, so 2130968641
     * is the smallest and 2130969732 the largest. The id 2130968976 sits at position 12 here, but
     * the same id appears at other positions in other arrays, so a position found in one array
     * cannot be carried over to another.
     */
    public static final int[] ATTRS_7F040041_LEN_29 = new int[]{2130968641, 2130968648, 2130968649, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838,
            2130968839, 2130968917, 2130968941, 2130968942, 2130968976, 2130969093, 2130969100, 2130969106,
            2130969107, 2130969111, 2130969126, 2130969155, 2130969273, 2130969414, 2130969464, 2130969482,
            2130969483, 2130969591, 2130969595, 2130969718, 2130969732};
    /**
     * One element, so position 0 is the only valid index and any other throws
     * ArrayIndexOutOfBoundsException. Its name follows from 16842931 = 16842752 + 179, written
     * 0x010100B3. ATTRS_010100B3_LEN_4, ATTRS_010100B3_LEN_7 and ATTRS_010100B3_LEN_35 open with
     * the same id, so among these four names only the length suffix tells them apart.
     */
    public static final int[] ATTRS_010100B3_LEN_1 = new int[]{16842931};
    /**
     * Holds only 16843071, which also opens ATTRS_0101013F_LEN_13. The two fields are distinct
     * array objects, so a value written into one is not seen through the other.
     */
    public static final int[] ATTRS_0101013F_LEN_1 = new int[]{16843071};
    /**
     * Zero-length array: a loop over it runs no times, and reading any index, including 0, throws
     * ArrayIndexOutOfBoundsException. EMPTY_ATTRS_SECOND is a separate zero-length array, so
     * comparing the two with == gives false while Arrays.equals gives true.
     */
    public static final int[] EMPTY_ATTRS_FIRST = new int[0];
    /**
     * Not a prefix of the LEN_29 array with the same first id. It shares 2130968641, 2130968648,
     * 2130969093, 2130969595 and 2130969732 with that array, but 2130968772 at position 2 does not
     * occur there, so neither array can be had from the other by cutting it short.
     */
    public static final int[] ATTRS_7F040041_LEN_6 = new int[]{2130968641, 2130968648, 2130968772, 2130969093, 2130969595, 2130969732};
    public static final int[] ATTRS_7F0401AC_LEN_2 = new int[]{2130969004, 2130969132};
    /**
     * One id below 17 million is followed by seven above 2.1 billion. Because the elements ascend,
     * the smaller id comes first; ATTRS_01010034_LEN_22 and ATTRS_010100C4_LEN_109 keep the same
     * order of small before large.
     */
    public static final int[] ATTRS_010100F2_LEN_8 = new int[]{16842994, 2130968702, 2130968705, 2130969262, 2130969263, 2130969410, 2130969542, 2130969548};
    /**
     * Holds the same six ids in the same order as ATTRS_0101011C_LEN_6_SECOND. The FIRST and
     * SECOND suffixes are needed because first id and length alone would give both the same name.
     * Arrays.equals on the pair is true and == is false, and code holding one does not see a write
     * made through the other.
     */
    public static final int[] ATTRS_0101011C_LEN_6_FIRST = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Shares its first id 16842960 with ATTRS_010100D0_LEN_2_SECOND but differs at position 1: it
     * holds 16843161 where that array holds 2130968831. 16843161 is also the only id of
     * ATTRS_01010199_LEN_1 and the first of ATTRS_01010199_LEN_4.
     */
    public static final int[] ATTRS_010100D0_LEN_2_FIRST = new int[]{16842960, 16843161};
    public static final int[] ATTRS_01010199_LEN_4 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * The position constants after this array cover 0 through 7, one per element, and each equals
     * its own suffix. Tracing one: ATTRS_010100D4_LEN_8_INDEX_3 is 3, and element 3 is 2130968976.
     * That id sits at position 12 in ATTRS_7F040041_LEN_29, so the constant picks the right id
     * only in the array it is named after.
     */
    public static final int[] ATTRS_010100D4_LEN_8 = new int[]{16842964, 16843919, 16844096, 2130968976, 2130969005, 2130969252, 2130969253, 2130969581};
    /**
     * Position constants are static final ints set from literals, so the Java compiler copies
     * their values into the code that uses them. After one is renumbered, every class that reads
     * it must be recompiled, or it keeps the old number. Inserting or removing an array element
     * shifts every later position, and the matching constants must change along with it.
     */
    public static final int ATTRS_010100D4_LEN_8_INDEX_0 = 0;
    public static final int ATTRS_010100D4_LEN_8_INDEX_1 = 1;
    public static final int ATTRS_010100D4_LEN_8_INDEX_2 = 2;
    public static final int ATTRS_010100D4_LEN_8_INDEX_3 = 3;
    public static final int ATTRS_010100D4_LEN_8_INDEX_4 = 4;
    public static final int ATTRS_010100D4_LEN_8_INDEX_5 = 5;
    public static final int ATTRS_010100D4_LEN_8_INDEX_6 = 6;
    public static final int ATTRS_010100D4_LEN_8_INDEX_7 = 7;
    /**
     * Four ids in two adjacent pairs, 2130969572–2130969573 and 2130969577–2130969578. The
     * 0x7F0403E4 in the name is 2130969572, and no position constants follow this array.
     */
    public static final int[] ATTRS_7F0403E4_LEN_4 = new int[]{2130969572, 2130969573, 2130969577, 2130969578};
    /**
     * Three elements, with a constant for each position 0 to 2. Its first id, 2130969247, is
     * 0x7F04029F.
     */
    public static final int[] ATTRS_7F04029F_LEN_3 = new int[]{2130969247, 2130969248, 2130969249};
    public static final int ATTRS_7F04029F_LEN_3_INDEX_0 = 0;
    public static final int ATTRS_7F04029F_LEN_3_INDEX_1 = 1;
    public static final int ATTRS_7F04029F_LEN_3_INDEX_2 = 2;
    /**
     * A second zero-length array, a different object from EMPTY_ATTRS_FIRST. Indexing it always
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] EMPTY_ATTRS_SECOND = new int[0];
    public static final int[] ATTRS_01010119_LEN_4 = new int[]{16843033, 2130969563, 2130969716, 2130969717};
    public static final int[] ATTRS_01010142_LEN_4 = new int[]{16843074, 2130969712, 2130969713, 2130969714};
    /**
     * 16842804 opens six arrays in this class: this one and the LEN_22, LEN_42, LEN_8 and two
     * LEN_3 arrays with the same prefix. Of these, only LEN_42 and the two LEN_3 arrays are
     * followed by position constants. The six ids after the first are all in the smaller range
     * here, unlike LEN_22, whose other 21 ids are all in the larger one.
     */
    public static final int[] ATTRS_01010034_LEN_7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 2130969072, 2130969081, 2130969645 and 2130969694 sit at positions 16, 17, 20 and 21 here.
     * The same four ids fill positions 12 to 15 of ATTRS_01010095_LEN_16.
     */
    public static final int[] ATTRS_01010034_LEN_22 = new int[]{16842804, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968955, 2130968956,
            2130968957, 2130968958, 2130968960, 2130968961, 2130968962, 2130968963, 2130968980, 2130969036,
            2130969072, 2130969081, 2130969182, 2130969255, 2130969645, 2130969694};
    /**
     * Opens with two ids of the smaller range, 16842839 and 16842926, ahead of the larger ones. No
     * position constants are declared for this array. 16842926 is also the first id of
     * ATTRS_010100AE_LEN_9.
     */
    public static final int[] ATTRS_01010057_LEN_127 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968612, 2130968614, 2130968615, 2130968616, 2130968617, 2130968633,
            2130968675, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968707, 2130968708,
            2130968725, 2130968736, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791,
            2130968792, 2130968810, 2130968812, 2130968823, 2130968849, 2130968932, 2130968937, 2130968938,
            2130968944, 2130968949, 2130968967, 2130968968, 2130968972, 2130968973, 2130968975, 2130969106,
            2130969123, 2130969258, 2130969259, 2130969260, 2130969261, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969441, 2130969442,
            2130969443, 2130969463, 2130969465, 2130969487, 2130969489, 2130969490, 2130969491, 2130969512,
            2130969515, 2130969517, 2130969518, 2130969559, 2130969560, 2130969608, 2130969668, 2130969670,
            2130969671, 2130969672, 2130969674, 2130969675, 2130969676, 2130969677, 2130969683, 2130969684,
            2130969735, 2130969736, 2130969738, 2130969739, 2130969774, 2130969784, 2130969785, 2130969786,
            2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793};
    /**
     * Twelve elements, with a constant for every position 0 to 11, so
     * ATTRS_7F040042_LEN_12_INDEX_11 reaches the last element, 2130969773.
     */
    public static final int[] ATTRS_7F040042_LEN_12 = new int[]{2130968642, 2130968652, 2130968653, 2130968655, 2130968656, 2130968657, 2130969108, 2130969109,
            2130969350, 2130969421, 2130969772, 2130969773};
    public static final int ATTRS_7F040042_LEN_12_INDEX_0 = 0;
    public static final int ATTRS_7F040042_LEN_12_INDEX_1 = 1;
    public static final int ATTRS_7F040042_LEN_12_INDEX_2 = 2;
    public static final int ATTRS_7F040042_LEN_12_INDEX_3 = 3;
    public static final int ATTRS_7F040042_LEN_12_INDEX_4 = 4;
    public static final int ATTRS_7F040042_LEN_12_INDEX_5 = 5;
    public static final int ATTRS_7F040042_LEN_12_INDEX_6 = 6;
    public static final int ATTRS_7F040042_LEN_12_INDEX_7 = 7;
    public static final int ATTRS_7F040042_LEN_12_INDEX_8 = 8;
    public static final int ATTRS_7F040042_LEN_12_INDEX_9 = 9;
    public static final int ATTRS_7F040042_LEN_12_INDEX_10 = 10;
    public static final int ATTRS_7F040042_LEN_12_INDEX_11 = 11;
    /**
     * Position constants here start at 1. The first element, 16843065, has no named position,
     * while positions 1 through 8 each have one.
     */
    public static final int[] ATTRS_01010139_LEN_9 = new int[]{16843065, 2130969098, 2130969127, 2130969362, 2130969534, 2130969536, 2130969747, 2130969750,
            2130969755};
    public static final int ATTRS_01010139_LEN_9_INDEX_1 = 1;
    public static final int ATTRS_01010139_LEN_9_INDEX_2 = 2;
    public static final int ATTRS_01010139_LEN_9_INDEX_3 = 3;
    public static final int ATTRS_01010139_LEN_9_INDEX_4 = 4;
    public static final int ATTRS_01010139_LEN_9_INDEX_5 = 5;
    public static final int ATTRS_01010139_LEN_9_INDEX_6 = 6;
    public static final int ATTRS_01010139_LEN_9_INDEX_7 = 7;
    public static final int ATTRS_01010139_LEN_9_INDEX_8 = 8;
    /**
     * Begins with the same two ids as ATTRS_7F04004A_LEN_14, 2130968650 and 2130968976. The two
     * arrays part at position 2, with 2130969022 here and 2130969145 there, so neither is a prefix
     * of the other.
     */
    public static final int[] ATTRS_7F04004A_LEN_16 = new int[]{2130968650, 2130968976, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027,
            2130969028, 2130969101, 2130969358, 2130969413, 2130969434, 2130969436, 2130969437, 2130969497};
    public static final int[] ATTRS_01010140_LEN_2 = new int[]{16843072, 2130969149};
    /**
     * Position constants run from 0 to 20; the last element, 2130969529 at position 21, has no
     * named position. Positions 13 through 19 hold the seven ids of ATTRS_7F0402D6_LEN_7 in the
     * same order. So INDEX_13 here and position 0 there read the same id, 2130969302.
     */
    public static final int[] ATTRS_0101011F_LEN_22 = new int[]{16843039, 16843040, 16843840, 2130968650, 2130968664, 2130968665, 2130968666, 2130968667,
            2130968668, 2130968670, 2130968671, 2130968672, 2130969088, 2130969302, 2130969303, 2130969304,
            2130969434, 2130969436, 2130969437, 2130969440, 2130969521, 2130969529};
    public static final int ATTRS_0101011F_LEN_22_INDEX_0 = 0;
    public static final int ATTRS_0101011F_LEN_22_INDEX_1 = 1;
    public static final int ATTRS_0101011F_LEN_22_INDEX_2 = 2;
    public static final int ATTRS_0101011F_LEN_22_INDEX_3 = 3;
    public static final int ATTRS_0101011F_LEN_22_INDEX_4 = 4;
    public static final int ATTRS_0101011F_LEN_22_INDEX_5 = 5;
    public static final int ATTRS_0101011F_LEN_22_INDEX_6 = 6;
    public static final int ATTRS_0101011F_LEN_22_INDEX_7 = 7;
    public static final int ATTRS_0101011F_LEN_22_INDEX_8 = 8;
    public static final int ATTRS_0101011F_LEN_22_INDEX_9 = 9;
    public static final int ATTRS_0101011F_LEN_22_INDEX_10 = 10;
    public static final int ATTRS_0101011F_LEN_22_INDEX_11 = 11;
    public static final int ATTRS_0101011F_LEN_22_INDEX_12 = 12;
    public static final int ATTRS_0101011F_LEN_22_INDEX_13 = 13;
    public static final int ATTRS_0101011F_LEN_22_INDEX_14 = 14;
    public static final int ATTRS_0101011F_LEN_22_INDEX_15 = 15;
    public static final int ATTRS_0101011F_LEN_22_INDEX_16 = 16;
    public static final int ATTRS_0101011F_LEN_22_INDEX_17 = 17;
    public static final int ATTRS_0101011F_LEN_22_INDEX_18 = 18;
    public static final int ATTRS_0101011F_LEN_22_INDEX_19 = 19;
    public static final int ATTRS_0101011F_LEN_22_INDEX_20 = 20;
    /**
     * Single id 2130968621, which is 0x7F04002D; position 0 is its only valid index.
     */
    public static final int[] ATTRS_7F04002D_LEN_1 = new int[]{2130968621};
    public static final int[] ATTRS_7F04038E_LEN_2 = new int[]{2130969486, 2130969532};
    /**
     * Its first two ids, 16843071 and 16843072, are the single id of ATTRS_0101013F_LEN_1 and the
     * first id of ATTRS_01010140_LEN_2. The ids 2130968840, 2130968841, 2130968843, 2130968844 and
     * 2130968846 also appear in ATTRS_7F040108_LEN_11, which adds 2130968842 and 2130968845
     * between them.
     */
    public static final int[] ATTRS_0101013F_LEN_13 = new int[]{16843071, 16843072, 2130968711, 2130968712, 2130968713, 2130968715, 2130968716, 2130968717,
            2130968840, 2130968841, 2130968843, 2130968844, 2130968846};
    public static final int[] ATTRS_01010108_LEN_4 = new int[]{16843016, 2130968722, 2130968723, 2130968724};
    /**
     * Forty-two elements: seven of the smaller range, then 35 of the larger. Position constants
     * cover 0 through 37 and 39 through 41. Position 38 holds 2130969529, and the id before it,
     * 2130969521, is at 37. The same pair forms ATTRS_7F0403B1_LEN_2, where 2130969529 is at
     * position 1, so each position belongs to one array only.
     */
    public static final int[] ATTRS_01010034_LEN_42 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968728, 2130968729,
            2130968733, 2130968734, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743,
            2130968744, 2130968745, 2130968746, 2130968747, 2130968752, 2130968753, 2130968754, 2130968756,
            2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968992,
            2130969099, 2130969112, 2130969117, 2130969501, 2130969521, 2130969529, 2130969538, 2130969685,
            2130969695};
    public static final int ATTRS_01010034_LEN_42_INDEX_0 = 0;
    public static final int ATTRS_01010034_LEN_42_INDEX_1 = 1;
    public static final int ATTRS_01010034_LEN_42_INDEX_2 = 2;
    public static final int ATTRS_01010034_LEN_42_INDEX_3 = 3;
    public static final int ATTRS_01010034_LEN_42_INDEX_4 = 4;
    public static final int ATTRS_01010034_LEN_42_INDEX_5 = 5;
    public static final int ATTRS_01010034_LEN_42_INDEX_6 = 6;
    public static final int ATTRS_01010034_LEN_42_INDEX_7 = 7;
    public static final int ATTRS_01010034_LEN_42_INDEX_8 = 8;
    public static final int ATTRS_01010034_LEN_42_INDEX_9 = 9;
    public static final int ATTRS_01010034_LEN_42_INDEX_10 = 10;
    public static final int ATTRS_01010034_LEN_42_INDEX_11 = 11;
    public static final int ATTRS_01010034_LEN_42_INDEX_12 = 12;
    public static final int ATTRS_01010034_LEN_42_INDEX_13 = 13;
    public static final int ATTRS_01010034_LEN_42_INDEX_14 = 14;
    public static final int ATTRS_01010034_LEN_42_INDEX_15 = 15;
    public static final int ATTRS_01010034_LEN_42_INDEX_16 = 16;
    public static final int ATTRS_01010034_LEN_42_INDEX_17 = 17;
    public static final int ATTRS_01010034_LEN_42_INDEX_18 = 18;
    public static final int ATTRS_01010034_LEN_42_INDEX_19 = 19;
    public static final int ATTRS_01010034_LEN_42_INDEX_20 = 20;
    public static final int ATTRS_01010034_LEN_42_INDEX_21 = 21;
    public static final int ATTRS_01010034_LEN_42_INDEX_22 = 22;
    public static final int ATTRS_01010034_LEN_42_INDEX_23 = 23;
    public static final int ATTRS_01010034_LEN_42_INDEX_24 = 24;
    public static final int ATTRS_01010034_LEN_42_INDEX_25 = 25;
    public static final int ATTRS_01010034_LEN_42_INDEX_26 = 26;
    public static final int ATTRS_01010034_LEN_42_INDEX_27 = 27;
    public static final int ATTRS_01010034_LEN_42_INDEX_28 = 28;
    public static final int ATTRS_01010034_LEN_42_INDEX_29 = 29;
    public static final int ATTRS_01010034_LEN_42_INDEX_30 = 30;
    public static final int ATTRS_01010034_LEN_42_INDEX_31 = 31;
    public static final int ATTRS_01010034_LEN_42_INDEX_32 = 32;
    public static final int ATTRS_01010034_LEN_42_INDEX_33 = 33;
    public static final int ATTRS_01010034_LEN_42_INDEX_34 = 34;
    public static final int ATTRS_01010034_LEN_42_INDEX_35 = 35;
    public static final int ATTRS_01010034_LEN_42_INDEX_36 = 36;
    public static final int ATTRS_01010034_LEN_42_INDEX_37 = 37;
    public static final int ATTRS_01010034_LEN_42_INDEX_39 = 39;
    public static final int ATTRS_01010034_LEN_42_INDEX_40 = 40;
    public static final int ATTRS_01010034_LEN_42_INDEX_41 = 41;
    /**
     * Shares 2130969519 and 2130969551 with ATTRS_7F040096_LEN_3. They sit at positions 4 and 6
     * here but at 1 and 2 there, and only the LEN_3 array has position constants.
     */
    public static final int[] ATTRS_7F040097_LEN_7 = new int[]{2130968727, 2130968748, 2130968749, 2130968750, 2130969519, 2130969549, 2130969551};
    /**
     * Holds 2130969128, 2130969130 and 2130969131, with one constant per position. The ids
     * 2130969125 and 2130969129 lie between these values yet form ATTRS_7F040225_LEN_2 instead, so
     * closeness in value says nothing about which array an id is in.
     */
    public static final int[] ATTRS_7F040228_LEN_3 = new int[]{2130969128, 2130969130, 2130969131};
    public static final int ATTRS_7F040228_LEN_3_INDEX_0 = 0;
    public static final int ATTRS_7F040228_LEN_3_INDEX_1 = 1;
    public static final int ATTRS_7F040228_LEN_3_INDEX_2 = 2;
    public static final int[] ATTRS_7F0400B9_LEN_2 = new int[]{2130968761, 2130968764};
    public static final int ATTRS_7F0400B9_LEN_2_INDEX_0 = 0;
    public static final int ATTRS_7F0400B9_LEN_2_INDEX_1 = 1;
    /**
     * Position 1 holds 2130969333, the only id of ATTRS_7F0402F5_LEN_1. So
     * ATTRS_7F0400BA_LEN_3_INDEX_1 and ATTRS_7F0402F5_LEN_1_INDEX_0 read the same id from two
     * different arrays.
     */
    public static final int[] ATTRS_7F0400BA_LEN_3 = new int[]{2130968762, 2130969333, 2130969520};
    public static final int ATTRS_7F0400BA_LEN_3_INDEX_0 = 0;
    public static final int ATTRS_7F0400BA_LEN_3_INDEX_1 = 1;
    public static final int ATTRS_7F0400BA_LEN_3_INDEX_2 = 2;
    /**
     * Twenty-four elements, with one position constant for each of 0 to 23. Elements 4 to 11 are
     * the consecutive ids 2130969007 through 2130969014, so position p in that stretch holds
     * 2130969003 + p.
     */
    public static final int[] ATTRS_7F0400C8_LEN_24 = new int[]{2130968776, 2130968777, 2130968778, 2130968847, 2130969007, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969013, 2130969014, 2130969021, 2130969083, 2130969353, 2130969507,
            2130969509, 2130969582, 2130969718, 2130969720, 2130969721, 2130969728, 2130969731, 2130969734};
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_0 = 0;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_1 = 1;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_2 = 2;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_3 = 3;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_4 = 4;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_5 = 5;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_6 = 6;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_7 = 7;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_8 = 8;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_9 = 9;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_10 = 10;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_11 = 11;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_12 = 12;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_13 = 13;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_14 = 14;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_15 = 15;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_16 = 16;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_17 = 17;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_18 = 18;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_19 = 19;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_20 = 20;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_21 = 21;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_22 = 22;
    public static final int ATTRS_7F0400C8_LEN_24_INDEX_23 = 23;
    public static final int[] ATTRS_7F040267_LEN_2 = new int[]{2130969191, 2130969192};
    public static final int ATTRS_7F040267_LEN_2_INDEX_0 = 0;
    public static final int ATTRS_7F040267_LEN_2_INDEX_1 = 1;
    /**
     * 16843173 opens this array and ATTRS_010101A5_LEN_2, and it also sits at position 2 of
     * ATTRS_01010155_LEN_5. Position 1 here, 16843551, is also the first id of
     * ATTRS_0101031F_LEN_18.
     */
    public static final int[] ATTRS_010101A5_LEN_5 = new int[]{16843173, 16843551, 16844359, 2130968622, 2130969178};
    /**
     * Shares 16843015, 2130968699 and 2130968709 with ATTRS_01010107_LEN_11. Its last id,
     * 2130968710, does not occur in that array.
     */
    public static final int[] ATTRS_01010107_LEN_4 = new int[]{16843015, 2130968699, 2130968709, 2130968710};
    /**
     * Ends with 2130969775, which ATTRS_010100C4_LEN_111 does not contain. It also lacks 16843189,
     * 16843190 and 2130968931, which that array holds, so the two must not be swapped for one
     * another.
     */
    public static final int[] ATTRS_010100C4_LEN_109 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968659,
            2130968660, 2130968661, 2130968720, 2130968830, 2130968954, 2130969052, 2130969053, 2130969054,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
            2130969063, 2130969064, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969193,
            2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
            2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
            2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969404, 2130969405, 2130969449, 2130969457, 2130969759, 2130969761, 2130969775};
    /**
     * Shares the opening id 16842948 with the other ATTRS_010100C4 arrays, but continues with
     * 16842965. The LEN_109 and LEN_111 arrays continue with 16842960, LEN_67 with 16842996 and
     * LEN_12 with 16842987, so this array is not a prefix of any of them.
     */
    public static final int[] ATTRS_010100C4_LEN_90 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968659, 2130968660, 2130968661, 2130968720,
            2130968827, 2130968830, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
            2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066,
            2130969067, 2130969068, 2130969069, 2130969070, 2130969185, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
            2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969246};
    public static final int[] ATTRS_7F040100_LEN_2 = new int[]{2130968832, 2130969461};
    /**
     * Holds 16843189 and 16843190 at positions 13 and 14, and 2130968931 among its larger ids;
     * ATTRS_010100C4_LEN_109 contains none of these three. It ends at 2130969761, without the
     * 2130969775 that closes LEN_109.
     */
    public static final int[] ATTRS_010100C4_LEN_111 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968625, 2130968659, 2130968660, 2130968661, 2130968720, 2130968830, 2130968931, 2130968954,
            2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
            2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068,
            2130969069, 2130969070, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
            2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
            2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
            2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
            2130969231, 2130969232, 2130969233, 2130969234, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969243, 2130969404, 2130969405, 2130969449, 2130969457,
            2130969759, 2130969761};
    public static final int[] ATTRS_7F040259_LEN_2 = new int[]{2130969177, 2130969580};
    /**
     * Shares only its first id, 16842931, with the other ATTRS_010100B3 arrays. Its six other ids
     * come as the run 2130969188 to 2130969190, then 2130969235, then the pair 2130969244 and
     * 2130969245.
     */
    public static final int[] ATTRS_010100B3_LEN_7 = new int[]{16842931, 2130969188, 2130969189, 2130969190, 2130969235, 2130969244, 2130969245};
    public static final int[] ATTRS_7F040038_LEN_9 = new int[]{2130968632, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968918,
            2130968919};
    public static final int[] ATTRS_7F040036_LEN_8 = new int[]{2130968630, 2130968631, 2130968658, 2130968784, 2130968959, 2130969087, 2130969558, 2130969697};
    /**
     * Single id 2130968976, which is 0x7F040190. The same id recurs at position 12 of
     * ATTRS_7F040041_LEN_29, 3 of ATTRS_010100D4_LEN_8, 1 of ATTRS_7F04004A_LEN_16, 4 of
     * ATTRS_0101000E_LEN_17, 6 of ATTRS_0101011F_LEN_10 and 9 of ATTRS_010100D4_LEN_22, among
     * others.
     */
    public static final int[] ATTRS_7F040190_LEN_1 = new int[]{2130968976};
    public static final int[] ATTRS_7F0400C7_LEN_6 = new int[]{2130968775, 2130968976, 2130969015, 2130969099, 2130969538, 2130969543};
    /**
     * Two consecutive ids, with constants for both positions. ATTRS_7F040056_LEN_1 starts with the
     * same id, so only the length suffix separates the names, and INDEX_0 of either reads
     * 2130968662.
     */
    public static final int[] ATTRS_7F040056_LEN_2 = new int[]{2130968662, 2130968663};
    public static final int ATTRS_7F040056_LEN_2_INDEX_0 = 0;
    public static final int ATTRS_7F040056_LEN_2_INDEX_1 = 1;
    /**
     * Constants exist for positions 0 to 12, 15 and 16. Positions 13 and 14 hold 2130969521 and
     * 2130969529 and have no named position.
     */
    public static final int[] ATTRS_0101000E_LEN_17 = new int[]{16842766, 2130968650, 2130968651, 2130968674, 2130968976, 2130968992, 2130969029, 2130969030,
            2130969099, 2130969110, 2130969352, 2130969481, 2130969501, 2130969521, 2130969529, 2130969538,
            2130969768};
    public static final int ATTRS_0101000E_LEN_17_INDEX_0 = 0;
    public static final int ATTRS_0101000E_LEN_17_INDEX_1 = 1;
    public static final int ATTRS_0101000E_LEN_17_INDEX_2 = 2;
    public static final int ATTRS_0101000E_LEN_17_INDEX_3 = 3;
    public static final int ATTRS_0101000E_LEN_17_INDEX_4 = 4;
    public static final int ATTRS_0101000E_LEN_17_INDEX_5 = 5;
    public static final int ATTRS_0101000E_LEN_17_INDEX_6 = 6;
    public static final int ATTRS_0101000E_LEN_17_INDEX_7 = 7;
    public static final int ATTRS_0101000E_LEN_17_INDEX_8 = 8;
    public static final int ATTRS_0101000E_LEN_17_INDEX_9 = 9;
    public static final int ATTRS_0101000E_LEN_17_INDEX_10 = 10;
    public static final int ATTRS_0101000E_LEN_17_INDEX_11 = 11;
    public static final int ATTRS_0101000E_LEN_17_INDEX_12 = 12;
    public static final int ATTRS_0101000E_LEN_17_INDEX_15 = 15;
    public static final int ATTRS_0101000E_LEN_17_INDEX_16 = 16;
    public static final int[] ATTRS_7F040056_LEN_1 = new int[]{2130968662};
    public static final int ATTRS_7F040056_LEN_1_INDEX_0 = 0;
    public static final int[] ATTRS_7F04024E_LEN_2 = new int[]{2130969166, 2130969256};
    /**
     * Seven consecutive ids, 2130969073 through 2130969079, so element i equals 2130969073 + i;
     * for example, position 6 holds 2130969079.
     */
    public static final int[] ATTRS_7F0401F1_LEN_7 = new int[]{2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079};
    /**
     * Five smaller ids fill positions 0 to 4 and five larger ones start at position 5. 2130969081
     * at position 7 also appears in ATTRS_01010034_LEN_22 and ATTRS_01010095_LEN_16.
     */
    public static final int[] ATTRS_01010532_LEN_10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969071, 2130969080, 2130969081, 2130969082,
            2130969766};
    /**
     * Three elements with constants 0 to 2. 16843017 and 16843264 lie in the smaller range, and
     * 2130969084 lies in the larger.
     */
    public static final int[] ATTRS_01010109_LEN_3 = new int[]{16843017, 16843264, 2130969084};
    public static final int ATTRS_01010109_LEN_3_INDEX_0 = 0;
    public static final int ATTRS_01010109_LEN_3_INDEX_1 = 1;
    public static final int ATTRS_01010109_LEN_3_INDEX_2 = 2;
    public static final int[] ATTRS_01010003_LEN_3 = new int[]{16842755, 16842960, 16842961};
    /**
     * Equals ATTRS_01010003_LEN_3 with its middle id 16842960 taken out. So position 1 reads
     * 16842961 here but 16842960 there.
     */
    public static final int[] ATTRS_01010003_LEN_2 = new int[]{16842755, 16842961};
    /**
     * All twelve ids lie in the smaller range, from 16843165 up to 16844051.
     */
    public static final int[] ATTRS_0101019D_LEN_12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] ATTRS_010101A5_LEN_2 = new int[]{16843173, 16844052};
    public static final int[] ATTRS_7F040030_LEN_9 = new int[]{2130968624, 2130968693, 2130968848, 2130968908, 2130969432, 2130969502, 2130969503, 2130969504,
            2130969777};
    /**
     * Its seven ids reappear at positions 13 to 19 of ATTRS_0101011F_LEN_22. The first three are
     * consecutive, 2130969302 to 2130969304.
     */
    public static final int[] ATTRS_7F0402D6_LEN_7 = new int[]{2130969302, 2130969303, 2130969304, 2130969434, 2130969436, 2130969437, 2130969440};
    /**
     * Positions 1 to 11 hold exactly the eleven ids of ATTRS_01010320_LEN_11 in the same order.
     * Position k there matches position k + 1 here; for instance, 16843840 is at 10 there and 11
     * here.
     */
    public static final int[] ATTRS_0101031F_LEN_18 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968910, 2130969086, 2130969404, 2130969406, 2130969759, 2130969761};
    /**
     * Agrees with ATTRS_0101031F_LEN_20_SECOND in its first 16 ids. The last four here are
     * 2130969779 to 2130969782, while there they are 2130969778 to 2130969781, so position 16
     * reads 2130969779 here and 2130969778 there.
     */
    public static final int[] ATTRS_0101031F_LEN_20_FIRST = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968910, 2130969086, 2130969404, 2130969406, 2130969759, 2130969761, 2130969779,
            2130969780, 2130969781, 2130969782};
    public static final int[] ATTRS_7F04014E_LEN_12 = new int[]{2130968910, 2130968954, 2130969086, 2130969175, 2130969406, 2130969449, 2130969451, 2130969452,
            2130969453, 2130969454, 2130969552, 2130969759};
    /**
     * Only the FIRST/SECOND suffix separates this name from the array above, since both start with
     * 16843551 and have the same length.
     */
    public static final int[] ATTRS_0101031F_LEN_20_SECOND = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968910, 2130969086, 2130969404, 2130969406, 2130969759, 2130969761, 2130969778,
            2130969779, 2130969780, 2130969781};
    public static final int[] ATTRS_7F0401FE_LEN_10 = new int[]{2130969086, 2130969406, 2130969407, 2130969408, 2130969423, 2130969425, 2130969426, 2130969763,
            2130969764, 2130969765};
    /**
     * Opens with 16842948 like the other ATTRS_010100C4 arrays, then continues with 16842996. Its
     * last four ids, 2130969351, 2130969355, 2130969361 and 2130969365, occur in neither the
     * LEN_109 nor the LEN_111 array.
     */
    public static final int[] ATTRS_010100C4_LEN_67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968659, 2130968660, 2130968661, 2130968720, 2130968830, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969236, 2130969237,
            2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969351, 2130969355,
            2130969361, 2130969365};
    /**
     * Shares the first id 16842927 with ATTRS_010100AF_LEN_30. Its second id, 16842948, is the
     * opening id of the ATTRS_010100C4 arrays.
     */
    public static final int[] ATTRS_010100AF_LEN_9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968942, 2130968947, 2130969356, 2130969537};
    public static final int[] ATTRS_010100B3_LEN_4 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_7F040225_LEN_2 = new int[]{2130969125, 2130969129};
    public static final int ATTRS_7F040225_LEN_2_INDEX_0 = 0;
    public static final int ATTRS_7F040225_LEN_2_INDEX_1 = 1;
    /**
     * Two consecutive ids, 16843436 and 16843437.
     */
    public static final int[] ATTRS_010102AC_LEN_2 = new int[]{16843436, 16843437};
    public static final int[] ATTRS_7F040043_LEN_4 = new int[]{2130968643, 2130968644, 2130968645, 2130968646};
    public static final int[] ATTRS_7F0402D9_LEN_6 = new int[]{2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310};
    /**
     * Six elements, with one constant per position 0 to 5.
     */
    public static final int[] ATTRS_01010220_LEN_6 = new int[]{16843296, 16843916, 2130969544, 2130969545, 2130969546, 2130969547};
    public static final int ATTRS_01010220_LEN_6_INDEX_0 = 0;
    public static final int ATTRS_01010220_LEN_6_INDEX_1 = 1;
    public static final int ATTRS_01010220_LEN_6_INDEX_2 = 2;
    public static final int ATTRS_01010220_LEN_6_INDEX_3 = 3;
    public static final int ATTRS_01010220_LEN_6_INDEX_4 = 4;
    public static final int ATTRS_01010220_LEN_6_INDEX_5 = 5;
    /**
     * Constants cover 0 to 16 and 19 to 21; positions 17 and 18 hold 2130969521 and 2130969529.
     * Positions 1 to 4 hold 16843191 to 16843194, the run that opens ATTRS_010101B7_LEN_10.
     * Positions 0, 6 and 7 are the three ids of ATTRS_010100D4_LEN_3.
     */
    public static final int[] ATTRS_010100D4_LEN_22 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968856,
            2130968976, 2130969111, 2130969113, 2130969114, 2130969115, 2130969118, 2130969119, 2130969501,
            2130969521, 2130969529, 2130969583, 2130969584, 2130969733};
    public static final int ATTRS_010100D4_LEN_22_INDEX_0 = 0;
    public static final int ATTRS_010100D4_LEN_22_INDEX_1 = 1;
    public static final int ATTRS_010100D4_LEN_22_INDEX_2 = 2;
    public static final int ATTRS_010100D4_LEN_22_INDEX_3 = 3;
    public static final int ATTRS_010100D4_LEN_22_INDEX_4 = 4;
    public static final int ATTRS_010100D4_LEN_22_INDEX_5 = 5;
    public static final int ATTRS_010100D4_LEN_22_INDEX_6 = 6;
    public static final int ATTRS_010100D4_LEN_22_INDEX_7 = 7;
    public static final int ATTRS_010100D4_LEN_22_INDEX_8 = 8;
    public static final int ATTRS_010100D4_LEN_22_INDEX_9 = 9;
    public static final int ATTRS_010100D4_LEN_22_INDEX_10 = 10;
    public static final int ATTRS_010100D4_LEN_22_INDEX_11 = 11;
    public static final int ATTRS_010100D4_LEN_22_INDEX_12 = 12;
    public static final int ATTRS_010100D4_LEN_22_INDEX_13 = 13;
    public static final int ATTRS_010100D4_LEN_22_INDEX_14 = 14;
    public static final int ATTRS_010100D4_LEN_22_INDEX_15 = 15;
    public static final int ATTRS_010100D4_LEN_22_INDEX_16 = 16;
    public static final int ATTRS_010100D4_LEN_22_INDEX_19 = 19;
    public static final int ATTRS_010100D4_LEN_22_INDEX_20 = 20;
    public static final int ATTRS_010100D4_LEN_22_INDEX_21 = 21;
    public static final int[] ATTRS_7F040096_LEN_3 = new int[]{2130968726, 2130969519, 2130969551};
    public static final int ATTRS_7F040096_LEN_3_INDEX_0 = 0;
    public static final int ATTRS_7F040096_LEN_3_INDEX_1 = 1;
    public static final int ATTRS_7F040096_LEN_3_INDEX_2 = 2;
    /**
     * Constants are declared for positions 1 to 4 and 6 to 9, leaving 16843277 at 0 and 2130969420
     * at 5 without names. 2130969800 at position 9 is below Integer.MAX_VALUE, 2147483647, so the
     * literal fits an int and stays positive.
     */
    public static final int[] ATTRS_0101020D_LEN_10 = new int[]{16843277, 2130968920, 2130968921, 2130968922, 2130968923, 2130969420, 2130969488, 2130969798,
            2130969799, 2130969800};
    public static final int ATTRS_0101020D_LEN_10_INDEX_1 = 1;
    public static final int ATTRS_0101020D_LEN_10_INDEX_2 = 2;
    public static final int ATTRS_0101020D_LEN_10_INDEX_3 = 3;
    public static final int ATTRS_0101020D_LEN_10_INDEX_4 = 4;
    public static final int ATTRS_0101020D_LEN_10_INDEX_6 = 6;
    public static final int ATTRS_0101020D_LEN_10_INDEX_7 = 7;
    public static final int ATTRS_0101020D_LEN_10_INDEX_8 = 8;
    public static final int ATTRS_0101020D_LEN_10_INDEX_9 = 9;
    /**
     * Ten elements, with constants 0 to 9. The first four, 16843191 to 16843194, also fill
     * positions 1 to 4 of ATTRS_010100D4_LEN_22, so INDEX_0 here corresponds to INDEX_1 there.
     */
    public static final int[] ATTRS_010101B7_LEN_10 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969147, 2130969159, 2130969160, 2130969167,
            2130969168, 2130969172};
    public static final int ATTRS_010101B7_LEN_10_INDEX_0 = 0;
    public static final int ATTRS_010101B7_LEN_10_INDEX_1 = 1;
    public static final int ATTRS_010101B7_LEN_10_INDEX_2 = 2;
    public static final int ATTRS_010101B7_LEN_10_INDEX_3 = 3;
    public static final int ATTRS_010101B7_LEN_10_INDEX_4 = 4;
    public static final int ATTRS_010101B7_LEN_10_INDEX_5 = 5;
    public static final int ATTRS_010101B7_LEN_10_INDEX_6 = 6;
    public static final int ATTRS_010101B7_LEN_10_INDEX_7 = 7;
    public static final int ATTRS_010101B7_LEN_10_INDEX_8 = 8;
    public static final int ATTRS_010101B7_LEN_10_INDEX_9 = 9;
    public static final int[] ATTRS_010101E5_LEN_13 = new int[]{16843237, 2130968714, 2130968728, 2130968730, 2130968731, 2130968732, 2130968733, 2130969501,
            2130969521, 2130969529, 2130969574, 2130969583, 2130969584};
    /**
     * Position 5 has no constant; it holds 2130968709, which ATTRS_7F040085_LEN_2_INDEX_0 names in
     * that smaller array. The last element, 2130969769 at position 10, is also the single id of
     * ATTRS_7F0404A9_LEN_1 and position 1 of ATTRS_7F040085_LEN_2.
     */
    public static final int[] ATTRS_01010107_LEN_11 = new int[]{16843015, 2130968699, 2130968701, 2130968703, 2130968704, 2130968709, 2130968719, 2130968735,
            2130968995, 2130969001, 2130969769};
    public static final int ATTRS_01010107_LEN_11_INDEX_0 = 0;
    public static final int ATTRS_01010107_LEN_11_INDEX_1 = 1;
    public static final int ATTRS_01010107_LEN_11_INDEX_2 = 2;
    public static final int ATTRS_01010107_LEN_11_INDEX_3 = 3;
    public static final int ATTRS_01010107_LEN_11_INDEX_4 = 4;
    public static final int ATTRS_01010107_LEN_11_INDEX_6 = 6;
    public static final int ATTRS_01010107_LEN_11_INDEX_7 = 7;
    public static final int ATTRS_01010107_LEN_11_INDEX_8 = 8;
    public static final int ATTRS_01010107_LEN_11_INDEX_9 = 9;
    public static final int ATTRS_01010107_LEN_11_INDEX_10 = 10;
    public static final int[] ATTRS_7F0403E7_LEN_2 = new int[]{2130969575, 2130969576};
    public static final int[] ATTRS_7F04016F_LEN_5 = new int[]{2130968943, 2130968945, 2130968946, 2130968948, 2130969183};
    public static final int[] ATTRS_7F040085_LEN_2 = new int[]{2130968709, 2130969769};
    public static final int ATTRS_7F040085_LEN_2_INDEX_0 = 0;
    public static final int ATTRS_7F040085_LEN_2_INDEX_1 = 1;
    /**
     * The pair 2130969521 and 2130969529 recurs in many larger arrays, where at least one of the
     * two often has no constant, as in ATTRS_01010034_LEN_42 and ATTRS_0101000E_LEN_17. This array
     * gives the pair named positions 0 and 1.
     */
    public static final int[] ATTRS_7F0403B1_LEN_2 = new int[]{2130969521, 2130969529};
    public static final int ATTRS_7F0403B1_LEN_2_INDEX_0 = 0;
    public static final int ATTRS_7F0403B1_LEN_2_INDEX_1 = 1;
    public static final int[] ATTRS_7F040464_LEN_6 = new int[]{2130969700, 2130969701, 2130969702, 2130969751, 2130969752, 2130969753};
    /**
     * Positions 1 and 2 hold the same ids, 16844159 and 2130969255, as positions 1 and 2 of
     * ATTRS_01010034_LEN_3_FIRST. Position 0 differs: 16843958 here, 16842804 there.
     */
    public static final int[] ATTRS_010104B6_LEN_3 = new int[]{16843958, 16844159, 2130969255};
    public static final int ATTRS_010104B6_LEN_3_INDEX_0 = 0;
    public static final int ATTRS_010104B6_LEN_3_INDEX_1 = 1;
    public static final int ATTRS_010104B6_LEN_3_INDEX_2 = 2;
    public static final int[] ATTRS_01010034_LEN_3_FIRST = new int[]{16842804, 16844159, 2130969255};
    public static final int ATTRS_01010034_LEN_3_FIRST_INDEX_0 = 0;
    public static final int ATTRS_01010034_LEN_3_FIRST_INDEX_1 = 1;
    public static final int ATTRS_01010034_LEN_3_FIRST_INDEX_2 = 2;
    public static final int[] ATTRS_7F0400BB_LEN_2 = new int[]{2130968763, 2130969176};
    /**
     * Five elements with constants 0 to 4. 2130969413 at position 2 also appears in
     * ATTRS_7F04004A_LEN_16.
     */
    public static final int[] ATTRS_7F0402BA_LEN_5 = new int[]{2130969274, 2130969276, 2130969413, 2130969592, 2130969719};
    public static final int ATTRS_7F0402BA_LEN_5_INDEX_0 = 0;
    public static final int ATTRS_7F0402BA_LEN_5_INDEX_1 = 1;
    public static final int ATTRS_7F0402BA_LEN_5_INDEX_2 = 2;
    public static final int ATTRS_7F0402BA_LEN_5_INDEX_3 = 3;
    public static final int ATTRS_7F0402BA_LEN_5_INDEX_4 = 4;
    /**
     * All six ids lie in the smaller range. Its first two, 16842766 and 16842960, also sit at
     * positions 1 and 2 of ATTRS_01010002_LEN_23, just after that array's first id.
     */
    public static final int[] ATTRS_0101000E_LEN_6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_01010002_LEN_23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968623, 2130968833,
            2130969118, 2130969119, 2130969422, 2130969535, 2130969741};
    public static final int[] ATTRS_010100AE_LEN_9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969480, 2130969585};
    public static final int[] ATTRS_7F040316_LEN_6 = new int[]{2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371};
    public static final int[] ATTRS_7F040031_LEN_6 = new int[]{2130968625, 2130968954, 2130969403, 2130969405, 2130969449, 2130969759};
    public static final int[] ATTRS_7F040350_LEN_2 = new int[]{2130969424, 2130969427};
    public static final int[] ATTRS_7F040034_LEN_6 = new int[]{2130968628, 2130968909, 2130969185, 2130969372, 2130969404, 2130969539};
    public static final int[] ATTRS_7F04015C_LEN_2 = new int[]{2130968924, 2130969186};
    public static final int[] ATTRS_7F040429_LEN_3 = new int[]{2130969641, 2130969642, 2130969643};
    public static final int[] ATTRS_01010155_LEN_5 = new int[]{16843093, 16843097, 16843173, 2130969301, 2130969521};
    public static final int[] ATTRS_7F04004A_LEN_14 = new int[]{2130968650, 2130968976, 2130969145, 2130969146, 2130969151, 2130969152, 2130969156, 2130969157,
            2130969158, 2130969170, 2130969171, 2130969172, 2130969181, 2130969357};
    public static final int[] ATTRS_7F040204_LEN_5 = new int[]{2130969092, 2130969154, 2130969359, 2130969434, 2130969440};
    /**
     * Thirty-five elements with no position constants. Four ids of the smaller range come first.
     */
    public static final int[] ATTRS_010100B3_LEN_35 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968677, 2130968945, 2130968946, 2130968965,
            2130968976, 2130969092, 2130969146, 2130969148, 2130969150, 2130969151, 2130969152, 2130969153,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
            2130969169, 2130969172, 2130969173, 2130969357, 2130969521, 2130969529, 2130969586, 2130969587,
            2130969588, 2130969589, 2130969742};
    public static final int[] ATTRS_7F0400B8_LEN_2 = new int[]{2130968760, 2130969640};
    public static final int[] ATTRS_7F040176_LEN_12 = new int[]{2130968950, 2130968951, 2130968952, 2130969254, 2130969347, 2130969354, 2130969409, 2130969418,
            2130969428, 2130969743, 2130969744, 2130969745};
    public static final int[] ATTRS_01010176_LEN_3 = new int[]{16843126, 16843465, 2130969431};
    public static final int[] ATTRS_7F0403E3_LEN_1 = new int[]{2130969571};
    public static final int[] ATTRS_010100DC_LEN_5 = new int[]{16842972, 16843551, 2130969224, 2130969404, 2130969775};
    public static final int[] ATTRS_7F0402F5_LEN_1 = new int[]{2130969333};
    public static final int ATTRS_7F0402F5_LEN_1_INDEX_0 = 0;
    public static final int[] ATTRS_7F040313_LEN_2 = new int[]{2130969363, 2130969771};
    public static final int[] ATTRS_7F040359_LEN_2 = new int[]{2130969433, 2130969439};
    public static final int[] ATTRS_010100C4_LEN_12 = new int[]{16842948, 16842987, 16842993, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
            2130969187, 2130969498, 2130969557, 2130969564};
    public static final int[] ATTRS_7F04022E_LEN_1 = new int[]{2130969134};
    /**
     * A single element, with its one position constant, 0.
     */
    public static final int[] ATTRS_7F04005D_LEN_1 = new int[]{2130968669};
    public static final int ATTRS_7F04005D_LEN_1_INDEX_0 = 0;
    public static final int[] ATTRS_010100DA_LEN_17 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968765, 2130968826, 2130968925, 2130969089,
            2130969120, 2130969184, 2130969484, 2130969485, 2130969510, 2130969511, 2130969590, 2130969599,
            2130969776};
    /**
     * Ten ids with constants 0 to 9: 2130968851 to 2130968855 at positions 0 to 4, then 2130968858
     * to 2130968862 at 5 to 9. So position p holds 2130968851 + p for p up to 4, and 2130968853 +
     * p from 5 on.
     */
    public static final int[] ATTRS_7F040113_LEN_10 = new int[]{2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968858, 2130968859, 2130968860,
            2130968861, 2130968862};
    public static final int ATTRS_7F040113_LEN_10_INDEX_0 = 0;
    public static final int ATTRS_7F040113_LEN_10_INDEX_1 = 1;
    public static final int ATTRS_7F040113_LEN_10_INDEX_2 = 2;
    public static final int ATTRS_7F040113_LEN_10_INDEX_3 = 3;
    public static final int ATTRS_7F040113_LEN_10_INDEX_4 = 4;
    public static final int ATTRS_7F040113_LEN_10_INDEX_5 = 5;
    public static final int ATTRS_7F040113_LEN_10_INDEX_6 = 6;
    public static final int ATTRS_7F040113_LEN_10_INDEX_7 = 7;
    public static final int ATTRS_7F040113_LEN_10_INDEX_8 = 8;
    public static final int ATTRS_7F040113_LEN_10_INDEX_9 = 9;
    public static final int[] ATTRS_7F040108_LEN_11 = new int[]{2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130969521,
            2130969529, 2130969583, 2130969584};
    public static final int[] ATTRS_0101000E_LEN_22 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969090, 2130969091, 2130969179, 2130969180,
            2130969698, 2130969699, 2130969703, 2130969704, 2130969705, 2130969709, 2130969710, 2130969711,
            2130969715, 2130969747, 2130969748, 2130969749, 2130969754};
    public static final int[] ATTRS_7F0403D2_LEN_3 = new int[]{2130969554, 2130969555, 2130969556};
    /**
     * Ten elements, with constants 0 to 9. 2130969521 and 2130969529 close the array at positions
     * 8 and 9, and both have named positions here.
     */
    public static final int[] ATTRS_0101011F_LEN_10 = new int[]{16843039, 2130968610, 2130968626, 2130968647, 2130968650, 2130968651, 2130968976, 2130969348,
            2130969521, 2130969529};
    public static final int ATTRS_0101011F_LEN_10_INDEX_0 = 0;
    public static final int ATTRS_0101011F_LEN_10_INDEX_1 = 1;
    public static final int ATTRS_0101011F_LEN_10_INDEX_2 = 2;
    public static final int ATTRS_0101011F_LEN_10_INDEX_3 = 3;
    public static final int ATTRS_0101011F_LEN_10_INDEX_4 = 4;
    public static final int ATTRS_0101011F_LEN_10_INDEX_5 = 5;
    public static final int ATTRS_0101011F_LEN_10_INDEX_6 = 6;
    public static final int ATTRS_0101011F_LEN_10_INDEX_7 = 7;
    public static final int ATTRS_0101011F_LEN_10_INDEX_8 = 8;
    public static final int ATTRS_0101011F_LEN_10_INDEX_9 = 9;
    public static final int[] ATTRS_010100B2_LEN_5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969464};
    public static final int[] ATTRS_010100D0_LEN_2_SECOND = new int[]{16842960, 2130968831};
    public static final int[] ATTRS_0101011C_LEN_6_SECOND = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_01010199_LEN_1 = new int[]{16843161};
    public static final int[] ATTRS_7F04015E_LEN_1 = new int[]{2130968926};
    public static final int[] ATTRS_01010124_LEN_14 = new int[]{16843044, 16843045, 16843074, 2130969541, 2130969562, 2130969604, 2130969605, 2130969609,
            2130969706, 2130969707, 2130969708, 2130969746, 2130969756, 2130969757};
    public static final int[] ATTRS_7F0404A9_LEN_1 = new int[]{2130969769};
    public static final int ATTRS_7F0404A9_LEN_1_INDEX_0 = 0;
    public static final int[] ATTRS_01010002_LEN_3 = new int[]{16842754, 16842994, 16843087};
    /**
     * Twenty-six ids, with constants for every position. The first 22 are consecutive, so position
     * p holds 2130969612 + p for p from 0 to 21. After that the step changes, giving 2130969635,
     * 2130969637, 2130969638 and 2130969639 at positions 22 to 25.
     */
    public static final int[] ATTRS_7F04040C_LEN_26 = new int[]{2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619,
            2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627,
            2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969635, 2130969637,
            2130969638, 2130969639};
    public static final int ATTRS_7F04040C_LEN_26_INDEX_0 = 0;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_1 = 1;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_2 = 2;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_3 = 3;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_4 = 4;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_5 = 5;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_6 = 6;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_7 = 7;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_8 = 8;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_9 = 9;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_10 = 10;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_11 = 11;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_12 = 12;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_13 = 13;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_14 = 14;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_15 = 15;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_16 = 16;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_17 = 17;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_18 = 18;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_19 = 19;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_20 = 20;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_21 = 21;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_22 = 22;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_23 = 23;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_24 = 24;
    public static final int ATTRS_7F04040C_LEN_26_INDEX_25 = 25;
    /**
     * Constants name positions 0 to 10, 12 and 14. Positions 11, 13 and 15, holding 16844165,
     * 2130969081 and 2130969694, have none.
     */
    public static final int[] ATTRS_01010095_LEN_16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969072, 2130969081, 2130969645, 2130969694};
    public static final int ATTRS_01010095_LEN_16_INDEX_0 = 0;
    public static final int ATTRS_01010095_LEN_16_INDEX_1 = 1;
    public static final int ATTRS_01010095_LEN_16_INDEX_2 = 2;
    public static final int ATTRS_01010095_LEN_16_INDEX_3 = 3;
    public static final int ATTRS_01010095_LEN_16_INDEX_4 = 4;
    public static final int ATTRS_01010095_LEN_16_INDEX_5 = 5;
    public static final int ATTRS_01010095_LEN_16_INDEX_6 = 6;
    public static final int ATTRS_01010095_LEN_16_INDEX_7 = 7;
    public static final int ATTRS_01010095_LEN_16_INDEX_8 = 8;
    public static final int ATTRS_01010095_LEN_16_INDEX_9 = 9;
    public static final int ATTRS_01010095_LEN_16_INDEX_10 = 10;
    public static final int ATTRS_01010095_LEN_16_INDEX_12 = 12;
    public static final int ATTRS_01010095_LEN_16_INDEX_14 = 14;
    public static final int[] ATTRS_7F040459_LEN_1 = new int[]{2130969689};
    public static final int ATTRS_7F040459_LEN_1_INDEX_0 = 0;
    /**
     * Constants cover 0 to 56 and 59 to 66. Positions 57 and 58 hold 2130969521 and 2130969529, a
     * pair that also has no constants at positions 13 and 14 of ATTRS_0101000E_LEN_17 and 17 and
     * 18 of ATTRS_010100D4_LEN_22.
     */
    public static final int[] ATTRS_0101000E_LEN_67 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968682, 2130968683,
            2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691,
            2130968692, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968984,
            2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968996, 2130968997, 2130968998,
            2130968999, 2130969000, 2130969002, 2130969003, 2130969006, 2130969094, 2130969095, 2130969096,
            2130969097, 2130969102, 2130969103, 2130969104, 2130969105, 2130969444, 2130969445, 2130969446,
            2130969447, 2130969448, 2130969458, 2130969459, 2130969460, 2130969477, 2130969478, 2130969479,
            2130969521, 2130969529, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969596,
            2130969597, 2130969598};
    public static final int ATTRS_0101000E_LEN_67_INDEX_0 = 0;
    public static final int ATTRS_0101000E_LEN_67_INDEX_1 = 1;
    public static final int ATTRS_0101000E_LEN_67_INDEX_2 = 2;
    public static final int ATTRS_0101000E_LEN_67_INDEX_3 = 3;
    public static final int ATTRS_0101000E_LEN_67_INDEX_4 = 4;
    public static final int ATTRS_0101000E_LEN_67_INDEX_5 = 5;
    public static final int ATTRS_0101000E_LEN_67_INDEX_6 = 6;
    public static final int ATTRS_0101000E_LEN_67_INDEX_7 = 7;
    public static final int ATTRS_0101000E_LEN_67_INDEX_8 = 8;
    public static final int ATTRS_0101000E_LEN_67_INDEX_9 = 9;
    public static final int ATTRS_0101000E_LEN_67_INDEX_10 = 10;
    public static final int ATTRS_0101000E_LEN_67_INDEX_11 = 11;
    public static final int ATTRS_0101000E_LEN_67_INDEX_12 = 12;
    public static final int ATTRS_0101000E_LEN_67_INDEX_13 = 13;
    public static final int ATTRS_0101000E_LEN_67_INDEX_14 = 14;
    public static final int ATTRS_0101000E_LEN_67_INDEX_15 = 15;
    public static final int ATTRS_0101000E_LEN_67_INDEX_16 = 16;
    public static final int ATTRS_0101000E_LEN_67_INDEX_17 = 17;
    public static final int ATTRS_0101000E_LEN_67_INDEX_18 = 18;
    public static final int ATTRS_0101000E_LEN_67_INDEX_19 = 19;
    public static final int ATTRS_0101000E_LEN_67_INDEX_20 = 20;
    public static final int ATTRS_0101000E_LEN_67_INDEX_21 = 21;
    public static final int ATTRS_0101000E_LEN_67_INDEX_22 = 22;
    public static final int ATTRS_0101000E_LEN_67_INDEX_23 = 23;
    public static final int ATTRS_0101000E_LEN_67_INDEX_24 = 24;
    public static final int ATTRS_0101000E_LEN_67_INDEX_25 = 25;
    public static final int ATTRS_0101000E_LEN_67_INDEX_26 = 26;
    public static final int ATTRS_0101000E_LEN_67_INDEX_27 = 27;
    public static final int ATTRS_0101000E_LEN_67_INDEX_28 = 28;
    public static final int ATTRS_0101000E_LEN_67_INDEX_29 = 29;
    public static final int ATTRS_0101000E_LEN_67_INDEX_30 = 30;
    public static final int ATTRS_0101000E_LEN_67_INDEX_31 = 31;
    public static final int ATTRS_0101000E_LEN_67_INDEX_32 = 32;
    public static final int ATTRS_0101000E_LEN_67_INDEX_33 = 33;
    public static final int ATTRS_0101000E_LEN_67_INDEX_34 = 34;
    public static final int ATTRS_0101000E_LEN_67_INDEX_35 = 35;
    public static final int ATTRS_0101000E_LEN_67_INDEX_36 = 36;
    public static final int ATTRS_0101000E_LEN_67_INDEX_37 = 37;
    public static final int ATTRS_0101000E_LEN_67_INDEX_38 = 38;
    public static final int ATTRS_0101000E_LEN_67_INDEX_39 = 39;
    public static final int ATTRS_0101000E_LEN_67_INDEX_40 = 40;
    public static final int ATTRS_0101000E_LEN_67_INDEX_41 = 41;
    public static final int ATTRS_0101000E_LEN_67_INDEX_42 = 42;
    public static final int ATTRS_0101000E_LEN_67_INDEX_43 = 43;
    public static final int ATTRS_0101000E_LEN_67_INDEX_44 = 44;
    public static final int ATTRS_0101000E_LEN_67_INDEX_45 = 45;
    public static final int ATTRS_0101000E_LEN_67_INDEX_46 = 46;
    public static final int ATTRS_0101000E_LEN_67_INDEX_47 = 47;
    public static final int ATTRS_0101000E_LEN_67_INDEX_48 = 48;
    public static final int ATTRS_0101000E_LEN_67_INDEX_49 = 49;
    public static final int ATTRS_0101000E_LEN_67_INDEX_50 = 50;
    public static final int ATTRS_0101000E_LEN_67_INDEX_51 = 51;
    public static final int ATTRS_0101000E_LEN_67_INDEX_52 = 52;
    public static final int ATTRS_0101000E_LEN_67_INDEX_53 = 53;
    public static final int ATTRS_0101000E_LEN_67_INDEX_54 = 54;
    public static final int ATTRS_0101000E_LEN_67_INDEX_55 = 55;
    public static final int ATTRS_0101000E_LEN_67_INDEX_56 = 56;
    public static final int ATTRS_0101000E_LEN_67_INDEX_59 = 59;
    public static final int ATTRS_0101000E_LEN_67_INDEX_60 = 60;
    public static final int ATTRS_0101000E_LEN_67_INDEX_61 = 61;
    public static final int ATTRS_0101000E_LEN_67_INDEX_62 = 62;
    public static final int ATTRS_0101000E_LEN_67_INDEX_63 = 63;
    public static final int ATTRS_0101000E_LEN_67_INDEX_64 = 64;
    public static final int ATTRS_0101000E_LEN_67_INDEX_65 = 65;
    public static final int ATTRS_0101000E_LEN_67_INDEX_66 = 66;
    /**
     * Has the same first id as ATTRS_01010034_LEN_3_FIRST but different ids at positions 1 and 2.
     * So ATTRS_01010034_LEN_3_SECOND_INDEX_1 and ATTRS_01010034_LEN_3_FIRST_INDEX_1 are both 1,
     * yet they read 2130968990 and 16844159 from their own arrays.
     */
    public static final int[] ATTRS_01010034_LEN_3_SECOND = new int[]{16842804, 2130968990, 2130968991};
    public static final int ATTRS_01010034_LEN_3_SECOND_INDEX_0 = 0;
    public static final int ATTRS_01010034_LEN_3_SECOND_INDEX_1 = 1;
    public static final int ATTRS_01010034_LEN_3_SECOND_INDEX_2 = 2;
    /**
     * Positions 5 to 10 hold 2130968834 to 2130968839, the same run that sits at positions 3 to 8
     * of ATTRS_7F040041_LEN_29.
     */
    public static final int[] ATTRS_010100AF_LEN_30 = new int[]{16842927, 16843072, 2130968700, 2130968773, 2130968774, 2130968834, 2130968835, 2130968836,
            2130968837, 2130968838, 2130968839, 2130969273, 2130969275, 2130969349, 2130969357, 2130969411,
            2130969412, 2130969464, 2130969591, 2130969593, 2130969594, 2130969718, 2130969722, 2130969723,
            2130969724, 2130969725, 2130969726, 2130969727, 2130969729, 2130969730};
    /**
     * Seven smaller ids are followed by 2130968650 at position 7. That id is also the first
     * element of ATTRS_7F04004A_LEN_16 and ATTRS_7F04004A_LEN_14.
     */
    public static final int[] ATTRS_01010034_LEN_8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968650};
    public static final int[] ATTRS_01010320_LEN_11 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840};
    public static final int[] ATTRS_010100D0_LEN_11 = new int[]{16842960, 2130968640, 2130968828, 2130968829, 2130968970, 2130969186, 2130969401, 2130969449,
            2130969565, 2130969758, 2130969760};
    /**
     * Opens with 2130968831, which is position 1 of ATTRS_010100D0_LEN_2_SECOND. The other four
     * ids, 2130969493 to 2130969496, are consecutive.
     */
    public static final int[] ATTRS_7F0400FF_LEN_5 = new int[]{2130968831, 2130969493, 2130969494, 2130969495, 2130969496};
    /**
     * The first id, 16842752, written in hex is exactly 0x01010000, as the name shows.
     */
    public static final int[] ATTRS_01010000_LEN_5 = new int[]{16842752, 16842970, 2130969435, 2130969438, 2130969696};
    /**
     * Its three ids are positions 0, 6 and 7 of ATTRS_010100D4_LEN_22, and here they sit at 0, 1
     * and 2.
     */
    public static final int[] ATTRS_010100D4_LEN_3 = new int[]{16842964, 2130968650, 2130968651};
    /**
     * Single id 16842948, the opening element of every other ATTRS_010100C4 array in this class.
     */
    public static final int[] ATTRS_010100C4_LEN_1 = new int[]{16842948};
    /**
     * Shares 16842960 with the ATTRS_010100D0 arrays of length 2 and 11, then continues with the
     * consecutive ids 16842994 and 16842995.
     */
    public static final int[] ATTRS_010100D0_LEN_3 = new int[]{16842960, 16842994, 16842995};
}
