/*
 * Read-only holder for one of the user's questions: the question, the reply in hfcontent and the
 * time, as QuestionAdapter displays them.
 */
package com.dalratro.swztc.entity;

/**
 * 我的提问：问题、回复、时间
 */
public class Question {
	private String content;
	private String hfcontent;
	private String time;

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
