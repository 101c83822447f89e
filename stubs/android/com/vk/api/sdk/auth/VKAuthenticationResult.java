// Stand-in for the VK SDK's VKAuthenticationResult: a login's success (token) or failure.
package com.vk.api.sdk.auth;

import com.vk.api.sdk.exceptions.VKAuthException;

public abstract class VKAuthenticationResult {

    public static class Success extends VKAuthenticationResult {

        private final VKAccessToken token;

        public Success(VKAccessToken token) {
            this.token = token;
        }

        public VKAccessToken getToken() {
            return token;
        }

    }

    public static class Failed extends VKAuthenticationResult {

        private final VKAuthException exception;

        public Failed(VKAuthException exception) {
            this.exception = exception;
        }

        public VKAuthException getException() {
            return exception;
        }

    }

}
