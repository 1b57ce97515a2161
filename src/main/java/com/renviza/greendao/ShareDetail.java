/*
 * Plain holder for the seven values of one SHARE_DETAIL row, which ShareDetailDao reads and writes
 * through the getters, setters and the all-arguments constructor. The constructor's argument order
 * matches the DAO's column order, and readEntity depends on it.
 */
package com.renviza.greendao;

public class ShareDetail {

    /**
     * Boxed Long so it can be null before the first insert; ShareDetailDao then binds NULL, SQLite
     * chooses the row id, and the DAO writes that id back here.
     */
    private Long LocalId;
    private int Id;
    private int Type;
    private int ShareId;
    private int MemberId;
    private long CreateTime;
    private String Remark;

    public ShareDetail(Long LocalId, int Id, int Type, int ShareId, int MemberId, long CreateTime, String Remark) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.Type = Type;
        this.ShareId = ShareId;
        this.MemberId = MemberId;
        this.CreateTime = CreateTime;
        this.Remark = Remark;
    }

    public ShareDetail() {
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

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getShareId() {
        return ShareId;
    }

    public void setShareId(int ShareId) {
        this.ShareId = ShareId;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

}
