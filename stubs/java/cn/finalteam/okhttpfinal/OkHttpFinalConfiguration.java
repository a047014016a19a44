package cn.finalteam.okhttpfinal;

/**
 * Replacement for the OkHttpFinal library, which no registry serves: the configuration that
 * OkHttpFinal.init takes. The default one is all that callers build.
 */
public class OkHttpFinalConfiguration {

    public static class Builder {
        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration();
        }
    }
}
