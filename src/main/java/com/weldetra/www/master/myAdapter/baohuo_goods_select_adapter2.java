/*
 * Adapts a list of goods rows for a restock picker, where each row shows the goods name, a batch,
 * the summed stock from the local database and up to three unit quantity editors. Typing in an
 * editor, or tapping its plus or minus, writes the amount back into one of the row's three beans.
 * It also adds or removes a gpid/iscl map in the shared selectedGoods list. Tapping the batch area
 * opens a drop-down of stock batches, and picking one copies its batch onto the goods and every
 * bean. Only change2 assigns selectedGoods, and the text watchers read that list, so change2 must
 * run before any editing.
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

public class baohuo_goods_select_adapter2 extends myBaseAdapter<checks_baohuo_goods> {
	/**
	 * Created once from the constructor's context and reused for row inflation and for the batch
	 * popup's content.
	 */
	LayoutInflater lay;
	
	/**
	 * Holds one map per selected bean, keyed "gpid" and "iscl" (iscl kept as a String). Maps are
	 * matched by content, so contains and remove find entries built fresh in each watcher.
	 */
	List<Map> selectedGoods;
	
	public baohuo_goods_select_adapter2(Context context,List<checks_baohuo_goods> list) {
		super(context,list);
		lay=LayoutInflater.from(context);
		// Copies the items into a new list, so later changes to the caller's list do not reach the
		// adapter. selectedGoods is left null here.
		change(list);
	}
	
	
	@Override
	public void change(List<checks_baohuo_goods> list) {
		this.list = new ArrayList<>();
		if (null != list && list.size() > 0) {
			this.list.addAll(list);
		}

	}
	
	/**
	 * Same copy as change, and also keeps the caller's selectedGoods list by reference, so entries
	 * added or removed by the watchers show up in the caller's list. A null argument gets an empty
	 * list instead.
	 */
	public void change2(List<checks_baohuo_goods> list, List<Map> selectedGoods) {
		this.list = new ArrayList<>();
		if (null != list && list.size() > 0) {
			this.list.addAll(list);
		}
		if(null!=selectedGoods){//记录已被选中的公货品
			this.selectedGoods=selectedGoods;
		}else{
			this.selectedGoods=new ArrayList<>();
		}

	}

	/**
	 * Returns the internal list itself, so the amounts and batches the rows write into the beans
	 * can be read back from it.
	 */
	public List<checks_baohuo_goods> getList() {
		return list;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		viewholder holder = null;
		if(view==null){
			view=lay.inflate(R.layout.baohuo_select_goods_item2_layout, null);
			holder=new viewholder();
			holder.goods_amount=(TextView)view.findViewById(R.id.goods_amount);
			holder.kc=(TextView)view.findViewById(R.id.kc);
			holder.goods_name=(TextView)view.findViewById(R.id.goods_name);
			holder.batch=(TextView)view.findViewById(R.id.batch);
			holder.text_d1=(TextView)view.findViewById(R.id.text_d1);
			holder.text_d2=(TextView)view.findViewById(R.id.text_d2);
			holder.text_d3=(TextView)view.findViewById(R.id.text_d3);
			holder.lineview=(LinearLayout)view.findViewById(R.id.lineview);
			holder.pc_line=(LinearLayout)view.findViewById(R.id.pc_line);
			holder.d1_edit=(EditText)view.findViewById(R.id.d1_edit);
			holder.d2_edit=(EditText)view.findViewById(R.id.d2_edit);
			holder.d3_edit=(EditText)view.findViewById(R.id.d3_edit);
			holder.d1_jian=(TextView)view.findViewById(R.id.d1_jian);
			holder.d2_jian=(TextView)view.findViewById(R.id.d2_jian);
			holder.d3_jian=(TextView)view.findViewById(R.id.d3_jian);
			holder.d1_jia=(TextView)view.findViewById(R.id.d1_jia);
			holder.d2_jia=(TextView)view.findViewById(R.id.d2_jia);
			holder.d3_jia=(TextView)view.findViewById(R.id.d3_jia);
			holder.rel_lay_1=(RelativeLayout)view.findViewById(R.id.rel_lay_1);
			holder.rel_lay_2=(RelativeLayout)view.findViewById(R.id.rel_lay_2);
			holder.rel_lay_3=(RelativeLayout)view.findViewById(R.id.rel_lay_3);
			holder.kc_line=(LinearLayout)view.findViewById(R.id.kc_line);
			view.setTag(holder);
		}else{
			holder=(viewholder)view.getTag();
		}
		
		// A recycled view still carries the last row's focus, visibility and listeners, so all
		// three are reset before this position's data is bound.
		holder.d1_edit.clearFocus();
		holder.d2_edit.clearFocus();
		holder.d3_edit.clearFocus();
		holder.rel_lay_1.setVisibility(View.GONE);
		holder.rel_lay_2.setVisibility(View.GONE);
		holder.rel_lay_3.setVisibility(View.GONE);

		holder.d1_jian.setOnClickListener(null);
		holder.d2_jian.setOnClickListener(null);
		holder.d3_jian.setOnClickListener(null);
		holder.d1_jia.setOnClickListener(null);
		holder.d2_jia.setOnClickListener(null);
		holder.d3_jia.setOnClickListener(null);
		
		// Each editor's tag holds the watcher attached on the last bind. It is removed before the
		// setText calls below, because otherwise the old watcher would write this row's text into
		// the old position's bean and into selectedGoods.
		if(holder.d1_edit.getTag() !=null)
		{
			TextWatcher tag = (TextWatcher) holder.d1_edit.getTag();
			holder.d1_edit.removeTextChangedListener(tag);
		}
		
		if(holder.d2_edit.getTag() !=null)
		{
			TextWatcher tag = (TextWatcher) holder.d2_edit.getTag();
			holder.d2_edit.removeTextChangedListener(tag);
		}
		
		if(holder.d3_edit.getTag() !=null)
		{
			TextWatcher tag = (TextWatcher) holder.d3_edit.getTag();
			holder.d3_edit.removeTextChangedListener(tag);
		}
		
		// Grey marks a row where any present bean has an amount above zero; otherwise the row is
		// white.
		if((this.list.get(position).tjbean1 !=null && this.list.get(position).tjbean1.getAmount()>0) || (this.list.get(position).tjbean2 !=null && this.list.get(position).tjbean2.getAmount()>0) || (this.list.get(position).tjbean3 !=null && this.list.get(position).tjbean3.getAmount()>0))
		{
			holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
		}else
		{
			holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		// The batch label comes from tjbean1 alone; an empty or null batch shows "无批次".
		holder.batch.setText(TextUtils.isEmpty(list.get(position).tjbean1.getBatch())?"无批次":list.get(position).tjbean1.getBatch());
		holder.goods_name.setText((position+1)+". "+(this.list.get(position).xz_goods.getCname()==null?"":this.list.get(position).xz_goods.getCname()));
		
		// The goods amount line is shown only when the application's stock flag is exactly 1.
		if(myApplication.getIsKc(con)!=1){
			holder.kc_line.setVisibility(View.GONE);
		}else{
			holder.kc_line.setVisibility(View.VISIBLE);
			holder.goods_amount.setText(this.list.get(position).xz_goods.getAmountDesc());
		}
		
		// Adds up the num of every stock record for this goods id and iscl. For example, records
		// of 3 and 5 give 8, which myUtil formats with the goods units. A total of zero or less,
		// including no records, shows "无库存".
		List<Car_Goods_amount> datas=dbhelpUtil.get_Goods_amount(con,this.list.get(position).xz_goods.getCid(), this.list.get(position).xz_goods.getIscl()+"");
		int kc_amount=0;
		if(datas.size()>0){
			for(Car_Goods_amount bean:datas){
				kc_amount+=bean.getNum();
			}
		}
		if(kc_amount<=0)
		{
			holder.kc.setText("无库存");
		}else
		{
			holder.kc.setText(myUtil.get_amountDesc(this.list.get(position).xz_goods.getUnits(), kc_amount));
		}
		
		if(this.list.get(position).tjbean1 !=null){
			holder.rel_lay_3.setVisibility(View.VISIBLE);
			holder.text_d3.setText(this.list.get(position).tjbean1.getUnit_name());
			if(this.list.get(position).tjbean1.getAmount()>0)
			{
				// These setText calls run while no watcher is attached, so loading saved amounts
				// does not change selectedGoods. An amount of zero shows as an empty box rather
				// than "0".
				holder.d3_edit.setText(""+this.list.get(position).tjbean1.getAmount());
			}else
			{
				holder.d3_edit.setText("");
			}
		}
		if(this.list.get(position).tjbean2 !=null){
			holder.rel_lay_2.setVisibility(View.VISIBLE);
			holder.text_d2.setText(this.list.get(position).tjbean2.getUnit_name());
			if(this.list.get(position).tjbean2.getAmount()>0)
			{
				holder.d2_edit.setText(""+this.list.get(position).tjbean2.getAmount());
			}else
			{
				holder.d2_edit.setText("");
			}
		}
		if(this.list.get(position).tjbean3 !=null){
			holder.rel_lay_1.setVisibility(View.VISIBLE);
			holder.text_d1.setText(this.list.get(position).tjbean3.getUnit_name());
			if(this.list.get(position).tjbean3.getAmount()>0)
			{
				holder.d1_edit.setText(""+this.list.get(position).tjbean3.getAmount());
			}else
			{
				holder.d1_edit.setText("");
			}
		}
		
		// The listeners keep this holder and the final position, and they read list.get(position)
		// when clicked, so they see whatever list the adapter holds at that moment.
		final viewholder hol = holder;
		holder.pc_line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offers the row's car_amounts as batch choices. The chosen record's num, batch
				// and formatted amount replace those on xz_goods, the label and amount text update
				// at once, and the popup is closed. The batch is then copied onto each non-null
				// bean.
				showtitle(v,
						list.get(position).car_amounts,
						list.get(position).xz_goods.getUnits(),
						new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(
									AdapterView<?> parentView, View itemView,
									int itemPosition, long itemId) {
								Car_Goods_amount temp=(Car_Goods_amount)parentView.getItemAtPosition(itemPosition);
								if(temp!=null){
									hol.batch.setText(TextUtils.isEmpty(temp.getBatch())?"无批次":temp.getBatch());
									list.get(position).xz_goods.setAmount(temp.getNum());
									list.get(position).xz_goods.setBatch(temp.getBatch());
									String amountDesc = myUtil.get_amountDesc(list.get(position).xz_goods.getUnits(), temp.getNum());
									list.get(position).xz_goods.setAmountDesc(amountDesc);
									hol.goods_amount.setText(amountDesc);
									if(p!=null){
										p.dismiss();
										p=null;
									}
									if(list.get(position).tjbean1 !=null){
										list.get(position).tjbean1.setBatch(temp.getBatch());
									}
									if(list.get(position).tjbean2 !=null){
										list.get(position).tjbean2.setBatch(temp.getBatch());
									}
									if(list.get(position).tjbean3 !=null){
										list.get(position).tjbean3.setBatch(temp.getBatch());
									}
									
								}
							}
				});
			}
		});
		
		// Plus: reads the box, counting empty or non-numeric text as 0, adds one and writes it
		// back. For example, "" becomes 1 and "4" becomes 5. The setText also fires the attached
		// watcher, which stores the amount again and adds the selectedGoods entry.
		holder.d1_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int amount=0;
				try {
					amount=Integer.parseInt(hol.d1_edit.getText().toString());
				} catch (Exception e) {
				}
				amount++;
				hol.d1_edit.setText(""+amount);
				list.get(position).tjbean3.setAmount(amount);
				hol.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
		});
		
		holder.d2_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int amount=0;
				try {
					amount=Integer.parseInt(hol.d2_edit.getText().toString());
				} catch (Exception e) {
				}
				amount++;
				hol.d2_edit.setText(""+amount);
				list.get(position).tjbean2.setAmount(amount);
				hol.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
		});
		
		holder.d3_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int amount=0;
				try {
					amount=Integer.parseInt(hol.d3_edit.getText().toString());
				} catch (Exception e) {
				}
				amount++;
				hol.d3_edit.setText(""+amount);
				list.get(position).tjbean1.setAmount(amount);
				hol.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
		});
		
		// Minus never goes below zero: "5" becomes 4, while "1", "0" or "" become 0. The row turns
		// white only when the three bean amounts sum to zero.
		holder.d1_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int amount=0;
				try {
					amount=Integer.parseInt(hol.d1_edit.getText().toString());
				} catch (Exception e) {
				}
				if(amount>=2)
				{
					amount=amount-1;
				}else{
					amount=0;
				}
				hol.d1_edit.setText(amount+"");
				list.get(position).tjbean3.setAmount(amount);
				if(amount+list.get(position).tjbean1.getAmount()+list.get(position).tjbean2.getAmount()==0)
				{
					hol.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}
		});
		
		holder.d2_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int amount=0;
				try {
					amount=Integer.parseInt(hol.d2_edit.getText().toString());
				} catch (Exception e) {
				}
				if(amount>=2)
				{
					amount=amount-1;
				}else{
					amount=0;
				}
				hol.d2_edit.setText(amount+"");
				list.get(position).tjbean2.setAmount(amount);
				// tjbean3 is the only bean checked for null here; a missing bean counts as 0 in
				// the sum.
				int d3_amount=0;
				if(list.get(position).tjbean3 !=null)
				{
					d3_amount=list.get(position).tjbean3.getAmount();
				}
				if(amount+list.get(position).tjbean1.getAmount()+d3_amount==0)
				{
					hol.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}
		});
		
		holder.d3_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int amount=0;
				try {
					amount=Integer.parseInt(hol.d3_edit.getText().toString());
				} catch (Exception e) {
				}
				if(amount>=2)
				{
					amount=amount-1;
				}else{
					amount=0;
				}
				hol.d3_edit.setText(amount+"");
				list.get(position).tjbean1.setAmount(amount);
				
				// Both other beans are checked for null here, and a missing one counts as 0.
				int d3_amount=0;
				if(list.get(position).tjbean3 !=null)
				{
					d3_amount=list.get(position).tjbean3.getAmount();
				}
				
				int d2_amount=0;
				if(list.get(position).tjbean2 !=null)
				{
					d2_amount=list.get(position).tjbean2.getAmount();
				}
				if(amount+d3_amount+d2_amount==0)
				{
					hol.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}
		});
		
		// Watcher for the d1 editor, which writes into tjbean3. Every edit moves the cursor to the
		// end of the text. Text that does not parse, such as "" or "abc", counts as 0.
		TextWatcher tw1=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				hol.d1_edit.setSelection(s.length());
				int amount=0;
				try {
					amount=Integer.parseInt(s.toString());
				} catch (Exception e) {
				}
				// A zero amount clears the bean and removes its gpid/iscl entry from
				// selectedGoods. The row goes white only when the other two beans are also zero.
				if(amount==0)
				{
					int b=list.get(position).tjbean1.getAmount()+list.get(position).tjbean2.getAmount();
					if(b==0)
					{
						hol.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
					}
					
					list.get(position).tjbean3.setAmount(0);
					//移除该货品已被选中的公货品信息
					baohuo_bean currentBean=list.get(position).tjbean3;
					Map groupGoodsMap=new HashMap();
					groupGoodsMap.put("gpid",currentBean.getGpid());
					groupGoodsMap.put("iscl", currentBean.getIscl()+"");
					if(selectedGoods.contains(groupGoodsMap)){
						selectedGoods.remove(groupGoodsMap);
					}
				}else
				{
					list.get(position).tjbean3.setAmount(amount);
					hol.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
					//保存该货品已被选中的公货品信息
					baohuo_bean currentBean=list.get(position).tjbean3;
					Map groupGoodsMap=new HashMap();
					groupGoodsMap.put("gpid",currentBean.getGpid());
					groupGoodsMap.put("iscl", currentBean.getIscl()+"");
					if(!selectedGoods.contains(groupGoodsMap)){
						selectedGoods.add(groupGoodsMap);
					}
					
				}
			}
		};
		
		// Watcher for the d2 editor, which writes into tjbean2. A missing tjbean3 counts as 0 when
		// deciding whether the row goes white.
		TextWatcher tw2=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				hol.d2_edit.setSelection(s.length());
				int amount=0;
				try {
					amount=Integer.parseInt(s.toString());
				} catch (Exception e) {
				}
				if(amount==0)
				{
					int d3_amount=0;
					if(list.get(position).tjbean3 !=null)
					{
						d3_amount=list.get(position).tjbean3.getAmount();
					}
					int b=list.get(position).tjbean1.getAmount()+d3_amount;
					if(b==0)
					{
						hol.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
					}
					
					list.get(position).tjbean2.setAmount(0);
					
					//移除该货品已被选中的公货品信息
					baohuo_bean currentBean=list.get(position).tjbean2;
					Map groupGoodsMap=new HashMap();
					groupGoodsMap.put("gpid",currentBean.getGpid());
					groupGoodsMap.put("iscl", currentBean.getIscl()+"");
					if(selectedGoods.contains(groupGoodsMap)){
						selectedGoods.remove(groupGoodsMap);
					}
					
				}else
				{
					list.get(position).tjbean2.setAmount(amount);
					hol.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
					
					//保存该货品已被选中的公货品信息
					baohuo_bean currentBean=list.get(position).tjbean2;
					Map groupGoodsMap=new HashMap();
					groupGoodsMap.put("gpid",currentBean.getGpid());
					groupGoodsMap.put("iscl", currentBean.getIscl()+"");
					if(!selectedGoods.contains(groupGoodsMap)){
						selectedGoods.add(groupGoodsMap);
					}
					
				}
			}
		};
		
		// Watcher for the d3 editor, which writes into tjbean1. The white check sums only tjbean2
		// and tjbean3, because tjbean1 is the bean being cleared.
		TextWatcher tw3=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				hol.d3_edit.setSelection(s.length());
				int amount=0;
				try {
					amount=Integer.parseInt(s.toString());
				} catch (Exception e) {
				}
				if(amount==0)
				{
					int d2_amount=0;
					if(list.get(position).tjbean2 !=null)
					{
						d2_amount=list.get(position).tjbean2.getAmount();
					}
					
					int d3_amount=0;
					if(list.get(position).tjbean3 !=null)
					{
						d3_amount=list.get(position).tjbean3.getAmount();
					}
					if(d2_amount+d3_amount==0)
					{
						hol.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
					}
					
					list.get(position).tjbean1.setAmount(0);
					
					//移除该货品已被选中的公货品信息
					baohuo_bean currentBean=list.get(position).tjbean1;
					Map groupGoodsMap=new HashMap();
					groupGoodsMap.put("gpid",currentBean.getGpid());
					groupGoodsMap.put("iscl", currentBean.getIscl()+"");
					if(selectedGoods.contains(groupGoodsMap)){
						selectedGoods.remove(groupGoodsMap);
					}
					
				}else
				{
					list.get(position).tjbean1.setAmount(amount);
					hol.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
					
					//保存该货品已被选中的公货品信息
					baohuo_bean currentBean=list.get(position).tjbean1;
					Map groupGoodsMap=new HashMap();
					groupGoodsMap.put("gpid",currentBean.getGpid());
					groupGoodsMap.put("iscl", currentBean.getIscl()+"");
					if(!selectedGoods.contains(groupGoodsMap)){
						selectedGoods.add(groupGoodsMap);
					}
				}
			}
		};
		// The watchers are attached last and stored in the tags, so the next bind of this view can
		// detach exactly these instances before it loads new text.
		holder.d1_edit.addTextChangedListener(tw1);
		holder.d1_edit.setTag(tw1);
		
		holder.d2_edit.addTextChangedListener(tw2);
		holder.d2_edit.setTag(tw2);
		
		holder.d3_edit.addTextChangedListener(tw3);
		holder.d3_edit.setTag(tw3);
		return view;
	}
	
	/**
	 * Finds the first row for an index letter. "#" maps to the last row. Any other section matches
	 * a row whose ccode begins with the lowercased section, so "B" matches the ccode "bx". It
	 * returns -1 when nothing matches and skips rows whose ccode is null or empty.
	 */
	public int getPositionForSection(String sections) {
		if ("#".equals(sections)) {
			return list.size()-1;
		}
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).xz_goods.getCcode();
			if (null != sortStr) {
				if (sortStr.length() > 0) {
					if(sortStr.substring(0, 1).equals(sections.toLowerCase())){
						return i;	
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * At most one batch popup is kept; it is dismissed when replaced and when a batch is picked.
	 */
	PopupWindow p;
	/**
	 * Builds the drop-down under the anchor at the anchor's width, with a height of 25dp per
	 * batch. For example, 4 batches give 100dp before conversion to pixels. Clicks on the list go
	 * to the caller's listener.
	 */
	private void showtitle(View anchor,ArrayList<Car_Goods_amount> car_amounts,List<GoodsUnits2PDA> units,AdapterView.OnItemClickListener listener) {
		if(p!=null){
			p.dismiss();
			p=null;
		}
		p = new PopupWindow(con);
		p.setWidth(anchor.getWidth());
		p.setHeight(myUtil.dip2px(con,25)*car_amounts.size());
		p.setOutsideTouchable(true);// 设置popupwindow之外可以点击
		View inflate = lay.inflate(R.layout.listview_layout, null);
		p.setContentView(inflate);
		
		ListView mListview=(ListView)inflate.findViewById(R.id.mListview);
		batch_select_item_adapter adapter=new batch_select_item_adapter(con, car_amounts,units);
		mListview.setAdapter(adapter);
		
		mListview.setOnItemClickListener(listener);
		
		p.setFocusable(true);// 获取焦点,listview的条目点击事件才有效
		p.setBackgroundDrawable(new ColorDrawable());// 点击屏幕其他的地方的时候让pop消失需要设置的参数
		// update applies the focus and background settings before showAsDropDown shows the popup.
		p.update();
		
		p.showAsDropDown(anchor, 0, 0);
	}
	
	/**
	 * Caches the row's child views so that a recycled row skips findViewById. Each d1/d2/d3 editor
	 * sits with its own jian (minus) and jia (plus) control, unit label and rel_lay block.
	 */
	private class viewholder {
		private TextView goods_amount;
		private TextView kc;
		private TextView goods_name;
		private TextView batch;
		private TextView text_d1;
		private TextView text_d2;
		private TextView text_d3;
		private LinearLayout lineview;
		private LinearLayout pc_line;
		private EditText d1_edit;
		private EditText d2_edit;
		private EditText d3_edit;
		private TextView d1_jian;
		private TextView d1_jia;
		private TextView d2_jian;
		private TextView d2_jia;
		private TextView d3_jian;
		private TextView d3_jia;
		private RelativeLayout rel_lay_1;
		private RelativeLayout rel_lay_2;
		private RelativeLayout rel_lay_3;
		private LinearLayout kc_line;
	}
}
