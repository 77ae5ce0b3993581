/*
 * Static financial helpers that turn plain numbers into percentages, fees, interest, break-even
 * points, loan and annuity payments, discounted cash flows and year-to-year value adjustments. No
 * fields are kept, so each call depends only on its arguments and local tables, and methods can be
 * called in any order. Several results come back as unlabelled double or Object arrays whose slot
 * order the caller must know. The largest method, buildScheduleStrings, runs an accumulation phase
 * and then a repayment phase year by year, stores row values through Statistics.nonNegative and
 * renders each column as text, with summary figures formatted by FragmentHelper.formatWithSuffix.
 */
package app.data;

import app.common.FragmentHelper;

public class Finance {

	/**
	 * Relative change from left to right, with left as the base: 50 to 75 gives 50. A zero left
	 * yields an infinite or NaN result under double arithmetic, not an exception.
	 * percentageChangeFrom below is the same formula with the base passed second.
	 */
	public static double percentageChange(double left, double right) { return (right - left)/left*100; }	
	/**
	 * Expresses numerator as a percent of the gap between the two terms: 5 with 30 and 20 gives
	 * 50.
	 */
	public static double percentOfDifference(double numerator, double firstTerm, double secondTerm) { return numerator/(firstTerm-secondTerm)*100; }
	public static double percentOf(double numerator, double denominator) { return numerator/denominator*100; }
	public static double percentageChangeFrom(double value, double base) { return (value - base)/base*100; }
	
	/**
	 * Percent is on a 0–100 scale, so 200 increased by 10 gives 220. removePercentIncrease undoes
	 * it: 220 with 10 divides by 1.1 and gives 200 back.
	 */
	public static double increaseByPercent(double quantity, double percent) { return quantity + quantity * (percent / 100); }
	public static double removePercentIncrease(double total, double percent) { return total/((percent+100)/100); }
	/**
	 * Transaction fee rates are fractions of the amount: calculateFee takes the fee as a percent,
	 * calculateAlternativeFee as an amount. Example: 200 with 3 (percent) or 6 (amount) gives 0.03.
	 */
	public static double calculateFee(double amount, double percent) { return percent/100; }
	public static double calculateAlternativeFee(double amount, double fee) { return fee/amount; }
	/**
	 * Here rate is a fraction per period, not a percent: 1000 at 0.05 for 3 periods gives 150
	 * interest, and the total below gives 1150.
	 */
	public static double simpleInterest(double amount, double rate, int period) { return amount * rate * period; }
	public static double totalWithSimpleInterest(double amount, double rate, int period) { return amount * rate * period + amount; }
	/**
	 * Compounds deposit at rate over numDeposits periods. Example: 100, 0.05, 3 gives 115.7625. A
	 * count of zero or less returns the deposit.
	 */
	public static double accumulateDeposits(double deposit, double rate, int numDeposits) { 
		double s = deposit;
		// Counts down only to repeat numDeposits times; the index itself is never read.
		for (int i = numDeposits; i > 0; i--) {
			s += s * rate;
		}
		return s;
	}

	public static double[] breakEven(double fixedCosts, double unitCost, double unitPrice) {
		// returns { total cost, total variable cost, cost per unit, units needed to break even }
		double units = fixedCosts/(unitPrice-unitCost);
		double variableCost = unitCost*units;
		double totalCost = fixedCosts + variableCost;
		return new double[] { totalCost, variableCost, totalCost/units, units };
	}

	/**
	 * Returns { fixed costs, unit price, unit cost, number of sales to break even }.
	 */
	public static double[] computeProportions(double fixedCosts, double unitPrice, double unitCost) {
		// The last slot uses the same units formula as breakEven; the first three slots echo the
		// inputs.
		return new double[] { fixedCosts, unitPrice, unitCost, fixedCosts/(unitPrice-unitCost) };
	}

	public static double adjustBy1988IndexAlt(int year1, int year2, double value) {
		// annual index values, 1988 through 2019
		double[] a = { 50.6, 53.4, 57.4, 61.6, 63.2, 64.7, 66, 68, 69.5, 70.7, 71.8, 72.6, 73.2, 74, 75.2, 76.2, 77.4, 78.9,
				81.3,83, 85.5, 88, 91.2, 95.1, 97.6, 99.6, 100.1, 100.3, 101.9, 104.9, 107.1, 108.3 };
		// Both years must fall within the table's span, or -1 is returned instead of a value. The
		// result scales value by the ratio of the two years' entries, so equal years return value
		// unchanged and an earlier year2 scales it back.
		if (!(year1 >= 1988 && year2 <= 2019 && year1 <= 2019 && year2 >= 1988)) return -1;
		else return a[(year2 - 1988)] / a[(year1 - 1988)] * value;
	}
	public static double adjustBy1988Index(int yeari, int yearf, double n) {
		// annual index values, 1988 through 2019
		double[] a = { 0.03, 1.36,19.62,36.10,42.43,45.55,47.31,48.07,48.10,48.25,48.58,47.70,47.35,46.62,65.70,
				68.11,72.26,81.17,89.16,96.71,103.71,111.69,123.89,135.67,150.38,166.84,156,123,152,165,190,220 };
		// Same range check and ratio as adjustBy1988IndexAlt, with entries offset from 1988.
		if (!(yeari >= 1988 && yearf <= 2019 && yeari <= 2019 && yearf >= 1988)) return -1;
		else {
			return a[yearf-1988]/a[yeari-1988]*n;
		}
	}
	public static double adjustBy1989Index(int yeari, int yearf, double n) {
		// annual index values, 1989 through 2019
		double[] a = { 76.1, 79.9, 82.9, 84.7, 86.1, 86.3, 87.8, 89.7, 90.4, 91.3, 93.7, 96.7, 97.4, 101.1, 103.2,
				105.4, 107.6, 109.4, 112.0, 113.3, 114.8, 117.5, 120.2, 121.2, 122.7, 124.5, 126.5, 128.4, 130.8, 133.4, 136.3 };
		// Same range check and ratio, with entries offset from 1989.
		if (!(yeari >= 1989 && yearf <= 2019 && yeari <= 2019 && yearf >= 1989)) return -1;
		else {
			return a[yearf-1989]/a[yeari-1989]*n;
		}
	}
	public static double adjustBy1983Index(int yeari, int yearf, double n) {
		// annual index values, 1983 through 2019
		double[] a = { 63.4, 65.2, 67.3, 67.3, 68.6, 71.9, 75.5, 79.5, 83.6, 86.5, 88.7, 89.0, 80.8, 91.5, 91.8, 91.7,
				93.2, 94.6, 94.9, 95.8, 96.3, 97.6, 98.6, 99.2, 101.2, 101.9, 102.2, 102.7, 102.0, 101.5, 101.6, 101.3, 100.0, 100.0, 100.8, 101.5, 102.02 };
		if (!(yeari >= 1983 && yearf <= 2019 && yeari <= 2019 && yearf >= 1983)) return -1;
		else {
			return a[yearf-1983]/a[yeari-1983]*n;
		}
	}
	public static double adjustBy1985Index(int yeari, int yearf, double n) {
		// annual index values, 1985 through 2019
		double[] a = { 24.4389407214616,26.0274718683566,
				27.9274773147466,33.177843049919,39.1498547989044,40.3635002976704,41.7358593077912,44.4069543034898,
				50.9347765861028,63.2100577433536,74.0189776174671,80.1625527597169,82.4071042369889,81.747847403093,
				80.6033775394497,80.9257910496075,81.5125030347172,80.8875738447843,81.8312622063068,85.0226814323528,
				86.5672601450405,87.8369132938344,92.0238061608406,97.4532107243301,96.7834152130769,100.000000000000,
				105.470583474953,108.22206037064,111.070324512422,102.500000000000,100.800000000000,101.750000000000,
				101.800000000000,101.900000000000,102.800000000000 };
		if (!(yeari >= 1985 && yearf <= 2019 && yeari <= 2019 && yearf >= 1985)) return -1;
		else {
			return a[yearf-1985]/a[yeari-1985]*n;
		}
	}
	public static double adjustBy1990Index(int yeari, int yearf, double n) {
		// annual index values, 1990 through 2019
		double[] a = {71.74,74.7,77.07,79.53,81.56,83.5,72.31,73.38,73.92,75.21,77.08,78.67,80.49,82.08,83.98,85.88,
				87.51,90.19,91.62,92.47,94.51,97.11,99.27,100.11,99.94,100.17,101.31,102.68,104.29,105.06 };
		if (!(yeari >= 1990 && yearf <= 2019 && yeari <= 2019 && yearf >= 1990)) return -1;
		else {
			return a[yearf-1990]/a[yeari-1990]*n;
		}
	}
	public static double adjustBy1970Index(int yeari, int yearf, double n) {
		// annual index values, 1970 through 2019
		double[] a = {33.7,35.3,37.3,44.1,53.4,57.7,63.8,66.9,69.5,73.5,78.8,82.1,83.8,85.2,87.5,88.8,
				88.5,89.2,87.0,89.3,92.6,95.1,96.2,97.2,97.8,97.4,98.0,99.8,100.4,99.3,98.9,97.7,97.4,
				97.0,97.2,96.8,97.1,97.8,98.2,96.5,96.2,96.0,95.8,97.4,99.7,99.8,100.1,101.2,101.5, 101.9 };
		if (!(yeari >= 1970 && yearf <= 2019 && yeari <= 2019 && yearf >= 1970)) return -1;
		else {
			return a[yearf-1970]/a[yeari-1970]*n;
		}
	}
	public static double adjustBy1995Index(int yeari, int yearf, double n) {
		// annual index values, 1995 through 2019
		double[] a = {26.6,32.4,36,66.4,90.6,108.9,129.2,148.6,166.4,185.9,206.2,224.8,251.5,284.9,310,337.2,357.8,
				381.2,405.9,452,510.3,537.8,551.3,574.8,587.5};
		if (!(yeari >= 1995 && yearf <= 2019 && yeari <= 2019 && yearf >= 1995)) return -1;
		else {
			return a[yearf-1995]/a[yeari-1995]*n;
		}
	}
	public static double adjustByCpi(int yeari, int yearf, double n) {
		// annual consumer price index values, 1913 through 2019
		double[] a = {10.0,10.1,10.3,11.6,13.7,16.5,18.9,19.4,17.3,16.9,17.3,17.3,17.9,17.7,17.3,17.1,17.2,16.1,14.6,
				13.1,13.2,13.4,13.8,14.0,14.4,14.0,14.0,14.1,15.5,16.9,17.4,17.8,18.2,21.5,23.4,24.1,23.6,25,26.5,
				26.7,26.9,26.7,26.8,27.6,28.4,28.9,29.4,29.8,30,30.4,30.9,31.2,31.8,32.9,33.9,35.5,37.7,39.8,41.1,
				42.5,46.2,51.9,55.5,58.2,62.1,67.7,76.7,86.3,94,97.6,101.3,105.3,109.3,110.5,115.4,120.5,126.1,133.8,
				137.9,141.9,145.8,149.7,153.5,158.6,161.3,163.9,168.3,174,176.7,180.9,184.3,190.3,196.8,201.8,
				210.036,210.228,215.949,219.179,225.672,
				229.601,233.049,234.812,236.525,241.43,246.52,251.23,256.3 };

		if (!(yeari >= 1913 && yearf <= 2019 && yeari <= 2019 && yearf >= 1913)) return -1;
		else {
			// Example: 1913 to 1914 with n 100 gives 10.1 / 10.0 × 100 = 101.
			return a[yearf-1913]/a[yeari-1913]*n;
		}
	}


    public static double adjustBy1948Index(int yeari, int yearf, double n) {
		// annual index values, 1948 through 2019
        double[] a = {3.8,4.1,4.6,5.7,6.3,6.4,6.5,6.7,7.1,7.2,7.3,7.5,7.8,7.8,7.8,7.9,8.2,8.5,8.7,9.0,9.2,9.51,
				10.7,11.2,12.6,14.7,16.8,19.2,21.0,22.6,24.9,27.2,30.2,33.6,36.5,37.4,40.5,
				44.4,47.6,51.2,55.2,59.0,59.9,60.1,61.2,62.8,66.0,67.0,66.8,67.8,69.1,73.1,75.4,77.6,
				79.5,81.5,83.8,86.6,89.1,92.4,94.3,96.9,99.8,102.0,104.8,106.6,108.4,108.4,
				110.0,112.1,114.1,114.8};
        if (!(yeari >= 1948 && yearf <= 2019 && yeari <= 2019 && yearf >= 1948)) return -1;
		else {
			return a[yearf-1948]/a[yeari-1948]*n;
		}
    }

	public static double[] summarizeCohorts(double[] rates, int[] counts, int numSurvive) {
		// totals the counts and count-weighted rates, walking the groups from first to last
		int size = rates.length;
		// left is how many of numSurvive are still to be assigned. Each group takes up to its own
		// count of them, at its own rate, into cumulativePaid.
		int left = numSurvive;
		int cumulativeSurvN = 0;
		double cumulativePaid = 0;
		double cumulativeQ = 0;
		for (int e = 0; e < size; e++) {
			// running totals
			cumulativeSurvN += counts[e];
			cumulativeQ += counts[e]*rates[e];
			int temp = counts[e]-left;
			double Q = rates[e];
			// A group holding at least the remaining survivors absorbs all of them and left drops
			// to zero, so later groups add nothing to cumulativePaid. Otherwise the whole group is
			// paid and its count comes off left.
			if (temp >= 0) {
				cumulativePaid += Q*left;
				left = 0;
			} else if (temp < 0) {
				left -= counts[e];
				cumulativePaid += Q*counts[e];
			}
		}
		// Example rates {0.1, 0.2}, counts {3, 5}, numSurvive 4: 3 are paid at 0.1 and then 1 at
		// 0.2, so paid is 0.5 and the result is {8, 4, 1.3, 0.8}. The last slot is the weighted
		// total of the unpaid members.
		return new double[] { cumulativeSurvN, numSurvive, cumulativeQ ,cumulativeQ-cumulativePaid };
	}
	public static double[] summarizeCohortsReversed(double[] rates, int[] counts, int numSurvive) {
		// totals the counts and count-weighted rates, walking the groups from last to first
		int size = rates.length;
		int left = numSurvive;
		int cumulativeSurvN = 0;
		double cumulativePaid = 0;
		double cumulativeQ = 0;
		// Survivors fill the last group first. With the same example the 5 at 0.2 absorb all 4,
		// paid is 0.8, and the last slot becomes 0.5.
		for (int e = size-1; e >= 0; e--) {
			// running totals
			cumulativeSurvN += counts[e];
			cumulativeQ += counts[e]*rates[e];
			int temp = counts[e]-left;
			double Q = rates[e];
			if (temp >= 0) {
				cumulativePaid += Q*left;
				left = 0;
			} else if (temp < 0) {
				left -= counts[e];
				cumulativePaid += Q*counts[e];
			}
		}
		return new double[] { cumulativeSurvN, numSurvive, cumulativeQ ,cumulativeQ-cumulativePaid };
	}

	public static double[] amortizeLoan(double L, double APR, int numYears) {
		// monthly payment, total interest and average interest per month of an amortised loan
		int n = numYears*12;
		double r = APR/(12*100);
		// APR is a yearly percent, turned into a monthly fraction r over numYears×12 payments.
		// Example 1000 at 12 for 1 year: r is 0.01, PMT about 88.85, total interest about 66.19,
		// about 5.52 a month. A zero APR gives 0/0 and so NaN; zero years gives an infinite
		// payment.
		double PMT = L*r*Math.pow(r+1, n)/(Math.pow(r+1,n)-1);
		double totalOwed = PMT*n;
		double totalInterest = totalOwed-L;
		double avgInterest = totalInterest/n;
		for (int i = 0; i < n; i++) {
		}
		return new double[] { PMT, totalInterest, avgInterest };
	}

	public static Object[] discountCashFlows(double CFi, double APY, double[] CF) {
		// returns the cash flows, their present values and the net present value after the initial outlay
		double annualRate = APY/100;
		int k = CF.length;
		double[] PVs = new double[k];
		double[] cfs = new double[k];
		double sumPV = 0;
		for (int i=0; i<k; i++) {
			double CFn = CF[i];
			// Flow i is discounted by i+1 periods, so the first flow counts as arriving one period
			// out while the initial outlay CFi is taken at full value. Example CFi 100, APY 10, CF
			// {110}: the present value is 100 and the net result 0. An empty CF returns -CFi.
			double pv = CFn/Math.pow(1+annualRate,(i+1));
			cfs[i] = CFn;
			PVs[i] = pv;
			sumPV += pv;
		}
		double PV = -CFi+sumPV;
		// The third slot is the net value boxed as a Double, so callers cast each slot back from
		// Object.
		return new Object[] { cfs, PVs, PV };
	}

	public static double presentValueSemiAnnual(double future, double annualRate, int years) {
		// discounts at half the annual rate per period
		double r = annualRate/200;
		return future/(Math.pow((1+r),2*years));
	}
	public static double[] simulateWithdrawals(double startingAmount, double rate, double withdrawalPeriod, double investmentRate) {
		// returns the final total, the reduced amount times the period, and the growth earned
		double a = startingAmount-rate/100*startingAmount;
		double withdrawals = 0;
		double total = a;
		// Each pass grows total by investmentRate percent and tallies that growth in withdrawals.
		// Example 1000, 10, 2, 5: a is 900, total goes to 945 then 1845, then 1937.25 with no add,
		// returning {1937.25, 1800, 137.25}.
		for (int i=1; i<=withdrawalPeriod; i++) {
			double change = investmentRate/100*total;
			withdrawals += change;
			total = total + change;
			// An int is compared with a double period here, so a fractional period never matches
			// and a is added on every pass.
			if (i != withdrawalPeriod) { // leave last year out
				total += a;
			}
		}
		double withWork = a*withdrawalPeriod;
		return new double[] { total, withWork, withdrawals };
	}
	public static double monthlyAnnuityPayment(double pv, double APR) {
		// APR is a percent: r is the monthly fraction and APR/200 the half-year fraction, with r
		// compounded over six months in the denominator. A zero APR gives 0/0 and so NaN.
		double r = APR/1200;
		return pv*(APR/200)*r/(Math.pow(r+1, 6)-1);
	}

	public static double semiannualLoanPayment(double pv, double APR) {
		// Example pv 1000, APR 8: 1000 × 0.04 / 2.02 gives about 19.80; a zero APR gives 0.
		return pv*(APR/200)/(2+APR/400);
	}

	public static String[] buildScheduleStrings(int year, int year2, double salary, double startingBalance, double percentInc,
			double percentIncRepay, double percentPayback, double percentIscReq, int yearTrack, double percentSchForYear, double percentIncPayment) {
			
			// All percent inputs arrive on a 0–100 scale and are turned into fractions here.
			double dperInc = percentInc/100;
			double dperIncRepay = percentIncRepay/100;
			double dperIscReq = percentIscReq/100;
			double dperIncPayment = percentIncPayment/100;
			// The schedule runs from year+1 through year2+yearTrack, and a negative count makes
			// the allocations below throw. Example year 2020, year2 2023, yearTrack 2: five rows,
			// with 2021 and 2022 accumulating and 2023 to 2025 repaying.
			int numYears = year2+yearTrack-year;
			double perPay = percentPayback/100;
			double contribution = perPay*salary;
			double timeReq = year2-year-1.0;
			// Salary grown at the percentIscReq rate over the accumulation years. newSup, a
			// percentSchForYear share of it, is the first repayment amount.
			double grownSalary = Math.pow(1+dperIscReq,timeReq)*salary;
			double[] startBal = new double[numYears];
			double perSch = percentSchForYear/100;
			double newSup = perSch*grownSalary;
		
			double[] interest = new double[numYears];
			double[] contributions = new double[numYears];
			double[] balance = new double[numYears];
			double[] payments = new double[numYears];
			double[] paid = new double[numYears];
		
			double prevSupPay = newSup;
			double reqBal = startingBalance;
			double lastAccumBalance = 0;
			double thisYearsSupPayment = 0;
			double contributionIncrease = 0;
			
			for (int e = 0; e < numYears; e++) {
				// timeReq is a double, so the first timeReq rows, rounded up when fractional,
				// accumulate and the rest repay.
				if (e < timeReq){
					// accumulation: growing contributions are added while the balance earns interest
					contribution += contributionIncrease;
					contributionIncrease = contribution * dperIscReq;
						double accrued = reqBal*dperInc;
						// Stored row values pass through Statistics.nonNegative, while reqBal
						// itself carries on as computed.
						startBal[e] = Statistics.nonNegative(reqBal);
						interest[e] = Statistics.nonNegative(accrued);
						contributions[e] = Statistics.nonNegative(contribution);
						payments[e] = 0;
						paid[e] = 0;
					lastAccumBalance = reqBal+accrued+contribution; // ending balance
					balance[e] = Statistics.nonNegative(lastAccumBalance);
					reqBal = lastAccumBalance;
				}
				else {
					// repayment: growing payments are taken from the balance
					prevSupPay += thisYearsSupPayment;
					thisYearsSupPayment = prevSupPay * dperIncPayment;
						double accrued = reqBal*dperIncRepay;
						startBal[e] = Statistics.nonNegative(reqBal);
						interest[e] = Statistics.nonNegative(accrued);
						contributions[e] = 0;
						payments[e] = Statistics.nonNegative(prevSupPay);
						// A payment that fits within the opening balance is recorded as paid in
						// full. Otherwise the row records the opening balance plus its interest as
						// the final payoff.
						if (prevSupPay <= reqBal)
							paid[e] = Statistics.nonNegative(prevSupPay);
						else paid[e] = Statistics.nonNegative(reqBal+accrued);
					// Interest is added and the payment taken, so reqBal can go below zero here.
					reqBal -= prevSupPay-accrued;
					balance[e] = Statistics.nonNegative(reqBal);
				}
			}
			// Reports the balance at the end of accumulation, or startingBalance when no
			// accumulation row ran and lastAccumBalance stayed 0.
			double finalBalance = lastAccumBalance <= 0 ? startingBalance : lastAccumBalance;
			StringBuilder Years = new StringBuilder("");
			StringBuilder StartBal = new StringBuilder("");
			StringBuilder Interest = new StringBuilder("");
			StringBuilder Contrib = new StringBuilder("");
			StringBuilder Payments = new StringBuilder("");
			StringBuilder Paid = new StringBuilder("");
			StringBuilder Balance = new StringBuilder("");
		
			// Each column is one string with one row per year, values truncated to whole numbers
			// by the int cast and separated by blank lines, so the columns line up row for row.
			int yr = year+1;
			for (int e = 0; e < numYears; e++) {
				Years.append(yr);
				Years.append("\n\n");
				StartBal.append((int)startBal[e]);
				StartBal.append("\n\n");
				Interest.append((int)interest[e]);
				Interest.append("\n\n");
				Contrib.append((int)contributions[e]);
				Contrib.append("\n\n");
				Payments.append((int)payments[e]);
				Payments.append("\n\n");
				Paid.append((int)paid[e]);
				Paid.append("\n\n");
				Balance.append((int)balance[e]);
				Balance.append("\n\n");
				yr++;
			}
			String YearsSt = Years.toString();
			String StartBalSt = StartBal.toString();
			String InterestSt = Interest.toString();
			String ContribSt = Contrib.toString();
			String PaymentsSt = Payments.toString();
			String PaidSt = Paid.toString();
			String BalanceSt = Balance.toString();
		
			String a1 = FragmentHelper.formatWithSuffix(finalBalance,2,new StringBuilder(),"");
			String a2 = FragmentHelper.formatWithSuffix(grownSalary,2,new StringBuilder(),"");
			String a3 = FragmentHelper.formatWithSuffix(newSup,2,new StringBuilder(),"");
			
			// Slot order is the end-of-accumulation balance, the grown salary and the first
			// payment as formatted text, then the seven columns.
			return new String[] { a1, a2, a3, YearsSt, StartBalSt, InterestSt, ContribSt, PaymentsSt, PaidSt, BalanceSt };
	}
}
