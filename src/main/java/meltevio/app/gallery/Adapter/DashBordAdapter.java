/*
 * Lists folders as dashboard cards, each with its name, a thumbnail from the model's file path and
 * a count of the images in the folder. The count is read from disk by countImgs on each bind
 * instead of being stored in the model. Taps report the card view and its current adapter position
 * to AlbumTouchListener.albumClick.
 */
package meltevio.app.gallery.Adapter;

import android.app.Fragment;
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

import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.AlbumTouchListener;

public class DashBordAdapter extends RecyclerView.Adapter<DashBordAdapter.ViewHolder> {

    Context context;
    ArrayList<ImageModel> data = new ArrayList<>();
    AlbumTouchListener albumTouchListener;
    Fragment fragment;

    public DashBordAdapter(Context context, ArrayList<ImageModel> data,AlbumTouchListener albumTouchListener) {
        this.context = context;
        this.albumTouchListener=albumTouchListener;
        this.data = data;
    }

    /**
     * Adds one to cnt for each direct child that is a file ending in .png, .jpg or .jpeg, compared
     * in lower case; subfolders are not searched. A folder holding a.JPG, b.png, c.gif and a
     * subfolder gives cnt + 2. When listFiles returns null, as for a path that is not a directory,
     * cnt comes back unchanged.
     */
    public int countImgs(File file, int cnt){
        File[] files = file.listFiles();
        if(files != null){
            for(File fi: files){
                if(fi.isFile()){
                    String fileName = fi.getName().toLowerCase();
                    if(fileName.endsWith(".png")
                            || fileName.endsWith(".jpg")
                            || fileName.endsWith(".jpeg")){
                        cnt++;
                    }
                }
            }
        }
        return cnt;
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashbord, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ImageModel mallData = data.get(position);
        holder.title.setText(mallData.getName());
        // The count uses the model's folder path while the thumbnail uses its file path; starting
        // cnt at 0 makes the result the plain image total.
        File f=new File(mallData.getPathFolder());
         String count=String.valueOf(countImgs(f,0));
        holder.tv_count.setText(count);
        File files = new File(mallData.getPathFile());

        Glide.with(context)
                .load(files)
                .placeholder(R.drawable.image)
                .into(holder.thumbnail);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title,tv_count;
        public RelativeLayout rl_DashBord;

        public ViewHolder(final View itemView) {

            super(itemView);

            rl_DashBord = (RelativeLayout) itemView.findViewById(R.id.rl_DashBord);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            title = (TextView) itemView.findViewById(R.id.title);

            rl_DashBord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the reported position matches
                    // the card's current place in the list.
                    albumTouchListener.albumClick(itemView, getAdapterPosition(), false);
                }
            });

        }
    }
}
