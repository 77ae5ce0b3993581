/*
 * Holds one bank account's data: name, description, balances, interest rate, fees, country,
 * currency, a transaction list, bank identifiers and three long timestamps. All fifteen fields
 * pass through the full constructor, the copy factory newInstance, equals, hashCode, toString and
 * the Parcel write/read pair. Adding a field therefore means updating each of those places.
 * Android rebuilds instances through CREATOR and the private Parcel constructor, and Java
 * serialization is also supported. Inside the Parcel the transaction list travels as a
 * Serializable. Natural ordering is by name only.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class BankAccount implements MoneyAccount, Serializable, Parcelable, Comparable<BankAccount>
{
	/**
	 * Changing this value makes data serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Android reads this static field to rebuild instances from a Parcel. createFromParcel
	 * delegates to the private Parcel constructor, and newArray only allocates an array whose
	 * slots start as null.
	 */
	public static final Creator<BankAccount> CREATOR = new Creator<BankAccount>()
	{
		public BankAccount createFromParcel(Parcel in) { return new BankAccount(in); }
		public BankAccount[] newArray(int size) { return new BankAccount[size]; }
	};

	private String name;
	private String description;
	private double initialBalance;
	private double currentBalance;
	private double interestRate;
	private double annualFees;
	private String country;
	private String currency;
	/**
	 * Kept by reference: the constructor and setTransactions store the caller's list, and
	 * getTransactions returns that same list, so changes made through any of them are shared.
	 */
	private ArrayList<Transaction> transactions;
	private String bankId;
	private String IBAN;
	private String SWIFT;
	/**
	 * BankAccountComparator turns these three timestamps into Calendars as milliseconds before
	 * comparing them.
	 */
	private long openingDate;
	private long latestUpdateDate;
	private long creationDate;

	/**
	 * Leaves every reference field null and every number zero. name must be set before compareTo
	 * or the name-based comparators are used, because they dereference it.
	 */
	public BankAccount() {}

	public BankAccount(String name, String description, double initialBalance, double currentBalance, double interestRate,
	                   double annualFees, String country, String currency, ArrayList<Transaction> transactions,
	                   String bankId, String iban, String swift,
	                   long openingDate, long latestUpdateDate, long creationDate)
	{
		this.name = name;
		this.description = description;
		this.initialBalance = initialBalance;
		this.currentBalance = currentBalance;
		this.interestRate = interestRate;
		this.annualFees = annualFees;
		this.country = country;
		this.currency = currency;
		this.transactions = transactions;
		this.bankId = bankId;
		this.IBAN = iban;
		this.SWIFT = swift;
		this.openingDate = openingDate;
		this.latestUpdateDate = latestUpdateDate;
		this.creationDate = creationDate;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field tags,
	 * so swapping two reads of the same type would silently put values into the wrong fields. The
	 * unchecked cast relies on the Serializable written there being an ArrayList of Transaction.
	 */
	private BankAccount(Parcel in)
	{
		name = in.readString();
		description = in.readString();
		initialBalance = in.readDouble();
		currentBalance = in.readDouble();
		interestRate = in.readDouble();
		annualFees = in.readDouble();
		country = in.readString();
		currency = in.readString();
		transactions = (ArrayList<Transaction>) in.readSerializable();
		bankId = in.readString();
		IBAN = in.readString();
		SWIFT = in.readString();
		openingDate = in.readLong();
		latestUpdateDate = in.readLong();
		creationDate = in.readLong();
	}

	public static long getSerialVersionUID() { return serialVersionUID; }

	/**
	 * Returns a new list of the same size holding a newInstance copy of each element, in the same
	 * order. An empty input yields an empty list, and a null input throws NullPointerException at
	 * accounts.size().
	 */
	public static ArrayList<BankAccount> newBankAccountListInstance(ArrayList<BankAccount> accounts)
	{
		ArrayList<BankAccount> newInstance = new ArrayList<>(accounts.size());

		for (BankAccount account : accounts)
			newInstance.add(BankAccount.newInstance(account));

		return newInstance;
	}

	/**
	 * Rebuilds the account through the getters. Strings and primitives carry over directly, while
	 * the transaction list is passed through Transaction.newTransactionListInstance instead of
	 * being handed over as is. A null argument throws NullPointerException.
	 */
	public static BankAccount newInstance(BankAccount account)
	{
		return new BankAccount(
				account.getName(),
				account.getDescription(),
				account.getInitialBalance(),
				account.getCurrentBalance(),
				account.getInterestRate(),
				account.getAnnualFees(),
				account.getCountry(),
				account.getCurrency(),
				Transaction.newTransactionListInstance(account.getTransactions()),
				account.getBankId(),
				account.getIBAN(),
				account.getSWIFT(),
				account.getOpeningDate(),
				account.getLatestUpdateDate(),
				account.getCreationDate()
		);
	}

	/**
	 * Orders by name alone and collapses String.compareTo to -1, 0 or 1; for example, "Alpha"
	 * against "Beta" gives -1. Other fields play no part, so two accounts with the same name
	 * compare as 0. A null name on either side throws NullPointerException.
	 */
	public int compareTo(BankAccount b)
	{
		if (this.name.compareTo(b.name) < 0) return -1;
		else if (this.name.compareTo(b.name) > 0) return 1;
		else return 0;
	}

	/**
	 * Returns 0 because writeToParcel puts no file descriptors into the Parcel.
	 */
	public int describeContents() { return 0; }

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a BankAccount.
	 * Doubles go through Double.compare, which counts two NaNs as equal but 0.0 and -0.0 as
	 * different, in line with the bit-based hashing in hashCode. Objects.equals lets reference
	 * fields be null on both sides.
	 */
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || (getClass() != o.getClass())) return false;

		BankAccount that = (BankAccount) o;

		return Double.compare(that.annualFees, annualFees) == 0 &&
				creationDate == that.creationDate &&
				Double.compare(that.currentBalance, currentBalance) == 0 &&
				Double.compare(that.initialBalance, initialBalance) == 0 &&
				Double.compare(that.interestRate, interestRate) == 0 &&
				latestUpdateDate == that.latestUpdateDate &&
				openingDate == that.openingDate &&
				Objects.equals(IBAN, that.IBAN) &&
				Objects.equals(SWIFT, that.SWIFT) &&
				Objects.equals(bankId, that.bankId) &&
				Objects.equals(country, that.country) &&
				Objects.equals(currency, that.currency) &&
				Objects.equals(description, that.description) &&
				Objects.equals(name, that.name) &&
				Objects.equals(transactions, that.transactions);
	}

	public double getAnnualFees() { return annualFees; }

	public String getBankId() {	return bankId; }

	public String getCountry() { return country; }

	public long getCreationDate() {	return creationDate; }

	public String getCurrency() { return currency; }

	public double getCurrentBalance() {	return currentBalance; }

	public String getDescription() { return description; }

	public String getIBAN() { return IBAN; }

	public double getInitialBalance() {	return initialBalance; }

	public double getInterestRate() { return interestRate; }

	public long getLatestUpdateDate() { return latestUpdateDate; }

	public String getName()	{ return name; }

	public long getOpeningDate() { return openingDate; }

	public String getSWIFT() { return SWIFT; }

	public ArrayList<Transaction> getTransactions()	{ return transactions; }

	/**
	 * Combines the same fields as equals with the 31-multiplier scheme, and a null field adds 0.
	 * Each double becomes its bit pattern folded to 32 bits by XOR of the high and low halves. For
	 * 1.0 the bits are 0x3FF0000000000000, so the fold yields 0x3FF00000. Longs fold the same way.
	 */
	public int hashCode()
	{
		long temp;
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (description != null ? description.hashCode() : 0);
		temp = Double.doubleToLongBits(initialBalance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(currentBalance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(interestRate);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(annualFees);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (country != null ? country.hashCode() : 0);
		result = 31 * result + (currency != null ? currency.hashCode() : 0);
		result = 31 * result + (transactions != null ? transactions.hashCode() : 0);
		result = 31 * result + (bankId != null ? bankId.hashCode() : 0);
		result = 31 * result + (IBAN != null ? IBAN.hashCode() : 0);
		result = 31 * result + (SWIFT != null ? SWIFT.hashCode() : 0);
		result = 31 * result + (int) (openingDate ^ (openingDate >>> 32));
		result = 31 * result + (int) (latestUpdateDate ^ (latestUpdateDate >>> 32));
		result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
		return result;
	}

	/**
	 * Casts to BankAccount, so passing any other MoneyAccount type throws ClassCastException.
	 */
	public MoneyAccount newInstance(MoneyAccount account) { return newInstance((BankAccount) account); }

	public void setAnnualFees(double annualFees) { this.annualFees = annualFees; }

	public void setBankId(String bankId) { this.bankId = bankId; }

	public void setCountry(String country) { this.country = country; }

	public void setCreationDate(long creationDate) { this.creationDate = creationDate; }

	public void setCurrency(String currency) { this.currency = currency; }

	public void setCurrentBalance(double currentBalance) { this.currentBalance = currentBalance; }

	public void setDescription(String description) { this.description = description; }

	public void setIBAN(String iban) { this.IBAN = iban; }

	public void setInitialBalance(double initialBalance) { this.initialBalance = initialBalance; }

	public void setInterestRate(double interestRate) { this.interestRate = interestRate; }

	public void setLatestUpdateDate(long latestUpdateDate) { this.latestUpdateDate = latestUpdateDate; }

	public void setName(String name) { this.name = name; }

	public void setOpeningDate(long openingDate) { this.openingDate = openingDate; }

	public void setSWIFT(String swift) { this.SWIFT = swift; }

	public void setTransactions(ArrayList<Transaction> transactions) { this.transactions = transactions; }

	/**
	 * Prints every field; the transactions part uses the list's own toString, so the text grows
	 * with the number of transactions.
	 */
	public @NonNull String toString() {
		return "BankAccount{" +
				"name='" + name + '\'' +
				", description='" + description + '\'' +
				", initialBalance=" + initialBalance +
				", currentBalance=" + currentBalance +
				", interestRate=" + interestRate +
				", annualFees=" + annualFees +
				", country='" + country + '\'' +
				", currency='" + currency + '\'' +
				", transactions=" + transactions +
				", bankId='" + bankId + '\'' +
				", IBAN='" + IBAN + '\'' +
				", SWIFT='" + SWIFT + '\'' +
				", openingDate=" + openingDate +
				", latestUpdateDate=" + latestUpdateDate +
				", creationDate=" + creationDate +
				'}';
	}

	/**
	 * This write order is the contract with the Parcel constructor, and flags are ignored. The
	 * transaction list goes through Java serialization, so writing fails unless its contents are
	 * Serializable.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(name);
		out.writeString(description);
		out.writeDouble(initialBalance);
		out.writeDouble(currentBalance);
		out.writeDouble(interestRate);
		out.writeDouble(annualFees);
		out.writeString(country);
		out.writeString(currency);
		out.writeSerializable(transactions);
		out.writeString(bankId);
		out.writeString(IBAN);
		out.writeString(SWIFT);
		out.writeLong(openingDate);
		out.writeLong(latestUpdateDate);
		out.writeLong(creationDate);
	}
}
