/*
 * Mutable bean with a nullable Long LocalId beside an int Id, the same key shape PointDetail uses.
 * It adds app, version, member and phone fields and two long times. Values arrive only through the
 * ten-argument constructor or the setters, with no checks.
 */
package com.renviza.greendao;

public class RunRecord {
	private Long LocalId;
	private int Id;
	private int AppId;
	private String AppName;
	private int VersionId;
	private String VersionName;
	private String PhoneId;
	private int MemberId;
	// 第一次运行时间
	private long FistTime;
	// 最后一次运行时间
	private long LastTime;

	/**
	 * Arguments are positional in the order of the fields. Adjacent int and String parameters,
	 * such as appId and versionId, compile when swapped, so callers must keep this order.
	 */
	public RunRecord(Long localId, int id, int appId, String appName,
			int versionId, String versionName, String phoneId, int memberId,
			long fistTime, long lastTime) {
		super();
		LocalId = localId;
		Id = id;
		AppId = appId;
		AppName = appName;
		VersionId = versionId;
		VersionName = versionName;
		PhoneId = phoneId;
		MemberId = memberId;
		FistTime = fistTime;
		LastTime = lastTime;
	}

	/**
	 * Leaves LocalId and every String null and all numeric fields zero.
	 */
	public RunRecord() {
		super();
	}

	public Long getLocalId() {
		return LocalId;
	}

	public void setLocalId(Long localId) {
		LocalId = localId;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getAppId() {
		return AppId;
	}

	public void setAppId(int appId) {
		AppId = appId;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public int getVersionId() {
		return VersionId;
	}

	public void setVersionId(int versionId) {
		VersionId = versionId;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	public String getPhoneId() {
		return PhoneId;
	}

	public void setPhoneId(String phoneId) {
		PhoneId = phoneId;
	}

	public int getMemberId() {
		return MemberId;
	}

	public void setMemberId(int memberId) {
		MemberId = memberId;
	}

	/**
	 * The accessor keeps the field's spelling FistTime, which is also the name any property-based
	 * lookup would see.
	 */
	public long getFistTime() {
		return FistTime;
	}

	public void setFistTime(long fistTime) {
		FistTime = fistTime;
	}

	public long getLastTime() {
		return LastTime;
	}

	public void setLastTime(long lastTime) {
		LastTime = lastTime;
	}

}
