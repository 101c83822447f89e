/*
 * Base class of the remote data sources. It keeps the server URL and the Basic-auth credentials
 * and builds Retrofit APIs from them. Each get...Api call creates a new RetrofitHelper, so a
 * credential changed through a setter applies from the next call on. Only the client API carries
 * login and password; the anonymous and toy APIs get null for both.
 */
package ru.selbelix.teddybear.remote.rds;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import ru.selbelix.teddybear.remote.api.AnonymousApi;
import ru.selbelix.teddybear.remote.api.ClientApi;
import ru.selbelix.teddybear.remote.api.Esp32Api;
import ru.selbelix.teddybear.remote.utils.RetrofitHelper;
import ru.selbelix.teddybear.utils.LogUtils;

@Getter
public class Rds {

    // Setting: the system property teddybear.serverUrl points runs on this machine at a local server.
    private String serverUrl = System.getProperty("teddybear.serverUrl", "https://teddyserver.example");

    @Setter
    private String login;
    @Setter
    private String password;

    /**
     * Package-private, for subclasses that need no credentials at construction.
     */
    Rds() {
    }

    public Rds(String login, String password) {
        this.login = login;
        this.password = password;
    }

    AnonymousApi getAnonymousApi() {
        RetrofitHelper<AnonymousApi> retrofitHelper = new RetrofitHelper<>(serverUrl, null, null, AnonymousApi.class);
        return retrofitHelper.getApi();
    }

    ClientApi getClientApi() {
        RetrofitHelper<ClientApi> retrofitHelper = new RetrofitHelper<>(serverUrl, login, password, ClientApi.class);
        return retrofitHelper.getApi();
    }

    Esp32Api getEsp32Api() {
        // the toy's own access point (setting: the system property teddybear.toyUrl)
        RetrofitHelper<Esp32Api> retrofitHelper = new RetrofitHelper<>(System.getProperty("teddybear.toyUrl", "http://192.168.4.1"), null, null, Esp32Api.class);
        return retrofitHelper.getApi();
    }

    public Map<String, String> getAuthorizationBasicHeaders() {
        LogUtils.debug("RADIO", "getAuthorizationBasicHeaders = " + getLogin());

        // NO_WRAP keeps the encoded value on one line. Login a and password b give a:b, which
        // becomes the value Basic YTpi, and a null login becomes the text null.
        String headerAuthorization = Base64.encodeToString((getLogin() + ":" + getPassword()).getBytes(), Base64.NO_WRAP);
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", "Basic " + headerAuthorization);

        return headers;
    }
}
