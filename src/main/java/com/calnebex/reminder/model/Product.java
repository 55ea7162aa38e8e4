/*
 * Holds one product's catalogue data: dosage amount and unit, bottle size, dietary flags and a
 * pending sync action. Nearly every member is a plain getter or setter. The dosage unit string is
 * the only field the class interprets itself. It drives the singular label shown by
 * toSingularUnit, getDosageUnitLabel and toString, and the drawable picked by formIconResource.
 * All four call methods on that string, so setDosageUnit must be called with a non-null value
 * first.
 */
package com.calnebex.reminder.model;

import com.calnebex.reminder.R;

public class Product {
    /**
     * The dietary flags are boxed Booleans, so a flag that was never set stays null rather than
     * false, and callers must check for null before unboxing.
     */
    Boolean dairyLactoseFree;
    Boolean vegetarian;
    Boolean artificialSweetenerColorFree;

    Boolean glutenWheatFree;

    /**
     * Unset int fields default to 0; bottleCount is the divisor in
     * ProductProgress.getProgressPercent.
     */
    int bottleCount;
    int productId;
    /**
     * A value of 0 here is what makes ProductProgress.isLookupProduct return false.
     */
    int productNumber;
    int productVersion;
    int dosageQuantity;
    int dosageTimesPerDay;

    String upc;
    /**
     * Holds the plural form name such as "Capsules"; matching in toSingularUnit and
     * formIconResource is exact and case-sensitive.
     */
    String dosageUnit;
    String instructions;
    String productName;

    /**
     * Stays null until setAction is called, because no constructor initialises it.
     */
    ProductAction action;

    /**
     * Maps a plural unit name to its singular and appends "(s)", e.g. "Capsules" becomes
     * "Capsule(s)". Some names share a result: "Liquid Tablespoons" and "Powder Tablespoons" both
     * give "Tablespoon(s)", and "Gummies" gives "Chew(s)". A null argument throws
     * NullPointerException, since equals is called on it.
     */
    public static String toSingularUnit(String dosageUnit) {
        String unit;

        if (dosageUnit.equals("Beads")) {
            unit = "Bead";
        } else if (dosageUnit.equals("Capsules")) {
            unit = "Capsule";
        } else if (dosageUnit.equals("Caplets")) {
            unit = "Caplet";
        } else if (dosageUnit.equals("Chewable Tablets")) {
            unit = "Chewable Tablet";
        } else if (dosageUnit.equals("Gummies")) {
            unit = "Chew";
        } else if (dosageUnit.equals("Liquid Milliliters")) {
            unit = "Milliliter";
        } else if (dosageUnit.equals("Liquid Tablespoons")) {
            unit = "Tablespoon";
        } else if (dosageUnit.equals("Liquid Teaspoons")) {
            unit = "Teaspoon";
        } else if (dosageUnit.equals("Lozenges")) {
            unit = "Lozenge";
        } else if (dosageUnit.equals("Microlozenges")) {
            unit = "Microlozenge";
        } else if (dosageUnit.equals("Mini Softgels")) {
            unit = "Mini Softgel";
        } else if (dosageUnit.equals("Packets")) {
            unit = "Packet";
        } else if (dosageUnit.equals("Powder Tablespoons")) {
            unit = "Tablespoon";
        } else if (dosageUnit.equals("Softgels")) {
            unit = "Softgel";
        } else if (dosageUnit.equals("Softchews")) {
            unit = "Softchew";
        } else if (dosageUnit.equals("Tablets")) {
            unit = "Tablet";
        } else if (dosageUnit.equals("Wafers")) {
            unit = "Wafer";
        } else if (dosageUnit.equals("Powder Teaspoons")) {
            unit = "Teaspoon";
        } else if (dosageUnit.equals("Liquid Drops")) {
            unit = "Drop";
        } else if (dosageUnit.equals("Liquid Dropperful")) {
            unit = "Dropperful";
        } else if (dosageUnit.equals("Enteric Coated Tablets")) {
            unit = "Tablet";
        } else if (dosageUnit.equals("Scoops")) {
            unit = "Scoop";
        } else if (dosageUnit.equals("Seeds")) {
            unit = "Seed";
        } else {
            unit = "Caplet";
        }

        // The suffix is added on every path, so the result never depends on the dosage quantity.
        return unit + "(s)";
    }

    // Picks the drawable for the dosage form; the grey "_g" variants are used when colored is false
    public final int formIconResource(final boolean colored, final boolean icon) {
        // The branch order matters: Wafers is tested first, then any Liquid unit, then Packets,
        // and all remaining forms share the bottle image. icon chooses the small icon variant over
        // the full-size image.
        if (dosageUnit.equals("Wafers")) {
            if (colored) {
                return icon ? R.drawable.form_wafer_icon : R.drawable.form_wafer;
            }
            return icon ? R.drawable.form_wafer_g_icon : R.drawable.form_wafer_g;
        } else if (dosageUnit.matches(".*Liquid.*")) {
            if (colored) {
                return icon ? R.drawable.form_liquid_icon : R.drawable.form_liquid;
            }
            return icon ? R.drawable.form_liquid_g_icon : R.drawable.form_liquid_g;
        }
        else if (dosageUnit.equals("Packets")) {
            if (colored) {
                return icon ? R.drawable.form_packet_icon : R.drawable.form_packet;
            }
            return icon ? R.drawable.form_packet_g_icon : R.drawable.form_packet_g;
        }
        else {
            // Capsules, Tablets, Scoops, powders and any unknown unit all land here.
            if (colored) {
                return icon ? R.drawable.form_bottle_icon : R.drawable.form_bottle;
            }
            return icon ? R.drawable.form_bottle_g_icon : R.drawable.form_bottle_g;
        }
    }

    public final void setProductId(final int productId) {
        this.productId = productId;
    }

    public final void setProductName(final String productName) {
        this.productName = productName;
    }

    public final void setProductNumber(final int productNumber) {
        this.productNumber = productNumber;
    }

    public final void setGlutenWheatFree(final Boolean glutenWheatFree) {
        this.glutenWheatFree = glutenWheatFree;
    }

    public final void setUpc(final String upc) {
        this.upc = upc;
    }

    public final void setDosageQuantity(final int dosageQuantity) {
        this.dosageQuantity = dosageQuantity;
    }

    public final void setDairyLactoseFree(final Boolean dairyLactoseFree) {
        this.dairyLactoseFree = dairyLactoseFree;
    }

    public final void setInstructions(final String instructions) {
        this.instructions = instructions;
    }

    public final void setDosageTimesPerDay(final int dosageTimesPerDay) {
        this.dosageTimesPerDay = dosageTimesPerDay;
    }

    public final void setArtificialSweetenerColorFree(final Boolean artificialSweetenerColorFree) {
        this.artificialSweetenerColorFree = artificialSweetenerColorFree;
    }

    public final void setDosageUnit(final String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public final int getProductId() {
        return this.productId;
    }

    public final void setBottleCount(final int bottleCount) {
        this.bottleCount = bottleCount;
    }

    public final void setVegetarian(final Boolean vegetarian) {
        this.vegetarian = vegetarian;
    }

    /**
     * Maps the action name to the enum. Any other string, including "sendtoapp" in different case,
     * becomes None. A null name throws NullPointerException.
     */
    public final void setAction(final String actionName) {
        if (actionName.equals("SendToApp")) {
            this.action = ProductAction.SendToApp;
        } else if (actionName.equals("RemoveFromApp")) {
            this.action = ProductAction.RemoveFromApp;
        }
        else {
            this.action = ProductAction.None;
        }
    }

    public final int getProductNumber() {
        return this.productNumber;
    }

    public final void setProductVersion(final int productVersion) {
        this.productVersion = productVersion;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getUpc() {
        return this.upc;
    }

    public final int getDosageQuantity() {
        return this.dosageQuantity;
    }

    public final int getDosageTimesPerDay() {
        return this.dosageTimesPerDay;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    public final int getBottleCount() {
        return this.bottleCount;
    }

    public final Boolean getGlutenWheatFree() {
        return this.glutenWheatFree;
    }

    public final Boolean getDairyLactoseFree() {
        return this.dairyLactoseFree;
    }

    public final Boolean getArtificialSweetenerColorFree() {
        return this.artificialSweetenerColorFree;
    }

    public final Boolean getVegetarian() {
        return this.vegetarian;
    }

    public final ProductAction getAction() {
        return this.action;
    }

    public final int getProductVersion() {
        return this.productVersion;
    }

    public final String getDosageUnit() {
        return this.dosageUnit;
    }

    @Override
    public String toString() {
        // The unit is shown through toSingularUnit, e.g. "Softgels" prints as "Softgel(s)". The
        // dietary flags and the action are not included.
        return "Product Id: " + this.productId
                + "\nProduct Number: " + this.productNumber
                + "\nProduct Name :" + this.productName
                + "\nUpc: " + this.upc
                + "\nBottle Count: " + this.bottleCount
                + "\nDosage Quantity: " + this.dosageQuantity
                + "\nDosage Times Per Day: " + this.dosageTimesPerDay
                + "\nDosage Unit: " + toSingularUnit(this.dosageUnit)
                + "\nProduct Version: " + this.productVersion
                + "\nInstructions: " + this.instructions;
    }

    /**
     * Gives the same singular label that toString prints.
     */
    public final String getDosageUnitLabel() {
        return toSingularUnit(this.dosageUnit);
    }
}
