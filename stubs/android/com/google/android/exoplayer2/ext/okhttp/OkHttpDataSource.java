// Stand-in for ExoPlayer's OkHttp extension: a DataSource that fetches media over HTTP with OkHttp.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET with the factory's headers, the spec's headers and a Range header for the spec's position
 * and length. A non-2xx answer ends in InvalidResponseCodeException.
 */
public class OkHttpDataSource extends BaseDataSource {

    public static final class Factory implements DataSource.Factory {

        private final Call.Factory callFactory;
        private final Map<String, String> requestProperties = new HashMap<>();
        private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Replaces the headers sent with every request.
         */
        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            requestProperties.clear();
            requestProperties.putAll(properties);
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory, userAgent, new HashMap<>(requestProperties));
        }

    }

    private final Call.Factory callFactory;
    private final String userAgent;
    private final Map<String, String> requestProperties;
    private Response response;
    /**
     * Set while a transfer is open.
     */
    private InputStream stream;
    private long bytesRemaining;

    private OkHttpDataSource(Call.Factory callFactory, String userAgent, Map<String, String> requestProperties) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.requestProperties = requestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
        requestProperties.forEach(request::header);
        dataSpec.httpRequestHeaders.forEach(request::header);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        boolean unbounded = dataSpec.length == C.LENGTH_UNSET;
        if (dataSpec.position != 0 || !unbounded) {
            request.header("Range", "bytes=" + dataSpec.position + "-"
                    + (unbounded ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1)));
        }
        response = callFactory.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            byte[] body = response.body().bytes();
            Map<String, List<String>> headers = response.headers().toMultimap();
            response.close();
            throw new HttpDataSource.InvalidResponseCodeException(
                    response.code(), response.message(), null, headers, dataSpec, body);
        }
        // A 200 answer to a request with a Range header is read here from its first byte, whereas
        // ExoPlayer's OkHttpDataSource skips the first position bytes in that case.
        stream = response.body().byteStream();
        long contentLength = response.body().contentLength();
        bytesRemaining = !unbounded ? dataSpec.length : contentLength == -1 ? C.LENGTH_UNSET : contentLength;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int read = stream.read(buffer, offset,
                bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining));
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
        }
        if (stream != null) {
            stream = null;
            transferEnded();
        }
    }

}
