package it.smh17.moneymanager.entity;

/**
 * Entry of the financial utilities list: its label, its description and its position in the
 * resource arrays, which stays the id after the list is sorted by name.
 */
public class FinancialFunction implements Comparable<FinancialFunction>
{
	private final String name;
	private final String description;
	private final int id;

	public FinancialFunction(String name, String description, int id)
	{
		this.name = name;
		this.description = description;
		this.id = id;
	}

	public String getName() { return name; }

	public String getDescription() { return description; }

	public int getId() { return id; }

	@Override
	public int compareTo(FinancialFunction f)
	{
		return name.compareTo(f.name);
	}
}
