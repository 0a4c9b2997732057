/*
 * Shows the login form with the user name and stored password filled in, and passes checked
 * credentials to the presenter, which calls loginSucceed to open the main screen. The title bar's
 * right label shows the current language and opens a picker. A choice there switches the locale
 * and restarts this screen in a new process. A terms line carries two tappable spans that open the
 * agreement screen with type 0 or 1, and login is refused until the agreement box is ticked.
 * Register and reset-password links open their own screens, and the reset screen can return
 * credentials that refill the form.
 */
package com.dalronex.light.ui.activity.login;

import android.content.Intent;
import android.text.Spannable;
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
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.user.LoginPresenter;
import com.dalronex.light.mvp.pvicontract.user.ILoginContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.ui.views.dialog.LangSelectDialog;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;
import com.tencent.mmkv.MMKV;

import java.util.Locale;
import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class LoginActivity extends BaseTitleMvpActivity<LoginPresenter> implements ILoginContract.View {
    /**
     * Request code for the reset-password screen. Its value only has to match the check in
     * onActivityResult.
     */
    private static final int REQUEST_MODIFY_PWD = 17;

    @BindView(R.id.email)
    SuperDialogEditText etEmail;
    @BindView(R.id.password)
    SuperDialogEditText etPassword;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    public void beforeInit() {

        super.beforeInit();
    }

    @Override
    protected void initView() {
        super.initView();
        // The email comes from UserManagement and the password from the MMKV key "Password", which
        // is empty if nothing was stored.
        etEmail.setText(UserManagement.getInstance().getUserName());
        etPassword.setText(MMKV.defaultMMKV().decodeString("Password",""));
        titleName.setText(R.string.login_account);
        String[] languages = getResources().getStringArray(R.array.languages);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(mContext.getColor(R.color.page_module_tip));
        // languageNum indexes the languages array, so it must stay within that array's bounds or
        // this line throws.
        tvRight.setText(languages[SmartHomeApp.languageNum]);
        tvRight.setOnClickListener(v -> {
            LangSelectDialog dialog = new LangSelectDialog(mContext, mActivity);
            dialog.show(new LangSelectDialog.DialogPositiveClickListener() {
                @Override
                public void positiveClick(int language) {
                    // The choice is stored in the shared field before setLanguage, which then ends
                    // the process.
                    SmartHomeApp.languageNum = language;
                    setLanguage(SmartHomeApp.languageNum);
                }

                @Override
                public void cancelClick() {

                }
            });
        });
        // Every toggle writes the state to the MMKV key "privacy". The login branch reads
        // checkBox.isChecked instead of that key.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> MMKV.defaultMMKV().encode("privacy", isChecked));
        initProtocol();
        // Extra letter spacing on the login button applies only for language index 0.
        if (SmartHomeApp.languageNum==0){
            tvNext.setLetterSpacing(1);
        }

    }

    private void initProtocol() {
        String sLogin = getString(R.string.login_agree);
        String sUrl = mContext.getString(R.string.LoginActivity3);
        String sUse = mContext.getString(R.string.LoginActivity4);
        String sChild = mContext.getString(R.string.LoginActivity5);
        // Offsets follow the append order below. With lengths 10, 4, 3 and 5, the first link spans
        // 10 to 14, the plain middle text spans 14 to 17, and the second link spans 17 to 22, the
        // builder's full length.
        int aStart = sLogin.length();
        int aEnd = aStart + sUrl.length();
        int bStart = aEnd + sUse.length();
        int bEnd = bStart + sChild.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sLogin).append(sUrl).append(sUse).append(sChild);
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("type",0);
                mContext.startActivity(intent);


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links drop the default underline and rely on the colour spans for their
                // look.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("type",1);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //设置可点击的文字区域
        builder.setSpan(clickableSpan, aStart, aEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, bStart, bEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.url_text)), aStart, aEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.url_text)), bStart, bEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //使链接文字可点击
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(builder);
    }

    @OnClick({R.id.btn_register, R.id.forget_password,R.id.tv_next})
    public void onViewClicked(View view) {
        // Branches are chosen by view id. The login branch checks the agreement box before any
        // field is read.
        switch (view.getId()) {
            case R.id.btn_register://注册
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_next://登录
                if (checkBox.isChecked()){
                    login();
                }else {
                    showErrorToast(getString(R.string.register_agreement));
                }
                break;
            case R.id.forget_password://重置密码
                Intent intent = new Intent(mContext,ForgetPasswordActivity.class);
                // Started for a result so the credentials returned by the reset screen can be
                // copied back in onActivityResult.
                startActivityForResult(intent, REQUEST_MODIFY_PWD);
                break;
        }
    }


    private void login() {
        // requireNonNull throws only on null text. A blank field passes here and is caught by the
        // isEmpty checks.
        String userName = Objects.requireNonNull(etEmail.getText()).toString();
        String password = Objects.requireNonNull(etPassword.getText()).toString();
        // Checks run in order and stop at the first failure: empty user name, then empty password,
        // then an emoji in either. Only input that passes all three reaches the presenter.
        if (TextUtils.isEmpty(userName)) {
            showMsg(getString(R.string.LoginFragment1));
        } else if (TextUtils.isEmpty(password)) {
            showMsg(getString(R.string.LoginFragment2));
        } else if (EditContentUtil.containsEmoji(userName)||EditContentUtil.containsEmoji(password)){
            ToastUtils.show(getString(R.string.toast_collect_5));
        } else{

            mPresenter.login(userName, password);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    private void setLanguage(int language) {
        LogUtils.v(TAG, "更改当前选择语言：" + language);
        String sLanguage, sCountry;
        // The value is compared with the LangEnum commands. Any value other than the Chinese,
        // French or Spanish one falls back to en-US.
        if(language==LangEnum.LANG_ZH.getCmd()){
            sLanguage = "zh";
            sCountry = "CN";
        }else if(language==LangEnum.LANG_FR.getCmd()){
            sLanguage = "fr";
            sCountry = "FR";
        }else if(language==LangEnum.LANG_ES.getCmd()){
            sLanguage = "es";
            sCountry = "ES";
        }else {
            sLanguage = "en";
            sCountry = "US";
        }
        Locale l = new Locale(sLanguage,sCountry);
        MultiLanguageUtil.changeAppLanguage(mContext, l,true);
        // A fresh task holding only LoginActivity is started, and then the current process is
        // ended, so the app comes back on the login screen in a new process.
        Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    @Override
    public void loginSucceed() {
        LogUtils.v(TAG, "登录成功！");
        // Finishing after starting MainActivity removes the login screen from the back stack.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reset screen refills the form. The userName and
        // userPassword extras are written into the fields as received.
        if (requestCode == REQUEST_MODIFY_PWD && resultCode == RESULT_OK) {
            String userName = data.getStringExtra("userName");
            String userPassword = data.getStringExtra("userPassword");
            etEmail.setText(userName);
            etPassword.setText(userPassword);
        }
    }

    @Override
    protected void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
