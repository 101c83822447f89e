/*
 * Retrofit endpoint for registering a client without credentials; the response body is parsed as a
 * Client.
 */
package ru.selbelix.teddybear.remote.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.selbelix.teddybear.model.entity.Client;

public interface AnonymousApi {

    String API_PATH = "/teddyserver-rest/webapis/0.1/anonymous";

    @POST(API_PATH + "/registerClient")
    Single<Client> register(@Body Client client);
}
