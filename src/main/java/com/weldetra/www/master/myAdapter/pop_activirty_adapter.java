/*
 * Shows a list of messages, one row each with its content, sender name and send time as a time of
 * day. The list and an inflater built from the context are kept from the constructor. getView
 * reuses recycled rows through a tagged holder and formats the millisecond timestamp with
 * getsimptime.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.messageBean.Myessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class pop_activirty_adapter extends BaseAdapter {
		List<Myessage>  list;
		LayoutInflater lay;
		Context  con;
		public pop_activirty_adapter(List<Myessage> list,Context con) {
	   this.list=list;
	   this.con=con;
			lay= LayoutInflater.from(con);
		}
		@Override
		public int getCount() {
			
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			
			return list.get(index);
		}

		@Override
		public long getItemId(int index) {
			
			// The id comes from the message's hashCode, not its position.
			return list.get(index).hashCode();
		}

		@Override
		public View getView(int index, View view, ViewGroup arg2) {
		viewholder holder;
		if(view==null)
		{
			view= lay.inflate(R.layout.popactivity_item, null);
			holder=new viewholder();
			holder.message_con= (TextView) view.findViewById(R.id.message_con);
			holder.name= (TextView) view.findViewById(R.id.name);
			holder.time= (TextView) view.findViewById(R.id.time);
			view.setTag(holder);	
		}else
		{
			holder=(viewholder) view.getTag();
		}
		Myessage myessage=list.get(index);
		// Concatenating with "" makes any value a String, so a null field shows as the text
		// "null".
		holder.message_con.setText(""+myessage.getMsg_con());
		holder.name.setText(""+myessage.getSend_From_name());
		holder.time.setText(getsimptime(myessage.getTimes()));
		return view;
	}

	private class viewholder{
		TextView message_con;
		TextView name;
		TextView time;
	}


	/***
	 * 将毫秒值转化为具体的时间
	 */
	private String getsimptime(long time) {
		// Zero or negative timestamps show as empty text.
		if(time<=0){
			return "";
		}
		Date date_ = new Date(time);
		// Only hours, minutes and seconds are shown, in the device's default time zone; the date
		// is dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		return sdf.format(date_);
	}
}
