package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.amap.api.maps.TextureMapView;

public class GuiJiMapFragment01_ViewBinding implements Unbinder {
  private GuiJiMapFragment01 target;

  private View ivJianView;

  private View tvTimeView;

  private View ivJiaView;

  private View tvBaseRightView;

  private View btStartView;

  public GuiJiMapFragment01_ViewBinding(final GuiJiMapFragment01 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindRoadCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_track_search_bindroad, "field 'bindRoadCheckBox'", CheckBox.class);
    target.black = Utils.findRequiredViewAsType(source, R.id.black, "field 'black'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_tart, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_tart, "field 'btStart'", Button.class);
    btStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.activity_track_search_map, "field 'textureMapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    GuiJiMapFragment01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.bindRoadCheckBox = null;
    target.black = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvBaseTitle = null;
    target.btStart = null;
    target.textureMapView = null;

    ivJianView.setOnClickListener(null);
    ivJianView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivJiaView.setOnClickListener(null);
    ivJiaView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
    btStartView.setOnClickListener(null);
    btStartView = null;
  }
}
