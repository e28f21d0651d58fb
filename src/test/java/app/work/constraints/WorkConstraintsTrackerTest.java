/*
 * Drives a WorkConstraintsTracker as a caller would. Specs are handed to it and battery broadcasts
 * are sent. Then the callback's reports and areConstraintsMet are checked. setUp clears the shared
 * trackers before the sticky battery state is set, so each test's tracker starts from a
 * discharging battery.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tracker as a caller uses it, with the battery state given by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    /**
     * Each callback call adds one line, "met" or "not met" followed by the id list, in the order
     * the calls arrive.
     */
    private final List<String> reports = new ArrayList<>();
    private final WorkConstraintsCallback callback = new WorkConstraintsCallback() {
        @Override
        public void onAllConstraintsNotMet(List<String> workSpecIds) {
            reports.add("not met " + workSpecIds);
        }

        @Override
        public void onAllConstraintsMet(List<String> workSpecIds) {
            reports.add("met " + workSpecIds);
        }
    };
    private Context context;
    private WorkSpec charging;
    private WorkSpec plain;

    @Before
    public void setUp() {
        // The trackers are one per process; each test has an application of its own.
        Trackers.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        // Sticky, so a tracker registered later still reads this discharging state as its starting
        // value.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        charging = new WorkSpec("charging", "Worker");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        plain = new WorkSpec("plain", "Worker");
    }

    private WorkConstraintsTracker tracker(WorkConstraintsCallback callback) {
        // Runnable::run as the executor makes each posted task run at once on the caller's thread,
        // so tracker work finishes inside the call that starts it.
        return new WorkConstraintsTracker(context, new WorkManagerTaskExecutor(Runnable::run), callback);
    }

    private void battery(String action) {
        context.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so idling it delivers the broadcast before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsFollowTheBatteryBroadcasts() {
        WorkConstraintsTracker tracker = tracker(callback);
        tracker.replaceWorkSpecs(Collections.singletonList(charging));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.areConstraintsMet("charging"));
        battery(BatteryManager.ACTION_CHARGING);
        assertTrue(tracker.areConstraintsMet("charging"));
        battery(BatteryManager.ACTION_DISCHARGING);
        assertFalse(tracker.areConstraintsMet("charging"));
        // Three reports, one per state: discharging at the start, then charging, then discharging
        // again.
        assertEquals(List.of("not met [charging]", "met [charging]", "not met [charging]"), reports);
    }

    @Test
    public void unconstrainedReplacedResetAndCallbackless() {
        WorkConstraintsTracker tracker = tracker(callback);
        tracker.replaceWorkSpecs(List.of(charging, plain));
        shadowOf(Looper.getMainLooper()).idle();
        // A spec with no constraints counts as met.
        assertTrue(tracker.areConstraintsMet("plain"));

        // Replacing drops the charging spec: it is constrained no more and not reported.
        tracker.replaceWorkSpecs(Collections.singletonList(plain));
        reports.clear();
        battery(BatteryManager.ACTION_CHARGING);
        // The battery is charging now, so the spec reads as met; no report comes because the
        // replace above took it out of the tracker's list.
        assertTrue(tracker.areConstraintsMet("charging"));
        assertEquals(List.of(), reports);

        tracker.replaceWorkSpecs(Collections.singletonList(charging));
        // After reset the tracker sends no reports, even when the battery state changes.
        tracker.reset();
        reports.clear();
        battery(BatteryManager.ACTION_DISCHARGING);
        assertEquals(List.of(), reports);

        // A null callback is allowed: the tracker still follows the battery state.
        WorkConstraintsTracker silent = tracker(null);
        silent.replaceWorkSpecs(Collections.singletonList(charging));
        battery(BatteryManager.ACTION_CHARGING);
        assertTrue(silent.areConstraintsMet("charging"));
    }
}
