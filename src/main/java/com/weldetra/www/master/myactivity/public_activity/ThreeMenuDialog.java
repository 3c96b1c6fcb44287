/*
 * Shows a three-level brand, type and series picker in a dialog and reports the chosen path as one
 * comma-joined string. The brand list comes from the goods passed to the constructor. Each brand
 * click loads its types through dbhelpUtil, and each type click loads that type's series the same
 * way. The three lists sit on view-pager pages, and the series page is only added once a type is
 * picked. The selection lives in static fields that both the confirm button and a series click
 * read, so brand is set before type and type before series.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.MenuDialogAdapter;
import com.weldetra.www.master.myAdapter.MyPagerAdapter;
import com.weldetra.www.master.myView.myViewPager;

import java.util.ArrayList;
import java.util.List;

public class ThreeMenuDialog extends SecondMenuDialog {
	/**
	 * Static, so the selection is shared by every instance; each new dialog clears it when it is
	 * created.
	 */
	public static String brandName = "";
	public static String typeName = "";
	public static String seriesName = "";
	public static String returnInfo = "";
	private List<View> views = new ArrayList<View>();
	private View view1;
	private View view2;
	private View view3;
	private List<Goods2PDA> data;

	private LinearLayout mRootView;
	private myViewPager mViewPager;

	private MenuDialogAdapter mListView1Adapter;
	private MenuDialogAdapter mListView2Adapter;
	private MenuDialogAdapter mListView3Adapter;

	private ListView mListView1;
	private ListView mListView2;
	private ListView mListView3;

	private MenuItemClickListener menuItemClickListener;
	private int mWidth;

	/**
	 * Clears the static selection before building views, so a new dialog never starts with an
	 * earlier dialog's picks. data must be stored before initViews, which reads it to fill the
	 * brand list.
	 */
	public ThreeMenuDialog(Context context, List<Goods2PDA> data) {
		super(context);
		this.data = data;
		brandName = "";
		typeName = "";
		seriesName = "";
		mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.three_menu_dialog, null);
		initViews();
		setTitle("品牌分类系列条件筛选");
	}

	private void initViews() {
		queding = (Button) containerViewGroup.findViewById(R.id.queding);
		// Confirm joins whichever of brand, type and series are non-empty with commas. For
		// example, brand "A" and type "B" with no series gives "A,B", and nothing chosen gives "".
		// The dialog closes whether or not a listener is set.
		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (menuItemClickListener != null) {
					String info = "";
					if (brandName != null && !"".equals(brandName))
						info += brandName + ",";
					if (typeName != null && !"".equals(typeName))
						info += typeName + ",";
					if (seriesName != null && !"".equals(seriesName))
						info += seriesName + ",";
					if (info.endsWith(","))
						info = info.substring(0, info.length() - 1);
					menuItemClickListener.onMenuItemClick(info);
				}
				dismiss();
			}
		});
		// Viewpager
		mRootView = (LinearLayout) findViewById(R.id.rootview);
		mViewPager = (myViewPager) findViewById(R.id.viewpager);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setCanScroll(true);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		view1 = inflater.inflate(R.layout.pager_number, null);
		view2 = inflater.inflate(R.layout.pager_number, null);
		view3 = inflater.inflate(R.layout.pager_number, null);
		mListView1 = (ListView) view1.findViewById(R.id.listview);
		mListView2 = (ListView) view2.findViewById(R.id.listview);
		mListView3 = (ListView) view3.findViewById(R.id.listview);

		List<String> dataBrand = getDataBrand();
		mListView1Adapter = new MenuDialogAdapter(mContext, dataBrand);
		mListView1Adapter.setSelectedBackgroundResource(R.drawable.select_white);
		mListView1Adapter.setHasDivider(false); // 第一个listview没有分割线
		mListView1Adapter.setNormalBackgroundResource(R.color.view_bg);
		mListView1.setAdapter(mListView1Adapter);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		mViewPager.setAdapter(new MyPagerAdapter(views));

		// Touches on the root layout are forwarded to the pager, so a swipe anywhere in the root
		// moves between pages.
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mViewPager.dispatchTouchEvent(event);
			}
		});
		// listview1点击事件
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new brand clears the type highlight and the type and series choices, and drops
				// the series page, whose items belonged to the old brand. notifyDataSetChanged
				// after the removal keeps the pager in step with its list. The type adapter is
				// created on the first brand click and refilled with setData afterwards.
				if(mListView1Adapter!=null){
				mListView1Adapter.setSelectedPos(position);
				}
				if(mListView2Adapter!=null){
				mListView2Adapter.setSelectedPos(-1);
				}
				if(views.contains(view3)){
					views.remove(view3);
					mViewPager.getAdapter().notifyDataSetChanged();
				}
				
				brandName = (String) parent.getItemAtPosition(position);
				typeName = "";
				seriesName = "";
				List<String> list = dbhelpUtil.get_goods_type(mContext,
						brandName);
				if (mListView2Adapter == null) {
					mListView2Adapter = new MenuDialogAdapter(mContext, list);
					mListView2Adapter
							.setNormalBackgroundResource(R.color.white);
					mListView2.setAdapter(mListView2Adapter);
				} else {
					mListView2Adapter.setData(list);
					mListView2Adapter.notifyDataSetChanged();
				}
			}
		});

		// listview2点击事件
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a type clears any series choice. view3 is removed and appended again, so
				// it is always the last page, and the single notifyDataSetChanged after the add
				// refreshes the pager.
				if(mListView2Adapter!=null){
					mListView2Adapter.setSelectedPos(position);
					mListView2Adapter
					.setSelectedBackgroundResource(R.drawable.select_gray);
				}
				if(views.contains(view3)){
					views.remove(view3);
				}
				
				typeName = (String) parent.getItemAtPosition(position);
				seriesName = "";
				List<String> list = dbhelpUtil.get_goods_series(mContext,
						brandName, typeName);
				if (mListView3Adapter == null) {
					mListView3Adapter = new MenuDialogAdapter(mContext, list);
					mListView3Adapter.setHasDivider(false);
					mListView3Adapter
							.setNormalBackgroundResource(R.color.grey2);
					mListView3.setAdapter(mListView3Adapter);
				} else {
					mListView3Adapter.setData(list);
					mListView3Adapter.notifyDataSetChanged();
				}
				views.add(view3);
				mViewPager.getAdapter().notifyDataSetChanged();
				// The move to index 1 is posted 300 ms later rather than done at once, and is
				// skipped when the pager is already there.
				if (mViewPager.getCurrentItem() != 1) {
					mViewPager.postDelayed(new Runnable() {
						@Override
						public void run() {
							mViewPager.setCurrentItem(1);
						}
					}, 300);
				}
			}
		});

		// listview3点击事件
		mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A series click finishes the selection at once, without the confirm button.
				seriesName = (String) parent.getItemAtPosition(position);
				setDictItemClickListener(seriesName);
			}
		});
	}

	/**
	 * Unlike the confirm button, this appends the series item even when it is empty, and the
	 * trailing-comma trim then drops the separator. For example, brand "A", type "" and item ""
	 * gives "A," and then "A", while "A", "B" and "C" gives "A,B,C".
	 */
	private void setDictItemClickListener(String item) {
		if (menuItemClickListener != null) {
			String info = "";
			if (brandName != null && !"".equals(brandName))
				info += brandName + ",";
			if (typeName != null && !"".equals(typeName))
				info += typeName + ",";
			info += item;
			if (info.endsWith(","))
				info = info.substring(0, info.length() - 1);
			menuItemClickListener.onMenuItemClick(info);
		}
		dismiss();
	}

	/**
	 * Collects distinct brand names in first-seen order with a linear contains check, so a brand
	 * shared by many goods appears once; empty data yields an empty list.
	 */
	protected List<String> getDataBrand() {
		List<String> brandNames = new ArrayList<String>();
		for (Goods2PDA pda : data) {
			if (!brandNames.contains(pda.getBrand_name())) {
				brandNames.add(pda.getBrand_name());
			}
		}
		return brandNames;
	}

	/**
	 * Does the same distinct, ordered scan, limited to goods whose brand equals the argument; no
	 * match gives an empty list.
	 */
	protected List<String> getDataType(String brandNames) {
		List<String> typeNames = new ArrayList<String>();
		for (Goods2PDA pda : data) {
			if (pda.getBrand_name().equals(brandNames)) {
				if (!typeNames.contains(pda.getType_name())) {
					typeNames.add(pda.getType_name());
				}
			}
		}
		return typeNames;
	}

	/**
	 * Keeps series names of goods matching both brand and type, deduplicated in first-seen order.
	 */
	protected List<String> getDataSerial(String brandNames, String typeNames) {
		List<String> strings = new ArrayList<String>();
		for (Goods2PDA pda : data) {
			if (pda.getBrand_name().equals(brandNames)
					&& pda.getType_name().equals(typeNames)) {
				if (!strings.contains(pda.getSeries_name())) {
					strings.add(pda.getSeries_name());
				}
			}
		}
		return strings;
	}

	/**
	 * The listener receives the joined selection; if it is never set, confirm and series clicks
	 * only dismiss the dialog.
	 */
	public final void setonItemClickListener(
			MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	/**
	 * 将结果返回
	 */
	public interface MenuItemClickListener {

		/**
		 * 将结果返回
		 * 
		 * @param info
		 */
		void onMenuItemClick(String info);
	}
}
