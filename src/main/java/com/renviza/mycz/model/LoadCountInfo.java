/*
 * Holds a type code, an update time kept as a string and an update count; the no-arg constructor
 * leaves them 0, null and 0.
 */
package com.renviza.mycz.model;

public class LoadCountInfo {

    private int Type;
    /**
     * Stored as text; nothing here parses it or checks its format.
     */
    private String UpdateTime;
    private int UpdateCount;

    public LoadCountInfo(){

    }

    /**
     * Arguments map in order to Type, UpdateTime and UpdateCount.
     */
    public LoadCountInfo(int type, String updateTime, int updateCount) {
        Type = type;
        UpdateTime = updateTime;
        UpdateCount = updateCount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getUpdateCount() {
        return UpdateCount;
    }

    public void setUpdateCount(int updateCount) {
        UpdateCount = updateCount;
    }
}
