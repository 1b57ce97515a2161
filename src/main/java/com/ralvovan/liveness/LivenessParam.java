/*
 * Holds the settings for one liveness check as plain get/set pairs, nine string fields and an int
 * cryptType that defaults to 0. In the result dialog, termialNum and tokenNum feed the RSA setup
 * and lead the encrypted plaintext, while cryptType decides whether encryption happens at all.
 */
package com.ralvovan.liveness;

public class LivenessParam {
	/**
	 * Converted to UTF-8 bytes for RSASetup and, in encrypted mode, placed right after termialNum
	 * in the plaintext.
	 */
	private String tokenNum;
	/**
	 * Converted to UTF-8 bytes for RSASetup and, in encrypted mode, placed first in the plaintext.
	 */
	private String termialNum;
	private String postponeTime;
	private String version;
	private String imageOutMode;
	private String action;
	private String detectLiveDifficulty;
	private String timeOut;
	private String isAudio;
	/**
	 * Only the value 1 makes the dialog encrypt the payload; the default 0 and any other value
	 * send the packed images as plain Base64.
	 */
	private int cryptType;

	public String getIsAudio() {
		return isAudio;
	}

	public void setIsAudio(String isAudio) {
		this.isAudio = isAudio;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getDetectLiveDifficulty() {
		return detectLiveDifficulty;
	}

	public void setDetectLiveDifficulty(String detectLiveDifficulty) {
		this.detectLiveDifficulty = detectLiveDifficulty;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getImageOutMode() {
		return imageOutMode;
	}

	public void setImageOutMode(String imageOutMode) {
		this.imageOutMode = imageOutMode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPostponeTime() {
		return postponeTime;
	}

	public void setPostponeTime(String postponeTime) {
		this.postponeTime = postponeTime;
	}

	public String getTermialNum() {
		return termialNum;
	}

	public void setTermialNum(String termialNum) {
		this.termialNum = termialNum;
	}

	public String getTokenNum() {
		return tokenNum;
	}

	public void setTokenNum(String tokenNum) {
		this.tokenNum = tokenNum;
	}

	public int getCryptType() {
		return cryptType;
	}

	public void setCryptType(int cryptType) {
		this.cryptType = cryptType;
	}

	
}
