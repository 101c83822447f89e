/*
 * Signs a user in with VK and builds a Client from the access token, a users.get profile request
 * and an optional avatar. login creates the AsyncSubject and launches VK authorisation with email
 * and offline scopes; the result is handed to loginCallback, which completes empty on cancel,
 * errors on other failures, or pipes the profile chain into the subject. The chain stores token,
 * id and email, fetches name, birthday, sex and photo, then either emits the Client at once when
 * there is no photo or first downloads, compresses and stores the avatar. Callers get at most one
 * Client, on the main thread.
 */
package ru.selbelix.teddybear.social;

import static io.reactivex.Observable.defer;
import static io.reactivex.Observable.just;
import static io.reactivex.Observable.merge;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;
import com.vk.api.sdk.requests.VKRequest;
import com.vk.api.sdk.utils.VKUtils;
import com.vk.dto.common.id.UserId;
import com.vk.sdk.api.users.UsersService;
import com.vk.sdk.api.users.dto.UsersFieldsDto;
import com.vk.sdk.api.users.dto.UsersUserFullDto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.utils.DateTimeUtils;
import ru.selbelix.teddybear.utils.ImageUtils;
import ru.selbelix.teddybear.utils.LogUtils;

public class VkontakteRepository extends SocialBaseRepository {

    /**
     * Replaced on each login; loginCallback reads the one created by the latest login.
     */
    private AsyncSubject<Client> subject;

    public void login(ActivityResultLauncher<Collection<VKScope>> activityLauncher) {
        // Initialize an AsyncSubject (it emits the last value)
        subject = AsyncSubject.create();

        // Define which scopes your application want to use. For example, you
        // application wants to read user's email and offline access.
        List<VKScope> scopes = Arrays.asList(
                VKScope.EMAIL,
                VKScope.OFFLINE);

        // Start authorization Vkontakte with the specific set of scopes
        activityLauncher.launch(scopes);
    }

    public Observable<Client> loginCallback(VKAuthenticationResult result) {
        // User passed Authorization
        if (result instanceof VKAuthenticationResult.Success) {
            // The token carries the access string, user id and email that the first step of the
            // chain stores.
            VKAccessToken token = ((VKAuthenticationResult.Success) result).getToken();
            getCallbackObservable(token).subscribe(subject);
        }

        // User didn't pass Authorization
        if (result instanceof VKAuthenticationResult.Failed) {
            VKAuthException ex = ((VKAuthenticationResult.Failed) result).getException();
            // isCanceled separates a user closing the flow, which ends with no Client, from real
            // failures, whose VK exception is passed through unchanged.
            if (ex.isCanceled()) {
                subject.onComplete();
            } else {
                subject.onError(ex);
            }
        }

        return subject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Client> getCallbackObservable(final VKAccessToken accessToken) {
        Client loggedClient = new Client();
        loggedClient.setAuthMethod(Client.AuthMethod.VKONTAKTE.toString());

        // defer builds a fresh chain per subscriber on io. publish shares the single URL emission
        // between two filtered branches, so the profile request runs once and exactly one branch
        // passes it: getAvatarUrl yields "SILHOUETTE" when there is no photo, giving the Client at
        // once, and any other value is downloaded, scaled to 480 by 480 on the computation pool
        // and stored before the Client is emitted.
        return defer(() -> just(accessToken)
                .subscribeOn(Schedulers.io())
                .doOnNext(token -> saveUserInfo(loggedClient, token))
                .map(token -> getVKRequest(token.getUserId()))
                        .flatMap(request -> executeVKRequest(request))
                        .doOnNext(info -> saveUserInfo(loggedClient, info))
                        .map(info -> getAvatarUrl(info))
                        .publish(url -> merge(
                                // Если ВКонтакте не вернул ссылку на аватар - возвращаем клиента без аватара
                                url.filter(u -> u.equals("SILHOUETTE"))
                                        .flatMap(u -> just(loggedClient)),
                                // стандартная обработка
                                // an avatar that cannot be loaded gives an empty one
                                url.filter(u -> !u.equals("SILHOUETTE"))
                                        .map(u -> Optional.ofNullable(loadAvatar(u)))
                                        .observeOn(Schedulers.computation())
                                        .map(avatar -> ImageUtils.compressBitmapToByteArray(avatar.orElse(null), 480.0F, 480.0F))
                                        .observeOn(Schedulers.io())
                                        .doOnNext(avatarBytes -> saveUserInfo(loggedClient, avatarBytes))
                                        .flatMap(avatarBytes -> just(loggedClient))
                        ))
        );
    }

    /**
     * Asks for one user, the token's owner, with name, birthday, photo flag, original-size photo
     * and sex; the last argument is null.
     */
    private VKRequest<List<UsersUserFullDto>> getVKRequest(final UserId userId) {
        // Some request to VK.execute() method
        return new UsersService().usersGet(
                Collections.singletonList(userId),
                Arrays.asList(
                        UsersFieldsDto.FIRST_NAME_NOM,
                        UsersFieldsDto.LAST_NAME_NOM,
                        UsersFieldsDto.BDATE,
                        UsersFieldsDto.HAS_PHOTO,
                        UsersFieldsDto.PHOTO_MAX_ORIG,
                        UsersFieldsDto.SEX),
                null
        );
    }

    private ObservableSource<UsersUserFullDto> executeVKRequest(VKRequest<List<UsersUserFullDto>> request) {
        AsyncSubject<UsersUserFullDto> subjectUserInfo = AsyncSubject.create();

        VK.execute(request, new VKApiCallback<List<UsersUserFullDto>>() {
            @Override
            public void success(List<UsersUserFullDto> result) {
                // An empty list is turned into an error; otherwise only the first entry is used,
                // and onComplete releases it from the AsyncSubject.
                if (result.isEmpty()) {
                    subjectUserInfo.onError(new Throwable("executeVKRequest return empty result"));
                } else {
                    UsersUserFullDto userInfo = result.get(0);
                    subjectUserInfo.onNext(userInfo);
                    subjectUserInfo.onComplete();
                }
            }

            @Override
            public void fail(Exception error) {
                subjectUserInfo.onError(error);
            }
        });

        return subjectUserInfo
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    private void saveUserInfo(Client client, VKAccessToken accessToken) {
        client.setUserToken(accessToken.getAccessToken());
        // The user id is stored as its string form.
        client.setUserId(String.valueOf(accessToken.getUserId()));
        client.setUserEmail(accessToken.getEmail());
    }

    private void saveUserInfo(Client client, UsersUserFullDto userInfo) {
        // trim drops the joining space when a name part is empty, so "Ivan" with an empty last
        // name becomes "Ivan".
        String name = userInfo.getFirstName() + " " + userInfo.getLastName();
        client.setUserName(name.trim());

        // Dates of five characters or fewer are treated as having no year: "31.12" (5 characters)
        // gives null, while "5.7.1990" (8 characters) is parsed with the pattern d.M.yyyy.
        String bdate = userInfo.getBdate();

        // Дату рождения без года (не длиннее 5 символов) не сохраняем
        client.setUserBirthday(bdate == null || bdate.isEmpty() || bdate.length() <= 5 ? null : DateTimeUtils.convertStringToDate(bdate, "d.M.yyyy"));

        // 1 sets female, 2 sets male; any other value leaves both gender flags untouched.
        switch (userInfo.getSex().getValue()) {
            case 1: client.setUserGenderFemale(true); break;
            case 2: client.setUserGenderMale(true); break;
        }

        // This flow never supplies a phone number, so the field is cleared.
        client.setUserPhone(null);
    }

    private String getAvatarUrl(UsersUserFullDto userInfo) {
        // A photo counts only when the flag is present and equals 1; a missing flag or any other
        // value gives the "SILHOUETTE" marker that the chain checks for.
        boolean hasPhoto = userInfo.getHasPhoto() != null && userInfo.getHasPhoto().getValue() == 1;
        return hasPhoto ? userInfo.getPhotoMaxOrig() : "SILHOUETTE";
    }

    @SuppressWarnings("unused")
    public void printKeyHash(Context context) {
        // Get certificate fingerprints of the application
        String[] fingerprintsSHA1 = VKUtils.getCertificateFingerprint(context, context.getPackageName());

        for (String item : fingerprintsSHA1) {
            LogUtils.debug("Vkontakte KeyHash", item);
        }
    }

}
