/*
 * Shows a dialog asking the user to accept a user agreement and a privacy policy, with the two
 * document names as tappable coloured links in one sentence. The sentence is assembled from five
 * string resources, and the character offsets of the two link segments are computed from their
 * lengths before the text is joined. Each link opens UserAgreementActivity with a "type" extra, 0
 * for the agreement and 1 for the policy. The cancel and confirm buttons both dismiss the dialog
 * before calling the listener's negative or positive callback.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.ui.activity.login.UserAgreementActivity;
import com.dalronex.light.utils.ScreenUtil;

public class AgreementDialog extends BaseDialog {

    /**
     * Kept for string and colour lookups and for starting the agreement activity from the span
     * click handlers.
     */
    private final Context mContext;

    public AgreementDialog(@NonNull Context context, Activity activity) {
        super(context);
        mContext = context;
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    public void show(DialogClickListener listener) {
        // Set before show(), so the dialog ignores touches outside its bounds from the moment it
        // appears.
        setCanceledOnTouchOutside(false);
        show();
        TextView tv = findViewById(R.id.tv);
        String address = mContext.getString(R.string.privacy_tip1);
        String user_agreement = mContext.getString(R.string.LoginActivity3);
        String and = mContext.getString(R.string.LoginActivity4);
        String privacy_policy = mContext.getString(R.string.LoginActivity5);
        String privacy_tip2 = mContext.getString(R.string.privacy_tip2);
        // The offsets are running sums of the segment lengths, so they are valid only if the
        // append order below matches. For example, with lengths 10, 4, 1 and 4, the agreement link
        // covers 10 to 14 and the policy link covers 15 to 19, with each end exclusive.
        int uAStrat = address.length();
        int uAEnd = address.length() + user_agreement.length();
        int ppStrat = address.length() + user_agreement.length() + and.length();
        int ppEnd = address.length() + user_agreement.length() + and.length() + privacy_policy.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The append order must match the sums above; reordering the segments would put the links
        // on the wrong text.
        builder.append(address).append(user_agreement).append(and).append(privacy_policy).append(privacy_tip2);
        // Opens the user agreement screen, identified by a "type" extra of 0.
        ClickableSpan spanui = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent open = new Intent(mContext, UserAgreementActivity.class);
                open.putExtra("type", 0);
                mContext.startActivity(open);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Removes the underline that ClickableSpan draws by default. The link colour comes
                // from the separate ForegroundColorSpan below.
                textPaint.setUnderlineText(false);
            }
        };
        // Opens the privacy policy screen, identified by a "type" extra of 1.
        ClickableSpan spanpp = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent open = new Intent(mContext, UserAgreementActivity.class);
                open.putExtra("type", 1);
                mContext.startActivity(open);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        };
        builder.setSpan(spanui, uAStrat, uAEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(spanpp, ppStrat, ppEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.url_text)), uAStrat, uAEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.url_text)), ppStrat, ppEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);

        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        // Closes the dialog before the callback runs, so the listener sees it already dismissed.
        cancel.setOnClickListener((v) -> {
            dismiss();
            listener.negativeClick(v);
        });
        confirm.setOnClickListener((v) -> {
            dismiss();
            listener.positiveClick(v);
        });
    }

}
