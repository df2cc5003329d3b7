/*
 * Shows five print-layout values in labelled text fields inside a titled border and writes them
 * back as global settings when the save button is pressed. The static getters each read one
 * setting through read, which trims it and falls back to a fixed default, so callers need no
 * panel. loadSettings fills the fields through the same getters. The constructor builds the
 * components, then labels them, then attaches MarginSaveListener, while the fields are filled only
 * on the first prepare call.
 */
package obviza.dictionary.ui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.table.popup.TreeItemContent;

/**
 * Settings tab for the print layout of invoices and documents: the four page margins (CSS lengths
 * such as "1cm") and the height of the envelope window in pixels. The values are global settings;
 * the static getters fill the #margin_*# and #envelope_window# tokens of the HTML templates.
 */
public class MarginPanel extends JPanel implements TreeItemContent {

    private static String iconPath = "16_16/status2_16.png";

    /**
     * Setting keys shared by read and saveSettings; if one is changed, a value stored under the
     * old key is no longer read and the getter falls back to its default.
     */
    static final String TOP = "druck.rand_oben";
    static final String LEFT = "druck.rand_links";
    static final String RIGHT = "druck.rand_rechts";
    static final String BOTTOM = "druck.rand_unten";
    static final String WINDOW = "druck.fenster";

    /**
     * Static, so every panel shares it; each construction overwrites it with a fresh translation.
     */
    public static String marginLabel;

    /**
     * Assigned between initComponents and initLabels because initLabels uses it to translate the
     * save button text.
     */
    AppState session;
    /**
     * Set by the first prepare call; while it is false the fields are still empty, and saving then
     * stores empty strings, which read turns back into defaults.
     */
    private boolean initialized = false;

    public MarginPanel(AppState session) {
        // Must run before initLabels, which sets text on the labels, border and button created
        // here.
        initComponents();
        this.session = session;
        initLabels();
        saveButton.addActionListener(new MarginSaveListener(this));
    }

    public static String getTopMargin(AppState app) {
        // Example: a stored value of " 2.5cm " gives "2.5cm"; no value or only spaces gives "1cm".
        return read(app, TOP, "1cm");
    }

    public static String getLeftMargin(AppState app) {
        return read(app, LEFT, "1.5cm");
    }

    public static String getRightMargin(AppState app) {
        return read(app, RIGHT, "1cm");
    }

    public static String getBottomMargin(AppState app) {
        return read(app, BOTTOM, "2cm");
    }

    public static String getEnvelopeWindow(AppState app) {
        // The default is a pixel count kept as a string; neither this getter nor saveSettings
        // checks that the value is numeric.
        return read(app, WINDOW, "120");
    }

    /**
     * A missing or empty setting, or one that cannot be read, gives the default.
     */
    private static String read(AppState app, String key, String defaultValue) {
        // Starts as null so that a failed read falls through to the default below.
        String value = null;
        try {
            value = app.getSetting(key);
        } catch (AppException ex) {
            // The error is shown but not rethrown, so every getter still returns a usable string.
            app.showException(ex);
        }
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        return value.trim();
    }

    private void initLabels() {
        // marginLabel is what toString returns, so the tab text comes from this key, the same one
        // used for the border title.
        marginLabel = Messages.getString("seitenraender");
        ((TitledBorder) borderPanel.getBorder()).setTitle(Messages.getString("seitenraender"));
        topLabel.setText(Messages.getString("rand_oben") + ":");
        leftLabel.setText(Messages.getString("rand_links") + ":");
        rightLabel.setText(Messages.getString("rand_rechts") + ":");
        bottomLabel.setText(Messages.getString("rand_unten") + ":");
        windowLabel.setText(Messages.getString("briefumschlag-fenster_(pixel)") + ":");
        saveButton.setText(session.translate("speichern"));
    }

    private void loadSettings() {
        // Each field shows the default when its setting is missing or blank, since the getters
        // never return null.
        topField.setText(getTopMargin(session));
        leftField.setText(getLeftMargin(session));
        rightField.setText(getRightMargin(session));
        bottomField.setText(getBottomMargin(session));
        windowField.setText(getEnvelopeWindow(session));
    }

    /**
     * Writes the five values as global settings.
     */
    void saveSettings() {
        // The five writes share one try block: if one throws, the error is shown, later keys are
        // not written and earlier ones stay saved.
        try {
            // Values are trimmed but not checked; an empty field is stored as an empty string,
            // which read later replaces with the default.
            session.setSetting(TOP, topField.getText().trim());
            session.setSetting(LEFT, leftField.getText().trim());
            session.setSetting(RIGHT, rightField.getText().trim());
            session.setSetting(BOTTOM, bottomField.getText().trim());
            session.setSetting(WINDOW, windowField.getText().trim());
        } catch (AppException ex) {
            session.showException(ex);
        }
    }

    private void initComponents() {
        borderPanel = new JPanel();
        topLabel = new JLabel();
        leftLabel = new JLabel();
        rightLabel = new JLabel();
        bottomLabel = new JLabel();
        windowLabel = new JLabel();
        topField = new JTextField(8);
        leftField = new JTextField(8);
        rightField = new JTextField(8);
        bottomField = new JTextField(8);
        windowField = new JTextField(8);
        saveButton = new JButton();

        // Placeholder title, replaced with the translated text in initLabels.
        borderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Seitenränder"));

        GroupLayout borderLayout = new GroupLayout(borderPanel);
        borderPanel.setLayout(borderLayout);
        // Horizontally: a right-aligned column of labels, a related gap, then a left-aligned
        // column holding the fields and the save button, with trailing space of at least 300 that
        // can grow.
        borderLayout.setHorizontalGroup(
                borderLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(topLabel)
                                .addComponent(leftLabel)
                                .addComponent(rightLabel)
                                .addComponent(bottomLabel)
                                .addComponent(windowLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(topField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(leftField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rightField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bottomField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(windowField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(saveButton))
                        .addContainerGap(300, Short.MAX_VALUE)
        );
        // Vertically each label shares a baseline with its field, one row per setting in the order
        // top, left, right, bottom, window, followed by the button and growing space below.
        borderLayout.setVerticalGroup(
                borderLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(topLabel).addComponent(topField))
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(leftLabel).addComponent(leftField))
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(rightLabel).addComponent(rightField))
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(bottomLabel).addComponent(bottomField))
                        .addGroup(borderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(windowLabel).addComponent(windowField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The bordered panel stretches across the width but keeps its preferred height at the top,
        // with a gap of at least 205 below that can grow.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(borderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()
        );
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(borderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(205, Short.MAX_VALUE)
        );
    }

    private JPanel borderPanel;
    private JLabel topLabel;
    private JLabel leftLabel;
    private JLabel rightLabel;
    private JLabel bottomLabel;
    private JLabel windowLabel;
    JTextField topField;
    JTextField leftField;
    JTextField rightField;
    JTextField bottomField;
    JTextField windowField;
    private JButton saveButton;

    @Override
    public void prepare() {
        // Loads only on the first call.
        if (!initialized) {
            loadSettings();
            initialized = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    /**
     * Nothing happens on activation; settings are read only in prepare, so values changed
     * elsewhere after the first prepare are not shown.
     */
    @Override
    public void activate() {
    }

    @Override
    public String toString() {
        // Static, so every MarginPanel returns the label set by the most recent construction, and
        // null before any panel has been built.
        return marginLabel;
    }
}
