/*
 * Checks the dialogs, toasts and intents that gog2Activity produces: the support mail with a
 * device report, copying an id to the clipboard, emulator warnings, the update dialog, the game's
 * complaint, error and plain messages, and exit. Dialogs are read through ShadowAlertDialog and
 * confirmed by clicking the positive button. Calls that end the process run inside assertExits,
 * which turns System.exit into a caught SecurityException.
 */
package com.lanmerix.gog2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15 to 19 and 21: mail, copying the player id, warnings, update, messages and exit. */
public class MessagesTest extends GameTest {
    private static String latestDialogMessage() {
        // Reads whichever dialog was shown last, so each check must directly follow the call that
        // shows its dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirm(AlertDialog dialog) {
        // Idling afterwards runs the work that the click posts before any assertion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mailsSupportWithTheDeviceReport() {
        gog2Activity activity = start();

        gog2Activity.SendMail();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("Display Info: " + gog2Activity.GetViewWidth() + " x " + gog2Activity.GetViewHeight()));
        assertTrue(report, report.contains("App ID: com.lanmerix.gog2.android"));

        // With activity checking on, a mail intent that no installed app can handle fails to
        // start, so the app falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        gog2Activity.SendMail();
        assertEquals("Mail App not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copiesThePlayerId() {
        gog2Activity activity = start();

        activity.CopyUUID("player-42");
        // The copy is posted to the main looper, so it must run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("player-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Id has been copied, paste it to other places", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warnsOfTheEmulator() throws Exception {
        gog2Activity activity = start();

        // Reflection calls the method as the engine does; codes 1 and 2 each give their own
        // warning text.
        callFromEngine(activity, "EmulatorDisable", new Class<?>[] {int.class}, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Device does not support cloud archiving services such as simulator", latestDialogMessage());
        callFromEngine(activity, "EmulatorDisable", new Class<?>[] {int.class}, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Simulator device does not support applications pay", latestDialogMessage());
    }

    @Test
    public void opensTheUpdateAndEnds() {
        gog2Activity activity = start();

        gog2Activity.showUpdateDialog(activity, "https://updates.example/gog2.apk");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertExits(() -> confirm(dialog));
        // The intent is read after assertExits returns, which shows it was started before the exit
        // was requested.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://updates.example/gog2.apk", open.getDataString());
    }

    @Test
    public void showsTheGamesMessages() {
        gog2Activity activity = start();

        activity.complain("Title", "Complaint");
        AlertDialog complaint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(complaint).getTitle().toString());
        assertEquals("Complaint", latestDialogMessage());
        // This confirm runs outside assertExits, so the complaint's button must not end the
        // process, unlike ComplainDialog's below.
        confirm(complaint);

        // Takes a string resource ID and shows the resolved text.
        activity.showErrorMessage(R.string.internal_error);
        assertEquals(activity.getString(R.string.internal_error), latestDialogMessage());

        activity.showMessage("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        activity.ComplainDialog("Title", "Fatal");
        assertEquals("Fatal", latestDialogMessage());
        assertExits(() -> confirm(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void exitsAfterTheEngineIsDone() throws Exception {
        start();

        assertExits(gog2Activity::JavaExit);
        // Polled after the exit request, so nativeDone may reach the engine after JavaExit has
        // asked the process to end.
        assertEngineGets("nativeDone\n");
    }
}
