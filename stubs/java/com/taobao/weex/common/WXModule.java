package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for the Weex/uni-app runtime's module base, which no registry serves: the runtime sets
 * mWXSDKInstance and hands on the host Activity's results.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
