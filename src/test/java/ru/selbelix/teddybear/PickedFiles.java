/*
 * Stands in for the system document picker in tests. install registers this class as a content
 * provider under test.documents and adds the four extensions used here to MimeTypeMap. add stores
 * bytes in a static map keyed by display name and returns a content Uri whose last segment is that
 * name. The provider answers queries with name and size, gives types by extension, and opens each
 * document by writing its bytes to a temp file. pick answers the activity's pending
 * ACTION_OPEN_DOCUMENT request with the Uris, so install comes first, then add, then pick.
 */
package ru.selbelix.teddybear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.junit.Assert;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helper: the phone's documents as the system picker hands them out (content Uris of a
 * documents provider with name, size and type), and the picker's answer to the app.
 */
public class PickedFiles extends ContentProvider {
    static final String AUTHORITY = "test.documents";
    /**
     * Static and shared by all provider calls, so install clears it; a name added twice keeps only
     * its last bytes.
     */
    private static final Map<String, byte[]> FILES = new HashMap<>();

    /** Registers the provider and the platform's type table for the file kinds used here. */
    static void install() {
        FILES.clear();
        // Registered under the same authority that add's Uris use, so the app's resolver reaches
        // this class.
        Robolectric.buildContentProvider(PickedFiles.class).create(AUTHORITY);
        String[][] types = {{"txt", "text/plain"}, {"mp3", "audio/mpeg"}, {"pdf", "application/pdf"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}};
        for (String[] type : types)
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
    }

    static Uri add(String name, byte[] content) {
        FILES.put(name, content);
        // The name is Uri-encoded so Cyrillic letters and dots survive; getLastPathSegment decodes
        // it back for the lookups.
        return Uri.parse("content://" + AUTHORITY + "/document/" + Uri.encode(name));
    }

    /** A .docx whose document part holds one paragraph per given text. */
    static byte[] docx(String... paragraphs) throws IOException {
        // Only word/document.xml is written, each text in its own paragraph, run and text element;
        // the texts are inserted as given.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w="
                + "\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>");
        for (String p : paragraphs)
            xml.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(p).append("</w:t></w:r></w:p>");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(xml.append("</w:body></w:document>").toString().getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /** The picker the activity opened returns these documents, picked in this order. */
    static void pick(Activity activity, Uri... uris) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Fails the test unless the pending request opens documents.
        Assert.assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        Intent result = new Intent();
        // One Uri goes in the data field and several go in ClipData, which keeps them in pick
        // order.
        if (uris.length == 1) {
            result.setData(uris[0]);
        } else {
            ClipData clip = new ClipData(null, new String[] {"*/*"}, new ClipData.Item(uris[0]));
            for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
            result.setClipData(clip);
        }
        // The result carries the read and the persistable grant flags.
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Lets the app finish handling the result before the test looks.
        Screens.idle();
    }

    private static String name(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // The size is the stored byte count; a name that was never added throws on the map lookup.
        cursor.addRow(new Object[] {name(uri), FILES.get(name(uri)).length});
        return cursor;
    }

    @Override public String getType(Uri uri) {
        // The greedy pattern drops everything up to the last dot, so сказка.docx gives docx; a
        // name with no dot is passed whole.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name(uri).replaceAll(".*\\.", ""));
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Each open writes a new temp file in the cache directory, so the reader gets a real
            // file descriptor.
            File file = File.createTempFile("doc", null, getContext().getCacheDir());
            Files.write(file.toPath(), FILES.get(name(uri)));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // Write failures come out as FileNotFoundException, the checked exception openFile
            // declares.
            throw new FileNotFoundException(e.toString());
        }
    }

    /**
     * The documents are only read: insert, delete and update change nothing.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
