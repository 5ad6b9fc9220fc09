/*
 * Runs, from a Callable, the statement from the holder's keyedAdapter, passing key at index 1 and
 * timestamp at index 2, and returns the fixed value L5.k_2.a.
 */
package app.keyboard.dao;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class KeyedUpdateTask implements Callable<Object> {
  public final KeyboardLayoutDao_Impl holder;

  public final String key;

  public final long timestamp;

  public KeyedUpdateTask(final KeyboardLayoutDao_Impl holder, final String key, final long
      timestamp) {
    this.holder = holder;
    this.key = key;
    this.timestamp = timestamp;
  }

  @Override
  public Object call() {
    final KeyboardLayoutDao_Impl __kotlinHolder = holder;
    final AppDatabase __roomDatabase = __kotlinHolder.__db;
    final y_2 _stmtUpdate = __kotlinHolder.keyedAdapter;
    final E1.j _stmt = _stmtUpdate.a();
    {
      _stmt.f(1, key);
      _stmt.g(2, timestamp);
      try {
        __roomDatabase.b();
        // w() is reached only when b() on the statement returns normally; n() in this finally and
        // d() in the outer one run on both paths.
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
