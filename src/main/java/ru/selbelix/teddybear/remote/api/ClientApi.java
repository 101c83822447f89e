/*
 * Retrofit interface for the authenticated client endpoints. Each kind of resource shares one
 * path: GET lists the items, POST creates, PUT edits, and DELETE removes by the id query. List
 * calls return Observable and take a t query string, while write calls return Single with the
 * server reply as a string. Sound and speech downloads return the raw Response, so callers can
 * check the status before reading the bytes.
 */
package ru.selbelix.teddybear.remote.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.wrapper.VoiceCommandWrapper;
import ru.selbelix.teddybear.model.wrapper.VoiceContainerWrapper;

public interface ClientApi {

    String API_PATH = "/teddyserver-rest/webapis/0.1/client";

    @PUT(API_PATH + "/profile")
    Single<String> profile(@Body Client client);

    @GET(API_PATH + "/login")
    Single<String> login(@Query("version") String appVersionCode);

    @PUT(API_PATH + "/firebaseToken")
    Observable<String> setFirebaseToken(@Query("firebaseToken") String firebaseToken);

    /**
     * t carries the caller's date-time string unchanged, so its format is set by the callers.
     */
    @GET(API_PATH + "/device")
    Observable<List<Device>> getDevices(@Query("t") String dateTime);

    @PUT(API_PATH +"/device")
    Single<String> editDevice(@Body Device device);

    @DELETE(API_PATH + "/device")
    Single<String> deleteDevice(@Query("id") String id);

    @GET(API_PATH + "/library")
    Observable<List<LibraryItem>> getLibraryItems(@Query("t") String dateTime);

    @GET(API_PATH + "/content")
    Observable<List<VoiceContainer>> getContents(@Query("t") String dateTime);

    @POST(API_PATH + "/content")
    Single<String> createContent(@Body VoiceContainerWrapper voiceContainer);

    @PUT(API_PATH + "/content")
    Single<String> editContent(@Body VoiceContainerWrapper voiceContainer);

    @DELETE(API_PATH + "/content")
    Single<String> deleteContent(@Query("id") String id);

    @GET(API_PATH + "/command")
    Observable<List<VoiceCommand>> getCommands(@Query("t") String dateTime);

    @POST(API_PATH + "/command")
    Single<String> createCommand(@Body VoiceCommandWrapper voiceCommand);

    @PUT(API_PATH + "/command")
    Single<String> editCommand(@Body VoiceCommandWrapper voiceCommand);

    @DELETE(API_PATH + "/command")
    Single<String> deleteCommand(@Query("id") String id);

    @GET(API_PATH + "/sound")
    @Streaming
    Single<Response<ResponseBody>> getSound(@Query("voiceItemId") String voiceItemId);

    /**
     * Sent as a multipart PUT with two parts; VoiceItemRds passes a null sound body when it has no
     * file.
     */
    @Multipart
    @PUT(API_PATH + "/sound")
    @Streaming
    Single<String> updateSound(@Part("voiceItemId") String voiceItemId, @Part("sound") RequestBody sound);

    /**
     * Every synthesis setting is sent as a string query parameter, and VoiceSynthesizerRds
     * shortens the text to its limit before calling.
     */
    @GET(API_PATH + "/say")
    @Streaming
    Single<Response<ResponseBody>> getSay(@Query("text") String text,
                                          @Query("volume") String volume,
                                          @Query("engine") String engine,
                                          @Query("rate") String rate,
                                          @Query("pitch") String pitch,
                                          @Query("language") String language,
                                          @Query("voice") String voice);
}
