// Stand-in for the phone's SIM phonebook, content://icc/adn: rows kept in memory, one per insert.
package com.android.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SimPhonebookProvider extends ContentProvider {

    public static final String AUTHORITY = "icc";
    public static final Uri ADN = Uri.parse("content://icc/adn");

    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkAdn(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "number"});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkAdn(uri);
        rows.add(new Object[]{values.getAsString("name"), values.getAsString("number")});
        return ContentUris.withAppendedId(uri, rows.size());
    }

    private static void checkAdn(Uri uri) {
        if (!ADN.getPath().equals(uri.getPath())) {
            throw new IllegalArgumentException("Unknown SIM phonebook: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Deletes nothing and reports 0 rows, where the phone's SIM phonebook removes the matching
     * entry; update below likewise changes nothing.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
