/*
 * Keeps the signed-in user's session data, location, message count, config and city info in the
 * private preferences file "LoginPrefs_chemi". Setters commit synchronously, and getters fall back
 * to null, 0 or -1 when a key is missing. clearLoginUser forgets only the uid and nickname.
 * getUserConfigContent hides the stored config until a config version other than -1 has been
 * saved.
 */
package com.zalremex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

	private SharedPreferences prefs;

	public LoginPrefs(Context context) {
		prefs = context.getSharedPreferences(
				LoginPrefs.class.getSimpleName() + "_chemi",
				Context.MODE_PRIVATE);
	}
	
    /**
     * Stored as a long; an unset time reads as 0.
     */
    public void setLastReadTime(long time) {
        prefs.edit().putLong("setLastReadTime", time).commit();
    }
    public long getLastReadTime() {
        return prefs.getLong("setLastReadTime", 0);
    }
    /**
     * Alias for getLoginUid, reading the same key.
     */
    public String getUid(){
        return getLoginUid();
    }
    public void setLoginToken(String token) {
        prefs.edit().putString("getLoginToken", token).commit();
    }
    public void setLoginSid(String sid){
        prefs.edit().putString("setLoginSid",sid).commit();
    }

    public String getLoginSid(){
        return prefs.getString("setLoginSid",null);
    }
    public void setLoginUid(String loginUid){
        prefs.edit().putString("setLoginUid",loginUid).commit();
    }

    public String getLoginUid(){
    	return prefs.getString("setLoginUid",null);
    }
    
    public void setLoginNickName(String nickName){
        prefs.edit().putString("setLoginNickName",nickName).commit();
    }

    public String getLoginNickName(){
    	return prefs.getString("setLoginNickName",null);
    }

    /**
     * Session id, token, mobile, tickets and config remain stored after this call.
     */
    public void clearLoginUser(){
        prefs.edit().remove("setLoginUid").remove("setLoginNickName").commit();
    }

    /**
     * The value is saved under the key "atitude", and that spelling must stay for old data to
     * load.
     */
    public void setAttitude(String atitude){
        prefs.edit().putString("atitude", atitude).commit();
    }

    public String getAttitude(){
    	return prefs.getString("atitude",null);
    }
    
    /**
     * Stored as a string under "setLongtitude", not as a number.
     */
    public void setLongitude(String Longitude){
        prefs.edit().putString("setLongtitude", Longitude).commit();
    }

    public String getLongitude(){
    	return prefs.getString("setLongtitude",null);
    }

    public void setUnreadMsgNum(int num) {
        prefs.edit().putInt("unread_msg_num", num).commit();
    }

    public int getUnreadMsgNum() {
        return prefs.getInt("unread_msg_num", 0);
    }

    public String getLoginInfoData(){
        return prefs.getString("loginInfoData",null);
    }

    public void setLoginInfoData(String loginInfoData) {
        prefs.edit().putString("loginInfoData", loginInfoData).commit();
    }

    /**
     * Writes version and content in one commit so they change together; passing -1 as the version
     * leaves the new content hidden from getUserConfigContent.
     */
    public void setUserConfig(int Version,String Config) {
    	prefs.edit().putInt("configVersion", Version).putString("setUserConfigContent", Config).commit();
    }
    
    public void setConfigVersion(int Version) {
    	prefs.edit().putInt("configVersion", Version).commit();
    }
    public int getConfigVersion() {
    	return  prefs.getInt("configVersion", -1);
    }
    public String getUserConfigContent() {
    	
    	// Returns null while configVersion is -1, its default, even if content exists; e.g. after
    	// setConfigVersion(-1) the stored content is hidden.
    	return prefs.getInt("configVersion", -1) != -1 ? prefs.getString("setUserConfigContent", null):null;
    }
    
    public int getGlobalOffLineVersion() {
    	
    	// The stored key is spelled "getGloaleOffLineVersion", and the value reads -1 when never
    	// set.
    	return prefs.getInt("getGloaleOffLineVersion", -1);
		
	}
    
public void setGlobalOffLineVersion(int Version) {
    	
    	prefs.edit().putInt("getGloaleOffLineVersion", Version).commit();
    }
    public void setProvince(String Province) {
    	
    	prefs.edit().putString("setProvince", Province).commit();
    }
    
    public String getProvince() {
    	
    	return prefs.getString("setProvince", null);
    }
    
    public String getCacheName() {
    	
    	return prefs.getString("setCacheName", null);
    }
    
    public void setCacheName(String CacheName) {
    	
    	prefs.edit().putString("setCacheName", CacheName).commit();
    }
    
    public void setCityInfo(String CityInfo) {
		prefs.edit().putString("setCityInfo", CityInfo).commit();
	}
	
	public String getCityInfo() {
		return prefs.getString("setCityInfo", null);
	}
	
	/**
	 * Returns a fixed comma-separated list of number=character pairs, built in code rather than
	 * read from preferences; callers split on ',' and then on '='.
	 */
	public String getCityCodeMap(){
		return "11=京,12=津,13=冀,14=晋,15=蒙,21=辽,22=吉,23=黑,"
	+"31=沪,32=苏,33=浙,"
	+"34=皖,35=闽,36=赣,37=鲁,41=豫,42=鄂,43=湘,44=粤,"
	+"45=桂,46=海,50=渝,51=川,52=贵,53=云,54=藏,61=陕,"
	+"62=甘,63=青,64=宁,65=新";
	}
	
	public void setUserMobile(String mobile) {
		prefs.edit().putString("setUserMobile", mobile).commit();
	}
	
	public String getUserMobile() {
		return prefs.getString("setUserMobile", null);
	}
	
	public void setUserTickets(String ticket) {
		prefs.edit().putString("setUserTickets", ticket).commit();
	}
	
	public String getUserTickets() {
		return prefs.getString("setUserTickets", null);
	}
	
}
