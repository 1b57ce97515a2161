/*
 * Plain data object for one operation-log entry. It holds a nullable LocalId beside an int Id and
 * the operation's type, name, file, member and creation time, and it has no logic beyond getters
 * and setters.
 */
package com.renviza.greendao;

/**
 * Row of the OPLOG table. The field order matches the constructor and the column indices in
 * OPLogDao, so change them together.
 */
public class OPLog {
    /**
     * pk
     */
    private Long LocalId;
    /**
     * An int, so unlike LocalId it can never be null, and an unset value reads as 0.
     */
    private int Id;
    /**
     * 操作类型
     */
    private int opType;
    /**
     * 操作名称
     */
    private String opName;
    private int fileId;
    private int memberId;
    private String fileName;
    /**
     * Stored as a long; nothing here fixes its unit or range.
     */
    private long createTime;

    /**
     * Arguments follow the field order, so swapping two int arguments such as fileId and memberId
     * still compiles but stores each value in the wrong field.
     */
    public OPLog(Long LocalId, int Id, int opType, String opName, int fileId, int memberId,
            String fileName, long createTime) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.opType = opType;
        this.opName = opName;
        this.fileId = fileId;
        this.memberId = memberId;
        this.fileName = fileName;
        this.createTime = createTime;
    }

    /**
     * Leaves LocalId and every string null and every number at 0.
     */
    public OPLog() {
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

    public int getOpType() {
        return this.opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public String getOpName() {
        return this.opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getMemberId() {
        return this.memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
