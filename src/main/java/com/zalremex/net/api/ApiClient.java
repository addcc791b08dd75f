/*
 * Sends the app's API requests through one shared asynchronous HTTP client held by a singleton.
 * getInstance sets headers, a connection limit and a persistent cookie store on that client before
 * returning the instance, so callers should get the instance there before sending anything. get,
 * post and upload all build their address with buildUrl, which adds a query string of common
 * client parameters read from preferences; their own parameters go in the request body.
 * refreshServerHost keeps a looked-up server address in CachePrefs.
 */
package com.zalremex.net.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.net.core.NetConfig;
import com.zalremex.prefs.CachePrefs;
import com.zalremex.prefs.CarPrefs;
import com.zalremex.prefs.LoginPrefs;
import com.zalremex.util2.StringUtils;
import com.sina.util.dnscache.b_2;
import com.sina.util.dnscache.g_2;

import java.io.File;
import java.util.Map;

public class ApiClient
{
    public static final boolean ENABLED=true;
    /**
     * Static, so the headers, cookie store and connection limit set on it apply to every request
     * from every caller.
     */
    protected static final AsyncHttpClient client = new AsyncHttpClient();
    private static final ApiClient instance = new ApiClient();
    /**
     * Created when the class loads, so MyApplication must already hold its instance by then.
     */
    protected static CachePrefs prefs = new CachePrefs(MyApplication.getInstance());

    /**
     * Repeats the client setup on every call; the returned object is always the same instance.
     */
    public static ApiClient getInstance()
    {

        client.addHeader("User-Agent", "16/appclient");
        client.addHeader("Accept", "application/json,text/json;q=0.01");
        client.setMaxConnections(10);

        PersistentCookieStore cookieStore = new PersistentCookieStore(MyApplication.getInstance());
        client.setCookieStore(cookieStore);

        return instance;
    }

    // resolves the server address through the DNS cache when none is stored yet
    protected static boolean refreshServerHost()
    {
        // Returns true when an address was already stored or the lookup returned one, and false
        // only when nothing was stored and the lookup returned null.
        String ipadd = prefs.getCacheIpAddress();
        boolean hit = false;
        if (StringUtils.isEmpty(ipadd))
        {
            g_2[] rets = b_2.a().a("http://api.backend.example/");
            if (rets == null)
            {
                // A null lookup stores a single space instead of leaving the value unset, and hit
                // stays false.
                prefs.setCacheIpAddress(" ");
            }
            else
            {
                g_2 retIp = rets[0];
                prefs.setCacheIpAddress(retIp.b);
                hit = true;
            }
        }else {
            hit = true;
        }
        return hit;
    }

    public void get(String url, RequestParams params, ToastResponseHandler res)
    {
        if(params == null){
            params = new RequestParams();
        }
        // The parameters are streamed as a JSON body, and the request goes out through client.post
        // just as in post below.
        params.setUseJsonStreamer(true);
        client.post(buildUrl(url), params, res);
    }


    public void post(String url,RequestParams params,ToastResponseHandler res)
    {
        if(params == null)
        {
            params = new RequestParams();
        }
        client.post(buildUrl(url), params, res);
    }

    /**
     * Example: url "car/list" gives NetConfig.baseUrl() + "car/list?" followed by the encoded
     * common parameters, such as channelNum=…&…&t=….
     */
    private String buildUrl(String url)
    {
        return NetConfig.baseUrl() + url + "?" + buildCommonParams();
    }

    /**
     * Rebuilt for every request, so the token and location are read fresh each time, and t, the
     * current time in milliseconds, differs on each call.
     */
    private String buildCommonParams()
    {
        RequestParams params = new RequestParams();
        LoginPrefs loginPrefs = new LoginPrefs(MyApplication.getInstance());
        CarPrefs carPrefs = new CarPrefs(MyApplication.getInstance());

        params.add("channelNum", carPrefs.getChannel());
        params.add("clientVersion",carPrefs.getClientVersion());
        params.add("source", "40002");
        params.add("platform", "16");
        params.add("apiVersion", "1.0");
        params.add("deviceToken", loginPrefs.getLoginInfoData());
        params.add("longitude", loginPrefs.getLongitude());
        params.add("latitude", loginPrefs.getAttitude());
        params.add("t", System.currentTimeMillis() + "");

        return params.toString();
    }

    public void upload(String url, Map<String,File> map,ToastResponseHandler res)throws Exception
    {
        RequestParams params = new RequestParams();
        // Only the "filedata" entry of the map is sent; any other keys are ignored.
        params.put("filedata",map.get("filedata"));
        client.post(buildUrl(url), params, res);
    }

    public void downloadFile(String path,ResponseHandlerInterface entity)
    {
        // These headers are added to the shared client, so they stay on it for later requests too;
        // path is used as given, without buildUrl or the common parameters.
        client.addHeader("Cache-Control", "no-cache");
        client.addHeader("Expires", "-1");
        client.removeHeader("Host");
        client.get(path, entity);

    }

}
