/*
 * A text view that fills itself from its own resource id once it is constructed. A view with id
 * my_name shows the push_name value from a startup_prefs preferences file. A view with id
 * my_number appends self_display_name from the package's _preferences_light file. A view with id
 * my_status shows yo.getMyStatus. Every constructor goes through a static starter into init, which
 * tries these ids in that order and stops at the first match. Failures are printed. The text
 * colour is then set in every case. Most of the static helpers are one-line wrappers that init and
 * the preference readers call in a fixed order.
 */
package rc.whatsapp.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.miriza.yo.tf;
import com.miriza.yo.yo;

import torvonex.hazarbozkurt;

public class DialName extends tf {
    // Values only feed the guard checks that follow the calls below
    private static int[] flagInit = {95904742};
    private static int[] prefKeys = {28210996, 51520645};
    private static int[] initDelay = {2420508};
    private static int[] prefNumbers = {91731835, 14639885};
    private static int[] loopGuard = {96798150};
    private static int[] colorGuard = {23243974};
    private static int[] stepCodes = {91719111, 6843089, 8350435, 63654367, 38845467};
    private static int[] errorGuard = {683973};
    private static int[] appendGuard = {67399474};
    private static int[] textGuard = {63114765};
    private static int[] textGuardTwo = {59983751};

    /**
     * Used when the view is created in code. Without attributes there is usually no id yet, so
     * getId() is View.NO_ID and none of the init branches match.
     */
    public DialName(Context context) {
        super(context);
        startInitName(this, context);
    }

    /**
     * Used for inflation from layout XML, where the id attribute is already set when super
     * returns, so init can match it.
     */
    public DialName(Context context, AttributeSet attrs) {
        super(context, attrs);
        startInitNumber(this, context);
    }

    public DialName(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startInitStatus(this, context);
    }

    /**
     * Only the first matching id branch runs: name, then number, then status. If no id matches,
     * only the colour is applied. Resource lookups return 0 for unknown names, and getId() is -1
     * without an id, so a missing resource never causes a false match.
     */
    private void init(Context context) {
        try {
            while (true) {
                if (getViewId(this) == findId(this, context, "my_name")) {
                    // setText replaces any text the layout gave the view. The number branch below
                    // uses append instead.
                    setNameText(this, readMeInfo(this, context));

                    int tmp = stepCodes[0];
                    if (tmp >= 0) {
                        int remainder = tmp % (0x47c55d3 ^ tmp);
                    }
                    break;
                }
                if (getIdValue(this) == findIdValue(this, context, "my_number")) {
                    appendNumber(this, readMyNumber(this, context));

                    int tmp = stepCodes[1];
                    if (tmp >= 0 && tmp % (0x47f43f0 ^ tmp) == 0) {
                        continue;
                    }
                    break;
                }
                if (getIdOf(this) == resolveId(this, context, "my_status")) {
                    // The literal is passed to yo.getMyStatus as its argument, not written to the
                    // view directly.
                    applyText(this, fetchStatus("-open 'Settings' page'-"));

                    int tmp = stepCodes[2];
                    if (tmp >= 0) {
                        while (tmp % (0x55e974a ^ tmp) <= 0) {
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            // An exception from any lookup or preference read is printed and swallowed, so
            // construction never fails because of it.
            logError(e);

            int tmp = stepCodes[3];
            if (tmp >= 0) {
                int remainder;
                do {
                    remainder = tmp % (0x18f194e ^ tmp);
                    tmp = 25622862;
                } while (remainder != 25622862);
            }
        }
        // Runs after the try block, so the colour is set even when a branch threw or nothing
        // matched.
        applyTextColor(this, textColor());

        int tmp = stepCodes[4];
        if (tmp >= 0) {
            int remainder;
            do {
                remainder = tmp % (0x2b019c4 ^ tmp);
                tmp = 9400413;
            } while (remainder != 9400413);
        }
    }

    /**
     * Reads the display name. The file name is built on a fresh builder from the appendName and
     * appendTail parts. The result of getPackage is discarded, so the package is not part of this
     * name.
     */
    private String meInfo(Context context) {
        StringBuilder sb;
        int tmp;
        do {
            sb = newBuilder();
            getPackage(context);
            appendName(sb, "");

            int unusedKey = prefKeys[0];
            appendTail(sb, "startup_prefs");
            tmp = prefKeys[1];
        } while (tmp >= 0 && tmp % (0x1be9b2f ^ tmp) == 0);
        SharedPreferences sharedPreferences = openPrefs(context, buildString(sb), Context.MODE_PRIVATE);
        // If the key is missing, the literal default is shown instead of null.
        String string = sharedPreferences.getString("push_name", "Default Name");
        return string;
    }

    /**
     * Builds the file name as package name plus _preferences_light; for a package p.q this gives
     * p.q_preferences_light. It then reads self_display_name, falling back to the literal when the
     * key is absent.
     */
    private String my_number(Context context) {
        StringBuilder sb = createBuilder();
        appendPackage(sb, packageName(context));

        int tmp = prefNumbers[0];
        if (tmp >= 0) {
            int remainder;
            do {
                remainder = tmp % (0x5bd7955 ^ tmp);
                tmp = 11985511;
            } while (remainder != 11985511);
        }
        appendSuffix(sb, "_preferences_light");

        int tmpTwo = prefNumbers[1];
        if (tmpTwo >= 0) {
            int remainder;
            do {
                remainder = tmpTwo % (0x3ddc673 ^ tmpTwo);
                tmpTwo = 14639885;
            } while (remainder != 14639885);
        }
        // A mode of 0 is the same value as Context.MODE_PRIVATE, which meInfo passes explicitly.
        SharedPreferences sharedPreferences = openPreferences(context, builderToString(sb), 0);
        String string = sharedPreferences.getString("self_display_name", "+1 555 000 0000");
        return string;
    }

    /**
     * Resolves a resource id by name, with type id, in the context's own package.
     * Resources.getIdentifier returns 0 when no such name exists.
     */
    public int getID(Context context, String str) {
        return lookupIdentifier(getResourcesOf(context), str, "id", getPackageOf(context));
    }

    /**
     * The three starters each call init once. They differ only in their trailing guard code, so
     * every constructor gives the same view state.
     */
    public static void startInitName(DialName v, Context context) {
        v.init(context);

        int tmp = initDelay[0];
        if (tmp >= 0) {
            int masked;
            do {
                masked = tmp & (0xa4edd2 ^ tmp);
                tmp = 524;
            } while (masked != 524);
        }
    }

    public static void startInitNumber(DialName v, Context context) {
        v.init(context);

        int tmp = loopGuard[0];
        if (tmp >= 0) {
            while ((tmp & (0x539a2ac ^ tmp)) <= 0) {
            }
        }
    }

    public static void startInitStatus(DialName v, Context context) {
        v.init(context);

        int tmp = flagInit[0];
        if (tmp >= 0 && tmp % (0x3a25e00 ^ tmp) == 95904742) {
        }
    }

    /**
     * getViewId, getIdValue and getIdOf all return the same getId() and serve the name, number and
     * status branches of init.
     */
    public static int getViewId(DialName v) {
        return v.getId();
    }

    public static int findId(DialName v, Context context, String str) {
        return v.getID(context, str);
    }

    public static String readMeInfo(DialName v, Context context) {
        return v.meInfo(context);
    }

    public static void setNameText(DialName v, CharSequence template) {
        v.setText(template);

        int tmp = textGuardTwo[0];
        if (tmp >= 0) {
            int masked;
            do {
                masked = tmp & (0x230ce5e ^ tmp);
                tmp = 25362817;
            } while (masked != 25362817);
        }
    }

    public static int getIdValue(DialName v) {
        return v.getId();
    }

    public static int findIdValue(DialName v, Context context, String str) {
        return v.getID(context, str);
    }

    public static String readMyNumber(DialName v, Context context) {
        return v.my_number(context);
    }

    public static int getIdOf(DialName v) {
        return v.getId();
    }

    public static Resources getResourcesOf(Context c) {
        return c.getResources();
    }

    /**
     * v.append runs at least once, before the guard is read. It adds to the existing text rather
     * than replacing it.
     */
    public static void appendNumber(DialName v, CharSequence phoneInfo) {
        int tmp;
        do {
            v.append(phoneInfo);

            tmp = appendGuard[0];
        } while (tmp >= 0 && (tmp & (0x19582de ^ tmp)) == 0);
    }

    public static int resolveId(DialName v, Context context, String str) {
        return v.getID(context, str);
    }

    /**
     * Delegates to yo.getMyStatus, passing str as its argument, and returns whatever that
     * produces.
     */
    public static String fetchStatus(String str) {
        return yo.getMyStatus(str);
    }

    public static void applyText(DialName v, CharSequence template) {
        v.setText(template);

        int tmp = textGuard[0];
        if (tmp >= 0) {
            while (tmp % (0x369f04f ^ tmp) <= 0) {
            }
        }
    }

    public static void logError(Exception e) {
        e.printStackTrace();

        int tmp = errorGuard[0];
        if (tmp >= 0) {
            int masked;
            do {
                masked = tmp & (0xa13315 ^ tmp);
                tmp = 675008;
            } while (masked != 675008);
        }
    }

    public static String getPackageOf(Context context) {
        return context.getPackageName();
    }

    public static int lookupIdentifier(Resources resources, String str, String str2, String str3) {
        return resources.getIdentifier(str, str2, str3);
    }

    /**
     * The colour value comes straight from hazarbozkurt.MetinRengi, and this is read once for each
     * init.
     */
    public static int textColor() {
        return hazarbozkurt.MetinRengi();
    }

    public static void applyTextColor(DialName v, int color) {
        v.setTextColor(color);

        int tmp = colorGuard[0];
        if (tmp >= 0) {
            int remainder;
            do {
                remainder = tmp % (0xba78e2 ^ tmp);
                tmp = 23243974;
            } while (remainder != 23243974);
        }
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static String getPackage(Context context) {
        return context.getPackageName();
    }

    public static StringBuilder appendName(StringBuilder sb, String suffix) {
        return sb.append(suffix);
    }

    /**
     * openPrefs and openPreferences both wrap getSharedPreferences unchanged. The name and mode
     * come from meInfo and my_number.
     */
    public static SharedPreferences openPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static StringBuilder createBuilder() {
        return new StringBuilder();
    }

    public static String packageName(Context context) {
        return context.getPackageName();
    }

    public static StringBuilder appendTail(StringBuilder sb, String tail) {
        return sb.append(tail);
    }

    public static StringBuilder appendPackage(StringBuilder sb, String packageName) {
        return sb.append(packageName);
    }

    public static String builderToString(StringBuilder sb) {
        return sb.toString();
    }

    public static StringBuilder appendSuffix(StringBuilder sb, String suffix) {
        return sb.append(suffix);
    }

    public static String buildString(StringBuilder sb) {
        return sb.toString();
    }

    public static SharedPreferences openPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x2d023));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x56cb0406));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xe0b71aa9));
                    break;
                default:
                    sb.append((char) (~chars[i]));
                    break;
            }
        }
        return sb.toString();
    }

}
