/*
 * Registration screen: the user enters a nickname, an email or mobile number, a verification code
 * and a password twice, and must tick the agreement checkbox. get_code checks the contact and
 * nickname and asks the presenter for a code. The register button runs clickRegister, which checks
 * every field before calling the presenter's register. Presenter callbacks start the countdown or,
 * after registration, open LoginActivity and close this screen. The activity joins EventBus in
 * initView and leaves it in onDestroy.
 */
package com.dalronex.light.ui.activity.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.mvp.presenter.user.RegisterPresenter;
import com.dalronex.light.mvp.pvicontract.user.IRegisterContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ToastPack;
import com.dalronex.light.utils.VerificationUtil;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * ```
 * 注册用户页面
 * ```
 */
public class RegisterActivity extends BaseTitleMvpActivity<RegisterPresenter> implements IRegisterContract.View {
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.email)
    SuperDialogEditText email;
    @BindView(R.id.Code_Number)
    SuperDialogEditText codeNumber;
    @BindView(R.id.get_code)
    CountdownButton getCode;
    @BindView(R.id.nickname)
    SuperDialogEditText nickname;
    @BindView(R.id.password)
    SuperDialogEditText password;
    @BindView(R.id.confirm_password)
    SuperDialogEditText confirmPassword;
    @BindView(R.id.check)
    CheckBox checkBox;


    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(R.string.title_17);
        // The matching unregister is in onDestroy; EventBus requires at least one @Subscribe
        // method on the registered object, which onMessageEventMainThread provides.
        EventBus.getDefault().register(this);
        // Every toggle writes the new state to the default MMKV store under the privacy key, so
        // the stored value follows the last toggle; nothing here reads it back.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> MMKV.defaultMMKV().encode("privacy", isChecked));
        initProtocol();

        // Nothing else limits the nickname's length from above, so this filter is its only upper
        // cap; the password filters match the 20 bound checked in clickRegister.
        nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * 协议展示
     */
    private void initProtocol() {
        //协议个部分开始位置
        String login_agree = getString(R.string.login_agree);
        String login_agreement = mContext.getString(R.string.LoginActivity3);
        String register_agreement = mContext.getString(R.string.LoginActivity4);
        String privacyPolicy = mContext.getString(R.string.LoginActivity5);
        // Each *_length value is a running end offset, not a length: with texts of lengths 5, 6, 4
        // and 7, the offsets are 5, 11, 15 and 22, so the agreement span covers 5 to 11 and the
        // privacy span 15 to 22.
        int login_agree_length = login_agree.length();
        int login_agreement_length = login_agreement.length() + login_agree_length;
        int register_agreement_length = register_agreement.length() + login_agreement_length;
        int privacyPolicy_length = privacyPolicy.length() + register_agreement_length;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Appending must follow the same order in which the offsets were summed, or the spans land
        // on the wrong text.
        spannableString
                .append(login_agree)
                .append(login_agreement)
                .append(register_agreement)
                .append(privacyPolicy);
        // Both clickable spans open UserAgreementActivity and differ only in the type extra: 0
        // here and 1 for the privacy span.
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("type", 0);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        // The third string, between login_agreement_length and register_agreement_length, gets
        // neither a click span nor a color, so it stays plain text.
        spannableString.setSpan(agreement, login_agree_length, login_agreement_length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacy, register_agreement_length, privacyPolicy_length
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.url_text)),
                login_agree_length, login_agreement_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.url_text)),
                register_agreement_length, privacyPolicy_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(spannableString);
    }


    @OnClick({R.id.get_code, R.id.register,R.id.ll_login})
    public void onViewClicked(View view) {
        // All five fields are read before the switch, so requireNonNull can throw even on the
        // ll_login click, which only finishes the screen.
        String nicknameStr = Objects.requireNonNull(nickname.getText()).toString();
        String emailStr = Objects.requireNonNull(email.getText()).toString();
        String passwordStr = Objects.requireNonNull(password.getText()).toString();
        String confirmPasswordStr = Objects.requireNonNull(confirmPassword.getText()).toString();
        String codeNumberStr = Objects.requireNonNull(codeNumber.getText()).toString();
        switch (view.getId()) {
            case R.id.get_code:
                if (TextUtils.isEmpty(emailStr)) {
                    showErrorToast(getString(R.string.RegisterFragment5));
                    return;
                }
                if (TextUtils.isEmpty(nicknameStr)) {
                    showErrorToast(getString(R.string.RegisterFragment3));
                    return;
                }
                // A nickname of at least 5 characters is needed before a code is sent; for
                // example, a 4-character nickname stops here.
                if (nicknameStr.length() < 5) {
                    showErrorToast(getString(R.string.RegisterFragment4));
                    return;
                }
                // The contact is rejected only when it is neither a mobile number nor an email, so
                // either form passes.
                if (VerificationUtil.isNotMobileNo(emailStr) && VerificationUtil.isNotEmail(emailStr)) {
                    ToastPack.showCustomToast(mActivity, getString(R.string.RegisterFragment1));
                    return;
                }
                // An unchecked agreement here shows register_agreement, while clickRegister shows
                // RegisterFragment9 for the same case.
                if (checkBox.isChecked()) {
                    mPresenter.sendVerifyCode(emailStr, nicknameStr, 0);
                } else {
                    showErrorToast(getString(R.string.register_agreement));
                }
                break;
            case R.id.register:
                clickRegister(emailStr, nicknameStr, codeNumberStr, passwordStr, confirmPasswordStr);

                break;
            case R.id.ll_login:
                finish();
                break;
        }
    }

    /**
     * 注册
     *
     * @param emailStr    邮箱
     * @param nicknameStr 昵称
     * @param codeStr     验证码
     * @param passStr     密码
     * @param repassStr   重复密码
     */
    private void clickRegister(String emailStr, String nicknameStr, String codeStr, String passStr, String
            repassStr) {
        //判断是否为空，是否包含表情，是否符合格式
        if (TextUtils.isEmpty(nicknameStr)) {
            // The checks run in a different order from get_code: nickname emptiness comes first,
            // and emoji rejection runs before the nickname length and contact format checks.
            showErrorToast(getString(R.string.RegisterFragment3));
            return;
        }
        if (TextUtils.isEmpty(emailStr)) {
            showErrorToast(getString(R.string.RegisterFragment5));
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            showErrorToast(getString(R.string.RegisterFragment6));
            return;
        }
        if (TextUtils.isEmpty(passStr)) {
            showErrorToast(getString(R.string.RegisterFragment7));
            return;
        }
        if (TextUtils.isEmpty(repassStr)) {
            showErrorToast(getString(R.string.RegisterFragment8));
            return;
        }

        // repassStr is left out here; it can pass the equality check below only if it matches the
        // emoji-free passStr.
        if (EditContentUtil.containsEmoji(emailStr) ||
                EditContentUtil.containsEmoji(nicknameStr) ||
                EditContentUtil.containsEmoji(codeStr) ||
                EditContentUtil.containsEmoji(passStr)) {
            ToastUtils.show(getString(R.string.toast_collect_5));
            return;
        }

        if (nicknameStr.length() < 5) {
            showErrorToast(getString(R.string.RegisterFragment4));
            return;
        }

        if (VerificationUtil.isNotMobileNo(emailStr) && VerificationUtil.isNotEmail(emailStr)) {
            showErrorToast(getString(R.string.RegisterFragment1));
            return;
        }
        if (!repassStr.equals(passStr)) {
            showErrorToast(getString(R.string.ForgetPasswordActivity8));
            return;
        }
        // This check is reached only after the passwords match, so a matching 5-character pair
        // fails here while a 6-character pair goes on to the agreement check.
        if (passStr.length() < 6 || passStr.length() > 20) {
            showErrorToast(getString(R.string.input_tip1));
            return;
        }
        // The agreement check comes last, so a user with invalid fields sees those errors before
        // being asked to accept.
        if (!checkBox.isChecked()) {
            showErrorToast(getString(R.string.RegisterFragment9));
            return;
        }
        // The presenter takes nickname, password, contact and code, an order that differs from
        // this method's own parameter order.
        mPresenter.register(nicknameStr, passStr, emailStr, codeStr);
    }

    /**
     * 注册成功！
     */
    @Override
    public void registerSucceed() {
        LogUtils.v(TAG, "注册成功！");
        showToast(getString(R.string.register_success));
        // Opens a new LoginActivity instead of returning a result, then finishes so that Back does
        // not come back to the filled form.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    /**
     * 发送验证码成功！
     */
    @Override
    public void sendVerifyCodeSucceed() {
        LogUtils.v(TAG, "下发验证码成功！" + SmartHomeApp.languageNum);
        // The get_code countdown begins here, after the presenter confirms the send, not in
        // onViewClicked.
        getCode.start();
        ToastUtils.show(getString(R.string.Logout1Activity2));
    }

    /**
     * 处理相应的EventBus事件流
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Only the REGISTER event type is handled, and only by logging; other event types are
        // ignored.
        if (BaseEvent.EventType.REGISTER.equals(event.getEventType())) {
            LogUtils.v(TAG, "关闭协议，下发验证码！");
        }
    }

    /**
     * 销毁视图之前
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.v(TAG, "onDestroy()");
        // Without this step, EventBus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
