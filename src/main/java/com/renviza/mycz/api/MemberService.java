/*
 * Wraps a remote member-account service for the app: registration, password change, phone checks,
 * several login paths, profile edits, daily sign-in and step counts, third-party account binding
 * and a real-name SMS check. Most methods build a property map and call the service through
 * ConnectionUtils, either as a namespaced web-service call or as a POST (the 2 argument). They vet
 * the raw reply with the inherited isValidResponse or parseResultInfo and reduce it to an int
 * status code, a string or a UserInfo. Registration and the login methods write shared session
 * state: the local UserInfo store, LoginPrefs credentials and token, and the static AppConfig user
 * id and token. Later calls such as bindThirdPlatform, getCurrentUser and the real-name methods
 * read that state back, so a login or registration must come first. Methods that catch exceptions
 * swallow them and return their default status.
 */
package com.renviza.mycz.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviza.base.AppConfig;
import com.renviza.base.ResponseHandler;
import com.renviza.greendao.UserInfo;
import com.renviza.greendao.UserInfoDao;
import com.renviza.kdmsp.AppInfo;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.LogHelper;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.mycz.R;
import com.renviza.mycz.prefs.AppPrefs;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.prefs.StatePrefs;
import com.renviza.mycz.repository.UserInfoRepository;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.DateFormatter;
import com.renviza.mycz.util.HttpClient;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.web.HTTPService;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Inherits isValidResponse and parseResultInfo from ResponseHandler, which every network method
 * uses to decide whether a reply counts. The context supplies string resources for the URL and
 * method names, and it is also passed to the preference helpers.
 */
public class MemberService extends ResponseHandler {
    private Context context = null;
    private UserInfoRepository userInfoStore = null;
    /**
     * Filled once by the constructor. Some methods use this field, while others rebuild the same
     * URL locally from the same three resources.
     */
    String serverUrl = "";

    public MemberService(Context context) {
        super(context);
        this.context = context;
        userInfoStore = new UserInfoRepository(context);
        // The service base URL is assembled from the server address, the virtual directory and the
        // member-service path resources.
        serverUrl = UrlBuilder.build(context.getString(R.string.server_address), context
                .getString(R.string.server_interface_virtualdir), context
                .getString(R.string.web_service_memberservice));
    }

    /**
     * Returns -1 when the server's "d" field is the text "-1". Returns 1 once a UserInfo is
     * parsed, stored and made the active session. Every other case gives 0: an invalid reply, no
     * "d" key, an empty or "null" payload, or any exception.
     */
    public int register(String mobileNo, String password, int createType) {
        String methodName = context.getString(R.string.method_register);
        // The comment's wording for -1 differs from the one at the -1 assignment below; the code
        // sets -1 only when "d" is "-1".
        int result = 0;//-1：已注册；0：服务错误（注册失败）；1：注册成功
        UserInfo ret = null;

        try {
            AppInfo appInfo = new AppInfo(context);

            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("mobile", mobileNo);
            properties.put("password", password);
            properties.put("pushDeviceId", AppPrefs.getPushDeviceId(context));
            properties.put("phoneId", AppUtils.getDeviceId(context));
            properties.put("version", appInfo.getVersion());
            properties.put("platform", 1);

            // 2: POST request
            String jsonString = ConnectionUtils
                    .callWebService(serverUrl, methodName,
                            2, properties).trim();
            // The reply is a JSON object whose "d" member carries either the text "-1" or a
            // serialized UserInfo.
            if (isValidResponse(jsonString, true)) {
                JSONObject jb= JSON.parseObject(jsonString);
                if(jb.containsKey("d")){
                    String jsUserString=jb.getString("d");

                    // Treats both an empty string and the literal text "null" as no answer, which
                    // leaves result at 0.
                    if(!TextUtils.isEmpty(jsUserString)&&!jsUserString.equals("null")){
                        if(jsUserString.equals("-1")){
                            result = -1;//注册失败
                        }else{
                            ret=JSON.parseObject(jsUserString, UserInfo.class);

                            if (ret != null) {//注册成功
                                ret.setPoints(1);
                                userInfoStore.save(ret);//保存用户信息
                                // Clears the last-user marker and the stored auth state to empty
                                // before the new account's id, token and logged-in flag are set in
                                // AppConfig.
                                LoginPrefs.setLastUser(context, "");
                                AppConfig.setUserId(ret.getID());
                                StatePrefs.saveAuthState(context, "");
                                AppConfig.setTokenId(ret.getTokenId());
                                AppConfig.setLoggedIn(true);
                                // Unlike login, the raw password argument goes straight into the
                                // payload and into LoginPrefs, with no md5 step in this method.
                                LoginPrefs.saveLogin(context, mobileNo, password);//保存登录信息
                                LoginPrefs.saveToken(context,ret.getTokenId());
                                result = 1;//注册成功
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Both passwords are md5-hashed before sending, and an empty old password is sent as ""
     * instead of its hash. Returns -1 for a "-1" reply, 1 for "1" and 0 for anything else or on
     * exception. On success only the stored password changes: the user name is read back from
     * LoginPrefs.getCredentials()[0] and saved with the new raw password.
     */
    public int changePassword(int tokenID, String oldPwd, String newPwd) {

        int oldPwdLength = newPwd.length();
        // The hash is computed before the empty check, so an empty oldPwd is hashed and the hash
        // is then discarded.
        String oldPwdMd5 = PhoneValidator.md5(oldPwd);
        if (!TextUtils.isEmpty(oldPwd)) {
            oldPwd = oldPwdMd5;
        } else {
            oldPwd = "";
        }

        String newPwdMd5 = PhoneValidator.md5(newPwd);
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("id", tokenID);
        properties.put("oldPswd", oldPwd);
        properties.put("newPswd", newPwdMd5);

        String url = UrlBuilder.build(context.getString(R.string.server_address),
                context.getString(R.string.server_interface_virtualdir),
                context.getString(R.string.web_service_memberservice));
        String method = context.getString(R.string.method_change_pwsd);

        int result = 0;// -1：原密码不正确；0：服务错误；1：重置成功
        try {

            String returnValue = ConnectionUtils.callWebService(url,
                    "http://tempuri.org/", method, properties);
            // Replies are compared after trimming, so a reply of " 1 " still counts as success.
            if (isValidResponse(returnValue, true)) {
                if (returnValue.trim().equals("-1")) {
                    result = -1;
                } else if (returnValue.trim().equals("1")) {
                    String[] pwdArray = LoginPrefs.getCredentials(context);
                    LoginPrefs.saveLogin(context, pwdArray[0], newPwd);

                    result = 1;
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }


    /**
     * Returns the server's integer as is. -1 is the default for an invalid reply and for any
     * exception, including a NumberFormatException from a non-numeric reply.
     */
    public int checkPhone(String phoneNo) {
        int result = -1;// -1：不可用；>=0手机号码可用并且改手机号码未注册

        try {

            String url = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_memberservice));
            String method = context.getString(R.string.method_check_phone);
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("phone", phoneNo);

            String returnValue = ConnectionUtils.callWebService(url,
                    "http://tempuri.org/", method, properties);

            if (isValidResponse(returnValue, true)) {
                result = Integer.valueOf(returnValue);
            }

        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Same pattern as checkPhone, but uses the cached serverUrl. Returns -1 on an invalid reply, a
     * parse failure or a network error.
     */
    public int getUserIdByPhone(String phoneNo) {
        int result = -1;// >0：用户ID；0：没有此用户；<0：出错

        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("phone", phoneNo);

            String returnValue = ConnectionUtils.callWebService(serverUrl,
                    "http://tempuri.org/", context.getString(R.string.method_get_userid_by_phone), properties);

            if (isValidResponse(returnValue, true)) {
                result = Integer.valueOf(returnValue);
            }

        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Status codes: -1 for an invalid reply or any exception; -2 when "d" is empty or "null"; 0
     * when "d" is "-1"; 2 on success; 3 on success when a local account matches but differs from
     * the last stored user. A reply without "d" leaves the initial 1. Example: the last user id is
     * 7 and findUser returns id 9, so the result is 3. If the last id is 0, the same case gives 2.
     */
    public int login(String userName, String password, boolean needPersistance) {

        int logined = 1;// -1：登录超时；0：没有此用户；得到用户信息,但没有在线成功 ; 2:登录成功; 3:已在其他用手机登录
        UserInfo retEntity = null;
        try {
            // The URL-encoded name is used three times: in the payload, in the local findUser
            // lookup and in the saved credentials. A name with spaces or non-ASCII characters is
            // stored in its encoded form.
            String encoderName = URLEncoder.encode(userName, "UTF-8");
            HashMap<String, Object> properties = new HashMap<String, Object>();

            properties.put("userNameOrPhone", encoderName);
            properties.put("passwordMd5", PhoneValidator.md5(password));
            properties.put("phoneId", AppUtils.getDeviceId(context));
            properties.put("pushDeviceId", AppPrefs.getPushDeviceId(context));
            properties.put("version", AppUtils.getVersionName(context));
            properties.put("platform", 1);
            String url = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_memberservice));
            String method = context.getString(R.string.method_validate_member_version_platform);
            // 2: POST request
            String returnValue = ConnectionUtils
                    .callWebService(url, method,
                            2, properties).trim();
            if (isValidResponse(returnValue, true)) {
                LogHelper.info("成功");
                JSONObject jb= JSON.parseObject(returnValue);

                if(jb.containsKey("d")){
                    String jsUserString=jb.getString("d");
                    if(!TextUtils.isEmpty(jsUserString)&&!jsUserString.equals("null")){
                        if(jsUserString.equals("-1")){
                            logined = 0;//-1时 登录失败
                        }else{
                            retEntity = JSON.parseObject(jsUserString, UserInfo.class);
                            if (retEntity != null) {
                                // Saving first means the findUser query below already sees the
                                // freshly returned record in the local store.
                                userInfoStore.save(retEntity);//登陆后 先保存用户信息
                            }
                            LogHelper.info("在线成功");
                            logined = 2;
                            UserInfo member = findUser(encoderName, PhoneValidator.md5(password));
                            // Only a positive local id is compared. A stored last-user id of 0 or
                            // less counts as the same person, which keeps the result at 2.
                            if (member != null && member.getID() > 0) {//已有登录用户，并且不是当前用户
                                if (member.getID() == LoginPrefs.getLastUserId(context)
                                        || LoginPrefs.getLastUserId(context) <= 0) {
                                    LogHelper.info("是同一个人");
                                } else {
                                    LogHelper.info("不是同一个人");
                                    logined = 3;
                                }
                            }
                            // Session state is set for both 2 and 3, so on a 3 the caller sees an
                            // active session and can decide what to do about the account switch.
                            AppConfig.setLoggedIn(true);
                            AppConfig.setUserId(retEntity.getID());
                            AppConfig.setTokenId(retEntity.getTokenId());
                            LoginPrefs.saveLogin(context, encoderName, password);//保存登录信息
                            LoginPrefs.saveToken(context,retEntity.getTokenId());//保存token
                        }
                    }else{
                        logined = -2;
                    }
                }

            }else{

                logined = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logined = -1;
        }
        return logined;
    }


    /**
     * Sends a GET to the send-code URL built for the given value. Returns 1 when parseResultInfo
     * yields any non-empty text and 0 on empty output or on any exception.
     */
    public int pingUrl(String url) {
        try {
            HTTPService http = new HTTPService(context);
            String httpCmdResponse = http.doGETByUrl(UrlBuilder.buildSendCodeUrl(context, url));
            return TextUtils.isEmpty(parseResultInfo(httpCmdResponse, true))?0:1;//能获取到数据就OK
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 手机验证码登录
     *
     * @param phone
     * @param verficationCode
     * @return
     */
    public int loginByCode(String phone, String verficationCode) {
        // Stays -1 unless the raw reply is non-empty and valid; after that the 2/3 rules are the
        // same as in login.
        int ret = -1;
        try {
            String encoderName = URLEncoder.encode(phone, "UTF-8");

            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("phone", encoderName);
            properties.put("code", verficationCode);
            String methodName=context.getString(R.string.webapi_get_LoginCodeCheck);
            // Phone and code travel as query parameters built by buildApiUrl, sent with a GET
            // through the shared HttpClient instead of ConnectionUtils.
            String url = UrlBuilder.buildApiUrl(context,methodName,properties);
            String jsonString = HttpClient.getInstance().get(url);
            // The payload is extracted before the validity check, but it is only parsed into a
            // UserInfo when the raw reply passes.
            String returnValue=parseResultInfo(jsonString, true);
            if (!TextUtils.isEmpty(jsonString) && isValidResponse(jsonString, true)) {
                LogHelper.info("成功");
                UserInfo loginedUser = JSON.parseObject(returnValue, UserInfo.class);
                if (loginedUser != null) {
                    userInfoStore.save(loginedUser);
                }
                LogHelper.info("在线成功");
                ret=2;
                // Uses the password field returned by the server for the local lookup. If parsing
                // produced null, this dereference throws and the catch returns -1.
                UserInfo loginedAccount = findUser(encoderName, loginedUser.getPswd());
                if (loginedAccount != null
                        && loginedAccount.getID() > 0) {
                    if (loginedAccount.getID() == LoginPrefs.getLastUserId(context)
                            || LoginPrefs.getLastUserId(context) <= 0) {
                        LogHelper.info("是同一个人");
                    } else {
                        LogHelper.info("不是同一个人");
                        ret=3;
                    }
                }
                AppConfig.setLoggedIn(true);
                AppConfig.setUserId(loginedUser.getID());
                AppConfig.setTokenId(loginedUser.getTokenId());
                // No password is known on this path, so an empty string is saved next to the
                // encoded phone.
                LoginPrefs.saveLogin(context, encoderName, "");
                LoginPrefs.saveToken(context,loginedUser.getTokenId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return ret;
    }


    /**
     * Returns the parsed UserInfo, or null when the reply is invalid or the call or parse throws.
     */
    public UserInfo fetchUserInfo(int memberId) {
        UserInfo member = null;
        try {

            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("id", memberId);
            String url = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_memberservice));
            String method = context.getString(R.string.method_get_userinfo);
            String returnValue = "";
            returnValue = ConnectionUtils.callWebService(url,
                    "http://tempuri.org/", method, properties);
            if (isValidResponse(returnValue, true)) {
                member = JSONObject.parseObject(returnValue, UserInfo.class);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return member;
    }


    /**
     * 签到
     *
     * @param userId
     * @return
     */
    public String addSign(int userId) {
        // Returns the text of the reply's "d" member. Stays "" for an invalid reply, a missing or
        // empty "d", the literal "null" or any exception.
        String ret = "";
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("memberId", userId);
            String methodName = context.getString(R.string.method_add_sign);

            String url = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_memberservice));

            // 2: POST request
            String jsonString = ConnectionUtils.callWebService(url,
                    methodName, 2, properties).trim();

            if (isValidResponse(jsonString, true)) {
                JSONObject jb= JSON.parseObject(jsonString);
                if(jb.containsKey("d")){
                    String jsUserString=jb.getString("d");
                    if(!TextUtils.isEmpty(jsUserString)&&!jsUserString.equals("null")){
                        ret=jsUserString;
                    }
                }
            }

        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 本地登录验证
     *
     * @param userName
     * @param password
     * @return
     */
    public int loginFromDb(String userName, String password) {
        // Works offline. It matches one stored row whose phone, user name or nickname equals
        // userName and whose Pswd equals password exactly as passed; nothing is hashed here. On a
        // match it sets only the AppConfig user id and token and returns 2. It returns 0 when no
        // row matches and -1 when the query throws.
        int logined = 0;
        StringBuilder sb = new StringBuilder();
        // Builds a WHERE fragment with six placeholders. The argument list below repeats the pair
        // (userName, password) three times in the same order the placeholders appear.
        sb.append(" WHERE (")
                .append(UserInfoDao.Properties.PhoneNum.columnName)
                .append(" =? and ")
                .append(UserInfoDao.Properties.Pswd.columnName).append(" =? ) ")
                .append("or (").append(UserInfoDao.Properties.UserName.columnName)
                .append(" =? and ").append(UserInfoDao.Properties.Pswd.columnName)
                .append(" =? ) or (").append(UserInfoDao.Properties.NickName.columnName).append(" =? and ")
                .append(UserInfoDao.Properties.Pswd.columnName).append(" =? ) ").append(" limit 1");
        try {
            List<UserInfo>
                    mlists = userInfoStore.query(sb.toString(), userName, password,
                    userName, password, userName, password);
            if (mlists != null && mlists.size() > 0) {
                AppConfig.setUserId(mlists.get(0).getID());
                AppConfig.setTokenId(mlists.get(0).getTokenId());
                logined = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logined = -1;
        }
        return logined;
    }

    /**
     * 根据 用户名 密码查询用户是否存在
     *
     * @param userName 用户名/手机号码/昵称
     * @param password
     * @return
     */
    public UserInfo findUser(String userName, String password) {
        // Like loginFromDb, but it also checks the Email column and includes an ID > 0 test. That
        // makes eight placeholders, filled by four (userName, password) pairs in clause order.
        // Returns the first match, or null when nothing matches or the query throws.
        UserInfo user = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" WHERE ").append(UserInfoDao.Properties.ID.columnName).append(
                " > 0 and (").append(UserInfoDao.Properties.PhoneNum.columnName)
                .append(" =? and ").append(UserInfoDao.Properties.Pswd.columnName)
                .append(" =? ) ").append("or (")
                .append(UserInfoDao.Properties.UserName.columnName).append(" =? and ")
                .append(UserInfoDao.Properties.Pswd.columnName).append(" =? ) or (")
                .append(UserInfoDao.Properties.NickName.columnName).append(" =? and ")
                .append(UserInfoDao.Properties.Pswd.columnName).append(" =? ) ")
                .append("or (").append(UserInfoDao.Properties.Email.columnName)
                .append(" =? and ").append(UserInfoDao.Properties.Pswd.columnName)
                .append(" =? ) ").append(" limit 1");
        try {
            List<UserInfo>
                    mlists = userInfoStore.query(sb.toString(), userName, password,
                    userName, password, userName, password, userName, password);
            if (mlists != null && mlists.size() > 0) {
                user = mlists.get(0);
            }
        } catch (Exception e) {
        }
        return user;
    }

    /**
     * 获取本地保存的用户信息 如果保存了ID就返回当前ID
     *
     * @return
     */
    public UserInfo getCurrentUser() {
        // Looks up the static AppConfig user id, so it gives a useful result only after a login,
        // loginFromDb or register call has set that id.
        return userInfoStore.getById(AppConfig.getUserId());
    }

    /**
     * 获取本地保存的用户信息
     *
     * @return
     */
    public UserInfo getLocalUserInfo(int id) {
        return userInfoStore.getById(id);
    }

    /**
     * 保存用户信息到本地数据库
     */
    public void saveUserInfo(UserInfo entity) {
        userInfoStore.save(entity);
    }

    /**
     * 保存个人信息
     *
     * @return -1则保存失败
     */
    public int modifyInfo(UserInfo entity) {
        // Sends the profile fields and returns the server's integer reply. It returns -1 for a
        // null entity, an invalid reply, a non-numeric reply or any exception.
        int ret = -1;

        if (entity == null) {
            LogHelper.error("数据有误");
            return ret;
        }

        try {

            String pic = entity.getPic();
            // A null, blank or whitespace-only picture value is sent as "0". For example, " "
            // trims to "", which becomes "0".
            if (null == pic) {
                pic = "0";
            } else {
                pic = pic.trim();
            }

            if (TextUtils.isEmpty(pic) || pic.length() == 0) {
                pic = "0";
            }

            String region = "";
            if (entity.getRegion() == null) {
                region = "";
            } else {

                // Region, user name and nickname are URL-encoded in UTF-8 before sending. Email
                // and ID card text go as is, with null or empty values sent as "".
                region = URLEncoder.encode(entity.getRegion(), "UTF-8");
            }

            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("id", entity.getID());
            // The inner catch keeps a birthday that fails to format from aborting the whole
            // update; the field is sent as "" instead.
            try {
                properties.put("birthday",DateFormatter.formatDate( entity.getBirthday()));
            } catch (Exception e) {
                properties.put("birthday","" );
            }

            properties.put("sex", entity.getSex());
            properties.put("pic", pic);
            properties.put("newHead", entity.getNewHead());
            properties.put("region", region);
            if(TextUtils.isEmpty(entity.getEmail())){
                properties.put("email", "");
            }else{
                properties.put("email", entity.getEmail());
            }
            properties.put("iDCard", TextUtils.isEmpty(entity.getIDCard())?"":entity.getIDCard());
            properties.put("userName", TextUtils.isEmpty(entity.getUserName())?"":URLEncoder.encode(entity.getUserName(), "UTF-8"));
            properties.put("nickName", TextUtils.isEmpty(entity.getNickName())?"":URLEncoder.encode(entity.getNickName(), "UTF-8"));
            properties.put("degree", entity.getDegree());

            String url = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_memberservice));
            String method = context.getString(R.string.method_modify_info);

            String returnValue = ConnectionUtils.callWebService(url, "http://tempuri.org/",
                    method, properties);

            if (isValidResponse(returnValue, true)) {
                ret = Integer.valueOf(returnValue);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Maps 1, 2 and 3 to the male, female and secret strings through the Gender resource ids. Any
     * other code returns two spaces. It uses the context passed as a parameter, not the instance
     * field.
     */
    public String genderText(Context context, int sex) {
        String ret = "  ";
        switch (sex) {
            case 1:
                ret = context.getString(Gender.Male.getResId());
                break;
            case 2:
                ret = context.getString(Gender.Female.getResId());
                break;
            case 3:
                ret = context.getString(Gender.Secret.getResId());
                break;
            default:
                ret = "  ";
                break;
        }
        return ret;
    }

    /**
     * Binds each gender label to its string resource. The switch above picks constants by name, so
     * their declaration order does not matter.
     */
    private enum Gender{
        //未知 男 女
        Secret(R.string.secret), Male(R.string.male), Female(R.string.female);

        private int resId;

        Gender(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * 第三方登录验证
     *
     * @param type
     * @param loginId
     * @return
     */
    public int thirdPartyLogin(int type, String loginId) {

        int logined = 1;// -1：登录超时；0：没有此用户；得到用户信息,但没有在线成功 ; 2:登录成功; 3:已在其他用手机登录
        UserInfo retEntity = null;
        try {

            HashMap<String, Object> properties = new HashMap<String, Object>();

            properties.put("type", type);
            properties.put("loginId", loginId);
            properties.put("phoneId", AppUtils.getDeviceId(context));
            properties.put("pushDeviceId", AppPrefs.getPushDeviceId(context));
            properties.put("version", AppUtils.getVersionName(context));
            properties.put("platform", 1);
            String url = UrlBuilder.build(context.getString(R.string.server_address),
                    context.getString(R.string.server_interface_virtualdir),
                    context.getString(R.string.web_service_memberservice));
            String method = context.getString(R.string.method_thrid_platform_validate);
            // 2: POST request
            String returnValue = ConnectionUtils.callWebService(url, method, 2, properties).trim();

            if (isValidResponse(returnValue, true)) {
                JSONObject jb= JSON.parseObject(returnValue);

                if(jb.containsKey("d")){
                    String jsUserString=jb.getString("d");
                    if(!TextUtils.isEmpty(jsUserString)&&!jsUserString.equals("null")){
                        if(jsUserString.equals("-1")){
                            logined = 0;//-1时 登录失败
                        }else{
                            retEntity = JSON.parseObject(jsUserString, UserInfo.class);
                            if (retEntity != null) {
                                userInfoStore.save(retEntity);//登陆后 先保存用户信息
                            }
                            logined = 2;
                            if (retEntity != null && LoginPrefs.getLastUserId(context) > 0) {//已有登录用户，并且不是当前用户
                                if (retEntity.getID() != LoginPrefs.getLastUserId(context)) {
                                    LogHelper.info("不是同一个人");
                                    logined = 3;
                                }
                            }
                            // If parsing gave null, this dereference throws and the catch turns
                            // the result into -1, even though 2 was already assigned.
                            AppConfig.setUserId(retEntity.getID());
                            AppConfig.setTokenId(retEntity.getTokenId());
                            LoginPrefs.saveLogin(context, retEntity.getUserName(), retEntity.getPswd());//保存登录信息
                            LoginPrefs.saveToken(context,retEntity.getTokenId());//保存token
                        }
                    }else{
                        logined = -2;
                    }
                }

            } else {

                logined = -1;

            }

        } catch (Exception e) {
            e.printStackTrace();

            logined = -1;
        }
        return logined;
    }

    /**
     * 把第三方登录帐号绑定到当前登录的用户
     *
     * @param type    LoginApi.PlatformType
     * @param loginId 第三方平台的用户ID
     * @return 1：绑定成功；0：失败
     */
    public int bindThirdPlatform(int type, String loginId) {
        int ret = 0;
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("id", AppConfig.getUserId());
            properties.put("type", type);
            properties.put("loginId", loginId);

            String methodName = context.getString(R.string.method_bind_third_platform);
            String returnValue = ConnectionUtils.callWebService(serverUrl,
                    "http://tempuri.org/", methodName, properties);

            if (isValidResponse(returnValue, true)) {
                ret = Integer.valueOf(returnValue);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    //增加步数
    public int addStep(int userId, int count) {
        int ret=0;
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("memberId", userId);
            properties.put("count", count);

            String methodName = context.getString(R.string.method_add_step);


            String xmlString = ConnectionUtils.callWebService(serverUrl,
                    "http://tempuri.org/", methodName, properties);

            if (isValidResponse(xmlString, true)) {
                ret = Integer.parseInt(xmlString);

            } else {
                ret = -1;
            }


        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Type 1 requests a reset code for the number and type 2 checks a code against it. Any other
     * type makes no request and hands an empty string to parseResultInfo. Returns 1 when
     * parseResultInfo yields text and 0 otherwise or on an exception.
     */
    public int checkRemoteUrl(int type, String mobileNo, String code){
        int ret=0;
        try {
            String jsonString = "";
            HTTPService http = new HTTPService(context);
            switch (type) {
                case 1:
                    jsonString =http.doGETByUrl(UrlBuilder.buildSendResetCodeUrl(context, mobileNo));
                    break;
                case 2:
                    jsonString = http.doGETByUrl(UrlBuilder.buildCheckResetCodeUrl(context, mobileNo, code));
                    break;
            }
            ret = TextUtils.isEmpty(parseResultInfo(jsonString, true))?0:1;
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }


    /**
     * 用户手机发送短信实名验证
     * @param mobileNo
     * @param idCard
     * @param name
     * @return
     */
    public String sendRealNameSms(String mobileNo, String idCard, String name) {
        // Sends the session's user id and token with the phone, ID card and name. Returns the
        // "data" member when "errorcode" is 0. Returns "1" when the payload is not a JSON object
        // but is longer than 3 characters; for example, a 7-character "success" gives "1". Returns
        // "" in every other case.
        String ret = "";
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("userId", AppConfig.getUserId());
            properties.put("token", AppConfig.getTokenId());
            properties.put("phoneNum", mobileNo);
            properties.put("idCard", idCard);
            properties.put("name",name);

            String url = UrlBuilder.buildApiUrl(context, "RealNameAut/SendSMS", properties);
            String jsonString = HttpClient.getInstance()
                    .get(url);
            jsonString = parseResultInfo(jsonString, true);
            if(!TextUtils.isEmpty(jsonString)){
                // Only text that starts with "{", ends with "}" and is longer than 3 characters is
                // parsed as JSON; anything else takes the plain-text branch.
                if (jsonString.startsWith("{") && jsonString.endsWith("}")
                        && jsonString.length() > 3) {
                    JSONObject jb = JSON.parseObject(jsonString);
                    if (jb.containsKey("errorcode")) {
                        int errorCode=jb.getIntValue("errorcode");
                        if(errorCode==0){
                            ret=jb.getString("data");

                        }
                    }
                }else{
                    if(jsonString.length()>3){
                        ret="1";//返回success 但是内容不能正常解析
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 手机号码短信验证
     * @param mobileNo
     * @param idCard
     * @param name
     * @param veriCode
     * @param tranCode
     * @return
     */
    public String verifyRealName(String mobileNo, String idCard, String name,
                                 String veriCode, String tranCode) {
        // The default failure text is returned when the reply is empty, not a JSON object or has
        // no "Result" key. Success returns "" and refreshes the stored auth state through
        // syncResult. A false Result returns the server's "Msg".
        String ret = "认证失败";
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("userId", AppConfig.getUserId());
            properties.put("token", AppConfig.getTokenId());
            properties.put("phoneNum", mobileNo);
            properties.put("idCard", idCard);
            properties.put("name",name);
            properties.put("veriCode",veriCode);
            properties.put("tranCode",tranCode);

            String url = UrlBuilder.buildApiUrl(context, "RealNameAut/AutMobile", properties);
            String jsonString = HttpClient.getInstance()
                    .get(url);
            jsonString = parseResultInfo(jsonString, true);
            if(!TextUtils.isEmpty(jsonString)&&jsonString.startsWith("{") && jsonString.endsWith("}")
                    && jsonString.length() > 3){
                JSONObject jb= JSON.parseObject(jsonString);
                if(jb.containsKey("Result")){
                    if(jb.getBoolean("Result")){
                        ret = "";
                        // The return value of syncResult is not used, so a failed refresh does not
                        // turn a successful verification into a failure.
                        syncResult();
                    }else{
                        ret=jb.getString("Msg");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Fetches the real-name result with a GET and, when "ResultCode" parses to a positive number,
     * saves the trimmed "Result" text as the auth state. It parses with org.json rather than
     * fastjson. It returns 0 on every path, so callers cannot tell whether anything was saved.
     */
    public int syncResult() {
        int ret = 0;
        try {
            HTTPService http = new HTTPService(context);
            String result = http.doGETByUrl(UrlBuilder.buildRealNameResultUrl(context));

            if (!TextUtils.isEmpty(result)
                    && !result.toLowerCase().equals("null")) {
                org.json.JSONObject obj = new org.json.JSONObject(result);
                if (obj.has("Result")) {
                    // The key check is on "Result", but "ResultCode" is read here. If that key is
                    // missing or not numeric, the exception is caught and no state is saved.
                    if (Integer.parseInt(obj.getString("ResultCode")) > 0) {
                        StatePrefs.saveAuthState(context,
                                obj.getString("Result").trim());
                    }
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }
}
