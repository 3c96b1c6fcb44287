/*
 * Binds each checks_baohuo_goods row to a list item. The item shows the goods name, its batch, its
 * summed stock and up to three per-unit quantity fields, and edits are written straight back into
 * the row's unit beans. getView first resets a recycled view, then fills it from the row, then
 * wires up the batch dropdown, the plus and minus buttons and the TextWatchers. The watchers add a
 * gpid/iscl key map to selectedGoods when a unit quantity rises above zero and remove it when it
 * falls to zero. The popup field p is shared by showtitle and the dropdown's item listener.
 * Callers read the results through getList and through the selectedGoods list they passed to
 * change2.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.baohuo_bean;
import com.weldetra.www.master.bean.checks_baohuo_goods;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are held in the list field, which change or change2 replace wholesale; the item controls
 * then mutate those row objects in place.
 */
public class baohuo_th_goods_select_adapter extends myBaseAdapter<checks_baohuo_goods> {

    /**
     * Created once from the constructor's context and reused to inflate both the rows and the
     * popup content.
     */
    LayoutInflater lay;
    /**
     * The batch dropdown that is currently open, or null; showtitle replaces it, and picking a
     * batch dismisses and clears it.
     */
    PopupWindow p;
    /**
     * Key maps for goods with a non-zero entered quantity; it is only assigned in change2, while
     * the TextWatchers built in getView read and modify it.
     */
    List<Map> selectedGoods;

    /**
     * Passes the context to super and copies datas into a fresh list through change; selectedGoods
     * is left unassigned here.
     */
    public baohuo_th_goods_select_adapter(Context context, List<checks_baohuo_goods> datas) {
        super(context, datas);
        lay = LayoutInflater.from(context);
        change(datas);
    }

    /**
     * Replaces the rows with a new ArrayList copy of datas, so later adds or removes on the
     * caller's list are not seen; null or empty input gives an empty list. The row objects inside
     * are shared, not copied.
     */
    @Override
    public void change(List<checks_baohuo_goods> datas) {
        list = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
    }

    /**
     * Copies the rows the same way as change, and keeps the caller's selectedGoods list by
     * reference, so additions and removals made by the watchers are visible to the caller; null
     * becomes a new empty list.
     */
    public void change2(List<checks_baohuo_goods> datas, List<Map> selectedGoods) {
        list = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
        if (selectedGoods != null) {
            this.selectedGoods = selectedGoods;
        } else {
            this.selectedGoods = new ArrayList<>();
        }
    }

    /**
     * Returns the live internal list, whose unit beans carry the quantities and batches edited
     * through this adapter.
     */
    public List<checks_baohuo_goods> getList() {
        return list;
    }

    /**
     * Each bind strips the recycled state, fills in the values, and only then attaches new
     * listeners. Because the watchers are added last, the setText calls made while filling do not
     * fire them and cannot write into the beans.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewholder holder;

        if (convertView == null) {
            convertView = lay.inflate(R.layout.baohuo_select_goods_item2_layout, null);
            holder = new viewholder();
            holder.goods_amount = convertView.findViewById(R.id.goods_amount);
            holder.kc = convertView.findViewById(R.id.kc);
            holder.goods_name = convertView.findViewById(R.id.goods_name);
            holder.batch = convertView.findViewById(R.id.batch);
            holder.text_d1 = convertView.findViewById(R.id.text_d1);
            holder.text_d2 = convertView.findViewById(R.id.text_d2);
            holder.text_d3 = convertView.findViewById(R.id.text_d3);
            holder.lineview = convertView.findViewById(R.id.lineview);
            holder.pc_line = convertView.findViewById(R.id.pc_line);
            holder.d1_edit = convertView.findViewById(R.id.d1_edit);
            holder.d2_edit = convertView.findViewById(R.id.d2_edit);
            holder.d3_edit = convertView.findViewById(R.id.d3_edit);
            holder.d1_jian = convertView.findViewById(R.id.d1_jian);
            holder.d2_jian = convertView.findViewById(R.id.d2_jian);
            holder.d3_jian = convertView.findViewById(R.id.d3_jian);
            holder.d1_jia = convertView.findViewById(R.id.d1_jia);
            holder.d2_jia = convertView.findViewById(R.id.d2_jia);
            holder.d3_jia = convertView.findViewById(R.id.d3_jia);
            holder.rel_lay_1 = convertView.findViewById(R.id.rel_lay_1);
            holder.rel_lay_2 = convertView.findViewById(R.id.rel_lay_2);
            holder.rel_lay_3 = convertView.findViewById(R.id.rel_lay_3);
            holder.kc_line = convertView.findViewById(R.id.kc_line);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }

        // Drops any focus left over from the row this view showed before, ahead of refilling its
        // fields.
        holder.d1_edit.clearFocus();
        holder.d2_edit.clearFocus();
        holder.d3_edit.clearFocus();

        // All three unit rows start hidden, and each is shown again only if its matching unit bean
        // exists, so goods with fewer units show fewer inputs.
        holder.rel_lay_1.setVisibility(View.GONE);
        holder.rel_lay_2.setVisibility(View.GONE);
        holder.rel_lay_3.setVisibility(View.GONE);

        // The old click listeners captured the previous position and holder, so they are cleared
        // before the new ones are set.
        holder.d1_jian.setOnClickListener(null);
        holder.d2_jian.setOnClickListener(null);
        holder.d3_jian.setOnClickListener(null);
        holder.d1_jia.setOnClickListener(null);
        holder.d2_jia.setOnClickListener(null);
        holder.d3_jia.setOnClickListener(null);

        // 移除复用视图上旧的监听,避免重复触发
        if (holder.d1_edit.getTag()!=null) {
            // The tag holds the watcher attached during this view's previous bind, which is how it
            // can be found and removed here.
            TextWatcher tempWather= (TextWatcher) holder.d1_edit.getTag();
            holder.d1_edit.removeTextChangedListener(tempWather);
        }
        if (holder.d2_edit.getTag()!=null) {
            TextWatcher tempWather= (TextWatcher) holder.d2_edit.getTag();
            holder.d2_edit.removeTextChangedListener(tempWather);
        }
        if (holder.d3_edit.getTag()!=null) {
            TextWatcher tempWather= (TextWatcher) holder.d3_edit.getTag();
            holder.d3_edit.removeTextChangedListener(tempWather);
        }

        // The row is grey when any unit bean has an amount above zero and white otherwise; the
        // button and watcher handlers below recolour it the same way as amounts change.
        if ((list.get(position).tjbean1!=null&&list.get(position).tjbean1.getAmount()>0)||(list.get(position).tjbean2!=null&&list.get(position).tjbean2.getAmount()>0)||(list.get(position).tjbean3!=null&&list.get(position).tjbean3.getAmount()>0)){
            holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The batch comes from tjbean1, which is read without a null check, so every row must have
        // tjbean1 set; an empty or null batch shows 无批次.
        holder.batch.setText(TextUtils.isEmpty(list.get(position).tjbean1.getBatch()) ? "无批次" : list.get(position).tjbean1.getBatch());

        // Items are numbered from 1, so position 0 shows "1. name"; a null name leaves only the
        // number.
        holder.goods_name.setText((position + 1) + ". " + (list.get(position).xz_goods.getCname() == null ? "" : list.get(position).xz_goods.getCname()));
        // The stock line appears only when myApplication.getIsKc returns 1. It then shows the
        // amount description stored on xz_goods, which a batch pick overwrites.
        if (myApplication.getIsKc(con) != 1) {
            holder.kc_line.setVisibility(View.GONE);
        } else {
            holder.kc_line.setVisibility(View.VISIBLE);
            holder.goods_amount.setText(list.get(position).xz_goods.getAmountDesc());
        }

        // Stock is the sum of getNum over all amount records for this goods id and iscl value,
        // passed as a string. For example, records of 3 and 5 give 8, which get_amountDesc formats
        // with the goods' units; a total of 0 or less shows 无库存.
        List<Car_Goods_amount> list_amount1 = dbhelpUtil.get_Goods_amount(con, list.get(position).xz_goods.getCid(), list.get(position).xz_goods.getIscl() + "");
        int amount1 = 0;

        if (list_amount1.size() > 0) {
            for (Car_Goods_amount bean : list_amount1) {
                amount1 += bean.getNum();
            }
        }

        if (amount1 <= 0) {
            holder.kc.setText("无库存");
        } else {
            holder.kc.setText(myUtil.get_amountDesc(list.get(position).xz_goods.getUnits(), amount1));
        }

        // The unit fields are crossed: tjbean1 fills the third row (d3), tjbean2 the second and
        // tjbean3 the first (d1), and the buttons and watchers keep the same pairing. An amount of
        // zero or less shows an empty field rather than 0.
        if (list.get(position).tjbean1 != null) {
            holder.rel_lay_3.setVisibility(View.VISIBLE);
            holder.text_d3.setText(list.get(position).tjbean1.getUnit_name());
            if (list.get(position).tjbean1.getAmount() > 0) {
                holder.d3_edit.setText(list.get(position).tjbean1.getAmount() + "");
            } else {
                holder.d3_edit.setText("");
            }
        }
        if (list.get(position).tjbean2 != null) {
            holder.rel_lay_2.setVisibility(View.VISIBLE);
            holder.text_d2.setText(list.get(position).tjbean2.getUnit_name());
            if (list.get(position).tjbean2.getAmount() > 0) {
                holder.d2_edit.setText(list.get(position).tjbean2.getAmount() + "");
            } else {
                holder.d2_edit.setText("");
            }
        }
        if (list.get(position).tjbean3 != null) {
            holder.rel_lay_1.setVisibility(View.VISIBLE);
            holder.text_d1.setText(list.get(position).tjbean3.getUnit_name());
            if (list.get(position).tjbean3.getAmount() > 0) {
                holder.d1_edit.setText(list.get(position).tjbean3.getAmount() + "");
            } else {
                holder.d1_edit.setText("");
            }
        }

        // Opens the batch dropdown built from the row's car_amounts. The item listener uses the
        // outer position to find the row and uses position0 only to fetch the clicked batch.
        holder.pc_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtitle(v,
                        list.get(position).car_amounts,
                        list.get(position).xz_goods.getUnits(),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position0, long id) {
                                Car_Goods_amount bean = (Car_Goods_amount) parent.getItemAtPosition(position0);
                                if (bean != null) {
                                    // A pick updates the goods' amount, batch and amount
                                    // description and closes the popup. It then copies the batch
                                    // onto each unit bean that exists, so all of them carry the
                                    // chosen batch.
                                    holder.batch.setText(TextUtils.isEmpty(bean.getBatch()) ? "无批次" : bean.getBatch());
                                    list.get(position).xz_goods.setAmount(bean.getNum());
                                    list.get(position).xz_goods.setBatch(bean.getBatch());
                                    String temp = myUtil.get_amountDesc(list.get(position).xz_goods.getUnits(), bean.getNum());
                                    list.get(position).xz_goods.setAmountDesc(temp);

                                    holder.goods_amount.setText(temp);
                                    if (p != null) {
                                        p.dismiss();
                                        p = null;
                                    }
                                    if (list.get(position).tjbean1 != null) {
                                        list.get(position).tjbean1.setBatch(bean.getBatch());
                                    }
                                    if (list.get(position).tjbean2 != null) {
                                        list.get(position).tjbean2.setBatch(bean.getBatch());
                                    }
                                    if (list.get(position).tjbean3 != null) {
                                        list.get(position).tjbean3.setBatch(bean.getBatch());
                                    }
                                }
                            }
                        });
            }
        });

        // Plus treats an empty or non-numeric field as 0, so the first tap gives 1. The setText
        // also fires watcher1, which records the same amount and adds the goods key to
        // selectedGoods.
        holder.d1_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(holder.d1_edit.getText().toString());
                } catch (Exception ex) {
                }
                temp = temp + 1;
                holder.d1_edit.setText(temp + "");
                list.get(position).tjbean3.setAmount(temp);
                holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        });

        // Same as the d1 plus button, but for d2_edit and tjbean2.
        holder.d2_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(holder.d2_edit.getText().toString());
                } catch (Exception ex) {
                }
                temp = temp + 1;
                holder.d2_edit.setText(temp + "");
                list.get(position).tjbean2.setAmount(temp);
                holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        });

        // Same again for d3_edit, which writes into tjbean1.
        holder.d3_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(holder.d3_edit.getText().toString());
                } catch (Exception ex) {
                }
                temp = temp + 1;
                holder.d3_edit.setText(temp + "");
                list.get(position).tjbean1.setAmount(temp);
                holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        });

        // Minus never goes below 0: 3 becomes 2, 1 becomes 0, and 0 or an unparsable field stays
        // 0. The row turns white once this amount plus tjbean1 and tjbean2 sums to 0. Here both
        // beans are read without null checks, while the other minus handlers count a missing
        // tjbean3 or tjbean2 as 0.
        holder.d1_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(holder.d1_edit.getText().toString());
                } catch (Exception ex) {
                }
                temp = temp >= 2 ? temp - 1 : 0;
                holder.d1_edit.setText(temp + "");
                list.get(position).tjbean3.setAmount(temp);

                if(temp+list.get(position).tjbean1.getAmount()+list.get(position).tjbean2.getAmount()==0) {
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        holder.d2_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(holder.d2_edit.getText().toString());
                } catch (Exception ex) {
                }
                temp = temp >= 2 ? temp - 1 : 0;
                // Setting the text fires watcher2, which at 0 also removes the goods key from
                // selectedGoods.
                holder.d2_edit.setText(temp + "");
                list.get(position).tjbean2.setAmount(temp);

                if (temp+list.get(position).tjbean1.getAmount() + (list.get(position).tjbean3==null?0:list.get(position).tjbean3.getAmount())== 0) {
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        holder.d3_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp = 0;
                try {
                    temp = Integer.parseInt(holder.d3_edit.getText().toString());
                } catch (Exception ex) {
                }
                temp = temp >= 2 ? temp - 1 : 0;
                // The decremented value goes into tjbean1, following the crossed pairing of d3
                // with tjbean1.
                holder.d3_edit.setText(temp + "");
                list.get(position).tjbean1.setAmount(temp);

                if (temp + (list.get(position).tjbean3==null?0:list.get(position).tjbean3.getAmount())+(list.get(position).tjbean2==null?0:list.get(position).tjbean2.getAmount()) == 0) {
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        // watcher1 pairs d1_edit with tjbean3. Each watcher keeps the cursor at the end, parses
        // the text (empty or invalid text counts as 0) and writes the amount into its bean.
        TextWatcher watcher1=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.d1_edit.setSelection(s.length());
                int amount=0;
                try{
                    amount=Integer.parseInt(s.toString());
                }catch(Exception ex){}
                // At zero, the key map for this bean is removed. The row turns white only when
                // tjbean1 and tjbean2 are also zero, and those two are read without null checks
                // here.
                if (amount==0){
                    if (list.get(position).tjbean1.getAmount()+list.get(position).tjbean2.getAmount() == 0) {
                        holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    list.get(position).tjbean3.setAmount(0);
                    baohuo_bean tempbean=list.get(position).tjbean3;
                    // The key is a HashMap of gpid and iscl (as a string). HashMap equality
                    // compares entries, so contains and remove match any earlier map with the same
                    // pair.
                    Map map1 = new HashMap();
                    map1.put("gpid", tempbean.getGpid());
                    map1.put("iscl", tempbean.getIscl() + "");
                    if (selectedGoods.contains(map1)) {
                        selectedGoods.remove(map1);
                    }
                }else{
                    // Any non-zero parse, negative values included, sets the amount and turns the
                    // row grey; the contains check before add keeps one entry per gpid/iscl pair.
                    list.get(position).tjbean3.setAmount(amount);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                    baohuo_bean tempbean=list.get(position).tjbean3;
                    Map map1 = new HashMap();
                    map1.put("gpid", tempbean.getGpid());
                    map1.put("iscl", tempbean.getIscl() + "");
                    if (!selectedGoods.contains(map1)) {
                        selectedGoods.add(map1);
                    }
                }
            }
        };
        // watcher2 follows the same steps for d2_edit and tjbean2, counting a missing tjbean3 as 0
        // when choosing the background.
        TextWatcher watcher2=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.d2_edit.setSelection(s.length());
                int amount=0;
                try{
                    amount=Integer.parseInt(s.toString());
                }catch(Exception ex){}
                if (amount==0){
                    if (list.get(position).tjbean1.getAmount()+(list.get(position).tjbean3==null?0:list.get(position).tjbean3.getAmount()) == 0) {
                        holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    list.get(position).tjbean2.setAmount(0);
                    baohuo_bean tempbean=list.get(position).tjbean2;
                    Map map2 = new HashMap();
                    map2.put("gpid", tempbean.getGpid());
                    map2.put("iscl", tempbean.getIscl() + "");
                    if (selectedGoods.contains(map2)) {
                        selectedGoods.remove(map2);
                    }
                }else{
                    list.get(position).tjbean2.setAmount(amount);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                    baohuo_bean tempbean=list.get(position).tjbean2;
                    Map map2 = new HashMap();
                    map2.put("gpid", tempbean.getGpid());
                    map2.put("iscl", tempbean.getIscl() + "");
                    if (!selectedGoods.contains(map2)) {
                        selectedGoods.add(map2);
                    }
                }
            }
        };
        // watcher3 handles d3_edit and tjbean1, counting a missing tjbean2 or tjbean3 as 0 when
        // choosing the background.
        TextWatcher watcher3=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.d3_edit.setSelection(s.length());
                int amount=0;
                try{
                    amount=Integer.parseInt(s.toString());
                }catch(Exception ex){}
                if (amount==0){
                    if ((list.get(position).tjbean2==null?0:list.get(position).tjbean2.getAmount())+(list.get(position).tjbean3==null?0:list.get(position).tjbean3.getAmount()) == 0) {
                        holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    list.get(position).tjbean1.setAmount(0);
                    baohuo_bean tempbean=list.get(position).tjbean1;
                    Map map3 = new HashMap();
                    map3.put("gpid", tempbean.getGpid());
                    map3.put("iscl", tempbean.getIscl() + "");
                    if (selectedGoods.contains(map3)) {
                        selectedGoods.remove(map3);
                    }
                }else{
                    list.get(position).tjbean1.setAmount(amount);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                    baohuo_bean tempbean=list.get(position).tjbean1;
                    Map map3 = new HashMap();
                    map3.put("gpid", tempbean.getGpid());
                    map3.put("iscl", tempbean.getIscl() + "");
                    if (!selectedGoods.contains(map3)) {
                        selectedGoods.add(map3);
                    }
                }
            }
        };

        // Each watcher is also stored as its field's tag, so the next bind of this recycled view
        // can remove it before refilling.
        holder.d1_edit.addTextChangedListener(watcher1);
        holder.d1_edit.setTag(watcher1);

        holder.d2_edit.addTextChangedListener(watcher2);
        holder.d2_edit.setTag(watcher2);

        holder.d3_edit.addTextChangedListener(watcher3);
        holder.d3_edit.setTag(watcher3);

        return convertView;
    }

    /**
     * 返回编码首字母与section相同的第一个位置,"#"返回最后一个位置
     */
    public int getPositionForSection(String section) {
        // "#" maps to the last index, which is -1 for an empty list.
        if ("#".equals(section)) {
            return list.size()-1;
        }
        // Only the first character of ccode is compared, exactly against the lowercased section.
        // So section "A" matches a code starting with "a" but not one starting with "A". Rows with
        // null or empty codes are skipped, and no match returns -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).xz_goods.getCcode();
            if(sortStr!=null&&sortStr.length()>0) {
                String firstChar = sortStr.substring(0, 1);
                if (firstChar.equals(section.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Caches the row's child views on the convertView tag, so recycled rows skip findViewById.
     */
    private class viewholder {
        private TextView goods_amount, kc, goods_name,batch, text_d1, text_d2, text_d3, d1_jian, d2_jian, d3_jian, d1_jia, d2_jia, d3_jia;
        private EditText d1_edit, d2_edit, d3_edit;
        private RelativeLayout rel_lay_1, rel_lay_2, rel_lay_3;
        private LinearLayout pc_line, kc_line, lineview;
    }

    /**
     * Only one dropdown exists at a time, since any open one is dismissed first. Its width matches
     * the anchor and its height is 25dp per batch, so 4 batches give 100dp converted to pixels; an
     * empty batch list gives a height of 0.
     */
    private void showtitle(View view, ArrayList<Car_Goods_amount> list, List<GoodsUnits2PDA> units, AdapterView.OnItemClickListener listener) {
        if (p != null) {
            p.dismiss();
            p = null;
        }
        p = new PopupWindow(con);
        p.setWidth(view.getWidth());
        p.setHeight(myUtil.dip2px(con, 25) * list.size());
        p.setOutsideTouchable(true);
        View dialog = lay.inflate(R.layout.listview_layout, null);
        p.setContentView(dialog);
        ListView mListview = dialog.findViewById(R.id.mListview);
        // Each batch row is drawn by batch_select_item_adapter with the goods' units; the passed
        // listener receives the clicks.
        mListview.setAdapter(new batch_select_item_adapter(con, list, units));
        mListview.setOnItemClickListener(listener);
        p.setFocusable(true);
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        // Shown directly below the anchor, with no offset.
        p.showAsDropDown(view, 0, 0);
    }

}
