/*
 * Guesses that a password is already hashed when it starts with '$' and has the expected length,
 * 60 by default.
 */
package com.synovio.wombat.security.util;

public class Passwords
{
	public static boolean isEncrypted(String password)
	{
		return (password.startsWith("$")) && (password.length() == 60);
	}
	
	public static boolean isEncrypted(String password, int length)
	{
		return (password.startsWith("$")) && (password.length() == length);
	}
}
