/*
 * Binds a list of comment beans to list rows, with a fixed header view as the first row and the
 * other rows showing name, time, text, reply lines and a round avatar. Each comment row also has a
 * reply button that hands focus and the soft keyboard to an EditText supplied by the caller, and
 * leaves the comment's cid in that input's tag. Avatars load on a my_thread, which finds or
 * downloads the file into kxb_imgs and posts its path to a main-looper Handler. That Handler only
 * sets the bitmap while the image view is still stamped with the thread's position.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.ppq.ppq_pl_list_item_bean;
import com.weldetra.www.master.bean.ppq.ppq_pl_list_item_bean_item_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_pl_list_adapter2 extends my_baseAdapter {
    Context con;
    /**
     * Index 0 is counted by getCount but always drawn as the header, never as a comment.
     */
    List<ppq_pl_list_item_bean> list;
    View topview;
    /**
     * Shared input that every row's reply button focuses; it is assigned after change, so the
     * constructor itself never touches it.
     */
    EditText butview;
    public ppq_pl_list_adapter2(Context con, List<ppq_pl_list_item_bean> list,EditText butview) {
        this.con=con;
        topview=LayoutInflater.from(con).inflate(R.layout.ppq_pl_list_top_layout,null);
        change(list);
        this.butview=butview;
    }

    @Override
    public void change(List<ppq_pl_list_item_bean> list) {
        // A null list becomes an empty one so the count and lookups need no null checks; a
        // non-null list is kept by reference.
        if(list==null){
            this.list=new ArrayList<ppq_pl_list_item_bean>();
        }else {
            this.list=list;
        }
    }

    @Override
    public View gettopView() {
        return topview;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        if(position==0)
            return 0;
        return list.get(position).hashCode();
    }

    private class viewholder{
        TextView name;
        TextView time;
        TextView con;
        LinearLayout hfcon;
        Cicle_Image_View ry_tou;
        TextView hf_tex;
        /**
         * The avatar loader last started for this row, kept so a rebind can interrupt it.
         */
        my_thread thr;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(position==0){
            return topview;
        }
        viewholder viewholder;
        // A recycled header has no viewholder tag, so a fresh item layout is inflated rather than
        // reusing it.
        if(convertView==null||convertView==topview){
            convertView  = LayoutInflater.from(con).inflate(R.layout.ppq_pl_list_adapter_item,
                    null);
            viewholder = new viewholder();
            /**得到各个控件的对象 */
            viewholder.name = (TextView) convertView.findViewById(R.id.name);
            viewholder.time = (TextView) convertView.findViewById(R.id.time);
            viewholder.con = (TextView) convertView.findViewById(R.id.con);
            viewholder.hfcon = (LinearLayout) convertView.findViewById(R.id.hfcon);
            viewholder.ry_tou = (Cicle_Image_View) convertView.findViewById(R.id.ry_tou);
            viewholder.hf_tex = (TextView) convertView.findViewById(R.id.hf_tex);
            convertView.setTag(viewholder); // 绑定ViewHolder对象
        }else{
            viewholder = (ppq_pl_list_adapter2.viewholder) convertView.getTag(); // 取出ViewHolder对象
        }

        // 设置TextView显示的内容
        viewholder.con.setText(TextUtils.isEmpty(list.get(position).getContent())?"":list.get(position).getContent());
        viewholder.time.setText(myUtil.gettimeStr(list.get(position).getCreatetime()));
        viewholder.name.setText(TextUtils.isEmpty(list.get(position).getCreater())?"":list.get(position).getCreater());
        // Forced visible on every bind, so a recycled row always shows the reply button.
        viewholder.hf_tex.setVisibility(View.VISIBLE);
        // Clears reply lines from the item this row showed before.
        viewholder.hfcon.removeAllViews();
        if(list.get(position).getChatlist()!=null&&list.get(position).getChatlist().size()>0){
            for(ppq_pl_list_item_bean_item_bean temp:list.get(position).getChatlist()){
                TextView tex=new TextView(con);
                //设置布局
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 3, 0, 0);
                tex.setLayoutParams(layoutparams);
                tex.setTextColor(Color.parseColor("#666666"));
                tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                // Example: "A" replying to "B" gives the five-character prefix "A回复B:", so the
                // green span covers 0 to 5 and the content after it stays gray.
                String ha=temp.getHfrname()+"回复"+temp.getBhfname()+":";
                String co=temp.getContent();
                SpannableStringBuilder style=new SpannableStringBuilder(ha+co);
                style.setSpan(new ForegroundColorSpan(con.getResources().getColor(R.color.ppq_green)),0,ha.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tex.setText(style);
                viewholder.hfcon.addView(tex);
            }
        }

        // The listener is replaced on each bind, and position is final, so a tap always refers to
        // the item now shown in this row.
        viewholder.hf_tex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the tapped comment's cid in the input's tag, then makes it focusable,
                // focuses it and asks the input method to show the keyboard for it.
                butview.setTag(list.get(position).getCid());
                InputMethodManager imm = (InputMethodManager) butview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                butview.setFocusable(true);
                butview.setFocusableInTouchMode(true);
                butview.requestFocus();
                imm.showSoftInput(butview, 0);
            }
        });
        //tou
        if(viewholder.thr!=null){
            if(!viewholder.thr.isInterrupted()){
                viewholder.thr.interrupt();
            }
            viewholder.thr=null;
        }
        // Blanks the avatar while loading and stamps the view with this position.
        viewholder.ry_tou.setImageBitmap(null);
        viewholder.ry_tou.setDat(new int[]{position});
        viewholder.thr=new my_thread(viewholder.ry_tou,list.get(position).getPhoto(),position);
        viewholder.thr.start();
        return convertView;
    }

    /**
     * Accepts file only when its canonical path lies under dir plus a separator, rejecting names
     * like "../a.png" and siblings like kxb_imgs2; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file){
        try{
            String base=dir.getCanonicalPath()+File.separator;
            return file.getCanonicalPath().startsWith(base);
        }catch(IOException e){
            return false;
        }
    }

    private class my_thread extends  Thread{
        private Cicle_Image_View imv;
        private String photoName;
        int dat;
        public my_thread(Cicle_Image_View imv,String photoName,int dat){
            this.imv=imv;
            this.photoName=photoName;
            this.dat=dat;
        }
        /**
         * Runs on the main looper, so decoding and setImageBitmap happen on the UI thread.
         */
        Handler hand=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Example: a view stamped 3 is recycled and stamped 7; the load for 3 then
                // finishes, 3 differs from 7, and the bitmap is skipped.
                if(msg.what==1&&dat==imv.getDat()[0]){
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Decodes at a quarter of each dimension, one sixteenth of the pixels.
                    opts.inSampleSize = 4;
                    Bitmap bm = BitmapFactory.decodeFile(msg.obj.toString(), opts);
                    imv.setImageBitmap(bm);
                }
            }
        };
        @Override
        public void run() {
            if(photoName!=null&&photoName.length()>0){
                String ph=myUtil.hasImg(con,photoName);
                if(ph!=null){//已经保存过了 原文件保持不动
                    hand.obtainMessage(1,ph).sendToTarget();
                }else {//没有保存过
                    // With no mounted storage the download is skipped and a Toast is posted to the
                    // main thread.
                    if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        //在主线程中提示
                        hand.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(con,"SD卡不可用，人员头像不能显示！",Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    File dir=new File(Environment.getExternalStorageDirectory(),"kxb_imgs");
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    File file=new File(dir,photoName);
                    if(!isInsideDir(dir,file)){
                        return;
                    }
                    Map<String,String> kss=new HashMap<String, String>();
                    kss.put("pname",photoName);
                    // Only a return of 0 is treated as success; the path is then looked up again
                    // through hasImg before posting.
                    int er= MyHttpClient.load_file(con,Constansss.load_tou_img, myApplication.getUser(con).getTokenId(),kss,file);
                    if(er==0){
                        String path=myUtil.hasImg(con,photoName);
                        if(path!=null&&path.length()>0){
                            hand.obtainMessage(1,path).sendToTarget();
                        }
                    }
                }
            }
        }
    }
}
