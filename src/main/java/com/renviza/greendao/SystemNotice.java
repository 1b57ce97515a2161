/*
 * Holds one notice record as plain mutable fields. Either the full constructor fills every field
 * in declaration order, or the empty constructor leaves defaults and callers fill fields through
 * the setters. Each getter and setter reads or writes exactly one field with no checks or
 * conversion, so the object carries whatever values it was given.
 */
package com.renviza.greendao;

public class SystemNotice {
    /**
     * Boxed Long, unlike the primitive Id, so it can be null, for example after the no-argument
     * constructor; getLocalId then returns null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long LocalId;
    private int Id;
    private int AppId;
    private String AppVersion;
    private String Title;
    private int Type;
    private String Source;
    private int OpenType;
    private int OpenId;
    private String OpenUrl;
    private String CoverImg;
    private String Content;
    private long CreateTime;
    private long UpdateTime;
    private int SortNum;
    private boolean IsRead;
    private boolean IsDeleted;
    private int Position;
    /**
     * StartTime and EndTime are stored independently and nothing here compares them, so a notice
     * with StartTime 500 and EndTime 100 is kept as given.
     */
    private long StartTime;
    private long EndTime;

    /**
     * Parameters map one to one onto fields in declaration order. Several neighbours share a type:
     * OpenType and OpenId are both int, CreateTime and UpdateTime both long, and IsRead and
     * IsDeleted both boolean. Swapping two of them at a call site still compiles and silently
     * stores values in the wrong fields.
     */
    public SystemNotice(Long LocalId, int Id, int AppId, String AppVersion,
            String Title, int Type, String Source, int OpenType, int OpenId,
            String OpenUrl, String CoverImg, String Content, long CreateTime,
            long UpdateTime, int SortNum, boolean IsRead, boolean IsDeleted,
            int Position, long StartTime, long EndTime) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.AppId = AppId;
        this.AppVersion = AppVersion;
        this.Title = Title;
        this.Type = Type;
        this.Source = Source;
        this.OpenType = OpenType;
        this.OpenId = OpenId;
        this.OpenUrl = OpenUrl;
        this.CoverImg = CoverImg;
        this.Content = Content;
        this.CreateTime = CreateTime;
        this.UpdateTime = UpdateTime;
        this.SortNum = SortNum;
        this.IsRead = IsRead;
        this.IsDeleted = IsDeleted;
        this.Position = Position;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
    }

    /**
     * Leaves every field at its Java default: LocalId and all String fields null, numeric fields
     * 0, and IsRead and IsDeleted false.
     */
    public SystemNotice() {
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

    public int getAppId() {
        return this.AppId;
    }

    public void setAppId(int AppId) {
        this.AppId = AppId;
    }

    public String getAppVersion() {
        return this.AppVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getType() {
        return this.Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getSource() {
        return this.Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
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

    public String getCoverImg() {
        return this.CoverImg;
    }

    public void setCoverImg(String CoverImg) {
        this.CoverImg = CoverImg;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public int getSortNum() {
        return this.SortNum;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }

    /**
     * Returns the flag as stored, so a notice built with the empty constructor reports false until
     * setIsRead(true) is called.
     */
    public boolean getIsRead() {
        return this.IsRead;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public boolean getIsDeleted() {
        return this.IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public int getPosition() {
        return this.Position;
    }

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public long getStartTime() {
        return this.StartTime;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public long getEndTime() {
        return this.EndTime;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }
}
