// Stand-in for the VK SDK's UsersUserFullDto: a user's profile as users.get returns it.
package com.vk.sdk.api.users.dto;

import com.vk.dto.common.id.UserId;
import com.vk.sdk.api.base.dto.BaseBoolIntDto;
import com.vk.sdk.api.base.dto.BaseSexDto;

/**
 * Keeps only seven profile fields, while the VK SDK's class carries many more, each with its own
 * getter.
 */
public class UsersUserFullDto {

    private final UserId id;
    private final String firstName;
    private final String lastName;
    private final String bdate;
    private final BaseSexDto sex;
    private final BaseBoolIntDto hasPhoto;
    private final String photoMaxOrig;

    public UsersUserFullDto(UserId id, String firstName, String lastName, String bdate, BaseSexDto sex,
                            BaseBoolIntDto hasPhoto, String photoMaxOrig) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.bdate = bdate;
        this.sex = sex;
        this.hasPhoto = hasPhoto;
        this.photoMaxOrig = photoMaxOrig;
    }

    public UserId getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBdate() {
        return bdate;
    }

    public BaseSexDto getSex() {
        return sex;
    }

    public BaseBoolIntDto getHasPhoto() {
        return hasPhoto;
    }

    public String getPhotoMaxOrig() {
        return photoMaxOrig;
    }

}
