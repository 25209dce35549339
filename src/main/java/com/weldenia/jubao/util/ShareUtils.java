/*
 * Shares a web link with a title, description and thumbnail to one social platform picked by an
 * integer code, using the share library's ShareAction. setShare builds the link media and checks
 * that the target client is installed. If it is, the share starts; if not, a toast is shown
 * through ToastUtil. Share outcomes come back on the library's listener, which passes them to the
 * caller's onShareCallBack with the platform turned into a string.
 */
package com.weldenia.jubao.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.weldenia.jubao.R;

public class ShareUtils {
    private UMShareAPI mShareAPI;
   /**
    * Caller-side callback; each method receives String.valueOf of the platform that the share
    * library reported.
    */
   public interface  onShareCallBack{
       void onResult(String platform);
       void onError(String platform);
       void onCancel(String platform);
   }
    /**
     * The context must be an Activity, because every branch casts it for the install check and for
     * ShareAction. Codes map as 0 to WEIXIN, 1 to WEIXIN_CIRCLE, 3 to QZONE and 4 to QQ; any other
     * value, such as 2 or -1, goes to SINA.
     */
    public void setShare(final Context mContext, String title, String description, final String url, int type, final String img, final onShareCallBack callBack) {
        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.SINA};
        // Fetched again on each call, so the field holds the instance for the latest context.
        mShareAPI = UMShareAPI.get(mContext);

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // callBack is used without a null check, so it must be non-null whenever a share
                // completes, fails or is cancelled.
                callBack.onResult(String.valueOf(platform));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
               callBack.onError(String.valueOf(platform));

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
               callBack.onCancel(String.valueOf(platform));
            }
        };
        UMWeb web = new UMWeb(url);
        UMImage image;
        // A non-empty img is taken as a path after the img_base_url string resource: img "a.jpg"
        // becomes that base followed by "a.jpg". A null or "" img falls back to a bundled
        // drawable.
        if(img!=null&&!img.equals("")){
            image =new UMImage(mContext,mContext.getResources().getString(R.string.img_base_url)+img);
        }else {
             image =new UMImage(mContext, R.drawable.img_detail_back);
        }
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        if (type == 3) {
            if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QZONE)) {
                new ShareAction((Activity) mContext)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .share();
            } else {
                // When the client is missing, no share starts, so none of the callBack methods is
                // called.
                ToastUtil.showToast(mContext, "请安装客户端", Toast.LENGTH_SHORT);
            }
        } else if (type == 0) {
            if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                new ShareAction((Activity) mContext).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
            } else {
                ToastUtil.showToast(mContext, "请安装客户端", Toast.LENGTH_SHORT);
            }
        } else if (type == 1) {
            if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                new ShareAction((Activity) mContext).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
            } else {
                ToastUtil.showToast(mContext, "请安装客户端", Toast.LENGTH_SHORT);
            }
        } else if (type == 4) {
            if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                new ShareAction((Activity) mContext)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
            } else {
                ToastUtil.showToast(mContext, "请安装客户端", Toast.LENGTH_SHORT);
            }
        } else {
            if (mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.SINA)) {
                new ShareAction((Activity) mContext)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .share();
            } else {
                ToastUtil.showToast(mContext, "请安装客户端", Toast.LENGTH_SHORT);
            }
        }
    }

}
