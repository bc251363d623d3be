// Stand-in for the messenger's number lookup modes.
package app.core.contactinfo.lookup;

public enum LookupMode { ADD_CONTACT }
