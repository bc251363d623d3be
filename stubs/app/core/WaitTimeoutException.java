// Stand-in for the messenger's wait timeout.
package app.core;

public class WaitTimeoutException extends Exception {
}
