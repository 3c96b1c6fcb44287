/*
 * Binds one goods line of a borrow/return entry form from a ShowBorrowRetrunBean: goods name, the
 * selected quantity in an editable field, stock and batch from the vehicle amounts, and the unit
 * name. The stock cell prefers the amount entry whose batch matches the item's batch and falls
 * back to the first entry. The unit is the goods unit whose cid equals the sale goods' gpuid.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.EditText;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.mvp.bean.ShowBorrowRetrunBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BorrowReturnAddActivityAdapter extends BaseQuickAdapter<ShowBorrowRetrunBean,BaseViewHolder> {

    public BorrowReturnAddActivityAdapter(int layoutResId, List<ShowBorrowRetrunBean> objects){
        super(layoutResId, objects);
    }


    @Override
    protected void convert(BaseViewHolder helper,  ShowBorrowRetrunBean item) {

        //商品名称
        Goods2PDA goods = item.getGoods2PDA();
        SaleGoods2PDA toGoods = item.getSaleGoods2PDA();
        String batch = item.getBatch();
        helper.setText(R.id.goods_name,goods.getCname());

        List<GoodsUnits2PDA> units = goods.getUnits();
        ArrayList<Car_Goods_amount> car_amounts = item.getCar_amounts();
        EditText d1_edit = helper.getView(R.id.d1_edit);
        // The quantity field is refilled on every bind, so a recycled EditText shows this item's
        // selectNum rather than the previous row's text.
        d1_edit.setText(""+item.getSelectNum());
        //批次--库存
        if(car_amounts != null && car_amounts.size() > 0){
            if(!TextUtils.isEmpty(batch)){
                // Each non-matching pass writes the first entry's amount and batch, and a match
                // overwrites that and stops the loop. With entries A, B, C, batch B shows B, while
                // batch D shows A.
                for (int i = 0; i < car_amounts.size(); i++) {
                    Car_Goods_amount car_goods_amount = car_amounts.get(i);
                    if(!TextUtils.isEmpty(car_goods_amount.getBatch())){
                        if(batch.equals(car_goods_amount.getBatch())){
                            helper.setText(R.id.goods_amount,""+car_goods_amount.getNum())
                                    .setText(R.id.batch,batch);
                            break;
                        }
                    }
                    helper.setText(R.id.goods_amount,""+car_amounts.get(0).getNum())
                            .setText(R.id.batch,car_amounts.get(0).getBatch());
                }
            }else{
                helper.setText(R.id.goods_amount,""+car_amounts.get(0).getNum())
                        .setText(R.id.batch,"无批次");
            }

        }else{
            // Both cells are cleared when there are no amounts, so a recycled row does not keep
            // old stock.
            helper.setText(R.id.goods_amount,"")
                    .setText(R.id.batch,"");
        }
        // If no unit's cid matches gpuid, text_d1 is left untouched and keeps its earlier text.
        if(units != null && units.size() > 0){
            String gpuUid = toGoods.getGpuid();
            for (int i = 0; i < units.size(); i++) {
                GoodsUnits2PDA goodsUnits = units.get(i);
                String cid = goodsUnits.getCid();
                if(gpuUid.equals(cid)){
                    helper.setText(R.id.text_d1,goodsUnits.getUnit_name());
                    break;
                }
            }
        }

    }




}
