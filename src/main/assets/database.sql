-- Builds the catalogue database that PrepopulatedDatabase copies from the asset folder "database"
-- into "VitaminReminderDB" on first start (ReminderDatabase uses the same file).
-- Rebuild:  rm -f database/VitaminReminderDB && sqlite3 database/VitaminReminderDB < database.sql
-- Flag columns are INTEGER: insertProduct binds 1.0/0.0 and ContentValues puts true/false, both stored
-- as 1/0, which Helpers.parseBoolean reads back. The catalogue rows are made up.

PRAGMA user_version = 1;  -- the helpers' version, so SQLiteOpenHelper neither creates nor upgrades

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- The catalogue (read-only to the user; changed by the catalogue update through syncProducts)
CREATE TABLE Product (
    ProductId INTEGER PRIMARY KEY,
    ProductNbr INTEGER,
    DisplayName TEXT,
    Upc TEXT,
    DosageQuantity INTEGER,
    DosageTimesPerDay INTEGER,
    Instructions TEXT,
    BottleCount INTEGER,
    IsGlutenWheatFree INTEGER,
    IsDairyLactoseFree INTEGER,
    IsArtificialSweetenerColorFree INTEGER,
    IsVegetarian INTEGER,
    ProductVersion INTEGER,
    ProductForm TEXT
);

-- The user's products
CREATE TABLE MyProduct (
    MyProductId TEXT PRIMARY KEY,
    ProductNbr INTEGER,
    DisplayName TEXT,
    Upc TEXT,
    DosageQuantity INTEGER,
    DosageTimesPerDay INTEGER,
    DosageUnit TEXT,
    Instructions TEXT,
    BottleCount INTEGER,
    IsGlutenWheatFree INTEGER,
    IsDairyLactoseFree INTEGER,
    IsArtificialSweetenerColorFree INTEGER,
    IsVegetarian INTEGER,
    ProductForm TEXT,
    IsInShoppingList INTEGER,
    IsSundownProduct INTEGER,
    RemainingCount INTEGER
);

-- The user's reminder times (DosageTime "H:M:00", TakeDismissDate "yyyy-MM-dd" or "")
CREATE TABLE Reminder (
    ReminderId TEXT PRIMARY KEY,
    MyProductId TEXT,
    DosageTime TEXT,
    TakeDismissDate TEXT,
    IsTakeAction INTEGER
);

-- ProductId, ProductNbr, DisplayName, Upc, DosageQuantity, DosageTimesPerDay, Instructions, BottleCount,
-- IsGlutenWheatFree, IsDairyLactoseFree, IsArtificialSweetenerColorFree, IsVegetarian, ProductVersion, ProductForm
-- 1001 and 1002 share one UPC (the several-matches lookup); 1003 has instructions over 355 characters.
INSERT INTO Product VALUES (1, 1001, 'Vitamin C 500 mg', '012345678905', 1, 1,
    'Take one caplet daily with a meal.', 100, 1, 1, 1, 1, 1, 'Caplets');
INSERT INTO Product VALUES (2, 1002, 'Vitamin C 500 mg Chewable', '012345678905', 2, 1,
    'Chew two tablets daily, preferably with a meal.', 60, 1, 0, 0, 1, 1, 'Chewable Tablets');
INSERT INTO Product VALUES (3, 1003, 'Fish Oil 1000 mg', '012345678912', 2, 2,
    'For adults, take two softgels twice daily with meals. Swallow each softgel whole with a full glass of water; do not chew or open it. If you are pregnant or nursing, take any medication, are scheduled for surgery or have a medical condition, ask your doctor before use. Discontinue use and consult your doctor if any adverse reaction occurs. Keep out of reach of children. Store in a cool, dry place, away from direct sunlight, and keep the bottle tightly closed after each use.',
    120, 1, 1, 1, 0, 1, 'Softgels');
INSERT INTO Product VALUES (4, 1004, 'Multivitamin Liquid', '012345678929', 1, 1,
    'Take one tablespoon daily. Shake well before use and refrigerate after opening.', 32, 1, 1, 0, 1, 1, 'Liquid Tablespoons');
INSERT INTO Product VALUES (5, 1005, 'Calcium 600 mg with Vitamin D', '012345678936', 3, 1,
    'Take three tablets daily with food, at different times of the day.', 90, 1, 1, 1, 0, 1, 'Tablets');
INSERT INTO Product VALUES (6, 1006, 'Fiber Powder', '012345678943', 1, 1,
    'Stir one packet into a glass of water or juice and drink at once.', 30, 0, 1, 1, 1, 1, 'Packets');
INSERT INTO Product VALUES (7, 1007, 'Iron Chewable Wafers', '012345678950', 1, 1,
    'Chew one wafer daily.', 30, 1, 0, 1, 1, 1, 'Wafers');
INSERT INTO Product VALUES (8, 1008, 'Vitamin D3 1000 IU', '012345678967', 1, 1,
    'Take one mini softgel daily with a meal.', 200, 1, 1, 1, 0, 1, 'Mini Softgels');
