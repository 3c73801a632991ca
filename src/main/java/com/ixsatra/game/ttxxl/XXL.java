/*
 * Hosts the Cocos2d-x game in an Android activity and links the native game code to payment,
 * analytics, sharing and device-info calls. onCreate stores the instance in the static gem, which
 * every static helper then uses as its Context, and sets up the Purchase SDK with an IAPListener.
 * Native callers post Message codes to the static handler, which routes code 10 to payMm or
 * SmsPayUtil and codes 12, 14 and 15 to sharing and analytics. Results come back through
 * onPayResult, the EgamePay listener and PayResultListener, and each of them can call the native
 * payResult with a one-based item index.
 */
package com.ixsatra.game.ttxxl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.ixsatra.game.tools.Constants;
import com.ixsatra.game.tools.MD5;
import com.ixsatra.game.tools.ShareMethod;
import com.ixsatra.game.tools.SharedPreferencesHelper;
import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;
import com.zmplay.smspay.PayTools;
import com.zmplay.smspay.SmsPayUtil;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XXL extends Cocos2dxActivity implements Constants,
		SmsPayUtil.SmsPayResultListener {

	/**
	 * One-based index of the item being bought, shared by all payment paths; eGamePay and handler
	 * code 10 write it, and the success callbacks read it, so each new purchase replaces it.
	 */
	public static int pointIndex = 1;
	public static int payPrice;

	private static RelativeLayout relativeLayout;
	private static LinearLayout linearLayout;

	/**
	 * The running activity, set in onCreate; every static method uses it, so none may run before
	 * onCreate.
	 */
	static XXL gem;

	private static IAPListener mListener;
	static Purchase purchase;
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";

	static {
		// Loads the native game library when the class is initialised, before payResult or any
		// other native method can be called.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first because SharedPreferencesHelper.init and the listener setup below receive
		// this instance through gem.
		gem = this;
		SharedPreferencesHelper.init(gem);

		IAPHandler iapHandler = new IAPHandler(gem);
		mListener = new IAPListener(gem, iapHandler);
		purchase = Purchase.getInstance();
		// A setAppInfo failure is only logged, and init is still attempted.
		try {
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If init throws, onCreate returns early and the progress dialog is never shown.
		try {
			purchase.init(gem, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The dialog stays up until dismissProgressDialog is called; nothing in this class calls
		// it.
		showProgressDialog();
	}

	private ProgressDialog mProgressDialog;

	private void showProgressDialog() {
		// The dialog is created once and reused, and the isShowing check keeps repeated calls from
		// showing it twice.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	public static void showBanner() {
	}
	
	public RelativeLayout onCreateLayout(Cocos2dxGLSurfaceView surfaceView) {
		// The GL view is wrapped in a RelativeLayout kept in a static field, which gives a parent
		// where other views can be stacked over the game.
		relativeLayout = new RelativeLayout(this);
		relativeLayout.addView(surfaceView);

		return relativeLayout;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause so the analytics library can time each session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// Returns 1 for a China Mobile SIM (46000 / 46002), otherwise 2
	public static  int checkSIM(Context context) {
		int sim = 2;

		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		// The SIM state is only printed and does not change the result; a null operator leaves the
		// result at 2.
		int simCardState = telManager.getSimState();
		System.out.println("simCardState " + simCardState);
		if (operator != null) {
			if (operator.equals("46000")
					|| operator.equals("46002")) {
				sim = 1;
			}
		}
		return sim;
	}

	public static  int getSIM() {
		// Gives native code, which has no Context, access to the stored activity.
		return checkSIM(gem);
	}
	
 	public static void eGamePay(int waresid, float price) {
		// Ids of zero or less fall back to index 0; waresid must stay below 8, the length of the
		// EGAME arrays.
		if (waresid <= 0) {
			waresid = 0;
		}

		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", EGAME_PROPID[waresid]);
		payParams.put("toolsDesc", EGAME_PROPNAME[waresid]);
		// Example: waresid 3 selects EGAME_PROPID[3] and sets pointIndex to 4.
		pointIndex = waresid + 1;
		pay(payParams);
	}

	private static void pay(HashMap<String, String> payParams) {
		// AlertDialog must be built and shown on the UI thread, so the whole payment runs there.
		gem.runOnUiThread(new Runnable() {
			public void run() {
				final AlertDialog.Builder dialog = new AlertDialog.Builder(gem);
				EgamePay.pay(gem, payParams, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						dialog.setMessage("道具" + payParams.get("toolsDesc")
								+ "支付成功");
						dialog.show();
						// Success reports the one-based pointIndex that eGamePay set from waresid.
						payResult(1, pointIndex);
					}

					// Failure and cancel only show a message and never call payResult.
					@Override
					public void payFailed(Map<String, String> params,
							int errorInt) {
						dialog.setMessage("道具" + payParams.get("toolsDesc")
								+ "支付失败：错误代码：" + errorInt);
						dialog.show();
					}

					@Override
					public void payCancel(Map<String, String> params) {
						dialog.setMessage("道具" + payParams.get("toolsDesc") + "支付已取消");
						dialog.show();
					}
				});
			}

		});

	}

	public static void exitGame() {
	
		gem.finish();
	}
 
	public static void moreGame() {
		gem.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.more(gem);
			}

		});
	}

	/**
	 * Indexed by waresid: entry i is reported as pointIndex i + 1, and EGAME_PROPNAME holds its
	 * label at the same index.
	 */
	private static final String[] EGAME_PROPID = { "5171279", "5171280", //
			"5171281", "5171282", //
			"5171286", "5171283", //
			"5171285", "5171284" }; //
	private static final String[] EGAME_PROPNAME = { "20钻石", "50钻石", //
			"80钻石", "200钻石", //
			"豪华礼包", "体力礼包", //
			"超值大礼包", "大礼包" };//

	private static final String[] WO_PROPID = { "001", "002", //
			"003", "004", //
			"007", "005", //
			"006", "008", //
			"000", "009" }; //

	/**
	 * Indexed by pointIndex - 1 through payMm, and MM_PROPNAME holds the label at the same index.
	 */
	private static final String[] MM_PROPID = { "30000899989901", "30000899989902",//
			"30000899989903", "30000899989904",//
			"30000899989910", "30000899989905",//
			"30000899989911", "30000899989912",//
			"30000899989913", "" }; //
	private static final String[] MM_PROPNAME = { "20钻石", "50钻石", //
			"80钻石", "200钻石", //
			"豪华礼包", "体力礼包", //
			"大礼包", "礼包", //
			"幸运礼包", "幸运大礼包" };//

	/**
	 * Takes the messages posted by the instance helpers below; because it is created in a static
	 * initializer, it binds to the looper of the thread that first initialises the class.
	 */
	public static Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 10:

				// Example: iappPay(3, 600) gives pointIndex 3 and payPrice 600, and payMm(2) then
				// orders MM_PROPID[2].
				pointIndex = msg.arg1;
				
				payPrice = msg.arg2;
				// PayTools.payOpen picks the channel: 1 orders through the Purchase SDK, and any
				// other value starts an SmsPayUtil order whose result arrives in onPayResult.
				if (PayTools.payOpen == 1) {
					payMm(pointIndex-1);

				} else {

					SmsPayUtil.startNormalOrder(gem, gem, pointIndex-1);
				}

				break;
			case 12:
				shareContent();

			case 14:
				uMengclickAgent(msg.arg1);
				break;

			case 15:

				uMengclickAgent2(msg.arg1, msg.arg2);

				break;

			}
			super.handleMessage(msg);

		}
	};


	public void showBannerAd() {

		Message msg = new Message();
		msg.what = 16;
		handler.sendMessage(msg);

	}

	public void removeBannerAd() {

		Message msg = new Message();
		msg.what = 17;
		handler.sendMessage(msg);

	}

	public void showInsertAd() {

		Message msg = new Message();
		msg.what = 18;
		handler.sendMessage(msg);

	}

	public void uMengEvent(int EventId) {

		// Posting to handler moves the analytics call onto the handler's thread instead of the
		// caller's.
		Message msg = new Message();
		msg.what = 14;
		msg.arg1 = EventId;
		handler.sendMessage(msg);

	}

	public void uMengEvent2(int EventId, int other) {

		Message msg = new Message();
		msg.what = 15;
		msg.arg1 = EventId;
		msg.arg2 = other;
		handler.sendMessage(msg);

	}

	public void share() {

		Message msg = new Message();
		msg.what = 12;
		handler.sendMessage(msg);

	}

	public void uMengfeedBack() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	public void smsPay(int payMoney) {

		// Only arg1 is set, so the handler records a payPrice of 0.
		Message msg = new Message();
		msg.what = 10;
		msg.arg1 = payMoney;

		handler.sendMessage(msg);

	}

	public void iappPay(int productId, int price) {

		Message msg = new Message();
		msg.what = 10;
		msg.arg1 = productId;
		msg.arg2 = price;
		handler.sendMessage(msg);

	}

	public static String getDeviceNumber() {

		return ShareMethod.getDeviceId(gem);

	}

	public static String getMD5AppName() {

		// Hashes a fixed string, so the result is the same on every call.
		return MD5.md5("TTXXL");

	}

	public static String getMD5DeviceNumber() {

		return MD5.md5(ShareMethod.getDeviceId(gem));
	}

	public static String getChannelName() {
		return ShareMethod.getUmengMetaDataValue(gem);
	}
 
	/**
	 * Opens Android's share sheet with one line about the game.
	 */
	private static  void shareContent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "我在玩一款消除游戏，快来一起玩吧！");
		// createChooser lets the user pick the target app each time instead of using a remembered
		// default.
		gem.startActivity(Intent.createChooser(intent, "分享"));
	}

	private static void uMengclickAgent(int EventId) {
		// Maps a numeric event id to an analytics event name; id 14 and any id outside 1 to 21
		// send nothing.
		switch (EventId) {
		case 1:
			// 钻石不足时购买钻石界面点击支付数
			MobclickAgent.onEvent(gem, "xxl_jewel2");
			break;

		case 2:
			// 草原幻境中钻石不足时购买钻石界面点击次数
			MobclickAgent.onEvent(gem, "xxl_jewel6");
			break;

		case 3:
			// 钻石不足时点击购买体力的点击数
			MobclickAgent.onEvent(gem, "xxl_buyPowerNoJewel");
			break;

		case 4:
			// 签到免费抽奖钻石不足时点击抽奖（包括免费抽奖）的点击数
			MobclickAgent.onEvent(gem, "xxl_luckydrawNoJewel");
			break;

		case 5:
			// 钻石不足时点击使用道具的点击数
			MobclickAgent.onEvent(gem, "xxl_usePropNojewel");
			break;

		// 下面是各种支付包的点击数
		case 6:
			MobclickAgent.onEvent(gem, "xxl_buyPower20");
			break;

		case 7:
			MobclickAgent.onEvent(gem, "xxl_buyPower40");
			break;

		case 8:
			MobclickAgent.onEvent(gem, "xxl_buyPower100");
			break;

		// 免费抽奖点击次数
		case 9:
			MobclickAgent.onEvent(gem, "xxl_freeLuckydraw");
			break;
		// 钻石不足时再次抽奖
		case 10:
			MobclickAgent.onEvent(gem, "xxl_luckydrawAgain");
			break;
		case 11:
			// 分享按钮首页
			MobclickAgent.onEvent(gem, "xxl_shareHome");
			break;
		case 12:
			// 分享按钮 游戏结束
			MobclickAgent.onEvent(gem, "xxl_shareGameover");
			break;
		case 13:
			// 体力不足时点击购买体力的点击数
			MobclickAgent.onEvent(gem, "xxl_buyPowerLayerNoJewel");
			break;
		case 15:
			MobclickAgent.onEvent(gem, "xxl_gift_jewel");
			break;
		case 16:
			MobclickAgent.onEvent(gem, "xxl_gift_gameover");
			break;
		case 17:
			MobclickAgent.onEvent(gem, "xxl_gift_price");
			break;
		case 18:
			MobclickAgent.onEvent(gem, "xxl_gift_selectprop");
			break;
		case 19:
			MobclickAgent.onEvent(gem, "xxl_gift_theme");
			break;
		case 20:
			MobclickAgent.onEvent(gem, "xxl_gift_lucky");
			break;
		case 21:
			MobclickAgent.onEvent(gem, "xxl_gift_power");
			break;
		default:

			break;
		}
	}

	private static void uMengclickAgent2(int EventId, int other) {
		switch (EventId) {
		case 1:
			// 点击使用道具的具体道具使用数
			HashMap<String, String> propHashMap = new HashMap<String, String>();
			// other is sent as the string value of the propid attribute, so each item id is
			// counted on its own.
			propHashMap.put("propid", "" + other);
			MobclickAgent.onEvent(gem, "xxl_useProp", propHashMap);
			break;

		default:

			break;
		}
	}
 
	@Override
	public void onPayResult(int resultCode, String resultMsg, String linkid,
			int pointIndex) {
		System.out.println("resultCode=" + resultCode + "linkid" + linkid
				+ "pointIndex=" + pointIndex);

		// The pointIndex parameter is zero-based and hides the static field. Success reports
		// pointIndex + 1, for example 3 for an order started at index 2. Code 512 does nothing,
		// and any other code retries the same item through payMm.
		if (resultCode == 0) {
			Toast.makeText(gem, "购买成功！", Toast.LENGTH_SHORT).show();
			payResult(1, pointIndex+1);
		
		} else if (resultCode != 512) {

			payMm(pointIndex);
		}

	}

	public static void payMm( int pointId) {
		// Orders only when checkSIM returns 1; for any other SIM the call does nothing and no
		// result is reported.
		if(checkSIM(gem)==1){
			try {
				purchase.order(gem, MM_PROPID[pointId], mListener);
			} catch (Exception ex) {
				ex.printStackTrace();
			} 
		}
	}
	/**
	 * Implemented in the native library; this class passes only resultCode 1.
	 */
	public native static void payResult(int resultCode, int pointIndex);
	

	public static class PayResultListener implements Utils.UnipayPayResultListener {

		@Override
		public void PayResult(String code, int flag, int flag2, String info) {
			
			// Only flag 1 is handled, and it reports the static pointIndex; every other flag is
			// ignored.
			switch (flag) {
			case 1:// 成功
				Toast.makeText(gem, "支付成功", 1000).show();
				System.out.println("ting 购买成功");
				payResult(1, pointIndex);

				break;

			}
		}

	}
}
