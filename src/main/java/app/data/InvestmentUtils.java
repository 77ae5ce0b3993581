/*
 * Holds static helpers over a user's list of investments, in three groups: sorters, mutators and
 * aggregates. Each sorter orders the given list in place by one InvestmentComparator key and
 * returns that same list. The add, remove and replace helpers edit the list taken from
 * User.getInvestmentsList, store it back with setInvestmentsList, and return the user. The total
 * and transaction helpers pass that list to AccountTotals. updateInvestmentsStatus first marks
 * overdue investments as expired and then calls updateInvestmentsBalances, so status is settled
 * before any balance changes.
 */
package app.data;

import it.smh17.moneymanager.entity.Investment;
import it.smh17.moneymanager.entity.InvestmentComparator;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.entity.User;
import it.smh17.moneymanager.utility.CalendarManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

public class InvestmentUtils
{

  
  
  /**
   * Every sorter below follows one pattern. It fetches a base comparator for one key, wraps it in
   * InvestmentComparator.descending or ascending, and sorts the caller's list in place. The
   * returned list is the same object that was passed in, not a sorted copy.
   */
  public static ArrayList<Investment> sortByCurrentBalanceDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.CURRENT_BALANCE_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    // Collections.sort is stable, so investments that compare equal on the key keep their
	    // previous relative order. Chaining two sorts therefore gives a secondary ordering, for
	    // example sorting by name and then by current balance. A null list throws a
	    // NullPointerException.
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }
  
     public static ArrayList<Investment> sortByExpirationDateDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.EXPIRATION_DATE_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }

   public static ArrayList<Investment> sortByInitialBalanceDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.INITIAL_BALANCE_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }

  

    public static ArrayList<Investment> sortByInterestRateDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.INTEREST_RATE_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }

   


  public static ArrayList<Investment> sortByNameDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.NAME_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }

  

   public static ArrayList<Investment> sortByUpdateDateDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.UPDATE_DATE_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }
  
    /**
     * ArrayList.remove(Object) matches by equals and removes only the first match. If inv is not
     * in the list, the list is left unchanged and the user is still stored back and returned.
     */
    public static User removeInvestment(User user, Investment inv){
	ArrayList<Investment> investments = user.getInvestmentsList();
	investments.remove(inv);
	user.setInvestmentsList(investments);
	return user;
    }
  
    /**
     * oldInvestment must be in the list, matched by equals. If it is absent, indexOf returns -1
     * and set throws IndexOutOfBoundsException. If it appears more than once, only the first
     * occurrence is replaced, and newInvestment keeps that position.
     */
    public static User replaceInvestment(User user, Investment oldInvestment, Investment newInvestment){
	ArrayList<Investment> investments = user.getInvestmentsList();
	int index = investments.indexOf(oldInvestment);
	investments.set(index, newInvestment);
	user.setInvestmentsList(investments);
	return user;
    }
  
   /**
    * Each total helper reads the user's current investment list and returns whatever the matching
    * AccountTotals sum yields for it. None of them modifies the user.
    */
   public static double totalCurrentBalance(User u){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumCurrentBalances(accs);
    }
   
   /**
    * The two date-filtered totals split investments on d, one side covering "after" and the other
    * "on or before". Together they cover the list with no overlap, so for any d their two results
    * can be compared against totalCurrentBalance.
    */
   public static double totalBalanceCreatedAfter(User u, GregorianCalendar d){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumBalancesCreatedAfter(accs, d);
    }
   
   public static double totalBalanceCreatedOnOrBefore(User u, GregorianCalendar d){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumBalancesCreatedOnOrBefore(accs, d);
    }
   
    public static double totalIncome(User u){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumIncomeTotals(accs);
    }
   
  
   public static double totalInitialBalance(User u){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumInitialBalances(accs);
    }
   
      public static double totalInitialBalanceCreatedAfter(User u, GregorianCalendar d){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumInitialBalancesCreatedAfter(accs, d);
    }
   
      public static double totalInitialBalanceCreatedOnOrBefore(User u, GregorianCalendar d){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumInitialBalancesCreatedOnOrBefore(accs, d);
    }
   
   public static double totalExpenses(User u){
	ArrayList<Investment> accs = u.getInvestmentsList();
	return AccountTotals.sumExpenseTotals(accs);
    }
  
   /**
    * Advances each investment's balance by the time passed since its last update. The steps are:
    * pending transaction effects, then interest if the rate is nonzero, then a prorated share of
    * the annual fees. The adjusted list is then passed to AccountTotals.updateAccountsBalances,
    * and its result is returned.
    */
   public static ArrayList<Investment> updateInvestmentsBalances(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   for (int i=0; i< invs.size(); i++){
	       Investment inv = invs.get(i);
	      // The elapsed minutes must be read from the stored update timestamp before the next line
	      // overwrites it with the current time. In the other order, the elapsed time would come
	      // from the new timestamp.
	      int minutes_elapsed = CalendarManager.minutesSinceNow((GregorianCalendar) CalendarManager.calendarFromMillis(inv.getLatestUpdateDate()));
	      // The timestamp is refreshed even for expired investments, ahead of the expiry check. An
	      // expired investment therefore does not build up elapsed time that would be applied
	      // later.
	      inv.setLatestUpdateDate(CalendarManager.currentTimeMillis());
	      if (!inv.isExpired()){ //if investment is expired, nothing to update
		 // updates[0] is a double balance delta and updates[1] is the replacement transaction
		 // list, as the casts below require. Applying the delta before interest means interest is
		 // computed on the balance that already includes it.
		 Object[] updates = AccountTotals.applyTransactionUpdates(inv);
		 inv.setTransactions((ArrayList<Transaction>) updates[1]);
		 double currentBalance = inv.getCurrentBalance();
		 currentBalance += (double) updates[0];
		 double Ra = inv.getInterestRate();
		 double fees = inv.getAnnualFees();
		 // A zero rate skips the Finance.simpleInterest call entirely.
		 if (Ra != 0.)
			    currentBalance += Finance.simpleInterest(currentBalance, Ra, minutes_elapsed);
		 // Annual fees are prorated over the elapsed minutes; a zero or negative fee value is ignored.
		 if (fees > 0.)
		    currentBalance -= (fees*minutes_elapsed)/(365.*24*60);
		 // Minutes are prorated over 365 × 24 × 60 = 525600 minutes per year. For example, fees of
		 // 52.56 over 10000 minutes subtract 52.56 × 10000 / 525600 = 1.0.
		 inv.setCurrentBalance(currentBalance);
		 invs.set(i, inv);
	      }
	   }
	  
	   return (ArrayList<Investment>) AccountTotals.updateAccountsBalances(invs);
    }
   
   /**
    * Only non-expired investments are checked. An expired flag is never cleared here. Because the
    * balance update runs after the flags are set, an investment that expires in this pass skips
    * accrual in that same balance update.
    */
   public static ArrayList<Investment> updateInvestmentsStatus(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   for (Investment inv : invs){
	       // The expiration timestamp is converted to a calendar so that CalendarManager.isPast
	       // can compare it with the present moment.
	       GregorianCalendar date = (GregorianCalendar) CalendarManager.calendarFromMillis(inv.getExpirationDate());
	       if (!inv.isExpired()){ //already expired ones are skipped
		  if (CalendarManager.isPast(date))//is inv expired?
		   inv.setExpired(true);
	       }
	   }
	   return updateInvestmentsBalances(user);
    }
   
   public static User addInvestment(User user, Investment inv){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   invs.add(inv);
	   user.setInvestmentsList(invs);
	   return user;
   }
   
   /**
    * Each transaction query gathers the matching transactions across all of the user's investments
    * through AccountTotals. The result is whatever list that class returns.
    */
   public static ArrayList<Transaction> getIncomeTransactions(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllIncomeTransactions(invs);
   }
   
   public static ArrayList<Transaction> getExpenseTransactions(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllExpenseTransactions(invs);
   }
   
     public static ArrayList<Transaction> getAllTransactions(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllTransactions(invs);
   }
     
      public static ArrayList<Transaction> getPendingOneTimeIncome(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllPendingOneTimeIncome(invs);
   }
   
      public static ArrayList<Transaction> getPendingOneTimeExpenses(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllPendingOneTimeExpenses(invs);
   }
      
     public static ArrayList<Transaction> getPendingTransactions(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllPendingTransactions(invs);
   }
     
     public static ArrayList<Transaction> getPeriodicTransactions(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllPeriodicTransactions(invs);
   }
     
     public static ArrayList<Transaction> getSettledOneTimeIncome(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllSettledOneTimeIncome(invs);
   }
     
      public static ArrayList<Transaction> getSettledOneTimeExpenses(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllSettledOneTimeExpenses(invs);
   }
      
        public static ArrayList<Transaction> getSettledTransactions(User user){
	   ArrayList<Investment> invs = user.getInvestmentsList();
	   return AccountTotals.getAllSettledTransactions(invs);
   }
	
     /**
      * The lookup is done by AccountTotals.findAccountByName on the user's investments. Its result
      * is cast to Investment.
      */
     public static Investment findInvestment(User u, String name){
	ArrayList<Investment> invs = u.getInvestmentsList();
	return (Investment) AccountTotals.findAccountByName(invs, name);
    }
  
     /**
      * The ascending sorters mirror the descending ones, using InvestmentComparator.ascending
      * around the same base comparator.
      */
     public static ArrayList<Investment> sortByAnnualFeesAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.ANNUAL_FEES_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
     
    public static ArrayList<Investment> sortByCountryAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.COUNTRY_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
 
    public static ArrayList<Investment> sortByCreationDateAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.CREATION_DATE_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
  
       public static ArrayList<Investment> sortByCurrencyAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.CURRENCY_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
       
        public static ArrayList<Investment> sortByCurrentBalanceAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.CURRENT_BALANCE_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
        
          public static ArrayList<Investment> sortByExpirationDateAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.EXPIRATION_DATE_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
          
             public static ArrayList<Investment> sortByInitialBalanceAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.INITIAL_BALANCE_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
             
             
  public static ArrayList<Investment> sortByInterestRateAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.INTEREST_RATE_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }

    public static ArrayList<Investment> sortByNameAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.NAME_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }
    
     public static ArrayList<Investment> sortByUpdateDateAsc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.UPDATE_DATE_SORT);
	    Comparator<Investment> ascendingOrder_backComparator = InvestmentComparator.ascending(backComparator);
	    Collections.sort(input, ascendingOrder_backComparator);
	    return input;
  }

  
  public static ArrayList<Investment> sortByOpeningDateAsc(ArrayList<Investment> input){
	    // This uses the same comparator-then-sort steps as the other sorters, written as one
	    // nested expression.
	    Collections.sort(input, InvestmentComparator.ascending(InvestmentComparator.getComparator(InvestmentComparator.OPENING_DATE_SORT)));
	    return input;
  }

  public static ArrayList<Investment> sortByOpeningDateDesc(ArrayList<Investment> input){
	    Collections.sort(input, InvestmentComparator.descending(InvestmentComparator.getComparator(InvestmentComparator.OPENING_DATE_SORT)));
	    return input;
  }

  public static ArrayList<Investment> sortByAnnualFeesDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.ANNUAL_FEES_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }




  public static ArrayList<Investment> sortByCountryDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.COUNTRY_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }

    public static ArrayList<Investment> sortByCreationDateDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.CREATION_DATE_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }
    
    public static ArrayList<Investment> sortByCurrencyDesc(ArrayList<Investment> input){
		Comparator<Investment> backComparator = InvestmentComparator.getComparator(InvestmentComparator.CURRENCY_SORT);
	    Comparator<Investment> descendingOrder_backComparator = InvestmentComparator.descending(backComparator);
	    Collections.sort(input, descendingOrder_backComparator);
	    return input;
  }
}
