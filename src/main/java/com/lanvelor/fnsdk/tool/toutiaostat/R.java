package com.lanvelor.fnsdk.tool.toutiaostat;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int fnsdk_demo_app_icon = 0x7f020000;
	}
	public static final class layout {
		public static final int fnsdk_demo_activity_main = 0x7f030000;
		public static final int fnsdk_demo_log = 0x7f030001;
		public static final int fnsdk_demo_pay = 0x7f030002;
		public static final int fnsdk_demo_test_djpay = 0x7f030003;
		public static final int fnsdk_demo_test_share = 0x7f030004;
		public static final int fnsdk_demo_test_special_api = 0x7f030005;
	}
	public static final class string {
		public static final int app_name = 0x7f030000;
		public static final int fnsdk_demo_app_name = 0x7f030039;
		public static final int hours_ago = 0x7f030048;
		public static final int just_now = 0x7f030049;
		public static final int minutes_ago = 0x7f03004a;
    }
	public static final class id {
		public static final int btn_yyb_free_pwd_login = 0x7f0b0079;
		public static final int btn_yyb_login_with_qq = 0x7f0b0076;
		public static final int btn_yyb_login_with_weixin = 0x7f0b0077;
		public static final int btn_yyb_query_myInfo = 0x7f0b0078;
		public static final int btn_yyb_show_notice = 0x7f0b0075;
		public static final int checkbox_foucs_use_normal_update = 0x7f0b0069;
		public static final int checkbox_use_newupdate = 0x7f0b0068;
		public static final int fn_btn_360_antiaddiction = 0x7f0b006f;
		public static final int fn_btn_360_realname = 0x7f0b006e;
		public static final int fn_btn_360_share = 0x7f0b0070;
		public static final int fn_btn_add_param = 0x7f0b00c7;
		public static final int fn_btn_bbs = 0x7f0b005e;
		public static final int fn_btn_bdgame_queryLoginUserAuthenticateState = 0x7f0b0087;
		public static final int fn_btn_changwan_nearbyUser = 0x7f0b0086;
		public static final int fn_btn_djcheck = 0x7f0b00aa;
		public static final int fn_btn_djcheckloop = 0x7f0b00ab;
		public static final int fn_btn_djconfig = 0x7f0b00a7;
		public static final int fn_btn_djconfirm = 0x7f0b00ad;
		public static final int fn_btn_djgetorder = 0x7f0b00ae;
		public static final int fn_btn_djpay = 0x7f0b00a8;
		public static final int fn_btn_djsetlistener = 0x7f0b00a6;
		public static final int fn_btn_exit = 0x7f0b0066;
		public static final int fn_btn_game_center = 0x7f0b005d;
		public static final int fn_btn_gfan_loginGuest = 0x7f0b007b;
		public static final int fn_btn_gfan_modifyUser = 0x7f0b007a;
		public static final int fn_btn_hide_float = 0x7f0b0060;
		public static final int fn_btn_invoke = 0x7f0b00c5;
		public static final int fn_btn_log_create_role = 0x7f0b008a;
		public static final int fn_btn_log_custom_event = 0x7f0b008e;
		public static final int fn_btn_log_enter_game = 0x7f0b008c;
		public static final int fn_btn_log_finish_login = 0x7f0b0088;
		public static final int fn_btn_log_game_event = 0x7f0b008d;
		public static final int fn_btn_log_pay_finish = 0x7f0b0059;
		public static final int fn_btn_log_role_level = 0x7f0b008b;
		public static final int fn_btn_log_select_server = 0x7f0b0089;
		public static final int fn_btn_log_test = 0x7f0b0063;
		public static final int fn_btn_login = 0x7f0b0057;
		public static final int fn_btn_login_tencent = 0x7f0b00c1;
		public static final int fn_btn_login_wechat = 0x7f0b00bf;
		public static final int fn_btn_login_weibo = 0x7f0b00c3;
		public static final int fn_btn_logout = 0x7f0b0061;
		public static final int fn_btn_logout_tencent = 0x7f0b00c2;
		public static final int fn_btn_logout_wechat = 0x7f0b00c0;
		public static final int fn_btn_logout_weibo = 0x7f0b00c4;
		public static final int fn_btn_momo_feed = 0x7f0b0085;
		public static final int fn_btn_momo_feedshare = 0x7f0b0080;
		public static final int fn_btn_momo_friend_list = 0x7f0b007c;
		public static final int fn_btn_momo_friendshare = 0x7f0b0081;
		public static final int fn_btn_momo_hide_user_center_logo = 0x7f0b0083;
		public static final int fn_btn_momo_share = 0x7f0b007f;
		public static final int fn_btn_momo_show_user_center = 0x7f0b0084;
		public static final int fn_btn_momo_show_user_center_logo = 0x7f0b0082;
		public static final int fn_btn_momo_userInfo_other = 0x7f0b007e;
		public static final int fn_btn_momo_userInfo_personal = 0x7f0b007d;
		public static final int fn_btn_pay = 0x7f0b0058;
		public static final int fn_btn_share = 0x7f0b006a;
		public static final int fn_btn_share_image_path = 0x7f0b00bd;
		public static final int fn_btn_share_image_path_with_text = 0x7f0b00be;
		public static final int fn_btn_share_image_url = 0x7f0b00bc;
		public static final int fn_btn_share_link = 0x7f0b00bb;
		public static final int fn_btn_share_text = 0x7f0b00ba;
		public static final int fn_btn_show_float = 0x7f0b005f;
		public static final int fn_btn_special = 0x7f0b006c;
		public static final int fn_btn_switch = 0x7f0b0062;
		public static final int fn_btn_tengxun_wxlogin = 0x7f0b0072;
		public static final int fn_btn_test_djpay = 0x7f0b006b;
		public static final int fn_btn_uc_show_vip = 0x7f0b0071;
		public static final int fn_btn_update = 0x7f0b0067;
		public static final int fn_btn_user_center = 0x7f0b005c;
		public static final int fn_btn_yyb_share = 0x7f0b0073;
		public static final int fn_btn_yyb_share_with_photo = 0x7f0b0074;
		public static final int fn_cb_openPayconfig = 0x7f0b005a;
		public static final int fn_cb_open_log_config = 0x7f0b0064;
		public static final int fn_content_layout = 0x7f0b0056;
		public static final int fn_edit_coinName = 0x7f0b009e;
		public static final int fn_edit_ext = 0x7f0b009a;
		public static final int fn_edit_money = 0x7f0b0098;
		public static final int fn_edit_orderEnv = 0x7f0b00a4;
		public static final int fn_edit_productCount = 0x7f0b00a0;
		public static final int fn_edit_productDesc = 0x7f0b009d;
		public static final int fn_edit_productId = 0x7f0b009b;
		public static final int fn_edit_productName = 0x7f0b009c;
		public static final int fn_edit_rate = 0x7f0b009f;
		public static final int fn_edit_roleId = 0x7f0b00a2;
		public static final int fn_edit_roleLevel = 0x7f0b00a3;
		public static final int fn_edit_roleName = 0x7f0b00a1;
		public static final int fn_edit_serverId = 0x7f0b0099;
		public static final int fn_edt_event = 0x7f0b0095;
		public static final int fn_edt_event_name = 0x7f0b0096;
		public static final int fn_edt_event_value = 0x7f0b0097;
		public static final int fn_edt_func = 0x7f0b00c6;
		public static final int fn_edt_role_id = 0x7f0b0092;
		public static final int fn_edt_role_level = 0x7f0b0094;
		public static final int fn_edt_role_name = 0x7f0b0093;
		public static final int fn_edt_server_id = 0x7f0b008f;
		public static final int fn_edt_server_name = 0x7f0b0090;
		public static final int fn_edt_user_name = 0x7f0b0091;
		public static final int fn_et_check_time = 0x7f0b00ac;
		public static final int fn_et_order = 0x7f0b00b0;
		public static final int fn_et_pay_price = 0x7f0b00a9;
		public static final int fn_et_status = 0x7f0b00af;
		public static final int fn_log_view = 0x7f0b0065;
		public static final int fn_payView = 0x7f0b005b;
		public static final int fn_share_btn_image_path = 0x7f0b00b7;
		public static final int fn_share_btn_thumb_path = 0x7f0b00b9;
		public static final int fn_share_edt_desc = 0x7f0b00b3;
		public static final int fn_share_edt_image_path = 0x7f0b00b6;
		public static final int fn_share_edt_image_url = 0x7f0b00b5;
		public static final int fn_share_edt_link = 0x7f0b00b4;
		public static final int fn_share_edt_thumb_path = 0x7f0b00b8;
		public static final int fn_share_edt_title = 0x7f0b00b2;
		public static final int fn_sp_order_selector = 0x7f0b00b1;
		public static final int fn_test_special_api_frame = 0x7f0b00c8;
		public static final int fn_tv_msg = 0x7f0b00a5;
		public static final int fn_tv_msg_bottom = 0x7f0b006d;
		public static final int root = 0x7f0b0055;
	}
    
}
