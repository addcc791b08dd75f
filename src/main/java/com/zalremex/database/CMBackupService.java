/*
 * Uploads every locally stored car, with its expense history, to the server. onStartCommand
 * creates the ApiClient and opens cafecar.db. backup then reads each car and its service, toll,
 * fine, parking and repair records into CarBundle objects. uploadAll posts one JSON report per car
 * through uploadCar and postReport. Every post passes the same handler instance, and the whole run
 * happens inside onStartCommand with any exception only logged.
 */
package com.zalremex.database;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zalremex.app.baseStruct.MyService;
import com.zalremex.net.client.ApiClient;
import com.zalremex.util2.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CMBackupService extends  MyService{
	
	/**
	 * update is called with 0 before the cars are read and with 1000 before uploading starts.
	 */
	DbVersionStore progressNotifier;
	
	private ApiClient apiClient;
	
	/**
	 * Created with this service when the service object is constructed, and handed to every
	 * apiClient.post call.
	 */
	Handler handler = new CMBackupHandler(this);
	
	@Override
	public void onInit() {
		
	}
	

	private CarDao carDao;
	private ExpenseDao expenseDao;
	
	private List<CarBundle> carBundles = null;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// apiClient and the opened database are set up here, before backup runs, because backup's
		// uploads post through apiClient.
		try {
			apiClient = new ApiClient(null);
			DatabaseHelper.init(CMBackupService.this);
			DatabaseHelper.getInstance().open("cafecar.db");
			backup();
		} catch (Throwable e) {
			e.printStackTrace();
			Log.i("CM TAG", "=====Throwable=====onStartCommand====EEEE="+e.getLocalizedMessage());
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	public void backup(){
		
		try {
			// New DAO and notifier objects are created on every call and carBundles is replaced,
			// so repeated runs do not accumulate bundles.
			progressNotifier = new DbVersionStore(CMBackupService.this);
			carDao = new CarDao(CMBackupService.this);
			expenseDao = new ExpenseDao(CMBackupService.this);
			
			progressNotifier.update(0);
			//1 查出所有车辆单位
			carBundles = new ArrayList<CarBundle>();
			// Each car costs five separate expense queries, one per record type. Its bundle is
			// added even when all five lists are empty.
			for (CarRecord carRecord : carDao.queryAll()) {
				CarBundle carBundle = new CarBundle();
				int carId = carRecord.getId();
				carBundle.setCar(carRecord);
				List<ExpenseRecord> serviceRecords = expenseDao.queryServiceRecords(carId);
				List<ExpenseRecord> tollRecords = expenseDao.queryTollRecords(carId);
				List<ExpenseRecord> fineRecords = expenseDao.queryFineRecords(carId);
				List<ExpenseRecord> parkingRecords = expenseDao.queryParkingRecords(carId);
				List<ExpenseRecord> repairRecords = expenseDao.queryRepairRecords(carId);
				
				carBundle.setServiceRecords(serviceRecords);
				carBundle.setTollRecords(tollRecords);
				carBundle.setParkingRecords(parkingRecords);
				carBundle.setRepairRecords(repairRecords);
				carBundle.setFineRecords(fineRecords);

				
				carBundles.add(carBundle);
			}
			Log.i("CM TAG", "=========ssssss========="+carBundles.size());
			uploadAll(carBundles);
		} catch (Throwable e) {
			Log.i("CM TAG", "=========throwable========="+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Posts cars one at a time in query order. An exception from one car stops the remaining cars
	 * and is caught and logged in backup.
	 */
	private void uploadAll(List<CarBundle> carBundles) throws Exception {
		
		progressNotifier.update(1000);
		for (CarBundle carBundle : carBundles) {
			uploadCar(carBundle);
		}
		
	}
	
	private void uploadCar(CarBundle carBundle)  {
		

		Gson gson = new Gson();
		
		ReportBody body = new ReportBody();
		
		CarRecord carRecord = carBundle.getCar();
		ReportHeader header;
		// A bundle without a car record is skipped, and nothing is posted for it.
		if(carRecord != null) {
			
			List<ServiceRecord> serviceList = new ArrayList<ServiceRecord>();
			List<TollRecord> tollList = new ArrayList<TollRecord>();
			List<RepairRecord> repairList = new ArrayList<RepairRecord>();
			List<FineRecord> fineList = new ArrayList<FineRecord>();
			List<ParkingRecord> parkingList = new ArrayList<ParkingRecord>();
			
			List<ExpenseRecord> serviceRecords = carBundle.getServiceRecords();
			
			List<ExpenseRecord> fineRecords = carBundle.getFineRecords();
			
			List<ExpenseRecord> tollRecords = carBundle.getTollRecords();
			
			List<ExpenseRecord> parkingRecords = carBundle.getParkingRecords();
			
			List<ExpenseRecord> repairRecords = carBundle.getRepairRecords();
			
			
			for (ExpenseRecord expenseRecord : serviceRecords) {
				ServiceRecord sr = new ServiceRecord();
				
				String date = formatDate(expenseRecord.getDate());
				sr.setDate(date);
				sr.setCost(expenseRecord.getCost()+"");
				// Service records are the only records given a type, fixed to the text "1".
				sr.setType("1");
				String mileage = expenseRecord.getMileage()+"";
				sr.setMileage(mileage);
				sr.setItemName(expenseRecord.getItemName());
				sr.setUnitPrice(expenseRecord.getUnitPrice()+"");
				sr.setDetail(expenseRecord.getDetail());
				serviceList.add(sr);
			}
			
			for (ExpenseRecord expenseRecord : fineRecords) {
				FineRecord fr = new FineRecord();
				String date = formatDate(expenseRecord.getDate());
				fr.setDate(date);
				fr.setCost(expenseRecord.getCost()+"");
				String mileage = expenseRecord.getMileage()+"";
				fr.setMileage(mileage);
				fr.setDetail(expenseRecord.getDetail());
				fineList.add(fr);
			}
			
			for (ExpenseRecord expenseRecord : tollRecords) {
				TollRecord tr = new TollRecord();
				String date = formatDate(expenseRecord.getDate());
				tr.setDate(date);
				tr.setCost(expenseRecord.getCost()+"");
				String mileage = expenseRecord.getMileage()+"";
				tr.setMileage(mileage);
				String toll = expenseRecord.getDetail();
				// An ampersand in a toll detail becomes a comma. An empty or missing detail is
				// sent as a single space.
				if(!StringUtils.isEmpty(toll) && toll.contains("&")) {
					toll = toll.replace("&", ",");
				}
				if(StringUtils.isEmpty(toll)) {
					tr.setDetail(" ");
				} else {
					tr.setDetail(toll);
				}
				
				tollList.add(tr);
			}
			
			
			for (ExpenseRecord expenseRecord : parkingRecords) {
				ParkingRecord pr = new ParkingRecord();
				String date = formatDate(expenseRecord.getDate());
				pr.setDate(date);
				String mileage = expenseRecord.getMileage()+"";
				pr.setMileage(mileage);
				pr.setCost(expenseRecord.getCost()+"");
				String parking = expenseRecord.getDetail();
				if(!StringUtils.isEmpty(parking)) {
					// The replacements run in this order, so ":0&" becomes a comma before the
					// broader ":0" rule can act on it. For example, "A:0&B:0" becomes "A,B:0" and
					// then "A,B,". An empty detail is sent as a single space.
					if(parking.contains(":23&")) {
						parking = parking.replace(":23&", ",");
					}
					
					if(parking.contains(":0&")) {
						parking = parking.replace(":0&", ",");
					}
					
					
					if(parking.contains(":25&")) {
						parking = parking.replace(":25&", ",");
					}
					
					if(parking.contains(":0")) {
						parking = parking.replace(":0", ",");
					}
					pr.setDetail(parking);
				} else {
					pr.setDetail(" ");
				}
				
				// Parking entries also send a location.
				pr.setLocation(expenseRecord.getLocation());
				parkingList.add(pr);
			}
			
			for (ExpenseRecord expenseRecord : repairRecords) {
				RepairRecord rr = new RepairRecord();
				String date = formatDate(expenseRecord.getDate());
				rr.setDate(date);
				String mileage = expenseRecord.getMileage()+"";
				rr.setMileage(mileage);
				rr.setCost(expenseRecord.getCost()+"");
				rr.setDetail(expenseRecord.getDetail());
				repairList.add(rr);
			}
			
			
			body.setParkingRecords(parkingList);
			body.setTollRecords(tollList);
			body.setServiceRecords(serviceList);
			body.setRepairRecords(repairList);
			body.setFineRecords(fineList);
			
			//2 车辆相关信息
			header = new ReportHeader();
			// userId is always set. The other header fields are set only when the car record has
			// non-empty text for them.
			header.setUserId(carRecord.getUserId()+"");

			if (!StringUtils.isEmpty(carRecord.getPlateNumber())) header.setPlateNumber(carRecord.getPlateNumber());
			if (!StringUtils.isEmpty(carRecord.getBrand())) header.setBrand(carRecord.getBrand());
			if (!StringUtils.isEmpty(carRecord.getSeries())) header.setSeries(carRecord.getSeries());
			if (!StringUtils.isEmpty(carRecord.getModel())) header.setModel(carRecord.getModel());
			if (!StringUtils.isEmpty(carRecord.getBuyDate())) header.setBuyDate(carRecord.getBuyDate());
			
			// setExtra adds each non-empty field below, in this order, ending with the remark.
			if (!StringUtils.isEmpty(carRecord.getEngineNumber())) header.setExtra(carRecord.getEngineNumber());
			if (!StringUtils.isEmpty(carRecord.getVin())) header.setExtra(carRecord.getVin());
			if (!StringUtils.isEmpty(carRecord.getColor())) header.setExtra(carRecord.getColor());
			if (!StringUtils.isEmpty(carRecord.getInsuranceCompany())) header.setExtra(carRecord.getInsuranceCompany());
			if (!StringUtils.isEmpty(carRecord.getInsuranceDate())) header.setExtra(carRecord.getInsuranceDate());
			if (!StringUtils.isEmpty(carRecord.getInspectionDate())) header.setExtra(carRecord.getInspectionDate());
			if (!StringUtils.isEmpty(carRecord.getRemark())) header.setExtra(carRecord.getRemark());
			body.setHeader(header);
			
			Log.i("CM TAG", "=========POST========="+gson.toJson(body));
			postReport(gson.toJson(body));
		} 
	}
	
	
	/**
	 * 向服务器端发送汇报的接口
	 */
	private void postReport(String uploadParam) {
		
		apiClient.post(uploadParam, handler);
	}
	
	
	/**
	 * 格式化日期的格式
	 */
	private String formatDate(String orignalDate) {
		// Replaces 年 and 月 with hyphens and drops the last character, so text shaped like Y年M月D日
		// becomes Y-M-D. A null date throws NullPointerException and an empty one throws
		// StringIndexOutOfBoundsException. Either exception ends the run through the catch in
		// backup.
		String formatDate = null ;
		orignalDate = orignalDate.replace("年", "-");
		formatDate = orignalDate.replace("月", "-");
		formatDate = formatDate.substring(0,formatDate.length()-1);
		return formatDate;
	}
}
