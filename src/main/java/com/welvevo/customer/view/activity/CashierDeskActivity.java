/*
 * Checkout screen for a service booked with a lawyer. It reads the service, category, price and
 * lawyer from the starting intent, loads the usable coupons through the presenter and shows a
 * one-hour countdown. A picked coupon is stored in discountId, and the presenter sends back the
 * discounted price, which only changes the amount shown. The pay button asks the presenter for an
 * order; on a successful WeChat order answer the screen fills a PayReq, sends it through App.Wxapi
 * and closes. As an engine event handler it can ask whether the lawyer is online before placing a
 * call in onVideoDirect.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.os.Handler;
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

public class CashierDeskActivity extends BaseActivity<CashierDeskPresenter> implements IHomeView.ICashierDeskView, AGEventHandler {
    private static final String TAG = "CashierDeskActivity";

    private Button zhifff;
    private RadioButton zhifubaor, weixinr, xuanzeyouhui;
    /**
     * Public statics filled from a successful answer in onGetWXPayUnifiedorder; they outlive this
     * screen, which finishes right after setting them.
     */
    public static int orderRelationCustomerId;
    public static double price;
    public static double afterDiscountPrice;
    public static int orderId;
    private TextView showprice;
    private RelativeLayout shoufan;
    private TextView rxiaoshi, rfenzhong, rmiao;
    private String uid;
    /**
     * Lawyer id from the intent, 0 when the extra is absent; it also serves as the RTM peer id and
     * the id in the online query.
     */
    public static int lawyerId;
    /**
     * Seconds left on the countdown, starting at 3600 (one hour); runnable lowers it by one on
     * each tick.
     */
    private long time = 3600;
    /**
     * Stays 0 until a coupon is picked in the dialog opened from onYou; the pay click sends it
     * unchanged.
     */
    private int discountId;//优惠券id
    private double originalPrice;//初始价格
    Handler handler = new Handler();
    /**
     * RTM peer, channel, own id and call content, set in initView and generateMContent and kept
     * static.
     */
    public static String mPeerUid;
    public static String mChannel;
    public static String mMyUid;
    public static String mContent;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the count first and then shows it, so the first tick after 3600
            // shows 0小时 59分钟 59秒. The runnable reschedules itself only while time is above 0, so
            // it stops after showing 0, 0, 0; deInitUIandEvent also removes it.
            time--;
            String formatLongToTime = formatLongToTimeStr(time);
            // Splits on the full-width colon that formatLongToTimeStr puts between the three
            // parts.
            String[] split = formatLongToTime.split("：");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    rxiaoshi.setText(split[0] + "小时");
                }
                if (i == 1) {
                    rfenzhong.setText(split[1] + "分钟");
                }
                if (i == 2) {
                    rmiao.setText(split[2] + "秒");
                }
            }
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void initView() {
        // Redirects to the login screen and finishes when no token was saved.
        super.checkLoginAndRedirectLoginActivity();
        Log.d(TAG, "initView");
        uid = SPUtil.getUid();
        // Coupon list request; the answer arrives in onYou, which fills in and wires up the coupon
        // button.
        p.getYou(token, 1, 10);

        Intent intent = getIntent();
        // Missing extras default to 0, so an intent without lawyerId gives the peer id "0".
        int specialitiesCategory = intent.getIntExtra("specialitiesCategory", 0);
        int oneByOneServicePriceId = intent.getIntExtra("oneByOneServicePriceId", 0);
        originalPrice = intent.getDoubleExtra("pricee", 0);
        lawyerId = intent.getIntExtra("lawyerId", 0);
        mPeerUid = String.valueOf(lawyerId);//RTM
        // The channel name is derived from both ids through VideoChatUtil.
        mChannel = VideoChatUtil.getChannel(uid, String.valueOf(lawyerId));
        mMyUid = uid;
        shoufan = findViewById(R.id.shoufan);
        xuanzeyouhui = findViewById(R.id.xuanzeyouhui);
        zhifff = findViewById(R.id.zhifff);
        zhifubaor = findViewById(R.id.zhifubaor);
        weixinr = findViewById(R.id.weixinr);
        showprice = findViewById(R.id.showprice);
        showprice.setText("￥" + originalPrice);
        rxiaoshi = findViewById(R.id.rxiaoshi);
        rfenzhong = findViewById(R.id.rfenzhong);
        rmiao = findViewById(R.id.rmiao);
        // Starts the countdown one second after the screen is built.
        handler.postDelayed(runnable, 1000);
        // The two payment choices only toggle each other's check mark.
        weixinr.setOnClickListener(new View.OnClickListener() {
            @Override//微信
            public void onClick(View view) {
                weixinr.setChecked(true);
                zhifubaor.setChecked(false);
            }
        });
        zhifubaor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifubaor.setChecked(true);
                weixinr.setChecked(false);
            }
        });
        zhifff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                // discountId 4 goes to getGenerateorders. Any other value, including 0 when no
                // coupon was picked, asks for a WeChat unified order whose answer comes to
                // onGetWXPayUnifiedorder. Both branches first save intent page "2".
                if (discountId == 4) {
                    SPUtil.saveIntentPage("2");
                    p.getGenerateorders(token, oneByOneServicePriceId, specialitiesCategory, discountId);
                } else {
                    SPUtil.saveIntentPage("2");
                    p.getWXPayUnifiedorder(token, oneByOneServicePriceId, specialitiesCategory, discountId, 1);
                }
            }
        });
        // The same leave prompt as the back key: choice 1 finishes this screen and opens
        // OderActivity, choice 2 only closes the dialog.
        shoufan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProfessionDiaz professionDiaz = new ProfessionDiaz(CashierDeskActivity.this, R.style.DialogTheme);
                Window window = professionDiaz.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.main_menu_animStyle);
                professionDiaz.show();
                // After show(), the dialog width is set to the width of the default display.
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams params = professionDiaz.getWindow().getAttributes();  //获取对话框当前的参数值
                params.width = d.getWidth();    //宽度设置为屏幕
                window.setAttributes(params);     //设置生效
                professionDiaz.setOnClickListener(new ProfessionDia.onClickListener() {
                    @Override
                    public void onItemClickListener(int value) {
                        if (value == 1) {
                            finish();
                            Intent intent = new Intent(CashierDeskActivity.this, OderActivity.class);
                            startActivity(intent);
                        } else if (value == 2) {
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
        return R.layout.activity_show_yin;
    }

    @Override
    protected void initUIandEvent() {
        // Registers with the worker thread's event handler; deInitUIandEvent removes it and also
        // stops the countdown.
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
        handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over; any other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final ProfessionDiaz professionDiaz = new ProfessionDiaz(CashierDeskActivity.this, R.style.DialogTheme);
            Window window = professionDiaz.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            professionDiaz.show();
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams params = professionDiaz.getWindow().getAttributes();  //获取对话框当前的参数值
            params.width = d.getWidth();    //宽度设置为屏幕
            window.setAttributes(params);     //设置生效
            professionDiaz.setOnClickListener(new ProfessionDia.onClickListener() {
                @Override
                public void onItemClickListener(int value) {
                    if (value == 1) {
                        CashierDeskActivity.this.finish();
                        Intent intent = new Intent(CashierDeskActivity.this, OderActivity.class);
                        startActivity(intent);
                    } else if (value == 2) {
                        professionDiaz.cancel();
                    }
                }
            });

            // Consumed here, so only the dialog's choice leaves the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //微信下单回调
    @Override
    public void onGetWXPayUnifiedorder(WXPayUnifiedorderBean wxPayUnifiedorderBean) {
        int code = wxPayUnifiedorderBean.getCode();
        WXPayUnifiedorderBean.DataBean data = wxPayUnifiedorderBean.getData();
        // Only code 1 counts as success; any other code shows the server message and keeps the
        // screen open.
        if (code == 1) {
            // 订单id
            orderRelationCustomerId = data.getOrderRelationCustomerId();
            //优惠后支付价格
            afterDiscountPrice = data.getAfterDiscountPrice();
            //原价
            price = data.getPrice();
            // 咨询单id
            orderId = data.getOrderId();
            // Runs after orderId is set, because the call content is built from it.
            generateMContent(orderId);
            //调起微信支付
            PayReq req = new PayReq();
            // Every signing field is copied unchanged from the server answer; the request then
            // goes to the shared WeChat API object held by App, and this screen closes.
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageValue();
            req.sign = data.getSign();
            App.Wxapi.sendReq(req);
            finish();
        } else {
            Toast.makeText(this, wxPayUnifiedorderBean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //优惠券回调
    @Override
    public void onYou(YouXiaoBean youXiaoBean) {
        // getData() must not be null, and its size is the coupon count shown; for example, 3 gives
        // 您有3张券可以使用.
        int size = youXiaoBean.getData().size();
        xuanzeyouhui.setText("您有" + size + "张券可以使用");
        // The listener captures this list, so the dialog always offers the coupons from this
        // answer.
        final List<YouXiaoBean.DataBean> records = youXiaoBean.getData();
        xuanzeyouhui.setOnClickListener(new View.OnClickListener() {//优惠券回调
            @Override
            public void onClick(View view) {
                /*获取可以使用的优惠券*/

                final ProfessionDiaxuan professionDiaxuan = new ProfessionDiaxuan(CashierDeskActivity.this, R.style.DialogTheme, records);
                Window window = professionDiaxuan.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.main_menu_animStyle);
                professionDiaxuan.show();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams params = professionDiaxuan.getWindow().getAttributes();  //获取对话框当前的参数值
                params.width = d.getWidth();    //宽度设置为屏幕
                window.setAttributes(params);     //设置生效

                // Cancelling in the dialog only closes it; discountId keeps its earlier value.
                professionDiaxuan.setInter(new ProfessionDiaxuan.MyInter() {
                    @Override//取消
                    public void setData() {
                        professionDiaxuan.cancel();
                    }
                });

                professionDiaxuan.setOnClickListener(new ProfessionDiaxuan.onClickListener() {
                    @Override
                    public void onItemClickListener(String str, int discountId) {//选中的优惠券全部信息
                        xuanzeyouhui.setText(str);
                        // Stored for the pay click. The live price is asked from
                        // originalPrice and arrives in onDiscountBean.
                        CashierDeskActivity.this.discountId = discountId;
                        //实时的优惠价格
                        CashierDeskActivity.this.p.getDiscount(originalPrice, discountId);
                    }
                });
            }
        });
    }

    private void generateMContent(int _orderId) {
        // Builds the call content from the order id and the user's own uid, and keeps it in the
        // static mContent.
        mContent = VideoChatUtil.getContent(_orderId, uid);
        Log.d(TAG, "RTM:generateMContent:uid|mPeerUid|mChannel|mContent： " + uid + "|" + mPeerUid + "|" + mChannel + "|" + mContent);
    }

    @Override
    public void onGrouponSuccess(GrouponSuccessBean grouponSuccessBean) {
    }

    @Override
    public void onDiscountBean(DiscountBean discountBean) {
        // On any code other than 1 the shown price stays unchanged, while discountId is kept
        // either way and still reaches the pay click.
        if (discountBean.getCode() == 1) {
            double data = discountBean.getData();
            Log.d("onDiscountBean", data + "");
            showprice.setText("￥" + data);
        }
    }

    @Override
    public void onVideoDirect(VideoDirectBean videoDirectBean) {
        if (videoDirectBean.getCode() == 1) {
            String data = videoDirectBean.getData();
            Toast.makeText(this, videoDirectBean.getMessage(), Toast.LENGTH_LONG).show();
            // The online query is sent; the decision below runs on the UI thread when
            // onPeerOnlineStatusQueried has stored the answer in RTMOnline. data must parse as an int.
            worker().queryPeersOnlineStatus("" + lawyerId);
            // Setting a new step replaces any step still waiting, so only the latest request gets
            // decided.
            onStatusQueried = () -> {
            if (RTMOnline) {
                // Both channel and content use AttorneyFragment.yongid as the user's own id, and
                // the parsed data as the order id.
                String channel = VideoChatUtil.getChannel("" + AttorneyFragment.yongid, String.valueOf(lawyerId));
                String content = VideoChatUtil.getContent(Integer.parseInt(data), "" + AttorneyFragment.yongid);
                worker().makeACall("" + lawyerId, channel, content);
            } else {
                showLongToast("该律师未登录，请稍后再播");
            }
            };
        }else {
            // On failure only the server message is shown.
            Toast.makeText(this, videoDirectBean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCase(CaseBean caseBean) {

    }

    @Override
    public void onFailed(String err) {
        // Shows the same pay-failed toast for every error; err itself is not shown.
        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Splits seconds into hours, minutes and seconds joined by full-width colons, with no zero
     * padding. For example, 3725 gives minute 62 and second 5, then hour 1 and minute 2, so the
     * result is "1：2：5". Values beyond int range are cut by intValue.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();

        if (second >= 60) {
            minute = second / 60; //取整
            second = second % 60; //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return hour + "：" + minute + "：" + second;
    }

    @Override
    public void onLoginSuccess(String uid) {

    }

    @Override
    public void onLoginFailed(String userid, ErrorInfo errorInfo) {

    }

    /**
     * Written only by the store step in onPeerOnlineStatusQueried and read only by the waiting
     * step; statusAnswered runs both on the UI thread.
     */
    private boolean RTMOnline;

    @Override //查询在线状态回调
    public void onPeerOnlineStatusQueried(String peerUid, boolean isOnline) {
        // The answer is stored first, and then the step left by onVideoDirect runs; peerUid is not
        // compared with lawyerId.
        statusAnswered(() -> RTMOnline = isOnline);
    }

    /**
     * The remaining engine callbacks are left empty, so this screen reacts to no invitation,
     * peer-set or self status event.
     */
    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> peersOnline) {

    }

    @Override
    public void onMyselfOnlineStatusQueried(String uid, boolean isOnline) {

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

    @Override//本地取消回调。调用 cancelLocalInvitation 或 localInvitation.cancel 返回的结果。
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {

    }

    @Override
    public void onInvitationReceived(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onInvitationRefused(RemoteInvitation remoteInvitation) {

    }

    //来自对方的取消回调。
    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {

    }

    /**
     * RTC video, channel and quality events are ignored here as well.
     */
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
    public void onExtraCallback(int type, Object... data) {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation,
                                         int errorCode) {

    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {

    }

    /**
     * Channel membership, attribute and message events also do nothing on this screen.
     */
    @Override
    public void onMemberCountUpdated(int memberCount) {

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
