/*
 * Stand-in for the app's backend (test code, not part of the app): the image upload service the
 * app reaches through the qiniu SDK (ImageUploader). GetUploadToken hands out upload tokens in
 * qiniu's form ("<access key>:<sign>:<url-safe Base64 of the put policy>", which the SDK parses);
 * the server's root answers qiniu's form upload (POST / with token, optional key, file) and its
 * chunked upload (/mkblk, /bput, /mkfile) for files above the SDK's threshold. Stored files are
 * served back under /files/<key>. The keys of this stand-in are made per run; they open nothing.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Imitates qiniu's upload service in memory: tokens are signed with HMAC-SHA1 under keys drawn at
 * random per instance, form and chunked uploads are checked against them, and finished files go
 * into ShopData under their key or, without one, under the content's etag. Chunked uploads keep
 * each block in this object until mkfile joins them.
 */
final class QiniuUpload {

    static final String BUCKET = "shop-images";
    static final long TOKEN_LIFETIME_S = 3600;
    private static final int ETAG_BLOCK = 4 * 1024 * 1024;

    /** An upload answer: HTTP status and JSON body. */
    static final class Answer {
        final int httpStatus;
        final JSONObject body;

        Answer(int httpStatus, JSONObject body) {
            this.httpStatus = httpStatus;
            this.body = body;
        }

        static Answer error(int httpStatus, String message) {
            JSONObject body = new JSONObject();
            body.put("error", message);
            return new Answer(httpStatus, body);
        }
    }

    private final ShopData data;
    private final String accessKey;
    private final byte[] secretKey = new byte[20];
    /**
     * Blocks stay here until mkfile joins them. Nothing ever expires them, although chunkAnswer
     * reports an expired_at, whereas qiniu drops a context once it expires.
     */
    private final Map<Long, ByteArrayOutputStream> blocks = new HashMap<>();
    private long nextBlock = 1;

    QiniuUpload(ShopData data) {
        this.data = data;
        SecureRandom random = new SecureRandom();
        random.nextBytes(secretKey);
        byte[] ak = new byte[15];
        random.nextBytes(ak);
        accessKey = urlSafe(ak);
    }

    /** A token that allows uploads into the bucket for an hour. */
    String newToken(long nowMs) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", BUCKET);
        policy.put("deadline", nowMs / 1000 + TOKEN_LIFETIME_S);
        String encodedPolicy = urlSafe(JSON.toJSONString(policy).getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + urlSafe(hmac(encodedPolicy)) + ":" + encodedPolicy;
    }

    /** Null when the token is one of ours and still valid, else the reason. */
    private String checkToken(String token, long nowMs) {
        if (token == null) {
            return "token not specified";
        }
        String[] parts = token.trim().split(":");
        if (parts.length != 3 || !parts[0].equals(accessKey)
                || !MessageDigest.isEqual(parts[1].getBytes(StandardCharsets.UTF_8), urlSafe(hmac(parts[2])).getBytes(StandardCharsets.UTF_8))) {
            return "bad token";
        }
        JSONObject policy;
        try {
            policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return "bad token";
        }
        // Only a scope equal to the bucket passes, so a token scoped to "bucket:key" is refused
        // here, though qiniu accepts it. No other policy field is read.
        if (!BUCKET.equals(policy.getString("scope"))) {
            return "bad token scope";
        }
        if (policy.getLongValue("deadline") < nowMs / 1000) {
            return "expired token";
        }
        return null;
    }

    /** POST / : multipart fields token, key (optional), crc32 (optional), file. */
    synchronized Answer formUpload(Forms form, long nowMs) {
        String bad = checkToken(form.fields.get("token"), nowMs);
        if (bad != null) {
            return Answer.error(401, bad);
        }
        Forms.Part file = form.files.get("file");
        if (file == null) {
            return Answer.error(400, "file not specified");
        }
        String crc = form.fields.get("crc32");
        if (crc != null && !crc.isEmpty()) {
            CRC32 crc32 = new CRC32();
            crc32.update(file.bytes);
            if (!String.valueOf(crc32.getValue()).equals(crc.trim())) {
                return Answer.error(406, "crc32 not match");
            }
        }
        return store(form.fields.get("key"), file.bytes);
    }

    /** POST /mkblk/<blockSize>, /bput/<ctx>/<offset>, /mkfile/<fileSize>[/key/<b64>]...; the token in Authorization. */
    synchronized Answer chunkUpload(String path, String authorization, byte[] body, String base, long nowMs) {
        String token = authorization != null && authorization.startsWith("UpToken ") ? authorization.substring(8) : null;
        String bad = checkToken(token, nowMs);
        if (bad != null) {
            return Answer.error(401, bad);
        }
        String[] parts = path.substring(1).split("/");
        try {
            switch (parts[0]) {
                case "mkblk": {
                    long blockSize = Long.parseLong(parts[1]);
                    if (blockSize <= 0 || blockSize > ETAG_BLOCK || body.length > blockSize) {
                        return Answer.error(400, "bad block size");
                    }
                    long id = nextBlock++;
                    ByteArrayOutputStream block = new ByteArrayOutputStream();
                    block.write(body, 0, body.length);
                    blocks.put(id, block);
                    return chunkAnswer(id, block, body, base, nowMs);
                }
                case "bput": {
                    long[] ctx = parseCtx(parts[1]);
                    ByteArrayOutputStream block = ctx == null ? null : blocks.get(ctx[0]);
                    long offset = Long.parseLong(parts[2]);
                    if (block == null || ctx[1] != block.size() || offset != block.size()) {
                        return Answer.error(701, "context expired or offset mismatch");
                    }
                    block.write(body, 0, body.length);
                    return chunkAnswer(ctx[0], block, body, base, nowMs);
                }
                case "mkfile": {
                    long fileSize = Long.parseLong(parts[1]);
                    String key = null;
                    // Only the key parameter of the mkfile path is read. The other parameters
                    // qiniu takes there, such as mimeType, fname or x: variables, are ignored.
                    for (int i = 2; i + 1 < parts.length; i += 2) {
                        if (parts[i].equals("key")) {
                            key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                        }
                    }
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    String list = new String(body, StandardCharsets.UTF_8).trim();
                    for (String c : list.isEmpty() ? new String[0] : list.split(",")) {
                        long[] ctx = parseCtx(c.trim());
                        ByteArrayOutputStream block = ctx == null ? null : blocks.get(ctx[0]);
                        if (block == null || ctx[1] != block.size()) {
                            return Answer.error(701, "context expired");
                        }
                        block.writeTo(whole);
                    }
                    if (whole.size() != fileSize) {
                        return Answer.error(400, "file size mismatch");
                    }
                    for (String c : list.isEmpty() ? new String[0] : list.split(",")) {
                        blocks.remove(parseCtx(c.trim())[0]);
                    }
                    return store(key, whole.toByteArray());
                }
                default:
                    return Answer.error(404, "no such upload step");
            }
        } catch (RuntimeException | IOException e) {
            return Answer.error(400, "bad upload request");
        }
    }

    private Answer chunkAnswer(long id, ByteArrayOutputStream block, byte[] chunk, String base, long nowMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(chunk);
        JSONObject body = new JSONObject(true);
        body.put("ctx", "b" + id + "o" + block.size());
        body.put("checksum", urlSafe(sha1(chunk)));
        body.put("crc32", crc32.getValue());
        body.put("offset", block.size());
        body.put("host", base);
        body.put("expired_at", nowMs / 1000 + TOKEN_LIFETIME_S);
        return new Answer(200, body);
    }

    /** "b<id>o<offset>" to {id, offset}. */
    private static long[] parseCtx(String ctx) {
        int o = ctx.indexOf('o');
        if (!ctx.startsWith("b") || o < 2) {
            return null;
        }
        try {
            return new long[]{Long.parseLong(ctx.substring(1, o)), Long.parseLong(ctx.substring(o + 1))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Keeps the bytes under the key (the content hash when no key is given); a key holds one content. */
    private Answer store(String key, byte[] bytes) {
        String hash = etag(bytes);
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        ShopData.StoredFile existing = data.file(key);
        if (existing != null && !Arrays.equals(existing.bytes, bytes)) {
            return Answer.error(614, "file exists");
        }
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        } catch (IOException ignored) {
            // a byte array stream does not fail
        }
        data.putFile(key, bytes, type == null ? "application/octet-stream" : type);
        JSONObject body = new JSONObject(true);
        body.put("hash", hash);
        body.put("key", key);
        return new Answer(200, body);
    }

    /** qiniu's content hash: SHA-1 per 4 MB block, marked 0x16 (one block) or 0x96 (a hash of the block hashes). */
    static String etag(byte[] bytes) {
        if (bytes.length <= ETAG_BLOCK) {
            return urlSafe(concat(new byte[]{0x16}, sha1(bytes)));
        }
        ByteArrayOutputStream hashes = new ByteArrayOutputStream();
        for (int off = 0; off < bytes.length; off += ETAG_BLOCK) {
            byte[] h = sha1(Arrays.copyOfRange(bytes, off, Math.min(bytes.length, off + ETAG_BLOCK)));
            hashes.write(h, 0, h.length);
        }
        return urlSafe(concat(new byte[]{(byte) 0x96}, sha1(hashes.toByteArray())));
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static String urlSafe(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
