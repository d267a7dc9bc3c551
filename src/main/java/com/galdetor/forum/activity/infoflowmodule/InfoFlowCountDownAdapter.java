/*
 * Shows one row with a title and a live days, hours, minutes and seconds countdown to the entity's
 * end time, and drops the whole module from the flow once it expires. onBindViewHolder works out
 * the milliseconds left and starts a CountDownTimer stored on the holder, whose ticks rewrite the
 * time text; onViewRecycled cancels it. The holder is the only owner of its timer, so every bind
 * and every recycle must stop the previous one. Expiry, whether found at bind time or reached by
 * the timer, ends in onRemoveListener.onRemove with this adapter, so the listener must not be
 * null.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowCountDownEntity;

import app.js.upload.AppUtils;

/**
 * Module 2104: a title and the time left until end_time (seconds since 1970), ticking each
 * second. When the time is up the module asks its listener to remove it. A tap opens its link.
 */
public class InfoFlowCountDownAdapter extends QfModuleAdapter<InfoFlowCountDownEntity, InfoFlowCountDownAdapter.ViewHolder> {

    public Context context;
    public InfoFlowCountDownEntity entity;
    /**
     * Receives this adapter itself when the countdown ends, which lets the receiver tell which
     * module to take out.
     */
    public OnRemoveListener onRemoveListener;

    public InfoFlowCountDownAdapter(Context context, InfoFlowCountDownEntity entity, OnRemoveListener onRemoveListener) {
        this.context = context;
        this.entity = entity;
        this.onRemoveListener = onRemoveListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1040;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_count_down, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(entity.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entity.getDirect(), false);
            }
        });
        // A rebound holder may still carry a running timer from an earlier bind; without
        // cancelling it, two timers would write the same text and the stale one would also call
        // onRemove.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        // End time is in seconds and the clock in milliseconds, so the end time is scaled by 1000
        // first; an end time 90 seconds ahead gives left = 90000.
        long left = entity.getEnd_time() * 1000 - System.currentTimeMillis();
        // Removing is posted so that it does not change the modules while they are being laid out.
        if (left <= 0) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    onRemoveListener.onRemove(InfoFlowCountDownAdapter.this);
                }
            });
            // Returning here leaves the holder without a timer and the time text as it was.
            return;
        }
        // Runs for left milliseconds and ticks every 1000 ms; the timer is created while binding,
        // so its callbacks come back on the thread that binds the views.
        holder.timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits whole seconds into days, hours, minutes and seconds; for 90061 seconds:
                // 90061 / 86400 = 1 day, 3661 / 3600 = 1 hour, 61 / 60 = 1 minute, 61 % 60 = 1
                // second.
                long s = millisUntilFinished / 1000;
                holder.time.setText(context.getString(R.string.infoflow_countdown, (int) (s / 86400), (int) (s % 86400 / 3600), (int) (s % 3600 / 60), (int) (s % 60)));
            }

            @Override
            public void onFinish() {
                onRemoveListener.onRemove(InfoFlowCountDownAdapter.this);
            }
        }.start();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Stops the timer of a row leaving the screen, so it cannot keep writing into a reused
        // view or remove the module later; nulling it tells the next bind there is nothing to
        // cancel.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
    }

    @Override
    public InfoFlowCountDownEntity getModuleData() {
        return entity;
    }

    /**
     * Told when the countdown is over, to take the module out of the flow.
     */
    public interface OnRemoveListener {
        void onRemove(DelegateAdapter.Adapter adapter);
    }

    /**
     * Holds the views of R.layout.item_infoflow_count_down and the timer ticking in them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView time;
        /**
         * Set on each bind that still has time left; null before the first bind and after
         * recycling.
         */
        public CountDownTimer timer;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            // The countdown text goes into the view with id tv_desc.
            time = itemView.findViewById(R.id.tv_desc);
        }
    }
}
