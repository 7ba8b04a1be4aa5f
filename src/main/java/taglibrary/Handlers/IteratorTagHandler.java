package taglibrary.Handlers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import modelo.Producto;

/**
 * Etiqueta que recorre la lista de productos de la petición y expone sus datos a la página.
 */

public class IteratorTagHandler extends BodyTagSupport {

	private Iterator iterator;                                                                    // declaramos el iterador
	private int numProductos = 0;                                                                //productos recorridos

	public int doStartTag() throws JspException {                                        //comienza la etiqueta
		ServletRequest  request  = pageContext.getRequest();
		try {

			ArrayList productos = (ArrayList) request.getAttribute("productos"); //lista de productos de la petición
			if (productos == null) return SKIP_BODY;

			iterator = productos.iterator();                                            // El puntero apunta al inicio
			if (iterator.hasNext()) {                                                    //si tiene productos
				processNextProduct();
				return EVAL_BODY_TAG;
			} else return SKIP_BODY;                                                //si no tiene, se salta el cuerpo

		} catch (Exception e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public int doAfterBody(){
		try {
			bodyContent.writeOut(getPreviousOut());
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return SKIP_BODY;
		}

		bodyContent.clearBody();

		if (iterator.hasNext()){
			processNextProduct();
			return EVAL_BODY_TAG;
		} else return SKIP_BODY;
	}

	private void processNextProduct() {

		DecimalFormat EUR = new DecimalFormat("#,##0.00");
		DecimalFormat PTA = new DecimalFormat("#,###");

		Producto producto = (Producto) iterator.next();

		pageContext.setAttribute("nombre", producto.nombre);
		pageContext.setAttribute("descripcionCorta", producto.descripcionCorta);
		pageContext.setAttribute("marca", producto.marca);
		pageContext.setAttribute("precio", EUR.format(producto.precio));
		pageContext.setAttribute("precioPta", PTA.format(producto.precio*166.386));    //conversión de euros a pesetas
		pageContext.setAttribute("id", Integer.toString(producto.id));
		numProductos++;
	}

	public int doEndTag() throws JspException {
		pageContext.setAttribute("numProductos", Integer.toString(numProductos));
		numProductos = 0;
		return EVAL_PAGE;
	}
}
