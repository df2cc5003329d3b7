/*
 * Drives backup and restore through the running program's settings tree, as a user would. Each
 * test starts the main window, selects the backup or restore node and fills fields, presses
 * buttons and answers message boxes through StartDriver. AppDataPaths.overrideDir decides which
 * data folder a restore or backup works on; each test that changes it puts the earlier value back
 * in finally, so later tests go on with the first data. The cases are a full backup restored into
 * a new folder, a truncated zip that must leave the current data alone, and a backup that fails
 * part way and must leave no zip.
 */
package obviza.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import obviza.ObviZa;
import obviza.StartDriver;
import obviza.cache.Database;
import obviza.core.MessageDialog;
import obviza.dict.CustomerDao;
import obviza.dictionary.CustomerRecord;
import obviza.settings.SettingsTreeBuilder;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * Backup and restore from the Einstellungen tab.
 */
public class RestorePanelTest {

    @BeforeClass
    public static void firstStart() throws Exception {
        StartDriver.ensureFirstStart();
    }

    @AfterClass
    public static void end() {
        StartDriver.releaseExit();
    }

    /**
     * Selects the first node, in depth-first order, whose user object is an instance of type, and
     * throws an AssertionError when the tree has none.
     */
    private static void open(JTree tree, Class<?> type) throws Exception {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (type.isInstance(node.getUserObject())) {
                final JTree t = tree;
                // Swing components are changed on the event dispatch thread; invokeAndWait returns
                // only after the selection has been made, so the caller can look for the panel at
                // once.
                EventQueue.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        t.setSelectionPath(new TreePath(node.getPath()));
                    }
                });
                return;
            }
        }
        throw new AssertionError("no node " + type.getSimpleName());
    }

    /** Answers the next message box with its first button (OK / Yes). */
    private static void answer() throws Exception {
        JDialog message = StartDriver.waitForMessage();
        // The first button is taken as the confirming one; a box whose first button means
        // something else would be answered wrongly.
        StartDriver.click(StartDriver.components(message, JButton.class).get(0));
    }

    /** Opens the backup panel of the settings tree and starts a backup into the folder dir. */
    private static void backUpInto(SettingsTreeBuilder settings, JTree tree, final File dir) throws Exception {
        open(tree, BackupPanel.class);
        BackupPanel backup = StartDriver.components(settings, BackupPanel.class).get(0);
        // the folder is taken in the chooser, the only way to fill the path field
        StartDriver.click(StartDriver.button(backup, "auswaehlen..."));
        // The chooser sits inside a modal dialog, so the dialog is waited for first and the
        // chooser taken from inside it.
        JFileChooser chooser = StartDriver.components(StartDriver.waitForWindow(JDialog.class), JFileChooser.class).get(0);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Setting the file and approving on the event thread works like picking the folder
                // and pressing the approve button.
                chooser.setSelectedFile(dir);
                chooser.approveSelection();
            }
        });
        StartDriver.click(StartDriver.button(backup, "daten_sichern"));
    }

    @Test
    public void backupRestoredIntoANewDataDirectoryHoldsTheCustomers() throws Exception {
        ObviZa frame = StartDriver.secondStart();
        CustomerRecord customer = new CustomerRecord();
        customer.setNumber("K-4711");
        customer.setCompanyName("Sicherung GmbH");
        CustomerDao.save(customer);
        Thread.sleep(2000);

        SettingsTreeBuilder settings = (SettingsTreeBuilder) StartDriver.selectTab(frame, "einstellungen");
        JTree tree = StartDriver.components(settings, JTree.class).get(0);

        File backupDir = Files.createTempDirectory("obviza-backup").toFile();
        backUpInto(settings, tree, backupDir);
        MessageDialog saved = StartDriver.waitForWindow(MessageDialog.class);
        StartDriver.click(StartDriver.button(saved, "weiter"));
        // The folder was created empty for this test, so the single file in it after the backup is
        // the zip.
        File zip = backupDir.listFiles()[0];

        // Kept so the finally block can point the program back at the first data.
        String dataDir = AppDataPaths.overrideDir;
        File newDir = Files.createTempDirectory("obviza-restored").toFile();
        try {
            // The restore unpacks into the folder this points to, which is then opened below with
            // JDBC directly.
            AppDataPaths.overrideDir = newDir.getAbsolutePath();
            open(tree, RestorePanel.class);
            RestorePanel restore = StartDriver.components(settings, RestorePanel.class).get(0);
            StartDriver.setText(StartDriver.components(restore, JTextComponent.class).get(0), zip.getAbsolutePath());
            StartDriver.click(StartDriver.button(restore, "daten_wiederherstellen"));
            // Two message boxes follow the restore button; both are answered with their first
            // button.
            answer();
            answer();
            Thread.sleep(1000);
            // Status 0 is what the program recorded when it ended after the restore.
            assertEquals(Integer.valueOf(0), StartDriver.exitStatus);

            // The H2 URL is built from the new folder and the database name user_db, so only the
            // restored files are read.
            Connection con = DriverManager.getConnection("jdbc:h2:" + newDir + File.separator + "user_db", "user", "<db-password>");
            PreparedStatement ps = con.prepareStatement("select count(*) from kunde where firmenname=?");
            ps.setString(1, "Sicherung GmbH");
            ResultSet rs = ps.executeQuery();
            rs.next();
            // Exactly one customer with this company name: the one saved before the backup was
            // made.
            assertEquals(1, rs.getInt(1));
            con.close();
        } finally {
            // the program ended after the restore; the other tests go on with the first data
            AppDataPaths.overrideDir = dataDir;
            // Both calls run after overrideDir is back to the first folder, so they open the first
            // data and not the restored copy.
            Database.start();
            H2Connection.init();
        }
    }

    @Test
    public void backupCutShortLeavesTheDataDirectoryInPlace() throws Exception {
        ObviZa frame = StartDriver.secondStart();
        SettingsTreeBuilder settings = (SettingsTreeBuilder) StartDriver.selectTab(frame, "einstellungen");
        JTree tree = StartDriver.components(settings, JTree.class).get(0);

        // a backup whose copy broke off half way: the zip's directory at its end is missing
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip is built in memory and only its first half written out: the entry's data remain
        // but the central directory at the end is lost.
        ZipOutputStream out = new ZipOutputStream(bytes);
        // The entry holds 4096 zero bytes under a data file's name.
        out.putNextEntry(new ZipEntry("obviza/user_db.mv.db"));
        out.write(new byte[4096]);
        out.closeEntry();
        out.close();
        File zip = File.createTempFile("data_cut", ".zip");
        // Example: if the finished zip were 4300 bytes, Arrays.copyOf keeps bytes 0 to 2149.
        Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));

        String dataDir = AppDataPaths.overrideDir;
        File oldDir = Files.createTempDirectory("obviza-kept").toFile();
        File kept = new File(oldDir, "user_db.mv.db");
        // A three-byte file in the folder the restore targets; it must still be there after the
        // failed restore.
        Files.write(kept.toPath(), new byte[] { 1, 2, 3 });
        try {
            AppDataPaths.overrideDir = oldDir.getAbsolutePath();
            open(tree, RestorePanel.class);
            RestorePanel restore = StartDriver.components(settings, RestorePanel.class).get(0);
            StartDriver.setText(StartDriver.components(restore, JTextComponent.class).get(0), zip.getAbsolutePath());
            StartDriver.click(StartDriver.button(restore, "daten_wiederherstellen"));
            // The first box confirms the restore.
            answer();
            // the error message
            answer();
            // No exit status was recorded, so the program did not end after the failed restore.
            assertNull(StartDriver.exitStatus);
            assertTrue(kept.isFile());
        } finally {
            AppDataPaths.overrideDir = dataDir;
        }
    }

    @Test
    public void failedBackupLeavesNoZipBehind() throws Exception {
        ObviZa frame = StartDriver.secondStart();
        SettingsTreeBuilder settings = (SettingsTreeBuilder) StartDriver.selectTab(frame, "einstellungen");
        JTree tree = StartDriver.components(settings, JTree.class).get(0);

        // a link in the data folder whose file is gone cannot be read, so the backup fails part way
        File gone = new File(AppDataPaths.getAppDir(), "gone.png");
        // The link points to missing.png, which is never created, so reading through it fails;
        // this needs a file system that allows symbolic links.
        Files.createSymbolicLink(gone.toPath(), new File(AppDataPaths.getAppDir(), "missing.png").toPath());
        File backupDir = Files.createTempDirectory("obviza-backup").toFile();
        try {
            backUpInto(settings, tree, backupDir);
            // the error message
            answer();
            // One second is given after the error before the folder is listed.
            Thread.sleep(1000);
            // a partial zip would later be taken for a whole backup
            assertEquals(0, backupDir.listFiles().length);
        } finally {
            // Removes the dangling link so it does not stay in the data folder the other tests
            // use.
            gone.delete();
        }
    }
}
