/*
 * Holds the state of one investment account: balances, interest rate, fees, an expiry flag,
 * country, currency, a transaction list and four long dates. It fills the MoneyAccount contract
 * and adds the opening, expiration and expiry members, which that interface lacks. Instances
 * travel between Android components through Parcel, where the private constructor must read fields
 * in exactly the order writeToParcel writes them, and they can also be Java-serialized. equals and
 * hashCode cover every field, while the natural order looks at the name alone. The static copy
 * methods rebuild objects field by field, passing the transactions through
 * Transaction.newTransactionListInstance.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class Investment implements MoneyAccount, Serializable, Parcelable, Comparable<Investment> {

	/**
	 * Java serialization matches a stream to this class by this number, so keep it in step with
	 * the serialized field layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Android rebuilds Investment objects and arrays from a Parcel through this object, which it
	 * finds only as a public static field named CREATOR.
	 */
	public static final Parcelable.Creator<Investment> CREATOR = new Parcelable.Creator<Investment>() {
		@Override
		public Investment createFromParcel(Parcel parcel) {
			return new Investment(parcel);
		}

		@Override
		public Investment[] newArray(int size) {
			return new Investment[size];
		}
	};

	private String name;
	private String description;
	private double initialBalance;
	private double currentBalance;
	private double interestRate;
	private double annualFees;
	private boolean expired;
	private String country;
	private String currency;
	private ArrayList<Transaction> transactions;

	private long openingDate;
	private long expirationDate;
	private long latestUpdateDate;
	private long creationDate;
	/**
	 * Leaves the strings and the transaction list null and the numbers zero, so the name must be
	 * set before compareTo or the text comparators touch the object.
	 */
	public Investment() {
	}
	@SuppressWarnings("unchecked")
	private Investment(Parcel parcel) {
		name = parcel.readString();
		description = parcel.readString();
		initialBalance = parcel.readDouble();
		currentBalance = parcel.readDouble();
		interestRate = parcel.readDouble();
		annualFees = parcel.readDouble();
		// The flag travels as a byte, and any nonzero byte reads as true, matching the 1 that
		// writeToParcel stores.
		expired = parcel.readByte() != 0;
		country = parcel.readString();
		currency = parcel.readString();
		// The list comes back through Java serialization; the cast checks only that it is an
		// ArrayList, not the type of its elements.
		transactions = (ArrayList<Transaction>) parcel.readSerializable();
		openingDate = parcel.readLong();
		expirationDate = parcel.readLong();
		latestUpdateDate = parcel.readLong();
		creationDate = parcel.readLong();
	}
	/**
	 * Stores every argument as given, with no validation, and keeps the caller's transaction list
	 * by reference.
	 */
	public Investment(String name, String description, double initialBalance, double currentBalance,
					double interestRate, double annualFees, boolean expired, String country,
					String currency, ArrayList<Transaction> transactions, long openingDate,
					long expirationDate, long latestUpdateDate, long creationDate) {
		this.name = name;
		this.description = description;
		this.initialBalance = initialBalance;
		this.currentBalance = currentBalance;
		this.interestRate = interestRate;
		this.annualFees = annualFees;
		this.expired = expired;
		this.country = country;
		this.currency = currency;
		this.transactions = transactions;
		this.openingDate = openingDate;
		this.expirationDate = expirationDate;
		this.latestUpdateDate = latestUpdateDate;
		this.creationDate = creationDate;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public String getDescription() {
		return description;
	}
	@Override
	public double getInitialBalance() {
		return initialBalance;
	}
	@Override
	public double getCurrentBalance() {
		return currentBalance;
	}
	@Override
	public double getInterestRate() {
		return interestRate;
	}
	@Override
	public double getAnnualFees() {
		return annualFees;
	}
	/**
	 * This accessor and the opening and expiration date accessors are not in MoneyAccount, so code
	 * holding only that interface cannot reach them.
	 */
	public boolean isExpired() {
		return expired;
	}
	@Override
	public String getCountry() {
		return country;
	}
	@Override
	public String getCurrency() {
		return currency;
	}

	@Override
	public ArrayList<Transaction> getTransactions() {
		// Returns the stored list itself, so changes made by the caller alter this investment.
		return transactions;
	}
	public long getOpeningDate() {
		return openingDate;
	}
	public long getExpirationDate() {
		return expirationDate;
	}
	@Override
	public long getLatestUpdateDate() {
		return latestUpdateDate;
	}
	@Override
	public long getCreationDate() {
		return creationDate;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public void setInitialBalance(double initialBalance) {
		this.initialBalance = initialBalance;
	}
	@Override
	public void setCurrentBalance(double currentBalance) {
		this.currentBalance = currentBalance;
	}
	@Override
	public void setInterestRate(double interestRate) {
		this.interestRate = interestRate;
	}
	@Override
	public void setAnnualFees(double annualFees) {
		this.annualFees = annualFees;
	}
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	@Override
	public void setCountry(String country) {
		this.country = country;
	}
	@Override
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Override
	public void setTransactions(ArrayList<Transaction> transactions) {
		// Keeps the caller's list by reference rather than copying it.
		this.transactions = transactions;
	}
	public void setOpeningDate(long openingDate) {
		this.openingDate = openingDate;
	}
	public void setExpirationDate(long expirationDate) {
		this.expirationDate = expirationDate;
	}
	@Override
	public void setLatestUpdateDate(long latestUpdateDate) {
		this.latestUpdateDate = latestUpdateDate;
	}
	@Override
	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass rather than instanceof means an instance of a subclass never equals a
		// plain Investment.
		if (o == null || getClass() != o.getClass()) return false;
		Investment that = (Investment) o;
		// Double.compare makes NaN equal NaN and keeps 0.0 and -0.0 apart, which agrees with the
		// doubleToLongBits hashing below. Strings and the list go through null-safe
		// Objects.equals, and the list is compared element by element.
		return Double.compare(that.annualFees, annualFees) == 0 && creationDate == that.creationDate && Double.compare(that.currentBalance, currentBalance) == 0 && expirationDate == that.expirationDate && expired == that.expired && Double.compare(that.initialBalance, initialBalance) == 0 && Double.compare(that.interestRate, interestRate) == 0 && latestUpdateDate == that.latestUpdateDate && openingDate == that.openingDate && Objects.equals(country, that.country) && Objects.equals(currency, that.currency) && Objects.equals(description, that.description) && Objects.equals(name, that.name) && Objects.equals(transactions, that.transactions);
	}
	@Override
	public int hashCode() {
		int result;
		long temp;
		result = name != null ? name.hashCode() : 0;
		result = 31 * result + (description != null ? description.hashCode() : 0);
		// Each double becomes its 64 raw bits, and the next line folds them to 32 by XOR of the
		// high and low halves: bits 0x0000000100000002 fold to 1 ^ 2 = 3.
		temp = Double.doubleToLongBits(initialBalance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(currentBalance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(interestRate);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(annualFees);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		// A boolean contributes 1 for true and 0 for false.
		result = 31 * result + (expired ? 1 : 0);
		result = 31 * result + (country != null ? country.hashCode() : 0);
		result = 31 * result + (currency != null ? currency.hashCode() : 0);
		result = 31 * result + (transactions != null ? transactions.hashCode() : 0);
		// The long dates use the same high-half XOR low-half fold as the doubles above.
		result = 31 * result + (int) (openingDate ^ (openingDate >>> 32));
		result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
		result = 31 * result + (int) (latestUpdateDate ^ (latestUpdateDate >>> 32));
		result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
		return result;
	}
	@NonNull
	@Override
	public String toString() {
		return "Investment{" + "name='" + name + '\'' + ", description='" + description + '\'' + ", initialBalance=" + initialBalance + ", currentBalance=" + currentBalance + ", interestRate=" + interestRate + ", annualFees=" + annualFees + ", expired=" + expired + ", country='" + country + '\'' + ", currency='" + currency + '\'' + ", transactions=" + transactions + ", openingDate=" + openingDate + ", expirationDate=" + expirationDate + ", latestUpdateDate=" + latestUpdateDate + ", creationDate=" + creationDate + '}';
	}
	@Override
	public int compareTo(Investment investment) {
		// Orders by name alone, reducing String.compareTo to -1, 0 or 1: "Bond" against "Fund"
		// yields -4, so this returns -1. A null name on either side throws NullPointerException,
		// and two investments with the same name compare as 0 even when equals is false.
		if (name.compareTo(investment.name) < 0)
			return -1;
		else if (name.compareTo(investment.name) > 0)
			return 1;
		else
			return 0;
	}

	@Override
	public int describeContents() {
		// Zero states that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This write order is the contract that the private Parcel constructor reads back; add or
		// move a field in both places together.
		parcel.writeString(name);
		parcel.writeString(description);
		parcel.writeDouble(initialBalance);
		parcel.writeDouble(currentBalance);
		parcel.writeDouble(interestRate);
		parcel.writeDouble(annualFees);
		parcel.writeByte(expired ? (byte) 1 : (byte) 0);
		parcel.writeString(country);
		parcel.writeString(currency);
		// The list is stored through Java serialization inside the parcel, so writing throws if
		// any element cannot be serialized.
		parcel.writeSerializable(transactions);
		parcel.writeLong(openingDate);
		parcel.writeLong(expirationDate);
		parcel.writeLong(latestUpdateDate);
		parcel.writeLong(creationDate);
	}

	@Override
	public MoneyAccount newInstance(MoneyAccount moneyAccount) {
		// Copies the argument and ignores this object's own state; any account that is not an
		// Investment throws ClassCastException at the cast.
		return newInstance((Investment) moneyAccount);
	}

	/**
	 * Creates a new {@code Investment} object by copying the status of the one passed as parameter.
	 * @param investment	the original {@code Investment} object to be copied
	 * @return				a new {@code Investment} object with the same status of the original one
	 */
	public static Investment newInstance(Investment investment) {
		// Goes through the getters and the full constructor, so a field added to the class must be
		// added here too or copies will drop it. The transaction list is handed to
		// Transaction.newTransactionListInstance instead of being passed along directly.
		return new Investment(investment.getName(), investment.getDescription(), investment.getInitialBalance(), investment.getCurrentBalance(), investment.getInterestRate(), investment.getAnnualFees(), investment.isExpired(), investment.getCountry(), investment.getCurrency(), Transaction.newTransactionListInstance(investment.getTransactions()), investment.getOpeningDate(), investment.getExpirationDate(), investment.getLatestUpdateDate(), investment.getCreationDate());
	}

	/**
	 * Creates a new {@code ArrayList} of {@code Investment} object by copying the status of the
	 * ones passed as parameters.
	 * @param investmentList	the {@code ArrayList} of original {@code Investment} objects to be copied
	 * @return					a new {@code ArrayList} of {@code Investment} objects with the same status of the original ones
	 */
	public static ArrayList<Investment> newInvestmentListInstance(ArrayList<Investment> investmentList) {
		// Sized to the source and filled in the same order; a null list throws
		// NullPointerException, and so does a null element once it reaches newInstance.
		ArrayList<Investment> newInstance = new ArrayList<>(investmentList.size());
		for (Investment investment : investmentList) {
			newInstance.add(newInstance(investment));
		}
		return newInstance;
	}
}
