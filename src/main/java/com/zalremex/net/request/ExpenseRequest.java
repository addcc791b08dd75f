/*
 * Records car expenses and talks to the expense endpoints. Ten nested form classes each carry a
 * fixed typeCode. The submit methods copy a form into an Expenses object seeded with the current
 * car from UserPrefs and pass it to saveExpense. saveExpense writes the entry through the
 * ContentResolver, starts UploadExpenseService and reports a fixed success reply through
 * handleCached instead of waiting for the network. uploadExpenses sends a batch as one signed JSON
 * field, requestExpensesByCar fetches per-car counts, saveExpenseFee writes a Fee through a
 * caller-supplied CarDataManager, and parseResult decodes replies by the number given to
 * PadMessage.
 */
package com.zalremex.net.request;

import android.content.ContentResolver;
import android.os.Handler;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.basedata.expenses.ExpenseCounts;
import com.zalremex.basedata.expenses.Expenses;
import com.zalremex.database.CarDataManager;
import com.zalremex.database.Fee;
import com.zalremex.database.exception.DatabaseException;
import com.zalremex.database.cache.ExpenseContentHelper;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.net.url.ExpensesUrls;
import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.note.UploadExpenseService;
import com.zalremex.util.json.JsonObject;
import com.zalremex.util.json.JsonParser;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ExpenseRequest extends BaseRequest {

	public ExpenseRequest(ActivityContext ac) {
		super(ac);
	}

	public ExpenseRequest(ExpenseSource source) {
		super(source);
	}
	
	/**
	 * Signs carId as car_id and sends it under number 502, so the reply is parsed into
	 * ExpenseCounts. Unlike the account list requests, there is no cache read here.
	 */
	public RequestHandle requestExpensesByCar(Handler handler, Object tag, String carId) {
		String query = null;
		byte[] param = null;
		Callback callback;
		
		try {
			query = ParamSigner.sign(new String[]{"car_id"}, new String[]{carId});
			param = query.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		PadMessage message = new PadMessage(502);
		
		callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		
		return requestManager.send(ExpensesUrls.getOilTypeCountUrl(), this, param, message);
	}
	
	/**
	 * Writes a Fee to the local database through mgr without contacting the server, and returns
	 * null on every path.
	 */
	public RequestHandle saveExpenseFee(Handler handler, Object tag, Expenses expenses,CarDataManager mgr) {
		PadMessage message = new PadMessage(501);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		try {
			Fee fee = new Fee();
			// dataType must be a numeric string: parseInt throws NumberFormatException, which the
			// DatabaseException catch does not handle. Only type 5 fills the Fee; other codes
			// leave it empty.
			switch (Integer.parseInt(expenses.dataType)) {
			case 5:
				// new BigDecimal needs money to be a plain decimal string such as "12.50".
				// Anything else throws NumberFormatException, which escapes this method.
				fee.setFeeSum(new BigDecimal(expenses.money));
				fee.setAddress(expenses.addressName);
				fee.setRemark(expenses.remark);
				fee.setAddDate(expenses.date);
				fee.setFeeType(5);
				fee.setFeeName("其他");
				// The car id comes from the first entry of the stored car info list, parsed as an
				// int. That list must therefore be non-empty and its first entry numeric.
				fee.setCarId(Integer.parseInt(UserPrefs.getInstance().getCarInfo().get(0)));
				fee.setRemark(expenses.remark);
				// The date text must be a four-digit year, two-digit month and two-digit day
				// joined by hyphens. On a ParseException the fee date stays unset, while addDate
				// still holds the raw text.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				try {
					fee.setFeeDate(simpleDateFormat.parse(expenses.date));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				break;
				default:
					break;
			}
			// saveFee runs for every dataType, including codes that left the Fee with no fields
			// filled in.
			mgr.saveFee(fee);
		} catch (DatabaseException be) {
			be.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns null, so callers get no handle to cancel; the outcome arrives only through the
	 * callback.
	 */
	public RequestHandle saveExpense(Handler handler, Object tag, Expenses expenses) {
		PadMessage message = new PadMessage(501);
		Callback callback = new Callback();
		callback.handler = handler;
		callback.tag = tag;
		message.requestCallback = callback;
		
		// Store locally, start the upload service and report a fixed success result
		ContentResolver cr = AppHolder.getApp().getContentResolver();
		// The fixed reply mimics a server answer with a result of 2. Case 501 of parseResult maps
		// any positive result to true, so a successful local insert is reported as success before
		// anything is uploaded.
		String jsonData = "{\"header\":{\"code\":200,\"msg\":\"\"},\"data\":{\"result\":2}}";
		long result = ExpenseContentHelper.insertExpense(cr, expenses);
		// When insertExpense returns -1, both the upload service start and the callback are
		// skipped, so the handler hears nothing.
		if (result != -1) {
			UploadExpenseService.start(AppHolder.getApp());
			JsonObject jo = (JsonObject) JsonParser.parse(jsonData);
			// No network request is made here, so the handle passed is null. The URL given is the
			// single-expense upload address.
			handleCached(jo, message, null, ExpensesUrls.newSetExpensesUrl());
		}
		return null;
	}
	
	/**
	 * A null or empty list sends nothing and returns null. Otherwise the whole list is serialized
	 * to one JSON string, signed as the single expenses field and sent under 506.
	 */
	public RequestHandle uploadExpenses(Handler handler, Object tag, ArrayList<Expenses> list) {
		RequestHandle handle = null;
		byte[] param = null;
		
		if (list != null && list.size() >= 1) {
			try {
				String query = null;
				query = Expenses.toJson(list).toJsonString();
				query = ParamSigner.sign(new String[]{"expenses"}, new String[]{query});
				param = query.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			PadMessage message = new PadMessage(506);
			
			Callback callback = new Callback();
			callback.handler = handler;
			callback.tag = tag;
			message.requestCallback = callback;
			handle = requestManager.send(ExpensesUrls.newSetExpensesBatchUrl(), this, param, message);
		}
		return handle;
	}

	/**
	 * 501 yields a Boolean, 502 an ExpenseCounts and 506 an int. Any other number leaves
	 * result.data untouched.
	 */
	@Override
	protected void parseResult(JsonObject jo, Result result, int index) {
		switch (index) {
		case 501:
			result.data = jo.getLong("result") > 0;
			break;
		case 502:
			result.data =ExpenseCounts.parse(jo);
			break;
		case 506:
			// The cast narrows the long result to int and keeps only its low 32 bits.
			result.data = (int) jo.getLong("result");
			break;
		}
	}

	/**
	 * Each submit method copies only the fields its form has into a fresh Expenses, stores
	 * typeCode as a decimal string (typeCode 3 becomes "3") and then calls saveExpense. Form one's
	 * six details map straight onto detailA through detailF.
	 */
	public RequestHandle submitExpenseFormOne(
			ExpenseFormOne form, Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.mileage = form.mileage;
		expenses.detailA = form.detailA;
		expenses.detailB = form.detailB;
		expenses.detailC = form.detailC;
		expenses.money = form.amount;
		expenses.detailD = form.detailD;
		expenses.detailE = form.detailE;
		expenses.detailF = form.detailF;
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	/**
	 * This form's detailA and detailB land in detailG and detailH, not in the Expenses fields of
	 * the same name.
	 */
	public RequestHandle submitExpenseFormTwo(
			ExpenseFormTwo form, Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.mileage = form.mileage;
		expenses.money = form.amount;
		expenses.addressName = form.address;
		expenses.detailG = form.detailA;
		expenses.detailH = form.detailB;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	/**
	 * Form three has no mileage or address, and its four details go to detailI through detailL.
	 */
	public RequestHandle submitExpenseFormThree(ExpenseFormThree form,
			Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.detailI = form.detailA;
		expenses.detailJ = form.detailB;
		expenses.detailK = form.detailC;
		expenses.detailL = form.detailD;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	/**
	 * The single detail field is stored as detailM.
	 */
	public RequestHandle submitExpenseBase(ExpenseFormFour form, Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.mileage = form.mileage;
		expenses.money = form.amount;
		expenses.detailM = form.detail;
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	/**
	 * Unlike submitExpenseFormFive, this stores a local Fee via saveExpenseFee. ExpenseFormFive
	 * starts with typeCode 5, so the Fee gets filled unless the caller changed typeCode; in that
	 * case an empty Fee is saved.
	 */
	public RequestHandle submitExpenseFormFiveFee(
			ExpenseFormFive form, Handler handler, Object tag,CarDataManager mgr) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpenseFee(handler, tag, expenses,mgr);
	}
	
	public RequestHandle submitExpenseFormFive(
			ExpenseFormFive form, Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	public RequestHandle submitExpenseFormSix(
			ExpenseFormSix form, Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	public RequestHandle submitExpenseFormSeven(
			ExpenseFormSeven form, Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	/**
	 * detailA and detailB go to detailN and detailO.
	 */
	public RequestHandle submitExpenseFormEight(ExpenseFormEight form,
			Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.addressName = form.address;
		expenses.detailN = form.detailA;
		expenses.detailO = form.detailB;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	/**
	 * unitPrice is stored as oilPrice, and location is copied alongside the address.
	 */
	public RequestHandle submitExpenseFormNine(ExpenseFormNine form,
			Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.money = form.amount;
		expenses.oilPrice = form.unitPrice;
		expenses.addressName = form.address;
		expenses.location = form.location;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}

	public RequestHandle submitExpenseFormTen(ExpenseFormTen form,
			Handler handler, Object tag) {
		Expenses expenses = newExpenseWithSession();
		expenses.carId = form.carId;
		expenses.dataType = "" + form.typeCode;
		expenses.date = form.date;
		expenses.mileage = form.mileage;
		expenses.money = form.amount + "";
		expenses.addressName = form.address;
		expenses.remark = form.remark;
		return saveExpense(handler, tag, expenses);
	}
	
	/**
	 * Seeds currentCarId and currentCarName from the first two entries of the stored car info.
	 * This happens only when that list has at least three entries; otherwise both stay at their
	 * defaults.
	 */
	private Expenses newExpenseWithSession() {
		Expenses expenses = new Expenses();
		ArrayList<String> infoList = UserPrefs.getInstance().getCarInfo();
		if (infoList != null && infoList.size() > 2) {
			expenses.currentCarId = infoList.get(0);
			expenses.currentCarName = infoList.get(1);
		}
		return expenses;
	}
	
	/**
	 * Applies the same three-entry rule and parses the first entry as the int car id, which throws
	 * NumberFormatException if that entry isn't numeric.
	 */
	private Fee newFeeWithCarId() {
		Fee fee = new Fee();
		ArrayList<String> infoList = UserPrefs.getInstance().getCarInfo();
		if (infoList != null && infoList.size() > 2) {
			fee.setCarId(Integer.parseInt(infoList.get(0)));
		}
		return fee;
	}
	
	/**
	 * The constructor fixes typeCode to this form's number, 1. The field stays public and
	 * writable, and the submit methods copy whatever value it holds at call time.
	 */
	public static class ExpenseFormOne {
		public ExpenseFormOne() {
			typeCode = 1;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String mileage;
		public String detailA;
		public String detailB;
		public String detailC;
		public String amount;
		public String detailD;
		public String detailE;
		public String detailF;
		public String address;
		public String remark;
	}
	
	public static class ExpenseFormTwo {
		public ExpenseFormTwo() {
			typeCode = 2;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String mileage;
		public String amount;
		public String address;
		public String detailA;
		public String detailB;
		public String remark;
	}
	public static class ExpenseFormThree {
		public ExpenseFormThree() {
			typeCode = 3;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String detailA;
		public String detailB;
		public String detailC;
		public String detailD;
		public String remark;
	}
	public static class ExpenseFormFour {
		public ExpenseFormFour() {
			typeCode = 4;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String mileage;
		public String amount;
		public String detail;
		public String address;
		public String remark;
	}
	/**
	 * typeCode 5 is the only code for which saveExpenseFee fills in the Fee.
	 */
	public static class ExpenseFormFive {
		public ExpenseFormFive() {
			typeCode = 5;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String address;
		public String remark;
	}
	public static class ExpenseFormSix {
		public ExpenseFormSix() {
			typeCode = 6;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String address;
		public String remark;
	}
	public static class ExpenseFormSeven {
		public ExpenseFormSeven() {
			typeCode = 7;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String address;
		public String remark;
	}
	public static class ExpenseFormEight {
		public ExpenseFormEight() {
			typeCode = 8;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String address;
		public String detailA;
		public String detailB;
		public String remark;
	}
	public static class ExpenseFormNine {
		public ExpenseFormNine() {
			typeCode = 9;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String unitPrice;
		public String address;
		public String location;
		public String remark;
	}
	public static class ExpenseFormTen {
		public ExpenseFormTen() {
			typeCode = 10;
		}
		public int typeCode;
		public String carId;
		public String date;
		public String amount;
		public String address;
		public String mileage;
		public String remark;
	}
}
