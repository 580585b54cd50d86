/*
 * Read-only holder for an item put to a vote or discussion. It holds the id, title, content, and
 * start and end times that JTTLAdapter uses, plus the yes, no and qq values, all kept as strings.
 */
package com.dalratro.swztc.entity;

/**
 * 事件表决（也用于集体讨论）
 */
public class Vote {
	private String id;
	private String jcname;
	private String jccontent;
	private String jckstime;
	private String jcjstime;
	private String yes;
	private String no;
	private String qq;

	public String getId() {
		return id;
	}

	public String getJcname() {
		return jcname;
	}

	public String getJccontent() {
		return jccontent;
	}

	public String getJckstime() {
		return jckstime;
	}

	public String getJcjstime() {
		return jcjstime;
	}

	public String getYes() {
		return yes;
	}

	public String getNo() {
		return no;
	}

	public String getQq() {
		return qq;
	}
}
