package com.RendaDor.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts kept on this device. Each account is a folder under the app's data folder, named by
 * the account's number and holding its account.json (and profile.png when it has a picture);
 * deleting the folder deletes the account. Switching records the chosen account and restarts the
 * app on it.
 */
public class AccountsManager {

    static final String INFO_FILE = "account.json";
    static final String PICTURE_FILE = "profile.png";
    private static final String PREFS = "accounts";
    private static final String KEY_CURRENT = "current_account";

    private final Context context;
    private final File folder;

    public AccountsManager(Context context, File folder) {
        this.context = context;
        this.folder = folder;
    }

    public static class Account {
        int id;
        String name;
        String phoneNumber;
        transient File dir;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /** The account's picture, null when it has none. */
        public Drawable getProfilePicture() {
            File picture = new File(dir, PICTURE_FILE);
            return picture.isFile() ? Drawable.createFromPath(picture.getPath()) : null;
        }
    }

    /** The stored accounts, by number. */
    public List<Account> getAccounts() {
        List<Account> accounts = new ArrayList<>();
        File[] dirs = folder.listFiles();
        if (dirs == null) return accounts;
        Gson gson = new Gson();
        for (File dir : dirs) {
            File info = new File(dir, INFO_FILE);
            if (!dir.getName().matches("\\d+") || !info.isFile()) continue;
            try (Reader in = new FileReader(info)) {
                Account account = gson.fromJson(in, Account.class);
                if (account == null) continue;
                account.id = Integer.parseInt(dir.getName());
                account.dir = dir;
                accounts.add(account);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(accounts, (a, b) -> Integer.compare(a.id, b.id));
        return accounts;
    }

    /** The number of the account in use, -1 before any switch. */
    public int getCurrentAccountId() {
        return prefs().getInt(KEY_CURRENT, -1);
    }

    public void switchToAccount(Account account) {
        prefs().edit().putInt(KEY_CURRENT, account.getId()).commit();
        Utils.Restart(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
