/*
 * Receives a result object and, when it is a DataRow, sets it as the billing settings panel's
 * payment method. Only a PaymentMethod is accepted, and any other row raises a CAST error. Null
 * results are ignored. updatingUi is false during the call and left true afterwards.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.PaymentMethod;
import obviza.ui2.ResultListener;

class TerminationResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	TerminationResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyPaymentMethod(DataRow record) {
		if(record instanceof PaymentMethod) {
			PaymentMethod r=(PaymentMethod)record;
			tabs.setPaymentMethod(r);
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
				applyPaymentMethod(r);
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
