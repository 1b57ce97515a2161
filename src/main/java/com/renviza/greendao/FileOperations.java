/*
 * Holds one row of the FILE_OPERATIONS table in memory, and FileOperationsDao copies it to and
 * from the database. LocalId is a nullable Long: null means the row has no database key yet, and
 * the DAO fills it in after an insert. The other numeric fields are primitives matching NOT NULL
 * columns, while the String fields may be null and are then stored as NULL.
 */
package com.renviza.greendao;

public class FileOperations {

    /**
     * Maps to the "_id" primary key; this is the DAO's key, not Id.
     */
    private Long LocalId;
    /** Not-null value. */
    private int Id;
    /**
     * The ID column has a unique index, so two saved objects must have different Id values.
     */
    private int AppId;
    private String AppName;
    private int VersionId;
    private String VersionName;
    private int OpType;
    private String OpTypeName;
    private int OpFileId;
    private String OpFileName;
    private int OpCount;
    private String PhoneId;
    private int MemberId;
    private String Remark;
    private long SubmitTime;

    /**
     * The parameter order matches the cursor column order that FileOperationsDao.readEntity passes
     * in, so reordering parameters here without changing that call would put values into the wrong
     * fields.
     */
    public FileOperations(Long LocalId, int Id, int AppId, String AppName, int VersionId, String VersionName, int OpType, String OpTypeName, int OpFileId, String OpFileName, int OpCount, String PhoneId, int MemberId, String Remark, long SubmitTime) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.AppId = AppId;
        this.AppName = AppName;
        this.VersionId = VersionId;
        this.VersionName = VersionName;
        this.OpType = OpType;
        this.OpTypeName = OpTypeName;
        this.OpFileId = OpFileId;
        this.OpFileName = OpFileName;
        this.OpCount = OpCount;
        this.PhoneId = PhoneId;
        this.MemberId = MemberId;
        this.Remark = Remark;
        this.SubmitTime = SubmitTime;
    }

    /**
     * Used when fields are set one by one, for example by the DAO's readEntity that fills an
     * existing object. Primitive fields start at 0, so two such objects saved without calling
     * setId would both use Id 0 and the second insert would break the unique index.
     */
    public FileOperations() {
    }

    public Long getLocalId() {
        return this.LocalId;
    }

    /**
     * Setting a non-null key makes the DAO treat the object as already stored when it checks for a
     * key.
     */
    public void setLocalId(Long LocalId) {
        this.LocalId = LocalId;
    }

    /** Not-null value. */
    public int getId() {
        return this.Id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(int Id) {
        this.Id = Id;
    }

    public int getAppId() {
        return this.AppId;
    }

    public void setAppId(int AppId) {
        this.AppId = AppId;
    }

    public String getAppName() {
        return this.AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public int getVersionId() {
        return this.VersionId;
    }

    public void setVersionId(int VersionId) {
        this.VersionId = VersionId;
    }

    public String getVersionName() {
        return this.VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public int getOpType() {
        return this.OpType;
    }

    public void setOpType(int OpType) {
        this.OpType = OpType;
    }

    public String getOpTypeName() {
        return this.OpTypeName;
    }

    public void setOpTypeName(String OpTypeName) {
        this.OpTypeName = OpTypeName;
    }

    public int getOpFileId() {
        return this.OpFileId;
    }

    public void setOpFileId(int OpFileId) {
        this.OpFileId = OpFileId;
    }

    public String getOpFileName() {
        return this.OpFileName;
    }

    public void setOpFileName(String OpFileName) {
        this.OpFileName = OpFileName;
    }

    public int getOpCount() {
        return this.OpCount;
    }

    public void setOpCount(int OpCount) {
        this.OpCount = OpCount;
    }

    public String getPhoneId() {
        return this.PhoneId;
    }

    public void setPhoneId(String PhoneId) {
        this.PhoneId = PhoneId;
    }

    public int getMemberId() {
        return this.MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * SubmitTime is a long and is read back with cursor.getLong, so it keeps full 64-bit values.
     */
    public long getSubmitTime() {
        return this.SubmitTime;
    }

    public void setSubmitTime(long SubmitTime) {
        this.SubmitTime = SubmitTime;
    }

}
