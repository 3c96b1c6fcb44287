/*
 * Builds a new purchase order or edits an existing one. A non-empty "cid" extra selects edit mode,
 * and the order's existing lines are then loaded through the presenter. The supplier list arrives
 * asynchronously into showList. Picking a supplier in the popup sets s_code and supplier_id, which
 * gate both goods selection and saving. Goods returned from BHDGoodsActivity are appended to
 * commitBeans, the list the RecyclerView adapter displays. Every change to that list must be
 * followed by refreshMoney, because saving reads the total back from tvMoney's text.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BHDActivityBean;
import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;
import com.weldetra.www.master.mvp.bean.BHDGoodsCommitBean;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BHDActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.BHDActivityAdapter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.SerializableMap;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class BHDActivity extends BaseActivity<BHDActivityPresenter> implements BHDActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.ck_name)
    TextView ckName;
    @BindView(R.id.ckxz)
    RelativeLayout ckxz;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * The popup, its root view and its list are built once in initPopu and reused by every
     * showPopu call.
     */
    private PopupWindow pw;
    private TextView tvTitle1;
    private ListView mListView;
    private View inflate;
    /**
     * Stays null until showSuccessData delivers suppliers, so both popup entry points check it for
     * null and empty first.
     */
    private List<BHDActivityBean> showList;
    private BHDActivityAdapter myAdapter;
    private String supplier_name;
    /**
     * Each request map gets tokenId in initEventAndData. The maps are reused across attempts, so
     * later submits overwrite the same keys rather than starting fresh.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    HashMap<String, String> BJMap = new HashMap<>();
    HashMap<String, String> addMap = new HashMap<>();
    HashMap<String, String> editMap = new HashMap<>();
    /**
     * Set from the intent or from the chosen supplier. The goods picker opens only when this is
     * non-null and non-empty.
     */
    private String s_code = "";
    private String formid; //编辑需要
    /**
     * A non-null, non-empty value here is the only thing that switches the screen into edit mode.
     */
    private String cid="";
    /**
     * Save refuses to submit while this still equals the empty string.
     */
    private String supplier_id = "";
    /**
     * This same list instance is passed to BHDActivityAdapter. Appending here and calling
     * notifyDataSetChanged is what makes new lines appear, and refreshMoney re-reads it after
     * swipes.
     */
    private List<BHDGoodsCommitBean> commitBeans = new ArrayList<>();
    /**
     * Decides at save time whether updateBHD or addBHD is called.
     */
    private boolean isEdit =false;

    /**
     * Does the setup in order. It requests suppliers, builds the popup and reads the intent
     * extras. Only after that does it attach the adapter, left-swipe deletion and the
     * total-refresh callback.
     */
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("采购订单");
        tvBaseRight.setText("选择商品");
        tvBaseRight.setVisibility(View.VISIBLE);
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        editMap.put("tokenId", myApplication.getUser(this).getTokenId());
        addMap.put("tokenId", myApplication.getUser(this).getTokenId());

        // Asynchronous; the result lands in showSuccessData, not here.
        mPresenter.getSupplierList(searchMap);//获取供应商列表
        initPopu();


        //获取intent中的参数
        Intent intent = getIntent();
         // Each extra overwrites the field's initial value and is null when the caller did not
         // supply it.
         cid = intent.getStringExtra("cid");
        supplier_name = intent.getStringExtra("supplier_name");
        formid = intent.getStringExtra("formid"); //编辑需要
        s_code = intent.getStringExtra("s_code");
        supplier_id = intent.getStringExtra("supplier_id");
        if (cid!=null&&!cid.equals("")){ //编辑（非新增）
            isEdit=true;
            BJMap.put("tokenId", myApplication.getUser(this).getTokenId());
            BJMap.put("cid", cid);
            ckName.setText(supplier_name);

            // The lines come back later in showSuccessBJData, which null-checks myAdapter in case
            // it runs before the adapter exists.
            mPresenter.getBuyOrderDetailList(BJMap);//获取商品明细
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        //初始化适配器
        myAdapter = new BHDActivityAdapter(R.layout.adapter_bhd_item, commitBeans);
        //适配器挂载到列表
        recyclerView.setAdapter(myAdapter);
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(myAdapter);
        // Only leftward swipes are honoured, so a right swipe never removes a line.
        callback.setSwipeMoveFlags(ItemTouchHelper.LEFT);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
        // Created once and captured by onItemSwipeMoving, which draws with it on every swipe
        // frame. White text at 20dp stands out against the blue fill.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dp2px(20f));
        paint.setColor(Color.WHITE);
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                // Runs when the swipe interaction ends, so the total is recomputed after the
                // swiped line is gone.
                refreshMoney();


            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                // The exposed strip is filled blue, and "删除" is drawn at x = -dX/2 with its
                // baseline at y 50. For example, dX = -300 puts the text at x 150, half way across
                // the revealed area.
                canvas.drawColor(ContextCompat.getColor(BHDActivity.this, R.color.myblue));
                canvas.drawText("删除", -dX / 2, 50, paint);
            }
        };
        // Swipe handling on the adapter must be enabled for the callback attached above to act.
        myAdapter.enableSwipeItem();
        myAdapter.setOnItemSwipeListener(onItemSwipeListener);

        // Whenever the adapter fires this listener, the total is rebuilt from commitBeans.
        myAdapter.setOnItemRefrshListener(new BHDActivityAdapter.RefrshListener() {
            @Override
            public void onRefrash() {
                refreshMoney();
            }
        });
    }

    //初始化弹出框
    private void initPopu() {

        // Inflated once; showPopu only swaps in a fresh adapter and resizes the list.
        inflate = View.inflate(this, R.layout.item_popu_select, null);
        tvTitle1 = inflate.findViewById(R.id.tv_title);
        tvTitle1.setText("请选择供应商");
        mListView = inflate.findViewById(R.id.lv_listView);
        //1.构造一个PopupWindow   参数1:布局的view  参数2:宽的   参数3:高的
        pw = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //2.设置PopupWindow是否可以获取焦点(当其显示的时候除了触摸弹出的PopupWindow以外所有view都不可触摸)
        pw.setFocusable(true);
        //3.设置点击外部可以消失
        pw.setOutsideTouchable(true);
        //4.设置背景
        pw.setBackgroundDrawable(new BitmapDrawable());

        // Every dismissal, by selection or by an outside touch, restores the full window alpha
        // that showPopu lowered to 0.3.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageWindown(1f);
            }
        });
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }


    /**
     * Only caches the list; nothing is shown until the user taps the supplier field or the goods
     * button.
     */
    @Override
    public void showSuccessData(List<BHDActivityBean> data) {

        this.showList = data;


    }

    @Override
    public void showSuccessBHDData(String data) { //新增提交
        ToastUtil.showToast("添加成功");
        finish();
    }

    @Override
    public void showSuccessUpdateData(String data) { //编辑提交
        ToastUtil.showToast("编辑成功");
        finish();
    }

    /**
     * Copies each detail row into a commit bean and appends it without clearing commitBeans first.
     * The weight, volume and dispose values are turned into strings by concatenation, e.g. 2.5
     * becomes "2.5".
     */
    @Override
    public void showSuccessBJData(List<BHDXQActivityBean> data) { //商品明细
        for (int i = 0;i<data.size();i++){
            BHDXQActivityBean onebean = data.get(i);

            BHDGoodsCommitBean commitBean = new BHDGoodsCommitBean();
            commitBean.setAmount(onebean.getAmount());
            commitBean.setGus_name(onebean.getGus_name());
            commitBean.setSog_money(onebean.getSog_money());
            commitBean.setMark(onebean.getMark());
            commitBean.setSum_volume(onebean.getSum_volume()+"");
            commitBean.setSum_weight(onebean.getSum_weight()+"");
            commitBean.setDispose_sign(onebean.getDispose_sign()+"");
            commitBean.setPrice(onebean.getPrice());
            commitBean.setBatch(onebean.getBatch());
            commitBean.setGus_id(onebean.getGus_id());
            commitBean.setGoods_info_id(onebean.getGoods_info_id());
            commitBean.setGoods_info_name(onebean.getGoods_info_name());

            commitBeans.add(commitBean);
        }

        if (myAdapter!=null){
            myAdapter.notifyDataSetChanged();
        }
        // Needed so tvMoney matches the loaded lines before the user can save.
        refreshMoney();
    }

    /**
     * The server message is ignored and a fixed toast is shown.
     */
    @Override
    public void showErrorData(String msg) {
        ToastUtil.showToast("链接错误，请联系管理员");

    }


    @Override
    public int getLayout() {
        return R.layout.activity_lb_baohuodan;
    }

    /**
     * Routes the four bound clicks: supplier field, back, save and the title-bar goods button.
     */
    @OnClick({R.id.black, R.id.btn_commit, R.id.ck_name, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ck_name://供应商
                if (showList != null && showList.size() > 0) {
                    // Changing supplier is blocked while any line exists, because those lines were
                    // picked for the current s_code.
                    if (commitBeans.size() > 0) {
                        ToastUtil.showToast("请删除所有商品后选择仓库");
                        return;
                    }
                    showPopu();
                } else {
                    ToastUtil.showToast("没有可选择的供应商");
                }

                break;
            case R.id.black:
                finish();
                break;
            case R.id.btn_commit://保存
                // Checks run in order: at least one line first, then a chosen supplier.
                if (commitBeans.size()<=0){
                    ToastUtil.showToast("请选择采购的商品");
                    return;
                }
                if (supplier_id.equals("")){
                    ToastUtil.showToast("请选择供应商");
                    return;
                }
                PromptDialog dialog = new PromptDialog(BHDActivity.this);
                // The button labelled "确定" carries the whole submission. The "取消" button's handler
                // is empty.
                PromptButton cancelButton = new PromptButton("确定", new PromptButtonListener() { //确定
                    @Override
                    public void onClick(PromptButton button) {

                        if (isEdit){ //编辑前面带上cid 编辑提交
                            editMap.put("supplier_id",supplier_id);//供应商
                            editMap.put("s_code",s_code);//仓库
                            // The quantity is the sum of every line's amount. For example, lines
                            // of 2 and 3 send amount "5".
                            int n = 0;
                            for (int i = 0;i<commitBeans.size();i++){
                                BHDGoodsCommitBean commitBean = commitBeans.get(i);
                                n+=commitBean.getAmount();//商品数量
                            }
                            editMap.put("amount",n+"");
                            // The total is read from the displayed text, so it is only correct if
                            // refreshMoney ran after the last change.
                            editMap.put("total_money",tvMoney.getText().toString().trim());//总金额
                            editMap.put("formid",formid);//单号
                            editMap.put("cid",cid);
                            //商品明细
                            editMap.put("jsonArr", GsonUtil.GsonString(commitBeans));//商品明细
                            //链接编辑接口
                            mPresenter.updateBHD(editMap);

                        }else {  //新增提交
                            addMap.put("supplier_id",supplier_id);//供应商
                            addMap.put("s_code",s_code);//仓库
                            int n = 0;
                            for (int i = 0;i<commitBeans.size();i++){
                                BHDGoodsCommitBean commitBean = commitBeans.get(i);
                                n+=commitBean.getAmount();//商品数量
                            }
                            addMap.put("amount",n+"");
                            addMap.put("total_money",tvMoney.getText().toString().trim());//总金额
                            // The new order number is "CGD" plus a 14-digit local timestamp down
                            // to the second.
                            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
                            String dateStr = sf.format(new Date(System.currentTimeMillis()));

                            addMap.put("formid","CGD"+dateStr);//单号


                            //商品明细
                            addMap.put("jsonArr", GsonUtil.GsonString(commitBeans));//商品明细
                            //链接新增接口
                            mPresenter.addBHD(addMap);
                        }
                    }
                });
                PromptButton okButton = new PromptButton("取消", new PromptButtonListener() { //取消
                    @Override
                    public void onClick(PromptButton button) {

                    }
                });

                okButton.setTextColor(Color.parseColor("#fb7550"));
                cancelButton.setTextColor(Color.parseColor("#fb7550"));
                cancelButton.setDelyClick(true);
                dialog.showWarnAlert("确定保存采购订单？", okButton, cancelButton);
                break;
            case R.id.tv_base_right://选择商品
                // With a supplier chosen, the goods picker opens with request code 66, which
                // onActivityResult matches. Otherwise the supplier popup opens instead, provided
                // suppliers have loaded.
                if (s_code!=null&&!s_code.equals("")){
                    Intent intent = new Intent(this,BHDGoodsActivity.class);
                    intent.putExtra("s_code",s_code);
                    startActivityForResult(intent,66);
                }else if (showList != null && showList.size() > 0) {
                    showPopu();
                }else {
                    ToastUtil.showToast("没有可选择的供应商");
                }

                break;

        }
    }

    /**
     * A new adapter is built over the current showList on each call. The list height is capped,
     * and the popup is shown centred while the activity window is dimmed to 0.3 alpha.
     */
    private void showPopu() {
        MyStringAdapter adapter = new MyStringAdapter(showList); //使用adapter
        mListView.setAdapter(adapter);
        setListViewHeight(mListView); //计算高度
        adapter.notifyDataSetChanged(); //刷新
        pw.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        chageWindown(0.3f);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen supplier's cid becomes supplier_id and its s_code becomes the order's
                // s_code. The dismiss that follows brings back full alpha.
                ckName.setText(showList.get(position).getCname());

                s_code = showList.get(position).getS_code();
                supplier_id = showList.get(position).getCid();
                pw.dismiss();
            }
        });
    }

    //屏幕变暗
    private void chageWindown(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    //动态设置listView的高度
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, listView);
        // Passing 0 for both specs measures the row without any size constraint.
        listItem.measure(0, 0);  //计算子项View 的宽高
        totalHeight = listItem.getMeasuredHeight();  //单个子项的高度

        //最多显示3项的高度
        LinearLayout.LayoutParams lp = null;
        int count = listAdapter.getCount();
        if (count <= 3) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * count);
        } else if (count > 3) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * 3);
        }
        listView.setLayoutParams(lp);
    }

    /**
     * Shows each supplier's cname in an item_xuanze row and reuses recycled rows through the
     * ViewHolder stored as the view's tag.
     */
    class MyStringAdapter extends BaseAdapter {
        private List<BHDActivityBean> showList;

        public MyStringAdapter(List<BHDActivityBean> showList) {
            this.showList = showList;
        }

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public Object getItem(int position) {
            return showList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(BHDActivity.this, R.layout.item_xuanze, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already carries its holder, so it is not bound again.
                viewHolder = (ViewHolder) convertView.getTag();


            }
            viewHolder.text.setText(showList.get(position).getCname());

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.text)
            TextView text;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Acts only when both the request and result codes are 66. The picker returns a
     * SerializableMap under "selectGoods" that maps keys to goods beans.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 66 && resultCode == 66) {
            Bundle extras = data.getExtras();
            SerializableMap serializableMap = (SerializableMap) extras.get("selectGoods");
            HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> selectList = serializableMap.getMap();

            if (selectList != null && selectList.size() > 0) {


                for (Integer key : selectList.keySet()) {
                    BHDGoodsActivityBean.ResponseBean.DataBean dataBean = selectList.get(key);


                    //规格列表
                    List<BHDGoodsActivityBean.ResponseBean.DataBean.UnitListBean> unitList = dataBean.getUnitList();
                    // Each unit of a good with selectNum above 0 becomes its own line, so one good
                    // can add several lines. Lines are appended and never merged with existing
                    // ones for the same unit.
                    for (int j = 0; j < unitList.size(); j++) {
                        BHDGoodsActivityBean.ResponseBean.DataBean.UnitListBean unitListBean = unitList.get(j);

                        if (unitListBean.getSelectNum() > 0) {
                            BHDGoodsCommitBean commitBean = new BHDGoodsCommitBean();
                            commitBean.setGoods_info_id(dataBean.getId());
                            commitBean.setGoods_info_name(dataBean.getGoodsName());
                            // The sm_id, dispose sign, weight, volume, batch and mark get fixed
                            // default values, not values from the picker.
                            commitBean.setSm_id("4"); //默认
                            commitBean.setManu_enterprise_id(dataBean.getEnterpriseId());
                            commitBean.setGus_id(unitListBean.getId());
                            commitBean.setGus_name(unitListBean.getGbuName());
                            commitBean.setGus_bar_code(unitListBean.getGusBarCode());

                            commitBean.setAmount(unitListBean.getSelectNum());
                            commitBean.setPrice(unitListBean.getTradePrice());
                            // The line amount is tradePrice times quantity. For example, 12.5 × 4
                            // gives 50.0.
                            commitBean.setSog_money(unitListBean.getTradePrice() * unitListBean.getSelectNum());
                            commitBean.setBatch("");
                            commitBean.setDispose_sign("1"); //默认1
                            commitBean.setSum_weight("1"); //默认1
                            commitBean.setSum_volume("0");
                            commitBean.setMark("");

                            commitBeans.add(commitBean);
                        }


                    }

                }

                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                refreshMoney();


            }
        }

    }

    //刷新金额
    public void refreshMoney() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < commitBeans.size(); i++) {
            BHDGoodsCommitBean commitBean = commitBeans.get(i);
            total = total.add(BigDecimal.valueOf(commitBean.getSog_money()));

        }
        tvMoney.setText(total.doubleValue()+"");
    }
}
