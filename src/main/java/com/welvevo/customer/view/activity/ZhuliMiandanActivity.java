/*
 * Shows a lawyer's friend-assist free-order page. It sends a help request for the lawyer and
 * service passed in the Intent, then fills a helper list and a lawyer card and runs an hour,
 * minute and second countdown from the server's remaining time. The presenter answers each request
 * through a view callback: initView leads to onZhulizhi, which on code 1 leads to onZhuli and
 * onxiang. Button clicks lead to onYqzhuli (WeChat share) or to onZhilian and onVideoDirect (order
 * and call). Fields written in one callback, such as helpId, lawyerId, lawyerServicePriceId and
 * specialitiesCategoryId, are read by later ones, so their values depend on that order. The
 * activity is registered as an AGEventHandler in initUIandEvent and removed in deInitUIandEvent,
 * which also stops the countdown.
 */
package com.welvevo.customer.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.adapter.ZhuliAdapter;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.VideoChatUtil;
import com.welvevo.customer.bean.VideoDirectBean;
import com.welvevo.customer.bean.XiangBean;
import com.welvevo.customer.bean.YqzhuliBean;
import com.welvevo.customer.bean.ZLliebiaoBean;
import com.welvevo.customer.bean.ZhilianViewBean;
import com.welvevo.customer.bean.ZhuliBean;
import com.welvevo.customer.pop.ProfessionDiazhuli;
import com.welvevo.customer.presenter.ZhuliMiandanPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.util.WxShareUtils;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

/**
 *
 * 描述：助力面单页
 */
public class ZhuliMiandanActivity extends BaseActivity<ZhuliMiandanPresenter> implements IHomeView.IZhuliMiandanView,AGEventHandler {
    private static final String TAG = "ZhuliMiandanActivity";
    private TextView zlshi;
    private TextView zlfen;
    private TextView zlmiao;
    private RelativeLayout zlf;
    private TextView zlprice;
    private RecyclerView zlrec;
    private Button zlyaoqing;
    private SimpleDraweeView zlimg;
    private TextView zllname;
    private Button zllzhiji;
    private TextView zllzhiye;
    private TextView zllcity;
    private TextView zllshanchang;
    private TextView zlldian;
    private TextView zllzaixian;
    private RatingBar zllhaoping;
    private TextView yaoqinghaoyou;
    private Button zlzhilian;
    private TextView zlwenz;
    private TextView zlzd;
    private TextView zlzh;
    /**
     * Remaining countdown in seconds. onxiang replaces it with the server's value before it first
     * posts runnable, and runnable counts it down to 0.
     */
    private long time=2400;
    /**
     * Created with the no-argument constructor while the activity is built, so it uses that
     * thread's looper and runnable's view updates run there.
     */
    Handler handler = new Handler();
    /**
     * Id returned by the first request in onZhulizhi; used for the helper list, the lawyer details
     * and the _o parameter of the share link.
     */
    private int helpId;
    public static String data;
    /**
     * Written only when zlzhilian is clicked. initView reads a local lawyerId of its own from the
     * Intent, so this field stays 0 until that click, and onVideoDirect reads the field.
     */
    private int lawyerId;
    private int id;
    /**
     * Together with specialitiesCategoryId, copied from the lawyer details in onxiang and sent
     * with the order request in onZhilian; both are 0 until onxiang runs.
     */
    private int lawyerServicePriceId;
    private int specialitiesCategoryId;
    private int servicePrice;

    //倒计时任务，每秒刷新一次时、分、秒
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops at zero, so a tick posted for an already expired timer changes nothing.
            if(time==0){return;}
            time--;
            String timedata = formatLongToTimeStr(time);
            // formatLongToTimeStr joins its fields with a full-width colon, so splitting on the
            // same character gives three parts: hours, minutes, seconds.
            String[] split = timedata.split("：");
            for (int i = 0; i < split.length; i++) {
                if(i==0){
                    // No zero padding: 65 minutes 30 seconds shows as 1时, 5分 and 30秒.
                    zlshi.setText(split[0]+"时");
                }
                if(i==1){
                    zlfen.setText(split[1]+"分");
                }  if(i==2){
                    zlmiao.setText(split[2]+"秒");
                }
            }
            // Re-posts itself only while time remains, so the chain ends after the tick that
            // reaches 0; deInitUIandEvent removes any post still pending.
            if(time>0){
                handler.postDelayed(this, 1000);
            }

        }
    };
    /**
     * 初始化数据
     */
    @Override
    protected void initView() {

        Log.d(TAG, "initView");
        Intent intent = getIntent();
        // This local shadows the lawyerId field and is only passed to the first request; missing
        // extras default to 0.
        int lawyerId = intent.getIntExtra("lawyerId",0);

        id = intent.getIntExtra("id",0);
        servicePrice = intent.getIntExtra("servicePrice", 0);
        int lawyerServiceId = intent.getIntExtra("lawyerServiceId",0);
        Log.i("initView:lawyerId:",lawyerId+"===="+lawyerServiceId+"====="+servicePrice);
        // Starts the request chain; the presenter answers through onZhulizhi or onFailed.
        p.getZLliebiaoshow(token, lawyerId, lawyerServiceId, servicePrice);
        zlf = findViewById(R.id.zlf);
        zlprice = findViewById(R.id.zlprice);
        zlrec = findViewById(R.id.zlrec);
        zlyaoqing = findViewById(R.id.zlyaoqing);
        zlimg = findViewById(R.id.zlimg);
        zllname = findViewById(R.id.zllname);
        zllzhiji = findViewById(R.id.zllzhiji);
        zllzhiye = findViewById(R.id.zllzhiye);
        zllcity = findViewById(R.id.zllcity);
        zllshanchang = findViewById(R.id.zllshanchang);
        zlldian = findViewById(R.id.zlldian);
        zllzaixian = findViewById(R.id.zllzaixian);
        zllhaoping = findViewById(R.id.zllhaoping);
        yaoqinghaoyou = findViewById(R.id.yaoqinghaoyou);
        zlzhilian = findViewById(R.id.zlzhilian);
        zlshi = findViewById(R.id.zlshi);
        zlfen = findViewById(R.id.zlfen);
        zlmiao = findViewById(R.id.zlmiao);
        zlwenz = findViewById(R.id.zlwenz);
        zlzd = findViewById(R.id.zlzd);
        zlzh = findViewById(R.id.zlzh);
        // The zlf area acts as the back control and closes the activity.
        zlf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Vertical list that will hold the helper adapter set in onZhuli.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        zlrec.setLayoutManager(manager);
    }

    @Override
    protected ZhuliMiandanPresenter setPresenter() {
        return new ZhuliMiandanPresenter();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_zhuli_miandan;
    }

    @Override
    protected void initUIandEvent() {
        // Registers this activity so the Agora callbacks below, including the peer online answer,
        // reach it.
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        event().removeEventHandler(this);
        // Drops any pending countdown tick so runnable no longer updates views after teardown.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onFailed(String err) {
        // Every failed request shows the same order-failure toast, whichever call failed.
        Toast.makeText(this, "下单失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onZhulizhi(final ZLliebiaoBean zLliebiaoBean) {
        // Only code 1 stores the id and requests the helper list and lawyer details. Any other
        // code leaves helpId at its previous value.
        if(zLliebiaoBean.getCode()==1){
           helpId = zLliebiaoBean.getData();
            Log.i("onZhulizhi", "" + helpId);
            p.getZhulishow(token, helpId);
            p.getxiangqingshow(token, helpId);
        }

        // The listener is installed even when code is not 1. The click handler reads
        // zLliebiaoBean.getData() from the captured bean, not from helpId.
        zlyaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfessionDiazhuli diazhuli=new ProfessionDiazhuli(ZhuliMiandanActivity.this,R.style.DialogTheme);
                Window window = diazhuli.getWindow();
                // 设置显示动画
                window.setGravity(Gravity.TOP);
                window.setWindowAnimations(R.style.main_menu_animStyle);
                diazhuli.show();
                // The dialog is shown first, then its window width is set to the full display
                // width through its layout attributes.
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams params = diazhuli.getWindow().getAttributes();  //获取对话框当前的参数值
                params.width = d.getWidth();    //宽度设置为屏幕
                window.setAttributes(params);
                // When the dialog calls setData, the invite request goes out with the id from the
                // first response, and onYqzhuli receives the answer.
                diazhuli.setInter(new ProfessionDiazhuli.MyInter() {
                    @Override
                    public void setData() {
                        int data = zLliebiaoBean.getData();
                        Log.i("zLliebiaoBean",""+data);
                        ZhuliMiandanActivity.this.p.getYqzhuli(token,data);
                    }
                });
            }
        });
    }

    @Override
    public void onZhuli(ZhuliBean zhuliBean) {
        List<ZhuliBean.DataBean> data = zhuliBean.getData();
        // A null list leaves any adapter already on zlrec in place.
        if(data!=null){
            ZhuliAdapter adapter=new ZhuliAdapter(ZhuliMiandanActivity.this,data);
            zlrec.setAdapter(adapter);
        }
    }

    @Override
    public void onxiang(final XiangBean xiangBean) {
       final XiangBean.DataBean data1 = xiangBean.getData();
        String headPortraitUrl = data1.getHeadPortraitUrl();
        Uri uri = Uri.parse(headPortraitUrl);
        zlimg.setImageURI(uri);
        zllname.setText(data1.getRealName());
        // Category ids 1 to 6 map to titles; any other id leaves zllzhiji's text unchanged.
        if(data1.getLawyerCategoryId()==1){
            zllzhiji.setText("主任律师");
        }else if(data1.getLawyerCategoryId()==2){
            zllzhiji.setText("合伙人律师");
        }else if(data1.getLawyerCategoryId()==3){
            zllzhiji.setText("执业律师");
        }else if(data1.getLawyerCategoryId()==4){
            zllzhiji.setText("律师");
        }else if(data1.getLawyerCategoryId()==5){
            zllzhiji.setText("实习律师");
        }else if(data1.getLawyerCategoryId()==6){
            zllzhiji.setText("法律工作者");
        }
        zllcity.setText(""+data1.getCity());
        zllzhiye.setText(data1.getPractisingTime()+"年");
        String professionalCategoryId = data1.getProfessionalCategoryId();
        if(professionalCategoryId!=null&&!professionalCategoryId.isEmpty()){
            // Each known id adds a leading bar, so "1,3" shows "擅长:|婚姻家庭|劳动人事". Ids outside 1 to
            // 10 add nothing, and a part that is not a plain integer, such as " 3", makes parseInt
            // throw NumberFormatException.
            String[] split = professionalCategoryId.split(",");
            String code1="";
            for (int i = 0; i <split.length ; i++) {
                if(Integer.parseInt(split[i])==1){
                    code1=code1+"|婚姻家庭";
                }else if(Integer.parseInt(split[i])==2){
                    code1=code1+"|公司法务";
                }else if(Integer.parseInt(split[i])==3){
                    code1=code1+"|劳动人事";
                }else if(Integer.parseInt(split[i])==4){
                    code1=code1+"|知识产权";
                }else if(Integer.parseInt(split[i])==5){
                    code1=code1+"|升学教育";
                }else if(Integer.parseInt(split[i])==6){
                    code1=code1+"|土地房产";
                }else if(Integer.parseInt(split[i])==7){
                    code1=code1+"|交通事故";
                }else if(Integer.parseInt(split[i])==8){
                    code1=code1+"|医疗纠纷";
                }else if(Integer.parseInt(split[i])==9){
                    code1=code1+"|刑事案件";
                }else if(Integer.parseInt(split[i])==10){
                    code1=code1+"|其他法律咨询";
                }
            }
            zllshanchang.setText("擅长:"+code1);
        }
        // Status 1 gives a green dot and "在线"; any other value gives a grey dot and "离线".
        if(data1.getOnlineStatus()==1){
            zlldian.setTextColor(Color.parseColor("#3BC0A2"));
            zllzaixian.setText("在线");
        }else {
            zlldian.setTextColor(Color.parseColor("#7C807D"));
            zllzaixian.setText("离线");
        }
        zllhaoping.setRating(data1.getStarClass());
        zlprice.setText(""+data1.getPrice());
        zlprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        String s = data1.getCountDown();
        String h="00";
        String min="00";
        String sec="00";
        // An expired timer keeps all three fields at "00", so time becomes 0 and the posted
        // runnable returns on its first run.
        if("已超时".equals(s)){

        }else {
            // Expects the form "H时M分S秒" with each marker present and in that order. "1时05分30秒"
            // gives h="1", min="05", sec="30".
            h = s.substring(0, s.indexOf("时"));
            min = s.substring(s.indexOf("时") + 1, s.indexOf("分"));
            sec = s.substring(s.indexOf("分") + 1, s.indexOf("秒"));
        }
        zlshi.setText(h+"时");
        zlfen.setText(min+"分");
        zlmiao.setText(sec+"秒");
        // parseInt accepts leading zeros, so "1时05分30秒" gives 1*3600 + 5*60 + 30 = 3930 seconds.
        int hours = Integer.parseInt(h);
        int minutes = Integer.parseInt(min);
        int seconds = Integer.parseInt(sec);
        time=hours*60*60+minutes*60+seconds;
        // First tick comes one second later; each call to onxiang posts the same runnable again.
        handler.postDelayed(runnable, 1000);
        yaoqinghaoyou.setText("在邀请"+data1.getPoorPopulation()+"位好友助力即可免费直连律师");

        // When no more helpers are needed, the invite parts are hidden and zlzh and zlzd are
        // shown; otherwise the layout's own visibility stays.
        if(data1.getPoorPopulation()==0){
            zlzh.setVisibility(View.VISIBLE);
            zlzd.setVisibility(View.VISIBLE);
            zlrec.setVisibility(View.GONE);
            zlwenz.setVisibility(View.GONE);
            zlyaoqing.setVisibility(View.GONE);
            yaoqinghaoyou.setVisibility(View.GONE);
        }

        zlzhilian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field at click time so that onVideoDirect later queries and calls
                // this same lawyer.
                lawyerId = data1.getLawyerId();
                p.getZhilian(lawyerId,AttorneyFragment.yongid);
            }
        });
        lawyerServicePriceId = data1.getLawyerServicePriceId();
        specialitiesCategoryId = data1.getSpecialitiesCategoryId();

    }

    @Override
    public void onYqzhuli(YqzhuliBean yqzhuliBean) {
        if(yqzhuliBean.getCode()==1){
           // Stored in a static field, so it is shared by all instances of this activity. The
           // share link carries this value and helpId. helpId is still 0 unless onZhulizhi received
           // code 1 first.
           data = yqzhuliBean.getData();
            Log.i("mmmmdmdmd",helpId+"=="+data);
            WxShareUtils.shareWeb(this, "YOUR_WECHAT_APP_ID","http://share.example/promote/invite_help/index.html?_id=ZhuliMiandanActivity&_p="+data+"&_o="+helpId,"青鸟拼团分享","快来参加拼团吧",null);
        }

    }

    @Override
    public void onZhilian(ZhilianViewBean zhilianViewBean) {
        if(zhilianViewBean.getCode()==1){
            int generatedOrderId = zhilianViewBean.getData();
            // Saves page marker "2" before sending the order request.
            SPUtil.saveIntentPage("2");
            // Combines the two ids stored by onxiang with the id returned in this response.
            p.getGenerateorders(token,lawyerServicePriceId,specialitiesCategoryId,generatedOrderId);
        }
    }

    @Override
    public void onVideoDirect(VideoDirectBean videoDirectBean) {
        if(videoDirectBean.getCode()==1){
            // Captured by the lambda below and parsed as an int only when the peer is found
            // online.
            String data = videoDirectBean.getData();
            Toast.makeText(this, videoDirectBean.getMessage(), Toast.LENGTH_LONG).show();
            // The check below runs on the UI thread when onPeerOnlineStatusQueried has stored the
            // answer to this query in RTMOnline.
            worker().queryPeersOnlineStatus(lawyerId+"");
            // Assigned after the query is sent. The lambda reads RTMOnline and the lawyerId field
            // when it runs, not when it is created.
            onStatusQueried = () -> {
            if(RTMOnline){
                // Channel and call content are both built from the user id AttorneyFragment.yongid
                // and the lawyer id.
                String channel = VideoChatUtil.getChannel(AttorneyFragment.yongid + "", lawyerId + "");
                String content = VideoChatUtil.getContent(Integer.parseInt(data), AttorneyFragment.yongid + "");
                worker().makeACall(lawyerId + "", channel, content);
            }else {
                showLongToast("该律师未登录，请稍后再播");
            }
            };
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds without padding, joined by full-width
     * colons. 7261 gives minute 121 and second 1, then hour 2 and minute 1, so "2：1：1". intValue
     * keeps only the low 32 bits of the count.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour+ "："+minute + "："+second;
    }

    /**
     * The login, invitation, channel, message and RTC callbacks in this class do nothing; only
     * onPeerOnlineStatusQueried acts on its event.
     */
    @Override
    public void onLoginSuccess(String loginuid) {

    }

    @Override
    public void onLoginFailed(String loginuid, ErrorInfo errorInfo) {

    }

    /**
     * Latest peer online answer. It is false until onPeerOnlineStatusQueried stores one, so the
     * call check treats an unanswered lawyer as offline.
     */
    private boolean RTMOnline;
    @Override
    public void onPeerOnlineStatusQueried(String peerUid, boolean isOnline) {
        // peerUid is not compared with the queried lawyer, so any single-peer answer overwrites
        // RTMOnline.
        statusAnswered(() -> RTMOnline = isOnline);
    }

    /**
     * Batch answers are ignored; only the single-peer callback updates RTMOnline.
     */
    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> map) {

    }

    @Override
    public void onMyselfOnlineStatusQueried(String myUid, boolean isOnline) {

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

    /**
     * Video and channel join events are not used here; the call is only placed through
     * worker().makeACall in onVideoDirect.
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
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {

    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {

    }

    /**
     * Channel member, attribute and message events are ignored, since this activity never joins a
     * channel itself.
     */
    @Override
    public void onMemberCountUpdated(int count) {

    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onRtmChannelMessageReceived(RtmMessage message, RtmChannelMember fromMember) {

    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {

    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

    }

    /**
     * Peer messages are ignored on this page.
     */
    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {

    }
}
