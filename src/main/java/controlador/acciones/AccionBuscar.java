package controlador.acciones;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class AccionBuscar extends Accion {
	public String getName() 
      {return "Buscar";}
    
	/**
	 * The filter trims values, so a blank search becomes "" and leaves "productos" unset, and the
	 * view gets no result list.
	 */
	public void perform(HttpServletRequest request) {
		/* Obtenemos del objeto request el parametro que indica las palabras a buscar sobre el catalogo */
		String clave = (String) request.getAttribute("clave");
		
        /* Si se encontro el parametro buscamos al modelo los elemento que coinciden con la palabra clave. */
        if (clave != null && !clave.equals("")) {
			/* Obtenemos el listado de todos los elementos que coincendieron con la palabra clave. */
			ArrayList productos = tienda.resultadosBusqueda(clave);

			/* Autorelacionamos al objeto request el objeto productos encontrados */
			request.setAttribute("productos", productos);
		}
	}
}
