package com.zalremex.net.request2;

/**
 * Callback for request results
 * 
 */
public interface ResultListener {
    
    void onResult(NetResponse resource, RequestHandle handle, Object payload);

}
