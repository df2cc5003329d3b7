/*
 * Applies a barcode result to the dialog on the event thread: a flag equal to "1" clears the
 * field, colours the status red or hides the dialog, and any other value leaves the field and
 * visibility unchanged and sets the colour to black.
 */
package obviza.ui2;

import java.awt.Color;

class BarcodeResultRunnable implements Runnable {
    final String clearField;
    final String statusText;
    final String errorFlag;
    final String closeFlag;
    final BarcodeResultHandler handler;


    BarcodeResultRunnable(BarcodeResultHandler handler, String clearField, String statusText, String errorFlag, String closeFlag) {

        this.handler = handler;
        this.clearField = clearField;
        this.statusText = statusText;
        this.errorFlag = errorFlag;
        this.closeFlag = closeFlag;
    }

    public void run() {
        if(clearField.equals("1"))
            handler.dialog.barcodeField.setText("");
        // The status text is applied every time, even when empty.
        handler.dialog.statusLabel.setText(statusText);

        if(errorFlag.equals("1"))
            handler.dialog.statusLabel.setForeground(Color.red);
        else
            handler.dialog.statusLabel.setForeground(Color.black);
        if(closeFlag.equals("1"))
            handler.dialog.setVisible(false);
    }
}
