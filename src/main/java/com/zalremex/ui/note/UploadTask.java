/*
 * Starts one expense upload only when none is in flight. The service's expenseSyncer field is the
 * guard: it is set here to the returned request and cleared by UploadHandler when a result
 * arrives.
 */
package com.zalremex.ui.note;

import com.zalremex.basedata.expenses.Expenses;
import com.zalremex.database.cache.ExpenseContentHelper;
import com.zalremex.net.request.ExpenseRequest;

import java.util.ArrayList;

class UploadTask implements Runnable {
    final UploadExpenseService service;

    UploadTask(UploadExpenseService svc) {
        service = svc;
    }

    @Override
    public void run() {
        if (service.expenseSyncer == null) {
            ExpenseRequest request = new ExpenseRequest((service.getAppContext()));
            ArrayList<Expenses> expenses = ExpenseContentHelper.queryAllExpenses(service.getContentResolver());
            // Passing the service's handler routes the result to UploadHandler.
            service.expenseSyncer = request.uploadExpenses(service.handler, null, expenses);
        }
    }
}
