// Stand-in for the VK SDK's UserId: a numeric VK user id.
package com.vk.dto.common.id;

public class UserId {

    private final long value;

    public UserId(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserId && ((UserId) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
