package meltevio.app.gallery.util;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a horizontal RecyclerView into a card pager: a swipe settles on one card at a time, and
 * the cards beside it shrink as they move away from the centre.
 */
public class CardScaleHelper {

    private static final float SIDE_SCALE = 0.85f;

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;
    private int mCurrentItemPos;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolledChanged();
            }
        });
        recyclerView.scrollToPosition(mCurrentItemPos);
    }

    /**
     * The current card. Set before attachToRecyclerView, it is also the card shown first.
     */
    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    /**
     * The card nearest the centre, followed as the user swipes.
     */
    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    private void onScrolledChanged() {
        View snapView = mSnapHelper.findSnapView(mRecyclerView.getLayoutManager());
        if (snapView != null) {
            mCurrentItemPos = mRecyclerView.getChildAdapterPosition(snapView);
        }
        float center = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View card = mRecyclerView.getChildAt(i);
            float distance = Math.abs(card.getLeft() + card.getWidth() / 2f - center);
            float scale = 1 - (1 - SIDE_SCALE) * Math.min(1f, distance / Math.max(1, card.getWidth()));
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }
}
