/*
 * Lets the user share an invitation link to the app through the WX and Tencent SDKs. initView has
 * to run first, because it creates iwxapi and tencent and every share path uses them. A click
 * reaches onViewClicked, which sets the static TYPE and then calls share for a WX session,
 * shareToQQ or shareToQzone. Each of these embeds getShareURL, so the link carries the TYPE of the
 * chosen channel. QQ and Qzone outcomes come back through onActivityResult into uiListener, which
 * turns them into toasts.
 */
package com.wang.umbrella.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wang.umbrella.R;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.util.glide.GlideUtils;

import java.util.ArrayList;

public class ShareActivity extends BaseTitleActivity {
    @BindView(R.id.iv_share_wx)
    ImageView ivShareWx;
    @BindView(R.id.iv_share_wxcircle)
    ImageView ivShareWxcircle;
    @BindView(R.id.iv_shareqq)
    ImageView ivShareqq;
    @BindView(R.id.iv_share_que)
    ImageView ivShareQue;
    @BindView(R.id.iv_share_weibo)
    ImageView ivShareWeibo;
    /**
     * Created and registered in initView. share calls sendReq on it, so share must not run before
     * initView.
     */
    private IWXAPI iwxapi;
    /**
     * The WX scene for the next request. share overwrites it with its argument before it builds
     * the request.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Static, so the value set by the last click survives into later instances of this activity
     * and is what getShareURL reads.
     */
    private static int TYPE = 1;
    private static int PHONE_TYPE = 2;
    /**
     * Created in initView. shareToQQ and shareToQzone share through it and report back through
     * uiListener.
     */
    Tencent tencent;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取分享地址
     *
     * @return 分享地址
     */
    public String getShareURL() {
        String url = "http://server.share-demo.example/index.php/Api/Partake/reg?uid=";
        // Appends the uid of the stored token, then TYPE and PHONE_TYPE. For example, uid 42 after
        // a QQ click (TYPE 2) gives a query ending in "uid=42&type=2&phone_type=2". getUid is
        // called straight on the query result, so a token has to be stored already.
        url = url + DBUtil.getInstance(this).queryToken().getUid() + "&type=" + TYPE + "&phone_type=" + PHONE_TYPE;
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        setTitleLayout("分享App", "", null);
        // The same id string goes to createWXAPI and registerApp. Registration happens here, ahead
        // of any sendReq in share.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance(CommonConstant.QQ_APP_ID, this);
    }

    /**
     * Sends the share link as a WX webpage message to the given scene, with the common title and
     * description and a thumbnail made from the launcher icon.
     */
    public void share(int mTargetScene) {
        this.mTargetScene = mTargetScene;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = CommonConstant.SHARETITLE;
        msg.description = CommonConstant.SHAREDESCRIPTION;
        // The launcher icon is decoded at full size and scaled to 150 x 150. It is then turned
        // into bytes for thumbData, and the full-size decode is recycled after scaling.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = GlideUtils.bmpToByteArray(thumbBmp, true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags this request, and scene picks where the message is posted.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = mTargetScene;
        iwxapi.sendReq(req);

    }

    @OnClick({R.id.iv_share_wx, R.id.iv_share_wxcircle, R.id.iv_shareqq, R.id.iv_share_que, R.id.iv_share_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share_wx:
                // Only this WX branch sends a message, and it puts TYPE 1 into the link.
                TYPE = 1;
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                share(mTargetScene);
                break;
            case R.id.iv_share_wxcircle:
                TYPE = 1;
                break;
            case R.id.iv_shareqq:
                // QQ and Qzone set TYPE 2 before building their parameters, so their links differ
                // from WX links only in the type value.
                TYPE = 2;
                shareToQQ();
                break;
            case R.id.iv_share_que:
                TYPE = 2;
                shareToQzone();
                break;
            case R.id.iv_share_weibo:
                break;
        }
    }


    /**
     * Packs title, summary, link and app name into a Bundle and runs the SDK call on a new thread.
     * The outcome arrives in uiListener by way of onActivityResult.
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putString("req_type", "audio_url");
        params.putString("title", CommonConstant.SHARETITLE);
        params.putString("summary", CommonConstant.SHAREDESCRIPTION);
        params.putString("targetUrl", getShareURL());
        params.putString("appName", CommonConstant.SHARENAME);
        new Thread(() -> tencent.shareToQQ(ShareActivity.this, params, uiListener)).start();
    }

    //QZone分享
    private void shareToQzone() {
        final Bundle params = new Bundle();
        // Qzone takes req_type as an int and an image URL list, which here holds one entry.
        params.putInt("req_type", 1);
        params.putString("title", CommonConstant.SHARETITLE);
        params.putString("summary", CommonConstant.SHAREDESCRIPTION);
        params.putString("targetUrl", getShareURL());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://server.share-demo.example/Public/Api/img/santubiao.png");
        params.putStringArrayList("imageUrl", imageUrls);
        new Thread(() -> tencent.shareToQzone(ShareActivity.this, params, uiListener)).start();
    }

    /**
     * Used by both Tencent share paths and by onActivityResult. Each outcome becomes one toast,
     * and on error the SDK's errorMessage is shown as is.
     */
    IUiListener uiListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToolToast.error("取消分享");
        }

        @Override
        public void onError(UiError uiError) {
            ToolToast.error(uiError.errorMessage);
        }

        @Override
        public void onComplete(Object o) {
            ToolToast.success("分享成功");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the SDK first so it can dispatch to uiListener. The check
        // below adds a handleResultData call for the listed result codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        // result codes returned by the QQ share screen
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, uiListener);
            }
        }
    }
}
