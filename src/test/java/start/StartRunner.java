package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.ServerStandIn;

/**
 * The start command (README): the program under Robolectric with the stand-ins. The application comes from
 * the manifest; the LAUNCHER activity (or the one for -Duri=deep link) is launched and followed by {@link Host}.
 * Then each line of -Dscript=file runs: a game-script call ({@code call <AppActivity static method> [args]})
 * or a user action ({@code press <id>}, {@code type <id> <text>}, {@code grant}, {@code deny}, {@code back},
 * {@code wait <seconds>}); quotes keep spaces in one argument. After each line it prints toasts, the front
 * screen's visible texts and the windows above it; the engine bridge prints what the game script receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class StartRunner {
    private final Host host = new Host();
    private int toastsSeen;
    private int requestsSeen;

    @BeforeClass
    public static void servers() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void run() throws Exception {
        // Without -Dscript it passes doing nothing, so an ordinary test run skips it.
        String script = System.getProperty("script");
        if (script == null) {
            return;
        }
        String uri = System.getProperty("uri");
        host.verbose = true;
        host.launch(uri == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        report();
        for (String line : Files.readAllLines(Paths.get(script))) {
            List<String> w = words(line);
            if (w.isEmpty() || w.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (w.get(0)) {
                    // Every word after the method name is one String argument.
                    case "call": host.call(w.get(1), w.subList(2, w.size()).toArray(new String[0])); break;
                    case "press": host.press(w.get(1)); break;
                    case "type": host.type(w.get(1), w.get(2)); break;
                    case "grant": case "deny": host.answerPermissions("grant".equals(w.get(0))); break;
                    case "back": host.back(); break;
                    // Seconds may be fractional: "wait 1.5" lets 1500 ms pass.
                    case "wait": host.settle((long) (Double.parseDouble(w.get(1)) * 1000)); break;
                    default: System.out.println("  ? unknown action");
                }
            } catch (RuntimeException e) {
                System.out.println("  ? " + e.getMessage());
            }
            report();
        }
    }

    private void report() {
        List<ServerStandIn.Request> requests = ServerStandIn.received();
        // requestsSeen and toastsSeen mark what was printed, so each report shows only what is
        // new.
        for (; requestsSeen < requests.size(); requestsSeen++) {
            ServerStandIn.Request r = requests.get(requestsSeen);
            System.out.println("  server got: " + r.method + " " + r.host + r.path + (r.query != null ? "?" + r.query : ""));
        }
        List<Toast> toasts = shadowOf(host.app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        if (host.front() == null) {
            System.out.println("  (no activity: the app has ended)");
            return;
        }
        Dialog dialog = host.topDialog();
        List<View> windows = host.windows();
        // Bottom up: the screen first, the topmost window last.
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<String> texts = Host.texts(windows.get(i), new ArrayList<>());
            String what = i == windows.size() - 1 ? "screen " + host.front().getClass().getSimpleName()
                    : dialog != null && i == 0 && dialog.getWindow().getDecorView() == windows.get(0) ? "dialog" : "window";
            System.out.println("  " + what + ": " + String.join(" | ", texts));
        }
    }

    /** Splits a line into words; '...' or "..." keeps spaces inside one word. */
    private static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        // Quotes count only at the start of a word: type lg_et_input_phone '138 0013' gives three
        // words, while a'b c' gives "a'b" and "c'".
        Matcher m = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        }
        return out;
    }
}
