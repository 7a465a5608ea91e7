/*
 * Startup activity that prepares the local SQLite store "spending.db" and then hands control to
 * another screen. On every launch it checks, through sqlite_master, whether each of five tables
 * exists, and creates any missing one, seeding some with fixed rows. Because seeding happens only
 * on creation, existing data is never overwritten or duplicated. After the schema is in place it
 * reads the yesno flag of pass_info row 1: "OO" routes to Login2, anything else routes to
 * Main_cal. This activity then finishes itself.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class Login_main extends Activity {

    /**
     * Seed row for pass_info; its yesno of "XX" means a fresh install skips Login2 and opens
     * Main_cal until some other screen stores "OO".
     */
    private final String Q_INSERT_PASS = "insert into pass_info(pass_num,yesno) values('1111','XX')";

    /**
     * Holiday seed rows; ddate is always mmon and dday joined by a dot, so '08' and '15' give
     * '08.15', and cate tags each row with one of two calendar-type labels.
     */
    private final String Q_INSERT_a01 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','01','01','01.01','신정')";
    private final String Q_INSERT_a02 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','01','01','01.01','설날')";
    private final String Q_INSERT_a03 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','01','02','01.02','대체')";
    private final String Q_INSERT_a04 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','03','01','03.01','3.1절')";
    private final String Q_INSERT_a05 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','04','08','04.08','석가탄신일')";
    private final String Q_INSERT_a06 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','05','05','05.05','어린이날')";
    private final String Q_INSERT_a07 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','06','06','06.06','현충일')";
    private final String Q_INSERT_a08 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','08','15','08.15','광복절')";
    private final String Q_INSERT_a09 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','08','14','08.14','대체')";
    private final String Q_INSERT_a10 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','08','15','08.15','추석')";
    private final String Q_INSERT_a11 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','08','16','08.16','대체')";
    private final String Q_INSERT_a12 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','10','03','10.03','개천절')";
    private final String Q_INSERT_a13 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','10','09','10.09','한글날')";
    private final String Q_INSERT_a14 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('양력','12','25','12.25','성탄절')";
    private final String Q_INSERT_a15 = "insert into holiday2_info(cate,mmon,dday,ddate,title) values('음력','12','30','12.30','대체')";

    /**
     * Item seed rows: the first six share one ttype and are numbered 1 to 6, the last three share
     * another ttype and all use num 1. Rows naming note3 store a second figure beside amount, and
     * the others leave note3 null.
     */
    private final String Q_INSERT_01 = "insert into item_info(num,ttype,item_name,amount,note3) values('1','지출','외식비','0','100000')";
    private final String Q_INSERT_02 = "insert into item_info(num,ttype,item_name,amount) values('2','지출','교통비','55000')";
    private final String Q_INSERT_03 = "insert into item_info(num,ttype,item_name,amount) values('3','지출','통신비','45000')";
    private final String Q_INSERT_04 = "insert into item_info(num,ttype,item_name,amount) values('4','지출','미용비','0')";
    private final String Q_INSERT_05 = "insert into item_info(num,ttype,item_name,amount,note3) values('5','지출','의류비','0','180000')";
    private final String Q_INSERT_06 = "insert into item_info(num,ttype,item_name,amount,note3) values('6','지출','문화생활비','0','100000')";
    private final String Q_INSERT_07 = "insert into item_info(num,ttype,item_name) values('1','수입','월급')";
    private final String Q_INSERT_08 = "insert into item_info(num,ttype,item_name) values('1','수입','수당')";
    private final String Q_INSERT_09 = "insert into item_info(num,ttype,item_name) values('1','수입','용돈')";

    /**
     * Single day_info seed row with an empty note, written only when that table is first created.
     */
    private final String Q_INSERT_aa = "insert into day_info(ddate,note) values('2020.01.01','')";

    /**
     * Table schemas; each has an autoincrement _id, so the first row inserted gets _id 1, which
     * loginApp relies on for pass_info.
     */
    private static final String Q_CREATE_HOLIDAY_TABLE = "CREATE TABLE holiday2_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,cate TEXT,mmon TEXT,dday TEXT,ddate TEXT,title TEXT,note TEXT,note1 TEXT);";

    private static final String Q_CREATE_PASS = "CREATE TABLE pass_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,pass_num TEXT,yesno TEXT,note TEXT);";

    /**
     * amount and note3 are integer columns while s_amount is TEXT, so summing queries can use
     * amount and note3 directly.
     */
    private static final String Q_CREATE_SPEND_TABLE = "CREATE TABLE spend_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,ddate TEXT,ttype TEXT,item_name TEXT,amount integer,s_amount TEXT,note1 TEXT,note2 TEXT,note3 integer);";

    private static final String Q_CREATE_ITEM_TABLE = "CREATE TABLE item_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,num integer,ttype TEXT,item_name TEXT,amount integer,note1 TEXT,note2 TEXT,note3 integer);";

    private static final String Q_CREATE_DAY_TABLE = "CREATE TABLE day_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,ddate TEXT,note TEXT);";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginApp();
    }

    /**
     * Opens the database, ensures the schema, reads the lock flag, closes everything and then
     * starts exactly one of two activities.
     */
    private void loginApp() {

        // CREATE_IF_NECESSARY makes the first launch create an empty file, which the table checks
        // below then fill.
        SQLiteDatabase db = openOrCreateDatabase("spending.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        // Must run before the select below, because querying pass_info on a fresh database would
        // fail if the table were not created and seeded first.
        checkTableIsCreated_pass(db);
        checkTableIsCreated_holiday(db);
        checkTableIsCreated_spend(db);
        checkTableIsCreated_item(db);
        checkTableIsCreated_day(db);

        // Row 1 is the row seeded by checkTableIsCreated_pass, since it is the first insert into a
        // new autoincrement table.
        String Q_SELECT_YESNO = "select yesno from pass_info where _id=1";
        Cursor c = db.rawQuery(Q_SELECT_YESNO, null);

        // Defaults to "XX" so an absent row 1 leads to Main_cal rather than Login2.
        String yesno = "XX";
        if (c.moveToNext()) {
            int yesno_idx = c.getColumnIndex("yesno");
            yesno = c.getString(yesno_idx);
        }
        c.close();
        db.close();

        // Only the exact string "OO" leads to Login2; the comparison is case-sensitive.
        if (yesno.equals("OO")) {
            Intent it = new Intent(this, Login2.class);
            startActivity(it);
            finish();
        } else {
            // finish() after startActivity in both branches removes this screen from the back
            // stack, so Back does not return to it.
            Intent it = new Intent(this, Main_cal.class);
            startActivity(it);
            finish();
        }

    } // end of loginApp()

    /**
     * Each checkTableIsCreated_ method follows this same pattern: count schema entries with the
     * given name, and create (and possibly seed) the table when the count is 0.
     */
    private void checkTableIsCreated_pass(SQLiteDatabase db) {

        // An aggregate count(*) yields exactly one row, so the loop below reads one value: 0 when
        // absent, 1 when present.
        Cursor c = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"pass_info"}, null, null, null);
        int cnt = 0;

        // cnt starts at 0, so even if no row were read the table would be treated as missing.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // c.moveToFirst() 호출시 첫번째 행의 위치로 커서 이동
            cnt = c.getInt(0);
            c.moveToNext();
        }
        c.close();

        // Creation and seeding run together only here, so the seed row is inserted once per
        // database lifetime.
        if (cnt == 0) {
            db.execSQL(Q_CREATE_PASS);
            db.execSQL(Q_INSERT_PASS);
        }
    } // end of checkTableIsCreated_pass

    /**
     * Same check as for pass_info, applied to holiday2_info.
     */
    private void checkTableIsCreated_holiday(SQLiteDatabase db) {

        Cursor c = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"holiday2_info"}, null, null, null);
        int cnt = 0;

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // c.moveToFirst() 호출시 첫번째 행의 위치로 커서 이동
            cnt = c.getInt(0);
            c.moveToNext();
        }
        c.close();

        // Fifteen fixed holiday rows are inserted right after the table is created; later edits by
        // other screens survive restarts because this branch no longer runs.
        if (cnt == 0) {
            db.execSQL(Q_CREATE_HOLIDAY_TABLE);
            db.execSQL(Q_INSERT_a01);
            db.execSQL(Q_INSERT_a02);
            db.execSQL(Q_INSERT_a03);
            db.execSQL(Q_INSERT_a04);
            db.execSQL(Q_INSERT_a05);
            db.execSQL(Q_INSERT_a06);
            db.execSQL(Q_INSERT_a07);
            db.execSQL(Q_INSERT_a08);
            db.execSQL(Q_INSERT_a09);
            db.execSQL(Q_INSERT_a10);
            db.execSQL(Q_INSERT_a11);
            db.execSQL(Q_INSERT_a12);
            db.execSQL(Q_INSERT_a13);
            db.execSQL(Q_INSERT_a14);
            db.execSQL(Q_INSERT_a15);
        }
    } // end of checkTableIsCreated_holiday()

    /**
     * Same check for spend_info, which is created empty.
     */
    private void checkTableIsCreated_spend(SQLiteDatabase db) {

        Cursor c = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"spend_info"}, null, null, null);
        int cnt = 0;

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // c.moveToFirst() 호출시 첫번째 행의 위치로 커서 이동
            cnt = c.getInt(0);
            c.moveToNext();
        }
        c.close();

        // No seed rows here; spend_info starts empty.
        if (cnt == 0) {
            db.execSQL(Q_CREATE_SPEND_TABLE);
        }
    } // end of checkTableIsCreated_spend

    /**
     * Same check for item_info, which is seeded with nine rows.
     */
    private void checkTableIsCreated_item(SQLiteDatabase db) {

        Cursor c = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"item_info"}, null, null, null);
        int cnt = 0;

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // c.moveToFirst() 호출시 첫번째 행의 위치로 커서 이동
            cnt = c.getInt(0);
            c.moveToNext();
        }
        c.close();

        if (cnt == 0) {
            // Insert order fixes the _id values: the six num 1 to 6 rows get _id 1 to 6 and the
            // three num 1 rows get _id 7 to 9.
            db.execSQL(Q_CREATE_ITEM_TABLE);
            db.execSQL(Q_INSERT_01);
            db.execSQL(Q_INSERT_02);
            db.execSQL(Q_INSERT_03);
            db.execSQL(Q_INSERT_04);
            db.execSQL(Q_INSERT_05);
            db.execSQL(Q_INSERT_06);
            db.execSQL(Q_INSERT_07);
            db.execSQL(Q_INSERT_08);
            db.execSQL(Q_INSERT_09);
        }
    } // end of checkTableIsCreated_item

    /**
     * Same check for day_info, with a single seed row.
     */
    private void checkTableIsCreated_day(SQLiteDatabase db) {

        Cursor c = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"day_info"}, null, null, null);
        int cnt = 0;

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // c.moveToFirst() 호출시 첫번째 행의 위치로 커서 이동
            cnt = c.getInt(0);
            c.moveToNext();
        }
        c.close();

        if (cnt == 0) {
            // Table creation and its one seed insert happen only when no day_info entry exists
            // yet.
            db.execSQL(Q_CREATE_DAY_TABLE);
            db.execSQL(Q_INSERT_aa);
        }
    } // end of checkTableIsCreated_day

} // end of class Login_main
