package cn.finalteam.okhttpfinal;

/**
 * Replacement for the OkHttpFinal library, which no registry serves: the download callbacks, all
 * on the main thread, for callers to override.
 */
public class FileDownloadCallback {
    public void onStart() {
    }

    /**
     * progress is in percent, networkSpeed in bytes per second.
     */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
