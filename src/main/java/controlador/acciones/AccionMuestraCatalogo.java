package controlador.acciones;

import excepciones.ExcepcionFalloGeneral;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class AccionMuestraCatalogo extends Accion {
	public String getName() 
  {return "MuestraCatalogo";}
    
	public void perform(HttpServletRequest request) throws ExcepcionFalloGeneral {
		/* Obtenemos el identificador de la categoría del objeto request con el parametro idCategoria */
		String idCategoria;
		// The category id goes to the model as an unparsed string. A missing or blank value throws
		// ExcepcionFalloGeneral and shows the error view.
		idCategoria = (String) request.getAttribute("idCategoria");
		
		/* Obtenemos del modelo una lista de todos los productos en la categoria identificada por idCategoria. */
    if (idCategoria != null && !idCategoria.equals("")) {
			ArrayList productos = tienda.productosEnCategoria(idCategoria);
        
			/* Autorelacionamos el objeto productos al objeto request. */
			request.setAttribute("productos", productos);
		} else {
			/* Lanzamos una excepción para indicar que ha sucedido un error. */
			throw new ExcepcionFalloGeneral("No se encontraron los parámetros esperados o son erróneos");
		}
	}				
}
