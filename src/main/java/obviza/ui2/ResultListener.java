/*
 * Single callback taking an untyped result; BarcodeDialog passes a list.
 */
package obviza.ui2;

public interface ResultListener {
	public void onResult(Object result);
}
