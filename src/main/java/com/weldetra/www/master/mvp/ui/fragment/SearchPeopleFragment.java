package com.weldetra.www.master.mvp.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.DingweiGuijiActivityPresenter;
import com.weldetra.www.master.mvp.ui.activity.PeopleGuiJiActivity;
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

/**
 * SearchPeopleActivity as a page (历史轨迹 of PeopleLocationActivity01): a picked person's track and
 * visits open in PeopleGuiJiActivity.
 */
public class SearchPeopleFragment extends BaseNetFragment<DingweiGuijiActivityPresenter> implements DingweiGuijiActivityContract.View {

    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_side_bar)
    WaveSideBarView mWaveSideBarView;
    @BindView(R.id.main_search)
    SearchEditText mSearchEditText;

    private ContactsAdapter mAdapter;
    private List<ContactModel> mGuiJiBeans = new ArrayList<>();
    private List<ContactModel> mShowModels = new ArrayList<>();
    HashMap<String, String> searchMap = new HashMap<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_search_people, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        searchMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        searchMap.put("type", "0");
        mPresenter.getDingwei(searchMap);
    }

    @Override
    protected void onInvisible() {

    }

    private void initSetting() {
        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ContactModel mContact = mShowModels.get(mRecyclerView.getChildAdapterPosition(view));
                Intent intent = new Intent(mActivity, PeopleGuiJiActivity.class);
                intent.putExtra("name", mContact.getEm_name());
                intent.putExtra("emp_id", mContact.getEmp_id());
                intent.putExtra("locusid", mContact.getLocus_id());
                intent.putExtra("service_id", mContact.getService_id());
                intent.putExtra("id", mContact.getEmp_id());
                startActivity(intent);
            }
        });
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                for (int i = 0; i < mShowModels.size(); i++) {
                    if (mShowModels.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        // 过滤搜索
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
    public void showSuccessData(List<GuiJiBean> json) {
        closeWaiteDialog();
        if (json == null || json.size() <= 0) {
            ToastUtil.showToast("没有数据");
            return;
        }
        Collections.sort(json);
        for (GuiJiBean mGuiJiBean : json) {
            mGuiJiBeans.add(new ContactModel(mGuiJiBean.getName(), mGuiJiBean.getId(), mGuiJiBean.getServiceId(), mGuiJiBean.getLocusId(), mGuiJiBean.getId()));
        }
        //排序
        Collections.sort(mGuiJiBeans, new LetterComparator());
        mShowModels.addAll(mGuiJiBeans);

        mAdapter = new ContactsAdapter(mShowModels);
        PinnedHeaderDecoration mPinnedHeaderDecoration = new PinnedHeaderDecoration();
        mPinnedHeaderDecoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(mPinnedHeaderDecoration);
        mRecyclerView.setAdapter(mAdapter);
        initSetting();
    }

    @Override
    public void showSuccessMendianData(QDMenDianBean json) {

    }

    @Override
    public void showErrorData(String t) {
        ToastUtil.showToast(t);
    }
}
