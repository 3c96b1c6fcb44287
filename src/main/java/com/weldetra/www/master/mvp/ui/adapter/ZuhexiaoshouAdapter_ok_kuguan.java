/*
 * Binds a two-level list of combo headers and their goods for display, using the bean's
 * zhxs_moneyd as unit price and zhxs_amount as quantity. Header minus, plus and quantity taps are
 * registered with addOnClickListener for the caller's child-click listener, and tapping
 * tv_look_zuhe expands or collapses the children. Each header bind recomputes the row total into
 * the bean, and child rows label goods whose saletype is set and differs from "正常".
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

public class ZuhexiaoshouAdapter_ok_kuguan extends
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final static int TYPE_LEVEL_0 = 0;//1级组合标题
    public final static int TYPE_LEVEL_1 = 1;//2级组合商品列表备注

    private boolean isGoneHeji = false;//是否隐藏合计

    public ZuhexiaoshouAdapter_ok_kuguan(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_zuhexiaoshou_ok);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_zuhexiaoshou_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        switch (holder.getItemViewType()){
            case TYPE_LEVEL_0:

                final ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) multiItem;
                holder.setText(R.id.tv_zuhe_name, zuhexiaoshouBean.getCname())
                        .setText(R.id.tv_danjia,  zuhexiaoshouBean.getZhxs_moneyd()+"")
                        .addOnClickListener(R.id.btn_jian)//设置监听
                        .addOnClickListener(R.id.btn_jia)
                        .addOnClickListener(R.id.d1_edit)
                        .setImageResource(R.id.iv_img,  zuhexiaoshouBean.isExpanded() ? R.drawable.arrow_down : R.drawable.ic_right);

                TextView d1_edit=holder.getView(R.id.d1_edit);//编辑框
                d1_edit.setText("" + zuhexiaoshouBean.getZhxs_amount());

                final TextView tv_look_zuhe = holder.getView(R.id.tv_look_zuhe);
                final TextView tv_hejinum = holder.getView(R.id.tv_hejinum);

                // Total is unit price times quantity, e.g. 8.5 × 2 = 17.0, written back into the
                // bean so anything reading it sees the total from this row's latest bind.
                double hejinum=zuhexiaoshouBean.getZhxs_moneyd()*zuhexiaoshouBean.getZhxs_amount();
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

                // A null or empty saletype is treated like the literal "正常" and shows the plain
                // name; any other value is appended in brackets, so name "Tea" with saletype "X"
                // shows "Tea[X]". Both branches set the content and batch lines the same way.
                if(TextUtils.isEmpty(listBean.getSaletype()) || listBean.getSaletype().equals("正常"))//当saletype为null之时，正常
                    holder.setText(R.id.tv_item_name,listBean.getGoodname())
                            .setText(R.id.tv_item_content,listBean.getAmount()+listBean.getUnit_name()+"x"+listBean.getSprice()+ "="
                                    +listBean.getAmount()*listBean.getSprice()+"元")
                            .setText(R.id.item_tv_pici,"批次："+(TextUtils.isEmpty(listBean.getBatch()) ? "无批次" : listBean.getBatch()));
                else
                    holder.setText(R.id.tv_item_name,listBean.getGoodname() + "[" + listBean.getSaletype() + "]")
                            .setText(R.id.tv_item_content,listBean.getAmount()+listBean.getUnit_name()+"x"+listBean.getSprice()+ "="
                                    +listBean.getAmount()*listBean.getSprice()+"元")
                            .setText(R.id.item_tv_pici,"批次："+(TextUtils.isEmpty(listBean.getBatch()) ? "无批次" : listBean.getBatch()));

                break;

        }
    }

}
