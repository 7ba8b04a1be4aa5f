package controlador.acciones;

import excepciones.ExcepcionFalloGeneral;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelo.ModeloCarrito;
import modelo.Producto;

public class AccionProductoAlCarrito extends Accion {
	public String getName() {
		return "ProductoAlCarrito";
	}
    
	public void perform(HttpServletRequest request) throws ExcepcionFalloGeneral {
		/* obtenemos el objeto de sesion, pasando TRUE para que se cree si no existe. */
		HttpSession session = request.getSession(true);
		
		/* obtenemos del objeto de sesion el objeto carrito creado. */
		ModeloCarrito carrito = (ModeloCarrito) session.getAttribute("carrito");
		
		/* Si no se tiene carrito entonces creamos uno nuevo. */
		if (carrito == null)
			carrito = new ModeloCarrito(); 
		
		/* Obtenemos del objeto request el identificador del producto (objeto) */
		int id;
		try { 
			// The id is checked before the model is asked, so a bad id never reaches
			// detallesProducto.
			id = Integer.parseInt((String) request.getAttribute("id"));
		} catch (Exception e) {
      System.err.println(this.getName() + "::Perform: Excepción: " + e.toString());
			
			/* Lanzamos una excepción para indicar que ha sucedido un error. */
			throw new ExcepcionFalloGeneral("No se encontraron los parámetros esperados o son erróneos");
		}
        
		/* Al modelo le solicitamos el producto */
		Producto producto = tienda.detallesProducto(id); 
		
		/* Realizamos el nuevo producto en carrito pasando al modelo la operacion */
		carrito.nuevoProducto(producto);
		
		/* Asienta el modelo a la sesion y a request */
		session.setAttribute("carrito", carrito);
		// Saving to the session keeps a newly created cart, and the view reads the request copy.
		request.setAttribute("carrito", carrito);
	}				
}
