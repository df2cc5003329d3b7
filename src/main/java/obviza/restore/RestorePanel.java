/*
 * Restores application data from a backup ZIP archive that the user picks in a tab panel. onBrowse
 * fills the read-only path field through a file chooser and remembers the chosen folder in the
 * profile setting backup.verz. onRestore validates that path, asks for confirmation, closes both
 * database connections, removes the old data, extracts the archive into the application data
 * directory and then ends the process. Outside Mac, checkArchive reads the archive through first
 * and then the whole directory is deleted. On Mac only a fixed set of database files and folders
 * is deleted, and a file whose copy fails with IOException is skipped.
 */
package obviza.restore;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.cache.H2Store;
import obviza.h.filedialog.FileChooser;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Translator;
import obviza.ui2.AppDataPaths;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.TabHost;
import obviza.table.db.H2Connection;

/**
 * Serves both as tree item content and as tab host; getPanel returns the panel itself and display
 * reports whether construction has finished.
 */
public class RestorePanel extends JPanel implements TreeItemContent, TabHost {

    /**
     * Becomes true as the last constructor step, after the components exist and their texts are
     * localized; display returns it.
     */
    private boolean initialized = false;

    /**
     * Shared by every instance and returned unchanged by getIconPath.
     */
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Static and public, so all instances share one localized title; it stays null until the first
     * RestorePanel is constructed, and each later construction rewrites it.
     */
    public static String title;

    /**
     * Size in bytes of the buffer that checkArchive and unzip each allocate once per call and
     * reuse for every entry.
     */
    protected int bufferSize = 16384;

    private JButton restoreButton;
    private JButton browseButton;
    private JLabel label;
    /**
     * Disabled, so the user cannot type a path; only onBrowse sets its text, and onRestore reads
     * it.
     */
    private JTextField pathField;

    /**
     * Creates new form
     */
    public RestorePanel() {
        // initComponents must run first, because localizeTexts sets texts on the label and buttons
        // that it creates.
        initComponents();
        localizeTexts();

        initialized = true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        label = new JLabel();
        restoreButton = new JButton();
        pathField = new JTextField();
        browseButton = new JButton();

        // localizeTexts replaces this text right after construction, and the two button texts
        // below as well.
        label.setText("Siecherungsdatei, die zurückgespielt werden soll:");

        restoreButton.setText("Daten wiederherstellen");
        // Both listeners only forward their event to onRestore and onBrowse on this panel.
        restoreButton.addActionListener(new RestoreAction(this));

        pathField.setEnabled(false);

        browseButton.setText("auswählen...");
        browseButton.addActionListener(new BrowseAction(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Label and restore button are left-aligned; the path field can shrink to its default
        // minimum, prefers 507 pixels, can grow to any width, and has the browse button to its
        // right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(label)
                    .addComponent(restoreButton)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(pathField, GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton)))
                .addContainerGap())
        );
        // Top to bottom: the label, then field and browse button on one baseline, then the restore
        // button, with the remaining height left empty below.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(restoreButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Runs the whole restore: path checks, confirmation, extraction, then on success a message and
     * System.exit(0). Any exception inside the try resets the cursor, shows its text and returns,
     * and the process keeps running.
     */
    void onRestore(ActionEvent evt) {


        String pathName = pathField.getText();
        // An empty field means nothing has been chosen yet through onBrowse.
        if (pathName.isEmpty() )
        {
                AppState.getInstance().showError(Translator.Messages.translate("bitte_eine_datei_auswaehlen."));
                return;
        }

        // Outside Mac the path needs at least five characters, one name character plus the four of
        // ".zip"; "a.zip" has length 5 and passes, "zip" is rejected.
        if ( ! AppState.isMac() && pathName.length() < 5)
        {
                AppState.getInstance().showError(Translator.Messages.translate("bitte_eine_datei_auswaehlen."));
                return;
        }

        // Compares the last four characters case-insensitively, so "backup.ZIP" is accepted; on
        // Mac this test never rejects the path.
        if (! pathName.substring(pathName.length() - 4).equalsIgnoreCase(".zip") && ! AppState.isMac())
        {
                AppState.getInstance().showError(Translator.Messages.translate("bitte_waehlen_sie_eine_richtige_sicherungsdatei_aus."));
                return;
        }


        try {
            File from = new File(pathName);
            // isFile is false both for a path that does not exist and for a directory.
            if ( ! from.isFile() )
            {
                // Fehler: es wurde kein, oder eine ungueltige Datei ausgewaehlt.
                AppState.getInstance().showError(Translator.Messages.translate("sie_haben_keine_richtige_datei_ausgewaehlt."));
                return;
            }

            // Only an explicit Yes continues; No or closing the dialog returns before anything has
            // changed.
            int option = JOptionPane.showConfirmDialog(null, Translator.Messages.translate("alle_vorhandenen_daten_werden_ueberschrieben_sein._wollen_sie_wirklich_die_sicherung_einspielen"), Translator.Messages.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            if (option != JOptionPane.YES_OPTION) {
                return;
            }

            //Zurückspielen
            setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

            // Outside Mac the archive is read through once before anything is deleted.
            if (!AppState.isMac()) {
                // If the archive cannot be opened or an entry cannot be read, the IOException
                // reaches the catch below before any connection is closed or any file is deleted.
                checkArchive(from);
            }

            // Both database connections are closed before their files under the application data
            // directory are deleted and replaced.
            H2Store.disconnect();
            H2Connection.disconnect();
            
            if (AppState.isMac()) {
                
                // On Mac only the named database files and folders are removed, and the archive is
                // then extracted over the rest of the directory.
                deleteOldDatabase();
                File ZIPtoDIR = new File(AppDataPaths.getAppDir());
                unzip(from, ZIPtoDIR);
                
            } else {
                
                // Alte Daten werden gelöscht
                deleteRecursively(new File(AppDataPaths.getAppDir()));
                
                // deleteRecursively also removes the application directory itself, so unzip
                // recreates it with mkdir before extracting.
                File ZIPtoDIR = new File(AppDataPaths.getAppDir());
                unzip(from, ZIPtoDIR);
                
            }
            
            // Reached only when extraction finished without an exception.
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            // Resets the cursor on failure too, because the reset above is skipped when an
            // exception is thrown.
            this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            AppState.getInstance().showError(e.toString());
            return;
        }

                // Fenster-Inhalt stellt Meldung dar
                JOptionPane.showMessageDialog(this, Translator.Messages.translate("die_datensicherung_ist_erfolgreich_zurueckgespielt.")
                    + "\n" + Translator.Messages.translate("bitte_starten_sie_das_programm_neu."),
                    Translator.Messages.translate("bestaetigung"), JOptionPane.INFORMATION_MESSAGE);

                // The panel is hidden and the process ends, so the restored data is loaded only
                // when the program is started again.
                setVisible(false);

                // Beendet das Programm
                System.exit(0); 
       
    }

    /**
     * Replaces the German texts set in initComponents with translated ones and sets the shared
     * static title.
     */
    private void localizeTexts() {
        title = Translator.Messages.translate("daten_wiederherstellen");
        label.setText(Translator.Messages.translate("siecherungsdatei,_die_zurueckgespielt_werden_soll:"));
        browseButton.setText(Translator.Messages.translate("auswaehlen..."));
        restoreButton.setText(Translator.Messages.translate("daten_wiederherstellen"));
    }

    /**
     * Lets the user pick the backup file. The chooser starts at the current path, or at the folder
     * saved under backup.verz when the field is empty. After a choice the field shows the full
     * path and the file's parent folder is saved under the same key for the next call.
     */
    final void onBrowse(ActionEvent evt) {
        String entryFilename = pathField.getText();
        if (entryFilename.isEmpty()) {
            try {
                // If this throws AppException, the start path stays the empty string.
                entryFilename = AppState.getInstance().getProfileSetting("backup.verz");
            } catch (AppException e) {
                // Bedeutet, Backuppfad nicht vorhanden.
            }
        }

        // When this returns null, neither the field nor the setting changes.
        File file = FileChooser.chooseFile(AppState.getInstance(), 0, 0, entryFilename, "", false, false, false);

        if (file != null) {
            File fileParent = file.getParentFile();
            String fileName = file.toString();
            pathField.setText(fileName);

            try {
                // If storing the folder fails, the failure is ignored; the field is already set,
                // so the restore can still go ahead.
                AppState.getInstance().setProfileSetting("backup.verz", fileParent.toString());
            } catch (AppException e) {
                // Bedeutet, Backuppfad nicht festgelegt.
            }
        }

    }

    /**
     * True once the constructor has completed.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Does nothing for any value of time; the panel has no work for this callback.
     */
    @Override
    public void handleAction(int time) {
    }

    /**
     * Nothing to prepare, since the constructor builds all components.
     */
    @Override
    public void prepare() {
    }

    @Override
    public JPanel getPanel() {
        // Returns this instance as the content panel.
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Activation needs no work; the path field keeps its value between activations.
     */
    @Override
    public void activate() {
    }

    @Override
    public String toString() {
        // Returns the localized title, so anything that renders the panel through toString shows
        // it.
        return getTitle();
    }

    // Deletes all files and subdirectories under dir.
    // Returns true if all deletions were successful.
    // If a deletion fails, the method stops attempting to delete and returns false.
    public static boolean deleteRecursively(File dir) {
        // A null argument counts as a failure.
        if (dir == null) {
            return false;
        }

        // Wurde Verzeichnis schon geloescht? immer noch true zurueckgeben
        if (! dir.exists()) {
            // A directory that is already gone counts as deleted, so a repeated call returns true.
            return true;
        }

        // A plain file is not deleted here; only a directory is handled.
        if (!dir.isDirectory()) {
            return false;
        }

        // list returns null when it fails; then no child is removed and the final delete succeeds
        // only if the directory is already empty.
        String[] children = dir.list();
        if (children == null) {
        }
        else {
            for (int i = 0; i < children.length; i++) {
                File sub = new File(dir, children[i]);
                if (sub.isDirectory()) {
                    // Recursion goes depth first, so each subdirectory is emptied before it is
                    // deleted; a failure deep in the tree makes every level return false at once.
                    if (!deleteRecursively(sub)) {
                        return false;
                    }

                } else /* not a directory */ {
                    if (!sub.delete()) {
                        return false;
                    }
                }
            }
        }

        // Deletes the now empty directory itself, so dir no longer exists after a successful call;
        // this result is the method's result.
        return dir.delete();
    }

    //Löscht alte Datenbanken unter Mac OS
    private void deleteOldDatabase() {
        // Alte Datenbanken mit den verwendeten Namen löschen. Ansonsten würden die Daten eventuell 'vermischt'
        File dmeta = new File(AppDataPaths.getAppDir() + File.separator + "dmeta" + ".mv.db");
        // The targets are the database files dmeta.mv.db and user_db.mv.db and the images, temp
        // and template folders, all directly under the application data directory.
        File user_db = new File(AppDataPaths.getAppDir() + File.separator + "user_db" + ".mv.db");
        File pictures = new File(AppDataPaths.getAppDir() + File.separator + "images" + File.separator);
        File temp = new File(AppDataPaths.getAppDir() + File.separator + "temp" + File.separator);
        File template = new File(AppDataPaths.getAppDir() + File.separator + "template" + File.separator);


        // Each delete result is ignored, so a path that does not exist causes no error.
        dmeta.delete();
        user_db.delete();
        pictures.delete();
        temp.delete();
        template.delete();

    }

    /**
     * Extracts every entry of archive under destDir after dropping the first path component of its
     * name. checkInsideDir checks each entry's target before any directory is made or any byte is
     * written, and that check throws on every platform. If copying a single file fails, the file
     * is skipped on Mac and the exception is rethrown elsewhere. The archive is closed in all
     * cases.
     */
    private void unzip(File archive, File destDir) throws IOException {
        // mkdir creates only the last level, so the parent of destDir must already exist.
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        ZipFile archiveFile = null;


        System.out.println("ZIP-archive: " + archive.toString());
        System.out.println("ZIP-destDir: " + destDir.toString());
        try {
            archiveFile = new ZipFile(archive);
            Enumeration entries = archiveFile.entries();
            byte[] buffer = new byte[bufferSize];
            int read;

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryFilename = entry.getName();
                System.out.println("ZIP-entryFileName_full: " + entryFilename);

                // Es wird Bezeichner von oberstem Pfad abgetrennt.
                int index = entryFilename.indexOf("/");
                System.out.println("ZIP-entryFileName sep: " + index);
                // Strips everything up to and including the first slash: "backup/db/user_db.mv.db"
                // becomes "db/user_db.mv.db". A name without a slash gives index -1, and
                // substring(0) keeps it whole. A top folder entry "backup/" becomes empty.
                entryFilename = entryFilename.substring(index + 1);
                System.out.println("ZIP-entryFileName: " + entryFilename);
                
                // For "db/user_db.mv.db" this is destDir/db/; for a bare file name it is destDir
                // itself.
                File entryDir = getEntryDir(entryFilename, destDir);
                // Rejects a name such as "../x" that leads outside destDir once canonicalized;
                // this IOException is outside the per-file catch, so it aborts the whole
                // extraction.
                checkInsideDir(entryDir, destDir, entryFilename);

                // The folder is created for every entry, directory entries included, so empty
                // folders in the archive are restored too.
                if (!entryDir.exists()) {
                    System.out.println("ZIP-001");
                    entryDir.mkdirs();
                }
                // nur Datein extrahiert
                System.out.println("ZIP-002");

                // Directory entries are done at this point; only file entries are copied.
                if (!entry.isDirectory()) {
                    System.out.println("ZIP-entryFileName: " + entryFilename);
                    // The full target path is checked as well, not only its folder.
                    File targetFile = new File(destDir, entryFilename);
                    checkInsideDir(targetFile, destDir, entryFilename);
                    System.out.println("ZIP-targetFile (FROM): " + entry);
                    System.out.println("ZIP-targetFile (TO): " + targetFile);
                    BufferedOutputStream bos = null;
                    BufferedInputStream bis = null;

                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(targetFile));
                        bis = new BufferedInputStream(archiveFile.getInputStream(entry));
                        System.out.println("ZIP-009");

                        // read returns -1 at the end of the entry, which ends the loop; the same
                        // buffer is reused for every entry.
                        while ((read = bis.read(buffer)) > 0) {
                            bos.write(buffer, 0, read);
                        }
                        System.out.println("ZIP-010");
                        bos.flush();
                        System.out.println("ZIP-011");
                        bos.close();
                        System.out.println("ZIP-012");
                        bis.close();
                        System.out.println("ZIP-013");

                    } catch (IOException ex) {
                        System.out.println("ZIP-009-b");
                        // On Mac a file that fails to copy is skipped and extraction goes on with
                        // the next entry; elsewhere the failure aborts the restore.
                        if (AppState.isMac()) {
                            // einzelne Dateien werden hier übersprungen
                        } else {
                            throw ex;
                        }
                    } finally {
                        // Closes whatever streams were opened when the copy failed partway; errors
                        // while closing are ignored.
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException closeEx) {
                            }
                        }
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException closeEx) {
                            }
                        }
                    }
                }
            }

        } catch (IOException ioex) {
            // Every IOException, including one from checkInsideDir, is logged and passed on to
            // onRestore.
            System.out.println("ZIP-IOException");
            throw ioex;
        } finally {
            if (archiveFile != null) {
                // Runs after success and after failure alike; an IOException from close itself
                // also propagates.
                archiveFile.close();
            }
        }
        System.out.println("ZIP-Fertig!");
    } // unzip

    /**
     * Reads every entry to its end and writes nothing, so an archive that cannot be opened or an
     * entry that cannot be read throws IOException before onRestore deletes any data. The entry
     * stream and the archive are closed even when reading fails.
     */
    private void checkArchive(File archive) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            byte[] buffer = new byte[bufferSize];
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                InputStream in = zip.getInputStream(entry);
                try {
                    // The loop only drains the stream; the bytes are discarded.
                    while (in.read(buffer) > 0) {
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Resolves ".." and symbolic links through canonical paths, then compares whole path
     * components with Path.startsWith: with base /data, /data/db/x passes, while /data2/x and /x
     * fail.
     */
    private void checkInsideDir(File file, File baseDir, String entryName) throws IOException {
        if (!file.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath())) {
            throw new IOException("ZIP entry outside target directory: " + entryName);
        }
    }

    /**
     * Returns the folder part of entryPath with its trailing slash: "db/x.mv.db" gives "db/".
     * Without a slash, lastSlash is -1, the folder name is "", and the result is targetDir itself.
     */
    private File getEntryDir(String entryPath, File targetDir) {
        int lastSlash = entryPath.lastIndexOf('/');
        String dirName = entryPath.substring(0, lastSlash + 1);
        return new File(targetDir, dirName);
    }

}
