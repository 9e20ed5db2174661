package com.welvevo.customer.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 集成极光推送后台代码
 */

public class JPushService extends JCommonService {
}
