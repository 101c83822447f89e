// Stand-in for FirebaseUI Auth's FirebaseAuthUIActivityResultContract: runs SignInActivity and signs its user into FirebaseAuth.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseAuthUIActivityResultContract
        extends ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return new Intent(input).setClass(context, SignInActivity.class);
    }

    @Override
    public FirebaseAuthUIAuthenticationResult parseResult(int resultCode, Intent data) {
        IdpResponse response = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String email = data.getStringExtra(SignInActivity.EMAIL);
            String phone = data.getStringExtra(SignInActivity.PHONE);
            response = new IdpResponse(email, phone);
            // FirebaseUI signs the user in within its own screens; here FirebaseAuth gets its user
            // only when an OK result is parsed.
            FirebaseAuth.getInstance().updateCurrentUser(
                    new FirebaseUser(email, data.getStringExtra(SignInActivity.NAME), phone,
                            data.getStringExtra(SignInActivity.PHOTO)));
        } else if (data != null && data.hasExtra(SignInActivity.ERROR)) {
            // a failed sign-in (not a cancel): a response that carries no user
            response = new IdpResponse(null, null);
        }
        return new FirebaseAuthUIAuthenticationResult(resultCode, response);
    }

}
