/*
 * Mutable product record whose public fields the store model fills from query rows and reads when
 * inserting.
 */
package modelo;

public class Producto
{
    //  Propiedades internas
    public int      id;
    /**
     * Zero here, like a zero price, makes insertion refuse the product as incomplete.
     */
    public int      idCategoria;
    public String   nombre;
    public String   marca;
    public String   descripcionCorta;
    public String   descripcionLarga;
    public double   precio;
    public boolean  destacado;
}
