package obviza.ui3;

/**
 * Small text holder used three ways: as a mutable string (empty until set), as a key/label pair
 * shown by its label, and as the reply to the barcode dialog (clear field, status text, error and
 * close flags, each "1" or "0").
 */
public class StringHolder {

	private String value = "";

	private String key;

	private String label;

	private String clearFlag;

	private String statusText;

	private String errorFlag;

	private String closeFlag = "0";

	public StringHolder() {
	}

	public StringHolder(String key, String label) {
		this.key = key;
		this.label = label;
		this.value = label;
	}

	public StringHolder(String clearFlag, String statusText, String errorFlag) {
		this.clearFlag = clearFlag;
		this.statusText = statusText;
		this.errorFlag = errorFlag;
	}

	public StringHolder(String clearFlag, String statusText, String errorFlag, String closeFlag) {
		this(clearFlag, statusText, errorFlag);
		this.closeFlag = closeFlag;
	}

	public String get() {
		return value;
	}

	public void set(String value) {
		this.value = value;
	}

	public String getValue() {
		return get();
	}

	public void setValue(String value) {
		set(value);
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public String getClearFlag() {
		return clearFlag;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getErrorFlag() {
		return errorFlag;
	}

	public String getCloseFlag() {
		return closeFlag;
	}

	@Override
	public String toString() {
		return label != null ? label : value;
	}
}
