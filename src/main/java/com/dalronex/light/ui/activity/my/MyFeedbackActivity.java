/*
 * Feedback screen. It prefills the email field from the value stored under "Email" and sends the
 * email and message to the presenter. The same click handler serves two views: the send button
 * runs the checks, and the help row opens HelpActivity. A successful send shows a message and
 * closes the screen.
 */
package com.dalronex.light.ui.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.my.MyFeedbackPresenter;
import com.dalronex.light.mvp.pvicontract.my.IMyRecommendContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.test.HelpActivity;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.VerificationUtil;
import com.tencent.mmkv.MMKV;

/**
 * @Description 意见反馈
 */
public class MyFeedbackActivity extends BaseTitleMvpActivity<MyFeedbackPresenter> implements IMyRecommendContract.View {
    @BindView(R.id.tv_email)
    EditText phoneNumber;
    @BindView(R.id.recommend_content)
    EditText recommendContent;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_retroaction;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.my_help));

        // Letter spacing is widened only when SmartHomeApp.languageNum is 0.
        if (SmartHomeApp.languageNum == 0) {
            tvNext.setLetterSpacing(1.0F);
        }

        String email = MMKV.defaultMMKV().decodeString("Email");
        // If no email is stored, the field is left as the layout defines it.
        if (!TextUtils.isEmpty(email)) {
            phoneNumber.setText(email);
        }
    }

    @OnClick({R.id.tv_next, R.id.rl_help})
    public void onViewClicked(View view) {
        // Dispatch is by the clicked view's id. Clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.tv_next://发送反馈
                feedback();
                break;
            case R.id.rl_help:
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
        }

    }

    private void feedback() {
        String email = phoneNumber.getText().toString();
        String content = recommendContent.getText().toString();

        // An empty field falls back to the account's email, so a user can leave it blank.
        if (TextUtils.isEmpty(email)) {
            email = UserManagement.getInstance().getEmail();
        }
        // Checks stop at the first failure: missing email, malformed email, then empty content.
        if (TextUtils.isEmpty(email)) {
            showErrorToast(getString(R.string.MyRetroactionActivity4));
            return;
        }
        if (VerificationUtil.isNotEmail(email)) {
            showErrorToast(getString(R.string.MyRetroactionActivity5));
            return;
        }

        // isEmpty rejects only zero-length text, so content made only of spaces still passes.
        if (TextUtils.isEmpty(content)) {
            showErrorToast(getString(R.string.MyRetroactionActivity6));
            return;
        }

        mPresenter.feedback(email, content);
    }

    @Override
    public void feedbackSucceed() {
        LogUtils.v(TAG, "反馈成功！");
        showMsg(getString(R.string.MyRetroactionActivity7));
        finish();
    }
}
