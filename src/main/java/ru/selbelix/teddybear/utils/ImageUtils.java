/*
 * Turns a bitmap, or an image read through a content URI, into JPEG bytes that fit a given box.
 * The URI overload opens and decodes the stream, then passes the bitmap to the bitmap overload.
 * Both therefore share one scaling rule and the empty-array answer for missing input, and read
 * failures are logged through LogUtils.
 */
package ru.selbelix.teddybear.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks images to fit a box and compresses them to JPEG bytes.
 */
public final class ImageUtils {

    private static final int JPEG_QUALITY = 90;

    /**
     * Keeps the aspect ratio and never enlarges. No bitmap gives an empty array, never null.
     */
    public static byte[] compressBitmapToByteArray(Bitmap bitmap, float maxWidth, float maxHeight) {
        if (bitmap == null) {
            return new byte[0];
        }
        // The smaller of the two ratios decides, capped at 1. A 4000x3000 bitmap in a 1024x1024
        // box gives min(0.256, 0.341) = 0.256, so it becomes 1024x768; a 100x50 bitmap gives 1 and
        // is left as is.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, ...) keeps a very thin image from rounding to a zero side, which
            // createScaledBitmap rejects.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * A null uri or an unreadable image gives an empty array.
     */
    public static byte[] compressBitmapToByteArray(Context context, Uri uri, float maxWidth, float maxHeight) {
        if (uri == null) {
            return new byte[0];
        }
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            // BitmapFactory.decodeStream returns null for data it cannot decode, and the bitmap
            // overload turns that null into an empty array.
            return compressBitmapToByteArray(BitmapFactory.decodeStream(inputStream), maxWidth, maxHeight);
        } catch (IOException e) {
            LogUtils.registerError(e);
            return new byte[0];
        }
    }
}
