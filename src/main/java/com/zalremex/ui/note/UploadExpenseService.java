/*
 * Service that, on each start command, posts an UploadTask built with this service to a looper
 * thread named "synExpenses". Nothing is posted while expenseSyncer holds a handle or when the car
 * database does not exist. clearExpenseData deletes all stored expenses through the content
 * resolver.
 */
package com.zalremex.ui.note;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.app.baseStruct.MyService;
import com.zalremex.database.cache.ExpenseContentHelper;
import com.zalremex.net.request2.RequestHandle;
import com.db.car.contentprovider.CarDataUtils;

public class UploadExpenseService extends MyService {

	public final String messageServiceName = "com.fasthand.service.MessageService";
	
	/**
	 * Each call reaches onStartCommand, which tries syncExpenses again.
	 */
	public static void start(Context context){
		Intent startServiceIntent = new Intent(context, UploadExpenseService.class);
		context.startService(startServiceIntent);
	}
	
	RequestHandle expenseSyncer;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		syncExpenses();
		return super.onStartCommand(intent, flags, startId);
	}

	void syncExpenses() {
		if (expenseSyncer == null && CarDataUtils.dbExists()) {
			Handler handler = new Handler(
					MyApplication.getInstance().getThreadLooper("synExpenses"));
			handler.post(new UploadTask(this));
		}
	}

	final void clearExpenseData() {
		ExpenseContentHelper.deleteAllExpenses(getContentResolver());
	}
	
	Handler handler = new UploadHandler(this);

	@Override
	public void release() {
	}
}
