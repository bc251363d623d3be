// Stand-in for the renamed copy of androidx.lifecycle.LifecycleOwner the mod bundles.
package androidx.lifecycle;

public interface CCLifecycleOwner extends LifecycleOwner {
}
