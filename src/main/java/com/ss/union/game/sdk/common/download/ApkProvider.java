package com.ss.union.game.sdk.common.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the installer a downloaded package by content uri (file uris may not leave the app).
 */
public class ApkProvider extends ContentProvider {

    static Uri uriOf(Context context, File file) {
        // Only the file's name goes into the uri, so the file must sit in the Downloads folder
        // that openFile reads from; for example, game_1.0.apk becomes
        // .../lg_download/game_1.0.apk.
        return Uri.parse("content://" + context.getPackageName() + ".lg_download/" + Uri.encode(file.getName()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Wrapping the last segment in a File and taking getName keeps only the final name
        // component, so a segment such as sub/x.apk opens x.apk directly in that folder.
        return ParcelFileDescriptor.open(new File(dir, new File(uri.getLastPathSegment()).getName()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports the APK MIME type, which lets the installer accept the stream.
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
