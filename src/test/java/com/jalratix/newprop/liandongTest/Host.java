package com.jalratix.newprop.liandongTest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.service.LdService;

import webapi.Server;

/**
 * The host's part for the tests and the start: the replacement server with the JVM's http proxy
 * pointed at it, the main looper run until something holds, and started activities followed as
 * Android would.
 */
public class Host {
    private static Server server;
    /**
     * Keyed by application, so each test's new application gets its own service, and a finished
     * test's entry can be collected.
     */
    private static final Map<Application, LdService> services = new WeakHashMap<>();

    /**
     * Starts the replacement server once for the JVM and sends every http request of the app to it; each test
     * starts from the server's seed data. Each test is also a new process of the app: Robolectric gives it a new application, and the app's static caches of the
     * old one (preferences, databases, request queues, the image loader) are dropped, as a process end drops them.
     */
    public static synchronized Server server() throws IOException {
        if (server == null) {
            // Port 0 lets the OS choose a free port.
            server = Server.start(0);
            // These properties route plain http only; https requests would not reach this server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // Runs on every call, so each test starts from the seed data even though the server is
        // shared.
        server.store().reset();
        // external storage is mounted, as on every device the app targets
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The display draws a frame when the clock moves on, as a screen does, so a spinning progress
        // bar does not keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // Destroyed so the app initialises the loader again for the new application. The guard
        // skips a loader that was never initialised.
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        }
        for (String name : STATIC_CACHES) {
            try {
                Class<?> cls = Class.forName(name);
                for (Field field : cls.getDeclaredFields()) {
                    // Only static, non-final reference fields are nulled: finals cannot be set,
                    // primitives cannot hold null, and String fields are kept as constants.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive() && field.getType() != String.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A listed class that is missing or cannot be set fails the test at setup.
                throw new AssertionError(e);
            }
        }
        return server;
    }

    private static final String[] STATIC_CACHES = {
            "com.cyrotor.lib.share.util.ShareConstant",
            "com.jalratix.newprop.liandongTest.pref.UserInfoPrf", "com.jalratix.newprop.liandongTest.pref.AppPfr",
            "com.jalratix.newprop.liandongTest.pref.VersionPfr", "com.jalratix.newprop.liandongTest.pref.LocationPrf",
            "com.jalratix.newprop.liandongTest.pref.NotificationPrf", "com.jalratix.newprop.liandongTest.pref.NoticePrf",
            "com.jalratix.newprop.liandongTest.pref.CityPrf", "com.jalratix.newprop.liandongTest.pref.ListModPref",
            "com.jalratix.newprop.liandongTest.oprate.CallLog", "com.jalratix.newprop.liandongTest.oprate.VisitOperate",
            "com.jalratix.newprop.liandongTest.db.UserDBHelper",
            "com.jalratix.newprop.liandongTest.db.resovler.EstCityResolver",
            "com.jalratix.newprop.liandongTest.db.resovler.DeptResolver",
            "com.jalratix.newprop.liandongTest.db.resovler.EstTypeResolver",
            "com.jalratix.newprop.liandongTest.db.resovler.HistoryEstResolver",
            "com.jalratix.newprop.liandongTest.db.resovler.HistoryEst4ReplyResolver",
            "com.jalratix.newprop.liandongTest.db.resovler.EstCityHelper",
            "com.jalratix.newprop.liandongTest.db.resovler.DistrictResolver",
            "com.jalratix.newprop.liandongTest.db.resovler.UserInfoResolver",
    };

    /**
     * The device's media store, in the one call Android makes of it for the app: a camera's output file is
     * scanned before the camera starts, and named by a content URI.
     */
    public static class MediaStore extends android.content.ContentProvider {
        /**
         * Per provider instance, so the URIs handed out end in ids 1, 2, 3 and so on.
         */
        private int scanned;

        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            // Each call names a new image, so two captures never share a URI.
            out.putParcelable(Intent.EXTRA_STREAM, android.content.ContentUris.withAppendedId(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ++scanned));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after about 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // 2000 steps of 10 ms on the looper clock, plus 10 ms of real sleep each, gives the
        // roughly 20 s limit.
        idleUntil(condition, () -> "");
    }

    public static void idleUntil(BooleanSupplier condition, java.util.function.Supplier<String> state) {
        if (!idle(condition, 2000)) {
            throw new AssertionError("condition not reached " + state.get());
        }
    }

    /** Runs the main looper for up to the given 10 ms steps; whether the condition came to hold. */
    private static boolean idle(BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            // Moves the looper clock 10 ms and runs what falls due. The sleep below gives the
            // server and background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked only after at least one step, so even `() -> true` runs the
            // looper once.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Waits for the activity to start another one and brings that one up, as Android would. */
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // followed at most once.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /**
     * Brings up the activity of the intent. LDApp has started LdService: as Android would, the service is
     * created once for the application and its binder handed to whoever binds it.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // One service per application: a later start in the same test reuses the same binder.
        if (!services.containsKey(app)) {
            LdService service = Robolectric.buildService(LdService.class).create().get();
            services.put(app, service);
            // Registers the binder so that bindService from any activity hands out this service.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LdService.class),
                    service.onBind(new Intent(app, LdService.class)));
        }
        try {
            // The intent must name its component; an intent without one throws
            // NullPointerException here.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, as a launch
            // does.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen, as the staff member would, and brings up the main screen. */
    public static Activity logIn(String staffNo) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A hidden input layout means the last user is shown in its place.
        if (login.findViewById(R.id.lay_input).getVisibility() != View.VISIBLE) {
            // the last user is shown: another one changes account first
            login.findViewById(R.id.change_account).performClick();
        }
        ((EditText) login.findViewById(R.id.username)).setText(staffNo);
        ((EditText) login.findViewById(R.id.psd)).setText("123456");
        // Empties login's queue so that follow() returns the screen the login button starts.
        started(login);
        login.findViewById(R.id.login).performClick();
        Activity main = follow(login);
        // One step runs the main screen's first posted work.
        idleUntil(() -> true);
        started(main);
        return main;
    }

    /** Logs in as 1001, who manages estates, and opens the report dashboard from the me tab. */
    public static Activity dashboard() {
        Activity main = logIn("1001");
        main.findViewById(R.id.lay_04).performClick();
        View entry = main.findViewById(R.id.lay_analytical);
        // Clicks again on every step because the entry starts nothing until my estates are known.
        // peek leaves the intent queued for follow().
        idleUntil(() -> { // once my estates are known
            entry.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return follow(main);
    }

    /** The dashboard's page of the estate, once its counts are shown. */
    public static View page(Activity dashboard, String estName) {
        ViewGroup pages = dashboard.findViewById(R.id.viewPager);
        View[] page = new View[1];
        idleUntil(() -> {
            // Scans every child, so the last child with the name wins.
            for (int k = 0; k < pages.getChildCount(); k++) {
                if (estName.equals(((TextView) pages.getChildAt(k).findViewById(R.id.estName)).getText().toString())) {
                    page[0] = pages.getChildAt(k);
                }
            }
            // A page counts only once its counts have text, since they arrive after the name.
            return page[0] != null && ((TextView) page[0].findViewById(R.id.t1Group06)).getText().length() > 0;
        });
        return page[0];
    }

    /** The activities started so far and not yet followed, oldest first; they are taken off the queue. */
    public static List<String> started(Activity any) {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Drains the queue: a later follow() waits for a newer start.
        while ((intent = shadowOf(any).getNextStartedActivity()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Clicks the view and brings up the activity it starts. */
    public static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // The child's own intent stands in for the request, which is how the parent matches its
        // request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleUntil(() -> true);
    }

    /** Waits for a dialog with the title to show, and gives it. */
    public static android.app.AlertDialog dialog(String title) {
        idleUntil(() -> {
            android.app.AlertDialog latest = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            // A dialog without a title never matches.
            return latest != null && latest.isShowing() && shadowOf(latest).getTitle() != null
                    && title.equals(shadowOf(latest).getTitle().toString());
        });
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The rows of a list, without its header and footer views. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(android.widget.AdapterView<?> list) {
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Null items, the list's header and footer rows, are left out.
            if (list.getAdapter().getItem(i) != null) {
                rows.add((T) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /** Waits for a popup to show and picks the row with the text in its list with the id. */
    public static void pick(int listId, String text) {
        final android.widget.ListView[] list = new android.widget.ListView[1];
        idleUntil(() -> {
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // A popup that is gone or hidden counts as no list yet.
            list[0] = popup == null || !popup.isShowing() ? null : (android.widget.ListView) popup.getContentView().findViewById(listId);
            return list[0] != null && list[0].getAdapter() != null && rows(list[0]).contains(text);
        }, () -> "popup " + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() + " rows " + (list[0] == null ? null : rows(list[0])));
        // The index among non-null rows is used as the list position.
        int position = rows(list[0]).indexOf(text);
        list[0].performItemClick(list[0].getChildAt(position), position, position);
        idleUntil(() -> true);
    }

    /**
     * Does the act again until the condition holds, as a user does when nothing came of it: the image loader
     * drops a load whose placeholder view was collected, so a share or a crop waiting for its picture may never
     * come.
     */
    public static void retryUntil(Runnable act, BooleanSupplier condition) {
        // Up to 5 tries of about 6 s each before failing.
        for (int tries = 0; tries < 5; tries++) {
            act.run();
            if (idle(condition, 300)) {
                return;
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Whether the view is there and on screen with a height, as the user sees it. */
    public static boolean seen(View view) {
        // A height of 0 counts as not seen, even when the view is marked shown.
        return view != null && view.isShown() && view.getHeight() > 0;
    }

    /** The texts the screen shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so none of its texts are collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
