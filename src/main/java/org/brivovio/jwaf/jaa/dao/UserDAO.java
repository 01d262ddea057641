/*
 * Contract for storing users keyed by login: insert, find, update and delete a User; list users as
 * a RowSet or as User objects, either all of them or an index range; and count them. Every
 * operation reports storage failures only as DatabaseAccessException.
 */
package org.brivovio.jwaf.jaa.dao;

import java.util.List;

import javax.sql.RowSet;

import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.sql.DatabaseAccessException;

public interface UserDAO extends AbstractDAO {

    public User insertUser(User pUser) throws
        DatabaseAccessException;

    
  public void deleteUser(User pUser) throws 
    DatabaseAccessException;
  
  public User findUser(User pUser) throws
        DatabaseAccessException;
        
  public User updateUser(User pUser) throws
        DatabaseAccessException;
        
  public RowSet selectUsersRS(User pUser) throws
        DatabaseAccessException;

    public List selectUsersVO() throws
        DatabaseAccessException;
        
    public List selectUsersVO(int pStartIndex, int pMaxIndex) throws 
      DatabaseAccessException;
    
  public int selectCountUsers() throws
    DatabaseAccessException;
}
