/*
 * Drives the templates tab under Robolectric against the Backend rule's server. Three templates
 * are created through the API, and MainActivity's list is checked for order. One template is
 * renamed in the editor, VoiceContainerListActivity is checked as a picker, and then every row is
 * swiped away. Editors are reached with Screens.follow, and their results are handed back through
 * back(), so each editor must already be finishing when back() is called. column reads what the
 * rows show, and serverNames reads what the server holds.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.wrapper.VoiceContainerWrapper;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.templates.VoiceContainerListActivity;
import ru.selbelix.teddybear.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TemplatesTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void templateListShowsOpensPicksAndDeletes() throws Exception {
        Client client = backend.signIn("google", "41", "Аня");
        // Each triple is id, name and rating; the rating string goes through Float.parseFloat, so
        // "5" becomes 5.0f.
        for (String[] t : new String[][] {{"t1", "Сказка", "3"}, {"t2", "арбуз", "3"}, {"t3", "Утро", "5"}}) {
            VoiceContainer template = new VoiceContainer();
            template.setId(t[0]);
            template.setName(t[1]);
            template.setRating(Float.parseFloat(t[2]));
            template.getVoiceItems().add(VoiceItem.createTextType("Фраза", "Привет"));
            // blockingGet waits for each upload, so all three templates exist on the server before
            // MainActivity is built.
            backend.api(client).createContent(new VoiceContainerWrapper(template)).blockingGet();
        }
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navView)).setSelectedItemId(R.id.templatesFragment);
        Screens.idle();
        RecyclerView list = main.findViewById(R.id.voice_container_list);
        // Expected order: "Утро" (rating 5) comes first, then the two rating-3 templates, with
        // "арбуз" ahead of "Сказка".
        assertEquals(List.of("Утро", "арбуз", "Сказка"), column(list, R.id.name));

        main.findViewById(R.id.addTemplateButton).performClick();
        Activity editor = Screens.follow(main);
        assertEquals("", ((TextInputLayout) editor.findViewById(R.id.emojiNameLayout)).getEditText().getText().toString());
        editor.findViewById(R.id.backButton).performClick();
        back(main, editor);
        // Row 1 is "арбуз", so after the rename below it must still be row 1, now reading
        // "Арбузы".
        list.getChildAt(1).performClick();
        editor = Screens.follow(main);
        ((TextInputLayout) editor.findViewById(R.id.emojiNameLayout)).getEditText().setText("Арбузы");
        editor.findViewById(R.id.saveButton).performClick();
        back(main, editor);
        assertTrue(Screens.texts(main).contains(main.getString(R.string.template_saved)));
        assertEquals(List.of("Утро", "Арбузы", "Сказка"), column(list, R.id.name));
        // serverNames sorts by String's natural order, which compares UTF-16 units, so the capital
        // "А" of "Арбузы" comes before "С" and "У" whatever order the server returns.
        assertEquals(List.of("Арбузы", "Сказка", "Утро"), serverNames(client));

        // Picked from the player's + menu: a tap hands the template back, the arrow just closes.
        Activity pick = Robolectric.buildActivity(VoiceContainerListActivity.class).setup().get();
        assertEquals(View.INVISIBLE, pick.findViewById(R.id.addTemplateButton).getVisibility());
        ((RecyclerView) pick.findViewById(R.id.voice_container_list)).getChildAt(2).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("t1", shadowOf(pick).getResultIntent().getStringExtra("ITEM_ID"));
        pick = Robolectric.buildActivity(VoiceContainerListActivity.class).setup().get();
        pick.findViewById(R.id.backButton).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());

        Screens.swipe(list, 0);
        list.getChildAt(0).findViewById(R.id.cancel_button).performClick();
        Screens.idle();
        // Cancelling the swipe must keep all three rows in place and in the same order.
        assertEquals(List.of("Утро", "Арбузы", "Сказка"), column(list, R.id.name));
        // Each string is the list's toString after deleting the current top row: removing "Утро"
        // leaves "[Арбузы, Сказка]", and so on down to "[]".
        for (String left : new String[] {"[Арбузы, Сказка]", "[Сказка]", "[]"}) {
            Screens.swipe(list, 0);
            list.getChildAt(0).findViewById(R.id.delete_button).performClick();
            Screens.idle();
            assertEquals(left, column(list, R.id.name).toString());
        }
        assertTrue(Screens.texts(main).contains(main.getString(R.string.templates_are_absent)));
        assertEquals(List.of(), serverNames(client));
    }

    private List<String> serverNames(Client client) {
        List<String> names = new ArrayList<>();
        for (VoiceContainer template : backend.api(client).getContents("").blockingFirst()) names.add(template.getName());
        // A null comparator sorts by natural order, so the result does not depend on the order the
        // server sends.
        names.sort(null);
        return names;
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // The finished activity's own starting intent is passed as the request intent, together
        // with its result code and result intent; Screens.idle then runs before the caller checks
        // anything.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.idle();
    }

    /** Per row: the text of the view with this id, or whether that picture shows. */
    static List<Object> column(RecyclerView list, int id) {
        List<Object> column = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Only rows attached as RecyclerView children are read, so rows laid out off screen
            // are not counted. The id must exist in every row, since a null view skips the
            // instanceof branch and getVisibility then throws.
            column.add(view instanceof TextView ? ((TextView) view).getText().toString() : view.getVisibility() == View.VISIBLE);
        }
        return column;
    }
}
