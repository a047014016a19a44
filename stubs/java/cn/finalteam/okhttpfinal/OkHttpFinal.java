package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

/**
 * Replacement for the OkHttpFinal library, which no registry serves: holds the one OkHttp client
 * that all downloads share.
 */
public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient mOkHttpClient;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        mOkHttpClient = new OkHttpClient();
    }

    OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
