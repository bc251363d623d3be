// Stand-in for the messenger's holder of its message database: the helper is set when the host opens it (a run or test sets it).
package X;

import android.database.sqlite.SQLiteOpenHelper;

public class TabColorChangedRelay {

    public static SQLiteOpenHelper dbHelper;
}
