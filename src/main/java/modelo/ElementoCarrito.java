/*
 * Cart line holding product id, name, short description, unit price and quantity.
 */
package modelo;

public class ElementoCarrito {
  public int id;
  public String nombre;
  public String descripcion;
  public double precio;
  public int cantidad;
}
