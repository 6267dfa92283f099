/*
 * Checks the video tab on folders of video files, each a file of set length whose duration is
 * registered with ShadowMediaMetadataRetriever, where MediaProvider reads it for the duration
 * column. Clips holds one video and an image of the same base name, which MediaProvider reports as
 * that video's thumbnail; Holiday holds two videos and no thumbnail. The tests cover the folder
 * list and its counts, each video's name, size and duration, the play intent, and the choice of
 * folder thumbnail.
 */
package meltevio.app.gallery;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Model.MediaDAO;
import meltevio.app.gallery.fragment.VideoItemFragment;

import static meltevio.app.gallery.GalleryLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File party, clipThumbnail;
    private GalleryActivity gallery;

    /**
     * setLength gives the file exactly the given size in bytes, so the size column matches it;
     * duration is in milliseconds.
     */
    private File video(String path, int bytes, String duration) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        return file;
    }

    private String text(int listId, int position, int id) {
        return ((TextView) cell(gallery, listId, position).findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        video("Clips/clip.mp4", 2048, "1000");
        clipThumbnail = image(new File(folder.getRoot(), "Clips/clip.jpg"), 0xff0000, 64, 48);
        // 1048576 bytes is 1 MiB, and 3723000 ms is 1 h 2 min 3 s; walk.mp4 is 1.5 MiB and 65000
        // ms, which is 1 min 5 s.
        party = video("Holiday/party.mp4", 1048576, "3723000");
        video("Holiday/walk.mp4", 1572864, "65000");
        gallery = start(folder.getRoot(), "http://127.0.0.1:9");
        tapTab(gallery, R.id.nav_video);
    }

    @Test
    public void theTabListsEachVideoFolderWithItsCount() {
        assertEquals("Clips", text(R.id.rv_Video, 0, R.id.iv_VideoTitle));
        // The label stays "Video" even for a count of one.
        assertEquals("1 Video", text(R.id.rv_Video, 0, R.id.iv_VideoCount));
        assertEquals("Holiday", text(R.id.rv_Video, 1, R.id.iv_VideoTitle));
        assertEquals("2 Video", text(R.id.rv_Video, 1, R.id.iv_VideoCount));
    }

    @Test
    public void aFolderListsItsVideosWithNameSizeAndDuration() {
        tap(gallery, R.id.rv_Video, 1);
        assertTrue(shown(gallery) instanceof VideoItemFragment);
        assertEquals("party.mp4", text(R.id.rv_AlbumItem, 0, R.id.iv_VideoItemTitle));
        // 1048576 bytes shows as 1.0 MB and 1572864 as 1.5 MB, so the unit here is 1024 x 1024
        // bytes.
        assertEquals("1.0 MB", text(R.id.rv_AlbumItem, 0, R.id.iv_VideoItemSize));
        // Durations of an hour or more show the hour, as in 1:02:03; shorter ones show zero-padded
        // minutes and seconds, as in 01:05.
        assertEquals("1:02:03", text(R.id.rv_AlbumItem, 0, R.id.tv_VideoItemTime));
        assertEquals("walk.mp4", text(R.id.rv_AlbumItem, 1, R.id.iv_VideoItemTitle));
        assertEquals("1.5 MB", text(R.id.rv_AlbumItem, 1, R.id.iv_VideoItemSize));
        assertEquals("01:05", text(R.id.rv_AlbumItem, 1, R.id.tv_VideoItemTime));
    }

    @Test
    public void tappingAVideoPlaysItsFile() {
        tap(gallery, R.id.rv_Video, 1);
        tap(gallery, R.id.rv_AlbumItem, 0);
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(party), play.getData());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void aFolderShowsItsThumbnailOrElseItsFirstVideo() {
        // Clips uses the image beside its video; Holiday has none, so it falls back to its first
        // video in path order, party.mp4.
        assertEquals(clipThumbnail.getPath(), GalleryActivity.albumDataArrayList.get(0).getThumb());
        assertEquals(party.getPath(), GalleryActivity.albumDataArrayList.get(1).getThumb());
        // An id with no thumbnail row yields null.
        assertNull(MediaDAO.getVideoMediaThumbnailsPathByID(gallery, 99));
    }
}
