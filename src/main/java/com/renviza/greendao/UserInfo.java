/*
 * Holds one user record as plain mutable fields covering account, profile, points, login,
 * third-party and a few numeric values. It is filled either all at once through the full
 * constructor, whose parameters follow field declaration order, or through the empty constructor
 * plus setters. Every accessor reads or writes a single field unchanged, with no validation,
 * derivation or cross-field checks, so keeping related fields consistent is left to callers.
 */
package com.renviza.greendao;

public class UserInfo {
    /**
     * Boxed Long, so it may be null, while ID is a primitive int that defaults to 0. The two are
     * separate values and neither is filled from the other.
     */
    private Long LocalId;
    private int ID;
    private String UserName;
    private String PhoneNum;
    private String Pswd;
    private String NickName;
    /**
     * Birthday is a boxed Long, unlike the other time fields, which are primitive long, so it can
     * be null. Age is stored separately, so changing one does not update the other.
     */
    private Long Birthday;
    private int Age;
    private int Sex;
    private String Region;
    private String Email;
    private String Pic;
    /**
     * Points and TotalPoints, like Exp, are independent ints: setPoints(50) leaves TotalPoints
     * untouched, and any relation between them is kept by callers. Each holds a 32-bit value from
     * -2147483648 to 2147483647.
     */
    private int Points;
    private int TotalPoints;
    private int Exp;
    private long CreateTime;
    private long UpdateTime;
    private int Status;
    private String TokenId;
    private String IpAddress;
    private long LastLoginTime;
    private String PushUserId;
    private String PhoneId;
    /**
     * These three flags default to false under the empty constructor and change only through the
     * constructor or their setters.
     */
    private boolean IsValid;
    private boolean IsSecret;
    private boolean IsDeleted;
    private int LastPlatform;
    private String LastVersion;
    private int PhoneState;
    /**
     * WxOpenId is an int while WxAppId and QqAppId are Strings. An int field defaults to 0 rather
     * than null, so an unset WxOpenId reads as 0.
     */
    private int WxOpenId;
    private long WxCreateTime;
    private int CommLevel;
    private int CommExp;
    private String WxAppId;
    private String QqAppId;
    private String NewHead;
    private String IDCard;
    private String Label;
    private String Degree;
    private int TotalStep;

    /**
     * These double fields accept any double, including NaN and negative values, and sums of them
     * carry binary rounding; for example, 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double Ylbx;
    private double Yilbx;
    private double Gjj;
    /**
     * YygUpdateTime is a separate long from UpdateTime; setting one leaves the other as it was.
     */
    private long YygUpdateTime;

    /**
     * Each argument is copied straight into the field of the same name. Long runs of same-typed
     * parameters include Points, TotalPoints and Exp; CreateTime and UpdateTime; IsValid, IsSecret
     * and IsDeleted; and Ylbx, Yilbx and Gjj. A swapped pair still compiles and stores values in
     * the wrong fields, so call sites must follow the declaration order exactly.
     */
    public UserInfo(Long LocalId, int ID, String UserName, String PhoneNum,
            String Pswd, String NickName, Long Birthday, int Age, int Sex,
            String Region, String Email, String Pic, int Points, int TotalPoints,
            int Exp, long CreateTime, long UpdateTime, int Status, String TokenId,
            String IpAddress, long LastLoginTime, String PushUserId,
            String PhoneId, boolean IsValid, boolean IsSecret, boolean IsDeleted,
            int LastPlatform, String LastVersion, int PhoneState, int WxOpenId,
            long WxCreateTime, int CommLevel, int CommExp, String WxAppId,
            String QqAppId, String NewHead, String IDCard, String Label,
            String Degree, int TotalStep, double Ylbx, double Yilbx, double Gjj,
            long YygUpdateTime) {
        this.LocalId = LocalId;
        this.ID = ID;
        this.UserName = UserName;
        this.PhoneNum = PhoneNum;
        this.Pswd = Pswd;
        this.NickName = NickName;
        this.Birthday = Birthday;
        this.Age = Age;
        this.Sex = Sex;
        this.Region = Region;
        this.Email = Email;
        this.Pic = Pic;
        this.Points = Points;
        this.TotalPoints = TotalPoints;
        this.Exp = Exp;
        this.CreateTime = CreateTime;
        this.UpdateTime = UpdateTime;
        this.Status = Status;
        this.TokenId = TokenId;
        this.IpAddress = IpAddress;
        this.LastLoginTime = LastLoginTime;
        this.PushUserId = PushUserId;
        this.PhoneId = PhoneId;
        this.IsValid = IsValid;
        this.IsSecret = IsSecret;
        this.IsDeleted = IsDeleted;
        this.LastPlatform = LastPlatform;
        this.LastVersion = LastVersion;
        this.PhoneState = PhoneState;
        this.WxOpenId = WxOpenId;
        this.WxCreateTime = WxCreateTime;
        this.CommLevel = CommLevel;
        this.CommExp = CommExp;
        this.WxAppId = WxAppId;
        this.QqAppId = QqAppId;
        this.NewHead = NewHead;
        this.IDCard = IDCard;
        this.Label = Label;
        this.Degree = Degree;
        this.TotalStep = TotalStep;
        this.Ylbx = Ylbx;
        this.Yilbx = Yilbx;
        this.Gjj = Gjj;
        this.YygUpdateTime = YygUpdateTime;
    }

    /**
     * Leaves every field at its Java default: LocalId, Birthday and all String fields null, int
     * and long fields 0, doubles 0.0 and booleans false.
     */
    public UserInfo() {
    }

    /**
     * Returns the boxed value, which can be null; unboxing it into a long then throws
     * NullPointerException.
     */
    public Long getLocalId() {
        return this.LocalId;
    }

    public void setLocalId(Long LocalId) {
        this.LocalId = LocalId;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPhoneNum() {
        return this.PhoneNum;
    }

    public void setPhoneNum(String PhoneNum) {
        this.PhoneNum = PhoneNum;
    }

    public String getPswd() {
        return this.Pswd;
    }

    public void setPswd(String Pswd) {
        this.Pswd = Pswd;
    }

    public String getNickName() {
        return this.NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    /**
     * May return null, and assigning the result to a primitive long without a null check throws
     * NullPointerException.
     */
    public Long getBirthday() {
        return this.Birthday;
    }

    /**
     * Accepts null to mark the birthday unset; a primitive long argument is autoboxed.
     */
    public void setBirthday(Long Birthday) {
        this.Birthday = Birthday;
    }

    public int getAge() {
        return this.Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public int getSex() {
        return this.Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getRegion() {
        return this.Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public String getEmail() {
        return this.Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPic() {
        return this.Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public int getPoints() {
        return this.Points;
    }

    public void setPoints(int Points) {
        this.Points = Points;
    }

    public int getTotalPoints() {
        return this.TotalPoints;
    }

    public void setTotalPoints(int TotalPoints) {
        this.TotalPoints = TotalPoints;
    }

    public int getExp() {
        return this.Exp;
    }

    public void setExp(int Exp) {
        this.Exp = Exp;
    }

    public long getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public long getUpdateTime() {
        return this.UpdateTime;
    }

    /**
     * Stores the value as given without consulting CreateTime, so an UpdateTime earlier than
     * CreateTime is kept unchanged.
     */
    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getTokenId() {
        return this.TokenId;
    }

    public void setTokenId(String TokenId) {
        this.TokenId = TokenId;
    }

    public String getIpAddress() {
        return this.IpAddress;
    }

    public void setIpAddress(String IpAddress) {
        this.IpAddress = IpAddress;
    }

    public long getLastLoginTime() {
        return this.LastLoginTime;
    }

    /**
     * LastLoginTime is written only through this setter or the constructor; nothing else in this
     * class updates it.
     */
    public void setLastLoginTime(long LastLoginTime) {
        this.LastLoginTime = LastLoginTime;
    }

    public String getPushUserId() {
        return this.PushUserId;
    }

    public void setPushUserId(String PushUserId) {
        this.PushUserId = PushUserId;
    }

    public String getPhoneId() {
        return this.PhoneId;
    }

    public void setPhoneId(String PhoneId) {
        this.PhoneId = PhoneId;
    }

    public boolean getIsValid() {
        return this.IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public boolean getIsSecret() {
        return this.IsSecret;
    }

    public void setIsSecret(boolean IsSecret) {
        this.IsSecret = IsSecret;
    }

    public boolean getIsDeleted() {
        return this.IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public int getLastPlatform() {
        return this.LastPlatform;
    }

    public void setLastPlatform(int LastPlatform) {
        this.LastPlatform = LastPlatform;
    }

    public String getLastVersion() {
        return this.LastVersion;
    }

    public void setLastVersion(String LastVersion) {
        this.LastVersion = LastVersion;
    }

    public int getPhoneState() {
        return this.PhoneState;
    }

    public void setPhoneState(int PhoneState) {
        this.PhoneState = PhoneState;
    }

    public int getWxOpenId() {
        return this.WxOpenId;
    }

    public void setWxOpenId(int WxOpenId) {
        this.WxOpenId = WxOpenId;
    }

    public long getWxCreateTime() {
        return this.WxCreateTime;
    }

    public void setWxCreateTime(long WxCreateTime) {
        this.WxCreateTime = WxCreateTime;
    }

    public int getCommLevel() {
        return this.CommLevel;
    }

    public void setCommLevel(int CommLevel) {
        this.CommLevel = CommLevel;
    }

    public int getCommExp() {
        return this.CommExp;
    }

    public void setCommExp(int CommExp) {
        this.CommExp = CommExp;
    }

    public String getWxAppId() {
        return this.WxAppId;
    }

    public void setWxAppId(String WxAppId) {
        this.WxAppId = WxAppId;
    }

    public String getQqAppId() {
        return this.QqAppId;
    }

    public void setQqAppId(String QqAppId) {
        this.QqAppId = QqAppId;
    }

    public String getNewHead() {
        return this.NewHead;
    }

    public void setNewHead(String NewHead) {
        this.NewHead = NewHead;
    }

    public String getIDCard() {
        return this.IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getLabel() {
        return this.Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getDegree() {
        return this.Degree;
    }

    public void setDegree(String Degree) {
        this.Degree = Degree;
    }

    public int getTotalStep() {
        return this.TotalStep;
    }

    /**
     * Stores the value as given. This class never adds to it, so any accumulation happens in
     * callers before the call.
     */
    public void setTotalStep(int TotalStep) {
        this.TotalStep = TotalStep;
    }

    public double getYlbx() {
        return this.Ylbx;
    }

    public void setYlbx(double Ylbx) {
        this.Ylbx = Ylbx;
    }

    public double getYilbx() {
        return this.Yilbx;
    }

    public void setYilbx(double Yilbx) {
        this.Yilbx = Yilbx;
    }

    public double getGjj() {
        return this.Gjj;
    }

    /**
     * Stores the double unchanged, so setGjj(Double.NaN) is kept. NaN compares unequal even to
     * itself, so equality checks against it fail.
     */
    public void setGjj(double Gjj) {
        this.Gjj = Gjj;
    }

    public long getYygUpdateTime() {
        return this.YygUpdateTime;
    }

    /**
     * Only this setter and the constructor write YygUpdateTime.
     */
    public void setYygUpdateTime(long YygUpdateTime) {
        this.YygUpdateTime = YygUpdateTime;
    }
}
