/*
 * Provides independent static helpers for descriptive statistics over double arrays,
 * percent-change measures and decimal rounding. None of them keep shared state. The deviation
 * methods take a mean computed beforehand, for example by mean, and take the square root of the
 * matching variance. The array methods do not sort their input.
 */
package app.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class Statistics {

	  /**
	   * Uses plain double recursion, so the number of calls grows exponentially with number. For
	   * example, fibonacci(5) returns 5.
	   */
	  public static int fibonacci(int number){
		    if(number == 0){
		        return 0;
		    }else if(number == 1){
		        return 1;
		    }else{
		        return fibonacci(number-1) + fibonacci(number-2);
		    }
		}
	  
	  public static double difference(double drop, double current_val){
		 return current_val - drop;
	  }
	  
	   /**
	    * Returns the sum in slot 0 and the comma-separated series in slot 1. For number 4, the
	    * terms 0, 1, 1, 2 and 3 give "7" and "0, 1, 1, 2, 3, ", with a trailing separator. A
	    * number of 0 or 1 yields "0" and "".
	    */
	   public static String[] fibonacciSumAndSeries(int number){
		   int drop = 0;
		   StringBuilder sb = new StringBuilder();
		    if(number > 1){
		        for(int i = 0; i <= number; i++){
		            drop += fibonacci(i);
		            sb.append(fibonacci(i)).append(", ");
		        }
		    }
		    String result[] = new String[2];
		    result[0] = drop+"";
		    result[1] = sb.toString();
		    return result;
		}
	  
	  public static double mean(double arr[]){
		  double sum = 0.;
		  int length = arr.length;
		  // An empty array returns 0 instead of dividing by zero.
		  if (length == 0) return 0.;
		  for (int i = 0; i< length; i++)
			  sum += arr[i];
		  return sum / length;
	  }
	  
	 /**
	  * Takes the middle element or elements of the array as given, without sorting, so the caller
	  * must pass sorted data. For length 4, middle is 2, and the result averages arr[2] and
	  * arr[1]. An empty array throws.
	  */
	 public static double median(double arr[]){
		 int middle = arr.length / 2;
		    double median = arr[middle];
		    if (arr.length % 2 == 0)
		      median = (median + arr[middle - 1]) / 2.0;
		    return median;
	 }
	 
	 public static double mode(double source[]){
		    Map<Double, Double> stats = new HashMap<>();
		    for(double key: source) {
		      Double stat = stats.get(key);
		      stat = stat == null ? 1. : stat + 1.;
		      stats.put(key, stat);
		    }
		    double mode = 0.;
		    double occurrence = 0.;

		    // Because of the strict > comparison, a tie keeps whichever value HashMap iteration
		    // reaches first. An empty source returns 0.
		    for(Map.Entry<Double, Double> stat: stats.entrySet())
		      if (stat.getValue() > occurrence){
		        occurrence = stat.getValue();
		        mode = stat.getKey();
		      }

		    return mode;
		  }
	 
	  public static double percentChange(double originalValue, double newValue){
			  double change = 0;
			 // A zero base is treated as a full ±100% move, or 0 when both values are zero.
			 // Otherwise, for example, 50 to 75 gives (75 − 50) / 50 × 100 = 50.
			 if (originalValue == 0){
			      if(newValue > 0){
			        change = 100;
			      }else if(newValue < 0){
			        change = -100;
			      }
			    }else{
			      change = (newValue - originalValue) / originalValue * 100;
			    }
			    return change;
	  }
	  
	 
	  public static double standardDeviation(double[] vector, double mean){
		  return Math.sqrt(populationVariance(vector, mean));
	  }
	  
	  /**
	   * An empty array throws on arr[0].
	   */
	  public static double range(double arr[]){
		  double mini = arr[0];
	      double maxi = arr[0];
	      for (double d : arr) {
	         if (d < mini) mini = d;
	         if (d > maxi) maxi = d;
	      }
	      return maxi - mini;
	  }
	  
	  //sum of cubes divided by (n-1) times the cubed mean
	  public static double skewness(double arr[], double mean){
		  double s = 0., n = arr.length-1;
		  for (double d : arr)
			  s += d*d*d;
		  // When the denominator is zero, such as a zero mean or a single element (n − 1 = 0), the
		  // result is 0.
		  return (mean*mean*mean*n) != 0. ? s / (mean*mean*mean*n) : 0;
	  }
	 
	  public static double sampleStandardDeviation(double[] vector, double mean){
		  return Math.sqrt(sampleVariance(vector, mean));
	  }
	 
	  
	  public static double sampleVariance(double[] vector, double mean){
		    double sqrdiff = 0.;
		    int length = vector.length - 1;
		    // A one-element vector returns 0 rather than dividing by zero.
		    if (length == 0) return 0.;
		    for (double val : vector){
		      double diff = mean - val;
		      sqrdiff += diff * diff;
		    }
		    return sqrdiff / length; //N-1 sample variance
		  }
	  
	   public static double populationVariance(double[] vector, double mean){
		    double sqrdiff = 0.;
		    int length = vector.length;
		    if (length == 0) return 0.;
		    for (double val : vector){
		      double diff = mean - val;
		      sqrdiff += diff * diff;
		    }
		    return sqrdiff / length; //N population variance
		  }
	   
	   //percent change relative to the absolute original value
	   public static double relativeChange(double original, double current){
		   return (current - original) / Math.abs(original)*100.;
	   }
	   
	   //percent change relative to the midpoint of both values
	   public static double symmetricPercentChange(double original, double current){
		   double midpoint = (original+current)/2.;
		   return ((current - original) / midpoint*100.);
	   }
	   
	   public static double absolutePercentDifference(double original, double current){
		   return (Math.abs(current - original)) / Math.abs(original)*100.;
	   }
	  
	   public static double roundHalfUp(double number, int scale){
		   return roundTo(number, scale, RoundingMode.HALF_UP);
	   }
	   
	  public static double roundTo(double number, int scale, RoundingMode mode){
		// new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored as
		// slightly below 2.675, so HALF_UP at scale 2 gives 2.67.
		BigDecimal bd = new BigDecimal(number);
	    System.out.println(bd);
	    bd = bd.setScale(scale, mode);
	    return bd.doubleValue();
	  }
	  
	  /**
	   * Clamps negative values to 0 and returns other values unchanged.
	   */
	  public static double nonNegative(double i){
		return i < 0 ? 0 : i;  
	  }
}
