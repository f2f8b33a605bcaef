package com.selderix.jharkhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.selderix.jharkhand.activities.LoginActivity;
import com.selderix.jharkhand.activities.UserDetailsActivity;
import com.karumi.dexter.Dexter;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.utilities.LocationManagement;
import com.selderix.jharkhand.utilities.NetworkManagement;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Runs the app in Robolectric against its stub server, started afresh for each test. Plays the
 * system's part: idles the main looper while Volley replies come in, starts the activities and
 * runs the services that the app asked for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. BASE_URL follows it for every test.
        server = StubApiServer.start(0);
        Constants.BASE_URL = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // The app's and Dexter's singletons outlive a test in the same class loader, bound to the
        // old application: drop them with the server.
        NetworkManagement network = (NetworkManagement) clearStatic(NetworkManagement.class);
        if (network != null) {
            Field queue = NetworkManagement.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(network)).stop();
        }
        clearStatic(LocationManagement.class);
        clearStatic(Dexter.class);
        server.stop();
    }

    /**
     * Each class given here must have a static field named instance. The old value is returned so
     * the caller can shut it down.
     */
    private static Object clearStatic(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        Object old = instance.get(null);
        instance.set(null, null);
        return old;
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    protected void idleUntil(String what, BooleanSupplier condition) {
        // The 10 ms sleeps give Volley's threads time to deliver between idles.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next activity the app starts, checks its class and brings it up. */
    protected <T extends Activity> T next(Class<T> type) {
        idleUntil(type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so every started activity must be taken in
        // the order it was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs every service the app has started so far, as the system would. */
    protected void runStartedServices() {
        Intent intent;
        // Drains until none is left, so a service started by another service is run too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                // handleIntent runs the service's work on the test thread, so the work is done
                // when this returns.
                Robolectric.buildIntentService(type, intent).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The launcher screen after its version check. */
    protected LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil("the version check", () -> !loading());
        return login;
    }

    /** Signs in online from the launcher screen and waits for the download to open the profile. */
    protected UserDetailsActivity signIn(String user, String password) {
        // As after a logout: no stored user to sign in automatically.
        LocalPreferences.setCurrentUserID(app, "");
        LoginActivity login = openLogin();
        // Drops activities from earlier steps so that next finds the one the sign-in starts.
        shadowOf(app).clearNextStartedActivities();
        type(login, R.id.editTextUsername, user);
        type(login, R.id.editTextPassword, password);
        login.findViewById(R.id.buttonLogin).performClick();
        return next(UserDetailsActivity.class);
    }

    /** Lays the list out and taps the row at the given position. */
    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Lays the list out and returns the view of the row at the given position. */
    protected static View row(RecyclerView list, int position) {
        // Needs two layout passes. The first gives the list its size; the second binds the row
        // scrolled to, without which the view holder would be null.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A new row view of the list, bound to the row at `from` and then, as a recycled view is, to the row at `to`. */
    @SuppressWarnings("unchecked")
    protected static View rebound(RecyclerView list, int from, int to) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The same holder is bound twice to catch state the first bind leaves in the view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(from));
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Changes the app's stored data, as the back office's answer would. */
    protected static void sql(String statement, Object... values) {
        SQLiteDatabase database = new JharkhandGovtDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        database.execSQL(statement, values);
        database.close();
    }

    /** Lays the form out and returns the stepper's current page. */
    protected static View page(Activity form) {
        View root = form.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // The ViewPager is the stepper's first child; this depends on the stepper's own layout
        // order.
        ViewPager pager = (ViewPager) ((ViewGroup) form.findViewById(R.id.stepperLayout)).getChildAt(0);
        return ((Fragment) ((AbstractFragmentStepAdapter) pager.getAdapter()).getCurrentStep()).getView();
    }

    /** Taps the stepper's Next (or Complete) button. */
    protected static void press(Activity form, int... times) {
        // With no count given, it presses once.
        for (int i = 0; i < (times.length > 0 ? times[0] : 1); i++) {
            page(form);
            ((ViewGroup) ((ViewGroup) form.findViewById(R.id.stepperLayout)).getChildAt(1)).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the app's loading dialog is up. */
    protected static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The loading dialog is told apart from other dialogs by its text view.
            if (dialog.isShowing() && dialog.findViewById(R.id.progress_bar_dialog_loading_tv) != null) {
                return true;
            }
        }
        return false;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }
}
