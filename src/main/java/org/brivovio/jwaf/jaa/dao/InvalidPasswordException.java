/*
 * Checked exception whose message is its own class name; AuthenticationDAO throws it on a password
 * mismatch.
 */
package org.brivovio.jwaf.jaa.dao;

public class InvalidPasswordException extends Exception {

  public InvalidPasswordException() {
    super("InvalidPasswordException");
  }
}
