package controlador.acciones;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class AccionBienvenida extends Accion {
	public String getName() 
      {return "Bienvenida";}
    
	/**
	 * Puts the featured products under "productos" for the view.
	 */
	public void perform(HttpServletRequest request) {
		/* Obtenemos del modelo una lista de todos los productos destacados. */
		ArrayList productos = tienda.productosDestacados();            
		
		/* Autorelacionamos el objeto productos al objeto request. */
		request.setAttribute("productos", productos);
	}
}
