/*
 * Turns a picked Uri into a filesystem path. For a content Uri, query is first asked for the
 * provider's data-column path and then for a display name. The content is streamed into a cache
 * copy only when no readable path exists.
 */
package com.obnedor.nei.com.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Uri2PathUtil {

    /**
     * A file Uri gives its path. A content Uri gives the file it names when that file can be read,
     * else a copy of its content in the cache, under its display name. null when nothing can be
     * read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) return uri.getPath();
        // Any other scheme, such as http, gives null.
        if (!"content".equalsIgnoreCase(scheme)) return null;
        String path = query(context, uri, MediaStore.MediaColumns.DATA);
        // The DATA column can name a file this app cannot read. canRead then sends the method on
        // to the copy.
        if (path != null && new File(path).canRead()) return path;
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) name = uri.getLastPathSegment();
        if (name == null) return null;
        File dir = new File(context.getCacheDir(), "upload");
        // getName keeps only the last segment, so a display name containing slashes still lands
        // directly in the upload folder. A later copy with the same name overwrites the earlier
        // one.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, and nothing is written then.
            if (in == null) return null;
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partial file before returning null.
            file.delete();
            return null;
        }
    }

    /**
     * Returns the first row's value for one column. It returns null when there is no row, the
     * column is missing, or the provider throws.
     */
    private static String query(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
