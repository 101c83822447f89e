// Stand-in for FirebaseUI Auth's sign-in screens: asks for what the chosen provider would supply and returns it.
package com.firebase.ui.auth;

import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;

import java.util.List;

import standin.SignInFormActivity;

/**
 * Google asks for e-mail, name and the address of the profile photo (may stay empty), phone for
 * the number (pre-filled with the default country's code).
 */
public class SignInActivity extends SignInFormActivity {

    static final String GOOGLE = "google.com";
    static final String PHONE = "phone";
    static final String EMAIL = "email";
    static final String NAME = "name";
    static final String PHOTO = "photo";
    static final String THEME = "theme";
    static final String PROVIDER = "provider";
    static final String COUNTRY = "country";
    static final String ALLOWED = "allowed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addFields() {
        if (PHONE.equals(getIntent().getStringExtra(PROVIDER))) {
            addField(PHONE, "Номер телефона", InputType.TYPE_CLASS_PHONE)
                    .setText(dialCode(getIntent().getStringExtra(COUNTRY)));
        } else {
            addField(EMAIL, "Эл. почта", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            addField(NAME, "Имя", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            addField(PHOTO, "Адрес фото профиля", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
    }

    @Override
    protected String clean(String key, String value) {
        return PHONE.equals(key) ? value.replaceAll("[^+\\d]", "") : value;
    }

    @Override
    protected String offlineError() {
        return "No network";
    }

    @Override
    protected String check(String key, String value) {
        switch (key) {
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(value).matches() ? null : "Неверный адрес эл. почты";
            case NAME:
                return value.isEmpty() ? "Введите имя" : null;
            case PHOTO:
                return null;
            default:
                if (!value.matches("\\+\\d{8,15}")) {
                    return "Неверный номер телефона";
                }
                List<String> allowed = getIntent().getStringArrayListExtra(ALLOWED);
                if (allowed != null) {
                    for (String country : allowed) {
                        // dialCode gives "" for every ISO code except "ru", and every number
                        // starts with "", so such an entry admits every country; FirebaseUI maps
                        // each ISO code to its own dialling code.
                        if (value.startsWith(dialCode(country))) {
                            return null;
                        }
                    }
                    return "Эта страна не поддерживается";
                }
                return null;
        }
    }

    /**
     * A dialling code stays as it is; of ISO codes only "ru" (the one the app uses) is known.
     */
    private static String dialCode(String country) {
        if (country == null) {
            return "";
        }
        return country.startsWith("+") ? country : "ru".equalsIgnoreCase(country) ? "+7" : "";
    }

}
