package com.renviza.kdmsp;

public final class R {
	public static final class attr {
		public static final int font = 0x7f0300a8;
		public static final int fontProviderAuthority = 0x7f0300aa;
		public static final int fontProviderCerts = 0x7f0300ab;
		public static final int fontProviderFetchStrategy = 0x7f0300ac;
		public static final int fontProviderFetchTimeout = 0x7f0300ad;
		public static final int fontProviderPackage = 0x7f0300ae;
		public static final int fontProviderQuery = 0x7f0300af;
		public static final int fontStyle = 0x7f0300b0;
		public static final int fontWeight = 0x7f0300b1;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}

	public static final class color {
		public static final int notification_action_color_filter = 0x7f0500e7;
		public static final int notification_icon_bg_color = 0x7f0500e8;
		public static final int notification_material_background_media_default_color = 0x7f0500e9;
		public static final int primary_text_default_material_dark = 0x7f050101;
		public static final int ripple_material_light = 0x7f050108;
		public static final int secondary_text_default_material_dark = 0x7f050110;
		public static final int secondary_text_default_material_light = 0x7f050111;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f060066;
		public static final int compat_button_inset_vertical_material = 0x7f060067;
		public static final int compat_button_padding_horizontal_material = 0x7f060068;
		public static final int compat_button_padding_vertical_material = 0x7f060069;
		public static final int compat_control_corner_material = 0x7f06006a;
		public static final int notification_action_icon_size = 0x7f0600b0;
		public static final int notification_action_text_size = 0x7f0600b1;
		public static final int notification_big_circle_margin = 0x7f0600b2;
		public static final int notification_content_margin_start = 0x7f0600b3;
		public static final int notification_large_icon_height = 0x7f0600b4;
		public static final int notification_large_icon_width = 0x7f0600b5;
		public static final int notification_main_column_padding_top = 0x7f0600b6;
		public static final int notification_media_narrow_margin = 0x7f0600b7;
		public static final int notification_right_icon_size = 0x7f0600b8;
		public static final int notification_right_side_padding_top = 0x7f0600b9;
		public static final int notification_small_icon_background_padding = 0x7f0600ba;
		public static final int notification_small_icon_size_as_large = 0x7f0600bb;
		public static final int notification_subtext_size = 0x7f0600bc;
		public static final int notification_top_pad = 0x7f0600bd;
		public static final int notification_top_pad_large_text = 0x7f0600be;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f0700b7;
		public static final int notification_action_background = 0x7f0700d0;
		public static final int notification_bg = 0x7f0700d1;
		public static final int notification_bg_low = 0x7f0700d2;
		public static final int notification_bg_low_normal = 0x7f0700d3;
		public static final int notification_bg_low_pressed = 0x7f0700d4;
		public static final int notification_bg_normal = 0x7f0700d5;
		public static final int notification_bg_normal_pressed = 0x7f0700d6;
		public static final int notification_icon_background = 0x7f0700d7;
		public static final int notification_template_icon_bg = 0x7f0700d8;
		public static final int notification_template_icon_low_bg = 0x7f0700d9;
		public static final int notification_tile_bg = 0x7f0700da;
		public static final int notify_panel_notification_icon_bg = 0x7f0700db;
	}

	public static final class id {
		public static final int action0 = 0x7f08000e;
		public static final int action_container = 0x7f08001a;
		public static final int action_divider = 0x7f08001c;
		public static final int action_image = 0x7f08001d;
		public static final int action_text = 0x7f080023;
		public static final int actions = 0x7f080024;
		public static final int async = 0x7f080030;
		public static final int blocking = 0x7f080033;
		public static final int cancel_action = 0x7f08004b;
		public static final int chronometer = 0x7f08005b;
		public static final int end_padder = 0x7f080096;
		public static final int forever = 0x7f0800ab;
		public static final int icon = 0x7f0800cf;
		public static final int icon_group = 0x7f0800d0;
		public static final int info = 0x7f080103;
		public static final int italic = 0x7f08010c;
		public static final int line1 = 0x7f080137;
		public static final int line3 = 0x7f080138;
		public static final int media_actions = 0x7f080171;
		public static final int normal = 0x7f08017d;
		public static final int notification_background = 0x7f08017f;
		public static final int notification_content_view_progress = 0x7f080180;
		public static final int notification_content_view_text_progress = 0x7f080181;
		public static final int notification_content_view_text_title = 0x7f080182;
		public static final int notification_main_column = 0x7f080186;
		public static final int notification_main_column_container = 0x7f080187;
		public static final int right_icon = 0x7f0801ac;
		public static final int right_side = 0x7f0801ad;
		public static final int status_bar_latest_event_content = 0x7f0801e2;
		public static final int tag_transition_group = 0x7f0801ee;
		public static final int text = 0x7f0801f3;
		public static final int text2 = 0x7f0801f4;
		public static final int time = 0x7f080203;
		public static final int title = 0x7f080207;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f090002;
		public static final int status_bar_notification_info_maxnum = 0x7f09000a;
	}

	public static final class layout {
		public static final int notification_action = 0x7f0a0094;
		public static final int notification_action_tombstone = 0x7f0a0095;
		public static final int notification_content_view = 0x7f0a0096;
		public static final int notification_media_action = 0x7f0a0097;
		public static final int notification_media_cancel_action = 0x7f0a0098;
		public static final int notification_template_big_media = 0x7f0a0099;
		public static final int notification_template_big_media_custom = 0x7f0a009a;
		public static final int notification_template_big_media_narrow = 0x7f0a009b;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a009c;
		public static final int notification_template_custom_big = 0x7f0a009d;
		public static final int notification_template_icon_group = 0x7f0a009e;
		public static final int notification_template_lines_media = 0x7f0a009f;
		public static final int notification_template_media = 0x7f0a00a0;
		public static final int notification_template_media_custom = 0x7f0a00a1;
		public static final int notification_template_part_chronometer = 0x7f0a00a2;
		public static final int notification_template_part_time = 0x7f0a00a3;
	}

	public static final class string {
		public static final int kdmsp_down_soft_complete = 0x7f0d00dc;
		public static final int kdmsp_down_soft_notice_path = 0x7f0d00dd;
		public static final int kdmsp_down_soft_notice_titile = 0x7f0d00de;
		public static final int status_bar_notification_info_overflow = 0x7f0d0343;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0e0007;
		public static final int AppTheme = 0x7f0e0008;
		public static final int TextAppearance_Compat_Notification = 0x7f0e0104;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0105;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e0106;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0107;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e0108;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0e0109;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0e010a;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e010b;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0e010c;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e010d;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0177;
		public static final int Widget_Compat_NotificationActionText = 0x7f0e0178;
	}

	public static final class styleable {
		public static final int[] FontFamily = { 0x7f0300aa, 0x7f0300ab,
				0x7f0300ac, 0x7f0300ad, 0x7f0300ae, 0x7f0300af };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 0x01010532,
				0x01010533, 0x0101053f,
				0x7f0300a8, 0x7f0300b0, 0x7f0300b1 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
	}
}
