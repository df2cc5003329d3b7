/*
 * Receives the route chosen in the dialog opened by ContractFormPanel.openOrderRouteChooser and
 * writes that route's name into the panel's order route combo. Null results are ignored. While the
 * name is applied, the panel's updating flag is false, so its display() reports false. The flag is
 * true again afterwards.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.OrderRoute;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class OrderResultHandler implements ResultListener {
	final ContractFormPanel panel;
	OrderResultHandler(ContractFormPanel panel){this.panel=panel;}
	
	private void showOrder(DataRow record) {
		if(record instanceof OrderRoute) {
			OrderRoute r=(OrderRoute)record;
			CommonUtil.selectOrAddItem(r.getName(), panel.orderPathCombo);
		} else {
			// Any other DataRow is reported with its class name instead of being shown.
			panel.context.showError("CAST: "+record.getClass().toString());
		}
	}
	
	@Override
	public void onResult(Object result) {
		if (result!=null) {				
			if(result instanceof DataRow) {
				DataRow r=(DataRow)result;
				panel.updating=false;
				showOrder(r);
				panel.updating=true;
			} else
			if(result instanceof List) {
				@SuppressWarnings("unchecked")
				List<Object> list=(List<Object>)result;
				for(Object o : list) {

				}
			}
		}
	}
}
