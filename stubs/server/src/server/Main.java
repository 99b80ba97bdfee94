// Backend replacement: the HTTP server on 127.0.0.1 (port 18080 unless told otherwise), the file download and the multipart reader.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Main {
    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, String> MIME = Map.of("pdf", "application/pdf", "doc", "application/msword",
            "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "xls", "application/vnd.ms-excel",
            "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "txt", "text/plain; charset=UTF-8",
            "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png");
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private Main(int port) throws IOException {
        api = new Api(Store.load());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "server"); t.setDaemon(true); return t; });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Loads the seed afresh and listens on 127.0.0.1:port (0 picks a free port). */
    public static Main start(int port) throws IOException { return new Main(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Main m = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend replacement listening on http://127.0.0.1:" + m.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod();
            if (path.startsWith("/files/") && method.equals("GET")) { download(ex, path); return; }
            Api.Route rt = api.routes.get(path);
            if (rt == null) { ex.sendResponseHeaders(404, -1); return; }
            if (!method.equals("POST")) { ex.sendResponseHeaders(405, -1); return; }
            Headers h = ex.getRequestHeaders();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = Objects.toString(h.getFirst("Content-Type"), ""), host = h.getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (ct.startsWith("application/x-www-form-urlencoded")) query(text).forEach(q::putIfAbsent);
            Api.Req r = new Api.Req(q, h.getFirst("token"), host,
                    text, ct.startsWith("multipart/") ? part(body, ct) : null);
            Object out;
            try {
                out = api.call(rt, r);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Api.env(1, "服务器错误", null);
            }
            byte[] b = OUT.toJson(out instanceof JsonElement ? (JsonElement) out : Api.G.toJsonTree(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.putIfAbsent(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return q;
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    // the part named "file" of a multipart/form-data body
    static Api.Part part(byte[] body, String ct) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return null;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start), he = indexOf(body, crlf2, start);
            if (next < 0) break;
            if (he >= 0 && he < next) {
                String head = new String(body, start, he - start, StandardCharsets.UTF_8);
                Matcher n = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
                if (n.find() && n.group(1).equals("file"))
                    return new Api.Part(f.find() ? f.group(1).replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n") : "",
                            Arrays.copyOfRange(body, he + 4, next));
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void download(HttpExchange ex, String path) throws IOException {
        String[] seg = path.split("/");
        Store.FileE f = null;
        if (seg.length >= 3) synchronized (api.st) { f = Store.find(api.st.files, Api.num(seg[2], -1)); }
        if (f == null) { ex.sendResponseHeaders(404, -1); return; }
        byte[] b = f.bytes;
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", MIME.getOrDefault(f.fileType, "application/octet-stream"));
        h.set("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(f.saveName, StandardCharsets.UTF_8).replace("+", "%20"));
        h.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null) range = query(ex.getRequestURI().getRawQuery()).get("RANGE");
        Matcher m = Pattern.compile("bytes=(\\d{1,9})-(\\d{0,9})").matcher(range == null ? "" : range.trim());
        int from = 0, to = b.length - 1, code = 200;
        if (m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                h.set("Content-Range", "bytes */" + b.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        int len = to - from + 1;
        ex.sendResponseHeaders(code, len == 0 ? -1 : len);
        if (len > 0) ex.getResponseBody().write(b, from, len);
    }
}
