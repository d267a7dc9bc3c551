/*
 * Base for full-screen dialogs using DialogTheme. Construction inflates the subclass's layout,
 * binds its views with ButterKnife, then runs initViews, initListeners and initData in that order.
 * onStart sizes the window to the screen and gives it a transparent, dimmed background and a
 * window animation style.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.galdetor.forum.R;

import app.js.upload.AppUtils;

/**
 * 所有dialog的基类 存在的目的是，自己某些自定义dialog的属性。
 */
public abstract class BaseDialog extends Dialog {
    public Context context;
    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // initView runs inside the superclass constructor, so subclass field initializers have not
        // run yet when the abstract init methods are called.
        initView();
    }
    public void initView(){
        View view= LayoutInflater.from(getContext()).inflate(getLayoutId(),null,false);
        setContentView(view);
        ButterKnife.bind(this,view);
        initViews();
        initListeners();
        initData();
    }
    @Override
    public void onStart() {
        super.onStart();
        getWindow().setLayout(AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(context));//宽高可设置具体大小
        // A ColorDrawable of 0 is fully transparent, replacing the theme's window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.65f;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);
    }


    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();
    public abstract void initListeners();

}
