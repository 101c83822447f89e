// Stand-in for the VK SDK's login screen: asks for the profile VK would report for the user and returns it.
package com.vk.api.sdk.auth;

import android.text.InputType;
import android.util.Patterns;

import standin.SignInFormActivity;

/**
 * The e-mail field appears only with the EMAIL scope; logging in offline fails with the web view's
 * error.
 */
public class VKLoginActivity extends SignInFormActivity {

    public static final String SCOPE_EMAIL = "scope_email";
    public static final String USER_ID = "user_id";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String EMAIL = "email";
    public static final String BDATE = "bdate";
    public static final String SEX = "sex";
    public static final String PHOTO = "photo";

    /**
     * The VK SDK logs the user in through VK's own web page or the VK app; this stub instead
     * builds the profile from fields the user types in, so no real VK account is involved.
     */
    @Override
    protected void addFields() {
        int text = InputType.TYPE_CLASS_TEXT;
        addField(USER_ID, "ID пользователя", InputType.TYPE_CLASS_NUMBER);
        addField(FIRST_NAME, "Имя", text | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        addField(LAST_NAME, "Фамилия", text | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        if (getIntent().getBooleanExtra(SCOPE_EMAIL, false)) {
            addField(EMAIL, "Эл. почта", text | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        addField(BDATE, "Дата рождения (д.м.гггг)", InputType.TYPE_CLASS_DATETIME);
        addField(SEX, "Пол (0 — не указан, 1 — женский, 2 — мужской)", InputType.TYPE_CLASS_NUMBER);
        addField(PHOTO, "Адрес фото профиля", text | InputType.TYPE_TEXT_VARIATION_URI);
    }

    @Override
    protected String offlineError() {
        return "net::ERR_INTERNET_DISCONNECTED";
    }

    @Override
    protected String check(String key, String value) {
        switch (key) {
            case USER_ID:
                return value.matches("0*[1-9]\\d{0,17}") ? null : "Введите числовой ID";
            case EMAIL:
                return value.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(value).matches() ? null : "Неверный адрес эл. почты";
            case BDATE:
                return value.matches("(\\d{1,2}\\.\\d{1,2}(\\.\\d{4})?)?") ? null : "Формат: д.м.гггг";
            case SEX:
                return value.matches("[012]?") ? null : "Введите 0, 1 или 2";
            case PHOTO:
                return null;
            default:
                return value.isEmpty() ? "Заполните поле" : null;
        }
    }

}
