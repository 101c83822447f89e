/*
 * Signs a user in by phone number through FirebaseUI and builds a Client holding the phone number,
 * user id and a fresh ID token. login must run first: it creates the AsyncSubject, limits the
 * selectable countries and launches the sign-in screen, and the activity result is then passed to
 * loginCallback. That method completes the subject empty on cancel, errors on other failures, or
 * on success subscribes it to a chain that stores the profile, refreshes the token and emits the
 * Client once. Unlike the Google flow there is no avatar step.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.entity.Client;

public class FirebasePhoneRepository {

    /**
     * Replaced on every login and shared with loginCallback, so each callback serves only the
     * latest attempt.
     */
    private AsyncSubject<Client> subject;

    public void login(ActivityResultLauncher<Intent> activityLauncher) {
        // Initialize an AsyncSubject (it emits the last value)
        this.subject = AsyncSubject.create();

        // Entries mix an ISO code ("ru") with dial-code prefixes; FirebaseUI accepts either form
        // in this list.
        List<String> allowedCountries = new ArrayList<>();
        allowedCountries.add("ru");
        allowedCountries.add("+992"); // Таджикистан
        allowedCountries.add("+993"); // Туркменистан
        allowedCountries.add("+994"); // Азербайджан
        allowedCountries.add("+995"); // Грузия
        allowedCountries.add("+996"); // Киргизия
        allowedCountries.add("+998"); // Узбекистан
        allowedCountries.add("+380"); // Украина

        // Create and launch sign-in intent
        List<AuthUI.IdpConfig> providers = Collections.singletonList(
                new AuthUI.IdpConfig.PhoneBuilder()
                        .setAllowedCountries(allowedCountries)
                        .setDefaultCountryIso("ru")
                        .build()
        );

        Intent signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setTheme(R.style.AppTheme)
                .setAvailableProviders(providers)
                .setIsSmartLockEnabled(false)
                .build();

        activityLauncher.launch(signInIntent);
    }

    public Observable<Client> loginCallback(FirebaseAuthUIAuthenticationResult result) {
        // Check if phone authorization has been failed
        IdpResponse response = result.getIdpResponse();

        // Same three outcomes as the Google flow: OK builds the Client, not OK with no response
        // means the user cancelled and completes empty, anything else is a generic error.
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

        // Results are delivered on the main thread.
        return subject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Client> getCallbackObservable(IdpResponse response) {
        Client loggedClient = new Client();
        loggedClient.setAuthMethod(Client.AuthMethod.PHONE.toString());

        // Both branches share the rest of the chain; they differ only in whether the phone number
        // comes from the existing session or the IdP response.
        if (response == null) {
            // Если авторизация уже проходила, а входит пользователь повторно,
            // попытаемся получить сведения из текущей сессии FirebaseAuth
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            // Steps: store phone and id, force a fresh ID token, store it, then emit the Client;
            // defer builds a new chain for each subscriber.
            return defer(() -> just(user)
                    .doOnNext(usr -> saveUserInfo(loggedClient, usr))
                    .flatMap(usr -> executeGetIdToken())
                    .doOnNext(authResult -> saveUserInfo(loggedClient, authResult))
                    .flatMap(authResult -> just(loggedClient))
            );
        } else {
            return defer(() -> just(response)
                    .doOnNext(resp -> saveUserInfo(loggedClient, resp))
                    .flatMap(resp -> executeGetIdToken())
                    .doOnNext(authResult -> saveUserInfo(loggedClient, authResult))
                    .flatMap(authResult -> just(loggedClient))
            );
        }

    }

    private ObservableSource<GetTokenResult> executeGetIdToken() {
        AsyncSubject<GetTokenResult> subjectGetIdToken = AsyncSubject.create();

        // Get signed in user
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            // true forces a refresh rather than a cached token.
            Task<GetTokenResult> task = user.getIdToken(true);
            task.addOnSuccessListener(subjectGetIdToken::onNext);
            task.addOnFailureListener(subjectGetIdToken::onError);
            // The AsyncSubject releases the success value only when this completion fires; after a
            // failure it has already ended, so this call changes nothing.
            task.addOnCompleteListener(completedTask -> subjectGetIdToken.onComplete());
        } else {
            // No signed-in user ends the chain with an error and no Client.
            subjectGetIdToken.onError(new Throwable("Error occured"));
        }

        return subjectGetIdToken
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    private void saveUserInfo(Client client, FirebaseUser user) {
        client.setUserPhone(user.getPhoneNumber());
        client.setUserId(user == null ? null : user.getUid());
    }

    private void saveUserInfo(Client client, IdpResponse response) {
        // The phone number comes from the IdP response, while the id is read from the current
        // session and stays null when no one is signed in.
        client.setUserPhone(response.getPhoneNumber());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        client.setUserId(user == null ? null : user.getUid());
    }

    private void saveUserInfo(Client client, GetTokenResult authResult) {
        // Only the token string is kept.
        client.setUserToken(authResult.getToken());
    }

}
