/*
 * Callback passed along with a submitted barcode; given a StringHolder it copies its four flags
 * and posts their effect on the dialog to the Swing event thread, ignoring any other result type.
 */
package obviza.ui2;

import javax.swing.SwingUtilities;

import obviza.ui3.StringHolder;

 class BarcodeResultHandler
    implements ResultListener
{
    final BarcodeDialog dialog;

    BarcodeResultHandler(BarcodeDialog dialog)
    {
        super();
        this.dialog = dialog;
        
    }

	public void onResult(Object result)
    {
        if(!(result instanceof StringHolder))
            return;
        StringHolder params = (StringHolder)result;
        final String clearField = params.getClearFlag();
        final String statusText = params.getStatusText();
        final String errorFlag = params.getErrorFlag();
        final String closeFlag = params.getCloseFlag();
        SwingUtilities.invokeLater(new BarcodeResultRunnable(this, clearField, statusText, errorFlag, closeFlag));
    }
}
