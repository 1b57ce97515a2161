/*
 * Handles Android permission results for two request codes, 909 for a batch and 919 for a single
 * permission, and hands them to a PermissionCallback that initPermissionCallback creates lazily.
 * The default callback reacts to any denial by broadcasting an exit action, pausing 200 ms and
 * finishing the activity. Grants do nothing.
 */
package com.neusoft.si.base.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.neusoft.si.base.ui.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：SiPermissionActivity
 */
public abstract class SiPermissionActivity extends SiActivity {

	/**
	 * 是否获得权限，默认为false
	 */
	private boolean allPermissionsGranted = false;
	/**
	 * Result of the last 919 request, set before the callback runs.
	 */
	private boolean singlePermissionGranted = false;

	/**
	 * Null until initPermissionCallback runs, which onRequestPermissionsResult does on demand.
	 */
	private PermissionCallback permissionCallback = null;

	final List<String> requestedPermissions = new ArrayList<String>();
	List<String> pendingPermissions = new ArrayList<String>();

	/**
	 * 初始化
	 */
	public void initPermissionCallback()  {
		permissionCallback = new PermissionCallback() {
			/**
			 * @param isGranted 是否有权限
			 * @param deniedPermissionList 拒绝的权限列表
			 */
			@Override
			public void onPermissionsResult(boolean isGranted, List<String> deniedPermissionList) {
				if(!isGranted){
					Intent intent = new Intent();
					intent.setAction("com.neusoft.si.action.EXIT");
					sendBroadcast(intent);

					// run() executes the body on the calling thread, so the sleep and finish()
					// happen before the callback returns.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
							}
							finish();
						}
					}).run();
				}
			}

			@Override
			public void onSinglePermissionResult(boolean isGranted, String permission) {

				if (!isGranted) {
					Intent intent = new Intent();
					intent.setAction("com.neusoft.si.action.EXIT");
					sendBroadcast(intent);

					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
							}
							finish();
						}
					}).run();
				}
			}
		};
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 多个权限的请求
		if (requestCode == 909) {
			List<String> deniedPermissionList = new ArrayList<String>();
			// permissions and grantResults are parallel arrays; for example [A, B] with [GRANTED,
			// DENIED] yields a denied list of [B], and the callback gets false.
			for (int index = 0; index < grantResults.length; index++) {
				if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
					deniedPermissionList.add(permissions[index]);
				}
			}

			// An empty grantResults leaves the list empty, so it is reported as all granted.
			if (deniedPermissionList.size() > 0) {
				allPermissionsGranted = false;
			} else {
				allPermissionsGranted = true;
			}

			if (permissionCallback == null)
				initPermissionCallback();
			permissionCallback.onPermissionsResult(allPermissionsGranted, deniedPermissionList);
		}
		// 单个权限的请求（请求被中断时结果为空，视为取消）
		if(requestCode == 919 && grantResults.length > 0){

			// Only the first permission of the request is checked.
			if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) { // permission granted
				singlePermissionGranted = true;
			} else {
				singlePermissionGranted = false;
			}

			if (permissionCallback == null) {
				initPermissionCallback();
			}
			permissionCallback.onSinglePermissionResult(singlePermissionGranted, permissions[0]);
		}
	}
}
