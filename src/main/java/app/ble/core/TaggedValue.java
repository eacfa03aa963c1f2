/*
 * Holds a key and value fixed at construction plus a label that stays null until setLabel is
 * called; only the label can change afterwards.
 */
package app.ble.core;

public class TaggedValue {

    private String                       key;
    private String                       label;
    private Object value;
    public TaggedValue(String key, Object value)
    {
        this.key = key;
        this.value = value;
    }




    public String getKey()
    {
        return key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue()
    {
        return value;
    }
}
