/*
 * Name plus an optional value with no setters; the one-argument constructor leaves the value null.
 */
package app.ble.core;

public class NamedValue {

	private String name;
	private Object value;

	public NamedValue(String name) {
		this.name = name;
	}

	public NamedValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
