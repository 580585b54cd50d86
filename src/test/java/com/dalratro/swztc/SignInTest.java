package com.dalratro.swztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalratro.swztc.activity.MainActivity;
import com.dalratro.swztc.activity.SwResourceLoginActivity;
import com.dalratro.swztc.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private Activity signIn(String card, String phone, String code) {
		Activity gate = Robolectric.buildActivity(SwResourceLoginActivity.class).setup().get();
		((EditText) gate.findViewById(R.id.cardNo)).setText(card);
		((EditText) gate.findViewById(R.id.telNum)).setText(phone);
		((EditText) gate.findViewById(R.id.etAuthcode)).setText(code);
		gate.findViewById(R.id.loginBtn).performClick();
		return gate;
	}

	@Test
	public void validCardPhoneAndCodeOpenMainActivity() {
		Intent next = shadowOf(signIn("370102198001011237", "13800138000", "1234")).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("370102198001011237", next.getStringExtra("cardNo"));
	}

	@Test
	public void wrongCodeStaysOnTheGate() {
		assertNull(shadowOf(signIn("370102198001011237", "13800138000", "4321")).getNextStartedActivity());
		assertEquals("请检查验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void idCardRules() throws Exception {
		StringUtil util = new StringUtil();
		assertTrue(util.IDCardValidate("11010519491231002x"));
		assertFalse(util.IDCardValidate("370102198001011234"));
		assertFalse(util.IDCardValidate("370102198002301236"));
		assertFalse(util.IDCardValidate("37010229900101123X"));
		assertFalse(util.IDCardValidate("37010219800101123"));
		assertTrue(util.checkPhone("13800138000"));
		assertFalse(util.checkPhone("12800138000"));
	}
}
