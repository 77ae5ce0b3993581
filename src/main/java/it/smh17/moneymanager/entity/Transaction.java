/*
 * Holds one money transaction as a mutable object of text, amount, flag, counter and date fields
 * that can be passed between Android components as a Parcel or written with Java serialization.
 * The Parcel constructor and writeToParcel move the same eighteen fields in the same order, and
 * CREATOR is what Android calls to rebuild an instance from a Parcel. newInstance and
 * newTransactionListInstance build field-by-field copies; every field is a primitive or an
 * immutable String, so a copy's setters leave the original unchanged. equals and hashCode cover
 * every field, while compareTo orders by name alone.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Money transaction entity
 */

public class Transaction implements Serializable, Parcelable, Comparable<Transaction> {

    //UID
    private static final long serialVersionUID = 1L;

    //Transaction informations
    private String name, description, category,
            destinationName, destinationType;
    private double amount, feeRate;
    private String country, currency;

    //Flags
    private boolean derived, ignoreProcessing, isPending, isPeriodic, toDeviceCalendar;

    //Timing
    private int period, processingCounter;

    //Dates
    private long processingDate, creationDate;

    /**
     * Constructor
     */
    public Transaction() {
    }

    /**
     * Constructor with all fields
     */
    public Transaction(String name, String description, String category,
                       String destinationName, String destinationType,
                       double amount, double feeRate,
                       String country, String currency,
                       boolean derived, boolean ignoreProcessing,
                       boolean isPending, boolean isPeriodic, boolean toDeviceCalendar, int period,
                       int processingCounter, long processingDate, long creationDate) {
        // Parameters are stored one-to-one, and newInstance passes its arguments in exactly this
        // order; several neighbouring parameters share a type (five Strings, two doubles, five
        // booleans), so swapping two of them still compiles but puts values in the wrong fields.
        this.name = name;
        this.description = description;
        this.category = category;
        this.destinationName = destinationName;
        this.destinationType = destinationType;
        this.amount = amount;
        this.feeRate = feeRate;
        this.country = country;
        this.currency = currency;
        this.derived = derived;
        this.ignoreProcessing = ignoreProcessing;
        this.isPending = isPending;
        this.isPeriodic = isPeriodic;
        this.toDeviceCalendar = toDeviceCalendar;
        this.period = period;
        this.processingCounter = processingCounter;
        this.processingDate = processingDate;
        this.creationDate = creationDate;
    }

    /**
     * Parcelable constructor
     * @param in Parcel
     */
    private Transaction(Parcel in) {
        // A Parcel is read by position, so these reads must follow writeToParcel's write order
        // exactly; reading one field out of place shifts every later read.
        name = in.readString();
        description = in.readString();
        category = in.readString();
        destinationName = in.readString();
        destinationType = in.readString();
        amount = in.readDouble();
        feeRate = in.readDouble();
        country = in.readString();
        currency = in.readString();
        // Booleans are stored as one byte each; any nonzero byte reads as true, matching the 1 or
        // 0 that writeToParcel writes.
        derived = in.readByte() != 0;
        ignoreProcessing = in.readByte() != 0;
        isPending = in.readByte() != 0;
        isPeriodic = in.readByte() != 0;
        toDeviceCalendar = in.readByte() != 0;
        period = in.readInt();
        processingCounter = in.readInt();
        processingDate = in.readLong();
        creationDate = in.readLong();
    }

    /**
     * Getters & setters
     */
    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isDerived() {
        return derived;
    }

    public void setDerived(boolean derived) {
        this.derived = derived;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(long processingDate) {
        this.processingDate = processingDate;
    }

    public boolean isToDeviceCalendar() {
        return toDeviceCalendar;
    }

    public void setToDeviceCalendar(boolean toDeviceCalendar) {
        this.toDeviceCalendar = toDeviceCalendar;
    }

    public int getProcessingCounter() {
        return processingCounter;
    }

    public void setProcessingCounter(int processingCounter) {
        this.processingCounter = processingCounter;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPeriodic() {
        return isPeriodic;
    }

    public void setPeriodic(boolean periodic) {
        isPeriodic = periodic;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public boolean isIgnoreProcessing() {
        return ignoreProcessing;
    }

    public void setIgnoreProcessing(boolean ignoreProcessing) {
        this.ignoreProcessing = ignoreProcessing;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Transaction's copy
     * @param toCopy Transaction to copy
     * @return Transaction copy
     */
    public static Transaction newInstance(Transaction toCopy) {
        // Builds the copy through the full constructor from the getters, so a field added to the
        // class must be added here too or the copy gets its default value; a null toCopy throws
        // NullPointerException on the first getter.
        return new Transaction(
                toCopy.getName(),
                toCopy.getDescription(),
                toCopy.getCategory(),
                toCopy.getDestinationName(),
                toCopy.getDestinationType(),
                toCopy.getAmount(),
                toCopy.getFeeRate(),
                toCopy.getCountry(),
                toCopy.getCurrency(),
                toCopy.isDerived(),
                toCopy.isIgnoreProcessing(),
                toCopy.isPending(),
                toCopy.isPeriodic(),
                toCopy.isToDeviceCalendar(),
                toCopy.getPeriod(),
                toCopy.getProcessingCounter(),
                toCopy.getProcessingDate(),
                toCopy.getCreationDate());
    }

    /**
     * From type list to type list copy
     * @param toCopy List to copy
     * @return List copy
     */
    public static ArrayList<Transaction> newTransactionListInstance(ArrayList<Transaction> toCopy) {
        // The list is presized to the source size; an empty source gives an empty list, a null
        // source throws NullPointerException, and a null element fails inside newInstance.
        ArrayList<Transaction> copyList = new ArrayList<>(toCopy.size());
        for (Transaction transaction: toCopy) {
            // Each element is copied rather than shared, so changing a transaction in the returned
            // list leaves the source list's objects unchanged.
            copyList.add(newInstance(transaction));
        }
        return copyList;
    }

    @Override
    @NonNull
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as null, so for example
        // name='Rent' and name=null can be told apart.
        return "Transaction{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", category='" + category + '\'' +
                ", destinationName='" + destinationName + '\'' +
                ", destinationType='" + destinationType + '\'' +
                ", amount=" + amount +
                ", feeRate=" + feeRate +
                ", country='" + country + '\'' +
                ", currency='" + currency + '\'' +
                ", derived=" + derived +
                ", ignoreProcessing=" + ignoreProcessing +
                ", isPending=" + isPending +
                ", isPeriodic=" + isPeriodic +
                ", toDeviceCalendar=" + toDeviceCalendar +
                ", period=" + period +
                ", processingCounter=" + processingCounter +
                ", processingDate=" + processingDate +
                ", creationDate=" + creationDate +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of using instanceof, so an instance of a subclass never
        // equals a plain Transaction.
        if (o == null || getClass() != o.getClass()) return false;
        Transaction that = (Transaction) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the doubleToLongBits values hashCode uses, so equal objects always get equal hash
        // codes.
        return Double.compare(that.amount, amount) == 0 &&
                creationDate == that.creationDate &&
                derived == that.derived &&
                Double.compare(that.feeRate, feeRate) == 0 &&
                ignoreProcessing == that.ignoreProcessing &&
                isPending == that.isPending &&
                isPeriodic == that.isPeriodic &&
                period == that.period &&
                processingCounter == that.processingCounter &&
                processingDate == that.processingDate &&
                toDeviceCalendar == that.toDeviceCalendar &&
                Objects.equals(category, that.category) &&
                Objects.equals(country, that.country) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(description, that.description) &&
                Objects.equals(destinationName, that.destinationName) &&
                Objects.equals(destinationType, that.destinationType) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Combines every field with the usual multiply-by-31 step, taking the fields in
        // declaration order; a null String contributes 0, so two objects with all-null strings and
        // equal primitives hash the same.
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (destinationName != null ? destinationName.hashCode() : 0);
        result = 31 * result + (destinationType != null ? destinationType.hashCode() : 0);
        long temp;
        // A double is folded into 32 bits by XORing the high and low halves of its 64-bit pattern,
        // so both halves affect the hash.
        temp = Double.doubleToLongBits(amount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(feeRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (derived ? 1 : 0);
        result = 31 * result + (ignoreProcessing ? 1 : 0);
        result = 31 * result + (isPending ? 1 : 0);
        result = 31 * result + (isPeriodic ? 1 : 0);
        result = 31 * result + (toDeviceCalendar ? 1 : 0);
        result = 31 * result + period;
        result = 31 * result + processingCounter;
        // The long dates use the same high-XOR-low fold, so dates that differ only in their upper
        // 32 bits still give different contributions.
        result = 31 * result + (int) (processingDate ^ (processingDate >>> 32));
        result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
        return result;
    }

    @Override
    public int compareTo(Transaction otherTransaction) {
        // Orders only by name, with the String result reduced to -1, 0 or 1; for example "Rent"
        // against "Salary" gives -1 since 'R' sorts before 'S', and two transactions with the same
        // name give 0 whatever their other fields. A null name on either side throws
        // NullPointerException.
        if (name.compareTo(otherTransaction.name) < 0)
            return -1;
        else if (name.compareTo(otherTransaction.name) > 0)
            return 1;
        else
            return 0;
    }

    @Override
    public int describeContents() {
        // Zero states that the written data holds no file descriptors, which holds here since
        // writeToParcel writes only strings and primitives.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel format that the private Parcel constructor reads
        // back; both must change together.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(destinationName);
        dest.writeString(destinationType);
        dest.writeDouble(amount);
        dest.writeDouble(feeRate);
        dest.writeString(country);
        dest.writeString(currency);
        // Each boolean is written as byte 1 or 0, because the Parcel calls here have no boolean
        // write.
        dest.writeByte((byte) (derived ? 1 : 0));
        dest.writeByte((byte) (ignoreProcessing ? 1 : 0));
        dest.writeByte((byte) (isPending ? 1 : 0));
        dest.writeByte((byte) (isPeriodic ? 1 : 0));
        dest.writeByte((byte) (toDeviceCalendar ? 1 : 0));
        dest.writeInt(period);
        dest.writeInt(processingCounter);
        dest.writeLong(processingDate);
        dest.writeLong(creationDate);
    }

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {

        @Override
        public Transaction createFromParcel(Parcel in) {
            // Delegates to the private constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, ready for the
            // Parcel to fill.
            return new Transaction[size];
        }

    };

}
