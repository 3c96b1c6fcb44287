/*
 * Shows a draggable list of goods rows whose quantity can be typed in or changed with minus and
 * plus buttons. Each change writes the new amount and the total (amount times price) back into the
 * item, updates the total text and then calls the optional RefrshListener. One TextWatcher per row
 * is kept in the quantity field's tag so that it can be removed whenever the view is bound again.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BHDGoodsCommitBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BHDActivityAdapter extends BaseItemDraggableAdapter<BHDGoodsCommitBean, BaseViewHolder> {
    private RefrshListener  onItemRefresh;
    public void setOnItemRefrshListener(RefrshListener  listener) {
        this.onItemRefresh = listener;
    }


    public BHDActivityAdapter(int layoutResId, List<BHDGoodsCommitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BHDGoodsCommitBean item) {
        // Odd layout positions are white and even ones biaoge; the name gets a 1-based number.
        int checkedPosition = helper.getLayoutPosition();
        View viewById = helper.itemView;
        if (checkedPosition % 2 == 1) {
            viewById.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewById.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }


        EditText boundNum = helper.getView(R.id.tv_goods_nums);
        // A recycled view still carries the watcher of the item it showed before; removing it
        // before the setText calls below keeps that text from being written into the old item.
        Object oldWatcher = boundNum.getTag(R.id.tv_goods_nums);
        if (oldWatcher instanceof TextWatcher) {
            boundNum.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper
                .setText(R.id.tv_goods_name, (checkedPosition + 1) + ". " + item.getGoods_info_name())
                .setText(R.id.tv_goods_pice, "" + item.getPrice())
                .setText(R.id.tv_goods_nums, item.getAmount() + "")
                .setText(R.id.tv_danwei, item.getGus_name())
                .setText(R.id.tv_heji, item.getSog_money() + "");
        Button bt_jian = helper.getView(R.id.bt_jian);
        Button bt_jia = helper.getView(R.id.bt_jia);
        EditText editNum=helper.getView(R.id.tv_goods_nums);
        TextView tvheji=helper.getView(R.id.tv_heji);
        //输入数量监听
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                // An empty field sets the amount and total to 0 but does not change the text the
                // user is editing.
                if (str.equals("")) {
                    item.setAmount(0);
                    item.setSog_money(0.0);
                    tvheji.setText(""+item.getSog_money());
                } else {
                    int amount;
                    try {
                        // Text that is not an int, such as input too large for an int, leaves the
                        // item unchanged and skips the listener.
                        amount = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    item.setAmount(amount);
                    // For example, an amount of 3 with a price of 4 gives a total of 12.
                    item.setSog_money(amount*item.getPrice());
                    tvheji.setText(""+item.getSog_money());
                }
                if (onItemRefresh != null) {
                    onItemRefresh.onRefrash();
                }

            }
        };
        editNum.addTextChangedListener(numWatcher);
        // Storing the watcher under the field's id lets the next bind find it and remove it.
        editNum.setTag(R.id.tv_goods_nums, numWatcher);
        bt_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mount = item.getAmount();
                // The minus button stops at 1 and shows a toast saying the lowest quantity is 1,
                // but typing can still set 0.
                if (mount <= 1) {
                    ToastUtil.showToast("选择数量最少为1");
                } else {
                    int numJian=mount-1;
                    item.setAmount(numJian);
                    item.setSog_money(numJian*item.getPrice());
                    tvheji.setText(""+item.getSog_money());
                    // While the watcher is attached, this setText fires it too: it sets the same
                    // amount and total and calls the listener, so each click notifies the listener
                    // twice.
                    editNum.setText(""+numJian);
                    if (onItemRefresh != null) {
                        onItemRefresh.onRefrash();
                    }
                }
            }
        });
        bt_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mount = item.getAmount();
                int numJia=mount+1;
                item.setAmount(numJia);
                // The text is set before the total here, and the watcher it fires has already
                // stored the same total.
                editNum.setText(""+numJia);
                item.setSog_money(numJia*item.getPrice());
                tvheji.setText(""+item.getSog_money());
                if (onItemRefresh != null) {
                    onItemRefresh.onRefrash();
                }
            }
        });
    }

    /**
     * Callback for the owner of the list, run after any row's amount and total change.
     */
    public  interface RefrshListener {
        void onRefrash();
    }
}
