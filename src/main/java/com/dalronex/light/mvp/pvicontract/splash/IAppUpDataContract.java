/*
 * Pairs a download from a url with view callbacks for showing progress, for success with a path
 * string, and for failure.
 */
package com.dalronex.light.mvp.pvicontract.splash;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IAppUpDataContract {
    public interface Presenter {
        void download(String downloadUrl);
    }

    public interface View extends IBaseView {
        void downloadProgressDialog();

        void downloadSucceed(String path);

        void downloadDefeated();
    }
}
