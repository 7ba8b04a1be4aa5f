/*
 * Acts as both browser and database helper for the integration tests. Every HTTP call goes through
 * pide, which adds a Spanish Accept-Language header and uses one HttpClient whose CookieManager
 * keeps the session cookie, so an instance that has logged in stays logged in while a new instance
 * is anonymous. get, post and multipart build requests on BASE and decode the body as UTF-8. The
 * static helpers open a fresh database connection per call to seed rows or read back what the
 * application stored.
 */
package pruebas;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/** Navegador de las pruebas: habla con la tienda desplegada en Tomcat y guarda su sesión. */
class Cliente {
    /**
     * Routes passed to the request methods are appended to this, so they must not start with a
     * slash.
     */
    static final String BASE = "http://localhost:8080/tienda/";

    /**
     * Cookie store per instance: sessions are never shared between Cliente objects.
     */
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    HttpResponse<byte[]> pide(HttpRequest.Builder peticion) throws Exception {
        // Every request asks for Spanish; tests compare pages against Spanish texts and es-ES
        // dates.
        return http.send(peticion.header("Accept-Language", "es-ES").build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    String get(String ruta) throws Exception {
        return new String(pide(HttpRequest.newBuilder(URI.create(BASE + ruta))).body(), StandardCharsets.UTF_8);
    }

    /** POST de un formulario; los argumentos son pares nombre, valor. */
    String post(String ruta, String... campos) throws Exception {
        StringBuilder cuerpo = new StringBuilder();
        // Only values are URL-encoded, names go as given; campos needs an even length or campos[i
        // + 1] throws. For example post(r, "a", "x y") sends a=x+y.
        for (int i = 0; i < campos.length; i += 2)
            cuerpo.append(i == 0 ? "" : "&").append(campos[i]).append('=')
                  .append(URLEncoder.encode(campos[i + 1], StandardCharsets.UTF_8));
        HttpRequest.Builder peticion = HttpRequest.newBuilder(URI.create(BASE + ruta))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(cuerpo.toString()));
        return new String(pide(peticion).body(), StandardCharsets.UTF_8);
    }

    /** POST multipart como el de un navegador: campos en pares nombre, valor y el fichero "imagen" (vacío si es null). */
    String multipart(String ruta, byte[] imagen, String... campos) throws Exception {
        // nanoTime makes the boundary unlikely to occur inside the random image bytes.
        String limite = "----limite" + System.nanoTime();
        ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
        // Text fields are written raw as UTF-8, without URL encoding, as multipart carries them.
        for (int i = 0; i < campos.length; i += 2)
            cuerpo.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"" + campos[i] + "\"\r\n\r\n"
                          + campos[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        // The imagen part is always sent; for a null image its filename is empty and its body has
        // no bytes.
        cuerpo.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"imagen\"; filename=\""
                      + (imagen == null ? "" : "foto.jpg") + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        if (imagen != null) cuerpo.write(imagen);
        // The CRLF before the closing boundary belongs to the delimiter, not to the file bytes;
        // the trailing -- ends the body.
        cuerpo.write(("\r\n--" + limite + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpRequest.Builder peticion = HttpRequest.newBuilder(URI.create(BASE + ruta))
                .header("Content-Type", "multipart/form-data; boundary=" + limite)
                .POST(HttpRequest.BodyPublishers.ofByteArray(cuerpo.toByteArray()));
        return new String(pide(peticion).body(), StandardCharsets.UTF_8);
    }

    /**
     * The session cookie received from this login stays in this instance for later requests.
     */
    String entraComoAdmin() throws Exception {
        return post("admin/Principal", "Login", "admin", "Password", "admin", "accion", "Bienvenida");
    }

    /**
     * Appends nanoTime so names differ across calls and runs, e.g. unico("Cat") gives Cat followed
     * by a long digit string.
     */
    static String unico(String prefijo) {
        return prefijo + System.nanoTime();
    }

    /**
     * Opens a new connection on each call; callers close it, as sql does with try-with-resources.
     */
    static Connection bd() throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/tienda", "tienda", "tienda");
    }

    /** Ejecuta una sentencia con parámetros y devuelve el id generado, o el primer campo de una consulta (-1 si no hay). */
    static long sql(String sql, Object... valores) throws Exception {
        // RETURN_GENERATED_KEYS lets one helper serve both inserts and queries.
        try (Connection c = bd(); PreparedStatement s = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < valores.length; i++) s.setObject(i + 1, valores[i]);
            // execute() is true for a query, whose first column is then read; for an insert or
            // update the generated key is read instead.
            ResultSet rs = s.execute() ? s.getResultSet() : s.getGeneratedKeys();
            // No row in either case gives -1, e.g. a query with no match or an update that
            // generates no key.
            return rs.next() ? rs.getLong(1) : -1;
        }
    }

    /**
     * Returns the generated IdCategoria of the new row.
     */
    static long categoria(String nombre) throws Exception {
        return sql("INSERT INTO Categorias (Categoria) VALUES (?)", nombre);
    }

    /**
     * Marca and the short description are fixed and DescripcionLarga is "Larga de " plus the name,
     * which the search and detail tests look for; the price is bound as a string.
     */
    static long producto(String nombre, long idCategoria, String precio, boolean destacado) throws Exception {
        return sql("INSERT INTO Productos (Nombre, Marca, DescripcionCorta, DescripcionLarga, Precio, IdCategoria, Destacado) "
                   + "VALUES (?, 'Marca', 'Corta', ?, ?, ?, ?)", nombre, "Larga de " + nombre, precio, idCategoria, destacado);
    }
}
