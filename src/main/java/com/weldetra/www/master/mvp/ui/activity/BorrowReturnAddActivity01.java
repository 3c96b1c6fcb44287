/*
 * Shows the goods still to be returned for the take note given by the intent extra "cid".
 * initEventAndData binds the adapter to showBean, then asks the presenter for the remaining goods.
 * The presenter answers in showGetAlsoGoodsLeave, which enriches each returned SaleGoods2PDA with
 * local data read through dbhelpUtil: goods details, unit list and unit conversions, all looked up
 * by gpid. Each result is wrapped in a ShowBorrowRetrunBean and added to showBean. If nothing
 * comes back, the page shows a toast and closes.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.ShowBorrowRetrunBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowReturnAddActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnAddActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BorrowReturnAddActivityAdapter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加还货商品
 */
public class BorrowReturnAddActivity01 extends BaseActivity<BorrowReturnAddActivityPresenter>
                        implements BorrowReturnAddActivityContract.View {


    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Holds showBean itself, so changes to that list only show after notifyDataSetChanged.
     */
    private BorrowReturnAddActivityAdapter myAdapter;

    /**
     * Carries tokenId and takeNoteId for the remaining-goods request.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.activity_borrow_return_add;
    }

    @Override
    public void initEventAndData() {
        Intent intent = getIntent();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // showBean already exists here because field initializers run before initEventAndData,
        // even though it is declared further down.
        myAdapter = new BorrowReturnAddActivityAdapter(R.layout.borrow_return_goods_adapter, showBean);
        recyclerView.setAdapter(myAdapter);
        searchMap.put("tokenId", myApplication.getUser(BorrowReturnAddActivity01.this).getTokenId());
        searchMap.put("takeNoteId", intent.getStringExtra("cid"));
        // The answer arrives in showGetAlsoGoodsLeave.
        mPresenter.getAlsoGoodsLeave(searchMap);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(String msg) {

    }

    @OnClick({R.id.ll_back, R.id.bt_ok})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            //返回按钮
            finish();
        }
    }

    /**
     * 显示剩余商品
     */
    private List<ShowBorrowRetrunBean> showBean = new ArrayList<>();
    /**
     * Refilled from scratch on every presenter answer.
     */
    @Override
    public void showGetAlsoGoodsLeave(List<SaleGoods2PDA> list) {
        // Clearing and notifying first keeps the list from showing rows of an earlier answer.
        showBean.clear();
        if (myAdapter!=null){
            myAdapter.notifyDataSetChanged();
        }
        // For example, two returned goods give two ShowBorrowRetrunBean rows, in the order the
        // presenter returned them.
        if (list != null && list.size() > 0) {
            //根据商品id获取商品信息、商品单位
            for (int i = 0; i < list.size(); i++) {
                //获取商品还货商品
                SaleGoods2PDA saleGoods2PDA = list.get(i);
                //商品信息
                Goods2PDA goods = dbhelpUtil.getGoods4cid(BorrowReturnAddActivity01.this, saleGoods2PDA.getGpid());
                //要显示的内容
                ShowBorrowRetrunBean showBorrowRetrunBean = new ShowBorrowRetrunBean();

                //获取商品单位换算
                ArrayList<Car_Goods_amount> car_amounts = (ArrayList<Car_Goods_amount>)dbhelpUtil.get_Goods_amount(BorrowReturnAddActivity01.this,
                        saleGoods2PDA.getGpid(), saleGoods2PDA.getIscl() + "");

                //获取商品单位
                goods.setUnits(dbhelpUtil.getGoodsUnit4GoodsId(BorrowReturnAddActivity01.this,
                                    saleGoods2PDA.getGpid()));

                //将商品基本信息、还货商品的出入库信息、商品单位换算表放入实体类中
                showBorrowRetrunBean.setGoods2PDA(goods);
                showBorrowRetrunBean.setSaleGoods2PDA(saleGoods2PDA);
                // The conversions were looked up by gpid together with getIscl() turned into a
                // string.
                showBorrowRetrunBean.setCar_amounts(car_amounts);

                //加入显示集合中
                showBean.add(showBorrowRetrunBean);
                // The adapter is notified after each added item, so n goods trigger n refreshes.
                if (myAdapter!=null){
                    myAdapter.notifyDataSetChanged();
                }
            }

        } else {
            // A null or empty answer closes the page, since there is nothing to return.
            ToastUtil.showToast("未获取到商品");
            //如果商品获取失败直接关闭当前页面
            finish();
        }

    }

}
