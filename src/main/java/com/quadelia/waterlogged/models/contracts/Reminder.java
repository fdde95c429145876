/*
 * Declares the Reminder table for the content provider through ProviGen column annotations and
 * exposes its rows as nullable getters. Adapter is the Parcelable value type: builders create or
 * copy instances, and getContentValues turns one into ContentValues through ReminderRecord's
 * builder for inserts and updates.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quadelia.waterlogged.providers.LocalStorageProvider;
import com.madebyatomicrobot.vinyl.annotations.Record;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

@Record
public interface Reminder extends ProviGenBaseContract {

    String TABLE_NAME = "Reminder";

    /**
     * The URI is the provider's HOST and AUTHORITY followed by "/" and the table name, so renaming
     * TABLE_NAME also changes the URI used to reach this table.
     */
    @ContentUri
    Uri CONTENT_URI = Uri.parse(LocalStorageProvider.HOST + LocalStorageProvider.AUTHORITY + "/" + TABLE_NAME);

    /**
     * Each column value here must stay equal to the matching name in ReminderRecord.Projections,
     * such as "id", since rows are read back by that name.
     */
    @Column(Column.Type.TEXT) String REMINDER_ID = "id";
    @Column(Column.Type.INTEGER) String TYPE = "type";
    /**
     * Stored as INTEGER; ReminderRecord reads it back as a Boolean by treating any nonzero value
     * as true.
     */
    @Column(Column.Type.INTEGER) String ENABLED = "enabled";
    @Column(Column.Type.INTEGER) String START_TIME = "startTime";
    @Column(Column.Type.INTEGER) String FINISH_TIME = "finishTime";
    @Column(Column.Type.INTEGER) String INTERVAL = "interval";
    @Column(Column.Type.INTEGER) String SOUND = "sound";

    @Nullable String id();
    @Nullable Integer type();
    @Nullable Boolean enabled();
    @Nullable Integer startTime();
    @Nullable Integer finishTime();
    @Nullable Integer interval();
    @Nullable Integer sound();

    abstract class Adapter implements Reminder, Parcelable {

        public static Builder builder() {
            return new AutoParcel_Reminder_Adapter.Builder();
        }

        /**
         * Copies all seven fields into a new builder, so a caller can change a few and build a
         * modified reminder; the setters are marked NonNull, so the source should have every field
         * set.
         */
        public static Builder builder(Reminder reminder) {
            return builder()
                    .id(reminder.id())
                    .type(reminder.type())
                    .enabled(reminder.enabled())
                    .startTime(reminder.startTime())
                    .finishTime(reminder.finishTime())
                    .interval(reminder.interval())
                    .sound(reminder.sound());
        }

        public static abstract class Builder {
            public abstract Builder id(@NonNull String id);
            public abstract Builder type(@NonNull Integer type);
            public abstract Builder enabled(@NonNull Boolean enabled);
            public abstract Builder startTime(@NonNull Integer startTime);
            public abstract Builder finishTime(@NonNull Integer finishTime);
            public abstract Builder interval(@NonNull Integer interval);
            public abstract Builder sound(@NonNull Integer sound);
            public abstract Adapter build();
        }

        /**
         * Null fields are left out rather than written as NULL, so only the columns that are set
         * get written. For example, a reminder with only id and enabled set yields ContentValues
         * with just those two keys.
         */
        public ContentValues getContentValues() {
            ReminderRecord.ContentValuesBuilder builder = ReminderRecord.contentValuesBuilder();
            if (id() != null) { builder.id(id()); }
            if (type() != null) { builder.type(type()); }
            if (enabled() != null) { builder.enabled(enabled()); }
            if (startTime() != null) { builder.startTime(startTime()); }
            if (finishTime() != null) { builder.finishTime(finishTime()); }
            if (interval() != null) { builder.interval(interval()); }
            if (sound() != null) { builder.sound(sound()); }
            return builder.build();
        }
    }

}
