package org.brivovio.jwaf.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateParser {
	/**
	 * Static and shared, so setDATE_FORMAT changes the one-argument parseToDate for every caller.
	 */
	private static String DATE_FORMAT = "dd-MM-yyyy";
		
	public DateParser() {
		super();
	}

	/**
	 * Parsea pDate de tipo string con el formato indicado en DATE_FORMAT
	 * a tipo java.sql.Date.
	 * @param pDate es el parametro que se desea parsear
	 * @return objeto java.sql.Date.
	 * @throws ParseException si pDate no esta en el formato de entrada.
	 */
	public static java.sql.Date parseToDate(String pDate)throws ParseException{
		// Each call builds its own formatter because SimpleDateFormat is not thread-safe. It is
		// lenient by default, so out-of-range fields roll over instead of failing.
		DateFormat dateFormat=new SimpleDateFormat(DATE_FORMAT);
		// parse reads from the start of pDate and ignores trailing text after a match.
		java.sql.Date date_= new java.sql.Date(dateFormat.parse(pDate).getTime());
		return date_;
	}
	/**
	 * Parsea pDate de tipo string de formato pFormat a tipo java.sql.Date.
	 * @param pDate parametro que se desea parsear
	 * @param pFormat formato del parametro de entrada
	 * @return objeto java.sql.Date.
	 * @throws ParseException si pDate no es compatible con pFormat.
	 */
	public static java.sql.Date parseToDate(String pDate, String pFormat)throws ParseException{
		DateFormat dateFormat=new SimpleDateFormat(pFormat);
		java.sql.Date date_= new java.sql.Date(dateFormat.parse(pDate).getTime());
		return date_;
	}
	
	/**
	 * Parsea pDate del formato pFormatIn al formato pFormatOut
	 * @param pDate parametro que se desea parsear
	 * @param pFormatIn formato parametro de entrada
	 * @param pFormatOut formato parametro de salida
	 * @return el parametro de entrada con el formato pedido, o "E:" seguido de
	 * pDate si pDate no esta en el formato pFormatIn
	 * @throws ParseException
	 */
	public static String parseToStr(String pDate, String pFormatIn, String pFormatOut)
								throws ParseException{
		java.sql.Date date_=null;
		String out_=null;
		
		try {						
			// Only a ParseException is turned into the "E:" marker; an invalid pattern throws
			// IllegalArgumentException, which reaches the caller.
			DateFormat dateFormatIn=new SimpleDateFormat(pFormatIn);
			date_= new java.sql.Date(dateFormatIn.parse(pDate).getTime());
			
			DateFormat dateFormatOut=new SimpleDateFormat(pFormatOut);		
			out_= dateFormatOut.format(date_);
			
			return out_;
			}
		catch (ParseException e){		
			// Callers detect a failed parse by this prefix, not by an exception.
			return "E:"+pDate;
		}
	}			
	
	/**
	 * @return DATE_FORMAT
	 */
	public static String getDATE_FORMAT() {
		return DATE_FORMAT;
	}
	
	/**
	 * @param newDate Fecha formato
	 */
	public static void setDATE_FORMAT(String newDate) {
		DATE_FORMAT = newDate;
	}
}
