/*
 * Starts each WeChat callback screen with an empty Intent and expects it to be finishing once it
 * is created. The payment screen must also report RESULT_CANCELED, which means not paid.
 */
package com.obletro.www.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivitiesTest {

    @Test
    public void weChatCallbacksEndAndPaymentIsUnpaid() {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(entry.isFinishing());
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).create().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
