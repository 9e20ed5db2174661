/*
 * Receives WeChat's callback after a share: onCreate passes the launching intent to an IWXAPI
 * built for the app ID, which then calls onReq or onResp on this activity.
 */
package com.welvevo.customer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	//微信分享到平台回调activity


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The success toast appears for any response type, but only send-message responses close
		// the screen, on success or failure, with failure codes logged.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Toast.makeText(this, "分享成功",Toast.LENGTH_SHORT).show();
				if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					finish();
				}
				break;
			default:
				if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					Log.i("WXEntryActivity", ">>>errCode = " + resp.errCode);
					finish();
				}

		}
	}
}
