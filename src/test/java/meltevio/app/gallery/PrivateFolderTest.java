/*
 * Checks the private folder: hiding album photos through the passcode screen, creating a code by
 * typing it twice, zooming, selecting and restoring hidden photos, retrying after a wrong code,
 * and which files the folder lists. Each test starts with three images in a Trip album. Hidden
 * files sit in .PrivateImages and restored ones in RestoreImages, both under external storage. The
 * code lives in the MyPref preferences under "pass"; storeCode writes it directly, so a test can
 * skip the creation flow and go straight to login.
 */
package meltevio.app.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.fragment.AlbumItemFragment;
import meltevio.app.gallery.fragment.DashBordFragment;
import meltevio.app.gallery.fragment.LogInFragment;
import meltevio.app.gallery.fragment.PrivateFragment;

import static meltevio.app.gallery.GalleryLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GalleryActivity gallery;
    private File hidden, restored;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            image(new File(folder.getRoot(), "Trip/" + name), 0xff0000, 64, 48);
        }
        hidden = new File(Environment.getExternalStorageDirectory(), ".PrivateImages");
        restored = new File(Environment.getExternalStorageDirectory(), "RestoreImages");
        // Cleared before start so each test begins with no selected paths.
        AlbumItemFragment.arrayListSelectPath.clear();
        gallery = start(folder.getRoot(), "http://127.0.0.1:9");
    }

    /**
     * Each digit is entered by clicking the first view inside the passcode view whose text is that
     * digit; the looper idles only once, after the last digit.
     */
    private void type(String code) {
        for (char digit : code.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            gallery.findViewById(R.id.pass_code_view).findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
        idle();
    }

    private String prompt() {
        return ((TextView) gallery.findViewById(R.id.promptview)).getText().toString();
    }

    private String photo(int position) {
        return DashBordFragment.dataListPhoto.get(position).getPathFile();
    }

    /**
     * Opens the first album and long-presses a cell, which both starts selection and selects that
     * cell, then taps the private icon.
     */
    private void hidePhoto(int position) {
        tap(gallery, R.id.rv_DashBord, 0);
        cell(gallery, R.id.rv_AlbumItem, position).performLongClick();
        gallery.findViewById(R.id.iv_Private).performClick();
        idle();
    }

    /**
     * commit writes synchronously, so the code is stored before the private tab reads it.
     */
    private void storeCode(String code) {
        gallery.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("pass", code).commit();
    }

    @Test
    public void hidingTakesTheSelectedPhotosToThePasscode() {
        tap(gallery, R.id.rv_DashBord, 0);
        // With nothing selected, the private icon only shows a toast and the album screen stays.
        gallery.findViewById(R.id.iv_Private).performClick();
        assertEquals("Please Select Image First.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(gallery) instanceof AlbumItemFragment);

        cell(gallery, R.id.rv_AlbumItem, 0).performLongClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_Private).getVisibility());
        // Tapping cell 1, then 2, then 1 again toggles 1 off, leaving cells 0 and 2 selected, as
        // the next assertion expects.
        tap(gallery, R.id.rv_AlbumItem, 1);
        tap(gallery, R.id.rv_AlbumItem, 2);
        tap(gallery, R.id.rv_AlbumItem, 1);
        gallery.findViewById(R.id.iv_Private).performClick();
        idle();
        assertEquals(Arrays.asList(photo(0), photo(2)), AlbumItemFragment.arrayListSelectPath);
        // Item 3 of the bottom navigation is the private tab, and hiding switches to its login
        // screen.
        assertTrue(GalleryActivity.btv_navigation.getMenu().getItem(3).isChecked());
        assertTrue(shown(gallery) instanceof LogInFragment);
    }

    @Test
    public void aNewCodeTypedTwiceOpensThePrivateFolderWithTheHiddenPhotos() {
        hidePhoto(1);
        File photo = new File(photo(1));
        // No code is stored yet, so the app asks for a new one and then for its confirmation.
        assertEquals("Enter New Password.", prompt());
        type("1234");
        assertEquals("Conform Password.", prompt());
        type("1234");
        assertTrue(shown(gallery) instanceof PrivateFragment);
        assertEquals("1234", gallery.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("pass", null));
        // The photo is moved, not copied: it is gone from the album folder and present in the
        // hidden folder.
        assertFalse(photo.exists());
        assertTrue(new File(hidden, photo.getName()).exists());
        // The last insert recorded by the content resolver registers the hidden file with its PNG
        // type.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(gallery.getContentResolver()).getInsertStatements();
        ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(new File(hidden, photo.getName()).getPath(), row.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rv_PrivateImages)).getAdapter().getItemCount());
    }

    @Test
    public void thePrivateFolderZoomsAndRestoresTheSelectedPhotos() throws Exception {
        // Hidden images are written directly and the code stored, so typing it opens the folder at
        // once.
        image(new File(hidden, "x.png"), 0x00ff00, 64, 48);
        image(new File(hidden, "y.png"), 0x0000ff, 64, 48);
        storeCode("1234");
        tapTab(gallery, R.id.nav_private);
        type("1234");
        tap(gallery, R.id.rv_PrivateImages, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        gallery.findViewById(R.id.iv_PrivateImages).performClick();
        assertEquals("Please Select Image First.", ShadowToast.getTextOfLatestToast());
        // Long-pressing cell 1 selects it, and the back key must clear that selection and its
        // check mark.
        cell(gallery, R.id.rv_PrivateImages, 1).performLongClick();
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(PrivateFragment.IMAGEALLARY.get(1).getSelected());
        assertEquals(View.GONE, cell(gallery, R.id.rv_PrivateImages, 1).findViewById(R.id.iv_CheckedPrivate).getVisibility());
        // Only cell 0 is selected, so restoring moves exactly that file and leaves one file in the
        // hidden folder.
        cell(gallery, R.id.rv_PrivateImages, 0).performLongClick();
        String selected = new File(PrivateFragment.IMAGEALLARY.get(0).getPrivateImagePath()).getName();
        gallery.findViewById(R.id.iv_PrivateImages).performClick();
        idle();
        assertTrue(new File(restored, selected).exists());
        assertFalse(new File(hidden, selected).exists());
        assertEquals(1, hidden.list().length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image Restore Successfully"));
        // After a restore the app returns to the dashboard with the first navigation item checked.
        assertTrue(shown(gallery) instanceof DashBordFragment);
        assertTrue(GalleryActivity.btv_navigation.getMenu().getItem(0).isChecked());
    }

    @Test
    public void passcodeErrorsEmptyTheEntryForAFreshTry() {
        tapTab(gallery, R.id.nav_private);
        // No code is stored, so 1234 is taken as the new code and 5678 as a mismatched
        // confirmation.
        type("1234");
        type("5678");
        assertTrue(shown(gallery) instanceof LogInFragment);
        // The folder opens on four fresh digits, so the wrong digits were cleared rather than kept
        // in the entry.
        type("1234");
        assertTrue(shown(gallery) instanceof PrivateFragment);

        // Leaving and returning to the tab asks for the code again, and a wrong code keeps the
        // login screen.
        tapTab(gallery, R.id.nav_album);
        tapTab(gallery, R.id.nav_private);
        type("4321");
        assertTrue(shown(gallery) instanceof LogInFragment);
        type("1234");
        assertTrue(shown(gallery) instanceof PrivateFragment);
    }

    @Test
    public void thePrivateFolderListsOnlyImagesOverOneKilobyte() throws Exception {
        // Only x.png should be listed: the 4 x 4 PNG packs below 1 KB, and notes.txt has 4096
        // bytes but is not an image.
        File kept = image(new File(hidden, "x.png"), 0x00ff00, 64, 48);
        image(new File(hidden, "small.png"), 0x00ff00, 4, 4);
        try (RandomAccessFile notes = new RandomAccessFile(new File(hidden, "notes.txt"), "rw")) {
            notes.setLength(4096);
        }
        storeCode("1234");
        tapTab(gallery, R.id.nav_private);
        type("1234");
        assertEquals(1, PrivateFragment.IMAGEALLARY.size());
        assertEquals(kept.getPath(), PrivateFragment.IMAGEALLARY.get(0).getPrivateImagePath());
    }
}
