// Stand-in for the messenger's styled-attribute helper: the view's attributes of a styleable.
package X;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class StyledAttrs {
    public static TypedArray obtain(Context context, AttributeSet attrs, int[] styleable) { return context.obtainStyledAttributes(attrs, styleable); }
}
