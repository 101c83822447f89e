/*
 * Requests synthesized speech from the server, either as a byte stream through Retrofit or as a
 * URI that a player can open. Both target the same /say path under the client API path and take
 * the same seven settings.
 */
package ru.selbelix.teddybear.remote.rds;

import android.net.Uri;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

import retrofit2.HttpException;

import ru.selbelix.teddybear.remote.api.ClientApi;

public class VoiceSynthesizerRds extends Rds {

    /**
     * Upper bound, in chars, for the text that getSay sends.
     */
    public static final int MAX_TEXT_LENGTH = 1000;

    public VoiceSynthesizerRds(String login, String password) {
        super(login, password);
    }

    public Single<InputStream> getSay(String text,
                                      String volume,
                                      String engine,
                                      String rate,
                                      String pitch,
                                      String language,
                                      String voice) {
        // text must not be null. A 1500-char text keeps its first 1000 chars, while 1000 chars or
        // fewer pass unchanged.
        if (text.length() > MAX_TEXT_LENGTH) {
            text = text.substring(0, MAX_TEXT_LENGTH);
        }

        // The request runs on IO, and the body's byte stream is then handed to the main thread; an
        // error status reaches the subscriber as an HttpException.
        return getClientApi().getSay(text, volume, engine, rate, pitch, language, voice)
                             .subscribeOn(Schedulers.io())
                             .map(response -> {
                                 // Checking here, before the hop to the main thread, keeps a
                                 // failed response from being read as audio.
                                 if (!response.isSuccessful()) throw new HttpException(response);
                                 // Reached only on success; the stream reads the streamed body, so
                                 // the subscriber must consume or close it.
                                 return response.body().byteStream();
                             })
                             .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike getSay, this does not shorten the text; every value goes into the URL query-encoded, and
     * format is always mp3.
     */
    public Uri getSayStreamUri(String text,
                               String volume,
                               String engine,
                               String rate,
                               String pitch,
                               String language,
                               String voice) {
        // For example, text hi there and volume 5 give ?text=hi%20there&volume=5 and so on, ending
        // with &format=mp3, after the server URL and the client path.
        String streamUrl = String.format("%s%s%s?text=%s&volume=%s&engine=%s&rate=%s&pitch=%s&language=%s&voice=%s&format=%s",
                                         getServerUrl(),
                                         ClientApi.API_PATH,
                                         "/say",
                                         Uri.encode(text),
                                         Uri.encode(volume),
                                         Uri.encode(engine),
                                         Uri.encode(rate),
                                         Uri.encode(pitch),
                                         Uri.encode(language),
                                         Uri.encode(voice),
                                         "mp3");

        return Uri.parse(streamUrl);
    }
}
