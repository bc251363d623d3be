/*
 * Robolectric tests of switching accounts and of AccountRow. Accounts are stored as folders named
 * by id under Utils.getApplicationPath, each holding an account.json. The switch test checks that
 * choosing the second account makes it current, starts HomeActivity with FLAG_ACTIVITY_CLEAR_TASK
 * and kills the process. The other test checks only that building an AccountRow throws
 * Resources.NotFoundException.
 */
package com.RendaDor.accounts.views;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import com.RendaDor.accounts.AccountsManager;
import com.RendaDor.accounts.Utils;
import com.miriza.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountRowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The JSON is built by joining strings, so the name and phone must not contain quotes or
     * backslashes.
     */
    private void store(int id, String name, String phone) throws Exception {
        File dir = new File(Utils.getApplicationPath(app), String.valueOf(id));
        dir.mkdirs();
        Files.write(new File(dir, "account.json").toPath(),
                ("{\"name\":\"" + name + "\",\"phoneNumber\":\"" + phone + "\"}").getBytes());
    }

    @Test
    public void switchingToTheSecondStoredAccountRestartsTheAppOnIt() throws Exception {
        store(1, "Alice", "+1 555 0101");
        store(2, "Bob", "+1 555 0102");
        List<AccountsManager.Account> accounts = Utils.getAccountsManager().getAccounts();
        assertEquals(2, accounts.size());

        // The second listed account is expected to be the one stored with id 2, which the next
        // assertion depends on.
        new SwitchAccountClickListener(accounts.get(1)).onClick(null, 0);

        assertEquals(2, Utils.getAccountsManager().getCurrentAccountId());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test(expected = Resources.NotFoundException.class)
    public void theRowEndsAtItsHiddenLayoutName() {
        new AccountRow(app);
    }
}
