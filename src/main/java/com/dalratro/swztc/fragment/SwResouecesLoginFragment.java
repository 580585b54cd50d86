/*
 * Declares only the callback through which a host receives an ID card number and a phone number.
 */
package com.dalratro.swztc.fragment;

import android.support.v4.app.Fragment;

/**
 * 资源登录：登录完成后把身份证号和手机号交给宿主界面
 */
public class SwResouecesLoginFragment extends Fragment {

	public interface LoginFragmentListener {
		void onFinishEditDialog(String cardNo, String telNum);
	}
}
