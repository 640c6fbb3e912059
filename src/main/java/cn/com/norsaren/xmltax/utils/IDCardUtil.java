package cn.com.norsaren.xmltax.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 居民身份证号码校验
 */
public class IDCardUtil {

	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和除以11的余数对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 15位：全为数字，第7-12位为出生日期(19yyMMdd)；
	 * 18位：前17位为数字，第7-14位为出生日期，第18位为校验码(X可小写)
	 */
	public static boolean isIdentityId(String id) {
		if (id == null) {
			return false;
		}
		if (id.length() == 15) {
			return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
		}
		if (id.length() == 18 && id.substring(0, 17).matches("\\d{17}") && isDate(id.substring(6, 14))) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
		}
		return false;
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
