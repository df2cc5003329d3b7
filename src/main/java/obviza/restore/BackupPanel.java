/*
 * Tab panel that writes the application's data into a zip backup. The user picks a target in
 * chooseBackupDir, which also stores it in the profile setting backup.verz. startBackup then
 * closes both H2 connections, calls createBackup, and reopens them before either reporting the zip
 * path or re-enabling the start button. On macOS the chosen path is the zip file itself, and only
 * listed database files and folders are added. Elsewhere the path is a folder that receives a
 * timestamped zip of the app data directory. addFileToZip recurses through folders using one
 * static buffer, so backups must not run concurrently.
 */
package obviza.restore;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateTimeUtil;
import obviza.core.Translator.Messages;
import obviza.table.popup.TreeItemContent;
import obviza.cache.Database;
import obviza.cache.H2Store;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;
import obviza.ui2.TabHost;
import obviza.h.filedialog.FileChooser;

public class BackupPanel extends JPanel implements TreeItemContent, TabHost
{
	/**
	 * Set true only at the end of the constructor; display() returns it, so the tab reports ready
	 * only once components and texts exist.
	 */
	private boolean initialized = false;

	private static String iconPath = "16_16/status2_16.png";
	/**
	 * Static, so every instance returns the title that the most recent localizeTexts call wrote;
	 * it stays null until the first panel is constructed.
	 */
	public static String title;
	/**
	 * Copy buffer shared by every addFileToZip call and every instance, which is one reason
	 * backups must run one at a time.
	 */
	static byte[] buffer = new byte[8192];
	/**
	 * Byte count of the last read into buffer; it is static and shared as well.
	 */
	static int i = 0;

	/**
	 * Replaces the German defaults set in buildComponents with translated texts, so it must run
	 * after buildComponents. It also pre-fills the path field from backup.verz, except on macOS,
	 * where that setting holds the chosen file's parent folder rather than the file shown in the
	 * field.
	 */
	private void localizeTexts()
	{
		title = Messages.get("daten_sichern");

		pathLabel.setText(Messages.get("verzeichnis,_wo_die_sicherungsdatei_abgelegt_werden_soll:"));
		chooseButton.setText(Messages.get("auswaehlen..."));
		((TitledBorder) optionsPanel.getBorder()).setTitle(Messages.get("optionen"));
		settingsCheckBox.setText(Messages.get("einstellungen_sichern"));
		localDbCheckBox.setText(Messages.get("lokale_datenbank_sichern"));
		mysqlCheckBox.setText(Messages.get("mysql_datenbank_sichern"));
		tempFilesCheckBox.setText(Messages.get("temporaere_dateien_speichern"));
		startButton.setText(Messages.get("daten_sichern"));

		// A failed settings read just leaves the path field empty and is not reported.
		try
		{
			String dir = AppState.getInstance().getProfileSetting("backup.verz");
			if (dir != null && !AppState.isMac()) pathField.setText(dir);
		}
		catch (AppException x)
		{ /* ignore */ }
	}

	public BackupPanel()
	{
		// Order matters: localizeTexts writes into components that buildComponents creates.
		buildComponents();
		localizeTexts();
		initialized = true;
	}

	private JCheckBox localDbCheckBox;
	private JCheckBox mysqlCheckBox;
	private JCheckBox settingsCheckBox;
	private JCheckBox tempFilesCheckBox;
	private JPanel optionsPanel;
	private JTextField pathField;
	private JLabel pathLabel;
	private JButton chooseButton;
	private JButton startButton;

	private void buildComponents()
	{
		pathLabel = new JLabel();
		pathField = new JTextField();
		chooseButton = new JButton();
		optionsPanel = new JPanel();
		mysqlCheckBox = new JCheckBox();
		localDbCheckBox = new JCheckBox();
		settingsCheckBox = new JCheckBox();
		tempFilesCheckBox = new JCheckBox();
		startButton = new JButton();

		pathLabel.setText("Verzeichnis, wo die Sicherungsdatei abgelegt werden soll:");

		// Read-only, so the path can only come from the chooser or the saved setting.
		pathField.setEditable(false);

		chooseButton.setText("auswählen...");
		chooseButton.addActionListener(new BackupChooseListener(this));

		optionsPanel.setBorder(BorderFactory.createTitledBorder("Optionen"));

		mysqlCheckBox.setText("MySQL Datenbank sichern");
		// This box and the next two are fixed by being disabled. Only the temp-files box can
		// change, and its state is the only option startBackup reads.
		mysqlCheckBox.setEnabled(false);

		localDbCheckBox.setSelected(true);
		localDbCheckBox.setText("Lokale Datenbank sichern");
		localDbCheckBox.setEnabled(false);

		settingsCheckBox.setSelected(true);
		settingsCheckBox.setText("Einstellungen sichern");
		settingsCheckBox.setEnabled(false);

		tempFilesCheckBox.setSelected(true);
		tempFilesCheckBox.setText("Temporäre Dateien speichern");

		GroupLayout groupLayout = new GroupLayout(optionsPanel);
		optionsPanel.setLayout(groupLayout);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(
				groupLayout.createSequentialGroup().addContainerGap().addGroup(
						groupLayout.createParallelGroup(Alignment.LEADING).addComponent(settingsCheckBox).addComponent(localDbCheckBox).addComponent(
								mysqlCheckBox).addComponent(tempFilesCheckBox)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(
				groupLayout.createSequentialGroup().addContainerGap().addComponent(settingsCheckBox).addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(localDbCheckBox).addPreferredGap(ComponentPlacement.RELATED).addComponent(mysqlCheckBox).addPreferredGap(
								ComponentPlacement.RELATED).addComponent(tempFilesCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		startButton.setIcon(new ImageIcon(getClass().getResource("/16_16/arrow_down_red-16.png"))); // NOI18N
		startButton.setText("Daten sichern");
		startButton.addActionListener(new BackupStartListener(this));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(Alignment.LEADING).addGroup(
								GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addComponent(pathField, GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE).addPreferredGap(
										ComponentPlacement.RELATED).addComponent(chooseButton)).addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
								layout.createSequentialGroup().addGroup(
										layout.createParallelGroup(Alignment.LEADING).addComponent(pathLabel).addComponent(startButton)).addGap(0, 0,
										Short.MAX_VALUE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(pathLabel).addPreferredGap(ComponentPlacement.RELATED).addGroup(
						layout.createParallelGroup(Alignment.BASELINE).addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(chooseButton)).addPreferredGap(ComponentPlacement.RELATED).addComponent(
						optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						ComponentPlacement.RELATED).addComponent(startButton).addContainerGap(167, Short.MAX_VALUE)));
	}

	/**
	 * Opens the chooser at the field's text or, when that is empty, at the saved setting. A chosen
	 * file replaces the field text and is saved, as its parent folder on macOS and as the full
	 * path elsewhere. A null result from cancelling changes nothing.
	 */
	void chooseBackupDir(ActionEvent evt)
	{
		try
		{
			String path = "";
			path = pathField.getText();
			if (path.isEmpty())
			{
				path = AppState.getInstance().getProfileSetting("backup.verz");
			}

			File fileInFolder = FileChooser.chooseFile(AppState.getInstance(), 1, 1, path, "", false,
					false, false);
			if (fileInFolder != null)
			{
				path = fileInFolder.toString();
				pathField.setText(path);
				if (AppState.isMac()) AppState.getInstance().setProfileSetting("backup.verz", fileInFolder.getParent());
				else AppState.getInstance().setProfileSetting("backup.verz", path);
			}
		}

		catch (AppException ex)
		{
			// Settings failures are shown to the user instead of propagating to the button
			// handler.
			AppState.getInstance().showException(ex);
		}
	}

	/**
	 * Runs the whole backup synchronously on the calling thread. An empty path shows an error and
	 * returns with the button still enabled. Otherwise the button is disabled; it stays disabled
	 * after a success and is re-enabled when createBackup returns null.
	 */
	final void startBackup(ActionEvent evt)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String destinationFilename = pathField.getText();
		if (destinationFilename.isEmpty())
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (AppState.isMac()) AppState.getInstance().showError(Messages.get("bitte_eine_datei_auswaehlen."));
			else AppState.getInstance().showError(Messages.get("bitte_ein_verzeichnis_auswaehlen."));
			return;
		}
		startButton.setEnabled(false);

		// Connections are closed before the files are read and are reopened below in every case,
		// since the zip methods report failures by returning null rather than throwing.
		H2Store.disconnect();
		H2Connection.disconnect();

		String zipPath = createBackup(destinationFilename, tempFilesCheckBox.isSelected());

		Database.start();
		H2Connection.init();

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Null means the zip step has already shown its error, so only the button is restored
		// here.
		if (zipPath == null)
		{
			startButton.setEnabled(true);
		}
		else AppState.getInstance().showMessageDialog(Messages.get("die_daten_sind_gesichert._die_sicherungsdatei_ist:") + "\n" + zipPath,
				Messages.get("bestaetigung"));
	}

	/**
	 * Picks the macOS variant, where destinationFilename names the zip file, or the folder
	 * variant, where it names a directory; both return the zip path or null.
	 */
	private String createBackup(String destinationFilename, boolean saveTempFiles)
	{
		String zipFile;

		if (AppState.isMac())
		{
			zipFile = zipDatabaseFiles(destinationFilename, saveTempFiles);
		}
		else
		{
			zipFile = zipDataFolder(destinationFilename, saveTempFiles);
		}
		return zipFile;
	}

	private String zipDataFolder(String destinationFilename, boolean saveTempFiles)
	{
		ZipOutputStream out = null;
		String featureName = null;
		// step marker, reported in the error message when a step fails
		String feature = "000";
		File directoryToZip = null;
		File destinationFile = null;
		try
		{
			// The zip goes into the chosen folder as data_ plus the DateTimeUtil.nowFileStamp
			// stamp plus .zip.
			destinationFile = new File(destinationFilename + File.separator + "data_" + DateTimeUtil.nowFileStamp() + ".zip");
			// Each marker is set after its step succeeds, so the code shown on error is the last
			// step completed. For example, if the FileOutputStream cannot be created, the message
			// shows Code: 001.
			feature = "001";
			out = new ZipOutputStream(new FileOutputStream(destinationFile));
			feature = "002";
			directoryToZip = new File(AppDataPaths.getAppDir() + File.separator);
			feature = "003";
			// Entries are named relative to the app directory's parent, so each entry name starts
			// with the app directory's own name.
			addFileToZip(directoryToZip, directoryToZip.getParentFile().toURI(), out, saveTempFiles);
			feature = "004";
			out.close();
			feature = "005";
			return destinationFile.toString();
		}
		catch (Exception ex)
		{
			// The partial zip is closed before it is deleted, and a failure while closing is
			// ignored.
			if (out != null) try { out.close(); } catch (IOException closeEx) { /* ignore */ }
			// Closing writes the zip directory, so the partial zip would read as a whole backup.
			if (out != null) destinationFile.delete();
			// Without an AppState instance the error is dropped silently and null is returned.
			if (AppState.getInstance() == null) ;
			else
			{
				// Cursors are reset before the error dialog because startBackup restores its
				// cursor only after restarting the databases.
				AppState.getInstance().resetCursor();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				AppState.getInstance().showError(Messages.get("fehler_beim_speichern.") + "\n\nCode: " + feature + "\n" + ex);
			}
		}
		// Reached only after a caught failure.
		return null;
	}

	/**
	 * macOS variant: writes to the chosen file itself and adds two H2 database files plus the
	 * images and template folders. The temp folder is added only when saveTempFiles is set.
	 */
	private String zipDatabaseFiles(String destinationFilename, boolean saveTempFiles)
	{
		ZipOutputStream out = null;
		String featureName = null;
		// step marker, reported in the error message when a step fails
		String feature = "000";
		File directoryToZip = null;
		File destinationFile = null;
		File directoryToZip2 = null;
		File directoryToZip3 = null;
		File directoryToZip4 = null;
		File directoryToZip5 = null;
		try
		{
			destinationFile = new File(destinationFilename);
			feature = "001";
			out = new ZipOutputStream(new FileOutputStream(destinationFile));
			feature = "002";
			// The parent of each source is the app directory, so entry names are bare, such as
			// dmeta.mv.db, or start with the folder name, such as images/.
			directoryToZip = new File(AppDataPaths.getAppDir() + File.separator + "dmeta" + ".mv.db");
			directoryToZip2 = new File(AppDataPaths.getAppDir() + File.separator + "user_db" + ".mv.db");
			directoryToZip3 = new File(AppDataPaths.getAppDir() + File.separator + "images" + File.separator);
			directoryToZip4 = new File(AppDataPaths.getAppDir() + File.separator + "temp" + File.separator);
			directoryToZip5 = new File(AppDataPaths.getAppDir() + File.separator + "template" + File.separator);

			addFileToZip(directoryToZip, directoryToZip.getParentFile().toURI(), out, saveTempFiles);
			addFileToZip(directoryToZip2, directoryToZip2.getParentFile().toURI(), out, saveTempFiles);
			addFileToZip(directoryToZip3, directoryToZip3.getParentFile().toURI(), out, saveTempFiles);
			// The temp folder is added only when saveTempFiles is set; addFileToZip would not skip
			// it by name here, because that check applies only to children.
			if (saveTempFiles == true) addFileToZip(directoryToZip4, directoryToZip4.getParentFile().toURI(), out, saveTempFiles);
			addFileToZip(directoryToZip5, directoryToZip5.getParentFile().toURI(), out, saveTempFiles);
			feature = "004";
			out.close();
			feature = "005";
			return destinationFile.toString();
		}
		catch (Exception ex)
		{
			if (out != null) try { out.close(); } catch (IOException closeEx) { /* ignore */ }
			// Closing writes the zip directory, so the partial zip would read as a whole backup.
			if (out != null) destinationFile.delete();
			if (AppState.getInstance() == null) ;
			else
			{
				AppState.getInstance().resetCursor();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				AppState.getInstance().showError(Messages.get("fehler_beim_speichern.") + "\n\nCode: " + feature + "\n" + ex);
			}
		}
		return null;
	}

	/**
	 * Recursively writes source into out. A folder adds each child in turn, and a file becomes one
	 * entry named relative to path. An empty folder produces no entry. IOExceptions propagate to
	 * the calling zip method's catch block.
	 */
	private static void addFileToZip(File source, URI path, ZipOutputStream out, boolean saveTempFiles) throws IOException
	{
		if (source.isDirectory())
		{
			for (File f : source.listFiles())
			{
				String[] pathSplit = f.toString().split("" + File.separator + File.separator);
				String fileName = pathSplit[pathSplit.length - 1];

				// The name test runs at every depth, so when saveTempFiles is false, any child
				// file or folder named temp is left out, not only the top-level one.
				if ((saveTempFiles == true) || (!f.getName().equals("temp")))
				{
					// Each visited child path is printed to standard output.
					System.out.println("Save file: " + f.toString());
					addFileToZip(f, path, out, saveTempFiles);
				}
			}
		}
		else
		{
			// On macOS some listed sources may be absent, folders included, since a missing folder
			// also reaches this branch; such a source is skipped instead of failing the backup.
			if (AppState.isMac() && !source.exists()) return;
			// For example, path file:/base/ and source file:/base/app/a.db give the entry name
			// app/a.db.
			URI relativePath = path.relativize(source.toURI());
			out.putNextEntry(new ZipEntry(relativePath.toString()));
			FileInputStream in = new FileInputStream(source);
			try
			{
				// The loop ends when read returns -1 at end of stream; with an 8192-byte buffer,
				// read does not return 0.
				while ((i = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, i);
				}
			}
			finally
			{
				// The source file is closed even when writing fails, and the exception still
				// propagates.
				in.close();
			}
			out.closeEntry();
		}
	}

	/**
	 * True only once the constructor has completed.
	 */
	@Override
	public boolean display()
	{
		return initialized;
	}

	/**
	 * handleAction, prepare and activate do nothing for this panel.
	 */
	@Override
	public void handleAction(int state)
	{
	}

	@Override
	public void prepare()
	{
	}

	@Override
	public JPanel getPanel()
	{
		return this;
	}

	@Override
	public String getIconPath()
	{
		return iconPath;
	}

	/**
	 * Returns the shared static title, which is null until localizeTexts has run once.
	 */
	public String getTitle()
	{
		return title;
	}

	@Override
	public void activate()
	{
	}

	/**
	 * The panel's text form is its localized title.
	 */
	@Override
	public String toString()
	{
		return getTitle();
	}
}
