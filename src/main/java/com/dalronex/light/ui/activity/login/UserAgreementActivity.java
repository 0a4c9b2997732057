/*
 * Shows a policy page in an embedded AgentWeb view and, for some launch types, lets the user agree
 * or refuse before moving on to registration. initView picks the page from the app language and
 * the integer "type" extra, decides whether the agree/refuse bar is shown, links the title back
 * arrow to the web history, then loads the page. A tap on either button goes through onViewClicked
 * to selectAgreement. selectAgreement records the choice in MMKV, posts a REGISTER event, opens
 * RegisterActivity and closes this screen.
 */
package com.dalronex.light.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleWebViewActivity;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class UserAgreementActivity extends BaseTitleWebViewActivity {
    @BindView(R.id.ll_home_add)
    LinearLayout linearLayout;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.agree)
    Button btnAgree;
    @BindView(R.id.refuse)
    Button btnRefuse;
    /**
     * Type codes read from the "type" extra. initView also accepts each one plus 2, so 0 and 2
     * load the default page and 1 and 3 load the privacy page, all with the button bar hidden.
     */
    private final int TYPE_PRIVACY = 1;
    private final int TYPE_HIDE = 0;

    @Override
    protected void initView() {
        // Chinese users get the Chinese-language page and everyone else gets the general policy
        // page; the privacy branch below may override this.
        String url = SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd() ? "http://policy.solarlamp.example/HuaWeiWebsite" : "http://policy.solarlamp.example/policy/index.html";
        // A missing extra reads as 0, so a plain launch shows the page without the agree/refuse
        // bar.
        int intExtra = getIntent().getIntExtra("type", 0);
        LogUtils.v(TAG,"initView():"+intExtra);
        if (intExtra == TYPE_HIDE || intExtra == TYPE_HIDE+2) {
            llAgreement.setVisibility(View.GONE);
        } else if (intExtra == TYPE_PRIVACY || intExtra == TYPE_PRIVACY+2) {
            // Example: type 3 equals TYPE_PRIVACY+2, so the bar is hidden and non-Chinese users
            // get the policy page with the tab2 query, while Chinese users keep the same page as
            // the default.
            llAgreement.setVisibility(View.GONE);
            url = SmartHomeApp.languageNum != LangEnum.LANG_ZH.getCmd() ? "http://policy.solarlamp.example/policy/index.html?tab2" :
                    "http://policy.solarlamp.example/HuaWeiWebsite";
        } else{
            // A value outside 0–3, for example 4, is the only case where the user sees the agree
            // and refuse buttons.
            llAgreement.setVisibility(View.VISIBLE);
        }
        btnAgree.setBackgroundResource(R.drawable.shape_round_agreement_bt1);
        // mAgentWeb is assigned below, but it is read only on click, after initView has finished.
        // The screen closes only when the web view has no page to go back to.
        titleBack.setOnClickListener(v -> {
            if (!mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                finish();
            } else {
                mAgentWeb.getWebCreator().getWebView().goBack();
            }
        });
        titleName.setText(getString(R.string.UserAgreementActivity1));
        // The web view is inserted into linearLayout at full width and height (-1 is MATCH_PARENT)
        // and starts loading url at once; mWebViewClient is inherited from the base class.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()//使用默认进度条
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())//自定义设置
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .go(url);
        // Reapplies the app's language configuration to mContext once the web view has been
        // created.
        MultiLanguageUtil.setConfiguration(mContext);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_agreement;
    }

    @OnClick({R.id.agree, R.id.refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                selectAgreement(true);
                break;
            case R.id.refuse:
                selectAgreement(false);
                break;
            default:
        }
    }

    private void selectAgreement(boolean isAgree) {
        // Agree and refuse lead to the same next screen; the only difference is the boolean stored
        // under "privacy" in the default MMKV store.
        MMKV.defaultMMKV().encode("privacy", isAgree);
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.REGISTER));
        startActivity(new Intent(mContext, RegisterActivity.class));
        // finish removes this screen, so going back from registration does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
