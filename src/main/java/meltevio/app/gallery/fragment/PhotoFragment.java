/*
 * Shows GalleryActivity.listOfAllImages in a three-column grid through PhotoAdapter. A tap sets
 * the static flag, stores the position in photoPos and opens PhotoViewActivity, leaving both
 * static values for other classes to read.
 */
package meltevio.app.gallery.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meltevio.app.gallery.Activity.GalleryActivity;
import meltevio.app.gallery.Activity.PhotoViewActivity;
import meltevio.app.gallery.Adapter.PhotoAdapter;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.PhotoTouchListener;

public class PhotoFragment extends Fragment implements PhotoTouchListener {

    private PhotoAdapter photoAdapter;
    private RecyclerView rv_Photo;
    public static int photoPos;
    private static final String EXTRA_TEXT = "text";
    private String imageDate;
    private int abc;
    public static boolean flag = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        Log.e("All :", "" + GalleryActivity.listOfAllImages);

        rv_Photo = (RecyclerView) view.findViewById(R.id.rv_Photo);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relaying out itself on them.
        rv_Photo.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_Photo.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(getActivity(), GalleryActivity.listOfAllImages, this);
        rv_Photo.setAdapter(photoAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void photoClick(View v, int pos, boolean flag) {

        // Qualified because the parameter named flag hides the static field; the field is set true
        // whatever the parameter holds.
        PhotoFragment.flag = true;
        photoPos = pos;
        startActivity(new Intent(getActivity(),PhotoViewActivity.class));
    }
}
