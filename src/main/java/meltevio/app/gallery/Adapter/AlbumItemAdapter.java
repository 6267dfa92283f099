/*
 * Shows album images in a RecyclerView grid and keeps a multi-select mode on the image models
 * themselves. A long press on a tile sets the shared static flag, checks that item and shows
 * AlbumItemFragment.ll_Private. While the flag is set, taps toggle each model's check value and
 * rebind the list; otherwise taps go to AlbumItemTouchListener.albumItemClick. The flag and the
 * list are static, so every instance and the fragment share one selection state, and deSelectAll
 * clears the checks without leaving the mode.
 */
package meltevio.app.gallery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.R;
import meltevio.app.gallery.callback.AlbumItemTouchListener;
import meltevio.app.gallery.fragment.AlbumItemFragment;

public class AlbumItemAdapter extends RecyclerView.Adapter<AlbumItemAdapter.ViewHolder> {
    Context context;
    /**
     * Selection mode switch shared by all instances; a long press sets it and nothing in this
     * class clears it.
     */
    public static boolean flag = false;
    /**
     * Static, so the constructor's assignment replaces the list for every instance; bind, clicks
     * and deSelectAll all read this same list.
     */
    public static ArrayList<ImageModel> albumItemList = new ArrayList<>();
    AlbumItemTouchListener albumItemTouchListener;

    public AlbumItemAdapter(Context context, ArrayList<ImageModel> albumItemList, AlbumItemTouchListener albumItemTouchListener) {

        this.context = context;
        this.albumItemList = albumItemList;
        this.albumItemTouchListener = albumItemTouchListener;

    }

    /**
     * Holds only the model from the latest bind and is overwritten each time a row is bound.
     */
    public ImageModel item;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Outside selection mode the check mark is hidden on every bind. In selection mode it
        // shows the item's check flag.
        holder.iv_Checked.setVisibility(flag && albumItemList.get(position).getCheck() ? View.VISIBLE : View.GONE);

        item = albumItemList.get(position);

        Glide.with(context)
                .load(item.getPathFile())
                .asBitmap()
                .placeholder(R.drawable.image)
                .into(holder.iv_AlbumItem);

        holder.ll_AlbumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode the tap passes the position captured at bind time, with
                // isLongClickable false.
                if (flag) {
                    // getItemViewType returns the position itself, so viewPOs equals the bound
                    // position; for position 4 the model at index 4 is toggled.
                    int viewPOs = getItemViewType(position);

                    // The tick is set directly for instant feedback, then notifyDataSetChanged
                    // rebinds every row so each tick matches its model's check value.
                    if (!albumItemList.get(viewPOs).getCheck()) {
                        holder.iv_Checked.setVisibility(View.VISIBLE);
                        albumItemList.get(viewPOs).setCheck(true);
                        notifyDataSetChanged();
                    } else {
                        holder.iv_Checked.setVisibility(View.GONE);
                        albumItemList.get(viewPOs).setCheck(false);
                        notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                } else
                    albumItemTouchListener.albumItemClick(position, false);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return albumItemList.size();
    }

    /**
     * Unchecks every checked model and notifies once per cleared item; with nothing checked no
     * refresh is requested, and flag keeps its value.
     */
    public void deSelectAll() {
        Log.e("aa", " 123");

        for (int i = 0; i < albumItemList.size(); i++) {
            if (albumItemList.get(i).getCheck()) {
                albumItemList.get(i).setCheck(false);
                notifyDataSetChanged();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_AlbumItem;
        public ImageView iv_AlbumItem;
        public ImageView iv_Checked;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_AlbumItem = (LinearLayout) itemView.findViewById(R.id.ll_AlbumItem);
            iv_AlbumItem = (ImageView) itemView.findViewById(R.id.iv_AlbumItem);
            iv_Checked = (ImageView) itemView.findViewById(R.id.iv_Checked);

            // Returning true consumes the long press, so the tap listener does not also run and
            // toggle the item straight back off.
            ll_AlbumItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AlbumItemFragment.ll_Private.setVisibility(View.VISIBLE);
                    flag = true;
                    albumItemList.get(getAdapterPosition()).setCheck(true);
                    iv_Checked.setVisibility(View.VISIBLE);

                    return true;
                }
            });
        }
    }
}
