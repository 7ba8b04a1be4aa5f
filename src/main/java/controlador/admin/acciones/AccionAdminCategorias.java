/*
 * Handles category administration: applies the insert, delete or update named by the operacion
 * attribute through the shop model. It then always reloads the category list, rewrites the
 * session's category cache file, and gives the page the list and any error message. Exceptions
 * from the model are caught, logged and shown through the error attribute.
 */
package controlador.admin.acciones;

import controlador.acciones.Accion;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import utilidades.CategoriasAFichero;

public class AccionAdminCategorias extends Accion {
    
  public AccionAdminCategorias() { }

  public String getName() { 
    return "AdminCategorias"; 
  }

  public void perform(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    CategoriasAFichero cache = (CategoriasAFichero) session.getAttribute("cache");
    String id = (String) request.getAttribute("id");
    String categoria = (String) request.getAttribute("categoria");
    String operacion = (String) request.getAttribute("operacion");
    String error = null;
    try {
      if ((operacion != null) && (operacion.equals("nueva"))) {
        // A result of -1 from the insert is reported as a category already in the database.
        if (this.tienda.insertaCategoria(categoria) == -1)
          error = "ERROR al insertar: La categoria "+categoria+" ya está en la base de datos.";
      }
      else if ((operacion != null) && (operacion.equals("borra"))) {
        // Delete and update must affect exactly one row; any other count is reported as not found.
        if (this.tienda.borraCategoria(id) != 1)
          error = "ERROR al borrar: No se encuentra la categoria "+categoria+" en la base de datos.";
      }
      else if ((operacion != null) && (operacion.equals("modifica")))
        if (this.tienda.actualizaCategoria(id, categoria) != 1)
          error = "ERROR al actualizar: No se encuentra la categoria "+categoria+" en la base de datos.";

      Hashtable categorias = this.tienda.listaCategorias();
      // Actualizamos la cache de categorias
      String baseUrl = (String) request.getAttribute("javax.servlet.forward.context_path");
      if (cache != null) {
        cache.doCache(categorias,baseUrl+"/MuestraCatalogo.do?idCategoria=");
      }
      request.setAttribute("categorias",categorias);
      request.setAttribute("error",error);
    }
    catch(Exception e) {
      System.err.println(this.getName()+"::Perform: Excepción: "+e.toString());
      request.setAttribute("error","ERROR: "+e.toString());
    }
  }
}
