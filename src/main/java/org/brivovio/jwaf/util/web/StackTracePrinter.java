package org.brivovio.jwaf.util.web;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/***
 * <p>Utility to get the stack of an exception as separate lines or in HTML format<p>
 *
 */
public class StackTracePrinter {

       /***
        * Get an array with the stack. Each line of the stack is a element of the array
        * @param pExc   the exception to print the stack
        * @return   an array with the stack
        **/
       public static Object[] getStackTrace(Exception pExc) {
         // pExc must not be null; printStackTrace is called on it directly.
         StringWriter swriter_ = new StringWriter();
         PrintWriter pwriter_ = new PrintWriter(swriter_);

         // Print the exception stack
         pExc.printStackTrace(pwriter_);
         String stack_ = swriter_.getBuffer().toString();

         // generate the stack as a Vector of lines
         Vector fullStack_ = new Vector();

         StringBuffer sentence_ = new StringBuffer();
         int length_ = stack_.length();
         for (int i = 0; i < length_; i++) {
             // Every '\r' is skipped here, so the else branch below is reached only on '\n'.
             if (stack_.charAt(i) != '\r') {
                 if (stack_.charAt(i) != '\n' && stack_.charAt(i) != '\r') {
                         sentence_.append(stack_.charAt(i));
                 } else {
                   // Each line is also printed to standard output.
                   System.out.println("Stack:" + sentence_);
                   // The elements are the StringBuffer objects themselves, not Strings.
                   fullStack_.addElement(sentence_);
                   // A fresh buffer keeps the stored lines from being overwritten. Text after the
                   // last '\n' is never added, but printStackTrace ends every line with a line
                   // separator.
                   sentence_ = new StringBuffer();
                 }
             }
         }

         return fullStack_.toArray();
       }


       /***
        * Get the stack exception on HTML Format.
        * @param pExc the exception to get the stack
        * @return the exception stack in the HTML format
        **/
       public static String getStackTraceHtmlFormat(Exception pExc) {
         // pExc must not be null. The output is the same as getHtmlFlatStack for a non-null
         // exception.
         StringWriter swriter_ = new StringWriter();
         PrintWriter pwriter_ = new PrintWriter(swriter_);

         // Print the exception stack in the PrintWriter
         pExc.printStackTrace(pwriter_);
         String stack_ = swriter_.getBuffer().toString();

         // generate the stack as string in html format

         StringBuffer fullStack_ = new StringBuffer("");

         int length_ = stack_.length();
         for (int i = 0; i < length_; i++) {
             if (stack_.charAt(i) != '\r') {
                 if (stack_.charAt(i) != '\n' && stack_.charAt(i) != '\r') {
                     // "<tag>\r\n" becomes "&lt;tag&gt;<br>".
                     appendEscaped(fullStack_, stack_.charAt(i));
                 } else {
                   fullStack_.append("<br>");
                 }
             }
         }

         stack_ = fullStack_.toString();
         return stack_;
       }

       private static void appendEscaped(StringBuffer pBuffer, char pChar) {
         switch (pChar) {
           case '<': pBuffer.append("&lt;"); break;
           case '>': pBuffer.append("&gt;"); break;
           case '&': pBuffer.append("&amp;"); break;
           case '"': pBuffer.append("&quot;"); break;
           case '\'': pBuffer.append("&#39;"); break;
           default: pBuffer.append(pChar);
         }
       }



}
