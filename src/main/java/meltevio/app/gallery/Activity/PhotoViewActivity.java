/*
 * Shows the images in the shared static list DashBordFragment.dataListPhoto as a horizontal card
 * pager, with a blurred copy of the current image as the background and a bottom bar for share,
 * delete, set-wallpaper and details. onCreate may first rebuild that list from
 * GalleryActivity.listOfAllImages, then wires the RecyclerView to DemoAdapter and a
 * CardScaleHelper that starts at AlbumItemFragment.pos. The helper owns the current position.
 * notifyBackgroundChange copies it into mLastPos when scrolling settles, and the share action
 * reads that copy. Each bar action runs 200 ms after the tap through a Handler, and the bar is
 * hidden while the list scrolls.
 */
package meltevio.app.gallery.Activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import meltevio.app.gallery.Adapter.DemoAdapter;
import meltevio.app.gallery.Constants;
import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.R;
import meltevio.app.gallery.fragment.AlbumItemFragment;
import meltevio.app.gallery.fragment.DashBordFragment;
import meltevio.app.gallery.fragment.PhotoFragment;
import meltevio.app.gallery.util.BlurBitmapUtils;
import meltevio.app.gallery.util.CardScaleHelper;
import meltevio.app.gallery.util.ViewSwitchUtils;

/**
 * Several fields are static and public, so other screens can reach the layout manager and the
 * bottom bar while this activity is alive.
 */
public class PhotoViewActivity extends AppCompatActivity {
    DemoAdapter cardAdapter;
    /**
     * Replaced in onCreate and again by GetItemListAlbum.applyLayoutManager; whichever ran last is
     * the manager on the RecyclerView.
     */
    public static LinearLayoutManager linearLayoutManager;
    LinearLayout ll_Delete, ll_Share, ll_Wallpapre, ll_Detail, ll_PhotoNoFound;
    /**
     * Hidden during scrolling by CustomScrollListener and when the list becomes empty; shown again
     * only while the list has entries.
     */
    public static LinearLayout linear_bottom_bar;

    private CardScaleHelper mCardScaleHelper = null;
    private RecyclerView mRecyclerView;
    private ImageView mBlurView;
    private Runnable mBlurRunnable;
    /**
     * -1 means no background has been drawn yet; notifyBackgroundChange skips work when the
     * helper's position equals this, and the delete path resets it to -1 to force a redraw at an
     * unchanged index.
     */
    private int mLastPos = -1;
    private int height, width, curentPos;
    private String detailTitle, detailPath, detailSize, detailLastModified, detailType, detailResolution;
    TextView tv_Name, tv_Date, tv_Size, tv_Resolution, tv_Path, tv_Type;
    /**
     * The stream and wallpaper fields are written only by the set-wallpaper action; they are
     * fields because the posted Runnable assigns them.
     */
    private BufferedInputStream bufferedInputStream;
    private WallpaperManager wallpaperManager;
    private Drawable wallpaperDrawable;
    private FileInputStream fileInputStream;

    /**
     * Accepts any File that is not a regular file, or a regular file whose name does not start
     * with a dot, whose length is non-zero and whose name ends with one of Constants.FORMAT_IMAGE;
     * null gives false. If that list held "jpg", "a.jpg" passes, while ".a.jpg" and a zero-byte
     * "b.jpg" fail; the match is case-sensitive.
     */
    private boolean checkFile(File f) {
        if (f != null) {
            if (!f.isFile()) {
                return true;
            } else {
                String name = f.getName();
                if (!name.startsWith(".") && f.length() != 0) {
                    for (int i = 0; i < Constants.FORMAT_IMAGE.size(); i++) {
                        if (name.endsWith(Constants.FORMAT_IMAGE.get(i))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Takes the extension from the path and asks the platform's MIME table for it, so
     * "/sdcard/a.jpg" gives "jpg" and then "image/jpeg"; an extension the table does not know
     * gives null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Needs mRecyclerView and mCardScaleHelper set up first. It adds a second scroll listener that
     * refreshes the background each time scrolling comes to rest, then calls the refresh once for
     * the starting card.
     */
    private void initBlurBackground() {
        mBlurView = (ImageView) findViewById(R.id.blurView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyBackgroundChange();
                }
            }
        });
        notifyBackgroundChange();
    }

    /**
     * Reads the current index from the helper and returns early if it equals mLastPos, so repeated
     * idle events for one card do no work. Any exception, such as an index outside the list, is
     * printed and swallowed.
     */
    private void notifyBackgroundChange() {
        try {
            if (mLastPos == mCardScaleHelper.getCurrentItemPos()) {
                return;
            }
            mLastPos = mCardScaleHelper.getCurrentItemPos();
            Log.e("POSSS", " fv " + DashBordFragment.dataListPhoto.get(mLastPos).getPathFile());
            final ImageModel model = DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos());
            final File file = new File(model.getPathFile());
            // A pending blur for an earlier card is cancelled, so after a quick run of position
            // changes only the last card's image is decoded and blurred.
            mBlurView.removeCallbacks(mBlurRunnable);
            mBlurRunnable = new Runnable() {
                @Override
                public void run() {
                    // The Runnable runs on the thread that handles the blur view. It decodes the
                    // whole file, blurs it with radius argument 15 and animates it in as the new
                    // background.
                    Bitmap blurBitmap = BitmapFactory.decodeFile(String.valueOf(file));
                    try {
                        ViewSwitchUtils.startSwitchBackgroundAnim(mBlurView, BlurBitmapUtils.getBlurBitmap(mBlurView.getContext(), blurBitmap, 15));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The 100 ms delay gives a newer position change time to cancel this one at the
            // removeCallbacks above.
            mBlurView.postDelayed(mBlurRunnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file existed and File.delete succeeded. A file that exists but
     * cannot be deleted shows a toast; a missing file returns false with no toast.
     */
    public boolean deleteImageFile(String imagePath) {
        File file = new File(imagePath);
        if (file.exists()) {
            if (file.delete()) {
                return true;
            } else {
                Toast.makeText(this, "No Image Found!!", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Fills the detail dialog's text views for the current card. The name is the text after the
     * last "/", so "/sdcard/DCIM/a.jpg" gives "a.jpg". The date is the file's last-modified time
     * as day, full month name and year.
     */
    public void getImageDetailData() {
        Date lastModDate = new Date(new File(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile()).lastModified());
        DateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy");
        String date = formatter.format(lastModDate);
        int ind_pos = DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile().lastIndexOf("/");
        String path = DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile();
        String name = path.substring(ind_pos + 1);
        tv_Name.setText(name);
        tv_Date.setText(formatter.format(lastModDate));
        tv_Path.setText(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile());
        // Integer division by 1024 rounds down, so 1536 bytes shows "1 KB" and any file under 1024
        // bytes shows "0 KB".
        tv_Size.setText(String.valueOf(new File(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile()).length() / 1024) + " KB");
        Uri uri = Uri.fromFile(new File(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile()));
        tv_Type.setText(getMimeType(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile()));
        InputStream input = null;
        try {
            input = this.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is decoded only to read its dimensions. If decoding yields null, height and
        // width are 0.
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        try {
            if (input != null) input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            height = bitmap.getHeight();
            width = bitmap.getWidth();
        } else {
            height = 0;
            width = 0;
        }
        // Height comes first, so an image 1080 wide and 1920 tall shows "1920 * 1080".
        tv_Resolution.setText(String.valueOf(height) + " * " + String.valueOf(width));
        Log.e("aad", "");
        Log.e("initView: ", "" + detailResolution);
    }

    /**
     * Listeners are cleared before finish so no scroll or attach callback reaches this activity's
     * views after it closes. If the shared list is now empty, the album screen's empty label is
     * made visible.
     */
    @Override
    public void onBackPressed() {
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.stopScroll();
        mRecyclerView.clearOnChildAttachStateChangeListeners();
        if (DashBordFragment.dataListPhoto.size() < 1) {
            AlbumItemFragment.tv_NoImage.setVisibility(View.VISIBLE);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under a transparent status bar so the blurred
        // background fills the screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_photo_view);

        ll_PhotoNoFound = (LinearLayout) findViewById(R.id.ll_PhotoNoFound);
        //dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View detailView = inflater.inflate(R.layout.dialog_detail, null);

        final AlertDialog detailDialog = builder.create();
        detailDialog.setView(detailView);
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tv_Name = (TextView) detailView.findViewById(R.id.tv_Name);
        tv_Date = (TextView) detailView.findViewById(R.id.tv_Date);
        tv_Size = (TextView) detailView.findViewById(R.id.tv_Size);
        tv_Resolution = (TextView) detailView.findViewById(R.id.tv_Resolution);
        tv_Path = (TextView) detailView.findViewById(R.id.tv_Path);
        tv_Type = (TextView) detailView.findViewById(R.id.tv_Type);
        linear_bottom_bar = (LinearLayout) findViewById(R.id.ll_menu);


        ll_Share = (LinearLayout) findViewById(R.id.ll_Share);
        ll_Delete = (LinearLayout) findViewById(R.id.ll_Delete);
        ll_Wallpapre = (LinearLayout) findViewById(R.id.ll_Wallpapre);
        ll_Detail = (LinearLayout) findViewById(R.id.ll_Detail);


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // A tap in the Photos tab shows every image, starting on the tapped one.
        if (PhotoFragment.flag) {
            // Resetting the flag means a later open from another screen keeps whatever list that
            // screen put in dataListPhoto.
            PhotoFragment.flag = false;
            DashBordFragment.dataListPhoto.clear();
            for (String path : GalleryActivity.listOfAllImages) {
                // The full path is passed as both the second and the third ImageModel argument,
                // and the file name as the first.
                DashBordFragment.dataListPhoto.add(new ImageModel(new File(path).getName(), path, path, false));
            }
            // The tapped index from the Photos tab becomes the start position read a few lines
            // below.
            AlbumItemFragment.pos = PhotoFragment.photoPos;
        }

        // With an empty list no adapter or CardScaleHelper is created, so mCardScaleHelper stays
        // null and only the not-found view is shown.
        if (DashBordFragment.dataListPhoto.size() > 0) {
            ll_PhotoNoFound.setVisibility(View.GONE);
            linearLayoutManager = new LinearLayoutManager(PhotoViewActivity.this, LinearLayoutManager.HORIZONTAL, false);
            this.mRecyclerView.setLayoutManager(linearLayoutManager);
            // This listener only drives the bottom bar; initBlurBackground adds a second one for
            // the background.
            this.mRecyclerView.addOnScrollListener(new CustomScrollListener());
            cardAdapter = new DemoAdapter(this, DashBordFragment.dataListPhoto);
            this.mRecyclerView.setAdapter(cardAdapter);
            this.mCardScaleHelper = new CardScaleHelper();
            // The start index is handed to the helper before it is attached, so the pager opens on
            // the chosen card.
            this.mCardScaleHelper.setCurrentItemPos(AlbumItemFragment.pos);
            this.mCardScaleHelper.attachToRecyclerView(this.mRecyclerView);
            initBlurBackground();
        } else {
            linear_bottom_bar.setVisibility(View.GONE);
            ll_PhotoNoFound.setVisibility(View.VISIBLE);
        }
        // Share reads mLastPos, the position recorded by notifyBackgroundChange, not the helper's
        // live position.
        ll_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareFile(DashBordFragment.dataListPhoto.get(mLastPos).getPathFile());
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A fresh confirmation dialog is inflated on every tap; the file is touched only when its
        // confirm card is pressed.
        ll_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(PhotoViewActivity.this);

                            LayoutInflater inflater = LayoutInflater.from(PhotoViewActivity.this);
                            View DeleteView = inflater.inflate(R.layout.dialog_delete, null);

                            final AlertDialog dialog = builder.create();
                            dialog.setView(DeleteView);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            DeleteView.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DashBordFragment.dataListPhoto.size() > 0) {
                                        // The entry is removed from the list only after the file
                                        // is deleted, so the list and the disk stay in step. When
                                        // the last entry goes, the activity closes and the album
                                        // screen, if one was shown, shows its empty label. Else the
                                        // card now at that place, or the new last card, becomes
                                        // current and the background follows it.
                                        if (deleteImageFile(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile())) {
                                            DashBordFragment.dataListPhoto.remove(mCardScaleHelper.getCurrentItemPos());
                                            cardAdapter.notifyDataSetChanged();
                                            Toast.makeText(PhotoViewActivity.this, "successfully deleted", Toast.LENGTH_SHORT).show();
                                            if (DashBordFragment.dataListPhoto.size() == 0) {
                                                linear_bottom_bar.setVisibility(View.GONE);
                                                if (AlbumItemFragment.tv_NoImage != null) AlbumItemFragment.tv_NoImage.setVisibility(View.VISIBLE);
                                                finish();
                                            } else {
                                                // The index is clamped to the new end. With 5 cards
                                                // and the last, index 4, deleted, the size becomes 4
                                                // and min(4, 3) gives 3; deleting index 2 keeps
                                                // index 2, which now holds the former fourth card.
                                                mCardScaleHelper.setCurrentItemPos(Math.min(mCardScaleHelper.getCurrentItemPos(), DashBordFragment.dataListPhoto.size() - 1));
                                                // Resetting to -1 is needed because the clamped
                                                // index often equals the old one, and
                                                // notifyBackgroundChange would otherwise skip the
                                                // redraw for the card that moved into that place.
                                                mLastPos = -1;
                                                notifyBackgroundChange();
                                            }
                                        } else {
                                            Toast.makeText(PhotoViewActivity.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        linear_bottom_bar.setVisibility(View.GONE);
                                        ll_PhotoNoFound.setVisibility(View.VISIBLE);
                                        AlbumItemFragment.tv_NoImage.setVisibility(View.VISIBLE);
                                    }
                                    dialog.dismiss();
                                }
                            });

                            DeleteView.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Decodes the current card's file fully and hands the bitmap to
        // WallpaperManager.setBitmap, which replaces the system wallpaper; a decode result of null
        // or an IOException ends in the same failure toast.
        ll_Wallpapre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                fileInputStream = new FileInputStream(new File(DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile()));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            bufferedInputStream = new BufferedInputStream(fileInputStream);
                            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                            try {
                                bufferedInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A file that is gone or is no image decodes to null.
                            if (bitmap == null) {
                                Toast.makeText(PhotoViewActivity.this, "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                            } else if (DashBordFragment.dataListPhoto.get(mCardScaleHelper.getCurrentItemPos()).getPathFile() != null) {
                                wallpaperManager = WallpaperManager.getInstance(PhotoViewActivity.this);
                                wallpaperDrawable = wallpaperManager.getDrawable();
                                try {
                                    wallpaperManager.setBitmap(bitmap);
                                    Toast.makeText(PhotoViewActivity.this, "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(PhotoViewActivity.this, "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The text is filled at once on the tap; only showing the dialog waits 200 ms.
        ll_Detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    getImageDetailData();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detailDialog.show();
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds an ACTION_SEND intent with a file URI for the given path and opens the system
     * chooser. The type is given as image/png for every file, whatever its extension.
     */
    public void shareFile(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url)));
        intent.setType("image/png");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "send"));
    }

    /**
     * Changes only the bar's visibility; position tracking for the background lives in the
     * listener added by initBlurBackground.
     */
    private class CustomScrollListener extends RecyclerView.OnScrollListener {
        public CustomScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int stateChanged) {
            // The bar is hidden while the list moves and comes back 300 ms after it stops.
            switch (stateChanged) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Show the bottom bar again shortly after scrolling stops
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The size check keeps the bar hidden once the list has been emptied,
                            // even though a delayed Runnable still fires.
                            if (DashBordFragment.dataListPhoto.size() > 0) {
                                linear_bottom_bar.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 300);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    linear_bottom_bar.setVisibility(View.GONE);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    linear_bottom_bar.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * Lists one directory into the shared list on a background thread, replacing its contents,
     * then installs a new horizontal layout manager on the activity. The activity and path fields
     * must be set before execute, since listFiles and applyLayoutManager read them.
     */
    private class GetItemListAlbum extends AsyncTask<Void, Void, String> {
        PhotoViewActivity activity;
        String path;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }

        @Override
        protected String doInBackground(Void... params) {
            return listFiles(params);
        }

        @Override
        protected void onPostExecute(String result) {
            applyLayoutManager(result);
        }


        /**
         * Clears the shared list, then adds each regular file in path that passes checkFile.
         * Subdirectories also pass checkFile but are skipped by the isDirectory test; files are
         * not searched recursively.
         */
        protected String listFiles(Void... params) {
            File directory = new File(path);
            if (DashBordFragment.dataListPhoto != null)
                DashBordFragment.dataListPhoto.clear();
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (File file : files) {
                    if (!file.exists())
                        continue;
                    boolean check = activity.checkFile(file);
                    if (!file.isDirectory()) {
                        if (check) {
                            DashBordFragment.dataListPhoto.add(new ImageModel(file.getName(), file.getAbsolutePath(), file.getAbsolutePath(), false));
                            // Each added file publishes progress, which reaches the empty
                            // updateProgress on the main thread.
                            publishProgress();
                        }
                    }
                }
            }

            return "";
        }

        /**
         * Runs on the main thread after listing. It replaces the static layout manager and sets it
         * on the activity's RecyclerView, which re-lays out the cards from the refilled list.
         */
        protected void applyLayoutManager(String result) {
            PhotoViewActivity.linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            activity.mRecyclerView.setLayoutManager(PhotoViewActivity.linearLayoutManager);
        }

        protected void updateProgress(Void... values) {
        }
    }

}
