/*
 * Connects PaiPublishChoosePoiActivity's view fields to its layout. The constructor looks up seven
 * views by id under the given root and assigns them; each lookup fails if the view is absent or of
 * another type, naming the quoted field in the error. unbind clears the same fields so the
 * activity no longer holds the views. A second call throws because target is already null.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.baidu.mapapi.map.TextureMapView;
import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class PaiPublishChoosePoiActivity_ViewBinding implements Unbinder {
  public PaiPublishChoosePoiActivity target;

  /**
   * Runs on the UI thread once the layout is set, as ButterKnife.bind in initData does.
   */
  @UiThread
  public PaiPublishChoosePoiActivity_ViewBinding(PaiPublishChoosePoiActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choosepoi_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.choose_title = Utils.findRequiredViewAsType(source, R.id.choosepoi_title, "field 'choose_title'", TextView.class);
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_mapView, "field 'mBaiduMapView'", TextureMapView.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", ImageButton.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", ImageButton.class);
    target.btn_reset_location = Utils.findRequiredViewAsType(source, R.id.btn_reset_location, "field 'btn_reset_location'", ImageButton.class);
  }

  /**
   * Overrides must call this version so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaiPublishChoosePoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.recyclerView = null;
    target.choose_title = null;
    target.mBaiduMapView = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_reset_location = null;
  }
}
