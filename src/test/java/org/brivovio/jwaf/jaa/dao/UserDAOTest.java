/*
 * Checks the UserDAO implementations. DAOLocator hands out the configured one. UserDAO_DbAccess
 * and UserDAO_DbUtil are exercised on the user tables, and UserDAO_JDO only for lookups. The user
 * helper builds a complete User. Profile 1 reads back as "admin" and profile 2 as "usuario".
 */
package org.brivovio.jwaf.jaa.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.brivovio.jwaf.Db;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.DAOClassNotFoundException;
import org.brivovio.jwaf.patterns.dao.DAOLocator;
import org.junit.Test;

/** The UserDAO of dao.properties through DAOLocator, and the other implementations where they do work. */
public class UserDAOTest {

    private static User user(String login, int profile) {
        User user = new User();
        user.setLogin(login);
        user.setPassword("pw");
        user.setName("Name " + login);
        user.setSname("Sname");
        user.setEmail(login + "@localhost");
        user.setAddress("Calle 3");
        user.setPhone("555");
        user.setNumberId("12");
        // Lookups pass profile 0, since they only need the login.
        user.getProfile().setId(profile);
        user.getStateUser().setId(1);
        return user;
    }

    @Test
    public void daoLocatorHandsOutTheConfiguredDaoOnce() throws Exception {
        UserDAO dao = (UserDAO) DAOLocator.getDAO(UserDAO.class);
        assertEquals(UserDAO_DbAccess.class, dao.getClass());
        // A second call returns the same instance.
        assertSame(dao, DAOLocator.getDAO(UserDAO.class));
        try {
            // A class that is not configured throws DAOClassNotFoundException.
            DAOLocator.getDAO(String.class);
            fail();
        } catch (DAOClassNotFoundException expected) {
        }
    }

    @Test
    public void dbAccessInsertsFindsUpdatesAndDeletesAUser() throws Exception {
        UserDAO_DbAccess dao = new UserDAO_DbAccess();
        // a login with a quote is a value, bound as a parameter
        User found = dao.insertUser(user("o'dba", 2));
        assertEquals("Name o'dba", found.getName());
        // insertUser returns the user as read back, with the profile description loaded.
        assertEquals("usuario", found.getProfile().getDescription());

        User changed = user("o'dba", 1);
        changed.setName("Other");
        found = dao.updateUser(changed);
        assertEquals("Other", found.getName());
        // Updating to profile 1 reads back as "admin".
        assertEquals("admin", found.getProfile().getDescription());
        // The list holds at least admin and o'dba.
        assertTrue(dao.selectUsersVO().size() >= 2);

        dao.deleteUser(changed);
        assertNull(dao.findUser(changed));
        // Deleting the user removes its perfilUsuarios row too.
        assertNull(Db.query("select login from perfilUsuarios where login='o''dba'"));
    }

    @Test
    public void dbUtilFindsListsCountsAndDeletesUsers() throws Exception {
        // The row is created through UserDAO_DbAccess and then read back through UserDAO_DbUtil.
        new UserDAO_DbAccess().insertUser(user("o'dbu1", 2));
        UserDAO_DbUtil dao = new UserDAO_DbUtil();
        User found = dao.findUser(user("o'dbu1", 0));
        assertEquals("Name o'dbu1", found.getName());
        assertEquals("usuario", found.getProfile().getDescription());
        // Two separate finds of the same login compare equal.
        assertTrue(found.equals(dao.findUser(user("o'dbu1", 0))));
        assertNull(dao.findUser(user("ghost", 0)));

        int count = dao.selectCountUsers();
        assertEquals(Db.query("select count(*) from usuarios"), String.valueOf(count));
        assertEquals(count, dao.selectUsersVO().size());
        List page = dao.selectUsersVO(1, 1);
        // A page starting at 1 with size 1 holds the lowest login, so users come ordered by login.
        assertEquals(Db.query("select min(login) from usuarios"), ((User) page.get(0)).getLogin());

        dao.deleteUser(found);
        assertNull(Db.query("select login from usuarios where login='o''dbu1'"));
    }

    @Test
    public void jdoFindsTheUserWithItsProfileThroughOjb() throws Exception {
        // The JDO lookup loads the profile along with the user.
        User admin = new UserDAO_JDO().findUser(user("admin", 0));
        assertEquals("Administrador", admin.getName());
        assertEquals("admin", admin.getProfile().getDescription());
        assertNull(new UserDAO_JDO().findUser(user("ghost", 0)));
    }
}
