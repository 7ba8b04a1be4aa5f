package controlador.acciones;

import excepciones.ExcepcionFalloGeneral;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelo.ModeloCarrito;

public class AccionActualizaCarrito extends Accion {
	public String getName() {
		return "ActualizaCarrito";
	}
    
	/**
	 * ExcepcionFalloGeneral has to be unchecked here, because Accion.perform declares no
	 * exceptions.
	 */
	public void perform(HttpServletRequest request)throws ExcepcionFalloGeneral {
		/* obtenemos el objeto de sesion, pasando TRUE para que se cree si no existe. */
		HttpSession session = request.getSession(true);
        
		/* obtenemos del objeto de sesion el objeto carrito creado. */
		ModeloCarrito carrito = (ModeloCarrito) session.getAttribute("carrito");
		
		/* Si no se tiene carrito entonces creamos uno nuevo. */
		if (carrito == null)
			carrito = new ModeloCarrito(); 

		/* Obtenemos el id de elemento del carrito que queremos actualizar y el nuevo valor de la cantidad con la que pueden ser comprados */
		int id, cantidad;
		try { 
			// A missing or non-numeric id stops the update, and parseInt(null) throws as well.
			id = Integer.parseInt((String) request.getAttribute("id"));
			try {
				// The quantity must be from 1 to 1000, so "0", "1500" and "abc" all become 1.
				cantidad = Integer.parseInt((String) request.getAttribute("cantidad"));
				
				// Si la cantidad es menor o igual a cero o superior a un millar le ponemos por default una
				if (cantidad <= 0 || cantidad > 1000) cantidad = 1;
			} catch(Exception e) {
				// En caso de que hubiera error en la conversion entonces colocamos una cantidad generica
				cantidad = 1;
			}
		} catch (Exception e) {
			System.err.println(this.getName() + "::Perform: Excepción: " + e.toString());
			throw new ExcepcionFalloGeneral("No se encontraron los parámetros esperados o son erróneos");
		}
		
		/* Realizamos la funcion del modelo para actualizar el elemento indicado en el carrito. */
		carrito.actualizaProducto(id, cantidad);

		/* Reespecificamos estos objetos en el objeto de sesion y de request para conservar el valor. */
		session.setAttribute("carrito", carrito);
		// Saving to the session keeps a newly created cart for later requests. The request copy is
		// for the view.
		request.setAttribute("carrito", carrito);
	}
				
}
