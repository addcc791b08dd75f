/*
 * Loads the expense counts for the fragment's car on a background thread and passes them to the
 * fragment's showExpense on the main thread.
 */
package com.zalremex.ui.note;

import android.os.AsyncTask;

import com.zalremex.basedata.expenses.ExpenseCounts;

class LoadExpenseTask extends AsyncTask<Void, Integer, ExpenseCounts> {
    final AddExpenseFragment owner;

    LoadExpenseTask(AddExpenseFragment fragment) {
        owner = fragment;
    }

    @Override
    protected ExpenseCounts doInBackground(Void... params) {
        return fetchExpense(params);
    }

    @Override
    protected void onPostExecute(ExpenseCounts expense) {
        deliverResult(expense);
    }

    protected void deliverResult(ExpenseCounts expense) {
        super.onPostExecute(expense);
        owner.showExpense(expense);
    }

    protected ExpenseCounts fetchExpense(Void... params) {
        // Reads owner.dao and owner.carId, so the fragment must have set both before execute;
        // showExpense ignores a null result.
        return owner.dao.getExpenseStats(owner.carId);
    }
}
