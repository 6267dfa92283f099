/*
 * Checks that launching on a folder shows one album for each folder that holds images, with its
 * image count, and that the first album's cover is its first image.
 */
package meltevio.app.gallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import meltevio.app.gallery.Activity.GalleryActivity;

import static meltevio.app.gallery.GalleryLauncher.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GalleryStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startShowsOneAlbumPerImageFolderWithItsCountAndCover() throws Exception {
        File cover = image(new File(folder.getRoot(), "Camera/a.png"), 0xff0000, 64, 48);
        image(new File(folder.getRoot(), "Camera/b.jpg"), 0x00ff00, 64, 48);
        image(new File(folder.getRoot(), "Screens/c.png"), 0x0000ff, 64, 48);
        // A folder that holds only a video must not appear among the image albums.
        new File(folder.getRoot(), "Movies").mkdir();
        new FileWriter(new File(folder.getRoot(), "Movies/clip.mp4")).append("video").close();
        GalleryActivity gallery = start(folder.getRoot(), "http://127.0.0.1:9");
        assertEquals(Arrays.asList("Camera 2", "Screens 1"), albums(gallery));
        // a.png sorts before b.jpg, so it is the expected cover of Camera.
        assertEquals(cover.getPath(), GalleryActivity.dataAlbum.get(0).getPathFile());
    }
}
