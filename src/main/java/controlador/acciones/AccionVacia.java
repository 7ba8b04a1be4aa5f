/*
 * Action whose perform does nothing, so the request reaches the view unchanged.
 */
package controlador.acciones;

import javax.servlet.http.HttpServletRequest;

public class AccionVacia extends Accion {
    public String getName() {return "AccionVacia";}
    
    public void perform(HttpServletRequest request) {}
}
