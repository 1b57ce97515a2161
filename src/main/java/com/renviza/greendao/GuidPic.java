/*
 * Holds one GUID_PIC row as a plain mutable object. GuidPicDao builds it from a cursor through the
 * all-arguments constructor or fills it through the setters, and reads it back through the getters
 * when binding statements. Only LocalId and the two strings can be null; the other numbers and the
 * flag are primitives.
 */
package com.renviza.greendao;

public class GuidPic {
	/**
	* pk
	*/
	private Long LocalId;
	/**
	* id
	*/
	private int Id;
	/**
	* 标题名称
	*/
	private String Title;
	/**
	* 图片链接
	*/
	private String PicUrl;
	/**
	* 本地图片id
	*/
	private int PicRes;
	/**
	* Sort
	*/
	private int SortNum;
	/**
	* UpdTime
	*/
	private long UpdateTime;
	/**
	* CrtTime
	*/
	private long CreateTime;
	/**
	* IsDel
	*/
	private boolean IsDeleted;
	/**
	 * Parameters follow columns 0 to 8 in the order GuidPicDao.readEntity reads them, so
	 * reordering them here means reordering that call too.
	 */
	public GuidPic(Long LocalId, int Id, String Title, String PicUrl,
			int PicRes, int SortNum, long UpdateTime, long CreateTime,
			boolean IsDeleted) {
		this.LocalId = LocalId;
		this.Id = Id;
		this.Title = Title;
		this.PicUrl = PicUrl;
		this.PicRes = PicRes;
		this.SortNum = SortNum;
		this.UpdateTime = UpdateTime;
		this.CreateTime = CreateTime;
		this.IsDeleted = IsDeleted;
	}
	/**
	 * Leaves LocalId, Title and PicUrl null and every primitive at 0 or false, so
	 * GuidPicDao.hasKey reports no key for a fresh object.
	 */
	public GuidPic() {
	}
	/**
	 * Null until GuidPicDao.updateKeyAfterInsert stores the row id that the insert produced.
	 */
	public Long getLocalId() {
		return this.LocalId;
	}
	public void setLocalId(Long LocalId) {
		this.LocalId = LocalId;
	}
	public int getId() {
		return this.Id;
	}
	public void setId(int Id) {
		this.Id = Id;
	}
	public String getTitle() {
		return this.Title;
	}
	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getPicUrl() {
		return this.PicUrl;
	}
	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}
	public int getPicRes() {
		return this.PicRes;
	}
	public void setPicRes(int PicRes) {
		this.PicRes = PicRes;
	}
	public int getSortNum() {
		return this.SortNum;
	}
	public void setSortNum(int SortNum) {
		this.SortNum = SortNum;
	}
	public long getUpdateTime() {
		return this.UpdateTime;
	}
	public void setUpdateTime(long UpdateTime) {
		this.UpdateTime = UpdateTime;
	}
	public long getCreateTime() {
		return this.CreateTime;
	}
	public void setCreateTime(long CreateTime) {
		this.CreateTime = CreateTime;
	}
	public boolean getIsDeleted() {
		return this.IsDeleted;
	}
	public void setIsDeleted(boolean IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

}
