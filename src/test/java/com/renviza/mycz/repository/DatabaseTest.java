/*
 * Checks the greenDAO entities and the repository queries against real SQLite under Robolectric,
 * with the database reset before each test. The first test walks every DAO by reflection. It fills
 * an entity with distinct values, inserts it, and reads the row back through a padded raw query,
 * comparing the stored columns, the getters and both readEntity overloads. The remaining tests
 * seed rows through repositories and APIs and check which rows come back, in what order and under
 * what caps. The helpers at the end build entities with only the fields those queries read.
 */
package com.renviza.mycz.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.renviza.greendao.DaoSession;
import com.renviza.greendao.HeadPic;
import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuType;
import com.renviza.greendao.OPLog;
import com.renviza.greendao.Suggestions;
import com.renviza.greendao.SystemNotice;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.HeadPicApi;
import com.renviza.mycz.api.NoticeService;
import com.renviza.mycz.api.OpLogApi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local database: every DAO against real SQLite, and the repository queries the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Application context, passed to every repository and API the tests build.
     */
    private Context context;
    /**
     * Session from DaoManager, used for row counts and direct DAO access alongside the
     * repositories.
     */
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the session is fetched; the exact counts asserted later, such as 9
        // notices or 8 menu items, rely on no rows surviving from an earlier test.
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        session = DaoManager.getInstance(context).getDaoSession();
    }

    /**
     * Each DAO's bindValues must put every property in the column named by its Property, and both
     * readEntity overloads must read it back from that column, at the offset they are given.
     * A second row with the same ID (and Type, for notices) is refused by insert and replaces the
     * first through insertOrReplace.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void everyDaoKeepsEachColumnInItsPlaceAndIdUnique() throws Exception {
        // The loop below covers every DAO, so adding an entity changes this count, and filled()
        // and column() must then handle each of its property types.
        assertEquals(16, session.getAllDaos().size());
        for (AbstractDao<?, ?> any : session.getAllDaos()) {
            AbstractDao<Object, Object> dao = (AbstractDao<Object, Object>) any;
            String table = dao.getTablename();
            // Clearing the table first makes the count of 1 at the end of each pass describe only
            // this pass's rows.
            dao.deleteAll();
            Object entity = filled(dao);
            // filled() leaves the primary key null, so SQLite assigns it; the returned key selects
            // the row by its _id column below.
            long key = dao.insert(entity);

            // A leading extra column makes offset 1 the start of the row, as in a join.
            Cursor cursor = dao.getDatabase().rawQuery(
                    "SELECT 0 AS PAD, T.* FROM \"" + table + "\" T WHERE T._id = ?", new String[]{"" + key});
            assertTrue(cursor.moveToFirst());
            Class<?> type = entityClass(dao);
            // readEntity must honour the offset: a DAO that read from index 0 would take the PAD
            // column into its first property and fail the comparisons below.
            Object read = dao.getClass().getMethod("readEntity", Cursor.class, int.class).invoke(dao, cursor, 1);
            // newInstance needs a public no-argument constructor on each entity class.
            Object refilled = type.newInstance();
            dao.getClass().getMethod("readEntity", Cursor.class, type, int.class).invoke(dao, cursor, refilled, 1);
            for (Property p : dao.getProperties()) {
                Object want = accessor(dao, "get", p).invoke(entity);
                String at = table + "." + p.columnName;
                // The column is found by name rather than position, so this proves bindValues
                // wrote each value into the column its Property names; column() converts it to the
                // getter's boxed type so equals can match, e.g. a boolean stored as 1 reads back
                // as true.
                assertEquals(at + " stored", want, column(cursor, cursor.getColumnIndexOrThrow(p.columnName), p.type));
                assertEquals(at + " read", want, accessor(dao, "get", p).invoke(read));
                assertEquals(at + " read into", want, accessor(dao, "get", p).invoke(refilled));
            }
            cursor.close();

            // filled() is deterministic, so the twin repeats every unique value, ID included,
            // while its null key gets a fresh _id; only the unique constraint can refuse it.
            Object twin = filled(dao);
            try {
                dao.insert(twin);
                fail(table + ": second row with the same ID");
            } catch (SQLiteConstraintException expected) {
            }
            // INSERT OR REPLACE drops the conflicting row and writes the twin, so the table still
            // holds one row.
            dao.insertOrReplace(twin);
            assertEquals(table, 1, dao.count());
        }

        // A notice is keyed by ID and Type together.
        SystemNotice otherType = notice(1001, 2, 1, false, false);
        // 1001 is what filled() gives an int property at ordinal 1, the same ID as the notice left
        // by the loop; only the Type differs, and the insert is accepted.
        session.getSystemNoticeDao().insert(otherType);
        assertEquals(2, session.getSystemNoticeDao().count());
    }

    /** Hot menu, favourites, search, all-applications categories and the sync merge. */
    @Test
    public void menuQueriesGiveTheRightRows() {
        MenuItemRepository items = new MenuItemRepository(context);
        items.updateAll(Arrays.asList(
                menu(1, 0, "实时公交", 3, 5, true, true, false, ",3,"),
                menu(2, 0, "扫一扫", 1, 4, true, true, false, ",12,"),
                menu(3, 0, "天气", 2, 3, true, true, false, ",112,"),
                menu(4, 0, "公交卡", 0, 2, true, true, true, null),       // deleted
                menu(5, 0, "公积金", 4, 1, true, false, false, null),     // disabled
                menu(6, 1, "社保查询", 1, 6, true, true, false, ",3,12,"),
                menu(7, 1, "医保公交", 2, 7, false, true, false, null),
                menu(8, 1, "住房", 3, 8, true, true, false, null)));

        // Hot menu: type 0, not deleted, by SortNum, at most 3.
        assertEquals(Arrays.asList(2, 3, 1), ids(items.listAll()));
        // Favourites of the home page: enabled and not deleted, by the user's order, capped at 4.
        assertEquals(Arrays.asList(3, 2, 1, 6), ids(items.findFavorites("", 4)));
        // Area "0" yields the same enabled, undeleted favourites by the user's order, uncapped:
        // sort-local values 3, 4, 5, 6, 8 give ids 3, 2, 1, 6, 8; id 7 is left out as it is not a
        // favourite.
        assertEquals(Arrays.asList(3, 2, 1, 6, 8), ids(items.getByAreaType("0")));
        // Area matching is delimited: ",12," and ",3,12," match "12", but ",112," (id 3) does not.
        assertEquals(Arrays.asList(2, 6), ids(items.getByAreaType("12")));
        // Search by name: enabled, not deleted, by the user's order; nothing typed gives nothing.
        assertEquals(Arrays.asList(1, 7), ids(items.query(" 公交 ")));
        // An empty query gives null rather than an empty list, so callers must check for null.
        assertNull(items.query(""));
        // Of the enabled names containing 公交 (ids 1 and 7), id 7 is the one expected here.
        assertEquals(7, items.findByName("公交").getId());
        // One category of the all-applications page.
        assertEquals(Arrays.asList(6, 7, 8), ids(items.getMenuItems(1, "")));
        // Category 1 lists 6, 7 and 8 whether or not they are favourites; the extra argument 1
        // narrows the result to id 6, the first of them by both SortNum and the user's order.
        assertEquals(Arrays.asList(6), ids(items.getMenuItems(1, "", 1)));

        // A sync keeps the user's favourite flag and order.
        items.mergeAll(Arrays.asList(menu(1, 0, "实时公交2", 3, 0, false, true, false, null)));
        // The incoming row has a new name, favourite false and sort-local 0; the stored row takes
        // the name but keeps favourite true and sort-local 5.
        MenuItem merged = items.findById(1);
        assertEquals("实时公交2", merged.getName());
        assertTrue(merged.getIsMyFav());
        assertEquals(5, merged.getSortNumLocal());
        // The merge updated id 1 in place, so the count stays at 8.
        assertEquals(8, session.getMenuItemDao().count());

        MenuTypeRepository types = new MenuTypeRepository(context);
        types.saveAll(Arrays.asList(menuType(1, 2, false), menuType(2, 1, false), menuType(3, 0, true)));
        List<Integer> typeIds = new ArrayList<>();
        for (MenuType t : types.getAll()) {
            typeIds.add(t.getId());
        }
        // Type 3 is deleted and left out; the other two come by SortNum, 2 (SortNum 1) before 1
        // (SortNum 2).
        assertEquals(Arrays.asList(2, 1), typeIds);
    }

    /** Recent notices on the home page, and the unread badge of the personal page. */
    @Test
    public void noticesAndUnreadCounts() {
        NoticeService notices = new NoticeService(context);
        notices.getNoticeStore().mergeAll(Arrays.asList(
                notice(1, 1, 100, false, false), notice(2, 2, 600, false, false),
                notice(3, 3, 700, false, false), notice(4, 1, 800, true, false),
                notice(5, 2, 200, false, false), notice(6, 1, 300, false, false),
                notice(7, 2, 400, false, false), notice(8, 1, 500, false, false),
                notice(9, -1, 900, false, false)));
        List<Integer> recent = new ArrayList<>();
        for (SystemNotice n : notices.listRecentNotices()) {
            recent.add(n.getId());
        }
        // By UpdateTime descending the rows run 9, 4, 3, 2, 8, 7, 6, 5, 1. 9 (type -1), 4
        // (deleted) and 3 (type 3) are not listed, and the first five of the rest are kept, so 1
        // (at 100) drops out.
        assertEquals(Arrays.asList(2, 8, 7, 6, 5), recent);
        // The newest type-1 time is 800 from id 4, which counts although it is deleted.
        assertEquals(800, notices.getLastUpdateTimeByType(1));

        // Read notices stay read; deleted ones and type -1 do not count.
        SystemNotice read = notice(5, 2, 200, false, false);
        // Looking up the stored LocalId by ID and Type makes saveNotice update that row; the
        // unchanged count of 9 below confirms that no row was added.
        read.setLocalId(notices.getNoticeStore().getLocalId(5, 2));
        read.setIsRead(true);
        notices.saveNotice(read);
        assertEquals(9, session.getSystemNoticeDao().count());
        // 9 rows, less 4 (deleted), 9 (type -1) and 5 (now read), leaves 6 unread.
        assertEquals(6, notices.getNoticeStore().getUnreadCount());

        // Suggestions: answered (State 2) since the start of today and not read yet.
        long now = System.currentTimeMillis();
        SuggestionsRepository suggestions = new SuggestionsRepository(context);
        // Three days earlier always falls before the start of today, so suggestion 2 cannot count,
        // and suggestion 3 is not in State 2.
        suggestions.saveAll(Arrays.asList(suggestion(1, 2, now), suggestion(2, 2, now - 3 * 86400000L),
                suggestion(3, 1, now), suggestion(4, 2, now)));
        Suggestions seen = suggestion(4, 2, now);
        // Taking the stored LocalId makes save update suggestion 4 rather than add a second row
        // for it.
        seen.setLocalId(session.getSuggestionsDao().queryRaw("where ID = 4").get(0).getLocalId());
        seen.setIsRead(true);
        suggestions.save(seen);
        // Of the State-2 rows since today began (1 and 4), only 1 is still unread.
        assertEquals(1, suggestions.getUnreadCount());
    }

    /** The system avatars grid, and the upload of operation logs. */
    @Test
    public void headPicturesAndOpLogs() {
        HeadPicApi heads = new HeadPicApi(context);
        HeadPicRepository headStore = new HeadPicRepository(context);
        headStore.saveAll(Arrays.asList(head(1, 3, false), head(2, 1, false), head(3, 1, false),
                head(4, 0, true), head(5, 2, false)));
        headStore.saveAll(Arrays.asList(head(5, 9, false)));   // a re-sync replaces by Id
        List<Integer> grid = new ArrayList<>();
        for (HeadPic h : heads.queryHeadPics(1, 3)) {
            grid.add(h.getId());
        }
        // The result matches ascending Point after the re-sync (2 and 3 at 1, then 1 at 3, then 5
        // at 9) with the first row skipped and three taken; deleted id 4 never appears.
        assertEquals(Arrays.asList(3, 1, 5), grid);
        // Five saved, one deleted; the re-sync of id 5 replaced its row rather than adding one.
        assertEquals(4, heads.countActiveHeadPics());
        assertEquals(9, heads.getHeadPic(5).getPoint());

        OpLogApi logs = new OpLogApi(context);
        for (int i = 1; i <= 4; i++) {
            // The null key lets SQLite assign LocalId; the last value is the time, 4000 for id 1
            // down to 1000 for id 4.
            session.getOPLogDao().insert(new OPLog(null, i, 1, "打开", i, 0, "f" + i, 1000L * (5 - i)));
        }
        assertEquals(4, logs.getOpLogStore().count(0));
        List<OPLog> oldest = logs.queryOpLogs(" 1=1 ", 2);
        // Oldest first: ids 4 and 3 carry the two smallest times, 1000 and 2000.
        assertEquals(Arrays.asList(4, 3), Arrays.asList(oldest.get(0).getId(), oldest.get(1).getId()));
        // Rows older than 3000 go (ids 4 and 3); id 2 at exactly 3000 and id 1 at 4000 stay.
        logs.deleteOpLogs(3000L);
        List<Integer> left = new ArrayList<>();
        for (OPLog l : logs.queryOpLogs(" 1=1 ", 50)) {
            left.add(l.getId());
        }
        assertEquals(Arrays.asList(2, 1), left);
    }

    // ---- helpers

    /** An entity whose every column holds a value no other column holds (booleans alternate). */
    private static Object filled(AbstractDao<Object, Object> dao) throws Exception {
        // Property ordinals are distinct, so values of the same type differ across columns:
        // ordinal 3 gives 1003 as an int and 5000000003 as a long.
        Object entity = entityClass(dao).newInstance();
        for (Property p : dao.getProperties()) {
            if (p.primaryKey) {
                // The key stays null so insert assigns it, letting two inserts clash only on the
                // unique ID, not on _id.
                continue;
            }
            int i = p.ordinal;
            Object value;
            if (p.type == String.class) {
                value = p.name + i;
            } else if (p.type == int.class) {
                value = 1000 + i;
            } else if (p.type == long.class || p.type == Long.class) {
                // A value above the int range would expose a long column read or written as int.
                value = 5000000000L + i;
            } else if (p.type == boolean.class) {
                // A boolean has only two values and cannot be unique, so it alternates by ordinal
                // parity instead.
                value = i % 2 == 0;
            } else if (p.type == double.class) {
                // 0.25 is exact in binary, so the double survives the round trip and equals
                // compares exactly.
                value = i + 0.25;
            } else {
                // Any other property type fails here, before a mismatch could go unnoticed in
                // column().
                throw new AssertionError(p.type);
            }
            accessor(dao, "set", p).invoke(entity, value);
        }
        return entity;
    }

    private static Class<?> entityClass(AbstractDao<?, ?> dao) {
        // Reads T from the generated DAO's AbstractDao<T, K> superclass; this works only while
        // each DAO extends AbstractDao directly with concrete type arguments.
        return (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static Method accessor(AbstractDao<?, ?> dao, String prefix, Property p) {
        for (Method m : entityClass(dao).getMethods()) {
            // Names are compared ignoring case because the accessor capitalises the property name;
            // the parameter count separates a setter (one) from a getter (none).
            if (m.getName().equalsIgnoreCase(prefix + p.name) && m.getParameterTypes().length == (prefix.equals("set") ? 1 : 0)) {
                return m;
            }
        }
        throw new AssertionError(entityClass(dao).getSimpleName() + " has no " + prefix + p.name);
    }

    private static Object column(Cursor c, int i, Class<?> type) {
        // NULL is checked first because the typed getters would turn NULL into 0 or false.
        if (c.isNull(i)) {
            return null;
        }
        if (type == String.class) {
            return c.getString(i);
        } else if (type == int.class) {
            return c.getInt(i);
        } else if (type == boolean.class) {
            return c.getLong(i) != 0;
        } else if (type == double.class) {
            return c.getDouble(i);
        }
        // long and Long columns fall through to here and box to Long, as their getters do, so
        // assertEquals sees matching types.
        return c.getLong(i);
    }

    private static List<Integer> ids(List<MenuItem> list) {
        List<Integer> ids = new ArrayList<>();
        for (MenuItem m : list) {
            ids.add(m.getId());
        }
        return ids;
    }

    private static MenuItem menu(int id, int type, String name, int sortNum, int sortLocal, boolean fav,
            boolean enabled, boolean deleted, String areas) {
        MenuItem m = new MenuItem();
        m.setId(id);
        m.setType(type);
        m.setName(name);
        m.setSortNum(sortNum);
        m.setSortNumLocal(sortLocal);
        m.setIsMyFav(fav);
        m.setIsEnable(enabled);
        m.setIsDeleted(deleted);
        m.setAreaTypeIds(areas);
        return m;
    }

    private static MenuType menuType(int id, int sortNum, boolean deleted) {
        MenuType t = new MenuType();
        t.setId(id);
        t.setSortNum(sortNum);
        t.setIsDeleted(deleted);
        return t;
    }

    private static SystemNotice notice(int id, int type, long updateTime, boolean deleted, boolean read) {
        SystemNotice n = new SystemNotice();
        n.setId(id);
        n.setType(type);
        n.setUpdateTime(updateTime);
        n.setIsDeleted(deleted);
        n.setIsRead(read);
        return n;
    }

    private static Suggestions suggestion(int id, int state, long submitTime) {
        Suggestions s = new Suggestions();
        s.setId(id);
        s.setState(state);
        s.setSubmitTime(submitTime);
        return s;
    }

    private static HeadPic head(int id, int point, boolean deleted) {
        HeadPic h = new HeadPic();
        h.setId(id);
        h.setPoint(point);
        h.setIsDeleted(deleted);
        return h;
    }
}
