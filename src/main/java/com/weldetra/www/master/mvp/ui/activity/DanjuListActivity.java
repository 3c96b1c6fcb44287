/*
 * Shows lists of one document type split into four period tabs, each a fragment that shares the
 * same search field. The "id" extra picks the mode: absent or empty gives the default mode, whose
 * title opens a picker to switch the type; "peisong" gives a fixed type with the picker arrow
 * hidden. For users holding the QuanXian.老板 power it also asks the presenter for a people list,
 * which comes back through showSuccessPeopleList and is passed to every fragment. The screen also
 * hides the soft keyboard when a touch lands outside the focused EditText.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.contract.activity.DanjuListActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.DanjuListActivityPresenter;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListDayFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListMonthFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListOtherFragment;
import com.weldetra.www.master.mvp.ui.fragment.DanjuListWeekFragment;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DanjuListActivity extends BaseActivity<DanjuListActivityPresenter> implements DanjuListActivityContract.View {
    @Override
    public int getLayout() {
        return R.layout.activity_danju_list;
    }

    /**
     * The four period fragments. Each is built in initEventAndData, and this activity later passes
     * them people lists and type changes.
     */
    private DanjuListDayFragment danjuListDayFragment;
    private DanjuListWeekFragment danjuListWeekFragment;
    private DanjuListMonthFragment danjuListMonthFragment;
    private DanjuListOtherFragment danjuListOtherFragment;

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.top_name)
    TextView topName;
    @BindView(R.id.id_tl_tabs)
    TabLayout idTlTabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.top_line)
    LinearLayout topLine;
    @BindView(R.id.mendian_search)
    SearchEditText mendianSearch;

    /**
     * Back closes the screen; the title opens the document type picker.
     */
    @OnClick({R.id.black, R.id.top_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.top_name:
                showtitle();
                break;
            default:
                break;
        }

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab labels by position: index i names entry i of mFragmentList, so both must keep four
     * entries in the same order.
     */
    private String[] mTitles = {"日", "周", "月", "其他"};

    /**
     * The picker dialog currently shown, or null. showtitle passes it to myUtil.getdialog, and the
     * item handler clears it.
     */
    AlertDialog dia;
    /**
     * Parameters for the people request: the token and type "0".
     */
    HashMap<String, String> peopleMap = new HashMap<>();
    @BindView(R.id.topbar_rl)
    RelativeLayout topbarRl;
    @BindView(R.id.iv_xiala)
    ImageView iv_xiala;


    @Override
    public void initEventAndData() {
        // Only an empty or missing value and "peisong" are handled. The two branches differ in the
        // title, whether the title can be tapped, the drop-down arrow, and the extra type argument
        // given to each fragment.
        String peisong = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(peisong)) {
            topName.setText("销售单");
            topName.setClickable(true);
            iv_xiala.setVisibility(View.VISIBLE);
            danjuListDayFragment = new DanjuListDayFragment(mendianSearch);
            danjuListWeekFragment = new DanjuListWeekFragment(mendianSearch);
            danjuListMonthFragment = new DanjuListMonthFragment(mendianSearch);
            danjuListOtherFragment = new DanjuListOtherFragment(mendianSearch);
        } else if (peisong.equals("peisong")) {
            topName.setText("收款单");
            topName.setClickable(false);
            iv_xiala.setVisibility(View.GONE);
            danjuListDayFragment = new DanjuListDayFragment(mendianSearch, "收款单");
            danjuListWeekFragment = new DanjuListWeekFragment(mendianSearch, "收款单");
            danjuListMonthFragment = new DanjuListMonthFragment(mendianSearch, "收款单");
            danjuListOtherFragment = new DanjuListOtherFragment(mendianSearch, "收款单");
        }
        // Only users whose power list contains this value send the people request, so for other
        // users the fragments never get setPeopleList from here.
        if (myApplication.getUser(this).getPowerList().contains(QuanXian.老板.value)) {
            peopleMap.put("tokenId", myApplication.getUser(this).getTokenId());
            peopleMap.put("type","0");
            mPresenter.getDingwei(peopleMap);
        }

        // The order here sets the tab order and must match mTitles by index.
        mFragmentList.add(danjuListDayFragment);
        mFragmentList.add(danjuListWeekFragment);
        mFragmentList.add(danjuListMonthFragment);
        mFragmentList.add(danjuListOtherFragment);

        // A limit of 4 with four pages keeps every page alive once created, so the fragments held
        // in the fields stay in place while the user switches tabs.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the prebuilt fragments instead of creating new ones.
                return mFragmentList.get(i);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            //ViewPager与TabLayout绑定后,这里获取到PageTitle就是Tab的Text(标题)
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });

        //给TabLayout绑定ViewPager
        idTlTabs.setupWithViewPager(viewpager);

    }

    @Override
    public void showSuccessData(List<DanjuListBean> list) {
    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessNextPageData(List<DanjuListBean> list) {

    }

    @Override
    public void showSuccessPeopleList(List<GuiJiBean> list) {

        // A null or empty list is ignored.
        if (list != null && list.size() > 0) {

            // An entry with an empty id is inserted at the head of the caller's own list. The
            // passed list therefore grows by one, and every fragment gets the same list with the
            // "全部" option first.
            GuiJiBean bean=new GuiJiBean();
            bean.setId("");
            bean.setName("全部");
            list.add(0,bean);
            danjuListDayFragment.setPeopleList(list);
            danjuListWeekFragment.setPeopleList(list);
            danjuListMonthFragment.setPeopleList(list);
            danjuListOtherFragment.setPeopleList(list);
        }
    }

    @Override
    public void showSuccessZuofeituihuodan(String msg) {

    }

    @Override
    public void showSuccessZuofeixiaoshoudan(String msg) {

    }

    @Override
    public void showSuccessZuofeishoukuandan(String msg) {

    }

    @Override
    public void showSuccessCaiGouData(List<CaiGouDanBean> list) {

    }

    @Override
    public void showSuccessCaiGouNextPageData(List<CaiGouDanBean> list) {

    }


    private void showtitle() {

        // Type names are held as one comma-separated string and split into the picker's items; the
        // QuanXian.老板 power appends one more at the end.
        String stringbuffer = "销售单,退货单,销售订单,退货订单,存货单,收款单,费用单";
        if (myApplication.getUser(this).getPowerList().contains(QuanXian.老板.value)) {
            stringbuffer += ",采购单";
        }

        // getdialog returns the dialog, which is kept in dia so the item handler can close it.
        dia = myUtil.getdialog(W, H, dia,
                this, "单据类型",
                new ArrayList<>(Arrays.asList(stringbuffer.split(","))), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen text becomes the title and is sent to all four fragments,
                        // which carry out the switch.
                        Object item = parent.getItemAtPosition(position);
                        topName.setText(item.toString());
                        danjuListDayFragment.setCurrentTitle(item.toString());
                        danjuListWeekFragment.setCurrentTitle(item.toString());
                        danjuListMonthFragment.setCurrentTitle(item.toString());
                        danjuListOtherFragment.setCurrentTitle(item.toString());
                        // Closing the dialog and setting dia to null lets the next showtitle call
                        // start without an old dialog.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }


    /**
     * Runs before child views get the touch. On ACTION_DOWN outside the focused EditText it hides
     * the keyboard and clears focus, then still dispatches the event so the tapped view reacts
     * normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 是否触摸在指定view上面，对某个控件过滤
    private boolean isHideInput(View view, MotionEvent ev) {
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            // Strict comparisons count a touch exactly on an edge as outside. For example, left
            // 100 and width 200 give right 300, so x = 300 hides the keyboard while x = 299 does
            // not.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // Null focus, or a focused view that is not an EditText, never triggers hiding.
        return false;
    }

    // 隐藏软键盘
    private void HideSoftInput(IBinder token) {
        // A null token means the view has no window, so there is nothing to hide the keyboard
        // from.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
