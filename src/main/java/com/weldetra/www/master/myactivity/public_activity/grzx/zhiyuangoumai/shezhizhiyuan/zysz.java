/*
 * Lists staff groups, each holding staff members, lets the user add members from phone contacts or
 * edit existing ones, and submits them all in one request. onCreate reads an optional "flag"
 * extra, builds the expandable list and loads the groups through getdata. The handler keeps the
 * loaded groups in data. onActivityResult treats request code 65535 as a return from the member
 * editor and any other code as a contact pick for the group at that index. senddata checks every
 * member and posts them as JSON. Codes 200 and 401–403 belong to the load, 300–303 to the submit.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.renyuan;
import com.weldetra.www.master.bean.goumai.set_r_tj_bean;
import com.weldetra.www.master.bean.goumai.zhiyuan_banben;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.zysz_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 职员设置
 */

public class zysz extends Base_activity implements View.OnClickListener {
    ExpandableListView elistview;
    LinearLayout black;
    Button but;
    zysz_adapter adapter;
    Handler hand;
    ProgressDialog pro;

    List<set_r_tj_bean> tjdata;
    /**
     * Groups from the last successful load. The field stays null until a 200 response parses.
     * senddata, hascf and onActivityResult all iterate or index it.
     */
    List<zhiyuan_banben> data;
    /**
     * Taken from the intent with a default of 0. It is passed to the adapter and sent to the
     * server only when non-zero.
     */
    int flag;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.zysz_layout);
        flag=getIntent().getIntExtra("flag",0);
        setview();

        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what){
                    // A failed load closes the page, since there is nothing to edit.
                    case 401:
                        Toast.makeText(zysz.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(zysz.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(zysz.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 200:
                        // Only a non-null parse replaces the adapter's content; a null result
                        // leaves the list as it was.
                        data = myUtil.Http_Return_Check(zysz.this,msg.obj.toString(),new TypeToken<List<zhiyuan_banben>>(){},true);
                        if (data!=null){
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                            tjdata=new ArrayList<>();
                        }
                        break;
                    // Submit failures only show a toast and keep the page open, so the edits stay
                    // and the user can press the button again.
                    case 301:
                        Toast.makeText(zysz.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(zysz.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(zysz.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 300:
                        // The page closes only when the response check returns true; otherwise it
                        // stays open.
                        if (myUtil.Http_Return_Check(zysz.this, msg.obj.toString(),true)){
                            finish();
                        }

                    default:
                        break;
                }
            }
        };

        getdata();
    }

    private void getdata() {
        pro=myUtil.ProgressBar(null,this,"");
        Map<String ,String> map=new HashMap<>();
        map.put("tokenId",myApplication.getUser(this).getTokenId());
        // A flag of 0 is left out of the request entirely. For example, flag 2 is sent as "2".
        if (flag!=0){
            map.put("flag",""+flag);
        }
        MyHttpClient.Post_To_Url(this,map,hand,Constansss.banben,new Net_Wrong_Type_Bean());
    }

    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        elistview=(ExpandableListView)findViewById(R.id.elistview);
        adapter=new zysz_adapter(this,null,flag);
        elistview.setAdapter(adapter);

        but=(Button)findViewById(R.id.but);
        but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            case R.id.but:
                senddata();
                break;
        }
    }

    /**
     * Walks every group and member in order and builds one set_r_tj_bean per member. It stops at
     * the first member missing a department or permissions, shows that member's name, and sends
     * nothing. Only when every member passes are all beans posted as one JSON array under "jsons".
     */
    private void senddata() {
        List<set_r_tj_bean> dada=new ArrayList<>();
        for (zhiyuan_banben b:data){
            for (renyuan t:b.getList()){
                set_r_tj_bean bb=new set_r_tj_bean();
                bb.setCid(t.getEmpid());
                bb.setUcid(t.getUcid());
                bb.setTel(t.getTel());
                bb.setRealname(t.getRealName());
                if (TextUtils.isEmpty(t.getDepartid())){
                    Toast.makeText(this, "职员"+t.getRealName()+"未设置部门", Toast.LENGTH_SHORT).show();
                    return;
                }
                bb.setDepartid(t.getDepartid());
                bb.setFlag(t.getFlag());
                bb.setFlag2(t.getFlag2());
                // getFlag2 returns a boxed value, so null is checked before comparing. A flag2 of
                // 3 takes the group's ccode2; null or any other value takes ccode.
                if (t.getFlag2()!=null && t.getFlag2()==3){
                    bb.setCcode(b.getCcode2());
                }else{
                    bb.setCcode(b.getCcode());
                }

                // A member needs at least one permission. The six switch values are copied only
                // after this check passes.
                if (t.getList()==null || t.getList().size()==0){
                    Toast.makeText(this, "职员"+t.getRealName()+"未设置权限", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    bb.setList(t.getList());
                    bb.setIscheck(t.getIscheck());
                    bb.setIsprice(t.getIsprice());
                    bb.setPriority_sale(t.getPriority_sale());
                    bb.setIfbdphone(t.getIfbdphone());
                    bb.setIsupline(t.getIsupline());
                    bb.setIslookPrice(t.getIslookPrice());
                }
                dada.add(bb);
            }
        }

        pro=myUtil.ProgressBar(null,this,"");
        Map<String ,String> map=new HashMap<>();
        map.put("tokenId",myApplication.getUser(this).getTokenId());
        map.put("jsons",new Gson().toJson(dada));
        // Passing 301, 302, 303 and 300 lets the handler tell the submit reply apart from the load
        // reply, which uses 401–403 and 200.
        MyHttpClient.Post_To_Url(this,map,hand,Constansss.set_r,new Net_Wrong_Type_Bean(301,302,303,300));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and cancelled editors are ignored.
        if (resultCode != RESULT_OK) return;
        // Any code other than 65535 is used as an index into data. The picked contact is read in
        // two steps: the first row of the contact for its name and id, then the first phone row
        // for that id.
        if (requestCode != 65535) {
            try {
                Uri uri = data.getData();
                ContentResolver reContentResolverol = getContentResolver();
                Cursor cursor = reContentResolverol.query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (phones.moveToFirst()) {
                        String tel=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Spaces are removed before the duplicate check and before storing, so "12
                        // 34" becomes "1234".
                        tel=tel.replace(" ","");
                        if (!hascf(tel)){
                            // A new member gets flag 1, which the editor uses to mark a new entry
                            // and show its delete button. It also gets status 4 and random
                            // 32-character hex ucid and empid values (a UUID with its dashes
                            // removed). The defaults are 1 for ischeck, isprice, isupline and
                            // ifbdphone, and 0 for islookPrice and priority_sale.
                            renyuan a=new renyuan();
                            a.setRealName(name);
                            a.setStatus(4);
                            a.setFlag(1);
                            a.setTel(tel);
                            a.setUcid(UUID.randomUUID().toString().replace("-", ""));
                            a.setEmpid(UUID.randomUUID().toString().replace("-", ""));
                            a.setIscheck(1);
                            a.setIsprice(1);
                            a.setIslookPrice(0);
                            a.setIsupline(1);
                            a.setIfbdphone(1);
                            a.setPriority_sale(0);
                            this.data.get(requestCode).getList().add(a);
                            // Adding a member uses up one of the group's numyu. A delete in the
                            // 65535 branch gives it back.
                            this.data.get(requestCode).setNumyu(this.data.get(requestCode).getNumyu()-1);
                            adapter.notifyDataSetChanged();
                            // The group is expanded so the new member is visible straight away.
                            elistview.expandGroup(requestCode);
                        }else{
                            Toast.makeText(this, "该人员已存在", Toast.LENGTH_LONG).show();
                        }
                    }
                    phones.close();
                }
                cursor.close();
            } catch (Exception e) {
                // Any exception while reading the contact ends in a single retry toast.
                Toast.makeText(this, "读取联系人失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The edited member is found with list contains, so renyuan's equals decides the
            // match. It is removed and, unless dell is set, appended again, which moves it to the
            // end of its group. A delete instead adds one to numyu. The break means only the first
            // matching group is touched.
            renyuan a= (renyuan) data.getSerializableExtra("data");
            boolean dell=data.getBooleanExtra("dell",false);
            if (a!=null){
               for (zhiyuan_banben b:this.data){
                   if (b.getList().contains(a)){
                       b.getList().remove(a);
                       if (!dell){
                           b.getList().add(a);
                       }else{
                           b.setNumyu(b.getNumyu()+1);
                       }

                       adapter.notifyDataSetChanged();
                       break;
                   }
               }
            }
        }
    }

    /**
     * Returns true when any member in any group has exactly this phone number. Members with a null
     * phone are skipped.
     */
    private boolean hascf(String tel) {
        for (zhiyuan_banben b:data){
            for (renyuan r:b.getList()){
                if (r.getTel()!=null && r.getTel().equals(tel)){
                    return true;
                }
            }
        }
        return false;
    }
}
