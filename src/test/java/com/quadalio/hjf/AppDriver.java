/*
 * Drives the app in Robolectric as a user would. launch builds the manifest's launcher activity
 * against a StubServer on a local port. Every action (click, search, clickRow, photo, pickBank)
 * ends in settle, which pumps the main looper until network and io work have stopped and follows
 * any activity started meanwhile into current. returnTo delivers a finished screen's result back
 * to the activity that asked for it. click and clickRow refuse views a user couldn't tap, and
 * texts and screenTexts read what is visible.
 */
package com.quadalio.hjf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.code.haijiefu.R;
import com.quadalio.hjf.threelib.retrofit.utils.OkHttp3Utils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stub.StubServer;

/** Starts the app from its launcher against the server stand-in and follows the screens it opens. */
public class AppDriver {
    /**
     * One server per loaded AppDriver class, created on first use by server().
     */
    private static StubServer server;
    /** The app's io work (requests before OkHttp takes them) runs here and is counted until done, so settle can see it. */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final AtomicInteger IO_TASKS = new AtomicInteger();

    static {
        // Replaces RxJava's io scheduler so each task is counted from the moment it is queued
        // until it finishes. The finally lowers the count even when a task throws; without it
        // settle would never see three quiet rounds and would run out all 1000.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(task -> {
            IO_TASKS.incrementAndGet();
            IO.execute(() -> {
                try {
                    task.run();
                } finally {
                    IO_TASKS.decrementAndGet();
                }
            });
        }));
    }
    /**
     * The activity the driver acts on: set by start when a screen opens and by returnTo when a
     * screen hands back its result.
     */
    public Activity current;
    /** When each view was last tapped: a user doesn't tap the same view twice within the app's 800 ms. */
    private final Map<View, Long> tapped = new WeakHashMap<>();

    public static synchronized StubServer server() {
        // Port 0 lets the system choose a free port; the chosen one is published in
        // hjf.server.url.
        if (server == null) {
            server = new StubServer(0);
            server.start();
            System.setProperty("hjf.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    public AppDriver launch() {
        // each sandbox of tests has its own stand-in; the setting points at this one's
        System.setProperty("hjf.server.url", "http://127.0.0.1:" + server().getPort() + "/");
        try { // FileProvider keeps the files folder of the first test's app; each test's app has its own
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If FileProvider has no such field, the run stops here with IllegalStateException.
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    public AppDriver start(Intent intent) {
        try {
            // setup() takes the activity through create, start and resume so it is on screen. An
            // intent without a component would fail at getClassName, which is why settle skips
            // those.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Runs the main looper and opens each activity started, until the app waits for the user. */
    public AppDriver settle() {
        Application app = RuntimeEnvironment.getApplication();
        okhttp3.Dispatcher calls = OkHttp3Utils.getOkHttpClient().dispatcher();
        // Runs up to 1000 rounds of about 20 ms and stops after 3 quiet rounds in a row; any busy
        // round resets the count. For example, busy, quiet, quiet, busy, quiet, quiet, quiet ends
        // after the seventh round.
        for (int i = 0, quiet = 0; i < 1000 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) { // system screens (permissions) are not followed
                // start settles the new screen itself, so this loop ends here.
                start(next);
                return this;
            }
            // Quiet means no OkHttp call is running, no counted io task is left, and nothing is
            // due on the main looper.
            quiet = calls.runningCallsCount() == 0 && IO_TASKS.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** Hands the finished screen's result to the caller that started it for a result, as the system does. */
    public AppDriver returnTo(Activity caller) {
        Activity done = current;
        // receiveResult finds the caller's request by the finished screen's own intent, so done
        // must have been started for a result by caller. The result code and data are whatever
        // done set before finishing.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        current = caller;
        return settle();
    }

    /** Types text into a search field that a user can see and presses the keyboard's search key. */
    public AppDriver search(TextView field, String text) {
        reachable(field, "type into");
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return settle();
    }

    /** Lays out a list and clicks its row that shows text. */
    public AppDriver clickRow(View list, String text) {
        // Laying out 1080 px wide and at most 1920 px high makes an adapter-backed list create its
        // rows, so only rows that fit in that height can be found. list must be a ViewGroup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (texts(row).contains(text)) {
                if (!list.isShown() || row.getWidth() == 0 || row.getHeight() == 0) {
                    throw new AssertionError("a user can't tap the row " + text + (list.isShown() ? ": it has no size" : ": the list is not shown"));
                }
                if (list instanceof AdapterView) {
                    AdapterView<?> a = (AdapterView<?>) list;
                    // An AdapterView reacts to item clicks rather than to clicks on the row view,
                    // so the row goes through performItemClick with its adapter position.
                    a.performItemClick(row, a.getPositionForView(row), 0);
                    return settle();
                }
                return click(row);
            }
        }
        throw new AssertionError(text + " is not in " + texts(list));
    }

    /** Taps an image of a form, picks 相机拍照 in the photo source sheet and hands back the camera's shot. */
    public AppDriver photo(View image) {
        // Kept before the taps so the camera result goes to the form even if current changes
        // meanwhile.
        Activity form = current;
        click(image);
        clickRow(dialog().findViewById(R.id.recycleView), "相机拍照");
        // receiveResult only matches if the form really started an ACTION_IMAGE_CAPTURE intent for
        // a result. The 40×30 bitmap travels in the "data" extra, as a camera thumbnail does.
        shadowOf(form).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        return settle();
    }

    /** Picks a card's opening area (广东省 深圳市), head bank (示例第一银行) and branch in the pickers the form opens. */
    public AppDriver pickBank(Activity form, String branch) {
        // Each tap opens a picker that becomes current, and returnTo(form) hands its choice back
        // before the next picker opens, in the order area, head bank, branch.
        click(form.findViewById(R.id.rl_area_));
        clickRow(current.findViewById(R.id.father_list), "广东省");
        clickRow(current.findViewById(R.id.son_list), "深圳市");
        returnTo(form);
        click(form.findViewById(R.id.rl_bank));
        clickRow(current.findViewById(R.id.list), "示例第一银行");
        returnTo(form);
        click(form.findViewById(R.id.rl_subbank));
        clickRow(current.findViewById(R.id.list), branch);
        return returnTo(form);
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so callers get null rather than a closed dialog.
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks a view that a user could tap: shown, and of some width and height once the screen is laid out. */
    public AppDriver click(View v) {
        reachable(v, "tap");
        Long last = tapped.get(v);
        // Sleeps out the rest of 900 ms since this view's last tap: a view tapped 300 ms ago waits
        // 600 ms first.
        if (last != null && System.currentTimeMillis() - last < 900) {
            try {
                Thread.sleep(900 - (System.currentTimeMillis() - last));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        tapped.put(v, System.currentTimeMillis());
        v.performClick();
        return settle();
    }

    /** Refuses a view that a user can't reach: not shown, or of no width or height once the screen is laid out. */
    private static void reachable(View v, String action) {
        // The looper runs first so pending layout passes have set the view's size before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            // Names the view by its resource entry name when it has an id, otherwise by toString.
            String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
            throw new AssertionError("a user can't " + action + " " + name + (v.isShown() ? ": it has no size" : ": it is not shown"));
        }
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE views are skipped together with everything inside them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // Text wins over hint. An empty field shows its hint in brackets, so a blank input
            // with hint "name" gives "[name]".
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public List<String> screenTexts() {
        // The activity's texts come first, then those of a showing dialog.
        List<String> out = texts(current.getWindow().getDecorView());
        Dialog d = dialog();
        if (d != null) {
            out.addAll(texts(d.getWindow().getDecorView()));
        }
        return out;
    }
}
