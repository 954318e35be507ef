/*
 * Shows the screen after a slot has been opened: the opened slot number as text, a 48-cell grid of
 * slot images with the opened cell drawn larger and with a different image, and a 120-second
 * countdown. The slot number is put in the arguments by newInstance and read in onViewCreated,
 * which then builds the grid. Starting the fragment subscribes a one-second interval whose ticks
 * update the countdown through onTimerTick. Stopping it disposes that subscription, and the next
 * start counts down from 120 again.
 */
package com.taldanex.joos.business.rental;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosFragment;

import app.annotation.ViewLayout;

import app.common.core.util.DensityUtil;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@ViewLayout(R.layout.rental_unlock_success48)
public class UnlockingSuccess48Fragment extends BaseJoosFragment {

    @BindView(R.id.tv_opened_slot)
    public TextView tvOpenedSlot;
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    @BindView(R.id.tv_timer)
    public TextView tvTimer;

    /**
     * Subscription created by startTimer and disposed by onTimerTick and onFragmentStop; each
     * startTimer call replaces it.
     */
    public Disposable disposable;
    public RecyclerView.Adapter<SlotViewHolder> adapter;

    /**
     * 1-based slot number. The grid marks position rentSlot - 1, so the default -1 or a 0 matches
     * no position and every cell is drawn closed.
     */
    public int rentSlot = -1;

    /**
     * Turns the tick index into seconds left: tick 0 shows 120, tick 115 shows 5, and tick 120
     * shows 0 and disposes the subscription, which take(121) also ends at that tick.
     */
    private void onTimerTick(Long time) {
        long remain = 120 - time;
        tvTimer.setText(remain + "”");
        if (time == 120) {
            disposable.dispose();
        }
    }

    /**
     * Stores the slot number under the key that onViewCreated reads back.
     */
    public static UnlockingSuccess48Fragment newInstance(int rental) {
        UnlockingSuccess48Fragment fragment = new UnlockingSuccess48Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rentSlot", rental);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        // A missing key gives 0 from Bundle.getInt, which highlights no cell.
        rentSlot = bundle.getInt("rentSlot");
        tvOpenedSlot.setText(rentSlot + "");
        // Runs after rentSlot is set, because the adapter compares each position against it.
        initAdapter();
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Each start restarts the countdown from 120 with a fresh subscription.
        startTimer();
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void initAdapter() {
        Context context = getContext();
        // Without a context no dp sizes can be computed, so the grid is left without an adapter.
        if (context == null) {
            return;
        }
        final int slotWidth = DensityUtil.dp2px(context, 69);
        final int marginTop = DensityUtil.dp2px(context, 3);

        final int slotViewHeight = DensityUtil.dp2px(context, 11);
        final int openSlotHeight = DensityUtil.dp2px(context, 23);
        // With horizontal orientation the 12 spans are rows, so the 48 cells fill 4 columns of 12,
        // top to bottom and then left to right.
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 12, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        adapter = new RecyclerView.Adapter<SlotViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
                if (position == rentSlot - 1) {
                    holder.image.setImageResource(R.drawable.current_slot_open);
                }
                else {
                    holder.image.setImageResource(R.drawable.current_slot_close);
                }
            }

            @NonNull
            @Override
            public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(getContext());
                ViewGroup.MarginLayoutParams layoutParams;
                // View type 1 is only the opened slot (see getItemViewType), so its taller 23dp
                // cell is never recycled for an 11dp closed one. It is shifted up by twice the 3dp
                // top margin, 6dp.
                if (viewType == 1) {
                    layoutParams = new RecyclerView.LayoutParams(slotWidth, openSlotHeight);
                    imageView.setTranslationY(-2 * marginTop);
                } else {
                    layoutParams = new RecyclerView.LayoutParams(slotWidth, slotViewHeight);
                }
                layoutParams.setMargins(0, marginTop, 0, 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                // The tag must be set before the holder is built, because SlotViewHolder finds its
                // image by this tag.
                imageView.setTag("slot");
                return new SlotViewHolder(imageView);
            }

            @Override
            public int getItemViewType(int position) {
                // All other positions fall back to the default type 0.
                if (position == rentSlot - 1) {
                    return 1;
                }
                return super.getItemViewType(position);
            }

            @Override
            public int getItemCount() {
                return 48;
            }
        };
        recycler.setAdapter(adapter);
    }

    public final void startTimer() {
        // Emits 0, 1, ... 120 once a second, starting immediately, and delivers them on the main
        // thread so that onTimerTick can update tvTimer.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(121L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong));
    }

    public static class SlotViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public SlotViewHolder(View itemView) {
            super(itemView);
            // findViewWithTag also matches the view it is called on, so for the bare ImageView
            // built in onCreateViewHolder this returns that same view.
            image = itemView.findViewWithTag("slot");
        }
    }
}
