/*
 * Answers the two questions an administration login needs from the database: which Usuarios row
 * matches a user name and password pair, and whether a user name holds a given role in
 * UsuariosRoles. Each call opens its own JDBC connection from the three values fixed in the
 * constructor, runs one parameterised query and closes the connection, so no connection state is
 * shared between calls. A SQLException is printed to standard error and becomes the negative
 * answer (null or false), so a caller cannot tell a failed query from a missing user or role.
 */
package modelo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Clase creada para implementar las consultas de los usuarios de la administración
 * y de sus roles
 *
 * */
public class ModeloUsuarios
{
    //  Datos de conexión a la base de datos
    private String dbUrl;
    private String dbUserName;
    private String dbPassword;

    /**
     * Only stores the values; no connection is tried here, so wrong values surface later as a
     * printed exception and a null or false result.
     */
    public ModeloUsuarios(String dbUrl, String dbUserName, String dbPassword)
    {
        this.dbUrl = dbUrl;
        this.dbUserName = dbUserName;
        this.dbPassword = dbPassword;
    }

    /*
     *  Devuelve el usuario cuyo nombre y contraseña coinciden con los recibidos,
     *  o null si no existe o se ha producido algún error
     */
    public Usuario UsuarioAutorizado(String login, String passwd)
    {
        // Stays null unless a row is read, which makes null the result both for no match and for
        // any SQLException.
        Usuario usuario = null;
        Connection connection = null;
        try
        {
            connection = DriverManager.getConnection(this.dbUrl, this.dbUserName, this.dbPassword);
            // Both columns must match; login and passwd are bound as parameters, so quotes inside
            // them are compared as text rather than read as SQL.
            PreparedStatement pstmt = connection.prepareStatement("SELECT UserName, Password, Descripcion, Alias, Email " +
                                                                  "FROM Usuarios WHERE UserName=? AND Password=?");
            pstmt.setString(1, login);
            pstmt.setString(2, passwd);
            ResultSet rs = pstmt.executeQuery();
            // Only the first matching row is read; any further rows with the same pair are
            // ignored.
            if (rs.next())
            {
                usuario = new Usuario();
                // Columns are read by position, 1 to 5 in SELECT order, so changing the column
                // list means changing these indexes too.
                usuario.userName = rs.getString(1);
                usuario.password = rs.getString(2);
                usuario.descripcion = rs.getString(3);
                usuario.alias = rs.getString(4);
                usuario.email = rs.getString(5);
            }
            rs.close();
            pstmt.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            System.err.println("ModeloUsuarios::UsuarioAutorizado: Excepción: " + e1.toString());
            try
            {
                // connection is still null when getConnection itself failed, and then there is
                // nothing to close.
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2) {}
        }
        return usuario;
    }

    //  Devuelve true si el usuario tiene asignado el rol indicado
    public boolean UsuarioEnRol(String userName, String rol)
    {
        boolean returnValue = false;
        Connection connection = null;
        try
        {
            connection = DriverManager.getConnection(this.dbUrl, this.dbUserName, this.dbPassword);
            PreparedStatement pstmt = connection.prepareStatement("SELECT Rol FROM UsuariosRoles WHERE UserName=? AND Rol=?");
            pstmt.setString(1, userName);
            pstmt.setString(2, rol);
            ResultSet rs = pstmt.executeQuery();
            // true as soon as one row has this user and role; the Rol value itself is never read.
            returnValue = rs.next();
            rs.close();
            pstmt.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            System.err.println("ModeloUsuarios::UsuarioEnRol: Excepción: " + e1.toString());
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2) {}
        }
        return returnValue;
    }
}
