package ru.selbelix.teddybear.ui.login;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.vk.api.sdk.auth.VKAuthenticationResult;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.remote.rds.ClientRds;
import ru.selbelix.teddybear.social.FirebaseGoogleRepository;
import ru.selbelix.teddybear.social.FirebasePhoneRepository;
import ru.selbelix.teddybear.social.VkontakteRepository;
import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.ui.base.BaseViewModel;
import ru.selbelix.teddybear.utils.LogUtils;
import ru.selbelix.teddybear.utils.NetworkHelper;

/**
 * Login view model class
 */
public class LoginViewModel extends BaseViewModel {

    private final SingleLiveEvent<Void> startStartActivityEvent;
    private final SingleLiveEvent<String> startNetworkErrorDialogEvent;

    private final CompositeDisposable disposables;
    private final Random random;
    /**
     * Set by socialAuthorizeNext and read on completion. If the provider stream emits nothing, it
     * stays null and completion returns to the idle state.
     */
    private Client client;
    private String clientLogin;
    private String clientPassword;
    private String clientUserToken;

    private final VkontakteRepository vkontakteRepository;
    private final FirebasePhoneRepository firebasePhoneRepository;
    private final FirebaseGoogleRepository firebaseGoogleRepository;

    private final ClientRds rds;


    /**
     * Initialize new login view model
     * @param application application context
     */
    public LoginViewModel(Application application) {
        super(application);

        startStartActivityEvent = new SingleLiveEvent<>();
        startNetworkErrorDialogEvent = new SingleLiveEvent<>();
        disposables = new CompositeDisposable();

        // Progress is shown from construction until start() hides it.
        dataLoadingProgressStatus.setValue(true);

        vkontakteRepository = new VkontakteRepository();
        firebasePhoneRepository = new FirebasePhoneRepository();
        firebaseGoogleRepository = new FirebaseGoogleRepository();

        rds = new ClientRds();

        random = new SecureRandom();
        random.setSeed(this.hashCode());
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels pending sign-in and register subscriptions, so their callbacks stop
        // once the model is cleared.
        disposables.dispose();
    }


    /**
     * Print key hash of application
     * @param context Application Context
     */
    public void printKeyHash(Context context) {
        vkontakteRepository.printKeyHash(context);
    }


    /**
     * Google login click start event
     * @param activity login activity
     */
    public void onLoginGoogleClick(LoginActivity activity) {

        // When offline, only the dialog is raised and progress is left as is. When online,
        // progress is shown before the launcher is handed to the repository.
        if (!NetworkHelper.isInternetConnected(getApplication().getApplicationContext())) {
            startNetworkErrorDialogEvent.setValue("No internet connection");
        }
        else {
            dataLoadingProgressStatus.setValue(true);
            firebaseGoogleRepository.login(activity.getFirebaseGoogleSignInLauncher());
        }
    }


    /**
     * Vkontakte login click start event
     * @param activity login activity
     */
    public void onLoginVkontakteClick(LoginActivity activity) {

        if (!NetworkHelper.isInternetConnected(getApplication().getApplicationContext())) {
            startNetworkErrorDialogEvent.setValue("No internet connection");
        }
        else {
            dataLoadingProgressStatus.setValue(true);
            vkontakteRepository.login(activity.getVKSignInLauncher());
        }
    }


    /**
     * Firebase phone click start event
     * @param activity login activity
     */
    public void onLoginFirebasePhoneClick(LoginActivity activity) {

        if (!NetworkHelper.isInternetConnected(getApplication().getApplicationContext())) {
            startNetworkErrorDialogEvent.setValue("No internet connection");
        }
        else {
            dataLoadingProgressStatus.setValue(true);
            firebasePhoneRepository.login(activity.getFirebasePhoneSignInLauncher());
        }
    }


    /**
     * Firebase google sign in callback
     * @param result firebase data
     */
    public void onFirebaseGoogleSignInResult(FirebaseAuthUIAuthenticationResult result) {
        // All three sign-in callbacks share one flow: next stores the client, error hides
        // progress, and completion registers on the server.
        disposables.add(firebaseGoogleRepository.loginCallback(result)
                .subscribe(this::socialAuthorizeNext, this::socialAuthorizeError, this::socialAuthorizeCompleted)
        );
    }


    /**
     * Firebase phone sign in callback
     * @param result firebase data
     */
    public void onFirebasePhoneSignInResult(FirebaseAuthUIAuthenticationResult result) {
        disposables.add(firebasePhoneRepository.loginCallback(result)
                .subscribe(this::socialAuthorizeNext, this::socialAuthorizeError, this::socialAuthorizeCompleted)
        );
    }


    /**
     * Vk sign in callback
     * @param result vk data
     */
    public void onVKSignInResult(VKAuthenticationResult result) {
        disposables.add(vkontakteRepository.loginCallback(result)
                .subscribe(this::socialAuthorizeNext, this::socialAuthorizeError, this::socialAuthorizeCompleted)
        );
    }


    /**
     * Login Activity onCreate method
     */
    public void start() {
        socialAuthorize();
    }


    /**
     * Social authorize
     */
    private void socialAuthorize() {
        dataLoadingProgressStatus.setValue(false);
    }


    /**
     * Social authorize next
     * @param client User data
     */
    private void socialAuthorizeNext(Client client) {
        dataLoadingProgressStatus.setValue(true);
        this.client = client;
    }


    /**
     * Social authorize error
     * @param error error reference
     */
    private void socialAuthorizeError(Throwable error) {
        dataLoadingProgressStatus.setValue(false);

        // getMessage() may return null. It is replaced with "" so the contains() checks cannot
        // throw.
        String errorMessage = (error.getMessage() == null) ? "" : error.getMessage();

        // Only messages containing these markers open the dialog. Any other error just hides
        // progress.
        if (errorMessage.contains("ERR_INTERNET_DISCONNECTED") || errorMessage.contains("Error occured"))
            startNetworkErrorDialogEvent.setValue(errorMessage);
    }


    /**
     * Social authorize completed
     */
    private void socialAuthorizeCompleted() {
        dataLoadingProgressStatus.setValue(true);
        // Completion without a stored client falls back to socialAuthorize, which only hides
        // progress.
        if (client != null)
            serverRegister();
        else
            socialAuthorize();
    }


    /**
     * Server register
     */
    private void serverRegister() {
        dataLoadingProgressStatus.setValue(true);

        // Credentials must be set before register(), so the request and rds both carry them.
        setClientAuhtorizationParam();
        disposables.add(rds.register(client).subscribe(this::registerSuccess, this::registerError));
    }


    /**
     * Set current client authorization parameters
     * (auto login with server)
     */
    private void setClientAuhtorizationParam() {
        // The login is the auth method joined with the user id, for example "A" and "42" give
        // "A42".
        clientLogin = client.getAuthMethod() + client.getUserId();
        // A fresh random 64-bit value in hex without padding: 255 gives "ff", and a negative value
        // gives 16 characters.
        clientPassword = Long.toHexString(random.nextLong());

        clientUserToken = client.getUserToken();

        // Client password hashing
        String clientPasswordHash = new String(Hex.encodeHex(DigestUtils.sha256(clientPassword)));
        // The client sent to the server holds the 64-character lowercase SHA-256 hex digest, while
        // rds keeps the plain password.
        client.setLogin(clientLogin);
        client.setPassword(clientPasswordHash);

        rds.setLogin(clientLogin);
        rds.setPassword(clientPassword);
    }


    /**
     * Server register error
     * @param error error reference
     */
    private void registerError(Throwable error) {
        // Every register error opens the dialog, and its OK restarts from start().
        dataLoadingProgressStatus.setValue(false);
        // A later attempt that ends without a client (a cancel) must not register this one again.
        client = null;
        LogUtils.registerError(getClass(), "registerError: " + error.getMessage());
        startNetworkErrorDialogEvent.setValue(error.getMessage());
    }


    /**
     * Server register success
     * @param client User data
     */
    private void registerSuccess(Client client) {
        dataLoadingProgressStatus.setValue(true);

        // The server's client object gets the plain password and provider token stored locally.
        // These are the same values given to rds.
        client.setLogin(clientLogin);
        client.setPassword(clientPassword);
        client.setUserToken(clientUserToken);

        Realm realm = Realm.getDefaultInstance();

        ClientDao clientDao = new ClientDao(realm);
        // Deleting before saving keeps at most one stored client, which MainViewModel reads with
        // getFirst().
        clientDao.deleteAll();
        clientDao.save(client);

        realm.close();

        // Navigation fires only after the client is saved and the realm closed.
        startStartActivityEvent.call();
    }


    /**
     * Get start network error dialog event
     * @return start network error dialog event
     */
    public LiveData<String> getStartNetworkErrorDialogEvent() {
        return startNetworkErrorDialogEvent;
    }


    /**
     * Get start start activity event
     * @return start start activity event
     */
    public LiveData<Void> getStartStartActivityEvent() {
        return startStartActivityEvent;
    }


}
