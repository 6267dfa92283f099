/*
 * Stand-in for the device's media store (the "media" content provider), which Robolectric lacks.
 * It indexes the image and video files under one folder, root, as the media scanner would, and
 * answers the MediaStore.Images.Media, MediaStore.Video.Media and MediaStore.Video.Thumbnails
 * queries the app makes. Rows are computed from the files at each query; hidden files and folders
 * are left out, as the scanner leaves them out. A video's thumbnail is an image of the same base
 * name beside it. Register it with Robolectric.setupContentProvider(MediaProvider.class, "media")
 * once root is set.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {

    public static File root;

    private static final String[] MEDIA_COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION};
    private static final String[] THUMBNAIL_COLUMNS = {MediaStore.Video.Thumbnails._ID,
            MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The files of one kind ("image" or "video"), by their MIME type, in path order.
     */
    private static List<File> mediaFiles(File folder, String kind, List<File> found) {
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    mediaFiles(file, kind, found);
                } else if (mimeType(file).startsWith(kind + "/")) {
                    found.add(file);
                }
            }
        }
        return found;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type == null ? "" : type;
    }

    private static String duration(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static List<Object[]> rows(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.get(1).equals("images") ? "image" : "video";
        List<File> files = mediaFiles(root, kind, new ArrayList<File>());
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String name = file.getName();
            String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            if (segments.get(2).equals("thumbnails")) {
                for (String suffix : new String[]{".jpg", ".png"}) {
                    File thumbnail = new File(file.getParentFile(), title + suffix);
                    if (thumbnail.isFile()) {
                        rows.add(new Object[]{i + 1, i + 1, thumbnail.getPath()});
                        break;
                    }
                }
            } else {
                File folder = file.getParentFile();
                rows.add(new Object[]{i + 1, file.getPath(), name, title, mimeType(file), file.length(),
                        folder.getPath().toLowerCase().hashCode(), folder.getName(),
                        kind.equals("video") ? duration(file) : null});
            }
        }
        return rows;
    }

    /**
     * Answers a selection of the form "column = ?" with its one argument, or none.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> columns = Arrays.asList(uri.getPathSegments().get(2).equals("thumbnails") ? THUMBNAIL_COLUMNS : MEDIA_COLUMNS);
        int selected = selection == null ? -1 : columns.indexOf(selection.split("=")[0].trim());
        if (projection == null) {
            projection = columns.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows(uri)) {
            if (selected >= 0 && !String.valueOf(row[selected]).equals(selectionArgs[0])) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row[columns.indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * The uri of the indexed row for the values' DATA, or null when no media file under root has
     * that path.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        for (Object[] row : rows(uri)) {
            if (row[1].equals(path)) {
                return ContentUris.withAppendedId(uri, (Integer) row[0]);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
