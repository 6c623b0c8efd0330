// Stand-in for the TV channel's JSON API (the channel's server can't be had here): a small HTTP
// server on 127.0.0.1 that computes every answer of the API from the data it is given. Data:
// {"posts":[{id,title,image,text,category,category_id,created_at,updated_at}],
//  "episodes":[{id,image,name,dates}], "social":[{id,name,link}],
//  "breakings":[{id,title,type,created_at}], "galleries":[{id,name,cover,images:[link]}],
//  "playlists":[{id,parent,name,cover,videos:[{id,name,image}]}]}
package tvchannel.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApi {
    public static final String SAMPLE_DATA = "stubs/api/sample-data.json";
    private static final String[] POST_FIELDS = {"id", "image", "title", "category", "created_at", "updated_at", "category_id"};
    private static final Pattern PAGE = Pattern.compile("(.+)/cursor-(\\d+)/(\\d*)");

    private final JSONObject data;
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public ChannelApi(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static JSONObject sampleData() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8));
    }

    /** The base URL, ending in a slash; the API is under base + "api/1.0/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The paths asked for so far, in order, below "/api/1.0/" where they are under it. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        requests.add(path.replaceFirst("^/api/1\\.0/", ""));
        JSONObject answer = null;
        try {
            if (path.startsWith("/api/1.0/")) {
                answer = answer(path.substring("/api/1.0/".length()));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (answer != null ? answer.toString() : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path) throws JSONException {
        if (path.equals("home")) {
            return new JSONObject().put("posts", posts(newest(all("posts"), "created_at")))
                    .put("episodes", new JSONArray(all("episodes"))).put("social", new JSONArray(all("social")));
        }
        if (path.startsWith("post/")) {
            JSONObject post = byId(all("posts"), path.substring("post/".length()));
            if (post == null) {
                return null;
            }
            JSONArray related = new JSONArray();
            for (JSONObject other : newest(all("posts"), "created_at")) {
                if (other.getInt("category_id") == post.getInt("category_id") && other.getInt("id") != post.getInt("id")) {
                    related.put(pick(other, "id", "title", "image", "category", "created_at"));
                }
            }
            JSONObject full = pick(post, "title", "text", "image").put("related", related);
            return new JSONObject().put("posts", new JSONArray().put(full));
        }
        Matcher page = PAGE.matcher(path);
        if (!page.matches()) {
            return null;
        }
        String[] what = page.group(1).split("/");
        int cursor = Integer.parseInt(page.group(2));
        int size = page.group(3).isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(page.group(3));
        if (what.length == 1 && what[0].equals("breakings")) {
            return new JSONObject().put("breakings", new JSONArray(page(newest(all("breakings"), "created_at"), cursor, size)));
        }
        if (what.length == 1 && what[0].equals("galleries")) {
            List<JSONObject> galleries = new ArrayList<>();
            for (JSONObject gallery : newest(all("galleries"), "id")) {
                galleries.add(pick(gallery, "id", "name", "cover"));
            }
            return new JSONObject().put("galleries", new JSONArray(page(galleries, cursor - 1, size)));
        }
        if (what.length == 2 && what[0].equals("gallery")) {
            JSONObject gallery = byId(all("galleries"), what[1]);
            if (gallery == null) {
                return null;
            }
            JSONArray images = new JSONArray();
            JSONArray links = gallery.getJSONArray("images");
            for (int j = 0; j < links.length(); j++) {
                images.put(new JSONObject().put("link", links.getString(j)));
            }
            return new JSONObject().put("images", images);
        }
        if (what.length == 2 && what[0].equals("playlists")) {
            List<JSONObject> playlists = new ArrayList<>();
            for (JSONObject playlist : all("playlists")) {
                if (playlist.getString("parent").equals(what[1])) {
                    playlists.add(pick(playlist, "id", "name", "cover"));
                }
            }
            return new JSONObject().put("playlists", new JSONArray(page(playlists, cursor - 1, size)));
        }
        if (what.length == 2 && what[0].equals("playlist")) {
            JSONObject playlist = byId(all("playlists"), what[1]);
            if (playlist == null) {
                return null;
            }
            return new JSONObject().put("videos", new JSONArray(page(list(playlist.getJSONArray("videos")), cursor - 1, size)));
        }
        List<JSONObject> posts = new ArrayList<>();
        if (what.length == 2 && what[0].equals("search")) {
            String words = URLDecoder.decode(what[1], StandardCharsets.UTF_8);
            for (JSONObject post : all("posts")) {
                if (post.getString("title").contains(words)) {
                    posts.add(post);
                }
            }
        } else if (what.length == 1 && what[0].equals("posts")) {
            posts = all("posts");
        } else if (what.length == 1 && what[0].matches("\\d+")) {
            for (JSONObject post : all("posts")) {
                if (post.getString("category_id").equals(what[0])) {
                    posts.add(post);
                }
            }
        } else {
            return null;
        }
        return new JSONObject().put("posts", posts(page(newest(posts, "created_at"), cursor, size)));
    }

    private List<JSONObject> all(String name) throws JSONException {
        return list(data.optJSONArray(name) != null ? data.getJSONArray(name) : new JSONArray());
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int j = 0; j < array.length(); j++) {
            items.add(array.getJSONObject(j));
        }
        return items;
    }

    private static List<JSONObject> newest(List<JSONObject> items, final String key) {
        List<JSONObject> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
        return sorted;
    }

    private static List<JSONObject> page(List<JSONObject> items, int page, int size) {
        long from = (long) page * size;
        if (page < 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return items.subList((int) from, (int) Math.min(items.size(), from + size));
    }

    private static JSONObject byId(List<JSONObject> items, String id) throws JSONException {
        for (JSONObject item : items) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject item, String... keys) throws JSONException {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, item.get(key));
        }
        return picked;
    }

    private static JSONArray posts(List<JSONObject> posts) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject post : posts) {
            array.put(pick(post, POST_FIELDS));
        }
        return array;
    }
}
