package org.brivovio.jwaf.util;

public class StringValidator {

  public StringValidator() { }

  /**
   * check if the string is composed by alphabetic characters
   * @param pCad string to validate
   * @return true if the string is composed by alphabetic characters
   **/
  public static boolean isAlphabetic(String pCad) {
    // Lowercasing first lets one a-z range cover both cases. Only ASCII letters pass; an empty
    // string returns true and null throws.
    pCad = pCad.toLowerCase();

    for(int i=0;i<pCad.length();i++) {
        if(pCad.charAt(i)<'a' || pCad.charAt(i)>'z')
          return false;
    }

    return true;
  }

  /**
   * Check if the string specified is alphanumeric
   * @param pCad the string to be analysed
   * @return true if the string is alphanumeric
   **/
  public static boolean isAlphanumeric(String pCad) {
    pCad = pCad.toLowerCase();

    for(int i=0;i<pCad.length();i++) {
        if(pCad.charAt(i)<'a' || pCad.charAt(i)>'z') {
          try {
            // A non-letter passes only if parseInt accepts it alone as a digit, so signs, spaces
            // and punctuation fail.
            Integer.parseInt(pCad.substring(i,i+1));
          }catch(NumberFormatException nExc) {
            return false;
          }

        }
    }

    return true;
  }

  /**
   * Method to check if the string specified is numeric.
   * @param pCad the string to be analysed
   * @return true if the string is numeric
   **/
  public static boolean isNumber(String pCad) {
      try {
        // A leading sign is accepted, but decimals and values outside int range fail. Null also
        // returns false.
        Integer.parseInt(pCad);
        return true;
      }catch(NumberFormatException nExc) {
        return false;
      }
  }

}
