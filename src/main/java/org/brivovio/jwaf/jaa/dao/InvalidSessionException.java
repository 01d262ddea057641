/*
 * Checked exception whose message is fixed to its own class name.
 */
package org.brivovio.jwaf.jaa.dao;

public class InvalidSessionException extends Exception {

  public InvalidSessionException() {
    super("InvalidSessionException");
  }
}
