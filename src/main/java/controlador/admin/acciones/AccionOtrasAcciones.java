/*
 * Runs the SQL text from the sql request attribute through the shop model and stores its text
 * result as resultado; on an exception the error is only logged and resultado is left unset.
 */
package controlador.admin.acciones;

import controlador.acciones.Accion;

import javax.servlet.http.HttpServletRequest;

public class AccionOtrasAcciones extends Accion {
  
  public AccionOtrasAcciones() { }

  public String getName() { 
    return "OtrasAcciones"; 
  }

  public void perform(HttpServletRequest request) {
    String sql = (String) request.getAttribute("sql");
    try {
      String resultado = this.tienda.ejecutaSQL(sql);
      request.setAttribute("resultado",resultado);
    }
    catch(Exception e) {
      System.err.println(this.getName()+"::Perform: Excepción: "+e.toString());
    }
  }
}
