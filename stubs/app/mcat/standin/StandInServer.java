// Stand-in for the app's backend and the translation service (not reachable here): one HTTP server
// on 127.0.0.1:18080 serving the rest.properties paths under /api/ from data.json plus what the
// clients sent (answers, purchases), the OAuth token endpoint and /language/translate/v2; POST /reset
// forgets what was sent.
package app.mcat.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StandInServer {
    public static final int PORT = 18080;
    /** Points per right answer. */
    static final int POINTS = 10;

    private static boolean started;
    private static JSONObject data;
    /** user (bearer token) -> card id -> last "pass" sent */
    private static final Map<String, Map<String, Boolean>> answers = new HashMap<>();
    /** user -> owned catalogue ids */
    private static final Map<String, Set<String>> purchases = new HashMap<>();

    /** Starts the server once per JVM; its threads are daemons. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            data = new JSONObject(read(StandInServer.class.getResourceAsStream("data.json")));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in data.json", e);
        }
        final IOException[] error = new IOException[1];
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(() -> {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/api/", StandInServer::api);
                server.createContext("/token", StandInServer::token);
                server.createContext("/language/translate/v2", StandInServer::translate);
                server.createContext("/reset", StandInServer::forget);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                error[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] instanceof BindException) {
            // started by another class loader of this JVM (e.g. another Robolectric sandbox)
            System.err.println("StandInServer: port " + PORT + " already in use, keeping that server");
        } else if (error[0] != null) {
            throw new IllegalStateException("stand-in server", error[0]);
        }
        started = true;
    }

    /**
     * Forgets all answers and purchases of the running server, which another class loader of this
     * JVM (another Robolectric sandbox) may have started: its state is not this class's.
     */
    public static void reset() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/reset").openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("stand-in server reset: HTTP " + c.getResponseCode());
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server reset", e);
        }
    }

    private static void forget(HttpExchange ex) throws IOException {
        synchronized (StandInServer.class) {
            answers.clear();
            purchases.clear();
        }
        send(ex, 200, "{}");
    }

    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, List<String>> query = params(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        Object answer;
        try {
            synchronized (StandInServer.class) {
                answer = route(ex.getRequestMethod(), path, query, user(ex), body);
            }
        } catch (JSONException e) {
            send(ex, 400, "{\"error\":" + JSONObject.quote(e.getMessage()) + "}");
            return;
        }
        if (answer == null) {
            send(ex, 404, "{\"error\":" + JSONObject.quote("not found: " + path) + "}");
        } else {
            send(ex, 200, answer.toString());
        }
    }

    /** Answer of one /api/ call, null for an unknown path or id. */
    private static Object route(String method, String path, Map<String, List<String>> query, String user,
                                String body) throws JSONException {
        boolean post = method.equals("POST");
        if (path.equals("topics")) {
            String categoryId = first(query, "categoryId");
            JSONArray result = new JSONArray();
            JSONArray topics = data.getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) {
                JSONObject topic = topics.getJSONObject(i);
                if (categoryId == null || topic.getString("categoryId").contains(categoryId)) {
                    result.put(withStats(topic, user));
                }
            }
            return result;
        } else if (path.equals("categories")) {
            return data.getJSONArray("categories");
        } else if (path.equals("groups")) {
            return byTopic("groups", first(query, "topicId"));
        } else if (path.equals("trivia")) {
            return byTopic("cards", first(query, "topicId"));
        } else if (path.equals("posts")) {
            return byTopic("posts", first(query, "topicId"));
        } else if (path.equals("articles")) {
            return byTopic("articles", first(query, "topicId"));
        } else if (path.startsWith("topic/")) {
            JSONObject topic = find("topics", path.substring("topic/".length()));
            return topic == null ? null : withStats(topic, user);
        } else if (path.startsWith("topicScore/")) {
            JSONObject topic = find("topics", path.substring("topicScore/".length()));
            return topic == null ? null : stats(topic.getString("id"), user);
        } else if (path.startsWith("answer/") && post) {
            String cardId = path.substring("answer/".length());
            if (find("cards", cardId) == null) {
                return null;
            }
            boolean pass = new JSONObject(body).getBoolean("pass");
            if (user != null) {
                if (!answers.containsKey(user)) {
                    answers.put(user, new HashMap<String, Boolean>());
                }
                answers.get(user).put(cardId, pass);
            }
            return new JSONObject().put("id", cardId).put("pass", pass);
        } else if (path.equals("overallScore")) {
            int pass = 0, fail = 0, score = 0, completed = 0;
            JSONArray topics = data.getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) {
                JSONObject s = stats(topics.getJSONObject(i).getString("id"), user);
                pass += s.getInt("pass");
                fail += s.getInt("fail");
                score += s.getInt("score");
                if (s.getInt("pass") + s.getInt("fail") == s.getInt("total")) {
                    completed++;
                }
            }
            return new JSONObject().put("pass", pass).put("fail", fail).put("score", score)
                    .put("topicProgress", new JSONObject().put("completed", completed));
        } else if (path.equals("purchaseProducts")) {
            return data.getJSONArray("catalogue");
        } else if (path.equals("purchased")) {
            JSONArray result = new JSONArray();
            if (purchases.containsKey(user)) {
                for (String id : purchases.get(user)) {
                    result.put(new JSONObject().put("id", id));
                }
            }
            return result;
        } else if (path.equals("purchase") && post) {
            JSONObject purchase = new JSONObject(body);
            JSONObject product = null;
            JSONArray catalogue = data.getJSONArray("catalogue");
            for (int i = 0; i < catalogue.length(); i++) {
                if (catalogue.getJSONObject(i).getString("androidProductId").equals(purchase.optString("productId"))) {
                    product = catalogue.getJSONObject(i);
                }
            }
            // "verified": a signed-in user, a purchase token and a product of the catalogue
            if (user == null || product == null || purchase.optString("purchaseToken").isEmpty()) {
                return new JSONObject().put("message", "Purchase not verified");
            }
            if (!purchases.containsKey(user)) {
                purchases.put(user, new LinkedHashSet<String>());
            }
            purchases.get(user).add(product.getString("id"));
            return new JSONObject().put("success", true).put("id", product.getString("id"));
        }
        return null;
    }

    /** pass/fail over the user's answered cards of the topic, total cards, score of right answers. */
    private static JSONObject stats(String topicId, String user) throws JSONException {
        int pass = 0, fail = 0, total = 0;
        Map<String, Boolean> mine = user == null ? null : answers.get(user);
        JSONArray cards = data.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.getString("topicId").equals(topicId)) {
                total++;
                Boolean answer = mine == null ? null : mine.get(card.getString("id"));
                if (answer != null) {
                    if (answer) {
                        pass++;
                    } else {
                        fail++;
                    }
                }
            }
        }
        return new JSONObject().put("pass", pass).put("fail", fail).put("total", total).put("score", pass * POINTS);
    }

    /** A copy of the topic, with triviaStats for a known user. */
    private static JSONObject withStats(JSONObject topic, String user) throws JSONException {
        JSONObject copy = new JSONObject(topic.toString());
        if (user != null) {
            copy.put("triviaStats", stats(topic.getString("id"), user));
        }
        return copy;
    }

    /** Entries of a data list with this topicId, in sortIndex order. */
    private static JSONArray byTopic(String list, String topicId) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("topicId").equals(topicId)) {
                result.add(all.getJSONObject(i));
            }
        }
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(a.optInt("sortIndex"), b.optInt("sortIndex"));
            }
        });
        return new JSONArray(result);
    }

    private static JSONObject find(String list, String id) throws JSONException {
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The bearer token names the user; no usable header, no user. */
    private static String user(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ") || header.substring(7).trim().isEmpty()) {
            return null;
        }
        return header.substring(7).trim();
    }

    /** OAuth token endpoint of the placeholder credential. */
    private static void token(HttpExchange ex) throws IOException {
        // The body is read and ignored, and any caller gets a fresh random access token, whereas a
        // real OAuth token endpoint checks the submitted credential and refuses invalid ones.
        read(ex.getRequestBody());
        send(ex, 200, "{\"access_token\":\"" + UUID.randomUUID() + "\",\"expires_in\":3600,\"token_type\":\"Bearer\"}");
    }

    /** Translation v2: each q comes back marked with the target language, e.g. "[es] Hello". */
    private static void translate(HttpExchange ex) throws IOException {
        // Neither an API key nor a bearer token is checked here, while the Cloud Translation API
        // rejects unauthenticated calls.
        Map<String, List<String>> params = params(ex.getRequestURI().getRawQuery());
        // long requests come as a POST (method override) with the parameters in a gzipped form body
        InputStream body = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(body);
        }
        for (Map.Entry<String, List<String>> e : params(read(body)).entrySet()) {
            if (!params.containsKey(e.getKey())) {
                params.put(e.getKey(), new ArrayList<String>());
            }
            params.get(e.getKey()).addAll(e.getValue());
        }
        JSONArray translations = new JSONArray();
        try {
            if (params.containsKey("q")) {
                for (String q : params.get("q")) {
                    // Each text is marked with the target code instead of being translated, so
                    // "Home" with target es becomes "[es] Home". The Cloud Translation API returns
                    // real translations and, when no source language is given, a
                    // detectedSourceLanguage field that this response never has.
                    translations.put(new JSONObject().put("translatedText", "[" + first(params, "target") + "] " + q));
                }
            }
            send(ex, 200, new JSONObject().put("data", new JSONObject().put("translations", translations)).toString());
        } catch (JSONException e) {
            send(ex, 500, "{}");
        }
    }

    private static Map<String, List<String>> params(String raw) throws UnsupportedEncodingException {
        Map<String, List<String>> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(key)) {
                params.put(key, new ArrayList<String>());
            }
            params.get(key).add(value);
        }
        return params;
    }

    private static String first(Map<String, List<String>> params, String key) {
        return params.containsKey(key) ? params.get(key).get(0) : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
