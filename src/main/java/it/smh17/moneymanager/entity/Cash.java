/*
 * Holds one cash holding's data: name, description, balances, interest rate, fees, country,
 * currency, a transaction list and two long timestamps. It has the same shape as BankAccount but
 * no bank identifiers and no opening date. All eleven fields pass through the full constructor,
 * the copy factory newInstance, equals, hashCode, toString and the Parcel write/read pair, so
 * these must stay in step when a field changes. Android rebuilds instances via CREATOR and the
 * private Parcel constructor, and Java serialization is also supported. Natural ordering is by
 * name only.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class Cash implements MoneyAccount, Serializable, Parcelable, Comparable<Cash>
{
	/**
	 * Changing this value makes data serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Android reads this field to rebuild Cash objects from a Parcel. newArray only allocates an
	 * array of nulls.
	 */
	public static final Creator<Cash> CREATOR = new Creator<Cash>()
	{
		public Cash createFromParcel( Parcel in ) { return new Cash( in ); }
		public Cash[] newArray( int size ) { return new Cash[size]; }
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
	 * Kept by reference: the constructor, setter and getter all share the same list object with
	 * the caller.
	 */
	private ArrayList<Transaction> transactions;
	private long latestUpdateDate;
	private long creationDate;

	/**
	 * Leaves name null, so compareTo throws NullPointerException until setName is called.
	 */
	public Cash() {}

	public Cash(String name, String description, double initialBalance, double currentBalance, double interestRate,
	            double annualFees, String country, String currency, ArrayList<Transaction> transactions,
	            long latestUpdateDate, long creationDate)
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
		this.latestUpdateDate = latestUpdateDate;
		this.creationDate = creationDate;
	}

	/**
	 * Must read fields in the same order and with the same types that writeToParcel writes them,
	 * because a Parcel has no field tags. The cast relies on the Serializable being an ArrayList
	 * of Transaction.
	 */
	private Cash( Parcel in )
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
		latestUpdateDate = in.readLong();
		creationDate = in.readLong();
	}

	/**
	 * Copies each element with newInstance into a presized list, keeping the order. An empty list
	 * gives an empty copy, and null throws NullPointerException at cash.size().
	 */
	public static ArrayList<Cash> newCashListInstance( ArrayList<Cash> cash )
	{
		ArrayList<Cash> newInstance = new ArrayList<>( cash.size() );

		for( Cash account : cash )
			newInstance.add( Cash.newInstance( account ) );

		return newInstance;
	}

	/**
	 * Rebuilds the object field by field through the getters. The transaction list goes through
	 * Transaction.newTransactionListInstance instead of being shared directly. A null argument
	 * throws NullPointerException.
	 */
	public static Cash newInstance( Cash cash )
	{
		return new Cash(
				cash.getName(),
				cash.getDescription(),
				cash.getInitialBalance(),
				cash.getCurrentBalance(),
				cash.getInterestRate(),
				cash.getAnnualFees(),
				cash.getCountry(),
				cash.getCurrency(),
				Transaction.newTransactionListInstance( cash.getTransactions() ),
				cash.getLatestUpdateDate(),
				cash.getCreationDate()
		);
	}

	/**
	 * Compares names only and collapses the result to -1, 0 or 1, so two holdings with the same
	 * name give 0 even when equals is false. A null name on either side throws
	 * NullPointerException.
	 */
	public int compareTo(Cash b)
	{
		if( this.name.compareTo( b.name ) < 0 ) return -1;
		else if( this.name.compareTo( b.name ) > 0 ) return 1;
		else return 0;
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	public int describeContents() { return 0; }

	/**
	 * Demands the exact same runtime class. Double.compare counts NaN as equal to NaN but 0.0 as
	 * different from -0.0, which keeps equals consistent with the bit-based hashCode.
	 */
	public boolean equals(Object o)
	{
		if( this == o ) return true;
		if( o == null || ( getClass() != o.getClass() ) ) return false;

		Cash cash = (Cash) o;

		return Double.compare( cash.annualFees, annualFees ) == 0 &&
				creationDate == cash.creationDate &&
				Double.compare( cash.currentBalance, currentBalance ) == 0 &&
				Double.compare( cash.initialBalance, initialBalance ) == 0 &&
				Double.compare( cash.interestRate, interestRate ) == 0 &&
				latestUpdateDate == cash.latestUpdateDate &&
				Objects.equals( country, cash.country ) &&
				Objects.equals( currency, cash.currency ) &&
				Objects.equals( description, cash.description ) &&
				Objects.equals( name, cash.name ) &&
				Objects.equals( transactions, cash.transactions );
	}

	public double getAnnualFees() {	return annualFees; }

	public String getCountry() { return country; }

	public long getCreationDate() {	return creationDate; }

	public String getCurrency() { return currency; }

	public double getCurrentBalance() {	return currentBalance; }

	public String getDescription() { return description; }

	public double getInitialBalance() {	return initialBalance; }

	public double getInterestRate() { return interestRate; }

	public long getLatestUpdateDate() {	return latestUpdateDate; }

	public String getName()	{ return name;	}

	public ArrayList<Transaction> getTransactions() { return transactions;	}

	/**
	 * Uses the same eleven fields as equals, and each null field adds 0. A Cash built with the
	 * no-argument constructor hashes to 0: every reference is null, 0.0 has all-zero bits, and 31
	 * times 0 stays 0. Doubles and longs are folded to 32 bits by XOR of their high and low
	 * halves.
	 */
	public int hashCode()
	{
		long temp;
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + ( description != null ? description.hashCode() : 0 );
		temp = Double.doubleToLongBits( initialBalance );
		result = 31 * result + (int) ( temp ^ ( temp >>> 32 ) );
		temp = Double.doubleToLongBits( currentBalance );
		result = 31 * result + (int) ( temp ^ ( temp >>> 32 ) );
		temp = Double.doubleToLongBits( interestRate );
		result = 31 * result + (int) ( temp ^ ( temp >>> 32 ) );
		temp = Double.doubleToLongBits( annualFees );
		result = 31 * result + (int) ( temp ^ ( temp >>> 32 ) );
		result = 31 * result + ( country != null ? country.hashCode() : 0 );
		result = 31 * result + ( currency != null ? currency.hashCode() : 0 );
		result = 31 * result + ( transactions != null ? transactions.hashCode() : 0 );
		result = 31 * result + (int) ( latestUpdateDate ^ ( latestUpdateDate >>> 32 ) );
		result = 31 * result + (int) ( creationDate ^ ( creationDate >>> 32 ) );
		return result;
	}

	/**
	 * Casts to Cash, so any other MoneyAccount type throws ClassCastException.
	 */
	public MoneyAccount newInstance(MoneyAccount account) { return newInstance((Cash) account); }

	public void setAnnualFees(double annualFees) { this.annualFees = annualFees; }

	public void setCountry(String country) { this.country = country; }

	public void setCreationDate(long creationDate) { this.creationDate = creationDate; }

	public void setCurrency(String currency) { this.currency = currency; }

	public void setCurrentBalance(double currentBalance) { this.currentBalance = currentBalance; }

	public void setDescription(String description) { this.description = description; }

	public void setInitialBalance(double initialBalance) { this.initialBalance = initialBalance; }

	public void setInterestRate(double interestRate) { this.interestRate = interestRate; }

	public void setLatestUpdateDate(long latestUpdateDate) { this.latestUpdateDate = latestUpdateDate; }

	public void setName(String name) { this.name = name; }

	public void setTransactions(ArrayList<Transaction> transactions) { this.transactions = transactions; }

	/**
	 * Lists every field; the transactions part uses the list's own toString, so its length grows
	 * with the number of transactions.
	 */
	public @NonNull String toString()
	{
		return  "Cash{" +
				"name='" + name + '\'' +
				", description='" + description + '\'' +
				", initialBalance=" + initialBalance +
				", currentBalance=" + currentBalance +
				", interestRate=" + interestRate +
				", annualFees=" + annualFees +
				", country='" + country + '\'' +
				", currency='" + currency + '\'' +
				", transactions=" + transactions +
				", latestUpdateDate=" + latestUpdateDate +
				", creationDate=" + creationDate +
				'}';
	}

	/**
	 * The write order is the contract with the Parcel constructor, and flags are ignored. The
	 * transaction list is written with Java serialization, so its contents must be Serializable or
	 * the write fails.
	 */
	public void writeToParcel( Parcel out, int flags )
	{
		out.writeString( name );
		out.writeString( description );
		out.writeDouble( initialBalance );
		out.writeDouble( currentBalance );
		out.writeDouble( interestRate );
		out.writeDouble( annualFees );
		out.writeString( country );
		out.writeString( currency );
		out.writeSerializable( transactions );
		out.writeLong( latestUpdateDate );
		out.writeLong( creationDate );
	}
}
