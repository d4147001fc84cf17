/*
 * Declares an empty public class whose one member is an explicit public no-argument constructor.
 */
package sdk.b.a.a.b;

public class d {
    public d() {
    }
}
