/*
 * Holds one shopping-list entry: a name, price, currency, quantity, check flag and long creation
 * date. It moves between Android components through Parcel, with the private constructor reading
 * fields in the order writeToParcel writes them, and it can also be Java-serialized. equals and
 * hashCode cover all six fields, while the natural order uses the name only. The static copy
 * methods rebuild items field by field through the full constructor.
 */
package it.smh17.moneymanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ShoppingItem implements Serializable, Parcelable, Comparable<ShoppingItem> {

	private static final long serialVersionUID = 1L;

	/**
	 * Android rebuilds items and arrays from a Parcel through this object, which it finds only as
	 * a public static field named CREATOR.
	 */
	public static final Parcelable.Creator<ShoppingItem> CREATOR = new Parcelable.Creator<ShoppingItem>() {
		@Override
		public ShoppingItem createFromParcel(Parcel parcel) {
			return new ShoppingItem(parcel);
		}

		@Override
		public ShoppingItem[] newArray(int size) {
			return new ShoppingItem[size];
		}
	};

	private String name;
	private double price;
	private String currency;
	private int quantity;
	private boolean checkStatus;
	private long creationDate;

	/**
	 * Leaves name and currency null and the numbers zero, so compareTo throws until a name is set.
	 */
	public ShoppingItem() { }
	/**
	 * A Parcel stores no field names, so these reads must keep the exact order of writeToParcel or
	 * values land in the wrong fields.
	 */
	private ShoppingItem(Parcel parcel) {
		name = parcel.readString();
		price = parcel.readDouble();
		currency = parcel.readString();
		quantity = parcel.readInt();
		// The flag travels as a byte, and any nonzero byte reads as true.
		checkStatus = parcel.readByte() != 0;
		creationDate = parcel.readLong();
	}
	/**
	 * Stores the arguments as given; price and quantity are accepted even when negative or zero.
	 */
	public ShoppingItem(String name, double price, String currency, int quantity,
			boolean checkStatus, long creationDate) {
		this.name = name;
		this.price = price;
		this.currency = currency;
		this.quantity = quantity;
		this.checkStatus = checkStatus;
		this.creationDate = creationDate;
	}

	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public String getCurrency() {
		return currency;
	}
	public int getQuantity() {
		return quantity;
	}
	public boolean isCheckStatus() {
		return checkStatus;
	}
	public long getCreationDate() {
		return creationDate;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public void setCheckStatus(boolean checkStatus) {
		this.checkStatus = checkStatus;
	}
	public void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass rather than instanceof means an instance of a subclass never equals a plain
		// ShoppingItem.
		if (o == null || getClass() != o.getClass()) return false;
		ShoppingItem that = (ShoppingItem) o;
		// Double.compare makes NaN equal NaN and keeps 0.0 and -0.0 apart, which agrees with the
		// doubleToLongBits hashing below; the strings use null-safe Objects.equals.
		return checkStatus == that.checkStatus && creationDate == that.creationDate && Double.compare(that.price, price) == 0 && quantity == that.quantity && Objects.equals(currency, that.currency) && Objects.equals(name, that.name);
	}
	@Override
	public int hashCode() {
		int result;
		long temp;
		result = name != null ? name.hashCode() : 0;
		temp = Double.doubleToLongBits(price);
		// The price's 64 raw bits fold to 32 by XOR of the high and low halves: bits
		// 0x0000000100000002 give 1 ^ 2 = 3.
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (currency != null ? currency.hashCode() : 0);
		// The int quantity is added directly, with no folding needed.
		result = 31 * result + quantity;
		result = 31 * result + (checkStatus ? 1 : 0);
		// The long date uses the same high-half XOR low-half fold as the price.
		result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
		return result;
	}
	@NonNull
	@Override
	public String toString() {
		return "ShoppingItem{" + "name='" + name + '\'' + ", price=" + price + ", currency='" + currency + '\'' + ", quantity=" + quantity + ", checkStatus=" + checkStatus + ", creationDate='" + creationDate + '\'' + '}';
	}
	@Override
	public int compareTo(ShoppingItem shoppingItem) {
		// Orders by name alone and reduces String.compareTo to -1, 0 or 1: "milk" against "bread"
		// yields 11, so this returns 1. A null name throws NullPointerException, and items with
		// the same name compare as 0 even when equals is false.
		if (name.compareTo(shoppingItem.name) < 0)
			return -1;
		else if (name.compareTo(shoppingItem.name) > 0)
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
		// This order is the contract that the private Parcel constructor reads back; change both
		// together.
		parcel.writeString(name);
		parcel.writeDouble(price);
		parcel.writeString(currency);
		parcel.writeInt(quantity);
		parcel.writeByte(checkStatus ? (byte) 1 : (byte) 0);
		parcel.writeLong(creationDate);
	}

	/**
	 * Creates a new {@code ShoppingItem} object by copying the status of the one passed as parameter.
	 * @param shoppingItem	the original {@code ShoppingItem} object to be copied
	 * @return				a new {@code ShoppingItem} object with the same status of the original one
	 */
	public static ShoppingItem newInstance(ShoppingItem shoppingItem) {
		// Goes through the getters and the full constructor, so a field added to the class must be
		// added here too or copies will drop it.
		return new ShoppingItem(shoppingItem.getName(), shoppingItem.getPrice(), shoppingItem.getCurrency(), shoppingItem.getQuantity(), shoppingItem.isCheckStatus(), shoppingItem.getCreationDate());
	}

	/**
	 * Creates a new {@code ArrayList} of {@code ShoppingItem} object by copying the status of the
	 * ones passed as parameters.
	 * @param shoppingItemList	the {@code ArrayList} of original {@code ShoppingItem} objects to be copied
	 * @return					a new {@code ArrayList} of {@code ShoppingItem} objects with the same status of the original ones
	 */
	public static ArrayList<ShoppingItem> newShoppingItemListInstance(ArrayList<ShoppingItem> shoppingItemList) {
		// Sized to the source and filled in the same order; a null list throws
		// NullPointerException, and so does a null element once it reaches newInstance.
		ArrayList<ShoppingItem> newInstance = new ArrayList<>(shoppingItemList.size());
		for (ShoppingItem item : shoppingItemList) {
			newInstance.add(newInstance(item));
		}
		return newInstance;
	}
}
