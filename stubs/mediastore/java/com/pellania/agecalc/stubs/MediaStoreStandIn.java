// A stand-in for Android's MediaStore provider under Robolectric, backed by a folder: it serves the
// external files collection (authority "media") for Settings' backup, which Robolectric lacks.
// Only what Settings calls: query by relative_path, insert, openFile.
package com.pellania.agecalc.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    private static File folder;
    /** Known files; a file's _id is its index here plus one. */
    private final List<File> files = new ArrayList<>();

    /** Registers the stand-in with Robolectric for authority "media", storing files under folder. */
    public static void install(File folder) {
        MediaStoreStandIn.folder = folder;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private long idOf(File f) {
        int i = files.indexOf(f);
        if (i < 0) {
            files.add(f);
            i = files.size() - 1;
        }
        return i + 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        String relativePath = selectionArgs[0];
        File[] found = new File(folder, relativePath).listFiles();
        if (found != null) {
            for (File f : found) {
                if (f.isFile()) {
                    String mime = f.getName().endsWith(".txt") ? "text/plain" : null;
                    cursor.addRow(new Object[]{idOf(f), f.getName(), relativePath, mime});
                }
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (!name.contains(".") && "text/plain".equals(values.getAsString(MediaStore.MediaColumns.MIME_TYPE))) {
            name = name + ".txt";
        }
        File dir = new File(folder, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        File f = new File(dir, name);
        // like MediaStore, a taken name gets " (1)", " (2)", ... before its extension
        int dot = name.lastIndexOf('.');
        for (int n = 1; f.exists(); n++) {
            f = new File(dir, dot < 0 ? name + " (" + n + ")" : name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        try {
            dir.mkdirs();
            f.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, idOf(f));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int i = (int) ContentUris.parseId(uri) - 1;
        if (i < 0 || i >= files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(i), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * This is always null here, whereas MediaStore reports the item's MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Deletes nothing and returns 0, unlike MediaStore, which removes the matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Changes nothing and returns 0, unlike MediaStore, which updates the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
