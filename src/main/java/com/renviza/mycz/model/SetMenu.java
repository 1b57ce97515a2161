/*
 * Describes one menu entry by id, name, info text, place and icon, filled either by setters after
 * the empty constructor or all at once.
 */
package com.renviza.mycz.model;

public class SetMenu {

    private int Id;
    private String Name;
    private String Info;
    private int Place;
    /**
     * Icon is an int identifier, not an image, and reads 0 when unset.
     */
    private int Icon;

    public SetMenu() {
    }

    /**
     * Arguments are assigned in the order id, name, info, place, icon; the three ints can be
     * swapped without a compile error.
     */
    public SetMenu(int id, String name, String info, int place, int icon) {
        Id = id;
        Name = name;
        Info = info;
        Place = place;
        Icon = icon;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getPlace() {
        return Place;
    }

    public void setPlace(int place) {
        Place = place;
    }

    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }
}
