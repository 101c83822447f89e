/*
 * Robolectric tests of the template editor screen. They cover checks on the name and content,
 * adding files through the picker, playing rows, renaming, reordering by drag, swipe to cancel or
 * delete, saving to the server, and discarding on back. Before each test, openEditor hooks
 * Robolectric's media player so every source played goes into played and every player created goes
 * into players, signs a client in and opens a new editor. Results are checked on screen through
 * Screens and TemplatesTest, and on the server through backend.api. Rows are reached by child
 * index, so the tall h800dp screen keeps them laid out.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TemplateEditorTest {
    @Rule public Backend backend = new Backend();
    /**
     * Both lists fill in creation or playback order, so an index names the first, second or third
     * player or source.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<DataSource> played = new ArrayList<>();
    private Client client;
    private Activity editor;
    private RecyclerView list;

    /** The phone's media engine: it plays any mp3 and reports which bytes it was given. */
    @Before
    public void openEditor() {
        // Turns a file-descriptor source into the file's bytes read as ISO-8859-1, which maps each
        // byte to exactly one char. A DataSource built from the same bytes therefore compares
        // equal. The offset is ignored.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return new String(new FileInputStream(fd).readAllBytes(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Every source is accepted as media 400 ms long with no preparation delay, and is recorded
        // in the order it was given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        client = backend.signIn("vk", "77", "Ваня");
        PickedFiles.install();
        editor = Robolectric.buildActivity(VoiceContainerActivity.class).setup().get();
        list = editor.findViewById(R.id.voice_item_list);
    }

    @Test
    public void editorBuildsPlaysAndSavesATemplate() throws Exception {
        // Saving with nothing filled in shows the name error. The content error appears only once
        // a name is set.
        editor.findViewById(R.id.saveButton).performClick();
        Screens.idle();
        assertTrue(Screens.texts(editor).contains("Не заполнены обязательные реквизиты. Необходимо заполнить название!"));
        ((TextInputLayout) editor.findViewById(R.id.emojiNameLayout)).getEditText().setText("Вечер");
        View rating = editor.findViewById(R.id.ratingBar);
        // A tap at three quarters of the rating bar's width. The saved rating checked later is 4.
        touch(rating, MotionEvent.ACTION_DOWN, rating.getWidth() * 0.75f, rating.getHeight() / 2f);
        touch(rating, MotionEvent.ACTION_UP, rating.getWidth() * 0.75f, rating.getHeight() / 2f);
        editor.findViewById(R.id.saveButton).performClick();
        Screens.idle();
        assertTrue(Screens.texts(editor).contains("Не заполнены обязательные реквизиты. Необходимо заполнить содержимое!"));

        // The mp3's content; the playback checks compare against these exact bytes.
        byte[] song = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 9, 8, 7};
        editor.findViewById(R.id.fab).performClick();
        Activity picker = Screens.follow(editor);
        // The text files are encoded as windows-1251. The name column shows the picked file names
        // in pick order.
        PickedFiles.pick(picker, PickedFiles.add("сказка.txt", "Жил-был мишка.".getBytes("windows-1251")),
                PickedFiles.add("песня.mp3", song), PickedFiles.add("сон.txt", "Баю-бай".getBytes("windows-1251")));
        TemplatesTest.back(editor, picker);
        assertEquals(List.of("сказка.txt", "песня.mp3", "сон.txt"), TemplatesTest.column(list, R.id.nameLayout));

        // ▶ on a text: the server speaks it; ▶ on a sound: its own file plays.
        row(0, R.id.play).performClick();
        // The same phrase is requested from the server here, so the test has the bytes the server
        // speaks for it.
        byte[] spoken = backend.api(client).getSay("Жил-был мишка.", null, null, null, null, null, null).blockingGet().body().bytes();
        // Playing a text waits on the server's reply from another thread, hence until. The sound
        // row below plays at once from its own file.
        Screens.until(() -> !played.isEmpty());
        assertEquals(DataSource.toDataSource(new String(spoken, StandardCharsets.ISO_8859_1)), played.get(0));
        row(1, R.id.play).performClick();
        assertEquals(DataSource.toDataSource(new String(song, StandardCharsets.ISO_8859_1)), played.get(1));
        // The first player created is the one for the spoken text, and it is now started.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        row(2, R.id.nameLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's first EditText holds the current name.
        EditText name = Screens.find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("сон.txt", name.getText().toString());
        name.setText("Колыбельная");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(List.of("сказка.txt", "песня.mp3", "Колыбельная"), TemplatesTest.column(list, R.id.nameLayout));

        // Dragging row 0 onto row 2 moves it to the end, and the other two rows move up.
        drag(0, 2);
        assertEquals(List.of("песня.mp3", "Колыбельная", "сказка.txt"), TemplatesTest.column(list, R.id.nameLayout));
        Screens.swipe(list, 2);
        // Cancel on a swiped row closes it without removing anything.
        row(2, R.id.cancel_button).performClick();
        Screens.idle();
        assertEquals(List.of("песня.mp3", "Колыбельная", "сказка.txt"), TemplatesTest.column(list, R.id.nameLayout));
        Screens.swipe(list, 2);
        row(2, R.id.delete_button).performClick();
        Screens.idle();
        assertEquals(List.of("песня.mp3", "Колыбельная"), TemplatesTest.column(list, R.id.nameLayout));

        editor.findViewById(R.id.saveButton).performClick();
        Screens.idle();
        assertTrue(editor.isFinishing());
        // A save with valid data finishes the editor and returns the saved message under
        // RETURN_MESSAGE.
        assertEquals(editor.getString(R.string.template_saved), shadowOf(editor).getResultIntent().getStringExtra("RETURN_MESSAGE"));
        VoiceContainer saved = backend.api(client).getContents("").blockingFirst().get(0);
        assertEquals("Вечер", saved.getName());
        assertEquals(4f, saved.getRating(), 0f);
        // After the drag and delete the sound comes first, then the renamed text item. Renaming
        // changed only its name, so its text is still the file content.
        assertEquals(VoiceItem.VoiceItemType.SOUND, saved.getVoiceItems().get(0).getType());
        assertEquals("Баю-бай", saved.getVoiceItems().get(1).getText());
        String soundId = saved.getVoiceItems().get(0).getId();
        assertArrayEquals(song, backend.api(client).getSound(soundId).blockingGet().body().bytes());

        // Opened again after the sync, the sound has no file of its own: ▶ plays the server's copy.
        assertEquals(0, editor.getFilesDir().list().length);
        // ITEM_ID opens the saved template in a new editor.
        Activity again = Robolectric.buildActivity(VoiceContainerActivity.class, new Intent().putExtra("ITEM_ID", saved.getId())).setup().get();
        ((RecyclerView) again.findViewById(R.id.voice_item_list)).getChildAt(0).findViewById(R.id.play).performClick();
        // Two sources were already recorded, so the third is this play, fetched from the server.
        Screens.until(() -> played.size() == 3);
        assertEquals(DataSource.toDataSource(new String(song, StandardCharsets.ISO_8859_1)), played.get(2));
    }

    @Test
    public void backDiscardsTheNewTemplate() throws Exception {
        editor.findViewById(R.id.fab).performClick();
        Activity picker = Screens.follow(editor);
        PickedFiles.pick(picker, PickedFiles.add("песня.mp3", new byte[] {1, 2, 3}));
        TemplatesTest.back(editor, picker);
        // The picked sound is written to the files dir as soon as it is added.
        assertEquals(1, editor.getFilesDir().list().length);
        editor.findViewById(R.id.backButton).performClick();
        assertTrue(editor.isFinishing());
        // Back finishes without RESULT_OK, deletes the file and sends nothing to the server.
        assertNotEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(0, editor.getFilesDir().list().length);
        assertEquals(List.of(), backend.api(client).getContents("").blockingFirst());
    }

    /** A finger puts the row's handle down and drags it onto the row at the other place. */
    private void drag(int from, int to) {
        View row = list.getChildAt(from), handle = row.findViewById(R.id.handle);
        // The handle's top is relative to its row, so the row's top is added to get list
        // coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The gap between the two rows' tops, plus a quarter row further in the direction of
        // travel. For example, rows 100 high with tops 0 and 200, dragged from 0 to 2, give dy =
        // 200 + 25 = 225.
        float dy = list.getChildAt(to).getTop() - row.getTop() + Math.signum(to - from) * row.getHeight() / 4f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten equal moves with an idle after each, so the list can react step by step while the
        // finger moves.
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
            Screens.idle();
        }
        touch(list, MotionEvent.ACTION_UP, x, y + dy);
        // Moves the clock on a second so the drop animation runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The next frame the screen draws ends the finished drop animation.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Sent straight to the view, so x and y are in that view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private View row(int index, int id) {
        // index is a child index among the laid-out rows, as in Screens.swipe.
        return list.getChildAt(index).findViewById(id);
    }
}
