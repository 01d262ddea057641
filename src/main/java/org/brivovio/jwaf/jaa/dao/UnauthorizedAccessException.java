/*
 * Checked exception whose message is fixed to its own class name.
 */
package org.brivovio.jwaf.jaa.dao;

public class UnauthorizedAccessException extends Exception {

  public UnauthorizedAccessException() {
    super("UnauthorizedAccessException");
  }
}
