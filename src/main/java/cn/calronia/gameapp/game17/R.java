package cn.calronia.gameapp.game17;

public final class R {
  public static final class xml {
    public static final int ul_file_path = 0x7f080000;
    public static final int xiaomi_file_paths = 0x7f080001;
  }
  public static final class string {
    public static final int app_name = 0x7f070000;
    public static final int ul_alipay_app_name = 0x7f070001;
    public static final int ul_alipay_check_sign_failed = 0x7f070002;
    public static final int ul_alipay_confirm_install = 0x7f070003;
    public static final int ul_alipay_confirm_install_hint = 0x7f070004;
    public static final int ul_alipay_remote_call_failed = 0x7f070005;
  }
  public static final class layout {
    public static final int mio_activity_paylist = 0x7f060000;
    public static final int mio_item_pay = 0x7f060001;
    public static final int mio_login_item_method_square = 0x7f060002;
    public static final int ul_logo_layout = 0x7f060003;
    public static final int ul_payment_msg = 0x7f060004;
    public static final int ul_permission_dialog_layout = 0x7f060005;
    public static final int ul_splash_layout = 0x7f060006;
  }
  public static final class integer {
    public static final int MiLinkGroupAppID = 0x7f050000;
  }
  public static final class id {
    public static final int RelativeLayout05 = 0x7f040000;
    public static final int TextView05 = 0x7f040001;
    public static final int act_item_arrow = 0x7f040002;
    public static final int cashier_back = 0x7f040003;
    public static final int cashier_recharge_ly = 0x7f040004;
    public static final int cashier_title_ly = 0x7f040005;
    public static final int iv_logo = 0x7f040006;
    public static final int ll_container = 0x7f040007;
    public static final int logo = 0x7f040008;
    public static final int lv_pay = 0x7f040009;
    public static final int mio_method_square_item_icon = 0x7f04000a;
    public static final int mio_method_square_item_title = 0x7f04000b;
    public static final int mipay_method_square = 0x7f04000c;
    public static final int moreGame = 0x7f04000d;
    public static final int outbox = 0x7f04000e;
    public static final int select = 0x7f04000f;
    public static final int textView01 = 0x7f040010;
    public static final int textView2 = 0x7f040011;
    public static final int tv_name = 0x7f040012;
    public static final int tv_price = 0x7f040013;
    public static final int tv_purchase_name = 0x7f040014;
    public static final int ul_pay = 0x7f040015;
    public static final int ul_permission_dialog_body = 0x7f040016;
    public static final int ul_permission_dialog_negative = 0x7f040017;
    public static final int ul_permission_dialog_positive = 0x7f040018;
    public static final int ul_permission_dialog_title = 0x7f040019;
    public static final int ul_splash_layout = 0x7f04001a;
    public static final int ullogo = 0x7f04001b;
    public static final int view01 = 0x7f04001c;
  }
  public static final class drawable {
    public static final int back_button = 0x7f030000;
    public static final int back_style = 0x7f030001;
    public static final int back_view = 0x7f030002;
    public static final int bg = 0x7f030003;
    public static final int bg_cover = 0x7f030004;
    public static final int bg_img_coner = 0x7f030005;
    public static final int bg_title = 0x7f030006;
    public static final int btn_detail_normal = 0x7f030007;
    public static final int btn_detail_pressed = 0x7f030008;
    public static final int btn_detail_selecter = 0x7f030009;
    public static final int btn_nor = 0x7f03000a;
    public static final int btn_press = 0x7f03000b;
    public static final int common_drawable = 0x7f03000c;
    public static final int default_splash = 0x7f03000d;
    public static final int demo_splash_logo = 0x7f03000e;
    public static final int icon = 0x7f03000f;
    public static final int info = 0x7f030010;
    public static final int item = 0x7f030011;
    public static final int item_higlight = 0x7f030012;
    public static final int jiantou = 0x7f030013;
    public static final int line = 0x7f030014;
    public static final int list_line = 0x7f030015;
    public static final int mio_btn_bg = 0x7f030016;
    public static final int mio_btn_bg_click = 0x7f030017;
    public static final int mio_btn_change_account_nor = 0x7f030018;
    public static final int mio_btn_change_account_sel = 0x7f030019;
    public static final int mio_close = 0x7f03001a;
    public static final int mio_icon_login_wait = 0x7f03001b;
    public static final int mio_img_title = 0x7f03001c;
    public static final int mio_list_item_single_bg_60_n = 0x7f03001d;
    public static final int mio_list_item_single_bg_60_p = 0x7f03001e;
    public static final int mio_login_third_account_mi = 0x7f03001f;
    public static final int mio_login_third_account_mi_pure = 0x7f030020;
    public static final int mio_login_third_account_qq = 0x7f030021;
    public static final int mio_login_third_account_qq_pure = 0x7f030022;
    public static final int mio_login_third_account_wb = 0x7f030023;
    public static final int mio_login_third_account_wx = 0x7f030024;
    public static final int mio_mipay_payment_alipay = 0x7f030025;
    public static final int mio_mipay_payment_arrow = 0x7f030026;
    public static final int mio_mipay_payment_wx = 0x7f030027;
    public static final int mio_pad_bg_float_win = 0x7f030028;
    public static final int mio_selector_mipayment_item = 0x7f030029;
    public static final int ul_mc_backgroud_shape = 0x7f03002a;
    public static final int ul_permission_dialog_shape = 0x7f03002b;
    public static final int ul_splashdefault_bg = 0x7f03002c;
    public static final int ul_top = 0x7f03002d;
    public static final int webview_back = 0x7f03002e;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f020000;
    public static final int activity_vertical_margin = 0x7f020001;
    public static final int sogou_game_sdk_list_item_loadmore_height = 0x7f020002;
    public static final int sogou_game_sdk_list_item_margin = 0x7f020003;
  }
  public static final class color {
    public static final int common = 0x7f010000;
    public static final int listTitle = 0x7f010001;
    public static final int mmsms = 0x7f010002;
    public static final int region = 0x7f010003;
    public static final int text = 0x7f010004;
    public static final int write = 0x7f010005;
  }
}
