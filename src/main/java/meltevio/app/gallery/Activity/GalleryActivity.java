/*
 * Sets up the main screen. It loads an interstitial ad and starts three app-list requests whose
 * callbacks copy non-null results into Utils statics. It wires the bottom navigation so each tap
 * records the item in menuItem, refreshes the photo or video list from the media store when
 * needed, and swaps the fragment in R.id.container. The media lists and this instance sit in
 * public statics, so fragments read them after the loaders replace them. replaceFragment keys
 * back-stack entries by fragment class, so returning to a tab reuses its entry instead of stacking
 * a copy.
 */
package meltevio.app.gallery.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import meltevio.app.gallery.Model.AlbumData;
import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.Model.MediaDAO;
import meltevio.app.gallery.R;
import meltevio.app.gallery.fragment.DashBordFragment;
import meltevio.app.gallery.fragment.LogInFragment;
import meltevio.app.gallery.fragment.PhotoFragment;
import meltevio.app.gallery.fragment.VideoFragment;
import meltevio.app.gallery.splashexit.global.Utils;
import meltevio.app.gallery.splashexit.modal.AppList;
import meltevio.app.gallery.splashexit.modal.TabList;
import meltevio.app.gallery.splashexit.parser.AppListJSONParser;
import meltevio.app.gallery.splashexit.parser.TabAppListJSONParser;

/**
 * The start: a fragment container over the bottom navigation of albums, photos, videos and the
 * private folder. The fragments reach this activity and the media lists through the statics.
 */
public class GalleryActivity extends AppCompatActivity implements AppListJSONParser.AppListListener,
        TabAppListJSONParser.TabListListener {

    /**
     * Set in onCreate, so it holds the most recently created instance.
     */
    public static GalleryActivity galleryActivity;
    public static BottomNavigationView btv_navigation;
    /**
     * The last item passed to the listener, including the first selection that onCreate makes.
     */
    public static MenuItem menuItem;
    public static ArrayList<ImageModel> dataAlbum = new ArrayList<>();
    /**
     * The loaders below reassign these lists rather than clear them, so read the static again
     * after a reload; a reference kept from before still sees the old contents.
     */
    public static ArrayList<String> listOfAllImages = new ArrayList<>();
    public static ArrayList<AlbumData> albumDataArrayList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        galleryActivity = this;

        // Loading starts here, and showAdmobIntrestitial shows the ad only once isLoaded reports
        // true; before that a call does nothing.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        new AppListJSONParser().SelectAllApps(this, Utils.strURLSplashHalf);
        new AppListJSONParser().SelectAllAppsExit(this, Utils.strURLExitHalf);
        new TabAppListJSONParser().SelectAllTabApps(this);

        btv_navigation = (BottomNavigationView) findViewById(R.id.btv_navigation);
        btv_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                menuItem = item;
                // Photo and video reload their list before the fragment is created, so the new
                // fragment reads fresh data; every id other than photo, video and private,
                // nav_album included, falls to DashBordFragment.
                switch (item.getItemId()) {
                    case R.id.nav_photo:
                        loadAllImages();
                        replaceFragment(new PhotoFragment());
                        break;
                    case R.id.nav_video:
                        loadVideoAlbums();
                        replaceFragment(new VideoFragment());
                        break;
                    case R.id.nav_private:
                        replaceFragment(new LogInFragment());
                        break;
                    default:
                        replaceFragment(new DashBordFragment());
                }
                return true;
            }
        });
        // Selecting programmatically runs the listener above, and that is what puts the first
        // DashBordFragment on screen.
        btv_navigation.setSelectedItemId(R.id.nav_album);
    }

    /**
     * Fills listOfAllImages with the path of every image of the media store.
     */
    private void loadAllImages() {
        // A fresh list per call, so repeated taps on the photo tab don't append duplicates; column
        // 0 is DATA, the only projected column.
        listOfAllImages = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                listOfAllImages.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    /**
     * Fills albumDataArrayList with one entry per video bucket, counting its videos. A bucket's
     * picture is the media store's thumbnail of its first video, or that video itself.
     */
    private void loadVideoAlbums() {
        // Keyed by bucket id; LinkedHashMap keeps buckets in the order their first video comes out
        // of the cursor.
        LinkedHashMap<String, AlbumData> buckets = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns follow the projection: 0 id, 1 bucket id, 2 bucket name, 3 file path.
                AlbumData album = buckets.get(cursor.getString(1));
                if (album == null) {
                    // The thumbnail query runs once per bucket, for its first video only; without
                    // a stored thumbnail the video's own path becomes the picture.
                    String thumb = MediaDAO.getVideoMediaThumbnailsPathByID(this, cursor.getInt(0));
                    album = new AlbumData(cursor.getString(1), cursor.getString(2), thumb != null ? thumb : cursor.getString(3));
                    buckets.put(album.bucketid, album);
                }
                // Every row adds one, the first included: rows X, Y, X give X a count of 2 and Y a
                // count of 1, listed X then Y.
                album.setCounter(album.getCounter() + 1);
            }
            cursor.close();
        }
        albumDataArrayList = new ArrayList<>(buckets.values());
    }

    /**
     * Shows the AdMob interstitial when one has loaded.
     */
    public void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList) {
        // A null result keeps whatever list Utils already held.
        if (appList != null) {
            Utils.splashAppLists = appList;
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appList) {
        if (appList != null) {
            Utils.exitAppLists = appList;
        }
    }

    @Override
    public void OnTabListReceived(ArrayList<TabList> appCategory) {
        if (appCategory != null) {
            Utils.tabAppList = appCategory;
        }
    }

    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getFragmentManager();
        // With flags 0 this pops every entry above the one named after this class and leaves that
        // entry on top, returning true; the fragment passed in is then dropped. Example: Albums,
        // then Photos, then Albums pops Photos and shows the first DashBordFragment again.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
}
