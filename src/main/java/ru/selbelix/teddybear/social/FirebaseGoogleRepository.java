/*
 * Signs a user in with Google through FirebaseUI and builds a Client holding email, id, name, a
 * fresh ID token and a compressed avatar. login must run first: it creates the AsyncSubject and
 * launches the sign-in screen, and the activity result is then handed to loginCallback, which
 * feeds that subject and returns it. Because an AsyncSubject emits only its last value, and only
 * on completion, the caller sees one finished Client, an empty completion when the user backs out,
 * or an error. Image compression runs on the computation pool and the other steps on io.
 */
package ru.selbelix.teddybear.social;

import static android.app.Activity.RESULT_OK;
import static io.reactivex.Observable.defer;
import static io.reactivex.Observable.just;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.utils.ImageUtils;

public class FirebaseGoogleRepository extends SocialBaseRepository {

    /**
     * Shared by login and loginCallback and replaced on every login, so a callback answers only
     * the most recent attempt; loginCallback before login has no subject to use.
     */
    private AsyncSubject<Client> subject;

    public void login(ActivityResultLauncher<Intent> activityLauncher) {
        // Initialize an AsyncSubject (it emits the last value)
        this.subject = AsyncSubject.create();

        // Create and launch sign-in intent
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.GoogleBuilder().build());

        // Google is the only provider offered, Smart Lock is switched off and the app theme is
        // applied to the sign-in screen.
        Intent signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setTheme(R.style.AppTheme)
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false)
                .build();

        activityLauncher.launch(signInIntent);
    }

    public Observable<Client> loginCallback(FirebaseAuthUIAuthenticationResult result) {
        // Check if google authorization has been failed
        IdpResponse response = result.getIdpResponse();

        // Three outcomes: OK builds the Client; not OK with no response means the user backed out,
        // so the subject completes with no value; not OK with a response becomes a generic error.
        if (result.getResultCode() == RESULT_OK) {
            // Everything is fine
            this.getCallbackObservable(response).subscribe(subject);

        } else {
            // Authorization problem
            if (response == null) {
                // User pressed back button - cancel the process
                subject.onComplete();
            } else {
                subject.onError(new Throwable("Error occured"));
            }
        }

        // Subscribers receive the result on the main thread.
        return subject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Client> getCallbackObservable(IdpResponse response) {
        Client loggedClient = new Client();
        loggedClient.setAuthMethod(Client.AuthMethod.GOOGLE.toString());

        // Both branches run the same chain and differ only in the first step, which takes email,
        // id and name from either the current Firebase session or the IdP response.
        if (response == null) {
            // Если авторизация уже проходила, а входит пользователь повторно,
            // попытаемся получить сведения из текущей сессии FirebaseAuth
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            // Steps in order: store profile, force a fresh ID token and store it, read the photo
            // URL, download it (a failed download becomes an empty Optional and then null), scale
            // to 480 by 480 on the computation pool, store the bytes back on io, and emit the
            // Client; defer builds a new chain per subscriber.
            return defer(() -> just(user)
                    .doOnNext(usr -> saveUserInfo(loggedClient, usr))
                    .flatMap(usr -> executeGetIdToken())
                    .doOnNext(authResult -> saveUserInfo(loggedClient, authResult))
                    .map(authResult -> getAvatarUrl(authResult))
                    // an avatar that cannot be loaded gives an empty one
                    .map(url -> Optional.ofNullable(loadAvatar(url)))
                    .observeOn(Schedulers.computation())
                    .map(bitmap -> ImageUtils.compressBitmapToByteArray(bitmap.orElse(null), 480.0F, 480.0F))
                    .observeOn(Schedulers.io())
                    .doOnNext(avatarBytes -> saveUserInfo(loggedClient, avatarBytes))
                    .flatMap(avatarBytes -> just(loggedClient))
            );
        } else {
            return defer(() -> just(response)
                    .doOnNext(resp -> saveUserInfo(loggedClient, resp))
                    .flatMap(resp -> executeGetIdToken())
                    .doOnNext(authResult -> saveUserInfo(loggedClient, authResult))
                    .map(authResult -> getAvatarUrl(authResult))
                    // an avatar that cannot be loaded gives an empty one
                    .map(url -> Optional.ofNullable(loadAvatar(url)))
                    .observeOn(Schedulers.computation())
                    .map(bitmap -> ImageUtils.compressBitmapToByteArray(bitmap.orElse(null), 480.0F, 480.0F))
                    .observeOn(Schedulers.io())
                    .doOnNext(avatarBytes -> saveUserInfo(loggedClient, avatarBytes))
                    .flatMap(avatarBytes -> just(loggedClient))
            );
        }

    }

    /**
     * The URL comes from the current Firebase user's profile photo, not from the token result.
     */
    private String getAvatarUrl(GetTokenResult tokenResult) {
        // Get signed in user
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        return user.getPhotoUrl().toString();
    }

    private ObservableSource<GetTokenResult> executeGetIdToken() {
        AsyncSubject<GetTokenResult> subjectGetIdToken = AsyncSubject.create();

        // Get signed in user
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            // true forces a token refresh instead of returning a cached one.
            Task<GetTokenResult> task = user.getIdToken(true);
            task.addOnSuccessListener(subjectGetIdToken::onNext);
            task.addOnFailureListener(subjectGetIdToken::onError);
            // The success value is held by the AsyncSubject until this completion arrives; after a
            // failure the subject has already ended, so this onComplete has no effect and the
            // error stands.
            task.addOnCompleteListener(completedTask -> subjectGetIdToken.onComplete());
        } else {
            // With no signed-in user the chain fails at once and no Client is emitted.
            subjectGetIdToken.onError(new Throwable("Error occured"));
        }

        return subjectGetIdToken
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    private void saveUserInfo(Client client, FirebaseUser user) {
        client.setUserEmail(user.getEmail());
        client.setUserId(user.getUid());
        client.setUserName(user.getDisplayName());
    }

    private void saveUserInfo(Client client, IdpResponse response) {
        client.setUserEmail(response.getEmail());

        // Get signed in user
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // With no current user, id and name stay null while email still comes from the IdP
        // response.
        client.setUserId(user == null ? null : user.getUid());
        client.setUserName(user == null ? null : user.getDisplayName());
    }

    private void saveUserInfo(Client client, GetTokenResult authResult) {
        // Only the token string is kept; expiry and claims are dropped.
        client.setUserToken(authResult.getToken());
    }

}
