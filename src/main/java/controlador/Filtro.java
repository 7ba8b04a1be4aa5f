package controlador;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Runs before the controllers. It copies the parameters into attributes and picks a controller
 * from the URI.
 */
public class Filtro implements Filter {
	private ServletContext application;
	private String controlador = null;
	private String controladorAdmin = null;

	public void init(FilterConfig filterConfig) {
		this.application = filterConfig.getServletContext();
		this.controlador = filterConfig.getInitParameter("controlador");
		this.controladorAdmin = filterConfig.getInitParameter("controladorAdmin");	
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// Obtiene los parametros de la peticion (Request)
        Enumeration en = request.getParameterNames();

        while(en.hasMoreElements()){
        	String name = (String)en.nextElement();
        	String value = request.getParameter(name);
        	// Values are stored trimmed as attributes, and the actions read them with
        	// getAttribute; for example, " 5 " becomes "5".
        	request.setAttribute(name, value.trim());
        
        	// Solo se registra el nombre del parametro; los valores pueden contener datos sensibles
        	StringBuffer buf = new StringBuffer();
        	buf.append(name);
        	buf.append("=");
        	buf.append("****");
        	log(buf.toString());
        }

        //  Consideramos que los objetos que pueden ser pedidos son GIF y JPEG, para el resto reenviaremos al controlador.
        HttpServletRequest httpRequest = (HttpServletRequest) request;

        // Si la peticion es para una imagen se continua su curso sin despachar al controlador para no generar basura.
        String URI = httpRequest.getRequestURI();
		// The match is case-sensitive, so ".JPG" or ".jpeg" goes on to the controller.
		if (URI.endsWith(".gif") || URI.endsWith(".jpg")) {
			// Continuación de la cadena del filtro.            
			chain.doFilter(request, response);
		
		// En otro caso se despacha al controlador de administracion o al de la tienda
		} else {

			// Needs "/admin/" after the first character. "/tienda/admin/x" gives 7 and goes to the
			// admin controller, while a URI starting with "/admin/" gives 0 and does not.
			if (URI.lastIndexOf("/admin/") > 0) {
				/* Obtenemos el objeto requestDispatcher para reenvio al controlador de administracion. */
				RequestDispatcher rd = application.getRequestDispatcher(this.controladorAdmin);
				rd.forward(request, response);
			} else {
				/* Obtenemos de la URI solicitada la operacion que debe realizarse en el controlador */
				String op = this.getOperation(URI);
				// The controller reads the operation from this attribute, not from a parameter.
				request.setAttribute("op", op);

				/* Obtenemos el objeto requestDispatcher para reenvio al controlador de la aplicacion. */
				RequestDispatcher rd = application.getRequestDispatcher(this.controlador);
				rd.forward(request, response);
			}
		}
	}

	public void destroy() {}

    public void log(String msg) {application.log(msg);}

	/*
 	 *	Obtiene de la URI solicitada el nombre de la operacion que se debera de realizar mas adelante en el controlador
 	 */
	private String getOperation(String fullURL) {
		String op = null;
		// The operation is the text after the last slash. "/tienda/Buscar" gives "Buscar", while a
		// URI ending in "/" gives "", which has no mapping and falls back to the default.
		int lastPathSeparator = fullURL.lastIndexOf("/") + 1;
		if(lastPathSeparator != -1) {
			op = fullURL.substring(lastPathSeparator, fullURL.length());
		}
		return op;
	}

}
