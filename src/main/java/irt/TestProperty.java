package irt;

/**
 * A key and value test property of the parameter file, for example
 * "MinTheta", "MaxTheta" or "ThetaIncrement".
 */

public class TestProperty {

	private String key;

	/*
	 * Interpretation of the value field depends on the key.
	 */
	private String value;


	/**
	 * a single test property
	 * 
	 * @param key   the String key identification of the test property
	 * @param value the value that associates with this key
	 */

	public TestProperty(String key, String value) {

		// Both values are stored as given; numeric properties stay text until parsed, so MinTheta,
		// MaxTheta and ThetaIncrement must hold float literals.
		this.key = key;
		this.value = value;
	}


	/* Get the key property */
	public final String getKey() {
		return this.key;
	}


	/* get the value property */
	public final String getValue() {
		return this.value;
	}


	/* set the key property */
	public final void setKey(String key) {
		this.key = key;
	}


	/* set the value property */
	public final void setValue(String value) {
		this.value = value;
	}

}
