/*
 * Groups the callback contracts that screens implement to receive server replies, each reply
 * delivered as a bean object. All nested interfaces extend IBaseView, so every implementer also
 * has onFailed for errors. Several contracts repeat the same method signature instead of extending
 * one another, for example onAchieve in three interfaces, onYou in three and onShowc in four; a
 * class implementing more than one of them satisfies each repeated signature with a single method.
 * Since no nested interface extends another, an implementer of one can stand in for another only
 * by declaring both.
 */
package com.welvevo.customer.view.interfac;

import com.welvevo.customer.bean.AchieveBean;
import com.welvevo.customer.bean.AnliBean;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.CallbackViewBean;
import com.welvevo.customer.bean.CaseBean;
import com.welvevo.customer.bean.CheatingBean;
import com.welvevo.customer.bean.CityBean;
import com.welvevo.customer.bean.CouponBean;
import com.welvevo.customer.bean.DiscountBean;
import com.welvevo.customer.bean.GrouponSuccessBean;
import com.welvevo.customer.bean.HongBean;
import com.welvevo.customer.bean.InvitationBean;
import com.welvevo.customer.bean.InviterBean;
import com.welvevo.customer.bean.LawyerBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.bean.LvSuoBean;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.bean.MyMianBean;
import com.welvevo.customer.bean.OderBean;
import com.welvevo.customer.bean.OderrBean;
import com.welvevo.customer.bean.PingBean;
import com.welvevo.customer.bean.QuxiaoOrderBean;
import com.welvevo.customer.bean.RemoveShowBean;
import com.welvevo.customer.bean.SaveInvitationBean;
import com.welvevo.customer.bean.ServiceViewBean;
import com.welvevo.customer.bean.ServicetongBean;
import com.welvevo.customer.bean.ShiXiaoBean;
import com.welvevo.customer.bean.ShiYongBean;
import com.welvevo.customer.bean.ShouCangBean;
import com.welvevo.customer.bean.ShowChangListBean;
import com.welvevo.customer.bean.ShowcBean;
import com.welvevo.customer.bean.UpdatePwdBean;
import com.welvevo.customer.bean.VideoDirectBean;
import com.welvevo.customer.bean.WXPayUnifiedorderBean;
import com.welvevo.customer.bean.XiTongBean;
import com.welvevo.customer.bean.XiangBean;
import com.welvevo.customer.bean.XiangQingBean;
import com.welvevo.customer.bean.XingJiBean;
import com.welvevo.customer.bean.YaoqingzhuliBean;
import com.welvevo.customer.bean.YaoyuerenBean;
import com.welvevo.customer.bean.YouXiaoBean;
import com.welvevo.customer.bean.YqzhuliBean;
import com.welvevo.customer.bean.ZLliebiaoBean;
import com.welvevo.customer.bean.ZhilianViewBean;
import com.welvevo.customer.bean.ZhuliBean;
import com.welvevo.customer.bean.ZongBean;

public interface IHomeView {
    /**
     * Adds nothing to IBaseView, so an implementer only has to provide onFailed.
     */
    interface ILoginPresneter extends IBaseView {

    }

    interface IShowPresneter extends IBaseView {
        void onShowPresenter(LogBean bean);
    }

    /**
     * Shares onYanZhengMashow(LogBean) with IRegisterView and IUpdatemimaView, so a class
     * implementing more than one handles that reply in one method.
     */
    interface ILogView extends IBaseView{
        void onLoginshow(LogBean logBean);

        void onYanZhengMashow(LogBean logBean);
    }

    interface IYouXiangView extends IBaseView{
        void YouXiangShow(BianJiBean bianJiBean);
    }

    interface IUpdatePwdView extends IBaseView{
        void UpdatepwdShow(BianJiBean bianJiBean);
    }

    interface IRegisterView extends IBaseView{
        void onRegistershow(LogBean logBean);

        void onYanZhengMashow(LogBean logBean);
    }

    interface IMyView extends IBaseView{
        void onMyShow(MyBean bean);
    }

    /**
     * Repeats both ITouXiangView callbacks and the IMyView callback, plus TuiShow, without
     * extending those interfaces; an IInstallView is therefore not accepted where an ITouXiangView
     * or IMyView is required.
     */
    interface IInstallView extends IBaseView{
        void onTouxiangshow(LogBean logBean);

        void onToushow(BianJiBean bianJiBean);
        void onMyShow(MyBean myBean);

        void TuiShow(BianJiBean bianJiBean);
    }

    interface IUpdateSexView extends IBaseView{
        void UpdatesexShow(BianJiBean bianJiBean);
    }

    interface IUpdatePhoneView extends IBaseView{
        void UpdateShow(BianJiBean bianJiBean);

        void onLogReg(LogBean logBean);
    }

    interface IUpdatenameView extends IBaseView{
        void UpdatenameShow(BianJiBean bianJiBean);
    }

    interface ITouXiangView extends IBaseView{
        void onTouxiangshow(LogBean logBean);

        void onToushow(BianJiBean bianJiBean);
    }

    /**
     * onTouxiangshow(LogBean) here has the same signature as in ITouXiangView and IInstallView.
     */
    interface IYiJianView extends IBaseView{
        void onFankuishow(BianJiBean bianJiBean);

        void onTouxiangshow(LogBean logBean);
    }

    /**
     * The widest contract here, with eleven callbacks; onShowc, onRemoveShowc, onLawyers,
     * onCheating and onYou recur in IGnegDuoView, IKanjiaListView or IJinXingView, so an
     * implementer must supply the full set even where it shares replies with those screens.
     */
    interface IAttorneyView extends IBaseView{
        void onMyShow(MyBean bean);
        void onShowc(ShowcBean bean);
        void onRemoveShowc(RemoveShowBean removeShowBean);
        void onLawyers(LawyerBean lawyerBean);
        void onCheating(CheatingBean cheatingBean);
        void onHong(HongBean hongBean);
        void onYaoyueren(YaoyuerenBean yaoyuerenBean);
        void onLingShow(CouponBean couponBean);
        void onSaveInvitation(SaveInvitationBean saveInvitationBean);
        void onYaoqingzhuli(YaoqingzhuliBean yaoqingzhuliBean);
        void onYou(YouXiaoBean youXiaoBean);
    }

    interface IServceView extends IBaseView{
        void onMyShow(MyBean bean);
        void onXiTong(XiTongBean xiTongBean);

        void onServicetongBean(ServicetongBean servicetongBean);
    }
    /**
     * Holds only onXiTong, which IServceView also declares; an IServceView implementer already has
     * the method but is still not an IServiceTongView.
     */
    interface IServiceTongView extends IBaseView{
        void onXiTong(XiTongBean xiTongBean);
    }
    interface IOderView extends IBaseView{
        void onOder(OderrBean oderrBean);

        void onQuxiaoOrder(QuxiaoOrderBean quxiaoOrderBean);

        void onGetWXPayUnifiedorder(WXPayUnifiedorderBean wxPayUnifiedorderBean);
    }
    /**
     * IOderView's onOder takes OderrBean while this one takes OderBean, so a class implementing
     * both would carry two overloads of onOder.
     */
    interface IFragentView extends IBaseView{
        void onOder(OderBean oderBean);
    }
    /**
     * onLawyer, onLawyershuru and onLawyers all take LawyerBean, and onCityshow and onLeiXing both
     * take CityBean, so only the method name tells which reply arrived.
     */
    interface  IGnegDuoView extends IBaseView{
        void onShowc(ShowcBean bean);
        void onRemoveShowc(RemoveShowBean removeShowBean);
        void onLawyer(LawyerBean lawyerBean);
        void onLawyershuru(LawyerBean lawyerBean);
        void onCityshow(CityBean cityBean);
        void onLeiXing(CityBean cityBean);
        void onLawyers(LawyerBean lawyerBean);
        void onZong(ZongBean zongBean);
    }
    interface IKanjiaListView extends IBaseView{
        void onShowc(ShowcBean bean);
        void onRemoveShowc(RemoveShowBean removeShowBean);
        void onCheating(CheatingBean cheatingBean);
    }
     interface ILvShiXiangView extends IBaseView{
        void onShowcangshow(ShouCangBean shouCangBean);
        void onAnlishow(AnliBean anliBean);
        void onXingji(XingJiBean xingJiBean);
        void onlvshixiangqingshow(XiangQingBean xiangQingBean);
        void onPing(PingBean pingBean);
     }
    /**
     * A subset of ILvShiXiangView: onPing and onlvshixiangqingshow with the same signatures.
     */
    interface IPingView extends IBaseView{

        void onPing(PingBean pingBean);
        void onlvshixiangqingshow(XiangQingBean xiangQingBean);
    }
    interface ILvSuoView extends IBaseView{
        void onlvsuo(LvSuoBean lvSuoBean);
    }
    /**
     * Holds only onYou, the same signature declared in IAttorneyView and ICashierDeskView.
     */
    interface  IJinXingView extends IBaseView{
        void onYou(YouXiaoBean youXiaoBean);
    }

   interface IShiXiaoView extends IBaseView{
        void onshixiao(ShiXiaoBean shiBean);
   }
   interface  IYiYongView extends IBaseView{
        void onShi(ShiYongBean shiYongBean);
   }

   interface IShowChangView extends IBaseView{
        void onShowChangList(ShowChangListBean showChangListBean);
   }

   interface IUpdatemimaView extends IBaseView{
       void onUpdatemima(UpdatePwdBean updatePwdBean);
       void onYanZhengMashow(LogBean logBean);
   }

   /**
    * onCase matches IVideoChatView, onGetWXPayUnifiedorder matches IOderView, onVideoDirect
    * matches IZhuliMiandanView and onGrouponSuccess matches IYaoqingPinTuanView.
    */
   interface  ICashierDeskView extends IBaseView{
        void onCase(CaseBean caseBean);
        void  onYou(YouXiaoBean youXiaoBean);
        void onGetWXPayUnifiedorder(WXPayUnifiedorderBean wxPayUnifiedorderBean);
        void onDiscountBean(DiscountBean discountBean);
       void onVideoDirect(VideoDirectBean videoDirectBean);
       void onGrouponSuccess(GrouponSuccessBean grouponSuccessBean);
    }

    interface IVideoChatView extends IBaseView{
        void onCase(CaseBean caseBean);
    }

    interface  IZhuliMiandanView extends IBaseView{
        void onZhuli(ZhuliBean zhuliBean);
        void onxiang(XiangBean xiangBean);
        void onYqzhuli(YqzhuliBean yqzhuliBean);
        void onZhulizhi(ZLliebiaoBean zLliebiaoBean);
        void onZhilian(ZhilianViewBean zhilianViewBean);
        void onVideoDirect(VideoDirectBean videoDirectBean);
    }

    /**
     * onShengcheng receives WXPayUnifiedorderBean, the type that IOderView and ICashierDeskView
     * get through onGetWXPayUnifiedorder.
     */
    interface  IYaoqingPinTuanView extends IBaseView{
        void onShengcheng(WXPayUnifiedorderBean wxPayUnifiedorderBean);
        void onGrouponSuccess(GrouponSuccessBean grouponSuccessBean);
    }

    interface  IInviterView extends IBaseView{
        void onInvitation(InvitationBean invitationBean);
        void onInviter(InviterBean inviterBean);
    }

    /**
     * onYqzhuli and onZhulizhi also appear in IZhuliMiandanView, and onShowc with onRemoveShowc
     * also appear in IAttorneyView, IGnegDuoView and IKanjiaListView.
     */
    interface  IMyMianView extends IBaseView{
        void onShowc(ShowcBean showcBean);
        void onRemoveShowc(RemoveShowBean removeShowBean);
        void onYqzhuli(YqzhuliBean yqzhuliBean);
        void onMylist(MyMianBean myMianBean);
        void onZhulizhi(ZLliebiaoBean zLliebiaoBean);
    }

    /**
     * IAchieveView, IInviteView and ILoseView declare the identical onAchieve(AchieveBean); as
     * separate types, none of them can stand in for another.
     */
    interface  IAchieveView extends IBaseView{
        void onAchieve(AchieveBean achieveBean);
    }

    interface  IInviteView extends IBaseView{
        void onAchieve(AchieveBean achieveBean);
    }

    interface  ILoseView extends IBaseView{
        void onAchieve(AchieveBean achieveBean);
    }

    /**
     * IFightServiceView repeats these two callbacks exactly, and ICaseServiceView keeps only
     * onOneToOne.
     */
    interface  IOneToOneServiceView extends IBaseView{
        void oncallback(CallbackViewBean callbackViewBean);
        void onOneToOne(ServiceViewBean serviceViewBean);
    }

    interface  ICaseServiceView extends IBaseView{
        void onOneToOne(ServiceViewBean serviceViewBean);
    }

    interface  IFightServiceView extends IBaseView{
        void oncallback(CallbackViewBean callbackViewBean);
        void onOneToOne(ServiceViewBean serviceViewBean);
    }

}
