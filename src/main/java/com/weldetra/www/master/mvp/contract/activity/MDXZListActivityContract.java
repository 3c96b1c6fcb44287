/*
 * getMDXZList and getMDXZNextPageList take string HashMaps. First-page and next-page results reach
 * separate View callbacks, each carrying a whole MDXZListActivityBean rather than a list of rows.
 */
package com.weldetra.www.master.mvp.contract.activity;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;
import com.weldetra.www.master.mvp.bean.MDXZListActivityBean;

import java.util.HashMap;

public interface MDXZListActivityContract {

    interface View extends BaseView {
        void showSuccessData(MDXZListActivityBean data);

        void showErrorData(String data);

        void showSuccessNextPageData(MDXZListActivityBean data);
    }

    interface Presenter extends BasePresenter<MDXZListActivityContract.View> {
        void getMDXZList(HashMap<String,String> map);

        void getMDXZNextPageList(HashMap<String,String> map);
    }

}
