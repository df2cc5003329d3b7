package obviza.role.ui;

import obviza.ui2.ResultListener;

class PrintResultCallback implements ResultListener{
	final PrintActionListener action;
	
	PrintResultCallback(final PrintActionListener listener){
		action = listener;
	}
	@Override
	public void onResult(Object limitSnapshot) {
        // -1 matches the initial rowLimit but does not follow later changes to it.
        action.owner.reload(null, -1);
        action.table.requestFocus();
    }

	
}
