/*
 * Models one daily dose of a product at a time of day. Each reminder has a random id and a
 * "productId|dosageTime" key, which toKey builds and splitKey takes apart. The last
 * take-or-dismiss date is kept as a yyyy-MM-dd string, with "" meaning none. Sorting orders
 * reminders by time of day. isDue and isTakenToday compare the reminder against
 * ReminderScheduler's current time and today's date.
 */
package com.calnebex.reminder.model;

import com.calnebex.reminder.services.ReminderScheduler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class Reminder implements Comparable {
    Boolean taken;
    String takeDismissDate;
    String reminderId;
    String productId;
    String dosageTime;

    public Reminder(final String productId, final String dosageTime) {
        // taken stays null until setTaken is called; productId and dosageTime stay null in the
        // no-argument constructor.
        this.takeDismissDate = "";
        this.reminderId = UUID.randomUUID().toString();
        this.productId = productId;
        this.dosageTime = dosageTime;
    }

    public Reminder() {
        this.takeDismissDate = "";
        this.reminderId = UUID.randomUUID().toString();
    }

    /**
     * If either dosage time fails to parse, the stack trace is printed and 0 is returned, so that
     * pair sorts as equal.
     */
    private int compareByDosageTime(final Reminder reminder) {
        int result = 0;
        try {
            result = this.parseDosageTime().compareTo(reminder.parseDosageTime());
            return result;
        } catch (ParseException ex) {
            ex.printStackTrace();
            return result;
        }
    }

    // Splits a "productId|dosageTime" key; null unless it has exactly two parts
    public static String[] splitKey(final String key) {
        // The bar is put in a character class because a bare "|" is regex alternation. For
        // example, "12|08:00:00" gives ["12","08:00:00"]. Because split drops trailing empty
        // strings, "12|" yields one part and so returns null.
        final String[] split = key.split("[|]");
        if (split.length != 2) {
            return null;
        }
        return split;
    }

    public final String getReminderId() {
        return this.reminderId;
    }

    public final void setTaken(final Boolean taken) {
        this.taken = taken;
    }

    // No date is kept as the empty string.
    public final void setTakeDismissDateValue(final Date date) {
        // Only the calendar day is stored, so getTakeDismissDate later returns midnight of that
        // day.
        this.takeDismissDate = date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public final void setReminderId(final String reminderId) {
        this.reminderId = reminderId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final void setProductId(final String productId) {
        this.productId = productId;
    }

    public final String getDosageTime() {
        return this.dosageTime;
    }

    public final void setDosageTime(final String dosageTime) {
        this.dosageTime = dosageTime;
    }

    @Override
    public final int compareTo(final Object o) {
        // The raw Comparable means any non-Reminder argument throws ClassCastException here.
        return this.compareByDosageTime((Reminder) o);
    }

    public final Date parseDosageTime() throws ParseException {
        // Pattern "kk" reads hours 1 to 24. Fields missing from the pattern default to 1 January
        // 1970, so the result is that day at the given time.
        return new SimpleDateFormat("kk:mm:ss").parse(this.dosageTime);
    }

    public final void setTakeDismissDate(final String takeDismissDate) {
        this.takeDismissDate = takeDismissDate;
    }

    public final Date getTakeDismissDate() {
        try {
            Date date;
            // An empty string, from the constructors or the database, means no date.
            if ("".equals(this.takeDismissDate)) {
                date = null;
            } else {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(this.takeDismissDate);
            }
            return date;
        } catch (ParseException ex) {
            // The deprecated constructor counts years from 1900 and months from zero, so an
            // unparseable stored date becomes 1 February 1970.
            return new Date(70, 1, 1);
        }
    }

    public final boolean isTakenToday() {
        // A reminder with no dismiss date has never been taken or dismissed.
        return this.getTakeDismissDate() != null && ReminderScheduler.getTodayDate().compareTo(this.getTakeDismissDate()) == 0;
    }

    public final boolean isDue() {
        boolean due = false;
        try {
            // A dose time at or before the current time counts as due. An unparseable time is
            // swallowed and reports not due.
            if (this.parseDosageTime().compareTo(ReminderScheduler.getCurrentTime()) <= 0) {
                due = true;
            }
        } catch (ParseException ex) {
        }
        return due;
    }

    public final String toKey() {
        // String.valueOf turns a null productId into "null". The result is the two-part form that
        // splitKey accepts back.
        return new StringBuilder(String.valueOf(this.productId)).append("|").append(this.dosageTime).toString();
    }
}
