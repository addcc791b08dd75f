/*
 * Builds and controls a standard page frame: a title bar with back, close, title and right-side
 * slots, and a content group that also holds a loading view and an error view. The frame either
 * becomes the activity's content view or is inflated detached for a fragment to return. Content
 * registered through setContentLayout or setContentView is switched against the two status views
 * by showLoading, showError and showContent. Views added straight to getContentGroup are not
 * tracked, so these switches leave them as they are.
 */
package com.zalremex.ui.common;

import android.mysupport.v4.app.MyFragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.youhao.R;

public class PageViewManager {
	private ViewGroup rootView;
	private MyFragmentActivity activity;
	private View titleBar;
	private View errorView;
	private View loadingView;
	private ViewGroup contentGroup;
	private TextView titleText;
	private View currentContent;
	private TextView errorText;
	public final String tag = "com.wwkh.main.RootViewManager";

	private PageViewManager(MyFragmentActivity activity, LayoutInflater inflater, ViewGroup group) {
		this.activity = activity;
		// With no parent, the frame becomes the whole activity content; otherwise it is inflated
		// without attaching, for a fragment's onCreateView to return.
		if(group == null){
			activity.setContentView(R.layout.allview_root_layout);
			this.rootView = (ViewGroup) activity.findViewById(R.id.rootview);
		}else{
			rootView = (ViewGroup) inflater.inflate(R.layout.allview_root_layout,group,false);
		}
		initViews();
	}
	

	public ViewGroup getRootView(){
		return rootView;
	}
	
	public static PageViewManager create(MyFragmentActivity activity,LayoutInflater inflater, ViewGroup group) {
		return new PageViewManager(activity,inflater,group);
	}

	private void initViews() {
		contentGroup = (ViewGroup) rootView.findViewById(R.id.fh_page_content);
		
		// Both status views are inflated with the content group as parent for their layout params,
		// then added and hidden until a show call.
		loadingView = activity.getLayoutInflater().inflate(R.layout.load_onlyprocess, contentGroup, false);
		errorView = activity.getLayoutInflater().inflate(R.layout.load_error, contentGroup, false);
		errorText = (TextView) errorView.findViewById(R.id.error_loading_text);
		
		contentGroup.addView(loadingView);
		contentGroup.addView(errorView);
	
		
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		
		titleBar = rootView.findViewById(R.id.fh_page_title_group);
		titleText = (TextView) this.titleBar.findViewById(R.id.fh_page_title);
		// INVISIBLE keeps the title's space in the bar until setTitle makes it visible.
		titleText.setVisibility(View.INVISIBLE);
		
	}
	
	public void showBackButton(MonitoredActivity activity){
		View backButton = this.titleBar.findViewById(R.id.fh_page_back);
		backButton.setVisibility(View.VISIBLE);
		// Each call sets a listener that finishes the given activity; setBackClickListener
		// replaces it with custom handling.
		backButton.setOnClickListener(new FinishClickListener(this, activity));
	}

	public void showCloseButton(MonitoredActivity activity) {
		View backButton = this.titleBar.findViewById(R.id.fh_page_title_close_group);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CloseClickListener(this, activity));
	}
	
	public void setBackClickListener(OnClickListener onClickListener) {
		View backButton = this.titleBar.findViewById(R.id.fh_page_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(onClickListener);
	}
	
	public void setTitle(int resid){
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(resid);
	}
	
	public void setRightLayout(int resid,OnClickListener onClickListener){
		ViewGroup parent = (ViewGroup) titleBar.findViewById(R.id.fh_page_title_right_group);
		// Earlier right-side views are removed before the new layout is inflated into the group.
		parent.removeAllViews();
		
		activity.getLayoutInflater().inflate(resid, parent, true);
		parent.setVisibility(View.VISIBLE);
		parent.setOnClickListener(onClickListener);
	}
	
	public void setRightView(View view,OnClickListener onClickListener){
		ViewGroup parent = (ViewGroup) titleBar.findViewById(R.id.fh_page_title_right_group);
		parent.removeAllViews();
		
		parent.addView(view);
		parent.setVisibility(View.VISIBLE);
		parent.setOnClickListener(onClickListener);
	}
	
	public void setRightTextRes(int text,OnClickListener onClickListener){
		ViewGroup parent = (ViewGroup) titleBar.findViewById(R.id.fh_page_title_right_group);
		// The text view is looked up in the whole title bar, and the listener goes on the group
		// rather than on the text.
		TextView textview = (TextView) titleBar.findViewById(R.id.fh20_title_right_text);
		textview.setVisibility(View.VISIBLE);
		parent.setVisibility(View.VISIBLE);
		parent.setOnClickListener(onClickListener);
		textview.setText(text);
	}
	
	public void setRightText(String text,OnClickListener onClickListener){
		TextView textview = (TextView) titleBar.findViewById(R.id.fh20_title_right_text);
		textview.setVisibility(View.VISIBLE);
		// Unlike setRightTextRes, this attaches the listener to the text view itself.
		textview.setOnClickListener(onClickListener);
		textview.setText(text);
	}
	
	public void setRightText(String text){
		TextView textview = (TextView) titleBar.findViewById(R.id.fh20_title_right_text);
		textview.setVisibility(View.VISIBLE);
		textview.setText(text);
	}
	
	public View getTitleBar(){
		return this.titleBar;
	}
	
	public View getRightGroup(){
		return this.titleBar.findViewById(R.id.fh_page_title_right_group);
	}
	
	public void hideTitleBar(){
		titleBar.setVisibility(View.GONE);
	}
	
	public void setTitle(String title){
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}

	public int getContentId() {
		return R.id.fh_page_content;
	}
	
	public void clearContent(){
		// This also detaches the loading and error views added in initViews; nothing here adds
		// them back.
		this.contentGroup.removeAllViews();
	}

	public void setContentLayout(int layoutId) {
		// Inflating with the group as parent gives the view its layout params. Earlier content is
		// not removed, so repeated calls stack views.
		currentContent = activity.getLayoutInflater().inflate(layoutId, contentGroup, false);
		contentGroup.addView(currentContent);
		
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	public View getCurrentContent(){
		// Returns null when no content was registered, so the show methods skip the content view.
		if(this.currentContent==loadingView||this.currentContent==errorView||this.currentContent==null){
			return null;
		}
		return this.currentContent;
	}
	
	public ViewGroup getContentGroup(){
		return contentGroup;

	}
	
	public void setContentView(View view) {
		currentContent = view;
		contentGroup.addView(currentContent);
		
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	public void setErrorImage(int resId){
		ImageView img = (ImageView) errorView.findViewById(R.id.err_loading_img);
		img.setImageResource(resId);
	}
	
	public void setErrorAction(int strId,OnClickListener onClickListener){
		// Makes the error content area clickable and sets its text from the string resource.
		View view = errorView.findViewById(R.id.error_page_content);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(onClickListener);
		TextView textView = (TextView) view.findViewById(R.id.error_loading_text);
		textView.setText(strId);
	}
	
	public void showError(RetryListener retryListener, CharSequence errorMsg) {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		if (getCurrentContent() != null) {
			getCurrentContent().setVisibility(View.GONE);
		}
		
		// An empty or null message keeps the error text already shown.
		if(!TextUtils.isEmpty(errorMsg))
			errorText.setText(errorMsg);
		// Each call sets a new retry handler that covers the whole error view.
		errorView.setOnClickListener(new RetryClickListener(this, retryListener));
	}
	
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		if (getCurrentContent() != null) {
			getCurrentContent().setVisibility(View.GONE);
		}
	}
	
	public void showContent() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		if (getCurrentContent() != null) {
			getCurrentContent().setVisibility(View.VISIBLE);
		}
	}
	
	public interface PageViewManagerFactory {
		PageViewManager create();
	}
	
	public interface RetryListener {
		void onRetry();
	}
}
