package controlador.acciones;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelo.ModeloCarrito;

public class AccionPedido extends Accion {
	public String getName() {
		return "Pedido";
	}
    
	/**
	 * The order fields come from the trimmed attributes set by the filter. On success the session
	 * is invalidated, which drops the cart, and "insertado" is "1" on success and "0" otherwise.
	 */
	public void perform(HttpServletRequest request) {
    /* obtenemos el objeto de sesion, pasando TRUE para que se cree si no existe. */
		HttpSession session = request.getSession(true);
		
		/* obtenemos del objeto de sesion el objeto carrito creado. */
		ModeloCarrito carrito = (ModeloCarrito) session.getAttribute("carrito");
		
		/* Insertamos el pedido del carrito en el modelo; sin carrito no hay elementos y el modelo lo rechaza. */
		if (tienda.insertaPedido((String) request.getAttribute("NombreContacto"),(String) request.getAttribute("DireccionEntrega"),
      (String) request.getAttribute("NombreCC"),(String) request.getAttribute("NumeroCC"),
      (String) request.getAttribute("FechaCC"), carrito == null ? null : carrito.elementos)) {
			/* Destruimos la sesion porque ya se hizo el pedido. */
			session.invalidate();
			
			/* Mandamos un resultado de exito de la opeacion. */
			request.setAttribute("insertado", "1");
		} else
			/* Mandamos un resultado de error de la operacion. */
			request.setAttribute("insertado", "0");
	}
}
