/*
 * Holds helpers shared by the social sign-in repositories: storing avatar bytes on a Client,
 * downloading and decoding an avatar image, and reading one string field from JSON.
 */
package ru.selbelix.teddybear.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.selbelix.teddybear.model.entity.Client;

class SocialBaseRepository {

    void saveUserInfo(Client client, byte[] avatarBytes) {
        client.setUserAvatar(avatarBytes);
    }

    /**
     * Returns null when the URL is malformed (MalformedURLException is an IOException) or the read
     * fails; decodeStream also returns null for data it cannot decode, so callers wrap the result
     * in Optional.
     */
    Bitmap loadAvatar(final String urlText) {
        try {
            URL url = new URL(urlText);
            URLConnection connection = url.openConnection();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            // Аватар загрузить не удалось
        }
        return null;
    }

    /**
     * Returns null for a null object or when getString throws, such as for a missing property.
     */
    String getStringFromJSON(JSONObject json, String property) {
        if (json == null) {
            return null;
        } else {
            try {
                return json.getString(property);
            } catch (JSONException e) {
                return null;
            }
        }
    }

}
