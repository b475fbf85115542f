/*
 * Each request goes through handle, which tidies the path first: a leading "//customer" read as an
 * authority is folded back in, and repeated slashes are collapsed. It then answers from the first
 * source that has the path: files stored through the store, the fixed generated images and
 * package, the short pages, and finally Api.handle, which gets the .php name and the parsed
 * parameters. That call runs after any delay a test has set and while holding the store's lock,
 * the same lock most test hooks take. An exception becomes a 500 "error" reply if the headers have
 * not yet gone out.
 */
package customerserver;

/*
 * Replacement for the app's backend: a small stand-in written for this repo, NOT the real server.
 * Its endpoints follow the app's calling code.
 * JDK only (com.sun.net.httpserver). It serves every path under /customer/ for any Host header,
 * picks the endpoint by the .php file name (the `action` parameter only repeats it), merges query
 * and body parameters (form and multipart, UTF-8), keeps uploads in memory and serves them back
 * under /customer/<the relative path it returned> (with Range), and serves the static files the
 * app loads. Data lives in memory (Store.java); the endpoints are in Api.java.
 *
 * Start it alone (from the repo root):
 *   javac -d /tmp/srv stubs/server/customerserver/*.java && java -cp /tmp/srv customerserver.CustomerServer 8080
 *
 * Outside services: the SMS gateway only prints each code to System.out (lastSmsCode reads it);
 * WeChat pay and WeChat payouts are billing stand-ins: a payment stays unpaid until a test calls
 * markPaid, and a WeChat account is linked only by a test's linkWechat.
 *
 * Replies the app's calls leave open, settled:
 * - payyearfee2 payload: a JSON object of WeChat app-pay fields (appid, partnerid, prepayid = payid,
 *   package, noncestr, timestamp, sign) with no '|'; the stand-in signs nothing.
 * - getMyAgentInfor: {"userid","level","endtime"}, the user's current paid year-fee level (0 = none).
 * - exitApp, userdelete: reply "ok"; userdelete removes the user, their shops, staff rows and chat lines.
 * - sendsms_allonce: `key` must be MD5(time+mobile+"SIGN_SALT_PLACEHOLDER") in either hex case, any
 *   time format; a 6-digit code lives 2 h and is not reissued (nor used up) meanwhile; reply "ok".
 * - fabucustomerlogAct: replies the new log id.
 * - getUserPayList: every PayBean field; an admin (user 2, or one a test names in makeAdmin) gets all paid payments, others their own.
 * - getchatmsg: keys as ChatListBean's (id, sendid, ctype, content, recordinglength, latitude,
 *   longitude, addtime, wxnickname, wxheadimg); "0" when nothing is waiting.
 * - getcustomertoexcel: a UTF-8 CSV (customers_<shopid>.csv) with Content-Disposition.
 * - getmanagerbillLogbyshopid: groups per day (YYYYMMDD) and author (and nopay when filtered); without
 *   a filter nopay is "1" when any bill in the group is unpaid.
 * - bill money sign: stored as typed times shouzhi, so supplier (-1) amounts are negative.
 * - a newly added staff member gets power 0 (the boss grants access with updateyuangongpowerAct).
 * - staff see every customer of the shop (the shop-wide list).
 * - h5/addp.php and org/index.html: short static HTML pages.
 * - missing screens: the endpoints openshopAct, getshopbyid, updateshopAct, addAdvLogAct and
 *   getUserHomeInfor are added for them; adverts, comments, persons and person logs are put by
 *   tests through store() (no screen creates them); shop creation through openshopAct.
 * Also settled: missing shouzhi means 1 (except where a cid picks the customer); a bad token gets
 * "-1", or the valid empty JSON on the endpoints parsed without a check, or HTTP 401 where any 200
 * body would be split past its end (loginbytoken, chat uploads); invite commission on a paid year fee:
 * 20% to the inviter (afee), 10% to the inviter's inviter (cfee); a withdrawal is recorded and answers
 * "ok" (the app's "accepted"); moren=0 on the default row is refused (exactly one default shop).
 * Sessions: one lapses when a test calls lapse(userid) and its token is then refused as a bad one;
 * loginbytoken renews it with the last token, lapsed or not, and answers a new one; a replaced token stays refused.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CustomerServer {

    /** A request: merged query and body parameters, uploaded files, and the Host it was sent to. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String host = "";

        /** The parameter, or "" when it was not sent. */
        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return params.containsKey(k);
        }
    }

    record Upload(String filename, byte[] data) {
    }

    /** A reply other than a plain 200 text body. */
    record Reply(int status, String type, byte[] body, String disposition) {
        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static final byte[] HIMG = image("jpg", 0x9e9e9e);
    private static final byte[] WELCOMING = image("jpg", 0x1e88e5);
    private static final byte[] LOGO = image("png", 0xfb8c00);
    private static final byte[] APK = apk();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Api api = new Api(store);
    private final Map<String, Long> delays = new ConcurrentHashMap<>();

    private CustomerServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "customer-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    send(ex, Reply.text(500, "error"));
                } catch (IOException | RuntimeException ignored) {
                    // the reply had already started
                }
            } finally {
                ex.close();
            }
        });
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 = a free port). */
    public static CustomerServer start(int port) throws IOException {
        CustomerServer s = new CustomerServer(port);
        s.http.start();
        return s;
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Its base URL, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Stops it. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The store, through which a test puts adverts, comments and persons (no screen creates them). */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to this mobile (the stand-in gateway only logs it), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            String[] c = store.smsCodes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    /** Billing stand-in: marks the year-fee payment payid paid; false if there is none or it was paid. */
    public boolean markPaid(String payid) {
        synchronized (store) {
            return api.markPaid(payid);
        }
    }

    /** Lets the user's session lapse, as time would: the token is refused until loginbytoken renews it. */
    public void lapse(String userid) {
        synchronized (store) {
            store.users.get(userid).put("lapsed", "1");
        }
    }

    /** Links a WeChat openid to the user (the only way one gets linked here). */
    public void linkWechat(String userid, String openid) {
        synchronized (store) {
            Map<String, String> u = store.users.get(userid);
            if (u != null) {
                u.put("openid", openid);
            }
        }
    }

    /** Makes the user an admin (getAdmin answers 1), as the operator would in the real backend; for tests. */
    public void makeAdmin(String userid) {
        synchronized (store) {
            store.users.get(userid).put("isadmin", "1");
        }
    }

    /** Holds back each reply of the endpoint by ms milliseconds, as a slow network would; for tests. */
    public void delay(String endpoint, long ms) {
        delays.put(endpoint, ms);
    }

    /** Makes download/json.txt offer this version (by default it offers none newer than the app's 1.2). */
    public void offerUpdate(String version) {
        store.newVersion = version;
    }

    /** Runs it on the port args[0] (default 8080) until killed. */
    public static void main(String[] args) throws Exception {
        CustomerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("customer server listening on " + s.url() + "/customer/");
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (uri.getAuthority() != null && uri.getScheme() == null) {
            path = "/" + uri.getAuthority() + path; // "//customer/x" parses as authority "customer"
        }
        path = path.replaceAll("/{2,}", "/");
        if (path.equals("/android/user/himg.jpg")) {
            sendFile(ex, HIMG, "user/himg.jpg");
            return;
        }
        if (!path.startsWith("/customer/")) {
            send(ex, Reply.text(404, "not found"));
            return;
        }
        String rel = path.substring("/customer/".length());
        byte[] stored = store.files.get(rel);
        if (stored != null) {
            sendFile(ex, stored, rel);
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Object out = switch (rel) {
            case "user/himg.jpg" -> HIMG;
            case "img/welcoming.jpg" -> WELCOMING;
            case "img/logo.png" -> LOGO;
            case "download/customer.apk" -> APK;
            case "download/json.txt" -> Reply.text(200, updateJson(host == null ? "127.0.0.1:" + port() : host));
            case "user/PrivacyPolicy.html" -> page("用户隐私保护政策", "本应用只为提供客户管理服务而保存您的手机号、昵称、头像和您录入的客户资料。");
            case "user/agentzhence.html" -> page("城市合伙人", "城市合伙人政策:请联系客服。");
            case "org/index.html" -> page("客户管理app", "邀请您使用客户管理app。");
            case "h5/addp.php" -> page("客户管理app", "分享的信息请在客户管理app中查看。");
            default -> null;
        };
        if (out instanceof byte[] b) {
            sendFile(ex, b, rel);
            return;
        }
        if (out == null && rel.endsWith(".php")) {
            Req q = parse(ex);
            q.host = host == null ? "" : host;
            String name = rel.substring(rel.lastIndexOf('/') + 1, rel.length() - 4);
            try {
                Thread.sleep(delays.getOrDefault(name, 0L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (store) {
                out = api.handle(name, q);
            }
        }
        if (out == null) {
            send(ex, Reply.text(404, "not found"));
        } else {
            send(ex, out instanceof Reply r ? r : Reply.text(200, out.toString()));
        }
    }

    private String updateJson(String host) {
        String v = store.newVersion;
        return "{\"update\":\"" + (v.equals("1.2") ? "No" : "Yes") + "\",\"new_version\":\"" + v
                + "\",\"apk_file_url\":\"http://" + host + "/customer/download/customer.apk\""
                + ",\"update_log\":\"新版本 " + v + "\",\"target_size\":\"1K\",\"new_md5\":\"" + Store.md5(APK)
                + "\",\"new_md51\":\"" + Store.md5(APK) + "\",\"constraint\":false}";
    }

    private static Reply page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    // ---- request parsing ----

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(q, body, m.group(1));
            }
        } else if (body.length > 0) {
            form(q, new String(body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void form(Req q, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) {
                q.params.put(k, v);
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void multipart(Req q, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // closing delimiter
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String disposition = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            Matcher n = NAME.matcher(disposition);
            Matcher f = FILENAME.matcher(disposition);
            if (n.find()) {
                if (f.find()) {
                    q.files.put(n.group(1), new Upload(f.group(1), data));
                } else {
                    q.params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- replies ----

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type());
        if (r.disposition() != null) {
            ex.getResponseHeaders().set("Content-Disposition", r.disposition());
        }
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(r.status(), head ? -1 : r.body().length == 0 ? -1 : r.body().length);
        if (!head && r.body().length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(r.body());
            }
        }
    }

    /** Sends a stored or static file, honouring a single "Range: bytes=a-b" (players stream media). */
    private static void sendFile(HttpExchange ex, byte[] data, String name) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m == null || !m.find() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, new Reply(200, mime(name), data, null));
            return;
        }
        long from;
        long to;
        if (m.group(1).isEmpty()) {
            from = Math.max(0, data.length - Long.parseLong(m.group(2)));
            to = data.length - 1;
        } else {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
        }
        if (from >= data.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, new Reply(416, mime(name), new byte[0], null));
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(ex, new Reply(206, mime(name), java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1), null));
    }

    private static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return switch (ext) {
            case "jpg", "jpeg" -> "image/jpeg";
            case "png" -> "image/png";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "mp4" -> "video/mp4";
            case "3gp" -> "video/3gpp";
            case "amr" -> "audio/amr";
            case "mp3" -> "audio/mpeg";
            case "m4a", "aac" -> "audio/mp4";
            case "wav" -> "audio/wav";
            case "apk" -> "application/vnd.android.package-archive";
            default -> "application/octet-stream";
        };
    }

    // ---- generated static content ----

    /** A plain 8x8 image of one colour. */
    private static byte[] image(String format, int rgb) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A placeholder package at the APK path: a zip with one note, not an installable app. */
    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("placeholder served by the replacement server".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
