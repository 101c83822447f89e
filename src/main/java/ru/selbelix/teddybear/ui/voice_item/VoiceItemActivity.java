/*
 * Lets the user choose .txt, .docx and .mp3 files and turns each one into a saved VoiceItem. The
 * new item ids go back to the caller as the "ITEM_IDS" string list. On Android 11 and later it
 * hands off to the system document picker and imports each returned Uri through addFile(Uri). On
 * older releases it lists matching MediaStore files itself, records the tap order in selectedMap,
 * and imports those paths through addFile(String) when accept is pressed. Both chains end in
 * createTextItem or createVoiceItem, which fill in the entity and persist it through createItem.
 */
package ru.selbelix.teddybear.ui.voice_item;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.app.Constants;
import ru.selbelix.teddybear.model.dao.VoiceItemDao;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.entity.VoiceItemAttr;
import ru.selbelix.teddybear.utils.DocxUtils;
import ru.selbelix.teddybear.utils.FileUtils;
import ru.selbelix.teddybear.utils.LogUtils;
import ru.selbelix.teddybear.utils.SnackbarUtils;

public class VoiceItemActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult; it is used only for the storage
     * permission request on releases before Android 11.
     */
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 10002;

    /**
     * Registered in onCreate and launched by initFileListViewR; its callback passes only RESULT_OK
     * results on to processActivityResult.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Type filters and a title substring read by initFileListViewM when it builds its MediaStore
     * query; all start enabled with an empty name filter, and nothing in this class changes them.
     */
    private boolean isFilterTxtChecked = true;
    private boolean isFilterDocxChecked = true;
    private boolean isFilterMp3Checked = true;
    private String fileNameFilter = "";

    /**
     * Selected file paths mapped to their 1-based pick order, which is shown in each row's
     * order_info badge; after recalcSelectedMap the insertion order matches the numbering, so
     * onAcceptPressed imports files in the order the user tapped them.
     */
    private LinkedHashMap<String, Integer> selectedMap = new LinkedHashMap<>();

    @Override // AppCompatActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_item);
        selectedMap.clear();
        // registerForActivityResult has to run before the activity is started, so it is done here
        // ahead of initFileListAndCheckPermissions, which may launch the picker at once.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        processActivityResult(result.getData());
                    }
                });
        initFileListAndCheckPermissions();
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.acceptButton).setOnClickListener(v -> onAcceptPressed());
    }

    private void initFileListAndCheckPermissions() {
        // The system picker (Android 11+) needs no storage permission, which Android 13+ never
        // grants to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initFileListView();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_READ_EXTERNAL_STORAGE);
        }
    }

    @Override // AppCompatActivity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or dismissed request (empty grantResults) finishes the screen with
        // RESULT_CANCELED, so the caller receives no ids.
        if (requestCode == REQUEST_CODE_READ_EXTERNAL_STORAGE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                initFileListView();
            }
        }
    }

    /**
     * Chooses between the system picker and the in-app MediaStore list; onFileSelected calls this
     * again after every tap, which on older releases rebuilds the list so the order badges
     * refresh.
     */
    private void initFileListView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            initFileListViewR();
        } else {
            initFileListViewM();
        }
    }

    /**
     * Queries both the external and internal MediaStore file tables with the same selection and
     * shows the merged rows; each row tap toggles that file in selectedMap.
     */
    private void initFileListViewM() {
        Uri uriExternal = MediaStore.Files.getContentUri("external");
        Uri uriInternal = MediaStore.Files.getContentUri("internal");

        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.TITLE
        };

        String mp3Type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        String docxType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
        String txtType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
        // Starting with the always-false "1=0" lets each enabled type append an "or" clause the
        // same way; with every filter off the query matches no rows.
        String selection = "(1=0";
        if (isFilterTxtChecked) {
            selection = selection + " or mime_type = '" + mp3Type + "'";
        }
        if (isFilterDocxChecked) {
            selection = selection + " or mime_type = '" + docxType + "'";
        }
        if (isFilterMp3Checked) {
            selection = selection + " or mime_type = '" + txtType + "'";
        }
        selection = selection + ")";

        String[] selectionArgs = null;
        // The name filter is passed as a bound argument wrapped in % wildcards, so "abc" matches
        // any title containing "abc".
        if (fileNameFilter != null && !fileNameFilter.isEmpty()) {
            selection += " and title like ?";
            selectionArgs = new String[]{"%" + fileNameFilter + "%"};
        }

        String SORT_ORDER = MediaStore.Files.FileColumns.TITLE + " ASC";

        Cursor cursorExternal = getContentResolver().query(uriExternal, projection, selection, selectionArgs, SORT_ORDER);
        Cursor cursorInternal = getContentResolver().query(uriInternal, projection, selection, selectionArgs, SORT_ORDER);
        Cursor[] cursors = {cursorExternal, cursorInternal};
        // Rows from the external table come first, then the internal rows; each part is sorted by
        // title on its own, not across the two.
        MergeCursor mergeCursor = new MergeCursor(cursors);

        // DATA is bound to three views (path, icon and order_info); the view binder below tells
        // them apart by view id.
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this,
                R.layout.listitem_file,
                mergeCursor,
                new String[]{MediaStore.Files.FileColumns.TITLE,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DATA},
                new int[]{R.id.title, R.id.path, R.id.size, R.id.icon, R.id.order_info},
                0
        );

        // Returning true means the binder has set the view itself; false leaves title and path to
        // the adapter's default text binding.
        cursorAdapter.setViewBinder((view, cur, colIndex) -> {
            String colName = cur.getColumnName(colIndex);
            if (MediaStore.Files.FileColumns.SIZE.equals(colName)) {
                ((TextView) view).setText(readableFileSize(cur.getString(colIndex)));
                return true;
            } else if (MediaStore.Files.FileColumns.DATA.equals(colName) && view.getId() == R.id.icon) {
                ((ImageView) view).setImageResource(getImageIconForFile(cur.getString(colIndex)));
                return true;
            } else if (MediaStore.Files.FileColumns.DATA.equals(colName) && view.getId() == R.id.order_info) {
                TextView tv = ((TextView) view);
                // The DATA value is the selectedMap key; a selected row shows its pick number,
                // while other rows hide the badge but keep its space (INVISIBLE, not GONE).
                if (selectedMap.containsKey(cur.getString(colIndex))) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(selectedMap.get(cur.getString(colIndex)).toString());
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
                return true;
            }
            return false;
        });

        ListView listView = findViewById(R.id.fileListView);
        // The list is rebuilt on each pick, so the cursor of the adapter it replaces is closed.
        if (listView.getAdapter() != null)
            ((SimpleCursorAdapter) listView.getAdapter()).changeCursor(null);
        listView.setAdapter(cursorAdapter);
        // Column 1 of the projection is DATA, so the clicked row's file path is what gets toggled.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Cursor curRow = (Cursor) parent.getAdapter().getItem(position);
            onFileSelected(curRow.getString(1));
        });
    }

    /**
     * Opens the system document picker limited to the three MIME types and allows several files at
     * once; the choice arrives through activityResultLauncher.
     */
    private void initFileListViewR() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activityResultLauncher.launch(intent);
    }

    /**
     * An OK result with no data still finishes with RESULT_OK and an empty ITEM_IDS list; Uris
     * that fail to import are left out rather than failing the whole result.
     */
    public void processActivityResult(Intent data) {
        ArrayList<String> voiceItemIds = new ArrayList<>();
        if (data != null) {
            List<Uri> uriList = getUriListFromIntent(data);
            List<String> voiceItemIdList = createVoiceItemsFromUriList(uriList);
            voiceItemIds.addAll(voiceItemIdList);
        }
        Intent retData = new Intent();
        retData.putStringArrayListExtra("ITEM_IDS", voiceItemIds);
        setResult(Activity.RESULT_OK, retData);
        this.finish();
    }

    /**
     * A single pick usually comes in getData and multiple picks in the ClipData, so both are read.
     * Taking a persistable read grant keeps access to each Uri after this activity finishes.
     */
    private List<Uri> getUriListFromIntent(Intent data) {
        List<Uri> uriList = new ArrayList<>();
        Uri result = data.getData();
        if (result != null) {
            getApplication().getContentResolver().takePersistableUriPermission(result,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriList.add(result);
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                getApplication().getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uriList.add(uri);
            }
        }
        return uriList;
    }

    /**
     * Imports each Uri in order and keeps only the ids of items actually created; addFile returns
     * null for unsupported types or read failures.
     */
    List<String> createVoiceItemsFromUriList(List<Uri> uriList) {
        List<String> voiceItemIdList = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            LogUtils.debug("MEDIA", uriList.get(i).toString());
            String voiceItemId = addFile(uriList.get(i));
            if (voiceItemId != null) {
                voiceItemIdList.add(voiceItemId);
            }
        }
        return voiceItemIdList;
    }

    /**
     * A match anywhere after the first character counts, so "a.txt.bak" gets the text icon, while
     * a bare ".txt" (index 0) falls through to the blank-page icon.
     */
    private int getImageIconForFile(String fullFileName) {
        if (fullFileName.toLowerCase().lastIndexOf(".txt") > 0) {
            return R.drawable.txt32;
        }
        if (fullFileName.toLowerCase().lastIndexOf(".docx") > 0) {
            return R.drawable.doc;
        }
        if (fullFileName.toLowerCase().lastIndexOf(".mp3") > 0) {
            return R.drawable.mp3;
        }
        return R.drawable.whitepage32;
    }

    /**
     * Scales the byte count by powers of 1024. For 1536, log10(1536)/log10(1024) ≈ 1.06 gives one
     * group, so 1536/1024 = 1.5 and the result is "(1.5 kB)". Null or empty input gives "", and
     * zero or negative sizes give "0" without parentheses.
     */
    private String readableFileSize(String sizeStr) {
        if (sizeStr == null || sizeStr.isEmpty()) {
            return "";
        }
        long size = Long.parseLong(sizeStr);
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        String readableSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];
        return "(" + readableSize + ")";
    }

    /**
     * Toggles a path; a new entry gets 99 so the re-sort in recalcSelectedMap places it after the
     * already numbered entries before renumbering.
     */
    private void onFileSelected(String filePath) {
        if (selectedMap.containsKey(filePath)) {
            selectedMap.remove(filePath);
        } else {
            selectedMap.put(filePath, 99);
        }
        recalcSelectedMap();
        initFileListView();
    }

    /**
     * With {a=1, b=2} and a new c=99 the result is a=1, b=2, c=3; removing b from {a=1, b=2, c=3}
     * leaves a=1, c=2, so the numbers stay contiguous from 1.
     */
    private void recalcSelectedMap() {
        // Sort map by value, then change value to number by order and rebuild map
        Comparator<Map.Entry<String, Integer>> valueComparator = (e1, e2) -> {
            Integer v1 = e1.getValue();
            Integer v2 = e2.getValue();
            return v1.compareTo(v2);
        };
        // The merge function never fires because the keys come from a map and are distinct;
        // LinkedHashMap::new keeps the sorted order for the renumbering loop.
        LinkedHashMap sortedMap = selectedMap.entrySet().stream()
                .sorted(valueComparator)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                        (e1, e2) -> e1, LinkedHashMap::new));
        selectedMap.clear();
        int counter = 1;
        for (Object entry : sortedMap.entrySet()) {
            selectedMap.put(((Map.Entry<String, Integer>) entry).getKey(), counter);
            counter++;
        }
    }

    /**
     * Path-based import used by the MediaStore list; the text is decoded as windows-1251, and any
     * failure is logged, shown in a snackbar and reported as null.
     */
    private String getFileTXTContent(String filePath) {
        String voiceItemId = null;
        try {
            String text = FileUtils.readFromTXT(filePath, "windows-1251");
            voiceItemId = createTextItem(filePath, text);
        } catch (Throwable thr) {
            LogUtils.registerError(thr);
            showSnackbar(getString(R.string.error_read_file));
        }
        return voiceItemId;
    }

    /**
     * Uri-based counterpart for picker results; the item is named from the Uri's display name
     * instead of a path, and failures are only logged.
     */
    private String getFileTXTContent(Uri uri) {
        String voiceItemId = null;
        try (InputStream inputStream = getContentResolver().openInputStream(uri);) {
            String text = FileUtils.readFromTXT(inputStream, "windows-1251");
            String fileName = FileUtils.getFileName(this, uri);
            voiceItemId = createTextItem(fileName, text);
        } catch (Throwable thr) {
            LogUtils.registerError(thr);
        }
        return voiceItemId;
    }

    private String getFileDOCXContent(String filePath) {
        String voiceItemId = null;
        try {
            String text = DocxUtils.parseDocx(filePath);
            voiceItemId = createTextItem(filePath, text);
        } catch (Throwable thr) {
            LogUtils.registerError(thr);
            showSnackbar(getString(R.string.error_read_file));
        }
        return voiceItemId;
    }

    private String getFileDOCXContent(Uri uri) {
        String voiceItemId = null;
        // DocxUtils.parseDocx takes a file path, so the stream is first copied to an internal
        // file with a random UUID name, which is removed whether or not the import succeeds.
        String tmpFileName = UUID.randomUUID().toString();
        try (InputStream inputStream = getContentResolver().openInputStream(uri);) {
            String tmpFilePath = FileUtils.getInternalFileFullPath(this, tmpFileName);
            FileUtils.saveInternalFile(getApplication().getApplicationContext(), tmpFileName, inputStream);
            String text = DocxUtils.parseDocx(tmpFilePath);
            // Logs at most the first 50 characters of the extracted text.
            LogUtils.debug("MEDIA", "text = " + text.substring(0, Math.min(50, text.length())));
            String fileName = FileUtils.getFileName(this, uri);
            voiceItemId = createTextItem(fileName, text);
        } catch (Throwable thr) {
            LogUtils.registerError(thr);
        } finally {
            FileUtils.deleteInternalFile(this, tmpFileName);
        }
        return voiceItemId;
    }

    /**
     * Only IOException is caught here; the snackbar then reports the failure and null is returned.
     */
    private String getFileMP3Content(String filePath) {
        String voiceItemId = null;
        try (InputStream inputStream = new FileInputStream(filePath)) {
            voiceItemId = createVoiceItem(filePath, inputStream);
        } catch (IOException e) {
            LogUtils.registerError(e);
            showSnackbar(getString(R.string.error_read_file));
        }
        return voiceItemId;
    }

    /**
     * Picker counterpart; the audio bytes are read from the content stream rather than from a file
     * path.
     */
    private String getFileMP3Content(Uri uri) {
        String voiceItemId = null;
        try (InputStream inputStream = getContentResolver().openInputStream(uri);) {
            String fileName = FileUtils.getFileName(this, uri);
            voiceItemId = createVoiceItem(fileName, inputStream);
        } catch (Throwable thr) {
            LogUtils.registerError(thr);
        }
        return voiceItemId;
    }

    /**
     * Builds a text item titled with the file-name part of filePath and records the source under
     * "file", then adds the default speech settings before saving.
     */
    private String createTextItem(String filePath, String text) {
        VoiceItem voiceItem = VoiceItem.createTextType(FileUtils.getFileNameFromPath(filePath), text);
        addVoiceItemAttr(voiceItem, "file", filePath);
        addDefaultTextVoiceItemAttr(voiceItem);
        return createItem(voiceItem);
    }

    /**
     * Copies the audio into an internal file with a random UUID name, so the sound item refers to
     * the app's own copy; the original name is kept as the title and under "file".
     */
    private String createVoiceItem(String fileName, InputStream inputStream) {
        String generatedFileName = UUID.randomUUID().toString();
        FileUtils.saveInternalFile(this, generatedFileName, inputStream);
        VoiceItem voiceItem = VoiceItem.createSoundType(generatedFileName, FileUtils.getFileNameFromPath(fileName));
        addVoiceItemAttr(voiceItem, "file", fileName);
        return createItem(voiceItem);
    }

    private void addVoiceItemAttr(VoiceItem voiceItem, String key, String value) {
        VoiceItemAttr voiceItemAttr = new VoiceItemAttr(key, value);
        voiceItem.getVoiceItemAttrs().add(voiceItemAttr);
    }

    // Fill voiceItemAttrs with default text params
    private void addDefaultTextVoiceItemAttr(VoiceItem voiceItem) {
        // Each setting falls back to the given default when the preference is absent; numeric
        // settings are stored as strings in the attributes.
        SharedPreferences prefs = getSharedPreferences("TeddyBear_settings_engine", Context.MODE_PRIVATE);
        // Volume
        addVoiceItemAttr(voiceItem, "volume",
                String.valueOf(prefs.getInt("prefVolume",
                        Constants.VOICE_ITEM_ATTR_VOLUME_DEFAULT)));
        // Rate
        addVoiceItemAttr(voiceItem, "rate",
                String.valueOf(prefs.getInt("prefRate",
                        Constants.VOICE_ITEM_ATTR_RATE_DEFAULT)));
        // Pitch
        addVoiceItemAttr(voiceItem, "pitch",
                String.valueOf(prefs.getInt("prefPitch",
                        Constants.VOICE_ITEM_ATTR_PITCH_DEFAULT)));
        // Language - ru
        addVoiceItemAttr(voiceItem, "language",
                prefs.getString("prefLanguage", "ru"));
        // Engine - google
        addVoiceItemAttr(voiceItem, "engine",
                prefs.getString("prefEngine", "google"));
        // Voice - ru-RU-Wavenet-A
        addVoiceItemAttr(voiceItem, "voice",
                prefs.getString("prefVoice", "ru-RU-Wavenet-A"));
        // TTS Volume
        addVoiceItemAttr(voiceItem, "changeVolume",
                String.valueOf(prefs.getInt("prefTTSVolume",
                        Constants.VOICE_ITEM_ATTR_CHANGE_VOLUME_DEFAULT)));

        // Offline Engine - com.google.android.tts
        addVoiceItemAttr(voiceItem, "engine_offline",
                prefs.getString("prefEngineOffline", "com.google.android.tts"));
        // Offline Voice - ru-ru-x-dfc#female_1-local
        addVoiceItemAttr(voiceItem, "voice_offline",
                prefs.getString("prefVoiceOffline", "ru-ru-x-dfc#female_1-local"));
    }

    /**
     * Saves through a fresh VoiceItemDao and closes its Realm before returning the item's id,
     * which callers collect into ITEM_IDS.
     */
    private String createItem(VoiceItem voiceItem) {
        VoiceItemDao voiceItemDao = new VoiceItemDao();
        voiceItemDao.save(voiceItem);
        voiceItemDao.closeRealm();
        return voiceItem.getId();
    }

    /**
     * Does nothing while nothing is selected; otherwise it imports in selectedMap order and
     * returns the ids of the items that were created.
     */
    private void onAcceptPressed() {
        if (!selectedMap.isEmpty()) {
            ArrayList<String> voiceItemIds = new ArrayList<>();
            for (Map.Entry<String, Integer> item : selectedMap.entrySet()) {
                String voiceItemId = addFile(item.getKey());
                if (voiceItemId != null) {
                    voiceItemIds.add(voiceItemId);
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("ITEM_IDS", voiceItemIds);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Dispatch is by case-sensitive extension, so "song.MP3" gets the unsupported-format snackbar
     * and null.
     */
    private String addFile(String filePath) {
        if (filePath.endsWith(".txt")) {
            return getFileTXTContent(filePath);
        } else if (filePath.endsWith(".docx")) {
            return getFileDOCXContent(filePath);
        } else if (filePath.endsWith(".mp3")) {
            return getFileMP3Content(filePath);
        } else {
            showSnackbar("Неподдерживаемый формат файла.");
        }
        return null;
    }

    /**
     * Dispatches on the MIME type reported for the Uri; a null or unmatched type returns null
     * without a snackbar.
     */
    private String addFile(Uri uri) {
        String type = FileUtils.getFileMimeType(this, uri);
        String mp3Type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        String docxType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
        String txtType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
        if (txtType.equals(type)) {
            return getFileTXTContent(uri);
        } else if (docxType.equals(type)) {
            return getFileDOCXContent(uri);
        } else if (mp3Type.equals(type)) {
            return getFileMP3Content(uri);
        }
        return null;
    }

    /**
     * Messages attach to the view with id layout.
     */
    private void showSnackbar(String message) {
        SnackbarUtils.showSnackbar(findViewById(R.id.layout), message);
    }
}
