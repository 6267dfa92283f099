package meltevio.app.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Activity.PhotoViewActivity;
import meltevio.app.gallery.splashexit.global.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher would, on the media of one folder:
 * mvn -q test -Dtest=GalleryLauncher -Dgallery.folder=/path/to/folder
 * It prints each album of the first screen with its count. The app-list service is looked for at
 * -Dservice.url (this machine by default).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryLauncher {

    /**
     * The lifecycle of the activity that start last made.
     */
    public static ActivityController<GalleryActivity> controller;

    @Test
    public void launch() {
        GalleryActivity activity = start(new File(System.getProperty("gallery.folder")),
                System.getProperty("service.url", "http://127.0.0.1:9"));
        for (String album : albums(activity)) {
            System.out.println(album);
        }
    }

    /**
     * Indexes the folder in the media-store stand-in, grants storage as a user would, and starts
     * the launcher's activity with the app-list service at serviceUrl.
     */
    public static GalleryActivity start(File folder, String serviceUrl) {
        Utils.strURL = serviceUrl + "/dj/service";
        Utils.strURLTab = serviceUrl + "/exit/exit/";
        MediaProvider.root = folder;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(GalleryActivity.class, launch).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * "name count" for each cell of the albums tab.
     */
    public static List<String> albums(GalleryActivity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_DashBord);
        List<String> albums = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            albums.add(((TextView) cell.findViewById(R.id.title)).getText() + " " + ((TextView) cell.findViewById(R.id.tv_count)).getText());
        }
        return albums;
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /**
     * A width x height PNG of one colour with a little noise, so that it packs to more than 1 KB.
     */
    public static File image(File file, int rgb, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(rgb);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb ^ random.nextInt(8) * 0x010101);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    public static void tapTab(Activity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        idle();
    }

    public static View cell(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(Activity activity, int listId, int position) {
        cell(activity, listId, position).performClick();
        idle();
    }

    /**
     * Builds the viewer that the activity just started, as the system would.
     */
    public static PhotoViewActivity openViewer(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), started.getComponent().getClassName());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, started).setup().get();
        idleFor(500);
        return viewer;
    }

    public static TextView detail(PhotoViewActivity viewer, int id) {
        viewer.findViewById(R.id.ll_Detail).performClick();
        idleFor(300);
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    public static void confirmDelete(PhotoViewActivity viewer, int button) {
        viewer.findViewById(R.id.ll_Delete).performClick();
        idleFor(300);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    public static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }
}
