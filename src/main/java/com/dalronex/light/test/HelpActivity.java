/*
 * Shows the help page at Global.URL_HELP in an AgentWeb browser placed inside the bound
 * LinearLayout, under a title bar from the base activity. The title back button either closes the
 * screen or steps back in web history, depending on the base-class flag isFirst. Each page title
 * reported by the base-class listener replaces the bar text.
 */
package com.dalronex.light.test;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleWebViewActivity;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;

public class HelpActivity extends BaseTitleWebViewActivity {

    @BindView(R.id.ll_home_add)
    LinearLayout linearLayout;

    @Override
    protected void initView() {

        // The "type" extra defaults to 0 when absent and is only logged.
        int type = getIntent().getIntExtra("type",0);
        LogUtils.v(TAG,"initView():"+type);
        // While isFirst is true the button finishes the activity; otherwise it only moves the web
        // view back one page.
        titleBack.setOnClickListener(v -> {
            if (isFirst) {
                finish();
            } else {
                mAgentWeb.getWebCreator().getWebView().goBack();// 返回前一个页面
            }
        });
        titleName.setText(getString(R.string.help_web));

        // The -1, -1 layout params are MATCH_PARENT, so the browser fills linearLayout, and
        // mWebViewClient from the base class handles page events.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .go(Global.URL_HELP);

        // The locale configuration is applied to mContext after the web view has been created.
        MultiLanguageUtil.setConfiguration(mContext);
        setGetTileListen((title, link) -> titleName.setText(title));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    public void onBackPressed() {
        // This adds nothing to the base behaviour, so the back key does not use the title button's
        // history logic.
        super.onBackPressed();
    }
}
