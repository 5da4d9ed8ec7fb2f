/*
 * Stand-in for the platform's backend (Consts.HOST, ".../inconrz/"), which can't be had here: a small
 * HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver). Its data is loaded from stubs/data.json
 * and kept in memory; every reply is computed from that data and from what the app sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String ROOT = "/inconrz/";

    private final JsonObject data;
    private final Map<String, List<JsonObject>> rcgl = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private int nextId = 1;
    private HttpServer server;

    public BackendServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Listens on 127.0.0.1 at the given port (0 for a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
        }
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        String yhdm = p.containsKey("usercode") ? p.get("usercode") : p.get("yhdm");
        JsonObject user = find(data.getAsJsonArray("users"), "yhdm", yhdm);
        if (path.equals("ysapp/loginYsApp")) {
            if (user == null || !user.get("mm").getAsString().equals(p.get("mm"))) {
                json(ex, fail("用户名或密码错误"));
            } else {
                JsonObject reply = ok();
                JsonObject info = user.deepCopy();
                info.remove("mm");
                reply.add("user", info);
                json(ex, reply);
            }
            return;
        }
        if (user == null) {
            json(ex, fail("用户不存在"));
            return;
        }
        switch (path) {
            case "appYsDbsx/queryDbsxList":
                json(ex, page("dbsx", "dbsxPage", p));
                break;
            case "appTzcx/queryXxTzcxList":
                json(ex, page("xxtz", "xxfbckPage", p));
                break;
            case "appTzcx/queryXyTzcxList":
                json(ex, page("xytz", "bmxxcxPage", p));
                break;
            case "xxts/queryTsxxByUsercode": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("tstz")) {
                    if (e.getAsJsonObject().get("usercode").getAsString().equals(yhdm)) list.add(e);
                }
                JsonObject reply = ok();
                reply.add("xxList", list);
                json(ex, reply);
                break;
            }
            case "appRcgl/queryRcglList":
                json(ex, schedules(yhdm, p.get("nianAndYue"), p.get("nianAndYueAndRi")));
                break;
            case "appRcgl/addRcgl":
            case "appRcgl/updRcgl":
            case "appRcgl/delRcgl":
                json(ex, saveSchedule(path, yhdm, p));
                break;
            case "ysapp/upload":
                if (files.isEmpty()) {
                    json(ex, fail("未收到图片"));
                } else {
                    photos.put(yhdm, files.values().iterator().next());
                    json(ex, ok());
                }
                break;
            case "ysapp/getPhoto":
                if (photos.containsKey(yhdm)) {
                    send(ex, 200, "image/png", photos.get(yhdm));
                } else {
                    send(ex, 404, "text/plain", "no photo".getBytes(StandardCharsets.UTF_8));
                }
                break;
            case "appYsDbsx/queryDbsxSingle": {
                JsonObject dbsx = find(data.getAsJsonArray("dbsx"), "id", p.get("id"));
                if (dbsx != null) dbsx.addProperty("sfyd", "1");
                detail(ex, dbsx, "bt", "fsr", "fssj", "nr");
                break;
            }
            case "appTzcx/queryXyTzcxSingle": {
                JsonObject tz = find(data.getAsJsonArray("xxtz"), "xxid", p.get("xxid"));
                detail(ex, tz != null ? tz : find(data.getAsJsonArray("xytz"), "xxid", p.get("xxid")), "xxbt", "fbrxm", "fbsj", "xxnr");
                break;
            }
            case "appXtgl/queryXtglList": {
                JsonElement apps = data.getAsJsonObject("apps").get(p.get("jsdm"));
                JsonObject reply = ok();
                reply.add("result", apps == null ? new JsonArray() : apps);
                json(ex, reply);
                break;
            }
            case "bbhAppys/queryBbhByDq": {
                JsonObject reply = ok();
                reply.add("bbh", data.get("version"));
                json(ex, reply);
                break;
            }
            default:
                send(ex, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One page of a list, with its paging under pageKey. */
    private JsonObject page(String list, String pageKey, Map<String, String> p) {
        JsonArray all = data.getAsJsonArray(list);
        int size = data.get("pageSize").getAsInt();
        int pageNo = Math.max(1, Integer.parseInt(p.containsKey("pageNo") ? p.get("pageNo") : "1"));
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(pageNo * size, all.size()); i++) {
            rows.add(all.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("pageNo", pageNo);
        info.addProperty("pageCount", Math.max(1, (all.size() + size - 1) / size));
        JsonObject reply = ok();
        reply.add("result", rows);
        reply.add(pageKey, info);
        return reply;
    }

    /** The user's schedules on the asked day and in the asked month. */
    private JsonObject schedules(String yhdm, String ny, String nyr) {
        JsonArray day = new JsonArray();
        JsonArray month = new JsonArray();
        for (JsonObject rc : list(yhdm)) {
            String rcsj = rc.get("rcsj").getAsString();
            String key = rcsj.substring(0, 4) + rcsj.substring(5, 7);
            JsonObject row = rc.deepCopy();
            row.addProperty("day", String.valueOf(Integer.parseInt(rcsj.substring(8, 10))));
            if (key.equals(ny)) month.add(row);
            if ((key + rcsj.substring(8, 10)).equals(nyr)) day.add(row);
        }
        JsonObject reply = ok();
        reply.add("rcglList_byNYR", day);
        reply.add("rcglList_byNY", month);
        return reply;
    }

    private JsonObject saveSchedule(String path, String yhdm, Map<String, String> p) {
        List<JsonObject> list = list(yhdm);
        JsonObject rc = null;
        if (path.endsWith("addRcgl")) {
            rc = new JsonObject();
            rc.addProperty("id", String.valueOf(nextId++));
        } else {
            for (JsonObject o : list) {
                if (o.get("id").getAsString().equals(p.get("id"))) rc = o;
            }
            if (rc == null) return fail("日程不存在");
            if (path.endsWith("delRcgl")) {
                list.remove(rc);
                return ok();
            }
        }
        String title = p.get("title");
        if (title == null || title.trim().isEmpty()) return fail("日程内容不能为空");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        try {
            String rcsj = p.get("rcsj");
            if (rcsj == null || rcsj.length() != 16) throw new ParseException(rcsj, 0);
            format.parse(rcsj);
            rc.addProperty("rcsj", rcsj);
        } catch (ParseException e) {
            return fail("时间格式应为yyyy-MM-dd HH:mm");
        }
        rc.addProperty("title", title);
        if (!list.contains(rc)) list.add(rc);
        return ok();
    }

    private List<JsonObject> list(String yhdm) {
        return rcgl.computeIfAbsent(yhdm, k -> new ArrayList<>());
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("jg", "1");
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("jg", "0");
        o.addProperty("message", message);
        return o;
    }

    /** A small HTML page of one item: heading, sender and time, body. */
    private static void detail(HttpExchange ex, JsonObject item, String... keys) throws IOException {
        if (item == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><body><h3>" + item.get(keys[0]).getAsString() + "</h3><p>" + item.get(keys[1]).getAsString()
                + " " + item.get(keys[2]).getAsString() + "</p>" + item.get(keys[3]).getAsString() + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decode(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Form fields into params, file parts into files, by part name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (sep < 0 || !m.find() || m.start() > sep) continue;
            byte[] value = part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, sep).contains("filename=")) {
                files.put(m.group(1), value);
            } else {
                params.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
