/*
 * Connects the views of CunHuoDanActivity's layout to the activity's fields, and sends clicks from
 * thirteen of them to the activity's single onViewClicked(View) method. The constructor finds each
 * view by id, checks that it has the expected class, and stores it in the activity. For each
 * clickable view it also keeps its own reference and attaches a DebouncingOnClickListener. unbind
 * undoes this in two passes: it first nulls the activity's fields, then detaches the listeners
 * through the references kept here. After that the binding cannot be used again.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CunHuoDanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, kept only until unbind. Setting it to null is how unbind detects
   * that it has already run.
   */
  private CunHuoDanActivity target;

  /**
   * This field and the twelve like it below keep the clickable views here as well as in the
   * activity. unbind can then still reach them to remove their listeners after it has nulled the
   * activity's fields.
   */
  private View blackView;

  private View tvBaseRightView;

  private View ivJianDayView;

  private View tvTimeDayView;

  private View ivJiaDayView;

  private View ivJianMonthView;

  private View tvTimeMonthView;

  private View ivJiaMonthView;

  private View ivJianYearView;

  private View tvTimeYearView;

  private View ivJiaYearView;

  private View timeBeginView;

  private View timeEndView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set. If it is
   * not, the first required lookup throws because the views are not there.
   */
  public CunHuoDanActivity_ViewBinding(CunHuoDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source, and
   * castView fails when the view has another class. The quoted description names the field, and
   * the click method where there is one, in that error. Binding therefore stops at the first
   * missing view, leaving the fields after it unset.
   */
  public CunHuoDanActivity_ViewBinding(final CunHuoDanActivity target, View source) {
    this.target = target;

    // One temporary is reused for every clickable view. It carries each view from the lookup to
    // the cast, to the kept reference and to the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // Every listener forwards the clicked view itself, so onViewClicked has to tell the thirteen
    // sources apart, normally by their ids. DebouncingOnClickListener drops rapid repeat clicks
    // before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is only assigned to a field and gets no listener, so its clicks are not routed to
    // onViewClicked.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    // The tab layout is bound without a listener here, so any tab-change handling has to be
    // registered by the activity itself.
    target.tabsSelectTime = Utils.findRequiredViewAsType(source, R.id.tabs_select_time, "field 'tabsSelectTime'", TabLayout.class);
    // The day row is three clickable views: the minus icon, the date text and the plus icon. All
    // three share onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_jian_day, "field 'ivJianDay' and method 'onViewClicked'");
    target.ivJianDay = Utils.castView(view, R.id.iv_jian_day, "field 'ivJianDay'", ImageView.class);
    ivJianDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_day, "field 'tvTimeDay' and method 'onViewClicked'");
    target.tvTimeDay = Utils.castView(view, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
    tvTimeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia_day, "field 'ivJiaDay' and method 'onViewClicked'");
    target.ivJiaDay = Utils.castView(view, R.id.iv_jia_day, "field 'ivJiaDay'", ImageView.class);
    ivJiaDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The day search button and its row container are bound as plain fields with no click routing
    // from this class. The month and year rows follow the same pattern.
    target.searchButtonDay = Utils.findRequiredViewAsType(source, R.id.search_button_day, "field 'searchButtonDay'", Button.class);
    target.commontTimeDay = Utils.findRequiredViewAsType(source, R.id.commont_time_day, "field 'commontTimeDay'", LinearLayout.class);
    // The month row mirrors the day row, with minus, date text and plus all clickable.
    view = Utils.findRequiredView(source, R.id.iv_jian_month, "field 'ivJianMonth' and method 'onViewClicked'");
    target.ivJianMonth = Utils.castView(view, R.id.iv_jian_month, "field 'ivJianMonth'", ImageView.class);
    ivJianMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_month, "field 'tvTimeMonth' and method 'onViewClicked'");
    target.tvTimeMonth = Utils.castView(view, R.id.tv_time_month, "field 'tvTimeMonth'", TextView.class);
    tvTimeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia_month, "field 'ivJiaMonth' and method 'onViewClicked'");
    target.ivJiaMonth = Utils.castView(view, R.id.iv_jia_month, "field 'ivJiaMonth'", ImageView.class);
    ivJiaMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchButtonMonth = Utils.findRequiredViewAsType(source, R.id.search_button_month, "field 'searchButtonMonth'", Button.class);
    target.commontTimeMonth = Utils.findRequiredViewAsType(source, R.id.commont_time_month, "field 'commontTimeMonth'", LinearLayout.class);
    // The year row has the same three clickable views as the day and month rows.
    view = Utils.findRequiredView(source, R.id.iv_jian_year, "field 'ivJianYear' and method 'onViewClicked'");
    target.ivJianYear = Utils.castView(view, R.id.iv_jian_year, "field 'ivJianYear'", ImageView.class);
    ivJianYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_year, "field 'tvTimeYear' and method 'onViewClicked'");
    target.tvTimeYear = Utils.castView(view, R.id.tv_time_year, "field 'tvTimeYear'", TextView.class);
    tvTimeYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia_year, "field 'ivJiaYear' and method 'onViewClicked'");
    target.ivJiaYear = Utils.castView(view, R.id.iv_jia_year, "field 'ivJiaYear'", ImageView.class);
    ivJiaYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchButtonYear = Utils.findRequiredViewAsType(source, R.id.search_button_year, "field 'searchButtonYear'", Button.class);
    target.commontTimeYear = Utils.findRequiredViewAsType(source, R.id.commont_time_year, "field 'commontTimeYear'", LinearLayout.class);
    // The begin and end time texts of the custom range are clickable. Their search button and
    // container further down are bound without listeners.
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchButtonOther = Utils.findRequiredViewAsType(source, R.id.search_button_other, "field 'searchButtonOther'", Button.class);
    target.commontTimeOther = Utils.findRequiredViewAsType(source, R.id.commont_time_other, "field 'commontTimeOther'", LinearLayout.class);
    // All remaining views (the search box, the header cells, the list, the refresh container and
    // the total row) are only assigned to fields. None of them gets a listener.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", SearchEditText.class);
    target.tvXuhao = Utils.findRequiredViewAsType(source, R.id.tv_xuhao, "field 'tvXuhao'", TextView.class);
    // castView checks each header text against the custom MarqueTextView class, so a plain
    // TextView under this id fails the binding.
    target.tvCommon01 = Utils.findRequiredViewAsType(source, R.id.tv_common_01, "field 'tvCommon01'", MarqueTextView.class);
    target.ivCommon01 = Utils.findRequiredViewAsType(source, R.id.iv_common_01, "field 'ivCommon01'", ImageView.class);
    target.llCommon01 = Utils.findRequiredViewAsType(source, R.id.ll_common_01, "field 'llCommon01'", LinearLayout.class);
    target.tvCommon02 = Utils.findRequiredViewAsType(source, R.id.tv_common_02, "field 'tvCommon02'", MarqueTextView.class);
    target.ivCommon02 = Utils.findRequiredViewAsType(source, R.id.iv_common_02, "field 'ivCommon02'", ImageView.class);
    target.llCommon02 = Utils.findRequiredViewAsType(source, R.id.ll_common_02, "field 'llCommon02'", LinearLayout.class);
    target.tvCommon03 = Utils.findRequiredViewAsType(source, R.id.tv_common_03, "field 'tvCommon03'", MarqueTextView.class);
    target.ivCommon03 = Utils.findRequiredViewAsType(source, R.id.iv_common_03, "field 'ivCommon03'", ImageView.class);
    target.llCommon03 = Utils.findRequiredViewAsType(source, R.id.ll_common_03, "field 'llCommon03'", LinearLayout.class);
    target.tvCommon04 = Utils.findRequiredViewAsType(source, R.id.tv_common_04, "field 'tvCommon04'", MarqueTextView.class);
    target.ivCommon04 = Utils.findRequiredViewAsType(source, R.id.iv_common_04, "field 'ivCommon04'", ImageView.class);
    target.llCommon04 = Utils.findRequiredViewAsType(source, R.id.ll_common_04, "field 'llCommon04'", LinearLayout.class);
    target.tvCommon05 = Utils.findRequiredViewAsType(source, R.id.tv_common_05, "field 'tvCommon05'", MarqueTextView.class);
    target.ivCommon05 = Utils.findRequiredViewAsType(source, R.id.iv_common_05, "field 'ivCommon05'", ImageView.class);
    target.llCommon05 = Utils.findRequiredViewAsType(source, R.id.ll_common_05, "field 'llCommon05'", LinearLayout.class);
    target.tvCommon06 = Utils.findRequiredViewAsType(source, R.id.tv_common_06, "field 'tvCommon06'", MarqueTextView.class);
    target.ivCommon06 = Utils.findRequiredViewAsType(source, R.id.iv_common_06, "field 'ivCommon06'", ImageView.class);
    target.llCommon06 = Utils.findRequiredViewAsType(source, R.id.ll_common_06, "field 'llCommon06'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvHejiNum = Utils.findRequiredViewAsType(source, R.id.tv_heji_num, "field 'tvHejiNum'", TextView.class);
    target.llHeji = Utils.findRequiredViewAsType(source, R.id.ll_heji, "field 'llHeji'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CunHuoDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a later call always reaches the exception
    // above.
    this.target = null;

    // Nulls every view field in the activity so that, after unbind, the activity no longer holds
    // references to its views.
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tabsSelectTime = null;
    target.ivJianDay = null;
    target.tvTimeDay = null;
    target.ivJiaDay = null;
    target.searchButtonDay = null;
    target.commontTimeDay = null;
    target.ivJianMonth = null;
    target.tvTimeMonth = null;
    target.ivJiaMonth = null;
    target.searchButtonMonth = null;
    target.commontTimeMonth = null;
    target.ivJianYear = null;
    target.tvTimeYear = null;
    target.ivJiaYear = null;
    target.searchButtonYear = null;
    target.commontTimeYear = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.searchButtonOther = null;
    target.commontTimeOther = null;
    target.editSearch = null;
    target.tvXuhao = null;
    target.tvCommon01 = null;
    target.ivCommon01 = null;
    target.llCommon01 = null;
    target.tvCommon02 = null;
    target.ivCommon02 = null;
    target.llCommon02 = null;
    target.tvCommon03 = null;
    target.ivCommon03 = null;
    target.llCommon03 = null;
    target.tvCommon04 = null;
    target.ivCommon04 = null;
    target.llCommon04 = null;
    target.tvCommon05 = null;
    target.ivCommon05 = null;
    target.llCommon05 = null;
    target.tvCommon06 = null;
    target.ivCommon06 = null;
    target.llCommon06 = null;
    target.ivRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvHejiNum = null;
    target.llHeji = null;

    // Each anonymous listener captures the final target parameter. Removing the listeners stops
    // the views from keeping the activity reachable. This runs after the activity fields are
    // cleared, which is why these views are read from this class's own references.
    blackView.setOnClickListener(null);
    blackView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
    ivJianDayView.setOnClickListener(null);
    ivJianDayView = null;
    tvTimeDayView.setOnClickListener(null);
    tvTimeDayView = null;
    ivJiaDayView.setOnClickListener(null);
    ivJiaDayView = null;
    ivJianMonthView.setOnClickListener(null);
    ivJianMonthView = null;
    tvTimeMonthView.setOnClickListener(null);
    tvTimeMonthView = null;
    ivJiaMonthView.setOnClickListener(null);
    ivJiaMonthView = null;
    ivJianYearView.setOnClickListener(null);
    ivJianYearView = null;
    tvTimeYearView.setOnClickListener(null);
    tvTimeYearView = null;
    ivJiaYearView.setOnClickListener(null);
    ivJiaYearView = null;
    timeBeginView.setOnClickListener(null);
    timeBeginView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
  }
}
