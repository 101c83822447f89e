/*
 * Builds a stream URI for radio playback on a device, so that a player can open it directly rather
 * than through Retrofit.
 */
package ru.selbelix.teddybear.remote.rds;

import android.net.Uri;

import ru.selbelix.teddybear.remote.api.ClientApi;
import ru.selbelix.teddybear.utils.LogUtils;

public class RadioRds extends Rds {

    public RadioRds(String login, String password) {
        super(login, password);
    }

    public Uri getRadioStreamUri(String mac, String volume) {
        String timeToLive = "600000";
        // For example, mac AA and volume 5 give the server URL followed by
        // /teddyserver-rest/webapis/0.1/client/radio/streamAndroid?deviceId=AA&timeToLive=600000&volume=5.
        String radioUrl = String.format("%s%s%s?deviceId=%s&timeToLive=%s&volume=%s",
                                        getServerUrl(),
                                        ClientApi.API_PATH,
                                        "/radio/streamAndroid",
                                        mac,
                                        timeToLive,
                                        volume);
        LogUtils.debug("RADIO", "getRadioStreamUri = " + radioUrl);

        return Uri.parse(radioUrl);
    }
}
