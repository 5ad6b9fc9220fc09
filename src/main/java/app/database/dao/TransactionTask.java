/*
 * Runs one statement held by a DAO, with type choosing both the DAO class that target is cast to
 * and the statement field used. Each branch takes a handle with a(), executes it with b() between
 * the database's b() and n(), and passes the handle to d() in the outer finally, so n() runs
 * before d(). No value is bound to the handle, and every branch returns k_2.a on success.
 */
package app.database.dao;

import E1.j;

import L5.k_2;

import app.util.RomajiMapDaoImpl;

import com.obvino.markdownhelperkeyboard.database.AppDatabase;

import dictionary.DictionaryDao;

import emoji.EmojiDao;

import java.util.concurrent.Callable;

import kaomoji.KaomojiDao;

import learning.LearnDao;

import ngword.NgWordDao;

import symbol.SymbolHistoryDao;

import template.TemplateDao;

import userword.UserWordDao;

import y1.y_2;

public final class TransactionTask implements Callable {
    /**
     * Values 0 to 8 each pick one DAO class, and any other value, negatives included, is treated
     * as a DictionaryDao.
     */
    public final int type;
    /**
     * call() casts this to the class that matches type, so a mismatch throws ClassCastException
     * before any statement is fetched.
     */
    public final Object target;

    public TransactionTask(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                // Type 0 takes a ClipboardDao and uses its clearStatement, which ClipboardDao
                // builds as DaoStatement type 3.
                ClipboardDao clipboardDao = (ClipboardDao) this.target;
                y_2 clearStatement = clipboardDao.clearStatement;
                AppDatabase clipboardDatabase = clipboardDao.database;
                j clearHandle = clearStatement.a();
                // The database's b() is called inside the outer try, so d() still receives the
                // handle if b() throws. n() runs only once b() has returned.
                try {
                    clipboardDatabase.b();
                    try {
                        clearHandle.b();
                        // w() follows the handle's b(), so it is skipped when execution throws,
                        // while n() still runs.
                        clipboardDatabase.w();
                        return k_2.a;
                    } finally {
                        clipboardDatabase.n();
                    }
                } finally {
                    clearStatement.d(clearHandle);
                }
            case 1:
                // Type 1 takes a RomajiMapDaoImpl and uses its clearAllStatement. This is the same
                // DAO class whose resetStatement IdUpdateTask runs.
                RomajiMapDaoImpl romajiMapDao = (RomajiMapDaoImpl) this.target;
                y_2 clearAllStatement = romajiMapDao.clearAllStatement;
                AppDatabase romajiDatabase = romajiMapDao.database;
                j clearAllHandle = clearAllStatement.a();
                try {
                    romajiDatabase.b();
                    try {
                        clearAllHandle.b();
                        romajiDatabase.w();
                        return k_2.a;
                    } finally {
                        romajiDatabase.n();
                    }
                } finally {
                    clearAllStatement.d(clearAllHandle);
                }
            case 2:
                // Type 2 takes a UserWordDao. From here on, every branch uses a field named
                // deleteAllStatement, and only the cast class and its database differ.
                UserWordDao userWordDao = (UserWordDao) this.target;
                y_2 statement = userWordDao.deleteAllStatement;
                AppDatabase database = userWordDao.database;
                j handle = statement.a();
                try {
                    database.b();
                    try {
                        handle.b();
                        database.w();
                        return k_2.a;
                    } finally {
                        database.n();
                    }
                } finally {
                    statement.d(handle);
                }
            case 3:
                // Type 3 takes a LearnDao and follows the same order of a(), b(), w(), n() and d()
                // as the branches above.
                LearnDao learnDao = (LearnDao) this.target;
                y_2 statement2 = learnDao.deleteAllStatement;
                AppDatabase database2 = learnDao.database;
                j handle2 = statement2.a();
                try {
                    database2.b();
                    try {
                        handle2.b();
                        database2.w();
                        return k_2.a;
                    } finally {
                        database2.n();
                    }
                } finally {
                    statement2.d(handle2);
                }
            case 4:
                // Type 4 takes an NgWordDao.
                NgWordDao ngWordDao = (NgWordDao) this.target;
                y_2 statement3 = ngWordDao.deleteAllStatement;
                AppDatabase database3 = ngWordDao.database;
                j handle3 = statement3.a();
                try {
                    database3.b();
                    try {
                        handle3.b();
                        database3.w();
                        return k_2.a;
                    } finally {
                        database3.n();
                    }
                } finally {
                    statement3.d(handle3);
                }
            case 5:
                // Type 5 takes a SymbolHistoryDao.
                SymbolHistoryDao symbolHistoryDao = (SymbolHistoryDao) this.target;
                y_2 statement4 = symbolHistoryDao.deleteAllStatement;
                AppDatabase database4 = symbolHistoryDao.database;
                j handle4 = statement4.a();
                try {
                    database4.b();
                    try {
                        handle4.b();
                        database4.w();
                        return k_2.a;
                    } finally {
                        database4.n();
                    }
                } finally {
                    statement4.d(handle4);
                }
            case 6:
                // Type 6 takes a TemplateDao.
                TemplateDao templateDao = (TemplateDao) this.target;
                y_2 statement5 = templateDao.deleteAllStatement;
                AppDatabase database5 = templateDao.database;
                j handle5 = statement5.a();
                try {
                    database5.b();
                    try {
                        handle5.b();
                        database5.w();
                        return k_2.a;
                    } finally {
                        database5.n();
                    }
                } finally {
                    statement5.d(handle5);
                }
            case 7:
                // Type 7 takes a KaomojiDao.
                KaomojiDao kaomojiDao = (KaomojiDao) this.target;
                y_2 statement6 = kaomojiDao.deleteAllStatement;
                AppDatabase database6 = kaomojiDao.database;
                j handle6 = statement6.a();
                try {
                    database6.b();
                    try {
                        handle6.b();
                        database6.w();
                        return k_2.a;
                    } finally {
                        database6.n();
                    }
                } finally {
                    statement6.d(handle6);
                }
            case 8:
                // Type 8 takes an EmojiDao, the last type with an explicit case.
                EmojiDao emojiDao = (EmojiDao) this.target;
                y_2 statement7 = emojiDao.deleteAllStatement;
                AppDatabase database7 = emojiDao.database;
                j handle7 = statement7.a();
                try {
                    database7.b();
                    try {
                        handle7.b();
                        database7.w();
                        return k_2.a;
                    } finally {
                        database7.n();
                    }
                } finally {
                    statement7.d(handle7);
                }
            default:
                // Any type outside 0 to 8 reaches this branch, so an unexpected type value is cast
                // to DictionaryDao and fails there if target is another class.
                DictionaryDao dictionaryDao = (DictionaryDao) this.target;
                y_2 statement8 = dictionaryDao.deleteAllStatement;
                AppDatabase database8 = dictionaryDao.database;
                j handle8 = statement8.a();
                try {
                    database8.b();
                    try {
                        handle8.b();
                        database8.w();
                        return k_2.a;
                    } finally {
                        database8.n();
                    }
                } finally {
                    statement8.d(handle8);
                }
        }
    }
}
