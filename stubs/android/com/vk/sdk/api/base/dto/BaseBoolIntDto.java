// Stand-in for the VK SDK's BaseBoolIntDto: a yes/no flag as VK numbers it.
package com.vk.sdk.api.base.dto;

public enum BaseBoolIntDto {
    NO,
    YES;

    /**
     * 0 no, 1 yes.
     */
    public int getValue() {
        return ordinal();
    }
}
