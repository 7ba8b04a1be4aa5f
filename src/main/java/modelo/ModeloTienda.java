package modelo;

import excepciones.ExcepcionFalloGeneral;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import utilidades.TextoHTML;

/**
 * Clase creada para implementar todas las consultas al almacén de datos
 *
 * */
public class ModeloTienda
{
    //  Nombre del vínculo a la fuente de datos
    private String dbRefName = null;
    //  Objeto que contiene el vínculo a la fuente de datos
    private DataSource ds = null;

   /**
    * Operaciones para establecer el vínculo a la fuente de datos
    *
    * */
    public void setDbRefName(String dbRefName)
    {
        this.dbRefName = dbRefName;
    }

    // Busca el vínculo a la fuente de datos a través de JNDI
    //  y guarda la referencia que obtenga en el objeto [ds]

    public void init() throws NamingException
    {
        // Lo primero es obtener un objeto Context
        // para acceder al espacio JNDI de nombres
        Context initCtx = new InitialContext();

        // ahora se establece el contexto por defecto para el entorno
        Context envCtx = (Context) initCtx.lookup("java:comp/env");

        // Por último ya se puede pedir al objeto Context que obtenga
        // una referencia a la fuente de datos subyacente identificada por [dbRefName]
        this.ds = (DataSource) envCtx.lookup(this.dbRefName);
    }

    /****************************************************************************************************
     *                Operaciones de acceso a los datos de las categorías
     ****************************************************************************************************

        Devuelve una colección con todas las categorías existentes en la base de datos
        Cada elemento de la tabla hash representa una categoría (id categoría, nombre categoría)
     */
    public Hashtable listaCategorias() throws ExcepcionFalloGeneral
    {
        //  El objeto ds sí tiene un valor de referencia válido??
        //  sino es así sería porque no ha funcionado la búsqueda JNDI y debe lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Se crea la tabla hash donde se colocarán los resultados de la consulta a la BD
        Hashtable categorias = new Hashtable();

        //  Se declara el objeto que tendrá la conexión con la BD
        //  (inicializada a null para comprobación dentro del bloque 'catch')
        Connection connection = null;
        try
        {
            //  conectando...
            connection = ds.getConnection();

            //  creando el objeto 'statement' a través del que se crearán las consultas
            Statement s = connection.createStatement();

            //  sentencia SQL a ejecutar
            String sql = "SELECT IdCategoria, Categoria FROM Categorias ORDER BY Categoria ASC";

            // ejecuta sentencia y guarda resultados en el objeto 'resultset'
            ResultSet rs = s.executeQuery(sql);

            //  para cada registro se obtiene el valor de los campos y se asignan a variables
            //  manipulables desde Java.
            while (rs.next())
                categorias.put( rs.getString(1), rs.getString(2) );

            //  cerrando todos los objetos implicados
            rs.close();
            s.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y
            //    devuelve lo obtenido hasta el momento
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2) {}
        }
        return categorias;
    }

    /**
     *  Guarda en la Base de Datos los datos de una categoría que esté siendo insertada
     *  y asigna el identificador que le corresponda.
     *
     *  Devuelve el identificador asignado en la BD o -1 si ya existe o se ha producido algún error
     */
    public int insertaCategoria(String categoria) throws ExcepcionFalloGeneral
    {
        // El objeto [ds] tiene un valor de referencia válido??
        // Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Valor que se devolverá indicando el grado de éxito en la inserción
        //  de valor >= 0 -> El número identificador asignado al nuevo registro
        //  de valor = -1 -> Ya existe otra categoría con el mismo nombre en la base de datos
        int returnValue = -1;

        //  inicializa el objeto 'conexión' a null
        Connection connection = null;
        try
        {
            // Establece la conexión con la BD
            connection = ds.getConnection();

            //  primero se comprobará que no exista ya otra categoría con el mismo nombre
            PreparedStatement pstmt1 = connection.prepareStatement("SELECT IdCategoria FROM Categorias WHERE Categoria=?");
            pstmt1.setString(1, categoria);
            ResultSet rs = pstmt1.executeQuery();
            if (!rs.next())
            {
                //  no existe, añadiendo registro
                PreparedStatement pstmt2 = connection.prepareStatement("INSERT INTO Categorias (Categoria) VALUES (?)");
                pstmt2.setString(1, categoria);
                returnValue = pstmt2.executeUpdate();
                pstmt2.close();

                //  recupera el 'id' asignado al nuevo registro
                if (returnValue == 1)
                {
                    rs = pstmt1.executeQuery();
                    if (rs.next())
                        returnValue = rs.getInt(1);
                }
            }

            //  cerrando objetos
            rs.close();
            pstmt1.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y después
            //    devuelve el valor que tuviera el estado hasta ese momento
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2) {}
        }
        return returnValue;
    }

    //  Borra de la Base de Datos el registro con el identificador recibido
    //  Devuelve el número de registros borrados
    public int borraCategoria(String idCategoria) throws ExcepcionFalloGeneral
    {
        //  Se comprueba que el objeto [ds] es válido
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  inicializa el valor a devolver a 0
        int returnValue = 0;

        //  inicializa el objeto 'conexión' a null
        Connection connection = null;
        try
        {
            // Establece la conexión con la BD
            connection = ds.getConnection();

            // Construye la sentencia SQL
            PreparedStatement s = connection.prepareStatement("DELETE FROM Categorias WHERE IdCategoria=?");
            s.setString(1, idCategoria);

            //  Ejecuta la consulta y lee el resultado
            returnValue = s.executeUpdate();

            //  cierra el statement
            s.close();

            //  cierra la conexión
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y
            //    devuelve el valor que tuviera el estado hasta ese momento
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2){}
        }
        return returnValue;
    }

    /**
     *  Actualiza la información disponible en la base de datos, de la categoría cuyo
     *    id se recibe, con los datos recibidos como parámetros
     *
     *  Devuelve 1 si la actualización se ha completado con éxito
     *             0 en caso contrario
     */
    public int actualizaCategoria(String idCategoria, String categoria) throws ExcepcionFalloGeneral
    {
            //  Se comprueba que el objeto [ds] es válido
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

            //  inicializa el valor a devolver a 0
        int returnValue = 0;

            //  inicializa el objeto 'conexión' a null
        Connection connection = null;
        try
        {
                //  Establece la conexión con la BD
            connection = ds.getConnection();

                //  actualiza el registro
            PreparedStatement pstmt = connection.prepareStatement("UPDATE Categorias SET Categoria=? WHERE IdCategoria=?");
            pstmt.setString(1, categoria);
            pstmt.setString(2, idCategoria);
            returnValue = pstmt.executeUpdate();
            pstmt.close();

                //  cierra el objeto conexión
            connection.close();
        }
        catch (SQLException e1)
        {
                //  En caso de excepción primero se asegura de cerrar la conexión y
                //    después devuelve el estado con valor 0, indicando que ha ocurrido algún error
                //    al actualizar la categoría.
            try
            {
                if (connection != null) connection.close();
            }
            catch (SQLException e2) {}
        }

        return returnValue;
    }

    /**************************************************************************************************************
     *           Operaciones de acceso a los datos de los productos
     **************************************************************************************************************/

    /**
     *  Devuelve una colección con todos los productos de la base de datos cuyo nombre, marca
     *  o descripciones contengan el valor proporcionado
     */
    public ArrayList resultadosBusqueda(String clave) throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Se crea la lista donde se colocarán los resultados de la consulta a la BD
        ArrayList productos = new ArrayList();

        //  Se declara el objeto que tendrá la conexión con la BD
        //  (inicializada a null para comprobación dentro del bloque 'catch')
        Connection connection = null;
        try
        {
            //  conectando con la BD
            connection = ds.getConnection();

            //  creando el objeto 'statement' a través del que se crearán las consultas
            PreparedStatement pstmt = connection.prepareStatement("SELECT IdProducto, Nombre, Marca, DescripcionCorta, Precio FROM Productos " +
                                                                  "WHERE Nombre LIKE ? OR Marca LIKE ? OR DescripcionCorta LIKE ? OR DescripcionLarga LIKE ?");
            clave = "%" +clave+ "%";
            pstmt.setString(1, clave);
            pstmt.setString(2, clave);
            pstmt.setString(3, clave);
            pstmt.setString(4, clave);

            ///  ejecuta sentencia y guarda resultados en el objeto 'resultset'
            ResultSet rs = pstmt.executeQuery();

            //  para cada registro se obtiene el valor de los campos y se asignan a variables
            //    manipulables desde Java.
            while (rs.next())
            {
                Producto producto = new Producto();
                producto.id = rs.getInt(1);
                producto.nombre = rs.getString(2);
                producto.marca = rs.getString(3);
                producto.descripcionCorta = rs.getString(4);
                producto.precio = rs.getDouble(5);
                productos.add(producto);
            }

            //  cerrando todos los objetos implicados
            rs.close();
            pstmt.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y
            //    después lanza una excepción que informa del error
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2){}
            throw new ExcepcionFalloGeneral("Error al consultar la Base de Datos", e1);
        }
        return productos;
    }

    /*
     *    Devuelve una colección con todos los productos de la base de datos que se encuentren
     *    en la categoría cuyo id se proporciona como parámetro
     */
    public ArrayList productosEnCategoria(String idCategoria) throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Se crea la lista donde se colocarán los resultados de la consulta a la BD
        ArrayList productos = new ArrayList();

        //  Se declara el objeto que tendrá la conexión con la BD
        //  (inicializada a null para comprobación dentro del bloque 'catch')
        Connection connection = null;
        try
        {
            //  conectando...
            connection = ds.getConnection();

            //  creando el objeto 'statement' con la sentencia SQL a ejecutar
            PreparedStatement s = connection.prepareStatement("SELECT IdProducto, Nombre, Marca, DescripcionCorta, Precio FROM Productos WHERE IdCategoria=?");
            s.setString(1, idCategoria);

            //  ejecuta sentencia y guarda resultados en el objeto 'resultset'
            ResultSet rs = s.executeQuery();

            //  para cada registro se obtiene el valor de los campos y se asignan a variables
            //    manipulables desde Java.
            while (rs.next())
            {
                Producto producto = new Producto();
                producto.id = rs.getInt(1);
                producto.nombre = rs.getString(2);
                producto.marca = rs.getString(3);
                producto.descripcionCorta = rs.getString(4);
                producto.precio = rs.getDouble(5);
                productos.add(producto);
            }

            //  cerrando todos los objetos implicados
            rs.close();
            s.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y
            //  después lanza una excepción que informa del error
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (Exception e2) {}
            throw new ExcepcionFalloGeneral("Error al consultar la Base de Datos", e1);
        }
        return productos;
    }


    /*
     *    Devuelve una colección con todos los productos cuya propiedad "destacado" es True, es
     *    decir, todos los productos destacados en la base de datos
     *
     */
    public ArrayList productosDestacados() throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Se crea la lista donde se colocarán los resultados de la consulta a la BD
        ArrayList productos = new ArrayList();

        //  Se declara el objeto que tendrá la conexión con la BD
        //  (inicializada a null para comprobación dentro del bloque 'catch')
        Connection connection = null;
        try
        {
            //  conectando...
            connection = ds.getConnection();

            //  creando el objeto 'statement' a través del que se crearán las consultas
            Statement s = connection.createStatement();

            //  sentencia SQL a ejecutar
            String sql = "SELECT IdProducto, Nombre, Marca, DescripcionCorta, Precio FROM Productos WHERE Destacado=True";

            //  ejecuta sentencia y guarda resultados en el objeto 'resultset'
            ResultSet rs = s.executeQuery(sql);

            //  para cada registro se obtiene el valor de los campos y se asignan a variables
            //    manipulables desde Java.
            while (rs.next())
            {
                Producto producto = new Producto();
                producto.id = rs.getInt(1);
                producto.nombre = rs.getString(2);
                producto.marca = rs.getString(3);
                producto.descripcionCorta = rs.getString(4);
                producto.precio = rs.getDouble(5);
                productos.add(producto);
            }

            //  cerrando todos los objetos implicados
            rs.close();
            s.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y
            //  después lanza una excepción que informa del error
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (Exception e2) {}
            throw new ExcepcionFalloGeneral("Error al consultar la Base de Datos", e1);
        }
        return productos;
    }

    /*
     *  Guarda en la Base de Datos los datos de un producto recibido. Asigna el identificador
     *  que le corresponda
     *
     *      Devuelve el identificador asignado en la BD o -1 si no se ha insertado
     */
    public int insertaProducto(Producto producto) throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Valor que se devolverá indicando el grado de éxito en la inserción
        //  de valor >= 0 -> El número identificador asignado al nuevo registro
        //  de valor -1 -> Ya existe otro producto con el mismo nombre, faltan campos requeridos
        //                 o ha ocurrido un error al acceder a la BD
        int returnValue = -1;

        //  inicializa el objeto 'conexión' a null
        Connection connection = null;

        //  primero se comprueba si el producto proporcionado tiene informado todos los campos requeridos
        if ((producto.nombre == null) || (producto.marca == null) ||
            (producto.descripcionCorta == null) || (producto.descripcionLarga == null) ||
            (producto.precio == 0.0) || (producto.idCategoria == 0))
        {
            //  Se devuelve -1 indicando al invocante del método que el producto
            //  no se ha insertado por faltar campos requeridos en datos proporcionados.
            returnValue = -1;
        }
        else
        {
            try
            {
                // Establece la conexión con la BD
                connection = ds.getConnection();

                //  primero se comprobará que no exista ya otro producto con el mismo nombre
                PreparedStatement pstmt1 = connection.prepareStatement("SELECT IdProducto FROM Productos WHERE Nombre=?");
                pstmt1.setString(1, producto.nombre);
                ResultSet rs = pstmt1.executeQuery();
                if (!rs.next())
                {
                    //  no existe, añadiendo registro
                    PreparedStatement pstmt2 = connection.prepareStatement("INSERT INTO Productos " +
                                                "(Nombre, Marca, DescripcionCorta, DescripcionLarga, Precio, IdCategoria, Destacado) VALUES (?,?,?,?,?,?,?)");
                    pstmt2.setString(1, producto.nombre);
                    pstmt2.setString(2, producto.marca);
                    pstmt2.setString(3, producto.descripcionCorta);
                    pstmt2.setString(4, producto.descripcionLarga);
                    pstmt2.setDouble(5, producto.precio);
                    pstmt2.setInt(6, producto.idCategoria);
                    pstmt2.setBoolean(7, producto.destacado);
                    returnValue = pstmt2.executeUpdate();
                    pstmt2.close();

                    //  recupera el 'id' asignado al nuevo registro
                    if (returnValue == 1)
                    {
                        rs = pstmt1.executeQuery();
                        if (rs.next())
                            returnValue = rs.getInt(1);
                    }
                }

                //  cerrando objetos
                rs.close();
                pstmt1.close();
                connection.close();
            }
            catch (SQLException e1)
            {
                //  En caso de excepción se asegura de cerrar la conexión y después
                //    devuelve el valor que tuviera el estado hasta ese momento
                try
                {
                    if (connection != null)
                        connection.close();
                }
                catch (SQLException e2){}
            }
        }
        return returnValue;
    }

    /*
     *      Devuelve los detalles del producto indicado
     *      Si la consulta no tiene resultados se devuelve el objeto "producto" inicializado a null
     */

    public Producto detallesProducto(int idProducto) throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Se declara el objeto que contendrá el registro producto
        Producto producto = null;

        //  Se declara el objeto que tendrá la conexión con la BD
        //  (inicializada a null para comprobación dentro del bloque 'catch')
        Connection connection = null;
        try
        {
            //  conectando...
            connection = ds.getConnection();

            //  creando el objeto 'statement' a través del que se crearán las consultas
            Statement s = connection.createStatement();

            //  sentencia SQL a ejecutar
            String sql = "SELECT IdProducto, Nombre, Marca, DescripcionCorta, DescripcionLarga, Precio " +
                         "FROM Productos WHERE IdProducto=" + Integer.toString(idProducto);

            //  ejecuta sentencia y guarda resultados en el objeto 'resultset'
            ResultSet rs = s.executeQuery(sql);

            //  para el registro obtenido se lee el valor de los campos y se asignan a variables
            //    manipulables desde Java.
            if (rs.next())
            {
                producto = new Producto();
                producto.id = rs.getInt(1);
                producto.nombre = rs.getString(2);
                producto.marca = rs.getString(3);
                producto.descripcionCorta = rs.getString(4);
                producto.descripcionLarga = rs.getString(5);
                producto.precio = rs.getDouble(6);
            }

            //  cerrando todos los objetos implicados
            rs.close();
            s.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción se asegura de cerrar la conexión y
            //    después lanza una excepción que informa del error
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e2) {}
            throw new ExcepcionFalloGeneral("Error al consultar la Base de Datos", e1);
        }
        return producto;
    }

    /*
     *  Guarda en la Base de Datos los datos del pedido que está siendo insertado y los detalles
     *    de los productos del pedido. Asigna el identificador del pedido y conserva los identificadores
     *    originales de los productos
     *
     *  Devuelve verdadero (true) o falso (false) según se haya insertado correctamente o no
     */
    public boolean insertaPedido(String nombreContacto, String direccionEntrega, String nombreCC, String numeroCC, String fechaCC, Hashtable elementos) throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Valor que se devolverá indicando el grado de éxito en la inserción del pedido
        boolean returnValue = false;

        //  Primero se comprueba si el pedido recibido tiene informado todos los campos requeridos
        if ((nombreContacto == null) || (direccionEntrega == null) ||
            (nombreCC == null) || (numeroCC == null) ||
            (fechaCC == null) || (elementos == null))
        {
            //  Se genera el valor false que indica al invocante del método que el pedido
            //  no se ha insertado por faltar campos requeridos en datos proporcionados.
            returnValue = false;
        }
        else
        {
            //  Se genera el identificador para el pedido
            long idPedido = System.currentTimeMillis();

            //  Se declara el objeto que tendrá la conexión con la BD
            //  (inicializada a null para comprobación dentro del bloque 'catch')
            Connection connection = null;
            try
            {
                // Establece la conexión con la BD
                connection = ds.getConnection();

                //  Desactivando el 'auto-commit' para insertar el pedido en una sola transacción
                connection.setAutoCommit(false);

                //  añadiendo el registro que hace referencia al pedido
                PreparedStatement pstmt1 = connection.prepareStatement("INSERT INTO Pedidos " +
                                           "(IdPedido, NombreContacto, DireccionEntrega, NombreCC, NumeroCC, FechaCC) VALUES (?,?,?,?,?,?)");
                pstmt1.setString(1, Long.toString(idPedido));
                pstmt1.setString(2, nombreContacto);
                pstmt1.setString(3, direccionEntrega);
                pstmt1.setString(4, nombreCC);
                pstmt1.setString(5, numeroCC.replaceAll(".(?=.{4})", "*"));      //  de la tarjeta solo se guardan las cuatro últimas cifras
                pstmt1.setString(6, fechaCC);
                pstmt1.executeUpdate();
                pstmt1.close();

                //  preparando una consulta que se usará varias veces seguidas
                PreparedStatement pstmt2 = connection.prepareStatement("INSERT INTO DetallesPedido " +
                                           "(IdPedido, IdProducto, Cantidad, Precio) VALUES (?,?,?,?)");

                //  añadiendo los elementos del carrito uno por uno, aprovechado la misma conexión.
                //  preparando un enumerador que itere sobre todos los elemento del array
                Enumeration enumera = elementos.elements();
                ElementoCarrito elem;
                while (enumera.hasMoreElements())
                {
                    //  para cada elemento se crea un registro en la BD
                    elem = (ElementoCarrito)enumera.nextElement();
                    pstmt2.setString(1, Long.toString(idPedido));
                    pstmt2.setString(2, Integer.toString(elem.id));
                    pstmt2.setString(3, Integer.toString(elem.cantidad));
                    pstmt2.setString(4, Double.toString(elem.precio));
                    pstmt2.executeUpdate();
                    pstmt2.clearParameters();
                }
                pstmt2.close();

                //  si ha llegado hasta aquí todo ha ido bien. Se efectúan los cambios en la BD.
                connection.commit();
                connection.close();
                
                //  devolviendo valor correcto
                returnValue = true;
            }
            catch (SQLException e1)
            {
                //  En caso de excepción se deshacen los cambios, se cierra la conexión y
                //      se devuelve false, indicando que ha ocurrido algún error
                //      al añadir el nuevo pedido
                try
                {
                    if (connection != null)
                    {
                        connection.rollback();
                        connection.close();
                    }
                }
                catch (SQLException e2) {}
            }
        }
        return returnValue;
    }

    /*
     *  Ejecuta sobre el gestor de bases de datos la sentencia SQL proporcionada y
     *  devuelve en formato HTML el resultado de la misma
     */
    public String ejecutaSQL(String sql) throws ExcepcionFalloGeneral
    {
        //  El objeto [ds] tiene un valor de referencia válido??
        //  Si no es así sería porque no ha funcionado la búsqueda JNDI y deberá lanzarse una excepción
        if (ds == null)
            throw new ExcepcionFalloGeneral("Imposible acceder a la Base de Datos. No se encuentra el DataSource");

        //  Se crea un buffer de cadena para ir guardando la información de resultado
        StringBuffer out = new StringBuffer();

        //  Primero se comprueba si nos han proporcionado la sentencia SQL
        if (sql == null)
            return "";

        //  Se declara el objeto que tendrá la conexión con la BD
        //  (inicializada a null para comprobación dentro del bloque 'catch')
        Connection connection = null;

        //  Si llega este momento si que se conecta con la BD y se intenta ejecutar la consulta
        try
        {
            // Establece la conexión con la BD
            connection = ds.getConnection();

            //  creando el objeto 'statement' a través del que se crearán las consultas
            Statement s = connection.createStatement();

            //  ejecutando la consulta
            if (s.execute(sql))
            {
                //  es una consulta.
                //  ejecuta la sentencia y guarda los resultados en el objeto 'resultset'
                ResultSet rs = s.getResultSet();

                //  construyendo una tabla con los resultados
                out.append("<table border=0 cellpadding=5 cellspacing=2>");

                //  identificando todas las columnas de la tabla resultado
                ResultSetMetaData rsmd = rs.getMetaData();

                //  identificando cuantas columnas tiene la tabla resultado
                int numcols = rsmd.getColumnCount();

                //  recuperando el nombre de las columnas y construyendo la fila
                //    correspondiente en la tabla de referencia
                out.append("<tr bgcolor=black>");
                for (int i=1; i<=numcols; i++)
                {
                    out.append("<td align=center><font face=Verdana color=white size=1><b>");
                    out.append(TextoHTML.escapa(rsmd.getColumnName(i)));
                    out.append("</b></font></td>");
                }
                out.append("</tr>");

                //  por cada registro de resultados construiremos otra fila más de la tabla
                while(rs.next())
                {
                    out.append("<tr bgcolor=#eeeeee>");
                    for (int i=1; i<=numcols; i++)
                    {
                        out.append("<td valign=top align=left><font face=Verdana size=1>");
                        Object obj = rs.getObject(i);
                        if (obj != null)
                            out.append(TextoHTML.escapa(obj.toString()));     //  los valores se muestran como texto
                        else
                            out.append("&nbsp;");
                        out.append("</font></td>");
                    }
                    out.append("</tr>");
                }
                out.append("</table>");
                rs.close();
            }
            else
            {
                //  no hay resultados.
                //  primero abre la etiqueta de fuente Verdana de tamaño 1
                out.append("<font face=Verdana size=1><b>");

                //  determina si es una operación INSERT o UPDATE o si, por el contrario, ha sido una operación
                //    DDL u otra que no afecta a ningún registro. (en ese caso valor = -1 y se indica que el
                //    número de registros afectados es 0)
                int i = s.getUpdateCount();
                if (i < 0)
                    i = 0;

                out.append(i);
                out.append(" registro(s) afectado(s)</b></font>");
            }

            //  cerrando objetos
            s.close();
            connection.close();
        }
        catch (SQLException e1)
        {
            //  En caso de excepción primero se asegura de cerrar la conexión
            try
            {
                if (connection != null)
                    connection.close();

                //  y después construye una cadena con el mensaje de error
                out.append("<font face=Verdana color=red size=2><b>");
                out.append("<b>Error al ejecutar la consulta</b><br>");
                out.append("</b></font>");
                System.out.println(e1.toString());
            }
            catch (SQLException e2) {}
        }

        //  En su forma final, la función devuelve la cadena generada
        return out.toString();
    }

}
