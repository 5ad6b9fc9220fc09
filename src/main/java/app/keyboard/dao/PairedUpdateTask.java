/*
 * Runs, from a Callable, the statement from the holder's pairedAdapter, passing slot at index 1
 * and timestamp at index 2, and returns the fixed value L5.k_2.a.
 */
package app.keyboard.dao;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class PairedUpdateTask implements Callable<Object> {
  public final KeyboardLayoutDao_Impl holder;

  public final int slot;

  public final long timestamp;

  /**
   * Unlike KeyedUpdateTask, the holder comes last in the parameter list, so code that switches
   * between the two task types must reorder its arguments.
   */
  public PairedUpdateTask(final int slot, final long timestamp, final KeyboardLayoutDao_Impl
      holder) {
    this.holder = holder;
    this.slot = slot;
    this.timestamp = timestamp;
  }

  @Override
  public Object call() {
    final KeyboardLayoutDao_Impl __kotlinHolder = holder;
    final AppDatabase __roomDatabase = __kotlinHolder.__db;
    final y_2 _stmtUpdate = __kotlinHolder.pairedAdapter;
    final E1.j _stmt = _stmtUpdate.a();
    {
      _stmt.g(1, slot);
      _stmt.g(2, timestamp);
      try {
        __roomDatabase.b();
        try {
          _stmt.b();
          __roomDatabase.w();
          return L5.k_2.a;
        } finally {
          __roomDatabase.n();
        }
      } finally {
        _stmtUpdate.d(_stmt);
      }
    }
  }
}
