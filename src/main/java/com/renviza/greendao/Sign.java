/*
 * Plain holder for the eight values of one SIGN row, which SignDao moves through the getters,
 * setters and the all-arguments constructor. The constructor's argument order matches SignDao's
 * column order.
 */
package com.renviza.greendao;

public class Sign {

    /**
     * Null until the row is inserted; SignDao then sets it to the row id SQLite assigned and uses
     * it as the key.
     */
    private Long LocalId;
    private int Id;
    private int MemberId;
    private int Type;
    private int Point;
    /**
     * The only text field, and the only nullable column apart from the key; the int and long
     * fields map to NOT NULL columns.
     */
    private String Des;
    private int ContinueDay;
    private long CreateTime;

    public Sign(Long LocalId, int Id, int MemberId, int Type, int Point, String Des,int ContinueDay, long CreateTime) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.MemberId = MemberId;
        this.Type = Type;
        this.Point = Point;
        this.Des = Des;
        this.ContinueDay = ContinueDay;
        this.CreateTime = CreateTime;
    }

    public Sign() {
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

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int Point) {
        this.Point = Point;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String Des) {
        this.Des = Des;
    }

    public int getContinueDay() {
        return ContinueDay;
    }

    public void setContinueDay(int ContinueDay) {
        this.ContinueDay = ContinueDay;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

   
   
}
