/*
 * Payment-result callback activity whose behaviour is entirely inherited from its base class.
 */
package com.obletro.www.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
    
}
