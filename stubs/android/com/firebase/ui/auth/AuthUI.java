// Stand-in for FirebaseUI Auth's AuthUI: builds the intent for the stand-in sign-in screen (SignInActivity).
package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * The intent carries the settings as extras; FirebaseAuthUIActivityResultContract points it at
     * SignInActivity, which takes the launching context.
     */
    public static class SignInIntentBuilder {

        private final Intent intent = new Intent();

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra(SignInActivity.THEME, theme);
            return this;
        }

        /**
         * Only the first provider is offered (the app always passes one).
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            intent.putExtras(providers.get(0).extras);
            return this;
        }

        /**
         * No credentials are saved or offered by this stand-in anyway.
         */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }

    }

    /**
     * A provider and its settings, kept as SignInActivity's extras.
     */
    public static class IdpConfig {

        private final Bundle extras = new Bundle();

        private IdpConfig(String providerId) {
            extras.putString(SignInActivity.PROVIDER, providerId);
        }

        public static class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig(SignInActivity.GOOGLE);
            }

        }

        public static class PhoneBuilder {

            private final IdpConfig config = new IdpConfig(SignInActivity.PHONE);

            /**
             * Entries are ISO codes ("ru") or dialling codes ("+992").
             */
            public PhoneBuilder setAllowedCountries(List<String> countries) {
                config.extras.putStringArrayList(SignInActivity.ALLOWED, new ArrayList<>(countries));
                return this;
            }

            /**
             * The code is stored unchecked; FirebaseUI's setDefaultCountryIso throws
             * IllegalArgumentException for an unknown ISO code.
             */
            public PhoneBuilder setDefaultCountryIso(String iso) {
                config.extras.putString(SignInActivity.COUNTRY, iso);
                return this;
            }

            public IdpConfig build() {
                return config;
            }

        }

    }

}
