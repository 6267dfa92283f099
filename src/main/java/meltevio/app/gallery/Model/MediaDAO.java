package meltevio.app.gallery.Model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaDAO {

    /**
     * The path of the media store's thumbnail for a video id, or null when it has none.
     */
    public static String getVideoMediaThumbnailsPathByID(Context context, int videoId) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                new String[]{String.valueOf(videoId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
