/*
 * Receives a result object and, when it is a DataRow, gives it to the billing settings panel as
 * its mail template. A MailTemplate is set, and any other DataRow raises a CAST error. Null
 * results are ignored. The panel's updatingUi flag is false only during that step and is left true
 * afterwards, whatever it held before.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.MailTemplate;
import obviza.ui2.ResultListener;

class ChangeResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	ChangeResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyMailTemplate(DataRow record) {
		if(record instanceof MailTemplate) {
			MailTemplate r=(MailTemplate)record;
			tabs.setMailTemplate(r);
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
				applyMailTemplate(r);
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
