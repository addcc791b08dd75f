package com.zalremex.net.api;

import com.c.a.a.a_2;
import com.c.a.a.ak;
import com.c.a.a.ap;
import com.c.a.a.r;
import com.zalremex.app.baseStruct.MyApplication;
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
    protected static final a_2 client = new a_2();
    private static final ApiClient instance = new ApiClient();
    protected static CachePrefs prefs = new CachePrefs(MyApplication.getInstance());

    public static ApiClient getInstance()
    {

        client.a("User-Agent", "16/appclient");
        client.a("Accept", "application/json,text/json;q=0.01");
        client.b(10);

        ak cookieStore = new ak(MyApplication.getInstance());
        client.a(cookieStore);

        return instance;
    }

    // resolves the server address through the DNS cache when none is stored yet
    protected static boolean refreshServerHost()
    {
        String ipadd = prefs.getCacheIpAddress();
        boolean hit = false;
        if (StringUtils.isEmpty(ipadd))
        {
            g_2[] rets = b_2.a().a("http://api.backend.example/");
            if (rets == null)
            {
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

    public void get(String url, ap params, ToastResponseHandler res)
    {
        if(params == null){
            params = new ap();
        }
        params.c(true);
        client.c(buildUrl(url), params, res);
    }


    public void post(String url,ap params,ToastResponseHandler res)
    {
        if(params == null)
        {
            params = new ap();
        }
        client.b(buildUrl(url), params, res);
    }

    private String buildUrl(String url)
    {
        return "http://api.backend.example/" + url + "?" + buildCommonParams();
    }

    private String buildCommonParams()
    {
        ap params = new ap();
        LoginPrefs loginPrefs = new LoginPrefs(MyApplication.getInstance());
        CarPrefs carPrefs = new CarPrefs(MyApplication.getInstance());

        params.b("channelNum", carPrefs.getChannel());
        params.b("clientVersion",carPrefs.getClientVersion());
        params.b("source", "40002");
        params.b("platform", "16");
        params.b("apiVersion", "1.0");
        params.b("deviceToken", loginPrefs.getLoginInfoData());
        params.b("longitude", loginPrefs.getLongitude());
        params.b("latitude", loginPrefs.getAttitude());
        params.b("t", System.currentTimeMillis() + "");

        return params.toString();
    }

    public void upload(String url, Map<String,File> map,ToastResponseHandler res)throws Exception
    {
        ap params = new ap();
        params.a("filedata",map.get("filedata"));
        client.c(buildUrl(url), params, res);
    }

    public void downloadFile(String path,r entity)
    {
        client.a("Cache-Control", "no-cache");
        client.a("Expires", "-1");
        client.b("Host");
        client.b(path, entity);

    }

}
