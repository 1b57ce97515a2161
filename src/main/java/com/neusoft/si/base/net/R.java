package com.neusoft.si.base.net;

/**
 * Auto-generated file. DO NOT MODIFY.
 */
public final class R {
	public static final class string {
		public static final int si_base_core_app_name = 0x7f0d01dc;
		public static final int si_base_net_app_name = 0x7f0d01dd;
		public static final int si_base_net_time_out_2_toast_msg = 0x7f0d01de;
		public static final int si_base_net_time_out_ping_dest = 0x7f0d01df;
	}
}
