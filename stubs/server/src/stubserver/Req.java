// Stand-in back end: one request's parameters. Query strings and form bodies (db.MyHttpClient,
// OkHttp/Retrofit) are URL-decoded; multipart parts (field upload_file, Retrofit @PartMap) go to files/params.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files in order: [part name, file name] and their bytes. */
    public final List<String[]> fileNames = new ArrayList<>();
    public final List<byte[]> files = new ArrayList<>();

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getRawPath();
        decode(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (body.length > 0) {
            decode(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void decode(String q) throws UnsupportedEncodingException {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            Matcher n = NAME.matcher(head);
            if (!n.find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = FILENAME.matcher(head);
            if (f.find()) {
                fileNames.add(new String[]{n.group(1), f.group(1)});
                files.add(bytes);
            } else {
                params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public String s(String key) {
        return params.get(key);
    }

    public String s(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public JsonObject obj(String key) {
        String v = s(key);
        if (v == null) throw new StubServer.Fail("缺少参数 " + key);
        return JsonParser.parseString(v).getAsJsonObject();
    }

    public JsonArray arr(String key) {
        String v = s(key);
        if (v == null) throw new StubServer.Fail("缺少参数 " + key);
        return JsonParser.parseString(v).getAsJsonArray();
    }

    /** The signed-in employee or store of tokenId. */
    public JsonObject user() {
        JsonObject u = StubServer.db.tokens.get(s("tokenId"));
        if (u == null) throw new StubServer.Fail("登录已失效，请重新登录");
        return u;
    }
}
