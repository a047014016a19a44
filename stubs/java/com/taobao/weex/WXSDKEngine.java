package com.taobao.weex;

import com.taobao.weex.common.WXModule;

/**
 * Stand-in for the Weex/uni-app runtime's engine, which no registry serves: only the module type
 * that the plugins extend.
 */
public class WXSDKEngine {
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
