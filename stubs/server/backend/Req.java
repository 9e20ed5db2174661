// Stand-in of the app's backend: one request, with its query, form or multipart parameters and its token.
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects one request's parameters from the query string and then from a URL-encoded or multipart
 * body, so a body key overwrites a query key of the same name. Of the multipart parts, only the
 * last one that has a filename is kept as the file, and intParam truncates any fraction.
 */
public class Req {
    private final Map<String, String> params = new HashMap<>();
    private final String token;
    private final Store store;
    private byte[] file;
    private String fileName;

    Req(Store store, String query, String contentType, byte[] body, String token) {
        this.store = store;
        this.token = token == null ? "" : token;
        decode(query);
        String type = contentType == null ? "" : contentType;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private void decode(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // Parts are split at "--boundary"; each has headers, a blank line, then its bytes up to CRLF before the next delimiter.
    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headEnd + 4, next - 2 - (headEnd + 4));
            String name = attr(head, "name"), fname = attr(head, "filename");
            if (fname != null) {
                file = part.toByteArray();
                fileName = fname;
            } else if (name != null) {
                params.put(name, part.toString(StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as an int; 0 when absent or empty ("4.0" gives 4). */
    public int intParam(String name) {
        return (int) dblParam(name);
    }

    public double dblParam(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty() || v.equals("null")) return 0;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    /** The page of a list asked for by page (or currentPage, from 1) and pageSize (10 when absent). */
    public <T> List<T> page(List<T> all) {
        int page = Math.max(1, intParam(param("page") != null ? "page" : "currentPage"));
        int size = intParam("pageSize") > 0 ? intParam("pageSize") : 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public String token() {
        return token;
    }

    /** The customer whose token came in Authorization. */
    public Store.Customer me() {
        Store.Customer c = store.customerByToken(token);
        if (c == null) throw new Fail("请先登录");
        return c;
    }

    /** The bytes of the uploaded multipart file, or null. */
    public byte[] file() {
        return file;
    }

    public String fileName() {
        return fileName;
    }

    public Store store() {
        return store;
    }
}
