/*
 * Helpers that classify a request as Ajax and a ModelAndView as a redirect, either by view name or
 * by view object.
 */
package com.synovio.wombat.web.controller.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.SmartView;
import org.springframework.web.servlet.View;

/**
 * Utility for working with controllers
 * 
 */
public class Controllers
{
	public static boolean isAjax(HttpServletRequest request)
	{
		// Calling equalsIgnoreCase on the constant makes a missing header (null) give false
		// instead of throwing.
		return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
	}
	
	public static boolean isRedirect(ModelAndView mv)
	{
		String viewName = mv.getViewName();
		if (viewName != null && viewName.startsWith("redirect:"))
		{
			return true;
		}

		// With no redirect prefix, only a SmartView that reports itself as a redirect counts as
		// one.
		View view = mv.getView();
		return ((view != null) && view instanceof SmartView && ((SmartView) view).isRedirectView());
	}
}
