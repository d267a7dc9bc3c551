/*
 * Shows the user's gift earnings as two balances, a cash balance and a gold balance, and lets the
 * user withdraw either one. initData builds two reusable dialogs, shows a loading view and calls
 * loadIncome. loadIncome fetches both balances. For each balance the server marks open, it shows
 * the amount and keeps the tip text, and it enables or greys the withdraw button depending on
 * whether the amount is a zero string. Clicks reach onClick through the binding class, which sends
 * each view id to requestCash, a tip dialog, a detail screen or finish. A successful withdrawal
 * reloads the balances and posts a CashSuccessEvent on the application bus.
 */
package com.galdetor.forum.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.gift.GiftCashEntity;
import com.galdetor.forum.entity.gift.GiftIncomeDetailEntity;
import com.galdetor.forum.entity.gift.GiftIncomeEntity;

import app.forum.api.ForumApiRepository;
import app.forum.core.dialog.TipsDialog;
import app.forum.core.dialog.TitleMessageDialog;
import app.forum.core.event.gift.CashSuccessEvent;
import app.js.upload.AppUtils;
import app.js.upload.SiteSettings;

import retrofit2.Call;

public class GiftIncomeActivity extends BaseActivity {

    /**
     * Intent extra key read by CashDetailActivity; onClick puts 1 for the cash detail and 0 for
     * the gold detail, the same values as CASH_TYPE_MONEY and CASH_TYPE_GOLD.
     */
    public static final String CASH_TYPE = "cash_type";
    public LinearLayout ll_money;
    public LinearLayout ll_gold;
    public TextView tv_money;
    public TextView tv_money_unit;
    public TextView tv_gold;
    public TextView tv_gold_unit;
    public TextView tv_cash_gold;
    public TextView tv_cash_money;
    public TextView tv_gold_text;
    /**
     * moneyTip and goldTip are filled only by a successful loadIncome whose section is open, so a
     * tip dialog opened before that gets null content.
     */
    public String moneyTip;
    public String goldTip;
    /**
     * Passed as the type argument of getGiftCash; 1 withdraws the cash balance and 0 the gold
     * balance.
     */
    public static final int CASH_TYPE_MONEY = 1;
    public static final int CASH_TYPE_GOLD = 0;

      /**
       * Both dialogs are created once in initData and reused for every click and every withdrawal
       * result, so they must exist before onClick or requestCash runs.
       */
      public TipsDialog tipsDialog;
      public TitleMessageDialog cashResultDialog;
    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because the binding looks up every
        // view by id in it and fails if one is absent.
        setContentView(R.layout.activity_gift_income);
        ButterKnife.bind(this);
        setSlidrCanBack();
        tipsDialog = new TipsDialog(this);
        tipsDialog.getConfirmTextView().setTextColor(getResources().getColor(R.color.color_007aff));
        tipsDialog.setCanceledOnTouchOutside(false);

        cashResultDialog = new TitleMessageDialog(this);
        cashResultDialog.setCanceledOnTouchOutside(false);
        cashResultDialog.getMessageView().setGravity(Gravity.CENTER);

        // The logo loading view stays up until a loadIncome callback resets it or replaces it with
        // the failure or empty state.
        loadingView.showLogoLoading();
        loadIncome();
    }

      /**
       * 请求(提现)
       */
    public final void requestCash(int type) {
        // Only a response with ret 0 and non-null data has any effect; onFail and onOtherRet are
        // empty, so a failed withdrawal leaves the screen as it was.
        new ForumApiRepository<>().getGiftCash(type, new QfCallback<BaseEntity<GiftCashEntity.DataEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<GiftCashEntity.DataEntity> result) {
                if (result.getRet() == 0 && result.getData() != null) {
                    cashResultDialog.setContent(result.getData().getTitle(), result.getData().getMsg(), getResources().getString(R.string.i_know));
                    cashResultDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cashResultDialog.dismiss();
                        }
                    });
                    // Reloading updates the balances so the button states match the new amounts;
                    // the bus event lets other subscribers react to the withdrawal.
                    loadIncome();
                    MyApplication.getBus().post(new CashSuccessEvent());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GiftCashEntity.DataEntity>> call, Throwable t, int statusCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<GiftCashEntity.DataEntity> result, int ret) {

            }
        });
    }

      /**
       * 载入收益
       */
    public final void loadIncome() {
        // Called at start-up, from the retry tap on the failure view and after each successful
        // withdrawal.
        ForumApiRepository request = new ForumApiRepository<>();
        request.getGiftIncome(new QfCallback<BaseEntity<GiftIncomeEntity.DataEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<GiftIncomeEntity.DataEntity> result) {

                // Any exception while filling the views, such as a null cash or gold entry
                // reaching getIs_open, is printed and the remaining views keep their previous
                // state.
                try {
                    // The loading view is reset before ret is checked, so a ret-0 response with
                    // null data leaves a blank screen rather than a spinner.
                    loadingView.reset();
                    if (result.getRet() == 0 && result.getData() != null) {
                        GiftIncomeDetailEntity cashInfo = result.getData().getCash();
                        // An is_open value of 1 shows the cash section; any other value hides it
                        // and leaves moneyTip unchanged.
                        if (cashInfo.getIs_open() == 1) {
                            // open
                            ll_money.setVisibility(View.VISIBLE);
                            tv_money.setText(cashInfo.getNum());
                            // Zero is detected by exact string match: "0.00", "0.0" or "0" disable
                            // the button and grey it, while any other text, for example "12.50",
                            // enables it.
                            if ("0.00".equals(cashInfo.getNum()) || "0.0".equals(cashInfo.getNum()) || "0".equals(cashInfo.getNum())) {
                                 tv_cash_money.setEnabled(false);
                                tv_cash_money.setBackgroundResource(R.drawable.corner_unenable_25);
                                tv_cash_money.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                 tv_cash_money.setEnabled(true);
                                tv_cash_money.setBackgroundResource(R.drawable.corner_transparent_25);
                                tv_cash_money.setTextColor(getResources().getColor(R.color.color_222222));
                            }
                            moneyTip = cashInfo.getText();
                        } else {
                            ll_money.setVisibility(View.GONE);
                        }
                        GiftIncomeDetailEntity goldInfo = result.getData().getGold();
                        // The gold caption uses the site's configured gold name and is set even
                        // when the gold section is hidden.
                        tv_gold_text.setText(getResources().getString(R.string.cash_gold_text, SiteSettings.getInstance().getGoldName()));
                        if (goldInfo.getIs_open() == 1) {
                            ll_gold.setVisibility(View.VISIBLE);
                            tv_gold.setText(goldInfo.getNum());
                            tv_gold_unit.setText(getResources().getString(R.string.cash_gold_unit, SiteSettings.getInstance().getGoldName()));
                            // Uses the same zero-string rule as the cash button; for example, "0"
                            // greys the gold withdraw button and "5" enables it.
                            if ("0.00".equals(goldInfo.getNum()) || "0.0".equals(goldInfo.getNum()) || "0".equals(goldInfo.getNum())) {
                               tv_cash_gold.setEnabled(false);
                                tv_cash_gold.setBackgroundResource(R.drawable.corner_unenable_25);
                                tv_cash_gold.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                              tv_cash_gold.setEnabled(true);
                                tv_cash_gold.setBackgroundResource(R.drawable.corner_transparent_25);
                                tv_cash_gold.setTextColor(getResources().getColor(R.color.color_222222));
                            }
                            goldTip = goldInfo.getText();
                        } else {
                            ll_gold.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Call<BaseEntity<GiftIncomeEntity.DataEntity>> call, Throwable t, int statusCode) {
                // Shows the HTTP status code. Tapping the failure view reruns loadIncome, which
                // installs this listener again if it fails again.
                loadingView.showFailedCode(statusCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIncome();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<GiftIncomeEntity.DataEntity> result, int ret) {
                // A non-zero ret is shown as the empty state instead of the balances.
                loadingView.reset();
                loadingView.showEmpty();
            }
        });

    }

      /**
       * 处理返回键
       */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Receives clicks from the debouncing listeners set up in GiftIncomeActivity_ViewBinding and
     * dispatches on the view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cash_gold:
                requestCash(CASH_TYPE_GOLD);
                break;
            case R.id.tv_cash_money:
                requestCash(CASH_TYPE_MONEY);
                break;
            case R.id.iv_money_tips:
                // The single tips dialog is shared by both icons, so its content is replaced on
                // each open.
                tipsDialog.setContent(moneyTip, getResources().getString(R.string.i_know));
                tipsDialog.show();
                tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_gold_tips:
                tipsDialog.setContent(goldTip, getResources().getString(R.string.i_know));
                tipsDialog.show();
                tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_money_cash_detail:
                // isFastClick returns early on a rapid repeat tap, so a double tap does not open
                // two detail screens.
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(this, CashDetailActivity.class);
                intent.putExtra(CASH_TYPE, 1);
                startActivity(intent);
                break;
            case R.id.tv_gold_cash_detail:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent1 = new Intent(this, CashDetailActivity.class);
                intent1.putExtra(CASH_TYPE, 0);
                startActivity(intent1);
                break;

            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
