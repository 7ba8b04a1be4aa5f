/*
 * Tests the public shop pages over HTTP against the deployed application. Each test seeds its own
 * category and products straight into the database with Cliente helpers and unique names, then
 * requests pages through one Cliente whose cookies keep the cart session, and looks for the seeded
 * names in the HTML. Only the order test reads the database back, to confirm the stored order and
 * its line.
 */
package pruebas;

import static org.junit.jupiter.api.Assertions.*;
import static pruebas.Cliente.*;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Trabajos de la tienda, por HTTP contra la aplicación desplegada. */
class TiendaIT {
    private final Cliente cliente = new Cliente();

    @Test
    void bienvenidaMuestraDestacadosConImagenYFecha() throws Exception {
        long cat = categoria(unico("Cat"));
        String destacado = unico("Destacado"), normal = unico("Normal");
        long id = producto(destacado, cat, "10.00", true);
        producto(normal, cat, "10.00", false);

        String pagina = cliente.get("");
        // Only the featured product and its image path must appear on the welcome page; the
        // ordinary product in the same category must not.
        assertTrue(pagina.contains(destacado));
        assertTrue(pagina.contains("images/productos/" + id + ".jpg"));
        assertFalse(pagina.contains(normal));
        // Today's date in long es-ES form, expected in the page header.
        String hoy = DateFormat.getDateInstance(DateFormat.LONG, Locale.forLanguageTag("es-ES")).format(new Date());
        assertTrue(pagina.contains(hoy), "fecha en la cabecera");
        // An unknown .do path falls back to the welcome page instead of an error page.
        assertTrue(cliente.get("NoExiste.do").contains("Bienvenido a la tienda"));
    }

    @Test
    void buscarPorPalabraClave() throws Exception {
        String nombre = unico("Buscado");
        producto(nombre, categoria(unico("Cat")), "5.00", false);

        // The key is the long description with + for spaces, so the search must cover
        // DescripcionLarga and not only the name.
        assertTrue(cliente.get("Buscar.do?clave=Larga+de+" + nombre).contains(nombre));
        // A key that is only a space yields zero products rather than every product.
        assertTrue(cliente.get("Buscar.do?clave=+").contains("<p>0 producto(s).</p>"));
    }

    @Test
    void catalogoDeUnaCategoria() throws Exception {
        long cat = categoria(unico("Cat"));
        String dentro = unico("Dentro"), fuera = unico("Fuera");
        producto(dentro, cat, "5.00", false);
        producto(fuera, categoria(unico("Otra")), "5.00", false);

        String pagina = cliente.get("MuestraCatalogo.do?idCategoria=" + cat);
        assertTrue(pagina.contains(dentro));
        assertFalse(pagina.contains(fuera));
        // Without idCategoria the catalog answers with the error page.
        assertTrue(cliente.get("MuestraCatalogo.do").contains("<h2>Error</h2>"));
    }

    @Test
    void detalleDeProductoYErrores() throws Exception {
        String nombre = unico("Detalle");
        long id = producto(nombre, categoria(unico("Cat")), "5.00", false);

        assertTrue(cliente.get("DetalleProducto.do?id=" + id).contains("Larga de " + nombre));
        // id 0 is well formed but matches no product, giving a not-found message, unlike the
        // malformed or missing parameters below, which give the generic error page.
        assertTrue(cliente.get("DetalleProducto.do?id=0").contains("No se encuentra el producto"));
        for (String mal : new String[] {"DetalleProducto.do?id=abc", "DetalleProducto.do", "ProductoAlCarrito.do?id=x",
                                        "ActualizaCarrito.do?cantidad=2", "EliminaDelCarrito.do?id=x"})
            assertTrue(cliente.get(mal).contains("<h2>Error</h2>"), mal);
    }

    @Test
    void carritoAnadeMuestraActualizaYElimina() throws Exception {
        String nombre = unico("Carro");
        long id = producto(nombre, categoria(unico("Cat")), "12.50", false);

        assertTrue(cliente.get("ProductoAlCarrito.do?id=" + id).contains(nombre));
        // The id arrives with spaces around it and must still be accepted; 3 units at 12.50 make
        // 37.50.
        String carrito = cliente.post("ActualizaCarrito.do", "id", " " + id + " ", "cantidad", "3");
        // The pattern accepts a dot or a comma as decimal separator and needs (?s) so .* crosses
        // line breaks; "1 producto(s)" counts lines, not units.
        assertTrue(carrito.matches("(?s).*37[.,]50 &euro;</td>.*Total: 37[.,]50 &euro; \\(1 producto\\(s\\)\\).*"), carrito);
        for (String fuera : new String[] {"0", "1001", "abc"})
            assertTrue(cliente.post("ActualizaCarrito.do", "id", "" + id, "cantidad", fuera).matches("(?s).*Total: 12[.,]50 .*"), fuera);

        // Removing the only line leaves the cart with zero products, and it is gone from the cart
        // page too.
        assertTrue(cliente.get("EliminaDelCarrito.do?id=" + id).contains("(0 producto(s))"));
        assertFalse(cliente.get("MuestraCarrito.do").contains(nombre));
    }

    @Test
    void pedidoGuardaSusLineasYVaciaElCarrito() throws Exception {
        long id = producto(unico("Pedido"), categoria(unico("Cat")), "4.00", false);
        cliente.get("ProductoAlCarrito.do?id=" + id);
        // Two units at 4.00 are in the session cart before ordering.
        cliente.post("ActualizaCarrito.do", "id", "" + id, "cantidad", "2");
        assertTrue(cliente.get("FormularioPedido.do").contains("name=\"NumeroCC\""));

        String contacto = unico("Cliente");
        String[] campos = {"NombreContacto", contacto, "DireccionEntrega", "Calle 1",
                           "NombreCC", contacto, "NumeroCC", "4111111111111111", "FechaCC", "12/30"};
        // A fresh Cliente has no session and so an empty cart, so the same form must fail.
        assertTrue(new Cliente().post("Pedido.do", campos).contains("No se ha podido realizar el pedido"));
        assertTrue(cliente.post("Pedido.do", campos).contains("Su pedido se ha realizado correctamente"));
        // Only the last four card digits are stored, the rest replaced by asterisks; the count is
        // 1 because the contact name is unique.
        assertEquals(1, sql("SELECT COUNT(*) FROM Pedidos WHERE NombreContacto = ? AND NumeroCC = ?", contacto, "************1111"));
        // The order line keeps the quantity 2 set in the cart.
        assertEquals(2, sql("SELECT d.Cantidad FROM DetallesPedido d JOIN Pedidos p ON p.IdPedido = d.IdPedido "
                            + "WHERE p.NombreContacto = ? AND d.IdProducto = ?", contacto, id));
        // A successful order empties the session cart.
        assertTrue(cliente.get("MuestraCarrito.do").contains("(0 producto(s))"));
    }
}
