/*
 * Plays both Android and the game engine for the program under Robolectric. launch resolves an
 * intent to one of the app's own activities, builds it through its ActivityController and pushes
 * it with its request code. settle advances the main looper in 50 ms steps while background
 * threads run in real time; after each step follow() starts the activities the app asked for and
 * removes finished ones, passing results back and resuming the one underneath. call runs an
 * AppActivity static method on the engine's GL thread and keeps the main looper running until it
 * returns. press, type, back and answerPermissions act on the front window, which windows() and
 * topDialog() find among the window manager's roots, and each ends with a one-second settle.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's host under Robolectric, as Android and the game engine would drive it: launches an activity
 * for an intent and follows every activity started or finished after it (with results to the caller), calls
 * AppActivity's static methods on the engine thread, and acts for the user on the front window.
 */
public class Host {
    /**
     * The application Robolectric built for the current test.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index-aligned with requestCodes: entry i was started with requestCodes entry i, where -1
     * means no result is wanted; both lists are added to and removed from together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * getLastRequestedPermission keeps returning a request after it is answered, so answered
     * requests are remembered here and skipped.
     */
    private final Set<Object> answered = new HashSet<>();
    /**
     * When set, launch and follow print each start, finish and intent that leaves the app.
     */
    public boolean verbose;

    /** Starts the activity that the intent resolves to, as the launcher or a link would. */
    public Host launch(Intent intent) {
        // Limits resolution to the app's own package; -1 marks a launch that wants no result.
        launch(intent.setPackage(app.getPackageName()), -1);
        return settle(1000);
    }

    /** A game-script call as the engine makes it: AppActivity's static method on the engine thread. */
    public Host call(String name, String... args) {
        try {
            // Every argument is a string, so the method is looked up with that many String
            // parameters; call("trackingPoint", "a", "b", "") looks up trackingPoint(String,
            // String, String).
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method method = Class.forName("org.cocos2dx.javascript.AppActivity").getMethod(name, types);
            CountDownLatch done = new CountDownLatch(1);
            ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> {
                try {
                    method.invoke(null, (Object[]) args);
                } catch (Exception e) {
                    // A throw inside the method is printed, not rethrown, so one failing call does
                    // not end a run; the finally counts down so the wait below ends either way.
                    System.out.println("  ! " + name + " threw " + (e.getCause() != null ? e.getCause() : e));
                } finally {
                    done.countDown();
                }
            });
            // Waits in 10 ms slices and runs due main-looper tasks between them, so main-thread
            // work the call posts still runs while the test waits.
            while (!done.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // After the call returns, one second is settled for the work and activity changes it
        // caused.
        return settle(1000);
    }

    /** Lets time pass: main-looper tasks as they fall due, background threads in real time, activity starts and finishes. */
    public Host settle(long millis) {
        // Each step sleeps 20 ms of real time and advances the looper 50 ms; settle(1000) runs 20
        // steps, and a length that is not a multiple of 50 rounds up, e.g. settle(120) gives 3
        // steps, 150 ms.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag the sleep cleared, so callers can still see it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Following after every step handles activities a task starts or finishes before later
            // tasks run against a stale stack.
            follow();
        }
        return this;
    }

    public Host press(String idName) {
        find(idName).performClick();
        return settle(1000);
    }

    public Host type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return settle(1000);
    }

    /** Answers the permission request that is waiting: all granted or all denied. */
    public Host answerPermissions(boolean grant) {
        // Searches from the front activity downwards and answers the first unanswered request
        // found.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grant) {
                    // Grants on the shadow application before the callback, so permission checks
                    // made inside it agree with the results passed.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                }
                // Results are delivered straight to the activity's callback with the request's own
                // code and permission order.
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                return settle(1000);
            }
        }
        throw new IllegalStateException("no permission request is waiting");
    }

    public Host back() {
        // A showing dialog on top takes the back press; otherwise the front activity does.
        Dialog top = topDialog();
        if (top != null) {
            top.onBackPressed();
        } else {
            front().onBackPressed();
        }
        return settle(1000);
    }

    public Activity front() {
        // Null once every activity has finished, which callers read as the app having ended.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The showing dialog whose window is the front window, if any. */
    public Dialog topDialog() {
        List<View> windows = windows();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if showing and its decor view is the topmost window; with no
            // window above the activity, the first entry is the activity's own decor and no dialog
            // matches.
            if (d.isShowing() && !windows.isEmpty() && d.getWindow().getDecorView() == windows.get(0)) {
                return d;
            }
        }
        return null;
    }

    /** The windows of the front activity, topmost first, its own window last. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        if (front() == null) {
            return out;
        }
        View decor = front().getWindow().getDecorView();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            // Keeps visible roots, other than the activity's own, whose layout token matches the
            // activity window's token; inserting each at the front reverses the window manager's
            // listing, so the last listed comes first.
            if (root != decor && root.getVisibility() == View.VISIBLE && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).token == front().getWindow().getAttributes().token) {
                out.add(0, root);
            }
        }
        // The activity's own window is always added, and added last, so the list is never empty
        // while an activity is in front.
        out.add(decor);
        return out;
    }

    /** The shown view with this id name on the front screen or a window above it. */
    public View find(String idName) {
        // An unknown id name gives 0, which matches no view, so the search ends in the exception
        // below.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : windows()) {
            View v = root.findViewById(id);
            // Topmost windows are searched first, so a view in a dialog wins over one with the
            // same id on the screen beneath; hidden views never count.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on the front screen");
    }

    /** The visible texts of the front activity and its windows, topmost window first. */
    public String screenText() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            texts(root, out);
        }
        return String.join(" | ", out);
    }

    /** Lets time pass until the condition holds (at most 10 s). */
    public boolean until(BooleanSupplier condition) {
        // At most 20 rounds of 500 ms looper time (10 s); the condition is read again after the
        // last round, so the result is its state on return.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            settle(500);
        }
        return condition.getAsBoolean();
    }

    /** The visible texts (and web pages) in a view tree, in order. */
    public static List<String> texts(View v, List<String> out) {
        // A view that is not shown hides its whole subtree, so nothing under it is collected.
        if (!v.isShown()) {
            return out;
        }
        if (v instanceof WebView) {
            out.add("[web page " + ((WebView) v).getUrl() + "]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Runs of whitespace collapse to one space; text over 80 characters becomes its first
            // 77 plus "...", so a 100-character text yields 80.
            String text = ((TextView) v).getText().toString().replaceAll("\\s+", " ").trim();
            out.add(text.length() > 80 ? text.substring(0, 77) + "..." : text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private void launch(Intent intent, int requestCode) {
        // An explicit component's class is used as is; only an implicit intent is resolved.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // An intent that resolves to nothing or to another package is not started; only the
            // app's own activities are followed.
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                if (verbose) {
                    System.out.println("  [outside the app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "") + "]");
                }
                return;
            }
            name = info.activityInfo.name;
        }
        if (verbose) {
            StringBuilder with = new StringBuilder(intent.getData() != null ? " " + intent.getData() : "");
            for (String key : intent.getExtras() != null ? intent.getExtras().keySet() : new HashSet<String>()) {
                if (intent.getExtras().get(key) instanceof String) {
                    with.append(' ').append(key).append('=').append(intent.getStringExtra(key));
                }
            }
            System.out.println("  [started " + name.substring(name.lastIndexOf('.') + 1) + with + "]");
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            // The previous front is paused before the new activity is created, as Android orders
            // it.
            previous.pause();
        }
        ActivityController<? extends Activity> started;
        try {
            // setup takes the activity through create, start, resume and visible.
            started = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.add(started);
        requestCodes.add(requestCode);
        // an activity under a translucent one stays visible: paused, not stopped
        if (previous != null && !previous.get().isFinishing() && !translucent(started.get())) {
            previous.stop();
        }
    }

    private static boolean translucent(Activity activity) {
        // Reads the window-is-translucent attribute of the activity's theme, false when unset; the
        // array is recycled after reading.
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = a.getBoolean(0, false);
        a.recycle();
        return translucent;
    }

    private void follow() {
        ShadowActivity.IntentForResult next;
        // Drains every recorded start, each with its request code, before finished activities are
        // handled.
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            launch(next.intent, next.requestCode);
        }
        // Walks from the top down, so removing entry i does not shift entries still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            // Only a finished front activity needs pausing and a hand-off to the one beneath.
            boolean wasFront = i == stack.size() - 1;
            stack.remove(i);
            int requestCode = requestCodes.remove(i);
            if (verbose) {
                System.out.println("  [finished " + c.get().getClass().getSimpleName() + "]");
            }
            if (wasFront) {
                c.pause();
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                    // A request code of 0 or more means a result was asked for; its result code
                    // and data go to the new front activity before it resumes.
                    if (requestCode >= 0) {
                        shadowOf(back.get()).callOnActivityResult(requestCode, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    // Under a translucent activity the one beneath was only paused, so it just
                    // resumes; otherwise it was stopped and must restart first.
                    if (translucent(c.get())) {
                        back.resume();
                    } else {
                        back.restart().resume();
                    }
                }
            }
            // Every finished activity, front or not, is stopped and destroyed.
            c.stop().destroy();
        }
    }
}
