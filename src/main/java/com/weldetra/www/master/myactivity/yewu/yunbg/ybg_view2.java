/*
 * Shows two swipeable lists of approval flows, the first filled from myCheckList and the second
 * from myCheckedList. setmview wires the tab buttons, the pager and both lists. getdata posts the
 * user's token, and the Handler hand parses each reply into adapter1 or adapter2 according to the
 * message code. The first list reloads on resume, when page 0 is selected, after a detail screen
 * returns RESULT_OK, and when a broadcast with stype 1 arrives. The progress dialog in pro is
 * shared by both requests and is cancelled when any reply arrives.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.MyCheckFlow2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.oa_message;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.boss_ybg_oa_adapter;
import com.weldetra.www.master.myAdapter.index_viewPager;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.rizhi.rizhi_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_rizhi_sp_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_ty_sp_lc_xiangxi;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_zdy_sp_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Describe:这是审批界面
 */
public class ybg_view2 extends Fragment implements View.OnClickListener {
  /**
   * Page views for the pager: index 0 holds the first list and index 1 the second, and setmview
   * looks up widgets inside each page by the same ids.
   */
  private List<View>vlist;
  private myViewPager Mviewpage;
  private Button dsh,ysh;
  private TextView t1,t2;

  /**
   * Shared by both requests: getdata replaces it through myUtil.ProgressBar, and the handler
   * cancels it on every reply.
   */
  private ProgressDialog pro;
  private ListView mlistview1, mlistview2;
  private boss_ybg_oa_adapter adapter1,adapter2;
  private TextView wsj1,wsj2;

  @SuppressWarnings("NullableProblems")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Inflated without a parent and returned as the fragment's view, which getView() only yields
    // after this returns; that is why the wiring waits for onActivityCreated.
    return inflater.inflate(R.layout.ryb_view2_layout, null);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // setmview relies on getView() being non-null, so it must run after onCreateView.
    setmview();
  }



  @Override
  public void onResume() {
    super.onResume();
    // Reloads the first list on every resume, whichever page is showing; the second list is
    // fetched only when page 1 is selected.
    getdata(1);
    // Paired with the unregister in onPause; unregistering a receiver that is not registered
    // throws IllegalArgumentException, so the two calls must stay in step.
    getActivity().registerReceiver(bro,new IntentFilter(myApplication.new_oa_messageBro));
  }
  @Override
  public void onPause() {
    super.onPause();
    getActivity().unregisterReceiver(bro);
  }
  private BroadcastReceiver bro=new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only a bean whose stype is 1 triggers a reload, and only of the first list; an intent
      // without a bean is ignored.
      oa_message bean =(oa_message) intent.getSerializableExtra("bean");
      if (bean != null) {
        if (bean.getStype() == 1) {
          getdata(1);
        }

      }
    }
  };





  private void setmview() {
    dsh = (Button) getView().findViewById(R.id.dsh);
    t1 = (TextView) getView().findViewById(R.id.t1);
    t2 = (TextView) getView().findViewById(R.id.t2);

    dsh.setOnClickListener(this);
    ysh = (Button) getView().findViewById(R.id.ysh);
    ysh.setOnClickListener(this);
    Mviewpage = (myViewPager) getView().findViewById(R.id.Mviewpage);
    vlist=new ArrayList<>();
    vlist.add( LayoutInflater.from(getActivity()).inflate(R.layout.ybg_view2_v1_layout,null));
    vlist.add( LayoutInflater.from(getActivity()).inflate(R.layout.ybg_view2_v2_layout,null));

    // Both pages use the id wsj, so each lookup is scoped to its own page view to get two distinct
    // labels.
    wsj1 = (TextView) vlist.get(0).findViewById(R.id.wsj);
    wsj2 = (TextView) vlist.get(1).findViewById(R.id.wsj);


    Mviewpage.setAdapter(new index_viewPager(vlist));
    Mviewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Selecting a page highlights its tab, shows its indicator t1 or t2, and refetches that
        // page's list; for example, moving to page 1 colours ysh, shows t2 and calls getdata(2).
        switch (position){
          case 0:
            dsh.setTextColor(getResources().getColor(R.color.app_assistcolor));
            ysh.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.INVISIBLE);
            getdata(1);
            break;
          case 1:
            ysh.setTextColor(getResources().getColor(R.color.app_assistcolor));
            dsh.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
            t2.setVisibility(View.VISIBLE);
            t1.setVisibility(View.INVISIBLE);
            getdata(2);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });


    mlistview1 = (ListView) vlist.get(0).findViewById(R.id.mlistview);
    adapter1 = new boss_ybg_oa_adapter(getActivity(), null);
    mlistview1.setAdapter(adapter1);
    mlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routing depends on stype: 1 and 2 open different detail screens with cid, ref_id and the
        // flow name, 3 opens the log screen with the sender name, and any other stype does
        // nothing. Request code 100 lets onActivityResult refresh this list.
        MyCheckFlow2PDA bean= (MyCheckFlow2PDA) parent.getItemAtPosition(position);
        if (bean.getStype()==1) {
          Intent intent = new Intent(getActivity(), my_ty_sp_lc_xiangxi.class);
          intent.putExtra("id", bean.getCid());
          intent.putExtra("ref_id", bean.getRef_id());
          intent.putExtra("nm", bean.getFlowName());
          startActivityForResult(intent, 100);
        }else if (bean.getStype()==3) {
          Intent intent = new Intent(getActivity(), my_rizhi_sp_lc_xiangxi.class);
          intent.putExtra("id", bean.getCid());
          intent.putExtra("e_name", bean.getSendName());
          intent.putExtra("biaoti", bean.getFlowName());
          startActivityForResult(intent, 100);
        }else if (bean.getStype()==2) {
          Intent intent = new Intent(getActivity(), my_zdy_sp_lc_xiangxi.class);
          intent.putExtra("id", bean.getCid());
          intent.putExtra("ref_id", bean.getRef_id());
          intent.putExtra("nm", bean.getFlowName());
          startActivityForResult(intent, 100);
        }
      }
    });

    mlistview2 = (ListView) vlist.get(1).findViewById(R.id.mlistview);
    adapter2 = new boss_ybg_oa_adapter(getActivity(), null);
    mlistview2.setAdapter(adapter2);
    mlistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCheckFlow2PDA bean= (MyCheckFlow2PDA) parent.getItemAtPosition(position);
        // Second-list items open with startActivity, so returning from them does not refresh;
        // stype 3 passes cid, and every other stype passes ref_id under the key id.
        if (bean.getStype()==3) {
          Intent intent = new Intent(getActivity(), rizhi_xiangxi.class);
          intent.putExtra("cid", bean.getCid());
          startActivity(intent);
        }else {
          Intent intent = new Intent(getActivity(), my_ty_lc_xiangxi.class);
          intent.putExtra("id", bean.getRef_id());
          intent.putExtra("nm", bean.getFlowName());
          startActivity(intent);
        }
      }
    });

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 100 with RESULT_OK reloads, so a cancelled detail screen leaves the first list
    // as it was.
    switch (requestCode) {
      case 100:
        if (resultCode == Activity.RESULT_OK) {
          getdata(1);
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismisses a dialog that is still showing when the fragment is destroyed, so it is not left
    // on screen after the fragment is gone.
    if (pro!=null && pro.isShowing()){
      pro.dismiss();
      pro.cancel();
      pro=null;
    }

  }

  private void getdata(int types) {
    // Each call hands the current dialog to myUtil.ProgressBar and stores whatever it returns, so
    // both requests share this one field.
    pro =myUtil.ProgressBar( pro, getActivity(), "正在加载中……");
    Map<String, String> map = new HashMap<>();
    map.put("tokenId",myApplication.getUser(getActivity()).getTokenId());
    if (types==1) {
      // Type 1 posts to myCheckList with a default Net_Wrong_Type_Bean, and type 2 posts to
      // myCheckedList with a bean built from 401, 402, 403 and 201.
      MyHttpClient.Post_To_Url(getActivity(),map,hand,Constansss.myCheckList,new Net_Wrong_Type_Bean());
    }else if (types==2) {
      MyHttpClient.Post_To_Url(getActivity(),map,hand,Constansss.myCheckedList,new Net_Wrong_Type_Bean(401,402,403,201));
    }
  }
  @SuppressLint("HandlerLeak")
  private Handler hand=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      // The dialog is cancelled before the detach check, so it closes even when the reply comes
      // after the fragment has left its activity; the early return then skips the adapters and
      // toasts.
      myUtil.cancelPro(pro);
      if (getActivity() == null) {
        return;
      }
      TypeToken<List<MyCheckFlow2PDA>> type;
      // The message code selects the target: 201 fills the second list, 200 fills the first, and
      // 401 to 403 show a toast.
      switch (msg.what){
        case 201:
          type = new TypeToken<List<MyCheckFlow2PDA>>() {};
          // A null result from Http_Return_Check leaves the adapter and the empty label unchanged;
          // otherwise zero items shows wsj2 and one or more hides it.
          List<MyCheckFlow2PDA> list2=myUtil.Http_Return_Check(getActivity(), "" + msg.obj.toString(), type, true);
          if (list2 != null) {
            adapter2.change(list2);
            adapter2.notifyDataSetChanged();
            if (list2.size()==0){
              wsj2.setVisibility(View.VISIBLE);
            }else {
              wsj2.setVisibility(View.GONE);
            }
          }
          break;
        case 200:
          type = new TypeToken<List<MyCheckFlow2PDA>>() {};
          List<MyCheckFlow2PDA> list=myUtil.Http_Return_Check(getActivity(), "" + msg.obj.toString(), type, true);
          if (list != null) {
            adapter1.change(list);
            adapter1.notifyDataSetChanged();
            // After a successful first-list load, dbhelpUtil.dell_oa_message is called with 1, the
            // same stype value the broadcast receiver reacts to.
            dbhelpUtil.dell_oa_message(getActivity(),1);
            if (list.size()==0){
              wsj1.setVisibility(View.VISIBLE);
            }else {
              wsj1.setVisibility(View.GONE);
            }
          }
          break;
        case 401: Toast.makeText(getActivity(),"网络连接异常",Toast.LENGTH_SHORT).show();break;
        case 402: Toast.makeText(getActivity(),"请求参数异常",Toast.LENGTH_SHORT).show();break;
        case 403: Toast.makeText(getActivity(),"服务器错误",Toast.LENGTH_SHORT).show();break;
      }
    }
  };

  @Override
  public void onClick(View v) {
    // Tapping a tab only moves the pager; the data load for the page happens in onPageSelected.
    switch (v.getId()){
      case R.id.dsh:
        Mviewpage.setCurrentItem(0);
        break;
      case R.id.ysh:
        Mviewpage.setCurrentItem(1);
        break;
    }
  }

}
