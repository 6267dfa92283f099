/*
 * Album overview: on each resume a background task queries the media store for external images,
 * groups them by parent folder into one ImageModel per folder, and publishes the result as
 * GalleryActivity.dataAlbum for a three-column grid. Tapping an album stores its index in
 * posImageView, starts a scan of that folder into the shared static dataListPhoto, and switches to
 * AlbumItemFragment. When online, the tap also shows a progress dialog and loads an interstitial;
 * the ad callbacks dismiss the dialog. AlbumItemFragment reads the static fields set here.
 */
package meltevio.app.gallery.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Adapter.AlbumItemAdapter;
import meltevio.app.gallery.Adapter.DashBordAdapter;
import meltevio.app.gallery.Adapter.PrivateImageAdapter;
import meltevio.app.gallery.Constants;
import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.AlbumTouchListener;
import meltevio.app.gallery.splashexit.global.Utils;

public class DashBordFragment extends Fragment implements InterstitialAdListener, AlbumTouchListener {

    private static final String EXTRA_TEXT = "text";
    private RecyclerView rv_DashBord;
    /**
     * Folder paths already turned into albums by the current media-store scan.
     */
    ArrayList<String> pathList = new ArrayList<>();
    private DashBordAdapter dashBordAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Photos of the tapped album, shared with AlbumItemFragment's grid and refilled in place by
     * the folder scans.
     */
    public static ArrayList<ImageModel> dataListPhoto = new ArrayList<>();
    /**
     * Index into GalleryActivity.dataAlbum of the last tapped album; AlbumItemFragment reads it to
     * rescan the same folder.
     */
    public static int posImageView;
    public static String pathAlbum;
    public static boolean dashBord = false;
    private InterstitialAd interstitialAd;
    private static boolean isPause;
    ProgressDialog progressDialog = null;


    /**
     * Resets the selection flags of AlbumItemAdapter and PrivateImageAdapter and sets dashBord.
     * The grid starts on whatever dataAlbum holds and is rebuilt when onResume's scan ends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dashbord, container, false);

        AlbumItemAdapter.flag = false;
        PrivateImageAdapter.flagPrivate = false;
        dashBord = true;
        rv_DashBord = (RecyclerView) view.findViewById(R.id.rv_DashBord);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_DashBord.setLayoutManager(layoutManager);
        dashBordAdapter = new DashBordAdapter(getActivity(), GalleryActivity.dataAlbum, this);
        rv_DashBord.setAdapter(dashBordAdapter);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("Text", ": Dash Bord Album");

    }

    // Builds one album entry per image folder found in the media store
    private class GetItemAlbum extends AsyncTask<Void, Void, String> {

        ArrayList<ImageModel> albums;

        @Override
        protected String doInBackground(Void... params) {
            // A new list is built rather than the old one cleared, and it replaces dataAlbum only in
            // onPostExecute, so the grid and its taps keep the old list until then.
            albums = new ArrayList<ImageModel>();
            pathList = new ArrayList<>();

            final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

            // No selection and no sort order are given, so the provider's row order decides which
            // image becomes each album's cover.
            Cursor mCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (mCursor != null) {
                int dataColumn = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (mCursor.moveToNext()) {
                    String albumImage = mCursor.getString(dataColumn);

                    File file = new File(albumImage);

                    // Rows whose file is gone from disk are skipped.
                    if (file.exists()) {
                        boolean isImage = checkFile(file);

                        // The first qualifying image of each folder creates its album, with the
                        // folder's name as title, that image as cover and the folder path for
                        // later scans. Example: rows /a/1.jpg, /a/2.jpg and /b/3.jpg give pathList
                        // [/a, /b] and two albums, covered by 1.jpg and 3.jpg.
                        if (!Check(file.getParent(), pathList) && isImage) {
                            pathList.add(file.getParent());
                            albums.add(new ImageModel(file.getParentFile().getName(), albumImage, file.getParent(), false));
                        }
                    }
                }
                mCursor.close();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String s) {

            // From here on, posImageView indexes the new list, so an album tap uses the latest
            // scan.
            GalleryActivity.dataAlbum = albums;
            Log.e("Album :", "" + GalleryActivity.dataAlbum.size());

            rv_DashBord.setLayoutManager(layoutManager);
            dashBordAdapter = new DashBordAdapter(getActivity(), GalleryActivity.dataAlbum, DashBordFragment.this);
            rv_DashBord.setAdapter(dashBordAdapter);
        }
    }

    /**
     * Same folder scan as AlbumItemFragment's, but it refills dataListPhoto in place and updates
     * the album screen's adapter and empty text rather than building an adapter of its own.
     */
    private class GetItemListAlbum extends AsyncTask<Void, Void, String> {

        String path;
        // The scan fills its own list; dataListPhoto takes it on the main thread.
        ArrayList<ImageModel> found = new ArrayList<>();

        GetItemListAlbum(String path) {
            this.path = path;
        }


        @Override
        protected String doInBackground(Void... params) {
            File root = new File(path);
            if (root.isDirectory()) {
                for (File file : root.listFiles()) {
                    if (file.exists()) {
                        boolean isImage = checkFile(file);

                        if (!file.isDirectory() && isImage) {
                            found.add(new ImageModel(file.getName(), file.getAbsolutePath(), file.getAbsolutePath(), false));
                            publishProgress();
                        }
                    }
                }
            }
            return "";
        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            if (dataListPhoto != null) {
                dataListPhoto.clear();
            }
            dataListPhoto.addAll(found);
            // The album screen may already show the list.
            if (AlbumItemFragment.photoAdapter != null) AlbumItemFragment.photoAdapter.notifyDataSetChanged();
            // Hidden again when the folder has images, since an earlier empty album may have left
            // it shown.
            if (AlbumItemFragment.tv_NoImage != null) AlbumItemFragment.tv_NoImage.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Same rule as AlbumItemFragment.checkFile: non-files pass, hidden or zero-length files fail,
     * and other files pass only with a listed image suffix.
     */
    private boolean checkFile(File f) {
        if (f != null) {
            if (!f.isFile()) {
                return true;
            }
            String filename = f.getName();

            if (filename.startsWith(".") || f.length() == 0) {
                return false;
            }

            for (int j = 0; j < Constants.FORMAT_IMAGE.size(); j++) {
                if (filename.endsWith(Constants.FORMAT_IMAGE.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the folder path already has an album in this scan.
     */
    private boolean Check(String name, ArrayList<String> arl) {
        return !arl.isEmpty() && arl.contains(name);
    }

    /**
     * Builds a fragment carrying the given text under the "text" argument key.
     */
    public static DashBordFragment createFor(String text) {
        DashBordFragment fragment = new DashBordFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * posImageView is set before the scan starts, so AlbumItemFragment's later rescan targets the
     * same album.
     */
    @Override
    public void albumClick(View v, int position, boolean flag) {
        posImageView = position;
        GetItemListAlbum getItemListAlbum = new GetItemListAlbum(GalleryActivity.dataAlbum.get(posImageView).getPathFolder());
        getItemListAlbum.execute();
        AlbumItemFragment albumItemFragment = new AlbumItemFragment();
        replaceFragment(albumItemFragment);

        // dialogOpen has to come first: showFbFullAd calls show on progressDialog, which is null
        // until dialogOpen builds it. Offline, no dialog is built and no ad is requested.
        if (Utils.CheckNet(getActivity())) {
            dialogOpen();
            showFbFullAd();
        }
    }

    /**
     * The user cannot cancel the dialog, so a failed load has to close it here.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        progressDialog.dismiss();

    }

    /**
     * Closes the dialog, then shows the ad only if it reports itself loaded.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        progressDialog.dismiss();
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
        } else {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        progressDialog.dismiss();
    }

    /**
     * A new interstitial is made on each call, with the placement id from R.string.fb_inter and
     * this fragment as its listener, so the ad callbacks above decide when the dialog closes.
     */
    private void showFbFullAd() {

        progressDialog.show();
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.fb_inter));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Neither the back key nor an outside touch can cancel the dialog, so only the ad callbacks
     * close it.
     */
    private void dialogOpen() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

    }

    /**
     * Rescans the media store on every resume, so folders added or emptied while away show up.
     */
    @Override
    public void onResume() {
        super.onResume();

        GetItemAlbum getItemAlbum = new GetItemAlbum();
        getItemAlbum.execute();

    }

    /**
     * Same back-stack reuse as AlbumItemFragment.replaceFragment, keyed by the fragment's class
     * name.
     */
    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager fragmentManager = getFragmentManager();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

}
