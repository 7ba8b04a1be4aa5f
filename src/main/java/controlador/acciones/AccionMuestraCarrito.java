package controlador.acciones;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelo.ModeloCarrito;

public class AccionMuestraCarrito extends Accion {
	public String getName() {
		return "MuestraCarrito";
	}
    
	public void perform(HttpServletRequest request) {
		/* obtenemos el objeto de sesion, pasando TRUE para que se cree si no existe. */
		HttpSession session = request.getSession(true);
        
		/* obtenemos del objeto de sesion el objeto carrito creado. */
		ModeloCarrito carrito = (ModeloCarrito) session.getAttribute("carrito");
		
      /* Si no se tiene carrito entonces creamos uno nuevo. */
		if (carrito == null) {
			carrito = new ModeloCarrito();
			// The new cart is saved right away so later actions in this session find the same
			// object.
			session.setAttribute("carrito", carrito);
		}
		
		/* Autorelacionamos carrito con el objeto request el carrito(modelo) */
		request.setAttribute("carrito", carrito);
	}
}
