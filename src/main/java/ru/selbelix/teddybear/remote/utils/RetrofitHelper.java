/*
 * Builds a Retrofit implementation of a caller-supplied API interface on an OkHttp client, using
 * Gson for JSON and RxJava 2 call adapters. If both login and password are given, each request
 * first passes through BasicAuthInterceptor, which sets an HTTP Basic Authorization header.
 * Otherwise requests go out without that header. The proxy is created once in the constructor and
 * returned by getApi.
 */
package ru.selbelix.teddybear.remote.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper<T> {
    public static final String PATH_01 = "/teddyserver-rest/webapis/0.1";
    private final T api;

    public RetrofitHelper(String url, String login, String password, Class<T> apiClass) {
        // Lenient parsing accepts slightly malformed JSON. Only fields marked with Gson's @Expose
        // are read or written, so entity fields without it are skipped in both directions.
        Gson gson = new GsonBuilder()
                .setLenient()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client;
        // Authentication is added only when both values are non-null; a null in either one builds
        // the plain client below. Both clients use a 10 s connect timeout, a 20 s read timeout and
        // no HTTP cache.
        if (login != null && password != null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new BasicAuthInterceptor(login, password))
                    .addInterceptor(interceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(null)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(null)
                    .build();
        }
        builder.client(client);

        Retrofit retrofit = builder.build();
        api = retrofit.create(apiClass);
    }

    public T getApi() {
        return api;
    }

    public static class BasicAuthInterceptor implements Interceptor {

        private String credentials;

        BasicAuthInterceptor(String user, String password) {
            // Credentials.basic encodes user:password once into the complete header value,
            // including its Basic prefix, so no encoding repeats per request.
            this.credentials = Credentials.basic(user, password);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // header() replaces any Authorization value the request already carries rather than
            // adding a second one.
            Request authenticatedRequest = request.newBuilder()
                    .header("Authorization", credentials).build();
            return chain.proceed(authenticatedRequest);
        }
    }
}
