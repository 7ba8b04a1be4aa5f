/*
 * Creates a product from a multipart form: the session's uploader parses the request, and its
 * fields fill a Producto that the shop model inserts. The uploaded imagen file is then renamed
 * after the new id. The page receives insertado as 1 or 0 and, when the code completes without an
 * exception, the category list for the form.
 */
package controlador.admin.acciones;

import controlador.acciones.Accion;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import modelo.Producto;

import utilidades.FileUpload;

public class AccionNuevoProducto extends Accion {
  
  public AccionNuevoProducto() { }

  public String getName() { 
    return "NuevoProducto"; 
  }

  public void perform(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    FileUpload upload = (FileUpload) session.getAttribute("upload");
    // With no uploader in the session, or on any exception, the code falls through and only
    // insertado 0 is set.
    if (upload != null) {
      try {
        // Subimos los datos
        upload.setFicheroTemporal();
        upload.doUpload(request);
        // Obtenemos los datos del producto
        Producto producto = new Producto();
        String strDestacado = upload.getParameter("destacado");
        // A checked checkbox arrives as on; anything else, including a missing field, means not
        // featured.
        if ((strDestacado != null) && (strDestacado.equalsIgnoreCase("on")))
          producto.destacado = true;
        else
          producto.destacado = false;
        String strIdCategoria = upload.getParameter("idcategoria");
        if (strIdCategoria != null) {
            try {
              // An unparsable number is ignored, leaving idCategoria as Producto sets it; precio
              // below is handled the same way.
              producto.idCategoria = Integer.parseInt(strIdCategoria);
            }
            catch(Exception e) { }
        }
        else
          producto.idCategoria = 0;
        String strPrecio = upload.getParameter("precio");
        if (strPrecio != null) {
            try {
              producto.precio = Double.parseDouble(strPrecio);
            }
            catch(Exception e) { }
        }
        else
          producto.precio = 0;
        producto.nombre = upload.getParameter("nombre");
        producto.marca = upload.getParameter("marca");
        producto.descripcionCorta = upload.getParameter("descripcionCorta");
        producto.descripcionLarga = upload.getParameter("descripcionLarga");
        // A result of -1 means the insert failed, so no image is renamed.
        int idProducto = this.tienda.insertaProducto(producto);
        // Obtenemos el nombre del fichero
        if (idProducto != -1) {
          // The image is named after the product id, e.g. id 42 gives 42.jpg in the upload folder.
          upload.setNombrefichero(Integer.toString(idProducto)+".jpg");
          upload.renombraFichero("imagen");
          request.setAttribute("insertado","1");
        }
        else
          request.setAttribute("insertado","0");
        Hashtable categorias = this.tienda.listaCategorias();
        request.setAttribute("categorias",categorias);
        // Returning here keeps the fallback below from overwriting insertado.
        return;
      }
      catch(Exception e) {
        System.err.println(this.getName()+"::Perform: Excepción: "+e.toString());
      }
    }
    request.setAttribute("insertado","0");
  }
}
