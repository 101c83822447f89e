// Stand-in for FirebaseUI Auth's sign-in screens: asks for what the chosen provider would supply and returns it.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Google asks for e-mail, name and the address of the profile photo (may stay empty), phone for the number (pre-filled with the default country's
 * code). The fields are tagged with their result extra names. Back cancels (RESULT_CANCELED); signing in
 * offline fails (RESULT_CANCELED with an error).
 */
public class SignInActivity extends Activity {

    static final String GOOGLE = "google.com";
    static final String PHONE = "phone";
    static final String EMAIL = "email";
    static final String NAME = "name";
    static final String PHOTO = "photo";
    static final String THEME = "theme";
    static final String PROVIDER = "provider";
    static final String COUNTRY = "country";
    static final String ALLOWED = "allowed";
    static final String ERROR = "error";

    private LinearLayout form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        if (PHONE.equals(getIntent().getStringExtra(PROVIDER))) {
            addField(PHONE, "Номер телефона", InputType.TYPE_CLASS_PHONE)
                    .setText(dialCode(getIntent().getStringExtra(COUNTRY)));
        } else {
            addField(EMAIL, "Эл. почта", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            addField(NAME, "Имя", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            addField(PHOTO, "Адрес фото профиля", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
        Button signIn = new Button(this);
        signIn.setText("Войти");
        signIn.setOnClickListener(v -> signIn());
        form.addView(signIn);
        setContentView(form);
    }

    private EditText addField(String tag, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    /**
     * Returns the entered values, or marks the first invalid field and stays.
     */
    private void signIn() {
        NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR, "No network"));
            finish();
            return;
        }
        Intent data = new Intent();
        for (int i = 0; i < form.getChildCount() - 1; i++) {
            EditText field = (EditText) form.getChildAt(i);
            String key = (String) field.getTag();
            String value = field.getText().toString().trim();
            if (PHONE.equals(key)) {
                value = value.replaceAll("[^+\\d]", "");
            }
            String error = check(key, value);
            if (error != null) {
                field.setError(error);
                return;
            }
            data.putExtra(key, value);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private String check(String key, String value) {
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
