/*
 * Runs a backup or recovery screen tied to the stored user phone. BackupRecoverClickListener sets
 * backupMode and calls startOperation, directly for backup or through the confirm dialog for
 * recovery. startOperation cancels any pending request, sends a new one via prepareRequest and,
 * for backup, starts the circle animation. BackupRecoverHandler records the reply in finished and
 * errorMessage, and ProgressListener2 waits on finished before passing 70 percent. updateButtons
 * redraws labels and tags after each start or stop.
 */
package com.zalremex.ui.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.util2.LoadingDialog;
import com.zalremex.net.request.AccountRequest;
import com.zalremex.net.request2.RequestHandle;
import com.zalremex.ui.common.PageViewManager;
import com.zalremex.view.CircleProgress;
import com.zalremex.youhao.R;

import java.util.Timer;

public class BackupRecoverFragment2 extends BaseFragment

{
	    private static final int RECOVER_TYPE = 1;


		private static final int BACKUP_TYPE = 2;

		
		public static BackupRecoverFragment2 newInstance(boolean from)
		{
			return new BackupRecoverFragment2();
		}

		private View rootView;
		private PageViewManager pageLayout;
	
		private AccountRequest client;
		
		private String phoneNumber;
		
		@Override
		public void onCreate(Bundle inState)
		{
			super.onCreate(inState);
		
			// Client, loading dialog and timer live from here until onDestroy and are shared by
			// every operation.
			client = new AccountRequest(activity);
			loadingDialog = LoadingDialog.create(activity);	
			initData();
			timer = new Timer();
		
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{	
			pageLayout = PageViewManager.create(activity, inflater, container);
			
			pageLayout.setContentLayout(R.layout.cm12_backup_recover_layout);
			
			return pageLayout.getRootView();
		}
		
		@Override
		public void onActivityCreated(Bundle sInstanceState)
		{
			super.onActivityCreated(sInstanceState);
			pageLayout.showBackButton(activity);
			// On a fresh fragment backupMode is still false here, so the recover title shows;
			// later taps change the mode but not the title.
			pageLayout.setTitle(backupMode ? R.string.cm10_backup_title : R.string.cm10_recover_title);
			
			View currentContent = pageLayout.getCurrentContent();
			
			bindViews(currentContent);
		}
		CircleProgress progressView;
		private TextView percentView;
		
		private void bindViews(View cuurentContent)
		{
			
			progressView = (CircleProgress)cuurentContent.findViewById(R.id.cm10_circle_progress);
		
			percentView = (TextView)cuurentContent.findViewById(R.id.cm10_backup_percent);
			
			// Draws the idle state and installs the listener with tag false, so the first tap on
			// either group starts.
			updateButtons(false);
			
			TextView phoneview = (TextView)cuurentContent.findViewById(R.id.cm12_input_phone);
			
			phoneNumber = UserPrefs.getInstance().getUserPhone();
			
			
			
			if(!TextUtils.isEmpty(phoneNumber))
			{
				phoneview.setText(activity.getResources().getString(R.string.cm12_back_recover_phone) + phoneNumber);
			}
		}
		
		
		
		/**
		 * Set only by BackupRecoverClickListener; the handler and ProgressListener2 read it to
		 * choose between a stored error and an immediate toast.
		 */
		boolean backupMode;
		/**
		 * backupOrRecover true means an operation is running. Example: backup mode with true shows
		 * the backup-cancel label, the visible progress group and tag true, so the next tap
		 * cancels; in recover mode the progress group stays hidden.
		 */
		private void updateButtons(boolean backupOrRecover)
		{
			int topButtonText = R.string.cm10_backup_button;
			int bottomButtonText = R.string.cm10_recover_button;
			
			if(backupMode)
			{
				topButtonText = backupOrRecover ? R.string.cm10_backup_cancel:R.string.cm10_backup_button;
				
				
				bottomButtonText = R.string.cm10_recover_button;
			}
			else
			{
				topButtonText = R.string.cm10_backup_button;
				
				bottomButtonText = backupOrRecover ? R.string.cm10_recover_cancel:R.string.cm10_recover_button;
			}
			
			View currentContent = pageLayout.getCurrentContent();
			View progressGroup = currentContent.findViewById(R.id.cm10_circle_progress_group);
			progressGroup.setVisibility((backupOrRecover&&backupMode) ? View.VISIBLE:View.INVISIBLE);
			
			
			
			
			TextView backupText = (TextView)currentContent.findViewById(R.id.cm10_backup_button);
			backupText.setText(topButtonText);
			
			
			TextView recoverText = (TextView)currentContent.findViewById(R.id.cm10_recover_button);
			recoverText.setText(bottomButtonText);

			View temp;
			temp = currentContent.findViewById(R.id.cm10_backup_percent_group);
			// The click listener reads this tag as the running flag.
			temp.setTag(backupOrRecover);
			temp.setOnClickListener(clickListener);
			
			temp = currentContent.findViewById(R.id.cm10_recover_percent_group);
			temp.setTag(backupOrRecover);
			temp.setOnClickListener(clickListener);
		}
		
		private View.OnClickListener clickListener = new BackupRecoverClickListener(this);

		void updatePercent(int progress)
		{
			
			String percent = String.format(activity.getResources().getString(R.string.cm10_backup_percent), progress);
			percentView.setText(percent);

		}
		
		
		
		private RequestHandle request;
		
		
		private Handler handler = new BackupRecoverHandler(this);
		
		/**
		 * False from sending a request until its reply is handled.
		 */
		boolean finished;
		
		/**
		 * Rereads the stored phone, sends the mode's request with handler as callback and clears
		 * finished so the animation waits for this reply.
		 */
		private boolean prepareRequest()
		{
			// Clears the last error so it is not shown for this run.
			errorMessage = null;
			
			ActivityUtil.hideSoftInput(activity);
			
			phoneNumber = UserPrefs.getInstance().getUserPhone();
			
			if(backupMode)
			{
				String phone2 = "111111";
				request = client.loginByPhone(phoneNumber, phone2, handler, null);
			}
			else
			{
				String phone2 = "222222";
				request = client.registerByPhone(phoneNumber, phone2, handler, null);
			}
			
			finished = false;
			
			return true;
		}
		
		@Override
		public void onDestroyView()
		{
			// Cancels any request sent from this view and stops the circle before the view goes
			// away.
			if(request != null)
			{
				request.cancel();
				request = null;
				
				progressView.stop();
			}  
			super.onDestroyView();
		}
		
		@Override
		public void onDestroy()
		{
			timer.cancel();
			super.onDestroy();
		}
		
		LoadingDialog loadingDialog;
		
		String errorMessage;
		
		/**
		 * true starts an operation in the current mode, false stops it. Cancelling any pending
		 * request first keeps at most one in flight; updateButtons then draws the new state.
		 */
		void startOperation(boolean fromMessageDialog)
		{
			if(request != null)
			{
				request.cancel();
				request = null;
			}  
			
			
			loadingDialog.dismiss();
			
			if(fromMessageDialog)
			{
				boolean ready = prepareRequest();
				
				if(ready == false)return ;
				
				// Recovery shows a loading dialog, which the handler dismisses; backup animates
				// the circle with percent ticks from ProgressListener2.
				if(backupMode == false)
				{
					loadingDialog.show(null, activity.getResources().getString(R.string.cm10_recover_ing));
				}
				else
				{
					progressView.start(4);
					
					updatePercent(0);
					
					progressView.set_CartoomListener(new ProgressListener2(this));
				}
			}
			else
			{
				// Only backup uses the circle; the recover loading dialog was already dismissed
				// above.
				if(backupMode)
				{
					progressView.stop();
				}
			}
			
			updateButtons(fromMessageDialog);	
		}
		
		
		private Timer timer;
		
		
	
		/**
		 * Shows message in a custom dialog whose OK view only dismisses it.
		 */
		void showMessageDialog(String message)
		{
			final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);

			View view = createDialogView(activity);
			
			TextView textView = (TextView) view.findViewById(R.id.cm12_edit_nickname_dialog_info);
			textView.setText(message);

			View tempView = view.findViewById(R.id.cm12_back_recover_dialog_ok);
			tempView.setOnClickListener(new DialogDismissListener(this, dialog));

			dialog.setContentView(view);

			dialog.show();
		}
		
		private View createDialogView(Context context)
		{
			return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cm12_back_recover_dialog, null);
		}
		
		
		/**
		 * backup is the flag handed to startOperation by the positive button; the negative button
		 * only closes the dialog.
		 */
		final void showConfirmDialog(final boolean backup)
		{
			AlertDialog.Builder  builder = new  AlertDialog.Builder(activity);
			builder.setTitle(R.string.cm12_waring);
			builder.setNegativeButton(R.string.cm12_cancel, new CancelClickListener(this));
			builder.setPositiveButton(R.string.cm12_recorver, new RecoverConfirmListener(this, backup));
			builder.setMessage(R.string.cm12_warring_message);
			builder.create().show();
			
		}
}
