package obviza.core;

import java.awt.Cursor;
import java.awt.Window;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import obviza.MainFrameController;
import obviza.format.DefaultFormats;
import obviza.dictionary.UserRecord;
import obviza.core.Translator.Messages;
import obviza.cache.Row;
import obviza.settings2.SettingsDao;
import obviza.ui3.ErrorDialog;
import obviza.ui3.ErrorReporter;

/**
 * Per-session state of the desktop client: main frame, profile, formats, cached profile settings
 * and the active database id. The most recently constructed instance is the one returned by
 * getInstance.
 */
public class AppState 
{
	
	private static AppState instance;

	private JFrame frame;
	private MainFrameController sessionInfo;
	
	private JTabbedPane tabbedPane;
	private UserRecord profile;
	
	private String dateFormat = "dd.MM.yyyy";
	private String timeFormat = "HH:mm:ss";
	private Map settingsCache = null;
	
	private int aktDb = -1;
	private Row db = null;
	
	private static String sysName = null;
	
	/**
	 * Constructor
	 */
	public AppState() {
		// Each construction replaces the shared instance. getInstance returns null until the first
		// AppState is created.
		instance = this;
	}
	
	/**
	 * Until this runs, the field defaults "dd.MM.yyyy" and "HH:mm:ss" apply.
	 */
	public void initialize() throws AppException {
	    setDateFormat(DefaultFormats.dateFormat());
	    setTimeFormat(DefaultFormats.timeFormat());
	    DefaultFormats.initAmountSeparators();
	    DefaultFormats.initCurrencySymbol();
	    // The profile settings are loaded here, before any table query: SettingsDao closes the
	    // server connection after reading, which a query running at that moment still holds.
	    settingsCache = SettingsDao.getUserSettings(this, getProfile().getId());
	}
	
	public static AppState getInstance() {
		return instance;
	}
	
	/**
	 * Returns the profile prefix for dynamic creation of queries.
	 * If the current profile number is 0, an empty string is returned.
	 * @return the database prefix for the current profile
	 */
	public String getTablePrefix() {
		// A profile must be set, or this throws a NullPointerException. Example: profile number 3
		// gives "p3.", so table "kunde" becomes "p3.kunde".
		if (getProfile().getNumber() != 0)
			return "p" + getProfile().getNumber() + ".";
		else
			return "";
	}
	
	public String translateKey(String bezeichnung) {
		return Messages.translate(bezeichnung);
	}

	public String translate(String bezeichnung) {
		return translateKey(bezeichnung);
	}

	public String getText(String bezeichnung) {
		return translateKey(bezeichnung);
	}

	public static int getUserRole() {
		return obviza.AppMode.getUserRole();
	}

	public java.util.Locale getLocale() {
		return java.util.Locale.getDefault();
	}

	public JFrame getMainFrame() {
		return getFrame();
	}
	
	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
	
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(JTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}
	
	public UserRecord getProfile() {
		return profile;
	}
	
	public void setProfile(UserRecord profile) {
		this.profile = profile;
	}

	/**
	 * Returns the setting of given id.
	 * @param settingId id of setting
	 * @return setting as string
	 */
	public String getSetting(String settingId) throws AppException {
		return SettingsDao.getGlobalSetting(this, settingId);
	}
	
	/**
	 * Returns the setting of given id.
	 * @param settingId id of setting
	 * @return setting as int
	 */
	public Integer getSettingInt(String settingId) throws AppException {
		// Returns null for an absent setting. Non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		String res = SettingsDao.getGlobalSetting(this, settingId);
		if (res == null)
			return null;
		return Integer.parseInt(res);
	}
	
	/**
	 * Sets and stores a new value for a setting.
	 * @param settingId setting id
	 * @param value setting value
	 */
	public void setSetting(String settingId, String value) throws AppException {
		// Passes 0 where setProfileSetting passes the profile id.
		SettingsDao.setUserSetting(this, settingId, value, 0);
	}
	
	/**
	 * Sets and stores a new value for a setting.
	 * @param settingId setting id
	 * @param value setting value
	 */
	public void setSetting(String settingId, int value) throws AppException {
		SettingsDao.setUserSetting(this, settingId, "" + value, 0);
	}

	/**
	 * Returns the profile setting of given id.
	 * @param settingId id of setting
	 * @return setting as string
	 */
	public String getProfileSetting(String settingId) throws AppException {
		// Loaded once, for the profile active at the first call. setProfile does not clear it.
		if (settingsCache == null) {
			settingsCache = SettingsDao.getUserSettings(this, getProfile().getId());
		}
		return (String) settingsCache.get(settingId);
	}
	
	/**
	 * Returns the profile setting of given id.
	 * @param settingId id of setting
	 * @return setting as int
	 */
	public Integer getProfileSettingInt(String settingId) throws AppException 
	{
		String res = getProfileSetting(settingId);
		if (res == null)
			return null;
		return Integer.parseInt(res);
	}
	
	/**
	 * Sets and stores a new value for a profile setting.
	 * @param prefKey setting id
	 * @param prefValue setting value
	 */
	public void setProfileSetting(String prefKey, String prefValue) throws AppException {
		// the cache is loaded lazily on first read
		if (settingsCache != null)
			settingsCache.put(prefKey, prefValue);
		// If the cache is not loaded yet, the value is only stored here and is read back with the
		// first load.
		SettingsDao.setUserSetting(this, prefKey, prefValue, getProfile().getId());
	}
	
	/**
	 * Sets and stores a new value for a profile setting.
	 * @param prefKey setting id
	 * @param prefValue setting value
	 */
	public void setProfileSetting(String prefKey, int prefValue) throws AppException {
		setProfileSetting(prefKey, "" + prefValue);
	}

	/**
	 * The date format for the active profile.
	 */
	public String getDateFormat() {
		return dateFormat;
	}
	

	/**
	 * The time format for the active profile.
	 */
	public String getTimeFormat() {
		return timeFormat;
	}

	/**
	 * set the cursor of the application to "wait"
	 */
	public void showWaitCursor() {
		Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		if (frame != null)
			frame.setCursor(waitCursor);
	}
	
	/**
	 * reset the cursor of the application to "default"
	 */
	public void resetCursor() {
		Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		if (frame != null)
			frame.setCursor(defCursor);
	}

	/**
	 * comp must not be null. The main frame gets the wait cursor as well.
	 */
	public void showWaitCursor(Window comp) {
		Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		comp.setCursor(waitCursor);
		showWaitCursor();
	}
	
	public void resetCursor(Window comp) {
		Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		comp.setCursor(defCursor);
		resetCursor();
	}

	// The wait-cursor pairs under the other names their callers use.
	public void showBusy() { showWaitCursor(); }
	public void hideBusy() { resetCursor(); }
	public void showBusyCursor() { showWaitCursor(); }
	public void hideBusyCursor() { resetCursor(); }
	public void setBusyCursor() { showWaitCursor(); }
	public void clearBusyCursor() { resetCursor(); }
	public void beginBusy() { showWaitCursor(); }
	public void endBusy() { resetCursor(); }
	public void beginBusy(Window comp) { showWaitCursor(comp); }
	public void endBusy(Window comp) { resetCursor(comp); }
	public void beginWait() { showWaitCursor(); }
	public void endWait() { resetCursor(); }
	public void beginWait(Window comp) { showWaitCursor(comp); }
	public void endWait(Window comp) { resetCursor(comp); }
	public void startWait() { showWaitCursor(); }
	public void stopWait() { resetCursor(); }
	public void startWait(Window comp) { showWaitCursor(comp); }
	public void stopWait(Window comp) { resetCursor(comp); }
	public void startBusy() { showWaitCursor(); }
	public void stopBusy() { resetCursor(); }
	public void startBusy(Window comp) { showWaitCursor(comp); }
	public void stopBusy(Window comp) { resetCursor(comp); }
	public void hideWaitCursor() { resetCursor(); }
	public void hideWaitCursor(Window comp) { resetCursor(comp); }
	public void showWaitCursorOn(Window comp) { showWaitCursor(comp); }
	public void resetCursorOn(Window comp) { resetCursor(comp); }
	public void showWaitCursorFor(Window comp) { showWaitCursor(comp); }
	public void resetCursorFor(Window comp) { resetCursor(comp); }
	public void restoreCursor() { resetCursor(); }

	// After an error report the callers only restore the cursor.
	public void showErrors() { resetCursor(); }
	public void resetAfterError() { resetCursor(); }
	public void restoreState() { resetCursor(); }
	public void reloadData() { resetCursor(); }

	public void showException(AppException ex) {
		String aw = ex.getMessage();
		ErrorDialog.showError(getFrame(), aw);
	}

	public void showError(String aw) {
		ErrorDialog.showError(getFrame(), aw);
	}

	public void showError(AppException ex) {
		showException(ex);
	}

	public void reportError(AppException ex) {
		showException(ex);
	}

	public void reportError(String msg) {
		reportTcpError(msg);
	}

	public void showMessage(String aw) {
		showError(aw);
	}

	public void showInfo(String text) {
		showMessageDialog(text, "");
	}

	public void showUnknownError() {
		ErrorDialog.showError(getFrame(), "Ein unbekannter Fehler! Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
	}

	/**
	 * Reports the error and then ends the JVM with status 0. The throw only leads into the catch
	 * so the stack trace is printed. appState may be null, as passed by exitOnError.
	 */
	public static void fatalTcpError(AppState appState, String msg) {
		try {
			AppException ae = new AppException(msg);
			ErrorReporter.reportError(appState, "TCP Stop-Programm Exception!", msg, ae);
			throw ae;
		} catch (AppException ea) {
			ea.printStackTrace();
			System.exit(0);
		}
	}

	/**
	 * Reports and prints like fatalTcpError but keeps running. Nothing is thrown to the caller.
	 */
	public void reportTcpError(String msg) {
		try {
			AppException ae = new AppException(msg);
			ErrorReporter.reportError(this, "TCP Exception!", msg, ae);
			throw ae;
		} catch (AppException ea) {
			ea.printStackTrace();
		}
	}

	public void logError(String msg) {
		reportTcpError(msg);
	}

	public void log(String msg) {
		reportTcpError(msg);
	}

	public void exitWithError(String msg) {
		fatalTcpError(this, msg);
	}

	public static void exitOnError(String msg) {
		fatalTcpError(null, msg);
	}

	/**
	 * Only creatorBezeichnung (as title) and text are used. The dialog is modal, so this blocks
	 * until it closes. Any close other than the confirm button returns NO_OPTION.
	 */
	public int showConfirmDialog(java.awt.Component parent, String text, String title, int i) {
		return askConfirmation(null, text, title, i);
	}

	public int askConfirmation(String bezeichnung, String text, String creatorBezeichnung, int i) {
		ConfirmDialog cd = new ConfirmDialog(this, creatorBezeichnung, text);
		cd.setVisible(true);
		if (cd.isConfirmed())
			return JOptionPane.OK_OPTION;
		else
			return JOptionPane.NO_OPTION;
	}

	/**
	 * typ becomes the title and bezeichnung the message.
	 */
	public void showMessageDialog(String bezeichnung, String typ) {
		MessageDialog cd = new MessageDialog(this, typ, bezeichnung);
		cd.setVisible(true);
	}

	public MainFrameController getSessionInfo() {
		return sessionInfo;
	}

	public void setSessionInfo(MainFrameController a) {
		this.sessionInfo = a;
	}

	public int getProfileNumber() {
		return getProfile().getNumber();
	}
	
	
	/**
	 *  determines if the application is running in windows
	 */
	public static boolean isWindows() {
		initSysName();
		if (sysName.indexOf("win") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  determines if the application is running in a mac environment
	 */
	public static boolean isMac() {
		initSysName();
		if (sysName.indexOf("mac") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *  determines if the application is running in a linux environment
	 */
	public static boolean isLinux() {
		initSysName();
		// True when os.name contains "nix" or "nux".
		if (sysName.indexOf("nix") < 0 && sysName.indexOf("nux") < 0
				&& sysName.indexOf("aix") <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 *  determines if the application is running in a solaris environment
	 */
	public static boolean isSolaris() {
		initSysName();
		if (sysName.indexOf("sunos") >= 0) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * os.name is read and lower-cased once per JVM. All checks are substring matches on it.
	 */
	private static void initSysName() {
		if (sysName == null) {
			sysName = System.getProperty("os.name").toLowerCase();
		}
	}

	/**
	 * Legt fest, mit welcher DB gearbeitet wird
	 * 
	 * @param aktDb
	 *            Kennung der Datenbank
	 */
	public void setActiveDb(int aktDb) {
		System.out.println("setAktDb: " + aktDb);
		this.aktDb = aktDb;
	}

	/**
	 * gibt zurück, welche DB aktuell aktiv ist
	 */
	public int getActiveDb() {
		return aktDb;
	}

	/**
	 * Prüft, ob die aktuelle DB die Haupt-DB (Kennung 0) ist
	 * 
	 * @return <code>true</code> wenn Haupt-DB
	 */
	public boolean isMainDb() {
		// -1 means setActiveDb has not been called yet. An error dialog is shown, but false is
		// still returned.
		if (aktDb == -1)
			showError("Unerwarteter Fehler: aktDb==-1");
		return aktDb == 0;
	}

	/**
	 * Liefert die DB-Einstellungen
	 */
	public Row getDbConfig() {
		return db;
	}

	/**
	 * Setzt die DB-Config
	 * 
	 * @param dbr
	 */
	public void setDbConfig(Row dbr) {
		db = dbr;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
}
