/*
 * Receives a result object and, when it is a DataRow that is a TableTemplate, sets it as the
 * billing settings panel's footer. Other DataRow types raise a CAST error, and null is ignored.
 * updatingUi is false during the hand-over and left true afterwards.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TableTemplate;
import obviza.ui2.ResultListener;

class ReminderResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	ReminderResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyFooter(DataRow record) {
		if(record instanceof TableTemplate) {
			TableTemplate r=(TableTemplate)record;
			tabs.setFooter(r);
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
				applyFooter(r);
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
