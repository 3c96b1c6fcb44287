package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.ImageTextView;
import com.amap.api.maps.TextureMapView;

public class GuiJiMapFragment_ViewBinding implements Unbinder {
  private GuiJiMapFragment target;

  private View ivJiaView;

  private View ivJianView;

  private View tvbaseRightView;

  private View tvStopView;

  private View btStartView;

  private View tvTimeView;

  private View tvSelectPepoleView;

  public GuiJiMapFragment_ViewBinding(final GuiJiMapFragment target, View source) {
    this.target = target;

    View view;
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.activity_track_search_map, "field 'textureMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvbaseRight' and method 'onViewClicked'");
    target.tvbaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvbaseRight'", TextView.class);
    tvbaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.black = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'black'", LinearLayout.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onViewClicked'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
    tvStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tart, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.tv_tart, "field 'btStart'", TextView.class);
    btStartView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_select_pepole, "field 'tvSelectPepole' and method 'onViewClicked'");
    target.tvSelectPepole = Utils.castView(view, R.id.tv_select_pepole, "field 'tvSelectPepole'", ImageTextView.class);
    tvSelectPepoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.frameList = Utils.findRequiredViewAsType(source, R.id.frame_list, "field 'frameList'", FrameLayout.class);
    target.frameMap = Utils.findRequiredViewAsType(source, R.id.frame_map, "field 'frameMap'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuiJiMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureMapView = null;
    target.ivJia = null;
    target.ivJian = null;
    target.tvbaseRight = null;
    target.black = null;
    target.tvBaseTitle = null;
    target.tvStop = null;
    target.btStart = null;
    target.tvTime = null;
    target.tvSelectPepole = null;
    target.tops = null;
    target.recyclerView = null;
    target.frameList = null;
    target.frameMap = null;

    ivJiaView.setOnClickListener(null);
    ivJiaView = null;
    ivJianView.setOnClickListener(null);
    ivJianView = null;
    tvbaseRightView.setOnClickListener(null);
    tvbaseRightView = null;
    tvStopView.setOnClickListener(null);
    tvStopView = null;
    btStartView.setOnClickListener(null);
    btStartView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvSelectPepoleView.setOnClickListener(null);
    tvSelectPepoleView = null;
  }
}
