package com.weldetra.www.master.mvp.ui.fragment;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.BeanCloneUtil;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 综合开单
 */
public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {
    @BindView(R.id.ll_xiaoshou)
    LinearLayout llXiaoshou;
    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;
    /**
     * Customer whose scid and pricecode drive every price lookup; it must be set before any row is
     * added.
     */
    private CustomerDetail cus_bean;
    HashMap<String, String> map;
    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    /**
     * Adds one return row; finali is handed to the row's click popup. A null item adds nothing.
     */
    private void addSelectView_tui_(checks_tui_goods car, int finali){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (car == null){
            return;
        }
        View itemView = inflater.inflate(R.layout.xiaoshou_select_goods_item,null);
        //设置商品名称
        TextView goods_name = (TextView) itemView.findViewById(R.id.goods_name);
        goods_name.setText(car.tjbean.getGoods_name()+"");
        //设置商品批次
        TextView pc_txt = (TextView) itemView.findViewById(R.id.pc);
        String md = car.tjbean.getBatch() +"";
        // Concatenation turns a null batch into the text null, so the check is made on the getter.
        // Both null and empty show 无批次.
        if (TextUtils.isEmpty(car.tjbean.getBatch())){
            md ="无批次";
        }
        pc_txt.setText(md);
        //数量
        TextView sl = (TextView) itemView.findViewById(R.id.sl);
        // A null amount shows as blank; otherwise amount and unit are joined, e.g. 3 and unit box
        // show 3box.
        String tv_num = ""+(car.tjbean.getAmount()==null? "":(car.tjbean.getAmount()+car.tjbean.getUnit_name()));
        sl.setText(tv_num);
        //单价
        final TextView  dj = (TextView) itemView.findViewById(R.id.dj);
        //金额
        TextView tot_ = (TextView) itemView.findViewById(R.id.tots);

        if (car.tjbean.getPrice()==null) {
            GoodsUnits2PDA pd = null;
            // The unit is matched by its cid against the row's gpuid; with no match no price is
            // looked up.
            for (GoodsUnits2PDA gud : car.xz_goods.getUnits()) {
                if (gud.getCid().equals(car.tjbean.getGpuid())) {
                    pd = gud;
                    break;
                }
            }
            if (pd != null) {
                final ArrayList<Object> objects = yw_util.get_Tui_Price(mActivity,cus_bean.getScid(),cus_bean.getPricecode(), pd,car.tjbean.getGpid());
                // An empty result leaves the price null, so the row shows no unit price or amount
                // and counts as zero in the return total.
                if (objects.size()>0) {
                    Map<String, String> s2 = (Map<String, String>) objects.get(0);
                    Set<String> sets = s2.keySet();
                    // Return prices always get stype 2 whatever the key. If the map holds several
                    // keys, the last one iterated sets the price.
                    for (String s : sets) {
                        car.tjbean.setStype("2");
                        car.tjbean.setPrice(Double.parseDouble(s2.get(s)));
                        dj.setText(car.tjbean.getPrice() + "元/" + car.tjbean.getUnit_name());
                        tot_.setText(""+myUtil.rounds(car.tjbean.getPrice() * car.tjbean.getAmount()));
                    }
                }
            }
        }else {
            dj.setText(car.tjbean.getPrice() + "元/" + car.tjbean.getUnit_name());
            tot_.setText(""+myUtil.rounds(car.tjbean.getPrice() * car.tjbean.getAmount()));
        }
        //包装长按事件
        itemView.setTag(car);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);

                PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        checks_tui_goods sm = (checks_tui_goods) view.getTag();
                        // The view is removed before totaling because the totals are read from the
                        // remaining child views.
                        checkGoodsTui.removeView(view);

                        double cost_ =gettot_tuihuo();
                        // The return section hides only when no rows remain.
                        if (getlist_tui().size() <=0){
                            llTuihuo.setVisibility(View.GONE);
                        }
                        // Return totals are shown negated, e.g. 10.0 shows as -10.0.
                        tvNumTuihuo.setText("-"+cost_);
                        refreshMoney();
                    }
                });
                PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {

                    }
                });
                promptButton.setTextColor(Color.parseColor("#fb7550"));
                promptButton1.setTextColor(Color.parseColor("#fb7550"));
                promptButton.setDelyClick(true);
                promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton1, promptButton);
                // Returning true consumes the long press, so the click popup does not open as
                // well.
                return true;
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpop_tui(view,finali);
            }
        });
        checkGoodsTui.addView(itemView);
        double cost_ = gettot_tuihuo();
        //这里拼记录
        tvNumTuihuo.setText("-"+cost_);
        // Each added row refreshes the return total and the overall money.
        refreshMoney();

    }
    /**
     * Rows without a price count as zero. Each line total is rounded before summing and the sum is
     * rounded again, e.g. 3 × 2.5 = 7.5 plus 2 × 1.25 = 2.5 gives 10.0.
     */
    public double gettot_tuihuo(){
        double tot=0;
        for (SaleGoods2PDA smss:getlist_tui()){
            if (smss.getPrice()!=null) {
                tot += myUtil.rounds(smss.getAmount() * smss.getPrice());
            }
        }
        return myUtil.rounds(tot);
    }
    private ArrayList<SaleGoods2PDA> getlist_tui(){
        ArrayList<SaleGoods2PDA> cars = new ArrayList<>();
        // Before the views are bound this returns an empty list, giving a total of 0.
        if (checkGoodsTui !=null) {
            for (int i = 0; i < checkGoodsTui.getChildCount(); i++) {
                // Every child of checkGoodsTui must carry a checks_tui_goods tag, as set in
                // addSelectView_tui_, or this cast fails.
                checks_tui_goods saleGoods2PDA = (checks_tui_goods) checkGoodsTui.getChildAt(i).getTag();
                try {
                    SaleGoods2PDA sm = (SaleGoods2PDA) saleGoods2PDA.tjbean.clone();
                    cars.add(sm);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
        return cars;
    }


    /**
     * Adds one sales row per item. Items matching saved split records become a reduced main row
     * plus one row per saved part.
     */
    private void addSelectView_ding(  final List<checksgoods> cars) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (cars != null) {
            List<SaleGoods2PDA> ch=null;
            //从本地获取数据查询已经开过单的不显示分开
            String localJson = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding_chai");
            if (!TextUtils.isEmpty(localJson) && localJson.length()>0) {
                ch = GsonUtil.GsonToList02(localJson, SaleGoods2PDA.class);
            }
            for (int i = 0; i < cars.size(); i++) {
                final checksgoods car = cars.get(i);
                View itemView = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
                //设置商品名称
                TextView goods_name = (TextView) itemView.findViewById(R.id.goods_name);
                goods_name.setText(car.tjbean.getGoods_name()+"");
                //设置商品批次
                TextView pc_txt = (TextView) itemView.findViewById(R.id.pc);
                String md = car.tjbean.getBatch() +"";
                if (TextUtils.isEmpty(car.tjbean.getBatch())){
                    md ="无批次";
                }
                pc_txt.setText(md);
                //数量
                final TextView sl = (TextView) itemView.findViewById(R.id.sl);
                String tv_num = ""+(car.tjbean.getAmount()==null? "":(car.tjbean.getAmount()+car.tjbean.getUnit_name()));
                sl.setText(tv_num);
                //单价
                final TextView  dj = (TextView) itemView.findViewById(R.id.dj);
                //金额
                final TextView  tot_ = (TextView) itemView.findViewById(R.id.tots);



                if (car.tjbean.getPrice()==null){
                    GoodsUnits2PDA pd=null;
                    for (GoodsUnits2PDA gud:car.xz_goods.getUnits()){
                        if (gud.getCid().equals(car.tjbean.getGpuid())){
                            pd =gud;
                            break;
                        }
                    }
                    if (pd!=null) {
                        final ArrayList<Object> objects = yw_util.getPrice(mActivity, cus_bean.getScid(),cus_bean.getPricecode(), pd, car.tjbean.getGpid(),car.tjbean.getIscl());
                        if (objects.size()>0) {
                            Map<String, String> s2 = (Map<String, String>) objects.get(0);
                            Set<String> sets = s2.keySet();
                            // Price keys map to stype: "促销价格" and "处理价格" give 0, "特殊价格" gives 1,
                            // anything else 2. Each key overwrites price and stype, so with
                            // several keys the last one iterated wins.
                            for (String s : sets) {
                                int xs;
                                if ("促销价格".equals(s)||"处理价格".equals(s)) {
                                    xs=0;
                                }else {
                                    if ("特殊价格".equals(s)) {
                                        xs=1;
                                    }else {
                                        xs=2;
                                    }
                                }
                                car.tjbean.setStype(xs+"");
                                car.tjbean.setPrice(Double.parseDouble(s2.get(s)));
                                dj.setText(myUtil.rounds(car.tjbean.getPrice()) + "元/" + car.tjbean.getUnit_name());
                                tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*car.tjbean.getAmount()));
                            }
                        }
                    }
                }else {
                    dj.setText(myUtil.rounds(car.tjbean.getPrice()) + "元/" + car.tjbean.getUnit_name());
                    tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*car.tjbean.getAmount()));
                }



                //======如果需要分开引用一下代码===========
                Integer sl_int = car.tjbean.getAmount();
                // Splitting runs only when saved split records exist and the amount is above 1. A
                // row of amount 1 is shown whole through the else branch below.
                if (ch != null && ch.size() > 0&& sl_int>1) {
                    for (int ci=0;ci<ch.size();ci++){
                        SaleGoods2PDA cd = ch.get(ci);
                        if(car.tjbean.getGpuid().equals(cd.getGpuid()) && car.tjbean.getGpid().equals(cd.getGpid()) && car.tjbean.getIscl() == cd.getIscl()){
                            // Each matching stored record (same gpuid, gpid and iscl) is taken off
                            // the remaining amount. This happens only while this row is not itself
                            // a split part and the remainder stays above zero. Example: amount 10
                            // with stored parts of 3 and 4 leaves 3; a stored part of 12 would be
                            // skipped.
                            if(!car.tjbean.isFen()&& sl_int>cd.getAmount()){
                                sl_int -=cd.getAmount();
                            }
                        }
                    }
                    sl.setText(sl_int+car.tjbean.getUnit_name());
                    // The reduced amount is written back into the caller's bean, so from here on
                    // the bean carries the remainder rather than the original amount.
                    car.tjbean.setAmount(sl_int);

                    // The price is normally already set by the lookup above; this lookup only does
                    // work if that one found nothing.
                    if (car.tjbean.getPrice()==null){
                        GoodsUnits2PDA pd=null;
                        for (GoodsUnits2PDA gud:car.xz_goods.getUnits()){
                            if (gud.getCid().equals(car.tjbean.getGpuid())){
                                pd =gud;
                                break;
                            }
                        }
                        if (pd!=null) {
                            final ArrayList<Object> objects = yw_util.getPrice(mActivity, cus_bean.getScid(),cus_bean.getPricecode(), pd, car.tjbean.getGpid(),car.tjbean.getIscl());
                            if (objects.size()>0) {
                                Map<String, String> s2 = (Map<String, String>) objects.get(0);
                                Set<String> sets = s2.keySet();
                                for (String s : sets) {
                                    int xs;
                                    if ("促销价格".equals(s)||"处理价格".equals(s)) {
                                        xs=0;
                                    }else {
                                        if ("特殊价格".equals(s)) {
                                            xs=1;
                                        }else {
                                            xs=2;
                                        }
                                    }
                                    car.tjbean.setStype(xs+"");
                                    car.tjbean.setPrice(Double.parseDouble(s2.get(s)));
                                    dj.setText(myUtil.rounds(car.tjbean.getPrice()) + "元/" + car.tjbean.getUnit_name());
                                    tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*sl_int));
                                }
                            }
                        }
                    }else {
                        // The row total uses the reduced amount, e.g. price 2.5 with a remainder
                        // of 3 gives 7.5.
                        tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*sl_int));
                    }

                    //包装长按事件
                    itemView.setTag(car);
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            PromptDialog promptDialog = new PromptDialog(mActivity);
                            promptDialog.setInAnim(null);
                            promptDialog.setOutAnim(null);

                            PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {
                                    checksgoods sm = (checksgoods) view.getTag();
                                    checkGoodsDing.removeView(view);
                                    // The caller's list is changed too, keeping it in step with
                                    // the rows shown.
                                    cars.remove(sm);
                                    double cost_ =gettot_xiaoshou();
                                    // The sales section follows the total rather than the row
                                    // count.
                                    if (cost_==0){
                                        llXiaoshou.setVisibility(View.GONE);
                                    }
                                    tvNumXiaoshou.setText(""+cost_);
                                    refreshMoney();
                                }
                            });
                            PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {

                                }
                            });
                            promptButton.setTextColor(Color.parseColor("#fb7550"));
                            promptButton1.setTextColor(Color.parseColor("#fb7550"));
                            promptButton.setDelyClick(true);
                            promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton1, promptButton);
                            return true;
                        }
                    });
                    // Here the popup gets the item's index in cars. In the else branch it gets the
                    // child index the row is about to take.
                    final int finalI = i;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showpop_xiaoshou(view, finalI);
                        }
                    });
                    checkGoodsDing.addView(itemView);

                    // After the main row, each stored part with a positive amount becomes its own
                    // row. That row is built from a clone of this item carrying the stored bean.
                    if (ch!=null&& ch.size()>0){
                        for (int ci=0;ci<ch.size();ci++){
                            SaleGoods2PDA cd = ch.get(ci);
                            if(car.tjbean.getGpuid().equals(cd.getGpuid()) && car.tjbean.getGpid().equals(cd.getGpid()) && car.tjbean.getIscl() == cd.getIscl()){
                                if(cd.getAmount()>0){
                                    checksgoods osg = BeanCloneUtil.cloneTo(car);
                                    osg.tjbean.setFen(true);
                                    osg.setTjbean(cd);
                                    // The index passed is that of the main row just added.
                                    addSelectView_ding_(osg,checkGoodsDing.getChildCount()-1);
                                }
                            }
                        }
                    }
                }else {
                    //包装长按事件
                    itemView.setTag(car);
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            PromptDialog promptDialog = new PromptDialog(mActivity);
                            promptDialog.setInAnim(null);
                            promptDialog.setOutAnim(null);

                            PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {
                                    checksgoods sm = (checksgoods) view.getTag();
                                    checkGoodsDing.removeView(view);
                                    cars.remove(sm);
                                    double cost_ =gettot_xiaoshou();
                                    if (cost_==0){
                                        llXiaoshou.setVisibility(View.GONE);
                                    }
                                    tvNumXiaoshou.setText(""+cost_);
                                    refreshMoney();
                                }
                            });
                            PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {

                                }
                            });
                            promptButton.setTextColor(Color.parseColor("#fb7550"));
                            promptButton1.setTextColor(Color.parseColor("#fb7550"));
                            promptButton.setDelyClick(true);
                            promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton1, promptButton);
                            return true;
                        }
                    });
                    final int finalI = checkGoodsDing.getChildCount();
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showpop_xiaoshou(view, finalI);
                        }
                    });

                    checkGoodsDing.addView(itemView);
                }
                //======如果需要分开引用以上代码===========




            }
        }

        // The total and money refresh also run when cars is null.
        double cost_ = gettot_xiaoshou();
        //这里拼记录
        tvNumXiaoshou.setText(""+cost_);
        refreshMoney();
    }

}
