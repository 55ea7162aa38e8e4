package com.calnebex.reminder.database;

/** Runnable that seeds this database with the default rows of version data. */
final class SeedVersionRowsTask implements Runnable {
    /** a database helper object */
    final VersionDatabaseHelper database;
    /**
     * Constructor.
     * @param databaseHelper a database helper object
     */
    SeedVersionRowsTask(VersionDatabaseHelper databaseHelper) {
        // Keeps the helper so run can insert both default rows through the helper's own database
        // access.
        this.database = databaseHelper;
    }
    @Override
    public final void run() {
        try {
            // Waits 5 ms before inserting; an interrupt is printed and the inserts still run.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Row 1 is inserted before row 2; an insert for an Id that already exists fails and leaves
        // that row as it was.
        this.database.insertDefaultVersionRow();
        this.database.insertDefaultLowStockRow();
    }
}
