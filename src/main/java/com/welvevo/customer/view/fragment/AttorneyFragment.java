/*
 * initData registers this fragment for events through event() and wires the search box and the ten
 * category buttons. It then calls q for the lawyer list; when a token is present it also requests
 * the profile, the recommended coupon and the valid coupons. The IAttorneyView callbacks turn each
 * reply into UI. onLawyers builds the adapter and routes its clicks, and onMyShow stores yongid
 * before making the requests that need it. The coupon and help dialogs are kept in fields so the
 * callback for each claim can dismiss them. Most event callbacks are empty:
 * onPeerOnlineStatusQueried records rtmOnline, and onExtraCallback passes its arguments on to
 * needReLogin.
 */
package com.welvevo.customer.view.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevo.customer.R;
import com.welvevo.customer.adapter.GengDuoAdapter;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.bean.CheatingBean;
import com.welvevo.customer.bean.CouponBean;
import com.welvevo.customer.bean.HongBean;
import com.welvevo.customer.bean.LawyerBean;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.SaveInvitationBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.YaoqingzhuliBean;
import com.welvevo.customer.bean.YaoyuerenBean;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.pop.ProfessionDia;
import com.welvevo.customer.pop.ProfessionDiaptjianqieban;
import com.welvevo.customer.presenter.AttorneyPresenter;
import com.welvevo.customer.util.Utilss;
import com.welvevo.customer.view.activity.CashierDeskActivity;
import com.welvevo.customer.view.activity.GnegDuoActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.LvShiXiangActivity;
import com.welvevo.customer.view.activity.LvSuoActivity;
import com.welvevo.customer.view.activity.MainActivity;
import com.welvevo.customer.view.activity.PinTuanShowActivity;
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
 * Lawyers tab (the default tab). It lists the lawyers, opens GnegDuoActivity for a category or a
 * search, offers the recommended coupon, and takes up a help or invite-register link. It also keeps
 * the customer id, name and the last queried RTM online state that other screens read.
 */
public class AttorneyFragment extends BaseFragment<AttorneyPresenter> implements IHomeView.IAttorneyView, AGEventHandler {
    private static final String TAG = "AttorneyFragment";
    /**
     * Customer id from getMy, also the RTM uid; 0 until the profile has loaded.
     */
    public static int yongid;
    /**
     * Customer name from getMy, sent with call ratings.
     */
    public static String name = "";
    /**
     * Set by onPeerOnlineStatusQueried on the RTM callback thread to the last answer heard.
     */
    public static volatile boolean rtmOnline;
    private static final int[] LEI = {R.id.lei1, R.id.lei2, R.id.lei3, R.id.lei4, R.id.lei5,
            R.id.lei6, R.id.lei7, R.id.lei8, R.id.lei9, R.id.lei10};
    private RecyclerView attorneyrec;
    private TextView attyouhui, attmiandan;
    /**
     * Both dialogs are kept as fields so that onHong and onYaoqingzhuli can dismiss the dialog
     * whose tap sent the request; each is assigned only when its offer arrives.
     */
    private ProfessionDia professionDia;
    private ProfessionDiaptjianqieban jianqieban;

    @Override
    protected void initData(View inflate) {
        q.attach(this);
        // This is paired with removeEventHandler in onDestroy; without that call the handler list
        // would keep holding this fragment.
        event().addEventHandler(this);
        Log.d(TAG, "initData");
        attorneyrec = inflate.findViewById(R.id.attorneyrec);
        attyouhui = inflate.findViewById(R.id.attyouhui);
        attmiandan = inflate.findViewById(R.id.attmiandan);
        attorneyrec.setLayoutManager(new LinearLayoutManager(getContext()));
        EditText attsousuo = inflate.findViewById(R.id.attsousuo);
        inflate.findViewById(R.id.attsou).setOnClickListener(v -> {
            // The search text is trimmed, and a blank search opens nothing.
            String s = attsousuo.getText().toString().trim();
            if (!Utilss.isBlank(s)) {
                startActivity(new Intent(getContext(), GnegDuoActivity.class).putExtra("s", s));
            }
        });
        // The category ids 1 to 10 are the positions of the buttons.
        for (int i = 0; i < LEI.length; i++) {
            // A fresh local is made on each pass because the lambda needs an effectively final
            // value; e.g. i = 2 sends "3".
            String professionalCategoryId = String.valueOf(i + 1);
            inflate.findViewById(LEI[i]).setOnClickListener(v -> startActivity(
                    new Intent(getContext(), GnegDuoActivity.class).putExtra("professionalCategoryId", professionalCategoryId)));
        }
        // A guest gets only the lawyer list; the profile and coupon requests are sent only when
        // there is a token.
        if (Utilss.isBlank(token)) {
            q.getLawyer(1, 15);
        } else {
            q.getLawyerWithToken(token, 1, 15);
            q.getMy(token);
            q.getLing(token);
            q.getYou(token, 1, 10);
        }
    }

    /**
     * All view setup happens in initData.
     */
    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected AttorneyPresenter setPresenter() {
        return new AttorneyPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.attorney_fr;
    }

    /**
     * Removes the handler added in initData before the base class tears down.
     */
    @Override
    public void onDestroy() {
        event().removeEventHandler(this);
        super.onDestroy();
    }

    /**
     * A failed request leaves the screen as it was and shows no message.
     */
    @Override
    public void onFailed(String err) {

    }

    /**
     * Keeps the customer's id and name, then takes up a link that MainActivity received: a help
     * invitation (_id=ZhuliMiandanActivity) or an invite to register (_id=InviterActivity), whose
     * code is _p. The link is taken up once.
     */
    @Override
    public void onMyShow(MyBean bean) {
        MyBean.DataBean data = bean.getData();
        // A reply without data keeps the previous id and name, and any pending link is left for a
        // later reply.
        if (data == null) {
            return;
        }
        yongid = data.getId();
        name = data.getName() == null ? "" : data.getName();
        // The id has to be stored first, because getCheating and getSaveInvitation both send it.
        q.getCheating(yongid, 1, 10);
        // MainActivity.id is cleared before the request, so a second profile reply does not start
        // the same help or invitation again.
        if ("ZhuliMiandanActivity".equals(MainActivity.id)) {
            MainActivity.id = null;
            // The help path sends the token with the code; the register path sends the customer id
            // instead.
            q.getYaoyueren(token, MainActivity.p);
        } else if ("InviterActivity".equals(MainActivity.id)) {
            MainActivity.id = null;
            q.getSaveInvitation(MainActivity.p, yongid);
        }
    }

    @Override
    public void onLawyers(LawyerBean lawyerBean) {
        List<LawyerBean.DataBean> data = lawyerBean.getData();
        // A new adapter is built for every reply, so each reply replaces the whole list and
        // registers every click handler again.
        GengDuoAdapter gengDuoAdapter = new GengDuoAdapter(getContext(), data);
        attorneyrec.setAdapter(gengDuoAdapter);
        gengDuoAdapter.setOnLawyerClickListener((int lawyerId) -> startActivity(new Intent(getContext(), LvShiXiangActivity.class).putExtra("string", lawyerId)));
        gengDuoAdapter.setOnFirmClickListener((String layerCorpName) -> startActivity(new Intent(getContext(), LvSuoActivity.class).putExtra("s", layerCorpName)));
        // All three adapter actions send a guest without a token to LogRegFrActivity instead.
        gengDuoAdapter.getPin((specialitiesCategory, grouponServicePriceId, groupOnPrice, lawyerId) -> {
            if (Utilss.isBlank(token)) {
                startActivity(new Intent(getContext(), LogRegFrActivity.class));
            } else {
                Intent intent = new Intent(getContext(), PinTuanShowActivity.class);
                intent.putExtra("string", specialitiesCategory);
                intent.putExtra("id", grouponServicePriceId);
                intent.putExtra("price", groupOnPrice);
                intent.putExtra("lawyerId", lawyerId);
                startActivity(intent);
            }
        });
        gengDuoAdapter.getYi((specialitiesCategory, oneByOneServicePriceId, phone, lawyerId, oneByOnePrice, onlineStatus) -> {
            if (Utilss.isBlank(token)) {
                startActivity(new Intent(getContext(), LogRegFrActivity.class));
            } else if (onlineStatus == 0) {
                Toast.makeText(getContext(), "律师不在线", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(getContext(), CashierDeskActivity.class);
                intent.putExtra("specialitiesCategory", specialitiesCategory);
                intent.putExtra("oneByOneServicePriceId", oneByOneServicePriceId);
                // The price goes under the key "pricee", and whatever reads it has to use that
                // exact key.
                intent.putExtra("pricee", oneByOnePrice);
                intent.putExtra("lawyerId", lawyerId);
                startActivity(intent);
            }
        });
        gengDuoAdapter.getShow((id, collected) -> {
            if (Utilss.isBlank(token)) {
                startActivity(new Intent(getContext(), LogRegFrActivity.class));
            } else if (!collected) {
                q.getShowc(yongid, id);
            } else {
                q.getremoveShowc(yongid, id);
            }
        });
    }

    @Override
    public void onShowc(ShowcBean bean) {
        // Only code 1 shows a toast; any other code shows nothing.
        if (bean.getCode() == 1) {
            Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRemoveShowc(RemoveShowBean removeShowBean) {
        if (removeShowBean.getCode() == 1) {
            Toast.makeText(getContext(), "取消成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The recommended coupon; tapping its claim image saves it to this customer.
     */
    @Override
    public void onLingShow(CouponBean couponBean) {
        // The dialog is created and shown only for code 1 with data.
        if (couponBean.getCode() == 1 && couponBean.getData() != null) {
            professionDia = new ProfessionDia(getContext(), couponBean.getData(), R.style.DialogTheme);
            // The listener is set through the ProfessionDia class rather than through the instance
            // just created.
            ProfessionDia.setOnClickListener(id -> q.gethong(token, yongid, id));
            professionDia.show();
        }
    }

    @Override
    public void onHong(HongBean hongBean) {
        // The dialog is dismissed whatever the code; a code other than 1 shows the server's
        // message.
        professionDia.dismiss();
        Toast.makeText(getContext(), hongBean.getCode() == 1 ? "领取成功" : hongBean.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onYou(YouXiaoBean youXiaoBean) {
        if (youXiaoBean.getCode() == 1) {
            // The count is the size of the returned list; e.g. 3 coupons display 可用优惠券3张.
            attyouhui.setText("可用优惠券" + youXiaoBean.getData().size() + "张");
        }
    }

    @Override
    public void onCheating(CheatingBean cheatingBean) {
        if (cheatingBean.getData() != null) {
            // Any reply that carries a list updates the count, whatever its code; e.g. two lawyers
            // display 助力免单律师2位.
            attmiandan.setText("助力免单律师" + cheatingBean.getData().size() + "位");
        }
    }

    /**
     * The inviter's name arrives; tapping the dialog's help image records this customer's help.
     */
    @Override
    public void onYaoyueren(YaoyuerenBean yaoyuerenBean) {
        if (yaoyuerenBean.getCode() == 1) {
            // The code is copied now, so the dialog's tap sends the code this invitation came with
            // even if MainActivity.p changes before the tap.
            String inviteCode = MainActivity.p;
            jianqieban = new ProfessionDiaptjianqieban(getContext(), yaoyuerenBean.getData(), R.style.DialogTheme);
            jianqieban.setInter(() -> q.getYaoqingzhuli(token, inviteCode));
            jianqieban.show();
        }
    }

    @Override
    public void onYaoqingzhuli(YaoqingzhuliBean yaoqingzhuliBean) {
        // The dialog is dismissed whatever the code; a code other than 1 shows the server's
        // message.
        jianqieban.dismiss();
        Toast.makeText(getContext(), yaoqingzhuliBean.getCode() == 1 ? "助力成功" : yaoqingzhuliBean.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSaveInvitation(SaveInvitationBean saveInvitationBean) {
        // The invitation result is only logged, and the customer sees nothing.
        Log.d(TAG, "onSaveInvitation: " + saveInvitationBean.getCode() + " " + saveInvitationBean.getMessage());
    }

    @Override
    public void onPeerOnlineStatusQueried(String peerUid, boolean online) {
        // Each answer overwrites the previous one, whichever peer it was for; peerUid is not kept.
        rtmOnline = online;
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
        needReLogin(type, data);
    }

    /**
     * The remaining callbacks are required by the implemented interfaces and do nothing in this
     * tab.
     */
    @Override
    public void onLoginSuccess(String uid) {
    }

    @Override
    public void onLoginFailed(String uid, ErrorInfo error) {
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> peerOnlineMap) {
    }

    @Override
    public void onMyselfOnlineStatusQueried(String myUid, boolean online) {
    }

    @Override
    public void onInvitationReceivedByPeer(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
    }

    @Override
    public void onInvitationReceived(RemoteInvitation invitation) {
    }

    @Override
    public void onInvitationRefused(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
    }

    /**
     * Call and channel events are ignored here as well, because this tab shows no video.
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
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
    }

    @Override
    public void onMemberCountUpdated(int memberCount) {
    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
    }

    /**
     * Incoming RTM messages are dropped here too.
     */
    @Override
    public void onRtmChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
    }
}
