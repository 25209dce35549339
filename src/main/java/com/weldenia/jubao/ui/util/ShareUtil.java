/*
 * Builds and opens a single share panel through the Umeng social SDK. The constructor fetches the
 * SDK's social service under the key "com.umeng.share" and prepares one post listener. statrShare
 * then registers handlers and sets content for WeChat, WeChat Moments, QQ, QZone, Sina, SMS and
 * email, all carrying the same text, image and target URL, before opening the panel. After a post,
 * the listener shows a success or failure toast and detaches itself. The Context must be an
 * Activity, because statrShare casts it for the QQ and QZone handlers and for openShare.
 */
package com.weldenia.jubao.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.weldenia.jubao.R;

public class ShareUtil {

	/**
	 * Used for resources and toasts, and cast to Activity in statrShare, so passing an application
	 * context fails with a ClassCastException there.
	 */
	private Context	mContext;
	private UMSocialService	mController;
    private SocializeListeners.SnsPostListener snsPostListener;
	public ShareUtil(Context context) {
		mContext = context;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Created once per ShareUtil and passed to openShare on every statrShare call.
		snsPostListener = new SocializeListeners.SnsPostListener() {
			
	        @Override
	        public void onStart() {
	        }
	        
	        @Override
	        public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
	            // Only code 200 counts as success; every other code shows the failure text, and
	            // code -101 adds a fixed suffix to it.
	            if (eCode == 200) {
	                Toast.makeText(mContext, mContext.getString(R.string.supplement_share_success), Toast.LENGTH_SHORT).show();
	            } else {
	                String eMsg = "";
	                if (eCode == -101){
	                    eMsg = "没有授权";
	                }
	                Toast.makeText(mContext, mContext.getString(R.string.supplement_share_fail) + eMsg,Toast.LENGTH_SHORT).show();
	            }
	            // The listener removes itself after every completion, whatever the result, so it
	            // does not stay registered on the service.
	            mController.unregisterListener(this);
	        }
	    };
	}

	/**
	 * image is a path relative to the img_base_url string resource, while shareText is the body
	 * and, for WeChat Moments, the title. A null or empty image falls back to the bundled
	 * img_detail_back drawable.
	 */
	public void statrShare(String shareText, String shareContent ,String image,String url) {
		// 设置分享内容
		mController.setShareContent(shareText);
		// 设置分享图片：有图片地址时使用网络图片，否则使用本地默认图片
		
		UMImage shareIamge;
		Log.e("tag", "imageUrl=" + image);
		// The null test comes first, so equals is never called on a null reference.
		if(image == null||image.equals(""))
		{
			shareIamge = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_detail_back));
			mController.setShareMedia(shareIamge);
			
		}else{
			// For example, an image value of "a.jpg" becomes the img_base_url value followed
			// directly by "a.jpg", with no separator added.
			shareIamge = new UMImage(mContext, mContext.getResources().getString(R.string.img_base_url)+image);
			mController.setShareMedia(shareIamge);
		}
		Log.e("tag", "url=" + url);
		
		
		
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appID, appSecret);
		wxHandler.setTargetUrl(url);
		wxHandler.addToSocialSDK();
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareText);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(shareIamge);
		mController.setShareMedia(weixinContent);
		// A second WeChat handler with setToCircle(true) covers Moments, separate from the
		// friend-chat handler above.
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.setTargetUrl(url);
		wxCircleHandler.setTitle(shareText);
		wxCircleHandler.addToSocialSDK();
		// 支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(shareText);
		circleMedia.setShareContent(shareText);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(shareIamge);
		mController.setShareMedia(circleMedia);
		
		// Turns on the SDK's own logging for this and later calls.
		com.umeng.socialize.utils.Log.LOG=true;
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)mContext, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareText);
		// QQ and QZone both use the text_home_title_net string as the title, not shareText.
		qqShareContent.setTitle(mContext.getString(R.string.text_home_title_net));
		qqShareContent.setShareMedia(shareIamge);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity)mContext,
				"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qZoneSsoHandler.setTargetUrl(url);
		qZoneSsoHandler.addToSocialSDK();
	    QZoneShareContent qzone = new QZoneShareContent();
	    qzone.setShareContent(shareText);
	    qzone.setTargetUrl(url);
	    qzone.setTitle(mContext.getString(R.string.text_home_title_net));
	    qzone.setShareMedia(shareIamge);
	    qzone.setShareMedia(shareIamge);
	mController.setShareMedia(qzone);
		SinaSsoHandler sinaSsoHandler=new SinaSsoHandler();
		sinaSsoHandler.setTargetUrl(url);
		// Sina gets its handler through the config's SSO handler, instead of addToSocialSDK like
		// the other platforms.
		mController.getConfig().setSsoHandler(sinaSsoHandler);
		
		
		SinaShareContent sinaContent = new SinaShareContent();
		// Sina, SMS and email append url straight to the text. For example, "News" plus "/p/1"
		// gives "News/p/1".
		sinaContent.setShareContent(shareText+url);
		sinaContent.setTargetUrl(url);
		sinaContent.setShareImage(shareIamge);
		mController.setShareMedia(sinaContent);
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
        SmsShareContent smsContent = new SmsShareContent();
        smsContent.setShareContent(shareText+url);
        smsContent.setShareImage(shareIamge);
        mController.setShareMedia(smsContent);
		
		// 添加email分享
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// Email always attaches the bundled drawable, ignoring the image argument.
		UMImage umImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_detail_back));
		MailShareContent mail = new MailShareContent(umImage);
		mail.setShareContent(shareText+url);
		mController.setShareMedia(mail);
		
		
		mController.getConfig().closeToast();
		// Fixes the order of platforms in the panel.
		mController.getConfig().setPlatformOrder(
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS);
		
		// Keeps the TENCENT platform out of the panel.
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
		
		// Must come last, because the panel uses the handlers and content registered above, and
		// the listener reports the result.
		mController.openShare((Activity) mContext, snsPostListener);
	}
}
