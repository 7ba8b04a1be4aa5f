/*
 * Mutable user account record of public string fields, all null until assigned.
 */
package modelo;

public class Usuario
{
    //  Propiedades internas
    public String userName;
    public String password;
    public String descripcion;
    public String alias;
    public String email;
}
