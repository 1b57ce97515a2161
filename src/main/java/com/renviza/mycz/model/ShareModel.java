/*
 * Carries one share request between Android components as a Parcelable: its source module, target
 * platform, type codes, resource id, and the text, link, image, file path, title, file name and
 * music address. Because a Parcel is read back in sequence with no field names, writeToParcel and
 * the Parcel constructor must handle the twelve fields in the same order with matching read and
 * write types. The framework uses CREATOR to rebuild an instance on the receiving side.
 */
package com.renviza.mycz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareModel implements Parcelable {
    private String Site;// 来自哪个模块
    private int Platform; // 分享的平台
    private int Type;
    private int ResType;
    private int ResId;
    private String Content;// 内容
    private String Url;// 链接地址
    private String ImageUrl;// 图片地址
    private String FilePath;// 文件路径
    private String Title;// 标题
    private String FileName;// 文件名称
    private String MusicUrl;//音乐地址

    public ShareModel() {
    }

    /**
     * Parameter order follows the field order, which is also the parcel order.
     */
    public ShareModel(String site, int platform, int type, int resType, int resId, String content, String url, String imageUrl, String filePath, String title, String fileName, String musicUrl) {
        Site = site;
        Platform = platform;
        Type = type;
        ResType = resType;
        ResId = resId;
        Content = content;
        Url = url;
        ImageUrl = imageUrl;
        FilePath = filePath;
        Title = title;
        FileName = fileName;
        MusicUrl = musicUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one string, four ints, then seven strings;
     * a new field must be added at the same position in both methods, or every later value is
     * misread.
     */
    public ShareModel(Parcel in) {
        // readString gives back null when null was written, so unset strings survive the round
        // trip.
        Site = in.readString();
        Platform = in.readInt();
        Type = in.readInt();
        ResType = in.readInt();
        ResId = in.readInt();
        Content = in.readString();
        Url = in.readString();
        ImageUrl = in.readString();
        FilePath = in.readString();
        Title = in.readString();
        FileName = in.readString();
        MusicUrl = in.readString();
    }

    /**
     * The framework finds this static field by name to recreate ShareModel objects from a Parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // unmarshalling arrays.
            return new ShareModel[size];
        }
    };

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getResType() {
        return ResType;
    }

    public void setResType(int resType) {
        ResType = resType;
    }

    public int getResId() {
        return ResId;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getMusicUrl() {
        return MusicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        MusicUrl = musicUrl;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Site);
        parcel.writeInt(Platform);
        parcel.writeInt(Type);
        parcel.writeInt(ResType);
        parcel.writeInt(ResId);
        parcel.writeString(Content);
        parcel.writeString(Url);
        parcel.writeString(ImageUrl);
        parcel.writeString(FilePath);
        parcel.writeString(Title);
        parcel.writeString(FileName);
        parcel.writeString(MusicUrl);
    }
}
