/*
 * Wire formats for the stand-in backend (StandInBackend): request parsing (JSON, form-encoded, multipart),
 * answers ({msg, code, data} envelopes, HTML pages) and small generated PNGs (captcha, phone snapshot).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads each HttpExchange into a Req (decoded path, query map, body from multipart, form-encoded
 * or JSON, and uploaded files with their MD5) and lets handlers look values up by name in the
 * body, then the query, then the headers, with num and dbl turning missing or bad numbers into 0
 * or null. Answers go out through send, with envelope building the {msg, code, data} map that Gson
 * turns into JSON. captchaPng and snapshotPng draw digits from 3x5 glyphs into a grayscale buffer
 * that png encodes as a real PNG, while apk returns a short line of text rather than an APK
 * archive.
 */
final class Wire {
    private Wire() {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: normalised path (no leading "/", "//" collapsed), query, parsed body, uploaded files. */
    record Req(String path, Map<String, String> query, HttpExchange ex, JsonObject body, Map<String, Upload> files) {}

    static final class Upload { String md5, name, fileLoc; byte[] bytes; }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg); m.put("code", code);
        if (data != null) m.put("data", data);
        return m;
    }

    static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] b ? b : (body instanceof String s ? s : GSON.toJson(body)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") || type.contains("octet") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static Req parse(HttpExchange ex) throws IOException {
        String target = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]+", "").split("\\?", 2)[0];
        String path = URLDecoder.decode(target, UTF_8).replaceAll("/+", "/").replaceFirst("^/", "");
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        JsonObject body = new JsonObject();
        Map<String, Upload> files = new HashMap<>();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(raw, m.group(1), body, files);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(new String(raw, UTF_8)).forEach(body::addProperty);
        } else if (raw.length > 0) {
            body = jsonObject(new String(raw, UTF_8));
        }
        return new Req(path, query, ex, body, files);
    }

    /** A JSON object, or a JSON string holding one (Gson-converted String bodies such as "{}"). */
    static JsonObject jsonObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) e = JsonParser.parseString(e.getAsString());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    static void multipart(byte[] b, String boundary, JsonObject fields, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, delim, start), headEnd = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(b, start, headEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            if (filename != null) {
                Upload up = new Upload();
                up.name = filename.replaceAll("[\\\\/]", "_"); up.bytes = data; up.md5 = md5Hex(data);
                files.put(name == null ? "file" : name, up);
            } else if (name != null) {
                fields.addProperty(name, new String(data, UTF_8));
            }
            pos = next;
        }
    }

    static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** First non-empty value among names: body, then query, then headers (the app-info map). */
    static String str(Req r, String... names) {
        for (String n : names) {
            JsonElement e = r.body().get(n);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (r.query().get(n) != null) return r.query().get(n);
            String h = header(r, n);
            if (h != null) return h;
        }
        return null;
    }

    static int num(Req r, String... names) {
        String s = str(r, names);
        try { return s == null ? 0 : (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static Double dbl(Req r, String name) {
        String s = str(r, name);
        try { return s == null ? null : Double.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    static String header(Req r, String name) { return r.ex().getRequestHeaders().getFirst(name); }

    static String html(String title, String body) {
        return "<!doctype html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] apk(int versionCode) {
        return ("PK stand-in apk, versionCode " + versionCode).getBytes(UTF_8);
    }

    static String md5Hex(byte[] data) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** 3x5 digit glyphs, rows top to bottom. */
    static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    static void text(byte[] px, int w, int x, int y, int scale, String digits, int shade, Random jitter) {
        for (int k = 0; k < digits.length(); k++) {
            String g = GLYPHS[digits.charAt(k) - '0'];
            int dx = x + k * 4 * scale, dy = y + (jitter == null ? 0 : jitter.nextInt(8));
            for (int i = 0; i < 15; i++) {
                if (g.charAt(i) != '1') continue;
                for (int a = 0; a < scale; a++) for (int c = 0; c < scale; c++) {
                    int px0 = dx + (i % 3) * scale + c, py0 = dy + (i / 3) * scale + a;
                    if (px0 >= 0 && py0 >= 0 && px0 < w && py0 * w + px0 < px.length) px[py0 * w + px0] = (byte) shade;
                }
            }
        }
    }

    static byte[] captchaPng(String code, Random random) {
        int w = 96, h = 36;
        byte[] px = new byte[w * h];
        Arrays.fill(px, (byte) 235);
        for (int i = 0; i < 120; i++) px[random.nextInt(px.length)] = (byte) (100 + random.nextInt(100));
        text(px, w, 8, 3, 5, code, 40, random);
        return png(w, h, px);
    }

    static byte[] snapshotPng(int id, String state) {
        int w = 90, h = 160;
        byte[] px = new byte[w * h];
        Arrays.fill(px, (byte) ("RUNNING".equals(state) ? 200 : 90));
        text(px, w, 6, 60, 4, String.valueOf(id), 20, null);
        return png(w, h, px);
    }

    /** An 8-bit grayscale PNG. */
    static byte[] png(int w, int h, byte[] gray) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 0, 0, 0, 0}).array());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                for (int y = 0; y < h; y++) { z.write(0); z.write(gray, y * w, w); }
            }
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(ISO_8859_1);
        d.writeInt(data.length); d.write(t); d.write(data);
        CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
