// Stand-in for the VK SDK's BaseSexDto: a user's sex as VK numbers it.
package com.vk.sdk.api.base.dto;

public enum BaseSexDto {
    UNKNOWN,
    FEMALE,
    MALE;

    /**
     * 0 unknown, 1 female, 2 male.
     */
    public int getValue() {
        return ordinal();
    }
}
