/*
 * Stand-in for the app's backend (test code, not part of the app): reads HTTP form bodies, both
 * application/x-www-form-urlencoded (the API calls) and multipart/form-data (the image upload),
 * plus the query string.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gathers a request's parameters into two ordered maps. parse decodes the query string first, then
 * reads the body in one of two ways: a multipart body is split at its boundary into text fields
 * and file parts, and any other non-empty body is decoded as URL-encoded text. Because the body is
 * read after the query, a body field with the same name as a query field replaces its value.
 * readAll buffers a stream and fails with an IOException once more than MAX_BODY bytes have been
 * read.
 */
final class Forms {

    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Text fields by name. */
    final Map<String, String> fields = new LinkedHashMap<>();
    /** File parts by field name. */
    final Map<String, Part> files = new LinkedHashMap<>();

    /** Largest body read; larger bodies fail. */
    static final int MAX_BODY = 32 * 1024 * 1024;

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BODY) {
                throw new IOException("body too large");
            }
        }
        return out.toByteArray();
    }

    static Forms parse(String query, String contentType, byte[] body) throws IOException {
        Forms forms = new Forms();
        if (query != null) {
            forms.parseUrlEncoded(query);
        }
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            String boundary = parameter(contentType, "boundary");
            if (boundary == null) {
                throw new IOException("multipart body without boundary");
            }
            forms.parseMultipart(body, boundary);
        } else if (body.length > 0) {
            forms.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return forms;
    }

    private void parseUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            throw new IOException("multipart body without its boundary");
        }
        while (true) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return;  // closing delimiter
            }
            pos = skipLineBreak(body, pos);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) {
                throw new IOException("multipart part without headers end");
            }
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), contentStart);
            if (next < 0) {
                throw new IOException("multipart part without closing boundary");
            }
            byte[] content = Arrays.copyOfRange(body, contentStart, next);
            addPart(headers, content);
            pos = next + 2;
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-disposition")) {
                disposition = value;
            } else if (name.equals("content-type")) {
                type = value;
            }
        }
        if (disposition == null) {
            return;
        }
        String fieldName = parameter(disposition, "name");
        String fileName = parameter(disposition, "filename");
        if (fieldName == null) {
            return;
        }
        if (fileName != null) {
            files.put(fieldName, new Part(fileName, type, content));
        } else {
            fields.put(fieldName, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** The value of {@code name=value} or {@code name="value"} inside a header value. */
    static String parameter(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] body, int pos) {
        if (pos < body.length && body[pos] == '\r') {
            pos++;
        }
        if (pos < body.length && body[pos] == '\n') {
            pos++;
        }
        return pos;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
