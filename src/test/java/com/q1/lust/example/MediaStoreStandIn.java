/*
 * Keeps a list of file paths for the images the app saves through the "media" authority. insert
 * records the path and returns a numbered row Uri, openFile maps that number back to the file for
 * reading or writing, and last() summarises the newest row for Host's output and the tests.
 */
package com.q1.lust.example;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media provider (authority "media", a host service): insert keeps the
 * row's file path (_data) and answers <uri>/<n>; openFile opens the file at that path; last()
 * describes the image last stored.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Row n of a Uri is paths.get(n - 1); rows are never removed.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // Row numbers start at 1: the first insert on .../media returns .../media/1.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long n = ContentUris.parseId(uri);
        // parseId reads the last path segment; 0, a negative number or a number beyond the list
        // names no row.
        if (n < 1 || n > paths.size()) {
            throw new FileNotFoundException("No row " + uri);
        }
        final File file = new File(paths.get((int) n - 1));
        // Creates the parent directories so that opening for writing can create the file.
        file.getParentFile().mkdirs();
        // parseMode turns modes such as "w" and "r" into open flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The last row inserted: its Uri, file name, and the format and decoded size of its image. */
    public String last() {
        // Needs at least one row; with none, get(-1) throws.
        File file = new File(paths.get(paths.size() - 1));
        byte[] head = new byte[3];
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            in.read(head);
        } catch (java.io.IOException e) {
            return "MediaStore " + file.getName() + ": " + e;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the size, not the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A JPEG file starts with the bytes FF D8 FF; anything else is reported as not JPEG.
        boolean jpeg = (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff;
        return "MediaStore " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + paths.size() + " "
                + file.getName() + " " + (jpeg ? "JPEG " : "not JPEG ") + bounds.outWidth + "x" + bounds.outHeight;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // query always answers null; only insert, openFile and last() serve data.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
