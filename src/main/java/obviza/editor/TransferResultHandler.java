/*
 * Receives a result object and, when it is a DataRow that is a Logo, sets it on the billing
 * settings panel through setLogo. Other DataRow types raise a CAST error, and null is ignored.
 * updatingUi is cleared around the step and ends true.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Logo;
import obviza.ui2.ResultListener;

class TransferResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	TransferResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyLogo(DataRow record) {
		if(record instanceof Logo) {
			Logo r=(Logo)record;
			tabs.setLogo(r);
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
				applyLogo(r);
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
