/*
 * Lists the videos in one album, showing for each a frame thumbnail, the file name, its size in
 * megabytes and a formatted duration. Each row comes from one GalleryData entry: the path drives
 * the thumbnail, the name and the on-disk size, while the duration string is parsed and formatted
 * through TimeUtils. Taps send the row view and its click-time position to the nested
 * VideoListner.
 */
package meltevio.app.gallery.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import meltevio.app.gallery.Model.GalleryData;
import meltevio.app.gallery.R;
import meltevio.app.gallery.util.TimeUtils;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder> {

    Context context;
    ArrayList<GalleryData> galleryDataArrayList = new ArrayList<>();
    VideoListner videoListner;
    /**
     * Reassigned on every bind to the file of the row being bound, so it carries no per-row state
     * between binds.
     */
    File file;

    public VideoItemAdapter(Context context, ArrayList<GalleryData> galleryDataArrayList, VideoListner videoListner) {
        this.context = context;
        this.galleryDataArrayList = galleryDataArrayList;
        this.videoListner = videoListner;
    }

    /**
     * Divides the file length by 1024 twice and rounds to two decimals, so 1,572,864 bytes gives
     * "1.5 MB". A missing file has length 0 and gives "0.0 MB".
     */
    private String converToMB(File file) {

        double bytes = file.length();
        double kilobytes = (bytes / 1024);
        double megabytes = kilobytes / 1024;
        double gigabytes = megabytes / 1024;
        double terabytes = gigabytes / 1024;
        double petabytes = terabytes / 1024;
        double exabytes = petabytes / 1024;
        double zettabytes = exabytes / 1024;
        double yottabytes = zettabytes / 1024;

        return (Math.round(megabytes * 100.00) / 100.00) + " MB";
    }


    /**
     * Picks the unit power from the logarithm. With si true, 1,500,000 bytes gives exp 2, prefix
     * 'M' and "1.5 MB"; with si false, 2048 gives "2.0 KiB". Values below the unit, such as 999
     * with si true, come back as "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView iv_VideoItemSize;
        public TextView iv_VideoItemTitle;
        public TextView tv_VideoItemTime;
        public ImageView iv_VideoItem;
        public RelativeLayout rl_VideoItem;

        public ViewHolder(final View itemView) {
            super(itemView);

            iv_VideoItemSize = (TextView) itemView.findViewById(R.id.iv_VideoItemSize);
            iv_VideoItemTitle = (TextView) itemView.findViewById(R.id.iv_VideoItemTitle);
            tv_VideoItemTime = (TextView) itemView.findViewById(R.id.tv_VideoItemTime);
            iv_VideoItem = (ImageView) itemView.findViewById(R.id.iv_VideoItem);
            rl_VideoItem = (RelativeLayout) itemView.findViewById(R.id.rl_VideoItem);

            rl_VideoItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoListner.Videoclick(itemView, getAdapterPosition(), false);
                }
            });
        }
    }

    @Override
    public VideoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GalleryData gallery = galleryDataArrayList.get(position);

        File videoFile = new File(galleryDataArrayList.get(position).getPath());


        BitmapFactory.decodeFile(videoFile.getAbsolutePath());



        Glide.with(context)
                .load(videoFile.getAbsolutePath())
                .asBitmap()
                .placeholder(R.drawable.video)
                .into(holder.iv_VideoItem);

        file = new File(gallery.path);
        Log.i("vbnm", "onBindViewHolder: " + file.getName());
        holder.iv_VideoItemTitle.setText(file.getName());
        holder.iv_VideoItemSize.setText(converToMB(file));

        // Long.parseLong throws NumberFormatException when size is null or not a whole number,
        // which stops the bind.
        long sizeBytes = Long.parseLong(gallery.size);
        String readableSize = humanReadableByteCount(sizeBytes, true);

        // A null duration shows as empty text; a non-numeric one makes Integer.parseInt throw.
        String duration = gallery.duration != null ? TimeUtils.toFormattedTime(Integer.parseInt(gallery.duration)) : "";

        holder.tv_VideoItemTime.setText(duration);
    }

    @Override
    public int getItemCount() {
        return galleryDataArrayList.size();
    }


    public interface VideoListner {
        void Videoclick(View view, int position, boolean isLongClickable);
    }
}
