/*
 * Runs the login screen. onCreate obtains the LoginViewModel, binds the layout to it and to this
 * activity, and registers three result launchers: Google, phone and VK sign-in. Each launcher
 * passes its result to the matching view model callback. The view model's click handlers read
 * those launchers back through the getters and launch them. The activity in turn observes the view
 * model's progress, navigation, error-dialog and snackbar LiveData. The launchers and observers
 * are set up before viewModel.start(), which hides the progress that the view model's constructor
 * switched on.
 */
package ru.selbelix.teddybear.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;

import java.util.Collection;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.ActivityLoginBinding;
import ru.selbelix.teddybear.ui.adapters.SnackbarMessage;
import ru.selbelix.teddybear.ui.base.BaseActivity;
import ru.selbelix.teddybear.ui.start.StartActivity;

/**
 * Login activity class
 */
public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    private ActivityResultLauncher<Intent> firebaseGoogleSignInLauncher;
    private ActivityResultLauncher<Intent> firebasePhoneSignInLauncher;
    private ActivityResultLauncher<Collection<VKScope>> vkSignInLauncher;
    private LoginViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is obtained before the binding is created so that setViewmodel receives
        // it; ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        viewModel = obtainViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setViewmodel(viewModel);
        binding.setActivity(this);
        // Without a lifecycle owner, the bound layout would not observe the view model's LiveData.
        binding.setLifecycleOwner(this);

        // registerForActivityResult must run before the activity is started, which is why all
        // three launchers are created here in onCreate rather than on click.
        firebasePhoneSignInLauncher = registerForActivityResult(
                new FirebaseAuthUIActivityResultContract(),
                (FirebaseAuthUIAuthenticationResult result) -> {
                    viewModel.onFirebasePhoneSignInResult(result);
                }
        );

        // This launcher uses the same contract type as the phone launcher, but it is a separate
        // launcher, so a Google result always reaches onFirebaseGoogleSignInResult and never the
        // phone callback.
        firebaseGoogleSignInLauncher = registerForActivityResult(
                new FirebaseAuthUIActivityResultContract(),
                (FirebaseAuthUIAuthenticationResult result) -> {
                    viewModel.onFirebaseGoogleSignInResult(result);
                }
        );

        vkSignInLauncher = registerForActivityResult(
                VK.getVKAuthActivityResultContract(),
                (VKAuthenticationResult result) -> {
                    viewModel.onVKSignInResult(result);
                }
        );

        // The view model sets this status to true while a sign-in or server registration is in
        // progress and back to false on start, on errors and on cancel.
        viewModel.getDataLoadingProgressStatus().observe(this, this::setProgressView);
        viewModel.getStartStartActivityEvent().observe(this, this::startStartActivity);
        viewModel.getStartNetworkErrorDialogEvent().observe(this, this::startNetworkErrorDialog);
        // The cast makes the method reference match the SnackbarMessage.SnackbarObserver type
        // expected by observe.
        viewModel.getSnackbarMessage().observe(this, (SnackbarMessage.SnackbarObserver) this::showSnackbar);

        viewModel.printKeyHash(getApplicationContext());
        // start() calls socialAuthorize, which sets the progress status to false, so the progress
        // shown from construction disappears only once everything above is wired.
        viewModel.start();
    }


    /**
     * Obtain new login view model
     * @param activity login activity
     * @return login view model
     */
    public static LoginViewModel obtainViewModel(LoginActivity activity) {
        return new ViewModelProvider(activity).get(LoginViewModel.class);
    }


    /**
     * Start start activity method
     * @param event start start activity event
     */
    private void startStartActivity(Void event) {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        // finish removes the login screen from the back stack, so Back from StartActivity does not
        // return here.
        finish();
    }


    /**
     * Start network error dialog
     * @param message error message
     */
    private void startNetworkErrorDialog(String message) {
        // The dialog shows the string resource followed by the raw cause in brackets, for example
        // "... [No internet connection]". It cannot be dismissed without OK, and OK calls start()
        // again, which only clears the progress status.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.error_network_login) + " [" + message + "]")
                .setPositiveButton(getString(R.string.ok),
                        (dialog, which) -> viewModel.start())
                .setCancelable(false)
                .show();
    }


    /**
     * Override get binding method
     * @return activity binding
     */
    @Override
    protected ViewDataBinding getBinding() {
        // Returns null until onCreate has assigned the binding.
        return binding;
    }


    /**
     * Get firebase google sign in launcher
     * @return firebase google sign in launcher
     */
    public ActivityResultLauncher<Intent> getFirebaseGoogleSignInLauncher() {
        // Read by LoginViewModel.onLoginGoogleClick; null before onCreate has registered it.
        return firebaseGoogleSignInLauncher;
    }


    /**
     * Get firebase phone sign in launcher
     * @return firebase phone sign in launcher
     */
    public ActivityResultLauncher<Intent> getFirebasePhoneSignInLauncher() {
        // Read by LoginViewModel.onLoginFirebasePhoneClick; null before onCreate has registered
        // it.
        return firebasePhoneSignInLauncher;
    }


    /**
     * Get vk sign in launcher
     * @return vk sign in launcher
     */
    public ActivityResultLauncher<Collection<VKScope>> getVKSignInLauncher() {
        // Read by LoginViewModel.onLoginVkontakteClick; the launcher takes the collection of VK
        // scopes to request.
        return vkSignInLauncher;
    }

}
