/*
 * Read-only holder for one online question. It is Serializable so AskDetailActivity can receive it
 * through the "detail" extra.
 */
package com.dalratro.swztc.entity;

import java.io.Serializable;

/**
 * 在线咨询：提问人、问题、回复、时间
 */
public class AskClass implements Serializable {
	private String username;
	private String content;
	private String hfcontent;
	private String time;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getHfcontent() {
		return hfcontent;
	}

	public String getTime() {
		return time;
	}
}
