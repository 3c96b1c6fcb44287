/*
 * Shows a ranked list of people, each row with an agree count, a name and a round avatar, with no
 * header row. getView fills a view holder kept in the row's tag and starts a my_thread per bind.
 * That thread finds the avatar locally or downloads it into kxb_imgs on external storage, then
 * posts the path to a main-looper Handler, which sets the bitmap only if the image view still
 * carries the thread's position.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.ppq.ppq_rqph_bean;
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

public class ppq_rqph_adapter extends BaseAdapter {
    Context con;
    List<ppq_rqph_bean> list;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    LayoutInflater lay;
    public ppq_rqph_adapter(Context con, List<ppq_rqph_bean> list) {
        this.con=con;
        lay=LayoutInflater.from(con);
        change(list);
    }

    /**
     * A null list becomes an empty one so the count and lookups need no null checks; a non-null
     * list is kept by reference.
     */
    public void change(List<ppq_rqph_bean> list) {
        if(list==null){
            this.list=new ArrayList<ppq_rqph_bean>();
        }else {
            this.list=list;
        }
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
        return list.get(position).hashCode();
    }

    private class viewholder{
        TextView dzs;
        TextView name;
        Cicle_Image_View ry_tou;
        my_thread thr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder viewholder;
        // With no header in this adapter, any non-null convertView is expected to carry a
        // viewholder tag.
        if(convertView==null){
            convertView  = lay.inflate(R.layout.ppq_rqph_adapter_item,
                    null);
            viewholder = new viewholder();
            /**得到各个控件的对象 */
            viewholder.dzs = (TextView) convertView.findViewById(R.id.dzs);
            viewholder.name = (TextView) convertView.findViewById(R.id.name);
            viewholder.ry_tou = (Cicle_Image_View) convertView.findViewById(R.id.ry_tou);
            convertView.setTag(viewholder); // 绑定ViewHolder对象
        }else{
            viewholder = (viewholder) convertView.getTag(); // 取出ViewHolder对象
        }

        // 设置TextView显示的内容
        viewholder.dzs.setText(list.get(position).getAgreenum()+"");
        viewholder.name.setText(TextUtils.isEmpty(list.get(position).getCname())?"":list.get(position).getCname());
        //tou
        if(viewholder.thr!=null){
            if(!viewholder.thr.isInterrupted()){
                viewholder.thr.interrupt();
            }
            viewholder.thr=null;
        }
        // Blanks the recycled avatar while loading and stamps the view with this position.
        viewholder.ry_tou.setImageBitmap(null);
        viewholder.ry_tou.setDat(new int[]{position});
        viewholder.thr=new my_thread(viewholder.ry_tou,list.get(position).getPhoto(),position);
        viewholder.thr.start();
        return convertView;
    }

    /**
     * Accepts file only when its canonical path starts with dir's canonical path plus a separator,
     * so "../a.png" and a sibling like kxb_imgs2 are rejected; an IOException counts as outside.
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
        Handler hand=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Example: a view stamped 3 and restamped 7 ignores the finished load for 3. What
                // 1 marks a ready file path.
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
                    // Without mounted storage nothing is downloaded; the Toast is posted to the
                    // main thread because run is on a worker thread.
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
                    // Sends the photo name as pname with the user's token; only 0 counts as
                    // success, and the path is then found again through hasImg before posting.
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
