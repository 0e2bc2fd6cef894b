/*
 * Stand-in for the app's backend (test code, not part of the app): a small working replacement
 * of the shop's server on the JDK's HTTP server, for tests and the start example.
 *
 *   ShopServer server = new ShopServer(AppConstants.aesKey);   // state seeded from seed.json
 *   server.start();                                            // 127.0.0.1, a free port
 *   AppConstants.apiUrl = server.apiUrl();                     // baseUrl() + "/api"
 *   ...
 *   server.stop();
 *
 * Paths:
 *   POST /api      the API, as com.dorsarix.shop.ShopApi.sendSignedRequest calls it: form fields
 *                  cmd, partner, params (Base64 of AES of the JSON params), sign (with a user).
 *                  The reply body is Base64 of AES of {"status":int,"protocol":{...}}; status 0 is
 *                  success. A sign that does not match the user's session is answered with HTTP
 *                  401 and the plain JSON {"status":118,...} (login expired).
 *   GET  /img/     solid-colour PNGs (PngImages)
 *   GET  /files/   uploaded files by key
 *   GET  /page/<name>.html   the web pages named in the seed
 *   POST /         the image upload in qiniu's form (QiniuUpload); the SDK's zone points at
 *                  the same host and port
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    /** The path the API answers on: AppConstants.apiUrl = baseUrl() + API_PATH. */
    public static final String API_PATH = "/api";

    /** The seed resource, beside this class. */
    public static final String SEED = "seed.json";

    private final ApiCrypto crypto;
    private final ShopData data;
    private final QiniuUpload upload;
    private final DetailCommands detail;
    private final MiscCommands misc;
    private final ShareCommands shares;
    private final CommandTable commands = new CommandTable();
    private final MarketCommands market;
    private final OrderCommands orders;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<String> receivedUnsigned = Collections.synchronizedList(new ArrayList<>());

    private HttpServer http;
    private ExecutorService pool;
    private volatile String baseUrl;

    /** A server with the API's AES key (AppConstants.aesKey) and the state of seed.json. */
    public ShopServer(String aesKey) {
        crypto = new ApiCrypto(aesKey);
        try (InputStream seed = ShopServer.class.getResourceAsStream(SEED)) {
            if (seed == null) {
                throw new IllegalStateException("shopserver/" + SEED + " is not on the class path");
            }
            data = ShopData.load(seed, System.currentTimeMillis());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read shopserver/" + SEED, e);
        }
        upload = new QiniuUpload(data);
        new HomeCommands(data).register(commands);
        new UserCommands(data, upload).register(commands);
        BrowseCommands browse = new BrowseCommands(data);
        browse.register(commands);
        new RecordCommands(data, System.currentTimeMillis()).register(commands);
        (detail = new DetailCommands(data, data.seedSection("detail"), this::baseUrl, browse)).register(commands);
        (misc = new MiscCommands(data)).register(commands);
        new ProfileCommands(data).register(commands);
        shares = new ShareCommands(data, System.currentTimeMillis());
        shares.register(commands);
        orders = new OrderCommands(data);
        orders.register(commands);
        (market = new MarketCommands(data, orders::address)).register(commands);
    }

    /** Listens on 127.0.0.1 on a free port. */
    public synchronized void start() throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API_PATH, exchange -> serve(exchange, this::handleApi));
        server.createContext(Presenter.IMAGE_PATH, exchange -> serve(exchange, this::handleImage));
        server.createContext(Presenter.FILE_PATH, exchange -> serve(exchange, this::handleFile));
        server.createContext(Presenter.PAGE_PATH, exchange -> serve(exchange, this::handlePage));
        server.createContext("/", exchange -> serve(exchange, this::handleRoot));
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "shopserver");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(pool);
        server.start();
        http = server;
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("[shopserver] listening on " + baseUrl);
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    /** "http://127.0.0.1:<port>", once started. */
    public String baseUrl() {
        if (baseUrl == null) {
            throw new IllegalStateException("not started");
        }
        return baseUrl;
    }

    /** The API address: baseUrl() + API_PATH. */
    public String apiUrl() {
        return baseUrl() + API_PATH;
    }

    /** The app type AppType answers: 0 the draw shop, 1 the market. */
    public void setAppType(int appType) {
        data.setAppType(appType);
    }

    /** Gives the owner of the mobile number a prize record on the group (status 3); returns its record_id. */
    public int awardPrize(String mobile, int groupId) {
        return orders.award(data.userByMobile(mobile), groupId);
    }

    /** Ships a prize record that has its address (status 4 -> 5, with express details). */
    public void shipPrize(int recordId, String company, String expressSn) {
        orders.ship(recordId, company, expressSn, System.currentTimeMillis());
    }

    /** The last SMS code "sent" to the number and not yet used, or null. */
    public String smsCode(String mobile) {
        return data.smsCode(mobile);
    }

    /** The cmds received so far, in order. */
    public List<String> receivedCommands() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The cmds of the requests no signed-in user signed, in order. */
    public List<String> receivedUnsignedCommands() {
        synchronized (receivedUnsigned) {
            return new ArrayList<>(receivedUnsigned);
        }
    }

    /** Whether IsPopWindow offers the seed's pop windows (is_pop). */
    public void setPopWindowEnabled(boolean enabled) {
        data.setPopWindowEnabled(enabled);
    }

    /** The newest version ("a.b.c") and the oldest version still served, for LatestVersion. */
    public void setLatestVersion(String version, String minVersion) {
        data.setLatestVersion(version, minVersion);
    }

    /** Sends a message to every user (MsgRecord); ovalue is its link (a served path, a deep link object...). Returns its id. */
    public int addMessage(String content, Object ovalue) {
        return misc.addMessage(content, ovalue, System.currentTimeMillis());
    }

    /** The last read message id the user sent with UpdateMsgLastRead (0: none). */
    public int lastReadMessageId(int uid) {
        return misc.lastReadId(uid);
    }

    /** Bans or frees an account: a banned user's requests are answered with status 206. */
    public void setBanned(int uid, boolean banned) {
        data.setBanned(uid, banned);
    }

    /**
     * Someone (uid) buys the rest of a group in progress; its draw is revealed revealInMs later and
     * the product's next group opens (its id is returned).
     */
    public int sellOut(int groupId, int uid, long revealInMs) {
        return data.sellOut(groupId, uid, System.currentTimeMillis(), revealInMs);
    }

    /** Sets a user's coin balance (hundredths), as a paid recharge would. */
    public void setBalance(int uid, long balance) {
        data.setBalance(uid, balance);
    }

    /** Freezes or frees a user's coins: BuyProductGroup and BatchBuyProductGroup answer 501. */
    public void setCoinsFrozen(int uid, boolean frozen) {
        detail.setFrozen(uid, frozen);
    }

    /** How long a sold-out group counts down before it is drawn (ms; 3 minutes at first). */
    public void setRevealDelay(long ms) {
        detail.setRevealDelay(ms);
    }

    /** Takes a product off the shelf (ProductGroupDetailInfo answers status 4) or puts it back. */
    public void setOffShelf(int productId, boolean offShelf) {
        detail.setOffShelf(productId, offShelf);
    }

    /** Reviews the share order of a group that waits for review: passed, or sent back to its writer. */
    public boolean reviewShareOrder(int groupId, boolean passed) {
        return shares.review(groupId, passed);
    }

    /** Puts a file that is then served under /files/<key>. */
    public void putFile(String key, byte[] bytes, String contentType) {
        data.putFile(key, bytes, contentType);
    }

    /** The bytes stored under /files/<key>, or null. */
    public byte[] file(String key) {
        ShopData.StoredFile file = data.file(key);
        return file == null ? null : file.bytes.clone();
    }

    /** The pay platform's notice that the market order was paid. */
    public void markGeneralOrderPaid(String orderSn) {
        market.markPaid(orderSn);
    }

    /** The merchant ships the paid market order. */
    public void shipGeneralOrder(String orderSn, String company, String expressSn) {
        market.ship(orderSn, company, expressSn, System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- HTTP

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private static void serve(HttpExchange exchange, Handler handler) {
        try {
            handler.handle(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static String toJson(Object json) {
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Forms form;
        try {
            form = Forms.parse(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), Forms.readAll(exchange.getRequestBody()));
        } catch (IOException | IllegalArgumentException e) {
            sendJson(exchange, 400, plainError(ApiError.BAD_REQUEST, "unreadable form"));
            return;
        }
        String cmd = form.fields.get("cmd");
        String params = form.fields.get("params");
        String partner = form.fields.get("partner");
        String sign = form.fields.get("sign");
        received.add(cmd == null ? "" : cmd);
        if (sign == null || sign.trim().isEmpty()) {
            receivedUnsigned.add(cmd == null ? "" : cmd);
        }

        JSONObject paramsJson;
        try {
            paramsJson = params == null || params.trim().isEmpty() ? new JSONObject() : JSON.parseObject(crypto.decrypt(params));
        } catch (GeneralSecurityException | RuntimeException e) {
            // Not sealed with this server's key: a reply sealed with it would not open either.
            System.out.println("[shopserver] " + cmd + ": params do not decrypt");
            sendJson(exchange, 400, plainError(ApiError.BAD_REQUEST, "params do not decrypt"));
            return;
        }
        if (paramsJson == null) {
            paramsJson = new JSONObject();
        }

        ShopData.User user = null;
        if (sign != null && !sign.trim().isEmpty()) {
            int uid = paramsJson.getIntValue("uid");
            user = data.user(uid);
            String sid = data.sid(uid);
            if (user == null || sid == null || cmd == null
                    || !sign.trim().equals(ApiCrypto.sign(cmd, params, partner == null ? "" : partner, sid))) {
                System.out.println("[shopserver] " + cmd + ": sign does not match a session of uid " + uid);
                sendJson(exchange, 401, plainError(ApiError.LOGIN_EXPIRED, "登录已失效，请重新登录"));
                return;
            }
        }

        JSONObject reply = new JSONObject(true);
        try {
            if (cmd == null || cmd.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "缺少 cmd");
            }
            if (user != null && user.banned) {
                throw new ApiError(ApiError.BANNED, "账号已被封禁");
            }
            CommandTable.Command command = commands.find(cmd);
            if (command == null) {
                throw new ApiError(ApiError.UNKNOWN_CMD, "未知命令: " + cmd);
            }
            JSONObject protocol = command.run(new Call(cmd, paramsJson, user, now,
                    exchange.getRemoteAddress().getAddress().getHostAddress()));
            reply.put("status", 0);
            reply.put("protocol", new Presenter(baseUrl).present(protocol == null ? new JSONObject() : protocol));
        } catch (ApiError e) {
            reply.put("status", e.status);
            reply.put("message", e.getMessage());
            if (e.protocol != null) {
                reply.put("protocol", new Presenter(baseUrl).present(e.protocol));
            }
        }
        System.out.println("[shopserver] " + cmd + " -> " + reply.getIntValue("status"));
        String sealed;
        try {
            sealed = crypto.encrypt(toJson(reply));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "text/plain; charset=utf-8", sealed.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject plainError(int status, String message) {
        JSONObject json = new JSONObject(true);
        json.put("status", status);
        json.put("message", message);
        return json;
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(Presenter.IMAGE_PATH.length());
        byte[] png = PngImages.forName(name);
        if (png == null) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, "image/png", png);
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(Presenter.FILE_PATH.length());
        ShopData.StoredFile file = data.file(key);
        if (file == null) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, file.contentType, file.bytes);
    }

    private void handlePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(Presenter.PAGE_PATH.length()).replaceFirst("\\.html$", "");
        JSONObject page = data.page(name);
        if (page == null) {
            notFound(exchange);
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(page.getString("title"))
                + "</title></head><body><h1>" + escape(page.getString("title")) + "</h1>"
                + page.getString("body") + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The upload host's paths: POST / (form upload), /mkblk, /bput, /mkfile (chunked upload). */
    private void handleRoot(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            notFound(exchange);
            return;
        }
        byte[] body = Forms.readAll(exchange.getRequestBody());
        QiniuUpload.Answer answer;
        if (path.equals("/")) {
            try {
                answer = upload.formUpload(Forms.parse(null, exchange.getRequestHeaders().getFirst("Content-Type"), body), now);
            } catch (IOException e) {
                answer = QiniuUpload.Answer.error(400, "bad multipart body");
            }
        } else if (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
            answer = upload.chunkUpload(path, exchange.getRequestHeaders().getFirst("Authorization"), body, baseUrl, now);
        } else {
            notFound(exchange);
            return;
        }
        // The qiniu SDK counts a reply as its upload service's only when it carries a request id.
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        System.out.println("[shopserver] upload " + path + " -> " + answer.httpStatus);
        sendJson(exchange, answer.httpStatus, answer.body);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
