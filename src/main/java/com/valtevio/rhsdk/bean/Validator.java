/*
 * Checks whether user input strings fit fixed formats: user name, password, mobile number, email,
 * verification code, ID card number, URL and IPv4 address. Each static method compiles a pattern
 * from decrypt_string.decrypt and matches the whole input against it. The methods share no state
 * and can be called in any order.
 */
package com.valtevio.rhsdk.bean;

import com.common.decrypt_string;

import java.util.regex.Pattern;

/**
 * 
 * @功能 验证类
 *
 */
public class Validator {
   
   /**
    * At least one letter is required, so "abc1" matches and "1234" fails. Length must be 4 to 16,
    * so "ab1" fails.
    */
   public static final String REGEX_USERNAME = "^(?=.*[a-zA-Z])[a-zA-Z0-9]{4,16}$";  // 字母、数字
   //必须包含字母和数字，长度为8-12位的可见字符
   public static final String REGEX_PASSWORD = "^(?=.*[a-zA-Z])(?=.*[0-9])[!-~]{8,12}$";
   /**
    * Accepts exactly 11 digits where the second digit is 3 to 9. A number with the second digit 2
    * fails.
    */
   public static final String REGEX_INLAND_MOBILE = "^1[3-9]\\d{9}$";
   public static final String REGEX_EMAIL = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
   /**
    * Exactly six digits. "12345" and "12a456" both fail.
    */
   public static final String REGEX_VER_CODE = "^\\d{6}$";//验证码
   /**
    * Accepts 18 characters: a six-digit area code not starting with 0, a year 19xx or 2xxx, month
    * 01 to 12, day 01 to 31, three digits, then a digit or uppercase X. A lowercase x fails, and
    * day 31 is accepted in any month.
    */
   public static final String REGEX_ID_CARD ="^[1-9]\\d{5}(19|2\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[1-2]\\d|3[0-1])\\d{3}[\\dX]$";//身份证号
   public static final String REGEX_URL = "^(https?|ftp)://[^\\s/$.?#].[^\\s]*$";//URL
   public static final String REGEX_IP_ADDR = "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
   /**
    * Pattern.matches recompiles the pattern on every call and needs the whole input to match. A
    * null argument throws NullPointerException instead of returning false.
    */
   public static boolean isUserName(String username){
	 return  Pattern.matches(decrypt_string.decrypt(new int[]{51584,222,168,191,189,174,170,219,225,173,250,193,173,218,221,169,219,225,173,250,193,173,218,176,173,185,221,251,180,172,177,182,253,164}),username);
   }
   public static boolean isPassword(String pwd){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{27970,28,106,125,127,108,104,25,35,111,56,3,111,24,31,107,106,125,127,108,104,25,114,111,123,31,107,25,99,111,60,31,57,122,110,115,112,63,102}),pwd);
	   }
   public static boolean isInLandMobile(String mobile){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{60436,74,37,79,39,57,45,73,72,112,111,45,105,48}),mobile);
	   }
   public static boolean isEmail(String email){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{10447,145,148,174,226,181,142,226,149,255,226,246,225,144,234,228,226,146,228,143,148,174,226,181,142,226,149,255,226,246,225,226,146,228,147,225,148,174,226,181,142,226,149,146,180,253,227,178,235}),email);
	   }
   public static boolean isVerCode(String verCode){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{47233,223,221,229,250,183,252,165}),verCode);
	   }
   public static boolean isIDCard(String idCard){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{64478,128,133,239,243,231,131,130,186,165,235,163,246,239,231,162,236,130,186,247,130,186,165,236,163,246,238,133,239,243,231,131,162,239,133,238,243,236,131,247,246,238,133,239,243,231,131,162,133,239,243,236,131,130,186,162,237,133,238,243,239,131,247,130,186,165,237,163,133,130,186,134,131,250}),idCard);
	   }
   public static boolean isUrl(String url){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{42078,0,118,54,42,42,46,45,97,34,56,42,46,119,100,113,113,5,0,2,45,113,122,112,97,125,3,112,5,0,2,45,3,116,122}),url);
	   }
   public static boolean isIPAddress(String ipAddr){
		 return  Pattern.matches(decrypt_string.decrypt(new int[]{61663,129,247,237,234,132,239,242,234,130,163,237,132,239,242,235,130,132,239,242,230,130,163,132,239,238,130,224,132,239,242,230,130,132,239,242,230,130,224,246,131,241,247,237,234,132,239,242,234,130,163,237,132,239,242,235,130,132,239,242,230,130,163,132,239,238,130,224,132,239,242,230,130,132,239,242,230,130,224,246,131,241,247,237,234,132,239,242,234,130,163,237,132,239,242,235,130,132,239,242,230,130,163,132,239,238,130,224,132,239,242,230,130,132,239,242,230,130,224,246,131,241,247,237,234,132,239,242,234,130,163,237,132,239,242,235,130,132,239,242,230,130,163,132,239,238,130,224,132,239,242,230,130,132,239,242,230,130,224,246,251}),ipAddr);
	   }
}
