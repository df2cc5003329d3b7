package obviza.h.filedialog;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

/**
 * Unified file dialog that uses Swing's JFileChooser on Windows and for folders outside macOS,
 * and java.awt.FileDialog otherwise.
 */
public class FileChooser {

    /**
     * Show a file open/save dialog.
     *
     * @param mode        FileDialog.LOAD or FileDialog.SAVE
     * @param selectionMode JFileChooser.FILES_ONLY or DIRECTORIES_ONLY
     * @param dir         initial directory (or null)
     * @param file        initial filename
     * @param pdf         add PDF filter
     * @param csv         add CSV filter
     * @param jpg         add image filter (JPG, GIF, PNG)
     * @return selected File, or null if cancelled
     */
    public static File chooseFile(AppState state, int mode, int selectionMode,
            String dir, String file, boolean pdf, boolean csv, boolean jpg) {

        // When both pdf and csv are set, the CSV title wins because it is assigned last.
        String title;
        if (selectionMode == JFileChooser.FILES_ONLY) {
            title = Messages.getString("datei_auswaehlen");
            if (pdf) title = Messages.getString("pdf-datei_auswaehlen");
            if (csv) title = Messages.getString("csv-datei_auswaehlen");
        } else {
            title = Messages.getString("verzeichnis_auswaehlen");
        }

        // Only the Swing path uses selectionMode and the image filter, so it also takes folder
        // choices outside macOS. The AWT dialog gets just the title, directory and suggested name.
        if (AppState.isWindows() || selectionMode != JFileChooser.FILES_ONLY && !AppState.isMac()) {
            return showJFileChooser(state, mode, selectionMode, dir, file, title, pdf, csv, jpg);
        } else {
            return showAWTFileDialog(state, mode, title, dir, file, pdf, csv);
        }
    }

    private static File showJFileChooser(AppState state, int mode, int selectionMode,
            String dir, String file, String title, boolean pdf, boolean csv, boolean jpg) {

        JFileChooser chooser = createChooser(dir, title);
        if (selectionMode == JFileChooser.FILES_ONLY) {
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        // file must not be null here. An empty string leaves nothing preselected.
        if (!file.isEmpty()) {
            chooser.setSelectedFile(new File(file));
        }

        if (pdf) {
            // This drops the first choosable filter, which is the accept-all entry on a fresh
            // chooser. If csv is also set, that second removal drops the PDF filter, so only the
            // CSV filter remains.
            chooser.removeChoosableFileFilter(chooser.getChoosableFileFilters()[0]);
            String name = Messages.getString("pdf-format");
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(name, "pdf"));
        }
        if (csv) {
            chooser.removeChoosableFileFilter(chooser.getChoosableFileFilters()[0]);
            String name = Messages.getString("csv-format");
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(name, "csv"));
        }
        if (jpg) {
            String name = Messages.getString("bilder");
            // The image filter becomes the active filter, and the accept-all entry is then removed
            // from the list.
            chooser.setFileFilter(new FileNameExtensionFilter("JPG, GIF, PNG " + name, "jpg", "gif", "png"));
            chooser.setAcceptAllFileFilterUsed(false);
        }

        if (mode == FileDialog.LOAD) {
            if (chooser.showOpenDialog(state.getFrame()) == JFileChooser.APPROVE_OPTION) {
                return chooser.getSelectedFile();
            }
        } else {
            if (chooser.showSaveDialog(state.getFrame()) == JFileChooser.APPROVE_OPTION) {
                return chooser.getSelectedFile();
            }
        }
        // Reached on cancel, close or error, so callers must handle null.
        return null;
    }

    private static FileDialog createDialog(Frame frame, String title, int mode, String dir) {
        FileDialog dialog = new FileDialog(frame, title, mode);
        // A null or empty dir leaves the dialog at its default directory.
        if (dir != null && !dir.isEmpty()) dialog.setDirectory(dir);
        dialog.setMultipleMode(false);
        return dialog;
    }

    /**
     * A null or empty dir falls back to the chooser's default directory.
     */
    private static JFileChooser createChooser(String dir, String title) {
        JFileChooser chooser = (dir != null && !dir.isEmpty())
                ? new JFileChooser(dir) : new JFileChooser();
        chooser.setDialogTitle(title);
        return chooser;
    }

    private static File firstFile(FileDialog dialog) {
        File[] files = dialog.getFiles();
        // An empty array means the dialog was cancelled.
        if (files.length == 0) return null;
        File f = files[0];
        if (!f.exists()) new File(f.toString());
        return f;
    }

    private static File showAWTFileDialog(AppState state, int mode, String title,
            String dir, String file, boolean pdf, boolean csv) {
        FileDialog dialog = createDialog(state.getFrame(), title, mode, dir);
        // On macOS this property makes the native dialog pick files rather than directories. It
        // takes effect when the dialog is shown.
        System.setProperty("apple.awt.fileDialogForDirectories", "false");
        // If both flags are set, the CSV suggestion replaces the PDF one.
        if (pdf) dialog.setFile(file + ".pdf");
        if (csv) dialog.setFile(file + ".csv");
        dialog.setVisible(true);
        return firstFile(dialog);
    }
}
