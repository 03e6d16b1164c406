/*
 * Stand-in for the content server that the app calls (its own server cannot be had): an HTTP
 * server on loopback that answers the app's eight requests from a catalogue file
 * (stubs/contentserver/catalogue.json), computing each answer from the request. It checks the
 * sign of every request as the app makes it, answers status 0 with a message when the sign is
 * wrong or the show or episode is unknown, and sends each answer as Base64 of its UTF-8 JSON, as
 * the app's response decoder reads it. Point the app at it with the system property
 * "rxhttp.origin" = origin().
 */
package contentserver;

import com.fenralix.video.request.RequestUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ContentServer {
    /** The key the app signs its requests with. */
    static final String SIGN_KEY = "fenralix-video-sign-v1";
    /** Sections in one page of a channel feed. */
    static final int PAGE_SIZE = 2;

    private final JsonObject catalogue;
    private final HttpServer server;

    private ContentServer(JsonObject catalogue) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port with the catalogue of stubs/contentserver. */
    public static ContentServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/contentserver/catalogue.json")), StandardCharsets.UTF_8);
        return new ContentServer(JsonParser.parseString(json).getAsJsonObject());
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        Object sign = query.remove("sign");
        JsonObject answer;
        if (!RequestUtils.createSign(query, new HashMap<>(), SIGN_KEY).equals(sign)) {
            answer = refuse("签名错误");
        } else {
            answer = answer(exchange.getRequestURI().getPath(), query);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Base64.getEncoder().encode(answer.toString().getBytes(StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, Object> query) {
        switch (path) {
            case "/user/identity/init/ANDROID/1.0": {
                JsonObject answer = ok();
                answer.addProperty("oid", UUID.randomUUID().toString());
                return answer;
            }
            case "/global/config/ANDROID/1.0": {
                JsonObject configs = new JsonObject();
                StringBuilder suggestions = new StringBuilder();
                for (JsonElement suggestion : catalogue.getAsJsonArray("searchSuggestions")) {
                    suggestions.append(suggestions.length() == 0 ? "" : ",").append(suggestion.getAsString());
                }
                configs.addProperty("searchSuggestions", suggestions.toString());
                JsonObject answer = ok();
                answer.add("configs", configs);
                return answer;
            }
            case "/show/channel/list/ANDROID/1.1": {
                JsonObject answer = ok();
                answer.add("list", catalogue.get("channels"));
                return answer;
            }
            case "/index/mobile/ANDROID/1.0":
                return index(String.valueOf(query.get("channel_id")), String.valueOf(query.get("start")));
            case "/show/detail/ANDROID/1.0":
                return detail(show(query.get("show_id_code")));
            case "/show/play/list/ANDROID/1.0":
                return episodes(show(query.get("show_id_code")), query);
            case "/show/play/info/ANDROID/1.0":
                return playInfo(show(query.get("show_id_code")), String.valueOf(query.get("play_id_code")));
            case "/show/detail/recommend/ANDROID/1.0":
                return recommend(String.valueOf(query.get("show_id_code")), String.valueOf(query.get("channel_id")),
                        Integer.parseInt(String.valueOf(query.get("count"))));
            default:
                return null;
        }
    }

    /** A page of a channel's sections from the cursor on; banners on the first page only. */
    private JsonObject index(String channelId, String start) {
        int from = start.isEmpty() ? 0 : Integer.parseInt(start);
        JsonArray sections = new JsonArray();
        for (JsonElement section : catalogue.getAsJsonArray("sections")) {
            if (section.getAsJsonObject().get("channelId").getAsString().equals(channelId)) {
                sections.add(section);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, sections.size()); i++) {
            JsonObject section = sections.get(i).getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement row : section.getAsJsonArray("rows")) {
                JsonArray cells = new JsonArray();
                for (JsonElement showIdCode : row.getAsJsonArray()) {
                    JsonObject show = show(showIdCode.getAsString());
                    JsonObject cell = new JsonObject();
                    cell.addProperty("title", show.get("showTitle").getAsString());
                    cell.addProperty("bottomRightText", "全" + episodeCount(show) + "集");
                    cell.addProperty("img", image(show));
                    cell.add("show", showRef(show));
                    cells.add(cell);
                }
                JsonObject rowObject = new JsonObject();
                rowObject.add("cells", cells);
                rows.add(rowObject);
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", section.get("title").getAsString());
            item.add("rows", rows);
            list.add(item);
        }
        JsonArray banners = new JsonArray();
        for (JsonElement banner : catalogue.getAsJsonArray("banners")) {
            if (from == 0 && banner.getAsJsonObject().get("channelId").getAsString().equals(channelId)) {
                JsonObject show = show(banner.getAsJsonObject().get("showIdCode").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("title", banner.getAsJsonObject().get("title").getAsString());
                item.addProperty("imageUrl", image(show));
                item.add("show", showRef(show));
                banners.add(item);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("start", String.valueOf(from + PAGE_SIZE));
        answer.addProperty("more", from + PAGE_SIZE < sections.size() ? 1 : 0);
        answer.add("list", list);
        answer.add("banners", banners);
        return answer;
    }

    private JsonObject detail(JsonObject show) {
        if (show == null) {
            return refuse("节目不存在");
        }
        JsonObject entity = showRef(show);
        entity.addProperty("showImg", image(show));
        entity.addProperty("showDesc", show.get("showDesc").getAsString());
        entity.addProperty("hot", show.get("hot").getAsString());
        entity.add("playSources", show.get("sources"));
        entity.add("playLangs", show.get("langs"));
        entity.add("playResolutions", show.get("resolutions"));
        JsonArray plays = new JsonArray();
        JsonArray sources = show.getAsJsonArray("sources");
        if (sources.size() > 0 && show.getAsJsonArray("langs").size() > 0) {
            plays = playList(show, sources.get(0).getAsJsonObject(),
                    show.getAsJsonArray("langs").get(0).getAsJsonObject().get("langId").getAsString(),
                    show.getAsJsonArray("resolutions").get(0).getAsString());
        }
        entity.add("plays", plays);
        JsonObject answer = ok();
        answer.add("entity", entity);
        return answer;
    }

    /** The episodes of a show for a source, language and resolution that it has. */
    private JsonObject episodes(JsonObject show, Map<String, Object> query) {
        if (show != null) {
            for (JsonElement source : show.getAsJsonArray("sources")) {
                boolean hasLang = false;
                for (JsonElement lang : show.getAsJsonArray("langs")) {
                    hasLang |= lang.getAsJsonObject().get("langId").getAsString().equals(query.get("lang_id"));
                }
                if (hasLang && source.getAsJsonObject().get("sourceId").getAsString().equals(query.get("source_id"))
                        && show.getAsJsonArray("resolutions").contains(new JsonPrimitive(String.valueOf(query.get("resolution"))))) {
                    JsonObject answer = ok();
                    answer.add("list", playList(show, source.getAsJsonObject(), (String) query.get("lang_id"), (String) query.get("resolution")));
                    return answer;
                }
            }
        }
        return refuse("暂无剧集");
    }

    private static JsonArray playList(JsonObject show, JsonObject source, String langId, String resolution) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= source.get("episodes").getAsInt(); i++) {
            JsonObject episode = new JsonObject();
            episode.addProperty("playIdCode", show.get("showIdCode").getAsString() + "-" + source.get("sourceId").getAsString()
                    + "-" + langId + "-" + resolution + "-" + i);
            list.add(episode);
        }
        return list;
    }

    /** The stream of an episode of the show, as play list gave its id. */
    private JsonObject playInfo(JsonObject show, String playIdCode) {
        if (show == null || !playIdCode.startsWith(show.get("showIdCode").getAsString() + "-")) {
            return refuse("剧集不存在");
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("playUrl", origin() + "/media/" + playIdCode + ".m3u8");
        JsonObject answer = ok();
        answer.add("entity", entity);
        return answer;
    }

    /** Up to count other shows of the channel. */
    private JsonObject recommend(String showIdCode, String channelId, int count) {
        JsonArray list = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("shows")) {
            JsonObject show = element.getAsJsonObject();
            if (list.size() < count && show.get("channelId").getAsString().equals(channelId)
                    && !show.get("showIdCode").getAsString().equals(showIdCode)) {
                JsonObject item = showRef(show);
                item.addProperty("showImg", image(show));
                list.add(item);
            }
        }
        JsonObject answer = ok();
        answer.add("list", list);
        return answer;
    }

    private JsonObject show(Object showIdCode) {
        for (JsonElement show : catalogue.getAsJsonArray("shows")) {
            if (show.getAsJsonObject().get("showIdCode").getAsString().equals(showIdCode)) {
                return show.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject showRef(JsonObject show) {
        JsonObject ref = new JsonObject();
        ref.add("showIdCode", show.get("showIdCode"));
        ref.add("channelId", show.get("channelId"));
        ref.add("showTitle", show.get("showTitle"));
        return ref;
    }

    private static int episodeCount(JsonObject show) {
        JsonArray sources = show.getAsJsonArray("sources");
        return sources.size() == 0 ? 0 : sources.get(0).getAsJsonObject().get("episodes").getAsInt();
    }

    private String image(JsonObject show) {
        return origin() + "/img/" + show.get("showIdCode").getAsString() + ".png";
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        return answer;
    }

    private static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
