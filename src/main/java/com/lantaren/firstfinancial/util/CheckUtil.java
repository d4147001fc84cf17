/*
 * Validates form input with Pattern.matches, which succeeds only if the whole string fits the
 * pattern, so stray leading or trailing characters are rejected; a null argument throws
 * NullPointerException.
 */
package com.lantaren.firstfinancial.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtil {

	private static final int[]	CARD_WEIGHT	= { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String	CARD_CHECK	= "10X98765432";

	/** 密码：6-16位字母和数字 */
	public static boolean checkPWD(String pwd) {
		return Pattern.matches("[A-Za-z0-9]{6,16}", pwd);
	}

	/** 手机号：1开头的11位数字 */
	public static boolean checkMobile(String mobile) {
		return Pattern.matches("1\\d{10}", mobile);
	}

	/** 短信验证码：6位数字 */
	public static boolean checkCode(String code) {
		return Pattern.matches("\\d{6}", code);
	}

	/** 真实姓名：2-10个汉字，可含间隔号· */
	public static boolean checkRealName(String name) {
		return Pattern.matches("[\\u4e00-\\u9fa5·]{2,10}", name);
	}

	/** 身份证号：15位数字，或17位数字加数字/X */
	public static boolean checkCard(String card) {
		return Pattern.matches("\\d{15}|\\d{17}[\\dXx]", card);
	}

	/** 18位身份证号，按GB 11643校验最后一位 */
	public static boolean checkCard18(String card) {
		// The format check comes first, so the loop below only ever sees 17 digits followed by a
		// digit or X.
		if (!Pattern.matches("\\d{17}[\\dXx]", card)) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * CARD_WEIGHT[i];
		}
		// Example: if the 17 weighted products add up to 167, then 167 % 11 = 2 and the last
		// character must equal CARD_CHECK.charAt(2), which is 'X'; a lowercase x also passes
		// because it is upper-cased before the comparison.
		return Character.toUpperCase(card.charAt(17)) == CARD_CHECK.charAt(sum % 11);
	}
}
