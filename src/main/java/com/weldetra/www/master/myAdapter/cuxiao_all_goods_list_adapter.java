/*
 * Lists goods names for picking goods in a promotion. When no list is given, it loads all goods
 * through dbhelpUtil.getAllGoods. Only the constructor sorts, by the first character of ccode with
 * the Chinese collator, so getPositionForSection can jump to the first row for an index letter.
 * change swaps the list without sorting or redrawing.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myView.MarqueeTextView;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class cuxiao_all_goods_list_adapter extends BaseAdapter
{
    Context con;
    LayoutInflater lay;
    List<Goods2PDA> list;

    public cuxiao_all_goods_list_adapter(Context con, List<Goods2PDA> list)
    {
        this.con=con;
        lay=LayoutInflater.from(con);
        if(list==null)
        {
            // A null list makes construction call getAllGoods(con,false) to load the goods.
            this.list= dbhelpUtil.getAllGoods(con,false);

        }else{
            this.list=list;
        }
        // The list is sorted in place, so the return value is not needed.
        get_mc_px(this.list);
    }
    public List<Goods2PDA> getList()
    {
        return list;
    }
    
    /**
     * Unlike the constructor, this does not sort, so getPositionForSection returns the first match
     * in the order given. The caller must call notifyDataSetChanged.
     */
    public void change(List<Goods2PDA> list2)
    {
        if(list2==null)
        {
            this.list= dbhelpUtil.getAllGoods(con,false);
        }else{
            this.list=list2;
        }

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
    public View getView(int pos, View v, ViewGroup arg2)
    {
        MarqueeTextView name;
        if(v==null)
        {
            v=lay.inflate(R.layout.cuxiao_select_item_layout,null);
            name=(MarqueeTextView)v.findViewById(R.id.text);
            // The tag holds the text view itself rather than a holder, since the row has only this
            // one view.
            v.setTag(name);
        }else{
            name=(MarqueeTextView)v.getTag();
        }
        // A null name shows as empty text.
        name.setText(list.get(pos).getCname()==null?"":list.get(pos).getCname());
        return v;
    }
  //商品管理中对所有商品进行排序，规则是按照商品编号中的首字母按照A-Z排序
    private List<Goods2PDA> get_mc_px(List<Goods2PDA> goodslist) {
        if(goodslist!=null&&goodslist.size()>0) {
            final Collator lCollator=Collator.getInstance(Locale.CHINA);//这里是按照中文的排序规则排序  
            Collections.sort(goodslist, new Comparator<Goods2PDA>() {
                @Override
                public int compare(Goods2PDA goods2pda1, Goods2PDA goods2pda2) {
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
	    		// The match is case-sensitive against the lower-cased letter; when no code
	    		// matches, the result is -1.
	    		if(zm.equals(code.toLowerCase())){
	    			return i;
	    		}
    		}
    	}
    	return -1;
    }


}
