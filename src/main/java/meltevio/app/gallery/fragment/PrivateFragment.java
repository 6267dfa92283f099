/*
 * Hides chosen images by moving them into a hidden folder on external storage, shows that folder
 * in a three-column grid, and moves selected entries back out to a restore folder. When the view
 * is built, each path in AlbumItemFragment.arrayListSelectPath is moved into the hidden folder,
 * and then the folder is read into the static IMAGEALLARY list, which the grid adapter and
 * albumClick index by position. The restore button gathers selected entries, moves each one, asks
 * the media scanner to index them and swaps in the dashboard. Both directions go through moveFile,
 * which copies, registers the copy in MediaStore and deletes the source only if both steps
 * succeed.
 */
package meltevio.app.gallery.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Adapter.AlbumItemAdapter;
import meltevio.app.gallery.Adapter.AlbumPrivate;
import meltevio.app.gallery.Adapter.PrivateImageAdapter;
import meltevio.app.gallery.Model.Private;
import meltevio.app.gallery.R;

public class PrivateFragment extends Fragment implements AlbumPrivate {

    public static LinearLayout ll_PrivateImage;
    private RecyclerView rv_PrivateImages;
    /**
     * Static, so the adapter and albumClick share one list with this fragment; listAllImages
     * clears and refills it.
     */
    public static ArrayList<Private> IMAGEALLARY = new ArrayList<>();
    /**
     * Rebuilt from scratch on every restore click from the entries whose selected flag is set.
     */
    public static ArrayList<String> arrayListRestore=new ArrayList<>();
    public ImageView iv_PrivateImages;
    private PrivateImageAdapter privateImageAdapter;
    /**
     * Set true once a restore completes and the dashboard replaces this fragment.
     */
    public static boolean close = false;
    public Dialog dialog;
    File myDirectory,myResDirectory;
    /**
     * The leading dot keeps the folder out of default directory listings by Unix convention.
     */
    String NOMEDIA = ".PrivateImages";
    String RESTORE = "RestoreImages";
    private String path,pathRestore;
    private File nomediaFile;
    TextView tv_Private;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_private, container, false);
        view.setOnKeyListener(pressed);

        // One full-screen, untitled, transparent zoom dialog is built per view creation, and
        // albumClick reuses it for every tap; scaling by 1.0 leaves it exactly the display size.
        dialog = new Dialog(getActivity());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int height = (int) (displaymetrics.heightPixels  * 1.0);
        int width = (int) (displaymetrics.widthPixels * 1.0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.creationzoom);
        dialog.getWindow().setLayout(width, height);


        ll_PrivateImage = view.findViewById(R.id.ll_PrivateImage);
        iv_PrivateImages = view.findViewById(R.id.iv_PrivateImages);
        tv_Private = view.findViewById(R.id.tv_Private);

        myDirectory = new File(Environment.getExternalStorageDirectory(), NOMEDIA);

        path = Environment.getExternalStorageDirectory() + "/" + NOMEDIA;
        Log.e("Path :", "" + path);

        // Both folders are created up front so that moveFile's FileOutputStream has an existing
        // parent directory to write into.
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();

        }

        myResDirectory = new File(Environment.getExternalStorageDirectory(), RESTORE);
        pathRestore = Environment.getExternalStorageDirectory() + "/" + RESTORE;
        Log.e("Path :", "" + path);
        if (!myResDirectory.exists()) {
            myResDirectory.mkdirs();
        }



        // Each selected file keeps its own name in the hidden folder, so two sources both named
        // a.jpg end up as one file, the later copy overwriting the earlier.
        for (int i = 0; i < AlbumItemFragment.arrayListSelectPath.size(); i++) {
            String fileName;

            File file = new File(AlbumItemFragment.arrayListSelectPath.get(i));
            fileName = file.getName();

            moveFile(AlbumItemFragment.arrayListSelectPath.get(i), fileName, path, i);

        }


        // The rescan runs after the moves so the grid includes the files just hidden.
        listAllImages(new File(Environment.getExternalStorageDirectory() + "/" + NOMEDIA + "/"));
        Log.e("MM ::", "" + IMAGEALLARY.size());

        rv_PrivateImages = view.findViewById(R.id.rv_PrivateImages);
        GridLayoutManager mLayoutManage = new GridLayoutManager(getActivity(), 3);
        rv_PrivateImages.setLayoutManager(mLayoutManage);
        privateImageAdapter = new PrivateImageAdapter(getActivity(), PrivateFragment.this);
        // Published statically so the back-key listener can reach the adapter to clear selections.
        PrivateImageAdapter.adapterPrivate = privateImageAdapter;
        rv_PrivateImages.setAdapter(privateImageAdapter);


        iv_PrivateImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                arrayListRestore.clear();

                for (int i = 0; i < IMAGEALLARY.size(); i++) {
                    if (IMAGEALLARY.get(i).getSelected()) {

                        arrayListRestore.add(String.valueOf(IMAGEALLARY.get(i).getPrivateImagePath()));
                    }
                }
                Log.e("Restore :", "" + arrayListRestore.size());

                // With nothing selected, the user gets a toast and no file is moved.
                if (arrayListRestore.size()==0){
                    Toast.makeText(getActivity(), "Please Select Image First.", Toast.LENGTH_LONG).show();
                }else {
                    String[] restoredPaths = new String[arrayListRestore.size()];
                    for (int j=0;j<arrayListRestore.size();j++){

                        String fileName;

                        File file = new File(arrayListRestore.get(j));
                        fileName = file.getName();
                        moveFile(arrayListRestore.get(j),fileName,pathRestore,j);
                        // Records the expected destination for the scanner whether or not that
                        // move succeeded.
                        restoredPaths[j] = pathRestore + "/" + fileName;

                    }

                    Toast.makeText(getActivity(), "Image Restore Successfully to " + pathRestore, Toast.LENGTH_LONG).show();
                    // Asks the media scanner to index the restored files after all moves have run.
                    MediaScannerConnection.scanFile(getActivity(),restoredPaths,null,null);

                    // Checks the first bottom-navigation item so the menu matches the dashboard
                    // shown next.
                    GalleryActivity.menuItem = GalleryActivity.btv_navigation.getMenu().getItem(0);
                    GalleryActivity.menuItem.setChecked(true);
                    close = true;
                    DashBordFragment fragment = new DashBordFragment();
                    showFragment(fragment);
                }

            }
        });


        // The empty-state label appears only when the scan found no qualifying image.
        if (IMAGEALLARY.size() == 0) {
            tv_Private.setVisibility(View.VISIBLE);
        } else {
            tv_Private.setVisibility(View.GONE);
        }


        return view;
    }


    /**
     * Deletes the file if present and, on success, wakes any thread waiting on this fragment's
     * monitor; a failed delete changes nothing and reports nothing.
     */
    private void deleteFile(String inputPath)
    {
        File file = new File(inputPath);
        if (file.exists()) {
            if (file.delete()) {
                synchronized (this) {
                    notifyAll();
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks, then inserts a MediaStore row holding the destination path and a
     * MIME type looked up from the text after the last dot, so "a.photo.jpg" gives "jpg"; a name
     * with no dot uses the whole name. The index parameter does not affect the result.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath, final int i) {

      InputStream in = null;
        OutputStream out = null;

        try {

            in = new FileInputStream(inputPath);

            out = new FileOutputStream(outputPath + "/" + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, new File(outputPath, inputFile).getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(inputFile.substring(inputFile.lastIndexOf('.') + 1)));

            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The source is removed only after the copy and the insert have both finished, so a
            // failure leaves the original in place.
            deleteFile(inputPath);
            return;

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Closes what a failed copy left open.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                Log.e("tag", e.getMessage());
            }
        }

        // Reached only when something threw, because the successful path returns earlier; it asks
        // for a scan of the destination path anyway.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath + "/" + inputFile))));
    }

    /**
     * On back it clears AlbumItemAdapter.flag and every private selection, then returns false so
     * the key still gets its default handling.
     */
    View.OnKeyListener pressed = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AlbumItemAdapter.flag = false;
                PrivateImageAdapter.adapterPrivate.deSelectAllPrivate();

            }
            return false;
        }
    };



        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        }

        /**
         * Shows the tapped entry's stored path as a URI in the shared zoom dialog; an out-of-range
         * position throws from get before the null check runs.
         */
        @Override
        public void albumClick(int position, boolean value) {
            if (IMAGEALLARY.get(position) != null) {
                ImageView iv_creationZoom = dialog.findViewById(R.id.iv_creationzoom);
                iv_creationZoom.setImageURI(Uri.parse(IMAGEALLARY.get(position).getPrivateImagePath()));
                dialog.show();
            }
        }
    /**
     * Replaces whatever occupies R.id.container and commits at once, with no back-stack entry.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }


    private void listAllImages(File directory) {

        // listFiles returns null when the folder is missing or unreadable; in that case the
        // previous contents of IMAGEALLARY stay unchanged.
        File[] files = directory.listFiles();
        if (files != null) {

            IMAGEALLARY.clear();
            // Walks the array backwards, so entries appear in the reverse of the order listFiles
            // returned.
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                Log.d("" + file.length(), "" + file.length());
                // A 1024-byte file is skipped and a 1025-byte file is kept, provided its name
                // passes the extension test.
                if (file.length() <= 1024) {
                    // too small to be a valid image
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    // The test is a case-sensitive substring match on the whole path, so
                    // "x.jpg.txt" passes and "X.JPG" does not.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(new Private(path, false));
                    }
                }

                System.out.println(path);
            }

        } else {
            System.out.println("Empty Folder");
        }
    }
}
