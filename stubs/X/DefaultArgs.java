// Stand-in for the messenger's Kotlin default-argument helper: bit 2 of the mask means "no attribute set given".
package X;

import android.util.AttributeSet;

public class DefaultArgs {
    public static AttributeSet attributeSet(AttributeSet attrs, int mask) { return (mask & 2) != 0 ? null : attrs; }
}
