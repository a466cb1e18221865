package irt;

import java.util.Locale;
import java.util.UUID;

/**
 * A random globally unique identifier, used as an item's OID when the form gives none.
 */
public class RandomGUID {

	private final String value = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);

	@Override
	public String toString() {
		return value;
	}
}
