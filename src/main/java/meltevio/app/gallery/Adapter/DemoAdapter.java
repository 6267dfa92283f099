/*
 * Binds each ImageModel to a list_item_card view, loading its pathFile with Glide and showing
 * R.drawable.image until the load finishes. The item count follows the list passed in, which the
 * adapter keeps by reference, so changes to that list show here once the adapter is notified.
 */
package meltevio.app.gallery.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import meltevio.app.gallery.Model.ImageModel;
import meltevio.app.gallery.R;

/**
 * The photo viewer's cards, one image each.
 */
public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {

    Context context;
    ArrayList<ImageModel> list;

    public DemoAdapter(Context context, ArrayList<ImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context)
                .load(list.get(position).getPathFile())
                .placeholder(R.drawable.image)
                .into(holder.iv_Card);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_Card;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_Card = (ImageView) itemView.findViewById(R.id.iv_Card);
        }
    }
}
