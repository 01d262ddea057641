/*
 * Stand-in for com.br.util.Date, a date class of an outside library that no registry
 * serves. Written from its only caller, jdao.sql.DaoSQL, which quotes
 * toString(18, "-") as an SQL date literal: format 18 is year, month and day joined
 * by the separator, then the time of day; any other format gives the date alone.
 */
package com.br.util;

import java.text.SimpleDateFormat;

public class Date extends java.util.Date {

	public static final int DATE_TIME = 18;

	public Date() {
		super();
	}

	public Date(long pTime) {
		super(pTime);
	}

	public String toString(int pFormat, String pSeparator) {
		String pattern_ = "yyyy" + pSeparator + "MM" + pSeparator + "dd";
		if (pFormat == DATE_TIME)
			pattern_ = pattern_ + " HH:mm:ss";
		return new SimpleDateFormat(pattern_).format(this);
	}

}
