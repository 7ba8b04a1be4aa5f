/*
 * Shopping cart whose lines are keyed by the product id as a decimal string, so id 7 is stored
 * under "7".
 */
package modelo;

import java.util.Hashtable;

public class ModeloCarrito {

  public Hashtable elementos;

  public ModeloCarrito() {
    this.elementos = new Hashtable();
  }

  /**
   * Adding a product already in the cart replaces its line and resets the quantity to 1; a null
   * product is ignored.
   */
  public void nuevoProducto(Producto producto) {
    if (producto != null) {
      // Insertamos el producto
      ElementoCarrito elem = new ElementoCarrito();
      elem.id = producto.id;
      elem.cantidad = 1;
      elem.precio = producto.precio;
      elem.nombre = producto.nombre;
      elem.descripcion = producto.descripcionCorta;
      this.elementos.remove(Integer.toString(producto.id));
      this.elementos.put(Integer.toString(producto.id), elem);
    }
  }


  /**
   * An id not in the cart is ignored.
   */
  public void actualizaProducto(int id, int cantidad) {
    ElementoCarrito elem = (ElementoCarrito) this.elementos.get(Integer.toString(id));
    if (elem != null)
      elem.cantidad = cantidad;
  }


  public void eliminaProducto(int id) {
    this.elementos.remove(Integer.toString(id));
  }
  

}
