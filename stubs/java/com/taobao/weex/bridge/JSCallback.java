package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex/uni-app runtime's callback into the page, which no registry serves.
 */
public interface JSCallback {
    void invoke(Object data);
}
