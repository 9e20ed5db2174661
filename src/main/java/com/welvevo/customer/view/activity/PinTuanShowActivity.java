/*
 * Payment screen that reads an order id, prices, item id, category and lawyer id from the
 * launching Intent, shows the price and loads the user's coupons. The pay button asks
 * CashierDeskPresenter for one of three orders, chosen by coupon type and whether an orderId came
 * in. Replies return through the on* view callbacks: WeChat payment replies become a PayReq sent
 * through App.Wxapi, and a coupon choice fetches a discounted label price. A group-buy check
 * writes a page flag to SPUtil, and onVideoDirect rings the lawyer over RTM only if a status query
 * says they are online.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevo.customer.R;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.VideoChatUtil;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.CaseBean;
import com.welvevo.customer.bean.DiscountBean;
import com.welvevo.customer.bean.GrouponSuccessBean;
import com.welvevo.customer.bean.VideoDirectBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.pop.ProfessionDia;
import com.welvevo.customer.pop.ProfessionDiaxuan;
import com.welvevo.customer.pop.ProfessionDiaz;
import com.welvevo.customer.presenter.CashierDeskPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

public class PinTuanShowActivity extends BaseActivity<CashierDeskPresenter> implements IHomeView.ICashierDeskView, AGEventHandler {
    private RadioButton alipayRadio,wechatRadio;
    private TextView pintuanprice;
    private static final String TAG = "PinTuanShowActivity";
    /**
     * id and specialitiesCategory are static, so the values from the latest intent stay visible to other classes
     * and to later instances until an intent overwrites them.
     */
    public static int id;
    public static int specialitiesCategory;
    /**
     * Coupon type picked in the coupon dialog. It is 0 until a choice is made, and the value 4
     * routes the pay button to getGenerateorders.
     */
    private int discountType;
    /**
     * Price from the Intent. A coupon changes only the shown label; getCaseshow and getDiscount
     * still receive this value.
     */
    private double price;
    /**
     * Non-zero only when the Intent carries orderId; the pay button then pays that existing order
     * through getCaseshow.
     */
    private int orderId;
    private int lawyerId;
    /**
     * Subtracted from price to form the last getCaseshow argument; with price 300.0 and afprice
     * 200.0 the call receives 100.0.
     */
    private double afprice;
    /**
     * Set from a successful unified-order reply and used right away for the group-buy check.
     */
    private int orderRelationCustomerId;
    private long firstTime=0;
    /**
     * Last online-status answer for the lawyer, written by onPeerOnlineStatusQueried and read by
     * the action that onVideoDirect leaves in onStatusQueried.
     */
    private boolean RTMOnline;
    private Button payButton;
    private RadioButton couponSelectButton;
    private RelativeLayout pshoufan;

    /**
     * Missing extras fall back to 0 or 0.0, and the pay button relies on that 0 to tell a new
     * order from an existing one. The coupon reply arrives in onYou, which gives the coupon button
     * its click listener; until then the button does nothing.
     */
    @Override
    protected void initView() {
        Log.d(TAG,"initView");
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        afprice= intent.getDoubleExtra("afprice",0.0);
        // The category arrives under the key "string", not under a key matching the field, so
        // senders must use that key.
        specialitiesCategory = intent.getIntExtra("string", 0);
        id = intent.getIntExtra("id", 0);
        lawyerId = intent.getIntExtra("lawyerId", 0);
        price= intent.getDoubleExtra("price",0.0);
        p.getYou(token,1,10);
        Log.d("priceprice",""+price);
        pshoufan=findViewById(R.id.pshoufan);
        couponSelectButton=findViewById(R.id.pxuanzeyouhui);
        payButton=findViewById(R.id.pzhifff);
        alipayRadio=findViewById(R.id.pzhifubaor);
        wechatRadio=findViewById(R.id.pweixinr);
        pintuanprice=findViewById(R.id.pintuanprice);
        pintuanprice.setText("￥"+price);
        // The two radio listeners keep exactly one of WeChat and Alipay checked, but the pay
        // button's handler reads neither radio.
        wechatRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatRadio.setChecked(true);
                alipayRadio.setChecked(false);
            }
        });
        alipayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alipayRadio.setChecked(true);
                wechatRadio.setChecked(false);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("id=======",id+"");
                Log.e("string=======",specialitiesCategory+"");
                // Order of checks matters: a type-4 coupon wins even when orderId is set.
                // Otherwise a non-zero orderId pays that existing order, and only when neither
                // applies is a new unified order requested. With no coupon chosen, discountType 0
                // is sent as is.
                if (discountType == 4) {
                    p.getGenerateorders(token, id,
                            specialitiesCategory, discountType);
                } else if (orderId != 0) {
                    // Stores page flag "3" before paying an existing order, the same value
                    // onGrouponSuccess stores on a true reply.
                    SPUtil.saveIntentPage("3");
                    // Sends the full price and the difference price - afprice; with price 100.0
                    // and afprice 100.0 the difference is 0.0. The reply lands in onCase.
                    p.getCaseshow(token, orderId, "1", "案件代理", price, price - afprice);

                } else {
                    // The reply lands in onGetWXPayUnifiedorder.
                    p.getWXPayUnifiedorder(token, id, specialitiesCategory,
                            discountType, 1);
                }
            }
        });
        pshoufan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title-bar view that opens the leave dialog, built the same way as the one Back
                // opens in onKeyDown; keep the two in step so both paths behave alike.
                ProfessionDiaz professionDiaz = new ProfessionDiaz(PinTuanShowActivity.this, R.style.DialogTheme);
                //显示
                Window window = ( professionDiaz).getWindow();
                window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
                window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
                professionDiaz.show();
                WindowManager manager = getWindowManager();
                Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams params = professionDiaz.getWindow().getAttributes();  //获取对话框当前的参数值
                // Set after show(), this makes the dialog span the full display width; the height
                // attribute is left as it was.
                params.width = d.getWidth();    //宽度设置为屏幕宽度
                window.setAttributes(params);
                //设置对话框点击事件

                professionDiaz.setOnClickListener(new ProfessionDia.onClickListener() {
                    @Override
                    public  void onItemClickListener(int positions) {
                        //在Activity处理点击事件
                        if (positions == 1) {
                            // Position 1 finishes this screen and opens OderActivity, and position
                            // 2 only closes the dialog. Any other position does nothing and leaves
                            // the dialog up.
                            finish();
                            Intent intent = new Intent(PinTuanShowActivity.this, OderActivity.class);
                            startActivity(intent);
                        } else if (positions == 2) {
                            professionDiaz.cancel();
                        }
                    }
                });
            }
        });
    }
    @Override
    protected CashierDeskPresenter setPresenter() {
        return new CashierDeskPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pin_tuan_show;
    }

    @Override
    protected void initUIandEvent() {
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the same leave dialog as the title bar and is consumed there, so the dialog's
        // choice decides whether to leave. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ProfessionDiaz professionDiaz = new ProfessionDiaz(PinTuanShowActivity.this, R.style.DialogTheme);
            //显示
            Window window = ( professionDiaz).getWindow();
            window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
            professionDiaz.show();
            WindowManager manager = getWindowManager();
            Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams params = professionDiaz.getWindow().getAttributes();  //获取对话框当前的参数值
            params.width = d.getWidth();    //宽度设置为屏幕宽度
            window.setAttributes(params);
            //设置对话框点击事件

            professionDiaz.setOnClickListener(new ProfessionDia.onClickListener() {
                @Override
                public  void onItemClickListener(int positions) {
                    //在Activity处理点击事件
                    if (positions == 1) {
                        finish();
                        Intent intent = new Intent(PinTuanShowActivity.this, OderActivity.class);
                        startActivity(intent);
                    } else if (positions == 2) {
                        professionDiaz.cancel();
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onGetWXPayUnifiedorder(WXPayUnifiedorderBean shengChengdingBean) {
        // Only code 1 is handled. Any other code is dropped without a message, so the user gets no
        // feedback; data is read before the check but used only inside it.
        int code = shengChengdingBean.getCode();
        WXPayUnifiedorderBean.DataBean data = shengChengdingBean.getData();
        //生成订单成功
        if (code == 1) {
            orderRelationCustomerId = data.getOrderRelationCustomerId();

            //检测拼团是否成功
            p.getGrouponSuccess(token,orderRelationCustomerId);
            // All seven PayReq fields are copied unchanged from the reply; none are computed on
            // the device.
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageValue();
            req.sign = data.getSign();
            // App.Wxapi is the shared WeChat API object held by App; this class has no handler for
            // the payment result.
            App.Wxapi.sendReq(req);
        }
    }

    @Override
    public void onYou(YouXiaoBean youXiaoBean) {
        // getData() supplies both the count and the dialog list, so an empty list shows 0 and the
        // dialog still opens.
        final int size = youXiaoBean.getData().size();

        couponSelectButton.setText("您有"+size+"张券可以使用");
        final List<YouXiaoBean.DataBean> records = youXiaoBean.getData();

        // The listener is set only here. A later coupon reply replaces it, and the dialog then
        // uses the newer list.
        couponSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProfessionDiaxuan professionDiaxuan = new ProfessionDiaxuan(PinTuanShowActivity.this, R.style.DialogTheme,records);
                //显示
                Window window = ( professionDiaxuan).getWindow();
                window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
                window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
                professionDiaxuan.show();
                WindowManager manager = getWindowManager();
                Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams params = professionDiaxuan.getWindow().getAttributes();  //获取对话框当前的参数值
                params.width = d.getWidth();    //宽度设置为屏幕宽度
                window.setAttributes(params);
                // setData only closes the dialog, giving the dialog a way to dismiss itself.
                ProfessionDiaxuan.MyInter myInter = new ProfessionDiaxuan.MyInter() {
                    @Override
                    public void setData() {
                        professionDiaxuan.cancel();
                    }
                };
                professionDiaxuan.setInter(myInter);
                professionDiaxuan.setOnClickListener(new ProfessionDiaxuan.onClickListener() {
                    @Override
                    public void onItemClickListener(String couponText,int i) {
                        // Stores the chosen type and label, then asks for the discounted price
                        // using the Intent price. onDiscountBean shows the result, but price keeps
                        // its Intent value.
                        discountType=i;
                        couponSelectButton.setText(couponText);
                        PinTuanShowActivity.this.p.getDiscount(price,discountType);

                    }
                });
            }
        });
    }
    @Override
    public void onGrouponSuccess(GrouponSuccessBean grouponSuccessBean) {
        // false stores page flag "1" and true stores "3". The else-if always matches when reached,
        // so exactly one flag is written per reply.
        boolean b = grouponSuccessBean.isData();
        if (!b){
            Log.e("onGrouponSuccess",b+"");
            SPUtil.saveIntentPage("1");
        }else if (b){
            Log.e("onGrouponSuccess",b+"");
            SPUtil.saveIntentPage("3");
        }

    }
    @Override
    public void onDiscountBean(DiscountBean discountBean) {
        int code = discountBean.getCode();
        // Only the label changes on code 1; other codes leave the previous price shown.
        if (code == 1) {
            double data = discountBean.getData();
            Log.d("onDiscountBean",""+data);
            pintuanprice.setText("￥"+data);

        }
    }
    @Override
    public void onVideoDirect(VideoDirectBean videoDirectBean) {
        // On code 1 the server message is shown and data is kept for the call content; other codes
        // do nothing.
        if (videoDirectBean.getCode() == 1) {
            String data = videoDirectBean.getData();
            Toast.makeText(this, videoDirectBean.getMessage(), Toast.LENGTH_LONG).show();
            //RTM:通过（lawyerId）判断用户是否登录(正在登录)
            worker().queryPeersOnlineStatus(lawyerId+"");//异步执行RTM-step1,开始检测用户在线状态

            //RTM-step2 makeACall
            // Runs on the UI thread when onPeerOnlineStatusQueried has stored the answer in
            // RTMOnline.
            onStatusQueried = () -> {
            if (RTMOnline){
                //RTM:调用通道方法
                //step1:先解析通道,获得可用的通道id(mChannel)
                String mChannel = VideoChatUtil.getChannel(AttorneyFragment.yongid+"",lawyerId+"");
                //step2:获取Content内容
                //mVideoDirectId:videoDirect接口返回的data
                String mVideoDirectId = data;
                // data must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException otherwise.
                String mContent = VideoChatUtil.getContent(Integer.parseInt(mVideoDirectId),AttorneyFragment.yongid+"");
                //RTM-step3:拨打电话
                worker().makeACall(lawyerId+"",mChannel,mContent);
            }else{
                showLongToast("该律师未登录，请稍后再播");
            }
            };
        }
    }






    @Override
    public void onCase(CaseBean caseBean) {
        // Builds the same PayReq as onGetWXPayUnifiedorder, but a non-1 code shows the server
        // message instead of being dropped.
        int code = caseBean.getCode();
        CaseBean.DataBean data = caseBean.getData();
        if (code == 1) {
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageValue();
            req.sign = data.getSign();
            App.Wxapi.sendReq(req);
        } else {
            String message = caseBean.getMessage();
            Toast.makeText(this,message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailed(String err) {
        // Shows the same payment-failure text for every error; err itself is neither shown nor
        // logged.
        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginSuccess(String s) {

    }

    @Override
    public void onLoginFailed(String s, ErrorInfo errorInfo) {

    }

    @Override
    public void onPeerOnlineStatusQueried(String s, boolean b) {
        //RTM-step1:判断用户是否登录
        statusAnswered(() -> RTMOnline = b);
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> map) {

    }

    @Override
    public void onMyselfOnlineStatusQueried(String s, boolean b) {

    }

    @Override
    public void onInvitationReceivedByPeer(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {

    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {

    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {

    }

    @Override
    public void onInvitationReceived(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onInvitationRefused(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onExtraCallback(int i, Object... objects) {

    }

    @Override
    public void onLastmileQuality(int i) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

    }



    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {

    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {

    }

    @Override
    public void onMemberCountUpdated(int i) {

    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onRtmChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {

    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {

    }
}
