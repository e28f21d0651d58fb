package app.work.constraints;

import java.util.List;

/**
 * Every callback comes from WorkConstraintsTracker while it holds its lock, so implementations
 * must not block.
 */
public interface WorkConstraintsCallback {
  /**
   * Callback with the WorkSpec ids whose constraints are no longer all met.
   *
   * @param workSpecIds The WorkSpec ids
   */
  public void onAllConstraintsNotMet(List<String> workSpecIds);

  /**
   * Callback with the WorkSpec ids whose constraints are all met.
   *
   * @param workSpecIds The WorkSpec ids
   */
  public void onAllConstraintsMet(List<String> workSpecIds);
}
