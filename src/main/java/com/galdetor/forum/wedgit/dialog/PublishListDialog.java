/*
 * A full-screen dialog fragment that shows a four-column grid of entrance items under today's
 * date, animates in, and animates out when the background is tapped. The caller first fills the
 * shared entrances list through populateEntrances, then calls showIn, which stores the activity
 * and then shows the fragment. showIn also posts the list slide-in, close-icon rotation and title
 * fade on the shared handler. onCreateView inflates and binds the views, writes the date texts and
 * attaches the adapter to that same list; onStart sizes the window. onDestroyView unbinds the
 * views and empties the list, so entries must be filled again before each showing.
 */
package com.galdetor.forum.wedgit.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.adapter.PublishListDialogRecyclerAdapter;
import com.galdetor.forum.entity.EntranceEntity;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Entrance;

import app.js.upload.AppUtils;
import shared.common.core.widget.RotateAnimation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishListDialog extends DialogFragment implements View.OnClickListener {

    public Activity activity;
    public RelativeLayout relBg;
    public FrameLayout rlClose;
    public RelativeLayout rlTop;
    public TextView tvDay;
    public TextView tvWeek;
    public TextView tvDate;
    public RecyclerView mRcList;
    /**
     * The one list that the adapter is built over; populateEntrances refills it in place and
     * onDestroyView clears it.
     */
    public List<EntranceEntity> entrances = new ArrayList<>();
    public PublishListDialogRecyclerAdapter adapter;
    public ImageView iv_close;
    public Unbinder unbinder;
    public Animation scaleBigAnimation;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * dialog; every delayed animation step and the delayed dismiss go through it.
     */
    public Handler handler = new Handler();

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.FullScreenDialogTheme);
    }

    /**
     * 在渲染界面时候执行
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = null;
        try {
            // Inflated with no parent, so the layout's root params are ignored; the FrameLayout
            // built next is what the fragment returns as its view.
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_publish_list, null, false);
            view = new FrameLayout(getContext());
            view.addView(view1);
            // Binding must come before any view field is used below; the Unbinder is kept so
            // onDestroyView can release the views.
            this.unbinder = ButterKnife.bind(this, view1);
            Date date = new Date();
            // Three formats in the default locale: two-digit day of month, full weekday name, and
            // two-digit month with four-digit year joined by a slash.
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            tvDay.setText(formatter.format(date));
            formatter = new SimpleDateFormat("EEEE");
            tvWeek.setText(formatter.format(date));
            formatter = new SimpleDateFormat("MM/yyyy");
            tvDate.setText(formatter.format(date));
            // Uses the activity field, which showIn sets before showing. The animation gets
            // fill-after but is not started here.
            scaleBigAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_big_slow);
            scaleBigAnimation.setFillAfter(true);
            relBg.setOnClickListener(this);
            mRcList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            mRcList.setHasFixedSize(true);
            // get(4) reads the fifth configured module; with fewer modules this throws, the catch
            // below takes over, and no adapter is attached.
            com.qianfanyun.skinlibrary.bean.config.Module module = ConfigProvider.getInstance(getContext())
                    .getConfig().getLayout_setting().getModules().get(4);
            adapter = new PublishListDialogRecyclerAdapter(entrances, getContext(), this);
            mRcList.setAdapter(adapter);
            // Replaces the grid manager set a few lines above; this one reports both directions as
            // scrollable.
            mRcList.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Empties the shared list once the view is gone.
        entrances.clear();
    }

    @Override
    public void onStart() {
        // Window size, gravity and background are applied before super.onStart shows the dialog.
        setupWindow(getDialog());
        super.onStart();
    }

    /**
     * Replaces the current entries with one non-cancelled EntranceEntity per chip, in order; an
     * empty list leaves nothing to show.
     */
    public void populateEntrances(List<Entrance> chips) {
        entrances.clear();
        for (int i = 0; i < chips.size(); i++) {
            EntranceEntity entance = new EntranceEntity();
            entance.setCancel(false);
            entance.setEntrance(chips.get(i));
            entrances.add(entance);
        }
    }

    /**
     * 展示出来
     */
    public void showIn(FragmentManager manager, Activity activity) {
        // Stored before show because onCreateView and the animations read it.
        this.activity = activity;
        super.show(manager, PublishListDialog.class.getSimpleName());
        animateIn();
        fadeInTitle();
    }

    public final void fadeInTitle() {
        // Waits 50 ms because show only commits the fragment transaction and the bound views do
        // not yet exist when showIn returns; then fades the top bar from 0 to 1 over 300 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator titleAlphaAnimator = ObjectAnimator.ofFloat(rlTop, "alpha", 0, 1);
                titleAlphaAnimator.setDuration(300);
                titleAlphaAnimator.start();
            }
        }, 50);
    }

    /**
     * 动画结束
     */
    public final void animateDismiss() {
        // Slide distance is the screen height minus the list's top plus 100 px. For example, a
        // 1920 px screen with the list at 400 gives 1620, which moves the list's top to 2020,
        // below the screen edge.
        final int i = AppUtils.getScreenHeight(activity) - mRcList.getTop() + 100;
        ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mRcList, "translationY", 0, i);
        translateAnimator.setDuration(60);
        ValueAnimator bgAlphaAnimator = ObjectAnimator.ofFloat(relBg, "alpha", 1, 0);
        bgAlphaAnimator.setDuration(20);
        ValueAnimator listAlphaAnimator = ObjectAnimator.ofFloat(mRcList, "alpha", 1, 0.8f);
        listAlphaAnimator.setDuration(60);
        AnimatorSet set = new AnimatorSet();
        // All three start together: the background fades in 20 ms while the list slides and dims
        // to 0.8 over 60 ms.
        set.play(translateAnimator).with(bgAlphaAnimator).with(listAlphaAnimator);
        set.start();
        // Fires at 70 ms, just after the 60 ms slide ends; it hides the list so it cannot
        // reappear, then closes the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRcList.setVisibility(View.INVISIBLE);
                dismiss();
            }
        }, 70);
    }

    /**
     * 动画开始
     */
    public final void animateIn() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves the list from 600 px below its place to 0 over 300 ms, with
                // BackOutEvaluator carrying it briefly past 0.
                ValueAnimator translateAnimator = ObjectAnimator.ofFloat(mRcList, "translationY", 600, 0);
                translateAnimator.setDuration(300);
                BackOutEvaluator evaluator = new BackOutEvaluator();
                evaluator.setOvershoot(150);
                translateAnimator.setEvaluator(evaluator);
                translateAnimator.start();
                // Posting to the icon waits for its layout, so width and height are known for the
                // centre pivot. It then turns 0 to -45 degrees linearly over 300 ms and holds the
                // end state.
                iv_close.post(new Runnable() {
                    @Override
                    public void run() {
                        float pivotX = iv_close.getWidth() / 2f;
                        float pivotY = iv_close.getHeight() / 2f;
                        android.view.animation.Animation animation = new RotateAnimation(activity, 0, -45, pivotX, pivotY, true, 2);
                        animation.setDuration(300);
                        animation.setFillAfter(true);
                        animation.setInterpolator(new LinearInterpolator());
                        iv_close.startAnimation(animation);
                    }
                });
            }
        }, 50);
    }

    @Override
    public void onClick(View v) {
        // When AppUtils.isFastClick(300) reports a rapid repeat, the tap is dropped, so one
        // dismissal animation runs per burst of taps.
        if (AppUtils.isFastClick(300)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rel_bg:
                animateDismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Ease-out-back curve. evaluate passes fraction times overshoot as t and overshoot as d, so
     * t/d is just the fraction and overshoot must be non-zero. Example for 600 to 0 at fraction
     * 0.5: t becomes -0.5, the bracket gives about 1.0877, and the result is about -52.6 px, past
     * the end. Fraction 0 gives 600 and fraction 1 gives 0.
     */
    public class BackOutEvaluator implements TypeEvaluator<Float> {

        public float overshoot = 0;

        public void setOvershoot(float shoot) {
            overshoot = shoot;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return easeOutBack(fraction * overshoot, startValue, endValue - startValue, overshoot);
        }

        public Float easeOutBack(float t, float b, float c, float d) {
            // Sets how far the curve passes the end value before settling.
            float s = 1.70158f;
            t = t / d - 1;
            return (c * (t * t * ((s + 1) * t + s) + 1) + b);
        }
    }

    public void setupWindow(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // Fills the screen, anchors at the bottom, applies window animations, allows
                // cancel on outside touch, and uses a fully transparent background.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // 设置样式.
                dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
                // 设置是否可以点击外部关闭,默认可以点击外部关闭.
                dialog.setCanceledOnTouchOutside(true);
                // 去掉外部颜色遮罩.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
