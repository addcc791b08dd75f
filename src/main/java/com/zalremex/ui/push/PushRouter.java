/*
 * Turns incoming push messages into an in-app dialog or a notification intent, and routes link
 * strings to screens. In the foreground, a broadcast carries the URL and title for a dialog. In
 * the background, a PendingIntent opens the main activity with the same extras. routeUrl sends
 * http links to the in-app web page, sends the custom browser scheme to an external browser, and
 * maps article paths through a route table stored in login preferences.
 */
package com.zalremex.ui.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalremex.util2.Logger;
import com.zalremex.util2.StringUtils;
import com.zalremex.prefs.LoginPrefs;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.main.MainlActivity;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRouter {
    /**
     * One instance is created eagerly when the class loads and shared through getInstance.
     */
    private static PushRouter instance = new PushRouter();

    public static PushRouter getInstance() {
        return instance;
    }

    /**
     * Returns the pending intent passed in when the app is in the foreground. Otherwise it returns
     * a new one aimed at the main activity.
     */
    public PendingIntent buildPendingIntent(Context context, PendingIntent pendingIntent, UMessage msg) {
        Intent intent = null;
        Bundle bundle = null;
        //判断应用的状态
        if (!StringUtils.isAppBackground(context)) {
            //前台
            Logger.log("TAG", "====前台===url==++==" + msg.text);
            intent = new Intent("showmessageDialog");
            String url = " ";
            // The URL comes from the message's "protocol" extra and stays a single space when that
            // extra is missing.
            if (msg.extra.containsKey("protocol")) {
                url = msg.extra.get("protocol");
            }
            // An empty value is sent as a single space, so the receiver always finds both extras.
            if (StringUtils.isEmpty(url)) {
                intent.putExtra("url", " ");
            } else {
                intent.putExtra("url", url);
            }
            if (StringUtils.isEmpty(msg.text)) {
                intent.putExtra("title", " ");
            } else {
                intent.putExtra("title", msg.text);
            }
            //显示一个对话框的
            context.sendBroadcast(intent);
        } else {
            Logger.log("TAG", "====后台" + "================");
            String title = msg.text;
            String url = " ";
            if (msg.extra.containsKey("protocol")) {
                url = msg.extra.get("protocol");
            }
            intent = new Intent(context, MainlActivity.class);
            bundle = new Bundle();
            if (StringUtils.isEmpty(url)) {
                bundle.putString("url", " ");
            } else {
                bundle.putString("url", url);
            }
            if (StringUtils.isEmpty(title)) {
                bundle.putString("title", " ");
            } else {
                bundle.putString("title", title);
            }
            Logger.log("TAG", title + "====后台=======" + url + "==========");
            intent.putExtras(bundle);
            // CLEAR_TOP plus NEW_TASK reuses an existing main activity stack, and NEW_TASK is
            // needed because this is started from outside an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With request code 0 and FLAG_CANCEL_CURRENT, each new notification replaces any
            // previous pending intent of this kind, so only the newest extras are delivered.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Routes a link by its scheme and path. An empty link or scheme does nothing, and JSON errors
     * from the route table are caught and printed.
     */
    public void routeUrl(String passUrl, Context context) {
        try {
            if (StringUtils.isEmpty(passUrl)) {
                return;
            }
            Logger.log("TAG", "====passUrlpassUrl================" + passUrl);
            Uri uri = Uri.parse(passUrl);
            String scheme = uri.getScheme();
            if (StringUtils.isEmpty(scheme)) {
                return;
            }
            // Only plain http, in any case, opens in the in-app page; any other scheme except the
            // browser one goes on to path routing.
            if (scheme.equalsIgnoreCase("http")) {
                openCommActivity(passUrl, " ", context);
                return;
            } else if (scheme.equalsIgnoreCase("chemi-browser")) {
                //浏览器处理
                passUrl = passUrl.replace("chemi-browser", "http");
                // String.replace rewrites every occurrence of the scheme text to http, and the
                // result opens through the system VIEW action.
                Uri uri1 = Uri.parse(passUrl);
                //浏览器
                Intent intent = new Intent("android.intent.action.VIEW", uri1);
                context.startActivity(intent);
                return;
            }
            String path = uri.getPath();
            String par = uri.getQuery();
            if (StringUtils.isEmpty(path)) {
                return;
            }
            // Path routing needs a non-empty query string, so a link with no parameters stops
            // here.
            if (StringUtils.isEmpty(par)) {
                return;
            }
            // Article links are tested before url links, so a path containing both words takes
            // this branch.
            if (path.contains("article")) {
                //文章内容
                String module = path.replace("/", "");
                if (StringUtils.isEmpty(module.trim())) {
                    return;
                }
                module = "/" + module.trim();
                //加载url
                LoginPrefs loginPrefs = new LoginPrefs(context);
                String userInfo = loginPrefs.getUserConfigContent();
                // Without stored user config, nothing is opened.
                if (!StringUtils.isEmpty(userInfo)) {
                    JSONObject root = new JSONObject(userInfo);
                    JSONObject data = root.getJSONObject("data");
                    JSONObject config = data.getJSONObject("config");
                    JSONObject mapM = config.getJSONObject("route_map");
                    // getString throws JSONException for a missing key, which the outer catch
                    // handles.
                    String url = mapM.getString(module);
                    if (!StringUtils.isEmpty(url)) {
                        Set<String> array = uri.getQueryParameterNames();
                        //获得所有的参数
                        Map<String, String> mapPar = new HashMap<String, String>();
                        for (String name : array) {
                            // Each query name becomes a placeholder: for the query "id=42", the
                            // text "{%id%}" in the template is replaced with "42".
                            mapPar.put("{%" + name + "%}", uri.getQueryParameter(name));
                        }
                        for (String key : mapPar.keySet()) {
                            url = url.replace(key, mapPar.get(key).toString());
                        }
                        if (!StringUtils.isEmpty(url)) {
                            openCommActivity(url, " ", context);
                        }
                    }
                    return;
                }
            } else if (path.contains("url")) {
                // The target link comes from the q parameter and is opened only if
                // StringUtils.isUrl accepts it.
                String url = uri.getQueryParameter("q");
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                //直接开启手机App的web处理
                if (StringUtils.isUrl(url)) {
                    // The link is added to the end of a fixed jump address and then opened in the
                    // in-app page.
                    url = "http://mapi.service.example/jump/url/" + url;
                    openCommActivity(url, " ", context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the given URL in CommActivity's H5 page.
     */
    private void openCommActivity(String url, String title, Context context) {
        CommActivity.startH5(context, url, "", "1");
    }
}
