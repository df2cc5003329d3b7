/*
 * Receives a result object and, when it is a DataRow, gives it to the billing settings panel as
 * its own address through setOwnAddress. Only an AddressRecord is accepted, and other rows raise a
 * CAST error. Null results are ignored. updatingUi is cleared around the step and left true.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.AddressRecord;
import obviza.ui2.ResultListener;

class PaymentResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	PaymentResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyOwnAddress(DataRow record) {
		if(record instanceof AddressRecord) {
			AddressRecord r=(AddressRecord)record;
			tabs.setOwnAddress(r);
		} else
		{
			// Any other DataRow is reported with its class name instead of being set.
			tabs.context.showError("CAST: "+record.getClass().toString());
		}
	}
	@Override
	public void onResult(Object result) {
		if (result!=null) {				
			if(result instanceof DataRow) {
				DataRow r=(DataRow)result;
				tabs.updatingUi=false;
				applyOwnAddress(r);
				tabs.updatingUi=true;
			} else
			if(result instanceof List) {
				List<?> list=(List<?>)result;
				for(Object o : list) {

				}
			}
		} 
	}
}
