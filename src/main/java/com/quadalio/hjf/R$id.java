/*
 * Maps 1,750 names to int identifiers through public static final constants, and holds no other
 * state or logic. The values rise by exactly one from 0x7f090000 to 0x7f0906d5. The names appear
 * in plain ASCII order, so a name's rank in that order equals its offset from the first value.
 * Every initializer is a constant expression, so Java copies the number into each class that reads
 * a constant, and such readers see a changed value only after they are recompiled. Because the
 * values are consecutive, no two names share one.
 */
package com.quadalio.hjf;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated and works purely as a namespace, read as R$id.name. Because each member is a
 * constant int rather than an enum value, it can also serve as a case label in a switch statement.
 */
public final class R$id {
  /**
   * The table starts here at 0x7f090000, which is offset 0. Every value keeps the upper sixteen
   * bits 0x7f09, and only the low half varies, from 0x0000 up to 0x06d5. Room remains for 65,536
   * entries in all before a further increment would carry into the shared upper half.
   */
  public static final int ALT = 0x7f090000;

  /**
   * CTRL follows ALT at offset 1 because names compare character by character on their char codes.
   * 'A' (0x41) is below 'C' (0x43), and case folding plays no part in the comparison.
   */
  public static final int CTRL = 0x7f090001;

  /**
   * FUNCTION (offset 2) precedes FixedBehind (offset 3), although both begin with F. At the second
   * character, 'U' is 0x55 and 'i' is 0x69, and the smaller code wins whether or not the letters
   * share a case.
   */
  public static final int FUNCTION = 0x7f090002;

  /**
   * FixedBehind and FixedFront share the prefix "Fixed", so their order is decided at 'B' (0x42)
   * versus 'F' (0x46), giving offsets 3 and 4.
   */
  public static final int FixedBehind = 0x7f090003;

  public static final int FixedFront = 0x7f090004;

  /**
   * META (offset 5) comes before MatchLayout (offset 6) because 'E' (0x45) is lower than 'a'
   * (0x61). All uppercase letters sort below all lowercase ones.
   */
  public static final int META = 0x7f090005;

  public static final int MatchLayout = 0x7f090006;

  /**
   * SHIFT at offset 7 precedes SYM at offset 8, since 'H' is below 'Y' at the second character.
   */
  public static final int SHIFT = 0x7f090007;

  public static final int SYM = 0x7f090008;

  /**
   * Scale, at offset 9, still follows SYM because 'Y' (0x59) is lower than 'c' (0x63). A capital
   * letter in the second position therefore outranks any lowercase letter there.
   */
  public static final int Scale = 0x7f090009;

  /**
   * Digits (0x30 to 0x39) rank below every letter, so "T1" beats "Tr" at the second character.
   * This name takes 0x7f09000a (offset 10) and Translate takes 0x7f09000b.
   */
  public static final int T1_tixian_ = 0x7f09000a;

  public static final int Translate = 0x7f09000b;

  /**
   * This is the first name that begins with a lowercase letter, at offset 12 (0x0c). Twelve names
   * start with an uppercase letter and fill offsets 0 through 11, and every constant from here to
   * the end begins with a lowercase letter.
   */
  public static final int about_version = 0x7f09000c;

  public static final int accessibility_action_clickable_span = 0x7f09000d;

  /**
   * This series of 32 names fills offsets 14 through 45 (0x0e to 0x2d) in text order rather than
   * numeric order. The suffixes therefore run 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, and then 4
   * to 9.
   */
  public static final int accessibility_custom_action_0 = 0x7f09000e;

  public static final int accessibility_custom_action_1 = 0x7f09000f;

  /**
   * Suffix "10" lands at 0x7f090010 (offset 16), right after "1" at offset 15. The shorter string
   * "1" is a prefix of "10" and so sorts first.
   */
  public static final int accessibility_custom_action_10 = 0x7f090010;

  public static final int accessibility_custom_action_11 = 0x7f090011;

  public static final int accessibility_custom_action_12 = 0x7f090012;

  public static final int accessibility_custom_action_13 = 0x7f090013;

  public static final int accessibility_custom_action_14 = 0x7f090014;

  public static final int accessibility_custom_action_15 = 0x7f090015;

  public static final int accessibility_custom_action_16 = 0x7f090016;

  public static final int accessibility_custom_action_17 = 0x7f090017;

  public static final int accessibility_custom_action_18 = 0x7f090018;

  public static final int accessibility_custom_action_19 = 0x7f090019;

  /**
   * Suffix "2" lands at 0x7f09001a (offset 26), after all ten of "10" to "19". At the first
   * differing character, '2' outranks '1', and the length of the rest of the string is never
   * consulted.
   */
  public static final int accessibility_custom_action_2 = 0x7f09001a;

  public static final int accessibility_custom_action_20 = 0x7f09001b;

  public static final int accessibility_custom_action_21 = 0x7f09001c;

  public static final int accessibility_custom_action_22 = 0x7f09001d;

  public static final int accessibility_custom_action_23 = 0x7f09001e;

  public static final int accessibility_custom_action_24 = 0x7f09001f;

  public static final int accessibility_custom_action_25 = 0x7f090020;

  public static final int accessibility_custom_action_26 = 0x7f090021;

  public static final int accessibility_custom_action_27 = 0x7f090022;

  public static final int accessibility_custom_action_28 = 0x7f090023;

  public static final int accessibility_custom_action_29 = 0x7f090024;

  public static final int accessibility_custom_action_3 = 0x7f090025;

  /**
   * Suffix "30" sits at offset 38 (0x26), between "3" at offset 37 and "31" at offset 39. Suffix
   * "4" then follows at offset 40.
   */
  public static final int accessibility_custom_action_30 = 0x7f090026;

  public static final int accessibility_custom_action_31 = 0x7f090027;

  public static final int accessibility_custom_action_4 = 0x7f090028;

  public static final int accessibility_custom_action_5 = 0x7f090029;

  public static final int accessibility_custom_action_6 = 0x7f09002a;

  public static final int accessibility_custom_action_7 = 0x7f09002b;

  public static final int accessibility_custom_action_8 = 0x7f09002c;

  /**
   * Suffix "9" closes the series at 0x7f09002d: 14 + 31 = 45, which is 0x2d. It is the largest
   * suffix numerically but not the largest as text, since "9" simply outranks every string
   * starting with a lower digit.
   */
  public static final int accessibility_custom_action_9 = 0x7f09002d;

  /**
   * Four neighbours show the rule for names that extend one another: account (0x2e), accountName
   * (0x2f), accountType (0x30), account_name (0x31). A prefix comes before its extensions, and
   * then 'N' < 'T' < '_' (0x4E, 0x54, 0x5F).
   */
  public static final int account = 0x7f09002e;

  public static final int accountName = 0x7f09002f;

  /**
   * accountType and account_name are distinct constants with consecutive values 0x7f090030 and
   * 0x7f090031. Code that picks between them needs the exact spelling.
   */
  public static final int accountType = 0x7f090030;

  public static final int account_name = 0x7f090031;

  /**
   * action0 (offset 50) precedes action_bar (offset 51) because '0' (0x30) is below '_' (0x5F).
   * Underscore-separated names therefore follow any same-prefix name that continues with a digit
   * or an uppercase letter.
   */
  public static final int action0 = 0x7f090032;

  public static final int action_bar = 0x7f090033;

  public static final int action_bar_activity_content = 0x7f090034;

  public static final int action_bar_container = 0x7f090035;

  public static final int action_bar_root = 0x7f090036;

  public static final int action_bar_spinner = 0x7f090037;

  public static final int action_bar_subtitle = 0x7f090038;

  public static final int action_bar_title = 0x7f090039;

  public static final int action_container = 0x7f09003a;

  public static final int action_context_bar = 0x7f09003b;

  public static final int action_divider = 0x7f09003c;

  public static final int action_image = 0x7f09003d;

  public static final int action_menu_divider = 0x7f09003e;

  public static final int action_menu_presenter = 0x7f09003f;

  public static final int action_mode_bar = 0x7f090040;

  public static final int action_mode_bar_stub = 0x7f090041;

  public static final int action_mode_close_button = 0x7f090042;

  public static final int action_text = 0x7f090043;

  /**
   * The seven actionlive_ names take offsets 68 to 74, after action_text at offset 67. At the
   * seventh character, '_' (0x5F) ranks below 'l' (0x6C).
   */
  public static final int actionlive_blink_checkbox = 0x7f090044;

  public static final int actionlive_left_turn_checkbox = 0x7f090045;

  public static final int actionlive_look_up_checkbox = 0x7f090046;

  public static final int actionlive_nod_checkbox = 0x7f090047;

  public static final int actionlive_open_mouth_checkbox = 0x7f090048;

  public static final int actionlive_right_turn_checkbox = 0x7f090049;

  public static final int actionlive_shake_head_checkbox = 0x7f09004a;

  /**
   * actions, at 0x7f09004b, follows the whole actionlive_ group because 's' outranks 'l' at the
   * seventh character.
   */
  public static final int actions = 0x7f09004b;

  /**
   * activeConfigRecyclerView (offset 76) precedes activeCount (offset 77). They first differ at
   * 'n' against 'u' in "Con" and "Cou".
   */
  public static final int activeConfigRecyclerView = 0x7f09004c;

  public static final int activeCount = 0x7f09004d;

  public static final int activeName = 0x7f09004e;

  public static final int activeStatus = 0x7f09004f;

  /**
   * activetime, at 0x7f090050, comes after activeStatus (0x7f09004f) because lowercase 't'
   * outranks every capital. A lowercase continuation moves a name past all its capitalised
   * siblings.
   */
  public static final int activetime = 0x7f090050;

  public static final int activity_chooser_view_content = 0x7f090051;

  /**
   * add begins a run of six names from offset 82 to 87: add, addCard, add_channel, add_merchant,
   * add_next and addr. Within it, 'C' < '_' < 'r' decides the order after the shared prefix.
   */
  public static final int add = 0x7f090052;

  public static final int addCard = 0x7f090053;

  public static final int add_channel = 0x7f090054;

  public static final int add_merchant = 0x7f090055;

  public static final int add_next = 0x7f090056;

  /**
   * addr lands at offset 87 (0x57), after the three add_ names, because 'r' (0x72) outranks '_'
   * (0x5F) at the fourth character.
   */
  public static final int addr = 0x7f090057;

  public static final int address = 0x7f090058;

  public static final int addressGroup = 0x7f090059;

  public static final int affirm = 0x7f09005a;

  /**
   * agentId through agentType take offsets 91 to 94. agentback and the other lowercase
   * continuations follow from offset 95, for the same capital-before-lowercase reason.
   */
  public static final int agentId = 0x7f09005b;

  public static final int agentName = 0x7f09005c;

  public static final int agentNo = 0x7f09005d;

  public static final int agentType = 0x7f09005e;

  public static final int agentback = 0x7f09005f;

  public static final int agentbackToday = 0x7f090060;

  public static final int agentprofit = 0x7f090061;

  public static final int agentprofitToday = 0x7f090062;

  public static final int agreeGroup = 0x7f090063;

  public static final int alertTitle = 0x7f090064;

  public static final int aliTransAmount = 0x7f090065;

  public static final int aliTransAmountToday = 0x7f090066;

  /**
   * all (0x67) and always (0x68) differ only after the shared "al". The shorter "all" has 'l' at
   * its third position against 'w', so it comes first.
   */
  public static final int all = 0x7f090067;

  public static final int always = 0x7f090068;

  public static final int applyStatus = 0x7f090069;

  public static final int applyTime = 0x7f09006a;

  /**
   * The area group runs from offset 107 to 111 as area_, area_name, area_name_open, area_open and
   * area_s. The bare "area_" is a prefix of the rest and leads, and area_name_open follows
   * area_name as its extension.
   */
  public static final int area_ = 0x7f09006b;

  public static final int area_name = 0x7f09006c;

  public static final int area_name_open = 0x7f09006d;

  public static final int area_open = 0x7f09006e;

  public static final int area_s = 0x7f09006f;

  public static final int async = 0x7f090070;

  public static final int authentication_btn = 0x7f090071;

  public static final int authentication_num = 0x7f090072;

  public static final int authentication_num_new = 0x7f090073;

  public static final int auto = 0x7f090074;

  public static final int back = 0x7f090075;

  public static final int back_add = 0x7f090076;

  /**
   * bank at offset 119 (0x77) starts the bank group, whose members with capital continuations
   * (bankName, bankNo, bankType) take offsets 120 to 122.
   */
  public static final int bank = 0x7f090077;

  public static final int bankName = 0x7f090078;

  public static final int bankNo = 0x7f090079;

  public static final int bankType = 0x7f09007a;

  /**
   * bank_ takes offset 123 (0x7b), directly after bankType. At the fifth character, '_' (0x5F)
   * outranks 'T' (0x54).
   */
  public static final int bank_ = 0x7f09007b;

  /**
   * bank_1 (offset 124) precedes bank_card (offset 125) because a digit at the sixth character
   * ranks below any letter.
   */
  public static final int bank_1 = 0x7f09007c;

  public static final int bank_card = 0x7f09007d;

  public static final int bank_name = 0x7f09007e;

  public static final int bank_nameopen = 0x7f09007f;

  public static final int bank_open = 0x7f090080;

  public static final int bank_s = 0x7f090081;

  public static final int bank_sopen = 0x7f090082;

  /**
   * bank_typename, at 0x7f090083, is the last underscore name in the group. bankno_open follows at
   * 0x7f090084 because "bank_" is lower than "bankn" ('_' 0x5F against 'n' 0x6E).
   */
  public static final int bank_typename = 0x7f090083;

  public static final int bankno_open = 0x7f090084;

  /**
   * banktv closes the bank names at offset 133 (0x85), after bankno_open, since 't' outranks 'n'.
   */
  public static final int banktv = 0x7f090085;

  public static final int banner_image = 0x7f090086;

  public static final int banner_indicator_container = 0x7f090087;

  public static final int barchartView = 0x7f090088;

  public static final int barrier = 0x7f090089;

  public static final int baseline = 0x7f09008a;

  public static final int beginning = 0x7f09008b;

  /**
   * bg lands at offset 140 (0x8c), among the b names, after beginning, because 'g' outranks 'e' at
   * the second character.
   */
  public static final int bg = 0x7f09008c;

  public static final int billDetail = 0x7f09008d;

  public static final int bind = 0x7f09008e;

  public static final int bindStatus = 0x7f09008f;

  public static final int bindTime = 0x7f090090;

  public static final int bindreason = 0x7f090091;

  public static final int blank = 0x7f090092;

  public static final int blank_name = 0x7f090093;

  public static final int blink_layout = 0x7f090094;

  /**
   * The nine capitalised block names take offsets 149 to 157 (0x95 to 0x9d). blocking follows at
   * offset 158 because its 'i' is lowercase.
   */
  public static final int blockBank = 0x7f090095;

  public static final int blockBankOpen = 0x7f090096;

  public static final int blockC1 = 0x7f090097;

  public static final int blockComp = 0x7f090098;

  public static final int blockId = 0x7f090099;

  public static final int blockInfo = 0x7f09009a;

  public static final int blockLicense = 0x7f09009b;

  public static final int blockQualification = 0x7f09009c;

  public static final int blockSettle = 0x7f09009d;

  public static final int blocking = 0x7f09009e;

  public static final int bnts = 0x7f09009f;

  public static final int boardview = 0x7f0900a0;

  /**
   * bottom, at 0x7f0900a1, is followed by two names that differ only in one underscore.
   * bottom_handGroup (0xa2) and bottom_hand_Group (0xa3) are ordered by 'G' (0x47) below '_'
   * (0x5F), and they hold different values.
   */
  public static final int bottom = 0x7f0900a1;

  public static final int bottom_handGroup = 0x7f0900a2;

  /**
   * bottom_hand_Group is its own constant, one above bottom_handGroup. Using one name where the
   * other is meant yields a different id, and nothing in the class links the two.
   */
  public static final int bottom_hand_Group = 0x7f0900a3;

  public static final int bt_cancel = 0x7f0900a4;

  public static final int bt_consumer_authentication = 0x7f0900a5;

  public static final int bt_photoshop = 0x7f0900a6;

  /**
   * btn, at offset 167 (0xa7), shows all four character classes in one group. Digits come first
   * (btn1 to btn4 at 0xa8 to 0xab), then capitals (btnBottom at 0xac), then underscore (btn_1 at
   * 0xb5), and then lowercase (btnnext at 0xcc).
   */
  public static final int btn = 0x7f0900a7;

  public static final int btn1 = 0x7f0900a8;

  public static final int btn2 = 0x7f0900a9;

  public static final int btn3 = 0x7f0900aa;

  public static final int btn4 = 0x7f0900ab;

  /**
   * btnBottom is the first capital continuation of "btn", at offset 172. btnWithdraw ends that
   * subgroup at offset 180 (0xb4).
   */
  public static final int btnBottom = 0x7f0900ac;

  public static final int btnCancel = 0x7f0900ad;

  public static final int btnLeft = 0x7f0900ae;

  public static final int btnLogin = 0x7f0900af;

  public static final int btnMiddle = 0x7f0900b0;

  public static final int btnNext = 0x7f0900b1;

  public static final int btnRefresh = 0x7f0900b2;

  public static final int btnRight = 0x7f0900b3;

  public static final int btnWithdraw = 0x7f0900b4;

  /**
   * btn_1 opens the underscore subgroup at 0x7f0900b5. btn_2 follows, and then the lettered names
   * from btn_bluetooth onward, since digits rank below letters after the underscore.
   */
  public static final int btn_1 = 0x7f0900b5;

  public static final int btn_2 = 0x7f0900b6;

  public static final int btn_bluetooth = 0x7f0900b7;

  public static final int btn_cancel = 0x7f0900b8;

  public static final int btn_click = 0x7f0900b9;

  public static final int btn_msg = 0x7f0900ba;

  public static final int btn_new = 0x7f0900bb;

  public static final int btn_next = 0x7f0900bc;

  public static final int btn_ocr = 0x7f0900bd;

  public static final int btn_ok = 0x7f0900be;

  public static final int btn_open = 0x7f0900bf;

  public static final int btn_pass = 0x7f0900c0;

  public static final int btn_pick_photo = 0x7f0900c1;

  public static final int btn_recollect = 0x7f0900c2;

  public static final int btn_reg = 0x7f0900c3;

  public static final int btn_return_home = 0x7f0900c4;

  public static final int btn_save = 0x7f0900c5;

  public static final int btn_scan = 0x7f0900c6;

  public static final int btn_sms = 0x7f0900c7;

  public static final int btn_sms_new = 0x7f0900c8;

  public static final int btn_take_photo = 0x7f0900c9;

  public static final int btn_top = 0x7f0900ca;

  public static final int btn_updateinfo = 0x7f0900cb;

  /**
   * btnnext sits at offset 204 (0xcc). It is spelled differently from btnNext (0xb1) and btn_next
   * (0xbc), so these three names hold three distinct values spread across the group.
   */
  public static final int btnnext = 0x7f0900cc;

  /**
   * bufang, at 0x7f0900cd, is the first "bu" name. It follows every "bt" name because 'u' outranks
   * 't' at the second character.
   */
  public static final int bufang = 0x7f0900cd;

  public static final int businessLicense = 0x7f0900ce;

  public static final int businessName = 0x7f0900cf;

  public static final int businessScope = 0x7f0900d0;

  public static final int businessarea = 0x7f0900d1;

  public static final int businesstime = 0x7f0900d2;

  public static final int businesstv = 0x7f0900d3;

  public static final int buttonPanel = 0x7f0900d4;

  /**
   * calendar_grid at offset 213 (0xd5) opens the c names. Its value is one above buttonPanel, the
   * last b name.
   */
  public static final int calendar_grid = 0x7f0900d5;

  public static final int calendar_view = 0x7f0900d6;

  public static final int can_tixian_ = 0x7f0900d7;

  public static final int cancel = 0x7f0900d8;

  public static final int cancel_action = 0x7f0900d9;

  public static final int cancel_udapter = 0x7f0900da;

  public static final int capture_container = 0x7f0900db;

  public static final int capture_crop_view = 0x7f0900dc;

  public static final int capture_preview = 0x7f0900dd;

  /**
   * cardTail (offset 222) precedes card_image (offset 223) because 'T' is lower than '_'. The
   * card_ names then run to card_user_name at offset 229.
   */
  public static final int cardTail = 0x7f0900de;

  public static final int card_image = 0x7f0900df;

  public static final int card_name = 0x7f0900e0;

  public static final int card_name_ = 0x7f0900e1;

  public static final int card_no = 0x7f0900e2;

  public static final int card_type = 0x7f0900e3;

  public static final int card_type_no = 0x7f0900e4;

  public static final int card_user_name = 0x7f0900e5;

  public static final int cashback_amount = 0x7f0900e6;

  public static final int cashback_status = 0x7f0900e7;

  public static final int cashback_time = 0x7f0900e8;

  /**
   * The nine capitalised cb names occupy 0xe9 to 0xf1. cb_City follows at 0xf2 because '_'
   * outranks capitals, and cblevel_1 comes last at 0xf7 because it is lowercase.
   */
  public static final int cbActived = 0x7f0900e9;

  public static final int cbEpos_ADD = 0x7f0900ea;

  public static final int cbName = 0x7f0900eb;

  public static final int cbNotification = 0x7f0900ec;

  public static final int cbPos_ADD = 0x7f0900ed;

  public static final int cbRecyclerView = 0x7f0900ee;

  public static final int cbScan_ADD = 0x7f0900ef;

  public static final int cbTraffic = 0x7f0900f0;

  public static final int cbWithdraw_ADD = 0x7f0900f1;

  /**
   * In cb_City, the capital after the underscore still ranks below the lowercase continuations
   * cb_agency, cb_status and so on, so it leads the underscore run.
   */
  public static final int cb_City = 0x7f0900f2;

  public static final int cb_agency = 0x7f0900f3;

  public static final int cb_status = 0x7f0900f4;

  public static final int cb_time = 0x7f0900f5;

  public static final int cb_type = 0x7f0900f6;

  public static final int cblevel_1 = 0x7f0900f7;

  /**
   * center, at 0x7f0900f8, precedes center_horizontal and center_vertical because a prefix sorts
   * before its extensions, and then 'h' comes before 'v'.
   */
  public static final int center = 0x7f0900f8;

  public static final int center_horizontal = 0x7f0900f9;

  public static final int center_vertical = 0x7f0900fa;

  public static final int chains = 0x7f0900fb;

  public static final int changeTerm = 0x7f0900fc;

  public static final int channalMerName = 0x7f0900fd;

  public static final int channalMerNo = 0x7f0900fe;

  public static final int channalmerchantNo = 0x7f0900ff;

  public static final int channelMerchantNo = 0x7f090100;

  public static final int channelName = 0x7f090101;

  public static final int channelRecyclerView = 0x7f090102;

  /**
   * checkBox is 0x7f090103 and checkbox is 0x7f090107, four apart. checkXuan, check_update and
   * check_xuan sit between them. The two spellings differ only in the case of one letter, and each
   * is a separate constant.
   */
  public static final int checkBox = 0x7f090103;

  public static final int checkXuan = 0x7f090104;

  public static final int check_update = 0x7f090105;

  /**
   * check_xuan (offset 262) and checkXuan (offset 260) are further case and underscore variants of
   * one stem. Each has its own value, and the constants are not related.
   */
  public static final int check_xuan = 0x7f090106;

  public static final int checkbox = 0x7f090107;

  public static final int checked = 0x7f090108;

  /**
   * checked_a, at 0x7f090109, follows checked at 0x7f090108, because the shorter name comes first
   * when one is a prefix of the other.
   */
  public static final int checked_a = 0x7f090109;

  public static final int chronometer = 0x7f09010a;

  public static final int circle_head = 0x7f09010b;

  public static final int city = 0x7f09010c;

  public static final int city_area = 0x7f09010d;

  /**
   * clC1 and clC2 take offsets 270 and 271, ahead of clbottom at offset 272, because the capital
   * 'C' is lower than 'b'.
   */
  public static final int clC1 = 0x7f09010e;

  public static final int clC2 = 0x7f09010f;

  public static final int clbottom = 0x7f090110;

  public static final int clconstrain = 0x7f090111;

  public static final int clearAccount = 0x7f090112;

  public static final int click_photoshop = 0x7f090113;

  public static final int clip_horizontal = 0x7f090114;

  public static final int clip_vertical = 0x7f090115;

  public static final int close = 0x7f090116;

  public static final int cltop = 0x7f090117;

  public static final int code = 0x7f090118;

  public static final int codeplateName = 0x7f090119;

  public static final int codeplateRecyclerView = 0x7f09011a;

  public static final int codeplateType = 0x7f09011b;

  public static final int collapseActionView = 0x7f09011c;

  /**
   * column (offset 285) and column_reverse (offset 286) are adjacent because nothing else shares
   * the "column" prefix.
   */
  public static final int column = 0x7f09011d;

  public static final int column_reverse = 0x7f09011e;

  public static final int company = 0x7f09011f;

  public static final int constrain = 0x7f090120;

  public static final int constrain_face = 0x7f090121;

  public static final int contactFAgent = 0x7f090122;

  public static final int contactZAgent = 0x7f090123;

  public static final int contactendTime = 0x7f090124;

  public static final int contactmiddleLine = 0x7f090125;

  public static final int contactstartTime = 0x7f090126;

  public static final int container = 0x7f090127;

  /**
   * content at 0x7f090128 is followed by content2 (0x129), contentPanel (0x12a) and content_agree
   * (0x12b). The order digit, then capital, then underscore shows in four consecutive values.
   */
  public static final int content = 0x7f090128;

  public static final int content2 = 0x7f090129;

  public static final int contentPanel = 0x7f09012a;

  public static final int content_agree = 0x7f09012b;

  public static final int coordinator = 0x7f09012c;

  /**
   * count, at offset 301, leads countInfoGroup (302) and the lowercase countbankname (303). The
   * capital 'I' ranks below every lowercase letter.
   */
  public static final int count = 0x7f09012d;

  public static final int countInfoGroup = 0x7f09012e;

  public static final int countbankname = 0x7f09012f;

  public static final int countbankno = 0x7f090130;

  public static final int countname = 0x7f090131;

  public static final int countsubbank = 0x7f090132;

  public static final int counttype = 0x7f090133;

  public static final int county = 0x7f090134;

  public static final int createtime = 0x7f090135;

  public static final int creditTransAmount = 0x7f090136;

  public static final int creditTransAmountToday = 0x7f090137;

  public static final int currentMonth = 0x7f090138;

  public static final int current_pass = 0x7f090139;

  public static final int custom = 0x7f09013a;

  public static final int customPanel = 0x7f09013b;

  /**
   * dai_tixian_ at offset 316 (0x13c) opens the d names. The trailing underscore is part of the
   * name and does not change its rank against daozhang_jine.
   */
  public static final int dai_tixian_ = 0x7f09013c;

  public static final int daozhang_jine = 0x7f09013d;

  public static final int daozhangjine = 0x7f09013e;

  public static final int dataBinding = 0x7f09013f;

  public static final int date = 0x7f090140;

  public static final int datepicker_day = 0x7f090141;

  public static final int datepicker_month = 0x7f090142;

  public static final int datepicker_year = 0x7f090143;

  /**
   * day at offset 324 is followed by dayPicker_layout_date (325), then day_trans_progress_pos
   * (326) and day_trans_progress_scan (327), and then day_view (328).
   */
  public static final int day = 0x7f090144;

  public static final int dayPicker_layout_date = 0x7f090145;

  public static final int day_trans_progress_pos = 0x7f090146;

  public static final int day_trans_progress_scan = 0x7f090147;

  public static final int day_view = 0x7f090148;

  public static final int day_view_adapter_class = 0x7f090149;

  public static final int debitTransAmount = 0x7f09014a;

  public static final int debitTransAmountToday = 0x7f09014b;

  public static final int decor_content_parent = 0x7f09014c;

  public static final int decorated_disabled = 0x7f09014d;

  public static final int default_activity_button = 0x7f09014e;

  public static final int defaults = 0x7f09014f;

  public static final int delete = 0x7f090150;

  public static final int design_bottom_sheet = 0x7f090151;

  public static final int design_menu_item_action_area = 0x7f090152;

  public static final int design_menu_item_action_area_stub = 0x7f090153;

  public static final int design_menu_item_text = 0x7f090154;

  public static final int design_navigation_view = 0x7f090155;

  /**
   * The nine detect_ names run from 0x156 to 0x15e. They match, suffix for suffix, the nine
   * liveness_ names that come much later.
   */
  public static final int detect_close = 0x7f090156;

  public static final int detect_face_round = 0x7f090157;

  public static final int detect_result_image_layout = 0x7f090158;

  public static final int detect_result_image_layout2 = 0x7f090159;

  public static final int detect_root_layout = 0x7f09015a;

  public static final int detect_sound = 0x7f09015b;

  public static final int detect_success_image = 0x7f09015c;

  public static final int detect_surface_layout = 0x7f09015d;

  public static final int detect_top_tips = 0x7f09015e;

  public static final int dialog_button = 0x7f09015f;

  public static final int dimensions = 0x7f090160;

  public static final int direct = 0x7f090161;

  public static final int disableHome = 0x7f090162;

  public static final int donor = 0x7f090163;

  public static final int donorGroup = 0x7f090164;

  /**
   * donorIDf and donorIDz are adjacent at 0x165 and 0x166. They differ only in the last letter,
   * 'f' against 'z'.
   */
  public static final int donorIDf = 0x7f090165;

  public static final int donorIDz = 0x7f090166;

  public static final int door_name = 0x7f090167;

  /**
   * dornorInfoGroup (0x168) follows door_name (0x167) because "doo" is lower than "dor". The
   * spelling difference from "donor" puts it outside the donor group at 0x163 to 0x166.
   */
  public static final int dornorInfoGroup = 0x7f090168;

  public static final int dots_layout = 0x7f090169;

  public static final int drop_type_view = 0x7f09016a;

  public static final int edit_enterprise_info = 0x7f09016b;

  public static final int edit_query = 0x7f09016c;

  public static final int emptyLayout = 0x7f09016d;

  public static final int empty_view_button = 0x7f09016e;

  public static final int empty_view_detail = 0x7f09016f;

  public static final int empty_view_title = 0x7f090170;

  /**
   * end at offset 369 precedes endTime (370), end_date (371) and end_padder (372). enterAlways
   * follows at 373 because 't' outranks every character after "en" that the end names use.
   */
  public static final int end = 0x7f090171;

  public static final int endTime = 0x7f090172;

  public static final int end_date = 0x7f090173;

  public static final int end_padder = 0x7f090174;

  public static final int enterAlways = 0x7f090175;

  public static final int enterAlwaysCollapsed = 0x7f090176;

  /**
   * The enterprise_ names run from 0x177 to 0x18e, 24 constants. Inside the group they are sorted
   * by the word after the first underscore: empower, idcard, license, merchant, middleLine and
   * tvtime.
   */
  public static final int enterprise_empower_account = 0x7f090177;

  public static final int enterprise_empower_address = 0x7f090178;

  public static final int enterprise_empower_endTime = 0x7f090179;

  public static final int enterprise_empower_startTime = 0x7f09017a;

  public static final int enterprise_idcard_account = 0x7f09017b;

  public static final int enterprise_idcard_address = 0x7f09017c;

  public static final int enterprise_idcard_endTime = 0x7f09017d;

  public static final int enterprise_idcard_mobile = 0x7f09017e;

  public static final int enterprise_idcard_name = 0x7f09017f;

  public static final int enterprise_idcard_startTime = 0x7f090180;

  public static final int enterprise_license_businessClass = 0x7f090181;

  public static final int enterprise_license_businessName = 0x7f090182;

  public static final int enterprise_license_businessarea = 0x7f090183;

  public static final int enterprise_license_code = 0x7f090184;

  public static final int enterprise_license_endTime = 0x7f090185;

  public static final int enterprise_license_legalIdNo = 0x7f090186;

  public static final int enterprise_license_legalname = 0x7f090187;

  public static final int enterprise_license_merchantBusinessAddress = 0x7f090188;

  public static final int enterprise_license_merchantBusinessScope = 0x7f090189;

  public static final int enterprise_license_registAddress = 0x7f09018a;

  public static final int enterprise_license_startTime = 0x7f09018b;

  public static final int enterprise_merchant_type = 0x7f09018c;

  public static final int enterprise_middleLine = 0x7f09018d;

  public static final int enterprise_tvtime = 0x7f09018e;

  /**
   * The equity names take offsets 399 to 406. Their capital continuations (Amount, Cashback,
   * Count, Pay, Type) are ordered by those capitals alone.
   */
  public static final int equityAmount = 0x7f09018f;

  public static final int equityCashbackStatus = 0x7f090190;

  public static final int equityCashbackTime = 0x7f090191;

  public static final int equityCount = 0x7f090192;

  public static final int equityPayFinishTime = 0x7f090193;

  public static final int equityPayLaunchtime = 0x7f090194;

  public static final int equityPaystatus = 0x7f090195;

  public static final int equityType = 0x7f090196;

  /**
   * et1 at 0x7f090197 is followed by et10 (0x198) and et11 (0x199) before et2 (0x19a). Text order
   * places the two-digit names right after their first digit, and et9 ends the run at 0x1a1.
   */
  public static final int et1 = 0x7f090197;

  public static final int et10 = 0x7f090198;

  public static final int et11 = 0x7f090199;

  public static final int et2 = 0x7f09019a;

  public static final int et3 = 0x7f09019b;

  public static final int et4 = 0x7f09019c;

  public static final int et5 = 0x7f09019d;

  public static final int et6 = 0x7f09019e;

  public static final int et7 = 0x7f09019f;

  public static final int et8 = 0x7f0901a0;

  public static final int et9 = 0x7f0901a1;

  /**
   * The capitalised et names begin here at 0x1a2, after all the et-plus-digit names, since
   * capitals rank above digits.
   */
  public static final int etAddnewlymerchantBusinessAddress = 0x7f0901a2;

  public static final int etAgentBusinessScope = 0x7f0901a3;

  public static final int etAgentLicenseCode = 0x7f0901a4;

  public static final int etAgentLicenseLegalName = 0x7f0901a5;

  public static final int etAgentTeamName = 0x7f0901a6;

  public static final int etAgentcontactName = 0x7f0901a7;

  public static final int etChannelBank = 0x7f0901a8;

  public static final int etCodeplate = 0x7f0901a9;

  public static final int etDays = 0x7f0901aa;

  /**
   * etEpos_CreditFee (0x1ab) precedes the etEpos_D0 names because 'C' is below 'D'.
   * etEpos_DebitFee then comes last in that run at 0x1b0, since "D0" sorts before "De".
   */
  public static final int etEpos_CreditFee = 0x7f0901ab;

  public static final int etEpos_D0CreditFee = 0x7f0901ac;

  public static final int etEpos_D0CreditSingleFee = 0x7f0901ad;

  public static final int etEpos_D0DebitFee = 0x7f0901ae;

  public static final int etEpos_D0DebitSingleFee = 0x7f0901af;

  public static final int etEpos_DebitFee = 0x7f0901b0;

  public static final int etMobile = 0x7f0901b1;

  public static final int etMoney = 0x7f0901b2;

  public static final int etName = 0x7f0901b3;

  public static final int etNo = 0x7f0901b4;

  public static final int etPaymentAmount = 0x7f0901b5;

  public static final int etPos_D0CreditFee = 0x7f0901b6;

  public static final int etPos_D0CreditSingleFee = 0x7f0901b7;

  public static final int etPos_D0DebitFee = 0x7f0901b8;

  public static final int etPos_D0DebitSingleFee = 0x7f0901b9;

  public static final int etPos_UnionPayCreditFee = 0x7f0901ba;

  public static final int etPos_UnionPayDebitFee = 0x7f0901bb;

  public static final int etPos_UnionStandardCreditFee = 0x7f0901bc;

  public static final int etPos_UnionStandardDebitFee = 0x7f0901bd;

  public static final int etPos_UnionStandardDebitTop = 0x7f0901be;

  /**
   * The eleven etScan_ names span 0x1bf to 0x1c9. AliPay leads, the D0 names follow, then the
   * UnionPay and UnionStandard names, and WXPay ends the run.
   */
  public static final int etScan_AliPayFee = 0x7f0901bf;

  public static final int etScan_D0CreditFee = 0x7f0901c0;

  public static final int etScan_D0CreditSingleFee = 0x7f0901c1;

  public static final int etScan_D0DebitFee = 0x7f0901c2;

  public static final int etScan_D0DebitSingleFee = 0x7f0901c3;

  public static final int etScan_UnionPayCreditFee = 0x7f0901c4;

  public static final int etScan_UnionPayDebitFee = 0x7f0901c5;

  public static final int etScan_UnionStandardCreditFee = 0x7f0901c6;

  public static final int etScan_UnionStandardDebitFee = 0x7f0901c7;

  public static final int etScan_UnionStandardDebitTop = 0x7f0901c8;

  public static final int etScan_WXPayFee = 0x7f0901c9;

  public static final int etValue = 0x7f0901ca;

  /**
   * The twelve etWithdraw_ names span 0x1cb to 0x1d6. All six Pri names precede all six Pub names
   * because 'i' is lower than 'u' at the third letter of that word.
   */
  public static final int etWithdraw_PriActiveFee = 0x7f0901cb;

  public static final int etWithdraw_PriActiveSingleFee = 0x7f0901cc;

  public static final int etWithdraw_PriFee = 0x7f0901cd;

  public static final int etWithdraw_PriPayFee = 0x7f0901ce;

  public static final int etWithdraw_PriPaySingleFee = 0x7f0901cf;

  public static final int etWithdraw_PriSingleFee = 0x7f0901d0;

  public static final int etWithdraw_PubActiveFee = 0x7f0901d1;

  public static final int etWithdraw_PubActiveSingleFee = 0x7f0901d2;

  public static final int etWithdraw_PubFee = 0x7f0901d3;

  public static final int etWithdraw_PubPayFee = 0x7f0901d4;

  public static final int etWithdraw_PubPaySingleFee = 0x7f0901d5;

  public static final int etWithdraw_PubSingleFee = 0x7f0901d6;

  /**
   * et_address opens the et_ names at 0x1d7. They all follow the capitalised et names because '_'
   * outranks every capital.
   */
  public static final int et_address = 0x7f0901d7;

  public static final int et_amount = 0x7f0901d8;

  public static final int et_amount1 = 0x7f0901d9;

  public static final int et_endsn = 0x7f0901da;

  public static final int et_input_money = 0x7f0901db;

  public static final int et_kftsceneDesc = 0x7f0901dc;

  public static final int et_merchantName = 0x7f0901dd;

  public static final int et_merchantName1 = 0x7f0901de;

  public static final int et_search = 0x7f0901df;

  public static final int et_startsn = 0x7f0901e0;

  public static final int et_thirdId = 0x7f0901e1;

  public static final int et_unionShortName = 0x7f0901e2;

  public static final int et_userId = 0x7f0901e3;

  /**
   * etpolicyNo at 0x1e4 comes after et_userId (0x1e3) because lowercase 'p' outranks '_'. It is
   * the last et name.
   */
  public static final int etpolicyNo = 0x7f0901e4;

  public static final int exitUntilCollapsed = 0x7f0901e5;

  public static final int expand_activities_button = 0x7f0901e6;

  public static final int expanded_menu = 0x7f0901e7;

  /**
   * father_con (0x1e8) and father_list (0x1e9) share their prefix up to the underscore and are
   * ordered by 'c' against 'l'.
   */
  public static final int father_con = 0x7f0901e8;

  public static final int father_list = 0x7f0901e9;

  public static final int feeRecyclerView = 0x7f0901ea;

  public static final int fill = 0x7f0901eb;

  public static final int fill_horizontal = 0x7f0901ec;

  public static final int fill_vertical = 0x7f0901ed;

  public static final int filled = 0x7f0901ee;

  public static final int finish = 0x7f0901ef;

  public static final int first = 0x7f0901f0;

  public static final int fixed = 0x7f0901f1;

  /**
   * fixedAmount, at 0x7f0901f2, follows fixed at 0x7f0901f1 because it extends that name.
   */
  public static final int fixedAmount = 0x7f0901f2;

  public static final int flex_end = 0x7f0901f3;

  public static final int flex_start = 0x7f0901f4;

  public static final int folder = 0x7f0901f5;

  public static final int forever = 0x7f0901f6;

  public static final int fourth = 0x7f0901f7;

  public static final int fragmentContainer = 0x7f0901f8;

  public static final int frameEmptyLaout = 0x7f0901f9;

  public static final int frame_layout = 0x7f0901fa;

  public static final int friday = 0x7f0901fb;

  public static final int ghost_view = 0x7f0901fc;

  public static final int gone = 0x7f0901fd;

  public static final int gridview = 0x7f0901fe;

  public static final int groupLayout = 0x7f0901ff;

  public static final int group_divider = 0x7f090200;

  public static final int groupcurrent = 0x7f090201;

  public static final int groups = 0x7f090202;

  public static final int hand_open = 0x7f090203;

  public static final int handleStatus = 0x7f090204;

  public static final int hint_desc_tv = 0x7f090205;

  public static final int hint_tv = 0x7f090206;

  public static final int home = 0x7f090207;

  public static final int homeAsUp = 0x7f090208;

  public static final int home_vp = 0x7f090209;

  /**
   * horizon1 and horizon2 (0x20a, 0x20b) come before horizontal (0x20c) because digits rank below
   * 't'.
   */
  public static final int horizon1 = 0x7f09020a;

  public static final int horizon2 = 0x7f09020b;

  public static final int horizontal = 0x7f09020c;

  public static final int icon = 0x7f09020d;

  public static final int icon_group = 0x7f09020e;

  public static final int idcardf = 0x7f09020f;

  public static final int idcardz = 0x7f090210;

  public static final int idf = 0x7f090211;

  public static final int idz = 0x7f090212;

  public static final int ifRoom = 0x7f090213;

  /**
   * image at 0x214 is followed by image1 to image4 at 0x215 to 0x218. image7 comes next at 0x219
   * with no gap, because the numbering counts only names that exist, and there is no image5 or
   * image6.
   */
  public static final int image = 0x7f090214;

  public static final int image1 = 0x7f090215;

  public static final int image2 = 0x7f090216;

  public static final int image3 = 0x7f090217;

  public static final int image4 = 0x7f090218;

  /**
   * image7 is exactly one above image4. The digit in a name has no tie to its value, so a reader
   * should not infer an id from a suffix.
   */
  public static final int image7 = 0x7f090219;

  public static final int image8 = 0x7f09021a;

  public static final int image9 = 0x7f09021b;

  /**
   * The seven imageIcon names span 0x21c to 0x222. They follow image9 because capitals outrank
   * digits, and they precede image_back (0x223) because capitals rank below '_'.
   */
  public static final int imageIconactiveCount = 0x7f09021c;

  public static final int imageIconcurrentMonth = 0x7f09021d;

  public static final int imageIconlastMonth = 0x7f09021e;

  public static final int imageIconmerchantCount = 0x7f09021f;

  public static final int imageIcontime = 0x7f090220;

  public static final int imageIcontoday = 0x7f090221;

  public static final int imageIcontotalTrans = 0x7f090222;

  public static final int image_back = 0x7f090223;

  public static final int image_circle = 0x7f090224;

  public static final int image_merchant = 0x7f090225;

  public static final int image_merchant1 = 0x7f090226;

  public static final int image_star = 0x7f090227;

  /**
   * inBuschangsuo at 0x228 opens the capitalised "in" names, which end at inTime (0x22d). info at
   * 0x22e is the first lowercase continuation.
   */
  public static final int inBuschangsuo = 0x7f090228;

  public static final int inDoor = 0x7f090229;

  public static final int inFeifaren = 0x7f09022a;

  /**
   * inHand (0x22b) and inhand (0x22f) differ only by case and sit four values apart. The capital
   * form comes first because 'H' is lower than 'h'.
   */
  public static final int inHand = 0x7f09022b;

  public static final int inImage = 0x7f09022c;

  public static final int inTime = 0x7f09022d;

  public static final int info = 0x7f09022e;

  public static final int inhand = 0x7f09022f;

  public static final int inlineState = 0x7f090230;

  public static final int inopenxuke = 0x7f090231;

  public static final int input_layout = 0x7f090232;

  public static final int input_layoutaccount = 0x7f090233;

  public static final int input_pwd_layout = 0x7f090234;

  public static final int inshouyintai = 0x7f090235;

  public static final int invisible = 0x7f090236;

  public static final int iphone_no = 0x7f090237;

  public static final int isCheck = 0x7f090238;

  public static final int issupport = 0x7f090239;

  public static final int italic = 0x7f09023a;

  /**
   * item, at offset 571 (0x23b), starts a long run of names that share its prefix. itemSuperName,
   * the item_ names and the itemtv names all follow it.
   */
  public static final int item = 0x7f09023b;

  public static final int itemSuperName = 0x7f09023c;

  public static final int item_inpart_channel = 0x7f09023d;

  public static final int item_inpart_count = 0x7f09023e;

  public static final int item_inpart_ivdelete = 0x7f09023f;

  public static final int item_inpart_mcc = 0x7f090240;

  public static final int item_inpart_merchant = 0x7f090241;

  public static final int item_inpart_recyclerView = 0x7f090242;

  public static final int item_inpartcon_ivdelete = 0x7f090243;

  public static final int item_login_cancel = 0x7f090244;

  public static final int item_login_ll = 0x7f090245;

  public static final int item_login_text = 0x7f090246;

  public static final int item_offcial_content = 0x7f090247;

  public static final int item_offcial_more = 0x7f090248;

  public static final int item_offcial_time = 0x7f090249;

  public static final int item_offcial_title = 0x7f09024a;

  public static final int item_time = 0x7f09024b;

  /**
   * item_touch_helper_previous_elevation, at 0x24c, is the last item_ name. itemblockBank follows
   * at 0x24d because lowercase 'b' outranks '_'.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f09024c;

  public static final int itemblockBank = 0x7f09024d;

  public static final int itemblockBankOpen = 0x7f09024e;

  public static final int itemblockLicense = 0x7f09024f;

  public static final int iteminfoBlockId = 0x7f090250;

  public static final int itemsettleBlockId = 0x7f090251;

  /**
   * itemtv sits at offset 594 (0x252). Its capitalised extensions run to itemtvWxStatus at 0x26e,
   * and the lowercase ones run from itemtvcenter at 0x26f.
   */
  public static final int itemtv = 0x7f090252;

  public static final int itemtvAgencyName = 0x7f090253;

  public static final int itemtvAliStatus = 0x7f090254;

  public static final int itemtvBranch = 0x7f090255;

  /**
   * itemtvCenter is 0x7f090256 while itemtvcenter is 0x7f09026f, 25 apart. The case of a single
   * letter sends the two names into different subgroups.
   */
  public static final int itemtvCenter = 0x7f090256;

  public static final int itemtvChannelName = 0x7f090257;

  public static final int itemtvChlMerchanno = 0x7f090258;

  /**
   * itemtvCount (0x259) and itemtvcount (0x270) form another case-only pair with separate values,
   * 23 apart.
   */
  public static final int itemtvCount = 0x7f090259;

  public static final int itemtvID = 0x7f09025a;

  public static final int itemtvIdno = 0x7f09025b;

  public static final int itemtvInparts = 0x7f09025c;

  public static final int itemtvLeft = 0x7f09025d;

  public static final int itemtvMerchanno = 0x7f09025e;

  public static final int itemtvName = 0x7f09025f;

  public static final int itemtvProfitAmount = 0x7f090260;

  public static final int itemtvQuery = 0x7f090261;

  public static final int itemtvReason = 0x7f090262;

  public static final int itemtvState = 0x7f090263;

  public static final int itemtvStatus = 0x7f090264;

  public static final int itemtvTeam = 0x7f090265;

  public static final int itemtvTime = 0x7f090266;

  public static final int itemtvTransAmount = 0x7f090267;

  public static final int itemtvTransFeetype = 0x7f090268;

  public static final int itemtvTransType = 0x7f090269;

  public static final int itemtvType = 0x7f09026a;

  public static final int itemtvUnionStatus = 0x7f09026b;

  public static final int itemtvUpAgent = 0x7f09026c;

  public static final int itemtvVersion = 0x7f09026d;

  public static final int itemtvWxStatus = 0x7f09026e;

  public static final int itemtvcenter = 0x7f09026f;

  public static final int itemtvcount = 0x7f090270;

  public static final int itemtvphone = 0x7f090271;

  public static final int itemtvpolicy = 0x7f090272;

  public static final int itemtvright = 0x7f090273;

  /**
   * iv at offset 628 (0x274) is followed by iv01 at 0x275 and only then iv1 at 0x276, because '0'
   * is lower than '1' at the third character. The extra zero is significant.
   */
  public static final int iv = 0x7f090274;

  public static final int iv01 = 0x7f090275;

  public static final int iv1 = 0x7f090276;

  public static final int iv2 = 0x7f090277;

  public static final int iv3 = 0x7f090278;

  public static final int iv4 = 0x7f090279;

  public static final int iv5 = 0x7f09027a;

  public static final int iv6 = 0x7f09027b;

  public static final int iv7 = 0x7f09027c;

  public static final int iv8 = 0x7f09027d;

  public static final int ivAbout = 0x7f09027e;

  public static final int ivConnectProxy = 0x7f09027f;

  public static final int ivCopy = 0x7f090280;

  public static final int ivCopy1 = 0x7f090281;

  public static final int ivCopy2 = 0x7f090282;

  public static final int ivCopy3 = 0x7f090283;

  public static final int ivCopy4 = 0x7f090284;

  /**
   * Within the ivCopy names, the plain stem and its digits (ivCopy, ivCopy1 to ivCopy4) come
   * before ivCopyCodeSN. The capital C of "Code" is above every digit.
   */
  public static final int ivCopyCodeSN = 0x7f090285;

  public static final int ivCopyId = 0x7f090286;

  public static final int ivCopyId1 = 0x7f090287;

  public static final int ivCopyMchno = 0x7f090288;

  public static final int ivCopyName = 0x7f090289;

  public static final int ivCopypingzhengNo = 0x7f09028a;

  public static final int ivLineQualification = 0x7f09028b;

  public static final int ivLineSettle = 0x7f09028c;

  public static final int ivLineinfo = 0x7f09028d;

  public static final int ivLocation = 0x7f09028e;

  public static final int ivLogo = 0x7f09028f;

  public static final int ivScreen = 0x7f090290;

  public static final int ivUpdateInfo = 0x7f090291;

  /**
   * iv_1 opens the underscore iv names at 0x292, after the capitalised ivUpdateInfo at 0x291.
   */
  public static final int iv_1 = 0x7f090292;

  public static final int iv_2 = 0x7f090293;

  public static final int iv_3 = 0x7f090294;

  public static final int iv_ali = 0x7f090295;

  public static final int iv_bank = 0x7f090296;

  public static final int iv_copy = 0x7f090297;

  public static final int iv_copy1 = 0x7f090298;

  public static final int iv_delete_image = 0x7f090299;

  public static final int iv_empty_icon = 0x7f09029a;

  public static final int iv_endstart = 0x7f09029b;

  public static final int iv_error_icon = 0x7f09029c;

  public static final int iv_icon_top = 0x7f09029d;

  public static final int iv_image = 0x7f09029e;

  public static final int iv_img = 0x7f09029f;

  public static final int iv_minehead = 0x7f0902a0;

  public static final int iv_pay_type = 0x7f0902a1;

  public static final int iv_pic = 0x7f0902a2;

  public static final int iv_right = 0x7f0902a3;

  public static final int iv_right_ = 0x7f0902a4;

  public static final int iv_scanend = 0x7f0902a5;

  public static final int iv_scanstart = 0x7f0902a6;

  public static final int iv_show_qrcode = 0x7f0902a7;

  public static final int iv_step_1 = 0x7f0902a8;

  public static final int iv_step_2 = 0x7f0902a9;

  public static final int iv_step_3 = 0x7f0902aa;

  public static final int iv_step_4 = 0x7f0902ab;

  public static final int iv_step_line1 = 0x7f0902ac;

  public static final int iv_step_line2 = 0x7f0902ad;

  public static final int iv_step_line3 = 0x7f0902ae;

  public static final int iv_today = 0x7f0902af;

  public static final int iv_union = 0x7f0902b0;

  public static final int iv_wechat = 0x7f0902b1;

  public static final int iv_yesterday = 0x7f0902b2;

  /**
   * ivbank, at 0x2b3, is the first lowercase continuation of "iv". It follows iv_yesterday at
   * 0x2b2.
   */
  public static final int ivbank = 0x7f0902b3;

  public static final int ivc1 = 0x7f0902b4;

  public static final int ivc2 = 0x7f0902b5;

  public static final int ivclose = 0x7f0902b6;

  public static final int ivhead = 0x7f0902b7;

  public static final int ivright = 0x7f0902b8;

  /**
   * The nineteen jiaoyi_ names take offsets 697 to 715 (0x2b9 to 0x2cb) and are ordered by their
   * suffixes, from amount to type.
   */
  public static final int jiaoyi_amount = 0x7f0902b9;

  public static final int jiaoyi_bankcardno = 0x7f0902ba;

  public static final int jiaoyi_bankname = 0x7f0902bb;

  public static final int jiaoyi_cardno = 0x7f0902bc;

  public static final int jiaoyi_cardtype = 0x7f0902bd;

  public static final int jiaoyi_desp = 0x7f0902be;

  public static final int jiaoyi_fee = 0x7f0902bf;

  public static final int jiaoyi_feerate = 0x7f0902c0;

  public static final int jiaoyi_feetype = 0x7f0902c1;

  public static final int jiaoyi_jine = 0x7f0902c2;

  public static final int jiaoyi_no = 0x7f0902c3;

  public static final int jiaoyi_orderNo = 0x7f0902c4;

  public static final int jiaoyi_pici = 0x7f0902c5;

  public static final int jiaoyi_pingzheng = 0x7f0902c6;

  public static final int jiaoyi_profit = 0x7f0902c7;

  public static final int jiaoyi_shouquan = 0x7f0902c8;

  public static final int jiaoyi_statu = 0x7f0902c9;

  public static final int jiaoyi_status_reason = 0x7f0902ca;

  public static final int jiaoyi_t = 0x7f0902cb;

  public static final int jiaoyi_time = 0x7f0902cc;

  public static final int jiaoyi_type = 0x7f0902cd;

  public static final int jiesuan_type = 0x7f0902ce;

  public static final int jiesuanka = 0x7f0902cf;

  public static final int jixu_withdraw = 0x7f0902d0;

  public static final int jixu_withdrawals = 0x7f0902d1;

  /**
   * keyboard_view (0x2d2) precedes keyboard_view_b (0x2d3) because it is a prefix of the longer
   * name.
   */
  public static final int keyboard_view = 0x7f0902d2;

  public static final int keyboard_view_b = 0x7f0902d3;

  public static final int labeled = 0x7f0902d4;

  public static final int largeLabel = 0x7f0902d5;

  public static final int lastMonth = 0x7f0902d6;

  /**
   * layout1 and layout2 (0x2d7, 0x2d8) rank before layoutReason and the layout_ names. Digits come
   * first, then capitals, then underscore.
   */
  public static final int layout1 = 0x7f0902d7;

  public static final int layout2 = 0x7f0902d8;

  public static final int layoutReason = 0x7f0902d9;

  public static final int layout_active_type = 0x7f0902da;

  public static final int layout_payment = 0x7f0902db;

  public static final int layout_reason = 0x7f0902dc;

  public static final int layout_search = 0x7f0902dd;

  public static final int layout_text_default = 0x7f0902de;

  public static final int layout_text_kft = 0x7f0902df;

  public static final int layouttop = 0x7f0902e0;

  public static final int left = 0x7f0902e1;

  public static final int left_turn_layout = 0x7f0902e2;

  public static final int legal = 0x7f0902e3;

  public static final int legalF = 0x7f0902e4;

  public static final int legalFAgent = 0x7f0902e5;

  public static final int legalZ = 0x7f0902e6;

  public static final int legalZAgent = 0x7f0902e7;

  public static final int legalendTime = 0x7f0902e8;

  public static final int legalidno = 0x7f0902e9;

  public static final int legalidnoGroup = 0x7f0902ea;

  public static final int legalmiddleLine = 0x7f0902eb;

  public static final int legalname = 0x7f0902ec;

  public static final int legalstartTime = 0x7f0902ed;

  /**
   * line is 0x7f0902ee and starts a digit series in text order. line1 (0x2ef) is followed by
   * line10 to line14 (0x2f0 to 0x2f4) and then line2 (0x2f5), and line9 ends the series at 0x304.
   */
  public static final int line = 0x7f0902ee;

  public static final int line1 = 0x7f0902ef;

  public static final int line10 = 0x7f0902f0;

  public static final int line11 = 0x7f0902f1;

  public static final int line12 = 0x7f0902f2;

  public static final int line13 = 0x7f0902f3;

  public static final int line14 = 0x7f0902f4;

  public static final int line2 = 0x7f0902f5;

  public static final int line20 = 0x7f0902f6;

  public static final int line21 = 0x7f0902f7;

  public static final int line22 = 0x7f0902f8;

  public static final int line23 = 0x7f0902f9;

  public static final int line24 = 0x7f0902fa;

  /**
   * line3 at 0x2fb is followed by line30 and line31. line4 comes at 0x2fe and line41 at 0x2ff, so
   * the digits alone do not predict the gap between two names.
   */
  public static final int line3 = 0x7f0902fb;

  public static final int line30 = 0x7f0902fc;

  public static final int line31 = 0x7f0902fd;

  public static final int line4 = 0x7f0902fe;

  public static final int line41 = 0x7f0902ff;

  public static final int line5 = 0x7f090300;

  public static final int line6 = 0x7f090301;

  public static final int line7 = 0x7f090302;

  public static final int line8 = 0x7f090303;

  public static final int line9 = 0x7f090304;

  /**
   * lineChart at 0x305 comes after line9 because capitals outrank digits. lineChart1 follows it as
   * an extension.
   */
  public static final int lineChart = 0x7f090305;

  public static final int lineChart1 = 0x7f090306;

  public static final int line_h = 0x7f090307;

  public static final int line_middle = 0x7f090308;

  public static final int lines = 0x7f090309;

  public static final int lineview = 0x7f09030a;

  /**
   * list at 0x30b precedes listMode and list_item by the prefix-then-capital-then-underscore rule,
   * and listd and listview come after them.
   */
  public static final int list = 0x7f09030b;

  public static final int listMode = 0x7f09030c;

  public static final int list_item = 0x7f09030d;

  public static final int list_items = 0x7f09030e;

  public static final int list_refresh = 0x7f09030f;

  public static final int listd = 0x7f090310;

  public static final int listview = 0x7f090311;

  /**
   * liveness_close starts at offset 786 (0x312), 444 above detect_close at 342. The nine liveness_
   * names end at 0x31a.
   */
  public static final int liveness_close = 0x7f090312;

  public static final int liveness_face_round = 0x7f090313;

  public static final int liveness_result_image_layout = 0x7f090314;

  public static final int liveness_result_image_layout2 = 0x7f090315;

  public static final int liveness_root_layout = 0x7f090316;

  public static final int liveness_sound = 0x7f090317;

  public static final int liveness_success_image = 0x7f090318;

  public static final int liveness_surface_layout = 0x7f090319;

  public static final int liveness_top_tips = 0x7f09031a;

  /**
   * ll at 0x31b is followed by ll2 (0x31c), the capitalised ll names from llActive, the ll_ names,
   * and finally the lowercase ll names from llactiveStatus at 0x34f.
   */
  public static final int ll = 0x7f09031b;

  public static final int ll2 = 0x7f09031c;

  public static final int llActive = 0x7f09031d;

  public static final int llBank = 0x7f09031e;

  public static final int llBankInfo = 0x7f09031f;

  public static final int llBaseInfo = 0x7f090320;

  public static final int llBusinessLicense = 0x7f090321;

  public static final int llContinue = 0x7f090322;

  public static final int llGroup1 = 0x7f090323;

  public static final int llIdz = 0x7f090324;

  public static final int llIv = 0x7f090325;

  public static final int llOpenLicense = 0x7f090326;

  public static final int llPolicyfee = 0x7f090327;

  public static final int llReason = 0x7f090328;

  public static final int llScanCode = 0x7f090329;

  public static final int llStatus = 0x7f09032a;

  public static final int llT = 0x7f09032b;

  public static final int llTime = 0x7f09032c;

  public static final int llType = 0x7f09032d;

  /**
   * ll_ContactUs leads the ll_ names at 0x32e because the capital 'C' after the underscore is
   * lower than every lowercase letter that its siblings use there.
   */
  public static final int ll_ContactUs = 0x7f09032e;

  public static final int ll_album = 0x7f09032f;

  public static final int ll_bottom = 0x7f090330;

  public static final int ll_card = 0x7f090331;

  public static final int ll_con = 0x7f090332;

  public static final int ll_content = 0x7f090333;

  public static final int ll_empty = 0x7f090334;

  public static final int ll_failedReason = 0x7f090335;

  public static final int ll_item = 0x7f090336;

  public static final int ll_layout = 0x7f090337;

  public static final int ll_layout2 = 0x7f090338;

  public static final int ll_layout3 = 0x7f090339;

  public static final int ll_loginset = 0x7f09033a;

  public static final int ll_merchant = 0x7f09033b;

  public static final int ll_month = 0x7f09033c;

  public static final int ll_oprate = 0x7f09033d;

  public static final int ll_rate = 0x7f09033e;

  public static final int ll_receive = 0x7f09033f;

  public static final int ll_receive_record = 0x7f090340;

  public static final int ll_reg = 0x7f090341;

  public static final int ll_scan = 0x7f090342;

  public static final int ll_selecttime = 0x7f090343;

  public static final int ll_set_save = 0x7f090344;

  public static final int ll_settleType = 0x7f090345;

  public static final int ll_settletime = 0x7f090346;

  public static final int ll_snlayout = 0x7f090347;

  public static final int ll_status = 0x7f090348;

  public static final int ll_tips = 0x7f090349;

  public static final int ll_top = 0x7f09034a;

  public static final int ll_tr_layout = 0x7f09034b;

  public static final int ll_unionName = 0x7f09034c;

  public static final int ll_withdrPay1 = 0x7f09034d;

  public static final int ll_withdrPay2 = 0x7f09034e;

  /**
   * llactiveStatus (0x34f) is the first lowercase continuation of "ll". It sits well after
   * llActive (0x31d) despite the shared word.
   */
  public static final int llactiveStatus = 0x7f09034f;

  public static final int llactiveTime = 0x7f090350;

  public static final int llbindReason = 0x7f090351;

  public static final int llbottom = 0x7f090352;

  public static final int llbtn = 0x7f090353;

  public static final int llbtn1 = 0x7f090354;

  public static final int lldabiao = 0x7f090355;

  public static final int llhandleStatus = 0x7f090356;

  public static final int lljihuo = 0x7f090357;

  public static final int llmer = 0x7f090358;

  public static final int lloutGroup = 0x7f090359;

  /**
   * llpolicy (0x35a) and llreason (0x35b) are separate from llPolicyfee (0x327) and llReason
   * (0x328). Each case variant holds its own value.
   */
  public static final int llpolicy = 0x7f09035a;

  public static final int llreason = 0x7f09035b;

  public static final int llunionReason = 0x7f09035c;

  public static final int loading_text = 0x7f09035d;

  public static final int lock_9_view = 0x7f09035e;

  public static final int lock_tologin = 0x7f09035f;

  public static final int loginLoss = 0x7f090360;

  public static final int login_ = 0x7f090361;

  public static final int logout = 0x7f090362;

  public static final int longterm = 0x7f090363;

  public static final int look_up_layout = 0x7f090364;

  public static final int lv_listview = 0x7f090365;

  /**
   * mWebView lands at offset 870 (0x366), ahead of main_container, because 'W' (0x57) is lower
   * than 'a' (0x61) at the second character.
   */
  public static final int mWebView = 0x7f090366;

  public static final int main_container = 0x7f090367;

  public static final int manoy = 0x7f090368;

  public static final int masked = 0x7f090369;

  public static final int match_parent = 0x7f09036a;

  public static final int maxHeightreCyclerview = 0x7f09036b;

  public static final int media_actions = 0x7f09036c;

  public static final int merchantBusinessAddress = 0x7f09036d;

  public static final int merchantCount = 0x7f09036e;

  public static final int message = 0x7f09036f;

  public static final int middle = 0x7f090370;

  /**
   * middleLine (0x371) and middleline (0x372) are adjacent and differ only by the case of one
   * letter. Both exist, so a typo in case still compiles but names the other id.
   */
  public static final int middleLine = 0x7f090371;

  public static final int middleline = 0x7f090372;

  public static final int mineback = 0x7f090373;

  public static final int minebackToday = 0x7f090374;

  public static final int mineprofit = 0x7f090375;

  public static final int mineprofitToday = 0x7f090376;

  public static final int mini = 0x7f090377;

  public static final int mobile = 0x7f090378;

  public static final int mobileGroup = 0x7f090379;

  public static final int mobilecharge = 0x7f09037a;

  public static final int modify = 0x7f09037b;

  public static final int mon_ = 0x7f09037c;

  public static final int monday = 0x7f09037d;

  public static final int month = 0x7f09037e;

  public static final int monthPicker_layout_date = 0x7f09037f;

  public static final int month_trans_progress_pos = 0x7f090380;

  public static final int month_trans_progress_scan = 0x7f090381;

  public static final int moreAccount = 0x7f090382;

  public static final int msg_content = 0x7f090383;

  public static final int msg_title = 0x7f090384;

  /**
   * The two mtrl_ names sit at 0x385 and 0x386, between msg_title and multiply, since 't' falls
   * between 's' and 'u'.
   */
  public static final int mtrl_child_content_container = 0x7f090385;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090386;

  public static final int multiply = 0x7f090387;

  public static final int mzbanner_vp = 0x7f090388;

  /**
   * name at offset 905 precedes name_ and name_open. The bare name, then the trailing underscore,
   * then the longer extension.
   */
  public static final int name = 0x7f090389;

  public static final int name_ = 0x7f09038a;

  public static final int name_open = 0x7f09038b;

  public static final int navigation_header_container = 0x7f09038c;

  public static final int never = 0x7f09038d;

  public static final int new_pass = 0x7f09038e;

  public static final int next = 0x7f09038f;

  public static final int next_step = 0x7f090390;

  public static final int no_cancel = 0x7f090391;

  public static final int no_data = 0x7f090392;

  public static final int no_list_tv = 0x7f090393;

  public static final int nod_layout = 0x7f090394;

  public static final int none = 0x7f090395;

  public static final int normal = 0x7f090396;

  public static final int notest = 0x7f090397;

  public static final int notification_background = 0x7f090398;

  public static final int notification_main_column = 0x7f090399;

  public static final int notification_main_column_container = 0x7f09039a;

  public static final int nowrap = 0x7f09039b;

  public static final int numberPicker_layout = 0x7f09039c;

  /**
   * off (0x39d) and ok1 (0x39e) are neighbours because "of" is lower than "ok". ok1 then precedes
   * the ok_ names, since '1' is below '_'.
   */
  public static final int off = 0x7f09039d;

  public static final int ok1 = 0x7f09039e;

  public static final int ok_add = 0x7f09039f;

  public static final int ok_new_pass = 0x7f0903a0;

  public static final int ok_submit = 0x7f0903a1;

  public static final int ok_tixian = 0x7f0903a2;

  public static final int ok_udapter = 0x7f0903a3;

  /**
   * on at 0x3a4 is followed by onAttachStateChangeListener and onDateChanged and then open. The
   * capitals after "on" rank below 'e' in "open".
   */
  public static final int on = 0x7f0903a4;

  public static final int onAttachStateChangeListener = 0x7f0903a5;

  public static final int onDateChanged = 0x7f0903a6;

  public static final int open = 0x7f0903a7;

  public static final int openLicense = 0x7f0903a8;

  public static final int open_mouth_layout = 0x7f0903a9;

  public static final int openlicenseGroup = 0x7f0903aa;

  /**
   * orderNo (0x3ab) and orderType (0x3ac) come before all the order_ names starting at 0x3ad,
   * since 'N' and 'T' are below '_'.
   */
  public static final int orderNo = 0x7f0903ab;

  public static final int orderType = 0x7f0903ac;

  public static final int order_accname = 0x7f0903ad;

  public static final int order_accno = 0x7f0903ae;

  public static final int order_amount = 0x7f0903af;

  public static final int order_cardNo = 0x7f0903b0;

  public static final int order_date = 0x7f0903b1;

  public static final int order_description = 0x7f0903b2;

  public static final int order_m_name = 0x7f0903b3;

  public static final int order_m_no = 0x7f0903b4;

  public static final int order_many = 0x7f0903b5;

  public static final int order_mchname = 0x7f0903b6;

  public static final int order_mchno = 0x7f0903b7;

  public static final int order_merchantno = 0x7f0903b8;

  public static final int order_no = 0x7f0903b9;

  public static final int order_payAgency = 0x7f0903ba;

  public static final int order_settle_status = 0x7f0903bb;

  public static final int order_sn = 0x7f0903bc;

  /**
   * order_termSN at 0x3bd is followed by order_transreason and order_transstatus, ordered by 'e'
   * against 'r' at the eighth character.
   */
  public static final int order_termSN = 0x7f0903bd;

  public static final int order_transreason = 0x7f0903be;

  public static final int order_transstatus = 0x7f0903bf;

  public static final int order_type = 0x7f0903c0;

  public static final int order_type_icon = 0x7f0903c1;

  public static final int order_up_agent = 0x7f0903c2;

  public static final int order_up_agentno = 0x7f0903c3;

  public static final int other_months = 0x7f0903c4;

  public static final int out_of_range = 0x7f0903c5;

  public static final int outline = 0x7f0903c6;

  public static final int packed = 0x7f0903c7;

  public static final int parallax = 0x7f0903c8;

  public static final int parent = 0x7f0903c9;

  public static final int parentPanel = 0x7f0903ca;

  public static final int parent_matrix = 0x7f0903cb;

  public static final int password_content = 0x7f0903cc;

  public static final int password_inputBox = 0x7f0903cd;

  public static final int payAgency = 0x7f0903ce;

  public static final int pay_content = 0x7f0903cf;

  public static final int payamount = 0x7f0903d0;

  public static final int paystatus = 0x7f0903d1;

  public static final int paytime = 0x7f0903d2;

  public static final int pdfView = 0x7f0903d3;

  /**
   * percent, person and personal take offsets 980 to 982. "perc" ranks below "pers", and personal
   * extends person.
   */
  public static final int percent = 0x7f0903d4;

  public static final int person = 0x7f0903d5;

  public static final int personal = 0x7f0903d6;

  public static final int phone_no = 0x7f0903d7;

  public static final int phone_nu = 0x7f0903d8;

  public static final int phone_nu_new = 0x7f0903d9;

  public static final int photo = 0x7f0903da;

  public static final int pin = 0x7f0903db;

  public static final int poiRecyclerView = 0x7f0903dc;

  public static final int policyName = 0x7f0903dd;

  public static final int policyNameGroup = 0x7f0903de;

  public static final int policyTypeGroup = 0x7f0903df;

  public static final int profit = 0x7f0903e0;

  public static final int profit_content = 0x7f0903e1;

  public static final int progress = 0x7f0903e2;

  public static final int progress_circular = 0x7f0903e3;

  public static final int progress_horizontal = 0x7f0903e4;

  public static final int province = 0x7f0903e5;

  public static final int publicGroup = 0x7f0903e6;

  /**
   * qianbaoyue at offset 999 (0x3e7) is the first q name. Exactly 999 names rank before it in
   * ASCII order.
   */
  public static final int qianbaoyue = 0x7f0903e7;

  public static final int qingsuan_jine = 0x7f0903e8;

  public static final int radio = 0x7f0903e9;

  /**
   * range1 at 0x3ea is followed by range10 and range11, then range2 at 0x3ed. range9 at 0x3f4 is
   * the eleventh and last.
   */
  public static final int range1 = 0x7f0903ea;

  public static final int range10 = 0x7f0903eb;

  public static final int range11 = 0x7f0903ec;

  public static final int range2 = 0x7f0903ed;

  public static final int range3 = 0x7f0903ee;

  public static final int range4 = 0x7f0903ef;

  public static final int range5 = 0x7f0903f0;

  public static final int range6 = 0x7f0903f1;

  public static final int range7 = 0x7f0903f2;

  public static final int range8 = 0x7f0903f3;

  public static final int range9 = 0x7f0903f4;

  public static final int rank_icon = 0x7f0903f5;

  /**
   * rb09 at 0x3f6 comes before rb1 at 0x3f7 because '0' is lower than '1'. rb10 to rb13 then
   * follow rb1, and rb2 comes after them.
   */
  public static final int rb09 = 0x7f0903f6;

  public static final int rb1 = 0x7f0903f7;

  public static final int rb10 = 0x7f0903f8;

  public static final int rb11 = 0x7f0903f9;

  public static final int rb12 = 0x7f0903fa;

  public static final int rb13 = 0x7f0903fb;

  public static final int rb2 = 0x7f0903fc;

  public static final int rb3 = 0x7f0903fd;

  public static final int rb4 = 0x7f0903fe;

  /**
   * rbBenefit, rbReward and rbText take 0x3ff to 0x401. They follow every rb-plus-digit name and
   * precede the rb_ names at 0x402.
   */
  public static final int rbBenefit = 0x7f0903ff;

  public static final int rbReward = 0x7f090400;

  public static final int rbText = 0x7f090401;

  public static final int rb_digit = 0x7f090402;

  public static final int rb_letter = 0x7f090403;

  public static final int rb_symbol = 0x7f090404;

  public static final int rball = 0x7f090405;

  public static final int reason = 0x7f090406;

  /**
   * recycleView at 0x407 and its recycleView_ extensions come before recyclerView at 0x40c. At the
   * eighth character, 'V' (0x56) is lower than 'r' (0x72).
   */
  public static final int recycleView = 0x7f090407;

  public static final int recycleView_casher = 0x7f090408;

  public static final int recycleView_door = 0x7f090409;

  public static final int recycleView_inner = 0x7f09040a;

  public static final int recycleView_owner = 0x7f09040b;

  /**
   * recyclerView and recycleView differ by one letter and are five values apart. recycler_view at
   * 0x40e is a third, distinct spelling.
   */
  public static final int recyclerView = 0x7f09040c;

  public static final int recycler_btn_next = 0x7f09040d;

  public static final int recycler_view = 0x7f09040e;

  public static final int recycler_view1 = 0x7f09040f;

  public static final int recycler_view2 = 0x7f090410;

  public static final int recycler_view3 = 0x7f090411;

  public static final int refresh = 0x7f090412;

  public static final int registe = 0x7f090413;

  public static final int registrationid = 0x7f090414;

  public static final int relative_add_image_view = 0x7f090415;

  public static final int relative_suc_head = 0x7f090416;

  public static final int rememberPwd = 0x7f090417;

  public static final int research = 0x7f090418;

  public static final int resign = 0x7f090419;

  /**
   * The eleven rg names run from 0x41a to 0x424 and are ordered by the capital word after "rg".
   */
  public static final int rgAccountType = 0x7f09041a;

  public static final int rgAgencyType = 0x7f09041b;

  public static final int rgChangeKeyboard = 0x7f09041c;

  public static final int rgChannel = 0x7f09041d;

  public static final int rgChannelRecyclerView = 0x7f09041e;

  public static final int rgCountInfo = 0x7f09041f;

  public static final int rgCountType = 0x7f090420;

  public static final int rgTime1Type = 0x7f090421;

  public static final int rgTimeType = 0x7f090422;

  public static final int rgType = 0x7f090423;

  public static final int rgWithdraw = 0x7f090424;

  public static final int right = 0x7f090425;

  public static final int right_icon = 0x7f090426;

  public static final int right_side = 0x7f090427;

  public static final int right_turn_layout = 0x7f090428;

  public static final int rkqianbaoleixing = 0x7f090429;

  /**
   * rl at offset 1066 (0x42a) is followed by its capital extensions, then rl_ from rl_1 at 0x440,
   * then the lowercase rlcon at 0x450.
   */
  public static final int rl = 0x7f09042a;

  public static final int rlAbout = 0x7f09042b;

  public static final int rlAwardDetail = 0x7f09042c;

  public static final int rlChangeMobile = 0x7f09042d;

  public static final int rlChangePassword = 0x7f09042e;

  public static final int rlChannelPayInfo = 0x7f09042f;

  public static final int rlCityUpdate = 0x7f090430;

  public static final int rlConnectProxy = 0x7f090431;

  public static final int rlDebitManage = 0x7f090432;

  public static final int rlFeeDetail = 0x7f090433;

  public static final int rlFinger = 0x7f090434;

  public static final int rlLeft = 0x7f090435;

  public static final int rlNotice = 0x7f090436;

  public static final int rlPolicy = 0x7f090437;

  public static final int rlReason = 0x7f090438;

  public static final int rlRight = 0x7f090439;

  public static final int rlSetting = 0x7f09043a;

  public static final int rlTHInfo = 0x7f09043b;

  public static final int rlTop = 0x7f09043c;

  public static final int rlTotalData = 0x7f09043d;

  public static final int rlType = 0x7f09043e;

  public static final int rlUpdateInfo = 0x7f09043f;

  /**
   * rl_1 leads the rl_ names because the digit outranks no letter. rl_area_ follows it at 0x441.
   */
  public static final int rl_1 = 0x7f090440;

  public static final int rl_area_ = 0x7f090441;

  public static final int rl_authstatus = 0x7f090442;

  public static final int rl_bank = 0x7f090443;

  public static final int rl_bankmobile = 0x7f090444;

  public static final int rl_casher = 0x7f090445;

  public static final int rl_door = 0x7f090446;

  public static final int rl_empty = 0x7f090447;

  public static final int rl_inner = 0x7f090448;

  public static final int rl_keyboard = 0x7f090449;

  public static final int rl_login_type = 0x7f09044a;

  public static final int rl_noaccount = 0x7f09044b;

  public static final int rl_owner_data = 0x7f09044c;

  public static final int rl_show_qrcode = 0x7f09044d;

  public static final int rl_subbank = 0x7f09044e;

  public static final int rl_top = 0x7f09044f;

  public static final int rlcon = 0x7f090450;

  public static final int rllogout = 0x7f090451;

  public static final int rlmerchantCheckSelf = 0x7f090452;

  public static final int rlmerchantUpdate = 0x7f090453;

  public static final int rlmineAgreement = 0x7f090454;

  public static final int rlminePolicy = 0x7f090455;

  public static final int rlnoCard = 0x7f090456;

  public static final int root_view = 0x7f090457;

  /**
   * row at 0x458 is followed by the row_ names, which are ordered by their second word (active,
   * ali, merchant, reverse, terminal, trans, union, withdraw, wx).
   */
  public static final int row = 0x7f090458;

  public static final int row_active_1_1 = 0x7f090459;

  public static final int row_active_2_1 = 0x7f09045a;

  public static final int row_ali = 0x7f09045b;

  public static final int row_merchant_1_1 = 0x7f09045c;

  public static final int row_merchant_1_2 = 0x7f09045d;

  public static final int row_merchant_1_3 = 0x7f09045e;

  public static final int row_merchant_2_1 = 0x7f09045f;

  public static final int row_merchant_2_2 = 0x7f090460;

  public static final int row_merchant_2_3 = 0x7f090461;

  public static final int row_reverse = 0x7f090462;

  public static final int row_terminal_1_1 = 0x7f090463;

  public static final int row_terminal_1_2 = 0x7f090464;

  public static final int row_terminal_2_1 = 0x7f090465;

  public static final int row_terminal_2_2 = 0x7f090466;

  public static final int row_trans_1_1 = 0x7f090467;

  public static final int row_trans_1_2 = 0x7f090468;

  public static final int row_trans_1_3 = 0x7f090469;

  public static final int row_trans_2_1 = 0x7f09046a;

  public static final int row_trans_2_2 = 0x7f09046b;

  public static final int row_trans_2_3 = 0x7f09046c;

  public static final int row_union = 0x7f09046d;

  public static final int row_withdraw_1_1 = 0x7f09046e;

  public static final int row_withdraw_1_2 = 0x7f09046f;

  public static final int row_withdraw_2_1 = 0x7f090470;

  public static final int row_withdraw_2_2 = 0x7f090471;

  public static final int row_wx = 0x7f090472;

  /**
   * s_view takes offset 1139 (0x473) and opens the s names, because '_' after the 's' is lower
   * than 'a' in saturday.
   */
  public static final int s_view = 0x7f090473;

  public static final int saturday = 0x7f090474;

  public static final int save_image_matrix = 0x7f090475;

  public static final int save_non_transition_alpha = 0x7f090476;

  public static final int save_scale_type = 0x7f090477;

  public static final int scan_line = 0x7f090478;

  public static final int screen = 0x7f090479;

  public static final int scroll = 0x7f09047a;

  public static final int scrollIndicatorDown = 0x7f09047b;

  public static final int scrollIndicatorUp = 0x7f09047c;

  public static final int scrollView = 0x7f09047d;

  public static final int scrollable = 0x7f09047e;

  /**
   * The ten search_ names span 0x47f to 0x488, with no other name between them, since no other
   * name starts "searc".
   */
  public static final int search_badge = 0x7f09047f;

  public static final int search_bar = 0x7f090480;

  public static final int search_button = 0x7f090481;

  public static final int search_close_btn = 0x7f090482;

  public static final int search_edit_frame = 0x7f090483;

  public static final int search_go_btn = 0x7f090484;

  public static final int search_mag_icon = 0x7f090485;

  public static final int search_plate = 0x7f090486;

  public static final int search_src_text = 0x7f090487;

  public static final int search_voice_btn = 0x7f090488;

  public static final int second = 0x7f090489;

  public static final int select = 0x7f09048a;

  public static final int select_current = 0x7f09048b;

  public static final int select_dialog_listview = 0x7f09048c;

  public static final int select_title = 0x7f09048d;

  public static final int select_year = 0x7f09048e;

  public static final int selected = 0x7f09048f;

  public static final int selecttime = 0x7f090490;

  public static final int self = 0x7f090491;

  public static final int selfGroup = 0x7f090492;

  public static final int servicefee = 0x7f090493;

  public static final int serviceswitch = 0x7f090494;

  public static final int setdefault = 0x7f090495;

  /**
   * settelBankCardNo (0x496) and settelName precede settleAmount (0x498). "sette" is lower than
   * "settl", so the spelling decides the place.
   */
  public static final int settelBankCardNo = 0x7f090496;

  public static final int settelName = 0x7f090497;

  public static final int settleAmount = 0x7f090498;

  public static final int settleBankcard = 0x7f090499;

  public static final int settleBankname = 0x7f09049a;

  public static final int settleChangeStatus = 0x7f09049b;

  public static final int settleFailedReason = 0x7f09049c;

  public static final int settleName = 0x7f09049d;

  public static final int settlePeriod = 0x7f09049e;

  public static final int settleSubBankname = 0x7f09049f;

  /**
   * settle_back_add at 0x4a0 opens the settle_ names, after every capital extension of "settle"
   * such as settleSubBankname at 0x49f.
   */
  public static final int settle_back_add = 0x7f0904a0;

  public static final int settle_book = 0x7f0904a1;

  public static final int settle_day = 0x7f0904a2;

  public static final int settle_failedReason = 0x7f0904a3;

  public static final int settle_info = 0x7f0904a4;

  public static final int settle_month = 0x7f0904a5;

  public static final int settle_ok_add = 0x7f0904a6;

  public static final int settle_select_title = 0x7f0904a7;

  public static final int settle_select_year = 0x7f0904a8;

  public static final int settle_state = 0x7f0904a9;

  public static final int settle_statu = 0x7f0904aa;

  public static final int settle_year = 0x7f0904ab;

  /**
   * settleopen_down (0x4ac) and settletype (0x4ad) follow all the settle_ names because lowercase
   * letters outrank '_'.
   */
  public static final int settleopen_down = 0x7f0904ac;

  public static final int settletype = 0x7f0904ad;

  public static final int shake_head_layout = 0x7f0904ae;

  public static final int shenfenzhengxinxi = 0x7f0904af;

  public static final int shishou_jine = 0x7f0904b0;

  public static final int shortcut = 0x7f0904b1;

  public static final int shouxufei = 0x7f0904b2;

  public static final int showCustom = 0x7f0904b3;

  public static final int showHome = 0x7f0904b4;

  public static final int showTitle = 0x7f0904b5;

  public static final int showline = 0x7f0904b6;

  public static final int sign_detail = 0x7f0904b7;

  public static final int smallLabel = 0x7f0904b8;

  public static final int smartRefresh = 0x7f0904b9;

  public static final int sms_nu = 0x7f0904ba;

  /**
   * sn at offset 1211 is followed by snackbar_action, snackbar_text, snap, snapMargins and snno.
   * snno is last because 'n' outranks 'a'.
   */
  public static final int sn = 0x7f0904bb;

  public static final int snackbar_action = 0x7f0904bc;

  public static final int snackbar_text = 0x7f0904bd;

  public static final int snap = 0x7f0904be;

  public static final int snapMargins = 0x7f0904bf;

  public static final int snno = 0x7f0904c0;

  public static final int son_list = 0x7f0904c1;

  public static final int space_around = 0x7f0904c2;

  public static final int space_between = 0x7f0904c3;

  public static final int space_evenly = 0x7f0904c4;

  public static final int spacer = 0x7f0904c5;

  public static final int split_action_bar = 0x7f0904c6;

  public static final int spread = 0x7f0904c7;

  public static final int spread_inside = 0x7f0904c8;

  public static final int src_atop = 0x7f0904c9;

  public static final int src_in = 0x7f0904ca;

  public static final int src_over = 0x7f0904cb;

  public static final int standard = 0x7f0904cc;

  /**
   * start (0x4cd), startTime (0x4ce) and start_date (0x4cf) repeat the pattern of bare name, then
   * capital extension, then underscore extension.
   */
  public static final int start = 0x7f0904cd;

  public static final int startTime = 0x7f0904ce;

  public static final int start_date = 0x7f0904cf;

  public static final int status = 0x7f0904d0;

  public static final int status_ = 0x7f0904d1;

  public static final int status_bar = 0x7f0904d2;

  public static final int status_bar_latest_event_content = 0x7f0904d3;

  public static final int stepview = 0x7f0904d4;

  public static final int stretch = 0x7f0904d5;

  public static final int submenuarrow = 0x7f0904d6;

  public static final int submit = 0x7f0904d7;

  public static final int submit_area = 0x7f0904d8;

  public static final int submit_pass = 0x7f0904d9;

  public static final int sunday = 0x7f0904da;

  public static final int swipe_container = 0x7f0904db;

  public static final int tabGridview = 0x7f0904dc;

  public static final int tabMode = 0x7f0904dd;

  public static final int tab_indicator_hint = 0x7f0904de;

  public static final int tab_indicator_icon = 0x7f0904df;

  public static final int tab_layout = 0x7f0904e0;

  public static final int tablayout = 0x7f0904e1;

  public static final int tablayout_bottom = 0x7f0904e2;

  /**
   * The eight tag_ names fill 0x4e3 to 0x4ea, ordered by the word after the underscore.
   */
  public static final int tag_accessibility_actions = 0x7f0904e3;

  public static final int tag_accessibility_clickable_spans = 0x7f0904e4;

  public static final int tag_accessibility_heading = 0x7f0904e5;

  public static final int tag_accessibility_pane_title = 0x7f0904e6;

  public static final int tag_screen_reader_focusable = 0x7f0904e7;

  public static final int tag_transition_group = 0x7f0904e8;

  public static final int tag_unhandled_key_event_manager = 0x7f0904e9;

  public static final int tag_unhandled_key_listeners = 0x7f0904ea;

  public static final int target_amount = 0x7f0904eb;

  public static final int target_deadline = 0x7f0904ec;

  public static final int target_status = 0x7f0904ed;

  public static final int target_time = 0x7f0904ee;

  public static final int teamname = 0x7f0904ef;

  public static final int termId = 0x7f0904f0;

  public static final int termSn = 0x7f0904f1;

  public static final int termcharge = 0x7f0904f2;

  public static final int terminalSN = 0x7f0904f3;

  public static final int terminalmode = 0x7f0904f4;

  public static final int terminalstatus = 0x7f0904f5;

  public static final int test = 0x7f0904f6;

  /**
   * text at 0x4f7 is followed by text2, textSpacerNoButtons, textSpacerNoTitle and textStart, and
   * then the textView series. textView1 is at 0x4fc, and textView10 to textView13 come before
   * textView2 at 0x501.
   */
  public static final int text = 0x7f0904f7;

  public static final int text2 = 0x7f0904f8;

  public static final int textSpacerNoButtons = 0x7f0904f9;

  public static final int textSpacerNoTitle = 0x7f0904fa;

  public static final int textStart = 0x7f0904fb;

  public static final int textView1 = 0x7f0904fc;

  public static final int textView10 = 0x7f0904fd;

  public static final int textView11 = 0x7f0904fe;

  public static final int textView12 = 0x7f0904ff;

  public static final int textView13 = 0x7f090500;

  public static final int textView2 = 0x7f090501;

  public static final int textView3 = 0x7f090502;

  public static final int textView4 = 0x7f090503;

  public static final int textView5 = 0x7f090504;

  public static final int textView6 = 0x7f090505;

  public static final int textView7 = 0x7f090506;

  public static final int textView8 = 0x7f090507;

  public static final int textView9 = 0x7f090508;

  /**
   * textWatcher (0x509) follows textView9 (0x508), since 'W' outranks 'V', and precedes
   * text_bottom (0x50a), since capitals rank below '_'.
   */
  public static final int textWatcher = 0x7f090509;

  public static final int text_bottom = 0x7f09050a;

  public static final int text_content = 0x7f09050b;

  public static final int text_input_password_toggle = 0x7f09050c;

  public static final int text_password = 0x7f09050d;

  public static final int text_right = 0x7f09050e;

  public static final int text_top = 0x7f09050f;

  public static final int textd = 0x7f090510;

  public static final int textinput_counter = 0x7f090511;

  public static final int textinput_error = 0x7f090512;

  public static final int textinput_helper_text = 0x7f090513;

  public static final int textureMapView = 0x7f090514;

  public static final int tgSettleType = 0x7f090515;

  public static final int third = 0x7f090516;

  public static final int third_list = 0x7f090517;

  public static final int thursday = 0x7f090518;

  public static final int ti_sheng = 0x7f090519;

  /**
   * time (0x51a) and time_ (0x51b) are separate constants. The trailing underscore is the only
   * difference.
   */
  public static final int time = 0x7f09051a;

  public static final int time_ = 0x7f09051b;

  public static final int tips = 0x7f09051c;

  public static final int tishi = 0x7f09051d;

  public static final int title = 0x7f09051e;

  public static final int title1 = 0x7f09051f;

  public static final int titleDividerNoCustom = 0x7f090520;

  public static final int title_template = 0x7f090521;

  public static final int toast_desc_tv = 0x7f090522;

  public static final int toast_layout = 0x7f090523;

  public static final int toast_txt = 0x7f090524;

  public static final int today = 0x7f090525;

  public static final int top = 0x7f090526;

  public static final int topPanel = 0x7f090527;

  public static final int top_view = 0x7f090528;

  public static final int total = 0x7f090529;

  public static final int totalCount = 0x7f09052a;

  public static final int totalTrans = 0x7f09052b;

  public static final int totalTransAmount = 0x7f09052c;

  public static final int touch_outside = 0x7f09052d;

  public static final int trade = 0x7f09052e;

  public static final int trafficFeeConfigRecyclerView = 0x7f09052f;

  public static final int trafficFeeConfigRecyclerView1 = 0x7f090530;

  public static final int trafficFeeConfigRecyclerView2 = 0x7f090531;

  public static final int trafficFeeConfigRecyclerView3 = 0x7f090532;

  public static final int trafficFeeConfigRecyclerView4 = 0x7f090533;

  public static final int transAmount = 0x7f090534;

  public static final int transAmountToday = 0x7f090535;

  public static final int transCount = 0x7f090536;

  public static final int transFlowNo = 0x7f090537;

  public static final int transMerchantNo = 0x7f090538;

  public static final int transState_ali = 0x7f090539;

  public static final int transState_epos = 0x7f09053a;

  public static final int transState_union = 0x7f09053b;

  public static final int transState_wechat = 0x7f09053c;

  public static final int transType = 0x7f09053d;

  public static final int trans_amount = 0x7f09053e;

  public static final int trans_content = 0x7f09053f;

  public static final int trans_control_no = 0x7f090540;

  public static final int transition_current_scene = 0x7f090541;

  public static final int transition_layout_save = 0x7f090542;

  public static final int transition_position = 0x7f090543;

  public static final int transition_scene_layoutid_cache = 0x7f090544;

  public static final int transition_transform = 0x7f090545;

  public static final int tuesday = 0x7f090546;

  /**
   * tv at offset 1351 (0x547) starts the largest prefix group. tv1 is 0x548, tv10 to tv16 are
   * 0x549 to 0x54f, and tv1_1 comes only at 0x550, because '6' is lower than '_'.
   */
  public static final int tv = 0x7f090547;

  public static final int tv1 = 0x7f090548;

  public static final int tv10 = 0x7f090549;

  public static final int tv11 = 0x7f09054a;

  public static final int tv12 = 0x7f09054b;

  public static final int tv13 = 0x7f09054c;

  public static final int tv14 = 0x7f09054d;

  public static final int tv15 = 0x7f09054e;

  public static final int tv16 = 0x7f09054f;

  public static final int tv1_1 = 0x7f090550;

  public static final int tv1_2 = 0x7f090551;

  public static final int tv1_3 = 0x7f090552;

  /**
   * tv1_title (0x553) follows tv1_3 because 't' outranks '3'. tv2 then resumes at 0x554.
   */
  public static final int tv1_title = 0x7f090553;

  public static final int tv2 = 0x7f090554;

  public static final int tv21 = 0x7f090555;

  public static final int tv22 = 0x7f090556;

  public static final int tv23 = 0x7f090557;

  public static final int tv24 = 0x7f090558;

  public static final int tv2_1 = 0x7f090559;

  public static final int tv2_2 = 0x7f09055a;

  public static final int tv2_3 = 0x7f09055b;

  public static final int tv2_title = 0x7f09055c;

  public static final int tv3 = 0x7f09055d;

  public static final int tv31 = 0x7f09055e;

  public static final int tv32 = 0x7f09055f;

  public static final int tv33 = 0x7f090560;

  public static final int tv34 = 0x7f090561;

  public static final int tv35 = 0x7f090562;

  public static final int tv36 = 0x7f090563;

  public static final int tv3_1 = 0x7f090564;

  public static final int tv3_2 = 0x7f090565;

  public static final int tv3_3 = 0x7f090566;

  public static final int tv3_title = 0x7f090567;

  public static final int tv4 = 0x7f090568;

  public static final int tv41 = 0x7f090569;

  public static final int tv42 = 0x7f09056a;

  public static final int tv43 = 0x7f09056b;

  public static final int tv44 = 0x7f09056c;

  public static final int tv4_1 = 0x7f09056d;

  public static final int tv4_2 = 0x7f09056e;

  public static final int tv4_3 = 0x7f09056f;

  public static final int tv5 = 0x7f090570;

  public static final int tv5_1 = 0x7f090571;

  public static final int tv5_2 = 0x7f090572;

  public static final int tv5_3 = 0x7f090573;

  public static final int tv6 = 0x7f090574;

  public static final int tv6_1 = 0x7f090575;

  public static final int tv6_2 = 0x7f090576;

  public static final int tv6_3 = 0x7f090577;

  public static final int tv7 = 0x7f090578;

  public static final int tv7_1 = 0x7f090579;

  public static final int tv7_2 = 0x7f09057a;

  public static final int tv7_3 = 0x7f09057b;

  public static final int tv8 = 0x7f09057c;

  public static final int tv8_1 = 0x7f09057d;

  public static final int tv8_2 = 0x7f09057e;

  public static final int tv8_3 = 0x7f09057f;

  public static final int tv9 = 0x7f090580;

  public static final int tv9_1 = 0x7f090581;

  public static final int tv9_2 = 0x7f090582;

  public static final int tv9_3 = 0x7f090583;

  /**
   * tvActive at 0x584 opens the capitalised tv names, after tv9_3 at 0x583, since every digit-led
   * tv name ranks first.
   */
  public static final int tvActive = 0x7f090584;

  public static final int tvActiveName = 0x7f090585;

  public static final int tvActual_amount = 0x7f090586;

  public static final int tvAddress = 0x7f090587;

  public static final int tvAgent = 0x7f090588;

  public static final int tvAgentBusinessArea = 0x7f090589;

  public static final int tvAgentBusinessName = 0x7f09058a;

  public static final int tvAgentIdcardNo = 0x7f09058b;

  public static final int tvAgentName = 0x7f09058c;

  public static final int tvAgentNo = 0x7f09058d;

  public static final int tvAgentTotal = 0x7f09058e;

  public static final int tvAgentcontactAddr = 0x7f09058f;

  public static final int tvAgentcontactIdcardNo = 0x7f090590;

  public static final int tvAgentlegalAddr = 0x7f090591;

  public static final int tvAgentlegalMobile = 0x7f090592;

  public static final int tvBenefitAmount = 0x7f090593;

  public static final int tvCanWithdrawAmount = 0x7f090594;

  public static final int tvCodeAmount = 0x7f090595;

  public static final int tvCodeName = 0x7f090596;

  public static final int tvCodeStaff = 0x7f090597;

  public static final int tvCodeStaffown = 0x7f090598;

  public static final int tvCodeUrL = 0x7f090599;

  public static final int tvCodeid = 0x7f09059a;

  public static final int tvContent = 0x7f09059b;

  public static final int tvCopyUrl = 0x7f09059c;

  public static final int tvCountInfo = 0x7f09059d;

  public static final int tvCountInfow = 0x7f09059e;

  public static final int tvCountType = 0x7f09059f;

  public static final int tvCurrentAmt = 0x7f0905a0;

  public static final int tvDate = 0x7f0905a1;

  public static final int tvDayTotal = 0x7f0905a2;

  public static final int tvDayTotal_scan = 0x7f0905a3;

  public static final int tvDirectAgentTotal = 0x7f0905a4;

  public static final int tvDirectMerchantTotal = 0x7f0905a5;

  public static final int tvEpos_BankDetails = 0x7f0905a6;

  public static final int tvEpos_BankName = 0x7f0905a7;

  public static final int tvEpos_title = 0x7f0905a8;

  public static final int tvImageInfo = 0x7f0905a9;

  public static final int tvInImage = 0x7f0905aa;

  public static final int tvInfo = 0x7f0905ab;

  public static final int tvInhand = 0x7f0905ac;

  public static final int tvLastAmt = 0x7f0905ad;

  public static final int tvLastmonthAmount = 0x7f0905ae;

  public static final int tvLevel1 = 0x7f0905af;

  public static final int tvLocation = 0x7f0905b0;

  public static final int tvLowerLevel = 0x7f0905b1;

  public static final int tvMarketAmount = 0x7f0905b2;

  public static final int tvMcc = 0x7f0905b3;

  public static final int tvMcc1 = 0x7f0905b4;

  public static final int tvMerchantToday = 0x7f0905b5;

  public static final int tvMerchantTotal = 0x7f0905b6;

  public static final int tvMobile = 0x7f0905b7;

  public static final int tvMoney = 0x7f0905b8;

  public static final int tvMonthProfit = 0x7f0905b9;

  public static final int tvMonthTotal = 0x7f0905ba;

  public static final int tvMonthTotal_scan = 0x7f0905bb;

  public static final int tvMonthTrans = 0x7f0905bc;

  public static final int tvMonthTrans_scan = 0x7f0905bd;

  public static final int tvMorerecords = 0x7f0905be;

  public static final int tvName = 0x7f0905bf;

  public static final int tvNoti = 0x7f0905c0;

  public static final int tvNotificationStatus = 0x7f0905c1;

  public static final int tvPolicy = 0x7f0905c2;

  public static final int tvPolicyName = 0x7f0905c3;

  public static final int tvPos_title = 0x7f0905c4;

  public static final int tvProfitType = 0x7f0905c5;

  public static final int tvQualification = 0x7f0905c6;

  public static final int tvReason = 0x7f0905c7;

  public static final int tvRules = 0x7f0905c8;

  public static final int tvScan_title = 0x7f0905c9;

  public static final int tvSeerules = 0x7f0905ca;

  public static final int tvSettle = 0x7f0905cb;

  public static final int tvSettleArea_name = 0x7f0905cc;

  public static final int tvSettleBank_name = 0x7f0905cd;

  public static final int tvSettleCardNo = 0x7f0905ce;

  public static final int tvSettleMobile = 0x7f0905cf;

  public static final int tvSettleName = 0x7f0905d0;

  public static final int tvSettleSubbank_name = 0x7f0905d1;

  public static final int tvStaff = 0x7f0905d2;

  public static final int tvState = 0x7f0905d3;

  public static final int tvStatus = 0x7f0905d4;

  public static final int tvSysNo = 0x7f0905d5;

  public static final int tvTab = 0x7f0905d6;

  public static final int tvTaxpoint = 0x7f0905d7;

  public static final int tvTeamCount = 0x7f0905d8;

  public static final int tvTerActiveCount = 0x7f0905d9;

  public static final int tvTerTotalCount = 0x7f0905da;

  public static final int tvTime = 0x7f0905db;

  public static final int tvTips = 0x7f0905dc;

  public static final int tvTobeSettleAmount = 0x7f0905dd;

  public static final int tvTodayCount = 0x7f0905de;

  public static final int tvTodayProfit = 0x7f0905df;

  public static final int tvTodayTans = 0x7f0905e0;

  public static final int tvTodayTansCount = 0x7f0905e1;

  public static final int tvTodayTrans = 0x7f0905e2;

  public static final int tvTodayTrans_scan = 0x7f0905e3;

  public static final int tvTodayWithdraw = 0x7f0905e4;

  public static final int tvTotalAgent = 0x7f0905e5;

  public static final int tvTotalMerchant = 0x7f0905e6;

  public static final int tvTotalProfit = 0x7f0905e7;

  public static final int tvTotalTrans = 0x7f0905e8;

  public static final int tvTrafficName = 0x7f0905e9;

  public static final int tvTransCardNo = 0x7f0905ea;

  public static final int tvTransTotal = 0x7f0905eb;

  public static final int tvUnionReason = 0x7f0905ec;

  public static final int tvValue = 0x7f0905ed;

  public static final int tvViewrecords = 0x7f0905ee;

  public static final int tvWith = 0x7f0905ef;

  public static final int tvWithdraw_title = 0x7f0905f0;

  public static final int tvYesterdayProfit = 0x7f0905f1;

  public static final int tvYesterdayTrans = 0x7f0905f2;

  public static final int tvYinsi = 0x7f0905f3;

  /**
   * tv_ takes offset 1524, so 1,524 names rank before it and 225 after it.
   */
  public static final int tv_ = 0x7f0905f4;

  /**
   * tv_AliClass (0x5f5) leads the tv_ names with capitals after the underscore. tv_accauth at
   * 0x602 starts the lowercase ones.
   */
  public static final int tv_AliClass = 0x7f0905f5;

  public static final int tv_CurAmount = 0x7f0905f6;

  public static final int tv_LastAmount = 0x7f0905f7;

  public static final int tv_Pay_Channel = 0x7f0905f8;

  public static final int tv_Pay_ali = 0x7f0905f9;

  public static final int tv_Pay_epos = 0x7f0905fa;

  public static final int tv_Pay_union = 0x7f0905fb;

  public static final int tv_Pay_wechat = 0x7f0905fc;

  public static final int tv_ProfitAmount = 0x7f0905fd;

  public static final int tv_SettleInfo = 0x7f0905fe;

  public static final int tv_SettleInfo1 = 0x7f0905ff;

  public static final int tv_SettleInfo2 = 0x7f090600;

  public static final int tv_WechatClass = 0x7f090601;

  public static final int tv_accauth = 0x7f090602;

  public static final int tv_accountType = 0x7f090603;

  public static final int tv_accountname = 0x7f090604;

  public static final int tv_active = 0x7f090605;

  public static final int tv_active_policy = 0x7f090606;

  public static final int tv_agency = 0x7f090607;

  public static final int tv_agencytype = 0x7f090608;

  public static final int tv_ali_state = 0x7f090609;

  public static final int tv_amount_tixian = 0x7f09060a;

  public static final int tv_area_name = 0x7f09060b;

  public static final int tv_authstatus = 0x7f09060c;

  public static final int tv_bankLimitInfo = 0x7f09060d;

  public static final int tv_bankName = 0x7f09060e;

  public static final int tv_bank_name = 0x7f09060f;

  public static final int tv_bankname = 0x7f090610;

  public static final int tv_bankno = 0x7f090611;

  public static final int tv_bind_state = 0x7f090612;

  public static final int tv_bindtips = 0x7f090613;

  public static final int tv_cardno = 0x7f090614;

  public static final int tv_channelDesc = 0x7f090615;

  public static final int tv_channelMerchantNo = 0x7f090616;

  public static final int tv_channelName = 0x7f090617;

  public static final int tv_city = 0x7f090618;

  public static final int tv_city1 = 0x7f090619;

  public static final int tv_code = 0x7f09061a;

  public static final int tv_count = 0x7f09061b;

  public static final int tv_d0_tixian_usable = 0x7f09061c;

  public static final int tv_dabiao = 0x7f09061d;

  public static final int tv_dai = 0x7f09061e;

  public static final int tv_dayLimit = 0x7f09061f;

  public static final int tv_dayTime = 0x7f090620;

  public static final int tv_deadtime = 0x7f090621;

  public static final int tv_empty_text = 0x7f090622;

  public static final int tv_error_retry = 0x7f090623;

  public static final int tv_error_text = 0x7f090624;

  public static final int tv_facetips = 0x7f090625;

  public static final int tv_header_tishi = 0x7f090626;

  public static final int tv_header_tishiali = 0x7f090627;

  public static final int tv_header_tishiwx = 0x7f090628;

  public static final int tv_hint = 0x7f090629;

  public static final int tv_idno = 0x7f09062a;

  public static final int tv_jihuo = 0x7f09062b;

  public static final int tv_kftMccClass = 0x7f09062c;

  public static final int tv_limit = 0x7f09062d;

  public static final int tv_merchanno = 0x7f09062e;

  public static final int tv_model = 0x7f09062f;

  public static final int tv_money = 0x7f090630;

  public static final int tv_msg_content = 0x7f090631;

  public static final int tv_msg_title = 0x7f090632;

  public static final int tv_name = 0x7f090633;

  public static final int tv_onceLimit = 0x7f090634;

  public static final int tv_owner_data = 0x7f090635;

  public static final int tv_pay_name = 0x7f090636;

  public static final int tv_policy = 0x7f090637;

  public static final int tv_put_manoy = 0x7f090638;

  public static final int tv_rateFee = 0x7f090639;

  public static final int tv_reason = 0x7f09063a;

  public static final int tv_report_state = 0x7f09063b;

  public static final int tv_row1 = 0x7f09063c;

  public static final int tv_row2 = 0x7f09063d;

  public static final int tv_save_qrcode = 0x7f09063e;

  public static final int tv_select_current = 0x7f09063f;

  public static final int tv_settleTime = 0x7f090640;

  public static final int tv_settle_state = 0x7f090641;

  public static final int tv_settletype = 0x7f090642;

  public static final int tv_show_qrcode = 0x7f090643;

  public static final int tv_smalltext = 0x7f090644;

  public static final int tv_smalltextwx = 0x7f090645;

  public static final int tv_state = 0x7f090646;

  public static final int tv_status = 0x7f090647;

  public static final int tv_step_1 = 0x7f090648;

  public static final int tv_step_2 = 0x7f090649;

  public static final int tv_step_3 = 0x7f09064a;

  public static final int tv_step_4 = 0x7f09064b;

  public static final int tv_subbank_name = 0x7f09064c;

  public static final int tv_support_union = 0x7f09064d;

  public static final int tv_sur_limit = 0x7f09064e;

  public static final int tv_sys_no = 0x7f09064f;

  public static final int tv_t1 = 0x7f090650;

  public static final int tv_t_card = 0x7f090651;

  public static final int tv_t_code = 0x7f090652;

  public static final int tv_t_title = 0x7f090653;

  public static final int tv_t_union = 0x7f090654;

  public static final int tv_text = 0x7f090655;

  public static final int tv_time = 0x7f090656;

  public static final int tv_tishi = 0x7f090657;

  public static final int tv_today = 0x7f090658;

  public static final int tv_trans_name = 0x7f090659;

  public static final int tv_trans_state = 0x7f09065a;

  public static final int tv_trans_status = 0x7f09065b;

  public static final int tv_trans_type = 0x7f09065c;

  public static final int tv_transcard_no = 0x7f09065d;

  public static final int tv_transtype = 0x7f09065e;

  public static final int tv_unit = 0x7f09065f;

  public static final int tv_unit1 = 0x7f090660;

  public static final int tv_version = 0x7f090661;

  public static final int tv_wechat_real = 0x7f090662;

  public static final int tv_wechat_state = 0x7f090663;

  public static final int tv_withdrawTime = 0x7f090664;

  public static final int tv_withdraw_state = 0x7f090665;

  public static final int tv_withdrawtime = 0x7f090666;

  public static final int tv_withdrawtype = 0x7f090667;

  public static final int tv_xian_limit = 0x7f090668;

  /**
   * tvagentName at 0x669 is the first lowercase continuation of "tv". It is distinct from
   * tvAgentName at 0x58c.
   */
  public static final int tvagentName = 0x7f090669;

  public static final int tvall = 0x7f09066a;

  public static final int tvauthName = 0x7f09066b;

  public static final int tvbusnissInfo = 0x7f09066c;

  public static final int tvcancelStatus = 0x7f09066d;

  public static final int tvcontacttime = 0x7f09066e;

  public static final int tvcount = 0x7f09066f;

  public static final int tvcountdeInfo = 0x7f090670;

  public static final int tvhand = 0x7f090671;

  public static final int tvidf = 0x7f090672;

  public static final int tvidz = 0x7f090673;

  public static final int tvinfoReason = 0x7f090674;

  public static final int tvkftMcc = 0x7f090675;

  public static final int tvkft_tips = 0x7f090676;

  public static final int tvlegalname = 0x7f090677;

  public static final int tvlimitRules = 0x7f090678;

  public static final int tvmerchantId = 0x7f090679;

  public static final int tvmerchantName = 0x7f09067a;

  public static final int tvmerchantPhone = 0x7f09067b;

  public static final int tvmerchantReason = 0x7f09067c;

  public static final int tvmerchantState = 0x7f09067d;

  public static final int tvmodel = 0x7f09067e;

  public static final int tvmonthAmount = 0x7f09067f;

  public static final int tvname = 0x7f090680;

  /**
   * tvou111 (0x681) precedes tvout (0x682) because '1' is lower than 't' at the fifth character.
   */
  public static final int tvou111 = 0x7f090681;

  public static final int tvout = 0x7f090682;

  public static final int tvreason = 0x7f090683;

  public static final int tvselfAgentTotal = 0x7f090684;

  public static final int tvsettle_book = 0x7f090685;

  public static final int tvshouyintai = 0x7f090686;

  public static final int tvsn = 0x7f090687;

  public static final int tvsnN = 0x7f090688;

  public static final int tvsnNo = 0x7f090689;

  public static final int tvstatus = 0x7f09068a;

  public static final int tvtime = 0x7f09068b;

  public static final int tvtips = 0x7f09068c;

  public static final int tvtitle = 0x7f09068d;

  public static final int tvtodayAmount = 0x7f09068e;

  public static final int tvunDirectAgentTotal = 0x7f09068f;

  public static final int tvunDirectMerchantTotal = 0x7f090690;

  public static final int tvupAgentName = 0x7f090691;

  public static final int tvupAgentNo = 0x7f090692;

  /**
   * twoBtnGroup at 0x693 follows every tv name because 'w' outranks 'v'.
   */
  public static final int twoBtnGroup = 0x7f090693;

  public static final int type_ = 0x7f090694;

  public static final int udapter_cancel = 0x7f090695;

  public static final int unchecked = 0x7f090696;

  public static final int unfixedAmount = 0x7f090697;

  public static final int uniform = 0x7f090698;

  public static final int unionTransAmount = 0x7f090699;

  public static final int unionTransAmountToday = 0x7f09069a;

  public static final int unit1 = 0x7f09069b;

  public static final int unlabeled = 0x7f09069c;

  public static final int up = 0x7f09069d;

  public static final int update_content1 = 0x7f09069e;

  public static final int update_progress = 0x7f09069f;

  public static final int updatepriseStatus = 0x7f0906a0;

  public static final int useLogo = 0x7f0906a1;

  public static final int userAccount = 0x7f0906a2;

  public static final int userName = 0x7f0906a3;

  public static final int userPwd = 0x7f0906a4;

  public static final int user_msgcode = 0x7f0906a5;

  public static final int user_name = 0x7f0906a6;

  public static final int user_password = 0x7f0906a7;

  public static final int user_password2 = 0x7f0906a8;

  /**
   * v_account opens the v names at 0x6a9, since '_' is lower than 'a' in valid_statu.
   */
  public static final int v_account = 0x7f0906a9;

  public static final int v_agent = 0x7f0906aa;

  public static final int v_dismiss = 0x7f0906ab;

  public static final int v_line = 0x7f0906ac;

  public static final int valid_statu = 0x7f0906ad;

  public static final int version_check = 0x7f0906ae;

  public static final int vertical = 0x7f0906af;

  public static final int view = 0x7f0906b0;

  public static final int view1 = 0x7f0906b1;

  public static final int view2 = 0x7f0906b2;

  public static final int view3 = 0x7f0906b3;

  public static final int viewPager = 0x7f0906b4;

  public static final int view_bg = 0x7f0906b5;

  public static final int view_live_bg = 0x7f0906b6;

  public static final int view_merchant = 0x7f0906b7;

  public static final int view_offset_helper = 0x7f0906b8;

  public static final int view_tree_lifecycle_owner = 0x7f0906b9;

  public static final int visible = 0x7f0906ba;

  public static final int vtitle = 0x7f0906bb;

  public static final int vtype_dismiss = 0x7f0906bc;

  /**
   * wallet_ (0x6bd) precedes wallet_tv (0x6be) because it is a prefix of that name.
   */
  public static final int wallet_ = 0x7f0906bd;

  public static final int wallet_tv = 0x7f0906be;

  public static final int wechat_tologin = 0x7f0906bf;

  public static final int wednesday = 0x7f0906c0;

  public static final int week = 0x7f0906c1;

  public static final int withText = 0x7f0906c2;

  public static final int withdraw = 0x7f0906c3;

  public static final int withdrawAmount = 0x7f0906c4;

  public static final int withdraw_progress = 0x7f0906c5;

  public static final int work_id = 0x7f0906c6;

  public static final int work_name = 0x7f0906c7;

  public static final int wrap = 0x7f0906c8;

  public static final int wrap_content = 0x7f0906c9;

  public static final int wrap_reverse = 0x7f0906ca;

  public static final int wxtransAmount = 0x7f0906cb;

  public static final int wxtransAmountToday = 0x7f0906cc;

  /**
   * xiamenYs_doorplate (0x6cd) and xiamenYs_tv2 precede xiamen_Ys_Group (0x6cf), since 'Y' (0x59)
   * is lower than '_' (0x5F) at the seventh character.
   */
  public static final int xiamenYs_doorplate = 0x7f0906cd;

  public static final int xiamenYs_tv2 = 0x7f0906ce;

  public static final int xiamen_Ys_Group = 0x7f0906cf;

  public static final int xian_tv = 0x7f0906d0;

  public static final int year = 0x7f0906d1;

  public static final int yearPicker_layout_date = 0x7f0906d2;

  public static final int yesterday = 0x7f0906d3;

  public static final int yinhangkaxinxi = 0x7f0906d4;

  /**
   * ypl_tv1 closes the table at 0x7f0906d5, offset 1,749, which confirms that the 1,750 names fill
   * a block of 1,750 values with no gaps.
   */
  public static final int ypl_tv1 = 0x7f0906d5;

  /**
   * The constructor is private and empty, so only code inside this class could create an instance,
   * and none does.
   */
  private R$id() {}
}
