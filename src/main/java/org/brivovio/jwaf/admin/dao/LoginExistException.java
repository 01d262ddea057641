/*
 * Signals that a login already exists: CreateUserDAO.exec throws it when its select on usuarios
 * for that login returns non-null, before either insert runs.
 */
package org.brivovio.jwaf.admin.dao;

public class LoginExistException extends Exception {

        Throwable cause;

        public LoginExistException() {
            super("LoginExistException");
        }
        public LoginExistException(String message) {
            super("LoginExistException");
        }
        public LoginExistException(String message, Throwable cause) {
            super("LoginExistException");
            this.cause = cause;
        }
        public LoginExistException(Throwable cause) {
            this.cause = cause;
        }
        /**
         * Returns this class's own cause field, which only the two Throwable-taking constructors
         * set; otherwise null.
         */
        public Throwable getCause() {
             return cause;
        }
    
}
