/*
 * Shows a letter-indexed, searchable list of people and returns the picked one to the calling
 * activity with result code 88 and a GuiJiBean under the key "data". initEventAndData asks the
 * presenter for the list with the user's tokenId and type "0". The presenter answers through
 * showSuccessData, which turns each GuiJiBean into a ContactModel, sorts by letter, builds the
 * adapter and only then calls initSetting to wire item clicks, the side bar and the search box.
 * mGuiJiBeans holds the full list and mShowModels the filtered list that the adapter draws. The
 * right title button returns a bean whose fields are all empty.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.view.indexbar.ContactModel;
import com.weldetra.www.master.mvp.ui.view.indexbar.ContactsAdapter;
import com.weldetra.www.master.mvp.ui.view.indexbar.LetterComparator;
import com.weldetra.www.master.mvp.ui.view.indexbar.PinnedHeaderDecoration;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.ui.view.indexbar.Trans2PinYinUtil;
import com.weldetra.www.master.mvp.ui.view.indexbar.WaveSideBarView;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchPeopleActivity extends BaseActivity<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_side_bar)
    WaveSideBarView mWaveSideBarView;
    @BindView(R.id.main_search)
    SearchEditText mSearchEditText;

    /**
     * Created only when data arrives; initSetting, which sets listeners on it, runs only after
     * that.
     */
    private ContactsAdapter mAdapter;
    /**
     * Full contact list in letter order; filtering reads from it and never changes it.
     */
    private List<ContactModel> mGuiJiBeans = new ArrayList<>();
    /**
     * The same list object the adapter is built with, so clearing and refilling it and then
     * calling notifyDataSetChanged updates the screen.
     */
    private List<ContactModel> mShowModels = new ArrayList<>();

    /**
     * Request parameters for the presenter's getDingwei call.
     */
    HashMap<String, String> searchMap = new HashMap<>();


    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("选择人员");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The token comes from the stored user. The reply arrives later through showSuccessData or
        // showErrorData.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("type", "0");
        mPresenter.getDingwei(searchMap);

        tvBaseRight.setText("全部");
        tvBaseRight.setVisibility(View.VISIBLE);
    }

    private void initSetting() {

        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position indexes mShowModels, not mGuiJiBeans, so the pick matches
                // the filtered rows on screen.
                int pos = mRecyclerView.getChildAdapterPosition(view);
                ContactModel mContact = mShowModels.get(pos);

                // Copies the contact's name and ids into a fresh GuiJiBean, the same type the
                // caller gets from the right title button.
                GuiJiBean mGuiJiBean = new GuiJiBean();
                mGuiJiBean.setName(mContact.getEm_name());
                mGuiJiBean.setId(mContact.getEmp_id());
                mGuiJiBean.setLocusId(mContact.getLocus_id());
                mGuiJiBean.setServiceId(mContact.getService_id());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mGuiJiBean);
                intent.putExtras(bundle);
                //设置返回数据
                SearchPeopleActivity.this.setResult(88, intent);
                finish();
            }
        });

        mWaveSideBarView = findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans the shown (filtered) list and scrolls to the first contact whose index equals
                // the touched letter. With no match the scroll stays where it is.
                for (int i = 0; i < mShowModels.size(); i++) {
                    if (mShowModels.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });


        // 过滤搜索
        mSearchEditText = findViewById(R.id.main_search);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the shown list from scratch on every edit. A contact matches if the
                // typed text occurs in its pinyin form or in its raw name. An empty box matches
                // every contact, because contains("") is true, so clearing the search restores the
                // full list.
                mShowModels.clear();

                for (ContactModel contact : mGuiJiBeans) {
                    if (Trans2PinYinUtil.trans2PinYin(contact.getEm_name()).contains(s.toString()) || contact.getEm_name().contains(s.toString())) {
                        mShowModels.add(contact);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<GuiJiBean> json) {
        // A null or empty reply shows a toast and returns before any adapter is built, so no
        // listeners are wired.
        if (json == null || json.size() <= 0) {
            ToastUtil.showToast("没有数据");
            return;
        }

        // GuiJiBean's own ordering is applied first. The converted list is then sorted again with
        // LetterComparator, and that letter order is the one shown.
        Collections.sort(json);
        for (int i = 0; i < json.size(); i++) {
            GuiJiBean mGuiJiBean = json.get(i);

            ContactModel mContactModel = new ContactModel(mGuiJiBean.getName(), mGuiJiBean.getId(), mGuiJiBean.getServiceId(), mGuiJiBean.getLocusId(), mGuiJiBean.getId());
            mGuiJiBeans.add(mContactModel);
        }
        //排序
        Collections.sort(mGuiJiBeans, new LetterComparator());
        // The shown list starts as a full copy of the sorted list.
        mShowModels.addAll(mGuiJiBeans);

        mAdapter = new ContactsAdapter(mShowModels);
        //初始化头部
        PinnedHeaderDecoration mPinnedHeaderDecoration = new PinnedHeaderDecoration();
        //注册头部
        mPinnedHeaderDecoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {

            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }

        });

        closeWaiteDialog();

        mRecyclerView.addItemDecoration(mPinnedHeaderDecoration);
        mRecyclerView.setAdapter(mAdapter);

        // Must come after mAdapter is assigned, since initSetting sets the item click listener on
        // the adapter.
        initSetting();
    }


    @Override
    public void showSuccessMendianData(QDMenDianBean json) {

    }

    @Override
    public void showErrorData(String t) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mGuiJiBeans) {
            mGuiJiBeans.clear();
            mGuiJiBeans = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_people;
    }


    /**
     * The black view just closes the screen. tv_base_right sends back a GuiJiBean with empty name
     * and ids, under the same key and result code as a single pick, so the caller always gets the
     * same shape.
     */
    @OnClick({R.id.black, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                GuiJiBean mGuiJiBean = new GuiJiBean();
                mGuiJiBean.setName("");
                mGuiJiBean.setId("");
                mGuiJiBean.setLocusId("");
                mGuiJiBean.setServiceId("");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mGuiJiBean);
                intent.putExtras(bundle);
                //设置返回数据
                this.setResult(88, intent);
                finish();
                break;
        }
    }

}
