/*
 * Integration tests for BaseViewModel, run through the launcher activity against a stub server.
 * setUp points DataManager at the server, clears the subscribed push topics, builds the launcher
 * and records each action the view model emits into actions, which the tests then search. signIn
 * submits a mobile number, answers the OTP screen with a token issued by the stub store and waits
 * for push registration, so the role, topics and access token are in place when it returns. Server
 * replies arrive on other threads, so waits go through await, which pumps the main looper between
 * checks.
 */
package ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.clevertap.android.sdk.CleverTapAPI;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

import app.ui.grow.batchlist.BatchListFragment;
import app.valmera.data.DataManager;
import co.april2019.jcl.R;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.ui.common.otp.OtpActivity;
import co.valmera.app.ui.launcher.LauncherActivity;
import stubserver.OrgRoutes;
import stubserver.SessionRoutes;
import stubserver.StubServer;
import stubserver.StubStore;
import ui.base.BaseViewModel.Companion.Action;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    private static final String MOBILE = "9876543210";
    private StubServer server;
    private LauncherActivity activity;
    private BaseViewModel vm;
    private DataManager dm;
    /**
     * Every action emitted since setUp, in order; the logout test clears it first to compare an
     * exact sequence.
     */
    private final List<Object> actions = new ArrayList<>();

    /** Runs the main looper until done holds (server answers arrive on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds with 10 ms sleeps, roughly ten seconds, before the final assert fails.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        vm = activity.getViewModel();
        dm = activity.getDataManager();
        vm.getActions().observeForever(actions::add);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String signIn() throws Exception {
        activity.onMobileSubmitted(MOBILE);
        Intent otp = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // The stub store issues the token for this number only after the OTP screen has opened,
        // and the token returns as the result extra that completes sign-in.
        String otpToken = server.store().issueOtp(MOBILE);
        shadowOf(activity).receiveResult(otp, Activity.RESULT_OK, new Intent().putExtra(OtpActivity.PARAM_OTP_TOKEN, otpToken));
        // Push registration is the last step awaited, so the returned access token belongs to the
        // finished sign-in.
        await(() -> dm.isPushRegistered());
        return dm.getAccessToken();
    }

    private boolean has(Class<?> type) {
        return actions.stream().anyMatch(type::isInstance);
    }

    private boolean error(String message) {
        // Matches an ErrorMessage action whose text equals message exactly.
        return actions.stream().anyMatch(a -> a instanceof Action.ErrorMessage && message.equals(((Action.ErrorMessage) a).getMessage()));
    }

    private static HashSet<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void signInThroughTheLauncherSavesTheLoginAndRegistersPush() throws Exception {
        // A toolbar item with a BATCHES deeplink makes the launcher show the batch list after
        // sign-in.
        server.store().organizationDetails.add("toolbarItems", JsonParser.parseString("[{\"deeplink\":{\"screen\":\"BATCHES\"}}]"));
        signIn();
        assertTrue(vm.isTutor() && !vm.isStudent() && !vm.isParent() && !vm.isGuest() && !vm.isPremium());
        assertEquals("+" + MOBILE, vm.getUserModel().getMobile());
        assertEquals("valmera", vm.getOrganizationDetails().getOrgCode());
        assertEquals("BATCHES", vm.getToolbarDeeplink().getScreen());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_launcher_container) instanceof BatchListFragment);
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                server.handler(SessionRoutes.class).deviceTokens.get(0).token);
        // The nine topics are valmera, valmera_all and wl_all, plus tutors and non_pro_tutors each
        // bare, with the valmera prefix and with the wl prefix.
        assertEquals(set("valmera", "valmera_all", "wl_all", "tutors", "valmera_tutors", "non_pro_tutors",
                "valmera_non_pro_tutors", "wl_tutors", "wl_non_pro_tutors"), FirebaseMessaging.getInstance().subscribedTopics);
    }

    @Test
    public void premiumTutorOfOrgClpJoinsProTopicsAndNoWhiteLabelOnes() throws Exception {
        server.store().createUser(MOBILE, null, 1).plan = "premium";
        signIn();
        assertTrue(vm.isPremium() && !vm.isFaculty());
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        // Clearing the registered flag lets registerToken run again, this time for the org code
        // clp. The wait ends when a second device token has been posted.
        dm.setPushTokenRegistered(false);
        vm.registerToken("clp");
        await(() -> server.handler(SessionRoutes.class).deviceTokens.size() == 2);
        // For a premium tutor under clp, the topics switch to pro ones with clp prefixes, and no
        // wl topic appears.
        assertEquals(set("clp", "valmera_all", "tutors", "clp_tutors", "pro_tutors", "clp_pro_tutors"),
                FirebaseMessaging.getInstance().subscribedTopics);
    }

    @Test
    public void logoutResetsStandInsLeavesTopicsClearsTheSessionAndGoesToLogin() throws Exception {
        signIn();
        // The reset count is read after sign-in, so only the reset done by logout is counted.
        int resets = Freshchat.resetCount;
        actions.clear();
        vm.logout(true);
        // logout(true) emits exactly these four actions, in this order.
        assertEquals(Arrays.asList(Action.ShowMessage.class, Action.SessionCleared.class, Action.LoggedOut.class,
                Action.NavigateToLogin.class), actions.stream().map(Object::getClass).collect(java.util.stream.Collectors.toList()));
        assertEquals(resets + 1, Freshchat.resetCount);
        List<java.util.Map<String, Object>> profiles = CleverTapAPI.getDefaultInstance(activity).profiles;
        // The last profile pushed carries -1 as the tutor id.
        assertEquals("-1", profiles.get(profiles.size() - 1).get("Tutor Id"));
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.isEmpty());
        assertFalse(vm.isLoggedIn());
        assertEquals("", dm.getAccessToken());
        assertEquals(-1, dm.getUserType());
        // The access token is emptied and the user type reset to -1, but the saved token keeps the
        // mobile number.
        assertEquals(MOBILE, dm.getSavedToken());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void handleErrorRefreshesAnExpiredTokenAndRetriesElseShowsTheMessageOrLogsOut() throws Exception {
        String token = signIn();
        server.store().organizationDetails.addProperty("contentStoreFeature", true);
        // Once the token expires, the next call fails, so the view model refreshes and retries.
        // The result is a new access token and the loaded feature flag.
        server.store().expireAccessToken(token);
        vm.fetchOrgDetails();
        await(() -> has(Action.OrgDetailsLoaded.class));
        assertNotEquals(token, dm.getAccessToken());
        // contentStoreFeature set to true on the server appears as the CONTENT_STORE feature.
        assertTrue(vm.hasFeature("CONTENT_STORE"));

        // Tutor 999 is unknown to the stub store, and its error text reaches an ErrorMessage.
        vm.fetchFeeSettings(999);
        await(() -> error("Tutor not found"));
        // With every argument null, handleError falls back to the api_default_error string.
        vm.handleError(null, null, null);
        assertTrue(error(activity.getString(R.string.api_default_error)));

        // An unknown refresh token makes the refresh fail too, so the view model logs out and
        // navigates to login.
        dm.setRefreshToken("unknown");
        server.store().expireAccessToken(dm.getAccessToken());
        vm.fetchOrgDetails();
        await(() -> has(Action.NavigateToLogin.class));
        assertFalse(vm.isLoggedIn());
    }

    @Test
    public void feesBlockedPackagesAndLeadsComeFromTheServer() throws Exception {
        signIn();
        server.handler(OrgRoutes.class).taxByTutor.put(dm.getTutorId(), 18f);
        // No fetch is called here, so sign-in started the fee settings request. The value stays -1
        // until that request returns, after which the 18 set for this tutor appears.
        assertEquals(-1f, vm.getDiscountPercent(), 0);
        await(() -> has(Action.FeeSettingsLoaded.class));
        assertEquals(18f, vm.getDiscountPercent(), 0);
        // After the fee settings load, the stored flag equals the tutor id.
        assertEquals(dm.getTutorId(), vm.getStoredFlag());

        server.store().blockedPackages.add("com.cheat.app");
        vm.fetchBlockedPackages();
        await(() -> has(Action.BlockedPackages.class));

        vm.createLead(7);
        await(() -> has(Action.LeadCreated.class));
        // The lead request body carries instalmentId 7, and the link in the reply, leads/1 on the
        // stub server, is opened with ACTION_VIEW.
        assertEquals(7, server.handler(OrgRoutes.class).leads.get(0).get("instalmentId").getAsInt());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url("leads/1"), view.getDataString());

        // A refused request is only logged: nothing reaches RxJava's global error handler.
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // An unknown access token makes the server refuse the request. The loop gives an error up
        // to about one second to reach the handler.
        dm.setAccessToken("unknown");
        vm.fetchBlockedPackages();
        for (int i = 0; i < 100 && unhandled.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Resetting before the assert means a failure leaves no handler installed for later tests.
        RxJavaPlugins.reset();
        assertTrue(unhandled.isEmpty());
    }

    @Test
    public void studentThenGuestSignInSaveTheirRoleDetails() throws Exception {
        server.store().organizationDetails.add("helpVideos", JsonParser.parseString("[{\"key\":\"intro\"}]"));
        StubStore.User student = server.store().createUser(MOBILE, null, 2);
        StubStore.User parent = server.store().createUser("9000000001", null, 3);
        // Linking the parent to the student makes the parent's details arrive with the student's
        // sign-in, where they are stored under PREF_KEY_PARENTS_JSON.
        student.parentIds.add(parent.id);
        signIn();
        SharedPreferences prefs = activity.getSharedPreferences(DataManager.PREF_NAME, 0);
        assertTrue(vm.isStudent() && !vm.isTutor() && !vm.isGuest());
        assertEquals(student.roleId, vm.getChildId());
        assertEquals(parent.id, JsonParser.parseString(prefs.getString("PREF_KEY_PARENTS_JSON", null))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt());

        vm.logout(false, false);
        // Removing the student lets the same mobile number sign in next as the guest created
        // below.
        server.store().users.remove(student.id);
        StubStore.User guest = server.store().createUser(MOBILE, null, 4);
        signIn();
        assertTrue(vm.isGuest() && !vm.isStudent());
        assertEquals(guest.roleId, prefs.getInt("PREF_KEY_CURRENT_GUEST_ID", -1));
        // A guest has no child, so getChildId is -1, while the help videos and org details still
        // load.
        assertEquals(-1, vm.getChildId());
        assertEquals("intro", vm.getHelpVideos().get(0).getKey());
        assertEquals("valmera", vm.getOrganizationDetails().getOrgCode());
    }

    private static ParentLoginDetails parent(String children) {
        // Builds parent 9 with the given children; an empty string gives an empty children array.
        return new Gson().fromJson("{\"parentId\":9,\"children\":[" + children + "]}", ParentLoginDetails.class);
    }

    @Test
    public void parentKeepsASelectedChildStillListedElseTheFirst() {
        dm.setUserType(3);
        // No child has been selected yet, so the first listed child, 5, is chosen.
        vm.saveParentDetails(parent("{\"studentId\":5},{\"studentId\":6}"));
        assertEquals(5, vm.getChildId());
        dm.setSelectedChildId(6);
        // The selected child 6 is still listed, so it is kept.
        vm.saveParentDetails(parent("{\"studentId\":5},{\"studentId\":6}"));
        assertEquals(6, vm.getChildId());
        // Child 6 is no longer listed, so the first child, 7, takes over.
        vm.saveParentDetails(parent("{\"studentId\":7}"));
        assertEquals(7, vm.getChildId());
        dm.setSelectedChildId(-1);
        // With the selection cleared, restore picks 7 again and returns true.
        assertTrue(vm.restoreChildSelection());
        assertEquals(7, vm.getChildId());
        vm.saveParentDetails(parent(""));
        // An empty children list leaves the child id at -1.
        assertEquals(-1, vm.getChildId());
        dm.setUserType(1);
        // After the user type changes from 3 to 1, restore returns false.
        assertFalse(vm.restoreChildSelection());
    }

    @Test
    public void socketEventOnTheApplicationBusReachesTheScreen() throws Exception {
        vm.observeSocketEvents();
        GlobalSocketEvent event = new GlobalSocketEvent("batch_updated", "{}");
        // Sent until the bus subscription (made on an io thread) is in place.
        await(() -> {
            ((ValmeraApplication) activity.getApplication()).getRxBus().send(event);
            // The comparison is by identity: the very event object sent on the bus must arrive
            // inside a SocketEvent action.
            return actions.stream().anyMatch(a -> a instanceof Action.SocketEvent && ((Action.SocketEvent) a).getSocketEvent() == event);
        });
    }
}
