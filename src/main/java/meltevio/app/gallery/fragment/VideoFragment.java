package meltevio.app.gallery.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Adapter.VideoAdapter;
import meltevio.app.gallery.Model.AlbumData;
import meltevio.app.gallery.Model.GalleryData;
import meltevio.app.gallery.Model.MediaDAO;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.AlbumListner;

/*
 * this class shows the video albums in a grid,
 * fetches all videos and their details for a particular bucket id,
 * and hands the list to Video Item Fragment to show it in its recycler view.
 * */
public class VideoFragment extends Fragment implements AlbumListner {
    private RecyclerView rv_Video;
    private VideoAdapter albumListAdapter;
    /**
     * Replaced on every album click and read by VideoItemFragment, both for its adapter and to
     * look up a clicked position, so both sides index the same list.
     */
    public static ArrayList<GalleryData> galleryDataArrayList = new ArrayList<>();
    private int count;
    private static final String EXTRA_TEXT = "text";

    /*
    * this method gets all videos of the given album's bucket id,
    * reads the details of each video file like Size, Path, Duration,
    * fetches the video thumbnail for each one and stores them in galleryDataArrayList.
    * if any videos are found, Video Item Fragment is shown.
    * */
    private void GetVideoList(AlbumData data) {
        // The list is reassigned rather than cleared, so a list already given to an adapter is not
        // emptied while it is still shown.
        galleryDataArrayList = new ArrayList<>();
        ContentResolver cr = getActivity().getContentResolver();
        // The bucket id is bound as a selection argument, turned into a string by concatenation.
        String args[] = new String[]{"" + data.bucketid};
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        Cursor videocursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, args, null);
        int video_column_index = videocursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
        int video_column_name = videocursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
        Log.i("gallary", "doInBackground: " + video_column_name);
        // Count of all rows in the bucket, including rows that are later left out of the list.
        count = videocursor.getCount();
        GalleryData home_dataModel;
        int videoID;
        while (videocursor.moveToNext()) {
            videoID = videocursor.getInt(video_column_index);
            video_column_name = videocursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);

            // One thumbnail lookup per row, so the time taken grows with the number of videos in
            // the album.
            String fpath = MediaDAO.getVideoMediaThumbnailsPathByID(getActivity(), videoID);
            home_dataModel = getVideoDetailsModel(videocursor, fpath);
            if (!"0".equals(home_dataModel.size)) {
                galleryDataArrayList.add(home_dataModel);
            }

        }

        videocursor.close();
        // An album with no kept videos shows nothing new, and the click has no visible effect.
        if (null != galleryDataArrayList && galleryDataArrayList.size() > 0) {

            replaceFragment(new VideoItemFragment());
        }
    }

    public static VideoFragment createFor(String text) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        // The text is kept in the fragment arguments under EXTRA_TEXT.
        args.putString(EXTRA_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }
    /*
    * this method builds a Gallery Data item from the current row of the video cursor.
    * */
    public static GalleryData getVideoDetailsModel(Cursor cursor, String thumbData) {
        // The cursor must already be on a row and hold every column read here; the query passes a
        // null projection, so all columns are returned.
        GalleryData model = new GalleryData();
        model._ID = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        model.bucketID = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        model.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        model.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        model.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        model.thumbnailPath = thumbData;
        model.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        // Size and duration are kept as the strings the cursor returns, with no unit conversion.
        model.size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
        model.isImage = false;
        return model;
    }
    /*
    * this method shows the given fragment in the container,
    * popping back to it if it is already on the back stack.
    * */
    private void replaceFragment(Fragment fragment) {
        // The class name is the back stack name, so at most one entry per fragment class is ever
        // popped back to.
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getFragmentManager();
        // With flags 0 this pops only the entries above the named one and leaves it showing; it
        // returns false when no such entry exists.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) {

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }

    /*
    * this method is the OnClick method of the Album Item recycler view.
    * */
    @Override
    public void Alubmclick(AlbumData data, int pos) {
        ((GalleryActivity) getActivity()).showAdmobIntrestitial();
        // The interstitial is shown first, even when the data is null.
        if (null != data) {
            GetVideoList(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_video, container, false);
        rv_Video = (RecyclerView) v.findViewById(R.id.rv_Video);
        rv_Video.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_Video.setLayoutManager(gridLayoutManager);
        // The adapter is given GalleryActivity.albumDataArrayList itself, shown in two columns.
        albumListAdapter = new VideoAdapter(getActivity(), GalleryActivity.albumDataArrayList, this);
        rv_Video.setAdapter(albumListAdapter);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }
}
