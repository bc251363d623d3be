// Stand-in for the renamed copy of androidx.lifecycle.Observer the mod bundles.
package androidx.lifecycle;

public interface CCObserver<T> extends Observer<T> {
}
