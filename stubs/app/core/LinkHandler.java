// Stand-in for the messenger's link click handling in text views.
package app.core;

public class LinkHandler {
}
