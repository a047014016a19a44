/*
 * Share callback activity whose behaviour comes entirely from its inherited base class.
 */
package com.obletro.www.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
    
}
