/*
 * Shows one album's photos in a three-column grid backed by the static list
 * DashBordFragment.dataListPhoto, which this class and DashBordFragment both fill and read.
 * Tapping a photo leaves its index in pos and opens PhotoViewActivity. The private button gathers
 * the checked photos' paths into arrayListSelectPath and moves on to LogInFragment. After a pause,
 * the next resume rescans the folder of the album at DashBordFragment.posImageView on a background
 * thread and points the grid at the refilled list. The adapter and several views sit in static
 * fields so DashBordFragment's folder scan can refresh them.
 */
package meltevio.app.gallery.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Activity.PhotoViewActivity;
import meltevio.app.gallery.Adapter.AlbumItemAdapter;
import meltevio.app.gallery.Constants;
import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.AlbumItemTouchListener;

public class AlbumItemFragment extends Fragment implements AlbumItemTouchListener {

    private boolean isPause;
    /**
     * Index of the last tapped photo, left in a static field for other classes to read.
     */
    public static int pos;
    private RecyclerView rv_AlbumItem;
    /**
     * Replaced on every view creation, resume and finished rescan; DashBordFragment's scan
     * notifies whichever instance is current.
     */
    public static AlbumItemAdapter photoAdapter;
    /**
     * Paths of the photos that were checked when the private button was last tapped.
     */
    public static ArrayList<String> arrayListSelectPath = new ArrayList<>();
    public static ImageView iv_Private;
    /**
     * Static so other classes can reach them; they point at the views of the most recently created
     * layout.
     */
    public static LinearLayout ll_Private, ll_MainAlbum;
    /**
     * Shown when the album has no photos; DashBordFragment's folder scan also toggles it.
     */
    public static TextView tv_NoImage;

    /**
     * On its release, the back key leaves selection mode and unchecks every photo before going
     * back once; it is then consumed, so the activity does not go back again. Returning false
     * lets other handlers still receive other keys.
     */
    View.OnKeyListener pressed = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                AlbumItemAdapter.flag = false;
                AlbumItemFragment.photoAdapter.deSelectAll();
                if (AlbumItemFragment.this.isDetached()) {
                    GalleryActivity.galleryActivity.onBackPressed();

                } else {
                    GalleryActivity.galleryActivity.onBackPressed();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The long-click flag is ignored: any tap stores the position in pos, opens PhotoViewActivity,
     * then asks GalleryActivity to show its interstitial.
     */
    @Override
    public void albumItemClick(int position, boolean flag) {

        pos = position;
        startActivity(new Intent(getActivity(), PhotoViewActivity.class));

        ((GalleryActivity) getActivity()).showAdmobIntrestitial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_item, container, false);
        view.setOnKeyListener(pressed);
        rv_AlbumItem = (RecyclerView) view.findViewById(R.id.rv_AlbumItem);
        iv_Private = (ImageView) view.findViewById(R.id.iv_Private);
        ll_Private = (LinearLayout) view.findViewById(R.id.ll_Private);
        ll_MainAlbum = (LinearLayout) view.findViewById(R.id.ll_MainAlbum);
        tv_NoImage = (TextView) view.findViewById(R.id.tv_NoImage);

        // DashBordFragment starts the folder scan and swaps to this fragment together, so this
        // list may still hold what it held before; the scan's result updates the grid and the
        // no-image text. With no photos yet, the no-image text is shown.
        if (DashBordFragment.dataListPhoto.size() > 0) {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            rv_AlbumItem.setLayoutManager(layoutManager);
            photoAdapter = new AlbumItemAdapter(getActivity(), DashBordFragment.dataListPhoto, this);
            rv_AlbumItem.setAdapter(photoAdapter);
        } else {
            tv_NoImage.setVisibility(View.VISIBLE);
        }


        // Set up whatever the list size, so photoAdapter is non-null once the view exists and a
        // later scan can notify it.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_AlbumItem.setLayoutManager(layoutManager);
        photoAdapter = new AlbumItemAdapter(getActivity(), DashBordFragment.dataListPhoto, this);
        rv_AlbumItem.setAdapter(photoAdapter);

        // Example: with five photos of which the second and fourth are checked, the list ends up
        // holding those two paths and the login screen opens; with none checked, only a toast
        // appears.
        iv_Private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so paths from an earlier tap do not pile up.
                arrayListSelectPath.clear();
                for (int l = 0; l < DashBordFragment.dataListPhoto.size(); l++) {
                    if (DashBordFragment.dataListPhoto.get(l).getCheck()) {
                        arrayListSelectPath.add(String.valueOf(DashBordFragment.dataListPhoto.get(l).getPathFile()));
                    }
                }
                Log.e("Select :", "" + arrayListSelectPath.size());
                if (arrayListSelectPath.size() == 0) {
                    Toast.makeText(getActivity(), "Please Select Image First.", Toast.LENGTH_LONG).show();
                } else {
                    // Checks the bottom-navigation item at index 3 before the swap to
                    // LogInFragment.
                    GalleryActivity.menuItem = GalleryActivity.btv_navigation.getMenu().getItem(3);
                    GalleryActivity.menuItem.setChecked(true);
                    LogInFragment logInFragment = new LogInFragment();
                    replaceFragment(logInFragment);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("Text", ": Dash Bord Album");
    }

    /**
     * Any entry that is not a regular file, such as a directory, passes at once; files with names
     * starting with "." or with zero length fail, and other files pass only if the name ends with
     * one of Constants.FORMAT_IMAGE's suffixes. The match is case-sensitive, so if the list held
     * ".jpg", "cat.jpg" would pass and "CAT.JPG" would not; null gives false.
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
     * Rescans only the folder's direct entries, without descending into subfolders. Directories
     * pass checkFile, but the isDirectory test drops them.
     */
    private class GetItemListAlbum extends AsyncTask<Void, Void, String> {

        String path;
        // The scan fills its own list; the grid's list takes it on the main thread.
        ArrayList<ImageModel> found = new ArrayList<>();

        GetItemListAlbum(String path) {
            this.path = path;
        }


        @Override
        protected String doInBackground(Void... params) {
            File root = new File(path);
            // A path that is not a directory leaves found empty, so the grid ends up empty.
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
            if (DashBordFragment.dataListPhoto != null) {
                // Cleared in place, so everything holding this list sees the scan's result.
                DashBordFragment.dataListPhoto.clear();
            }
            DashBordFragment.dataListPhoto.addAll(found);
            // A new adapter over the refilled list; unlike DashBordFragment's scan, this one
            // leaves tv_NoImage as it was.
            photoAdapter = new AlbumItemAdapter(getActivity(), DashBordFragment.dataListPhoto, AlbumItemFragment.this);
            rv_AlbumItem.setAdapter(photoAdapter);
        }
    }

    /**
     * Marks that the next onResume must rescan the folder.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

    }

    /**
     * isPause starts false on each new instance, so the first resume after creation skips the
     * rescan. After a pause, one scan starts, of the album last tapped on the dashboard.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isPause) {
            GetItemListAlbum getItemListAlbum = new GetItemListAlbum(GalleryActivity.dataAlbum.get(DashBordFragment.posImageView).getPathFolder());
            getItemListAlbum.execute();
            // Reset so that one pause leads to one rescan.
            isPause = false;
        }
        // Shows the list as it stands now; a scan started above replaces this adapter when it
        // finishes.
        photoAdapter = new AlbumItemAdapter(getActivity(), DashBordFragment.dataListPhoto, this);
        rv_AlbumItem.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Looks for a back-stack entry named after the fragment's class. If popping back to it pops
     * anything, that earlier screen returns and the given fragment goes unused. Otherwise the
     * fragment replaces the container's content and is pushed under that name.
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
