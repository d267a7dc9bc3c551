// Stand-in for the Baidu map SDK, which needs its native libraries and Baidu's servers: a plain view
// that draws nothing and holds a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Map view; draws nothing, its map only keeps status and loads once the view is attached to its window. */
public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.load();
            }
        });
    }

    /**
     * No controls are drawn, so this and showScaleControl do nothing; the real view toggles them.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public BaiduMap getMap() {
        return map;
    }
}
