package org.brivovio.jwaf.util;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class StringFormater {

   /**
    * transform a object to string.
    * @param pObj   the object to be transformed
    * @return the string transformated, or an empty string if the object is null or "%"
    **/
  public static String toString(Object pObj) {
    String out_ = "";
    // A lone "%" (ignoring surrounding spaces) counts as empty. Any other value is returned
    // untrimmed.
    if (pObj != null && (!pObj.toString().trim().equals("%")))
      out_ = pObj.toString();

    return out_;
  }

  /**
   * transformate a object to a not-null string
   * @param pObj the objec to transform
   * @return the string
   **/
  public static String valideNull(Object pObj) {
    String out_="";
    if (pObj != null)
      out_ = pObj.toString().trim();
    return out_;
  }


  /**
   * Builds the month, day and year of the date as a string, but always
   * returns an empty string.
   * @param pDate fecha que se transformara
   * @return an empty string
   **/
  public static String dateToString(Date pDate) {
	Calendar cal_ = Calendar.getInstance();

	cal_.setTime(pDate);
	String cad_ = String.valueOf(cal_.get(Calendar.MONTH)) + String.valueOf(cal_.get(Calendar.DATE)) +
               String.valueOf(cal_.get(Calendar.YEAR));
	return "";
  }

  /**
   * transform the date on the format MM/DD/YYYY to a java.util.Date
   * @param pCad the string to be transformed
   * @return the object date
   **/
  public static Date stringToDate(String pCad) {

		Calendar cal_ 	 = Calendar.getInstance();
		cal_.clear(); // solo la fecha, a las 00:00:00

    // Fewer than three tokens throws NoSuchElementException. Tokens after the third are ignored.
    StringTokenizer tokens_ = new StringTokenizer(pCad,"/");

		// Calendar months are zero-based, so a month token of 3 becomes month 2.
		int month_ = Integer.parseInt(tokens_.nextToken()) - 1;
		int day_   = Integer.parseInt(tokens_.nextToken());
		int year_  = Integer.parseInt(tokens_.nextToken());

		// Calendar is lenient by default, so a month of 13 rolls into January of the next year
		// instead of failing.
		cal_.set(year_,month_,day_);

		Date date_ = cal_.getTime();

    return date_;
  }

  /**
   * Checks that the input object is not null, otherwise a NullPointerException is thrown
   * @param obj the object to check
   * @return the object specified
   **/
  static public Object checkNull(Object obj) throws Exception {
    if (obj == null)
      throw new NullPointerException();

    return obj;
  }

  /**
    * Check the object return the specified new value if the objec is null or
    * his value is not allowed.
    * @param pDato      the object to analyse
    * @param pFiltro    the no allowed value
    * @param pVal       the new value in case the object is null or no allowed
    * @return a not-null object
    **/
  static public String verifyValue(String pDato,String pFiltro,String pVal) {
    if(pDato == null)
      return pVal;

    pDato = pDato.trim();

    // A null pFiltro never matches, so any non-null pDato is returned trimmed.
    if(pDato.trim().equals(pFiltro))
      return pVal;
    else
      return pDato;
  }


  /**
   * fills the specified string with the specified character until the total lenght specified is completed
   * @param pStr  the string to fill
   * @param pChar character to fill at the right side of the string
   * @param pNumber the total length of the string
   * @return the string completed with the character specified
   **/
  public static String padRight(String pStr, char pChar, int pNumber) {

    // Input longer than pNumber is cut instead: padRight("ab",'0',4) is "ab00", and
    // padRight("abcde",'0',3) is "abc".
    if (pStr.length() < pNumber) {
      StringBuffer result_ = new StringBuffer(pStr);
      for (int i = 0; i < pNumber - pStr.length(); i++)
        result_.append(pChar);

      return result_.toString();
    }
    else
      return pStr.substring(0,pNumber);
  }


  /**
   * Formats the integer part of the number with a dot every three digits.
   * @param cadena the number to format
   * @return the string with a format 1.234.567 likely a money
   **/
  static public String toMoneyFormat(String  cadena)
  {
     // The fractional part is dropped, not rounded.
     if (cadena.indexOf(".")!=-1)
         {cadena=cadena.substring(0,cadena.indexOf("."));}
      int contador=0;
      cadena=cadena.trim();

      // Strings of three characters or fewer come back unchanged. Only the text before the first
      // space is formatted.
      if (cadena.length()>3)
      {
        if (cadena.indexOf(" ")!=-1)
           cadena=cadena.substring(0,cadena.indexOf(" "));

        String aux=cadena;
        for(int i=cadena.length(); i>=0; i--)
        {
          contador++;
          // Walking from the end, every fourth counted position gets a dot. The i++ offsets the
          // inserted dot, so "1234567" becomes "1.234.567".
          if(contador % 4 == 0)
          {
            cadena=aux.substring(0,i)+"."+aux.substring(i,aux.length());
            i++;
            aux=cadena;
          }
        }
      }

      String mensaje=cadena;
      // A length that is a multiple of three leaves a leading dot, e.g. "123456" becomes
      // ".123.456" before this strip.
      if (mensaje.length ()>0 && mensaje.charAt (0)=='.')
          mensaje=mensaje.substring (1,mensaje.length ());

      return mensaje;
  }

  /***
  * Reemplazar una cadena en otra.
  * @param  entrada         mensaje donde se reemplazara una cadena
  * @param  cadena          cadena a reemplazar
  * @param  cadenaReemplazo cadena por la cual se sustituye
  * @return                 una cadena con los reemplazos realizados
  ***/
  public static String replace(String entrada,String cadena,String cadenaReemplazo)
  {
    String auxTodo="";
    int    lenCadena=cadena.length();
    String auxTodoQuery =entrada;
    int    indice;

    // An empty search string could never advance, so it returns the input unchanged. Scanning
    // resumes after each replacement, so replace("aa","a","aa") gives "aaaa".
    while (lenCadena > 0 && auxTodoQuery.indexOf(cadena)!=-1)
    {
      indice =auxTodoQuery.indexOf(cadena);
      auxTodo=auxTodo+auxTodoQuery.substring(0,indice)+cadenaReemplazo;
      auxTodoQuery = auxTodoQuery.substring(indice+lenCadena,auxTodoQuery.length());
    }
    auxTodo=auxTodo+auxTodoQuery;

    return auxTodo;
  }

}
