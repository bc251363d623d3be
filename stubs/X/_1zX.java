// Stand-in for the Kotlin default-constructor marker the messenger's views take.
package X;

public final class _1zX {
}
