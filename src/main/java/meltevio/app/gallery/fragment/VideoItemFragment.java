/*
 * shows the videos that VideoFragment gathered for one album in a two-column grid, and hands a
 * tapped video to another app to play. Both the adapter and the click handler read the static list
 * VideoFragment.galleryDataArrayList, so that list must be filled before this fragment's view is
 * created.
 */
package meltevio.app.gallery.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import meltevio.app.gallery.Adapter.VideoItemAdapter;
import meltevio.app.gallery.Model.GalleryData;
import meltevio.app.gallery.R;

public class VideoItemFragment extends Fragment implements VideoItemAdapter.VideoListner {
    private RecyclerView rv_AlbumItem;
    private VideoItemAdapter videoItemAdapter;
    public static int pos;

    @Override
    public void Videoclick(View view, int position, boolean b) {
        // the position is looked up in the same static list the adapter was given, so the two stay
        // in step only while that list is not replaced.
        GalleryData video = VideoFragment.galleryDataArrayList.get(position);
        File file = new File(video.path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);

        // the wildcard video type lets any app that plays video answer the intent.
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_item_video, container, false);
        // an empty VM policy lets file:// uris be passed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        rv_AlbumItem = (RecyclerView) v.findViewById(R.id.rv_AlbumItem);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_AlbumItem.setLayoutManager(gridLayoutManager);
        videoItemAdapter = new VideoItemAdapter(getActivity(), VideoFragment.galleryDataArrayList, this);
        rv_AlbumItem.setAdapter(videoItemAdapter);


        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("Text", ": Dash Bord Album");
    }

}
