/*
 * Retrofit interface for the toy's own HTTP service: it lists Wi-Fi networks and posts new network
 * settings. The path is relative to the toy base URL that Rds chooses.
 */
package ru.selbelix.teddybear.remote.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ru.selbelix.teddybear.model.entity.Esp32Network;
import ru.selbelix.teddybear.model.wrapper.Esp32NetworkWrapper;

public interface Esp32Api {

    String API_PATH = "/esp32";

    @GET(API_PATH + "/network")
    Observable<List<Esp32Network>> getNetworks();

    @POST(API_PATH + "/network")
    Single<String> setNetwork(@Body Esp32NetworkWrapper esp32Network);
}
