/*
 * Runs, from a Callable, one statement chosen by index from nine adapter fields on the holder,
 * each given the task's timestamp as its only argument. Indexes 0 to 7 map to specific adapters,
 * and any other value goes to clearAllAdapter. Each branch takes a statement with a(), passes
 * timestamp at index 1, calls b() on the database, then b() on the statement and w(), and returns
 * L5.k_2.a, with n() and then d() run from finally blocks.
 */
package app.keyboard.dao;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import java.util.concurrent.Callable;

import y1.y_2;

public final class SwitchedUpdateTask implements Callable<Object> {
  public final KeyboardLayoutDao_Impl holder;

  /**
   * Values 0 through 7 select a matching case; any other value, such as 8 or -1, runs the default
   * branch.
   */
  public final int index;

  public final long timestamp;

  /**
   * The parameter order is index, timestamp, holder; the order of the assignments inside has no
   * effect because each field is set independently.
   */
  public SwitchedUpdateTask(final int index, final long timestamp, final KeyboardLayoutDao_Impl
      holder) {
    this.index = index;
    this.holder = holder;
    this.timestamp = timestamp;
  }

  @Override
  public Object call() {
    // index picks which shared statement of the DAO is run with the bound value
    switch (index) {
    // Every case returns from inside its try block, so control never falls into the next case even
    // though there are no break statements.
    case 0: {
      final KeyboardLayoutDao_Impl __kotlinHolder = holder;
      final AppDatabase __roomDatabase = __kotlinHolder.__db;
      final y_2 _stmtUpdate = __kotlinHolder.singleIdAdapter;
      final E1.j _stmt = _stmtUpdate.a();
      {
        // timestamp is the sole argument, passed at index 1; this task carries no key or slot.
        _stmt.g(1, timestamp);
        try {
          __roomDatabase.b();
          // w() runs only if b() on the statement returns without throwing, while n() in the inner
          // finally runs either way.
          try {
            _stmt.b();
            __roomDatabase.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase.n();
          }
        } finally {
          // d() receives the same statement object that a() produced, after the database calls
          // have finished or thrown.
          _stmtUpdate.d(_stmt);
        }
      }
    }
    case 1: {
      final KeyboardLayoutDao_Impl __kotlinHolder_1 = holder;
      // Reading the adapter before the database, unlike case 0, changes nothing, since both are
      // plain field reads.
      final y_2 _stmtUpdate_1 = __kotlinHolder_1.secondaryIdAdapter;
      final AppDatabase __roomDatabase_1 = __kotlinHolder_1.__db;
      final E1.j _stmt_1 = _stmtUpdate_1.a();
      {
        _stmt_1.g(1, timestamp);
        try {
          __roomDatabase_1.b();
          try {
            _stmt_1.b();
            __roomDatabase_1.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_1.n();
          }
        } finally {
          _stmtUpdate_1.d(_stmt_1);
        }
      }
    }
    case 2: {
      final KeyboardLayoutDao_Impl __kotlinHolder_2 = holder;
      // Despite its name, this adapter is run the same way as the others: the value of b() is not
      // read and L5.k_2.a is returned.
      final y_2 _stmtUpdate_2 = __kotlinHolder_2.layoutListQueryAdapter;
      final AppDatabase __roomDatabase_2 = __kotlinHolder_2.__db;
      final E1.j _stmt_2 = _stmtUpdate_2.a();
      {
        _stmt_2.g(1, timestamp);
        try {
          __roomDatabase_2.b();
          try {
            _stmt_2.b();
            __roomDatabase_2.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_2.n();
          }
        } finally {
          _stmtUpdate_2.d(_stmt_2);
        }
      }
    }
    // Cases 3 to 7 differ from case 0 only in which holder field supplies the adapter.
    case 3: {
      final KeyboardLayoutDao_Impl __kotlinHolder_3 = holder;
      final AppDatabase __roomDatabase_3 = __kotlinHolder_3.__db;
      final y_2 _stmtUpdate_3 = __kotlinHolder_3.clearAdapter;
      final E1.j _stmt_3 = _stmtUpdate_3.a();
      {
        _stmt_3.g(1, timestamp);
        try {
          __roomDatabase_3.b();
          try {
            _stmt_3.b();
            __roomDatabase_3.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_3.n();
          }
        } finally {
          _stmtUpdate_3.d(_stmt_3);
        }
      }
    }
    case 4: {
      final KeyboardLayoutDao_Impl __kotlinHolder_4 = holder;
      final y_2 _stmtUpdate_4 = __kotlinHolder_4.clearFlickAdapter;
      final AppDatabase __roomDatabase_4 = __kotlinHolder_4.__db;
      final E1.j _stmt_4 = _stmtUpdate_4.a();
      {
        _stmt_4.g(1, timestamp);
        try {
          __roomDatabase_4.b();
          try {
            _stmt_4.b();
            __roomDatabase_4.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_4.n();
          }
        } finally {
          _stmtUpdate_4.d(_stmt_4);
        }
      }
    }
    case 5: {
      final KeyboardLayoutDao_Impl __kotlinHolder_5 = holder;
      final AppDatabase __roomDatabase_5 = __kotlinHolder_5.__db;
      final y_2 _stmtUpdate_5 = __kotlinHolder_5.clearLongPressAdapter;
      final E1.j _stmt_5 = _stmtUpdate_5.a();
      {
        _stmt_5.g(1, timestamp);
        try {
          __roomDatabase_5.b();
          try {
            _stmt_5.b();
            __roomDatabase_5.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_5.n();
          }
        } finally {
          _stmtUpdate_5.d(_stmt_5);
        }
      }
    }
    case 6: {
      final KeyboardLayoutDao_Impl __kotlinHolder_6 = holder;
      final AppDatabase __roomDatabase_6 = __kotlinHolder_6.__db;
      final y_2 _stmtUpdate_6 = __kotlinHolder_6.clearTwoStepAdapter;
      final E1.j _stmt_6 = _stmtUpdate_6.a();
      {
        _stmt_6.g(1, timestamp);
        try {
          __roomDatabase_6.b();
          try {
            _stmt_6.b();
            __roomDatabase_6.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_6.n();
          }
        } finally {
          _stmtUpdate_6.d(_stmt_6);
        }
      }
    }
    case 7: {
      final KeyboardLayoutDao_Impl __kotlinHolder_7 = holder;
      final AppDatabase __roomDatabase_7 = __kotlinHolder_7.__db;
      final y_2 _stmtUpdate_7 = __kotlinHolder_7.clearSpacerAdapter;
      final E1.j _stmt_7 = _stmtUpdate_7.a();
      {
        _stmt_7.g(1, timestamp);
        try {
          __roomDatabase_7.b();
          try {
            _stmt_7.b();
            __roomDatabase_7.w();
            return L5.k_2.a;
          } finally {
            __roomDatabase_7.n();
          }
        } finally {
          _stmtUpdate_7.d(_stmt_7);
        }
      }
    }
    // The default branch takes every index outside 0 to 7, so a caller passing 8 runs
    // clearAllAdapter rather than failing.
    default: {
      final KeyboardLayoutDao_Impl __kotlinHolder_8 = holder;
      final y_2 _stmtUpdate_8 = __kotlinHolder_8.clearAllAdapter;
      final AppDatabase __roomDatabase_8 = __kotlinHolder_8.__db;
      final E1.j _stmt_8 = _stmtUpdate_8.a();
      {
        _stmt_8.g(1, timestamp);
        try {
          __roomDatabase_8.b();
          try {
            _stmt_8.b();
            __roomDatabase_8.w();
            // As in every case, the returned value is the fixed L5.k_2.a.
            return L5.k_2.a;
          } finally {
            __roomDatabase_8.n();
          }
        } finally {
          _stmtUpdate_8.d(_stmt_8);
        }
      }
    }
    }
  }
}
