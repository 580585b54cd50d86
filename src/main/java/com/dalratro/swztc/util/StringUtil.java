/*
 * Checks Chinese mobile numbers and 18-character ID numbers. The ID check requires a well-formed
 * string, then a real birth date that is not in the future, then a matching weighted checksum
 * digit.
 */
package com.dalratro.swztc.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	// 身份证前17位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 校验码：加权和除以11的余数对应的字符
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验手机号：11位大陆手机号
	 */
	public boolean checkPhone(String phone) {
		// matches() tests the whole string, so the number must be exactly 11 digits. For example,
		// 13812345678 passes and 12812345678 fails.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 校验18位身份证号：出生日期真实且不晚于今天，最后一位校验码正确
	 */
	public boolean IDCardValidate(String idCard) throws ParseException {
		// The input must be 17 digits followed by a digit or X in either case. Anything else,
		// including null, fails before any parsing.
		if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date birthday = format.parse(idCard.substring(6, 14), position);
		// With lenient parsing off, dates such as 19990230 fail. An index other than 8 means the
		// eight birth digits were not fully read as a date.
		if (birthday == null || position.getIndex() != 8 || birthday.after(new Date())) {
			return false;
		}
		// The weights add up to 100, so the sum is at most 900 and cannot overflow.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// For example, a sum of 100 gives 100 % 11 = 1, and CHECK_CODES.charAt(1) is '0'. A
		// lowercase x is upper-cased before the comparison.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
