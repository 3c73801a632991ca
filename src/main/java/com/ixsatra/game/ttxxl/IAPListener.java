/*
 * Receives callbacks from the purchase SDK for the XXL activity. Init results go to IAPHandler as
 * message 10000 carrying the reason text. Billing codes 102, 104 and 1001 report payment through
 * XXL.payResult(1, XXL.pointIndex), so the static pointIndex read at callback time decides which
 * index is reported. Billing, query and unsubscribe each end by calling dismissProgressDialog on
 * the activity, while the download and apply hooks do nothing.
 */
package com.ixsatra.game.ttxxl;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	public IAPListener(XXL context, IAPHandler iapHandler) {
		this.context = context;
		this.iapHandler = iapHandler;
	}

	private XXL context;
	private IAPHandler iapHandler;

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap payInfo) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		switch (code) {
		case 102:
		case 104:
		case 1001:
			System.out.println("XXL.pointIndex=" + XXL.pointIndex);
			XXL.payResult(1, XXL.pointIndex);
			if (payInfo != null) {
				String leftDay = (String) payInfo.get("LeftDay");
				if (leftDay != null && leftDay.trim().length() != 0) {
					result = result + ",剩余时间 ： " + leftDay ;
				}
				String OrderId = (String) payInfo.get("OrderId");
				if (OrderId != null && OrderId.trim().length() != 0) {
					result = result + ",OrderID ： " + OrderId;
				}
				String Paycode = (String) payInfo.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result = result + ",Paycode:" + Paycode;
				}
				String TradeID = (String) payInfo.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result = result + ",tradeID:" + TradeID;
				}
				String ORDERTYPE = (String) payInfo.get("OrderType");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result = result + ",ORDERTYPE:" + ORDERTYPE;
				}
			}
			break;
		default:
			result = "订购结果：" + Purchase.getReason(code);
			break;
		}
		context.dismissProgressDialog();
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// obtainMessage binds the message to iapHandler, so sendToTarget delivers what 10000, with
		// the reason string as obj, on that handler's thread.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();

	}

	@Override
	public void onQueryFinish(int code, HashMap payInfo) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";

		switch (code) {
		case 101:
			String leftDay = (String) payInfo.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0) {
				result = result + ",剩余时间 ： " + leftDay;
			}
			String OrderId = (String) payInfo.get("OrderId");
			if (OrderId != null && OrderId.trim().length() != 0) {
				result = result + ",OrderID ： " + OrderId;
			}
			String Paycode = (String) payInfo.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result = result + ",Paycode:" + Paycode;
			}
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);
			break;
		}

		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
