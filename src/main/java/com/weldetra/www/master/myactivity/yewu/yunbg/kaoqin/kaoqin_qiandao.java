/*
 * Shows the attendance screen. It first checks that the user holds at least one of four attendance
 * permissions, then pages between a clock-in fragment and a records fragment in a custom
 * ViewPager. Tapping the title bar opens a small popup list whose row index is the page index, and
 * choosing the records row also tells that fragment to reload. On window focus a help overlay may
 * point at the title bar, depending on a flag read from shared preferences.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.kaoqin;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.myFragmentPagerAdapter;
import com.weldetra.www.master.myAdapter.xiaoshou_top_name_adapter;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kaoqin_qiandao extends Base_activity implements View.OnClickListener {
    private LinearLayout black,top_line;
    private TextView top_name;
    private myViewPager vPager;
    private List<Fragment> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoqin_qiandao);
        // One of the four permissions is enough. A user with none of them sees a toast and the
        // activity closes before any view is bound.
        if (myUtil.checkQX(this, QuanXian.考勤)||myUtil.checkQX(this,QuanXian.促销考勤)||myUtil.checkQX(this,
                QuanXian.配送考勤)||myUtil.checkQX(this,QuanXian.库管考勤)){
            setview();
        }else{
            Toast.makeText(this,"您无权限使用该模块，请联系管理员",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        top_line = findViewById(R.id.top_line);
        top_line.setOnClickListener(this);
        top_name = findViewById(R.id.top_name);
        vPager = findViewById(R.id.vPager);

        // Page order is fixed: index 0 is daka and index 1 is dakajilu, and the popup rows and the
        // cast in showtitle rely on it. Fragments the FragmentManager already holds, as after
        // recreation, replace the new instances, so the pager and that cast use the attached ones.
        list = new ArrayList<>();
        list.add(new daka());
        list.add(new dakajilu());
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof daka) {
                list.set(0, f);
            } else if (f instanceof dakajilu) {
                list.set(1, f);
            }
        }
        myFragmentPagerAdapter adapter = new myFragmentPagerAdapter(
                getSupportFragmentManager(), list);
        vPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.top_line:
                showtitle();
                break;
        }
    }

    private void showtitle() {
        // 定义一个弹出式窗口
        final PopupWindow popup = new PopupWindow(kaoqin_qiandao.this);
        // The popup is sized from the title bar: a 300x60 px bar gives a popup 320 px wide and 120
        // px tall.
        popup.setWidth(top_line.getWidth()+20);
        popup.setHeight(top_line.getHeight() *2 );
        popup.setOutsideTouchable(true);
        final View contentView = getLayoutInflater().inflate(
                R.layout.listview_layout, null);
        popup.setContentView(contentView);

        // 定义新打开的listview
        ListView listView = (ListView) contentView
                .findViewById(R.id.mListview);
        // The rows are in page order, so the clicked index goes straight to setCurrentItem.
        List<String> list = new ArrayList<>();
        list.add("考勤签到");
        list.add("考勤统计");
        xiaoshou_top_name_adapter mAdapter = new xiaoshou_top_name_adapter(
                this, list);
        listView.setAdapter(mAdapter);

        // 给listview的item设置点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String itemAtPosition = (String) adapterView.getItemAtPosition(i);
                top_name.setText("" + itemAtPosition);
                vPager.setCurrentItem(i);
                if (i == 1) {
                    ((dakajilu)(kaoqin_qiandao.this.list.get(1))).getdata();
                }
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });

        // 设置popwindow显示位置
        // 设置为可聚焦
        popup.setFocusable(true);
        // 设置背景
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.update();
        popup.showAsDropDown(top_name, 0, 0);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SharedPreferencesUtil sharedPreferencesUtil=SharedPreferencesUtil.getInstance(this);
        // helpjl is keyed by this activity's class name, and the overlay is built only when it
        // returns false. This check runs on every focus change, whether focus is gained or lost.
        if (!sharedPreferencesUtil.helpjl(this.getClass().getName())){
            help helps=new help(this,0);
            final int[] ll = new int[2];
            // Positions are read here rather than in onCreate because the bar has been laid out
            // once the window has focus. ll receives the bar's x and y within the window.
            top_line.getLocationInWindow(ll);
            helps.addHelpView(top_line,ll[0], ll[1]);
            // The arrow sits at the bar's horizontal centre, 5 dp below its bottom edge. The hint
            // text starts at the bar's left edge, 80 dp below it, and dip2px turns those dp into
            // pixels.
            helps.addJt(R.drawable.youxia,ll[0]+top_line.getWidth()/2,ll[1]+top_line.getHeight()+ myUtil.dip2px(this,5));
            helps.addTexts("点此处还可查询考勤记录",ll[0],ll[1]+top_line.getHeight()+ myUtil.dip2px(this,80));
        }
    }
}
