/*
 * Builds the rows of an order payment screen from one PayInfoData and turns the buyer's choices
 * into a message to the hosting screen. The row order is: an optional address row, one row per
 * goods item, a summary row with the optional buyer message, an optional pay-method chooser, and
 * the pay button. Layout methods, bind code and the public setters all share payInfo, payType and
 * message, so setPayInfo should run before the list is shown. Tapping pay sends payType as a
 * Handler message. Results from the address and pay-password screens come back through
 * updateAddress, selectPickup and onPayPasswordSet.
 */
package com.galdetor.forum.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.wallet.MyShippingAddressActivity;
import com.galdetor.forum.activity.Setting.SetPayPasswordActivity;
import com.galdetor.forum.entity.wallet.MyShippingAddressEntity;
import com.galdetor.forum.entity.wallet.PayInfoEntity;
import com.qianfanyun.skinlibrary.ConfigProvider;

import app.js.upload.AppUtils;
import app.widget.ConfirmDialog3;
import app.base.common.ContextUtil;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我购买的商品时候去支付的界面
 */
public class PayAdapter extends RecyclerView.Adapter {

    public static final String TAG = "PayAdapter";

    /**
     * Needed to inflate rows and launch the address and pay-password screens for a result.
     */
    public Activity activity;
    /**
     * Backing data for every row; the row count and each view type are computed from it on demand,
     * so changing it must be followed by a notify call.
     */
    public PayInfoEntity.PayInfoData payInfo;
    /**
     * Receives the chosen pay type as the message what value when the pay button is tapped.
     */
    public Handler handler;

    public LayoutInflater inflater;
    public InputMethodManager inputMethodManager;

    /**
     * Also used as an index into PayChooseHolder.choiceIcons, which is why only 0 to 2 are ever
     * used as indexes and 3 is checked against the array length first.
     */
    public int payType = 0; // 0=支付宝，1=微信，2=余额，3=没选

    /**
     * Keys such as "ali", "wx" and "balance" whose order sets the order of the pay options in the
     * chooser row.
     */
    public String[] payOrders;

    /**
     * Latest text of the buyer message box, seeded from msg_string in setPayInfo and updated by
     * textWatcher.
     */
    public String message;

    /**
     * Created on the first tap that needs it and reused after that.
     */
    public ConfirmDialog3 dialog;

    public PayAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        // Placeholder data until setPayInfo supplies the real order.
        payInfo = new PayInfoEntity.PayInfoData();

        inflater = LayoutInflater.from(this.activity);

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Read once here, so a later config change does not reorder the pay options on this
        // screen.
        payOrders = ConfigProvider.getInstance(this.activity).getConfig().getOther_setting().getSystem().getPay_order();
    }

    /**
     * Counts two fixed rows (summary and pay button), plus one address row when send_type is 1 to
     * 4, plus one chooser row when has_pay is above 0, plus the goods. Example: send_type 2,
     * has_pay 1 and three goods give 2 + 1 + 1 + 3 = 7 rows.
     */
    @Override
    public int getItemCount() {
        int addition = 2;
        if (payInfo.getSend_type() > 0 && payInfo.getSend_type() <= 4) {
            addition++;
        }
        if (payInfo.getHas_pay() > 0) {
            addition++;
        }
        return addition + payInfo.getGoods().size();
    }

    /**
     * Matches rows from the end first, then position 0, then goods. With the 7-row example,
     * position 6 is 4 (button), 5 is 3 (chooser), 4 is 11 (summary), 0 is 2 (address) and 1 to 3
     * are goods 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row is always the pay button.
        if (position == getItemCount() - 1) {
            return 4;
        }
        else if (position == getItemCount() - 2) {
            // The second-to-last row is the chooser when payment is offered; otherwise the summary
            // moves down into that slot.
            if (payInfo.getHas_pay() > 0) {
                return 3;
            }
            else {
                return 11;
            }
        }
        else if (position == getItemCount() - 3 && payInfo.getHas_pay() > 0) {
            // With a chooser present, the summary sits just above it.
            return 11;
        }
        // send_type 1 shows the pickup address, 2 and 4 the shipping address, and 3 the prompt to
        // add an address; any other value adds no address row, so position 0 falls through to the
        // first goods item.
        if (position == 0) {
            if (payInfo.getSend_type() == 1) {
                return 12;
            }
            else if (payInfo.getSend_type() == 2 || payInfo.getSend_type() == 4) {
                return 2;
            }
            else if (payInfo.getSend_type() == 3) {
                return 1;
            }
        }
        // Goods indexes are shifted by one when an address row holds position 0; the same shift is
        // repeated in both goods branches of onBindViewHolder.
        PayInfoEntity.PayInfoData.PayInfoGoods goods = null;
        if (payInfo.getSend_type() > 0 && payInfo.getSend_type() <= 4) {
            goods = payInfo.getGoods().get(position - 1);
        } else {
            goods = payInfo.getGoods().get(position);
        }
        // Goods with a cover get the image layout (8); those without get the text-only layout (6).
        if (TextUtils.isEmpty(goods.getCover())) {
            return 6;
        } else {
            return 8;
        }
    }

    /**
     * Dispatches on the holder class created for the view type. Every branch re-applies visibility
     * both ways because holders are recycled between rows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The no-address row only opens the address picker.
        if (holder instanceof AddressNoneHolder) {
            ((AddressNoneHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAddressActivity();
                }
            });
        }
        else if (holder instanceof AddressHolder) {
            // Reads only the first address entry. An empty or missing list throws here, the
            // exception is printed, and the row keeps whatever the holder showed before.
            AddressHolder addressHolder = (AddressHolder) holder;
            try {
                PayInfoEntity.PayInfoData.PayInfoAddress infoAddress = payInfo.getAddress().get(0);
                addressHolder.nameText.setText(infoAddress.getRealname());
                addressHolder.phoneText.setText(infoAddress.getMobile());
                addressHolder.addressText.setText("收货地址:".concat(infoAddress.getContent()));

                // For send_type 4 the address cannot be changed, so the arrow is hidden; the tap
                // below also only reacts for send_type 2.
                if (payInfo.getSend_type() == 4) {
                    addressHolder.arrowIcon.setVisibility(View.GONE);
                }
                else {
                    addressHolder.arrowIcon.setVisibility(View.VISIBLE);
                }

                addressHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payInfo.getSend_type() == 2) {
                            startAddressActivity();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof AddressReceiveHolder) {
            // The pickup row shows the first address's content with a pickup label and has no
            // click action.
            AddressReceiveHolder addressHolder = (AddressReceiveHolder) holder;
            try {
                PayInfoEntity.PayInfoData.PayInfoAddress infoAddress = payInfo.getAddress().get(0);
                addressHolder.addressText.setText("领取地址:".concat(infoAddress.getContent()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof PayChooseHolder) {
            // Needs the first pay_types and pay_account entries; if either is missing, the whole
            // chooser setup is skipped by the catch below.
            final PayChooseHolder chooseHolder = (PayChooseHolder) holder;
            try {
                PayInfoEntity.PayInfoData.PayInfoType payInfoType = payInfo.getPay_types().get(0);
                final PayInfoEntity.PayInfoData.PayInfoAccount payAccount = payInfo.getPay_account().get(0);
                // Marks only the current choice. With payType 3 no icon is marked, and icons are
                // not reset to the unselected image here.
                switch (this.payType) {
                    case 0:
                        chooseHolder.choiceIcons[0].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                        break;
                    case 1:
                        chooseHolder.choiceIcons[1].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                        break;
                    case 2:
                        chooseHolder.choiceIcons[2].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                        break;
                }
                // The option layouts are detached and re-added in payOrders order. Keys outside
                // the three known ones are ignored, and an option missing from payOrders is left
                // out of the row.
                chooseHolder.payWayLayout.removeAllViews();
                // The balance key adds two layouts, the usable one and the unavailable one, and
                // the checks below decide which one is visible.
                for (int i = 0; i < payOrders.length; i++) {
                    String order = payOrders[i];
                    switch (order) {
                        case "ali":
                            chooseHolder.payWayLayout.addView(chooseHolder.aliLayout);
                            break;
                        case "wx":
                            chooseHolder.payWayLayout.addView(chooseHolder.wxLayout);
                            break;
                        case "balance":
                            chooseHolder.payWayLayout.addView(chooseHolder.balanceLayout);
                            chooseHolder.payWayLayout.addView(chooseHolder.balanceNoLayout);
                            break;
                        default:
                            break;
                    }
                }
                // 支付宝
                if (payInfoType.getAli() == 0) {
                    // A disabled option is hidden and gets no click listener.
                    chooseHolder.aliLayout.setVisibility(View.GONE);
                } else {
                    // Each option's click handler unmarks the previous icon and marks its own. The
                    // same pattern repeats for wx and balance with indexes 1 and 2.
                    chooseHolder.aliLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (payType != 0) {
                                // Guards payType 3 (nothing selected), which has no icon slot in
                                // the three-element array.
                                if (payType < chooseHolder.choiceIcons.length) {
                                    chooseHolder.choiceIcons[payType].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
                                }
                                chooseHolder.choiceIcons[0].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                                payType = 0;
                            }
                        }
                    });
                }

                // 微信
                if (payInfoType.getWx() == 0) {
                    chooseHolder.wxLayout.setVisibility(View.GONE);
                } else {
                    chooseHolder.wxLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (payType != 1) {
                                if (payType < chooseHolder.choiceIcons.length) {
                                    chooseHolder.choiceIcons[payType].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
                                }
                                chooseHolder.choiceIcons[1].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                                payType = 1;
                            }
                        }
                    });
                }
                // 余额
                if (payInfoType.getBalance() == 0) {
                    chooseHolder.balanceLayout.setVisibility(View.GONE);
                } else {
                    // Balance stays unusable without a pay password. The tappable unavailable row
                    // leads to the password screen, and onPayPasswordSet later flips the flag and
                    // rebinds this row.
                    if (payInfo.getHas_pay_password() == 0) {
                        chooseHolder.balanceLayout.setVisibility(View.GONE);
                        chooseHolder.balanceNoLayout.setVisibility(View.VISIBLE);
                        chooseHolder.balanceNoLayout.setEnabled(true);
                        chooseHolder.balanceNoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the password screen only when permission check 5 passes,
                                // with request code 100, the same code used by
                                // startAddressActivity.
                                if (AppUtils.checkPermission(activity, 5)) {
                                    activity.startActivityForResult(new Intent(activity, SetPayPasswordActivity.class), 100);
                                }
                            }
                        });
                    }
                    else if (payAccount.getBalance_enough() == 1) {
                        // balance_enough equal to 1 makes balance selectable and shows the amount.
                        // For example, a balance_account of "12.50" is shown inside the
                        // pay-by-balance label with a yuan suffix.
                        chooseHolder.balanceLayout.setVisibility(View.VISIBLE);
                        chooseHolder.balanceNoLayout.setVisibility(View.GONE);
                        chooseHolder.balanceDetail.setText("余额支付（".concat(payAccount.getBalance_account()).concat("元）"));
                        chooseHolder.balanceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (payType != 2) {
                                    if (payType < chooseHolder.choiceIcons.length) {
                                        chooseHolder.choiceIcons[payType].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
                                    }
                                    chooseHolder.choiceIcons[2].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                                    payType = 2;
                                }
                            }
                        });
                    } else {
                        // Insufficient balance shows a disabled row with no arrow and explains
                        // why, and balance cannot be picked.
                        chooseHolder.balanceLayout.setVisibility(View.GONE);
                        chooseHolder.balanceNoLayout.setVisibility(View.VISIBLE);
                        chooseHolder.balanceNoLayout.setEnabled(false);
                        chooseHolder.blueArrow.setVisibility(View.GONE);
                        chooseHolder.balanceNoDetail.setText("余额支付（".concat(payAccount.getBalance_account()).concat("元）余额不足，请选择其他支付方式"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof PaySureHolder) {
            ((PaySureHolder) holder).payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick filters repeated taps so a quick double tap sends only one pay
                    // message.
                    if (!AppUtils.isFastClick()) {
                        // send_type 3 means no address has been filled yet, so paying is blocked
                        // and the dialog offers to open the address picker.
                        if (payInfo.getSend_type() == 3) {
                            if (dialog == null) {
                                dialog = new ConfirmDialog3(activity);
                            }
                            dialog.showInfo("提示", "尚未填写收货地址", "去填写", "取消");
                            // The button listeners are set again on each tap; each one dismisses
                            // the reused dialog before acting.
                            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startAddressActivity();
                                }
                            });
                            dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            return;
                        }
                        // The host receives 0, 1, 2 or 3; 3 means no method was chosen, for
                        // example when default_type matched none of the known values.
                        handler.sendEmptyMessage(payType);
                    }
                }
            });
        }
        else if (holder instanceof PayThreeHolder) {
            // Text-only goods row; the same position shift as in getItemViewType picks the goods
            // entry.
            PayThreeHolder threeHolder = (PayThreeHolder) holder;
            PayInfoEntity.PayInfoData.PayInfoGoods goods = null;
            if (payInfo.getSend_type() > 0 && payInfo.getSend_type() <= 4) {
                goods = payInfo.getGoods().get(position - 1);
            } else {
                goods = payInfo.getGoods().get(position);
            }
            threeHolder.nameText.setText(goods.getTitle());
            threeHolder.balanceText.setText(goods.getPrice());
            // A positive count shows as a multiplier, for example 2 becomes "x2"; zero or less
            // blanks the field.
            if (goods.getNum() > 0) {
                threeHolder.numberText.setText("x" + goods.getNum());
            } else {
                threeHolder.numberText.setText("");
            }
            // Subtitle and expiry lines only take space when they have text.
            if (!TextUtils.isEmpty(goods.getSubtitle())) {
                threeHolder.subtitleText.setVisibility(View.VISIBLE);
                threeHolder.subtitleText.setText(goods.getSubtitle());
            } else {
                threeHolder.subtitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods.getGet_expire())) {
                threeHolder.timeText.setVisibility(View.VISIBLE);
                threeHolder.timeText.setText(goods.getGet_expire());
            } else {
                threeHolder.timeText.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof PayThreeImageHolder) {
            PayThreeImageHolder threeImageHolder = (PayThreeImageHolder) holder;
            PayInfoEntity.PayInfoData.PayInfoGoods goods = null;
            if (payInfo.getSend_type() > 0 && payInfo.getSend_type() <= 4) {
                goods = payInfo.getGoods().get(position - 1);
            } else {
                goods = payInfo.getGoods().get(position);
            }
            // Requests the cover at 150 by 100; this type is only chosen when the cover is
            // non-empty.
            ContextUtil.loadImage(threeImageHolder.image, "" + goods.getCover(), 150, 100);
            threeImageHolder.nameText.setText(goods.getTitle());
            threeImageHolder.balanceText.setText(goods.getPrice());
            if (goods.getNum() > 0) {
                threeImageHolder.numberText.setText("x" + goods.getNum());
            } else {
                threeImageHolder.numberText.setText("");
            }
            if (!TextUtils.isEmpty(goods.getSubtitle())) {
                threeImageHolder.subtitleText.setVisibility(View.VISIBLE);
                threeImageHolder.subtitleText.setText(goods.getSubtitle());
            } else {
                threeImageHolder.subtitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(goods.getGet_expire())) {
                threeImageHolder.timeText.setVisibility(View.VISIBLE);
                threeImageHolder.timeText.setText(goods.getGet_expire());
            } else {
                threeImageHolder.timeText.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof PayBalanceHolder) {
            // Summary row: delivery method, total price and the optional buyer message box.
            final PayBalanceHolder balanceHolder = (PayBalanceHolder) holder;
            // send_type_str decides on its own whether the delivery line appears, separate from
            // the address row logic.
            if (!TextUtils.isEmpty(payInfo.getSend_type_str())) {
                balanceHolder.distributionLayout.setVisibility(View.VISIBLE);
                balanceHolder.distributionText.setText(payInfo.getSend_type_str());
            } else {
                balanceHolder.distributionLayout.setVisibility(View.GONE);
            }

            balanceHolder.balanceText.setText(payInfo.getTotal_price());

            // has_msg above 0 enables the message box; getMessage also returns "" when it is 0.
            if (payInfo.getHas_msg() > 0) {
                balanceHolder.msgLayout.setVisibility(View.VISIBLE);
                // The watcher attached on an earlier bind is kept in the view tag and removed
                // first, so the single shared textWatcher is not added again on each rebind.
                if (balanceHolder.msgEdit.getTag() instanceof TextWatcher) {
                    balanceHolder.msgEdit.removeTextChangedListener((TextWatcher) balanceHolder.msgEdit.getTag());
                }

                // Restores the saved text on rebind, so typed text survives scrolling and notify
                // calls.
                balanceHolder.msgEdit.setText(message);
                balanceHolder.msgEdit.addTextChangedListener(textWatcher);
                balanceHolder.msgEdit.setTag(textWatcher);
                // Any editor action hides the keyboard; returning false lets the default action
                // handling still run.
                balanceHolder.msgEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(balanceHolder.msgEdit.getWindowToken(), 0);
                        }
                        return false;
                    }
                });
            } else {
                balanceHolder.msgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One instance shared by every bind of the summary row; it only copies the final text into
     * message.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            message = s.toString();
        }
    };

    /**
     * Maps each type from getItemViewType to its layout and holder: 1 no address, 2 address, 3
     * chooser, 4 pay button, 6 and 8 goods, 11 summary, 12 pickup address.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 4:
                holder = new PaySureHolder(inflater.inflate(R.layout.item_pay_sure, parent, false));
                break;
            case 6:
                holder = new PayThreeHolder(inflater.inflate(R.layout.item_pay_three, parent, false));
                break;
            case 8:
                holder = new PayThreeImageHolder(inflater.inflate(R.layout.item_pay_three_and_image, parent, false));
                break;
            case 11:
                holder = new PayBalanceHolder(inflater.inflate(R.layout.item_pay_balance, parent, false));
                break;
            case 1:
                holder = new AddressNoneHolder(inflater.inflate(R.layout.item_pay_address_none, parent, false));
                break;
            case 2:
                holder = new AddressHolder(inflater.inflate(R.layout.item_pay_address, parent, false));
                break;
            case 3:
                holder = new PayChooseHolder(inflater.inflate(R.layout.item_pay_choose, parent, false));
                break;
            case 12:
                holder = new AddressReceiveHolder(inflater.inflate(R.layout.item_pay_address_receive, parent, false));
                break;
            // Every value getItemViewType returns has a case above, so this log branch returns
            // null only for types this adapter never produces.
            default:
                Logger.log(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return holder;
    }

    /**
     * 启动地址界面
     */
    public final void startAddressActivity() {
        // Request code 100 is shared with the pay-password screen, so both results arrive under
        // the same code.
        Intent intent = new Intent(activity, MyShippingAddressActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Holds the views of a goods row without a cover image.
     */
    public class PayThreeHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView balanceText;
        public TextView numberText;
        public TextView subtitleText;
        public TextView timeText;

        public PayThreeHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            balanceText = itemView.findViewById(R.id.tv_balance);
            numberText = itemView.findViewById(R.id.tv_good_number);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Same fields as PayThreeHolder plus the cover image view.
     */
    public class PayThreeImageHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView nameText;
        public TextView balanceText;
        public TextView numberText;
        public TextView subtitleText;
        public TextView timeText;

        public PayThreeImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.smv_image);
            nameText = itemView.findViewById(R.id.tv_name);
            balanceText = itemView.findViewById(R.id.tv_balance);
            numberText = itemView.findViewById(R.id.tv_good_number);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    public class PaySureHolder extends RecyclerView.ViewHolder {

        public Button payButton;

        public PaySureHolder(@NonNull View itemView) {
            super(itemView);
            payButton = itemView.findViewById(R.id.btn_pay);
        }
    }

    /**
     * The ll_balance lookup is kept only in a local, so the total price is set through balanceText
     * alone.
     */
    public class PayBalanceHolder extends RecyclerView.ViewHolder {

        public LinearLayout distributionLayout;
        public TextView distributionText;
        public TextView balanceText;

        public LinearLayout msgLayout;
        public EditText msgEdit;

        public PayBalanceHolder(@NonNull View itemView) {
            super(itemView);

            distributionLayout = itemView.findViewById(R.id.ll_distribution);
            LinearLayout balanceLayout = itemView.findViewById(R.id.ll_balance);
            msgLayout = itemView.findViewById(R.id.ll_msg);

            distributionText = itemView.findViewById(R.id.tv_distribution);
            balanceText = itemView.findViewById(R.id.tv_balance);
            msgEdit = itemView.findViewById(R.id.et_msg);
        }
    }

    public class PayChooseHolder extends RecyclerView.ViewHolder {

        /**
         * Slot order matches payType: 0 ali, 1 wx, 2 balance.
         */
        public ImageView[] choiceIcons = new ImageView[3];

        public LinearLayout payWayLayout;
        public RelativeLayout aliLayout;
        public RelativeLayout wxLayout;
        public RelativeLayout balanceLayout;
        public RelativeLayout balanceNoLayout;

        public TextView blueArrow;
        public TextView balanceNoDetail;

        public TextView balanceDetail;

        public PayChooseHolder(@NonNull View itemView) {
            super(itemView);

            // 支付方式的容器
            payWayLayout = itemView.findViewById(R.id.ll_pay_way);
            // 三种的view
            aliLayout = itemView.findViewById(R.id.rl_pay);
            wxLayout = itemView.findViewById(R.id.rl_wx);
            balanceLayout = itemView.findViewById(R.id.rl_balance);
            balanceNoLayout = itemView.findViewById(R.id.rl_balance_no);
            // 余额不可用时的箭头和说明
            blueArrow = itemView.findViewById(R.id.tv_blue_arrow);
            balanceNoDetail = itemView.findViewById(R.id.tv_balance_no_detail);
            // 余额支付的详情
            balanceDetail = itemView.findViewById(R.id.tv_balance_detail);

            // 三种支付方式的选择按钮
            choiceIcons[0] = itemView.findViewById(R.id.iv_pay_choose);
            choiceIcons[1] = itemView.findViewById(R.id.iv_wx_choose);
            choiceIcons[2] = itemView.findViewById(R.id.iv_balance_choose);
        }
    }

    public class AddressNoneHolder extends RecyclerView.ViewHolder {

        public View view;

        public AddressNoneHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    public class AddressHolder extends RecyclerView.ViewHolder {

        /**
         * Hides the base class itemView field; it is set to the same view, so either name refers
         * to the row.
         */
        public View itemView;
        public TextView nameText;
        public TextView phoneText;
        public TextView addressText;

        public ImageView arrowIcon;

        public AddressHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_name);
            phoneText = itemView.findViewById(R.id.tv_phone);
            addressText = itemView.findViewById(R.id.tv_address);

            arrowIcon = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public class AddressReceiveHolder extends RecyclerView.ViewHolder {

        public TextView addressText;

        public AddressReceiveHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * 设置支付密码成功
     */
    public void onPayPasswordSet() {
        // Makes the balance option usable after a password is set. getItemCount() - 2 is the
        // chooser row only when has_pay is above 0; otherwise it is the summary row.
        payInfo.setHas_pay_password(1);
        notifyItemChanged(getItemCount() - 2);
    }


    /**
     * 更新收货地址
     */
    public void updateAddress(MyShippingAddressEntity.MyShippingAddressData shippingAddressData) {
        // send_type 2 already has an address entry, so it is edited in place. Any other mode,
        // including 4 and pickup, is switched to shipping with a new one-entry list.
        if (payInfo.getSend_type() == 2) {
            PayInfoEntity.PayInfoData.PayInfoAddress infoAddress = payInfo.getAddress().get(0);
            infoAddress.setMobile(shippingAddressData.getMobile());
            infoAddress.setRealname(shippingAddressData.getName());
            // Parts are joined with no separator; province "A", city "B" and detail "C" give
            // "ABC".
            infoAddress.setContent(shippingAddressData.getProvince().concat(shippingAddressData.getCity()).concat(shippingAddressData.getDetail()));
        }
        else {
            payInfo.setSend_type(2);

            List<PayInfoEntity.PayInfoData.PayInfoAddress> addresses = new ArrayList<>();
            PayInfoEntity.PayInfoData.PayInfoAddress address = new PayInfoEntity.PayInfoData.PayInfoAddress();

            address.setMobile(shippingAddressData.getMobile());
            address.setRealname(shippingAddressData.getName());
            address.setContent(shippingAddressData.getProvince().concat(shippingAddressData.getCity()).concat(shippingAddressData.getDetail()));

            addresses.add(address);

            payInfo.setAddress(addresses);
        }
        // Only row 0 is rebound, since both branches change just the address row.
        notifyItemChanged(0);
    }

    /**
     * 设置支付信息
     */
    public void setPayInfo(PayInfoEntity.PayInfoData payInfo) {
        // If pay_types is empty, get(0) throws. The new payInfo is still stored, nothing is
        // selected (3), and the message and refresh below still run.
        this.payInfo = payInfo;
        // Converts the server default_type into a payType: 2 gives balance (2), 4 gives wx (1), 8
        // gives ali (0), and any other value gives 3, meaning none.
        try {
            PayInfoEntity.PayInfoData.PayInfoType payType = this.payInfo.getPay_types().get(0);
            switch (payType.getDefault_type()) {
                case 2:
                    this.payType = 2;
                    break;
                case 4:
                    this.payType = 1;
                    break;
                case 8:
                    this.payType = 0;
                    break;
                default:
                    this.payType = 3;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.payType = 3;
        }
        // The message box starts from the server text and replaces anything typed under earlier
        // data.
        message = this.payInfo.getMsg_string();
        // A full refresh is needed because the address and chooser rows and the goods count can
        // all change.
        notifyDataSetChanged();
    }

    /**
     * Switches to send_type 3 and rebinds row 0, which then shows the add-address prompt, and the
     * pay button blocks payment until an address is set.
     */
    public void selectPickup() {
        payInfo.setSend_type(3);
        notifyItemChanged(0);
    }

    public String getMessage() {
        // When messages are disabled an empty string is returned even if text was typed; otherwise
        // the result may be null if msg_string was null and nothing was typed.
        if (payInfo.getHas_msg() == 0) return "";

        return message;
    }

    public String getBalance2() {
        // Reads the first pay_account entry; an empty list throws IndexOutOfBoundsException to the
        // caller, since nothing here catches it.
        PayInfoEntity.PayInfoData.PayInfoAccount payAccount = payInfo.getPay_account().get(0);
        return payAccount.getBalance();
    }
}
