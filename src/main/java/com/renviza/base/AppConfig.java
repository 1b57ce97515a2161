/*
 * Holds process-wide static session and display state: the login flag, user id, token, payment
 * flags, last result and error codes, and cached screen size, plus fixed request and result codes
 * and intent keys. The user id and token are read lazily: the in-memory value is used when set,
 * and otherwise it is loaded from LoginPrefs through the application context. isLoggedIn needs the
 * flag, a positive user id and a non-empty token together. reset and setLoggedIn(false) clear the
 * in-memory session, and setLoggedIn(false) also writes user id 0 to LoginPrefs.
 */
package com.renviza.base;

import android.content.Context;
import android.text.TextUtils;

import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.prefs.StatePrefs;

public class AppConfig {
	public static int syncCount = 0;
	public static int retryCount = 0;
	
	private static boolean loggedIn = false;
	private static int userId = 0;
	public static String tokenId = "";
	public static int payStatus = 0;
	public static boolean paying = false;
	public static int lastResultCode = -1;
	public static int lastErrorCode = -1;
	public static String getTipTextKey() {
		return "Text1";
	}
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	
	public static String getFinishKey() {
		return "key_finish";
	}

	public static String getPhoneKey() {
		return "key_phone";
	}

	public static int getLoginResultCode() {
		return 2003;
	}
	public static int getRegisterResultCode() {
		return 2005;
	}
	public static int getSettingResultCode() {
		return 2010;
	}

	public static int getMessageResultCode() {
		return 2012;
	}

	public static int getHeadChangedResultCode() {
		return 2014;
	}
	public static int getInfoChangedResultCode() {
		return 2015;
	}
	public static int getPasswordResetResultCode() {
		return 2016;
	}
	public static int getRequestCode2017() {
		return 2017;
	}
	public static int getRequestCode2026() {
		return 2026;
	}
	public static int getHeadUploadedResultCode() {
		return 2051;
	}
	public static int getGestureSetResultCode() {
		return 2052;
	}
	public static int getRealNameResultCode() {
		return 2053;
	}
	public static String paySuccessAction = "com.renviza.zmfy.weixin.pay.Success";
	

	public static void setLoggedIn(boolean loggedIn) {
		// When logging out, the id is zeroed in LoginPrefs as well as in memory, so a later
		// getUserId reload reads the zeroed value.
		if (!loggedIn) {
			setUserId(0);
		}
		AppConfig.loggedIn = loggedIn;
	}

	public static boolean isLoggedIn() {
		// getUserId and getTokenId may each fall back to a LoginPrefs read here, so this check can
		// touch storage.
		return loggedIn && getUserId() > 0 && !TextUtils.isEmpty(getTokenId());
	}
	
	public static void setUserId(int userId) {
    	LoginPrefs.saveUserId(BaseApplication.getAppContext(), userId);
		AppConfig.userId = userId;
	}

	/**
	 * 先读变量，如果没有再读本地缓存
	 */
	public static int getUserId() {
		// Any value below 1 counts as unset, so every call re-reads LoginPrefs until a positive id
		// is stored.
		if (userId < 1) {
			userId = LoginPrefs.getLastUserId(BaseApplication.getAppContext());
		}
		return userId;
	}
	
	public static void setTokenId(String tokenId) {
		// Only the in-memory token is set; nothing is written to LoginPrefs here.
		AppConfig.tokenId = tokenId;
	}
	
	/**
	 * 先读变量，如果为空再读本地缓存
	 */
	public static String getTokenId() {
		// Because reset only empties the field, the next call after reset reloads whatever token
		// LoginPrefs still holds.
		if (TextUtils.isEmpty(tokenId)) {
			tokenId = LoginPrefs.getTokenId(BaseApplication.getAppContext());
		}
		return tokenId;
	}

	public static void reset() {
		paying = false;
		syncCount = 0;
		setLoggedIn(false);
		tokenId = "";
	}
	
	public static int getScreenWidth(Context context) {
		// Width 0 is the "not loaded" mark for both getters, so after setScreenSize(0, h) each
		// call reloads from StatePrefs. size[0] is the width and size[1] the height.
		if (screenWidth == 0) {
			int size[] = StatePrefs.getScreenSize(context);
			screenWidth = size[0];
			screenHeight = size[1];
		}
		return screenWidth;
	}

	public static int getScreenHeight(Context context) {
		// This also tests the width, not the height, so both values always come from the same
		// load.
		if (screenWidth == 0) {
			int size[] = StatePrefs.getScreenSize(context);
			screenWidth = size[0];
			screenHeight = size[1];
		}
		return screenHeight;
	}
	
	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

}
