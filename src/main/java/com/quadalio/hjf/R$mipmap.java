/*
 * Holds the integer IDs of the app's mipmap images, one public static final int per image name,
 * for passing to Android resource lookups such as Resources.getDrawable or
 * ImageView.setImageResource. The class has no state or behavior beyond these constants and cannot
 * be instantiated. Each ID follows the Android 0xPPTTEEEE layout: 0x7f is the application package,
 * 0x0d is the type byte shared by every entry here, and the low 16 bits are an entry index.
 * Indices run from 0x0000 to 0x0177 without gaps, in the ascending order of the names, so the
 * class defines 376 IDs.
 */
package com.quadalio.hjf;

/**
 * Final with a private constructor, so it serves only as a namespace for the constants below.
 * Because each field is a compile-time constant, Java copies its value into every class that
 * references it, so code using these IDs must be recompiled whenever a value here changes, or it
 * keeps the old number.
 */
public final class R$mipmap {
  /**
   * First entry, index 0x0000. Android treats 0 as no resource, and none of these values can be 0
   * because every one carries 0x7f in its top byte.
   */
  public static final int bg_image = 0x7f0d0000;

  public static final int bg_pop_daijian = 0x7f0d0001;

  public static final int dialog_loading = 0x7f0d0002;

  /**
   * First of 32 consecutive frames, down_00 to down_31 (0x7f0d0003 to 0x7f0d0022). The two-digit
   * suffix keeps them in name order, so down_00 + n equals down_n for n from 0 to 31. For example,
   * down_00 + 5 = 0x7f0d0008 = down_05. This arithmetic holds only while no other name sorts
   * between them.
   */
  public static final int down_00 = 0x7f0d0003;

  public static final int down_01 = 0x7f0d0004;

  public static final int down_02 = 0x7f0d0005;

  public static final int down_03 = 0x7f0d0006;

  public static final int down_04 = 0x7f0d0007;

  public static final int down_05 = 0x7f0d0008;

  public static final int down_06 = 0x7f0d0009;

  public static final int down_07 = 0x7f0d000a;

  public static final int down_08 = 0x7f0d000b;

  public static final int down_09 = 0x7f0d000c;

  public static final int down_10 = 0x7f0d000d;

  public static final int down_11 = 0x7f0d000e;

  public static final int down_12 = 0x7f0d000f;

  public static final int down_13 = 0x7f0d0010;

  public static final int down_14 = 0x7f0d0011;

  public static final int down_15 = 0x7f0d0012;

  public static final int down_16 = 0x7f0d0013;

  public static final int down_17 = 0x7f0d0014;

  public static final int down_18 = 0x7f0d0015;

  public static final int down_19 = 0x7f0d0016;

  public static final int down_20 = 0x7f0d0017;

  public static final int down_21 = 0x7f0d0018;

  public static final int down_22 = 0x7f0d0019;

  public static final int down_23 = 0x7f0d001a;

  public static final int down_24 = 0x7f0d001b;

  public static final int down_25 = 0x7f0d001c;

  public static final int down_26 = 0x7f0d001d;

  public static final int down_27 = 0x7f0d001e;

  public static final int down_28 = 0x7f0d001f;

  public static final int down_29 = 0x7f0d0020;

  public static final int down_30 = 0x7f0d0021;

  /**
   * Last down frame: 0x22 - 0x03 + 1 = 32 frames. One step further, down_00 + 32 = 0x7f0d0023, is
   * eye_00, not another down frame.
   */
  public static final int down_31 = 0x7f0d0022;

  /**
   * 20 frames, eye_00 to eye_19, at 0x7f0d0023 to 0x7f0d0036, consecutive like the down frames. So
   * eye_00 + 19 = 0x7f0d0036 = eye_19.
   */
  public static final int eye_00 = 0x7f0d0023;

  public static final int eye_01 = 0x7f0d0024;

  public static final int eye_02 = 0x7f0d0025;

  public static final int eye_03 = 0x7f0d0026;

  public static final int eye_04 = 0x7f0d0027;

  public static final int eye_05 = 0x7f0d0028;

  public static final int eye_06 = 0x7f0d0029;

  public static final int eye_07 = 0x7f0d002a;

  public static final int eye_08 = 0x7f0d002b;

  public static final int eye_09 = 0x7f0d002c;

  public static final int eye_10 = 0x7f0d002d;

  public static final int eye_11 = 0x7f0d002e;

  public static final int eye_12 = 0x7f0d002f;

  public static final int eye_13 = 0x7f0d0030;

  public static final int eye_14 = 0x7f0d0031;

  public static final int eye_15 = 0x7f0d0032;

  public static final int eye_16 = 0x7f0d0033;

  public static final int eye_17 = 0x7f0d0034;

  public static final int eye_18 = 0x7f0d0035;

  /**
   * Last eye frame. Any offset above 19 from eye_00 lands on ic_check_enable (0x7f0d0037) instead
   * of an eye image.
   */
  public static final int eye_19 = 0x7f0d0036;

  /**
   * The nine ic_ names sort before the icon_ names because '_' (0x5f) precedes 'o' (0x6f). That is
   * why they sit between the eye frames and icon_act_bg_close.
   */
  public static final int ic_check_enable = 0x7f0d0037;

  public static final int ic_check_normal = 0x7f0d0038;

  public static final int ic_check_true = 0x7f0d0039;

  public static final int ic_custom = 0x7f0d003a;

  public static final int ic_down_new = 0x7f0d003b;

  public static final int ic_location = 0x7f0d003c;

  public static final int ic_logo = 0x7f0d003d;

  public static final int ic_success = 0x7f0d003e;

  public static final int ic_warning = 0x7f0d003f;

  public static final int icon_act_bg_close = 0x7f0d0040;

  public static final int icon_addpic_unfocused = 0x7f0d0041;

  public static final int icon_applyresult_ali = 0x7f0d0042;

  public static final int icon_applyresult_wx = 0x7f0d0043;

  public static final int icon_arrow_black_down = 0x7f0d0044;

  public static final int icon_arrow_black_right = 0x7f0d0045;

  public static final int icon_arrow_down = 0x7f0d0046;

  public static final int icon_arrow_gray_down = 0x7f0d0047;

  public static final int icon_arrow_gray_left = 0x7f0d0048;

  public static final int icon_arrow_gray_right = 0x7f0d0049;

  public static final int icon_arrow_gray_top = 0x7f0d004a;

  public static final int icon_arrow_up = 0x7f0d004b;

  public static final int icon_arrow_white_down = 0x7f0d004c;

  public static final int icon_arrow_white_right = 0x7f0d004d;

  public static final int icon_auth_bankcad = 0x7f0d004e;

  public static final int icon_auth_business = 0x7f0d004f;

  public static final int icon_auth_c1 = 0x7f0d0050;

  public static final int icon_auth_c2 = 0x7f0d0051;

  public static final int icon_auth_changsuo = 0x7f0d0052;

  public static final int icon_auth_door = 0x7f0d0053;

  public static final int icon_auth_face = 0x7f0d0054;

  public static final int icon_auth_feifarenjiesuan = 0x7f0d0055;

  public static final int icon_auth_idcad_f = 0x7f0d0056;

  public static final int icon_auth_idcad_z = 0x7f0d0057;

  public static final int icon_auth_idcard_hand = 0x7f0d0058;

  public static final int icon_auth_openbank_license = 0x7f0d0059;

  public static final int icon_auth_result_failed = 0x7f0d005a;

  public static final int icon_auth_result_ing = 0x7f0d005b;

  public static final int icon_auth_result_success = 0x7f0d005c;

  public static final int icon_auth_shouyintai = 0x7f0d005d;

  public static final int icon_banner_focus = 0x7f0d005e;

  public static final int icon_banner_normal = 0x7f0d005f;

  public static final int icon_bg_codeplate = 0x7f0d0060;

  public static final int icon_bg_home = 0x7f0d0061;

  public static final int icon_bg_wallet = 0x7f0d0062;

  public static final int icon_big_logo = 0x7f0d0063;

  public static final int icon_ble = 0x7f0d0064;

  public static final int icon_btn_less_normal = 0x7f0d0065;

  public static final int icon_btn_less_p = 0x7f0d0066;

  public static final int icon_btn_main_normal = 0x7f0d0067;

  public static final int icon_btn_main_p = 0x7f0d0068;

  public static final int icon_camera_xiaofeirz = 0x7f0d0069;

  public static final int icon_circle_more = 0x7f0d006a;

  public static final int icon_close_white = 0x7f0d006b;

  public static final int icon_codeplate = 0x7f0d006c;

  public static final int icon_collect_bottom = 0x7f0d006d;

  public static final int icon_copy = 0x7f0d006e;

  public static final int icon_copy_white = 0x7f0d006f;

  public static final int icon_decrease_grey = 0x7f0d0070;

  public static final int icon_decrease_normal = 0x7f0d0071;

  public static final int icon_decrease_press = 0x7f0d0072;

  public static final int icon_delete = 0x7f0d0073;

  public static final int icon_dialog_tipsng = 0x7f0d0074;

  public static final int icon_drop_select = 0x7f0d0075;

  public static final int icon_enterprise_add_pic = 0x7f0d0076;

  public static final int icon_enterprise_delete = 0x7f0d0077;

  public static final int icon_error_404 = 0x7f0d0078;

  public static final int icon_error_service = 0x7f0d0079;

  public static final int icon_fee_card = 0x7f0d007a;

  public static final int icon_fee_union = 0x7f0d007b;

  public static final int icon_folder = 0x7f0d007c;

  /**
   * The double underscore sorts this name ahead of icon_home_agency_merchant_report, since '_'
   * (0x5f) is lower than 'a' (0x61). That places it at 0x7d, first among the icon_home_ entries.
   */
  public static final int icon_home__titlebar_setting = 0x7f0d007d;

  public static final int icon_home_agency_merchant_report = 0x7f0d007e;

  public static final int icon_home_agency_terminal = 0x7f0d007f;

  public static final int icon_home_agent_manage = 0x7f0d0080;

  public static final int icon_home_auth = 0x7f0d0081;

  public static final int icon_home_codeplate = 0x7f0d0082;

  public static final int icon_home_debitcard_manage = 0x7f0d0083;

  public static final int icon_home_fee_policy = 0x7f0d0084;

  public static final int icon_home_guide_handset = 0x7f0d0085;

  public static final int icon_home_guide_ischeck_no = 0x7f0d0086;

  public static final int icon_home_guide_ischeck_yes = 0x7f0d0087;

  public static final int icon_home_guide_light = 0x7f0d0088;

  public static final int icon_home_guide_mask = 0x7f0d0089;

  public static final int icon_home_headimage = 0x7f0d008a;

  public static final int icon_home_image_agreement = 0x7f0d008b;

  public static final int icon_home_image_guide = 0x7f0d008c;

  public static final int icon_home_merchant_manage = 0x7f0d008d;

  public static final int icon_home_merchant_report = 0x7f0d008e;

  public static final int icon_home_profit = 0x7f0d008f;

  public static final int icon_home_qrcodrpay = 0x7f0d0090;

  public static final int icon_home_right2 = 0x7f0d0091;

  public static final int icon_home_setaward = 0x7f0d0092;

  public static final int icon_home_terminal = 0x7f0d0093;

  public static final int icon_home_titlebar_back_agreement_return = 0x7f0d0094;

  public static final int icon_home_trans_auth = 0x7f0d0095;

  public static final int icon_home_transrecode = 0x7f0d0096;

  public static final int icon_home_transrecord = 0x7f0d0097;

  public static final int icon_home_transtotal = 0x7f0d0098;

  public static final int icon_increase_grey = 0x7f0d0099;

  public static final int icon_increase_normal = 0x7f0d009a;

  public static final int icon_increase_press = 0x7f0d009b;

  public static final int icon_location = 0x7f0d009c;

  public static final int icon_login_account = 0x7f0d009d;

  public static final int icon_login_clear = 0x7f0d009e;

  public static final int icon_login_lock = 0x7f0d009f;

  public static final int icon_login_pwd = 0x7f0d00a0;

  public static final int icon_login_smscode = 0x7f0d00a1;

  public static final int icon_login_wechat = 0x7f0d00a2;

  public static final int icon_mask_success = 0x7f0d00a3;

  public static final int icon_mine_about = 0x7f0d00a4;

  public static final int icon_mine_aliwx = 0x7f0d00a5;

  public static final int icon_mine_changemobile = 0x7f0d00a6;

  public static final int icon_mine_debitmanager = 0x7f0d00a7;

  public static final int icon_mine_feedetais = 0x7f0d00a8;

  public static final int icon_mine_finger = 0x7f0d00a9;

  public static final int icon_mine_headimage = 0x7f0d00aa;

  public static final int icon_mine_merchantupdate = 0x7f0d00ab;

  public static final int icon_mine_notice = 0x7f0d00ac;

  public static final int icon_mine_password = 0x7f0d00ad;

  public static final int icon_mine_proxy = 0x7f0d00ae;

  public static final int icon_mine_servicefee = 0x7f0d00af;

  public static final int icon_mine_settings = 0x7f0d00b0;

  public static final int icon_mine_updateidcard = 0x7f0d00b1;

  public static final int icon_no_data = 0x7f0d00b2;

  public static final int icon_pay_ali = 0x7f0d00b3;

  public static final int icon_pay_nomoneydata = 0x7f0d00b4;

  public static final int icon_pay_result_failed = 0x7f0d00b5;

  public static final int icon_pay_result_query = 0x7f0d00b6;

  public static final int icon_pay_result_unknow = 0x7f0d00b7;

  public static final int icon_pay_small_ali = 0x7f0d00b8;

  public static final int icon_pay_small_union = 0x7f0d00b9;

  public static final int icon_pay_small_wx = 0x7f0d00ba;

  public static final int icon_pay_union = 0x7f0d00bb;

  public static final int icon_pay_wx = 0x7f0d00bc;

  /**
   * The off/on pairs here and at icon_radiobutton_false/true, icon_redturn_off/on and
   * icon_turn_off/on each take adjacent indices. icon_radio_ also sorts before icon_radiobutton_
   * because '_' is lower than 'b'.
   */
  public static final int icon_radio_off = 0x7f0d00bd;

  public static final int icon_radio_on = 0x7f0d00be;

  public static final int icon_radiobutton_false = 0x7f0d00bf;

  public static final int icon_radiobutton_true = 0x7f0d00c0;

  public static final int icon_receive_pay = 0x7f0d00c1;

  public static final int icon_redturn_off = 0x7f0d00c2;

  public static final int icon_redturn_on = 0x7f0d00c3;

  public static final int icon_scan_ = 0x7f0d00c4;

  public static final int icon_screen = 0x7f0d00c5;

  public static final int icon_screen_down = 0x7f0d00c6;

  public static final int icon_screen_up = 0x7f0d00c7;

  public static final int icon_sdcard_personal = 0x7f0d00c8;

  public static final int icon_sdcard_public = 0x7f0d00c9;

  public static final int icon_search_box = 0x7f0d00ca;

  public static final int icon_search_pic = 0x7f0d00cb;

  public static final int icon_setting_quality_enter = 0x7f0d00cc;

  public static final int icon_success_star = 0x7f0d00cd;

  public static final int icon_terminal_allotrecord = 0x7f0d00ce;

  public static final int icon_terminal_back = 0x7f0d00cf;

  public static final int icon_terminal_mgt = 0x7f0d00d0;

  public static final int icon_terminal_servicepolicy = 0x7f0d00d1;

  public static final int icon_terminal_setactive = 0x7f0d00d2;

  public static final int icon_terminal_setaward = 0x7f0d00d3;

  public static final int icon_terminal_transfer = 0x7f0d00d4;

  public static final int icon_titlebar_back_p = 0x7f0d00d5;

  public static final int icon_titlebar_close = 0x7f0d00d6;

  public static final int icon_titlebar_close_p = 0x7f0d00d7;

  /**
   * icon_titlebar_voice1 and icon_titlebar_voice2 are adjacent (0xd8, 0xd9) and come before
   * icon_titlebar_voice_close, because the digits '1' and '2' sort below '_'.
   */
  public static final int icon_titlebar_voice1 = 0x7f0d00d8;

  public static final int icon_titlebar_voice2 = 0x7f0d00d9;

  public static final int icon_titlebar_voice_close = 0x7f0d00da;

  public static final int icon_titlebar_voice_close_p = 0x7f0d00db;

  public static final int icon_trans_alipay = 0x7f0d00dc;

  public static final int icon_trans_code = 0x7f0d00dd;

  public static final int icon_trans_poscard = 0x7f0d00de;

  public static final int icon_trans_union = 0x7f0d00df;

  public static final int icon_trans_wechat = 0x7f0d00e0;

  public static final int icon_turn_off = 0x7f0d00e1;

  public static final int icon_turn_on = 0x7f0d00e2;

  public static final int icon_union_reason = 0x7f0d00e3;

  /**
   * icon_wallet_1 to icon_wallet_3 are consecutive at 0xe4 to 0xe6, so icon_wallet_1 + 2 equals
   * icon_wallet_3. icon_wallet_rechange follows at 0xe7 because letters sort after digits.
   */
  public static final int icon_wallet_1 = 0x7f0d00e4;

  public static final int icon_wallet_2 = 0x7f0d00e5;

  public static final int icon_wallet_3 = 0x7f0d00e6;

  public static final int icon_wallet_rechange = 0x7f0d00e7;

  public static final int icon_white_screen = 0x7f0d00e8;

  public static final int icon_withdraw_ali = 0x7f0d00e9;

  public static final int icon_withdraw_result_ok = 0x7f0d00ea;

  public static final int icon_withdraw_select = 0x7f0d00eb;

  public static final int icon_withdraw_union = 0x7f0d00ec;

  public static final int icon_withdraw_wx = 0x7f0d00ed;

  /**
   * 32 frames, left_00 to left_31, at 0x7f0d00ee to 0x7f0d010d, consecutive like the down frames.
   * So left_00 + n equals left_n for n from 0 to 31.
   */
  public static final int left_00 = 0x7f0d00ee;

  public static final int left_01 = 0x7f0d00ef;

  public static final int left_02 = 0x7f0d00f0;

  public static final int left_03 = 0x7f0d00f1;

  public static final int left_04 = 0x7f0d00f2;

  public static final int left_05 = 0x7f0d00f3;

  public static final int left_06 = 0x7f0d00f4;

  public static final int left_07 = 0x7f0d00f5;

  public static final int left_08 = 0x7f0d00f6;

  public static final int left_09 = 0x7f0d00f7;

  public static final int left_10 = 0x7f0d00f8;

  public static final int left_11 = 0x7f0d00f9;

  public static final int left_12 = 0x7f0d00fa;

  public static final int left_13 = 0x7f0d00fb;

  public static final int left_14 = 0x7f0d00fc;

  public static final int left_15 = 0x7f0d00fd;

  public static final int left_16 = 0x7f0d00fe;

  public static final int left_17 = 0x7f0d00ff;

  /**
   * The entry index passes from 0x00ff (left_17) to 0x0100 here. The index field is 16 bits wide,
   * so the carry stays inside the low half and the 0x7f0d prefix does not change.
   */
  public static final int left_18 = 0x7f0d0100;

  public static final int left_19 = 0x7f0d0101;

  public static final int left_20 = 0x7f0d0102;

  public static final int left_21 = 0x7f0d0103;

  public static final int left_22 = 0x7f0d0104;

  public static final int left_23 = 0x7f0d0105;

  public static final int left_24 = 0x7f0d0106;

  public static final int left_25 = 0x7f0d0107;

  public static final int left_26 = 0x7f0d0108;

  public static final int left_27 = 0x7f0d0109;

  public static final int left_28 = 0x7f0d010a;

  public static final int left_29 = 0x7f0d010b;

  public static final int left_30 = 0x7f0d010c;

  /**
   * Last left frame: 0x10d - 0xee = 0x1f = 31, so the set spans 32 IDs, matching down, right and
   * up.
   */
  public static final int left_31 = 0x7f0d010d;

  /**
   * 24 frames, mouth_00 to mouth_23, at 0x7f0d010e to 0x7f0d0125. A loop bound of 32 taken from
   * the direction sets would run past mouth_23 into node_active2 (0x7f0d0126) and the entries
   * after it.
   */
  public static final int mouth_00 = 0x7f0d010e;

  public static final int mouth_01 = 0x7f0d010f;

  public static final int mouth_02 = 0x7f0d0110;

  public static final int mouth_03 = 0x7f0d0111;

  public static final int mouth_04 = 0x7f0d0112;

  public static final int mouth_05 = 0x7f0d0113;

  public static final int mouth_06 = 0x7f0d0114;

  public static final int mouth_07 = 0x7f0d0115;

  public static final int mouth_08 = 0x7f0d0116;

  public static final int mouth_09 = 0x7f0d0117;

  public static final int mouth_10 = 0x7f0d0118;

  public static final int mouth_11 = 0x7f0d0119;

  public static final int mouth_12 = 0x7f0d011a;

  public static final int mouth_13 = 0x7f0d011b;

  public static final int mouth_14 = 0x7f0d011c;

  public static final int mouth_15 = 0x7f0d011d;

  public static final int mouth_16 = 0x7f0d011e;

  public static final int mouth_17 = 0x7f0d011f;

  public static final int mouth_18 = 0x7f0d0120;

  public static final int mouth_19 = 0x7f0d0121;

  public static final int mouth_20 = 0x7f0d0122;

  public static final int mouth_21 = 0x7f0d0123;

  public static final int mouth_22 = 0x7f0d0124;

  /**
   * Last mouth frame: 0x125 - 0x10e = 0x17 = 23, so the set spans 24 IDs.
   */
  public static final int mouth_23 = 0x7f0d0125;

  public static final int node_active2 = 0x7f0d0126;

  public static final int node_error2 = 0x7f0d0127;

  public static final int node_normal2 = 0x7f0d0128;

  public static final int qr_code_bg = 0x7f0d0129;

  public static final int qr_photo = 0x7f0d012a;

  public static final int qr_scan = 0x7f0d012b;

  public static final int rank_icon = 0x7f0d012c;

  /**
   * 32 frames, right_00 to right_31, at 0x7f0d012d to 0x7f0d014c. For example, right_00 + 31 =
   * 0x7f0d012d + 0x1f = 0x7f0d014c = right_31.
   */
  public static final int right_00 = 0x7f0d012d;

  public static final int right_01 = 0x7f0d012e;

  public static final int right_02 = 0x7f0d012f;

  public static final int right_03 = 0x7f0d0130;

  public static final int right_04 = 0x7f0d0131;

  public static final int right_05 = 0x7f0d0132;

  public static final int right_06 = 0x7f0d0133;

  public static final int right_07 = 0x7f0d0134;

  public static final int right_08 = 0x7f0d0135;

  public static final int right_09 = 0x7f0d0136;

  public static final int right_10 = 0x7f0d0137;

  public static final int right_11 = 0x7f0d0138;

  public static final int right_12 = 0x7f0d0139;

  public static final int right_13 = 0x7f0d013a;

  public static final int right_14 = 0x7f0d013b;

  public static final int right_15 = 0x7f0d013c;

  public static final int right_16 = 0x7f0d013d;

  public static final int right_17 = 0x7f0d013e;

  public static final int right_18 = 0x7f0d013f;

  public static final int right_19 = 0x7f0d0140;

  public static final int right_20 = 0x7f0d0141;

  public static final int right_21 = 0x7f0d0142;

  public static final int right_22 = 0x7f0d0143;

  public static final int right_23 = 0x7f0d0144;

  public static final int right_24 = 0x7f0d0145;

  public static final int right_25 = 0x7f0d0146;

  public static final int right_26 = 0x7f0d0147;

  public static final int right_27 = 0x7f0d0148;

  public static final int right_28 = 0x7f0d0149;

  public static final int right_29 = 0x7f0d014a;

  public static final int right_30 = 0x7f0d014b;

  /**
   * Last right frame. The next index, 0x14d, is safe_touch.
   */
  public static final int right_31 = 0x7f0d014c;

  public static final int safe_touch = 0x7f0d014d;

  public static final int scan_line = 0x7f0d014e;

  /**
   * Each tab has an off/on pair in adjacent slots, with off first because "off" sorts before "on".
   * For example, tab_home_off is 0x7f0d014f and tab_home_on is 0x7f0d0150, and the me, wallet and
   * withdraw pairs follow in turn up to 0x7f0d0156.
   */
  public static final int tab_home_off = 0x7f0d014f;

  public static final int tab_home_on = 0x7f0d0150;

  public static final int tab_me_off = 0x7f0d0151;

  public static final int tab_me_on = 0x7f0d0152;

  public static final int tab_wallet_off = 0x7f0d0153;

  public static final int tab_wallet_on = 0x7f0d0154;

  public static final int tab_withdraw_off = 0x7f0d0155;

  public static final int tab_withdraw_on = 0x7f0d0156;

  public static final int tit_back = 0x7f0d0157;

  /**
   * 32 frames, up_00 to up_31, at 0x7f0d0158 to 0x7f0d0177. This is the same count as down, left
   * and right, so up_00 + n equals up_n for n from 0 to 31.
   */
  public static final int up_00 = 0x7f0d0158;

  public static final int up_01 = 0x7f0d0159;

  public static final int up_02 = 0x7f0d015a;

  public static final int up_03 = 0x7f0d015b;

  public static final int up_04 = 0x7f0d015c;

  public static final int up_05 = 0x7f0d015d;

  public static final int up_06 = 0x7f0d015e;

  public static final int up_07 = 0x7f0d015f;

  public static final int up_08 = 0x7f0d0160;

  public static final int up_09 = 0x7f0d0161;

  public static final int up_10 = 0x7f0d0162;

  public static final int up_11 = 0x7f0d0163;

  public static final int up_12 = 0x7f0d0164;

  public static final int up_13 = 0x7f0d0165;

  public static final int up_14 = 0x7f0d0166;

  public static final int up_15 = 0x7f0d0167;

  public static final int up_16 = 0x7f0d0168;

  public static final int up_17 = 0x7f0d0169;

  public static final int up_18 = 0x7f0d016a;

  public static final int up_19 = 0x7f0d016b;

  public static final int up_20 = 0x7f0d016c;

  public static final int up_21 = 0x7f0d016d;

  public static final int up_22 = 0x7f0d016e;

  public static final int up_23 = 0x7f0d016f;

  public static final int up_24 = 0x7f0d0170;

  public static final int up_25 = 0x7f0d0171;

  public static final int up_26 = 0x7f0d0172;

  public static final int up_27 = 0x7f0d0173;

  public static final int up_28 = 0x7f0d0174;

  public static final int up_29 = 0x7f0d0175;

  public static final int up_30 = 0x7f0d0176;

  /**
   * Highest index of this type: 0x0177 = 375. Counting index 0, that makes 376 IDs.
   */
  public static final int up_31 = 0x7f0d0177;

  /**
   * The private constructor blocks instantiation, even from classes in the same package, so the
   * class is only used through its static constants.
   */
  private R$mipmap() {}
}
