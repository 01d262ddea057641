/*
 * Drives the web-package StackTracePrinter with a forced divide-by-zero, printing each stack line
 * it returns; main reports the line-split test as SUCCESS or FAILED.
 */
package org.brivovio.jwaf.util.web;

public class StackTracePrinter_Test{

  public static void main(String[] args){
        System.out.println("testGetStackTrace: "+ (testGetStackTrace() ? "SUCCESS" : "FAILED"));
  }

  public static boolean testGetStackTrace(){
      try{
        int p=0;
        int a = 5/p;
      }catch(Exception e){
        System.out.println("Exc:" + e.getMessage());
        Object[] stack_ = StackTracePrinter.getStackTrace(e);
        // The loop has no braces, so only the println repeats and return true runs once after
        // every line is printed.
        for (int i=0; i< stack_.length;i++)
          System.out.println(i+ "-" + stack_[i]);
          return true;
      }

      return false;
  }

  public static boolean testGetStackTraceHtmlFormat(){
      try{
        int p=0;
        int a = 5/p;
      }catch(Exception e){
        System.out.println("Exc:" + e.getMessage());
        String htmlStack_ = StackTracePrinter.getStackTraceHtmlFormat(e);
        System.out.println("HTMLStack:" + htmlStack_);
        System.out.println("Real Stack:");
        e.printStackTrace();
        return true;
      }

      return false;
  }
}
