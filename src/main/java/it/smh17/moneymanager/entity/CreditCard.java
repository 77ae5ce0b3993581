/*
 * Holds one credit or prepaid card account as a mutable bean that fits the MoneyAccount contract,
 * Java serialization and Android Parcel passing. The Parcel constructor and writeToParcel move the
 * same 24 fields in the same order and types, so a new field must go into both at the same
 * position, and also into the full constructor, newInstance, equals, hashCode and toString to keep
 * them consistent. newInstance and newCreditCardListInstance build fresh objects through the full
 * constructor, while compareTo orders cards by name alone.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class CreditCard implements MoneyAccount, Serializable, Parcelable, Comparable<CreditCard>
{
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1;
	
	/**
	 * Android looks up this static field by the name CREATOR to rebuild cards from a Parcel, so it
	 * must stay public, static and named exactly so.
	 */
	public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>()
	{
		@Override
		public CreditCard createFromParcel(Parcel in)
		{
			return new CreditCard(in);
		}

		@Override
		public CreditCard[] newArray(int size)
		{
			// Only allocates the array with null slots; the framework fills it.
			return new CreditCard[size];
		}
	};
	
	private String name;
	private String description;
	private String PAN;
	private String securityCode;
	private String cardProvider;
	private String linkedBankAccount;
	private boolean prepaidCard;
	private boolean expired;
	private double initialBalance;
	private double currentBalance;
	private double interestRate;
	private double annualFees;
	private double overLimitFee;
	private double maxPayLimit;
	private double maxDepositLimit;
	private double ceiling;
	private int daysToPayOff;
	private String country;
	private String currency;
	/**
	 * The list object held here is the caller's: the full constructor and setTransactions store
	 * the reference they receive without copying it.
	 */
	private ArrayList<Transaction> transactions;
	/**
	 * Dates are kept as long timestamps; CreditCardComparator turns them into calendar values
	 * through CalendarManager.calendarFromMillis before comparing them.
	 */
	private long openingDate;
	private long expirationDate;
	private long latestUpdateDate;
	private long creationDate;
	
	// costruttore vuoto
	public CreditCard()
	{

	}
	
	// costruttore per parcel
	private CreditCard(Parcel in)
	{
		// Reads must follow writeToParcel's order and types exactly, since a Parcel carries no
		// field names; swapping two reads of the same type would silently put values into the
		// wrong fields.
		name = in.readString();
		description = in.readString();
		PAN = in.readString();
		securityCode = in.readString();
		cardProvider = in.readString();
		linkedBankAccount = in.readString();
		// Booleans travel as one byte, written as 1 or 0, so any nonzero byte reads back as true.
		prepaidCard = in.readByte() != 0;
		expired = in.readByte() != 0;
		initialBalance = in.readDouble();
		currentBalance = in.readDouble();
		interestRate = in.readDouble();
		annualFees = in.readDouble();
		overLimitFee = in.readDouble();
		maxPayLimit = in.readDouble();
		maxDepositLimit = in.readDouble();
		ceiling = in.readDouble();
		// daysToPayOff is the only int; it sits between the doubles and the strings here and in
		// writeToParcel.
		daysToPayOff = in.readInt();
		country = in.readString();
		currency = in.readString();
		// The list comes back through Java serialization of the whole ArrayList, so its elements
		// must be serializable; the raw cast is unchecked and the element type is not verified at
		// runtime.
		transactions = (ArrayList) in.readSerializable();
		openingDate = in.readLong();
		expirationDate = in.readLong();
		latestUpdateDate = in.readLong();
		creationDate = in.readLong();
	}
	
	public CreditCard(String name, String description, String PAN, String securityCode,
			String cardProvider, String linkedBankAccount, boolean prepaidCard, boolean expired,
			double initialBalance, double currentBalance, double interestRate, double annualFees,
			double overLimitFee, double maxPayLimit, double maxDepositLimit, double ceiling,
			int daysToPayOff, String country, String currency, ArrayList<Transaction> transactions,
			long openingDate, long expirationDate, long latestUpdateDate, long creationDate)
	{
		// Every argument is stored as given, with no null or range checks, and the transactions
		// list is kept by reference.
		this.name = name;
		this.description = description;
		this.PAN = PAN;
		this.securityCode = securityCode;
		this.cardProvider = cardProvider;
		this.linkedBankAccount = linkedBankAccount;
		this.prepaidCard = prepaidCard;
		this.expired = expired;
		this.initialBalance = initialBalance;
		this.currentBalance = currentBalance;
		this.interestRate = interestRate;
		this.annualFees = annualFees;
		this.overLimitFee = overLimitFee;
		this.maxPayLimit = maxPayLimit;
		this.maxDepositLimit = maxDepositLimit;
		this.ceiling = ceiling;
		this.daysToPayOff = daysToPayOff;
		this.country = country;
		this.currency = currency;
		this.transactions = transactions;
		this.openingDate = openingDate;
		this.expirationDate = expirationDate;
		this.latestUpdateDate = latestUpdateDate;
		this.creationDate = creationDate;
	}
	
	public static ArrayList<CreditCard> newCreditCardListInstance(ArrayList<CreditCard> other)
	{
		// Sizing the list to other.size() avoids regrowth; a null other throws
		// NullPointerException here, and an empty one yields an empty list.
		ArrayList<CreditCard> newList = new ArrayList<CreditCard>(other.size());
		
		for(CreditCard creditCard : other)
		{
			// Each element goes through newInstance, so the result holds new CreditCard objects
			// rather than the ones in other; a null element throws NullPointerException inside
			// newInstance.
			newList.add(newInstance(creditCard));
		}
		
		
		
		return newList;
	}
	
	/**
	 * Restituisce una nuova istanza di {@code CreditCard} chiamando il
	 * costruttore con i parametri del card 'other'.
	 */
	
	public static CreditCard newInstance(CreditCard other)
	{
		// String fields are immutable and can be shared, while the transaction list is passed
		// through Transaction.newTransactionListInstance so the new card does not receive other's
		// list object directly.
		return new CreditCard(other.getName(), other.getDescription(), other.getPAN(),
				other.getSecurityCode(), other.getCardProvider(), other.getLinkedBankAccount(),
				other.isPrepaidCard(), other.isExpired(), other.getInitialBalance(),
				other.getCurrentBalance(), other.getInterestRate(), other.getAnnualFees(),
				other.getOverLimitFee(), other.getMaxPayLimit(), other.getMaxDepositLimit(),
				other.getCeiling(), other.getDaysToPayOff(), other.getCountry(), other.getCurrency(),
				Transaction.newTransactionListInstance(other.getTransactions()), other.getOpeningDate(),
				other.getExpirationDate(), other.getLatestUpdateDate(), other.getCreationDate());
	}

	@Override
	public int compareTo(CreditCard creditCard)
	{
		// Orders by name only, using String.compareTo's case-sensitive UTF-16 order, e.g. "Visa"
		// sorts before "amex"; the result is clamped to -1, 0 or 1. A null name on this card or on
		// the argument throws NullPointerException.
		if(name.compareTo(creditCard.name) < 0)
		{
			return -1;
		}
		
		if(name.compareTo(creditCard.name) > 0)
		{
			return 1;
		}
		
		return 0;
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj) return true;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// CreditCard.
		if(obj == null || getClass() != obj.getClass()) return false;
		
		CreditCard that = (CreditCard) obj;
		
		// Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0, which
		// matches the doubleToLongBits values that hashCode folds in.
		if(Double.compare(that.annualFees, annualFees) != 0) return false;
		if(Double.compare(that.ceiling, ceiling) != 0) return false;
		if(creationDate != that.creationDate) return false;
		if(Double.compare(that.currentBalance, currentBalance) != 0) return false;
		if(daysToPayOff != that.daysToPayOff) return false;
		if(expirationDate != that.expirationDate) return false;
		if(expired != that.expired) return false;
		if(Double.compare(that.initialBalance, initialBalance) != 0) return false;
		if(Double.compare(that.interestRate, interestRate) != 0) return false;
		if(latestUpdateDate != that.latestUpdateDate) return false;
		if(Double.compare(that.maxDepositLimit, maxDepositLimit) != 0) return false;
		if(Double.compare(that.maxPayLimit, maxPayLimit) != 0) return false;
		if(openingDate != that.openingDate) return false;
		if(Double.compare(that.overLimitFee, overLimitFee) != 0) return false;
		if(prepaidCard != that.prepaidCard) return false;
		// Objects.equals treats two null strings as equal and a null against a non-null as
		// different.
		if(!Objects.equals(PAN, that.PAN)) return false;
		if(!Objects.equals(cardProvider, that.cardProvider)) return false;
		if(!Objects.equals(country, that.country)) return false;
		if(!Objects.equals(currency, that.currency)) return false;
		if(!Objects.equals(description, that.description)) return false;
		if(!Objects.equals(linkedBankAccount, that.linkedBankAccount)) return false;
		if(!Objects.equals(name, that.name)) return false;
		if(!Objects.equals(securityCode, that.securityCode)) return false;
		// List equality compares the transactions element by element in order, so it relies on
		// Transaction.equals.
		return Objects.equals(transactions, that.transactions);
	}
	
	@Override
	public double getAnnualFees()
	{
		return annualFees;
	}
	
	public String getCardProvider()
	{
		return cardProvider;
	}
	
	public double getCeiling()
	{
		return ceiling;
	}
	
	@Override
	public String getCountry()
	{
		return country;
	}
	
	@Override
	public long getCreationDate()
	{
		return creationDate;
	}
	
	@Override
	public String getCurrency()
	{
		return currency;
	}
	
	@Override
	public double getCurrentBalance()
	{
		return currentBalance;
	}

	public int getDaysToPayOff()
	{
		return daysToPayOff;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	public long getExpirationDate()
	{
		return expirationDate;
	}

	@Override
	public double getInitialBalance()
	{
		return initialBalance;
	}
	
	@Override
	public double getInterestRate()
	{
		return interestRate;
	}
	
	@Override
	public long getLatestUpdateDate()
	{
		return latestUpdateDate;
	}
	
	public String getLinkedBankAccount()
	{
		return linkedBankAccount;
	}
	
	public double getMaxDepositLimit()
	{
		return maxDepositLimit;
	}
	
	public double getMaxPayLimit()
	{
		return maxPayLimit;
	}
	
	@Override
	public String getName()
	{
		return name;
	}

	public long getOpeningDate()
	{
		return openingDate;
	}
	
	public double getOverLimitFee()
	{
		return overLimitFee;
	}
	
	public String getPAN()
	{
		return PAN;
	}
	
	public String getSecurityCode()
	{
		return securityCode;
	}
	
	@Override
	public ArrayList<Transaction> getTransactions()
	{
		return transactions;
	}
	
	@Override
	public int hashCode()
	{
		int result;
		long temp;
		// Folds the same fields equals checks with the usual multiplier 31, so equal cards get
		// equal hashes; null strings and a null list contribute 0.
		result = name != null ? name.hashCode() : 0;
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + (PAN != null ? PAN.hashCode() : 0);
		result = 31 * result + (securityCode != null ? securityCode.hashCode() : 0);
		result = 31 * result + (cardProvider != null ? cardProvider.hashCode() : 0);
		result = 31 * result + (linkedBankAccount != null ? linkedBankAccount.hashCode() : 0);
		result = 31 * result + (prepaidCard ? 1 : 0);
		result = 31 * result + (expired ? 1 : 0);
		// Each double is folded from 64 to 32 bits by XORing its high and low halves, e.g. 1.0 has
		// bits 0x3FF0000000000000 and contributes 0x3FF00000.
		temp = Double.doubleToLongBits(initialBalance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(currentBalance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(interestRate);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(annualFees);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(overLimitFee);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(maxPayLimit);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(maxDepositLimit);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(ceiling);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + daysToPayOff;
		result = 31 * result + (country != null ? country.hashCode() : 0);
		result = 31 * result + (currency != null ? currency.hashCode() : 0);
		result = 31 * result + (transactions != null ? transactions.hashCode() : 0);
		// The long dates are folded the same way as the doubles.
		result = 31 * result + (int) (openingDate ^ (openingDate >>> 32));
		result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
		result = 31 * result + (int) (latestUpdateDate ^ (latestUpdateDate >>> 32));
		result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
		return result;
	}
	
	public boolean isExpired()
	{
		return expired;
	}
	
	public boolean isPrepaidCard()
	{
		return prepaidCard;
	}
	
	@Override
	public MoneyAccount newInstance(MoneyAccount other)
	{
		// The argument must be a CreditCard, otherwise the cast throws ClassCastException; the
		// receiver's own fields play no part, as the copy is built only from other.
		return newInstance((CreditCard) other);
	}
	
	@Override
	public void setAnnualFees(double annualFees)
	{
		this.annualFees = annualFees;
	}
	
	public void setCardProvider(String cardProvider)
	{
		this.cardProvider = cardProvider;
	}
	
	public void setCeiling(double ceiling)
	{
		this.ceiling = ceiling;
	}
	
	@Override
	public void setCountry(String country)
	{
		this.country = country;
	}
	
	@Override
	public void setCreationDate(long creationDate)
	{
		this.creationDate = creationDate;
	}
	
	@Override
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}
	
	@Override
	public void setCurrentBalance(double currentBalance)
	{
		this.currentBalance = currentBalance;
	}
	
	public void setDaysToPayOff(int daysToPayOff)
	{
		this.daysToPayOff = daysToPayOff;
	}
	
	@Override
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setExpirationDate(long expirationDate)
	{
		this.expirationDate = expirationDate;
	}
	
	public void setExpired(boolean expired)
	{
		this.expired = expired;
	}
	
	@Override
	public void setInitialBalance(double initialBalance)
	{
		this.initialBalance = initialBalance;
	}
	
	@Override
	public void setInterestRate(double interestRate)
	{
		this.interestRate = interestRate;
	}

	@Override
	public void setLatestUpdateDate(long latestUpdateDate)
	{
		this.latestUpdateDate = latestUpdateDate;
	}
	
	public void setLinkedBankAccount(String linkedBankAccount)
	{
		this.linkedBankAccount = linkedBankAccount;
	}
	
	public void setMaxDepositLimit(double maxDepositLimit)
	{
		this.maxDepositLimit = maxDepositLimit;
	}
	
	public void setMaxPayLimit(double maxPayLimit)
	{
		this.maxPayLimit = maxPayLimit;
	}
	
	@Override
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setOpeningDate(long openingDate)
	{
		this.openingDate = openingDate;
	}
	
	public void setOverLimitFee(double overLimitFee)
	{
		this.overLimitFee = overLimitFee;
	}
	
	public void setPAN(String PAN)
	{
		this.PAN = PAN;
	}
	
	public void setPrepaidCard(boolean prepaidCard)
	{
		this.prepaidCard = prepaidCard;
	}
	
	public void setSecurityCode(String securityCode)
	{
		this.securityCode = securityCode;
	}
	
	@Override
	public void setTransactions(ArrayList<Transaction> transactions)
	{
		this.transactions = transactions;
	}

	@Override
	@NonNull
	public String toString()
	{
		// Fields appear in declaration order; strings are wrapped in single quotes, a null one
		// prints as null, and the transaction list prints through its own toString.
		final StringBuilder sb = new StringBuilder("CreditCard{");
		sb.append("name='").append(name).append('\'');
		sb.append(", description='").append(description).append('\'');
		sb.append(", PAN='").append(PAN).append('\'');
		sb.append(", securityCode='").append(securityCode).append('\'');
		sb.append(", cardProvider='").append(cardProvider).append('\'');
		sb.append(", linkedBankAccount='").append(linkedBankAccount).append('\'');
		sb.append(", prepaidCard=").append(prepaidCard);
		sb.append(", expired=").append(expired);
		sb.append(", initialBalance=").append(initialBalance);
		sb.append(", currentBalance=").append(currentBalance);
		sb.append(", interestRate=").append(interestRate);
		sb.append(", annualFees=").append(annualFees);
		sb.append(", overLimitFee=").append(overLimitFee);
		sb.append(", maxPayLimit=").append(maxPayLimit);
		sb.append(", maxDepositLimit=").append(maxDepositLimit);
		sb.append(", ceiling=").append(ceiling);
		sb.append(", daysToPayOff=").append(daysToPayOff);
		sb.append(", country='").append(country).append('\'');
		sb.append(", currency='").append(currency).append('\'');
		sb.append(", transactions=").append(transactions);
		sb.append(", openingDate=").append(openingDate);
		sb.append(", expirationDate=").append(expirationDate);
		sb.append(", latestUpdateDate=").append(latestUpdateDate);
		sb.append(", creationDate=").append(creationDate);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order and types here define the Parcel layout that the private Parcel
		// constructor reads back, so the two methods must change together.
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(PAN);
		dest.writeString(securityCode);
		dest.writeString(cardProvider);
		dest.writeString(linkedBankAccount);
		// Booleans are written as a byte of 1 or 0 because the constructor reads them back with
		// readByte.
		dest.writeByte((byte) (prepaidCard ? 1 : 0));
		dest.writeByte((byte) (expired ? 1 : 0));
		dest.writeDouble(initialBalance);
		dest.writeDouble(currentBalance);
		dest.writeDouble(interestRate);
		dest.writeDouble(annualFees);
		dest.writeDouble(overLimitFee);
		dest.writeDouble(maxPayLimit);
		dest.writeDouble(maxDepositLimit);
		dest.writeDouble(ceiling);
		dest.writeInt(daysToPayOff);
		dest.writeString(country);
		dest.writeString(currency);
		// The whole list is written with Java serialization; an element that isn't serializable
		// makes this call fail.
		dest.writeSerializable(transactions);
		dest.writeLong(openingDate);
		dest.writeLong(expirationDate);
		dest.writeLong(latestUpdateDate);
		dest.writeLong(creationDate);
	}
}
