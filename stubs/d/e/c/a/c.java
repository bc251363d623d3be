// Stand-in for the obfuscated libphonenumber NumberParseException: carries the real one.
package d.e.c.a;

public class c extends Exception {
    public c(Throwable cause) { super(cause); }
}
