/*
 * Stand-in for the app's backend server (teddyserver REST API 0.1), for runs and tests on this
 * machine. Serves every path of AnonymousApi and ClientApi, plus the device-side registration the
 * toy calls, with all state kept in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

/**
 * One HTTP server on 127.0.0.1. Requests are handled one at a time on a single daemon thread, so
 * the state needs no locking.
 */
public class ServerStandIn {

    public static final String API_PATH = "/teddyserver-rest/webapis/0.1";
    public static final String DEFAULT_LIBRARY = "stubs/server/library.json";

    /** The app's timestamp format: UTC, six fraction digits, numeric offset. */
    static final DateTimeFormatter MODIFIED = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ").withZone(ZoneOffset.UTC);
    /** Reads any fraction length and an offset written as +HHMM, +HH:MM or Z. */
    private static final DateTimeFormatter PARSE = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .appendPattern("[XXX][XX]").toFormatter();
    /** The name of a form-data part, in its Content-Disposition header. */
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor;
    private final long minVersion;
    private final List<JsonObject> library = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();   // by login
    private Instant lastStamp = Instant.EPOCH;

    /** Everything the server keeps for one registered client. */
    private static class Account {
        JsonObject client;
        String firebaseToken;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> commands = new LinkedHashMap<>();
        final Map<String, JsonObject> contents = new LinkedHashMap<>();
        final Map<String, byte[]> sounds = new HashMap<>();
        int radioStreams;
    }

    /** An error answer: status and a short text body. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A finished answer. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /**
     * port 0 takes any free port; clients whose login version is below minVersion get 426. The
     * library is read from libraryFile (null: stubs/server/library.json under the working
     * directory).
     */
    public ServerStandIn(int port, long minVersion, Path libraryFile) throws IOException {
        this.minVersion = minVersion;
        Path file = libraryFile != null ? libraryFile : Paths.get(DEFAULT_LIBRARY);
        for (JsonElement item : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
            JsonObject libraryItem = item.getAsJsonObject();
            libraryItem.addProperty("modified", stamp());
            addNameForFilter(libraryItem);
            if (libraryItem.has("voiceItem")) {
                libraryItem.getAsJsonObject("voiceItem").addProperty("modified", stamp());
            }
            library.add(libraryItem);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "server-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static ServerStandIn start(int port, long minVersion) throws IOException {
        return new ServerStandIn(port, minVersion, null);
    }

    /** e.g. "http://127.0.0.1:8080", the value for the app's server URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The push token last sent (PUT client/firebaseToken) for this login; null if none. Read on the server's thread. */
    public String getFirebaseToken(String login) {
        return onServerThread(() -> accounts.containsKey(login) ? accounts.get(login).firebaseToken : null);
    }

    /** How many radio streams this login has been served; read on the server's thread. */
    public int getRadioStreams(String login) {
        return onServerThread(() -> accounts.containsKey(login) ? accounts.get(login).radioStreams : 0);
    }

    private <T> T onServerThread(Callable<T> read) {
        try {
            return executor.submit(read).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Fail fail) {
            reply = new Reply(fail.status, "text/plain; charset=utf-8", fail.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply = new Reply(400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        send(ex, reply, "");
    }

    /** Writes the reply and logs one line: method, path, status. */
    static void send(HttpExchange ex, Reply reply, String logPrefix) throws IOException {
        if (reply.status == 401) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"teddyserver\"");
        }
        if (reply.contentType != null) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        System.out.println(logPrefix + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + reply.status);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (!path.startsWith(API_PATH + "/")) {
            throw new Fail(404, "Not found");
        }
        String route = method + " " + path.substring(API_PATH.length() + 1);
        switch (route) {
            case "POST anonymous/registerClient":
                return json(registerClient(body(ex)));
            case "POST device/register":
                return json(registerDevice(body(ex)));
        }
        if (!route.contains(" client/")) {
            throw new Fail(404, "Not found");
        }
        Account account = authenticate(ex);
        switch (route) {
            case "GET client/login":
                return login(query.get("version"));
            case "PUT client/firebaseToken":
                account.firebaseToken = required(query, "firebaseToken");
                return ok();
            case "PUT client/profile":
                return profile(account, body(ex));
            case "GET client/device":
                return json(changedSince(account.devices.values(), query.get("t"), UnaryOperator.identity()));
            case "PUT client/device":
                return editDevice(account, body(ex));
            case "DELETE client/device":
                account.devices.remove(required(query, "id"));
                return ok();
            case "GET client/command":
                return json(changedSince(account.commands.values(), query.get("t"), c -> commandView(account, c)));
            case "POST client/command":
                return store(account.commands, body(ex), false);
            case "PUT client/command":
                return store(account.commands, body(ex), true);
            case "DELETE client/command":
                account.commands.remove(required(query, "id"));
                return ok();
            case "GET client/content":
                return json(changedSince(account.contents.values(), query.get("t"), ServerStandIn::contentView));
            case "POST client/content":
                return store(account.contents, body(ex), false);
            case "PUT client/content":
                return store(account.contents, body(ex), true);
            case "DELETE client/content":
                account.contents.remove(required(query, "id"));
                return ok();
            case "GET client/library":
                return json(changedSince(library, query.get("t"), UnaryOperator.identity()));
            case "PUT client/sound":
                return uploadSound(account, ex);
            case "GET client/sound":
                byte[] sound = account.sounds.get(required(query, "voiceItemId"));
                if (sound == null) throw new Fail(404, "No sound");
                return new Reply(200, "application/octet-stream", sound);
            case "GET client/say":
                return new Reply(200, "audio/mpeg", SilentMp3.ofMillis(400 + 60L * Math.min(required(query, "text").length(), 1000)));
            case "GET client/radio/streamAndroid":
                return radio(account, query);
            default:
                throw new Fail(404, "Not found");
        }
    }

    /** A new login gets a new account; the same login again replaces the stored client, keeping its id. */
    private JsonObject registerClient(JsonObject client) {
        String login = requiredField(client, "login");
        requiredField(client, "password");
        Account account = accounts.computeIfAbsent(login, l -> new Account());
        if (account.client != null) {
            client.add("id", account.client.get("id"));
        }
        client.addProperty("modified", stamp());
        account.client = client;
        return client;
    }

    /**
     * Device side: a toy that has joined the home network announces itself for the client whose
     * id (and provider token, when the client has one) it was given by the app. A device moves
     * from any other client; a known device keeps the name the user gave it.
     */
    private JsonObject registerDevice(JsonObject request) {
        String clientId = requiredField(request, "clientId");
        String deviceId = requiredField(request, "id");
        Account owner = accounts.values().stream()
                .filter(a -> clientId.equals(text(a.client, "id"))).findFirst()
                .orElseThrow(() -> new Fail(401, "Unknown client"));
        String userToken = text(owner.client, "userToken");
        if (userToken != null && !userToken.equals(text(request, "userToken"))) {
            throw new Fail(401, "Wrong user token");
        }
        JsonObject known = owner.devices.get(deviceId);
        accounts.values().forEach(a -> a.devices.remove(deviceId));
        JsonObject device = request.deepCopy();
        device.remove("clientId");
        device.remove("userToken");
        if (known != null) {
            device.add("name", known.get("name"));
        }
        device.addProperty("active", true);
        device.addProperty("modified", stamp());
        owner.devices.put(deviceId, device);
        return device;
    }

    /** HTTP Basic: the login must exist and the SHA-256 hex of the given password must match. */
    private Account authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            throw new Fail(401, "Unauthorized");
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        Account account = colon < 0 ? null : accounts.get(pair.substring(0, colon));
        if (account == null || !DigestUtils.sha256Hex(pair.substring(colon + 1)).equalsIgnoreCase(text(account.client, "password"))) {
            throw new Fail(401, "Unauthorized");
        }
        return account;
    }

    private Reply login(String version) {
        long appVersion;
        try {
            appVersion = Long.parseLong(version);
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad version");
        }
        if (appVersion < minVersion) {
            throw new Fail(426, "Upgrade Required");
        }
        return ok();
    }

    /** Profile fields replace the stored ones, except id, login and the password hash. */
    private Reply profile(Account account, JsonObject profile) {
        for (Map.Entry<String, JsonElement> field : profile.entrySet()) {
            if (!List.of("id", "login", "password").contains(field.getKey())) {
                account.client.add(field.getKey(), field.getValue());
            }
        }
        account.client.addProperty("modified", stamp());
        return ok();
    }

    /** Only devices the toy registered can be edited; the sent fields replace the stored ones. */
    private Reply editDevice(Account account, JsonObject edit) {
        JsonObject device = account.devices.get(requiredField(edit, "id"));
        if (device == null) {
            throw new Fail(404, "No such device");
        }
        edit.entrySet().forEach(field -> device.add(field.getKey(), field.getValue()));
        device.addProperty("modified", stamp());
        return ok();
    }

    /** POST stores (or, on a repeated create, replaces) the wrapper; PUT needs it to exist. */
    private Reply store(Map<String, JsonObject> items, JsonObject item, boolean edit) {
        String id = requiredField(item, "id");
        if (edit && !items.containsKey(id)) {
            throw new Fail(404, "No such item");
        }
        item.addProperty("modified", stamp());
        items.put(id, item);
        return ok();
    }

    /** A command carries the device's current full object in place of the sent device reference. */
    private static JsonObject commandView(Account account, JsonObject command) {
        JsonObject view = command.deepCopy();
        JsonObject sent = command.getAsJsonObject("device");
        JsonObject device = sent == null ? null : account.devices.get(text(sent, "id"));
        if (device != null) {
            view.add("device", device);
        }
        return view;
    }

    private static JsonObject contentView(JsonObject content) {
        JsonObject view = content.deepCopy();
        addNameForFilter(view);
        return view;
    }

    private static void addNameForFilter(JsonObject item) {
        String name = text(item, "name");
        if (name != null) {
            item.addProperty("nameForFilter", name.toUpperCase(Locale.ROOT));
        }
    }

    /** Items whose modified is after t; an empty or missing t gives all of them. */
    private List<JsonObject> changedSince(Iterable<JsonObject> items, String t, UnaryOperator<JsonObject> view) {
        Instant since = t == null || t.isEmpty() ? Instant.MIN : parseStamp(t);
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject item : items) {
            if (parseStamp(text(item, "modified")).isAfter(since)) {
                changed.add(view.apply(item));
            }
        }
        return changed;
    }

    /** The multipart/form-data body is read with OkHttp's MultipartReader. */
    private Reply uploadSound(Account account, HttpExchange ex) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null || !type.type().equals("multipart")) {
            throw new Fail(400, "multipart/form-data expected");
        }
        Map<String, byte[]> parts = new HashMap<>();
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(ex.getRequestBody())), boundary)) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                Matcher name = PART_NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (name.find()) {
                    parts.put(name.group(1), part.body().readByteArray());
                }
            }
        } catch (IOException e) {
            throw new Fail(400, "Broken multipart body");
        }
        byte[] id = parts.get("voiceItemId");
        byte[] sound = parts.get("sound");
        if (id == null || sound == null) {
            throw new Fail(400, "Parts voiceItemId and sound are required");
        }
        // Retrofit sends a String part through the Gson converter, so it arrives JSON-quoted.
        String voiceItemId = new String(id, StandardCharsets.UTF_8).trim();
        if (voiceItemId.startsWith("\"")) {
            voiceItemId = gson.fromJson(voiceItemId, String.class);
        }
        account.sounds.put(voiceItemId, sound);
        return ok();
    }

    /** Only the client's own device can be listened to; timeToLive is capped to a few seconds. */
    private Reply radio(Account account, Map<String, String> query) {
        if (!account.devices.containsKey(required(query, "deviceId"))) {
            throw new Fail(404, "No such device");
        }
        long timeToLive;
        try {
            timeToLive = Long.parseLong(required(query, "timeToLive"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad timeToLive");
        }
        account.radioStreams++;
        return new Reply(200, "audio/mpeg", SilentMp3.ofMillis(Math.min(timeToLive, 5000)));
    }

    /** The next server modified: now in the app's format, always later than the one before. */
    private synchronized String stamp() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MICROS);
        lastStamp = now.isAfter(lastStamp) ? now : lastStamp.plus(1, ChronoUnit.MICROS);
        return MODIFIED.format(lastStamp);
    }

    private static Instant parseStamp(String text) {
        try {
            return OffsetDateTime.parse(text, PARSE).toInstant();
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad timestamp: " + text);
        }
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!body.isJsonObject()) {
            throw new Fail(400, "A JSON object is expected");
        }
        return body.getAsJsonObject();
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new Fail(400, "Parameter " + name + " is required");
        }
        return value;
    }

    private static String requiredField(JsonObject object, String name) {
        String value = text(object, name);
        if (value == null || value.isEmpty()) {
            throw new Fail(400, "Field " + name + " is required");
        }
        return value;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Single<String> endpoints read the body with Gson, so the text goes JSON-quoted. */
    private Reply ok() {
        return json("OK");
    }
}
