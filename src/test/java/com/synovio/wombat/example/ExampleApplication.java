/*
 * Runs Spring MVC on embedded Jetty. main registers Config in a web context and hands it to a
 * DispatcherServlet mapped at "/". Config's component scan picks up ProductController and the
 * StartupLog bootstrap. It also adds ControllerAndActionNameInterceptor, which puts names into
 * each handled request's model.
 */
package com.synovio.wombat.example;

import com.synovio.wombat.app.bootstrap.SimpleBootstrap;
import com.synovio.wombat.stereotype.Bootstrap;
import com.synovio.wombat.web.controller.annotation.Name;
import com.synovio.wombat.web.handler.ControllerAndActionNameInterceptor;

import java.net.InetSocketAddress;
import java.util.logging.Logger;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * A small application on embedded Jetty that uses the library, on localhost and the port that -Dport gives.
 */
public class ExampleApplication
{
	@Configuration
	@EnableWebMvc
	@ComponentScan
	static class Config implements WebMvcConfigurer
	{
		@Override
		public void addInterceptors(InterceptorRegistry registry)
		{
			registry.addInterceptor(new ControllerAndActionNameInterceptor());
		}
	}

	@Controller
	@Name(group = "shop")
	static class ProductController
	{
		// Writes the model as plain text, so a client sees what the interceptor added.
		@GetMapping("/products")
		@Name(value = "list", group = "shop")
		ModelAndView list()
		{
			// The cast picks View as the lambda's target type, and the lambda becomes its render
			// method.
			return new ModelAndView((View) (model, request, response) ->
			{
				response.setContentType("text/plain");
				// The model map's toString is written, so the attributes the interceptor added
				// appear in the response body.
				response.getWriter().println(model);
			});
		}

		@GetMapping("/")
		String home()
		{
			// The "redirect:" prefix makes Spring send a redirect to /products instead of
			// rendering a view.
			return "redirect:/products";
		}
	}

	@Bootstrap
	static class StartupLog extends SimpleBootstrap
	{
		@Override
		public void run()
		{
			Logger.getLogger(ExampleApplication.class.getName()).info("wombat example started");
		}
	}

	public static void main(String[] args) throws Exception
	{
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		// Config's @ComponentScan starts at this package, so the nested controller and bootstrap
		// are found.
		context.register(Config.class);
		ServletContextHandler handler = new ServletContextHandler();
		// The DispatcherServlet configures and refreshes the unrefreshed context when the servlet
		// is initialized.
		handler.addServlet(new ServletHolder(new DispatcherServlet(context)), "/");
		// Integer.getInteger reads the system property "port" and falls back to 8080 if it is
		// absent or not a number. The server binds only to localhost.
		Server server = new Server(new InetSocketAddress("localhost", Integer.getInteger("port", 8080)));
		server.setHandler(handler);
		server.start();
		// Blocks the main thread until the server stops.
		server.join();
	}
}
