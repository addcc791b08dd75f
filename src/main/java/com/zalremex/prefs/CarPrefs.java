/*
 * Persists the chosen car, its details, the area, the app channel and version, and assorted
 * counters in the private preferences file "CarPrefs_cm". Each setter commits synchronously,
 * blocking until the write finishes, and each getter returns a per-key default when the key is
 * absent. Key strings often differ from the method names, e.g. the plate number lives under
 * "setChePai", so the keys, not the method names, decide what is read back. clearChooseCar resets
 * only the car-selection group and leaves details such as colour, price and area.
 */
package com.zalremex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CarPrefs {
	private SharedPreferences prefs;
	public static float BIG_VALUE = 1000000;
	public CarPrefs(Context context) {
		// The name suffix fixes the file, so changing it or the class name starts from an empty
		// store.
		prefs = context.getSharedPreferences(
				CarPrefs.class.getSimpleName() + "_cm",
				Context.MODE_PRIVATE);
	}
    public String getChooseCarId(){
        // Defaults to a single space rather than null, so an unset id is non-null and non-empty;
        // callers need trim() to detect it.
        return prefs.getString("getChooseCarId", " ");
    }

    public void setChooseCarId(String id){
         prefs.edit().putString("getChooseCarId",id).commit();
    }
    public String getChooseCarName(){
        return prefs.getString("getChooseCarName", null);
    }

    public void setChooseCarName(String name){
         prefs.edit().putString("getChooseCarName",name).commit();
    }

    public void setChooseCarModeId(String id){
         prefs.edit().putString("setChooseCarModeId",id).commit();
    }

    public String getChooseCarModeId(){
        return prefs.getString("setChooseCarModeId", null);
    }

    public void setPhotoPath(String path){
         prefs.edit().putString("mCurrentPhotoPath",path).commit();
    }

    public String getPhotoPath(){
        return prefs.getString("mCurrentPhotoPath", null);
    }

    public int getFirstUse(){
        // Defaults to 1 when never set, so a fresh install reads as first use until setFirstUse
        // stores another value.
        return prefs.getInt("isFirstUse", 1);
    }

    public void setFirstUse(int firstUse){
         prefs.edit().putInt("isFirstUse",firstUse).commit();
    }
    public String getChannel(){
        return prefs.getString("get_Channel", null);
    }
    
    public String getClientVersion(){
        // An unset version reads as "0", not null.
        return prefs.getString("get_clientVersion", "0");
    }

    public void setChannel(String channel){
         prefs.edit().putString("get_Channel",channel).commit();
    }

    public void setClientVersion(String version){
         prefs.edit().putString("get_clientVersion",version).commit();
    }
    

    public void setChooseCarBrandId(String carBrandId){
         prefs.edit().putString("setChooseCarBrandId",carBrandId).commit();
    }

    public String getChooseCarBrandId(){
        return prefs.getString("setChooseCarBrandId", null);
    }
    /**
     * The int id uses key "setChooseCarId", separate from the string id under "getChooseCarId";
     * reading either key with the other type's getter would throw ClassCastException.
     */
    public void setChooseCarIdNum(int carIdNum){
         prefs.edit().putInt("setChooseCarId",carIdNum).commit();
    }

    public int getChooseCarIdNum(){
        return prefs.getInt("setChooseCarId", -1);
    }
    
    /**
     * Removes seven keys in one commit: name, brand id, both car ids, car URL, mode id and brand
     * name; area, colour, price, mileage and the other details survive.
     */
    public void clearChooseCar(){
         prefs.edit().remove("getChooseCarName").remove("setChooseCarBrandId")
                 .remove("getChooseCarId").remove("getCarUrl")
        		 .remove("setChooseCarModeId").remove("setChooseBrandName").remove("setChooseCarId").commit();
    }
   
    public String getCarUrl(){
        return prefs.getString("getCarUrl", null);
    }

    public void setCarUrl(String carUrl){
         prefs.edit().putString("getCarUrl",carUrl).commit();
    }

    public String getChooseBrandName(){
        return prefs.getString("setChooseBrandName", null);
    }

    public void setChooseBrandName(String carBrandName){
         prefs.edit().putString("setChooseBrandName",carBrandName).commit();
    }
    public void setAreaId(String Areaid){
         prefs.edit().putString("setAreaId",Areaid).commit();
    }

    public String getAreaId() {
    	return prefs.getString("setAreaId", null);
    }
    
    public void setAreaName(String AreaName){
         prefs.edit().putString("setAreaName",AreaName).commit();
    }

    public String getAreaName() {
    	return prefs.getString("setAreaName", null);
    }
    
    public void setCarColor(String carColor){
         prefs.edit().putString("setCarColor",carColor).commit();
    }

    public String getCarColor() {
    	return prefs.getString("setCarColor", null);
    }
    
    public void setPrice(String price){
         prefs.edit().putString("setPrice",price).commit();
    }

    public String getPrice() {
    	return prefs.getString("setPrice", null);
    }
    
    public String getCarBuyTime(){
        return prefs.getString("setCarBuyTime", null);
    }

    public void setCarBuyTime(String carBuyTime){
         prefs.edit().putString("setCarBuyTime",carBuyTime).commit();
    }

    /**
     * Plate, engine number, VIN and mileage are stored under keys that do not match the method
     * names, and renaming a key orphans existing values.
     */
    public void setPlateNumber(String number) {
    	prefs.edit().putString("setChePai", number).commit();
    }
    
    public String getPlateNumber() {
    	return prefs.getString("setChePai", null);
    }
    
    public void setEngineNumber(String Number) {
    	prefs.edit().putString("setFadongji", Number).commit();
    }
    
    public String getEngineNumber() {
    	return prefs.getString("setFadongji", null);
    }
    
    public void setVin(String Vin) {
    	prefs.edit().putString("setCheJia", Vin).commit();
    }
    
    public String getVin() {
    	return prefs.getString("setCheJia", null);
    }
    
    public void setMileage(String Mileage) {
    	prefs.edit().putString("setLicheng", Mileage).commit();
    }
    
    public String getMileage() {
    	return prefs.getString("setLicheng", null);
    }
    
    /**
     * Defaults to 0, unlike getFirstUse, which defaults to 1.
     */
    public int getFirstUseShow() {
    	return prefs.getInt("setFirstUseShow", 0);
    }
    public void setFirstUseShow(int show) {
    	prefs.edit().putInt("setFirstUseShow", show).commit();
    }
    
    /**
     * "saveCarDefault" is not among the keys clearChooseCar removes, so the default car survives a
     * selection reset.
     */
    public void setDefaultCar(String str) {
        prefs.edit().putString("saveCarDefault", str).commit();
    }
    
    public String getDefaultCar() {
    	return prefs.getString("saveCarDefault", null);
    }
    
    public String getQuotePrice() {
    	// The getter-like string "getBaojia" is the real stored key for both reading and writing.
    	return prefs.getString("getBaojia", null);
    }
    
    public void setQuotePrice(String price) {
    	  prefs.edit().putString("getBaojia", price).commit();
    }
    
    public void setVersionName(String str) {
        prefs.edit().putString("setVersionName", str).commit();
    }
    
    public String getVersionName() {
    	return prefs.getString("setVersionName", null);
    }
    
    /**
     * The key "setUserAgant" differs from CachePrefs' "setUserAgantString" and lives in another
     * file, so the two user agents are stored independently.
     */
    public void setUserAgent(String agent) {
        prefs.edit().putString("setUserAgant", agent).commit();
    }

    public String getUserAgent() {
        return prefs.getString("setUserAgant", null);
    }
    
    /**
     * Bounds is an int, while max and min bounds are strings defaulting to "0"; the min value uses
     * key "getMinBounds" for both get and set.
     */
    public void setBounds(int bounds) {
        prefs.edit().putInt("setBounds", bounds).commit();
    }
    
    public int getBounds() {
        return prefs.getInt("setBounds", 0);
    }
    
    public String getMaxBounds() {
        return prefs.getString("setMaxBounds", "0");
    }
    
    public void setMaxBounds(String bounds) {
        prefs.edit().putString("setMaxBounds", bounds).commit();
    }
    
    public String getMinBounds() {
        return prefs.getString("getMinBounds","0");
    }
    public void setMinBounds(String bounds) {
        prefs.edit().putString("getMinBounds", bounds).commit();
    }
    
}
