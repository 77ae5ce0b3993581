/*
 * Holds one user's profile, settings and financial records, and carries them between components
 * through Java serialization or Android Parcel flattening. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order, because a Parcel carries no field
 * names. newInstance and newUserListInstance build copies with fresh top-level lists, while the
 * getters, setters and public constructor share list references with callers. equals and hashCode
 * use all sixteen instance fields, whereas compareTo orders by name alone.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements both Serializable and Parcelable, so a user can be stored in a Parcel either field by
 * field through writeToParcel or whole as a Serializable.
 */
public class User implements Serializable, Parcelable, Comparable<User> {

    // Parcelable
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new User[size];
        }
    };
    public static final int VERSION = 1;
    /**
     * Java serialization checks this tag; changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String password;
    private String image;
    private String country;
    private String currency;
    private boolean isEncryptionEnabled;
    private boolean isPasswordCheckEnabled;
    /**
     * The concrete ArrayList type matters: Parcel.writeSerializable takes a Serializable, which
     * ArrayList is and the List interface is not.
     */
    private ArrayList<String> expenseCategories;
    private ArrayList<String> earnCategories;
    private ArrayList<ShoppingItem> shoppingList;
    private ArrayList<Cash> cashAccountList;
    private ArrayList<BankAccount> bankAccountsList;
    private ArrayList<CreditCard> creditCardsList;
    private ArrayList<Investment> investmentsList;
    /**
     * Both timestamps are kept as long values that UserComparator passes to
     * CalendarManager.calendarFromMillis for date sorting.
     */
    private long latestUpdateDate;
    private long creationDate;

    /**
     * Leaves every field at its default: null strings and lists, false flags and 0 timestamps.
     * Calling newInstance on such a user throws NullPointerException when new ArrayList<>(null)
     * copies the category lists.
     */
    public User() {
    }

    /**
     * Stores the passed list references as given, so later changes the caller makes to those lists
     * show through this user.
     */
    public User(String name,
                String password,
                String image,
                String country,
                String currency,
                boolean isEncryptionEnabled,
                boolean isPasswordCheckEnabled,
                ArrayList<String> expenseCategories,
                ArrayList<String> earnCategories,
                ArrayList<ShoppingItem> shoppingList,
                ArrayList<Cash> cashAccountList,
                ArrayList<BankAccount> bankAccountsList,
                ArrayList<CreditCard> creditCardsList,
                ArrayList<Investment> investmentsList,
                long latestUpdateDate,
                long creationDate) {
        this.name = name;
        this.password = password;
        this.image = image;
        this.country = country;
        this.currency = currency;
        this.isEncryptionEnabled = isEncryptionEnabled;
        this.isPasswordCheckEnabled = isPasswordCheckEnabled;
        this.expenseCategories = expenseCategories;
        this.earnCategories = earnCategories;
        this.shoppingList = shoppingList;
        this.cashAccountList = cashAccountList;
        this.bankAccountsList = bankAccountsList;
        this.creditCardsList = creditCardsList;
        this.investmentsList = investmentsList;
        this.latestUpdateDate = latestUpdateDate;
        this.creationDate = creationDate;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading one out of order would
     * shift every later value.
     */
    private User(Parcel in) {
        name = in.readString();
        password = in.readString();
        image = in.readString();
        country = in.readString();
        currency = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isEncryptionEnabled = in.readByte() != 0;
        isPasswordCheckEnabled = in.readByte() != 0;
        // readSerializable returns a Serializable, so each list needs an unchecked cast to its
        // element type.
        expenseCategories = (ArrayList<String>) in.readSerializable();
        earnCategories = (ArrayList<String>) in.readSerializable();
        shoppingList = (ArrayList<ShoppingItem>) in.readSerializable();
        cashAccountList = (ArrayList<Cash>) in.readSerializable();
        bankAccountsList = (ArrayList<BankAccount>) in.readSerializable();
        creditCardsList = (ArrayList<CreditCard>) in.readSerializable();
        investmentsList = (ArrayList<Investment>) in.readSerializable();
        latestUpdateDate = in.readLong();
        creationDate = in.readLong();
    }

    /**
     * Builds a copy whose lists are new ArrayList objects. The two category lists are copied with
     * new ArrayList<>, and each entity list goes through that entity's own list-copy helper.
     * Strings and primitives are carried over as values. Both category lists must be non-null,
     * because new ArrayList<>(null) throws NullPointerException.
     */
    public static User newInstance(User user) {
        return new User(
                user.getName(),
                user.getPassword(),
                user.getImage(),
                user.getCountry(),
                user.getCurrency(),
                user.isEncryptionEnabled(),
                user.isPasswordCheckEnabled(),
                new ArrayList<>(user.getExpenseCategories()),
                new ArrayList<>(user.getEarnCategories()),
                ShoppingItem.newShoppingItemListInstance(user.getShoppingList()),
                Cash.newCashListInstance(user.getCashAccountList()),
                BankAccount.newBankAccountListInstance(user.getBankAccountsList()),
                CreditCard.newCreditCardListInstance(user.getCreditCardsList()),
                Investment.newInvestmentListInstance(user.getInvestmentsList()),
                user.getLatestUpdateDate(),
                user.getCreationDate()
        );
    }

    /**
     * Copies each user with newInstance in the original order into a list presized to the source
     * size. An empty list yields an empty copy, and a null element throws NullPointerException
     * when its getters are called.
     */
    public static ArrayList<User> newUserListInstance(ArrayList<User> originalList) {
        ArrayList<User> newUserList = new ArrayList<>(originalList.size());
        for (User user : originalList) {
            newUserList.add(newInstance(user));
        }
        return newUserList;
    }

    /**
     * Compares this object with the specified object for order. Returns a negative integer,
     * zero, or a positive integer as this object is less than, equal to, or greater than
     * the specified object.
     * @param other the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    @Override
    public int compareTo(User other) {
        // Collapses String.compareTo to -1, 0 or +1; for example, "Anna" against "Bob" gives -1.
        // Users with equal names compare as 0 even when equals returns false, and name must be
        // non-null on both sides.
        if (this.name.compareTo(other.name) < 0) return -1;
        else if (this.name.compareTo(other.name) > 0) return +1;
        else return 0;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        // The remaining fields go through Objects.equals, which treats two nulls as equal. Lists
        // compare element by element through ArrayList.equals, so element order matters and the
        // element classes' equals decides the rest.
        if (creationDate != user.creationDate) return false;
        if (isEncryptionEnabled != user.isEncryptionEnabled) return false;
        if (isPasswordCheckEnabled != user.isPasswordCheckEnabled) return false;
        if (latestUpdateDate != user.latestUpdateDate) return false;
        if (!Objects.equals(bankAccountsList, user.bankAccountsList))
            return false;
        if (!Objects.equals(cashAccountList, user.cashAccountList))
            return false;
        if (!Objects.equals(country, user.country)) return false;
        if (!Objects.equals(creditCardsList, user.creditCardsList))
            return false;
        if (!Objects.equals(currency, user.currency)) return false;
        if (!Objects.equals(earnCategories, user.earnCategories))
            return false;
        if (!Objects.equals(expenseCategories, user.expenseCategories))
            return false;
        if (!Objects.equals(image, user.image)) return false;
        if (!Objects.equals(investmentsList, user.investmentsList))
            return false;
        if (!Objects.equals(name, user.name)) return false;
        if (!Objects.equals(password, user.password)) return false;
        return Objects.equals(shoppingList, user.shoppingList);
    }

    /**
     * Getters return the live list rather than a copy, so adding to it changes this user;
     * newInstance gives a detached copy.
     */
    public ArrayList<BankAccount> getBankAccountsList() {
        return bankAccountsList;
    }

    public ArrayList<Cash> getCashAccountList() {
        return cashAccountList;
    }

    public String getCountry() {
        return country;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public ArrayList<CreditCard> getCreditCardsList() {
        return creditCardsList;
    }

    public String getCurrency() {
        return currency;
    }

    public ArrayList<String> getEarnCategories() {
        return earnCategories;
    }

    public ArrayList<String> getExpenseCategories() {
        return expenseCategories;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Investment> getInvestmentsList() {
        return investmentsList;
    }

    public long getLatestUpdateDate() {
        return latestUpdateDate;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<ShoppingItem> getShoppingList() {
        return shoppingList;
    }

    @Override
    public int hashCode() {
        // Combines the same sixteen fields that equals checks. Each step multiplies the running
        // value by 31 and adds the next field's hash, using 0 for null and 1 or 0 for booleans.
        // Users that are equal under equals therefore get the same hash, provided the list
        // elements' hashCode agrees with their equals.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (isEncryptionEnabled ? 1 : 0);
        result = 31 * result + (isPasswordCheckEnabled ? 1 : 0);
        result = 31 * result + (expenseCategories != null ? expenseCategories.hashCode() : 0);
        result = 31 * result + (earnCategories != null ? earnCategories.hashCode() : 0);
        result = 31 * result + (shoppingList != null ? shoppingList.hashCode() : 0);
        result = 31 * result + (cashAccountList != null ? cashAccountList.hashCode() : 0);
        result = 31 * result + (bankAccountsList != null ? bankAccountsList.hashCode() : 0);
        result = 31 * result + (creditCardsList != null ? creditCardsList.hashCode() : 0);
        result = 31 * result + (investmentsList != null ? investmentsList.hashCode() : 0);
        // Folds a 64-bit long into an int by XORing its high half into its low half. For example,
        // 0x100000002 XOR 1 is 0x100000003, whose low 32 bits give 3.
        result = 31 * result + (int) (latestUpdateDate ^ (latestUpdateDate >>> 32));
        result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
        return result;
    }

    public boolean isEncryptionEnabled() {
        return isEncryptionEnabled;
    }

    public boolean isPasswordCheckEnabled() {
        return isPasswordCheckEnabled;
    }

    /**
     * Setters store the given reference without copying, so null is accepted and later edits by
     * the caller show through. Changing a field of a user held in a hash-based collection changes
     * its hashCode.
     */
    public void setBankAccountsList(ArrayList<BankAccount> bankAccountsList) {
        this.bankAccountsList = bankAccountsList;
    }

    public void setCashAccountList(ArrayList<Cash> cashAccountList) {
        this.cashAccountList = cashAccountList;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreditCardsList(ArrayList<CreditCard> creditCardsList) {
        this.creditCardsList = creditCardsList;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEarnCategories(ArrayList<String> earnCategories) {
        this.earnCategories = earnCategories;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled) {
        isEncryptionEnabled = encryptionEnabled;
    }

    public void setExpenseCategories(ArrayList<String> expenseCategories) {
        this.expenseCategories = expenseCategories;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInvestmentsList(ArrayList<Investment> investmentsList) {
        this.investmentsList = investmentsList;
    }

    public void setLatestUpdateDate(long latestUpdateDate) {
        this.latestUpdateDate = latestUpdateDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordCheckEnabled(boolean passwordCheckEnabled) {
        isPasswordCheckEnabled = passwordCheckEnabled;
    }

    public void setShoppingList(ArrayList<ShoppingItem> shoppingList) {
        this.shoppingList = shoppingList;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists are rendered through their own toString, so the output grows with the number of
        // entries.
        return "User{" +
                "name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", image='" + image + '\'' +
                ", country='" + country + '\'' +
                ", currency='" + currency + '\'' +
                ", isEncryptionEnabled=" + isEncryptionEnabled +
                ", isPasswordCheckEnabled=" + isPasswordCheckEnabled +
                ", expenseCategories=" + expenseCategories +
                ", earnCategories=" + earnCategories +
                ", shoppingList=" + shoppingList +
                ", cashAccountList=" + cashAccountList +
                ", bankAccountsList=" + bankAccountsList +
                ", creditCardsList=" + creditCardsList +
                ", investmentsList=" + investmentsList +
                ", latestUpdateDate=" + latestUpdateDate +
                ", creationDate=" + creationDate +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the Parcel layout that the private constructor reads back;
        // a new field must go into both at the same position.
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(image);
        dest.writeString(country);
        dest.writeString(currency);
        dest.writeByte((byte) (isEncryptionEnabled ? 1 : 0));
        dest.writeByte((byte) (isPasswordCheckEnabled ? 1 : 0));
        // ArrayLists are serializable, so they are written as a whole
        dest.writeSerializable(expenseCategories);
        dest.writeSerializable(earnCategories);
        dest.writeSerializable(shoppingList);
        dest.writeSerializable(cashAccountList);
        dest.writeSerializable(bankAccountsList);
        dest.writeSerializable(creditCardsList);
        dest.writeSerializable(investmentsList);
        // The timestamps go last, matching the two readLong calls that end the private
        // constructor.
        dest.writeLong(latestUpdateDate);
        dest.writeLong(creationDate);
    }
} // User
