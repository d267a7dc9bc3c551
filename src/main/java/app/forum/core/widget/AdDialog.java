/*
 * Builds a full-screen translucent dialog in code: a centred vertical layout holds a frame with
 * the ad picture, the ad mark overlaid at the picture's bottom end, and then a close button. The
 * constructor sizes the picture from the ad's own width and height, and setData loads the picture,
 * sets the mark and opens the dialog. The dialog sets no click listeners of its own, so callers
 * attach their handlers through getAdView and getCloseView.
 */
package app.forum.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pop-up of one picture ad: the picture at its own aspect ratio over 80% of the screen width, a
 * small "广告" mark when the ad asks for it, and a close button under it.
 */
public class AdDialog extends Dialog {

    private final SimpleDraweeView adView;
    private final TextView adMark;
    private final ImageView closeView;

    public AdDialog(Context context, int width, int height) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Example: a screen 1080 px wide gives a picture 864 px wide.
        int shownWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        // The height keeps the ad's aspect ratio: a 600 × 900 ad on that 864 px width gets 864 *
        // 900 / 600 = 1296 px. A width of 0 or less falls back to a square, which avoids dividing
        // by zero.
        int shownHeight = width > 0 ? shownWidth * height / width : shownWidth;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        FrameLayout frame = new FrameLayout(context);
        adView = new SimpleDraweeView(context);
        frame.addView(adView, new FrameLayout.LayoutParams(shownWidth, shownHeight));
        adMark = new TextView(context);
        adMark.setText("广告");
        adMark.setTextSize(10);
        adMark.setTextColor(Color.WHITE);
        adMark.setBackgroundColor(0x66000000);
        // Stays hidden until setData asks for the mark.
        adMark.setVisibility(View.GONE);
        frame.addView(adMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        root.addView(frame);

        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The button is 36 dp square, converted by density: at density 3 it is 108 px, with a 60
        // px gap above it.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density));
        closeParams.topMargin = (int) (20 * density);
        root.addView(closeView, closeParams);

        setContentView(root);
        // The window covers the whole screen with a semi-transparent dark backdrop behind the
        // centred content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows the picture at url, with the ad mark when showAd is 1, and opens the dialog. */
    public void setData(String url, int showAd) {
        // url must not be null, because Uri.parse does not accept null.
        adView.setImageURI(Uri.parse(url));
        // Any value other than 1, such as 0 or 2, hides the mark.
        adMark.setVisibility(showAd == 1 ? View.VISIBLE : View.GONE);
        show();
    }

    public View getAdView() {
        return adView;
    }

    public View getCloseView() {
        return closeView;
    }
}
