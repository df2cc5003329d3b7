package obviza.cache;

/**
 * One sort criterion: the cell to read and a mode code, both -1 until set.
 */
public class SortKey
{

	private int field = -1;
	private int direction = -1;

	public int getField() {
		return field;
	}
	/**
	 * @param field the field to set
	 */
	public void setField(int field) {
		this.field = field;
	}
	/**
	 * @return the direction
	 */
	public int getDirection() {
		return direction;
	}
	/**
	 * @param direction the direction to set
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

}
