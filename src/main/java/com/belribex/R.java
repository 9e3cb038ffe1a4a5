package com.belribex;

public final class R {
	public static final class color {
		public static final int tb_munion_item_force=0x7f080000;
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f02010e;
		public static final int tb_munion_icon=0x7f0201b8;
		public static final int tb_munion_item_selector=0x7f0201b9;
		public static final int umeng_common_gradient_green=0x7f0201c3;
		public static final int umeng_common_gradient_orange=0x7f0201c4;
		public static final int umeng_common_gradient_red=0x7f0201c5;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0201c6;
		public static final int umeng_update_btn_check_off_holo_light=0x7f0201c7;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0201c8;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0201c9;
		public static final int umeng_update_btn_check_on_holo_light=0x7f0201ca;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0201cb;
		public static final int umeng_update_button_cancel_bg_focused=0x7f0201cc;
		public static final int umeng_update_button_cancel_bg_normal=0x7f0201cd;
		public static final int umeng_update_button_cancel_bg_selector=0x7f0201ce;
		public static final int umeng_update_button_cancel_bg_tap=0x7f0201cf;
		public static final int umeng_update_button_check_selector=0x7f0201d0;
		public static final int umeng_update_button_close_bg_selector=0x7f0201d1;
		public static final int umeng_update_button_ok_bg_focused=0x7f0201d2;
		public static final int umeng_update_button_ok_bg_normal=0x7f0201d3;
		public static final int umeng_update_button_ok_bg_selector=0x7f0201d4;
		public static final int umeng_update_button_ok_bg_tap=0x7f0201d5;
		public static final int umeng_update_close_bg_normal=0x7f0201d6;
		public static final int umeng_update_close_bg_tap=0x7f0201d7;
		public static final int umeng_update_dialog_bg=0x7f0201d8;
		public static final int umeng_update_title_bg=0x7f0201d9;
		public static final int umeng_update_wifi_disable=0x7f0201da;
	}
	public static final class id {
		public static final int ad_image=0x7f0a01cb;
		public static final int loading=0x7f0a01cf;
		public static final int progress_frame=0x7f0a01cd;
		public static final int promoter_frame=0x7f0a01cc;
		public static final int status_msg=0x7f0a01ce;
		public static final int umeng_common_icon_view=0x7f0a01d0;
		public static final int umeng_common_notification=0x7f0a01d4;
		public static final int umeng_common_notification_controller=0x7f0a01d1;
		public static final int umeng_common_progress_bar=0x7f0a01d7;
		public static final int umeng_common_progress_text=0x7f0a01d6;
		public static final int umeng_common_rich_notification_cancel=0x7f0a01d3;
		public static final int umeng_common_rich_notification_continue=0x7f0a01d2;
		public static final int umeng_common_title=0x7f0a01d5;
		public static final int umeng_update_content=0x7f0a01db;
		public static final int umeng_update_frame=0x7f0a01d8;
		public static final int umeng_update_id_cancel=0x7f0a01dd;
		public static final int umeng_update_id_check=0x7f0a01dc;
		public static final int umeng_update_id_close=0x7f0a01da;
		public static final int umeng_update_id_ignore=0x7f0a01df;
		public static final int umeng_update_id_ok=0x7f0a01de;
		public static final int umeng_update_wifi_indicator=0x7f0a01d9;
	}
	public static final class layout {
		public static final int tb_munion_aditem=0x7f030095;
		public static final int tb_munion_adview=0x7f030096;
		public static final int umeng_common_download_notification=0x7f030097;
		public static final int umeng_update_dialog=0x7f030098;
	}
	
	public static final class string {
		/**
		 * The name of this app
		 */
		public static final int app_name=0x7f060000;
		public static final int tb_munion_tip_download_prefix=0x7f060001;
		public static final int umeng_common_action_cancel=0x7f060006;
		public static final int umeng_common_action_continue=0x7f060005;
		public static final int umeng_common_action_info_exist=0x7f060002;
		public static final int umeng_common_action_pause=0x7f060004;
		public static final int umeng_common_download_failed=0x7f06000c;
		public static final int umeng_common_download_finish=0x7f06000d;
		public static final int umeng_common_download_notification_prefix=0x7f060007;
		public static final int umeng_common_icon=0x7f060010;
		public static final int umeng_common_info_interrupt=0x7f060003;
		public static final int umeng_common_network_break_alert=0x7f06000b;
		public static final int umeng_common_patch_finish=0x7f06000e;
		public static final int umeng_common_pause_notification_prefix=0x7f060008;
		public static final int umeng_common_silent_download_finish=0x7f06000f;
		public static final int umeng_common_start_download_notification=0x7f060009;
		public static final int umeng_common_start_patch_notification=0x7f06000a;
		public static final int UMAppUpdate=0x7f060019;
		public static final int UMBreak_Network=0x7f060011;
		public static final int UMDialog_InstallAPK=0x7f06001d;
		public static final int UMGprsCondition=0x7f060017;
		public static final int UMIgnore=0x7f06001b;
		public static final int UMNewVersion=0x7f060013;
		public static final int UMNotNow=0x7f06001a;
		public static final int UMTargetSize=0x7f060016;
		public static final int UMToast_IsUpdating=0x7f06001c;
		public static final int UMUpdateCheck=0x7f06001e;
		public static final int UMUpdateContent=0x7f060014;
		public static final int UMUpdateNow=0x7f060018;
		public static final int UMUpdateSize=0x7f060015;
		public static final int UMUpdateTitle=0x7f060012;
	}
	public static final class style {
		/**
		 * Base application theme.
		 */
		public static final int AppBaseTheme=0x7f070000;
		/**
		 * Application theme.
		 */
		public static final int AppTheme=0x7f070001;
	}
}
