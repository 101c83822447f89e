// Stand-in for the VK SDK's login screen: asks for the profile VK would report for the user and returns it.
package com.vk.api.sdk.auth;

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

/**
 * The fields are tagged with their result extra names; the e-mail field appears only with the EMAIL
 * scope. Back cancels (RESULT_CANCELED); logging in offline fails with the web view's error (RESULT_CANCELED
 * with ERROR).
 */
public class VKLoginActivity extends Activity {

    public static final String SCOPE_EMAIL = "scope_email";
    public static final String USER_ID = "user_id";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String EMAIL = "email";
    public static final String BDATE = "bdate";
    public static final String SEX = "sex";
    public static final String ERROR = "error";

    private LinearLayout form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int text = InputType.TYPE_CLASS_TEXT;
        addField(USER_ID, "ID пользователя", InputType.TYPE_CLASS_NUMBER);
        addField(FIRST_NAME, "Имя", text | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        addField(LAST_NAME, "Фамилия", text | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        if (getIntent().getBooleanExtra(SCOPE_EMAIL, false)) {
            addField(EMAIL, "Эл. почта", text | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        addField(BDATE, "Дата рождения (д.м.гггг)", InputType.TYPE_CLASS_DATETIME);
        addField(SEX, "Пол (0 — не указан, 1 — женский, 2 — мужской)", InputType.TYPE_CLASS_NUMBER);
        Button logIn = new Button(this);
        logIn.setText("Войти");
        logIn.setOnClickListener(v -> logIn());
        form.addView(logIn);
        setContentView(form);
    }

    private void addField(String tag, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
    }

    /**
     * Returns the entered values, or marks the first invalid field and stays.
     */
    private void logIn() {
        NetworkInfo network = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR, "net::ERR_INTERNET_DISCONNECTED"));
            finish();
            return;
        }
        Intent data = new Intent();
        for (int i = 0; i < form.getChildCount() - 1; i++) {
            EditText field = (EditText) form.getChildAt(i);
            String key = (String) field.getTag();
            String value = field.getText().toString().trim();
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

    private static String check(String key, String value) {
        switch (key) {
            case USER_ID:
                return value.matches("0*[1-9]\\d{0,17}") ? null : "Введите числовой ID";
            case EMAIL:
                return value.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(value).matches() ? null : "Неверный адрес эл. почты";
            case BDATE:
                return value.matches("(\\d{1,2}\\.\\d{1,2}(\\.\\d{4})?)?") ? null : "Формат: д.м.гггг";
            case SEX:
                return value.matches("[012]?") ? null : "Введите 0, 1 или 2";
            default:
                return value.isEmpty() ? "Заполните поле" : null;
        }
    }

}
