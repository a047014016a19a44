/*
 * Weex module with a JavaScript-callable show method that downloads a fixed image over HTTP into
 * external storage and reports the outcome with a toast. The static initializer sets up the shared
 * OkHttpFinal client once, when the class loads and before any download can start. show then hands
 * the request to HttpRequest.download, whose callback logs progress and uses the module's Weex
 * instance context to toast on failure or completion.
 */
package com.example.athree_RectDetect;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;

public class XXXUtil extends WXSDKEngine.DestroyableModule {

    static
    {

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
    }

    @JSMethod(uiThread = true)
    public void show(JSONObject options, final JSCallback callback) {
        Log.i("XXXUtil", "show = ");
        // Each call writes to a new file under testDownLoad in external storage, named by the
        // current millisecond time, so repeated downloads do not overwrite one another.
        final String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "testDownLoad" + File.separator + System.currentTimeMillis() + ".png";
        String url = "https://images.example/img/GAA/1421/1421_1590680233_tn.png";
        HttpRequest.download(url, new File(filePath), new FileDownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                Log.i("progress", "progress = " + progress);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                Toast.makeText(mWXSDKInstance.getContext(), "下载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDone() {
                super.onDone();
                Toast.makeText(mWXSDKInstance.getContext(), "下载成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
