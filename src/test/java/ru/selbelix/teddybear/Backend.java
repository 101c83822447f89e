/*
 * JUnit rule that gives each Robolectric test its own server. before clears statics left by
 * earlier tests, sets up a test WorkManager, starts a ServerStandIn and points the
 * teddybear.serverUrl property at it, and after reverses both. Between them, the helpers act on
 * that server from the host: signIn creates an account and saves it locally, and addToy registers
 * a toy. api returns the authenticated client API, and network toggles the phone's connectivity in
 * shadows.
 */
package ru.selbelix.teddybear;

import android.content.Context;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.remote.api.AnonymousApi;
import ru.selbelix.teddybear.remote.utils.RetrofitHelper;
import stubserver.ServerStandIn;
import stubserver.ToyStandIn;

/**
 * Test rule: a fresh WorkManager, the server stand-in on a free port of this machine with the app's
 * server setting pointing at it, and the host-side steps a test needs before the screen it drives
 * (an account already signed in, a toy already registered).
 */
public class Backend extends ExternalResource {
    public ServerStandIn server;
    /**
     * Handed to the server at start; the default constructor passes 0.
     */
    public final long minVersion;

    public Backend() { this(0); }

    public Backend(long minVersion) { this.minVersion = minVersion; }

    @Override
    protected void before() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // Runs before WorkManager and any screen are set up, so nothing built from an earlier
        // test's application is reused.
        forgetFirstTestsStatics();
        TestWorkManager.init(context);
        server = ServerStandIn.start(0, minVersion);
        // Set once the server runs, so the app reads the address it actually listens on.
        System.setProperty("teddybear.serverUrl", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("teddybear.serverUrl");
        server.stop();
    }

    /** Registers a client as LoginViewModel does and stores it with its plain password. */
    public Client signIn(String authMethod, String userId, String userName) {
        Client client = new Client();
        client.setAuthMethod(authMethod);
        client.setUserId(userId);
        client.setUserName(userName);
        client.setUserToken("token-" + userId);
        String password = "secret-" + userId;
        client.setLogin(authMethod + userId);
        // The server receives a SHA-256 hex hash of the password, while the locally saved client
        // keeps the plain one, which is what api later sends.
        client.setPassword(DigestUtils.sha256Hex(password));
        // Built without credentials, because registration goes through the anonymous API.
        Client registered = new RetrofitHelper<>(server.getBaseUrl(), null, null, AnonymousApi.class)
                .getApi().register(client).blockingGet();
        // Login, password and token are set again on the server's answer, so the saved client
        // carries the values the app signs in with.
        registered.setLogin(authMethod + userId);
        registered.setPassword(password);
        registered.setUserToken(client.getUserToken());
        // Saved to the default Realm so the app finds a signed-in client; the Realm opened here is
        // closed once the save is done.
        Realm realm = Realm.getDefaultInstance();
        new ClientDao(realm).save(registered);
        realm.close();
        return registered;
    }

    /** A toy joins the home network with the client's settings and registers itself; returns its device id. */
    public String addToy(Client client) throws Exception {
        ToyStandIn toy = ToyStandIn.start(0);
        try {
            // The body carries the network home with password pw, the client's id and token, and
            // the server's work URL built from RetrofitHelper.PATH_01 with a trailing slash.
            String body = "{\"ssid\":\"home\",\"password\":\"pw\",\"clientId\":\"" + client.getId() + "\",\"userToken\":\""
                    + client.getUserToken() + "\",\"urlWork\":\"" + server.getBaseUrl() + RetrofitHelper.PATH_01 + "/\"}";
            int status = postJson(toy.getBaseUrl() + "/esp32/network", body);
            if (status != 200) throw new AssertionError("toy answered " + status);
            // Polls up to 100 times every 50 ms, about 5 s, for the toy to register; if it has not
            // registered by then, null is returned.
            for (int i = 0; i < 100 && toy.getRegisteredDeviceId() == null; i++) Thread.sleep(50);
            return toy.getRegisteredDeviceId();
        } finally {
            // The toy is stopped whether or not it registered.
            toy.stop();
        }
    }

    /** POSTs a JSON body as a device would; returns the HTTP status. */
    public static int postJson(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput lets the connection send a body; getResponseCode then performs the exchange
        // and returns the status, error statuses included.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    /** Takes the phone's network down (no active network, no capabilities) or brings it back as it was. */
    public void network(boolean up) {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.shadows.ShadowConnectivityManager shadow = org.robolectric.Shadows.shadowOf(cm);
        if (!up) {
            // Keeps the active info, network and capabilities for network(true). network(false)
            // must come first, since savedNetwork is only set there.
            savedNetwork = new Object[] {cm.getActiveNetworkInfo(), cm.getActiveNetwork(), cm.getNetworkCapabilities(cm.getActiveNetwork())};
            // Empty capabilities drop the internet capability and a null active info fails the
            // legacy check, so NetworkHelper.isInternetConnected gives false.
            shadow.setNetworkCapabilities(cm.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
            shadow.setActiveNetworkInfo(null);
        } else {
            shadow.setActiveNetworkInfo((android.net.NetworkInfo) savedNetwork[0]);
            shadow.setNetworkCapabilities((android.net.Network) savedNetwork[1], (android.net.NetworkCapabilities) savedNetwork[2]);
        }
    }

    private Object[] savedNetwork;

    /** The server's client API with this account's credentials, as the app calls it. */
    public ru.selbelix.teddybear.remote.api.ClientApi api(Client client) {
        // Sends the saved login and plain password, the same pair signIn stored.
        return new RetrofitHelper<>(server.getBaseUrl(), client.getLogin(), client.getPassword(),
                ru.selbelix.teddybear.remote.api.ClientApi.class).getApi();
    }

    /**
     * Statics outlive a test: the shared view-model factory would hand an earlier test's application
     * to every AndroidViewModel, and WorkManager's constraint trackers would keep an earlier test's
     * network state.
     */
    private static void forgetFirstTestsStatics() throws ReflectiveOperationException {
        // Reflection clears the private sInstance so the next AndroidViewModel gets a factory for
        // the current application; Trackers.setInstance(null) makes WorkManager build new
        // trackers.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
    }
}
