/*
 * Sends requests through MockMvc to three controllers that share one
 * ControllerAndActionNameInterceptor. It reads back the model each request produced. The cases
 * cover names derived from class and method, @Name and WebController overrides, renamed
 * attributes, and requests the interceptor skips. It also covers a handler that is refused.
 */
package com.synovio.wombat.web.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.synovio.wombat.web.controller.WebController;
import com.synovio.wombat.web.controller.annotation.Name;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * Drives the interceptor through a real DispatcherServlet, so it sees the HandlerMethods that Spring MVC builds.
 */
class ControllerAndActionNameInterceptorTest
{
	// only the first "controller" of the lowercased class name is removed
	@Controller
	static class GameControllerController
	{
		@GetMapping("/game")
		String show()
		{
			return "page";
		}

		/**
		 * The two redirect handlers cover both forms: a "redirect:" view name and a RedirectView
		 * object.
		 */
		@GetMapping("/moved")
		String moved()
		{
			return "redirect:/game";
		}

		@GetMapping("/away")
		RedirectView away()
		{
			return new RedirectView("/game");
		}
	}

	@Controller
	@Name(group = "shop")
	static class ShopController
	{
		/**
		 * The method's group is empty, yet the model gets group=shop, so the class annotation's
		 * group is used.
		 */
		@GetMapping("/shop")
		@Name(value = "list", group = "")
		String index()
		{
			return "page";
		}
	}

	@Name(group = "admin")
	static abstract class AdminSection
	{
	}

	@Controller
	static class CustomController extends AdminSection implements WebController
	{
		@Override
		public String getName()
		{
			return "custom";
		}

		@GetMapping("/custom")
		String edit()
		{
			return "page";
		}
	}

	/**
	 * The default constructor uses the attribute names controller, action and group.
	 */
	private final MockMvc mvc = mvc(new ControllerAndActionNameInterceptor());

	private static MockMvc mvc(ControllerAndActionNameInterceptor interceptor)
	{
		// The standalone setup registers the controllers directly, with no application context.
		return MockMvcBuilders.standaloneSetup(new GameControllerController(), new ShopController(), new CustomController())
				.addInterceptors(interceptor).build();
	}

	/**
	 * The model is ordered, so its text shows each attribute that was added, in order.
	 */
	private static String model(MockMvc mvc, MockHttpServletRequestBuilder request) throws Exception
	{
		return mvc.perform(request).andReturn().getModelAndView().getModel().toString();
	}

	@Test
	void namesComeFromClassAndMethodWithoutAnnotations() throws Exception
	{
		// Without @Name, no group attribute is added.
		assertEquals("{controller=gamecontroller, action=show}", model(mvc, get("/game")));
	}

	@Test
	void nameAnnotationsAndWebControllerOverrideTheDefaults() throws Exception
	{
		assertEquals("{controller=shop, action=list, group=shop}", model(mvc, get("/shop")));
		// the group is found on a superclass too
		assertEquals("{controller=custom, action=edit, group=admin}", model(mvc, get("/custom")));
	}

	@Test
	void otherAttributeNamesAreUsed() throws Exception
	{
		// The three arguments replace the controller, action and group attribute names, in that
		// order.
		MockMvc renamed = mvc(new ControllerAndActionNameInterceptor("c", "a", "g"));
		assertEquals("{c=shop, a=list, g=shop}", model(renamed, get("/shop")));
	}

	@Test
	void ajaxAndRedirectsAreLeftAlone() throws Exception
	{
		// The X-Requested-With header marks an Ajax request, and the model stays empty.
		assertEquals("{}", model(mvc, get("/shop").header("X-Requested-With", "XMLHttpRequest")));
		// attributes added to a redirect's model would end up in its query string
		mvc.perform(get("/moved")).andExpect(redirectedUrl("/game"));
		// A bare "/game" with no query string shows that nothing was added to either redirect's
		// model.
		mvc.perform(get("/away")).andExpect(redirectedUrl("/game"));
	}

	@Test
	void handlerOtherThanHandlerMethodIsRefused()
	{
		// Calling postHandle directly with a plain Object as the handler throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new ControllerAndActionNameInterceptor().postHandle(
				new MockHttpServletRequest(), new MockHttpServletResponse(), new Object(), new ModelAndView("page")));
	}
}
