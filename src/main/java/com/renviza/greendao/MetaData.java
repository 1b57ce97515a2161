/*
 * Holds one metadata record as a mutable object: an optional Long local key, an int Id, the
 * strings Name, Value, Category, Remark, Updater and Inputer, an order number, a deleted flag and
 * two long times. It has no logic of its own. Each field is read and written only through its
 * getter and setter, with no checks on the values.
 */
package com.renviza.greendao;

public class MetaData {

    /**
     * A Long, so it can be null, unlike the primitive Id, which defaults to 0.
     */
    private Long LocalId;
    private int Id;
    private String Name;
    private String Value;
    private String Category;
    private String Remark;
    private String Updater;
    private String Inputer;
    private int OrderNo;
    private boolean IsDeleted;
    private long InputTime;
    private long UpdateTime;

    /**
     * Leaves the object fields null, the numbers 0 and IsDeleted false.
     */
    public MetaData() {
    }

    /**
     * Takes twelve positional parameters, with six Strings in a row from Name to Inputer. Passing
     * those in the wrong order still compiles, so callers must follow this order exactly.
     */
    public MetaData(Long LocalId, int Id, String Name, String Value, String Category, String Remark, String Updater, String Inputer, int OrderNo, boolean IsDeleted, long InputTime, long UpdateTime) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.Name = Name;
        this.Value = Value;
        this.Category = Category;
        this.Remark = Remark;
        this.Updater = Updater;
        this.Inputer = Inputer;
        this.OrderNo = OrderNo;
        this.IsDeleted = IsDeleted;
        this.InputTime = InputTime;
        this.UpdateTime = UpdateTime;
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

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getUpdater() {
        return Updater;
    }

    public void setUpdater(String Updater) {
        this.Updater = Updater;
    }

    public String getInputer() {
        return Inputer;
    }

    public void setInputer(String Inputer) {
        this.Inputer = Inputer;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }

    /**
     * Follows the getIs naming of the other entities' boolean getters rather than isIsDeleted.
     */
    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public long getInputTime() {
        return InputTime;
    }

    public void setInputTime(long InputTime) {
        this.InputTime = InputTime;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

}
