/*
 * Tests the three sign-in ways against the test backend. Each run wipes local data so the start
 * screen opens the login screen. A button press starts a sign-in form for a result; the test fills
 * the form's tagged fields, submits it and hands the form's result back to the login screen.
 * reachMain then follows login, start and main, and checks that exactly one client was stored and
 * that the server accepts its credentials. The error test turns the network off before or during a
 * sign-in, and stops the server, to check that each failure shows the network error dialog and
 * leaves no progress dialog.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.remote.api.ClientApi;
import ru.selbelix.teddybear.remote.utils.RetrofitHelper;
import ru.selbelix.teddybear.ui.login.LoginActivity;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.settings.SettingsViewModel;
import ru.selbelix.teddybear.ui.start.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public Backend backend = new Backend();

    /** A fresh install: the start screen finds no account and opens the login screen. */
    private static LoginActivity openLogin() throws Exception {
        // Wipes local data first, so each loop turn starts like a fresh install with no stored
        // client.
        SettingsViewModel.deleteAllData();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The start screen may finish only after setup returns, so the test waits on isFinishing
        // before following it.
        Screens.until(start::isFinishing);
        return Screens.follow(start);
    }

    private static void press(LoginActivity login, int button) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its label rather than an id and clicks the first view carrying that
        // text.
        login.getWindow().getDecorView().findViewsWithText(found, login.getString(button), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Screens.idle();
    }

    /** Presses the button, fills the sign-in screen's fields (tag, text, ...), presses "Войти" and hands its result back. */
    @SuppressWarnings("unchecked")
    private void signIn(LoginActivity login, int button, boolean dropNetwork, String... fields) throws Exception {
        press(login, button);
        // The form class comes from the request's component, and the form is built from that same
        // intent so it gets the request's extras.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName()),
                request.intent).setup().get();
        // The fields alternate tag and value, so an odd count fails on the last index.
        for (int i = 0; i < fields.length; i += 2)
            ((EditText) form.getWindow().getDecorView().findViewWithTag(fields[i])).setText(fields[i + 1]);
        // Dropping the network here, after the form is filled and before submit, makes the failure
        // happen while the form is open.
        if (dropNetwork) backend.network(false);
        // The submit button is taken to be the last child of the first field's parent.
        ViewGroup formView = (ViewGroup) form.getWindow().getDecorView().findViewWithTag(fields[0]).getParent();
        formView.getChildAt(formView.getChildCount() - 1).performClick();
        assertTrue(form.isFinishing());
        // Delivers the form's result code and intent to the login screen, as the system would
        // after the form finishes.
        shadowOf(login).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Registered → start screen → login → main screen; returns the stored client, checked against the server. */
    private Client reachMain(LoginActivity login) throws Exception {
        // After registering, the login screen finishes and starts the start screen again, which in
        // turn finishes and opens the main screen.
        Screens.until(login::isFinishing);
        Activity start = Screens.follow(login);
        assertEquals(StartActivity.class, start.getClass());
        Screens.until(start::isFinishing);
        assertEquals(MainActivity.class, Screens.follow(start).getClass());
        Realm realm = Realm.getDefaultInstance();
        Client client = realm.copyFromRealm(new ClientDao(realm).getFirst());
        assertEquals(1, new ClientDao(realm).getCount());
        realm.close();
        // The stored login is the auth method followed by the user id, for example GOOGLE followed
        // by the hashed id.
        assertEquals(client.getAuthMethod() + client.getUserId(), client.getLogin());
        // A fresh Retrofit client logs in with the stored login and password; the server must
        // answer OK, which shows it knows the account.
        assertEquals("OK", new RetrofitHelper<>(backend.server.getBaseUrl(), client.getLogin(), client.getPassword(), ClientApi.class)
                .getApi().login("202407290").blockingGet());
        return client;
    }

    /** A photo address that answers with a picture, and one whose download fails. */
    private static final String PHOTO = new File("src/main/res/drawable-xhdpi/ic_notification_logo.png").toURI().toString(),
            PHOTO_GONE = new File("target/no-such-photo.png").toURI().toString();

    @Test
    public void googleSignInRegistersAndOpensMain() throws Exception {
        // One user whose photo loads and one whose photo fails, so both avatar outcomes are
        // checked.
        for (String[] user : new String[][] {{"anna@example.org", "Анна", PHOTO}, {"boris@example.com", "Борис Петров", PHOTO_GONE}}) {
            LoginActivity login = openLogin();
            signIn(login, R.string.login_google, false, "email", user[0], "name", user[1], "photo", user[2]);
            Client client = reachMain(login);
            assertEquals("GOOGLE", client.getAuthMethod());
            // The user id is the SHA-1 hex of "email:" followed by the address.
            assertEquals(DigestUtils.sha1Hex("email:" + user[0]), client.getUserId());
            assertEquals(user[0], client.getUserEmail());
            assertEquals(user[1], client.getUserName());
            // A failed photo download still registers the user, with an empty avatar.
            assertEquals(user[2].equals(PHOTO), client.getUserAvatar().length > 0);
        }
    }

    @Test
    public void vkSignInRegistersAndOpensMain() throws Exception {
        // The second user has no email and a birth date without a year; sex 1 and 2 set the female
        // and the male flag.
        String[][] users = {{"1001", "Вера", "Сидорова", "vera@example.org", "12.5.1990", "1", PHOTO},
                {"2002", "Глеб", "Орлов", "", "3.11", "2", PHOTO_GONE}};
        for (String[] user : users) {
            LoginActivity login = openLogin();
            signIn(login, R.string.login_vkontakte, false, "user_id", user[0], "first_name", user[1], "last_name", user[2],
                    "email", user[3], "bdate", user[4], "sex", user[5], "photo", user[6]);
            Client client = reachMain(login);
            assertEquals("VKONTAKTE" + user[0], client.getLogin());
            // First and last name are joined by a space and trimmed.
            assertEquals((user[1] + " " + user[2]).trim(), client.getUserName());
            assertEquals(user[3].isEmpty() ? null : user[3], client.getUserEmail());
            // Only the first bdate holds a year: "12.5.1990" is longer than five characters and
            // gives 1990, while "3.11" gives null.
            assertEquals(user[4].length() > 5 ? Integer.valueOf(1990) : null, client.getUserBirthdayYear());
            assertEquals(user[5].equals("1"), client.isUserGenderFemale());
            assertEquals(user[5].equals("2"), client.isUserGenderMale());
            assertEquals(user[6].equals(PHOTO), client.getUserAvatar().length > 0);
        }
    }

    @Test
    public void phoneSignInRegistersAndOpensMain() throws Exception {
        for (String phone : new String[] {"+79161234567", "+998901234567"}) {
            LoginActivity login = openLogin();
            signIn(login, R.string.login_phone, false, "phone", phone);
            Client client = reachMain(login);
            // The login is PHONE followed by the SHA-1 hex of "phone:" plus the number, while the
            // plain number is kept as the user's phone.
            assertEquals("PHONE" + DigestUtils.sha1Hex("phone:" + phone), client.getLogin());
            assertEquals(phone, client.getUserPhone());
        }
    }

    private static AlertDialog errorDialog(Activity login) throws InterruptedException {
        // The dialog may appear only after background work completes, so the test waits until the
        // latest dialog is a showing AlertDialog.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message must begin with the network login error text followed by " ["; what the
        // brackets hold is not checked.
        assertTrue(text, text.startsWith(login.getString(R.string.error_network_login) + " ["));
        return dialog;
    }

    @Test
    public void signInOrRegistrationErrorShowsErrorDialog() throws Exception {
        LoginActivity login = openLogin();
        // Each row pairs a sign-in button with the form fields to fill for it.
        Object[][] attempts = {{R.string.login_google, new String[] {"email", "a@example.org", "name", "А"}},
                {R.string.login_vkontakte, new String[] {"user_id", "7", "first_name", "Б", "last_name", "В"}},
                {R.string.login_phone, new String[] {"phone", "+79160000000"}}};
        for (Object[] attempt : attempts) {
            backend.network(false);   // offline: the dialog at once
            press(login, (Integer) attempt[0]);
            errorDialog(login).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            backend.network(true);   // the network drops while the sign-in screen is open
            signIn(login, (Integer) attempt[0], true, (String[]) attempt[1]);
            errorDialog(login).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The network is back on, so the next attempt starts online.
            backend.network(true);
            Screens.idle();
            // No progress dialog fragment may remain after either failure.
            assertNull(login.getSupportFragmentManager().findFragmentByTag("progressDialog"));
        }

        // the server does not answer the registration; a later cancelled sign-in registers nothing
        backend.server.stop();
        // With the server stopped, the form submits but registration fails and the error dialog
        // appears.
        signIn(login, R.string.login_phone, false, "phone", "+79161112233");
        errorDialog(login).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clears the remembered dialogs, so the check below sees only what the cancelled sign-in
        // shows.
        ShadowDialog.reset();
        press(login, R.string.login_google);
        // The Google form is answered with RESULT_CANCELED and no data, without building the form.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A short wait gives any background work started by the cancel time to show a dialog
        // before the checks.
        Thread.sleep(300);
        Screens.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("progressDialog"));
        assertFalse(login.isFinishing());
    }
}
