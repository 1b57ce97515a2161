package com.neusoft.si.base.ui.callback;

import java.util.List;

/**
 * 类描述：PermissionCallback
 */
public interface PermissionCallback {

	/**
	 * @param isGranted 是否有权限
	 * @param deniedPermissionList 拒绝的权限列表
	 */
	void onPermissionsResult(boolean isGranted, List<String> deniedPermissionList);

	/**
	 * @param isGranted 是否有权限
	 * @param permission 权限名称
	 */
	void onSinglePermissionResult(boolean isGranted, String permission);
}
