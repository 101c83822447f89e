// Stand-in for the VK SDK's VKAccessToken: the token, user id and e-mail of a login.
package com.vk.api.sdk.auth;

import com.vk.dto.common.id.UserId;

public class VKAccessToken {

    private final UserId userId;
    private final String accessToken;
    private final String email;

    public VKAccessToken(UserId userId, String accessToken, String email) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserId getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

}
