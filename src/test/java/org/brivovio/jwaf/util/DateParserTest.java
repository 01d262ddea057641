/*
 * JUnit 3 tests for DateParser; only the parseToStr case has a body, comparing each result with an
 * expected string.
 */
package org.brivovio.jwaf.util;

import java.text.ParseException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DateParserTest extends TestCase {

	/**
	 * Constructor for DateParserTest.
	 * @param arg0
	 */
	public DateParserTest(String arg0) {
		super(arg0);
	}

	public void testParseToDateString() {
	} 

	public void testParseToDateStringString() 
	{	
		
		try {			
			// Lowercase mm means minutes, so "990101" reads year 99, minute 01, day 01, printed
			// back as "01/01/99".
			String out_= DateParser.parseToStr("990101","yymmdd","dd/mm/yy");
			
			Assert.assertEquals(out_,"01/01/99");	
			System.out.println( out_);
			
			// Lenient hh reads 15 as 3 PM.
			out_= DateParser.parseToStr("151213","hhmmss","hh:mm:ss a");
			Assert.assertTrue(out_.equals("03:12:13 PM"));

			out_= DateParser.parseToStr("151213","hhmmss","HH:mm:ss");
			Assert.assertTrue(out_.equals("15:12:13"));
			
			
		} catch (ParseException pe){
			Assert.fail("Exception. "+pe.getMessage());
				}		
	} 
	
	
	public void testParseToStr()  {		
	}

	public void testGetDATE_FORMAT() {		
	}

	public void testSetDATE_FORMAT() {
	}

	}
