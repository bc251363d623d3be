/*
 * Runs a four-digit passcode screen whose job is picked by an integer mode read from the launching
 * intent's extras, falling back to 3: choose a new code (0), remove it (1), change it (2) or check
 * it to unlock (3). onCreate wires ten digit buttons to onNumberPadClick and a clear button to
 * onClick and onClearLongClick, then builds the entry views in code. Digits collect in passcodeET,
 * and when four are present onPasscodeInputted reads them, empties the view and acts according to
 * the mode. Codes are stored only as a SHA-1 string of the code with fixed text on both sides,
 * written by setPasscode and compared by checkPasscode. The intent action decides whether success
 * sets the chat lock or the app lock and whether HomeActivity is opened.
 */
package com.gb.atnfas.passcode;

import X.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miriza.HomeActivity;
import com.gb.atnfas.GB;

public class PinActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PinActivity.class.getName();
    public static final String PASSWORD_SALT = "";
    public static final String PASSWORD_PREFERENCE_KEY = "";
    /**
     * Set once in onCreate from the intent action, or from a fixed fallback when the intent has
     * none, so the equals calls in onBackPressed and onPasscodeInputted never run on null.
     */
    String action;

    /**
     * Null until onCreate creates it and adds it to the layout; it holds the digits typed so far,
     * and all input and clearing go through it.
     */
    protected AnimatingTextView passcodeET = null;
    protected TextView tvMessage = null;
    Bundle extras;
    private SharedPreferences settings;
    /**
     * Stays -1 only until onCreate assigns a mode; any value other than 0 to 3 reaches the default
     * branch of onPasscodeInputted, so a full entry is just cleared.
     */
    private int type = -1;
    /**
     * First of the two entries needed in mode 0; null means the first entry is still awaited, and
     * it is reset to null after a mismatch.
     */
    private String oldPasscode = null;
    /**
     * One listener shared by all ten digit buttons; onNumberPadClick tells them apart by view id.
     */
    private View.OnClickListener btnListener = view -> onNumberPadClick(view);

    private void deleteNumber() {

        passcodeET.eraseLastCharacter();
    }

    /**
     * Splits v into four bytes, XORs each with the key and masks it back to 8 bits, so only the
     * key's lowest byte changes the result and every byte is flipped by that same mask before they
     * are rejoined in their original order.
     */
    private static int decodeInt(int v) {
        int realKey = 0xaa4e10e7;

        int[] p = new int[4];
        p[3] = v >> 24 & 0xFF;
        p[2] = v >> 16 & 0xFF;
        p[1] = v >> 8 & 0xFF;
        p[0] = v & 0xFF;

        for (int x = 0; x < p.length; x++)
            p[x] ^= realKey;

        v = 0xFF & p[0] | ((0xFF & p[1]) << 8) | ((0xFF & p[2]) << 16) | ((0xFF & p[3]) << 24);

        return v;
    }

    // Reverses the per-position XOR that hides the string constants.
    private static String decodeString(String string) {
        // The int constants are XORed with a char and cast back, so only their low 16 bits matter;
        // every fourth character is bitwise inverted instead. XOR and inversion each undo
        // themselves, so running the output back through this method gives the input again.
        StringBuilder output = new StringBuilder();
        char[] characters = string.toCharArray();

        for (int x = 0; x < characters.length; x++) {
            switch (x % 4) {
                case 0:
                    output.append((char) (characters[x] ^ 0x497b4));
                    break;

                case 1:
                    output.append((char) (characters[x] ^ 0x59c23e9e));
                    break;

                case 2:
                    output.append((char) (characters[x] ^ 0x461c70a5));
                    break;

                default:
                    output.append((char) ~characters[x]);
                    break;
            }
        }

        return output.toString();
    }

    public boolean checkPasscode(String passcode) {
        // Built with the same shape as the key in setPasscode, fixed text then the code then fixed
        // text, so the same code yields the same hash string.
        String localKey = decodeString("").intern() + passcode + decodeString("").intern();
        String localHash = HashUtil.getSHA1(localKey);
        // When nothing is stored the comparison is made against an empty string; equalsIgnoreCase
        // lets stored and fresh hash text differ in letter case.
        String storedHash = settings.contains(decodeString("").intern()) ? settings.getString(decodeString("").intern(), "") : "";

        return localHash.equalsIgnoreCase(storedHash);
    }

    /**
     * Exactly one branch can match the clicked id, and each appends a single character. The length
     * test runs after each digit, so the check fires when the fourth digit arrives;
     * onPasscodeInputted empties the view, so the next press starts a new entry.
     */
    void onNumberPadClick(View view) {
        if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        else if (view.getId() == GB.getid(decodeString("").intern()))
            passcodeET.appendCharacter(decodeString("").intern());
        // A full four-digit passcode has been typed
        if (passcodeET.length() == 4) {
            onPasscodeInputted();
        }
    }

    /**
     * Returning true consumes the long press, so the clear button's normal click, which would
     * delete one more digit, is not delivered as well.
     */
    boolean onClearLongClick(View view) {
        passcodeET.eraseAllCharacters(true);
        return true;
    }

    @Override
    public void onBackPressed() {
        // For one action value HomeActivity is started before finishing; for every other action
        // back simply closes this screen.
        if (action.equals(decodeString("").intern())) {
            GB.StartActivity(HomeActivity.class, this);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the clear button is registered with this listener, so a click removes the last
        // digit.
        if (view.getId() == GB.getid(decodeString("").intern())) deleteNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before the findViewById calls below, which would otherwise
        // return null.
        setContentView(GB.getlayout(decodeString("").intern(), this));

        GB.context = (this);
        GB.mContext = (this);

        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        findViewById(GB.getid(decodeString("").intern())).setOnClickListener(btnListener);
        // The same id serves both listeners: a click deletes one digit, a long press wipes the
        // whole entry.
        final String key_clear_id = decodeString("").intern();
        findViewById(GB.getid(key_clear_id)).setOnClickListener(this);
        findViewById(GB.getid(key_clear_id)).setOnLongClickListener(view -> onClearLongClick(view));
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.parseColor(decodeString("").intern()));
        }
        settings = PreferenceManager.getDefaultSharedPreferences(this);

        Intent intent = getIntent();
        final String str_chat = decodeString("").intern();
        action = intent != null ? intent.getAction() : null;
        if (action == null) {

            action = str_chat;
        }

        tvMessage = (TextView) findViewById(GB.getid(decodeString("").intern()));
        tvMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        extras = getIntent().getExtras();
        if (extras != null) {
            String str = extras.getString(decodeString("").intern());
            if (str != null) {

                tvMessage.setText(str);
            }
            // Mode 3 (unlock) is used both when the extras lack the key and when there are no
            // extras at all.
            type = extras.getInt(decodeString("").intern(), 3);
        } else {
            type = 3;
        }

        GB.q(this);

        ((RelativeLayout) findViewById(GB.getid(decodeString("").intern()))).setBackgroundColor(getResources().getColor(GB.getID(decodeString("").intern(), decodeString("").intern(), getBaseContext())));

        FrameLayout fl1 = (FrameLayout) findViewById(GB.getid(decodeString("").intern()));

        // The view is added to fl1 before its layout params are read, because addView supplies
        // default FrameLayout params; reading them earlier would give null and the cast and field
        // writes would fail.
        passcodeET = new AnimatingTextView(this);
        fl1.addView(passcodeET);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) passcodeET.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = GB.dp(70);
        layoutParams.rightMargin = GB.dp(70);
        layoutParams.bottomMargin = GB.dp(6);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        passcodeET.setLayoutParams(layoutParams);

        // This field never receives the digits, which go to passcodeET; with the cursor hidden and
        // sized to 0 and input type null, it only adds a styled, non-typing line in the same
        // frame.
        final EditTextBoldCursor editText = new EditTextBoldCursor(this);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        editText.setTextColor(0xffffffff);
        editText.setMaxLines(1);
        editText.setLines(1);
        editText.setGravity(Gravity.CENTER_HORIZONTAL);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setTypeface(Typeface.DEFAULT);
        editText.setBackgroundDrawable(null);
        editText.setCursorColor(0xffffffff);
        editText.setCursorSize(GB.dp(0));

        fl1.addView(editText);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) editText.getLayoutParams();
        layoutParams1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams1.leftMargin = GB.dp(70);
        layoutParams1.rightMargin = GB.dp(70);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        editText.setLayoutParams(layoutParams1);
        editText.setCursorVisible(false);

        setupEditText(editText);

        // A 1dp strip in white at alpha 0x26 (about 15%) pinned to the bottom with 20dp margins,
        // drawn as an underline beneath the entry.
        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(0x26ffffff);
        fl1.addView(frameLayout);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams2.height = GB.dp(1);
        layoutParams2.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams2.leftMargin = GB.dp(20);
        layoutParams2.rightMargin = GB.dp(20);
        frameLayout.setLayoutParams(layoutParams2);

    }

    protected void onPasscodeError() {
        // The anonymous Thread is only passed as a Runnable and never started, so run executes on
        // the UI thread, which the view and animation calls need.
        runOnUiThread(new Thread() {
            // Same byte-wise XOR scheme as decodeInt, with its own key.
            private int decodeShakeInt(int v) {
                int[] p = new int[4];
                p[3] = v >> 24 & 0xFF;
                p[2] = v >> 16 & 0xFF;
                p[1] = v >> 8 & 0xFF;
                p[0] = v & 0xFF;

                for (int x = 0; x < p.length; x++)
                    p[x] ^= 0xb0768b6b;

                return 0xFF & p[0] | ((0xFF & p[1]) << 8) | ((0xFF & p[2]) << 16) | ((0xFF & p[3]) << 24);
            }

            // Same position-cycled scheme as decodeString, with its own constants.
            private String decodeShakeString(String string) {
                StringBuilder output = new StringBuilder();
                char[] characters = string.toCharArray();

                for (int x = 0; x < characters.length; x++) {
                    switch (x % 4) {
                        case 0:
                            output.append((char) (characters[x] ^ 0x536ee));
                            break;

                        case 1:
                            output.append((char) (characters[x] ^ 0x59fb0905));
                            break;

                        case 2:
                            output.append((char) (characters[x] ^ 0x14b3e468));
                            break;

                        default:
                            output.append((char) ~characters[x]);
                            break;
                    }
                }

                return output.toString();
            }

            @Override
            public void run() {

                // Loads a shake animation resource and plays it on the message text, with the
                // listener below handling input and colour around it.
                Animation shake = AnimationUtils.loadAnimation(PinActivity.this, GB.getID(decodeShakeString("").intern(), decodeShakeString("").intern(), PinActivity.this));
                shake.setAnimationListener(new Animation.AnimationListener() {
                    private int decodeListenerInt(int v) {
                        int[] p = new int[4];
                        p[3] = v >> 24 & 0xFF;
                        p[2] = v >> 16 & 0xFF;
                        p[1] = v >> 8 & 0xFF;
                        p[0] = v & 0xFF;

                        for (int x = 0; x < p.length; x++)
                            p[x] ^= 0xe4bb4a6b;

                        return 0xFF & p[0] | ((0xFF & p[1]) << 8) | ((0xFF & p[2]) << 16) | ((0xFF & p[3]) << 24);
                    }

                    private String decodeListenerString(String string) {
                        StringBuilder output = new StringBuilder();
                        char[] characters = string.toCharArray();

                        for (int x = 0; x < characters.length; x++) {
                            switch (x % 4) {
                                case 0:
                                    output.append((char) (characters[x] ^ 0x1c325));
                                    break;

                                case 1:
                                    output.append((char) (characters[x] ^ 0x5668d819));
                                    break;

                                case 2:
                                    output.append((char) (characters[x] ^ 0x2199a324));
                                    break;

                                default:
                                    output.append((char) ~characters[x]);
                                    break;
                            }
                        }

                        return output.toString();
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Clears the entry without animation as the shake begins and sets a
                        // warning colour; onAnimationEnd sets the message colour again.
                        passcodeET.eraseAllCharacters(false);
                        passcodeET.requestFocus();
                        tvMessage.setTextColor(getResources().getColor(GB.getID(decodeListenerString("").intern(), decodeListenerString("").intern(), getBaseContext())));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        tvMessage.setTextColor(Color.parseColor(decodeListenerString("").intern()));

                    }
                });
                tvMessage.startAnimation(shake);
            }
        });
    }

    /**
     * Read before eraseAllCharacters, which empties the view; the entry is cleared in every mode,
     * even when the screen then finishes.
     */
    protected void onPasscodeInputted() {
        String passcode = passcodeET.getString();
        passcodeET.eraseAllCharacters(false);
        passcodeET.requestFocus();

        switch (type) {
            // set a new passcode: typed twice, then stored
            case 0:
                // The first entry is only kept and the prompt changes; nothing is saved until a
                // second entry matches it.
                if (null == oldPasscode) {
                    oldPasscode = passcode;
                    tvMessage.setText(GB.getString(decodeString("").intern()));
                } else {
                    // The hash is saved first; then the action picks whether the chat lock or the
                    // whole-app lock is turned on before the screen closes with RESULT_OK.
                    if (passcode.equals(oldPasscode)) {
                        final String para_id = decodeString("").intern();
                        setResult(Activity.RESULT_OK);
                        setPasscode(passcode);

                        if (action.equals(para_id)) {
                            GB.setChatLocked(this, true);
                        } else {
                            GB.enableAppLocked(this, true);
                        }

                        finish();

                    } else {
                        // After a mismatch both entries must be typed again, because the kept
                        // first entry is dropped.
                        oldPasscode = null;
                        tvMessage.setText(GB.getString(decodeString("").intern()));
                        onPasscodeError();
                    }
                }
                break;

            // confirm the current passcode, then remove it
            case 1:
                if (checkPasscode(passcode)) {
                    setResult(Activity.RESULT_OK);
                    // Passing null removes the stored hash, so later checks compare against an
                    // empty string and fail for any four digits.
                    setPasscode(null);
                    finish();

                } else {
                    onPasscodeError();
                }
                break;

            // confirm the current passcode before setting a new one
            case 2:
                if (checkPasscode(passcode)) {
                    tvMessage.setText(GB.getString(decodeString("").intern()));
                    // Switching to mode 0 with oldPasscode still null makes the next two entries
                    // choose the new code; the old hash remains until that step succeeds.
                    type = 0;
                } else {
                    onPasscodeError();
                }
                break;

            // unlock
            case 3:
                if (checkPasscode(passcode)) {

                    setResult(Activity.RESULT_OK);

                    final String str_chat_action = decodeString("").intern();

                    // For the chat action the screen just closes and returns to its caller; any
                    // other action opens HomeActivity first.
                    if (action.equals(str_chat_action)) {

                    } else {
                        GB.StartActivity(HomeActivity.class, this);
                    }
                    finish();

                } else {
                    onPasscodeError();
                }
                break;

            // Unknown modes ignore the finished entry, which has already been cleared above.
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Only delegates; the entry is left as it is when the screen pauses.
        super.onPause();
    }

    // Setter

    public void setPasscode(String passcode) {

        // apply() writes the change to disk in the background; the in-memory preferences change at
        // once, so checkPasscode sees the new value.
        SharedPreferences.Editor editor = settings.edit();

        final String passcode_id = decodeString("").intern();

        // Null means remove: the stored key is deleted rather than set to a hash.
        if (passcode == null) {

            editor.remove(passcode_id);
            editor.apply();
        } else {

            final String str_ = decodeString("").intern();

            // Same text on both sides, matching the shape checkPasscode builds; for the hashes to
            // match, the fixed texts used there must equal this one.
            String key = str_ + passcode + str_;
            String hash = HashUtil.getSHA1(key);

            editor.putString(passcode_id, hash);
            editor.apply();
        }
    }

    protected void setupEditText(EditText editText) {
        // TYPE_NULL makes the field take no keyboard text input, and the password transformation
        // shows any text it holds as dots.
        editText.setInputType(InputType.TYPE_NULL);

        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }
}
