/*
 * Exercises gog2Activity's Play Games calls under Robolectric, using stub Play services whose
 * tasks complete at once. Sign-in is played by reading the activity started for result and feeding
 * an account intent back to the activity. The same signed-in account then gates the leaderboard
 * and the achievements screen. Status codes and exceptions are checked through the alert dialog
 * they raise, and the review flow through its log. Each test starts a fresh activity with the
 * inherited start().
 */
package com.lanmerix.gog2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 10, 19's Play Games failures and 20: sign-in, leaderboard, achievements, review. */
public class PlayGamesTest extends GameTest {
    /** Plays the sign-in screen: it answers the request it was started with. */
    private static void answerSignIn(gog2Activity activity, Intent result) {
        // The request code 9001 and the sign-in action confirm that the screen was started by the
        // sign-in client.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.getAction());
        // RESULT_OK is sent even for a failed sign-in, because the stub judges success only by
        // whether EXTRA_ID is present.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** Logs in as the engine does, and plays the sign-in screen's answer. */
    private static void logIn(gog2Activity activity, Intent result) {
        activity.Login();
        // This lets any work that Login queued on the main looper run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        answerSignIn(activity, result);
    }

    /**
     * A null id makes the stub fail the sign-in with status 12501; a null name only leaves the
     * display name null.
     */
    private static Intent account(String id, String name) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_NAME, name);
    }

    @Test
    public void signsInToPlayGames() throws Exception {
        gog2Activity activity = start();

        activity.GooglePlaySignIn(500);
        // The looper is advanced by the same 500 ms passed to GooglePlaySignIn before the sign-in
        // request is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        answerSignIn(activity, account("p1", "Ann"));
        // The engine gets the player id prefixed with google_, then the display name.
        assertEngineGets("nativeGameLoginSuccess google_p1 Ann\n");

        logIn(activity, account("p2", null));
        // A null display name reaches the engine as empty text after the id.
        assertEngineGets("nativeGameLoginSuccess google_p2 \n");
    }

    @Test
    public void toastsAFailedSignIn() {
        gog2Activity activity = start();

        // An empty intent has no EXTRA_ID, so the sign-in fails and the activity toasts instead of
        // notifying the engine.
        logIn(activity, new Intent());
        assertEquals("Google Play Games not Login in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheLeaderboardWithScoresSubmittedOnlyWhenSignedIn() throws Exception {
        gog2Activity activity = start();

        activity.ShowLeaderboard();
        assertEquals("Google Play Games not Login in", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // This score is reported before sign-in; the later check for 70 shows that it never
        // reached the leaderboard.
        activity.ReportScore(900);

        logIn(activity, account("p1", "Ann"));
        activity.ReportScore(70);
        // The stub keeps only the highest score of each leaderboard, so 50 leaves 70 in place.
        activity.ReportScore(50);
        activity.ShowLeaderboard();
        Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
        assertEquals(activity.getString(R.string.leaderboard_leaderboard), leaderboard.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(70, leaderboard.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
    }

    @Test
    public void showsTheAchievements() {
        gog2Activity activity = start();
        logIn(activity, account("p1", "Ann"));

        activity.onShowAchievementsRequested();
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
        // The achievements screen is started for result with request code 5001.
        assertEquals(5001, achievements.requestCode);
    }

    @Test
    public void explainsEachFailedStatusOfPlayGames() throws Exception {
        gog2Activity activity = start();
        // Each row pairs a status code with the string resource its alert must show; the last row
        // checks a code mapped to unexpected_status.
        Object[][] statuses = {
                {8, R.string.internal_error},
                {26581, R.string.status_multiplayer_error_not_trusted_tester},
                {26595, R.string.match_error_already_rematched},
                {26506, R.string.network_error_operation_failed},
                {26591, R.string.match_error_inactive_match},
                {26597, R.string.match_error_locally_modified},
                {4, R.string.unexpected_status}};
        for (Object[] status : statuses) {
            // Every non-zero status in the table returns false and raises an alert with its
            // message.
            assertEquals(false, callFromEngine(activity, "checkStatusCode", new Class<?>[] {int.class}, status[0]));
            assertEquals(activity.getString((Integer) status[1]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }

        // The reset makes the null check below prove that status 0 raised no dialog, rather than
        // finding an earlier one.
        ShadowAlertDialog.reset();
        assertEquals(true, callFromEngine(activity, "checkStatusCode", new Class<?>[] {int.class}, 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // a failure without a status shows its details
        callFromEngine(activity, "handleException", new Class<?>[] {Exception.class, String.class},
                new IllegalStateException("lost"), "There was a problem getting the player!");
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        // An exception without a status code is reported as status 0, followed by the exception's
        // toString.
        assertEquals("There was a problem getting the player! (status 0). java.lang.IllegalStateException: lost", message.getText().toString());
    }

    @Test
    public void requestsThenLaunchesTheReviewFlow() throws Exception {
        gog2Activity activity = start();

        activity.ReviewAlert();
        // A full second on the main looper gives the request and launch of the review flow time to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertLogs("review", "");
        // Because the stub review tasks always succeed, the first review log entry is Successful.
        assertEquals("Successful", ShadowLog.getLogsForTag("review").get(0).msg);
    }
}
