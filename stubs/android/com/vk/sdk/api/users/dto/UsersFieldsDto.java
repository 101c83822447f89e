// Stand-in for the VK SDK's UsersFieldsDto: profile fields a users.get request asks for.
package com.vk.sdk.api.users.dto;

public enum UsersFieldsDto {
    FIRST_NAME_NOM,
    LAST_NAME_NOM,
    BDATE,
    HAS_PHOTO,
    PHOTO_MAX_ORIG,
    SEX
}
