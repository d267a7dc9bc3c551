/*
 * RecyclerView whose width is capped at maxWidth pixels. maxWidth comes from attribute 0 of the
 * MaxWidthRecyclerView styleable or from setMaxWidth. onMeasure narrows the incoming width spec to
 * at most maxWidth and keeps its mode, and a value of 0 turns the cap off.
 */
package com.galdetor.forum.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;

/**
 * 自定义最大宽度控件
 */
public class MaxWidthRecyclerView extends RecyclerView {
    /**
     * In pixels. 0 means no limit.
     */
    public int maxWidth = 0;

    /**
     * This constructor reads no attributes, so the cap stays off until setMaxWidth is called.
     */
    public MaxWidthRecyclerView(Context context) {
        super(context);
        initView();
    }

    public MaxWidthRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWidthRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyledAttr) {
        super(context, attrs, defStyledAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthRecyclerView);
        // getDimension returns pixels as a float, which is truncated. For example, 200.7 becomes
        // 200.
        float maxWidth = typedArray.getDimension(0, 0);
        this.maxWidth = (int) maxWidth;
        typedArray.recycle();//回收
        initView();

    }

    public final void initView() {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // For example, with maxWidth 600, EXACTLY 1080 becomes EXACTLY 600, while AT_MOST 400
            // stays AT_MOST 400.
            int specModel = MeasureSpec.getMode(widthMeasureSpec);
            int specSize = MeasureSpec.getSize(widthMeasureSpec);
            if (specModel == MeasureSpec.EXACTLY) {
                specSize = specSize > maxWidth ? maxWidth : specSize;
            }
            if (specModel == MeasureSpec.UNSPECIFIED) {
                //使用大小只能是specSize 和 maxWidth之间的最小值
                specSize = specSize > maxWidth ? maxWidth : specSize;
            }
            if (specModel == MeasureSpec.AT_MOST) {
                specSize = specSize > maxWidth ? maxWidth : specSize;
            }
            int measure = MeasureSpec.makeMeasureSpec(specSize, specModel);
            super.onMeasure(measure, heightMeasureSpec);

        }

    }

    /**
     * No new layout is requested, so the value takes effect on the next measure pass.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
