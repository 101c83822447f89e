/*
 * Downloads and uploads the sound of a voice item with the stored credentials.
 */
package ru.selbelix.teddybear.remote.rds;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VoiceItemRds extends Rds {

    public VoiceItemRds(String login, String password) {
        super(login, password);
    }

    public Single<InputStream> getSound(String voiceItemId) {
        // The download runs on IO and stays there, since no observeOn follows. A missing body
        // becomes an empty stream instead of null.
        return getClientApi().getSound(voiceItemId)
                             .subscribeOn(Schedulers.io())
                             .map(response -> response.body() != null ? response.body().byteStream() : new ByteArrayInputStream(new byte[0]));
    }

    public Single<String> updateSound(String voiceItemId, File file) {
        // With no file, the body stays null and is passed on as it is.
        RequestBody body = null;

        if (file != null) {
            body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        }

        return getClientApi().updateSound(voiceItemId, body);
    }
}
