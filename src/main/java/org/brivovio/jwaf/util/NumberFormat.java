/*
 * Static helpers that turn text into a float and format doubles with a dot for thousands, a comma
 * for decimals and exactly two decimal places; the percent and money forms build on formatDecimal.
 */
package org.brivovio.jwaf.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;

public class NumberFormat {
	private static String FORMAT_PATTERN = "#,##0.00";
	private static char MILES_SEPARATOR = '.';
	private static char DECIMAL_SYMBOL = ',';
	private static char CURRENCY_SYMBOL = '$';
	private static int NUMERO_DECIMALES = 2;
	private static DecimalFormat decimalFormat;
	
	/**
	 * Splits at the first dot: "-3.25" gives -3 plus -25/100 = -3.25; text such as ".5" makes
	 * Integer.valueOf throw.
	 */
	public static float floatValue(String val) {
		float res=0.0f;
		if(val.indexOf(".")!=-1) //si contiene '.'
		{
		   String intPart=val.substring(0,val.indexOf("."));
		   String decPart=val.substring(val.indexOf(".")+1,val.length());
		   res=(float)(res+
		   (Integer.valueOf(intPart).intValue()+ (val.startsWith("-")?-1:1)*Integer.valueOf(decPart).intValue()/Math.pow(10,decPart.length())));
		}
		else
		{
			res+=Integer.valueOf(val).intValue();
		}
		return res;
	}

	public static String formatDecimal(double valor) {
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		// A fresh symbol set per call: 1234.5 formats as "1.234,50".
		dfs.setDecimalSeparator(DECIMAL_SYMBOL); 
		dfs.setGroupingSeparator(MILES_SEPARATOR);
		DecimalFormat format = new DecimalFormat(FORMAT_PATTERN);
		format.setDecimalFormatSymbols(dfs);
		FieldPosition f = new FieldPosition(0);
		
		StringBuffer s = new StringBuffer();
		s = format.format(valor, s, f);
		String format_ = s.toString();
		return format_;
	}

	public static String formatPercent(double valor)  {
		// Scales a fraction, so 0.125 becomes "12,50%".
		valor = valor*100;
		return (formatDecimal(valor) + "%");	
	}

	/**
	 * it's formatting a double to money presentation.
	 * @param valor
	 * @return formated money value
	 */
	public static String formatMoney(double valor) {
		// The prefix is literal, so -5 gives "$-5,00".
		return ("$" + formatDecimal(valor));   
	}      

}
