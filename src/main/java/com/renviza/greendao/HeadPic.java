/*
 * Holds one HEAD_PIC row as a mutable object. HeadPicDao creates it from cursor columns through
 * the eight-argument constructor or the setters, and reads it through the getters when binding
 * statements. Only LocalId and the two strings can be null; the remaining fields are primitives.
 */
package com.renviza.greendao;

  public class HeadPic {
	/**
	* pk
	*/
	private Long LocalId;
	/**
	* id
	*/
	private int Id;
	/**
	* 图片地址
	*/
	private String Pic;
	/**
	* 图片说明
	*/
	private String Remark;
	/**
	* 积分
	*/
	private int Point;
	/**
	* CrtTime
	*/
	private long CreateTime;
	/**
	* UpdTime
	*/
	private long UpdateTime;
	/**
	* IsDel
	*/
	private boolean IsDeleted;
	/**
	 * Argument order matches columns 0 to 7 as HeadPicDao.readEntity reads them. CreateTime comes
	 * before UpdateTime here, the reverse of GuidPic, so copying a call between the two classes
	 * would swap the timestamps.
	 */
	public HeadPic(Long LocalId, int Id, String Pic, String Remark, int Point,
			long CreateTime, long UpdateTime, boolean IsDeleted) {
		this.LocalId = LocalId;
		this.Id = Id;
		this.Pic = Pic;
		this.Remark = Remark;
		this.Point = Point;
		this.CreateTime = CreateTime;
		this.UpdateTime = UpdateTime;
		this.IsDeleted = IsDeleted;
	}
	/**
	 * All fields start at null, 0 or false, so HeadPicDao.hasKey reports no key until a row id is
	 * set.
	 */
	public HeadPic() {
	}
	/**
	 * Filled with the generated row id by HeadPicDao.updateKeyAfterInsert after insert.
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
	public String getPic() {
		return this.Pic;
	}
	public void setPic(String Pic) {
		this.Pic = Pic;
	}
	public String getRemark() {
		return this.Remark;
	}
	public void setRemark(String Remark) {
		this.Remark = Remark;
	}
	public int getPoint() {
		return this.Point;
	}
	public void setPoint(int Point) {
		this.Point = Point;
	}
	public long getCreateTime() {
		return this.CreateTime;
	}
	public void setCreateTime(long CreateTime) {
		this.CreateTime = CreateTime;
	}
	public long getUpdateTime() {
		return this.UpdateTime;
	}
	public void setUpdateTime(long UpdateTime) {
		this.UpdateTime = UpdateTime;
	}
	public boolean getIsDeleted() {
		return this.IsDeleted;
	}
	public void setIsDeleted(boolean IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

}
