/*
 * Helpers for Robolectric tests that run the main looper, start the activity another activity
 * requested, and read or drive the view tree. Most helpers idle the main looper after they act, so
 * queued posts, fragment changes and dialog shows have run before the test checks the screen.
 * follow and until both idle on their own, so a caller can assert right after them. texts and find
 * walk the tree depth first, so their order is the order of the children in the layout.
 */
package ru.selbelix.teddybear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: plays the host's part (starts the activities an activity asks for) and reads screens. */
public final class Screens {
    private Screens() {}

    public static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock forward. Delayed
        // posts stay queued, which is why swipe uses idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one asked for, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // Idles first so that a startActivity call posted by a click handler or a callback has
        // reached the shadow's record of started intents.
        idle();
        // getNextStartedActivity removes the intent as it returns it, so a second call for the
        // same launch gets null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        // The class comes from the intent's explicit component, so the requested launch must name
        // its target class.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        // Passing the intent lets the new activity read its extras through getIntent().
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        // Idles again so that work the new activity posts while starting has run before it is
        // returned.
        idle();
        return next;
    }

    /** Texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starting at the decor view covers the whole window, not only the content layout.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view cuts off its whole subtree, so a child marked visible inside an
        // invisible parent is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped. EditText and Button extend TextView, so typed field contents
        // and button labels are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Idles the main looper until the condition holds (server calls run on other threads); fails after 10 s. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds with a 10 ms sleep each. Each round idles first, so results
        // that background threads posted to the main thread get delivered, then sleeps to give
        // those threads time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop, so a condition that turns true during the final
        // sleep still passes.
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The first view of the given type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts: asking for View.class returns root. The search is pre-order,
        // with children taken in ascending index.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** A finger drawn across the row from left to right. */
    public static void swipe(RecyclerView list, int row) {
        // row is a child index among the laid-out rows, not an adapter position. The two differ
        // once the list has scrolled.
        View view = list.getChildAt(row);
        // The finger starts at 30% of the width, level with the row's centre. For example, width
        // 1000 and a row with top 200 and height 100 give the point (300, 250).
        float x = list.getWidth() * 0.3f, y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves, 16 ms apart, each 8% of the width further right. With width 1000 and x 300
        // the last move lands at 940, and the up event at 950.
        for (int i = 1; i <= 8; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + list.getWidth() * 0.08f * i, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + list.getWidth() * 0.65f, y, 0));
        // Moves the clock on by a second so the swipe's settle animation and any delayed posts
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawable resource shown by the image view with this id under root. */
    public static int icon(View root, int id) {
        // Robolectric records the resource id a drawable was loaded from. Only drawables that came
        // from resources carry a meaningful id.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
