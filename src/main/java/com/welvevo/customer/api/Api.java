/*
 * Declares the customer app's HTTP endpoints for Retrofit, one method per server route, each
 * returning an RxJava 1 Observable of a response bean that Retrofit's converter fills from the
 * reply. Retrofit builds an implementation from these annotations and resolves each relative path
 * against the base URL it was built with. Calls that act for a signed-in user take the session
 * token as an Authorization header argument, so callers supply it again on every request. The
 * other calls, such as login, registration, verification codes and the routes named NothingToken,
 * send only query values.
 */
package com.welvevo.customer.api;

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

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface Api {

    //登录
    @POST("customer/customerPasswordLogin")
    Observable<LogBean> getLogin(@Query("phoneNumber") String phoneNumber, @Query("password") String password);

    //获取验证码
    @POST("customer/generateVerificationCode")
    Observable<LogBean> getRegisterYan(@Query("phoneNumber") String phoneNumber);

    //验证码登录
    @POST("customer/customerVerificationCodeLogin")
    Observable<LogBean> getCodeLogin(@Query("phoneNumber") String phoneNumber, @Query("verificationCodes") String verificationCodes);

    //我的模块的获取本人信息
    @POST("customer/getById")
    Observable<MyBean> getMy(@Header("Authorization") String token);
    //退出登录
    @POST("customer/customerLogoutLogin")
    Observable<BianJiBean> getLogout(@Header("Authorization") String token);

    //当事人主页的全部律师（搜索）
    @POST("customer/getLawyerList")
    Observable<LawyerBean> getLawyerListByKeyword(@Query("page") int page, @Query("pageSize") int pageSize, @Query("q") String q);

    //当事人主页的全部律师
    @POST("customer/getLawyerList")
    Observable<LawyerBean> getLawyerListByCategory(@Query("page") int page, @Query("pageSize") int pageSize,@Query("specialitiesCategory") int specialitiesCategory);

    //当事人主页的全部律师
    @POST("customer/getLawyerList")
    Observable<LawyerBean> getLawyerListAll(@Query("page") int page, @Query("pageSize") int pageSize);

    //收藏律师
    @POST("customer/insertLawyerIdCollection")
    Observable<ShowcBean> getShowc(@Query("customerId") int customerId, @Query("lawyerId") int lawyerId);
    //取消收藏律师
    @POST("customer/lawyerCollectionDeleteById")
    Observable<RemoveShowBean> getremoveShowc(@Query("customerId") int customerId, @Query("lawyerId") int lawyerId);


    //收藏的律师列表
    @POST("customer/pageCollectionLawyerListByCustomer")
    Observable<ShowChangListBean> getShowCanglist(@Header("Authorization") String token, @Query("page") int page, @Query("pageSize") int pageSize);


    //当事人主页的全部律师（带token）
    @POST("customer/getLawyerList")
    Observable<LawyerBean> getLawyerListAllWithToken(@Header("Authorization") String token, @Query("page") int page, @Query("pageSize") int pageSize);

    //筛选条件的条件
    @POST("customer/getLawyerList")
    Observable<LawyerBean> getLawyerList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("specialitiesCategory") int specialitiesCategory,@Query("cityCode") int cityCode,@Query("lawyerSort") int lawyerSort);

    //选取城市
    @POST("customer/province/getProvince")
    Observable<CityBean> getCity();

    //专业类型
    @GET("customer/listCustomerProfessionalCategory")
    Observable<CityBean> getLeiXing();

    //律师收藏，不带token
    @POST("customer/getLawyerIdCollectionNothingToken")
    Observable<ShouCangBean> getShowCang(@Query("lawyerId") int lawyerId);

    //律师详情，不带token
    @POST("customer/getByIdNothingToken")
    Observable<XiangQingBean> getXiang(@Query("lawyerId") int lawyerId);

    //图片上传上去
    @Multipart
    @POST("file/upload")
    Observable<LogBean> getTouXiang(@Part MultipartBody.Part file);

    //忘记密码
    @POST("customer/customerForgetPassword")
    Observable<UpdatePwdBean> getForgetPwd(@Query("phoneNumber") String phoneNumber, @Query("verificationCode") String verificationCode, @Query("newPassword") String newPassword);

    //反馈
    @POST("customer/suggestedFeedback/insertSuggestedFeedback")
    Observable<BianJiBean> getFankui(@Header("Authorization") String token, @Query("type") int type, @Query("phoneNumber") String phoneNumber, @Query("description") String description, @Query("url") String url);

    //修改头像
    @POST("customer/customerUpdatePortraitUrl")
    Observable<BianJiBean> getTou(@Header("Authorization") String token, @Query("headPortraitUrl") String headPortraitUrl);

    //修改姓名
    @POST("customer/customerUpdateName")
    Observable<BianJiBean> getUpdatename(@Header("Authorization") String token, @Query("name") String name);

    //修改手机号
    @POST("customer/customerUpdatePhoneNumber")
    Observable<BianJiBean> getUpdatePhone(@Header("Authorization") String token, @Query("phoneNumber") String phoneNumber, @Query("verificationCodes") String verificationCodes);

    //修改密码
    @POST("customer/customerUpdatePassword")
    Observable<BianJiBean> getUpdatepwd(@Header("Authorization") String token, @Query("originalPassword") String originalPassword, @Query("newPassword") String newPassword);

    //修改性别
    @POST("customer/customerUpdateSex")
    Observable<BianJiBean> getUpdatesex(@Header("Authorization") String token, @Query("sex") int sex);

    //注册
    @POST("customer/customerRegister")
    Observable<LogBean> getRegister(@Query("phoneNumber") String phoneNumber, @Query("password") String password, @Query("verificationCodes") String verificationCodes);

    //获取星级
    @POST("customer/getLawyerIdStarClassNothingToken")
    Observable<XingJiBean> getXingji(@Query("lawyerId") int lawyerId);

    //查看个人档案里的评价
    @POST("customer/getLawyerIdEvaluationInformation")
    Observable<PingBean> getPing(@Query("lawyerId") int lawyerId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //订单页
    @POST("customer/pageOrderByCustomer")
    Observable<OderrBean> getOrderByLawyerId(@Header("Authorization") String token, @Query("page") int page, @Query("pageSize") int pageSize);

    //快速咨询，生成快速订单
    @POST("customer/saveVideoDirectConnectionOrder")
    Observable<VideoDirectBean> getGenerateorders(@Header("Authorization") String token, @Query("lawyerServicePriceId") int lawyerServicePriceId, @Query("specialitiesCategory") int specialitiesCategory, @Query("couponId") int couponId);

    //微信支付
    @POST("customer/WXPay/getUnifiedorder")
    Observable<WXPayUnifiedorderBean> getWXPayUnifiedorder(@Header("Authorization") String token, @Query("lawyerServicePriceId") int lawyerServicePriceId, @Query("specialitiesCategory") Object specialitiesCategory, @Query("couponId") int couponId, @Query("channelId") int channelId);

    //团购咨询，团购订单接口
    @POST("customer/grouponSuccess")
    Observable<GrouponSuccessBean> getGrouponSuccess(@Header("Authorization") String token, @Query("orderRelationCustomerId") int orderRelationCustomerId);

    //案件代理支付
    @POST("customer/WXPay/getCaseAgentUnifiedorder")
    Observable<CaseBean> getCaseshow(@Header("Authorization") String token,@Query("orderId") int orderId, @Query("channelId") String channelId, @Query("caseTitle") String caseTitle, @Query("price") Object price, @Query("afterDiscountPrice") Object afterDiscountPrice);

    //当事人用户未开始服务取消订单
    @POST("customer/cancelOrderRelationCustomer")
    Observable<QuxiaoOrderBean> getQuxiaoOrder(@Header("Authorization") String token, @Query("orderRelationCustomerId") int orderRelationCustomerId);

    //服务中的通知
    @POST("customer/customerNotificationRecord/getByCustomerIdOnOrderIdServiceOrderNotice")
    Observable<ServiceViewBean> getOneToOne(@Header("Authorization") String token, @Query("orderRelationCustomerId") int orderRelationCustomerId, @Query("orderId") int orderId);

    // 服务订单通知
    @POST("customer/customerNotificationRecord/getByCustomerIdServiceOrderNotice")
    Observable<ServicetongBean> getServiceTong(@Header("Authorization") String token, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //系统通知
    @POST("customer/customerNotificationRecord/getByCustomerIdSystemNotice")
    Observable<XiTongBean> getXiTong(@Header("Authorization") String token);

    //查看案例
    @POST("customer/lawyerGetCaseNothingToken")
    Observable<AnliBean> getAnli(@Query("lawyerId") int lawyerId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //律师主页的律所
    @POST("customer/getLawyerCorp")
    Observable<LvSuoBean> getlvsuo(@Query("layerCorpName") String layerCorpName);

    //优惠领取 领取律师优惠券
    @POST("customer/saveCoupon")
    Observable<HongBean> gethong(@Header("Authorization") String token, @Query("customerId") int customerId, @Query("couponId") int couponId);

    //系统推荐优惠券
    @POST("customer/systemRecommendCoupon")
    Observable<CouponBean> getCoupon(@Header("Authorization") String token);

    //计算订单价格
    @POST("customer/calculationOrderPrice")
    Observable<DiscountBean> getDiscount(@Query("price") double price, @Query("couponId") int couponId);

    //我的优惠券
    @POST("customer/getByCustomerIdForceCoupon")
    Observable<YouXiaoBean> getYouxiao(@Header("Authorization") String token, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //已失效
    @POST("customer/getByCustomerIdInvalidCoupon")
    Observable<ShiXiaoBean> getshixiao(@Header("Authorization") String token, @Query("customerId") int customerId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //已使用
    @POST("customer/getByCustomerIdCompleteCoupon")
    Observable<ShiYongBean> getshiyong(@Header("Authorization") String token, @Query("customerId") int customerId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //邀请注册的记录
    @POST("customer/invitationCustomerRegister/pageInvitationCustomerRegister")
    Observable<AchieveBean> getAchieverec(@Header("Authorization") String token, @Query("status") int status, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //邀请码
    @POST("customer/invitationCustomerRegister/invitationCustomerRegisterCode")
    Observable<InviterBean> getInviter(@Header("Authorization") String token);

    //邀请注册的名单
    @POST("customer/invitationCustomerRegister/getInvitationCustomerRegisterList")
    Observable<InvitationBean> getInvitation(@Header("Authorization") String token);

    //保存邀请码
    @POST("customer/invitationCustomerRegister/saveInvitationCustomerRegister")
    Observable<SaveInvitationBean> getSaveInvitation(@Query("inviteCode") String inviteCode, @Query("newCustomerId") int newCustomerId);

    //作弊公告
    @POST("customer/getLawyerOperateActivityList")
    Observable<CheatingBean> getCheating(@Query("customerId") int customerId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //总量的获取
    @POST("customer/getGroupOrderCountByProfessionalCategoryId")
    Observable<ZongBean> getZongLiang(@Query("professionalCategoryId") int professionalCategoryId);

    //视频直连免单券
    @POST("customer/getVideoDirectConnectionFreeSheetCoupon")
    Observable<ZhilianViewBean> getZhilian(@Query("lawyerId") int lawyerId, @Query("customerId") Object customerId);

    //生成邀请助力
    @POST("customer/invitationFriendsHelp/saveInvitationFriendsHelp")
    Observable<ZLliebiaoBean> getZLliebiaoshow(@Header("Authorization") String token, @Query("lawyerId") int lawyerId, @Query("lawyerServiceId") int lawyerServiceId, @Query("servicePrice") int servicePrice);

    //邀请生成助力列表
    @POST("customer/invitationFriendsHelp/getInvitationFriendsHelpList")
    Observable<MyMianBean> getMylist(@Header("Authorization") String token);

    //邀请人助力
    @POST("customer/invitationFriendsHelp/saveInvitationFriendsHelpDetail")
    Observable<YaoqingzhuliBean> getYaoqingzhuli(@Header("Authorization") String token, @Query("inviteCode") Object inviteCode);

    //助力明细列表
    @POST("customer/invitationFriendsHelp/getInvitationFriendsHelpDetailList")
    Observable<ZhuliBean> getZhulishow(@Header("Authorization") String token, @Query("invitationFriendsHelpId") int invitationFriendsHelpId);

    //邀请人姓名
    @POST("customer/invitationFriendsHelp/getInvitationFriendsHelpName")
    Observable<YaoyuerenBean> getYaoyueren(@Header("Authorization") String token, @Query("inviteCode") Object inviteCode);

    //邀请助力详情
    @POST("customer/invitationFriendsHelp/getInvitationFriendsHelpDetail")
    Observable<XiangBean> getxiangqingshow(@Header("Authorization") String token, @Query("id") int id);

    //邀请助力码
    @POST("customer/invitationFriendsHelp/invitationFriendsHelpCode")
    Observable<YqzhuliBean> getYqzhuli(@Header("Authorization") String token, @Query("invitationFriendsHelpId") int invitationFriendsHelpId);

    //回拨律师通知
    @POST("customer/customerNotificationRecord/getAdoptNoticeCallbackLawyer")
    Observable<CallbackViewBean> getcallback(@Header("Authorization") String token, @Query("totalDuration") Object totalDuration, @Query("orderRelationCustomerId") int orderRelationCustomerId);









}
