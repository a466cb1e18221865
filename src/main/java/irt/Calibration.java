package irt;

import java.util.SortedSet;
import java.util.TreeSet;

/*
 * This class will contain the generated map for the
 * associated Item.
 */

public class Calibration 
{
	/**
	 * Filled from A_GRM by BaseParser.parseParamForm.
	 */
	private float ability;
	private String id;
	private String formItemOid;
	
	private boolean administered;
	
	/**
	 * A TreeSet uses natural ordering, so Map must be Comparable or adding to it throws.
	 */
	private SortedSet<Map> map;
	
	public Calibration(float ability, String id, String formItemOid)
	{
		this.ability = ability;
		this.id = id;
		this.formItemOid = formItemOid;
		
		map = new TreeSet<Map>();
		// Each calibration starts as not administered.
		administered = false;
	}

	/**
	 * @return the ability
	 */
	public final float getAbility() 
	{
		return ability;
	}


	/**
	 * @return the administered
	 */
	public final boolean getAdministered() {
		return administered;
	}

	/**
	 * @return the formItemOID
	 */
	public final String getFormItemOID() {
		return formItemOid;
	}

	/**
	 * @return the id
	 */
	public final String getID() 
	{
		return id;
	}
	

	/**
	 * @return the map
	 */
	public final SortedSet<Map> getMap() {
		// Returns the set itself, not a copy; callers add entries through it.
		return map;
	}

	/**
	 * @param ability the ability to set
	 */
	public final void setAbility(float ability) 
	{
		this.ability = ability;
	}

	/**
	 * @param administered the administered to set
	 */
	public final void setAdministered(boolean administered) {
		this.administered = administered;
	}

	/**
	 * @param formItemOID the formItemOID to set
	 */
	public final void setFormItemOID(String formItemOID) {
		this.formItemOid = formItemOID;
	}

	/**
	 * @param id the id to set
	 */
	public final void setID(String id) 
	{
		this.id = id;
	}

}
