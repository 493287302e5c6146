package com.lt.plugin.bdface;

public final class R {
	public static final class string {
		public static final int abc_action_bar_home_description = 2131755012;
		public static final int abc_action_bar_up_description = 2131755013;
		public static final int abc_action_menu_overflow_description = 2131755014;
		public static final int abc_action_mode_done = 2131755015;
		public static final int abc_activity_chooser_view_see_all = 2131755016;
		public static final int abc_activitychooserview_choose_application = 2131755017;
		public static final int abc_capital_off = 2131755018;
		public static final int abc_capital_on = 2131755019;
		public static final int abc_font_family_body_1_material = 2131755020;
		public static final int abc_font_family_body_2_material = 2131755021;
		public static final int abc_font_family_button_material = 2131755022;
		public static final int abc_font_family_caption_material = 2131755023;
		public static final int abc_font_family_display_1_material = 2131755024;
		public static final int abc_font_family_display_2_material = 2131755025;
		public static final int abc_font_family_display_3_material = 2131755026;
		public static final int abc_font_family_display_4_material = 2131755027;
		public static final int abc_font_family_headline_material = 2131755028;
		public static final int abc_font_family_menu_material = 2131755029;
		public static final int abc_font_family_subhead_material = 2131755030;
		public static final int abc_font_family_title_material = 2131755031;
		public static final int abc_menu_alt_shortcut_label = 2131755032;
		public static final int abc_menu_ctrl_shortcut_label = 2131755033;
		public static final int abc_menu_delete_shortcut_label = 2131755034;
		public static final int abc_menu_enter_shortcut_label = 2131755035;
		public static final int abc_menu_function_shortcut_label = 2131755036;
		public static final int abc_menu_meta_shortcut_label = 2131755037;
		public static final int abc_menu_shift_shortcut_label = 2131755038;
		public static final int abc_menu_space_shortcut_label = 2131755039;
		public static final int abc_menu_sym_shortcut_label = 2131755040;
		public static final int abc_prepend_shortcut_label = 2131755041;
		public static final int abc_search_hint = 2131755042;
		public static final int abc_searchview_description_clear = 2131755043;
		public static final int abc_searchview_description_query = 2131755044;
		public static final int abc_searchview_description_search = 2131755045;
		public static final int abc_searchview_description_submit = 2131755046;
		public static final int abc_searchview_description_voice = 2131755047;
		public static final int abc_shareactionprovider_share_with = 2131755048;
		public static final int abc_shareactionprovider_share_with_application = 2131755049;
		public static final int abc_toolbar_collapse_description = 2131755050;
		public static final int app_name = 2131755073;
		public static final int detect_face_in = 2131755091;
		public static final int detect_head_down = 2131755092;
		public static final int detect_head_left = 2131755093;
		public static final int detect_head_right = 2131755094;
		public static final int detect_head_up = 2131755095;
		public static final int detect_keep = 2131755096;
		public static final int detect_low_light = 2131755097;
		public static final int detect_no_face = 2131755098;
		public static final int detect_occ_face = 2131755099;
		public static final int detect_standard = 2131755100;
		public static final int detect_timeout = 2131755101;
		public static final int detect_zoom_in = 2131755102;
		public static final int detect_zoom_out = 2131755103;
		public static final int liveness_eye = 2131755142;
		public static final int liveness_eye_left = 2131755143;
		public static final int liveness_eye_right = 2131755144;
		public static final int liveness_good = 2131755145;
		public static final int liveness_head_down = 2131755146;
		public static final int liveness_head_left = 2131755147;
		public static final int liveness_head_left_right = 2131755148;
		public static final int liveness_head_right = 2131755149;
		public static final int liveness_head_up = 2131755150;
		public static final int liveness_mouth = 2131755151;
		public static final int p_bdface_licenseid;
		public static final int plugin_cancel = 2131755193;
		public static final int plugin_go_setting = 2131755194;
		public static final int plugin_m_n = 2131755195;
		public static final int plugin_no_perm = 2131755196;
		public static final int plugin_not_packaged = 2131755197;
		public static final int plugin_request_perm_setting = 2131755202;
		public static final int plugin_bdface_camera;
		public static final int rationale_ask = 2131755216;
		public static final int rationale_ask_again = 2131755217;
		public static final int search_menu_title = 2131755222;
		public static final int status_bar_notification_info_overflow = 2131755241;
		public static final int title_settings_dialog = 2131755242;

		static {
			p_bdface_licenseid = 2131755175;
			plugin_bdface_camera = 2131755192;
		}
	}
}
