// Stand-in for the VK SDK's UsersService: builds users.get requests.
package com.vk.sdk.api.users;

import com.vk.api.sdk.requests.VKRequest;
import com.vk.dto.common.id.UserId;
import com.vk.sdk.api.users.dto.UsersFieldsDto;
import com.vk.sdk.api.users.dto.UsersUserFullDto;

import java.util.ArrayList;
import java.util.List;

public class UsersService {

    /**
     * users.get: no ids means the logged-in user. Only the logged-in user's profile is known here,
     * so other ids are left out. Id and names always come back; other fields only when asked for.
     * The name case is ignored (nominative).
     */
    public VKRequest<List<UsersUserFullDto>> usersGet(List<UserId> userIds, List<UsersFieldsDto> fields,
                                                      String nameCase) {
        return new VKRequest<List<UsersUserFullDto>>() {
            @Override
            public List<UsersUserFullDto> answer(UsersUserFullDto user) {
                List<UsersUserFullDto> users = new ArrayList<>();
                if (userIds == null || userIds.isEmpty() || userIds.contains(user.getId())) {
                    users.add(new UsersUserFullDto(user.getId(), user.getFirstName(), user.getLastName(),
                            asked(fields, UsersFieldsDto.BDATE) ? user.getBdate() : null,
                            asked(fields, UsersFieldsDto.SEX) ? user.getSex() : null,
                            asked(fields, UsersFieldsDto.HAS_PHOTO) ? user.getHasPhoto() : null,
                            asked(fields, UsersFieldsDto.PHOTO_MAX_ORIG) ? user.getPhotoMaxOrig() : null));
                }
                return users;
            }
        };
    }

    private static boolean asked(List<UsersFieldsDto> fields, UsersFieldsDto field) {
        return fields != null && fields.contains(field);
    }

}
