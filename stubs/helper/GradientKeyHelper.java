// Stand-in for the messenger's small string and toast helper (also named util./helpers.GradientKeyHelper in the code).
package helper;

import android.content.Context;
import android.widget.Toast;

public class GradientKeyHelper {

    public static String concat(String a, int b) {
        return a + b;
    }

    public static String concat(StringBuilder prefix, String a, String b) {
        return prefix.append(a).append(b).toString();
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    public static void showToast(String text, Context context, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
