/*
 * Declares the shared contract of a money account, which is getters and setters for name,
 * description, balances, interest rate, fees, country, currency, transactions and two long dates,
 * plus a copy operation. In Investment, that copy reads the argument, not the receiver.
 */
package it.smh17.moneymanager.entity;

import java.util.ArrayList;

public interface MoneyAccount {

	String getName();
	String getDescription();
	double getInitialBalance();
	double getCurrentBalance();
	double getInterestRate();
	double getAnnualFees();
	String getCountry();
	String getCurrency();
	ArrayList<Transaction> getTransactions();
	long getLatestUpdateDate();
	long getCreationDate();
	void setName(String name);
	void setDescription(String description);
	void setInitialBalance(double initialBalance);
	void setCurrentBalance(double currentBalance);
	void setInterestRate(double interestRate);
	void setAnnualFees(double annualFees);
	void setCountry(String country);
	void setCurrency(String currency);
	void setTransactions(ArrayList<Transaction> transactionList);
	void setLatestUpdateDate(long latestUpdateDate);
	void setCreationDate(long creationDate);
	MoneyAccount newInstance(MoneyAccount moneyAccount);
}
