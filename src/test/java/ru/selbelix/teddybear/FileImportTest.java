/*
 * Drives the voice container editor's file import under Robolectric. The add button opens the
 * import. PickedFiles answers the system picker with documents held in its in-memory provider, and
 * the picker's result comes back to the editor. The tests then read the editor's list columns, and
 * the stored voice items by the ids the picker returned under ITEM_IDS. PickedFiles.install runs
 * before the editor is built, so the provider and the type table exist when the picked Uris are
 * read.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ru.selbelix.teddybear.model.dao.VoiceItemDao;
import ru.selbelix.teddybear.ui.voice_container.VoiceContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class FileImportTest {
    private Activity editor;
    private RecyclerView list;

    @Before
    public void openEditor() {
        // Clears the documents of any earlier test and registers the provider before the editor
        // starts.
        PickedFiles.install();
        editor = Robolectric.buildActivity(VoiceContainerActivity.class).setup().get();
        list = editor.findViewById(R.id.voice_item_list);
    }

    @Test
    public void pickedFilesBecomeItemsInPickOrder() throws Exception {
        // Raw bytes for the sound; the test only needs them back byte for byte from the copy in
        // the app's files.
        byte[] song = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x44, 0, 1, 2, 3};
        Activity picker = openPicker();
        // Four documents in one pick, so PickedFiles answers with ClipData; the pdf is the kind
        // that is not imported, and the txt is encoded windows-1251, which the later text check
        // must read back unchanged.
        PickedFiles.pick(picker, PickedFiles.add("сказка.docx", PickedFiles.docx("Жили-были", "дед да баба.")),
                PickedFiles.add("песня.mp3", song), PickedFiles.add("отчёт.pdf", new byte[] {1}),
                PickedFiles.add("утро.txt", "Доброе утро, мишка!".getBytes("windows-1251")));
        TemplatesTest.back(editor, picker);

        // The pdf leaves no row and the other three keep their pick order; the second column marks
        // the docx and the txt as text items and the mp3 as not.
        assertEquals(List.of("сказка.docx", "песня.mp3", "утро.txt"), TemplatesTest.column(list, R.id.nameLayout));
        assertEquals(List.of(true, false, true), TemplatesTest.column(list, R.id.textTypeBitmap));
        // One id per imported item in list order, so index 1 is the sound and the pdf has no slot.
        List<String> ids = shadowOf(picker).getResultIntent().getStringArrayListExtra("ITEM_IDS");
        VoiceItemDao dao = new VoiceItemDao();
        // The docx's two paragraphs come back joined by a newline.
        assertEquals("Жили-были\nдед да баба.", dao.getById(ids.get(0)).getText());
        assertEquals("Доброе утро, мишка!", dao.getById(ids.get(2)).getText());
        dao.closeRealm();
        // The sound is copied into the app's files under the new item's id; the docx copy is gone.
        String soundId = ids.get(1);
        assertArrayEquals(new String[] {soundId}, editor.getFilesDir().list());
        assertArrayEquals(song, Files.readAllBytes(new File(editor.getFilesDir(), soundId).toPath()));
    }

    @Test
    public void aSinglePickComesAsDataAndAnUnsupportedOneAddsNothing() throws Exception {
        Activity picker = openPicker();
        PickedFiles.pick(picker, PickedFiles.add("отчёт.pdf", new byte[] {1}));
        TemplatesTest.back(editor, picker);
        // A fresh picker for the second pick, since each click of the add button starts a new one.
        picker = openPicker();
        PickedFiles.pick(picker, PickedFiles.add("сон.txt", "Спи".getBytes("windows-1251")));
        TemplatesTest.back(editor, picker);
        assertEquals(List.of("сон.txt"), TemplatesTest.column(list, R.id.nameLayout));
    }

    /** The editor's add button opens the import, which on this Android opens the system picker at once. */
    private Activity openPicker() throws Exception {
        editor.findViewById(R.id.fab).performClick();
        return Screens.follow(editor);
    }
}
