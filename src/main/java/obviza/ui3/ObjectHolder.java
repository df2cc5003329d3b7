package obviza.ui3;

/**
 * Mutable slot for one object, e.g. for a result delivered by a callback; null until set.
 */
public class ObjectHolder {

	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
