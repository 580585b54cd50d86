/*
 * Bundles a tab name, a real name and a list of Area items; the constructor sets all three, and
 * setters can replace each one later.
 */
package com.dalratro.swztc.entity;

public class MyTab {
	private String tabname;// 标签名称
	private String realname;// 真实名称
	private java.util.List<Area> classids;

	public MyTab(String tabname, String realname, java.util.List<Area> classids) {
		this.tabname = tabname;
		this.realname = realname;
		// The caller's list is stored by reference, so later changes made through either reference
		// show up in getClassids.
		this.classids = classids;
	}

	public String getTabname() {
		return tabname;
	}

	public void setTabname(String tabname) {
		this.tabname = tabname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public java.util.List<Area> getClassids() {
		return classids;
	}

	public void setClassids(java.util.List<Area> classids) {
		this.classids = classids;
	}
}
