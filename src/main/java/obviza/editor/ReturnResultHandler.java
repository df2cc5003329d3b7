/*
 * Receives a result object and, when it is a DataRow, gives it to the billing settings panel
 * through setHtmlTemplate. Only an HtmlTemplate is accepted, and other rows raise a CAST error.
 * Null results are ignored. updatingUi is cleared during the step and left true afterwards.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.HtmlTemplate;
import obviza.ui2.ResultListener;

class ReturnResultHandler implements ResultListener {
	final BillingSettingsPanel tabs;
	ReturnResultHandler(BillingSettingsPanel tabs){this.tabs=tabs;}
	private void applyHtmlTemplate(DataRow record) {
		if(record instanceof HtmlTemplate) {
			HtmlTemplate r=(HtmlTemplate)record;
			tabs.setHtmlTemplate(r);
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
				applyHtmlTemplate(r);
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
