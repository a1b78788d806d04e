/*
 * Parses two numeric strings as floats and combines them by the operation code A, S, M or D. The
 * result is returned as text, and an unmatched code gives "0.0".
 */
package com.galravik.minicalc;

public class Hesap {

	public String getSonuc(String strNum1, String strNum2, String strIslem) {
		Float num1=0.0f;
		Float num2=0.0f;
		Float sonuc=0.0f;
		String strSonuc="0";
		
		// Either operand empty returns "0" before parsing, but non-numeric text makes
		// Float.valueOf throw.
		if ((strNum1.length()==0) || (strNum2.length()==0))
			return strSonuc;
		
		num1=Float.valueOf(strNum1);
		num2=Float.valueOf(strNum2);
		
			if (strIslem=="A") {
				sonuc=num1+num2;
			} else if (strIslem=="S") {
				sonuc=num1-num2;
			} else if (strIslem=="M") {
				sonuc=num1*num2;
			} else if (strIslem=="D") {
				sonuc=num1/num2;
			}
	
			strSonuc=String.format(Float.toString(sonuc));
	
			return strSonuc;
		}
	
	}
