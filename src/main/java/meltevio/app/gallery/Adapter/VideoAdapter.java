/*
 * Lists video albums as cards that show a thumbnail, the album name and a video count, each drawn
 * from one AlbumData entry. The adapter only renders them. A tap hands the AlbumData at the card's
 * click-time position, together with that position, to AlbumListner.Alubmclick.
 */
package meltevio.app.gallery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import meltevio.app.gallery.Model.AlbumData;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.AlbumListner;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    Context context;
    /**
     * Album entries by position; the constructor swaps in the caller's list, and bind, count and
     * clicks all read that list.
     */
    ArrayList<AlbumData> albumDataArrayList = new ArrayList<>();
    public List<String> thumbList = new ArrayList<>();
    AlbumListner albumListner;

    public VideoAdapter(Context context, ArrayList<AlbumData> albumDataArrayList, AlbumListner albumListner) {
        this.context = context;
        this.albumDataArrayList = albumDataArrayList;
        this.albumListner = albumListner;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView iv_VideoTitle;
        public TextView iv_VideoCount;
        public ImageView iv_Video;
        public RelativeLayout rl_VideoAlbum;

        public ViewHolder(View view) {
            super(view);

            iv_VideoTitle = (TextView) view.findViewById(R.id.iv_VideoTitle);
            iv_VideoCount = (TextView) view.findViewById(R.id.iv_VideoCount);
            iv_Video = (ImageView) view.findViewById(R.id.iv_Video);
            rl_VideoAlbum = (RelativeLayout) view.findViewById(R.id.rl_VideoAlbum);

            rl_VideoAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the entry passed matches the card's
                    // current place even after items shift.
                    albumListner.Alubmclick(albumDataArrayList.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
        return new VideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The thumbnail is the file at the entry's thumb path, loaded by absolute path as a
        // bitmap, with a video placeholder until it decodes.
        File bitmapFile = new File(albumDataArrayList.get(position).getThumb());
        AlbumData albumData = albumDataArrayList.get(position);

        Glide.with(context)
                .load(bitmapFile.getAbsolutePath())
                .asBitmap()
                .placeholder(R.drawable.video)
                .into(holder.iv_Video);

        holder.iv_VideoTitle.setText(albumDataArrayList.get(position).getBucketname());
        // The counter is joined to a fixed label, so 12 shows as "12 Video" and 1 as "1 Video".
        holder.iv_VideoCount.setText(albumDataArrayList.get(position).getCounter() + " Video");
    }

    @Override
    public int getItemCount() {
        return albumDataArrayList.size();
    }
}
