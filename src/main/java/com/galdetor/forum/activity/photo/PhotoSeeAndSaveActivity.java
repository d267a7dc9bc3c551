/*
 * Shows a list of photo attachments in a ViewPager whose adapter makes a fresh SimpleDraweeView
 * for each page and removes it when the page is dropped. A page listener and one direct call keep
 * the "n/total" label in step with the shown page. The save button hands the current page's url to
 * the system DownloadManager, and urlOf picks which of an attachment's two urls both showing and
 * saving use.
 */
package com.galdetor.forum.activity.photo;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.AttachesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photos (extra photo_list, opened at extra position), one per page with "n/total";
 * the save button downloads the shown photo into the device's pictures.
 */
public class PhotoSeeAndSaveActivity extends BaseActivity {

    public ViewPager viewPager;
    public TextView indexView;
    public List<AttachesEntity> photos;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_see_and_save);
        viewPager = findViewById(R.id.viewpager);
        indexView = findViewById(R.id.tv_index);
        photos = (List<AttachesEntity>) getIntent().getSerializableExtra("photo_list");
        // A missing extra gives null; the empty list used instead makes the pager show no pages,
        // leaves the label blank and turns save into a no-op.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView page = new SimpleDraweeView(PhotoSeeAndSaveActivity.this);
                // Prefixing "" turns a null url into the text "null", so parse always receives a
                // string.
                page.setImageURI(Uri.parse("" + urlOf(photos.get(position))));
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity works because instantiateItem returns the page view itself as the key.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // Called directly because for position 0 the pager is already on that page and no
        // onPageSelected fires; e.g. position 2 of 5 shows "3/5".
        showIndex(position);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page shown at tap time, not the one the screen opened on.
                savePhoto(viewPager.getCurrentItem());
            }
        });
    }

    public final void showIndex(int position) {
        indexView.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    public final void savePhoto(int position) {
        // With no photos the current item is 0, which equals size 0, so the method returns; so
        // does a photo whose two urls are both empty. Neither case shows a toast.
        if (position >= photos.size() || TextUtils.isEmpty(urlOf(photos.get(position)))) {
            return;
        }
        Uri uri = Uri.parse(urlOf(photos.get(position)));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file is named after the url's last path segment, so .../img/a.jpg is saved as a.jpg
        // in the public Pictures folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        // The download notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast appears as soon as the request is queued, before the download finishes.
        Toast.makeText(this, R.string.screens_photo_saving, Toast.LENGTH_SHORT).show();
    }

    /** The big picture when there is one, else the shown one. */
    public static String urlOf(AttachesEntity photo) {
        // isEmpty counts both null and "" as missing, so either falls back to url, which is
        // returned as it is even when it too is empty.
        return TextUtils.isEmpty(photo.getBig_url()) ? photo.getUrl() : photo.getBig_url();
    }
}
