/*
 * Checks the admin DAOs against the database. Each DAO is set up with setters, run with exec, and
 * then checked through getReturnValue or by reading the tables with Db.query. Each test creates
 * its own login (o'adm1, adm2, adm3, adm4), so the tests do not depend on each other's rows. Only
 * adm3 is removed again.
 */
package org.brivovio.jwaf.admin.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brivovio.jwaf.Db;
import org.brivovio.jwaf.jaa.dao.AuthenticationDAO;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.model.User;
import org.junit.Test;

/** The admin DAOs on pool dbjwaf (columns passwd, id_state, id_profile). */
public class AdminDAOTest {

    /**
     * Fills the User that CreateUserDAO holds and runs it. Profile id 2 is the one the tests
     * expect to be described as "usuario".
     */
    private static void create(String login) throws Exception {
        CreateUserDAO create = new CreateUserDAO();
        User user = create.getUser();
        user.setLogin(login);
        user.setPassword("secret");
        user.setName("N");
        user.setAddress("Calle 4");
        user.setPhone("555");
        user.setNumberId("34");
        user.getProfile().setId(2);
        create.exec();
    }

    @Test
    public void createsAUserOnceAndRefusesTheSameLogin() throws Exception {
        // The stored login keeps its quote, which the SQL literals below double as 'o''adm1'.
        create("o'adm1");
        assertEquals("secret", Db.query("select passwd from usuarios where login='o''adm1'"));
        // A new user is stored with state 1.
        assertEquals("1", Db.query("select id_state from usuarios where login='o''adm1'"));
        assertEquals("2", Db.query("select id_profile from perfilUsuarios where login='o''adm1'"));
        // Logging in with the same password returns the User with its profile loaded.
        AuthenticationDAO auth = new AuthenticationDAO();
        auth.setParams("o'adm1", "secret");
        auth.exec();
        assertEquals("usuario", ((User) auth.getReturnValue()).getProfile().getDescription());
        try {
            // A second create with an existing login must throw LoginExistException.
            create("o'adm1");
            fail();
        } catch (LoginExistException expected) {
        }
    }

    @Test
    public void updatesTheStateOfAUser() throws Exception {
        create("adm2");
        UpdateUserStateDAO state = new UpdateUserStateDAO();
        state.setLoginStateUser("adm2");
        // Without setActive, exec sets state 2. After setActive(true) the same DAO sets state 1.
        state.exec();
        assertEquals("2", Db.query("select id_state from usuarios where login='adm2'"));
        state.setActive(true);
        state.exec();
        assertEquals("1", Db.query("select id_state from usuarios where login='adm2'"));
        // The DAO keeps its active flag; an unknown login makes exec throw
        // QueryLoginNotFoundException.
        state.setLoginStateUser("ghost");
        try {
            state.exec();
            fail();
        } catch (QueryLoginNotFoundException expected) {
        }
    }

    @Test
    public void deletesAUserFromTheTablesAndTheList() throws Exception {
        create("adm3");
        User listed = new User();
        listed.setLogin("adm3");
        // The list holds a User with only its login set. After exec it shrinks from 1 entry to 0,
        // so the delete also removes the user from the caller's list.
        Vector list = new Vector();
        list.add(listed);
        DeleteUserDAO delete = new DeleteUserDAO();
        delete.setLoginDelete("adm3");
        delete.setListUsers(list);
        delete.exec();
        assertEquals(0, list.size());
        assertNull(Db.query("select login from usuarios where login='adm3'"));
        try {
            // Once the row is gone, deleting the same login again throws
            // QueryLoginNotFoundException.
            delete.exec();
            fail();
        } catch (QueryLoginNotFoundException expected) {
        }
    }

    @Test
    public void listsEachUserOnceWithItsProfileAndTheProfiles() throws Exception {
        create("adm4");
        ListUsersDAO users = new ListUsersDAO();
        users.exec();
        Map byLogin = new HashMap();
        for (Iterator iter = ((List) users.getReturnValue()).iterator(); iter.hasNext();) {
            User user = (User) iter.next();
            // put returns the previous value, so a non-null result means a login appeared twice,
            // and the message names that login.
            assertNull(user.getLogin(), byLogin.put(user.getLogin(), user));
        }
        User admin = (User) byLogin.get("admin");
        assertEquals("Administrador", admin.getName());
        assertEquals("admin", admin.getProfile().getDescription());
        assertEquals(2, ((User) byLogin.get("adm4")).getProfile().getId());
        assertEquals("usuario", ((User) byLogin.get("adm4")).getProfile().getDescription());

        ListProfilesDAO profiles = new ListProfilesDAO();
        profiles.exec();
        // ListProfilesDAO returns an Iterator, not a List, with "admin" first and "usuario"
        // second.
        Iterator iter = (Iterator) profiles.getReturnValue();
        assertEquals("admin", ((Profile) iter.next()).getDescription());
        assertEquals("usuario", ((Profile) iter.next()).getDescription());
    }
}
