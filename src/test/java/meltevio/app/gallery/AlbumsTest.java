/*
 * Robolectric tests for the album and photo-viewer screens, run on files made in a temporary
 * folder. Each test gets two albums: Trip with red a.png and blue b.png, and Home with green
 * c.png. The gallery is started through the GalleryLauncher helpers; cell 1 of the album grid is
 * Trip, as the album-list test shows. Tests open albums and photos by tapping cells, then check
 * files on disk, adapter counts, toasts, started intents and the statics of DashBordFragment and
 * AlbumItemFragment. rescanInTheBackground holds the AsyncTask executor so a test decides when
 * background rescans run.
 */
package meltevio.app.gallery;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Activity.PhotoViewActivity;
import meltevio.app.gallery.Adapter.AlbumItemAdapter;
import meltevio.app.gallery.fragment.AlbumItemFragment;
import meltevio.app.gallery.fragment.DashBordFragment;

import static meltevio.app.gallery.GalleryLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * A new folder per test, removed afterwards, so a deletion in one test doesn't reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File red, blue;
    private GalleryActivity gallery;

    @Before
    public void setUp() throws Exception {
        red = image(new File(folder.getRoot(), "Trip/a.png"), 0xff0000, 64, 48);
        blue = image(new File(folder.getRoot(), "Trip/b.png"), 0x0000ff, 64, 48);
        image(new File(folder.getRoot(), "Home/c.png"), 0x00ff00, 64, 48);
        gallery = start(folder.getRoot(), "http://127.0.0.1:9");
    }

    private PhotoViewActivity openPhoto(File photo) {
        tap(gallery, R.id.rv_DashBord, 1);
        int position = 0;
        // The photo's position is looked up in DashBordFragment.dataListPhoto rather than taken
        // from the file names; a file missing from the list ends the loop with
        // IndexOutOfBoundsException.
        while (!DashBordFragment.dataListPhoto.get(position).getPathFile().equals(photo.getPath())) {
            position++;
        }
        tap(gallery, R.id.rv_AlbumItem, position);
        return openViewer(gallery);
    }

    /**
     * Pauses and resumes the app with its background scans held, then runs the first scan on a
     * thread of its own, as a device would, leaving its result on the main looper.
     */
    private List<Runnable> rescanInTheBackground() throws InterruptedException {
        List<Runnable> scans = new ArrayList<>();
        // Tasks are queued instead of run, so every task that the pause and resume start waits in
        // scans.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        controller.pause().resume();
        // Joining the thread means the first task has finished its background part before the test
        // goes on, while anything it posts still waits on the main looper.
        Thread scan = new Thread(scans.remove(0));
        scan.start();
        scan.join();
        return scans;
    }

    private void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        // Five moves of a sixth of the width each drag from the right edge toward the left. For a
        // width of 600: down at 590, moves from 490 down to 90, up at 100. idleFor lets the pager
        // settle.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() - 10 - i * view.getWidth() / 6f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, view.getWidth() / 6f, y, 0));
        idleFor(2000);
    }

    @Test
    public void tappingAnAlbumShowsItsImagesWhileTheAdDialogOpensAndCloses() {
        cell(gallery, R.id.rv_DashBord, 1).performClick();
        // The dialog is up as soon as the click returns and gone once the looper idles, by which
        // time the album's two images are in the grid.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(gallery) instanceof AlbumItemFragment);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rv_AlbumItem)).getAdapter().getItemCount());
    }

    @Test
    public void swipingMovesTheCurrentCardAndTheBlurFollows() {
        PhotoViewActivity viewer = openPhoto(red);
        assertEquals("a.png", detail(viewer, R.id.tv_Name).getText().toString());
        swipeLeft(viewer.findViewById(R.id.recyclerView));
        // The card after the opened one, found through the position that AlbumItemFragment.pos
        // holds.
        String next = DashBordFragment.dataListPhoto.get(AlbumItemFragment.pos + 1).getPathFile();
        assertEquals(next, detail(viewer, R.id.tv_Path).getText().toString());
        // Layer 1 is the fade's target bitmap in ViewSwitchUtils. Each image is one colour, so
        // blurring keeps that colour. Masking with 0xe0e0e0 compares the top three bits of each
        // channel and ignores alpha, which allows for rounding from scaling.
        TransitionDrawable blur = (TransitionDrawable) ((ImageView) viewer.findViewById(R.id.blurView)).getDrawable();
        int pixel = ((BitmapDrawable) blur.getDrawable(1)).getBitmap().getPixel(2, 2);
        assertEquals(BitmapFactory.decodeFile(next).getPixel(2, 2) & 0xe0e0e0, pixel & 0xe0e0e0);
    }

    @Test
    public void shareSendsTheCurrentPhoto() {
        PhotoViewActivity viewer = openPhoto(blue);
        viewer.findViewById(R.id.ll_Share).performClick();
        idleFor(300);
        // The started activity is a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(blue), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsCardAndClosesOnTheLast() {
        PhotoViewActivity viewer = openPhoto(red);
        RecyclerView cards = (RecyclerView) viewer.findViewById(R.id.recyclerView);
        // Cancel leaves both the file and its card; each confirmed delete removes one of each, and
        // deleting the last card finishes the viewer.
        confirmDelete(viewer, R.id.card_cancel);
        assertTrue(red.exists());
        assertEquals(2, cards.getAdapter().getItemCount());
        confirmDelete(viewer, R.id.card_delete);
        assertFalse(red.exists());
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("successfully deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
        confirmDelete(viewer, R.id.card_delete);
        assertFalse(blue.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void afterDeletingTheLastCardShareSendsTheCardNowShown() {
        tap(gallery, R.id.rv_DashBord, 1);
        // Recorded before the delete: opening cell 1 and deleting it leaves the first photo as the
        // card shown, and share must send that one.
        File first = new File(DashBordFragment.dataListPhoto.get(0).getPathFile());
        tap(gallery, R.id.rv_AlbumItem, 1);
        PhotoViewActivity viewer = openViewer(gallery);
        confirmDelete(viewer, R.id.card_delete);
        viewer.findViewById(R.id.ll_Share).performClick();
        idleFor(300);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperSetsTheCurrentPhoto() {
        PhotoViewActivity viewer = openPhoto(blue);
        viewer.findViewById(R.id.ll_Wallpapre).performClick();
        idleFor(300);
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        int pixel = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5);
        // 0xf8f8f8 keeps the top five bits of each channel, so a pure blue wallpaper reads
        // 0x0000f8 despite scaling.
        assertEquals(0x0000f8, pixel & 0xf8f8f8);
    }

    /**
     * Robolectric's default bitmap decoder makes up a bitmap for a stream it can't read; the
     * native one returns null, as a device does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperOfAPhotoGoneFromDiskSaysItFailed() {
        PhotoViewActivity viewer = openPhoto(blue);
        blue.delete();
        viewer.findViewById(R.id.ll_Wallpapre).performClick();
        idleFor(300);
        assertEquals("Something went wrong, try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowNameDateSizeResolutionPathAndType() {
        // GregorianCalendar months start at 0, so 2 is March.
        red.setLastModified(new GregorianCalendar(2024, 2, 5).getTimeInMillis());
        PhotoViewActivity viewer = openPhoto(red);
        assertEquals("a.png", detail(viewer, R.id.tv_Name).getText().toString());
        assertEquals("05-March-2024", detail(viewer, R.id.tv_Date).getText().toString());
        // Whole kilobytes, rounded down: a 1500-byte file reads 1 KB.
        assertEquals(red.length() / 1024 + " KB", detail(viewer, R.id.tv_Size).getText().toString());
        assertEquals("48 * 64", detail(viewer, R.id.tv_Resolution).getText().toString());
        assertEquals(red.getPath(), detail(viewer, R.id.tv_Path).getText().toString());
        assertEquals("image/png", detail(viewer, R.id.tv_Type).getText().toString());
    }

    @Test
    public void albumsListOnlyVisibleNonEmptyImagesWhileCountsTakeEveryImageSuffix() throws Exception {
        File trip = red.getParentFile();
        // Trip gains an upper-case suffix, a hidden file, an empty file, a text file and a
        // sub-folder. The count Trip 5 takes in a, b, c.JPG, .d.png and e.png, and sub becomes an
        // album of its own, yet the opened album lists only a and b.
        image(new File(trip, "c.JPG"), 0xffffff, 64, 48);
        image(new File(trip, ".d.png"), 0xffffff, 64, 48);
        new File(trip, "e.png").createNewFile();
        new FileWriter(new File(trip, "f.txt")).append("text").close();
        image(new File(trip, "sub/g.png"), 0xffffff, 64, 48);
        // Started again so the new files are scanned.
        gallery = start(folder.getRoot(), "http://127.0.0.1:9");
        assertEquals(Arrays.asList("Home 1", "Trip 5", "sub 1"), albums(gallery));
        tap(gallery, R.id.rv_DashBord, 1);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rv_AlbumItem)).getAdapter().getItemCount());
    }

    @Test
    public void deletingAMissingPhotoFailsAndEmptyListsShowTheirEmptyViews() {
        PhotoViewActivity viewer = openPhoto(red);
        // The file is gone before the confirm, so the delete fails and both cards stay.
        red.delete();
        confirmDelete(viewer, R.id.card_delete);
        assertEquals("Deletion failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tapTab(gallery, R.id.nav_album);
        // With blue gone too, Trip has no images left and the album screen shows tv_NoImage.
        blue.delete();
        tap(gallery, R.id.rv_DashBord, 1);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_NoImage).getVisibility());
        // A viewer built on its own after the album emptied shows the not-found view and hides the
        // menu.
        viewer = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_PhotoNoFound).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_menu).getVisibility());
    }

    @Test
    public void backLeavesTheSelectionAndTheAlbumOnceTheKeyIsReleased() {
        tap(gallery, R.id.rv_DashBord, 1);
        cell(gallery, R.id.rv_AlbumItem, 0).performLongClick();
        // Key down alone keeps both the selection and the activity; only the release clears them.
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AlbumItemAdapter.flag);
        assertFalse(gallery.isFinishing());
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(AlbumItemAdapter.flag);
        assertFalse(DashBordFragment.dataListPhoto.get(0).getCheck());
        // Robolectric's Activity.onBackPressed finishes where a device pops the back stack.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void anAlbumRescanChangesTheGridsListOnlyOnTheMainThread() throws Exception {
        tap(gallery, R.id.rv_DashBord, 1);
        red.delete();
        // The scan sees red's deletion, but until the looper idles the list still holds two
        // entries, because the result reaches dataListPhoto only on the main thread.
        rescanInTheBackground();
        assertEquals(2, DashBordFragment.dataListPhoto.size());
        idle();
        assertEquals(blue.getPath(), DashBordFragment.dataListPhoto.get(0).getPathFile());
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rv_AlbumItem)).getAdapter().getItemCount());
    }

    @Test
    public void anAlbumTappedWhileTheAlbumsAreRescannedOpensThatAlbum() throws Exception {
        // Home's only image goes, so the rescan changes the album list under the grid.
        new File(folder.getRoot(), "Home/c.png").delete();
        List<Runnable> scans = rescanInTheBackground();
        // The tap lands while the held scans are still pending; once they run and the looper
        // idles, the tap must still have opened Trip with its two images.
        cell(gallery, R.id.rv_DashBord, 1).performClick();
        scans.forEach(Runnable::run);
        idle();
        assertTrue(shown(gallery) instanceof AlbumItemFragment);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rv_AlbumItem)).getAdapter().getItemCount());
    }
}
