package com.base.utility;

public class StringManipulator {

	/**
	 * Null gives null. Otherwise at most 10 characters are kept, so "yyyy-mm-dd hh:mm" becomes
	 * "yyyy/mm/dd".
	 */
	public static String convertDataFormate(String date){
		String result = null;
		if(date != null){
			String tempDate = date.trim();
			// get only first 10 characters if lenth is greater than 10
			// incase you get date time
			if(tempDate.length()>10){
				tempDate = tempDate.substring(0, 10);
			}
			// always keep yyyy/mm/dd format 
			tempDate = tempDate.replaceAll("-", "/");
			result = tempDate;
		}
		return result;
	}
	public static String subUpto(String value, int digit){
	String strDigit= value;
	if(value == null){
		strDigit = null;
	}else if(value.length() >= digit){
		 strDigit = value.substring(0, digit);
	}
	 return strDigit;
	}
}
