// Stand-in for the renamed copy of androidx.arch.core.util.Function the mod bundles.
package androidx.arch.core.util;

public interface CCFunction<I, O> extends Function<I, O> {
}
