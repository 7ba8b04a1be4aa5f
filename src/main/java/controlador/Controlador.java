package controlador;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import modelo.ModeloTienda;

/**
 * Front servlet. Every non-image request the filter sends here is shown through the same composite
 * JSP, and GestorFlujo chooses the body.
 */
public class Controlador extends HttpServlet {
    private ServletContext application;
    private GestorFlujo gestorFlujo;
	
	private ModeloTienda tienda;

    public void init(ServletConfig config) throws ServletException {		
		/* Crea el objeto modelo de tipo ModeloTienda que contiene las propiedades de acceso a la base de datos. */
		this.tienda = new ModeloTienda();

		/* Obtiene el nombre simbolico de la conexion desde el web.xml. */
		this.tienda.setDbRefName(config.getInitParameter("dbRefName"));

		/* Creamos referencia al contexto de la aplicacion web. */
		this.application = config.getServletContext();		

		/* Inicializamos el modelo donde realizaremos la conexion de la base de datos. */
		try {
			// A failure here is only logged. The model is still shared and the servlet still
			// starts.
			this.tienda.init();
		} catch (Exception e) {
			System.err.println(this.getName() + "::init: Excepción al crear el DataSource: " + e.toString());
			e.printStackTrace();
		}

		/* Compartimos en el contexto de la aplicacion los objeto creados. */
		this.application.setAttribute("tienda", tienda);

		// The mapping file is read once here, so later edits to mapeos.xml need a restart.
		this.gestorFlujo = new GestorFlujo(this.application.getRealPath("/") + "WEB-INF/mapeos.xml");

		super.init(config);		
    }
    
    public void destroy() {}
    
  	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{	
		// GET and POST follow the same path.
		doPost(request, response);
  	}
    
  	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {	
		/* Asignamos a una variable lo traido en el objeto request. */
		String op = (String) request.getAttribute("op");

		/* Siempre mostraremos la misma vista de la aplicacion compuesta. */
		String URL = "/jsp/VistaCompuesta.jsp";

		/* Generamos la logica de la aplicacion en base a la operacion que llego. */
        String cuerpo = this.gestorFlujo.doAccion(this.tienda, request, op);
        // The view name returned by the action reaches VistaCompuesta.jsp as "cuerpo".
        request.setAttribute ("cuerpo", cuerpo);
		
		/* Obtenemos el objeto RequestDispatcher para reenviar el objeto request a la vista correspondiente. */
		RequestDispatcher rd = request.getRequestDispatcher(URL);
		rd.forward(request, response);
	
  	}
    
  	public String getName() {
  		return "Controlador";
  	}
  	public String getServletInfo() {
  		return "Servlet controlador de la tienda";
  	}
}
