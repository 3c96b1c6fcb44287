/*
 * Renders each goods entry as a list row using the context and list fields inherited from
 * myBaseAdapter. getView reuses a recycled row when one is given, or inflates a new one and caches
 * its widgets in a holder stored as the view's tag. It then fills the name, batch, payment and
 * quantity-times-price line from the entry at that position.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_FormGoodsList;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class peisong_yizhuangche_adapter2 extends myBaseAdapter<peisong_FormGoodsList> {
	public peisong_yizhuangche_adapter2(Context context,List<peisong_FormGoodsList> list) {
            super(context,list);
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
	groupviewholder holder;
	// Inflate and look up the widgets only when there is no recycled row; later calls read the
	// cached holder from the tag instead.
	if(view==null)
	{
		view= LayoutInflater.from(con).inflate(R.layout.peisong_goods_group_item, null);
		holder=new groupviewholder();
		holder.goods_name= (TextView) view.findViewById(R.id.goods_name);
		holder.je= (TextView) view.findViewById(R.id.je);
		holder.nr= (TextView) view.findViewById(R.id.nr);
		holder.xsxs= (TextView) view.findViewById(R.id.xsxs);
		holder.xsxsimg= (ImageView) view.findViewById(R.id.xsxsimg);
		holder.batch=(TextView)view.findViewById(R.id.batch);
		view.setTag(holder);	
	}
	else{
		holder=(groupviewholder) view.getTag();
	}
	
	if(list.get(index).getGoods_name() != null){//只要有名字基本不为空
		String name = list.get(index).getGoods_name();
		// substring(0,19) keeps 19 characters, so a 25-character name shows its first 19 plus the
		// ellipsis.
		if(list.get(index).getGoods_name().length() > 20){
			name = list.get(index).getGoods_name().substring(0,19) + "……";
		}
		// The marker is added after truncation, so it always stays visible.
		if(list.get(index).getIscl() == 1){
			name = name + "【处理】";
		}
		holder.goods_name.setText(name);
	}else{
		holder.goods_name.setText("");
	}
	// A null or empty batch both fall back to the placeholder text.
	if(list.get(index).getBatch() != null && list.get(index).getBatch().length() != 0){
		holder.batch.setText(list.get(index).getBatch());
	}else{
		holder.batch.setText("无批次");
	}
	holder.je.setText(""+myUtil.rounds(list.get(index).getPayment()));
	// With amount 3, unit 箱 and sprice 2.5 this reads "3箱 X 2.5元 = ", and the total shows
	// separately in je.
	holder.nr.setText(list.get(index).getAmount()+list.get(index).getUnit_name()+" X "+list.get(index).getSprice()+"元 = ");
	// Both branches set the icon and the text because rows are recycled; otherwise an earlier
	// item's sale-type badge would remain.
	if("正常".equals(list.get(index).getSaletype())){
		holder.xsxsimg.setVisibility(View.GONE);
		holder.xsxs.setText("");}
		else{
		holder.xsxsimg.setVisibility(View.VISIBLE);
		holder.xsxs.setText(list.get(index).getSaletype());}
	return view;
}

   	private class groupviewholder{
		TextView goods_name,je,nr,xsxs,batch;
		ImageView xsxsimg;
	}  

}
