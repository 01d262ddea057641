/*
 * Checked exception whose message is its own class name; AuthenticationDAO throws it when the
 * login select returns null.
 */
package org.brivovio.jwaf.jaa.dao;

public class LoginNotFoundException extends Exception {

  public LoginNotFoundException() {
     super("LoginNotFoundException");
  }
}
