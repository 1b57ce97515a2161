/*
 * Holds one MENU_TYPE row as a mutable object, with a getter and setter per column and no logic of
 * its own. MenuTypeDao fills it through the full constructor or the setters and reads it back
 * through the getters.
 */
package com.renviza.greendao;

/**
 * Entity mapped to table "MENU_TYPE".
 */
public class MenuType {

    /**
     * Local _id key. It stays null until MenuTypeDao.updateKeyAfterInsert sets it from the
     * assigned row id, and MenuTypeDao.hasKey treats null as having no key.
     */
    private Long LocalId;
    /**
     * Distinct from LocalId and unique across the table through MenuTypeDao's index on ID.
     */
    private int Id;
    private String Name;
    private String Des;
    private String Icon;
    private int Platform;
    private int SortNum;
    private int DispStyle;
    private long UpdateTime;
    private long CreateTime;
    /**
     * Stored by MenuTypeDao as 1 or 0 in IS_DELETED.
     */
    private boolean IsDeleted;

    /**
     * Leaves LocalId null and the primitives at 0 or false, so such an instance counts as having
     * no key.
     */
    public MenuType() {
    }

    /**
     * Parameter order is the column order used by MenuTypeDao.readEntity. Swapping two parameters
     * of the same type would still compile but fill the wrong fields.
     */
    public MenuType(Long LocalId, int Id, String Name, String Des, String Icon, int Platform, int SortNum, int DispStyle, long UpdateTime, long CreateTime, boolean IsDeleted) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.Name = Name;
        this.Des = Des;
        this.Icon = Icon;
        this.Platform = Platform;
        this.SortNum = SortNum;
        this.DispStyle = DispStyle;
        this.UpdateTime = UpdateTime;
        this.CreateTime = CreateTime;
        this.IsDeleted = IsDeleted;
    }

    public Long getLocalId() {
        return LocalId;
    }

    public void setLocalId(Long LocalId) {
        this.LocalId = LocalId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String Des) {
        this.Des = Des;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int Platform) {
        this.Platform = Platform;
    }

    public int getSortNum() {
        return SortNum;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }

    public int getDispStyle() {
        return DispStyle;
    }

    public void setDispStyle(int DispStyle) {
        this.DispStyle = DispStyle;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

}
