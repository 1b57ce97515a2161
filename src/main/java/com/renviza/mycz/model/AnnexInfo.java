/*
 * Plain record of twelve fields, every one boxed so any may be null, filled either through setters
 * or all at once through the full constructor.
 */
package com.renviza.mycz.model;

public class AnnexInfo {

    /**
     * LocalId and ID are stored separately and are returned exactly as set.
     */
    private Long LocalId;
    private Integer ID;
    /**
     * CreateTime and UpdateTime are boxed Longs, so unset values read as null, and unboxing them
     * to long would throw NullPointerException.
     */
    private Long CreateTime;
    private Long UpdateTime;
    private Integer TargetId;
    private String Path;
    private String AneexName;
    private String AneexType;
    private Integer AneexDisplayType;
    /**
     * Its accessors are named getDeleted and setDeleted, so bean-based mappers see the property as
     * "deleted", not "isDeleted".
     */
    private Boolean IsDeleted;
    private Integer OpenType;
    private String OpenUrl;

    /**
     * Leaves every field null.
     */
    public AnnexInfo() {
    }

    /**
     * Values are assigned in parameter order, and several share a type (Integer, Long, String), so
     * swapped arguments still compile.
     */
    public AnnexInfo(Long LocalId, Integer ID, Long CreateTime, Long UpdateTime,
                     Integer TargetId, String Path, String AneexName, String AneexType,
                     Integer AneexDisplayType, Boolean IsDeleted, Integer OpenType,
                     String OpenUrl) {
        this.LocalId = LocalId;
        this.ID = ID;
        this.CreateTime = CreateTime;
        this.UpdateTime = UpdateTime;
        this.TargetId = TargetId;
        this.Path = Path;
        this.AneexName = AneexName;
        this.AneexType = AneexType;
        this.AneexDisplayType = AneexDisplayType;
        this.IsDeleted = IsDeleted;
        this.OpenType = OpenType;
        this.OpenUrl = OpenUrl;
    }

    public Long getLocalId() {
        return LocalId;
    }

    public void setLocalId(Long localId) {
        LocalId = localId;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }

    public Long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Long updateTime) {
        UpdateTime = updateTime;
    }

    public Integer getTargetId() {
        return TargetId;
    }

    public void setTargetId(Integer targetId) {
        TargetId = targetId;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getAneexName() {
        return AneexName;
    }

    public void setAneexName(String aneexName) {
        AneexName = aneexName;
    }

    public String getAneexType() {
        return AneexType;
    }

    public void setAneexType(String aneexType) {
        AneexType = aneexType;
    }

    public Integer getAneexDisplayType() {
        return AneexDisplayType;
    }

    public void setAneexDisplayType(Integer aneexDisplayType) {
        AneexDisplayType = aneexDisplayType;
    }

    /**
     * Returns null when the flag was never set, so compare with Boolean.TRUE rather than unboxing.
     */
    public Boolean getDeleted() {
        return IsDeleted;
    }

    public void setDeleted(Boolean deleted) {
        IsDeleted = deleted;
    }

    public Integer getOpenType() {
        return OpenType;
    }

    public void setOpenType(Integer openType) {
        OpenType = openType;
    }

    public String getOpenUrl() {
        return OpenUrl;
    }

    public void setOpenUrl(String openUrl) {
        OpenUrl = openUrl;
    }
}
