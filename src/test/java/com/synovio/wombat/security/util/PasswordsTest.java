/*
 * Checks that Passwords.isEncrypted accepts only dollar-prefixed values of the expected length,
 * which is the 60-character hash length by default.
 */
package com.synovio.wombat.security.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordsTest
{
	// a BCrypt hash: "$2a$", the cost, then 53 characters of salt and hash
	private static final String HASH = "$2a$10$N9qo8uLOickgx2ZMRZoMyeIjZAgcfl7p92ldGxad68LJZdL17lhWy";

	@Test
	void onlyDollarPrefixOfTheRightLengthCountsAsEncrypted()
	{
		assertTrue(Passwords.isEncrypted(HASH));
		assertFalse(Passwords.isEncrypted(HASH.substring(0, 59)));
		assertFalse(Passwords.isEncrypted("x" + HASH.substring(1)));
		// The second argument sets the expected length, so an 8-character value passes with 8 and
		// the 60-character hash fails.
		assertTrue(Passwords.isEncrypted("$2a$10$x", 8));
		assertFalse(Passwords.isEncrypted(HASH, 8));
	}
}
