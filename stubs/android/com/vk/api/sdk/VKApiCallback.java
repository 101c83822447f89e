// Stand-in for the VK SDK's VKApiCallback: receives a request's result or error.
package com.vk.api.sdk;

public interface VKApiCallback<T> {

    void success(T result);

    void fail(Exception error);

}
