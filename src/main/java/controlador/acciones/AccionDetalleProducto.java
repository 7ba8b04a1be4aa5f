package controlador.acciones;

import excepciones.ExcepcionFalloGeneral;

import javax.servlet.http.HttpServletRequest;

import modelo.Producto;

public class AccionDetalleProducto extends Accion {
	public String getName() 
      {return "DetalleProducto";}
    
	/**
	 * A missing or non-numeric id throws ExcepcionFalloGeneral, which GestorFlujo turns into the
	 * error view. Otherwise the product is stored under "producto".
	 */
	public void perform(HttpServletRequest request) throws ExcepcionFalloGeneral {
		/* Obtenemos del objeto request el identificador del producto (objeto) */
		int id;
		
		try { 
			/* Realizamos la conversion del parametro cuyo nombre es id y convertimos de <<String>> a <<int>> la informacion */
			id = Integer.parseInt((String) request.getAttribute("id"));
		} catch (Exception e)
		  { 
       System.err.println(this.getName() + "::Perform: Excepción: " + e.toString());

			/* Lanzamos una excepción para indicar que ha sucedido un error. */
			throw new ExcepcionFalloGeneral("No se encontraron los parámetros esperados o son erróneos");
		}
		
		/* Al modelo le solicitamos el producto */
		Producto producto = tienda.detallesProducto(id); 
		
		/* Autorelacionamos producto a request */
		request.setAttribute("producto", producto);        
	}				
}
