/*
 * Drives the web app end to end over HTTP. One WebServer serves the whole class, and each test
 * starts with a new cookie store, so each test is a new browser. Forms are posted to main.ctrl
 * (and app.do in one test), with the action parameter choosing the flow. The tests check the
 * returned HTML and the rows read through Db.query. Most tests log in as admin first. Edit, delete
 * and state changes are requested after loading listar_usuarios, the way a browser reaches them
 * from the list page.
 */
package org.brivovio.jwaf.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.brivovio.jwaf.Db;
import org.brivovio.jwaf.WebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The user-administration flows, as a browser sends them to MainController (*.ctrl) and ActionController (*.do). */
public class WebAppTest {

    /**
     * Shared by all tests: started once in start and stopped once in stop.
     */
    private static WebServer web;

    @BeforeClass
    public static void start() throws Exception {
        web = new WebServer().start();
    }

    @AfterClass
    public static void stop() throws Exception {
        web.stop();
    }

    @Before
    public void newBrowser() {
        // Replaces the JVM-wide cookie manager so no session cookie carries over from the previous
        // test.
        web.newSession();
    }

    private String login(String login, String password) throws Exception {
        // Values are concatenated without URL encoding, so callers must encode them, for example
        // o%27hara for o'hara.
        return web.post("/main.ctrl", "action=login&rLogin=" + login + "&rPassword=" + password);
    }

    private String create(String login, int profile) throws Exception {
        // The e-mail is built from the login, so "edu" gets edu@localhost. Profile 2 is shown as
        // USUARIO in the profile combo.
        return web.post("/main.ctrl", "action=crear_usuario&rLogin=" + login + "&rPassword=pw&rName=Ana&rSname=Gil"
                + "&rEmail=" + login + "@localhost&rAddress=Calle+2&rPhone=555&rNumberId=77&rProfileId=" + profile);
    }

    @Test
    public void adminLogsInAndSeesTheUserListWithPagingValues() throws Exception {
        String page = login("admin", "admin");
        assertTrue(page, page.contains("<title>jwaf - Usuarios</title>"));
        assertTrue(page, page.contains("<input type=\"checkbox\" name=\"delusers\" value=\"admin\">"));
        assertTrue(page, page.contains("<td>Administrador</td>"));
        assertTrue(page, page.contains("name=\"r_totalPages\" value=\"1\""));
        assertTrue(page, page.contains("name=\"r_rowsForPage\" value=\"5\""));
        // The link in the HTML escapes & as &amp;, and the ? is escaped for the regex. Group 1 is
        // the page number, which is sent back with a plain &.
        Matcher next = Pattern.compile("<a href=\"main.ctrl\\?action=listar_usuarios&amp;r_actualPage=(\\d+)\">Pag. Sig</a>").matcher(page);
        assertTrue(page, next.find());
        page = web.get("/main.ctrl?action=listar_usuarios&r_actualPage=" + next.group(1));
        assertTrue(page, page.contains("Pag. Actual << " + next.group(1) + " >>"));
        // r_totalRows=-1 makes ListUsersCommand count the rows again, as on its first listing
        page = web.get("/main.ctrl?action=listar_usuarios&r_totalRows=-1");
        assertTrue(page, page.contains("name=\"r_totalRows\" value=\"" + Db.query("select count(*) from usuarios") + "\""));
    }

    private static String sessionId() {
        // The cast holds because WebServer installs a CookieManager. It returns null before the
        // server has set any JSESSIONID.
        for (HttpCookie cookie : ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies())
            if (cookie.getName().equals("JSESSIONID"))
                return cookie.getValue();
        return null;
    }

    @Test
    public void loggingInGivesTheSessionANewId() throws Exception {
        // A request before logging in opens a session, so there is an id to compare against.
        web.get("/main.ctrl?action=inicio");
        String before = sessionId();
        assertNotNull(before);
        login("admin", "admin");
        // Logging in must replace the session id rather than keep the one issued before.
        assertNotEquals(before, sessionId());
    }

    @Test
    public void aLoginWithAQuoteIsCreatedAndLogsIn() throws Exception {
        login("admin", "admin");
        // %27 decodes to a quote, so the stored login is o'hara.
        assertTrue(create("o%27hara", 2).contains("Usuario creado."));
        // A new session makes the next login belong to the new user instead of the admin.
        web.newSession();
        String page = login("o%27hara", "pw");
        assertTrue(page, page.contains("<title>jwaf - Usuarios</title>"));
    }

    @Test
    public void wrongPasswordOrUnknownLoginEndsOnTheErrorPage() throws Exception {
        String page = login("admin", "nope");
        assertTrue(page, page.contains("<title>jwaf - Error</title>"));
        // The error page shows the exception's class name, which is what these checks look for.
        assertTrue(page, page.contains("InvalidPasswordException"));
        page = login("nobody", "x");
        assertTrue(page, page.contains("LoginNotFoundException"));
    }

    @Test
    public void theListIsShownOnlyToTheAdminProfile() throws Exception {
        login("admin", "admin");
        create("plain", 2);
        web.newSession();
        String page = login("plain", "pw");
        assertTrue(page, page.contains("<title>jwaf - Usuarios</title>"));
        // A user with profile 2 gets the Usuarios page but without the delete checkboxes.
        assertFalse(page, page.contains("name=\"delusers\""));
    }

    @Test
    public void createsAUserWithTheProfileChosenInTheCombo() throws Exception {
        login("admin", "admin");
        String form = web.get("/main.ctrl?action=nuevo_usuario");
        assertTrue(form, form.contains("<select size='1' name='rProfileId'>"));
        // On a new form no option is preselected. Compare the "selected" option in the edit form
        // below.
        assertTrue(form, form.contains("<option value='2' >USUARIO</option>"));
        String page = create("ana", 2);
        assertTrue(page, page.contains("<p class=\"message\">Usuario creado.</p>"));
        assertEquals("Ana", Db.query("select name from usuarios where login='ana'"));
        assertEquals("2", Db.query("select idprofile from perfilUsuarios where login='ana'"));
    }

    @Test
    public void editsAUserFromTheListAndUpdatesIt() throws Exception {
        login("admin", "admin");
        create("edu", 2);
        web.get("/main.ctrl?action=listar_usuarios");
        String form = web.get("/main.ctrl?action=editar_usuario&rLoginEditUser=edu");
        assertTrue(form, form.contains("value=\"actualizar_usuario\""));
        assertTrue(form, form.contains("name=\"rEmail\" value=\"edu@localhost\""));
        // The edit form preselects the user's current profile, 2. The update below changes it to
        // 1.
        assertTrue(form, form.contains("<option value='2' selected>USUARIO</option>"));
        String page = web.post("/main.ctrl", "action=actualizar_usuario&rLogin=edu&rPassword=pw&rName=Eduardo&rSname=Gil"
                + "&rEmail=edu@localhost&rAddress=a&rPhone=1&rNumberId=2&rProfileId=1");
        assertTrue(page, page.contains("Usuario actualizado."));
        assertEquals("Eduardo", Db.query("select name from usuarios where login='edu'"));
        assertEquals("1", Db.query("select idprofile from perfilUsuarios where login='edu'"));
    }

    @Test
    public void deletesAUser() throws Exception {
        login("admin", "admin");
        create("del1", 2);
        web.get("/main.ctrl?action=listar_usuarios");
        String page = web.get("/main.ctrl?action=borrar_usuario&rLogin=del1");
        assertTrue(page, page.contains("Usuario borrado."));
        assertNull(Db.query("select login from usuarios where login='del1'"));
        assertNull(Db.query("select login from perfilUsuarios where login='del1'"));
    }

    @Test
    public void deletesSeveralUsersAndRefusesTheSameFormSubmittedAgain() throws Exception {
        login("admin", "admin");
        create("many1", 2);
        create("many2", 2);
        create("many3", 2);
        web.get("/main.ctrl?action=listar_usuarios");
        // the page shown twice before a submit carries the same timestamp
        web.get("/main.ctrl?action=listar_usuarios");
        // The timestamp is taken from the third listing, the last one shown before the submit.
        Pattern timestamp = Pattern.compile("name=\"timestamp\" value=\"(\\d+)\"");
        Matcher ts = timestamp.matcher(web.get("/main.ctrl?action=listar_usuarios"));
        assertTrue(ts.find());
        // delusers is repeated once for each user to delete.
        String page = web.post("/main.ctrl", "action=borrar_usuarios&delusers=many1&delusers=many2&timestamp=" + ts.group(1));
        assertTrue(page, page.contains("Usuarios borrados."));
        assertNull(Db.query("select login from usuarios where login in ('many1','many2')"));
        // Reusing a timestamp that has already been submitted is refused, and many3 stays in the
        // table.
        page = web.post("/main.ctrl", "action=borrar_usuarios&delusers=many3&timestamp=" + ts.group(1));
        assertTrue(page, page.contains("DuplicateSubmitException"));
        assertEquals("many3", Db.query("select login from usuarios where login='many3'"));
        // a form sent with no user checked deletes none
        ts = timestamp.matcher(web.get("/main.ctrl?action=listar_usuarios"));
        assertTrue(ts.find());
        // Even an empty delete needs a fresh timestamp from a newly shown list page.
        page = web.post("/main.ctrl", "action=borrar_usuarios&timestamp=" + ts.group(1));
        assertTrue(page, page.contains("Usuarios borrados."));
        assertEquals("many3", Db.query("select login from usuarios where login='many3'"));
        web.newSession();
        // A session that never showed the form refuses the same timestamp too.
        page = web.post("/main.ctrl", "action=borrar_usuarios&delusers=many3&timestamp=" + ts.group(1));
        assertTrue(page, page.contains("DuplicateSubmitException"));
    }

    @Test
    public void deactivatesAndActivatesAUser() throws Exception {
        login("admin", "admin");
        create("act", 2);
        web.get("/main.ctrl?action=listar_usuarios");
        web.get("/main.ctrl?action=desactivar_usuario&rLoginStateUser=act");
        // Deactivating sets state 2 and activating sets 1. The profile stays 2 and the user can
        // log in again afterwards.
        assertEquals("2", Db.query("select stateid from usuarios where login='act'"));
        String page = web.get("/main.ctrl?action=activar_usuario&rLoginStateUser=act");
        assertEquals("1", Db.query("select stateid from usuarios where login='act'"));
        assertTrue(page, page.contains("<td>act@localhost</td>"));
        assertEquals("2", Db.query("select idprofile from perfilUsuarios where login='act'"));
        web.newSession();
        page = login("act", "pw");
        assertTrue(page, page.contains("<title>jwaf - Usuarios</title>"));
    }

    @Test
    public void authorizesThroughTheServicePoolAndRefusesABadLogin() throws Exception {
        // autorizar needs no earlier login and, on success, returns the login page. A bad password
        // and an unknown login give the same exception.
        String page = web.post("/main.ctrl", "action=autorizar&rLogin=admin&rPassword=admin");
        assertTrue(page, page.contains("<title>jwaf - Ingreso</title>"));
        page = web.post("/main.ctrl", "action=autorizar&rLogin=admin&rPassword=bad");
        assertTrue(page, page.contains("UnauthorizedAccessException"));
        page = web.post("/main.ctrl", "action=autorizar&rLogin=ghost&rPassword=bad");
        assertTrue(page, page.contains("UnauthorizedAccessException"));
    }

    @Test
    public void logOutChecksTheLoginAndSaysWhyItFailed() throws Exception {
        login("admin", "admin");
        // logout checks the posted credentials. After it, the list no longer shows the delete
        // checkboxes.
        String page = web.post("/main.ctrl", "action=logout&rLogin=admin&rPassword=admin");
        assertTrue(page, page.contains("<title>jwaf - Ingreso</title>"));
        page = web.get("/main.ctrl?action=listar_usuarios");
        assertFalse(page, page.contains("name=\"delusers\""));
        page = web.post("/main.ctrl", "action=logout&rLogin=admin&rPassword=bad");
        // A wrong password and an unknown login give different messages.
        assertTrue(page, page.contains("<p class=\"message\">Clave incorrecta.</p>"));
        page = web.post("/main.ctrl", "action=logout&rLogin=ghost&rPassword=bad");
        assertTrue(page, page.contains("<p class=\"message\">Usuario inexistente.</p>"));
    }

    @Test
    public void actionControllerRunsTheSameActions() throws Exception {
        // app.do logs in by itself, without going through main.ctrl first. The admin's checkbox
        // value shows in the list it returns.
        String page = web.post("/app.do", "action=login&rLogin=admin&rPassword=admin");
        assertTrue(page, page.contains("value=\"admin\">"));
        page = web.post("/app.do", "action=crear_usuario&rLogin=viado&rPassword=pw&rName=V&rSname=D&rEmail=v@localhost"
                + "&rAddress=a&rPhone=1&rNumberId=2&rProfileId=2");
        assertTrue(page, page.contains("Usuario creado."));
        // An action with no flow ends on the error page, as it does on main.ctrl.
        assertTrue(web.get("/app.do?action=nada").contains("<title>jwaf - Error</title>"));
    }

    @Test
    public void anActionWithoutPageOrWithoutCommandsFollowsTheFlowConfiguration() throws Exception {
        String login = web.get("/main.ctrl?action=inicio");
        assertTrue(login, login.contains("<title>jwaf - Ingreso</title>"));
        assertTrue(login, login.contains("name=jwaf"));
        String page = web.get("/main.ctrl?action=nada");
        assertTrue(page, page.contains("<title>jwaf - Error</title>"));
        // The error page names the missing page, nada.page.
        assertTrue(page, page.contains("nada.page"));
    }
}
