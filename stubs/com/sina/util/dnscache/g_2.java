/*
 * Stand-in for com.sina.util.dnscache's DomainInfo (short name g_2): b is a URL whose host is
 * already replaced by the resolved address, usable directly.
 */
package com.sina.util.dnscache;

public class g_2 {
	public String b;
}
