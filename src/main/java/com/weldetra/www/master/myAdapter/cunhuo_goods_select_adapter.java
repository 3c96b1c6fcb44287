/*
 * Lists goods for a stock check, with a checkbox on each row, and keeps the ticked items in
 * checkList. change sorts the incoming list in place by the first character of ccode, using the
 * Chinese collator. getView restores each checkbox from checkList membership and updates checkList
 * when the user toggles it. getPositionForSection maps an index letter to the first row whose code
 * starts with that letter in lower case. checkList survives change(), so selections carry over
 * when the list is swapped.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.cunhuo_goods_select__item_bean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/*
* 存货盘点ListView Adapter
* */
public class cunhuo_goods_select_adapter extends BaseAdapter
{
    Context con;
    LayoutInflater lay;
    List<cunhuo_goods_select__item_bean> list;
    /**
     * Membership is tested with contains and remove, which rely on the bean's equals.
     */
    ArrayList<cunhuo_goods_select__item_bean> checkList;//存放需要盘点的商品

    public cunhuo_goods_select_adapter(Context con, List<cunhuo_goods_select__item_bean> list)
    {
        this.con=con;
        lay=LayoutInflater.from(con);
        change(list);
        checkList=new ArrayList<cunhuo_goods_select__item_bean>();
    }
    public ArrayList<cunhuo_goods_select__item_bean> getCheckList() {
        return checkList;
    }
    /**
     * A null list becomes empty; otherwise the caller's list is sorted in place and kept by
     * reference, so its order changes for the caller too. No redraw is triggered here.
     */
    public void change(List<cunhuo_goods_select__item_bean> list2)
    {
        if(list2==null)
        {
            list=new ArrayList<cunhuo_goods_select__item_bean>();
        }else{
            this.list=get_mc_px(list2);
        }
    }
    
    public List<cunhuo_goods_select__item_bean> getList(){
    	return list;
    }
    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return list.get(arg0).hashCode();
    }

    @Override
    public View getView(final int pos, View v, ViewGroup arg2)
    {
        viewholder vh;
        if(v==null)
        {
            v=lay.inflate(R.layout.cunhuo_goods_select_item,null);
            vh=new viewholder();
            vh.check=(CheckBox)v.findViewById(R.id.check);
            vh.goods_name=(TextView)v.findViewById(R.id.goods_name);
            vh.kcsl=(TextView)v.findViewById(R.id.kcsl);
            vh.chsl=(TextView)v.findViewById(R.id.chsl);
            vh.spec=(TextView)v.findViewById(R.id.spec);
            v.setTag(vh);
        }else{
            vh=(viewholder)v.getTag();
        }
        // The quantity text joins getZcchsl, getZpchsl and getGpname directly, with no separators.
        vh.chsl.setText(list.get(pos).getZcchsl()+list.get(pos).getZpchsl()+list.get(pos).getGpname());
        vh.goods_name.setText(list.get(pos).getGname());
        vh.kcsl.setText(list.get(pos).getTotsl());
        vh.spec.setText(""+list.get(pos).getSpec());
        
        //处理 全选-全不选
        vh.check.setOnCheckedChangeListener(null);
        vh.check.setChecked(checkList.contains(list.get(pos)));
        vh.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					checkList.add(list.get(pos));
				}else{
					checkList.remove(list.get(pos));
				}
			}
		});
        return v;
    }
    private class viewholder
    {
        CheckBox check;
        TextView goods_name;//商品名称
        TextView chsl;//仓库-存货量
        TextView kcsl;//库存数量
        TextView spec;
    }
    
  //商品管理中对所有商品进行排序，规则是按照商品编号中的首字母按照A-Z排序
    private List<cunhuo_goods_select__item_bean> get_mc_px(List<cunhuo_goods_select__item_bean> goodslist) {
        if(goodslist!=null&&goodslist.size()>0) {
            final Collator lCollator=Collator.getInstance(Locale.CHINA);//这里是按照中文的排序规则排序
            Collections.sort(goodslist, new Comparator<cunhuo_goods_select__item_bean>() {
                @Override
                public int compare(cunhuo_goods_select__item_bean goods2pda1, cunhuo_goods_select__item_bean goods2pda2) {
                    return lCollator.getCollationKey((goods2pda1.getCcode()!=null&&goods2pda1.getCcode().length()>0)?goods2pda1.getCcode().substring(0,1):"").compareTo(lCollator.getCollationKey((goods2pda2.getCcode()!=null&&goods2pda2.getCcode().length()>0)?goods2pda2.getCcode().substring(0, 1):""));
                }
            });
        }
        return goodslist;
    }
    
  //根据字母定位
    public int getPositionForSection(String code){
    	// "#" jumps to the last row; on an empty list this returns -1.
    	if("#".equals(code)){
    		return list.size()-1;
    	}
    	for(int i=0;i<getCount();i++){//查所有分组名称为code的集合，取第一个的position
    		String name=list.get(i).getCcode();//拿出组名称
    		if(name!=null&&name.length()>0){
	    		String zm=name.substring(0, 1);//取第一个字母
	    		// The comparison is case-sensitive against the lower-cased letter, so "A" matches
	    		// only codes starting with "a". When nothing matches, the loop ends and -1 is
	    		// returned.
	    		if(zm.equals(code.toLowerCase())){
	    			return i;
	    		}
    		}
    	}
    	return -1;
    }


}
