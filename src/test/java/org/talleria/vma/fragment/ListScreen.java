package org.talleria.vma.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;

import net.sqlcipher.Cursor;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.reader.ReaderBundleData;

/** Test steps on the list of verses: open it from home, pick a tab, find rows and popups. */
final class ListScreen {

    /**
     * Static helpers only; never instantiated.
     */
    private ListScreen() {
    }

    static HomeActivity home() {
        return TestApp.home();
    }

    /** The home screen's list button; the activity swaps the screen 250 ms later. */
    static ListOfVersesFragment open(HomeActivity home) {
        home.findViewById(R.id.tv_vachanamruts).performClick();
        // The 250 ms swap needs the clock advanced; later() moves it 800 ms.
        later();
        return (ListOfVersesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(ListOfVersesFragment list, Class<T> type) {
        for (int i = 0; i < list.getPagerAdapter().getCount(); i++) {
            if (type.isInstance(list.getPagerAdapter().getItem(i))) {
                list.pagerHomeTabSection.setCurrentItem(i);
                TestApp.idle();
                return (T) list.getPagerAdapter().getItem(i);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static View row(RecyclerView list, int position) {
        // Pending layout and adapter updates run first; a position not bound to a view holder
        // gives null here, and the test then fails on itemView.
        TestApp.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets time pass: delayed work runs and the double-click guards (700 ms at most) let the next click in. */
    static void later() {
        // 800 ms is past both the 250 ms screen swap and the 700 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** A view of the popup window shown last. */
    static View popup(Activity activity, int id) {
        TestApp.idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Windows are kept in the order they were added, so scanning from the end finds the newest
        // popup holding the id.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no popup");
    }

    /** The text of the snackbar shown last. */
    static String snackbar(Activity activity) {
        TestApp.idle();
        return ((android.widget.TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    static UserDatabaseHelper userDb() {
        return (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");
    }

    static int count(String table, String where) {
        // table and where are pasted into the SQL as given. COUNT(*) always yields one row, so
        // moveToFirst holds and 0 comes back when nothing matches.
        try (Cursor cursor = userDb().getReadableDatabase(General.getInstance().pwdUser()).rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The reader that was started last, as its bundle. */
    static Intent startedReader(Activity activity) {
        // The reader starts asynchronously; peek leaves the intent queued, get takes it, so the
        // next call sees the next start.
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static ReaderBundleData bundle(Intent reader) {
        return reader.getParcelableExtra("reader_bundle_data");
    }

    /** The reader closes as it does on back: RESULT_OK with its bundle. */
    static void readerReturns(Activity activity, Intent reader, ReaderBundleData bundle) {
        // The result is matched to the activity that started the given intent; idle lets its
        // handling run.
        shadowOf(activity).receiveResult(reader, Activity.RESULT_OK, new Intent().putExtra("reader_bundle_data", bundle));
        TestApp.idle();
    }
}
