/*
 * Holds one banner record: an int Id and Type, a picture string, the open settings (OpenType,
 * OpenId, OpenUrl), a remark, a sort number, two long timestamps and a deleted flag, each with a
 * plain getter and setter. BannerDao stores it in table BANNER and uses the nullable LocalId as
 * the row key, filled in after an insert.
 */
package com.renviza.greendao;

public class Banner {

   /**
    * Null until BannerDao stores the row id SQLite assigned on insert.
    */
   private  Long LocalId;
   /**
    * Kept in column ID under a unique index, so two stored banners cannot share a value.
    */
   private int Id;
   private int Type;
   private String BannerPic;
   private int OpenType;
   private int OpenId;
   private String OpenUrl;
   private String Remark;
   private int SortNum;
   private long CreateTime;
   private long UpdateTime;
   private boolean IsDeleted;
    /**
     * Parameter order matches BannerDao's cursor columns 0 to 11. Id, Type, OpenType, OpenId and
     * SortNum are all int, so swapping two of them compiles but stores values in the wrong
     * columns.
     */
    public Banner(Long LocalId, int Id, int Type, String BannerPic, int OpenType,
            int OpenId, String OpenUrl, String Remark, int SortNum,
            long CreateTime, long UpdateTime, boolean IsDeleted) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.Type = Type;
        this.BannerPic = BannerPic;
        this.OpenType = OpenType;
        this.OpenId = OpenId;
        this.OpenUrl = OpenUrl;
        this.Remark = Remark;
        this.SortNum = SortNum;
        this.CreateTime = CreateTime;
        this.UpdateTime = UpdateTime;
        this.IsDeleted = IsDeleted;
    }
    /**
     * Leaves LocalId and the strings null, ints 0 and IsDeleted false, ready for
     * BannerDao.readEntity(Cursor, Banner, int) to fill.
     */
    public Banner() {
    }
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
    public int getType() {
        return this.Type;
    }
    public void setType(int Type) {
        this.Type = Type;
    }
    public String getBannerPic() {
        return this.BannerPic;
    }
    public void setBannerPic(String BannerPic) {
        this.BannerPic = BannerPic;
    }
    public int getOpenType() {
        return this.OpenType;
    }
    public void setOpenType(int OpenType) {
        this.OpenType = OpenType;
    }
    public int getOpenId() {
        return this.OpenId;
    }
    public void setOpenId(int OpenId) {
        this.OpenId = OpenId;
    }
    public String getOpenUrl() {
        return this.OpenUrl;
    }
    public void setOpenUrl(String OpenUrl) {
        this.OpenUrl = OpenUrl;
    }
    public String getRemark() {
        return this.Remark;
    }
    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
    public int getSortNum() {
        return this.SortNum;
    }
    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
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
    /**
     * BannerDao binds and reads this flag through the getIsDeleted and setIsDeleted names, so
     * renaming them means changing BannerDao as well.
     */
    public boolean getIsDeleted() {
        return this.IsDeleted;
    }
    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

}
