/*
 * Shows a dimmed, fixed-size dialog headed with a new-message title and the title of an optional
 * BaseInfo, with confirm and cancel buttons. Either button closes it; confirm also hands the
 * info's URL to PushRouter when the info's version is 12.
 */
package com.zalremex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalremex.basedata.BaseInfo;
import com.zalremex.ui.push.PushRouter;
import com.zalremex.youhao.R;

public class TipDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private BaseInfo tipData;
	private Button confirmButton, cancelButton;
	
	public TipDialog(Context context,int theme) {
		super(context, R.style.self_dialog);
		this.context = context;
		initViews();
	}
	
	public TipDialog(Context context) {
		super(context, R.style.self_dialog);
		this.context = context;
		initViews();
	}
	
	public TipDialog(Context context,BaseInfo data) {
		super(context, R.style.self_dialog);
		this.context = context;
		this.tipData = data;
		initViews(); 
	}
	
	
	/**
	 * Size is given in dp and scaled by density; at density 2 the window is 600 pixels wide and
	 * 400 high, dimmed to half behind.
	 */
	private void initViews(){
		setContentView(R.layout.cm_dialog_tip);
		TextView title = (TextView)findViewById(R.id.tvTitle);
		TextView content = (TextView)findViewById(R.id.tvContent);
		confirmButton = (Button) findViewById(R.id.btConfim);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btCancel);
		cancelButton.setOnClickListener(this);
		title.setText("新消息");
		// Without info the content text stays empty.
		content.setText(tipData != null ? tipData.getTitle() : "");
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.height = (int) (200 * context.getResources()
				.getDisplayMetrics().density);
		layoutParams.width = (int) (300 * context.getResources()
				.getDisplayMetrics().density);
		layoutParams.dimAmount = .5f;
		window.setAttributes(layoutParams);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}


	@Override
	public void onClick(View v) {
		// Dismissed before routing, so both buttons close the dialog and cancel does nothing
		// further.
		this.dismiss();
		switch (v.getId()) {
		case R.id.btConfim:
			if(tipData != null && tipData.getVersion() == 12){
				String url = tipData.getUrl();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				PushRouter.getInstance().routeUrl(url, context);
			}
			break;
		}
	}
}
