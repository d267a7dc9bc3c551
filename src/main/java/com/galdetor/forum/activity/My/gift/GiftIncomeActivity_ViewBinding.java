/*
 * Connects GiftIncomeActivity's fields and click handling to the views of its inflated layout. The
 * constructor looks up each id in source and assigns the view to a target field. It also gives
 * seven clickable views a DebouncingOnClickListener that forwards to target.onClick. The clickable
 * views are kept in this object's fields so unbind can later remove their listeners. unbind nulls
 * the target fields and detaches every listener, and it can run only once.
 */
package com.galdetor.forum.activity.My.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class GiftIncomeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as already
     * released.
     */
    public GiftIncomeActivity target;
    /**
     * These seven fields hold the views given click listeners, so unbind can detach them; the two
     * withdraw buttons are also stored as target fields.
     */
    public View goldCashButton;
    public View moneyCashButton;
    public View moneyTipsButton;
    public View goldTipsButton;
    public View moneyCashDetailButton;
    public View goldCashDetailButton;
    public View finishButton;

    @UiThread
    public GiftIncomeActivity_ViewBinding(GiftIncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description is used in that error message.
        target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
        target.ll_gold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'll_gold'", LinearLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_money_unit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tv_money_unit'", TextView.class);
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        target.tv_gold_unit = Utils.findRequiredViewAsType(source, R.id.tv_gold_unit, "field 'tv_gold_unit'", TextView.class);
        View view;
        // One lookup serves both the target field and the click listener, and castView checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_cash_gold, "field 'tv_cash_gold' and method 'onClick'");
        target.tv_cash_gold = Utils.castView(view, R.id.tv_cash_gold, "field 'tv_cash_gold'", TextView.class);
        goldCashButton = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any view using it
        // until the main thread has posted its re-enable, which stops a double tap from sending
        // two withdrawal requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cash_money, "field 'tv_cash_money' and method 'onClick'");
        target.tv_cash_money = Utils.castView(view, R.id.tv_cash_money, "field 'tv_cash_money'", TextView.class);
        moneyCashButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_gold_text = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'tv_gold_text'", TextView.class);
        // The tip icons, the detail links and rl_finish get only a click listener and no field on
        // the activity.
        view = Utils.findRequiredView(source, R.id.iv_money_tips, "method 'onClick'");
        moneyTipsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gold_tips, "method 'onClick'");
        goldTipsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_cash_detail, "method 'onClick'");
        moneyCashDetailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gold_cash_detail, "method 'onClick'");
        goldCashDetailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        finishButton= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftIncomeActivity target = this.target;
        // A second unbind throws here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;
          target.ll_money = null;
          target.ll_gold = null;
          target.tv_money = null;
          target.tv_money_unit = null;
          target.tv_gold = null;
          target.tv_gold_unit = null;
          target.tv_cash_gold = null;
          target.tv_cash_money = null;
          target.tv_gold_text = null;
        // Removing the listeners drops the anonymous classes that reference the activity, and
        // nulling the fields releases the views.
        goldCashButton.setOnClickListener(null);
        goldCashButton = null;
        moneyCashButton.setOnClickListener(null);
        moneyCashButton = null;
        moneyTipsButton.setOnClickListener(null);
        moneyTipsButton = null;
        goldTipsButton.setOnClickListener(null);
        goldTipsButton = null;
        moneyCashDetailButton.setOnClickListener(null);
        moneyCashDetailButton = null;
        goldCashDetailButton.setOnClickListener(null);
        goldCashDetailButton = null;
          finishButton.setOnClickListener(null);
          finishButton = null;
    }
}
