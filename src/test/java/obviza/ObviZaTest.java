/*
 * Starts the program end to end through StartDriver and checks what each start shows. The first
 * start on a fresh data directory runs the connection, login and create-database dialogs once per
 * JVM, and later starts log in with the login it remembered. All tests share that data directory
 * and the database connection, so rows and locks one test writes remain for tests run after it.
 * The class setup must run first, since later starts need its data directory.
 */
package obviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.settings2.TransactionLock;

/**
 * The program's start, from ObviZa.main as the README starts it, under Xvfb. All starts share the
 * data directory of StartDriver's first start.
 */
public class ObviZaTest {

    /**
     * Expected tab titles in order for the admin with no role argument; lists are compared whole,
     * so order and count both matter.
     */
    private static final List<String> ADMIN_TABS = Arrays.asList("kunden", "rechnungen", "dokumente",
            "artikel_pl", "lager", "ausgaben", "auswertungen", "bibliothek", "zeiterfassung", "abwesenheit",
            "spesen", "aufgaben", "benutzer_pl", "support", "einstellungen", "logout");

    @BeforeClass
    public static void firstStart() throws Exception {
        // Returns at once if an earlier test class already made the first start, so the dialogs
        // run only once per JVM.
        StartDriver.ensureFirstStart();
    }

    @AfterClass
    public static void end() {
        // Closes the main windows and lets System.exit end the JVM again.
        StartDriver.releaseExit();
    }

    @Test
    public void firstStartAsksForConnectionCreatesDatabaseAndShowsAdminTabs() {
        assertTrue(StartDriver.connectionDialogShown);
        assertTrue(StartDriver.createDatabaseDialogShown);
        assertEquals(ADMIN_TABS, StartDriver.firstStartTabs);
    }

    @Test
    public void secondStartLogsInWithRememberedLogin() throws Exception {
        // Appends the data directory argument and presses login, relying on the user and password
        // remembered at the first start.
        ObviZa frame = StartDriver.secondStart();
        assertEquals(ADMIN_TABS, StartDriver.tabTitles(frame));
        assertEquals(StartDriver.USER, AppState.getInstance().getProfile().getLoginName());
    }

    @Test
    public void wrongPasswordShowsMessageAndAllowsRetry() throws Exception {
        // Plain start rather than secondStart, so the test can type the wrong password itself.
        StartDriver.start("data=" + StartDriver.dataDir.getAbsolutePath());
        LoginDialog login = StartDriver.waitForWindow(LoginDialog.class);
        StartDriver.login(login, StartDriver.USER, "falsch");

        JDialog message = StartDriver.waitForMessage();
        JOptionPane pane = StartDriver.components(message, JOptionPane.class).get(0);
        assertEquals("Bitte überprüfen Sie Ihre Angaben.", pane.getMessage());
        StartDriver.click(StartDriver.components(message, javax.swing.JButton.class).get(0));

        // The login dialog stays open after the message, so the same dialog can be used for the
        // retry.
        assertTrue(login.isVisible());
        StartDriver.login(login, StartDriver.USER, StartDriver.PASSWORD);
        assertEquals(ADMIN_TABS, StartDriver.tabTitles(StartDriver.waitForMainWindow()));
    }

    @Test
    public void rolesShowTheirTabs() throws Exception {
        // First element is the modus2 value, the rest the leading tabs; role 4, for example,
        // expects bibliothek followed by the four shared tabs.
        String[][] expected = {
            {"1", "kunden", "rechnungen", "dokumente", "auswertungen"},
            {"2", "artikel_pl", "lager", "auswertungen"},
            {"3", "ausgaben", "auswertungen"},
            {"4", "bibliothek"},
            {"5", "zeiterfassung"},
            {"6", "abwesenheit"},
            {"7", "spesen"},
            {"8", "auswertungen", "aufgaben"},
            {"111", "meine_tests", "alle_tests", "aufgabensets", "auswertungen"},
        };
        try {
            for (String[] role : expected) {
                ObviZa frame = StartDriver.secondStart("modus2=" + role[0]);
                List<String> tabs = StartDriver.tabTitles(frame);
                List<String> roleTabs = Arrays.asList(role).subList(1, role.length);
                // users, support, settings and logout follow the admin's rights in every role
                assertEquals("modus2=" + role[0], roleTabs, tabs.subList(0, tabs.size() - 4));
                assertEquals(Arrays.asList("benutzer_pl", "support", "einstellungen", "logout"),
                        tabs.subList(tabs.size() - 4, tabs.size()));
            }
        } finally {
            // Resets the role to 0 even when an assertion fails, so tests run after this one do
            // not start with the loop's last role.
            AppMode.setUserRole(0);
        }
    }

    @Test
    public void selectingATabRefreshesIt() throws Exception {
        ObviZa frame = StartDriver.secondStart();
        java.awt.Container articles = (java.awt.Container) StartDriver.selectTab(frame, "artikel_pl");
        JTable table = StartDriver.components(articles, JTable.class).get(0);
        int before = table.getRowCount();

        // Inserts straight into the database, bypassing the UI, so the table only shows the row
        // after a refresh.
        PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
                "insert into artikel (bez, aktiv) values (?, ?)");
        ps.setString(1, "Neu im Lager");
        ps.setBoolean(2, true);
        ps.executeUpdate();
        ps.close();

        // Selecting the tab that is already selected fires no change, so the test switches away
        // and back.
        StartDriver.selectTab(frame, "kunden");
        StartDriver.selectTab(frame, "artikel_pl");
        assertEquals(before + 1, table.getRowCount());
    }

    @Test
    public void logoutEndsTheProgramAndRemovesTheLoginsLocks() throws Exception {
        ObviZa frame = StartDriver.secondStart();
        AppState state = AppState.getInstance();
        // Assumes this login holds no other lock, so the count is exactly 1.
        TransactionLock.lockTransaction(state, "kunde", 4711);
        assertEquals(1, locks(state.getProfile().getLoginId()));

        java.awt.Container logout = (java.awt.Container) StartDriver.selectTab(frame, "logout");
        StartDriver.click(StartDriver.button(logout, "logout"));
        // Gives the queued logout click time to reach System.exit, which the trap turns into
        // exitStatus.
        Thread.sleep(1000);

        assertEquals(Integer.valueOf(0), StartDriver.exitStatus);
        // The state was fetched before logout, so its profile still gives the login id whose locks
        // were removed.
        assertEquals(0, locks(state.getProfile().getLoginId()));
    }

    private static int locks(int loginId) throws Exception {
        Connection con = Database.getInstance().getConnection();
        PreparedStatement ps = con.prepareStatement("select count(*) from transaktion where loginid=?");
        ps.setInt(1, loginId);
        ResultSet rs = ps.executeQuery();
        // A count(*) query always returns one row, so next() is not checked.
        rs.next();
        int count = rs.getInt(1);
        ps.close();
        return count;
    }
}
