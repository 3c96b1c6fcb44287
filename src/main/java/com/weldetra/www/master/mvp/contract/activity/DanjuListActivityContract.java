/*
 * One screen's contract covering many list kinds. Each of six list requests has a next-page twin,
 * and all requests take string HashMaps and return void. Among the callbacks declared here, only
 * two first-page and next-page pairs exist, one for DanjuListBean and one for CaiGouDanBean, so
 * several request kinds must share them. getDingwei and three zuofei requests complete the
 * Presenter.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.bean.GuiJiBean;

import java.util.HashMap;
import java.util.List;

public interface DanjuListActivityContract {

    interface View extends BaseView {
        /**
         * People rows arrive as GuiJiBean, the type that DingweiGuijiActivityContract's
         * showSuccessData also carries, and getDingwei appears in both Presenters.
         */
        void showSuccessPeopleList(List<GuiJiBean>data);
        void showSuccessData(List<DanjuListBean>data);
        void showSuccessNextPageData(List<DanjuListBean>data);
        void showSuccessCaiGouData(List<CaiGouDanBean>data);
        void showSuccessCaiGouNextPageData(List<CaiGouDanBean>data);

        /**
         * Each zuofei request kind has its own success callback carrying a String message.
         */
        void showSuccessZuofeixiaoshoudan(String msg);
        void showSuccessZuofeituihuodan(String msg);

        void showSuccessZuofeishoukuandan(String msg);

        void showErrorData(String data);
    }

    interface Presenter extends BasePresenter<DanjuListActivityContract.View> {
        void getDingwei(HashMap<String,String> map);
        void getXiaoshouDanjuList_(HashMap<String,String> map);

        void getFeiYongDanjuList_(HashMap<String,String> map);

        void getTuiHuoDanjuList_(HashMap<String,String> map);

        void getShouKuanDanjuList_(HashMap<String,String> map);

        void getCaigouDanjuList_(HashMap<String,String> map);

        void getChdList_(HashMap<String,String> map);

        /**
         * Next-page method names differ in form, such as NextPageList_ versus List_NextPage, so
         * callers must use each exact spelling.
         */
        void getXiaoshouDanjuNextPageList_(HashMap<String,String> map);

        void getFeiYongDanjuList_NextPage(HashMap<String,String> map);

        void getTuiHuoDanjuList_NextPage(HashMap<String,String> map);
        void getShouKuanDanjuList_NextPage(HashMap<String,String> map);

        void getCaigouDanjuNextPageList_(HashMap<String,String> map);

        void getChdList_NextPage(HashMap<String,String> map);

        void zuofeixiaoshoudan(HashMap<String,String> map);
        void zuofeituihuodan(HashMap<String,String> map);

        void zuofeishoukuandan(HashMap<String,String> map);

    }

}
