// Stand-in for the VK SDK's VKRequest: an API call that VK.execute answers for the logged-in user.
package com.vk.api.sdk.requests;

import com.vk.sdk.api.users.dto.UsersUserFullDto;

public abstract class VKRequest<T> {

    /**
     * The method's answer when user is the one logged in.
     */
    public abstract T answer(UsersUserFullDto user);

}
