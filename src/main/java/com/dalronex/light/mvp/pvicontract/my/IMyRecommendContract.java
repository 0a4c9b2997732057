/*
 * Pairs a feedback submission of content text and a phone string with a no-argument success
 * callback on the view.
 */
package com.dalronex.light.mvp.pvicontract.my;

import com.dalronex.light.base.basepresenter.IBaseView;

public class IMyRecommendContract {
    public interface Presenter {
        void feedback(String content, String msgPhone);
    }

    public interface View extends IBaseView {
        void feedbackSucceed();
    }
}
