/*
 * Loads a user by login through the OJB persistence broker and attaches that user's profile.
 * findUser runs three lookups on one broker: the User by login, then the ProfileUser link row for
 * the same login, then the Profile whose id the link row holds. Any failure in that chain is
 * logged and rethrown as DatabaseAccessException. The broker is closed in the finally block on
 * every path, including the early return when no user matches.
 */
package org.brivovio.jwaf.jaa.dao;

import java.util.List;

import javax.sql.RowSet;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerFactory;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.model.ProfileUser;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.sql.DatabaseAccessException;

public class UserDAO_JDO implements UserDAO {


    public User insertUser(User pUser) throws DatabaseAccessException {
        return null;
    }


    public void deleteUser(User pUser) throws DatabaseAccessException {
    }


    /**
     * The caller's User is used only for its login. The result is the stored User, not the
     * argument, with its profile set.
     */
    public User findUser(User pUser) throws DatabaseAccessException {
        PersistenceBroker broker = null;
        User user_ = null;
        try {
              // The broker is opened once and reused for all three queries, then released in the
              // finally block below.
              broker = PersistenceBrokerFactory.defaultPersistenceBroker();
              LogWriter.getLog().log(this,LogWriter.WARNING," exec : AuthenticationDAO_JDO");

              // Reading the objects
              Criteria criteriaListUser_ = new Criteria();
              criteriaListUser_.addEqualTo("login", pUser.getLogin());

              Query queryListUser_ = new QueryByCriteria(
                      User.class,
                      criteriaListUser_);

              // getObjectByQuery yields a single object or null when nothing matches, so a login
              // with no row ends the lookup here.
              user_ = (User)broker.getObjectByQuery(queryListUser_);

              if (user_ == null) {
                  // Returning from inside the try still runs the finally block, so the broker is
                  // closed on this path too.
                  return null;
              }

              Criteria criteriaUsuarioPerfil_ = new Criteria();
              criteriaUsuarioPerfil_.addEqualTo("login", pUser.getLogin());

              Query queryUsuarioPerfil_ = new QueryByCriteria(
                      ProfileUser.class ,
                      criteriaUsuarioPerfil_);

              // The link row is matched on the same login as the user. Its idprofile is the only
              // key used to reach the Profile.
              ProfileUser userPer_  = (ProfileUser) broker.getObjectByQuery(queryUsuarioPerfil_);

              System.out.println (" user profile.id " + userPer_.getIdprofile ());

              Criteria criteriaPro_ = new Criteria();
              // The profile id is boxed because Criteria compares against an Object value.
              criteriaPro_.addEqualTo("id", new Integer (userPer_.getIdprofile()));

              Query queryProfile_ = new QueryByCriteria(
                      Profile.class,
                      criteriaPro_);

              Profile pro_  = (Profile) broker.getObjectByQuery(queryProfile_);

              System.out.println ("profile.id " + pro_.getId ());

              user_.setProfile(pro_);

              return user_;
        } catch (Exception e) {
            LogWriter.getLog().log(this, LogWriter.WARNING,
                             "Exec: Error en la consulta por jdo");
                throw new DatabaseAccessException(e);
        }finally{
                 // The broker stays null if the factory call threw, so it is closed only when it
                 // was opened.
                 if (broker!=null) broker.close();
        }
    }


    public User updateUser(User pUser) throws DatabaseAccessException {
        return null;
    }


    public RowSet selectUsersRS(User pUser) throws DatabaseAccessException {
        return null;
    }


    public List selectUsersVO() throws DatabaseAccessException {
        return null;
    }


    public int selectCountUsers() throws DatabaseAccessException {
        return 0;
    }


    public List selectUsersVO(int pStartIndex, int pMaxIndex) throws DatabaseAccessException {
        return null;
    }
}
