/*
 * Read-only holder for one discussion comment (name, contents and time), which JttlPlAdapter
 * displays.
 */
package com.dalratro.swztc.entity;

/**
 * 集体讨论的评论
 */
public class JTTLPL {
	private String name;
	private String contents;
	private String time;

	public String getName() {
		return name;
	}

	public String getContents() {
		return contents;
	}

	public String getTime() {
		return time;
	}
}
