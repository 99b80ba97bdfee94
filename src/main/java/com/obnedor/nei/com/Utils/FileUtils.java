/*
 * saveObject and getObject form a pair: an object written with Java serialization under a key is
 * read back under the same key. Both methods print and swallow errors. The other helpers turn a
 * byte count into a short size text, and a file type or file name into an icon resource or a MIME
 * type.
 */
package com.obnedor.nei.com.Utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.obnedor.nei.com.R;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * Objects are kept one file per key in the app's private files; file helpers go by extension.
 */
public class FileUtils {

    /**
     * The object and everything it references must be Serializable, or the write fails and is only
     * printed. MODE_PRIVATE replaces any earlier file under the key. A failed write can leave a
     * truncated file, which getObject then reads back as null.
     */
    public static void saveObject(Context context, String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null when nothing was saved under the key or it cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        // A key never saved returns null here without an exception being printed.
        if (!new File(context.getFilesDir(), key).exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            // Callers cast the result to the type they saved.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Locale.CHINA gives a dot as the decimal sign. For example, 1023 gives 1023B and 1536 gives
     * 1.5KB. Since length is an int, the GB branch covers only 1073741824 up to about 2 GB.
     */
    public static String formatFileLength(int length) {
        if (length < 1024) return length + "B";
        if (length < 1024 * 1024) return String.format(Locale.CHINA, "%.1fKB", length / 1024f);
        if (length < 1024 * 1024 * 1024) return String.format(Locale.CHINA, "%.1fMB", length / 1048576f);
        return String.format(Locale.CHINA, "%.1fGB", length / 1073741824f);
    }

    public static boolean isFolder(String fileType) {
        return "folder".equals(fileType);
    }

    /**
     * fileType is "folder" or an extension, with or without the dot.
     */
    public static int getFileIcon(String fileType) {
        if (isFolder(fileType)) return R.drawable.icon_file_folder;
        // Dots are removed and case is folded, so ".PDF" and "pdf" both match the pdf case. Null
        // falls through to the default icon.
        switch (fileType == null ? "" : fileType.replace(".", "").toLowerCase(Locale.ROOT)) {
            case "doc": case "docx": case "wps":
                return R.drawable.icon_file_word;
            case "xls": case "xlsx": case "csv":
                return R.drawable.icon_file_excel;
            case "pdf":
                return R.drawable.icon_file_pdf;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.icon_file_image;
            case "txt": case "log":
                return R.drawable.icon_file_txt;
            default:
                return R.drawable.icon_file_other;
        }
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
