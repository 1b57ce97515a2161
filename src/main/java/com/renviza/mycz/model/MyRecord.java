/*
 * Holds a member id, a submit time and a remark; the fields are public, so they can be read and
 * written directly as well as through the accessors.
 */
package com.renviza.mycz.model;

public class MyRecord {
    public int MemberId;
    /**
     * Boxed Long, so it stays null until set.
     */
    public Long SubmitTime;
    public String Remark;


    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public Long getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(Long submitTime) {
        SubmitTime = submitTime;
    }
}
