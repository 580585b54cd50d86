/*
 * Shows each Question with its time on the first line and the reply below, or 暂无回复 when there is
 * no reply.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalratro.swztc.entity.Question;

import java.util.List;

/**
 * 我的提问列表：问题和回复
 */
public class QuestionAdapter extends CommonAdapter<Question> {

	public QuestionAdapter(Context context, List<Question> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Question question = list.get(position);
		// Null and "" both count as unanswered. A reply "好" is shown as 回复：好.
		String reply = TextUtils.isEmpty(question.getHfcontent()) ? "暂无回复" : "回复：" + question.getHfcontent();
		return twoLineView(convertView, parent, question.getContent() + "  " + question.getTime(), reply);
	}
}
