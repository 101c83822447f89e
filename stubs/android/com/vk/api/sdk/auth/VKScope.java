// Stand-in for the VK SDK's VKScope: access rights asked for at login.
package com.vk.api.sdk.auth;

public enum VKScope {
    EMAIL,
    OFFLINE
}
