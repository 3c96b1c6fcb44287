/*
 * Feeds an expandable list whose groups are zhiyuan_banben entries and whose children are the
 * entries of each group's getList(). Each group header shows its num and remaining numyu, plus an
 * add button that opens the contacts picker. Each child row shows name, phone, a one-character
 * status label, an edit button and, in mode 0, a checkbox. Checking a child takes one unit from a
 * numyu counter and records the source in the child's flag2: 4 means its own group, 3 means the
 * group whose ccode equals this group's ccode2. Unchecking gives the unit back, and each change
 * ends in notifyDataSetChanged so the headers redraw.
 */
package com.weldetra.www.master.myAdapter;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.renyuan;
import com.weldetra.www.master.bean.goumai.zhiyuan_banben;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.zybj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class zysz_adapter extends BaseExpandableListAdapter{
	Activity con;//上下文
	/**
	 * Shared with the caller by reference, so the quota changes made by the checkboxes are written
	 * straight into the caller's objects.
	 */
	List<zhiyuan_banben>  data;//数据

	/**
	 * Only 0 lets checkboxes show; any other value hides them on every row.
	 */
	int flag;//模式定义，0时显示选择框

	public zysz_adapter(Activity con,List<zhiyuan_banben> list,int flag) {
		this.con=con;
		this.change(list);
		this.flag=flag;
	}
	
	/**
	 * Swaps in the given list, or an empty one for null so the count methods never dereference
	 * null. It does not call notifyDataSetChanged itself.
	 */
	public void change(List<zhiyuan_banben>  data){
		if(data==null){
			this.data = new ArrayList<zhiyuan_banben>(); 
		}else{
			this.data=data;
		}
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids come from hashCode, so equal children share an id; hasStableIds reports false.
		return (data.get(groupPosition).getList().get(childPosition)).hashCode();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final childviewholder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(con).inflate(R.layout.zysz_adapter_child_layout, null);
			holder=new childviewholder();
			holder.bj=(TextView) convertView.findViewById(R.id.bj);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.tel=(TextView) convertView.findViewById(R.id.tel);
			holder.type=(TextView) convertView.findViewById(R.id.type);
			holder.check=(CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		}else{
			holder=(childviewholder) convertView.getTag();
		}
		holder.name.setText(""+data.get(groupPosition).getList().get(childPosition).getRealName());
		holder.tel.setText(""+data.get(groupPosition).getList().get(childPosition).getTel());
		// Status 0 and 1 each get their own label and 4 another; any other status, such as 2 or 3,
		// gets an empty label.
		switch (data.get(groupPosition).getList().get(childPosition).getStatus()) {
		case 0:
			holder.type.setText("免");
			break;
		case 1:
			holder.type.setText("体");
			break;
		case 4:
			holder.type.setText("新");
			break;
		default:
			holder.type.setText("");
			break;
		}
		/**
		 * 对修改按钮的操作
		 */
		holder.bj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the zybj screen with the child and its group's ccode as extras; its result
				// comes back under request code 65535.
				con.startActivityForResult(new Intent(con, zybj.class).putExtra("data", data.get(groupPosition).getList().get(childPosition))
						.putExtra("ccode", data.get(groupPosition).getCcode()), 65535);
			}
		});
		/**
		 * 对选择按钮的操作
		 */
		if(flag==0&&(data.get(groupPosition).getList().get(childPosition).getStatus()==0||data.get(groupPosition).getList().get(childPosition).getStatus()==1)) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setEnabled(true);
		}else{
			holder.check.setVisibility(View.GONE);
		}
		// The listener is removed before the state is set; otherwise setChecked on a recycled view
		// would fire the previous row's listener and move quota for the wrong child.
		holder.check.setOnCheckedChangeListener(null);
		//flag2为3或4时表示已选中
		Integer flag2 = data.get(groupPosition).getList().get(childPosition).getFlag2();
		// A null flag2, or any value other than 3 or 4, shows as unchecked.
		if(flag2!=null){
			if(flag2==3||flag2==4){
				holder.check.setChecked(true);
			}else{
				holder.check.setChecked(false);
			}
		}else{
			holder.check.setChecked(false);
		}
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					int type = data.get(groupPosition).getList().get(childPosition).getStatus();
					// Status 1 draws from its own group. With isbuy 2 and numyu 2, checking sets
					// flag2 to 4 and numyu to 1. An isbuy other than 2, or a numyu of 0, refuses
					// the check with a toast.
					if(type==1){
						//如果原版没有主版，则不可以选择该体验
						if(data.get(groupPosition).getIsbuy()!=2){
							Toast.makeText(con, "该版本还未购买，请前往“购买体验”购买该版本", Toast.LENGTH_LONG).show();
							// Unchecking here re-enters this listener with isChecked false; flag2
							// is still unset, so no quota is returned.
							holder.check.setChecked(false);
							holder.check.setEnabled(false);
						}else{
							if(data.get(groupPosition).getNumyu()>0){
								data.get(groupPosition).getList().get(childPosition).setFlag2(4);
								data.get(groupPosition).setNumyu(data.get(groupPosition).getNumyu()-1);
								notifyDataSetChanged();
							}else{
								Toast.makeText(con, "该版本对应的增值版本用户不足，请购买", Toast.LENGTH_LONG).show();
								holder.check.setChecked(false);
								holder.check.setEnabled(false);
							}
						}
					}else if(type==0){
						// Status 0 draws from the first group whose ccode equals this group's
						// ccode2 and marks the child with flag2 3.
						for (zhiyuan_banben zhiyuan_banben : data) {
							//如果该版本有增值功能，且同意后不足，则无法选择
							if(zhiyuan_banben.getCcode().equals(data.get(groupPosition).getCcode2())){
								if(zhiyuan_banben.getNumyu()>0){
									data.get(groupPosition).getList().get(childPosition).setFlag2(3);
									zhiyuan_banben.setNumyu(zhiyuan_banben.getNumyu()-1);
									notifyDataSetChanged();
								}else{
									Toast.makeText(con, "该版本对应的增值版本用户不足，请购买", Toast.LENGTH_LONG).show();
									holder.check.setChecked(false);
								}
								break;
							}
						}
					}
				}else{
					// flag2 tells which counter to refill: 3 refills the group matched by ccode2
					// and 4 refills this group, after which flag2 is cleared. Any other value
					// changes nothing.
					Integer type2 = data.get(groupPosition).getList().get(childPosition).getFlag2();
					if(type2 != null && data.get(groupPosition).getList().get(childPosition).getFlag2()==3){
						for (zhiyuan_banben zhiyuan_banben : data) {
							//归还对应增值版本的名额
							if(zhiyuan_banben.getCcode().equals(data.get(groupPosition).getCcode2())){
								zhiyuan_banben.setNumyu(zhiyuan_banben.getNumyu()+1);
								data.get(groupPosition).getList().get(childPosition).setFlag2(null);
								notifyDataSetChanged();
								break;
							}
						}
					}else if(type2 != null && data.get(groupPosition).getList().get(childPosition).getFlag2()==4){
						data.get(groupPosition).setNumyu(data.get(groupPosition).getNumyu()+1);
						data.get(groupPosition).getList().get(childPosition).setFlag2(null);
						notifyDataSetChanged();
					}
				}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return data.get(groupPosition).hashCode();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		groupviewholder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(con).inflate(R.layout.zysz_adapter_group_layout, null);
			holder=new groupviewholder();
			holder.add=(TextView) convertView.findViewById(R.id.add);
			holder.openimg=(ImageView) convertView.findViewById(R.id.openimg);
			holder.ren_shu=(TextView) convertView.findViewById(R.id.ren_shu);
			holder.vname=(TextView) convertView.findViewById(R.id.vname);
			convertView.setTag(holder);
		}else{
			holder=(groupviewholder) convertView.getTag();
		}
		// The arrow drawable is set on every bind because a recycled header may come from either
		// state.
		if(isExpanded){
			holder.openimg.setBackgroundResource(R.drawable.tong_xun_lu_group_item_open);
		}else{
			holder.openimg.setBackgroundResource(R.drawable.tong_xun_lu_group_item_closed);
		}
		holder.vname.setText(""+data.get(groupPosition).getCname());
		holder.ren_shu.setText("(共"+data.get(groupPosition).getNum()+"人，余"+data.get(groupPosition).getNumyu()+"人)");
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击后跳转到通讯录界面
				if(data.get(groupPosition).getNumyu()>0){
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  
					con.startActivityForResult(intent, groupPosition);  
				}else{
					Toast.makeText(con, "该版本剩余人数不足，请前往“购买体验”模块购买", Toast.LENGTH_LONG).show();
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	//缓存
	private class childviewholder {
		private TextView type;
		private TextView tel;
		private TextView name;
		private TextView bj;
		private CheckBox check;
		
	}
	private class groupviewholder {
		private TextView vname,ren_shu;
		private TextView add;
		private ImageView openimg;
	}

}
