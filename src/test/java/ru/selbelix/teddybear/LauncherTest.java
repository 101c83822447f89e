/*
 * Checks the launch path on a fresh install. Pressing the launcher button finishes the launcher
 * and starts the start screen, which finds no stored account and starts the login screen.
 * Screens.follow builds each next activity from the one before, so the steps run in this order.
 * The check at the end looks for the three sign-in labels among the login screen's texts.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ru.selbelix.teddybear.ui.login.LoginActivity;
import ru.selbelix.teddybear.ui.start.LeCoonActivity;
import ru.selbelix.teddybear.ui.start.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherLeadsToTheLoginScreenWithoutAStoredAccount() throws Exception {
        Activity leCoon = Robolectric.buildActivity(LeCoonActivity.class).setup().get();
        leCoon.findViewById(R.id.buttonLeCoon).performClick();
        assertTrue(leCoon.isFinishing());

        Activity start = Screens.follow(leCoon);
        assertEquals(StartActivity.class, start.getClass());
        Activity login = Screens.follow(start);
        assertEquals(LoginActivity.class, login.getClass());

        List<String> texts = Screens.texts(login);
        for (int id : new int[] {R.string.login_google, R.string.login_vkontakte, R.string.login_phone})
            assertTrue(texts.contains(login.getString(id)));
    }
}
