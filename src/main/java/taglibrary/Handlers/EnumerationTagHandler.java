package taglibrary.Handlers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import modelo.ElementoCarrito;
import modelo.ModeloCarrito;

/**
 * Etiqueta que recorre los elementos del carrito y expone sus datos a la página.
 */

public class EnumerationTagHandler extends BodyTagSupport {

	private Enumeration enumera;                                            //elementos del carrito pendientes de recorrer
	private double total = 0.00;                                             //importe acumulado del carrito
	private DecimalFormat EUR;
	private int numProductos = 0;

	public int doStartTag() throws JspException {                            //inicia etiqueta-jsp cuando la encuentra
		EUR = new DecimalFormat("#,##0.00");                                //formato de los importes en euros

		ServletRequest  request  = pageContext.getRequest();

		try {                                                                //recogemos el carrito de la petición
			ModeloCarrito carrito = (ModeloCarrito) request.getAttribute("carrito");
			if (carrito == null) return SKIP_BODY;                            //saltamos el body

			enumera = carrito.elementos.elements();						//definimos el enumera

			if (enumera.hasMoreElements()){                                    //si tiene elementos
				processNextProduct();                                        //procesamos el producto
				return EVAL_BODY_TAG;                                    //evaluamos el cuerpo con el primer elemento
			} else
				return SKIP_BODY;                                        //si no hay elementos, no avanza

		} catch (Exception e) {
			System.err.println(getName() + "::doStartTag: Excepción: " + e.toString());
		}

		return SKIP_BODY;
	}


	public int doAfterBody() {                                                //para devolver el contenido del elemento actual

		try {
			bodyContent.writeOut(getPreviousOut());                            //escribir lo contenido
		} catch (IOException ioe) {
			System.err.println(getName() + "::doAfterBody: Excepción: " + ioe.toString());
			return SKIP_BODY;
		}

		bodyContent.clearBody();
		if (enumera.hasMoreElements()) {                                    //si hay más elementos
			processNextProduct();                                            //procesar el siguiente
			return EVAL_BODY_TAG;
		} else
			return SKIP_BODY;

	}

	private void processNextProduct() {
		ElementoCarrito elem = (ElementoCarrito)enumera.nextElement();        //siguiente elemento del carrito

		pageContext.setAttribute("nombre", elem.nombre);
		pageContext.setAttribute("precio", EUR.format(elem.precio));
		pageContext.setAttribute("cantidad", Integer.toString(elem.cantidad));
		pageContext.setAttribute("id", Integer.toString(elem.id));                //pasar de int a string y almacenar
		pageContext.setAttribute("subtotal", EUR.format(elem.precio * elem.cantidad));

		total += elem.precio * elem.cantidad;                                //sumar el precio
		numProductos++;                                                        //incrementar el nº
	}

	public int doEndTag() throws JspException {
		pageContext.setAttribute("total", EUR.format(total));                //enseñar el total y nº prod.
		pageContext.setAttribute("numProductos", Integer.toString(numProductos));
		numProductos=0;                                                                //inicializar
		total=0.0;
		return EVAL_PAGE;
	}

	public String getName() {
		return "EnumerationTagHandler";                                            //para depuración
	}
}
