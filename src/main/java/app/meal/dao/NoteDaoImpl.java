/*
 * Keeps free-text notes in the notes table for NoteDao. Single inserts, updates and deletes run
 * through Room adapters inside DaoSupport.write, alongside one lookup by id and one observed list
 * of all notes. Notes carry no profile id, so nothing here filters by profile. The shared Row
 * mapper and bindAll cover the three columns in the order the statements list them.
 */
package app.meal.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.tracker.model.Note;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Notes, table notes. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Note> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<Note> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<Note> updateAdapter;

    // Reads by column name; a NULL text becomes an empty string.
    private final DaoSupport.Row<Note> row = new DaoSupport.Row<Note>() {
        @Override
        public Note read(Cursor c) {
            return new Note(
                    c.getLong(c.getColumnIndexOrThrow("_id")),
                    c.getLong(c.getColumnIndexOrThrow("timestamp")),
                    c.isNull(c.getColumnIndexOrThrow("text")) ? "" : c.getString(c.getColumnIndexOrThrow("text")));
        }
    };

    public NoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter<Note>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so SQLite assigns the next AUTOINCREMENT
                // id; a new note built with id 0 gets an id above the highest one ever used. A
                // non-zero id replaces the note that holds it.
                return "INSERT OR REPLACE INTO `notes` (`_id`,`timestamp`,`text`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Note value) {
                bindAll(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Note>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `notes` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Note value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Note>(__db) {
            @Override
            protected String createQuery() {
                // The id goes to both parameter 1 and parameter 4, so the note keeps its key, and
                // an id with no row updates nothing.
                return "UPDATE OR REPLACE `notes` SET `_id` = ?,`timestamp` = ?,`text` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Note value) {
                bindAll(stmt, value);
                stmt.bindLong(4, value.getId());
            }
        };
    }

    // The order must follow the column list of both the INSERT and the UPDATE.
    private void bindAll(SupportSQLiteStatement stmt, Note value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        if (value.getText() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getText()); }
    }

    @Override
    public Object insertNote(Note note, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { insertAdapter.insert(note); return Unit.INSTANCE; }, c);
    }

    @Override
    public LiveData<List<Note>> observeAll() {
        // Returns every note, newest first; DaoSupport.query gets no arguments because the SQL has
        // no placeholders.
        return DaoSupport.observeList(__db, "notes", DaoSupport.query("SELECT * FROM notes ORDER BY timestamp DESC"), row);
    }

    @Override
    public Object updateNote(Note note, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { updateAdapter.handle(note); return Unit.INSTANCE; }, c);
    }

    @Override
    public Object findById(long id, Continuation<? super Note> c) {
        // Looks up by primary key, so at most one row matches.
        return DaoSupport.first(__db, DaoSupport.query("SELECT * FROM notes WHERE _id = ?", id), row, c);
    }

    @Override
    public Object deleteNote(Note note, Continuation<? super Unit> c) {
        return DaoSupport.write(__db, () -> { deleteAdapter.handle(note); return Unit.INSTANCE; }, c);
    }

}
