/*
 * Android screen that shows the sales-management menu as a grid of labelled icons and opens a
 * different activity for each tapped label. Each time it resumes, it may fetch the warehouse list
 * from the server into the local Stroage2PDA table. It then picks the ten-entry vehicle menu or
 * the seven-entry menu. The vehicle menu is chosen only when the user holds the 销售单 permission and
 * the local table has type-4 storage rows. The grid adapter and tvStrClick are always given the
 * same array, because onItemClick looks up the tapped label by position in tvStrClick.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.ui.activity.BaiFangTJActivity;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu.xianlu_index;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.db_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan.db_th_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.chexiaokucun.kucunchaxun;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.danjucx_index;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha.jicha_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu.feiyong_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.kehubaifang.baifang_index;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.mdzk.mendianzhangkuan;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.sptj.sptj_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.tongji.tongji_index;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：销售管理
 */
public class xiaoshouguanli_index extends Base_activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private GridView gv_grid;
    private gvGridAdapter adapter;
    private ProgressDialog pro;
    /**
     * Label array currently shown; set only in onResume or its network callback, and read by
     * onItemClick at the tapped position, so it must stay identical to the adapter's items.
     */
    private String[] tvStrClick;
    /**
     * Vehicle menu: the shorter menu plus 报货单, 本车退货 and 本车库存 (ten entries against seven).
     */
    private String[] tvStrCar = new String[]{"日结", "拜访统计", "门店账款", "商品统计", "单据查看", "报货单", "本车退货", "本车库存", "普通费用", "费用稽查"};
    private String[] tvStr = new String[]{"日结", "拜访统计", "门店账款", "商品统计", "单据查看", "普通费用", "费用稽查"};
    /**
     * Visit mode from the logged-in user; values 1, 2 and 3 choose which visit screen opens, and
     * any other value makes those entries start nothing.
     */
    int bfmode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoshouguanli_layout_lina);
        context = this;
        // Read before setview so bfmode is set when setview checks it.
        bfmode = myApplication.getUser(this).getBfmode();
        setview();
    }

    private void setview() {
        LayoutInflater.from(this).inflate(R.layout.xiaoshouguanli_layout_lina, null);
        gv_grid = findViewById(R.id.gv_grid);
        adapter = new gvGridAdapter(context);
        // The adapter gets an array before it is attached, because getCount reads items.length;
        // onResume replaces it before the grid is used.
        adapter.setData(tvStrCar);
        gv_grid.setAdapter(adapter);
        gv_grid.setOnItemClickListener(this);
        if (bfmode == 3) {
            tvStrCar = new String[]{"日结", "拜访统计", "门店账款", "商品统计", "单据查看", "报货单", "本车退货", "本车库存", "普通费用", "费用稽查"};
            tvStr = new String[]{"日结", "拜访统计", "门店账款", "商品统计", "单据查看", "普通费用", "费用稽查"};
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server sync starts only when updata is not already loading and readupset reports the
        // storageList flag; otherwise the menu is chosen from whatever the local table already
        // holds.
        if (!updata.isloading() && updata.readupset(this, "storageList")) {
            // The dialog is kept in pro so the response handler and onDestroy can both dismiss it.
            pro = myUtil.ProgressBar(pro, this, "正在同步仓库信息，请稍等……");
            final String url = Constansss.storageList;
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            // The Handler is built on the main thread inside onResume, so handleMessage runs there
            // and may update the adapter; the Net_Wrong_Type_Bean codes match the cases below,
            // with 101 to 103 meaning failure and 100 success.
            MyHttpClient.Post_To_Url(this, map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Dismissed before the switch so the dialog closes on every outcome, including
                    // unknown codes.
                    myUtil.cancelPro(pro);
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 101:
                        case 102:
                        case 103:
                            Toast.makeText(xiaoshouguanli_index.this, "同步信息失败……", Toast.LENGTH_SHORT).show();
                            break;
                        case 100:

                            //解析String。。。
                            String json = msg.obj.toString();
                            // A null result leaves the existing table and the current menu
                            // untouched.
                            List<Stroage2PDA> s2p_s = myUtil.Http_Return_Check(xiaoshouguanli_index.this, json + "", new TypeToken<List<Stroage2PDA>>() {}, true);
                            if (s2p_s != null) {
                                //表内数据清空
                                if (dbhelpUtil.DellDataBytableName(xiaoshouguanli_index.this, "Stroage2PDA")) {
                                    // The preference is removed once the table is emptied, and
                                    // writeupset is called only after a successful insert.
                                    SharedPreferencesUtil.getInstance(xiaoshouguanli_index.this).remove("storageList");
                                    //表内插入数据
                                    if (s2p_s.size() > 0) {
                                        if (dbhelpUtil.insert_Bean(xiaoshouguanli_index.this, s2p_s)) {
                                            updata.writeupset(xiaoshouguanli_index.this, "storageList");
                                            // Repeats the choice made at the end of onResume,
                                            // because this response arrives after onResume already
                                            // chose a menu from the old table contents.
                                            if (myUtil.checkQX(xiaoshouguanli_index.this, QuanXian.销售单) && dbhelpUtil.getStroage2PDA(xiaoshouguanli_index.this, 4).size() > 0) {
                                                tvStrClick = tvStrCar;
                                                adapter.setData(tvStrCar);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                tvStrClick = tvStr;
                                                adapter.setData(tvStr);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(xiaoshouguanli_index.this, "无仓库数据,请在后台添加", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                            break;
                        default:
                            break;
                    }

                }
            }, url, new Net_Wrong_Type_Bean(101, 102, 103, 100));
        }
        // Runs at once, whether or not a sync was started, using the current local table. Example:
        // with the permission and two type-4 storages the grid shows ten entries; without the
        // permission it shows seven. If a sync is pending, the handler above recomputes this
        // later.
        if (myUtil.checkQX(this, QuanXian.销售单) && dbhelpUtil.getStroage2PDA(this, 4).size() > 0) {
            tvStrClick = tvStrCar;
            // The same array goes to tvStrClick and the adapter so grid positions map to the right
            // label.
            adapter.setData(tvStrClick);
            adapter.notifyDataSetChanged();
        } else {
            tvStrClick = tvStr;
            adapter.setData(tvStr);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        // Maps fixed view ids to screens. r1 follows the same bfmode routing as the visit entries
        // in onItemClick, while l1 opens danjucx_index rather than the DanjuListActivity used by
        // the grid's 单据查看.
        switch (view.getId()) {
            case R.id.r1://拜访路线
                if (bfmode == 3) {
                    startActivity(new Intent(this, xianlu_index.class));
                } else if (bfmode == 2) {
                    startActivity(new Intent(this, baifang_index.class).putExtra("name", "f1"));
                } else if (bfmode == 1) {
                    startActivity(new Intent(this, baifang_index.class).putExtra("name", "f2"));//客户拜访
                }

                break;
            case R.id.r2://日结统计
                startActivity(new Intent(this, tongji_index.class));
                break;
            case R.id.l1://单据查询
                startActivity(new Intent(this, danjucx_index.class));
                break;
            case R.id.l2://报货单
                startActivity(new Intent(this, db_list.class));
                break;
            case R.id.l3://本车库存
                startActivity(new Intent(this, kucunchaxun.class));
                break;
            case R.id.l4://费用支付
                startActivity(new Intent(this, feiyong_list.class));
                break;
            case R.id.l5://费用稽查
                startActivity(new Intent(this, jicha_list.class));
                break;

            case R.id.l6://门店账款
                startActivity(new Intent(this, mendianzhangkuan.class));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching the superclass, so whatever super.onKeyDown
        // does for back is skipped; every other key falls through to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the sync dialog if the activity is destroyed while a request is still
        // outstanding.
        myUtil.cancelPro(pro);
    }


    /**
     * Grid adapter over a plain label array. setData only swaps the reference, so callers must
     * call notifyDataSetChanged afterwards, as onResume does.
     */
    private class gvGridAdapter extends BaseAdapter {
        Context context;
        LayoutInflater layout;
        private String[] items;

        public gvGridAdapter(Context context) {
            this.context = context;
            layout = LayoutInflater.from(context);
        }

        public void setData(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the label text, so an entry keeps the same id when the menu
            // switches between the two arrays.
            return items[position].hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its cached holder when one is passed in, and inflates a
            // new row only when convertView is null.
            viewholder hold = null;
            if (convertView == null) {
                convertView = layout.inflate(R.layout.xiaoshouguanli_gridview_item, null);
                hold = new viewholder();
                hold.img = convertView.findViewById(R.id.img);
                hold.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(hold);
            } else {
                hold = (viewholder) convertView.getTag();
            }
            hold.tv_name.setText(items[position]);
            // The icon is chosen by comparing the label text. 本车退货, 报货单, 商品统计 and 拜访统计 share
            // xsgl_bhd, and a label with no matching branch keeps whatever image the row already
            // had.
            if (items[position].equals("客户拜访") || items[position].equals("拜访线路")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_khbf));
            } else if (items[position].equals("新品推荐")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_xptj));
            } else if (items[position].equals("单据查看")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_djck));
            } else if (items[position].equals("日结")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_rctj));
            } else if (items[position].equals("普通费用")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_fyzf));
            } else if (items[position].equals("本车退货")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_bhd));
            } else if (items[position].equals("本车库存")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_bckc));
            } else if (items[position].equals("门店账款")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_mdzk));
            } else if (items[position].equals("费用稽查")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_fyjc));
            } else if (items[position].equals("报货单")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_bhd));
            } else if (items[position].equals("商品统计")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_bhd));
            } else if (items[position].equals("拜访统计")) {
                hold.img.setImageDrawable(context.getResources().getDrawable(R.drawable.xsgl_bhd));
            }
            return convertView;
        }

        private class viewholder {
            ImageView img;
            TextView tv_name;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Dispatch is by label text, not position, so a new menu entry needs its label in the
        // array plus a branch here and in getView.
        if (tvStrClick[position].equals("客户拜访") || tvStrClick[position].equals("拜访线路")) {
            if (bfmode == 3) {
                startActivity(new Intent(this, xianlu_index.class));
            } else if (bfmode == 2) {
                startActivity(new Intent(this, baifang_index.class).putExtra("name", "f1"));
            } else if (bfmode == 1) {
                startActivity(new Intent(this, baifang_index.class).putExtra("name", "f2"));//客户拜访
            }
        } else if (tvStrClick[position].equals("新品推荐")) {
        } else if (tvStrClick[position].equals("单据查看")) {
            // The grid's 单据查看 opens DanjuListActivity, unlike the l1 click path.
            startActivity(new Intent(this, DanjuListActivity.class));
        } else if (tvStrClick[position].equals("日结")) {
            startActivity(new Intent(this, tongji_index.class));
        } else if (tvStrClick[position].equals("普通费用")) {
            startActivity(new Intent(this, feiyong_list.class));
        } else if (tvStrClick[position].equals("本车退货")) {
            startActivity(new Intent(this, db_th_list.class));
        } else if (tvStrClick[position].equals("本车库存")) {
            startActivity(new Intent(this, kucunchaxun.class));
        } else if (tvStrClick[position].equals("门店账款")) {
            startActivity(new Intent(this, mendianzhangkuan.class));
        } else if (tvStrClick[position].equals("费用稽查")) {
            startActivity(new Intent(this, jicha_list.class));
        } else if (tvStrClick[position].equals("报货单")) {
            startActivity(new Intent(this, db_list.class));
        } else if (tvStrClick[position].equals("商品统计")) {
            startActivity(new Intent(this, sptj_list.class));
        } else if (tvStrClick[position].equals("拜访统计")) {
            // For 拜访统计, bfmode 3 opens BaiFangTJActivity, and modes 2 and 1 open baifang_index
            // with the name extra f1 or f2, the same as the visit entry.
            if (bfmode == 3) {
                startActivity(new Intent(this, BaiFangTJActivity.class));
            } else if (bfmode == 2) {
                startActivity(new Intent(this, baifang_index.class).putExtra("name", "f1"));
            } else if (bfmode == 1) {
                startActivity(new Intent(this, baifang_index.class).putExtra("name", "f2"));//客户拜访
            }

        }
    }
}
