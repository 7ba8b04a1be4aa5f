/*
 * Drives the administration area end to end over HTTP against the deployed shop, using one Cliente
 * per test whose cookies keep the admin session between requests. Each test logs in, calls an
 * action through admin/Principal, and checks the result in the returned HTML, often again in the
 * public pages through a fresh cookie-less Cliente, and directly in the database through
 * Cliente.sql. Names come from unico, so reruns against the same database do not collide with rows
 * left by earlier runs.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.*;
import static pruebas.Cliente.*;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** Trabajos de la administración, por HTTP contra la aplicación desplegada. */
class AdminIT {
    /**
     * Marker of the login form; a response containing it means the request was sent back to log in
     * instead of being served.
     */
    private static final String LOGIN = "name=\"Password\"";
    private final Cliente cliente = new Cliente();

    @Test
    void entrarYSalirSoloConElRolDeAdministrador() throws Exception {
        assertTrue(cliente.get("admin/Principal?accion=AdminCategorias").contains(LOGIN));
        // A wrong password must not get past the login form.
        assertTrue(cliente.post("admin/Principal", "Login", "admin", "Password", "mala", "accion", "Bienvenida").contains(LOGIN));
        // INSERT IGNORE keeps the test repeatable: on a later run the row already exists and the
        // insert is skipped instead of failing.
        sql("INSERT IGNORE INTO Usuarios (UserName, Password, Alias) VALUES ('cliente', 'cliente', 'Cliente')");
        // A valid user without the administrator role is also sent back to the login form.
        assertTrue(cliente.post("admin/Principal", "Login", "cliente", "Password", "cliente", "accion", "Bienvenida").contains(LOGIN));

        assertTrue(cliente.entraComoAdmin().contains("Bienvenido, Administrador"));
        // After Salir the session no longer grants access, so the same admin page asks for login
        // again.
        assertTrue(cliente.get("admin/Principal?accion=Salir").contains(LOGIN));
        assertTrue(cliente.get("admin/Principal?accion=AdminCategorias").contains(LOGIN));
    }

    @Test
    void categoriasNuevaRepetidaRenombradaYBorradaEnElMenu() throws Exception {
        cliente.entraComoAdmin();
        String nombre = unico("Categoría"), otro = unico("Renombrada");
        assertTrue(cliente.post("admin/Principal?accion=AdminCategorias", "operacion", "nueva", "categoria", nombre).contains(nombre));
        // Adding the same name a second time must be refused with a "ya está" message.
        assertTrue(cliente.post("admin/Principal?accion=AdminCategorias", "operacion", "nueva", "categoria", nombre).contains("ya está"));
        // The id is read from the database so the menu link can be rebuilt exactly as the home
        // page writes it.
        long id = sql("SELECT IdCategoria FROM Categorias WHERE Categoria = ?", nombre);
        String enlace = "<a href=\"/tienda/MuestraCatalogo.do?idCategoria=" + id + "\">";
        // A new Cliente has no cookies, so this checks the public menu a visitor sees, not the
        // admin page.
        assertTrue(new Cliente().get("").contains(enlace + nombre + "</a>"));
        assertTrue(new Cliente().get("MuestraCatalogo.do?idCategoria=" + id).contains("Productos de la categoría"));

        cliente.post("admin/Principal?accion=AdminCategorias", "operacion", "modifica", "id", "" + id, "categoria", otro);
        assertTrue(new Cliente().get("").contains(enlace + otro + "</a>"));
        // The answer to borra is the category list, which must no longer contain the renamed name.
        String lista = cliente.post("admin/Principal?accion=AdminCategorias", "operacion", "borra", "id", "" + id, "categoria", otro);
        assertFalse(lista.contains(otro));
        assertFalse(new Cliente().get("").contains(enlace));

        // A name with angle brackets checks that the public menu escapes it: the expected text has
        // < and > replaced by &lt; and &gt;.
        String marcas = unico("Vinos <Rioja> ");
        cliente.post("admin/Principal?accion=AdminCategorias", "operacion", "nueva", "categoria", marcas);
        assertTrue(new Cliente().get("").contains(marcas.replace("<", "&lt;").replace(">", "&gt;") + "</a>"));
    }

    @Test
    void nuevoProductoConImagen() throws Exception {
        cliente.entraComoAdmin();
        long cat = categoria(unico("Cat"));
        // 3000 random bytes, not a real JPEG: the check is that the server stores and serves the
        // uploaded bytes unchanged.
        byte[] imagen = new byte[3000];
        new Random().nextBytes(imagen);
        // larga is 60 copies of "Larga " with the last space trimmed, 359 characters, to check the
        // long description is stored whole.
        String primero = unico("Subido"), segundo = unico("SinImagen"), larga = "Larga ".repeat(60).trim();

        assertTrue(cliente.multipart("admin/Principal?accion=NuevoProducto", imagen, "nombre", primero, "marca", "M",
                "descripcionCorta", "Corta", "descripcionLarga", larga, "precio", "9.95", "idcategoria", "" + cat,
                "destacado", "on").contains("Producto insertado."));
        // The row is only found if the checkbox value on became Destacado and larga was kept
        // intact; otherwise sql gives -1 and the image checks below fail.
        long id = sql("SELECT IdProducto FROM Productos WHERE Nombre = ? AND Destacado AND DescripcionLarga = ?", primero, larga);
        assertTrue(new Cliente().get("Buscar.do?clave=" + primero).contains("images/productos/" + id + ".jpg"));
        assertArrayEquals(imagen, imagen(id).body());

        // A null image still sends the file part, with an empty filename, as a browser does when
        // no file is chosen.
        assertTrue(cliente.multipart("admin/Principal?accion=NuevoProducto", null, "nombre", segundo, "marca", "M",
                "descripcionCorta", "Corta", "descripcionLarga", "Larga", "precio", "1", "idcategoria", "" + cat)
                .contains("Producto insertado."));
        long id2 = sql("SELECT IdProducto FROM Productos WHERE Nombre = ? AND NOT Destacado", segundo);
        // The first product's image must survive the second insert, while the product without an
        // upload has no image file and gets 404.
        assertArrayEquals(imagen, imagen(id).body());
        assertEquals(404, imagen(id2).statusCode());

        String falta = unico("Incompleto");
        // marca and both descriptions are left out, so the insert must fail and no row with that
        // name may exist afterwards.
        assertTrue(cliente.multipart("admin/Principal?accion=NuevoProducto", imagen, "nombre", falta, "precio", "1",
                "idcategoria", "" + cat).contains("No se ha podido insertar"));
        assertEquals(-1, sql("SELECT IdProducto FROM Productos WHERE Nombre = ?", falta));
    }

    /**
     * Goes through pide to keep the raw bytes and the status code instead of a decoded String.
     */
    private HttpResponse<byte[]> imagen(long id) throws Exception {
        return cliente.pide(HttpRequest.newBuilder(URI.create(BASE + "images/productos/" + id + ".jpg")));
    }

    @Test
    void otrasAccionesEjecutaSql() throws Exception {
        cliente.entraComoAdmin();
        // OtrasAcciones runs the SQL typed in the form: a query shows column names in bold, an
        // update shows its affected row count, and bad syntax shows an error message.
        assertTrue(cliente.post("admin/Principal?accion=OtrasAcciones", "sql", "SELECT UserName FROM Usuarios")
                .contains("<b>UserName</b>"));
        assertTrue(cliente.post("admin/Principal?accion=OtrasAcciones", "sql", "UPDATE Usuarios SET Alias = Alias WHERE UserName = 'nadie'")
                .contains("0 registro(s) afectado(s)"));
        assertTrue(cliente.post("admin/Principal?accion=OtrasAcciones", "sql", "SELEC mal")
                .contains("Error al ejecutar la consulta"));
        String marcas = unico("Vinos <Rioja> ");
        categoria(marcas);
        // The name is spliced into the SQL text; it holds no quotes, since unico only appends
        // digits. The result table must show it with escaped brackets.
        assertTrue(cliente.post("admin/Principal?accion=OtrasAcciones", "sql", "SELECT Categoria FROM Categorias WHERE Categoria = '" + marcas + "'")
                .contains(marcas.replace("<", "&lt;").replace(">", "&gt;") + "</font>"));
    }
}
