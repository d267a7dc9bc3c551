/*
 * Reads the names of the guide pictures from the skin config. Each name goes with the type mipmap
 * to ResourcesHelper to get a drawable. A ViewPager pages through the pictures, and each page is a
 * plain ImageView created when the pager asks for it. The enter button shows only on the last
 * page, which is tracked through page changes. A tap on it starts MainTabActivity and finishes
 * this screen, so back does not return to the guide.
 */
package com.galdetor.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

/**
 * Guide shown at the first start: the skin's guide pictures, one per page; the button on the
 * last page (or on the only one) opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    public ViewPager viewPager;
    public Button enterButton;
    public String[] images;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.viewpager);
        enterButton = findViewById(R.id.btn_enter);
        try {
            // Any exception along this chain of getters is treated the same as having no pictures.
            images = ConfigProvider.getInstance(this).getConfig().getBase_setting().getApp_guide_img().getStart_guide_normal();
        } catch (Exception e) {
            images = null;
        }
        if (images == null) {
            // An empty array spares getCount and the button checks from null checks. The pager
            // then shows no pages, and the button shows at once.
            images = new String[0];
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageDrawable(ResourcesHelper.getDrawableByResEntry(GuideActivity.this, "mipmap", images[position]));
                // The pager requires the page to be added to the container here. The returned view
                // is the key that isViewFromObject compares.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pictures, only position 2 shows the button, and swiping back from it
                // hides the button again.
                enterButton.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected is not called for the page shown first, so the starting state is set
        // here. With 0 or 1 pictures the button shows at once; otherwise it waits for the last
        // page.
        enterButton.setVisibility(images.length <= 1 ? View.VISIBLE : View.GONE);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainTabActivity.class));
                // Finishing takes the guide out of the back stack.
                finish();
            }
        });
    }
}
