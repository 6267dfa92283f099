/*
 * Shows a flat list of image paths as center-cropped tiles, loaded through Glide with a
 * placeholder while each one decodes. A tap reports the tile view and its click-time position to
 * PhotoTouchListener.photoClick with isLongClickable false; the adapter keeps no selection state.
 */
package meltevio.app.gallery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.PhotoTouchListener;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    Context context;
    /**
     * Image paths by position; the constructor swaps in the caller's list by reference, and that
     * list is what bind and count read.
     */
    private ArrayList<String> allImages = new ArrayList<>();
    PhotoTouchListener photoTouchListener;

    public PhotoAdapter(Context context, ArrayList<String> allImages, PhotoTouchListener photoTouchListener) {

        this.context = context;
        this.allImages = allImages;
        this.photoTouchListener = photoTouchListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Loads the path string directly; centerCrop fills the tile and trims the edges when the
        // image's aspect ratio differs from the tile's.
        Glide.with(context)
                .load(allImages.get(position))
                .placeholder(R.drawable.image)
                .centerCrop()
                .into(holder.iv_AllPhoto);
    }

    @Override
    public int getItemCount() {
        return allImages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_AllPhoto;
        public RelativeLayout rl_Photo;

        public ViewHolder(final View itemView) {

            super(itemView);

            rl_Photo = (RelativeLayout) itemView.findViewById(R.id.rl_Photo);
            iv_AllPhoto = (ImageView) itemView.findViewById(R.id.iv_AllPhoto);

            rl_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    photoTouchListener.photoClick(itemView, getAdapterPosition(), false);
                }
            });

        }
    }
}
