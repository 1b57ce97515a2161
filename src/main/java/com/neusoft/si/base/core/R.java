package com.neusoft.si.base.core;

/**
 * Auto-generated file. DO NOT MODIFY.
 */
public final class R {
	public static final class string {
		public static final int si_base_core_app_name = 0x7f0d01dc;
	}
}
