/*
 * Receives WeChat Pay's result: onCreate makes the window full screen and passes the launching
 * intent to the IWXAPI, which calls onResp here. Only pay-type responses are acted on. On success,
 * SPUtil.getIntentPage() selects which screen opens next after this one closes.
 */
package com.welvevo.customer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.GrouponPaymentActivity;
import com.welvevo.customer.view.activity.OneByOnePaymentActivity;
import com.welvevo.customer.view.activity.PintuanChengActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI iwxapi; //微信API，方法触发
	private static String APP_ID="YOUR_WX_APP_ID";  //APPID



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The false argument turns off the SDK's signature check.
		iwxapi= WXAPIFactory.createWXAPI(this,APP_ID,false);
		iwxapi.handleIntent(getIntent(),this); // 处理intent
	}


	/*
	 * 对应的当微信发送请求到你的应用，将通过这个方法来回调
	 */
	@Override
	public void onReq(BaseReq req){

	}



	@Override
	public void onResp(BaseResp baseResp) {

		//运行在UI主线程
		// 支付结果回调

		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.e("baseResp.errCode", baseResp.errCode + "");
			// -2 closes the screen with a cancel message, -1 with a failure message. Any other
			// code leaves it open without a message.
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:

					// Codes "1", "2" and "4" open GrouponPaymentActivity, OneByOnePaymentActivity
					// and PintuanChengActivity, "3" only closes this screen, and any other value
					// also opens PintuanChengActivity; every branch shows a success toast.
					this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String intentPage = SPUtil.getIntentPage();
							Log.d(TAG, "BeforeRTM:run:intentPage:" + intentPage);
							if (intentPage.equals("1")) {
								Toast.makeText(WXPayEntryActivity.this, "成功", Toast.LENGTH_SHORT).show();
								// finish() only schedules the close, so the startActivity call
								// after it still runs and opens the next screen.
								finish();
								Intent intent = new Intent(WXPayEntryActivity.this, GrouponPaymentActivity.class);
								startActivity(intent);
							} else if (intentPage.equals("2")) {
								Log.d(TAG, "beforRTM:run: OneByOnePaymentActivity1");
								Toast.makeText(WXPayEntryActivity.this, "成功", Toast.LENGTH_SHORT).show();
								finish();
								Intent intent = new Intent(WXPayEntryActivity.this, OneByOnePaymentActivity.class);
								startActivity(intent);
								Log.d(TAG, "beforRTM:run: OneByOnePaymentActivity2");
							} else if (intentPage.equals("4")) {
								Toast.makeText(WXPayEntryActivity.this, "成功", Toast.LENGTH_SHORT).show();
								finish();
								Intent intent = new Intent(WXPayEntryActivity.this, PintuanChengActivity.class);
								startActivity(intent);
							} else if (intentPage.equals("3")) {
								Toast.makeText(WXPayEntryActivity.this, "成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(WXPayEntryActivity.this, "成功", Toast.LENGTH_SHORT).show();
								finish();
								Intent intent = new Intent(WXPayEntryActivity.this, PintuanChengActivity.class);
								startActivity(intent);
							}
						}
					});

					break;
				default:
			}
		}
	}



}
