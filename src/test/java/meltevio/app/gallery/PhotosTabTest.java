/*
 * Checks the photos tab: tapping a photo opens the viewer on that file, and deleting from the
 * viewer removes only that file. Deleting the last remaining photo finishes the viewer even though
 * no album screen exists.
 */
package meltevio.app.gallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Activity.PhotoViewActivity;
import meltevio.app.gallery.fragment.AlbumItemFragment;

import static meltevio.app.gallery.GalleryLauncher.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PhotosTabTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File third;
    private PhotoViewActivity viewer;

    /**
     * Four images in two folders; the test expects position 2 of the photos grid to be B/3.png.
     */
    private void tapTheThirdPhoto() throws Exception {
        image(new File(folder.getRoot(), "A/1.png"), 0xff0000, 64, 48);
        image(new File(folder.getRoot(), "A/2.png"), 0x00ff00, 64, 48);
        third = image(new File(folder.getRoot(), "B/3.png"), 0x0000ff, 64, 48);
        image(new File(folder.getRoot(), "B/4.png"), 0xffffff, 64, 48);
        viewer = openPhoto(2);
    }

    /**
     * Launches the app, switches to the photos tab, taps the cell, and builds the viewer activity
     * that the tap started.
     */
    private PhotoViewActivity openPhoto(int position) {
        GalleryActivity gallery = start(folder.getRoot(), "http://127.0.0.1:9");
        tapTab(gallery, R.id.nav_photo);
        tap(gallery, R.id.rv_Photo, position);
        return openViewer(gallery);
    }

    @Test
    public void theViewerOpensOnTheTappedPhoto() throws Exception {
        tapTheThirdPhoto();
        assertEquals(third.getPath(), detail(viewer, R.id.tv_Path).getText().toString());
    }

    @Test
    public void deleteFromThisTabRemovesThatPhotosFile() throws Exception {
        tapTheThirdPhoto();
        confirmDelete(viewer, R.id.card_delete);
        assertFalse(third.exists());
        // The other photo in the same folder survives, so the delete hit only the tapped file.
        assertTrue(new File(folder.getRoot(), "B/4.png").exists());
    }

    @Test
    public void deletingTheOnlyPhotoClosesTheViewerWithoutAnAlbumScreen() throws Exception {
        File only = image(new File(folder.getRoot(), "Pics/forest.png"), 0x228822, 64, 48);
        // No album screen has been shown in this process.
        AlbumItemFragment.tv_NoImage = null;
        PhotoViewActivity viewer = openPhoto(0);
        confirmDelete(viewer, R.id.card_delete);
        assertFalse(only.exists());
        // With nothing left to show, the viewer is expected to finish itself.
        assertTrue(viewer.isFinishing());
    }
}
