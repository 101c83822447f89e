/*
 * Maps names to files in the app's files directory and builds save, copy and delete on one shared
 * stream copy. It also reads whole text files and asks the content resolver for a picked file's
 * name and type. Internal-file errors are rethrown unchecked, while the text readers throw
 * IOException.
 */
package ru.selbelix.teddybear.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Files in the app's private files directory ("internal files", addressed by name) and reading of
 * picked files.
 */
public final class FileUtils {

    /**
     * Only builds the File: nothing is read, and the file need not exist.
     */
    public static File readInternalFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static String getInternalFileFullPath(Context context, String name) {
        return readInternalFile(context, name).getAbsolutePath();
    }

    /**
     * A missing file is ignored.
     */
    public static void deleteInternalFile(Context context, String name) {
        // The boolean result of delete is dropped, so a failed delete is silent too.
        readInternalFile(context, name).delete();
    }

    /**
     * Replaces the file name with the stream's content; a write error is thrown unchecked.
     */
    public static void saveInternalFile(Context context, String name, InputStream inputStream) {
        // FileOutputStream truncates an existing file. The input stream is not closed here, so the
        // caller owns it.
        try (OutputStream outputStream = new FileOutputStream(readInternalFile(context, name))) {
            copy(inputStream, outputStream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copyInternalFile(Context context, String sourceName, String targetName) {
        try (InputStream inputStream = new FileInputStream(readInternalFile(context, sourceName))) {
            // An UncheckedIOException from the save passes through; only opening or closing the
            // source lands in the catch.
            saveInternalFile(context, targetName, inputStream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readFromTXT(String filePath, String charsetName) throws IOException {
        try (InputStream inputStream = new FileInputStream(filePath)) {
            return readFromTXT(inputStream, charsetName);
        }
    }

    public static String readFromTXT(InputStream inputStream, String charsetName) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Holds the whole stream in memory and does not close it. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        copy(inputStream, outputStream);
        return outputStream.toString(charsetName);
    }

    /**
     * The display name the content provider gives, else the last segment of the uri.
     */
    public static String getFileName(Context context, Uri uri) {
        // A null cursor is allowed: try-with-resources skips closing a null resource, and the
        // fallback is used.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        // May be null when the uri has no path.
        return uri.getLastPathSegment();
    }

    public static String getFileNameFromPath(String path) {
        // With no slash the whole path is returned (index -1 + 1 = 0); /a/b/c.txt gives c.txt, and
        // a trailing slash gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileMimeType(Context context, Uri uri) {
        // Null when the provider reports no type.
        return context.getContentResolver().getType(uri);
    }

    private static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        // read returns -1 only at the end of the stream; neither stream is closed here.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
    }
}
