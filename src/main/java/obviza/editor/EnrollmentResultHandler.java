/*
 * Receives a result object and, when it is a DataRow, passes it to the billing settings panel's
 * setBank if it is BankData. Any other DataRow is reported as a CAST error. Null results are
 * ignored. updatingUi is false only during that step and ends true.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.BankData;
import obviza.ui2.ResultListener;

class EnrollmentResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	EnrollmentResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyBank(DataRow record) {
		if(record instanceof BankData) {
			BankData r=(BankData)record;
			tabs.setBank(r);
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
				applyBank(r);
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
