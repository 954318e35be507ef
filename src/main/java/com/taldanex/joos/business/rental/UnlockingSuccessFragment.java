/*
 * Shows the screen after a slot has been opened: the opened slot number, an 8-cell grid of slot
 * images with the opened cell drawn with a different image, and a 120-second countdown.
 * newInstance puts the slot number in the arguments, and onViewCreated reads it and builds the
 * grid. onFragmentStart subscribes the one-second timer that drives onTimerTick, and
 * onFragmentStop disposes it. Every cell has the same size and view type, so only the image
 * differs between open and closed cells.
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

@ViewLayout(R.layout.rental_unlock_success)
public class UnlockingSuccessFragment extends BaseJoosFragment {

    @BindView(R.id.tv_opened_slot)
    public TextView tvOpenedSlot;
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    @BindView(R.id.tv_timer)
    public TextView tvTimer;

    /**
     * Shared by startTimer, onTimerTick and onFragmentStop. It is null until the first start,
     * which is why onFragmentStop checks it.
     */
    public Disposable disposable;
    public RecyclerView.Adapter<SlotViewHolder> adapter;

    /**
     * 1-based. Cell rentSlot - 1 gets the open image, so 0 or -1 marks no cell.
     */
    public int rentSlot = -1;

    /**
     * Tick 0 shows 120 and tick 120 shows 0, after which the subscription is disposed.
     */
    private void onTimerTick(Long time) {
        long remain = 120 - time;
        tvTimer.setText(remain + "”");
        if (time == 120) {
            disposable.dispose();
        }
    }

    public static UnlockingSuccessFragment newInstance(int rental) {
        UnlockingSuccessFragment fragment = new UnlockingSuccessFragment();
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
        // Read under the key that newInstance writes; Bundle.getInt gives 0 when the key is
        // absent.
        rentSlot = bundle.getInt("rentSlot");
        tvOpenedSlot.setText(rentSlot + "");
        // Called after rentSlot is set, because binding compares each position with it.
        initAdapter();
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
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
        // Returns without setting an adapter when there is no context, because dp conversion needs
        // one.
        if (context == null) {
            return;
        }
        final int width = DensityUtil.dp2px(context, 62);
        final int itemTopMargin = DensityUtil.dp2px(context, 5);
        final int itemLeftMargin = DensityUtil.dp2px(context, 3);
        // Horizontal with 4 spans, so the 8 cells form 2 columns of 4.
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 4, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        adapter = new RecyclerView.Adapter<SlotViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
                if (position == rentSlot - 1) {
                    holder.image.setImageResource(R.drawable.big_current_open);
                }
                else {
                    holder.image.setImageResource(R.drawable.big_current_close);
                }
            }

            @NonNull
            @Override
            public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(getContext());
                // Width is fixed at 62dp and the height follows the image, with adjustViewBounds
                // keeping its proportions.
                ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = itemTopMargin;
                layoutParams.leftMargin = itemLeftMargin;
                imageView.setLayoutParams(layoutParams);
                // SlotViewHolder locates the image through this tag, so the tag is set before the
                // holder is created.
                imageView.setTag("slot");
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                return new SlotViewHolder(imageView);
            }

            @Override
            public int getItemCount() {
                return 8;
            }
        };
        recycler.setAdapter(adapter);
    }

    public final void startTimer() {
        // Emits 121 ticks, 0 through 120, one per second from the moment of subscription, and
        // observes them on the main thread where tvTimer is updated.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(121L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong));
    }

    public static class SlotViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public SlotViewHolder(View itemView) {
            super(itemView);
            // Matches the ImageView itself, since findViewWithTag also checks the view it is
            // called on.
            image = itemView.findViewWithTag("slot");
        }
    }
}
