// Stand-in for FirebaseUI Auth's AuthUI: builds the intent for the stand-in sign-in screen (SignInActivity).
package com.firebase.ui.auth;

import android.content.Intent;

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
     * SignInActivity, which only the launching context can do.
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
            IdpConfig config = providers.get(0);
            intent.putExtra(SignInActivity.PROVIDER, config.providerId)
                    .putExtra(SignInActivity.COUNTRY, config.defaultCountryIso)
                    .putStringArrayListExtra(SignInActivity.ALLOWED, config.allowedCountries);
            return this;
        }

        /**
         * Nothing is saved or offered from saved credentials anyway.
         */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }

    }

    public static class IdpConfig {

        private final String providerId;
        private final String defaultCountryIso;
        private final ArrayList<String> allowedCountries;

        private IdpConfig(String providerId, String defaultCountryIso, List<String> allowedCountries) {
            this.providerId = providerId;
            this.defaultCountryIso = defaultCountryIso;
            this.allowedCountries = allowedCountries == null ? null : new ArrayList<>(allowedCountries);
        }

        public static class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig(SignInActivity.GOOGLE, null, null);
            }

        }

        public static class PhoneBuilder {

            private String defaultCountryIso;
            private List<String> allowedCountries;

            /**
             * Entries are ISO codes ("ru") or dialling codes ("+992").
             */
            public PhoneBuilder setAllowedCountries(List<String> countries) {
                allowedCountries = countries;
                return this;
            }

            public PhoneBuilder setDefaultCountryIso(String iso) {
                defaultCountryIso = iso;
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(SignInActivity.PHONE, defaultCountryIso, allowedCountries);
            }

        }

    }

}
