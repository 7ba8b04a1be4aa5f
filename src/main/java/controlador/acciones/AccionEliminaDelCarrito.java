package controlador.acciones;

import excepciones.ExcepcionFalloGeneral;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelo.ModeloCarrito;

public class AccionEliminaDelCarrito extends Accion {
	public String getName() {
		return "EliminaDelCarrito";
	}
    
	public void perform(HttpServletRequest request) throws ExcepcionFalloGeneral {
		/* Obtenemos la sesión del usuario y en caso de no existir será creada. */
		HttpSession session = request.getSession(true);
		
		/* Obtenemos de la sesion el objeto del carrito. */
		ModeloCarrito carrito = (ModeloCarrito) session.getAttribute("carrito");
		
		/* Si la sesion no tiene objeto de carrito entonces lo creamos nuevo */
		if (carrito == null)
			carrito = new ModeloCarrito(); 
		
		// Parsing and removal share one try, so a failure in either is reported as a parameter
		// error and the cart is not stored back.
		try {
			/* Realizamos la conversion de la cadena del indentificador del producto del carrito a enteros. */
			int id = Integer.parseInt((String) request.getAttribute("id"));

			/* Mandamos al modelo a eliminar el producto identificado. */
			carrito.eliminaProducto(id);
			
			/* Guardamos el carrito actualizado en la sesion y en el objeto request. */
			session.setAttribute("carrito", carrito);
			// Storing in the session keeps a cart created above for later requests.
			request.setAttribute("carrito", carrito);
		} catch (Exception e) {
      System.err.println(this.getName() + "::Perform: Excepción: " + e.toString());
			
			/* Lanzamos una excepción para indicar que ha sucedido un error */
			throw new ExcepcionFalloGeneral("No se encontraron los parámetros esperados o son erróneos");
		}
	}				
}
