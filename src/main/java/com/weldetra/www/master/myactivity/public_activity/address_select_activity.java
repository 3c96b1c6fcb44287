/*
 * Lets the user pick a province, city and district on three linked wheels and returns them as one
 * dash-joined string. SpaceDataDeal supplies the province array, the province-to-city,
 * city-to-district and district-to-zip maps, and also holds the current names. Moving the province
 * wheel refills the city wheel and, through it, the district wheel. Each refilled wheel is reset
 * to its first item, so a lower wheel never points past the end of its new list.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.weldetra.www.master.R;
import com.weldetra.www.master.db.city.SpaceDataDeal;
import com.weldetra.www.master.myAdapter.ArrayWheelAdapter;
import com.weldetra.www.master.myView.OnWheelChangedListener;
import com.weldetra.www.master.myView.WheelView;
import com.weldetra.www.master.myactivity.Base_activity;

/**
 * 选择地址界面
 */
public class address_select_activity extends Base_activity implements
		OnWheelChangedListener, View.OnClickListener {

	/**
	 * 省级的WheelView
	 */
	private WheelView mViewProvince;

	/**
	 * 市级的WheelView
	 */
	private WheelView mViewCity;

	/**
	 * 区级的WheelView
	 */
	private WheelView mViewDistrict;

	/**
	 * 省级控件的Adapter
	 */
	private ArrayWheelAdapter<String> mProvinceAdapter;

	/**
	 * 市级的Adapter
	 */
	private ArrayWheelAdapter<String> mCityAdapter;

	/**
	 * 区级的Adapter
	 */
	private ArrayWheelAdapter<String> mDistrictAdapter;

	/**
	 * 关闭WHeelView
	 */
	private Button btn_cacel_panel_main_space;

	/**
	 * 确定WhelView选择操作
	 */
	private Button btn_confirm_panel_main_space;

	private SpaceDataDeal wheelDataDeal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_select_activity_layout);
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		ViewGroup.LayoutParams layoutParams = mViewProvince.getLayoutParams();
		// Each wheel gets a third of W from Base_activity by integer division, so 1080 gives 360.
		layoutParams.width = W / 3;
		mViewProvince.setLayoutParams(layoutParams);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		layoutParams = mViewCity.getLayoutParams();
		layoutParams.width = W / 3;
		mViewCity.setLayoutParams(layoutParams);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		layoutParams = mViewDistrict.getLayoutParams();
		layoutParams.width = W / 3;
		mViewDistrict.setLayoutParams(layoutParams);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		btn_cacel_panel_main_space = (Button) this
				.findViewById(R.id.btn_cacel_panel_main_space);
		btn_cacel_panel_main_space.setOnClickListener(this);
		btn_confirm_panel_main_space = (Button) this
				.findViewById(R.id.btn_confirm_panel_main_space);
		btn_confirm_panel_main_space.setOnClickListener(this);
		setUpData();
	}

	private void setUpData() {
		// initProvinceDatas must run before the province adapter and updateCities, since both
		// index the province array and read the maps it fills.
		wheelDataDeal = new SpaceDataDeal(this);
		wheelDataDeal.initProvinceDatas();

		mProvinceAdapter = new ArrayWheelAdapter<String>(this, wheelDataDeal.getmProvinceDatas());
		// 设置可见条目数量
		mViewProvince.setViewAdapter(mProvinceAdapter);
		mViewProvince.setVisibleItems(9);
		mViewCity.setVisibleItems(9);
		mViewDistrict.setVisibleItems(9);
        updateCities();
		updateAreas();
	}

	/**
	 * Only district changes write the district name and zip code here; province and city changes
	 * reach SpaceDataDeal through updateCities and updateAreas.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			wheelDataDeal.setmCurrentDistrictName(wheelDataDeal.getmDistrictDatasMap()
					.get(wheelDataDeal.getmCurrentCityName())[newValue]);
			wheelDataDeal.setmCurrentZipCode(wheelDataDeal.getmZipcodeDatasMap().get(
					wheelDataDeal.getmCurrentDistrictName()));
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		wheelDataDeal.setmCurrentProviceName(wheelDataDeal.getmProvinceDatas()[pCurrent]);
		String[] cities = wheelDataDeal.getmCitisDatasMap().get(
				wheelDataDeal.getmCurrentProviceName());
		// A province with no cities gets a one-item list holding an empty string, so the city
		// wheel is never empty and index 0 stays valid.
		if (cities == null) {
			cities = new String[] { "" };
		}

		mCityAdapter = new ArrayWheelAdapter<String>(this, cities);
		mViewCity.setViewAdapter(mCityAdapter);
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		String[] cities = wheelDataDeal.getmCitisDatasMap().get(
				wheelDataDeal.getmCurrentProviceName());
		// The city name is read again from the current province's array at the city wheel's
		// position. With no cities it becomes "", which then matches no districts and yields the
		// single empty district entry.
		wheelDataDeal.setmCurrentCityName(cities == null ? "" : cities[pCurrent]);
		String[] areas = wheelDataDeal.getmDistrictDatasMap().get(wheelDataDeal.getmCurrentCityName());
		if (areas == null) {
			areas = new String[] { "" };
		}
		mDistrictAdapter = new ArrayWheelAdapter<String>(this, areas);
		mViewDistrict.setViewAdapter(mDistrictAdapter);
		mViewDistrict.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_panel_main_space:
			Intent intent = new Intent();
			// "--" and the province-wide or city-wide labels are blanked, but their dashes are
			// kept, so the extra always has two dashes, for example "P-C-" when the district is
			// blanked.
			String province = mProvinceAdapter.getItemText(mViewProvince.getCurrentItem()).toString().trim();
			String city = mCityAdapter.getItemText(mViewCity.getCurrentItem()).toString().trim();
			String area = mDistrictAdapter.getItemText(mViewDistrict.getCurrentItem()).toString().trim();
			if (city.equals("--")|| city.equals("全省")) {
				city = "";
			}
			if (area.equals("--")|| area.equals("全市")) {
				area = "";
			}
			intent.putExtra("content", province+"-"+city+"-"+area);
			// Confirm returns result code 1 rather than RESULT_OK, so callers must test for 1.
			// Cancel returns RESULT_CANCELED with no data.
			setResult(1, intent);
			finish();
			break;
		case R.id.btn_cacel_panel_main_space:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

}
