/*
 * Modal dialog for entering a barcode and handing it to a ResultListener, with a status line the
 * listener can update afterwards. Construction builds the Swing components, stores the app and
 * listener, then translates the labels and centres the window. handleAction(0) submits a list
 * holding the barcode and a BarcodeResultHandler; that handler later posts a BarcodeResultRunnable
 * on the event thread, which may clear the field, set the status text and colour, or hide the
 * dialog. Escape and the close button hide the dialog without disposing it.
 */
package obviza.ui2;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.Translator.Messages;

 public class BarcodeDialog extends javax.swing.JDialog implements TabHost {

    /** Creates new form BarcodeDialog */
    public BarcodeDialog(AppState aapp,ResultListener listener) {
        // Modal and owned by the application frame, so it blocks input to that frame while
        // visible.
        super(aapp.getFrame(), true);
        // initComponents runs before app is assigned, and finishInit needs app for translations, so
        // finishInit must come after both assignments.
        initComponents();
        app=aapp;
            handler=listener;

			finishInit();
	}

	private void finishInit() {
		// initDialog centres using getWidth and getHeight, which hold real sizes only because
		// initComponents already called pack.
		initDialog();
		
		// barcodeText is static, so each new dialog overwrites the value seen everywhere else.
		barcodeText = app.translate("strichcode");

		setTitle(Messages.get("strichcode_eingeben"));
		barcodeLabel.setText(app.translate("barcode")+":");
		closeButton.setText(app.translate("schliessen"));

		// Replaces the placeholder texts set in initComponents; a single space keeps the status
		// label one line tall while it has nothing to show.
		barcodeField.setText("");
		statusLabel.setText(" ");

		FilterBinder.bind(this, barcodeField, 0);

		// display() reports this flag, so it stays false until every step above has finished
		// without throwing.
		initialized = true;
	}

	@Override
	public void handleAction(int row) {
		// Only row 0 submits; 0 is also the value passed with barcodeField to FilterBinder.bind.
		if (row == 0) submitData();
	}
	
	 public static  String barcodeText;

	private AppState app;
	private ResultListener handler;

	private boolean initialized=false;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        barcodeLabel = new javax.swing.JLabel();
        barcodeField = new javax.swing.JTextField();
        closeButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();

        // Closing the window disposes it, while Escape and the close button only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        barcodeLabel.setText("Barcode:");

        barcodeField.setText("jTextField1");

        closeButton.setText("Schließen");
        closeButton.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
			public void focusGained(java.awt.event.FocusEvent evt) {
                closeButtonFocusGained(evt);
            }
        });
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        statusLabel.setText("jLabel2");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(closeButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(barcodeLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(barcodeField, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusLabel)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

    private void closeButtonFocusGained(java.awt.event.FocusEvent evt) {
		// Whenever the close button gains focus, for example by Tab, focus goes back to
		// barcodeField, so typed or scanned input keeps landing in the field.
		barcodeField.requestFocus();

	}


	private void initDialog() {
		
		
		addEscape();
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: a 1920x1080 screen and a 400x150 dialog give x = 760 and y = 465 - 100 = 365,
		// placing the dialog 100 pixels above centre.
		this.setLocation( (screenSize.width - this.getWidth()) / 2,(screenSize.height - this.getHeight()) / 2-100);
	}
	
	
	public void setDialogY(int y) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Keeps the horizontal centring but uses y as an absolute screen position.
		this.setLocation( (screenSize.width - this.getWidth()) / 2,y);
		
	}
	
	private void addEscape() {
	  	ActionListener escListener = new EscapeActionListener(this);
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component holds focus.
		this.getRootPane().registerKeyboardAction(escListener, escape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}


	@Override
	public boolean display() {
		return initialized;
	}


	private void submitData() {
		String barcode = barcodeField.getText();
		// Empty text is ignored; the text is not trimmed, so whitespace alone is still submitted.
		if (barcode.isEmpty()) {
			return;
		}
		
		// The handler gives the receiver a way to report back to this dialog; it reacts only to a
		// StringHolder result.
		BarcodeResultHandler handle = new BarcodeResultHandler(this);

		List params = new ArrayList();
		params.add(barcode);
		params.add(handle);
		handler.onResult(params);
	}

    // Variables declaration - do not modify
    javax.swing.JTextField barcodeField;
    private javax.swing.JLabel barcodeLabel;
    private javax.swing.JButton closeButton;
    /**
     * Package-private, like barcodeField, so BarcodeResultRunnable can change its text and colour.
     */
    javax.swing.JLabel statusLabel;
    // End of variables declaration

}
