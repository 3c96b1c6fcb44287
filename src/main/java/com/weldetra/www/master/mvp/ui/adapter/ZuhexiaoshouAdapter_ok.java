/*
 * Binds a two-level list of combo headers and their goods for display, with the header quantity
 * shown in a TextView rather than edited here. Minus, plus and quantity taps are registered with
 * addOnClickListener, so they reach the child-click listener the caller sets on the adapter. Each
 * header bind recomputes the row total into the bean, and two flags set from outside control stock
 * checking and hiding stock in child rows.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ZuhexiaoshouAdapter_ok extends
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final static int TYPE_LEVEL_0 = 0;//1级组合标题
    public final static int TYPE_LEVEL_1 = 1;//2级组合商品列表备注

    private boolean isGoneKuCun = false;//是否隐藏库存
    private boolean isPanduanKuCun = false;//是否判断库存，库存不足时改变颜色

    public ZuhexiaoshouAdapter_ok(List<? extends MultiItemEntity> data) {
        // The cast lets callers pass a list of any MultiItemEntity subtype.
        super((List<MultiItemEntity>) data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_zuhexiaoshou_ok);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_zuhexiaoshou_item);

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        switch (holder.getItemViewType()){
            case TYPE_LEVEL_0:

                TextView d1_edit=holder.getView(R.id.d1_edit);//编辑框

                final ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) multiItem;
                holder.setText(R.id.tv_zuhe_name, zuhexiaoshouBean.getCname())
                        .setText(R.id.tv_danjia,  zuhexiaoshouBean.getMoney_total()+"")
                .addOnClickListener(R.id.btn_jian)//设置监听
                .addOnClickListener(R.id.btn_jia)
                .addOnClickListener(R.id.d1_edit)
                .setImageResource(R.id.iv_img,  zuhexiaoshouBean.isExpanded() ? R.drawable.arrow_down : R.drawable.ic_right);

//                判断一下，这个组合所有商品的数量库存是否符合条件
                boolean bool=true;
                // The combo counts as in stock only if every child has virtualnum above 0; one
                // child at 0 or below ends the loop, and an empty child list leaves it in stock.
                List<ZuhexiaoshouBean.ListBean> listBeans=zuhexiaoshouBean.getSubItems();
                for(int i=0;i<listBeans.size();i++) {
                    if (listBeans.get(i).getVirtualnum() <= 0) {
                        bool = false;
                        break;
                    }
                }
//                当开启显示超过库存这个功能时，这里取特定值！
                if(isPanduanKuCun){
                    TextView tv_zuhe_name=holder.getView(R.id.tv_zuhe_name);
                    if(bool) {
                        tv_zuhe_name.setTextColor(mContext.getResources().getColor(R.color.app_normaltextcolor));
                    }else {
                        tv_zuhe_name.setTextColor(mContext.getResources().getColor(R.color.salescolor));
                    }
                }


                d1_edit.setText("" + zuhexiaoshouBean.getIsSelectNum());

                final TextView tv_look_zuhe = holder.getView(R.id.tv_look_zuhe);
                final TextView tv_hejinum = holder.getView(R.id.tv_hejinum);
                // Total is unit money times chosen count, e.g. 12.5 × 3 = 37.5; it is also stored
                // in the bean, so the bean's total is current only as of this row's last bind.
                double hejinum=zuhexiaoshouBean.getMoney_total() * zuhexiaoshouBean.getIsSelectNum();
                zuhexiaoshouBean.setHejiNum(hejinum);
                tv_hejinum.setText(myUtil.rounds2(hejinum)+ "");//合计金额
                tv_look_zuhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read at click time because expanding or collapsing rows
                        // above shifts this row.
                        int pos = holder.getAdapterPosition();
                        if(zuhexiaoshouBean.isExpanded()) {
                            collapse(pos);
                        }else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final ZuhexiaoshouBean.ListBean listBean= (ZuhexiaoshouBean.ListBean) multiItem;

                holder.setText(R.id.tv_item_name,listBean.getGoodname())
                        .setText(R.id.tv_item_content,listBean.getAmount()+listBean.getUnit_name()+"x"+listBean.getSprice()+ "="
                                +listBean.getAmount()*listBean.getSprice()+"元")
                        .setText(R.id.item_tv_pici,"批次："+(TextUtils.isEmpty(listBean.getBatch()) ? "无批次" : listBean.getBatch()));

                TextView tv=holder.getView(R.id.item_tv_kucun);
                // With checking on, zero or negative stock shows as 0 in the sales colour;
                // otherwise the real value and unit show in the normal colour, so with checking
                // off a stock of -2 shows as -2. Colour is set in both branches because rows are
                // recycled.
                if(listBean.getVirtualnum()<=0 && isPanduanKuCun){
                    tv.setText("库存："+0);
                    tv.setTextColor(mContext.getResources().getColor(R.color.salescolor));
                }else{
                    tv.setTextColor(mContext.getResources().getColor(R.color.app_normaltextcolor));
                    tv.setText("库存："+listBean.getVirtualnum()+listBean.getUnit_name());
                }

                // Visibility is set both ways so a recycled row hidden earlier shows again when
                // the flag is off.
                if(isGoneKuCun)//设置库存不显示
                    holder.getView(R.id.item_tv_kucun).setVisibility(View.GONE);
                else
                    holder.getView(R.id.item_tv_kucun).setVisibility(View.VISIBLE);

                break;

        }
    }
    /**
     * Both setters only change fields read in convert; rows already on screen change only when
     * rebound.
     */
    public void setGoneKucun(boolean bool){
        isGoneKuCun=bool;
    }
    public void setPanduanKucun(boolean bool){
        isPanduanKuCun=bool;
    }

}
