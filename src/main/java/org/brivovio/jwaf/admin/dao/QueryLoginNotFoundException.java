/*
 * Signals a missing login: DeleteUserDAO and UpdateUserStateDAO throw it when a select for that
 * login returns null, so no delete or update runs.
 */
package org.brivovio.jwaf.admin.dao;

public class QueryLoginNotFoundException extends Exception {

        Throwable cause;

        public QueryLoginNotFoundException() {
            super("QueryLoginNotFoundException");
        }
        public QueryLoginNotFoundException(String message) {
            super("QueryLoginNotFoundException");
        }
        public QueryLoginNotFoundException(String message, Throwable cause) {
            super("QueryLoginNotFoundException");
            this.cause = cause;
        }
        public QueryLoginNotFoundException(Throwable cause) {
            this.cause = cause;
        }
        /**
         * Reads the local cause field, not Throwable's own; it stays null unless a
         * Throwable-taking constructor set it.
         */
        public Throwable getCause() {
             return cause;
        }
    
}
