/*
 * Mutable value object that PointDetailDao reads and writes. That class's readEntity passes the
 * columns to the ten-argument constructor in field order, and its in-place readEntity uses the
 * setters. LocalId stays null until an insert stores the generated rowid through setLocalId.
 */
package com.renviza.greendao;

public class PointDetail {
	private Long LocalId;
	private int Id;
	private int UserId;
	private int Points;
	private int SourceType;
	private String SourceDes;
	private int AppId;
	private int FileId;
	private long CreateTime;
	private long ValidTime;

	/**
	 * Parameter order is the column order that PointDetailDao.readEntity relies on. Reordering
	 * parameters would compile yet silently swap same-typed values such as UserId and Points.
	 */
	public PointDetail(Long localId, int id, int userId, int points,
			int sourceType, String sourceDes, int appId, int fileId,
			long createTime, long validTime) {
		super();
		LocalId = localId;
		Id = id;
		UserId = userId;
		Points = points;
		SourceType = sourceType;
		SourceDes = sourceDes;
		AppId = appId;
		FileId = fileId;
		CreateTime = createTime;
		ValidTime = validTime;
	}

	/**
	 * Leaves LocalId and SourceDes null and every number zero, so PointDetailDao.hasKey reports no
	 * key until one is set.
	 */
	public PointDetail() {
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

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getPoints() {
		return Points;
	}

	public void setPoints(int points) {
		Points = points;
	}

	public int getSourceType() {
		return SourceType;
	}

	public void setSourceType(int sourceType) {
		SourceType = sourceType;
	}

	public String getSourceDes() {
		return SourceDes;
	}

	public void setSourceDes(String sourceDes) {
		SourceDes = sourceDes;
	}

	public int getAppId() {
		return AppId;
	}

	public void setAppId(int appId) {
		AppId = appId;
	}

	public int getFileId() {
		return FileId;
	}

	public void setFileId(int fileId) {
		FileId = fileId;
	}

	public long getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(long createTime) {
		CreateTime = createTime;
	}

	public long getValidTime() {
		return ValidTime;
	}

	public void setValidTime(long validTime) {
		ValidTime = validTime;
	}

}
