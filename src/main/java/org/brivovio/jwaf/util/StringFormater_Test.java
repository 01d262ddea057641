/*
 * Parses month-first "3/26/2003" with stringToDate and prints the resulting Date; main ignores the
 * returned value.
 */
package org.brivovio.jwaf.util;

import java.util.Date;

public class StringFormater_Test{

  public static void main(String[] args){
        testStringToDate();
  }

  public static Date testStringToDate(){
    Date date_ = StringFormater.stringToDate("3/26/2003");
    System.out.println("date:" + date_);
    return date_;
  }
}
