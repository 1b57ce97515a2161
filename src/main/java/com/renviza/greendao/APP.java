/*
 * Holds one application record: two identifiers (the nullable Long LocalId and the int Id), a
 * string AppId, name, version code and version string, package name, file size, download link,
 * picture string, installed and deleted flags, and two long timestamps, each reached through a
 * plain getter and setter. APPDao reads and writes every field. It treats a null LocalId as "no
 * key yet" and fills it with the row id after an insert.
 */
package com.renviza.greendao;

/**
 * 作用： 应用程序
 */
public class APP {
   /**
    * Row key kept in column _id; it is the only nullable number here. It stays null until
    * APPDao.updateKeyAfterInsert stores the id SQLite assigned.
    */
   private  Long LocalId;
   /**
    * Saved in column ID, which has a unique index, so two stored APP rows cannot share a value.
    */
   private int Id;
   private String AppId;
   private String AppName;
   private int AppVersionCode;
   private String AppVersion;
   private String PackageName;
   private long FileSize;
   private String DownUrl;
   private String Pic;
   private boolean IsInstalled;
   private boolean IsDeleted;
   private long CreateTime;
   private long UpdateTime;
    /**
     * Parameter order matches the cursor columns 0 to 13 that APPDao.readEntity(Cursor, int)
     * passes in. AppId, AppName, AppVersion, PackageName, DownUrl and Pic are all String, so
     * swapping two of them still compiles but fills the wrong fields.
     */
    public APP(Long LocalId, int Id, String AppId, String AppName,
            int AppVersionCode, String AppVersion, String PackageName,
            long FileSize, String DownUrl, String Pic, boolean IsInstalled,
            boolean IsDeleted, long CreateTime, long UpdateTime) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.AppId = AppId;
        this.AppName = AppName;
        this.AppVersionCode = AppVersionCode;
        this.AppVersion = AppVersion;
        this.PackageName = PackageName;
        this.FileSize = FileSize;
        this.DownUrl = DownUrl;
        this.Pic = Pic;
        this.IsInstalled = IsInstalled;
        this.IsDeleted = IsDeleted;
        this.CreateTime = CreateTime;
        this.UpdateTime = UpdateTime;
    }
    /**
     * Leaves LocalId and the strings null, numbers 0 and flags false; APPDao.readEntity(Cursor,
     * APP, int) can fill such an instance field by field.
     */
    public APP() {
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
    public String getAppId() {
        return this.AppId;
    }
    public void setAppId(String AppId) {
        this.AppId = AppId;
    }
    public String getAppName() {
        return this.AppName;
    }
    public void setAppName(String AppName) {
        this.AppName = AppName;
    }
    public int getAppVersionCode() {
        return this.AppVersionCode;
    }
    public void setAppVersionCode(int AppVersionCode) {
        this.AppVersionCode = AppVersionCode;
    }
    public String getAppVersion() {
        return this.AppVersion;
    }
    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }
    public String getPackageName() {
        return this.PackageName;
    }
    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }
    public long getFileSize() {
        return this.FileSize;
    }
    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }
    public String getDownUrl() {
        return this.DownUrl;
    }
    public void setDownUrl(String DownUrl) {
        this.DownUrl = DownUrl;
    }
    public String getPic() {
        return this.Pic;
    }
    public void setPic(String Pic) {
        this.Pic = Pic;
    }
    /**
     * APPDao calls this getIsInstalled name (and getIsDeleted below) when binding, so renaming
     * either accessor means changing APPDao too.
     */
    public boolean getIsInstalled() {
        return this.IsInstalled;
    }
    public void setIsInstalled(boolean IsInstalled) {
        this.IsInstalled = IsInstalled;
    }
    public boolean getIsDeleted() {
        return this.IsDeleted;
    }
    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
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
}
