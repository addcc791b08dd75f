/*
 * Plain holder for a version number plus title, subtitle and url text. Each field is read and
 * written through its own getter and setter with no checks or conversion, and unset strings stay
 * null.
 */
package com.zalremex.basedata;

public class BaseInfo {
	private int version;
	private String title;
	private String subtitle;
	private String url;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
