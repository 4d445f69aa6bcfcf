/*
 * Shows the "About" screen: a titled page with a tappable website link drawn without an underline,
 * and a service button that opens the phone dialer with a fixed number.
 */
package com.wang.umbrella.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.widget.StateButton;

public class AboutActivity extends BaseTitleActivity {


    @BindView(R.id.tv_about_link)
    TextView tvAboutLink;
    @BindView(R.id.btn_about_service)
    StateButton btnAboutService;

    public static void newInstance(Context context){
        context.startActivity(new Intent(context,AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitleLayout("关于我们","",null);
        // Html.fromHtml turns the anchor into a URL span. The LinkMovementMethod set next is what
        // makes a tap on that span open the link.
        tvAboutLink.setText(Html.fromHtml("<a href='http://www.shade-rental.example'>www.shade-rental.example</a>"));
        tvAboutLink.setMovementMethod(LinkMovementMethod.getInstance());
        NoUnderlineSpan mNoUnderLineSpan = new NoUnderlineSpan();
        // The type check guards the cast. NoUnderlineSpan covers the whole text, and its
        // updateDrawState runs in addition to the URL span's, which turns the underline off again.
        if(tvAboutLink.getText() instanceof Spannable){
            Spannable sp = (Spannable)tvAboutLink.getText();
            sp.setSpan(mNoUnderLineSpan, 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * The link view has no case of its own. Its tap is handled by the LinkMovementMethod, and here
     * it falls through the switch.
     */
    @OnClick({R.id.tv_about_link, R.id.btn_about_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_about_service:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // place the call. It therefore needs no call permission.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000-0000"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
                break;
        }
    }

    // Keeps the link text from being drawn underlined.
    public class NoUnderlineSpan extends UnderlineSpan {
        public NoUnderlineSpan() {
        }

        /**
         * This constructor ignores the parcel. The span keeps no state, so there is nothing to
         * restore.
         */
        public NoUnderlineSpan(Parcel parcel) {
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }
}
