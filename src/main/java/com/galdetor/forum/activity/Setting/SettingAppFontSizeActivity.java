/*
 * Lets the user pick an app-wide text scale on a seek bar with eight snap points, previews it on a
 * title and three content texts, and saves it when the screen is left. initData reads the saved
 * scale from preferences under "font", and initSeekBar turns it into a seek bar position. The seek
 * bar listener turns each position back into a scale and resizes the preview in pixels.
 * onBackPressed, which the close area also calls, stores a changed scale and reopens the main tab
 * screen with a restart extra.
 */
package com.galdetor.forum.activity.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import lib.common.account.session.UserSession;
import common.storage.PreferenceHelper;

import me.jessyan.autosize.AutoSizeConfig;

public class SettingAppFontSizeActivity extends BaseActivity {
    public Toolbar toolbar;
    public RelativeLayout finishLayout;
    public SimpleDraweeView userHeadView;
    public TextView titleView;
    public TextView contentView1;
    public TextView contentView2;
    public TextView contentView3;
    public SeekBar seekBar;
    /**
     * Snapped seek bar position from the last finished drag: a multiple of 10 from 0 to 70.
     */
    public int progress;

    //“默认”的字体缩放系数
    public static final float fontSize_default = 1.0f;
    public static final float fontSize_3 = 1.08f;
    public static final float fontSize_4 = 1.16f;
    public static final float fontSize_5 = 1.24f;

    //记录当前修改的字体大小,并显示在所有文字上
    public float fontSize = fontSize_default;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settingappfontsize);
        seekBar = findViewById(R.id.seekBar);
        toolbar = findViewById(R.id.tool_bar);
        finishLayout = findViewById(R.id.rl_finish);
        userHeadView = findViewById(R.id.iv_userhead);
        titleView = findViewById(R.id.tv_title);
        contentView1 = findViewById(R.id.tv_content1);
        contentView2 = findViewById(R.id.tv_content2);
        contentView3 = findViewById(R.id.tv_content3);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //进入界面时获取之前存储在sp中的字体大小,若为空表示第一次使用，字体大小为默认大小
        fontSize = PreferenceHelper.getInstance().getFloat("font", fontSize_default);

        initSeekBar();

        // Closing goes through onBackPressed, so a changed scale is saved the same way as with the
        // back key.
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (UserSession.getInstance().isLogin()) {
            userHeadView.setImageURI(Uri.parse(UserSession.getInstance().getAvatar()+""));
        } else {
            userHeadView.setImageURI(Uri.parse("res:///2131558920"));
        }
    }

    //初始化SeekBar及其进度改变的监听
    public final void initSeekBar() {

        // Gives eight snap points, 0 to 70 in steps of 10, which the switch below maps to scales
        // 0.9 through 1.48.
        seekBar.setMax(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rounds to the nearest multiple of 10, with a remainder of 5 going up. Progress
                // 37 gives y 7, b 3 and p2 40, so the scale is 1.24. Progress 34 gives p2 30, so
                // the scale is 1.16.
                int y = progress%10;
                int b = progress/10;

                int p2;
                if (y >= 5) {
                    p2 = b*10 + 10;
                }else{
                    p2 = b*10;
                }
                switch (p2) {
                    case 0:
                        fontSize = 0.9f;
                        break;
                    case 10:
                        fontSize = 1.0f;
                        break;
                    case 20:
                        fontSize = 1.08f;
                        break;
                    case 30:
                        fontSize = 1.16f;
                        break;
                    case 40:
                        fontSize = 1.24f;
                        break;
                    case 50:
                        fontSize = 1.32f;
                        break;
                    case 60:
                        fontSize = 1.4f;
                        break;
                    case 70:
                        fontSize = 1.48f;
                        break;
                    default:
                        fontSize = 1f;
                        break;
                }
                // Preview sizes are set in pixels, so the base sizes 21 and 17 are multiplied by
                // the density from AutoSizeConfig and by the scale. With density 3.0 and scale
                // 1.24, f is 3.72 and the title gets 78.12 px.
                float f = AutoSizeConfig.getInstance().getInitDensity() * fontSize;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * f);
                contentView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * f);
                contentView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * f);
                contentView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Moves the thumb onto the nearest snap point after a drag, using the same
                // rounding as onProgressChanged, so 45 becomes 50 and 44 becomes 40.
                progress = seekBar.getProgress();
                //四舍五入到最近的刻度
                if (progress%10 >= 5) {
                    progress = progress/10*10 + 10;
                }else{
                    progress = progress/10*10;
                }
                seekBar.setProgress(progress);
            }
        });

        // The listener is attached above, so a progress change made here runs the same scale
        // mapping and preview sizing. A saved value missing from this table falls back to position
        // 10, scale 1.0.
        if (fontSize == 0.9f) {
            seekBar.setProgress(0);
        }else if (fontSize == 1f) {
            seekBar.setProgress(10);
        } else if (fontSize == 1.08f) {
            seekBar.setProgress(20);
        } else if (fontSize == 1.16f) {
            seekBar.setProgress(30);
        } else if (fontSize == 1.24f) {
            seekBar.setProgress(40);
        } else if (fontSize == 1.32f) {
            seekBar.setProgress(50);
        } else if (fontSize == 1.4f) {
            seekBar.setProgress(60);
        } else if (fontSize == 1.48f) {
            seekBar.setProgress(70);
        } else{
            seekBar.setProgress(10);
        }

    }


    @Override
    public void onBackPressed() {
        //字体大小改变过时保存新的字体大小并重新打开主界面

        if (PreferenceHelper.getInstance().getFloat("font", fontSize_default) != fontSize) {
            PreferenceHelper.getInstance().putFloat("font", fontSize);
            PreferenceHelper.getInstance().putBoolean("isUserEditFont", true);

            // CLEAR_TOP removes the screens above an existing main tab screen, and the restart
            // extra is passed along to it.
            Intent intent = new Intent(activityContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        // Finishes in every case, whether or not the main screen was started.
        finish();
    }

}
