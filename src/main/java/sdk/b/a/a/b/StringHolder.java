/*
 * Mutable holder for one String value, which stays null until setValue is called.
 */
package sdk.b.a.a.b;

public class StringHolder extends d {
    private String value;

    public StringHolder() {
        super();
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
