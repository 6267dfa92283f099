/*
 * Shows the images in PrivateFragment.IMAGEALLARY, a static list the adapter reads directly
 * instead of holding its own. A long press turns on the static flagPrivate, selects that image and
 * shows PrivateFragment.ll_PrivateImage. While the flag is on, taps flip each model's selected
 * value and rebind; otherwise taps go to AlbumPrivate.albumClick. deSelectAllPrivate leaves
 * selection mode and clears every selection.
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

import meltevio.app.gallery.R;
import meltevio.app.gallery.fragment.PrivateFragment;

import static meltevio.app.gallery.fragment.PrivateFragment.IMAGEALLARY;

public class PrivateImageAdapter extends RecyclerView.Adapter<PrivateImageAdapter.ViewHolder> {

    public static PrivateImageAdapter adapterPrivate;
    /**
     * Selection mode switch shared by all instances; a long press sets it and only
     * deSelectAllPrivate clears it.
     */
    public static boolean flagPrivate = false;

    Context context;
    AlbumPrivate albumPrivate;

    public PrivateImageAdapter(Context context, AlbumPrivate albumPrivate) {

        this.context = context;
        this.albumPrivate = albumPrivate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_private, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The tick follows the model's selected value alone, whatever flagPrivate holds.
        holder.iv_CheckedPrivate.setVisibility(IMAGEALLARY.get(position).getSelected() ? View.VISIBLE : View.GONE);
        Glide.with(context)
                .load(IMAGEALLARY.get(position).getPrivateImagePath())
                .asBitmap()
                .placeholder(R.drawable.image)
                .into(holder.iv_PrivateImage);

        holder.ll_PtivateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagPrivate) {
                    // getItemViewType returns the position, so viewPOs is the bound position
                    // itself. The tick is set directly, then notifyDataSetChanged rebinds all rows
                    // from the models.
                    int viewPOs = getItemViewType(position);

                    if (!IMAGEALLARY.get(viewPOs).getSelected()) {
                        holder.iv_CheckedPrivate.setVisibility(View.VISIBLE);
                        IMAGEALLARY.get(viewPOs).setSelected(true);
                        notifyDataSetChanged();
                    } else {
                        holder.iv_CheckedPrivate.setVisibility(View.GONE);
                        IMAGEALLARY.get(viewPOs).setSelected(false);
                        notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                } else
                    albumPrivate.albumClick(position, false);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return IMAGEALLARY.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_PtivateImage;
        public ImageView iv_PrivateImage;
        public ImageView iv_CheckedPrivate;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_PrivateImage = (ImageView) itemView.findViewById(R.id.iv_PrivateImage);
            iv_CheckedPrivate = (ImageView) itemView.findViewById(R.id.iv_CheckedPrivate);
            ll_PtivateImage = (LinearLayout) itemView.findViewById(R.id.ll_PtivateImage);

            // Returning true consumes the long press, so the tap listener does not also run and
            // unselect the image that was just selected.
            ll_PtivateImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    PrivateFragment.ll_PrivateImage.setVisibility(View.VISIBLE);
                    flagPrivate = true;
                    IMAGEALLARY.get(getAdapterPosition()).setSelected(true);
                    iv_CheckedPrivate.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }
    }

    /**
     * Turns selection mode off first, then clears each selected image and notifies once per
     * cleared one; with nothing selected no rebind is requested.
     */
    public void deSelectAllPrivate() {
        flagPrivate = false;
        Log.e("aa", " 123");

        for (int i = 0; i < IMAGEALLARY.size(); i++) {
            if (IMAGEALLARY.get(i).getSelected()) {
                IMAGEALLARY.get(i).setSelected(false);
                notifyDataSetChanged();
            }
        }
    }

}
