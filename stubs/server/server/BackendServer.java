// The replacement for the app's backend (com.renviza.mycz): a small JDK-only HTTP server on localhost (port 8866 by
// default) that keeps accounts, profile fields, sign-ins, steps, points, feedback and replies, notices, menus, menu
// types, guide pictures, banners, head pictures, ads, versions, operation logs, crash reports and liveness parameters
// in memory, seeded from seed.json beside it, and answers the app's four kinds of call: JSON POST to
// <service>/<method> answered {"d": …}; SOAP 1.1 (namespace http://tempuri.org/); web-API GET /…/api/<Controller>/<Action>
// answered {"ResultCode","Msg","Result"}; the avatar upload HeadUpload.ashx; plus the pages and pictures it links to.
// Start: java stubs/server/server/BackendServer.java [port]   (or -Dport=…, -Dseed=path/to/seed.json)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BackendServer {
    static final String VDIR = "mycz";

    /** The store: table name → rows, each row a map of the app's field names. Tests may read and change it. */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Last SMS code "sent" to each phone (login code, reset code, real-name code). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded pictures: path (e.g. upload/head/1_….png, or upload/face/1_1.jpg from a liveness check) → bytes. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Set<String> seededPictures = new LinkedHashSet<>();
    private final Set<String> resetVerified = new HashSet<>();
    private final Map<String, Map<String, String>> realNamePending = new HashMap<>();
    private Map<String, Object> liveness = new LinkedHashMap<>();
    /** The public key of the app's assets/public_demo_key.pem (base64 X.509), which keys cryptType 1 uploads. */
    private String livenessKey = "";
    private Map<String, Object> defaults = new LinkedHashMap<>();
    private final Random random = new Random();
    private final HttpServer http;

    public BackendServer(int port) throws IOException {
        this(port, Path.of(System.getProperty("seed", "stubs/server/seed.json")));
    }

    @SuppressWarnings("unchecked")
    public BackendServer(int port, Path seed) throws IOException {
        if (!Files.exists(seed)) seed = Path.of("seed.json");
        Map<String, Object> s = (Map<String, Object>) Json.parse(Files.readString(seed));
        defaults = (Map<String, Object>) s.getOrDefault("defaults", defaults);
        liveness = (Map<String, Object>) s.getOrDefault("liveness", liveness);
        livenessKey = (String) s.getOrDefault("livenessKey", livenessKey);
        for (Map.Entry<String, Object> e : s.entrySet()) {
            if (!(e.getValue() instanceof List)) continue;
            for (Object r : (List<Object>) e.getValue()) {
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) defaults.getOrDefault(e.getKey(), Map.of()));
                row.putAll((Map<String, Object>) r);
                table(e.getKey()).add(row);
                for (Object v : row.values())
                    if (v instanceof String && ((String) v).matches("(?i)[^:]+\\.(png|jpe?g|gif)")) seededPictures.add((String) v);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public BackendServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("port", 8866);
        new BackendServer(port).start();
        System.out.println("mycz backend on http://localhost:" + port + "/" + VDIR + "/");
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), last = path.substring(path.lastIndexOf('/') + 1);
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "").trim();
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
        try {
            if (path.toLowerCase().contains("/api/")) {
                bodyParams(p, body, ctype);
                Object v = call(norm(last), p, ex);
                Api r = v instanceof Api ? (Api) v : new Api(1, "", v instanceof String ? (String) v : Json.write(v));
                send(ex, 200, "application/json; charset=utf-8", Json.write(r.map()));
            } else if (post && last.equalsIgnoreCase("HeadUpload.ashx")) {
                send(ex, 200, "text/plain; charset=utf-8", upload(p, body, ctype));
            } else if (post && (!action.equals("null") || ctype.toLowerCase().contains("xml"))) {
                Element m = soapMethod(body);
                String name = action.isEmpty() || action.equals("null") ? m.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
                for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling())
                    if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
                Object v = call(norm(name), p, ex);
                String text = v instanceof String ? (String) v : v instanceof Number ? v.toString() : Json.write(v);
                send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                        + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                        + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><"
                        + name + "Result>" + xml(text) + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>");
            } else if (post) {
                bodyParams(p, body, ctype);
                Object v = call(norm(last), p, ex);
                send(ex, 200, "application/json; charset=utf-8", "{\"d\":" + Json.write(v instanceof Api ? ((Api) v).map() : v) + "}");
            } else {
                get(ex, path, last, p);
            }
        } catch (NoSuchElementException e) {
            send(ex, 404, "text/plain; charset=utf-8", "Unknown: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "Server error: " + e);
        }
    }

    record Api(int code, String msg, String result) {
        Map<String, Object> map() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ResultCode", code);
            m.put("Msg", msg);
            m.put("Result", result);
            return m;
        }
    }

    static String norm(String m) {
        String n = m.toLowerCase().replaceAll("[^a-z0-9]", "");
        return n.startsWith("method") ? n.substring(6) : n;
    }

    private Object call(String m, Map<String, String> p, HttpExchange ex) {
        switch (m) {
            case "register": return register(p);
            case "validatememberversionplatform": return login(p);
            case "thridplatformvalidate": return thirdLogin(p);
            case "bindthirdplatform": return bindThird(p);
            case "changepwsd": return changePassword(p);
            case "checkphone": return p("phone", p).isEmpty() || byPhone(p("phone", p)) != null ? "-1" : "0";
            case "getuseridbyphone": { Map<String, Object> u = byPhone(p("phone", p)); return u == null ? 0L : u.get("ID"); }
            case "getuserinfo": { Map<String, Object> u = user(num(p, "id")); return u == null ? "null" : userJson(u); }
            case "addsign": return addSign(num(p, "memberId"));
            case "addstep": return addStep(num(p, "memberId"), num(p, "count"));
            case "modifyinfo": return modifyInfo(p);
            case "getnoticecount": return (long) after("notices", p("updateTime", p), true, r -> true).size();
            case "getnoticelist": return page(after("notices", p("updateTime", p), r -> true), p);
            case "submitsuggestionnew": return submitSuggestion(p);
            case "downsuggestioncount": return (long) after("suggestions", p("updateTime", p), true, mine(p)).size();
            case "downsuggestion": return page(after("suggestions", p("updateTime", p), true, mine(p)), p);
            case "getheadcount": return (long) after("headPics", p("updateTime", p), r -> true).size();
            case "getheadlist": return page(after("headPics", p("updateTime", p), r -> true), p);
            case "getloadingcount": return loadingCount(p);
            case "getmenutypeupdate": return after("menuTypes", p("updateTime", p), r -> true);
            case "getmenuitemupdate": return after("menuItems", p("updateTime", p), r -> true);
            case "getbannerupdate": return after("banners", p("updateTime", p), r -> true);
            case "getguidpicupdate": return after("guidPics", p("updateTime", p), r -> true);
            case "fileoperationlog": return opLog(p);
            case "fileoperationlogbatched": return opLogBatched(p);
            case "getweather": return weather(p);
            case "insertexception": insert("crashes", new LinkedHashMap<>(p)); return "OK";
            case "checkupdate": return checkUpdate(p, ex);
            // web-API only (answered as ResultInfo)
            case "getad": return ad(p, ex);
            case "sendcode": return new Api(1, "验证码已发送", sendSms(p("phone", p)));
            case "logincodecheck": return codeLogin(p);
            case "sendresetcode": return byPhone(p("phone", p)) == null ? new Api(0, "该手机号未注册", "")
                    : new Api(1, "验证码已发送", sendSms(p("phone", p)));
            case "checkresetcode": return checkResetCode(p);
            case "sendsms": return realNameSms(p);
            case "autmobile": return realNameVerify(p);
            case "autresult": { Map<String, Object> u = authUser(p);
                return u == null ? new Api(-1, "令牌失效", "") : new Api(1, "", s(u, "AuthState")); }
            case "getlivenessparam": return livenessParam(p);
            case "verifyface": return verifyFace(p);
            default: throw new NoSuchElementException(m);
        }
    }

    // ---------------------------------------------------------------- members

    private Object register(Map<String, String> p) {
        String mobile = p("mobile", p);
        if (mobile.isEmpty() || byPhone(mobile) != null) return "-1";
        Map<String, Object> u = newRow("users");
        u.put("ID", nextId("users", "ID"));
        u.put("PhoneNum", mobile);
        u.put("Pswd", md5(p("password", p)));
        table("users").add(u);
        addPoints(u, 1, "注册");
        signIn(u, p);
        return userJson(u);
    }

    private Object login(Map<String, String> p) {
        String name = dec(p("userNameOrPhone", p));
        Map<String, Object> u = first("users", r -> !name.isEmpty() && !bool(r.get("IsDeleted")) && (name.equals(s(r, "PhoneNum"))
                || name.equals(dec(s(r, "UserName"))) || name.equals(dec(s(r, "NickName"))) || name.equalsIgnoreCase(s(r, "Email"))));
        if (u == null || !p("passwordMd5", p).equalsIgnoreCase(s(u, "Pswd"))) return "-1";
        signIn(u, p);
        return userJson(u);
    }

    private Object thirdLogin(Map<String, String> p) {
        String key = thirdKey(p), id = p("loginId", p);
        Map<String, Object> u = first("users", r -> !id.isEmpty() && id.equals(s(r, key)));
        if (u == null) return "-1";
        signIn(u, p);
        return userJson(u);
    }

    /** Where thirdLogin looks the platform's user id up: type 1 WeChat, else QQ. */
    private static String thirdKey(Map<String, String> p) {
        return num(p, "type") == 1 ? "WxAppId" : "QqAppId";
    }

    private Object bindThird(Map<String, String> p) {
        Map<String, Object> u = user(num(p, "id"));
        if (u == null || p("loginId", p).isEmpty()) return "0";
        u.put(thirdKey(p), p("loginId", p));
        u.put("UpdateTime", now());
        return "1";
    }

    private void signIn(Map<String, Object> u, Map<String, String> p) {
        u.put("TokenId", UUID.randomUUID().toString().replace("-", ""));
        u.put("LastLoginTime", now());
        u.put("PhoneId", p("phoneId", p));
        u.put("PushUserId", p("pushDeviceId", p));
        u.put("LastVersion", p("version", p));
        u.put("LastPlatform", (long) num(p, "platform"));
    }

    private Object changePassword(Map<String, String> p) {
        Map<String, Object> u = user(num(p, "id"));
        String old = p("oldPswd", p), neu = p("newPswd", p);
        if (u == null || neu.isEmpty()) return "0";
        if (old.isEmpty() ? !resetVerified.remove(s(u, "PhoneNum")) : !old.equalsIgnoreCase(s(u, "Pswd")))
            return old.isEmpty() ? "0" : "-1";
        u.put("Pswd", neu.toLowerCase());
        u.put("UpdateTime", now());
        return "1";
    }

    private Object addSign(int memberId) {
        Map<String, Object> u = user(memberId);
        if (u == null) return "-1";
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        List<Map<String, Object>> signs = select("signs", r -> lng(r.get("MemberId")) == memberId);
        Map<String, Object> lastSign = signs.isEmpty() ? null : signs.get(signs.size() - 1);
        if (lastSign != null && today.equals(lastSign.get("Date"))) return "0";
        long days = lastSign != null && yesterday.equals(lastSign.get("Date")) ? lng(lastSign.get("Days")) + 1 : 1;
        long points = Math.min(days, 5);
        insert("signs", new LinkedHashMap<>(Map.of("MemberId", (long) memberId, "Date", today, "Days", days, "Points", points)));
        addPoints(u, points, "签到");
        return points + "," + days;
    }

    private Object addStep(int memberId, int count) {
        Map<String, Object> u = user(memberId);
        if (u == null) return -1L;
        String today = LocalDate.now().toString();
        Map<String, Object> row = first("steps", r -> lng(r.get("MemberId")) == memberId && today.equals(r.get("Date")));
        if (row == null) row = insert("steps", new LinkedHashMap<>(Map.of("MemberId", (long) memberId, "Date", today, "Count", 0L)));
        long before = lng(row.get("Count")), award = Math.max(0, Math.min(count, 10000) / 1000 - Math.min(before, 10000) / 1000);
        row.put("Count", (long) count);
        u.put("TotalStep", select("steps", r -> lng(r.get("MemberId")) == memberId).stream().mapToLong(r -> lng(r.get("Count"))).sum());
        if (award > 0) addPoints(u, award, "步数");
        return award;
    }

    private Object modifyInfo(Map<String, String> p) {
        Map<String, Object> u = user(num(p, "id"));
        if (u == null) return "-1";
        String email = p("email", p), userName = p("userName", p);
        if (!email.isEmpty() && first("users", r -> r != u && email.equalsIgnoreCase(s(r, "Email"))) != null) return "-3";
        if (!userName.isEmpty() && first("users", r -> r != u && dec(userName).equals(dec(s(r, "UserName")))) != null) return "-1";
        long award = 0;
        for (String[] f : new String[][]{{"nickName", "NickName"}, {"email", "Email"}, {"region", "Region"}})
            if (s(u, f[1]).isEmpty() && !p(f[0], p).isEmpty()) award += 2;
        long birthday = time(p("birthday", p));
        if (u.get("Birthday") == null && birthday != 0) award += 2;
        u.put("Birthday", birthday == 0 ? null : birthday);
        u.put("Sex", (long) num(p, "sex"));
        u.put("Pic", p("pic", p).isEmpty() ? "0" : p("pic", p));
        u.put("NewHead", p("newHead", p));
        u.put("Region", dec(p("region", p))); // the app URL-encodes region and names, also when it sends back what it got
        u.put("Email", email);
        u.put("NickName", dec(p("nickName", p)));
        u.put("Degree", p("degree", p));
        if (!bool(u.get("IsValid"))) {
            u.put("UserName", dec(userName));
            u.put("IDCard", p("iDCard", p));
        }
        u.put("UpdateTime", now());
        if (award > 0) addPoints(u, award, "完善资料");
        return String.valueOf(award);
    }

    private void addPoints(Map<String, Object> u, long n, String reason) {
        u.put("Points", lng(u.get("Points")) + n);
        u.put("TotalPoints", lng(u.get("TotalPoints")) + n);
        u.put("UpdateTime", now());
        insert("points", new LinkedHashMap<>(Map.of("MemberId", u.get("ID"), "Points", n, "Reason", reason, "CreateTime", now())));
    }

    private Object codeLogin(Map<String, String> p) {
        String phone = dec(p("phone", p)), code = p("code", p);
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return new Api(0, "验证码错误", "");
        Map<String, Object> u = byPhone(phone);
        if (u == null) return new Api(0, "该手机号未注册", "");
        smsCodes.remove(phone);
        signIn(u, p);
        return new Api(1, "", Json.write(userJson(u)));
    }

    private Object checkResetCode(Map<String, String> p) {
        String phone = p("phone", p), code = p("code", p);
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return new Api(0, "验证码错误", "");
        smsCodes.remove(phone);
        resetVerified.add(phone);
        return new Api(1, "", "");
    }

    /**
     * No message is delivered here. The six-digit code is only stored in smsCodes and printed to
     * standard output, whereas a live SMS service texts it to the phone.
     */
    private String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return "";
    }

    private Map<String, Object> authUser(Map<String, String> p) {
        Map<String, Object> u = user(num(p, "userId"));
        String token = p("token", p);
        return u != null && !token.isEmpty() && (token.equals(s(u, "TokenId")) || token.equals(s(u, "PhoneNum"))) ? u : null;
    }

    private Object realNameSms(Map<String, String> p) {
        Map<String, Object> u = authUser(p);
        if (u == null) return new Api(-1, "令牌失效", "");
        String phone = p("phoneNum", p), idCard = p("idCard", p), name = p("name", p);
        if (phone.isEmpty() || idCard.isEmpty() || name.isEmpty())
            return new Api(1, "", Json.write(Map.of("errorcode", 1, "data", "参数不全")));
        String tranCode = UUID.randomUUID().toString().replace("-", "");
        realNamePending.put(tranCode, Map.of("userId", s(u, "ID"), "phone", phone, "idCard", idCard, "name", name));
        sendSms(phone);
        return new Api(1, "", Json.write(Map.of("errorcode", 0, "data", tranCode)));
    }

    private Object realNameVerify(Map<String, String> p) {
        Map<String, Object> u = authUser(p);
        if (u == null) return new Api(-1, "令牌失效", "");
        Map<String, String> q = realNamePending.get(p("tranCode", p));
        boolean ok = q != null && q.get("userId").equals(s(u, "ID")) && q.get("phone").equals(p("phoneNum", p))
                && q.get("idCard").equals(p("idCard", p)) && q.get("name").equals(p("name", p))
                && p("veriCode", p).equals(smsCodes.get(q.get("phone")));
        if (ok) {
            realNamePending.remove(p("tranCode", p));
            smsCodes.remove(q.get("phone"));
            setAuth(u, 0, q.get("idCard"));
        }
        return new Api(1, "", Json.write(Map.of("Result", ok, "Msg", ok ? "" : "验证码错误")));
    }

    private void setAuth(Map<String, Object> u, int index, String idCard) {
        String[] a = s(u, "AuthState").split(",");
        a[index] = "1";
        u.put("AuthState", String.join(",", a));
        u.put("IsValid", true);
        u.put("IDCard", idCard);
        u.put("UpdateTime", now());
    }

    private Object livenessParam(Map<String, String> p) {
        if (authUser(p) == null) return new Api(-1, "令牌失效", "");
        String param = Json.write(Map.of("param", liveness));
        return new Api(1, "", Json.write(Map.of("resultCode", "0", "resultParam", param)));
    }

    private Object verifyFace(Map<String, String> p) {
        Map<String, Object> u = authUser(p);
        if (u == null) return new Api(-1, "令牌失效", "");
        byte[] photo;
        try { photo = Base64.getMimeDecoder().decode(p("photo", p).replace(' ', '+')); } catch (IllegalArgumentException e) { photo = new byte[0]; }
        if (photo.length > 4 && photo[0] == 1 && photo[1] == 1 && photo[2] == 1 && photo[3] == 1) photo = decryptPhoto(photo);
        // Any photo that decodes to a well-formed picture container passes once name and idCard
        // are non-empty. The pictures are stored but never compared with anything, so no face
        // match takes place as it would in a live liveness check.
        List<byte[]> images = facePictures(photo);
        boolean ok = images != null && !images.isEmpty() && !p("name", p).isEmpty() && !p("idCard", p).isEmpty();
        if (!ok) return new Api(0, "人脸照片无效", "");
        for (int i = 0; i < images.size(); i++) pictures.put("upload/face/" + s(u, "ID") + "_" + (i + 1) + ".jpg", images.get(i));
        setAuth(u, 2, p("idCard", p));
        return new Api(1, "认证成功", "");
    }

    /**
     * The app's picture container: 9F B8 32 DF, three zero bytes, the count, then for each picture its number and action
     * in one byte, its length in four bytes (big-endian) and its bytes. Null when the bytes are not exactly that.
     */
    private static List<byte[]> facePictures(byte[] b) {
        if (b.length < 8 || (b[0] & 0xff) != 0x9F || (b[1] & 0xff) != 0xB8 || b[2] != 0x32 || (b[3] & 0xff) != 0xDF) return null;
        List<byte[]> images = new ArrayList<>();
        int at = 8;
        for (int i = 0; i < (b[7] & 0xff); i++) {
            int len = at + 5 <= b.length ? ByteBuffer.wrap(b, at + 1, 4).getInt() : -1;
            if (len < 0 || len > b.length - at - 5) return null;
            images.add(Arrays.copyOfRange(b, at + 5, at + 5 + len));
            at += 5 + len;
        }
        return at == b.length ? images : null;
    }

    /**
     * A cryptType 1 upload (com.ralvovan.rsa.RSA in the app): 01 01 01 01, then AES-128/CBC/PKCS5 under the two halves of
     * SHA-256(termialNum + tokenNum + the public key) of termialNum + tokenNum + the container in base64.
     */
    private byte[] decryptPhoto(byte[] data) {
        try {
            String prefix = String.valueOf(liveness.get("termialNum")) + liveness.get("tokenNum");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(prefix.getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest(Base64.getDecoder().decode(livenessKey));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(hash, 16, 16));
            String plain = new String(cipher.doFinal(data, 4, data.length - 4), StandardCharsets.UTF_8);
            return plain.startsWith(prefix) ? Base64.getDecoder().decode(plain.substring(prefix.length())) : new byte[0];
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // ---------------------------------------------------------------- feedback, sync, logs, misc

    private Object submitSuggestion(Map<String, String> p) {
        if (dec(p("content", p)).isEmpty()) return "-1";
        Map<String, Object> u = user(num(p, "userId")), r = newRow("suggestions");
        r.put("PhoneId", p("phoneId", p));
        r.put("MemberId", (long) num(p, "userId"));
        r.put("VerisonId", (long) num(p, "versionNo"));
        r.put("Type", (long) num(p, "type"));
        r.put("AppName", dec(p("appName", p)));
        r.put("Name", u == null ? "" : s(u, "NickName").isEmpty() ? s(u, "PhoneNum") : dec(s(u, "NickName")));
        r.put("Contact", dec(p("contact", p)));
        r.put("Content", dec(p("content", p)));
        r.put("VersionName", dec(p("versionName", p)));
        r.put("OSType", (long) num(p, "oSType"));
        r.put("SubmitTime", now());
        r.put("State", 1L);
        return insert("suggestions", r).get("Id");
    }

    /** Replies to a feedback row (the operator's side): state 2, reply text and time; the app gets it on its next sync. */
    public boolean replySuggestion(int id, String content) {
        Map<String, Object> r = first("suggestions", x -> lng(x.get("Id")) == id);
        if (r == null) return false;
        r.put("State", 2L);
        r.put("ReplyContent", content);
        r.put("ReplyTime", now());
        r.put("UpdateTime", now());
        return true;
    }

    private Predicate<Map<String, Object>> mine(Map<String, String> p) {
        int memberId = num(p, "memberId");
        String phoneId = p("phoneId", p);
        return r -> memberId > 0 ? lng(r.get("MemberId")) == memberId : phoneId.equals(r.get("PhoneId"));
    }

    @SuppressWarnings("unchecked")
    private Object loadingCount(Map<String, String> p) {
        String[] names = {"", "guidPics", "banners", "menuItems", "menuTypes", "notices"};
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) Json.parse(p("jsonStr", p).isEmpty() ? "[]" : p("jsonStr", p))) {
            Map<String, Object> e = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            e.putAll((Map<String, Object>) o);
            int type = (int) lng(e.get("type"));
            String t = e.get("updateTime") == null ? "" : e.get("updateTime").toString();
            long count = type >= 1 && type <= 5 ? after(names[type], t, r -> true).size() : 0;
            out.add(new LinkedHashMap<>(Map.of("Type", (long) type, "UpdateTime", t, "UpdateCount", count)));
        }
        return out;
    }

    private Object opLog(Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        for (String k : new String[]{"appName", "opName", "fileName"}) if (p.containsKey(k)) r.put(k, dec(p.get(k)));
        r.put("CreateTime", now());
        return insert("opLogs", r).get("Id");
    }

    private Object opLogBatched(Map<String, String> p) {
        String[] types = p("opType", p).split(","), times = dec(p("opTime", p)).split(","), names = dec(p("opName", p)).split(","),
                files = p("fileId", p).split(","), fileNames = dec(p("fileName", p)).split(",");
        int n = p("opType", p).isEmpty() ? 0 : types.length;
        for (int i = 0; i < n; i++) {
            Map<String, Object> r = new LinkedHashMap<>(p);
            r.put("opType", types[i]);
            r.put("opTime", i < times.length ? times[i] : "");
            r.put("opName", i < names.length ? names[i] : "");
            r.put("fileId", i < files.length ? files[i] : "");
            r.put("fileName", i < fileNames.length ? fileNames[i] : "");
            r.put("appName", dec(p("appName", p)));
            r.put("CreateTime", now());
            insert("opLogs", r);
        }
        return (long) n;
    }

    private Object weather(Map<String, String> p) {
        double lon = dbl(p("lon", p)), lat = dbl(p("lat", p));
        // Weather comes only from the seeded weather table, picking the row nearest by squared
        // longitude/latitude distance, with no outside forecast lookup.
        return table("weather").stream().min(Comparator.comparingDouble(r -> Math.pow(dbl(s(r, "Lon")) - lon, 2)
                + Math.pow(dbl(s(r, "Lat")) - lat, 2))).map(r -> (Object) r).orElse("null");
    }

    private Object checkUpdate(Map<String, String> p, HttpExchange ex) {
        String appId = p("appId", p);
        Map<String, Object> app = first("apps", r -> appId.equals(r.get("AppId")) && p("appSecret", p).equals(r.get("AppSecret")));
        int code = num(p, "versionCode");
        List<Map<String, Object>> newer = select("versions", r -> appId.equals(r.get("AppId")) && lng(r.get("VersionCode")) > code);
        newer.sort(Comparator.comparingLong(r -> lng(r.get("VersionCode"))));
        Map<String, Object> v = newer.isEmpty() ? null : newer.get(newer.size() - 1), out = new LinkedHashMap<>();
        out.put("IsEnforce", app != null && newer.stream().anyMatch(r -> bool(r.get("IsEnforce"))));
        out.put("ReturnMsg", app == null ? "应用验证失败" : v == null ? "已是最新版本" : "发现新版本");
        out.put("UpdateDes", app == null || v == null ? "" : s(v, "UpdateDes"));
        out.put("UpdateUrl", app == null || v == null ? "" : abs(ex, s(v, "UpdateUrl")));
        out.put("VersionName", app == null || v == null ? "" : s(v, "VersionName"));
        out.put("VersionCode", app == null || v == null ? 0L : v.get("VersionCode"));
        return out;
    }

    private Object ad(Map<String, String> p, HttpExchange ex) {
        int platform = num(p, "platform");
        Map<String, Object> a = first("ads", r -> !bool(r.get("IsDeleted")) && lng(r.get("Platform")) == platform);
        return new Api(1, "", a == null ? "" : Json.write(Map.of("PicUrl", s(a, "PicUrl"), "OpenUrl", abs(ex, s(a, "OpenUrl")))));
    }

    private String upload(Map<String, String> p, byte[] body, String ctype) {
        byte[] file = null;
        int b = ctype.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + ctype.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) file = content.getBytes(StandardCharsets.ISO_8859_1);
                else if (name.find()) p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> u = user(num(p, "MemberId"));
        if (u == null || file == null || file.length == 0) return "0";
        String ext = p("ExtName", p).replace(".", "");
        String key = "upload/head/" + s(u, "ID") + "_" + now() + "." + (ext.isEmpty() ? "jpg" : ext);
        pictures.put(key, file);
        u.put("NewHead", key);
        u.put("UpdateTime", now());
        return "1";
    }

    // ---------------------------------------------------------------- GET: pictures, downloads, pages

    private void get(HttpExchange ex, String path, String last, Map<String, String> p) throws IOException {
        String lower = last.toLowerCase();
        if (lower.matches(".+\\.(png|jpe?g|gif)")) {
            for (Map.Entry<String, byte[]> e : pictures.entrySet())
                if (path.equals("/" + e.getKey()) || path.endsWith("/" + e.getKey())) {
                    send(ex, 200, lower.endsWith("png") ? "image/png" : lower.endsWith("gif") ? "image/gif" : "image/jpeg", e.getValue());
                    return;
                }
            for (String k : seededPictures)
                if (path.equals("/" + k) || path.endsWith("/" + k)) { send(ex, 200, "image/png", png(k)); return; }
            throw new NoSuchElementException(path);
        }
        // Both pages carry no content stream, so the document renders as two blank pages.
        if (lower.equals("guide.pdf")) { // a small two-page PDF for the PDF screen
            send(ex, 200, "application/pdf", ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
                    + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n"
                    + "4 0 obj <</Type /Page /Parent 2 0 R>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        if (lower.endsWith(".apk")) {
            Map<String, Object> v = first("versions", r -> s(r, "UpdateUrl").endsWith("/" + last));
            if (v == null) throw new NoSuchElementException(path);
            // The download is a short text body naming the version, not an installable package.
            send(ex, 200, "application/vnd.android.package-archive", ("MYCZ APK " + s(v, "VersionName")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> u = user(num(p, "p"));
        String title, html = "";
        switch (lower) {
            case "billboard.html": {
                title = "常州头条";
                List<Map<String, Object>> list = select("notices", r -> !bool(r.get("IsDeleted")) && (lng(r.get("Type")) == 1 || lng(r.get("Type")) == 2));
                list.sort(Comparator.comparingLong(r -> -lng(r.get("UpdateTime"))));
                for (Map<String, Object> r : list)
                    html += "<p><a href=\"notice.html?Id=" + s(r, "Id") + "&p=" + num(p, "p") + "\">" + xml(s(r, "Title")) + "</a> "
                            + date(lng(r.get("UpdateTime"))) + "</p>";
                break;
            }
            case "notice.html": {
                Map<String, Object> n = first("notices", r -> lng(r.get("Id")) == num(p, "Id"));
                if (n == null) throw new NoSuchElementException("notice " + p.get("Id"));
                title = s(n, "Title");
                html = "<p>" + xml(s(n, "Source")) + " " + date(lng(n.get("UpdateTime"))) + "</p><div>" + xml(s(n, "Content")) + "</div>";
                break;
            }
            case "sign.html": {
                title = "每日签到";
                if (u == null) { html = "<p>请先登录</p>"; break; }
                if (p.containsKey("sign")) addSign(num(p, "p")); // the page's 签到 link, by addSign's rules
                List<Map<String, Object>> signs = select("signs", r -> r.get("MemberId").equals(u.get("ID")));
                Map<String, Object> lastSign = signs.isEmpty() ? null : signs.get(signs.size() - 1);
                boolean today = lastSign != null && LocalDate.now().toString().equals(lastSign.get("Date"));
                boolean running = today || lastSign != null && LocalDate.now().minusDays(1).toString().equals(lastSign.get("Date"));
                html = "<p>" + xml(display(u)) + "</p><p>积分：" + s(u, "Points") + "</p><p>" + (today ? "今日已签到" : "今日未签到</p><p><a href=\"sign.html?p=" + num(p, "p") + "&sign=1\">签到</a>")
                        + "</p><p>连续签到：" + (running ? s(lastSign, "Days") : "0") + "天</p><ul>";
                for (Map<String, Object> r : signs) html += "<li>" + s(r, "Date") + " +" + s(r, "Points") + "</li>";
                html += "</ul><script>var share = " + Json.write(Map.of("title", title, "content", display(u) + "在我的常州签到，积分" + s(u, "Points"),
                        "contentUrl", abs(ex, "sign.html"))) + ";</script><p><a href=\"javascript:myObj.fun1FromAndroid(JSON.stringify(share))\">分享</a></p>";
                break;
            }
            case "mypoints.aspx": {
                title = "我的积分";
                if (u == null) { html = "<p>请先登录</p>"; break; }
                html = "<p>当前积分：" + s(u, "Points") + "</p><p>累计积分：" + s(u, "TotalPoints") + "</p><ul>";
                for (Map<String, Object> r : select("points", r -> r.get("MemberId").equals(u.get("ID"))))
                    html += "<li>" + date(lng(r.get("CreateTime"))) + " " + xml(s(r, "Reason")) + " +" + s(r, "Points") + "</li>";
                html += "</ul>";
                break;
            }
            case "mystep.aspx": {
                title = "绿色能量值";
                if (u == null) { html = "<p>请先登录</p>"; break; }
                html = "<p>累计步数：" + s(u, "TotalStep") + "</p><ul>";
                for (Map<String, Object> r : select("steps", r -> r.get("MemberId").equals(u.get("ID"))))
                    html += "<li>" + s(r, "Date") + " " + s(r, "Count") + "步</li>";
                html += "</ul>";
                break;
            }
            default: {
                if (!lower.matches(".*\\.(html?|aspx)") && !path.matches("/?(" + VDIR + "/?)?")) throw new NoSuchElementException(path);
                Map<String, Object> item = first("menuItems", r -> !s(r, "OpenUrl").isEmpty() && path.endsWith("/" + s(r, "OpenUrl")));
                title = item != null ? s(item, "Name") : path;
                for (Map.Entry<String, String> e : p.entrySet()) html += "<p>" + xml(e.getKey()) + "：" + xml(e.getValue()) + "</p>";
            }
        }
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\""
                + " content=\"width=device-width\"><title>" + xml(title) + "</title></head><body><h3>" + xml(title) + "</h3>" + html + "</body></html>");
    }

    static byte[] png(String key) throws IOException {
        int w = 48, rgb = key.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
            }
        }
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        o.writeInt(data.length);
        o.writeBytes(type);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- store helpers

    public List<Map<String, Object>> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    @SuppressWarnings("unchecked")
    private Map<String, Object> newRow(String table) {
        Map<String, Object> d = (Map<String, Object>) defaults.get(table);
        Map<String, Object> row = d == null ? new LinkedHashMap<>() : new LinkedHashMap<>(d);
        for (String k : new String[]{"UpdateTime", "CreateTime", "SubmitTime"}) if (row.containsKey(k)) row.put(k, now());
        return row;
    }

    private Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("Id", nextId(table, "Id"));
        table(table).add(row);
        return row;
    }

    private long nextId(String table, String key) { return table(table).stream().mapToLong(r -> lng(r.get(key))).max().orElse(0) + 1; }

    private List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (f.test(r)) out.add(r);
        return out;
    }

    private Map<String, Object> first(String table, Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> l = select(table, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private List<Map<String, Object>> after(String table, String time, Predicate<Map<String, Object>> f) { return after(table, time, false, f); }

    /**
     * Rows of a table changed after the time the app sends (strictly later), oldest first; with {@code at}
     * also those stamped at it, where the app sends the first second it does not hold (its newest time plus one).
     */
    private List<Map<String, Object>> after(String table, String time, boolean at, Predicate<Map<String, Object>> f) {
        long t = time(time) - (at ? 1 : 0);
        List<Map<String, Object>> l = select(table, r -> lng(r.get("UpdateTime")) > t && f.test(r));
        l.sort(Comparator.comparingLong((Map<String, Object> r) -> lng(r.get("UpdateTime"))).thenComparingLong(r -> lng(r.get("Id"))));
        return l;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> l, Map<String, String> p) {
        int size = Math.max(1, num(p, "pageSize")), from = Math.max(0, num(p, "pageIndex") - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    private Map<String, Object> user(long id) { return id <= 0 ? null : first("users", r -> lng(r.get("ID")) == id); }

    private Map<String, Object> byPhone(String phone) { return phone.isEmpty() ? null : first("users", r -> phone.equals(r.get("PhoneNum"))); }

    private Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>(u);
        out.remove("AuthState");
        return out;
    }

    private static String display(Map<String, Object> u) { return s(u, "NickName").isEmpty() ? s(u, "PhoneNum") : dec(s(u, "NickName")); }

    private String abs(HttpExchange ex, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + VDIR + "/" + url;
    }

    // ---------------------------------------------------------------- value helpers

    static long now() { return System.currentTimeMillis() / 1000 * 1000; }

    static String s(Map<String, ?> m, String k) { Object v = m.get(k); return v == null ? "" : v.toString(); }

    static String p(String k, Map<String, String> p) { String v = p.get(k); return v == null || v.equals("null") ? "" : v; }

    static int num(Map<String, String> p, String k) { return (int) lng(p.get(k)); }

    static long lng(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        try { return o == null ? 0 : (long) Double.parseDouble(o.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    static double dbl(String s) { try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; } }

    static boolean bool(Object o) { return o instanceof Boolean ? (Boolean) o : "true".equalsIgnoreCase(String.valueOf(o)) || "1".equals(String.valueOf(o)); }

    static String dec(String s) { try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; } }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /** The app's time strings (epoch ms, or dates as its DateFormatter writes them) to epoch ms; empty or unreadable is 0. */
    static long time(String s) {
        s = s == null ? "" : s.trim();
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        if (s.matches("/Date\\(\\d+.*\\)/")) return Long.parseLong(s.replaceAll("\\D*(\\d+).*", "$1"));
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyy/MM/dd"}) {
            ParsePosition pos = new ParsePosition(0);
            Date d = new SimpleDateFormat(f).parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d.getTime();
        }
        return 0;
    }

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms)); }

    static String xml(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static Map<String, String> form(String raw) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        return p;
    }

    @SuppressWarnings("unchecked")
    static void bodyParams(Map<String, String> p, byte[] body, String ctype) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{"))
            for (Map.Entry<String, Object> e : ((Map<String, Object>) Json.parse(text)).entrySet())
                p.put(e.getKey(), e.getValue() == null ? "" : e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
        else if (ctype.toLowerCase().contains("form-urlencoded")) p.putAll(form(text));
    }

    static Element soapMethod(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Node n = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
        while (!(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException { send(ex, code, type, body.getBytes(StandardCharsets.UTF_8)); }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String s) { return new Json(s).value(); }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do { ws(); String k = string(); ws(); i++; m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return string();
            for (Object lit : new Object[]{true, false, null})
                if (s.startsWith(String.valueOf(lit), i)) { i += String.valueOf(lit).length(); return lit; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') { c = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; }
                    else c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
                b.append(c);
            }
            return b.toString();
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        static String write(Object o) {
            if (o == null) return "null";
            if (o instanceof Number || o instanceof Boolean) return o.toString();
            if (o instanceof Map) {
                StringJoiner j = new StringJoiner(",", "{", "}");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(write(e.getKey().toString()) + ":" + write(e.getValue()));
                return j.toString();
            }
            if (o instanceof Collection) {
                StringJoiner j = new StringJoiner(",", "[", "]");
                for (Object e : (Collection<?>) o) j.add(write(e));
                return j.toString();
            }
            StringBuilder b = new StringBuilder("\"");
            for (char c : o.toString().toCharArray())
                b.append(c == '"' ? "\\\"" : c == '\\' ? "\\\\" : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
    }
}
