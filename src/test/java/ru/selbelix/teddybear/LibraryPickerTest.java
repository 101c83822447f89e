/*
 * Tests the library picker against the test backend. Setup signs in, queues and runs a READ sync
 * of library items, then opens the picker. Rows are read from the list's laid-out children as a
 * name plus a pick number, with · for an unpicked item and nothing for a folder; a tap matches a
 * row by its first text. Picks are numbered in tap order and renumbered when one is unpicked.
 * Accept returns the picked ids in that order, while back first leaves a folder and closes with a
 * cancel only at the top.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.library.LibraryItemListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LibraryPickerTest {
    @Rule public Backend backend = new Backend();
    private Activity picker;

    /** Signed in, the library read from the server as the main screen has it read, the picker open. */
    @Before
    public void openPicker() {
        backend.signIn("google", "5", "Маша");
        // The read sync is queued and started before the picker is built, and Screens.idle
        // afterwards lets the work and the list settle.
        SyncQueueHelper.getInstance().addSyncQueueWork(LibraryItem.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().startSyncQueue();
        picker = Robolectric.buildActivity(LibraryItemListActivity.class).setup().get();
        Screens.idle();
    }

    @Test
    public void foldersOpenItemsArePickedInOrderAndAccepted() {
        assertEquals(picker.getString(R.string.toolbarCaptionLibraryItemAdd), picker.getTitle());
        assertEquals("[Сказки, Доброе утро ·, Спокойной ночи ·]", rows().toString());
        tap("Спокойной ночи");
        tap("Доброе утро");
        // Picks are numbered in tap order: the first tap gets 1, the second gets 2.
        assertEquals("[Сказки, Доброе утро 2, Спокойной ночи 1]", rows().toString());
        tap("Спокойной ночи");
        // Unpicking the first item moves the other one down from 2 to 1.
        assertEquals("[Сказки, Доброе утро 1, Спокойной ночи ·]", rows().toString());

        tap("Сказки");
        assertEquals("[Стихи, Колобок ·, Репка ·]", rows().toString());
        tap("Стихи");
        assertEquals("[Мишка косолапый ·]", rows().toString());
        // Inside a folder the back button goes up one level instead of closing.
        picker.findViewById(R.id.backButton).performClick();
        Screens.idle();
        assertEquals("[Стихи, Колобок ·, Репка ·]", rows().toString());
        tap("Репка");
        tap("Колобок");
        picker.findViewById(R.id.acceptButton).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The ids come in pick order, Репка then Колобок, not in row order.
        assertEquals(List.of("lib-voice-repka", "lib-voice-kolobok"), shadowOf(picker).getResultIntent().getStringArrayListExtra("ITEM_IDS"));
    }

    @Test
    public void backClosesAtTheTopAndTheSearchBoxFiltersByName() {
        tap("Сказки");
        // System back inside a folder also returns to the top level and keeps the picker open.
        picker.onBackPressed();
        Screens.idle();
        assertFalse(picker.isFinishing());
        assertEquals("[Сказки, Доброе утро ·, Спокойной ночи ·]", rows().toString());

        // Screens.find returns the first action menu item found, and clicking it opens the search
        // box.
        Screens.find(picker.getWindow().getDecorView(), ActionMenuItemView.class).performClick();
        SearchView search = Screens.find(picker.getWindow().getDecorView(), SearchView.class);
        search.setQuery("ночи", false);
        Screens.idle();
        assertEquals("[Спокойной ночи ·]", rows().toString());
        // An empty query brings back all three top-level rows.
        search.setQuery("", false);
        Screens.idle();
        assertEquals(3, rows().size());

        picker.findViewById(R.id.backButton).performClick();
        assertTrue(picker.isFinishing());
        // The back button at the top closes the picker with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    /**
     * Clicks the first laid-out row whose first visible text equals the name, then idles so the
     * list rebinds; the test fails when no row matches.
     */
    private void tap(String name) {
        RecyclerView list = picker.findViewById(R.id.library_item_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).get(0).equals(name)) {
                list.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        throw new AssertionError(name + " is not on the screen");
    }

    /** Each row's name, with its pick number or · when it is an unpicked item (folders show none). */
    private List<String> rows() {
        RecyclerView list = picker.findViewById(R.id.library_item_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean folder = row.findViewById(R.id.folder_icon).getVisibility() == View.VISIBLE;
            TextView order = row.findViewById(R.id.order_info);
            rows.add(texts(row).get(0) + (folder ? "" : order.getVisibility() == View.VISIBLE ? " " + order.getText() : " ·"));
        }
        return rows;
    }

    /**
     * Collects texts depth first. The visibility check applies to each view on its own, so a
     * visible child under a hidden parent is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
