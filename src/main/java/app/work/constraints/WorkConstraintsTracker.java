/*
 * Combines seven constraint controllers and tells a WorkConstraintsCallback which tracked WorkSpec
 * ids have every constraint met or have lost one. Controllers report through this class's two
 * callback methods. Met lists are re-checked against every controller before delivery, while
 * not-met lists are passed on unchanged. One lock guards each public method, so updates, checks,
 * replacement and reset run one at a time. Controllers get this tracker as their callback only in
 * replaceWorkSpecs, so no updates reach it until that has run.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
  private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

  private final WorkConstraintsCallback callback;
  private final ConstraintController[] constraintControllers;
  /**
   * The lock is shared by all methods, and Java monitors are reentrant, so onConstraintMet can
   * call areConstraintsMet while holding it.
   */
  private final Object lock;

  public WorkConstraintsTracker(
      Context context,
      TaskExecutor taskExecutor,
      WorkConstraintsCallback workConstraintsCallback) {

    Context appContext = context.getApplicationContext();

    this.callback = workConstraintsCallback;
    this.constraintControllers = new ConstraintController[]{
        new BatteryChargingController(appContext, taskExecutor),
        new BatteryNotLowController(appContext, taskExecutor),
        new StorageNotLowController(appContext, taskExecutor),
        new NetworkConnectedController(appContext, taskExecutor),
        new NetworkUnmeteredController(appContext, taskExecutor),
        new NetworkNotRoamingController(appContext, taskExecutor),
        new NetworkMeteredController(appContext, taskExecutor)};

    lock = new Object();
  }

  @Override
  public void onConstraintMet(List<String> workSpecIds) {
    synchronized (lock) {
      // One controller reporting met does not mean all are met, so each id is checked against
      // every controller. An id still blocked by another controller is dropped, and an empty list
      // is still delivered.
      List<String> satisfied = new ArrayList<>();
      for (String id : workSpecIds) {
        if (areConstraintsMet(id)) {
          Logger.get().debug(TAG, String.format("Constraints met for %s", id));
          satisfied.add(id);
        }
      }
      // With a null callback, updates are discarded.
      if (callback != null) {
        callback.onAllConstraintsMet(satisfied);
      }
    }
  }

  @Override
  public void onConstraintNotMet(List<String> workSpecIds) {
    // The ids are forwarded without a re-check, since one unmet constraint already means not all
    // are met.
    synchronized (lock) {
      if (callback != null) {
        callback.onAllConstraintsNotMet(workSpecIds);
      }
    }
  }

  /**
   * Returns {@code true} if all the constraints are met for the given {@code workSpecId}.
   *
   * @param workSpecId The {@link WorkSpec} id
   * @return {@code true} If all constraints are met.
   */
  public boolean areConstraintsMet(String workSpecId) {
    synchronized (lock) {
      // The loop stops at the first controller that constrains the id, so only that controller is
      // logged.
      for (ConstraintController controller : constraintControllers) {
        if (controller.isWorkSpecConstrained(workSpecId)) {
          Logger.get().debug(
              TAG,
              String.format(
                  "Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
          return false;
        }
      }
      return true;
    }
  }

  /**
   * Replaces the WorkSpecs to be tracked.
   *
   * @param workSpecs The list of {@link WorkSpec}s.
   */
  public void replaceWorkSpecs(List<WorkSpec> workSpecs) {
    synchronized (lock) {
      // Callbacks are detached while the controllers are updated and attached again afterwards.
      for (ConstraintController controller : constraintControllers) {
        controller.setCallback(null);
      }
      for (ConstraintController controller : constraintControllers) {
        controller.replace(workSpecs);
      }
      for (ConstraintController controller : constraintControllers) {
        controller.setCallback(this);
      }
    }
  }

  /** Resets all constraint controllers. */
  public void reset() {
    // Runs under the lock so that a reset cannot interleave with replaceWorkSpecs or a constraint
    // update.
    synchronized (lock) {
      for (ConstraintController controller : constraintControllers) {
        controller.reset();
      }
    }
  }
}
