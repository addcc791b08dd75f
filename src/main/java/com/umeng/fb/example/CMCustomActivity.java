/*
 * Feedback screen that takes a message and a password, checks the password format, hands the
 * password to the agent through setFbH and sends the message as a user reply in the default
 * conversation. onCreate wires the views before the agent and conversation are created, so the
 * send click depends on onCreate having finished. sync pushes the conversation and, once the user
 * reply is sent, clears the message field, hides the keyboard and shows a toast. Two static
 * helpers show and hide the soft keyboard.
 */
package com.umeng.fb.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.zalremex.youhao.R;

import java.util.List;

public class CMCustomActivity extends Activity {

	private final String TAG = CMCustomActivity.class.getName();

	FeedbackAgent mAgent;
	/**
	 * Default conversation from the agent; null until onCreate assigns it, and shared by the click
	 * handler and sync.
	 */
	Conversation mComversation;

	// ---------- 根据开发者需要，自定义布局文件中所包含的控件 ---------
	private View sendBtn;
	EditText inputEdit;
	EditText inputPlan;
	// ---------- 根据开发者需要，自定义布局文件中所包含的控件 ---------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm10_activity_custom);

		initView();

		mAgent = new FeedbackAgent(this);
		mComversation = mAgent.getDefaultConversation();
	}

	private void initView() {
		sendBtn = findViewById(R.id.fh_page_title_right_group);
		inputEdit = (EditText) findViewById(R.id.fb_send_content);
		inputPlan = (EditText) findViewById(R.id.fb_send_plain);

		CMCustomActivity.showKeyBoard(this, inputEdit);

		setBackClick();
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only CRLF pairs are removed, so "a\r\nb" becomes "ab" while a lone "\n" stays in
				// the text.
				String input = inputEdit.getText().toString().replaceAll("\r\n", "");
				String inputP = inputPlan.getText().toString().replaceAll("\r\n", "");
				// Rejects two cases: text entered with no password, or a password that is not at
				// least 6 ASCII letters or digits. For example, "abc12" fails and "abc123" passes.
				// When both fields are empty, the check passes, but nothing is sent below.
				if ((input.length() > 0 && TextUtils.isEmpty(inputP)) || (!TextUtils.isEmpty(inputP) && !inputP.matches("[A-Za-z0-9]{6,}"))) {
					// Repeats the first half of the check to pick the message; any other failure
					// means the password is present but badly formed.
					if (input.length() > 0 && TextUtils.isEmpty(inputP)) {
						Toast.makeText(CMCustomActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
						inputPlan.requestFocus();
					} else {
						Toast.makeText(CMCustomActivity.this, "密码由6或6位以上的数字与字母组成！", Toast.LENGTH_SHORT).show();
						inputPlan.requestFocus();
					}

					return;
				}
				// Reached when both fields are empty: focus moves to the message field and nothing
				// is sent.
				if (TextUtils.isEmpty(input)) {
					inputEdit.requestFocus();
					return;
				}
				String password = inputPlan.getText().toString();
				// The password is passed to the agent before the reply is queued and synced.
				mAgent.setFbH(password);
				mComversation.addUserReply(input);
				sync();
			}
		});
	}

	final void sync() {
		mComversation.sync(new SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replies) {
				// Only the message field is cleared; the password field keeps its text for the
				// next send.
				EditText et = (EditText) findViewById(R.id.fb_send_content);
				et.setText(null);

				// Does nothing unless some view has focus and is attached to a window.
				CMCustomActivity.hiddenKeyBoard(CMCustomActivity.this);

				Toast.makeText(CMCustomActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReceiveDevReply(List<Reply> replies) {
			}
		});
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hiddenKeyBoard(Activity mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide the keyboard from, so the call
		// is skipped.
		if (mContext.getCurrentFocus() != null && mContext.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
		}

	}

	/**
	 * 显示软键盘
	 */
	public static void showKeyBoard(Activity mContext, EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field is made focusable and focused first, so showSoftInput has a focused target.
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		mEditText.requestFocus();
		imm.showSoftInput(mEditText, 0);
	}

	public void setBackClick() {
		View v = findViewById(R.id.fh_page_back);
		// The back view is made visible here, and tapping it finishes the activity.
		v.setVisibility(View.VISIBLE);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
