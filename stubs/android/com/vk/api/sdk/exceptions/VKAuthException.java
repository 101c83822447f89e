// Stand-in for the VK SDK's VKAuthException: a failed or cancelled login.
package com.vk.api.sdk.exceptions;

public class VKAuthException extends Exception {

    private final boolean canceled;

    public VKAuthException(boolean canceled, String message) {
        super(message);
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

}
