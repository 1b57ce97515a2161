/*
 * Holds one menu entry as a mutable object with 22 fields, set through a positional constructor or
 * individual setters; no code here reads or checks the values. LocalId is a nullable Long, as in
 * GuidPic and HeadPic, while the version bounds, sort numbers and flags are primitives that
 * default to 0 or false.
 */
package com.renviza.greendao;

public class MenuItem {
	/**
	* pk
	*/
	private Long LocalId;
	/**
	* id
	*/
	private int Id;
	/**
	* 类型
	*/
	private int Type;
	/**
	* 名称
	*/
	private String Name;
	/**
	* 说明
	*/
	private String Des;
	/**
	* 图标1
	*/
	private String Icon1;
	/**
	* 图标2
	*/
	private String Icon2;
	/**
	* 最小显示版本 安卓
	*/
	private int MinVerAnd;
	/**
	* 最大显示版本 安卓
	*/
	private int MaxVerAnd;
	/**
	* 最小显示版本 iOS
	*/
	private int MinVerIos;
	/**
	* 最大显示版本 iOS
	*/
	private int MaxVerIos;
	/**
	* 打开方式
	*/
	private int OpenType;
	/**
	* 打开Url
	*/
	private String OpenUrl;
	/**
	* 顺序
	*/
	private int SortNum;
	/**
	* 安全模式
	*/
	private int SafeModel;
	/**
	* IsEnable
	*/
	private boolean IsEnable;
	/**
	* UpdTime
	*/
	private long UpdateTime;
	/**
	* CrtTime
	*/
	private long CreateTime;
	/**
	* IsDel
	*/
	private boolean IsDeleted;
	/**
	* 本地顺序
	*/
	private int SortNumLocal;
	/**
	* 是否我的收藏
	*/
	private boolean IsMyFav;
	/**
	* 数据类型id列表
	*/
	private String AreaTypeIds;
	/**
	 * The 22 arguments are positional, and many neighbours share a type, such as MinVerAnd and
	 * MaxVerAnd or Icon1 and Icon2. Swapping two of them still compiles and silently stores values
	 * in the wrong fields.
	 */
	public MenuItem(Long LocalId, int Id, int Type, String Name, String Des,
			String Icon1, String Icon2, int MinVerAnd, int MaxVerAnd,
			int MinVerIos, int MaxVerIos, int OpenType, String OpenUrl,
			int SortNum, int SafeModel, boolean IsEnable, long UpdateTime,
			long CreateTime, boolean IsDeleted, int SortNumLocal,
			boolean IsMyFav, String AreaTypeIds) {
		this.LocalId = LocalId;
		this.Id = Id;
		this.Type = Type;
		this.Name = Name;
		this.Des = Des;
		this.Icon1 = Icon1;
		this.Icon2 = Icon2;
		this.MinVerAnd = MinVerAnd;
		this.MaxVerAnd = MaxVerAnd;
		this.MinVerIos = MinVerIos;
		this.MaxVerIos = MaxVerIos;
		this.OpenType = OpenType;
		this.OpenUrl = OpenUrl;
		this.SortNum = SortNum;
		this.SafeModel = SafeModel;
		this.IsEnable = IsEnable;
		this.UpdateTime = UpdateTime;
		this.CreateTime = CreateTime;
		this.IsDeleted = IsDeleted;
		this.SortNumLocal = SortNumLocal;
		this.IsMyFav = IsMyFav;
		this.AreaTypeIds = AreaTypeIds;
	}
	/**
	 * Leaves LocalId and all strings null, every int at 0 and every boolean false, so callers must
	 * set fields afterwards.
	 */
	public MenuItem() {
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
	public int getType() {
		return this.Type;
	}
	public void setType(int Type) {
		this.Type = Type;
	}
	public String getName() {
		return this.Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getDes() {
		return this.Des;
	}
	public void setDes(String Des) {
		this.Des = Des;
	}
	public String getIcon1() {
		return this.Icon1;
	}
	public void setIcon1(String Icon1) {
		this.Icon1 = Icon1;
	}
	public String getIcon2() {
		return this.Icon2;
	}
	public void setIcon2(String Icon2) {
		this.Icon2 = Icon2;
	}
	/**
	 * Stored as given, with no check that MinVerAnd does not exceed MaxVerAnd; the iOS pair below
	 * behaves the same way.
	 */
	public int getMinVerAnd() {
		return this.MinVerAnd;
	}
	public void setMinVerAnd(int MinVerAnd) {
		this.MinVerAnd = MinVerAnd;
	}
	public int getMaxVerAnd() {
		return this.MaxVerAnd;
	}
	public void setMaxVerAnd(int MaxVerAnd) {
		this.MaxVerAnd = MaxVerAnd;
	}
	public int getMinVerIos() {
		return this.MinVerIos;
	}
	public void setMinVerIos(int MinVerIos) {
		this.MinVerIos = MinVerIos;
	}
	public int getMaxVerIos() {
		return this.MaxVerIos;
	}
	public void setMaxVerIos(int MaxVerIos) {
		this.MaxVerIos = MaxVerIos;
	}
	public int getOpenType() {
		return this.OpenType;
	}
	public void setOpenType(int OpenType) {
		this.OpenType = OpenType;
	}
	public String getOpenUrl() {
		return this.OpenUrl;
	}
	public void setOpenUrl(String OpenUrl) {
		this.OpenUrl = OpenUrl;
	}
	/**
	 * SortNum and SortNumLocal are separate ints; setting one leaves the other unchanged, and this
	 * class does no ordering with either.
	 */
	public int getSortNum() {
		return this.SortNum;
	}
	public void setSortNum(int SortNum) {
		this.SortNum = SortNum;
	}
	public int getSafeModel() {
		return this.SafeModel;
	}
	public void setSafeModel(int SafeModel) {
		this.SafeModel = SafeModel;
	}
	/**
	 * IsEnable, IsDeleted and IsMyFav are independent flags; no setter adjusts another, so any
	 * combination can be stored.
	 */
	public boolean getIsEnable() {
		return this.IsEnable;
	}
	public void setIsEnable(boolean IsEnable) {
		this.IsEnable = IsEnable;
	}
	public long getUpdateTime() {
		return this.UpdateTime;
	}
	public void setUpdateTime(long UpdateTime) {
		this.UpdateTime = UpdateTime;
	}
	public long getCreateTime() {
		return this.CreateTime;
	}
	public void setCreateTime(long CreateTime) {
		this.CreateTime = CreateTime;
	}
	public boolean getIsDeleted() {
		return this.IsDeleted;
	}
	public void setIsDeleted(boolean IsDeleted) {
		this.IsDeleted = IsDeleted;
	}
	public int getSortNumLocal() {
		return this.SortNumLocal;
	}
	public void setSortNumLocal(int SortNumLocal) {
		this.SortNumLocal = SortNumLocal;
	}
	public boolean getIsMyFav() {
		return this.IsMyFav;
	}
	public void setIsMyFav(boolean IsMyFav) {
		this.IsMyFav = IsMyFav;
	}
	/**
	 * Kept as a single string; this class neither parses nor validates what it contains.
	 */
	public String getAreaTypeIds() {
		return this.AreaTypeIds;
	}
	public void setAreaTypeIds(String AreaTypeIds) {
		this.AreaTypeIds = AreaTypeIds;
	}

}
