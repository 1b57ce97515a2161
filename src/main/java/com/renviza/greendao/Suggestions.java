/*
 * Plain mutable holder for eighteen values, filled either all at once through the long constructor
 * or one by one through setters after the empty constructor, and read back through getters. It has
 * no logic beyond storing and returning them.
 */
package com.renviza.greendao;

public class Suggestions {

    /**
     * Boxed so it can be null, unlike the int Id beside it; the other numeric fields are
     * primitives.
     */
    private Long LocalId;
    private int Id;
    private String PhoneId;
    private int MemberId;
    private int VerisonId;
    private int Type;
    private String AppName;
    private String Name;
    private String Contact;
    private String Content;
    private String VersionName;
    private int OSType;
    private long SubmitTime;
    private int State;
    private long UpdateTime;
    /**
     * ReplyContent and ReplyTime are independent fields; nothing here links a reply time to
     * whether reply text is present.
     */
    private String ReplyContent;
    private long ReplyTime;
    private boolean IsRead;

    /**
     * The eighteen arguments are assigned by position in field order, so swapping two int or two
     * String arguments at a call site still compiles but stores values in the wrong fields. For
     * example, PhoneId is the third argument and Name is the eighth.
     */
    public Suggestions(Long LocalId, int Id, String PhoneId, int MemberId, int VerisonId, int Type, String AppName, String Name, String Contact,
            String Content, String VersionName, int OSType, long SubmitTime, int State, long UpdateTime, String ReplyContent, long ReplyTime, boolean IsRead) {
        this.LocalId = LocalId;
        this.Id = Id;
        this.PhoneId = PhoneId;
        this.MemberId = MemberId;
        this.VerisonId = VerisonId;
        this.Type = Type;
        this.AppName = AppName;
        this.Name = Name;
        this.Contact = Contact;
        this.Content = Content;
        this.VersionName = VersionName;
        this.OSType = OSType;
        this.SubmitTime = SubmitTime;
        this.State = State;
        this.UpdateTime = UpdateTime;
        this.ReplyContent = ReplyContent;
        this.ReplyTime = ReplyTime;
        this.IsRead = IsRead;
    }

    /**
     * Leaves every int and long at 0, IsRead false, and each String and LocalId null until the
     * setters run.
     */
    public Suggestions() {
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

    public String getPhoneId() {
        return PhoneId;
    }

    public void setPhoneId(String PhoneId) {
        this.PhoneId = PhoneId;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public int getVerisonId() {
        return VerisonId;
    }

    public void setVerisonId(int VerisonId) {
        this.VerisonId = VerisonId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public int getOSType() {
        return OSType;
    }

    public void setOSType(int OSType) {
        this.OSType = OSType;
    }

    public long getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(long SubmitTime) {
        this.SubmitTime = SubmitTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public long getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(long ReplyTime) {
        this.ReplyTime = ReplyTime;
    }

    public boolean getIsRead() {
        return IsRead;
    }

    /**
     * Like every setter here, it stores its argument without checks, so null Strings and any int
     * or long value are accepted as given.
     */
    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

   
}
