/*
 * Stand-in for the toy (its ESP32 access-point API), for runs and tests on this machine. It takes
 * the network settings the app sends, answers "OK", then registers itself with the server at the
 * urlWork it was given, as the real toy does once it has joined the home network.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Device registration contract: {@code POST {urlWork}device/register} with the JSON object
 * {clientId, userToken, id, name, version, battery, rssi, volume}; the server answers with the
 * stored device.
 */
public class ToyStandIn {

    private static final String FIRMWARE_VERSION = "1.0.0";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String mac;
    private final String name;
    private final int battery;
    private final int rssi;
    private volatile String registeredDeviceId;

    /** The toy makes up its MAC (locally administered) and name; port 0 takes any free port. */
    public ToyStandIn(int port) throws IOException {
        byte[] address = new byte[6];
        new SecureRandom().nextBytes(address);
        address[0] = (byte) ((address[0] & 0xFC) | 0x02);
        StringBuilder hex = new StringBuilder();
        for (byte b : address) {
            hex.append(String.format("%02X", b));
        }
        mac = hex.toString();
        name = "Мишка " + mac.substring(8);
        battery = 50 + (address[5] & 0xFF) % 51;
        rssi = -40 - (address[4] & 0xFF) % 40;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static ToyStandIn start(int port) throws IOException {
        return new ToyStandIn(port);
    }

    /** e.g. "http://127.0.0.1:8081", the value for the app's toy address. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The device id the server accepted, or null until the registration has gone through. */
    public String getRegisteredDeviceId() {
        return registeredDeviceId;
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        ServerStandIn.Reply reply;
        JsonObject settings = null;
        if (ex.getRequestMethod().equals("POST") && ex.getRequestURI().getPath().equals("/esp32/network")) {
            try {
                settings = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                settings = null;
            }
            if (settings == null || ServerStandIn.text(settings, "ssid") == null || ServerStandIn.text(settings, "clientId") == null
                    || ServerStandIn.text(settings, "urlWork") == null) {
                settings = null;
                reply = new ServerStandIn.Reply(400, "text/plain", "ssid, clientId and urlWork are required".getBytes(StandardCharsets.UTF_8));
            } else {
                reply = new ServerStandIn.Reply(200, "application/json", gson.toJson("OK").getBytes(StandardCharsets.UTF_8));
            }
        } else {
            reply = new ServerStandIn.Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        ServerStandIn.send(ex, reply, "toy: ");
        if (settings != null) {
            JsonObject accepted = settings;
            // Registration is tried once, on its own thread after the reply is sent; a failure is
            // only logged.
            new Thread(() -> joinAndRegister(accepted), "toy-register").start();
        }
    }

    /** "Joins" the given network, then announces itself to the server for the given client. */
    private void joinAndRegister(JsonObject settings) {
        // No network is joined: the ssid is only printed in the log.
        String ssid = ServerStandIn.text(settings, "ssid");
        JsonObject device = new JsonObject();
        device.addProperty("clientId", ServerStandIn.text(settings, "clientId"));
        device.addProperty("userToken", ServerStandIn.text(settings, "userToken"));
        device.addProperty("id", mac);
        device.addProperty("name", name);
        device.addProperty("version", FIRMWARE_VERSION);
        device.addProperty("battery", battery);
        device.addProperty("rssi", rssi);
        // Volume is always reported as 50.
        device.addProperty("volume", 50);
        String urlWork = ServerStandIn.text(settings, "urlWork");
        String url = urlWork + (urlWork.endsWith("/") ? "" : "/") + "device/register";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(device).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            System.out.println("toy: registration on " + url + " after joining " + ssid + ": " + status);
            if (status == 200) {
                // The server's answer body is never read; a 200 alone marks the toy as registered.
                registeredDeviceId = mac;
            }
            connection.disconnect();
        } catch (IOException e) {
            System.out.println("toy: registration on " + url + " failed: " + e);
        }
    }
}
