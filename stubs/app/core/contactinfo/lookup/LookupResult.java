// Stand-in for the messenger's number lookup outcomes.
package app.core.contactinfo.lookup;

public enum LookupResult {
    SUCCESS, ERROR;

    public boolean isSuccess() { return this == SUCCESS; }
}
