package obviza;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import obviza.cache.Database;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.h.splash.SplashPanel;
import obviza.h.splash.VersionWindow;
import obviza.ui2.AppDataPaths;
import obviza.update.SessionCleaner;
import obviza.update.UpdateChecker;

/**
 * Main window: the tab pane of the modules and, below it, the banner area. main runs the start:
 * arguments, app directory, meta store, splash, login, formats, trial check, window, tabs and the
 * update check.
 */
public class ObviZa extends JFrame {

    public static final String VERSION = "2.12";

    private static ObviZa instance = null;

    private final AppState appState;

    private JTabbedPane tabbedPane;

    private JLabel bannerLabel;

    private boolean ready = false;

    public ObviZa(AppState appState) {
        this.appState = appState;
        instance = this;
    }

    void initFrame() {
        setTitle("ObviZa " + VERSION);
        // The cleanup listener runs on windowClosing before the frame ends the program.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        IconLoader.applyWindowIcon(this);
        appState.setFrame(this);
    }

    void initComponents() {
        tabbedPane = new JTabbedPane();
        tabbedPane.setUI(new TabbedPaneUi(this));
        appState.setTabbedPane(tabbedPane);

        bannerLabel = new JLabel();
        bannerLabel.setHorizontalAlignment(JLabel.CENTER);
        // The banner area stays empty until UpdateChecker hands over a banner.
        bannerLabel.setVisible(false);
    }

    void initListeners() {
        // Ctrl+Q closes the window, F5 refreshes the selected tab, Ctrl+PageDown/PageUp move to
        // the next and previous tab from anywhere in the window.
        getRootPane().registerKeyboardAction(new MenuActionListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(new PortActionListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(new PortDelegateListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(new PortCDelegateListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    void initLayout() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(bannerLabel, BorderLayout.SOUTH);

        setSize(new Dimension(1024, 768));
        setLocationRelativeTo(null);

        ready = true;
    }

    /**
     * Ends the program the same way as the window's close button, so the cleanup listener runs.
     */
    void handleMenuAction(ActionEvent evt) {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    void handleAction(ActionEvent evt) {
        if (appState.getSessionInfo() != null) {
            appState.getSessionInfo().refreshComponent(tabbedPane.getSelectedComponent());
        }
    }

    void onPrimaryAction(ActionEvent evt) {
        int count = tabbedPane.getTabCount();
        if (count > 0) {
            tabbedPane.setSelectedIndex((tabbedPane.getSelectedIndex() + 1) % count);
        }
    }

    void onSecondaryAction(ActionEvent evt) {
        int count = tabbedPane.getTabCount();
        if (count > 0) {
            tabbedPane.setSelectedIndex((tabbedPane.getSelectedIndex() - 1 + count) % count);
        }
    }

    /**
     * Shows the banner (980 x 120) below the tabs. False while the main window is not ready yet,
     * so UpdateChecker asks again later. A banner missing from the classpath is skipped.
     */
    public static boolean bannerReady(String resourcePath) {
        final ObviZa frame = instance;
        if (frame == null || !frame.ready) {
            return false;
        }
        final URL url = ObviZa.class.getResource(resourcePath);
        if (url == null) {
            return true;
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.bannerLabel.setIcon(new ImageIcon(url));
                frame.bannerLabel.setPreferredSize(new Dimension(980, 120));
                frame.bannerLabel.setVisible(true);
                frame.getContentPane().revalidate();
            }
        });
        return true;
    }

    /**
     * Without data= the app directory is the platform default. On Linux and other systems that
     * default is empty, so ~/.obviza is used there.
     */
    static void initAppDir() {
        if (AppDataPaths.overrideDir == null && !AppState.isWindows() && !AppState.isMac()) {
            AppDataPaths.overrideDir = System.getProperty("user.home") + File.separator + ".obviza";
        }
        new File(AppDataPaths.getAppDir()).mkdirs();
    }

    public static void main(String[] args) throws Exception {
        CommandLineParser.parseArgs(args);
        initAppDir();

        final AppState appState = new AppState();

        // Meta store (connections, install key, start counter); a second start on the same
        // directory ends here with the "already started" message.
        Database.start();

        VersionWindow splash = new VersionWindow(VERSION, new SplashPanel());

        ObviZa frame = new ObviZa(appState);

        splash.hide();

        new LoginDialog(frame);

        // Cancelled, closed, or no connection entered.
        if (appState.getProfile() == null) {
            System.exit(0);
        }

        try {
            appState.initialize();
        } catch (AppException ex) {
            appState.showException(ex);
        }

        TrialChecker.checkTrial();

        // The frame and its tab pane must exist before the controller builds the tabs.
        EventQueue.invokeAndWait(new StartupRunnable(frame));

        // The tabs are built on the event thread, where the visible window is painted.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                new MainFrameController(appState);
            }
        });

        UpdateChecker.runUpdateCheck();

        SessionCleaner.addCleanupListener(frame);
    }
}
