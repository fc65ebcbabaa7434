package com.synovio.wombat.web.controller;

import org.springframework.web.servlet.ModelAndView;

/**
 * Utility for working with models from ModelAndViews
 * 
 */
public class Models
{
	/**
	 * Null values are skipped, so an attribute already in the model stays untouched.
	 */
	public static void addIfNotNull(ModelAndView modelAndView, String attributeName, Object value)
	{
		if (value != null)
		{
			modelAndView.addObject(attributeName, value);
		}
	}
}
