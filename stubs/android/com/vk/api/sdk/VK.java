// Stand-in for the VK SDK's VK entry point: sign-in through VKLoginActivity and answers for the signed-in user.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.contract.ActivityResultContract;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKLoginActivity;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;
import com.vk.api.sdk.requests.VKRequest;
import com.vk.dto.common.id.UserId;
import com.vk.sdk.api.base.dto.BaseBoolIntDto;
import com.vk.sdk.api.base.dto.BaseSexDto;
import com.vk.sdk.api.users.dto.UsersUserFullDto;

import java.util.Collection;
import java.util.UUID;

public class VK {

    /**
     * The profile entered at the last login; null when nobody is logged in.
     */
    private static volatile UsersUserFullDto user;

    public static ActivityResultContract<Collection<VKScope>, VKAuthenticationResult> getVKAuthActivityResultContract() {
        return new ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {
            @Override
            public Intent createIntent(Context context, Collection<VKScope> scopes) {
                return new Intent(context, VKLoginActivity.class)
                        .putExtra(VKLoginActivity.SCOPE_EMAIL, scopes.contains(VKScope.EMAIL));
            }

            @Override
            public VKAuthenticationResult parseResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    String error = data == null ? null : data.getStringExtra(VKLoginActivity.ERROR);
                    return new VKAuthenticationResult.Failed(error != null ? new VKAuthException(false, error)
                            : new VKAuthException(true, "Authorization cancelled"));
                }
                return new VKAuthenticationResult.Success(login(data));
            }
        };
    }

    /**
     * Remembers the entered profile (with a photo when its address was entered) and issues a fresh
     * access token for it.
     */
    private static VKAccessToken login(Intent data) {
        UserId id = new UserId(Long.parseLong(data.getStringExtra(VKLoginActivity.USER_ID)));
        String sex = data.getStringExtra(VKLoginActivity.SEX);
        String photo = emptyToNull(data.getStringExtra(VKLoginActivity.PHOTO));
        // Kept in a static field only, so a new process starts logged out, whereas the VK SDK
        // stores the access token on the device.
        user = new UsersUserFullDto(id,
                data.getStringExtra(VKLoginActivity.FIRST_NAME),
                data.getStringExtra(VKLoginActivity.LAST_NAME),
                emptyToNull(data.getStringExtra(VKLoginActivity.BDATE)),
                BaseSexDto.values()[sex.isEmpty() ? 0 : Integer.parseInt(sex)],
                photo == null ? BaseBoolIntDto.NO : BaseBoolIntDto.YES,
                photo);
        String token = UUID.randomUUID().toString().replace("-", "");
        return new VKAccessToken(id, token, emptyToNull(data.getStringExtra(VKLoginActivity.EMAIL)));
    }

    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /**
     * Answers the request for the logged-in user; the callback runs on the main thread.
     */
    public static <T> void execute(VKRequest<T> request, VKApiCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        UsersUserFullDto current = user;
        if (current == null) {
            main.post(() -> callback.fail(new VKAuthException(false, "User authorization failed: no user logged in")));
        } else {
            // The answer is made at once on the calling thread from the remembered profile,
            // whereas the VK SDK sends the request over the network on a background thread.
            T result = request.answer(current);
            main.post(() -> callback.success(result));
        }
    }

    public static void logout() {
        user = null;
    }

}
