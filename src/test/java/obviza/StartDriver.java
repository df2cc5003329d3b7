package obviza;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import obviza.core.AppState;

/**
 * Runs ObviZa.main on its own thread, as the program starts, and drives its modal dialogs from the
 * test thread. All starts of one JVM share one data directory, because the meta store and the H2
 * connections are static; the first start on it is the "first start".
 */
public final class StartDriver {

    public static final long TIMEOUT = 120000;

    public static File dataDir;

    /** Set by the first start: what it went through. */
    public static boolean connectionDialogShown;
    public static boolean createDatabaseDialogShown;
    public static List<String> firstStartTabs;

    public static final String USER = "admin";
    public static final String PASSWORD = "geheim";

    /** Exit status of the last trapped System.exit, or null. */
    public static volatile Integer exitStatus;

    private static Thread appThread;

    private StartDriver() {
    }

    /**
     * Turns System.exit into an exception on the calling thread, so the test JVM survives the
     * program's own exits (logout, cancel).
     */
    public static synchronized void trapExit() {
        if (System.getSecurityManager() != null) {
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too; only a real exit by
                // the program is stopped, not the test runner's own.
                boolean exit = false;
                boolean program = false;
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    exit |= e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit");
                    program |= e.getClassName().startsWith("obviza.") && !e.getClassName().startsWith("obviza.StartDriver");
                }
                if (exit && program) {
                    exitStatus = status;
                    throw new SecurityException("exit " + status);
                }
            }
        });
    }

    /** Lets System.exit end the JVM again, after a test class. */
    public static synchronized void releaseExit() {
        closeWindows();
        System.setSecurityManager(null);
    }

    /** The first start on a new data directory: connection, login, new database, main window. */
    public static synchronized void ensureFirstStart() throws Exception {
        if (firstStartTabs != null) {
            return;
        }
        trapExit();
        dataDir = Files.createTempDirectory("obviza-start").toFile();
        start("data=" + dataDir.getAbsolutePath());

        ConnectionDialog connection = waitForWindow(ConnectionDialog.class);
        connectionDialogShown = true;
        click(button(connection, "speichern"));

        LoginDialog login = waitForWindow(LoginDialog.class);
        // "Daten merken", so later starts log in with the remembered login
        final javax.swing.JCheckBox remember = components(login, javax.swing.JCheckBox.class).get(0);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                remember.setSelected(true);
            }
        });
        login(login, USER, PASSWORD);

        CreateDatabaseDialog create = waitForWindow(CreateDatabaseDialog.class);
        createDatabaseDialogShown = true;
        click(button(create, "datenbank_anlegen"));

        firstStartTabs = tabTitles(waitForMainWindow());
    }

    /** A later start on the same data directory; the login dialog is left to the caller. */
    public static void start(final String... args) {
        closeWindows();
        exitStatus = null;
        appThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObviZa.main(args);
                } catch (SecurityException ex) {
                    // trapped System.exit
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, "obviza-main");
        appThread.setDaemon(true);
        appThread.start();
    }

    /** A later start on the data of the first start; the remembered login logs straight in. */
    public static ObviZa secondStart(String... args) throws Exception {
        String[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = "data=" + dataDir.getAbsolutePath();
        start(all);
        LoginDialog login = waitForWindow(LoginDialog.class);
        click(button(login, "einloggen"));
        return waitForMainWindow();
    }

    /** Selects a tab of the main window, which refreshes it. */
    public static Component selectTab(ObviZa frame, String title) throws Exception {
        final JTabbedPane pane = components(frame, JTabbedPane.class).get(0);
        final int index = tabTitles(frame).indexOf(title);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                pane.setSelectedIndex(index);
            }
        });
        return pane.getComponentAt(index);
    }

    public static void login(LoginDialog login, String user, String password) throws Exception {
        List<JTextComponent> fields = components(login, JTextComponent.class);
        // user field first, then the password field (GroupLayout order of initComponents)
        setText(fields.get(0), user);
        setText(fields.get(1), password);
        click(button(login, "einloggen"));
    }

    public static ObviZa waitForMainWindow() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            AppState state = AppState.getInstance();
            if (state != null && state.getSessionInfo() != null && !appThread.isAlive()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ObviZa && w.isVisible()) {
                        return (ObviZa) w;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("main window did not open");
    }

    public static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isVisible()) {
                    Thread.sleep(300);
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /** A message box (JOptionPane) over the program's windows. */
    public static JDialog waitForMessage() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible() && !components((JDialog) w, JOptionPane.class).isEmpty()) {
                    Thread.sleep(300);
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message box");
    }

    public static void waitForExit() throws Exception {
        appThread.join(TIMEOUT);
    }

    public static List<String> tabTitles(ObviZa frame) {
        JTabbedPane pane = components(frame, JTabbedPane.class).get(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pane.getTabCount(); i++) {
            titles.add(pane.getTitleAt(i));
        }
        return titles;
    }

    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : components(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static void click(final AbstractButton button) throws Exception {
        // A modal dialog opened by the click blocks the event thread's caller, so the click is
        // queued instead of awaited.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
        Thread.sleep(300);
    }

    public static void setText(final JTextComponent field, final String text) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                field.setText(text);
            }
        });
    }

    /** The cells of a table row, each followed by "|". */
    public static String rowText(JTable table, int row) {
        String text = "";
        for (int c = 0; c < table.getColumnCount(); c++) {
            text += table.getValueAt(row, c) + "|";
        }
        return text;
    }

    /**
     * Runs the action on the event thread and answers each modal dialog it opens: the button with
     * one of the given texts is pressed, a message box is closed. Returns the texts shown.
     */
    public static List<String> answering(final Runnable action, final String... buttons) throws Exception {
        final List<String> shown = new ArrayList<>();
        final boolean[] done = new boolean[1];
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    action.run();
                } finally {
                    done[0] = true;
                }
            }
        });
        while (!done[0]) {
            for (final Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible() && ((JDialog) w).isModal()) {
                    Thread.sleep(200);
                    List<JOptionPane> panes = components((JDialog) w, JOptionPane.class);
                    if (!panes.isEmpty()) {
                        shown.add(String.valueOf(panes.get(0).getMessage()));
                        EventQueue.invokeLater(new Runnable() {
                            public void run() {
                                w.setVisible(false);
                            }
                        });
                    } else {
                        for (JTextComponent text : components((JDialog) w, JTextComponent.class)) {
                            shown.add(text.getText());
                        }
                        for (final AbstractButton b : components((JDialog) w, AbstractButton.class)) {
                            for (String t : buttons) {
                                if (t.equals(b.getText())) {
                                    EventQueue.invokeLater(new Runnable() {
                                        public void run() {
                                            b.doClick();
                                        }
                                    });
                                }
                            }
                        }
                    }
                    Thread.sleep(300);
                }
            }
            Thread.sleep(50);
        }
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return shown;
    }

    public static <T> List<T> components(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }

    public static void closeWindows() {
        for (Window w : Window.getWindows()) {
            if (w instanceof ObviZa) {
                w.dispose();
            }
        }
    }

    /** Reads a private field of the owner, declared in its class or in one of its superclasses. */
    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name + " in " + owner.getClass().getName());
    }
}
